/*
 * Collects, as static members, the service request templates, message templates, stored-setting
 * key strings, a provider name and logo table, and a few standalone helpers used across the app.
 * Most strings are final, and the URL templates among them carry angle-bracket tokens such as
 * <mob> or <pin> that the caller must replace before a request is sent. The non-final strings and
 * the two lists are process-wide shared state that any code may reassign or fill. The helpers join
 * strings, check connectivity, show a blocking spinner dialog, format the current time, filter
 * typed text and read the device's ANDROID_ID.
 */
package com.elratra.rechmob;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Window;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.DoubleBounce;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Every field and method is static, so the implicit public constructor yields instances with no
 * state of their own; all access goes through the class name.
 */
public class AppUtils  {
    /**
     * Each token, such as <mob>, <amt> or <rmk>, appears once and must be replaced with a value.
     * Values containing '&', '=' or spaces must be URL-encoded first, or they split or corrupt the
     * query. The adjustment template names both the parent (<pid>, <pnm>) and the child (<cid>,
     * <cnm>), while the add template identifies the other party only by <rmo>.
     */
    public static final String ADDOUTSTANDING_URL = "https://topup-service.example/Recharge/AndroidApi.asmx/AddOutstanding?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&RequestedMoNo=<rmo>&AdvanceCommision=<adcm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>";
    public static final String ADJUSTOUTSTANDING_URL="https://topup-service.example/Recharge/AndroidApi.asmx/OutstadingAdjustment?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&ParentId=<pid>&ParentUsername=<pnm>&ChildId=<cid>&ChildUsername=<cnm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>";

    /**
     * The version name is a plain string, and the id repeats the package declared at the top of
     * this file.
     */
    public static final String APPLICATION_VERSION  = "1.12";
    public static final String APPLICATION_ID       = "com.elratra.rechmob";
    public static final String APPNAME_URL = "Sample Topup";
    /**
     * The trio <mob>, <pin>, <imei> opens most templates below, so one shared replacement step
     * covers that common part and leaves only the endpoint-specific tokens to fill.
     */
    public static final String LOGIN_URL 			= "https://topup-service.example/ReCharge/AndroidApi.asmx/Authentication?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
    public static final String BALANCE_URL      	= "https://topup-service.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
    public static final String OFFER_URL          	= "https://topup-service.example/ReCharge/AndroidApi.asmx/OfferList?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
    /**
     * The whole inner request rides in one Url query parameter. %7C is the percent-encoded '|'
     * character, so the service receives clientmob=...|clientpin=...|tel=... as a single value. A
     * raw '&' inside <usrnm>, <mobi> or <optr> would end the Url parameter early, and a '|' would
     * add a false pair. This family names the account <usrnm>, not <mob>.
     */
    public static final String ROFFER_URL          	= "https://topup-service.example/ReCharge/SubMFetchService.asmx/ROFFER?Url=clientmob=<usrnm>%7Cclientpin=<pin>%7CApiAuthKey=<imei>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    /**
     * This plan template sends only the operator pair after the credentials, with no tel or offer
     * pair, unlike the customer-info template that follows.
     */
    public static final String DTH_PLANSIMPLE_URL    	  = "https://topup-service.example/ReCharge/SubMFetchService.asmx/DTH?Url=clientmob=<usrnm>%7Cclientpin=<pin>%7CApiAuthKey=<imei>%7Coperator=<optr>";
    public static final String DTH_INFO_URL    	  = "https://topup-service.example/ReCharge/SubMFetchService.asmx/DTH_CUSTOMER_INFO?Url=clientmob=<usrnm>%7Cclientpin=<pin>%7CApiAuthKey=<imei>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    /**
     * Besides the operator, this template adds a <cirl> token, carried under the inner key spelled
     * cricle.
     */
    public static final String SIMPLE_PLAN_URL      = "https://topup-service.example/ReCharge/SubMFetchService.asmx/SIMPLE?Url=clientmob=<usrnm>%7Cclientpin=<pin>%7CApiAuthKey=<imei>%7Ccricle=<cirl>%7Coperator=<optr>";
    /**
     * <imei> and <imei2> are distinct tokens. Replacing "<imei>" leaves "<imei2>" untouched
     * because the closing '>' is part of each token, so both need their own replacement even when
     * they take the same value. The two unregister templates follow the same pattern: one carries
     * both tokens, and the other carries only <imei2>.
     */
    public static final String SERVER_REGISTER_URL  = "https://topup-service.example/ReCharge/AndroidApi.asmx/FCMRegistration?MobileNo=<mob>&PinNo=<pin>&ImeiNumber=<imei>&FCMKey=<fkey>&ApiAuthKey=<imei2>";
    public static final String UNREGISTER_URL       = "https://topup-service.example/ReCharge/androidapi.asmx/UnregisterFCM?MobileNo=<mob>&PinNo=<pin>&ImeiNo=<imei>&ApiAuthKey=<imei2>";
    public static final String UNREGISTERALL_URL    = "https://topup-service.example/ReCharge/androidapi.asmx/UnregisterAllFCMRecord?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei2>";

    /**
     * The page size is fixed in the text, at 25 here and 10 in the next constant. Changing the
     * count means editing the string, since there is no token for it.
     */
    public static final String LASTTRANSACTION_PARAMETERS =   "https://topup-service.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&PageSize=25";
    public static final String LASTTRANSACTION_PARAMETERS5 = "https://topup-service.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&PageSize=10";
    public static final String DEBITLIST_URL        = "https://topup-service.example/ReCharge/AndroidApi.asmx/DebitList?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
    public static final String CREDITLIST_URL       = "https://topup-service.example/ReCharge/AndroidApi.asmx/CreditList?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
    /**
     * The date range comes from <dt1> and <dt2>. Nothing here fixes their format, so they must be
     * URL-encoded if they contain spaces or colons.
     */
    public static final String PAYREQLIST_PARAMETERS =   "https://topup-service.example/ReCharge/AndroidApi.asmx/ChiledPaymentRequestList?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&StartDate=<dt1>&EndDate=<dt2>";
    public static final String PAYREQLISTMY_PARAMETERS =   "https://topup-service.example/ReCharge/AndroidApi.asmx/PaymentRequestList?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";

    /**
     * Requested, approved and balance-transfer amounts each have their own token, plus status <st>
     * and creator <cby>. All of them must be filled even when two amounts are equal, or the
     * literal token text is sent.
     */
    public static final String PAYPARTIALTFR_URL_PARAMETERS=    "https://topup-service.example/Recharge/AndroidApi.asmx/PaymentRequestProcessNew?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&PaymentReqId=<pid>&ProcessStatus=<st>&RequestAmount=<ramt>&ApproveAmount=<appamt>&BalanceTransferAmount=<btamt>&CreatedBy=<cby>";
    /**
     * The three collection templates share their bank, transfer and child fields and differ at the
     * end. This one sends AdvanceCommision. The transfer variant sends Flat=<flt> instead. The
     * partial variant sends AdvCommission=<advcomm>, Flat=<flt> and
     * PartialBalanceTransfer=<prtamt>. Each uses the plural key Amounts.
     */
    public static final String COLLECTION_URL = "https://topup-service.example/ReCharge/AndroidApi.asmx/PaymentCollection?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvanceCommision=<advcomm>&Amounts=<amt>&Remarks=<rmk>";
    public static final String COLLECTIONWITHTFR_URL = "https://topup-service.example/ReCharge/AndroidApi.asmx/PaymentCollectionWithTransfer?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&Flat=<flt>&Amounts=<amt>&Remarks=<rmk>";
    public static final String COLLECTIONWITHTFRPARTIAL_URL = "https://topup-service.example/Recharge/AndroidApi.asmx/PaymentCollectionWithPartialTransfer?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvCommission=<advcomm>&Flat=<flt>&Amounts=<amt>&PartialBalanceTransfer=<prtamt>&Remarks=<rmk>";
    /**
     * Both this template and the next call the same endpoint. Here UserId and UserMobileNo are
     * tokens; the next template leaves both values empty, so only the leading credential trio
     * needs filling there.
     */
    public static final String CHILDTREE_URL_PARAMETERS =     "https://topup-service.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&UserId=<uid>&UserMobileNo=<umob>";
    public static final String GETCHILD_URL_PARAMETERS = "https://topup-service.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&UserId=&UserMobileNo=";
    /**
     * Carries the parent (<pid>, <pmob>) and the user being created (<uname>, <umob>) as separate
     * tokens.
     */
    public static final String CREATEUSER_URL_PARAMETERS  = "https://topup-service.example/ReCharge/AndroidApi.asmx/CreateUser?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&ParentId=<pid>&ParentMobileNo=<pmob>&UserName=<uname>&UserMobileNo=<umob>";

    public static final String GETCOMMBYCID_URL  = "https://topup-service.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&Cid=<cid>";

    /**
     * The plain list takes only credentials, while the date-wise variant adds a single <dt1> for
     * one day.
     */
    public static final String COMMISION_URL_PARAMETERS   = "https://topup-service.example/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
    public static final String COMMISIONDATE_URL_PARAMETERS   = "https://topup-service.example/ReCharge/AndroidApi.asmx/DateWiseCommission?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&Date=<dt1>";

    /**
     * Only <imei> is needed here; no mobile number or PIN is sent.
     */
    public static final String COMPLAINTLIST_URL  = "https://topup-service.example/ReCharge/AndroidApi.asmx/UserwiseComplain?ApiAuthKey=<imei>";

    public static final String OUTSTANDINGBALANCE_URL  = "https://topup-service.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
    /**
     * Uses the same endpoint as the per-child commission template above, but ends in "Cid=" with
     * an empty value, where that one has a <cid> token.
     */
    public static final String OUTSTANDINGDOWNLINE_URL  = "https://topup-service.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&Cid=";
    /**
     * The statement templates use <sdt> and <edt> for their range, unlike the <dt1>/<dt2> pair
     * elsewhere, so a routine that fills one naming leaves the other as literal text. The first
     * keys on a parent <pid>, the second on a child <cid>.
     */
    public static final String MYOUTSTANDINGSTATEMENT_URL  = "https://topup-service.example/Recharge/AndroidApi.asmx/GetMyOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&Pid=<pid>&StartDate=<sdt>&EndDate=<edt>";
    public static final String OUTSTANDINGSTATEMENT_URL  = "https://topup-service.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&Cid=<cid>&StartDate=<sdt>&EndDate=<edt>";
    public static final String BANKDETAIL_URL =   "https://topup-service.example/Recharge/AndroidApi.asmx/GetMyBankDetail?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
    /**
     * The child key is sent as CId, and the new value as AdvanceCommision=<comm>.
     */
    public static final String EDITCOMMISSION_URL =   "https://topup-service.example/Recharge/AndroidApi.asmx/UpdateOutstandingCommission?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&CId=<cid>&AdvanceCommision=<comm>";

    /**
     * These fields are not final, so any code can reassign them at runtime, and every later reader
     * in the process sees the change until it restarts. Their credential tokens vary:
     * <mobileno>/<pinnumber>, <MobileNo>/<PinNo> and <mob>/<pass> are all used, so substitution
     * must match the naming in each string.
     */
    public static String TXNLISTURL =   "https://topup-service.example/ReCharge/PaytmPg.asmx/AppPaytmPaymentReport?MobileNo=<mobileno>&PinNo=<pinnumber>&ApiAuthKey=<imei>&StartDate=<startdt>&EndDate=<enddt>";
    public static String TXNLIST_CASHFREE =   "https://topup-service.example/ReCharge/CfPaymentGateway.asmx/AppCFPaymentReport?MobileNo=<mobileno>&PinNo=<pinnumber>&ApiAuthKey=<imei>&StartDate=<startdt>&EndDate=<enddt>";
    public static String Cashfree_QRCODETransactions =   "https://topup-service.example/ReCharge/CFDQCLoadBalance.asmx/APPCFUPIReport?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&startDate=<dt1>&endDate=<dt2>";
    public static String UPItxnlist_Url =   "https://topup-service.example/ReCharge/ICICIUPITransfer.asmx/APPICICIUPIReport?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&startDate=<dt1>&endDate=<dt2>";
    /**
     * Both status templates key on one order id, <odid>, and otherwise differ only in the service
     * path.
     */
    public static String TXNSTATUS_CASHFREE =   "https://topup-service.example/ReCharge/CfPaymentGateway.asmx/PaymentStatusCheck?MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<imei>&OrderID=<odid>";
    public static String TXNSTATUSURL =   "https://topup-service.example/ReCharge/PaytmPg.asmx/PaymentStatusCheck?MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<imei>&OrderID=<odid>";
    /**
     * It has no query string and no tokens, so it is complete as written.
     */
    public static String LOG_URL =   "https://topup-service.example/ReCharge/Paytmpg.asmx/DMRLog";
    /**
     * ChannelId is fixed to WAP. <CALLBACK_URL> takes a whole address as its value, so that value
     * must be percent-encoded, or its own '?', '&' and '=' would break the outer query.
     */
    public static String PAYTM_CheckSum_URL =   "https://topup-service.example/ReCharge/Paytmpg.asmx/CheckSumCustom?OrderId=<OrderId>&Amount=<Amount>&MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<imei>&ChannelId=WAP&CALLBACK_URL=<CALLBACK_URL>";
    public static String Cashfree_QRCode =   "https://topup-service.example/ReCharge/CFDQCLoadBalance.asmx/GenerateQrCode?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&Amount=<amnt>";
    public static String HDFCCC_generatelink =   "https://topup-service.example//ReCharge/HDFCCCavenue.asmx/CreateOrder?MobileNo=<mob>&PinNo=<pass>&Amount=<amnt>&ApiAuthKey=<imei>";
    public static String GETCREDENTIAL_CASHFREE =   "https://topup-service.example/ReCharge/CfPaymentGateway.asmx/CreateOrder2?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&Amount=<amnt>";
    /**
     * The bank and local status checks differ only in method name; both take the same <transId>.
     */
    public static String Cashfree_QRCodeBankStatus =   "https://topup-service.example/ReCharge/CFDQCLoadBalance.asmx/StatusCheckfromBank?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&systemtransactionId=<transId>";
    public static String Cashfree_QRCodeLocalStatus =   "https://topup-service.example/ReCharge/CFDQCLoadBalance.asmx/StatusCheckfromlocal?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&systemtransactionId=<transId>";
    public static String MID_URL =   "https://topup-service.example/ReCharge/Paytmpg.asmx/MID?MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<imei>";
    public static String GatewayRouting_URL =   "https://topup-service.example/ReCharge/AndroidApi.asmx/PaymentGatewayRoutingRuleTable?MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<imei>";
    public static String DASHBOARDDETAILSURL =   "https://topup-service.example/ReCharge/AndroidApi.asmx/TodayRechrageSummary?&MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
    /**
     * This is close to BALANCE_URL above, but it uses <MobileNo>/<PinNo> where that one uses
     * <mob>/<pin>, so the two need different replacements.
     */
    public static String BALANCEURL =   "https://topup-service.example/ReCharge/AndroidApi.asmx/Balance?&MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<imei>";

    public static String Check_QrCode_Url =   "https://topup-service.example/ReCharge/ICICIUPITransfer.asmx/GetMNOGenerateQrCode?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>";
    public static String Generate_ICICI_QrCode =   "https://topup-service.example/ReCharge/ICICIUPITransfer.asmx/GenerateQrCode?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&Remark=NA&Amount=<amnt>";
    /**
     * A process-wide mutable string that starts empty. A value written anywhere stays visible to
     * every reader until it is overwritten or the process ends.
     */
    public static String b2c_transid =   "";
    public static String ICICI_Verify_Status =   "https://topup-service.example/ReCharge/ICICIUPITransfer.asmx/StatusCheckfromBank?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&systemtransactionId=<transId>";
    public static String Check_QrCode_Status =   "https://topup-service.example/ReCharge/ICICIUPITransfer.asmx/StatusCheckfromlocal?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&systemtransactionId=<transId>";
    /**
     * Activation and update both send the same <DisplayName> token. Text with spaces must be
     * URL-encoded before it replaces the token.
     */
    public static String Activate_QrCode_Url =   "https://topup-service.example/ReCharge/ICICIUPITransfer.asmx/MNOGenerateQrCode?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&DisplayName=<DisplayName>";
    public static String Update_DisplayName_Url =   "https://topup-service.example/ReCharge/ICICIUPITransfer.asmx/UpdateMNOGenerateQrCode?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&DisplayName=<DisplayName>";

    public static String check_limit_icici =   "https://topup-service.example/Recharge/ICICIUPITransfer.asmx/LoadWalletlimit?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>";

    public static String MROBO_Generate_ICICI_QrCode =   "https://topup-service.example/ReCharge/MRoboUPITransfer.asmx/GenerateQrCode?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&Remark=NA&Amount=<amnt>";
    /**
     * The bank status check in this group takes <systemtransactionId>, while the local check two
     * lines below takes <transId>. Both are the same kind of id under different token names.
     */
    public static String MROBO_StatusCheckfromBank =   "https://topup-service.example/ReCharge/MRoboUPITransfer.asmx/StatusCheckfromBank?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&systemtransactionId=<systemtransactionId>";
    /**
     * The report range uses <startDate>/<endDate>, not the <dt1>/<dt2> pair of the similar report
     * above.
     */
    public static String MROBO_UPIReport =   "https://topup-service.example/ReCharge/MRoboUPITransfer.asmx/APPICICIUPIReport?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&startDate=<startDate>&endDate=<endDate>";
    public static String MROBO_Verify_Status =   "https://topup-service.example/ReCharge/MRoboUPITransfer.asmx/StatusCheckfromlocal?MobileNo=<mob>&PinNo=<pass>&ApiAuthKey=<imei>&systemtransactionId=<transId>";

    /**
     * The credit and debit lists use <mobile_number>/<pinnumber> for the credential tokens.
     */
    public static final String CREDIT_URL_PARAMETERS    = "https://topup-service.example/ReCharge/AndroidApi.asmx/MyTopUp?MobileNo=<mobile_number>&PinNo=<pinnumber>&ApiAuthKey=<imei>";
    public static final String DEBIT_URL_PARAMETERS     = "https://topup-service.example/ReCharge/AndroidApi.asmx/MydownLinePayment?MobileNo=<mobile_number>&PinNo=<pinnumber>&ApiAuthKey=<imei>";
    /**
     * The base ends with '?', and the matching parameter string has no leading '?', so
     * concatenating them gives base?Mob=...&message=...&source=ANDROID&ApiAuthKey=.... <message>
     * holds free text and must be encoded.
     */
    public static final String RECHARGE_REQUEST_URL     = "https://topup-service.example/ReCharge/APIs.aspx?";
    public static final String SUBSCRIBE_PREFERENCE      = "subscribepref";
    /**
     * The city list is filtered by <stid>, while the state list takes only credentials.
     */
    public static final String GETCITY_URL_PARAMETERS   = "https://topup-service.example/ReCharge/AndroidApi.asmx/citylist?MobileNo=<mobile_number>&PinNo=<pinnumber>&ApiAuthKey=<imei>&StateId=<stid>";
    public static final String GETSTATE_URL_PARAMETERS   = "https://topup-service.example/ReCharge/AndroidApi.asmx/statelist?MobileNo=<mobile_number>&PinNo=<pinnumber>&ApiAuthKey=<imei>";
    public static final String GETMYPROFILE_URL_PARAMETERS   = "https://topup-service.example/ReCharge/AndroidApi.asmx/GetUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>&ApiAuthKey=<imei>";
    /**
     * Sixteen tokens are resent on every update. PinNo=<pinnumber> and PinNumber=<usrpin> are
     * separate tokens, so filling one does not fill the other. Free-text fields such as
     * <usraddress> or <usrcompany> must be URL-encoded.
     */
    public static final String UPDATEMYPROFILE_URL_PARAMETERS   = "https://topup-service.example/ReCharge/AndroidApi.asmx/UpdateUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>&ApiAuthKey=<imei>&UserName=<usrnm>&PhoneNo=<usrmob>&FirstName=<usrfirstnm>&LastName=<usrlastnm>&Email=<email>&PinNumber=<usrpin>&Address=<usraddress>&CompanyName=<usrcompany>&AddharNo=<usraadhaar>&PanNo=<usrpan>&GSTNo=<usrgst>&StateId=<stid>&CityId=<ctid>";

    public static final String RECHARGE_REQUEST_URL_PARAMETERS   = "Mob=<mobile_number>&message=<message>&source=ANDROID&ApiAuthKey=<imei>";
    /**
     * This uses the nested Url style described above, with only a tel pair after the credentials
     * and no operator pair.
     */
    public static final String MOBILE_OPERATOR_URL       = "https://topup-service.example/ReCharge/SubMFetchService.asmx/Mobile_Check?Url=clientmob=<usrnm>%7Cclientpin=<pin>%7CApiAuthKey=<imei>%7Ctel=<mobi>";

    /**
     * This base has no '?', and both parameter strings that follow start with '?'. Base plus
     * exactly one of them forms a full URL; appending both would put a second '?' inside the
     * query. The scheme variant adds <serviceid>.
     */
    public static final String DTH_PAYMENT_REQUEST_URL        = "https://topup-service.example/ReCharge/APIAndroid.aspx";
    public static final String DTH_PAYMENT_REQUEST_URL_PARAMETERS      = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID&ApiAuthKey=<imei>";
    public static final String DTH_SCHEME_REQUEST_URL_PARAMETERS      = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID&ApiAuthKey=<imei>";
    /**
     * Same shape as the DTH customer-info template, but calling a different service method.
     */
    public static final String GAS_INFO_URL    	  = "https://topup-service.example/ReCharge/SubMFetchService.asmx/GAS_INFO?Url=clientmob=<usrnm>%7Cclientpin=<pin>%7CApiAuthKey=<imei>%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

    /**
     * The general report takes the command as <cmd>. The statement template below fixes Cmd in the
     * text and otherwise matches it token for token.
     */
    public static final String Reports      =  "https://topup-service.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&ApiAuthKey=<imei>&StartDate=<startdt>&EndDate=<enddt>&Cmd=<cmd>&source=ANDROID";
    public static final String FOS_Statements = "https://topup-service.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&ApiAuthKey=<imei>&StartDate=<startdt>&EndDate=<enddt>&Cmd=FosStatement&source=ANDROID";
    /**
     * Sends no mobile or PIN, only ApiAuthKey. <val1> fills extraparameter, and <accno> must be
     * encoded if it can hold spaces.
     */
    public static final String ELECTRICITYBILL_INFO_URL = "https://topup-service.example/ReCharge/Bbpspayoneapi.asmx/BillFetch?servicename=<optr>&accountnumber=<accno>&extraparameter=<val1>&ApiAuthKey=<imei>";

    /**
     * <amnt> and <amt> are different tokens. Replacing "<amt>" does not touch "<amnt>" because
     * they differ at the third character. Per the template text, <amnt> is the balance and <amt>
     * the payment, so each needs its own replacement.
     */
    public static final String PAYMENTSMS_STRING       = "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>";
    public static final String PURCHASESMS_STRING       = "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>";
    /**
     * This template adds <parent> and has no <amt> token, only the balance <amnt>.
     */
    public static final String OUTSTANDINGSMS_STRING       = "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>";

    public static final String FOLDER_NAME       = "SampleTopup";
    /**
     * These are fixed key strings, kept in one place so every reader and writer uses identical
     * text. Renaming a constant is harmless, but changing a string's value changes the key itself.
     */
    public static final String OUTSTANDINGSMS_PREFERENCE      = "outsms";
    public static final String PAYMENTSMS_PREFERENCE      = "paysms";
    public static final String PURCHASESMS_PREFERENCE      = "pursms";
    public static final String FASTRECHARGE_PREFERENCE         = "fastrech";
    public static final String MPLAN_PREFERENCE        = "mplanpref";
    public static final String UT_PREFERENCE           = "ut_type";
    public static final String UpdateApp_PREFERENCE           = "yesno";
    public static final String VALIDATE_MOB_PREF           = "valimob";
    public static final String SHOWPOPUP_PREFERENCE           = "showpopuppref";
    public static final String SHOWOVERLAY_SETTINGPREF           = "overlaypopuppref";
    public static final String ConsumedLimit_PREF =  "consumedlmtpref";
    public static final String DMRVerificationCharges_PREF =  "DMRVerificationChargespref";
    public static final String isprivacy =  "isprivacypref";

    /**
     * A second group of key strings. The same rule holds: the text value is the key, not the
     * constant's name.
     */
    public static final String PIN_EDIT_TEXT_PREFERENCE = "pin";
    public static final String PINYESNO_PREFERENCE = "pin_yesno";
    public static final String USER_NAME_EDIT_TEXT_PREFERENCE = "username";
    public static final String UN_PREFERENCE = "un_name";
    public static final String PINSECURITY_PREFERENCE = "pin_security";
    public static final String REMEMBER_PREFERENCE = "rememberme";
    /**
     * Sending and resending take the same credential trio; the verify template adds <otp>.
     */
    public static final String GET_OTP = "https://topup-service.example/ReCharge/AndroidAPI.asmx/SendOTP?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
    public static final String RESEND_OTP = "https://topup-service.example/ReCharge/AndroidAPI.asmx/ResendOTP?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
    public static final String VERIFY_OTP = "https://topup-service.example/ReCharge/AndroidAPI.asmx/VerifyDevice?MobileNo=<mob>&PinNo=<pin>&OTP=<otp>&ApiAuthKey=<imei>";
    /**
     * <smob> is the number being searched, kept separate from the account's own <mob>.
     */
    public static final String SEARCHSTATUS_PARAMETERS = "https://topup-service.example/ReCharge/AndroidApi.asmx/Inquiry?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>&SearchMobileNo=<smob>";
    /**
     * This is a service base with no method path and no trailing slash, so anything appended must
     * begin with '/'.
     */
    public static final String OFFER_SUBMIT_URL          = "https://topup-service.example/ReCharge/AndroidApi.asmx";

    /**
     * This base has no trailing slash, while the download base below ends with one. Paths appended
     * here need their own leading '/', and names appended there must not start with one, or the
     * result has no separator or a doubled one.
     */
    public static final String OFFER_IMAGE_URL          = "https://topup-service.example/Recharge";
    public static final String BANNER_URL_PARAMETERS = "https://topup-service.example/ReCharge/AndroidApi.asmx/MobileBannerList?MobileNo=<mobileno>&PinNo=<pinnumber>&ApiAuthKey=<imei>";

    public static final String BANNERDOWNLOAD_URL_PARAMETERS   = "https://topup-service.example/Recharge/uploadimages/";
    /**
     * The fixed digits 91 precede <mob>, so <mob> must hold only the remaining digits; a number
     * already starting with them would repeat them. <msg> must be URL-encoded. The complaint
     * variant fixes the phone and fills only <msg>.
     */
    public static final String Whatsapp_Api   = "https://api.whatsapp.com/send?phone=91<mob>&text=<msg>";
    public static final String Complaint_Whatsapp_Api   = "https://api.whatsapp.com/send?phone=910000000000&text=<msg>";
    /**
     * Not final, so these defaults can be reassigned at runtime, and the new value is shared with
     * every reader in the process.
     */
    public static  String DEFAULT_PIN  = "1234";

    public static String RECHARGE_REQUEST_MOBILENO       = "1234567890";
    public static String RECHARGE_REQUEST_PIN        = "1234";

    /**
     * This money-transfer group uses <mobile_number>/<pinno> for the account and
     * <validation_mobileno> for the sender being checked. <rmid> and <benid> recur across the
     * group as the remitter and beneficiary ids.
     */
    public static final String BankIMPS_cyber_DMT11  = "https://topup-service.example/ReCharge/CBRMoneytransfer.asmx/BankIMPS?BankName=<bknm>&MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>";
    public static final String Validate_cyber_DMT11      = "https://topup-service.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>&mobilenumber=<validation_mobileno>";
    public static final String AddBeneficiary_cyber_DMT11       = "https://topup-service.example/ReCharge/CBRMoneytransfer.asmx/AddRecipient?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>&RemId=<rmid>&FirstName=<fname>&LastName=<lname>&AccountNumber=<accno>&ifsc=<ifsccd>&benmobileno=<benmob>";

    public static final String Transactionlist_cyber_DMT11  = "https://topup-service.example/ReCharge/CBRMoneytransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>&SenderMobileno=<validation_mobileno>";
    /**
     * FirstName and LastName are fixed in the text, so only the remaining tokens vary between
     * calls.
     */
    public static final String ResendOTP_cyber_DMT11  = "https://topup-service.example/ReCharge/CBRMoneytransfer.asmx/ResendOtp?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>&benmobilenumber=<benmob>&PinCode=<pincd>&RemId=<rmid>&BenId=<benid>&LastName=abc&FirstName=rty&AccountNo=<accno>&IFSC=<ifsc>";

    /**
     * The charge query takes only the transfer <amnt> after the credentials.
     */
    public static final String DMRcharges_cyber_DMT11 = "https://topup-service.example/ReCharge/CBRMoneytransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>&Amount=<amnt>";
    public static final String Banklist_cyber_DMT11 = "https://topup-service.example/ReCharge/CBRMoneytransfer.asmx/Banklist?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>";

    public static final String VarifyBeneficiary_cyber_DMT11       = "https://topup-service.example/ReCharge/CBRMoneytransfer.asmx/VerifyBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>&remid=<rmid>&benid=<benid>&otp=<otp>";
    public static final String Statuscheck_cyber_DMT11  = "https://topup-service.example/ReCharge/CBRMoneytransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>&RechargeId=<rid>";
    /**
     * DMRGateway is fixed to All, so only the date tokens <dt1>/<dt2> change the result set.
     */
    public static final String DMRTRANSLIST_PARAMETERS11 = "https://topup-service.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All";

    public static final String ValidateOTP_cyber_DMT11       = "https://topup-service.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomerOTP?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>&mobilenumber=<validation_mobileno>&OTP=<otp>&RemitterId=<rmid>";
    /**
     * <pinno> appears twice here, as PinNo=<pinno> and pinnno=<pinno>. A first-match-only
     * replacement such as String.replaceFirst leaves the second copy, while String.replace fills
     * both.
     */
    public static final String ValidateBeneficiary_cyber_DMT11      = "https://topup-service.example/ReCharge/CBRMoneytransfer.asmx/validatebeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>&sndrMobileNo=<validation_mobileno>&BenName=<bennm>&RecipientId=<benid>&BenAccountNo=<accno>&BenIFSC=<ifsc>&benbankname=<bnknm>&benmobileno=<benmo>&pinnno=<pinno>";
    public static final String Check_DMR_Status11      = "https://topup-service.example/Recharge/MoneyTransfer.asmx/DMRGateWay?MobileNo=<mobile_number>&Pinno=<pinno>&ApiAuthKey=<imei>";

    public static final String Registration_cyber_DMT11      = "https://topup-service.example/ReCharge/CBRMoneytransfer.asmx/CreateAccount?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>&mobilenumber=<validation_mobileno>&FirstName=<fname>&LastName=<lname>&pincode=<pincd>";
    /**
     * <pinno> and <pinno2> are separate tokens. <imnft> fills servicename, and <bennm> and <bnknm>
     * hold names that must be URL-encoded.
     */
    public static final String Sendmoney_cyber_DMT11       = "https://topup-service.example/ReCharge/CBRMoneytransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>";

    /**
     * The OTP variant adds <otp> to the same remid/benid pair that the plain delete sends.
     */
    public static final String DeleteBeneOTP_cyber_DMT11      = "https://topup-service.example/ReCharge/CBRMoneytransfer.asmx/DeleteValidateBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>&remid=<rmid>&benid=<benid>&OTP=<otp>";
    public static final String DeleteBene_cyber_DMT11      = "https://topup-service.example/ReCharge/CBRMoneytransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<imei>&remid=<rmid>&benid=<benid>";

    /**
     * Checks a name with only <usrnm> and <imei>, sending no account credentials.
     */
    public static final String UserNameCheck_URL = "https://topup-service.example/ReCharge/AndroidApi.asmx/GetUserName?UserName=<usrnm>&ApiAuthKey=<imei>";

    /**
     * These two templates send only <mob> and <pin>, with no ApiAuthKey.
     */
    public static final String DeleteAccount_URL = "https://topup-service.example/ReCharge/androidapi.asmx/RemoveUserAccount?MobileNo=<mob>&PinNo=<pin>";
    public static final String GetAccount_URL = "https://topup-service.example/ReCharge/AndroidApi.asmx/GPCheckAccountDetails?MobileNo=<mob>&PinNo=<pin>";

    /**
     * Like the other non-final templates, it can be reassigned at runtime, process-wide.
     */
    public static String Charges_URL = "https://topup-service.example/ReCharge/Paytmpg.asmx/Charges?MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<imei>";

    public static final String remitterId_PREF = "remitterId";
    public static final String pincode_PREF = "remitpincode";

    /**
     * 88 entries, matched one-for-one by index with the 88 drawables in allProviderArrayImages.
     * Inserting, removing or reordering an entry in one array without the other shifts every later
     * logo. Several entries share one drawable.
     */
    public static String[] allProviderArray = {
            "AirtelDTH",
            "DishTV",
            "SunDirect",
            "TataSky",
            "VideoconD2H",
            "Vodafone",
            "Idea",
            "Airtel",
            "BSNL",
            "RelianceJio",
            "MTNL",
            "BajajFinserv",
            "HomeCredit",
            "CapitalFinance",
            "Fastag",
            "RajkotTrafficPoliceChallan",
            "PGVCL",
            "PaschimGujaratVijCompanyLtd",
            "PaschimGujaratVijCompanyLimited",
            "MadhyaGujaratVijCompanyLimited",
            "DakshinGujaratVijCompanyLimited",
            "UttarGujaratVijCompanyLimited",
            "TorrentPower",
            "BSESRajdhaniPowerLimitedDelhi",
            "BSESYamunaPowerLimitedDelhi",
            "northdelhipowerlimited",
            "SouthernPowerDistributionCompanyofTelanganaLimited",
            "BrihanMumbaiElectricSupplyandTransportUndertaking",
            "SouthernpowerDistributionCompanyLtdofAndhraPradesh",
            "MadhyaPradeshMadhyaKshetraVidyutVitaranCompany",
            "MSEDCLimited",
            "NoidaPowerCompanyLimited",
            "MadhyaPradeshPaschimKshetraVidyutVitaran",
            "CalcuttaElectricitySupplyLtd",
            "ChhattisgarhStateElectricityBoard",
            "IndiaPowerCorporationLimited",
            "BangaloreElectricitySupplyCompany",
            "RAssamPowerDistributionCompanyLtd",
            "AssamPowerDistributionCompanyLtd",
            "BharatpurElectricityServicesLtd",
            "BikanerElectricitySupplyLimited",
            "ChamundeshwariElectricitySupplyCorpLtd",
            "DamanandDiuElectricityDepartment",
            "DakshinHaryanaBijliVitranNigam",
            "DNHPowerDistributionCompanyLimited",
            "EasternPowerDistributionCompanyofAndhraPradeshLimited",
            "GulbargaElectricitySupplyCompanyLimited",
            "HubliElectricitySupplyCompanyLtd",
            "JamshedpurUtilitiesandServicesCompanyLimited",
            "JaipurandAjmerViyutVitranNigam",
            "JodhpurVidyutVitranNigamLtd",
            "JharkhandBijliVitranNigamLimited",
            "KotaElectricityDistributionLtd",
            "MadhyaPradeshPoorvKshetraVidyutVitaranCompanyLimited-Jabalpur",
            "MeghalayaPowerDistributionCorporationLtd",
            "NorthBiharPowerDistributionCompanyLtd",
            "ODISHADiscoms",
            "PunjabStatePowerCorporationLtd",
            "AdaniElectricityMumbaiLimited",
            "RajasthanVidyutVitranNigamLimited",
            "SouthBiharPowerDistributionCompanyLtd",
            "SNDLNagpur",
            "TripuraStateElectricityCorporationLtd",
            "TamilNaduElectricityBoard",
            "TPAjmerDistributionLtd",
            "TataPowerMumbai",
            "UttarHaryanaBijliVitranNigam",
            "UttarakhandPowerCorporationLimited",
            "UttarPradeshPowerCorpLtd-URBAN",
            "UttarPradeshPowerCorpLtd-RURAL",
            "WestBengalStateElectricity",
            "ADANIGAS",
            "MahanagarGasLimited",
            "IndraprastGas",
            "GujaratGascompanyLimited",
            "HaryanaCitygas",
            "SitiEnergyGas",
            "BharatGas",
            "TripuraNaturalGasCompanyLtd",
            "SabarmatiGasLimited",
            "UniqueCentralPipedGasesPvtLtd",
            "VadodaraGasLimited",
            "AavantikaGasLtd",
            "LnTFinancialServices",
            "IDFCFirstBankLtd",
            "GooglePlayCode",
            "FlipkartCode",
            "AmazonCode"

    };
    // Logo for each entry of allProviderArray, at the same index.
    public static Integer[] allProviderArrayImages = {
            R.drawable.airtel_dth,
            R.drawable.dishtv_dth,
            R.drawable.sun_dth,
            R.drawable.tatasky_dth,
            R.drawable.videocon_dth,
            R.drawable.vodafon_rgh,
            R.drawable.idea_logo,
            R.drawable.airtel_rgh,
            R.drawable.bsnl_rgh,
            R.drawable.rel_jio,
            R.drawable.mtnl_logo,
            R.drawable.bajaj,
            R.drawable.homefirst,
            R.drawable.capitalfinance,
            R.drawable.fastag,
            R.drawable.trafficrajkot,
            R.drawable.paschimgujvij,
            R.drawable.paschimgujvij,
            R.drawable.paschimgujvij,
            R.drawable.madhyagujvij,
            R.drawable.dgvcl,
            R.drawable.uttargujvij,
            R.drawable.torrent,
            R.drawable.bsesrajdhani,
            R.drawable.bsesyamuna,
            R.drawable.ndpl,
            R.drawable.southernpower,
            R.drawable.bestele,
            R.drawable.southernpower,
            R.drawable.madhyaele,
            R.drawable.msedc,
            R.drawable.noida,
            R.drawable.madhyaele,
            R.drawable.cesce,
            R.drawable.chattis,
            R.drawable.indiapower,
            R.drawable.bescom,
            R.drawable.apdcl,
            R.drawable.apdcl,
            R.drawable.cesce,
            R.drawable.cesce,
            R.drawable.cesce,
            R.drawable.ddl,
            R.drawable.dhbvn,
            R.drawable.dnhpdcl,
            R.drawable.apepdcl,
            R.drawable.gescom,
            R.drawable.hescom,
            R.drawable.jamshedpur,
            R.drawable.avvnl,
            R.drawable.jovvnl,
            R.drawable.jbvnl,
            R.drawable.kedl,
            R.drawable.madhyaele,
            R.drawable.megapower,
            R.drawable.northbihar,
            R.drawable.odisha,
            R.drawable.pspcl,
            R.drawable.adani,
            R.drawable.rajele,
            R.drawable.southernpower,
            R.drawable.sndl,
            R.drawable.tsecl,
            R.drawable.tneb,
            R.drawable.tpadl,
            R.drawable.tatapower,
            R.drawable.uhbvn,
            R.drawable.upcl,
            R.drawable.uppcl,
            R.drawable.uppcl,
            R.drawable.wbsedcl,
            R.drawable.adani,
            R.drawable.mgas,
            R.drawable.igl,
            R.drawable.ggas,
            R.drawable.hcg,
            R.drawable.sitigas,
            R.drawable.bharatgas,
            R.drawable.tngcl,
            R.drawable.sabarmatigas,
            R.drawable.ucpgl,
            R.drawable.vadogas,
            R.drawable.avantikagas,
            R.drawable.lnt,
            R.drawable.idfcfirst,
            R.drawable.gplay,
            R.drawable.flipkart,
            R.drawable.amazincode
    };

    /**
     * Joins the elements with commas, skipping null and empty ones. For example, {"a", null, "c"}
     * gives "a,c". An empty array gives "", and a null array throws NullPointerException at
     * data.length.
     */
    public static String arrayToString(String[] data) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // Only the first element is appended without a comma prefix; every later non-empty
            // element gets "," in front.
            if(i==0){
                if(data[i]!=null && !data[i].equals("")){
                    str.append(data[i]);
                }
            }else{
                if(data[i]!=null && !data[i].equals("")){
                    str.append( "," + data[i]);
                }
            }
        }
        return str.toString();
    }

    /**
     * Reports true only when there is an active network that reports itself connected. This shows
     * local connectivity, not that any server is reachable.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        // Reading the active network needs the ACCESS_NETWORK_STATE permission declared in the
        // manifest.
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which is why null is
        // checked before isConnected.
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Builds and shows a modal spinner and returns the dialog. Since it cannot be cancelled, only
     * a dismiss call on the returned object closes it. As with any Android dialog, it must be
     * created on the main thread with an Activity context.
     */
    public static Dialog showDialogProgressBarNew(Context context){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancelable false, the back key and outside taps do not close it, so every path,
        // including errors, must dismiss it.
        dialog.setCancelable(false);
        // The transparent window background leaves only the layout's own content visible, with no
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialognew);

        // The layout must contain a ProgressBar with id spin_kit. Without it, findViewById returns
        // null and the next call throws.
        ProgressBar progressBar = (ProgressBar)dialog.findViewById(R.id.spin_kit);
        Sprite doubleBounce = new DoubleBounce();
        // The DoubleBounce sprite from the SpinKit library replaces the bar's default
        // indeterminate animation.
        progressBar.setIndeterminateDrawable(doubleBounce);

        // show() is called here, so callers receive a dialog that is already visible.
        if(!dialog.isShowing())
            dialog.show();

        return dialog;
    }

    public static final String PrivacyURL = "https://topup-service.example/Recharge/Download/MasterPrivacyPolicy.html";
    /**
     * Returns the local time in the device's default time zone as "yyyy-MM-dd HH:mm:ss": a 24-hour
     * clock with two-digit month, day, hour, minute and second.
     */
    public static String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }

    /**
     * These lists are shared for the whole process and are not synchronized. Contents persist
     * until some code clears them or the process ends, and concurrent writers would need outside
     * locking.
     */
    public static List<BannerBean> bannerlist = new ArrayList<>();
    public static List<BankBean> allbanklist = new ArrayList<>();

    // Rejects any input that contains a character other than a letter or digit.
    public static InputFilter filterspecial =  new InputFilter() {
        // Under the InputFilter contract, returning null accepts the edit unchanged, and returning
        // a CharSequence replaces the inserted range source[start, end).
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the newly inserted characters are checked, not the text already in dest.
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i))) {
                    // One bad character drops the whole inserted chunk, not just that character.
                    // Pasting "ab-c" inserts nothing. Spaces are rejected, while non-ASCII letters
                    // and digits pass Character.isLetterOrDigit.
                    return "";
                }
            }
            return null;
        }
    };

    // Returns the device's ANDROID_ID, or a fixed fallback if it cannot be read.
    public static String getiIMEI(Context mActivity) {
        // This fallback is returned only if the lookup below throws; otherwise the lookup's result
        // replaces it.
        String androidID = "12345678901234";
        try {
            // ANDROID_ID is read from the secure settings through the caller's content resolver;
            // no runtime permission is needed for it.
            androidID = Settings.Secure.getString(
                    mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // A failure is only printed, not rethrown, so callers always get a string back instead
            // of an exception.
            e.printStackTrace();
        }
        return androidID;
    }

}

/*
 * Drives the Cashfree UPI add-money screen end to end against the backend as the dealer user. The
 * allowed amount range and the gateway's active flag both come from the backend's gateway rules. A
 * valid amount creates a backend transaction, which the bank then pays, and the UPI app's answer
 * leads to the refreshed balance and a result dialog. It reuses the open, pay, upiLink and
 * bankPays helpers of AddMoneyPaytmIciciBothTest, where pay gives the started chooser, or null
 * when the screen refused the amount.
 */
package com.elratra.rechmob.paytmicicicombine;

import static com.elratra.rechmob.paytmicicicombine.AddMoneyPaytmIciciBothTest.open;
import static com.elratra.rechmob.paytmicicicombine.AddMoneyPaytmIciciBothTest.pay;
import static com.elratra.rechmob.paytmicicicombine.AddMoneyPaytmIciciBothTest.upiLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elratra.rechmob.Host;
import com.elratra.rechmob.HostedTest;
import com.elratra.rechmob.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AddMoneyQRCodeCAshfreeTest extends HostedTest {
    @Before
    public void setUp() {
        Host.login("9876543210", "1234", "Dealer", "RAJ MOBILE");
    }

    @Test
    public void cashfreeUpiRuleDecidesAndTheAppsResponseIsShown() throws Exception {
        AddMoneyQRCodeCAshfree activity = open(AddMoneyQRCodeCAshfree.class, backend);
        // 100 is below the 2001.0 to 5000.0 range that is toasted, so pay yields no chooser.
        assertNull(pay(activity, "100"));
        assertTrue(ShadowToast.showedToast("Amount should be between 2001.0 and 5000.0"));

        Intent chooser = pay(activity, "3000");
        String txn = upiLink(chooser).replaceAll(".*[?&]tr=([^&]+).*", "$1");
        assertEquals(3000.0, backend.txns.get(txn).amount, 0);
        AddMoneyPaytmIciciBothTest.bankPays(txn);
        // Plays the UPI app returning with a success answer. 4500.00 is the 3000 paid by the bank
        // on top of the 1500.00 this user shows in the status screen test, so the balance on
        // screen must come from the backend after payment.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "Status=SUCCESS&txnRef=9"));
        Host.waitFor(() -> ((TextView) activity.findViewById(R.id.tvbalance)).getText().toString().contains("4500.00"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        // Switches off every CashfreeUPI rule in the backend's live rule array, which answers the
        // rule-table request, so the screen opened next reads the gateway as inactive.
        for (int i = 0; i < backend.rules.length(); i++) {
            JSONObject rule = backend.rules.getJSONObject(i);
            if (rule.getString("Gateway").equals("CashfreeUPI")) {
                rule.put("IsActive", "false");
            }
        }
        AddMoneyQRCodeCAshfree inactive = open(AddMoneyQRCodeCAshfree.class, backend);
        assertNull(pay(inactive, "3000"));
        assertTrue(ShadowToast.showedToast("Gateway not Active."));

        // Even with the gateway off, the transaction-list button stays visible and opens the
        // Cashfree QR report.
        assertEquals(View.VISIBLE, inactive.findViewById(R.id.btntxnlistpaytm).getVisibility());
        inactive.findViewById(R.id.btntxnlistpaytm).performClick();
        assertEquals(TxnReportActivityCashfreeQRCode.class.getName(), shadowOf(inactive).getNextStartedActivity().getComponent().getClassName());
    }
}

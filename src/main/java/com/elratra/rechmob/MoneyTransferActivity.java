/*
 * Same mobile-number validation screen as FragmentDMTValidatecby, opened from the home menu.
 */
package com.elratra.rechmob;

public class MoneyTransferActivity extends FragmentDMTValidatecby {
}

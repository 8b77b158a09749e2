/*
 * Same screen as HomeScreenActivity; LoginActivity opens it for any unmatched user type.
 */
package com.elratra.rechmob;

public class DistributorScreenActivity extends HomeScreenActivity {
}

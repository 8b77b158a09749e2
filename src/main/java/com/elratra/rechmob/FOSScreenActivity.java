/*
 * Same screen as HomeScreenActivity; LoginActivity opens it for user type fos.
 */
package com.elratra.rechmob;

public class FOSScreenActivity extends HomeScreenActivity {
}

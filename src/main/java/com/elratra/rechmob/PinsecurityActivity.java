package com.elratra.rechmob;

import android.app.Activity;

// A screen of the app whose code is not part of this source: it opens empty, under its label.
public class PinsecurityActivity extends Activity {
}

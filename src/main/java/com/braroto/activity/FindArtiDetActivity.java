/*
 * Empty activity; the tests expect a tapped special article to open it.
 */
package com.braroto.activity;

import android.app.Activity;

public class FindArtiDetActivity extends Activity {
}

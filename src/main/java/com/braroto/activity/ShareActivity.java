/*
 * Empty activity; the tests expect the share header row to open it.
 */
package com.braroto.activity;

import android.app.Activity;

public class ShareActivity extends Activity {
}

/*
 * Empty activity; the tests expect a tapped group to open it.
 */
package com.braroto.activity;

import android.app.Activity;

public class FindListArticle extends Activity {
}

/*
 * Launcher activity: creates the app's Volley request queue, then puts the find fragment in as the
 * whole window's content.
 */
package com.braroto.activity;

import android.app.Activity;
import android.os.Bundle;

import com.braroto.fragment.FindFragment;
import com.braroto.utils.RequestManager;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RequestManager.init(this);
		// commitNow attaches the fragment at once, so its views exist when onCreate returns.
		getFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commitNow();
	}
}

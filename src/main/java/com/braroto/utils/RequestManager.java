package com.braroto.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

// The app's one Volley queue; the launcher activity creates it before any screen asks for it.
public class RequestManager {
	private static RequestQueue mRequestQueue;

	public static void init(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
	}

	public static RequestQueue getRequestQueue() {
		return mRequestQueue;
	}
}

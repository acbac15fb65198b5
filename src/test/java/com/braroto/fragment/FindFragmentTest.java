/*
 * Runs the app from its launcher activity under Robolectric against a local API server started as
 * a separate Java process. The tests check the group list, the header list of special articles,
 * which screens taps open, and the retry panel after failed loads. Loads arrive over the network,
 * so each check polls the main looper until the expected items show. All tests share the server
 * process, and the failure test stops and restarts it.
 */
package com.braroto.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.braroto.R;
import com.braroto.activity.*;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// Starts the app by its launcher activity against the stand-in API of stubs/.
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {
	/**
	 * Read from the http.proxyPort system property; if it is unset, unboxing the null throws when
	 * the class loads.
	 */
	static final int PORT = Integer.getInteger("http.proxyPort");
	/**
	 * Expected texts in the form names() builds: each item followed by a comma.
	 */
	static final String GROUPS = "新手指南,晒单分享,", SPECIALS = "双倍夺宝,十元专区,";
	static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Runs stubs/ApiServer.java through the JDK's source-file launcher, passing the port.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ApiServer.java", "" + PORT).start();
		// Without this, a test could send requests before the port is bound.
		server.getInputStream().read(); // waits until it listens
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.destroy();
		// Waiting lets the port be freed before a test binds another server on it.
		server.waitFor();
	}

	/**
	 * Up to 100 rounds, 50 ms apart, so about 5 seconds; each round idles the paused main looper
	 * so Volley's responses are delivered. On timeout it returns quietly and the caller's assert
	 * fails.
	 */
	static void idleUntil(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String names(ListView list) {
		String names = "";
		// getItemAtPosition counts header rows, so the loop starts after them; items render by
		// their toString.
		for (int p = list.getHeaderViewsCount(); p < list.getCount(); p++) names += list.getItemAtPosition(p) + ",";
		return names;
	}

	static ListView loaded(Activity activity, int id, String expected) throws Exception {
		ListView list = activity.findViewById(id);
		idleUntil(() -> names(list).equals(expected));
		// Asserting after the wait makes a timeout report the list's actual text.
		assertEquals(expected, names(list));
		return list;
	}

	static void assertStarted(Activity activity, Class<?> screen, int ID) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// An intent without an ID extra yields -1, so expecting -1 checks that no ID was sent.
		assertEquals(ID, intent.getIntExtra("ID", -1));
	}

	static Activity start() {
		// setup() drives the activity to resumed, so the fragment is added and its loads begin.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void listsGroupsButTheSpecialOne() throws Exception {
		Activity activity = start();
		assertNotNull(ShadowDialog.getLatestDialog());
		loaded(activity, R.id.find_listview, GROUPS);
		// The loading dialog, present right after start, must be hidden once groups load.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void headerListsOnlyTheSpecialGroupsArticles() throws Exception {
		loaded(start(), R.id.list_special, SPECIALS);
	}

	@Test
	public void tapOnGroupOpensItsArticles() throws Exception {
		Activity activity = start();
		ListView list = loaded(activity, R.id.find_listview, GROUPS);
		// Positions count header rows: position 0 starts nothing, while position 2 must open group
		// 3's articles.
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		list.performItemClick(null, 2, 0);
		assertStarted(activity, FindListArticle.class, 3);
	}

	@Test
	public void tapOnSpecialArticleOpensIt() throws Exception {
		Activity activity = start();
		loaded(activity, R.id.list_special, SPECIALS).performItemClick(null, 1, 0);
		assertStarted(activity, FindArtiDetActivity.class, 22);
	}

	@Test
	public void shareRowOpensShare() {
		Activity activity = start();
		activity.findViewById(R.id.find_laytou_head_).performClick();
		assertStarted(activity, ShareActivity.class, -1);
	}

	@Test
	public void retryPanelReloadsAfterFailure() throws Exception {
		// With no server, the first load fails and the retry panel replaces the list.
		stopServer();
		Activity activity = start();
		View list = activity.findViewById(R.id.find_listview), panel = activity.findViewById(R.id.ln_reget);
		idleUntil(() -> panel.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		// An empty 200 reply must still leave the panel up and the list hidden.
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		empty.createContext("/", e -> e.sendResponseHeaders(200, -1));
		empty.start();
		activity.findViewById(R.id.btn_reget).performClick();
		idleUntil(() -> panel.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
		empty.stop(0);
		// Reassigns server, so stopServer after the class stops this process; the visibility
		// checks after the click run before any reply arrives.
		startServer();
		activity.findViewById(R.id.btn_reget).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, panel.getVisibility());
		loaded(activity, R.id.find_listview, GROUPS);
	}
}

/*
 * Robolectric tests of HomePage against a local HTTP server that takes the place of the module
 * server. Each test opens the screen and lets the banner request answer. It then checks the header
 * buttons, the list rows, the banner pager and the intents that taps start. The server's answer
 * and the last request body are kept in volatile fields, because the server's own thread reads or
 * writes them while the test thread waits. A semaphore makes the server hold every reply until the
 * test has seen the loading dialog.
 */
package com.evdazo.f3.android.module.shellp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.evdazo.f3.android.corea.manager.ClientConfig;
import com.evdazo.f3.android.corea.manager.ModuleController;
import com.evdazo.f3.android.corea.manager.TTModule;
import com.evdazo.f3.ec602709.android.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Scanner;
import java.util.concurrent.Semaphore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	private static final String HOME = HomePage.class.getName();
	/**
	 * Two banners: the first has a link and the second an empty one.
	 */
	private static final String TWO_BANNERS = "{\"info\":[{\"ad_imgurl\":\"http://127.0.0.1:1/a.png\",\"ad_linkurl\":\"http://example.org/a\"},"
			+ "{\"ad_imgurl\":\"http://127.0.0.1:1/b.png\",\"ad_linkurl\":\"\"}]}";

	private HttpServer server;
	private volatile String answer = "{}";
	private volatile String request;
	/**
	 * The semaphore starts with no permits, so each request blocks in the handler until open
	 * releases one.
	 */
	private final Semaphore answered = new Semaphore(0);
	private ActivityController<HomePage> controller;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below for ClientConfig.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/shelle/GetShellEInfo", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// Holds the reply until open releases a permit, so the loading dialog is certain
				// to be showing when open checks it.
				answered.acquireUninterruptibly();
				// Kept as the method plus the body, e.g. "POST ecid=602709&moduleid=42" with the
				// fields in either order, for twoBannersFillTheLoopingPagerAndShowTheIndicator.
				request = exchange.getRequestMethod() + " " + new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
				byte[] body = answer.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		// HomePage sends its banner request to this base URL, so the screen reaches this server
		// instead of the default address.
		ClientConfig.ModuleServer = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		// stop(0) closes the server at once, without waiting for open exchanges.
		server.stop(0);
	}

	/** Opens HomePage as the launcher would and waits until the banner request has answered. */
	private HomePage open(String bannerAnswer) throws InterruptedException {
		answer = bannerAnswer;
		// setup runs create, start and resume, which is when the request and its loading dialog
		// begin; controller is kept for tests that destroy the activity.
		controller = Robolectric.buildActivity(HomePage.class).setup();
		HomePage home = controller.get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// One permit per opened screen lets the held request answer.
		answered.release();
		// Up to 250 rounds of 20 ms, about five seconds: the sleep gives the background request
		// time, and idle runs the main-thread callbacks it posts, including the one that ends the
		// dialog.
		for (int i = 0; i < 250 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return home;
	}

	private static MyView button(HomePage home, int id) {
		return (MyView) home.findViewById(id);
	}

	@Test
	public void headerTakesFirstEightItemsAndListTheRestTwoPerRow() throws Exception {
		HomePage home = open("{}");
		MyView first = button(home, R.id.btn_one);
		assertEquals(View.VISIBLE, first.getVisibility());
		assertEquals("News", first.getTv().getText().toString());
		assertEquals(Color.parseColor("#1565C0"), ((ColorDrawable) first.getBackground()).getColor());
		assertEquals(Color.WHITE, first.getTv().getCurrentTextColor());
		assertEquals(R.drawable.module_shellp_icon1_n, shadowOf(first.getIv().getBackground()).getCreatedFromResId());
		// "Video" has no background colour: black, shown as white.
		assertEquals(Color.WHITE, ((ColorDrawable) button(home, R.id.btn_six).getBackground()).getColor());
		assertEquals("Contact", button(home, R.id.btn_eight).getTv().getText().toString());
		HomePageListAdapter rows = rows(home);
		// Items past the eighth go to the list, so About and Help fill its first row.
		assertEquals(2, rows.getShellList().size());
		assertEquals("About", rows.getItem(0).getTabbarName());
		assertEquals("Help", rows.getItem(1).getTabbarName());
	}

	private static HomePageListAdapter rows(HomePage home) {
		ListView list = (ListView) home.findViewById(R.id.lv_home);
		// ListView wraps its adapter in a HeaderViewListAdapter once header views are added, so
		// the HomePageListAdapter is taken from inside it.
		return (HomePageListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void headerAndListTapsStartTheModuleEntry() throws Exception {
		HomePage home = open("{}");
		button(home, R.id.btn_two).performClick();
		// getNextStartedActivity removes and returns the oldest intent the activity started, so
		// each check sees a fresh intent, and null once none is left.
		Intent started = shadowOf(home).getNextStartedActivity();
		// The module entry configured for these items names HomePage itself, so the started
		// component is HomePage.
		assertEquals(HOME, started.getComponent().getClassName());
		assertEquals("Products", started.getStringExtra("title"));
		assertEquals(2, started.getIntExtra("module_type", 0));
		assertFalse(started.hasExtra("url"));

		ListView list = (ListView) home.findViewById(R.id.lv_home);
		// getView builds row 0 afresh; its right cell, image_five, stands for the row's second
		// item, Help.
		rows(home).getView(0, null, list).findViewById(R.id.image_five).performClick();
		// Idles the main looper so any work the click posted there has run before the check.
		shadowOf(Looper.getMainLooper()).idle();
		started = shadowOf(home).getNextStartedActivity();
		assertEquals(HOME, started.getComponent().getClassName());
		assertEquals("Help", started.getStringExtra("title"));
		assertEquals(10, started.getIntExtra("module_type", 0));
	}

	@Test
	public void tapOnItemWithoutModuleOpensNothing() throws Exception {
		HomePage home = open("{}");
		// getModule hands out the cached map itself, so removing id 1 takes the module away from
		// HomePage as well; the finally block puts it back so that other tests reading the same
		// map still find it.
		TTModule module = ModuleController.getModule(home).remove(1);
		try {
			button(home, R.id.btn_one).performClick();
		} finally {
			ModuleController.getModule(home).put(1, module);
		}
		// With no module for the tapped item, no activity is started.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void myViewTakesTextAndImageFromAttributes() {
		// Without setup no lifecycle method runs, so no request is made; the activity only serves
		// as the context for the view.
		HomePage home = Robolectric.buildActivity(HomePage.class).get();
		// buildAttributeSet builds the attributes a layout file would give: here a text and a
		// drawable reference.
		MyView view = new MyView(home, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.text, "Hello")
				.addAttribute(R.attr.image, "@drawable/module_shellp_icon1_p").build());
		assertEquals("Hello", view.getTv().getText().toString());
		assertTrue(view.getIv().getDrawable() instanceof BitmapDrawable);
	}

	private static ViewPager pager(HomePage home) {
		return (ViewPager) home.findViewById(R.id.viewPager);
	}

	@Test
	public void twoBannersFillTheLoopingPagerAndShowTheIndicator() throws Exception {
		HomePage home = open(TWO_BANNERS);
		assertTrue(request, request.startsWith("POST ") && request.contains("ecid=602709") && request.contains("moduleid=42"));
		assertEquals(Integer.MAX_VALUE, pager(home).getAdapter().getCount());
		// The start position is Integer.MAX_VALUE / 2 - 1 = 1073741822, which is even, so it shows
		// the first of the two banners and leaves room to scroll far in either direction.
		assertEquals(Integer.MAX_VALUE / 2 - 1, pager(home).getCurrentItem());
		assertEquals(View.VISIBLE, home.findViewById(R.id.indicator).getVisibility());
		// Colour 0 is transparent: when there are banners, the default image is not set as the
		// layout's background.
		assertEquals(0, ((ColorDrawable) home.findViewById(R.id.layout).getBackground()).getColor());
	}

	@Test
	public void noBannersShowTheDefaultImage() throws Exception {
		// A missing info array and an empty one must both count as no banners.
		for (String none : new String[] { "{}", "{\"info\":[]}" }) {
			HomePage home = open(none);
			assertTrue(home.findViewById(R.id.layout).getBackground() instanceof BitmapDrawable);
			assertEquals(View.GONE, home.findViewById(R.id.indicator).getVisibility());
			assertEquals(0, pager(home).getAdapter().getCount());
		}
	}

	@Test
	public void failedRequestStillEndsTheLoading() throws Exception {
		// "not json" makes parsing fail, so onSuccess is skipped; open still sees the dialog close
		// because onFinish runs regardless, and the pager stays empty.
		assertEquals(0, pager(open("not json")).getAdapter().getCount());
	}

	@Test
	public void autoAdvanceMovesOnePageWithTwoBannersAndNotWithOne() throws Exception {
		HomePage home = open(TWO_BANNERS);
		int start = pager(home).getCurrentItem();
		// The auto-advance step is called directly, so the test need not wait on threadAutoRun's
		// own timing.
		home.scrollViewpagerRunnalbe.run();
		assertEquals(start + 1, pager(home).getCurrentItem());
		// The pager informs the indicator through onPageSelected, so the indicator's raw position
		// moves as well.
		assertEquals(start + 1, ((CirclePageIndicator) home.findViewById(R.id.indicator)).mCurrentItem);

		// open reassigns controller, so the destroy below applies to this second screen.
		home = open("{\"info\":[{\"ad_imgurl\":\"http://127.0.0.1:1/a.png\"}]}");
		assertEquals(View.GONE, home.findViewById(R.id.indicator).getVisibility());
		home.scrollViewpagerRunnalbe.run();
		assertEquals(0, pager(home).getCurrentItem());

		controller.destroy();
		// Destroying the screen must end the auto-run thread within two seconds.
		home.threadAutoRun.join(2000);
		assertFalse(home.threadAutoRun.isAlive());
	}

	@Test
	public void bannerTapOpensItsLinkAndAnEmptyLinkNothing() throws Exception {
		// The page views are made by calling the adapter's instantiateItem for positions 0 and 1,
		// which hold the first and second banner.
		HomePage home = open(TWO_BANNERS);
		((View) home.adapter.instantiateItem(pager(home), 0)).performClick();
		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://example.org/a"), view.getData());
		((View) home.adapter.instantiateItem(pager(home), 1)).performClick();
		// The second banner's empty link starts nothing.
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}

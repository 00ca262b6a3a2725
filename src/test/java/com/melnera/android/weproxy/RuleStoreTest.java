/*
 * Tests of which URLs the per-URL rule store weproxy.a.RuleManager matches, and that its stored
 * lists survive an engine reset. Each test resets the engine in setUp and reaches the store
 * through getInstance with the Robolectric application.
 */
package com.melnera.android.weproxy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The per-URL rule store (weproxy.a.RuleManager) that the local proxy asks for each request.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleStoreTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		ProxyTestSupport.resetEngine();
		app = RuntimeEnvironment.getApplication();
	}

	private com.melnera.android.weproxy.a.RuleManager store() {
		return com.melnera.android.weproxy.a.RuleManager.getInstance(app);
	}

	@Test
	public void rulesMatchByDomainPrefixAndHttpSubstring() {
		store().setApphunterRules(new ArrayList<String>(Arrays.asList("||ads.test", "|http://ad.", "adserver")));
		store().setWebplusRules(new ArrayList<String>(Collections.singletonList("||promo.test")));

		assertTrue(store().matchesUrl("http://cdn.ads.test/frame.html"));
		assertTrue(store().matchesUrl("http://ad.site.test/"));
		assertFalse(store().matchesUrl("http://site.test/?r=http://ad.x"));
		assertTrue(store().matchesUrl("http://site.test/adserver?id=1"));
		// The scheme must be http: the same adserver substring under ftp is not matched.
		assertFalse(store().matchesUrl("ftp://site.test/adserver"));
		assertTrue(store().matchesUrl("http://promo.test/"));
		// https is never matched, nor a static file, in any letter case
		assertFalse(store().matchesUrl("https://ads.test/frame.html"));
		// ||ads.test would match this host, so only the static-file exemption for .PNG keeps it
		// from matching.
		assertFalse(store().matchesUrl("http://ads.test/logo.PNG"));
		assertFalse(store().matchesUrl("http://news.test/"));
	}

	@Test
	public void rulesAndAnEmptySuffixListOutliveARestart() throws Exception {
		store().setApphunterRules(new ArrayList<String>(Collections.singletonList("||ads.test")));
		// replaceRuleStrings with an empty list empties the suffix list. That is why logo.png,
		// which is exempt in the first test, is matched after the reset below.
		store().replaceRuleStrings(new ArrayList<String>());

		// The reset drops every in-memory singleton, so the asserts below pass only if both rule
		// lists and the suffix list were stored persistently.
		ProxyTestSupport.resetEngine();
		assertTrue(store().matchesUrl("http://ads.test/logo.png"));
		// the seeded webplus rules are still there
		assertTrue(store().matchesUrl("http://httpbin.org/ip"));
	}
}

/*
 * Shared helpers for the weproxy ad-block tests. resetEngine uses reflection to clear the engine's
 * static singletons, so each test starts from a fresh engine. installService plays the device's
 * part in binding WeService. await drives the Robolectric main looper while it polls a condition.
 * The other helpers pick a free loopback port and read or write whole files as UTF-8. Tests call
 * resetEngine first in setUp, before anything asks for an engine instance.
 */
package com.melnera.android.weproxy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.melnera.android.utilities.ProxySettings;
import com.zalnotec.browser.utils.AdBlockManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * What the ad-block tests share: the engine's singletons outlive a Robolectric test, so each test
 * starts them anew; the device's part in binding WeService is played here.
 */
final class ProxyTestSupport {

	private ProxyTestSupport() {
	}

	/**
	 * Forgets the singletons, which still hold the last test's application and database, and the
	 * app's AdBlockManager, which would keep the forgotten engine for prepared: the next
	 * application's start (or this test) prepares a new one.
	 */
	static void resetEngine() throws Exception {
		setStatic(AdBlockManager.class, "instance", null);
		// RuleManager gets a newly constructed object rather than null. Its no-arg constructor is
		// fetched with getDeclaredConstructor and made accessible, so it can be called from here
		// whatever its visibility.
		Constructor<RuleManager> ctor = RuleManager.class.getDeclaredConstructor();
		ctor.setAccessible(true);
		setStatic(RuleManager.class, "instance", ctor.newInstance());
		setStatic(ProxySettings.class, "instance", null);
		setStatic(com.melnera.android.weproxy.a.RuleManager.class, "instance", null);
		// RuleDatabase is looked up by name with Class.forName because it is not referenced as a
		// type in this file; an unknown name throws ClassNotFoundException and fails the test.
		setStatic(Class.forName("com.melnera.android.weproxy.a.RuleDatabase"), "instance", null);
		// The field is named instance2 on this class, not instance.
		setStatic(AdblockWeProxyManager.class, "instance2", null);
		WeProxyManager.setInstance(null);
	}

	/**
	 * Handles only static fields, because null is passed as the target object. A wrong field name
	 * throws NoSuchFieldException, which fails the calling test at once.
	 */
	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Creates WeService and lets bindService reach it, as the device would. */
	static ServiceController<WeService> installService() {
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<WeService> controller = Robolectric.buildService(WeService.class).create();
		// The binder comes from calling onBind directly. Robolectric then returns it to any
		// bindService call for this component name, so code that binds WeService reaches the
		// instance this controller holds.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WeService.class),
				controller.get().onBind(new Intent()));
		return controller;
	}

	/** Runs the main looper's due tasks until the condition holds, for up to 10 s. */
	static void await(String what, Callable<Boolean> condition) throws Exception {
		// The deadline is 10_000_000_000 ns, which is 10 s. It is measured with nanoTime, which
		// does not jump when the wall clock changes.
		long deadline = System.nanoTime() + 10_000_000_000L;
		while (true) {
			// Idling runs the main-looper tasks that are already due, so callbacks posted from
			// worker threads are delivered before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// The timeout is checked only after the condition, so a condition that first holds on
			// the last poll still passes.
			assertTrue("timed out waiting: " + what + " " + condition, System.nanoTime() < deadline);
			// The 20 ms sleep gives background threads real time between polls.
			Thread.sleep(20);
		}
	}

	static int freePort() throws IOException {
		// Port 0 lets the OS choose a free port. The socket closes on return, so the port is only
		// likely to be free when the caller later binds it; it is not reserved.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	static void write(File file, String text) throws IOException {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}

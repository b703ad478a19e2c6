/*
 * Checks, under Robolectric, what the application sets up when it starts: the server and image
 * base URLs, the cache refresh time, the device fields taken from Build and the display, the
 * version and channel strings, the push alias and tags for a logged-out user, and the default
 * crash handler. A second test switches the shadowed TelephonyManager through three network types
 * and checks the generation number that Commons.getNetWork reports for each.
 */
package com.torlavia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.torlavia.client.utils.Commons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

	@Test
	public void startsFromTheManifestAndReadsTheSettingsFile() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
		assertEquals("http://127.0.0.1:8731/", GlobalConstants.SERVER_LAWBABY_API);
		assertEquals("http://127.0.0.1:8731/image/", GlobalConstants.ServerImage);
		// Ten hours in milliseconds: 10 × 60 × 60 × 1000 = 36,000,000.
		assertEquals(10L * 60 * 60 * 1000, GlobalConstants.DefaultCacheRefreshTime);
		assertEquals(Build.MODEL, GlobalConstants.PhoneModel);
		assertEquals(Build.VERSION.RELEASE, GlobalConstants.SystemVersion);
		assertTrue(GlobalConstants.screenWidth > 0);
		// The resolution string is the two screen fields joined by an asterisk, so it only matches
		// once both width and height are set.
		assertEquals(GlobalConstants.screenWidth + "*" + GlobalConstants.screenHeight, GlobalConstants.PhoneResolution);
		assertEquals("1", GlobalConstants.ClientVersionCode);
		assertEquals("1", GlobalConstants.umengChannel);
		// Logged out: the push alias is the device id, tagged with user type 0.
		assertEquals(GlobalConstants.PhoneImei, JPushInterface.getAlias());
		assertEquals("[0]", JPushInterface.getTags().toString());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MsbCrashHandler);
	}

	@Test
	public void theNetworkHeaderNamesTheCellularGeneration() {
		TelephonyManager tel = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// All three checks share one shadowed manager, and each setNetworkType must be seen by the
		// getNetWork call that follows it: EDGE gives 2, EVDO_A gives 3, LTE gives 4.
		shadowOf(tel).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
		assertEquals(2, Commons.getNetWork());
		shadowOf(tel).setNetworkType(TelephonyManager.NETWORK_TYPE_EVDO_A);
		assertEquals(3, Commons.getNetWork());
		shadowOf(tel).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		assertEquals(4, Commons.getNetWork());
	}
}

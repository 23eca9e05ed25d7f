/*
 * Sends XmlCreat output through InternetCallBackImp.complete with a listener that records either
 * ok: plus the content or error: plus the exception message into one buffer, then idles the main
 * looper until something is recorded. One test checks that a code request succeeds with four to
 * six digits and that a login with a wrong code fails with the server's message.
 */
package com.peltenor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.peltenor.StandInServer;
import com.peltenor.TestSupport;
import com.peltenor.util.XmlCreat;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's network layer against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InternetCallBackTest {

	/**
	 * Cleared between calls because call stops waiting as soon as the buffer is non-empty.
	 */
	private final StringBuilder result = new StringBuilder();

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	private void call(HashMap<String, String> map, String sid, int tag) {
		Context context = RuntimeEnvironment.getApplication();
		new InternetCallBackImp().complete(XmlCreat.CreatXml(map), new InternetResponseListener() {
			@Override
			public void onComplete(Object content, int tag) {
				result.append("ok:").append(content);
			}

			@Override
			public void onException(Exception e, int tag) {
				result.append("error:").append(e.getMessage());
			}
		}, context, sid, tag, false);
		// Fails the test if neither callback has written within ten seconds.
		TestSupport.waitFor(() -> result.length() > 0);
	}

	@Test
	public void codeRequestReturnsTheCodeAndWrongCodeIsRefused() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("tel", "13912345678");
		call(map, BuniessIdConfing.YZM_SID, 0);
		assertTrue(result.toString(), result.toString().matches("ok:\\d{4,6}"));

		result.setLength(0);
		// The map still holds tel from the first call, so the login request carries the same phone
		// with the code 000, which the server must refuse.
		map.put("verifycode", "000");
		call(map, BuniessIdConfing.UFZC_SID, 1);
		assertEquals("error:验证码错误", result.toString());
	}
}

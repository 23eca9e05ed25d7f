/*
 * Checks the ordering rules against a clock fixed by swapping the default time zone. localTime
 * picks a zone in which the present instant reads as the given hour and minute, and the @After
 * hook puts the saved zone back after every test. Time slots are read through SendTimeAdapter's
 * views, so they are checked as the cart shows them, not only as beans.
 */
package com.peltenor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalnotra.R;
import com.peltenor.adapter.SendTimeAdapter;
import com.peltenor.bean.SendDateBean;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that ordering rests on: opening hours, delivery time slots, order status codes. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

	/**
	 * Saved when the class loads, before any test sets a zone, so restoreZone can always put back
	 * the real default.
	 */
	private static final TimeZone ZONE = TimeZone.getDefault();

	/** The app reads the clock in the default time zone: a zone where it is now hour:minute. */
	public static void localTime(int hour, int minute) {
		// Target millisecond of the day minus the current UTC millisecond of the day; at 09:00 UTC
		// with a target of 12:00 this gives +3h.
		long day = 86400000L, offset = hour * 3600000L + minute * 60000L - System.currentTimeMillis() % day;
		// Adding then removing half a day folds the offset into [-12h, 12h): for a target of 00:30
		// at 23:00 UTC, -22h30 becomes +1h30, and 23:00 plus 1:30 reads 00:30.
		TimeZone.setDefault(new SimpleTimeZone((int) (Math.floorMod(offset + day / 2, day) - day / 2), "T"));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(ZONE);
	}

	/** The slots as the cart's time spinner shows them. */
	private static List<String> slots(String worktime_z, String worktime_q) {
		List<SendDateBean> beans = InitSendData.getSendData(worktime_z, worktime_q);
		SendTimeAdapter adapter = new SendTimeAdapter(beans, RuntimeEnvironment.getApplication());
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < beans.size(); i++) {
			// Each row is built with no view to reuse and no parent.
			shown.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.text1)).getText().toString());
		}
		return shown;
	}

	@Test
	public void dishesCanBeAddedBeforeOpeningAndWhileOpenButNotAfterClosing() {
		localTime(12, 0);
		// The arguments are closing then opening time: at 12:00 a shop opening at 14:00 still
		// takes orders.
		assertTrue(InitSendData.IsYYTime("15:00", "14:00")); // a pre-order
		assertTrue(InitSendData.IsYYTime("13:00", "11:00"));
		// Once the shop has closed, dishes can no longer be added; a null closing time counts as
		// closed.
		assertFalse(InitSendData.IsYYTime("11:30", "10:00"));
		assertFalse(InitSendData.IsYYTime(null, "10:00"));
	}

	@Test
	public void timeSlotsRunInHalfHoursFromOpeningOrFromNowUntilClosing() {
		localTime(12, 0);
		// Before opening, slots start at the opening time and run in half hours; the last one is
		// cut short at closing, here 15:00-15:10.
		assertEquals(List.of("14:00-14:30", "14:30-15:00", "15:00-15:10"), slots("15:10", "14:00"));
		// While open, a first entry comes before the half hours, which start at 12:30 when it is
		// 12:00 and end at closing.
		assertEquals(List.of("尽快送出", "12:30-13:00", "13:00-13:30", "13:30-13:45"), slots("13:45", "11:00"));
		assertEquals(List.of("不在服务时间"), slots("11:30", "10:00"));
		assertEquals(List.of("尽快送出"), slots(null, "10:00"));
	}

	@Test
	public void orderStatusCodesGiveTheirPlaceInTheStatusNames() {
		// Each code's position in this array is the index it must map to, so A, B and C fall
		// between 2 and 3.
		String[] codes = { "0", "2", "A", "B", "C", "3", "5", "6", "7", "8" };
		for (int i = 0; i < codes.length; i++) {
			assertEquals(i, new CheckOrderStatus().checkIndex_Int(codes[i]));
		}
		// An unknown code gives 0, the same index as "0".
		assertEquals(0, new CheckOrderStatus().checkIndex_Int("9"));
	}
}

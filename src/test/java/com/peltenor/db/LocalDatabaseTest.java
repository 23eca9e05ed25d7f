/*
 * Runs the app's SQLite DAOs against Robolectric's application context. Each read or write sits
 * between a start…Database(false) call and closeDatabase(false). The cart test inserts lines for
 * two users, raises one count, deletes a line by id and then clears everything. The address test
 * saves only addresses the user does not already have and reads back the newest five. The history
 * test saves a search text only when that exact text is absent, then checks the listed order.
 */
package com.peltenor.db;

import static org.junit.Assert.assertEquals;

import com.peltenor.db.dao.AddressDao;
import com.peltenor.db.dao.OrderCarDao;
import com.peltenor.db.dao.SeachHistoryDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cart, the address book and the search history, through the DAOs as the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

	/**
	 * A cart line with count 1, price 12.5 and restaurant r1; only the dish and the user vary.
	 */
	private static OrderCarBean line(String dishid, String userid) {
		OrderCarBean bean = new OrderCarBean();
		bean.setDishid(dishid);
		bean.setUserid(userid);
		bean.setDishname("dish " + dishid);
		bean.setDiningid("r1");
		bean.setCount(1);
		bean.setPrice(12.5);
		bean.setWorktime_z("10:00-14:00");
		return bean;
	}

	/**
	 * All cart lines of one user, read within their own readable open and close.
	 */
	private static List<OrderCarBean> cart(OrderCarDao dao, String userid) {
		dao.startReadableDatabase(false);
		List<OrderCarBean> list = dao.queryList(" _userid = ?", new String[] { userid });
		dao.closeDatabase(false);
		return list;
	}

	@Test
	public void cartLinesAreAddedFoundCountedRemovedListedAndCleared() {
		OrderCarDao dao = new OrderCarDao(RuntimeEnvironment.getApplication());
		dao.startWritableDatabase(false);
		dao.insert(line("d1", "u1"));
		dao.insert(line("d2", "u1"));
		dao.insert(line("d1", "u2"));
		dao.closeDatabase(false);

		// the menu's plus button: find the line by dish and user, then raise its count
		dao.startReadableDatabase(false);
		// Matches only u1's d1 line; u2's d1 line differs by user.
		List<OrderCarBean> found = dao.queryList("_dishid = ? and _userid = ?", new String[] { "d1", "u1" });
		dao.startWritableDatabase(false);
		OrderCarBean row = found.get(0);
		// 1 + 2 = 3, the count checked below.
		row.setCount(row.getCount() + 2);
		dao.update(row);
		dao.closeDatabase(false);

		List<OrderCarBean> mine = cart(dao, "u1");
		assertEquals(2, mine.size());
		// Lines come back in insertion order, so index 0 is d1.
		assertEquals(3, mine.get(0).getCount());
		assertEquals("dish d1", mine.get(0).getDishname());
		assertEquals(12.5, mine.get(0).getPrice(), 0);
		assertEquals("10:00-14:00", mine.get(0).getWorktime_z());
		// The other user's line for the same dish keeps count 1.
		assertEquals(1, cart(dao, "u2").get(0).getCount());

		// the minus button on the last unit removes the line
		dao.startWritableDatabase(false);
		// Deletes by the row id that the query filled in.
		dao.delete(row.getId());
		dao.closeDatabase(false);
		assertEquals("d2", cart(dao, "u1").get(0).getDishid());
		assertEquals(1, cart(dao, "u1").size());
		assertEquals(1, cart(dao, "u2").size());

		dao.startWritableDatabase(false);
		// deleteAll removes the lines of every user.
		dao.deleteAll();
		dao.closeDatabase(false);
		assertEquals(0, cart(dao, "u1").size() + cart(dao, "u2").size());
	}

	/** As OrderDetailActivity keeps the delivery address of a sent order: once per address and user. */
	private static void saveAddress(AddressDao dao, String address, String userId) {
		dao.startReadableDatabase(false);
		List<AddressBean> list = dao.queryList(" _address = ? and _userid = ? ", new String[] { address, userId });
		dao.closeDatabase(false);
		// Inserts only when this user has no row with this address; the coordinates are stored as
		// the strings 30.5 and 114.25.
		if (list == null || list.size() == 0) {
			dao.startWritableDatabase(false);
			AddressBean bean = new AddressBean();
			bean.setAddress(address);
			bean.setLatitude(30.5 + "");
			bean.setLongtiude(114.25 + "");
			bean.setUserid(userId);
			dao.insert(bean);
			dao.closeDatabase(false);
		}
	}

	@Test
	public void addressBookGivesTheUsersLastFiveNewestFirst() {
		AddressDao dao = new AddressDao(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 6; i++) {
			saveAddress(dao, "street " + i, "u1");
		}
		// u1 already has street 2, so no row is added; u2's address belongs to another user.
		saveAddress(dao, "street 2", "u1");
		saveAddress(dao, "elsewhere", "u2");

		// as ChooseAddressActivity and OrderDetailActivity read it
		dao.startReadableDatabase(false);
		// Ordered by _id descending and limited to 5: street 6 down to street 2, with street 1
		// dropped and u2's row excluded.
		List<AddressBean> list = dao.queryList(null, " _userid = ? ", new String[] { "u1" }, null, null, "_id desc ", " 5");
		dao.closeDatabase(false);
		List<String> addresses = new ArrayList<String>();
		for (AddressBean bean : list) {
			addresses.add(bean.getAddress());
		}
		assertEquals(List.of("street 6", "street 5", "street 4", "street 3", "street 2"), addresses);
		assertEquals(30.5, Double.parseDouble(list.get(0).getLatitude()), 0);
		assertEquals(114.25, Double.parseDouble(list.get(0).getLongtiude()), 0);
	}

	@Test
	public void searchHistoryKeepsEachNameOnceInOrder() {
		SeachHistoryDao dao = new SeachHistoryDao(RuntimeEnvironment.getApplication());
		// cake and Cafe differ in case and are both stored; the second cake finds its match and is
		// skipped.
		for (String content : new String[] { "cake", "Cafe", "cake", "noodles" }) {
			// as SeachRestaruanActivity.insertSeachHistory
			dao.startReadableDatabase(false);
			List<SeachHistory> list = dao.queryList(" _content = ? ", new String[] { content });
			dao.closeDatabase(false);
			if (list == null || list.size() == 0) {
				dao.startWritableDatabase(false);
				SeachHistory entity = new SeachHistory();
				entity.setContent(content);
				dao.insert(entity);
				dao.closeDatabase(false);
			}
		}
		// as SeachHistoryAdapter's filter loads it
		dao.startReadableDatabase(false);
		// Unfiltered read of every row, in the order asserted below.
		List<SeachHistory> list = dao.queryList();
		dao.closeDatabase(false);
		List<String> names = new ArrayList<String>();
		for (SeachHistory entity : list) {
			names.add(entity.getContent());
		}
		assertEquals(List.of("cake", "Cafe", "noodles"), names);
	}
}

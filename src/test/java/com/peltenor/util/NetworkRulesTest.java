/*
 * Checks the request XML the app writes with XmlCreat and the reply XML it reads with
 * ParseXmlUtil. Replies are built by reply() as a root/head/service envelope holding replyCode and
 * replyMsg, followed by a body of items groups. Requests are parsed back with the JDK's DOM parser
 * through read(), so the tests check the XML's content rather than its exact text.
 */
package com.peltenor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peltenor.bean.DetailInfoBean;
import com.peltenor.bean.OrderListBean;
import com.peltenor.bean.PointCenterBean;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The rules the network layer rests on: the request the app writes, the replies it reads. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

	/**
	 * Joins the parts without escaping, so body must be a well-formed fragment and code and msg
	 * must hold no '&' or '<'.
	 */
	private static String reply(String code, String msg, String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><head><service><replyCode>" + code
				+ "</replyCode><replyMsg>" + msg + "</replyMsg></service></head><body>" + body
				+ "</body></root>";
	}

	/**
	 * Encodes to UTF-8 to match the declaration that reply() writes, so the Chinese messages reach
	 * the parser unchanged.
	 */
	private static Document read(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void requestXmlReadsBackWithEscapingAndOrderLines() throws Exception {
		// LinkedHashMap keeps insertion order, so the request's child elements come out in the
		// order put.
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("userId", "u1");
		// Holds all five XML special characters; reading the value back unchanged shows the writer
		// escaped each of them.
		map.put("address", "A&B <3> \"x\" 'y'");
		map.put("remark", null);
		Element item = (Element) read(XmlCreat.CreatXml(map)).getElementsByTagName("item").item(0);
		assertEquals("u1", item.getElementsByTagName("userId").item(0).getTextContent());
		assertEquals("A&B <3> \"x\" 'y'", item.getElementsByTagName("address").item(0).getTextContent());
		assertEquals("", item.getElementsByTagName("remark").item(0).getTextContent());

		List<HashMap<String, String>> lines = new ArrayList<HashMap<String, String>>();
		for (String dish : new String[] { "d1", "d2" }) {
			HashMap<String, String> line = new HashMap<String, String>();
			line.put("dishId", dish);
			lines.add(line);
		}
		// Expects two items groups: the first holds the map's fields, the second is named dishList
		// with one item per line, in list order.
		NodeList groups = read(XmlCreat.CreatOrderXml(map, lines)).getElementsByTagName("items");
		assertEquals(2, groups.getLength());
		Element dishList = (Element) groups.item(1);
		assertEquals("dishList", dishList.getAttribute("name"));
		assertEquals(2, dishList.getElementsByTagName("item").getLength());
		assertEquals("d2", dishList.getElementsByTagName("dishId").item(1).getTextContent());
	}

	@Test
	public void replyCodeAndMessage() {
		// With replyCode "1" the reply counts as refused; its message is still read out, and the
		// verify code comes back null.
		String refused = reply("1", "验证码错误", "");
		assertFalse(ParseXmlUtil.parseReturnCode(refused));
		assertEquals("验证码错误", ParseXmlUtil.parseReturnMsg(refused));
		assertNull(ParseXmlUtil.getInstance().ParseVerifycode(refused));
		// An empty body gives null here rather than an empty value.
		assertNull(ParseXmlUtil.parseScanInfoType(reply("0", "", "")));
		assertTrue(ParseXmlUtil.parseReturnCode(reply("0", "成功", "")));
		// Input that is not XML gives false instead of an exception.
		assertFalse(ParseXmlUtil.parseReturnCode("not xml"));
		assertEquals("123456", ParseXmlUtil.getInstance().ParseVerifycode(
				reply("0", "", "<items><item><verifycode>123456</verifycode></item></items>")));
	}

	@Test
	public void listParserReadsOnlyItsGroup() {
		// The group named "other" comes first and holds 99; it must be skipped, and only the
		// integrationInfo items are read, in document order.
		List<PointCenterBean> points = ParseXmlUtil.PointCenterParser(reply("0", "",
				"<items name=\"other\"><item><POINTS>99</POINTS></item></items>"
						+ "<items name=\"integrationInfo\"><item><POINTS>5</POINTS></item>"
						+ "<item><POINTS>7.5</POINTS></item></items>"));
		assertEquals(2, points.size());
		// Points stay text, so "7.5" is kept as written.
		assertEquals("7.5", points.get(1).getPoints());
		// Empty input gives null, not an empty list.
		assertNull(ParseXmlUtil.PointCenterParser(""));
	}

	@Test
	public void groupedOrderDetailKeepsPayTypeAndPagersKeepTotalPages() {
		// The result is keyed by each items group's name attribute, and each group keeps all of
		// its items.
		Map<String, List<DetailInfoBean>> detail = ParseXmlUtil.TodayOrderDetailInfo(reply("0", "",
				"<items name=\"orderInfo\"><item><ORDERNO>N1</ORDERNO><PAYTYPE>1</PAYTYPE></item></items>"
						+ "<items name=\"dishList\"><item><DISHNAME>面</DISHNAME></item><item><DISHNAME>饭</DISHNAME></item></items>"
						+ "<items name=\"deliveryList\"><item><DELIVERYTEL>139</DELIVERYTEL></item></items>"));
		assertEquals("1", detail.get("orderInfo").get(0).getPAYTYPE());
		assertEquals("N1", detail.get("orderInfo").get(0).getORDERNO());
		assertEquals(2, detail.get("dishList").size());
		assertEquals("139", detail.get("deliveryList").get(0).getDELIVERYTEL());

		// The pager fields sit in an items element nested inside the orderInfo group.
		List<OrderListBean> pages = ParseXmlUtil.TodayOrderInfoPagers(reply("0", "",
				"<items name=\"orderInfo\"><items><item><currentPage>1</currentPage>"
						+ "<totalPages>3</totalPages><totalRows>25</totalRows></item></items></items>"));
		assertEquals("1", pages.get(0).getCurrentPage());
		assertEquals("3", pages.get(0).getTotalPages());
	}
}

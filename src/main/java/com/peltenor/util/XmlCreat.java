/*
 * Builds request XML by hand, one element per map entry named after its key. The element order
 * follows each map's iteration order.
 */
package com.peltenor.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生成请求报文：与服务器应答相同的 root/body/items/item 结构，每个键一个子元素。
 */
public class XmlCreat {

	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><body>";
	private static final String TAIL = "</body></root>";

	public static String CreatXml(Map<String, String> map) {
		// For a map with a=1 and b=x<y this produces <item><a>1</a><b>x&lt;y</b></item> inside the
		// items block.
		return HEAD + "<items>" + item(map) + "</items>" + TAIL;
	}

	/** 订单报文：订单字段之后是菜品明细列表 dishList */
	public static String CreatOrderXml(Map<String, String> map,
			List<HashMap<String, String>> list) {
		StringBuilder sb = new StringBuilder(HEAD);
		// The order fields go in the first items block. Each dish map becomes one item in a second
		// block named dishList, so an empty list gives an empty dishList.
		sb.append("<items>").append(item(map)).append("</items><items name=\"dishList\">");
		for (HashMap<String, String> line : list) {
			sb.append(item(line));
		}
		return sb.append("</items>").append(TAIL).toString();
	}

	private static String item(Map<String, String> map) {
		StringBuilder sb = new StringBuilder("<item>");
		for (Map.Entry<String, String> e : map.entrySet()) {
			// Keys are written unescaped as tag names, so they must already be valid XML names;
			// only values are escaped.
			sb.append('<').append(e.getKey()).append('>')
					.append(escape(e.getValue()))
					.append("</").append(e.getKey()).append('>');
		}
		return sb.append("</item>").toString();
	}

	private static String escape(String value) {
		// A null value gives an empty element.
		if (value == null) {
			return "";
		}
		// & is replaced first, so the entities added by the later replacements are not escaped a
		// second time.
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
}

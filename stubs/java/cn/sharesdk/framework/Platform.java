/*
 * Stand-in for ShareSDK's Platform type, named by the share customize callback.
 */
package cn.sharesdk.framework;

public class Platform {

	public static class ShareParams {
	}
}

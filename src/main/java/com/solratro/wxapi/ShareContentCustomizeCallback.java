package com.solratro.wxapi;

import cn.sharesdk.framework.Platform;

/**
 * 分享内容的回调接口<br>
 * 设置动态的分享内容
 */
public interface ShareContentCustomizeCallback {
	/**
	 * 分享内容的回调接口<br>
	 * 将要分享到哪个平台的时候实时设置分享内容
	 * 
	 * @param platform 平台
	 * @param paramsToShare 分享参数，可根据平台调整
	 */
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}

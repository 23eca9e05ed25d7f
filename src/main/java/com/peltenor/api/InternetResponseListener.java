package com.peltenor.api;

/**
 * onException receives tag 404 for errors the server reports, and the caller's tag otherwise.
 */
public interface InternetResponseListener {

	/**
	 * 有数据时，调用回调方法执行逻辑
	 * @param result   数据结果
	 * @param tag    循环标志
	 */
	public void onComplete(Object result, int tag);
    
	/**
	 * 
	 * @param e   访问网络异常后执行的逻辑
	 * @param tag  循环标志
	 */
    public void onException(final Exception e, int tag);
}

/*
 * Holds the app's network helpers: form-encoded POSTs and a GET that return the response body as a
 * String, and an image fetch that caches downloads in a given directory. The request methods read
 * the body through InputStreamToString only on status 200. On any other status, or on an
 * exception, they print the error and return null. getImage instead lets its exceptions reach the
 * caller.
 */
package com.peltenor.util;

import android.net.Uri;

import com.peltenor.api.InternetCallBackImp;
import com.peltenor.api.UrlContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class InternetConnection {

	InternetCallBackImp callBack;

	public InternetConnection(InternetCallBackImp callBack) {
		this.callBack = callBack;
	}

	public InternetConnection() {
	}

	/**
	 * Sends a GET to the fixed UrlContent.API_URL1 address with a 5 second connect timeout.
	 */
	public static String HttpGet(String xml) {
		String path = UrlContent.API_URL1;
		String result;
		try {
			URL url = new URL(path);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(5000);
			con.setRequestMethod("GET");

			con.connect();

			int code = con.getResponseCode();
			System.out.println("code=" + code);
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream is = con.getInputStream();
				result = InputStreamToString.getString(is);
				return result;

			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 输出流与输入流
	 */

	public String HttpPost(String xml, String sid) {
		String path = UrlContent.API_URL;
		String result;
		try {
			URL url = new URL(path);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(6000);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// Both values are URL-encoded as UTF-8, so the body is plain ASCII and getBytes yields
			// the same bytes under any default charset.
			String date = "sid=" + URLEncoder.encode(sid, "UTF-8") + "&xmlContent=" + URLEncoder.encode(xml, "UTF-8");
			con.setRequestProperty("Content_length", date.length() + "");
			con.setDoOutput(true);
			OutputStream ops = con.getOutputStream();
			ops.write(date.getBytes());
			ops.close();
			//输出

			con.connect();

			int code = con.getResponseCode();
			System.out.println("code=" + code);

			if (code == HttpURLConnection.HTTP_OK) {
				InputStream is = con.getInputStream();
				result = InputStreamToString.getString(is);
				System.out.println("result=" + result);
				return result;

			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Sends the two credentials as form fields through Apache HttpClient and follows the same rule
	 * of returning null on failure.
	 */
	public static String ClientPost(String username, String password) {
		String result;
		try {

			System.out.println("https://192.168.31.164:8080/Test/LoginService");
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost("https://192.168.31.164:8080/Test/LoginService");
			List<NameValuePair> parse = new ArrayList<NameValuePair>();
			parse.add(new BasicNameValuePair("username", username));
			parse.add(new BasicNameValuePair("password", password));
			post.setEntity(new UrlEncodedFormEntity(parse, "UTF-8"));
			HttpResponse respon = client.execute(post);
			int code = respon.getStatusLine().getStatusCode();
			System.out.println("code=" + code);

			if (code == HttpStatus.SC_OK) {
				InputStream is = respon.getEntity().getContent();
				result = InputStreamToString.getString(is);
				System.out.println("result=" + result);
				return result;

			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
	
	/**
	 * Returns a file Uri for the image, downloading it only when no cached copy exists; a reply
	 * other than 200 yields null. The cache name is MD5.getMD5(path) plus everything from the last
	 * dot, so ".../pic.png" keeps ".png". A path with no dot makes substring(-1) throw.
	 */
	public static Uri getImage(String path, File cacheDir) throws Exception {
		// 缓存文件名为路径的MD5加原扩展名
		File localFile = new File(cacheDir,
				MD5.getMD5(path) + path.substring(path.lastIndexOf(".")));
		Uri localUri = null;
		if (localFile.exists()) {// 如果文件存在，则不需要下载
			localUri = Uri.fromFile(localFile);
		} else {
			// 使用URL获取输入流来读取网络上图片的输入流。
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {// 如果联网成功
				FileOutputStream outStream = new FileOutputStream(localFile);
				InputStream inputStream = conn.getInputStream();
				// done stays false if reading or writing throws, so the finally block deletes the
				// partial file. A later call then downloads again instead of returning a truncated
				// copy from the cache.
				boolean done = false;
				try {
					// 从网络读取数据。
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = inputStream.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
					}
					done = true;
				} finally {
					inputStream.close();
					outStream.close();
					if (!done) {// 下载中断，删除残缺的缓存文件
						localFile.delete();
					}
					conn.disconnect();
				}
				localUri = Uri.fromFile(localFile);
			}
		}
		return localUri;
	}

}

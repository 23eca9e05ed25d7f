/*
 * Stand-in for AndBase's (com.ab) HTTP client: posts AbRequestParams as multipart/form-data
 * (string fields, then files under the caller's field names) to the URL as given, query string
 * included, on a background thread, and reports to the listener on the main thread.
 */
package com.ab.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class AbHttpClient {

	private static final String CRLF = "\r\n";

	public AbHttpClient(Context context) {
	}

	public void post(final String url, final AbRequestParams params, final AbStringHttpResponseListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
			}
		});
		new Thread() {
			@Override
			public void run() {
				int status = 0;
				String content;
				Throwable error = null;
				try {
					HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
					String boundary = "----AbHttpClient" + System.nanoTime();
					con.setDoOutput(true);
					con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					try (OutputStream out = con.getOutputStream()) {
						for (Map.Entry<String, String> e : params.strings.entrySet()) {
							write(out, "--" + boundary + CRLF + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + CRLF
									+ "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF + e.getValue() + CRLF);
						}
						for (Map.Entry<String, File> e : params.files.entrySet()) {
							write(out, "--" + boundary + CRLF + "Content-Disposition: form-data; name=\"" + e.getKey()
									+ "\"; filename=\"" + e.getValue().getName() + "\"" + CRLF
									+ "Content-Type: application/octet-stream" + CRLF + CRLF);
							Files.copy(e.getValue().toPath(), out);
							write(out, CRLF);
						}
						write(out, "--" + boundary + "--" + CRLF);
					}
					status = con.getResponseCode();
					InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
					content = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
				} catch (IOException e) {
					error = e;
					content = e.toString();
				}
				final int code = status;
				final String text = content;
				final Throwable failure = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (code == 200) {
							listener.onSuccess(code, text);
						} else {
							listener.onFailure(code, text, failure);
						}
						listener.onFinish();
					}
				});
			}
		}.start();
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}
}

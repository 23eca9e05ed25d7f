/*
 * Launches stubs/server/DiningServer.java as a child JVM on the port taken from the diningserv.url
 * property, and returns once that process prints a line containing listening. A diningserv.started
 * system property, checked and set while holding the System.class monitor, makes only the first
 * successful call spawn the process in a JVM, however many test classes call start. operator then
 * posts admin requests to the xmlController.do endpoint under that same url, so start must have
 * run first.
 */
package com.peltenor;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * Starts the backend stand-in (stubs/server) once per test run on the address that the
 * diningserv.url setting names, and sends it the operator's requests.
 */
public final class StandInServer {

	private StandInServer() {
	}

	public static void start() throws Exception {
		// System.class is one monitor for the whole JVM, so test classes calling start at the same
		// time cannot both spawn a server.
		synchronized (System.class) {
			if (System.getProperty("diningserv.started") != null) {
				return;
			}
			String url = System.getProperty("diningserv.url");
			String port = url.substring(url.lastIndexOf(':') + 1);
			// Uses the same Java installation that runs the tests; passing a .java file relies on
			// the launcher's single-file source mode.
			String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
			final Process server = new ProcessBuilder(java, "-Dfile.encoding=UTF-8",
					"stubs/server/DiningServer.java", port).redirectErrorStream(true).start();
			// Kills the child process when the test JVM exits, so no server is left running on the
			// port.
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
			String line;
			// Startup output is echoed until the listening line, which is consumed but not
			// printed.
			while ((line = out.readLine()) != null && !line.contains("listening")) {
				System.out.println(line);
			}
			// A null line means the child's output ended, that is, it exited before announcing it
			// was listening.
			if (line == null) {
				throw new IllegalStateException("the server stand-in did not start");
			}
			// Draining the merged output on a daemon thread keeps the child from blocking on a
			// full pipe without keeping the test JVM alive.
			Thread log = new Thread(() -> out.lines().forEach(System.out::println));
			log.setDaemon(true);
			log.start();
			// Set only after a confirmed start, so a failed start leaves the flag unset and the
			// next call tries again.
			System.setProperty("diningserv.started", "true");
		}
	}

	/** An operator request (sid admin:…) with the given keys and values, as the app's body. */
	public static void operator(String sid, String... keysAndValues) throws Exception {
		// Keys and values alternate and each pair becomes one element of a single item:
		// ("orderid","5") gives <orderid>5</orderid>; nothing is escaped, so values must hold no
		// markup characters, and an odd count throws ArrayIndexOutOfBoundsException.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><body><items><item>");
		for (int i = 0; i < keysAndValues.length; i += 2) {
			xml.append('<').append(keysAndValues[i]).append('>').append(keysAndValues[i + 1])
					.append("</").append(keysAndValues[i]).append('>');
		}
		xml.append("</item></items></body></root>");
		HttpURLConnection con = (HttpURLConnection) URI.create(
				System.getProperty("diningserv.url") + "/diningserv/xmlController.do").toURL().openConnection();
		con.setDoOutput(true);
		try (OutputStream body = con.getOutputStream()) {
			// The body is form-shaped but not URL-encoded; the XML goes in as it is.
			body.write(("sid=" + sid + "&xmlContent=" + xml).getBytes(StandardCharsets.UTF_8));
		}
		String reply = new String(con.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// Any reply without replyCode 0 fails the caller with the whole reply text; an HTTP error
		// status makes getInputStream throw before this check.
		if (!reply.contains("<replyCode>0</replyCode>")) {
			throw new IllegalStateException(reply);
		}
	}
}

/*
 * Accepts connections on one daemon thread and hands each to a cached worker pool. A worker reads
 * the request head and makes the target absolute for the filter. It then answers a hit itself, or
 * connects to the target or the network proxy and writes the head or a CONNECT confirmation. After
 * that it relays both ways, with a second worker copying client to server. The network proxy
 * fields are volatile, so setHttpProxy affects connections opened after it.
 */
package com.melnera.proxy.server;

import com.melnera.android.utilities.IoUtils;
import com.melnera.proxy.http.headers.HttpHeaders;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small HTTP proxy on the loopback interface. The url of each request goes to the
 * {@link ProxyFilter}: a url it accepts hits an ad rule, is answered with an empty response and
 * reported to the {@link ADBlockHitRuleListener}. The other requests are forwarded, through the
 * network's HTTP proxy when one is set; CONNECT requests (https) are tunnelled.
 */
public class ProxyServer implements Runnable {

	public interface ProxyFilter {
		/**
		 * @return true when the request for the url hits an ad rule
		 */
		Boolean shouldProxy(String url);
	}

	public interface ADBlockHitRuleListener {
		void onHitAdbRule(String url);
	}

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 30000;

	private final ProxyFilter filter;
	private final ADBlockHitRuleListener listener;
	/**
	 * Unbounded pool: each open connection holds one worker, and two while relaying.
	 */
	private final ExecutorService workers = Executors.newCachedThreadPool();

	private volatile ServerSocket serverSocket;
	private volatile String httpProxyHost;
	private volatile int httpProxyPort;

	public ProxyServer(ProxyFilter filter, ADBlockHitRuleListener listener) {
		this.filter = filter;
		this.listener = listener;
	}

	/**
	 * Sets the network's HTTP proxy that requests are forwarded through; none when host is empty.
	 */
	public void setHttpProxy(String host, int port) {
		// The port is stored even when the host is dropped, but it is only used together with a
		// host.
		httpProxyHost = host == null || host.length() == 0 || port <= 0 ? null : host;
		httpProxyPort = port;
	}

	/**
	 * Listens on a free port of 127.0.0.1.
	 * 
	 * @return the port, or -1 when no socket could be opened
	 */
	public synchronized int start() {
		try {
			// Port 0 lets the system choose a free port, and the loopback address accepts only
			// local connections.
			serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		} catch (IOException e) {
			return -1;
		}
		Thread thread = new Thread(this, "ProxyServer");
		thread.setDaemon(true);
		thread.start();
		return serverSocket.getLocalPort();
	}

	public int getPort() {
		ServerSocket socket = serverSocket;
		return socket == null ? -1 : socket.getLocalPort();
	}

	public boolean isRunning() {
		ServerSocket socket = serverSocket;
		return socket != null && !socket.isClosed();
	}

	public synchronized void stop() {
		// Closing the socket makes accept throw, which ends the run loop; shutdownNow interrupts
		// the workers and refuses new tasks.
		IoUtils.closeQuietly(serverSocket);
		workers.shutdownNow();
	}

	@Override
	public void run() {
		ServerSocket server = serverSocket;
		while (!server.isClosed()) {
			Socket client = null;
			try {
				client = server.accept();
				workers.execute(new Connection(client));
			} catch (Exception e) {
				// closed by stop(), or no more workers
				IoUtils.closeQuietly(client);
				// Any failure, even one on a single connection, closes the listening socket, so
				// the loop ends and isRunning turns false.
				IoUtils.closeQuietly(server);
			}
		}
	}

	private void handle(Socket client) throws IOException {
		// The 30 s read timeout covers only reading the head; it is lifted before relaying.
		client.setSoTimeout(READ_TIMEOUT);
		InputStream in = new BufferedInputStream(client.getInputStream());
		OutputStream out = client.getOutputStream();
		ProxyRequest request = ProxyRequest.parse(readLine(in));
		if (request == null) {
			respond(out, "400 Bad Request");
			return;
		}
		HttpHeaders headers = new HttpHeaders();
		// Headers end at an empty line or the end of the stream; lines with no colon after the
		// first character are dropped.
		for (String line = readLine(in); line != null && line.length() > 0; line = readLine(in)) {
			int colon = line.indexOf(':');
			if (colon > 0) {
				headers.add(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
			}
		}
		boolean connect = "CONNECT".equalsIgnoreCase(request.method);
		String url = request.url;
		if (connect) {
			url = "https://" + url;
		} else if (url.startsWith("/") && headers.getValue("Host") != null) {
			url = "http://" + headers.getValue("Host") + url;
		}
		Boolean hit = filter.shouldProxy(url);
		// A null answer from the filter counts as no hit.
		if (hit != null && hit.booleanValue()) {
			// The client gets the empty answer before the hit is reported, so a slow listener does
			// not delay it.
			respond(out, "204 No Content");
			listener.onHitAdbRule(url);
			return;
		}

		// target host, port and the path of the url
		String authority = connect ? request.url : url.substring(url.indexOf("://") + 3);
		String path = "/";
		int slash = indexOfAny(authority, "/?#");
		if (slash >= 0) {
			// In the example, authority ex.com:8080/a?b is cut at the slash, giving path /a?b; for
			// ex.com?q the path becomes /?q.
			path = authority.charAt(slash) == '/' ? authority.substring(slash) : "/" + authority.substring(slash);
			authority = authority.substring(0, slash);
		}
		String host = authority;
		int port = connect ? 443 : 80;
		int colon = authority.lastIndexOf(':');
		// The port is split off only when the last colon lies outside brackets: ex.com:8080 gives
		// ex.com and 8080, while [::1] keeps the default port.
		if (colon > 0 && authority.indexOf(']') < colon) {
			host = authority.substring(0, colon);
			try {
				port = Integer.parseInt(authority.substring(colon + 1));
			} catch (NumberFormatException e) {
				respond(out, "400 Bad Request");
				return;
			}
		}
		String proxyHost = httpProxyHost;
		Socket server = new Socket();
		try {
			if (proxyHost != null) {
				server.connect(new InetSocketAddress(proxyHost, httpProxyPort), CONNECT_TIMEOUT);
			} else {
				server.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
			}
		} catch (IOException e) {
			IoUtils.closeQuietly(server);
			respond(out, "502 Bad Gateway");
			return;
		}
		try {
			OutputStream serverOut = server.getOutputStream();
			// Only a direct CONNECT is confirmed here; through a network proxy, the CONNECT line
			// is passed on and the proxy's own reply reaches the client through the relay.
			if (connect && proxyHost == null) {
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
				out.flush();
			} else {
				StringBuilder head = new StringBuilder();
				// A network proxy gets the original target, and a direct server only the path, as
				// in GET /a?b HTTP/1.1.
				head.append(request.method).append(' ').append(proxyHost != null || connect ? request.url : path)
						.append(' ').append(request.version).append("\r\n");
				if (!connect) {
					headers.remove("Proxy-Connection");
					headers.remove("Connection");
					headers.remove("Keep-Alive");
					// Connection: close asks the server to end after one response, which ends the
					// relay.
					headers.add("Connection", "close");
				}
				for (int i = 0; i < headers.size(); i++) {
					head.append(headers.getName(i)).append(": ").append(headers.getValue(i)).append("\r\n");
				}
				head.append("\r\n");
				serverOut.write(head.toString().getBytes("ISO-8859-1"));
				serverOut.flush();
			}
			// No read timeout from here on, so idle tunnels are not cut.
			client.setSoTimeout(0);
			// The buffered stream is passed on because it may already hold body bytes read past
			// the head.
			workers.execute(new Pipe(in, serverOut));
			pipe(server.getInputStream(), out);
		} finally {
			// Closing the server socket also makes the other relay's writes fail; Connection
			// closes the client.
			IoUtils.closeQuietly(server);
		}
	}

	private static void respond(OutputStream out, String status) throws IOException {
		out.write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
		out.flush();
	}

	/**
	 * @return the line without its end, or null at the end of the stream
	 */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		// Null only when the stream ends before any byte; an empty line gives an empty string.
		int c = in.read();
		if (c == -1) {
			return null;
		}
		while (c != -1 && c != '\n') {
			// Carriage returns are dropped, so both CRLF and a bare LF end a line; ISO-8859-1 maps
			// each byte to one char.
			if (c != '\r') {
				line.write(c);
			}
			c = in.read();
		}
		return line.toString("ISO-8859-1");
	}

	private static int indexOfAny(String s, String chars) {
		for (int i = 0; i < s.length(); i++) {
			if (chars.indexOf(s.charAt(i)) >= 0) {
				return i;
			}
		}
		return -1;
	}

	private static void pipe(InputStream in, OutputStream out) {
		byte[] buffer = new byte[8192];
		try {
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				out.write(buffer, 0, n);
				out.flush();
			}
		} catch (IOException e) {
			// one side closed
		}
	}

	private final class Connection implements Runnable {

		private final Socket client;

		Connection(Socket client) {
			this.client = client;
		}

		@Override
		public void run() {
			try {
				handle(client);
			} catch (IOException e) {
				// the client went away
			} finally {
				IoUtils.closeQuietly(client);
			}
		}
	}

	/**
	 * Copies what the client sends after the request head to the server.
	 */
	private static final class Pipe implements Runnable {

		private final InputStream in;
		private final OutputStream out;

		Pipe(InputStream in, OutputStream out) {
			this.in = in;
			this.out = out;
		}

		@Override
		public void run() {
			pipe(in, out);
		}
	}
}

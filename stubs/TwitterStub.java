/*
 * A stand-in for twitter.com, which these machines can't reach. It serves the old web pages that
 * PageReader reads, built from a data file, to a JVM whose HTTP proxy points here:
 *   java stubs/TwitterStub.java [data file] [port]      (defaults: stubs/tweets.txt, 18080)
 *   java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18080 ...
 * The data file is UTF-8 text, a line a tweet, oldest first: user, tab, message. A user written
 * with a leading "*" is protected. Empty lines and lines starting with "#" are skipped.
 *   /public_timeline  the newest 20 tweets of users who aren't protected
 *   /NAME             that user's newest 20 tweets, or a protected-box for a protected user
 *   anything else     404
 * Requests are read from a plain socket: the proxy request line holds the whole URL, and a
 * non-ASCII name comes as raw UTF-8 bytes, which must give 404 rather than a malformed request.
 */
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TwitterStub {
	private static final int PAGE_SIZE = 20;

	/** {user, message}, oldest first */
	private final List<String[]> tweets = new ArrayList<>();
	private final Set<String> protectedUsers = new HashSet<>();

	public static void main(String[] args) throws IOException {
		TwitterStub stub = new TwitterStub(args.length > 0 ? args[0] : "stubs/tweets.txt");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 18080;
		try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
			System.out.println("twitter.com stand-in on 127.0.0.1:" + port);
			while (true) {
				try (Socket socket = server.accept()) {
					stub.answer(socket);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	TwitterStub(String dataFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] fields = line.split("\t", 2);
			String user = fields[0];
			if (user.startsWith("*")) {
				user = user.substring(1);
				protectedUsers.add(user);
			}
			tweets.add(new String[] {user, fields[1]});
		}
	}

	private void answer(Socket socket) throws IOException {
		InputStream in = new BufferedInputStream(socket.getInputStream());
		String requestLine = readLine(in);
		if (requestLine == null) {
			return;
		}
		for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
		}
		// "GET http://twitter.com/NAME HTTP/1.1", or "GET /NAME HTTP/1.1" when asked directly
		String path = requestLine.split(" ")[1];
		if (path.contains("://")) {
			int slash = path.indexOf('/', path.indexOf("://") + 3);
			path = slash < 0 ? "/" : path.substring(slash);
		}
		if (path.indexOf('?') >= 0) {
			path = path.substring(0, path.indexOf('?'));
		}
		String body = page(path);
		byte[] bytes = (body == null ? "Not Found" : body).getBytes(StandardCharsets.UTF_8);
		String head = "HTTP/1.1 " + (body == null ? "404 Not Found" : "200 OK") + "\r\n"
				+ "Content-Type: text/html; charset=UTF-8\r\n"
				+ "Content-Length: " + bytes.length + "\r\n"
				+ "Connection: close\r\n\r\n";
		OutputStream out = socket.getOutputStream();
		out.write(head.getBytes(StandardCharsets.US_ASCII));
		out.write(bytes);
		out.flush();
	}

	/** The page for a path, or null when there is none. */
	private String page(String path) {
		StringBuilder sb = new StringBuilder();
		if (path.equals("/public_timeline")) {
			for (String[] tweet : newest(null)) {
				sb.append("<p><a class=\"screen-name\" href=\"/").append(escape(tweet[0])).append("\">")
						.append(escape(tweet[0])).append("</a> ");
				sb.append("<span class=\"entry-content\">").append(escape(tweet[1])).append("</span></p>\n");
			}
			return html("Twitter / Public Timeline", sb);
		}
		String user = path.substring(path.startsWith("/") ? 1 : 0);
		if (protectedUsers.contains(user)) {
			sb.append("<div class=\"protected-box\">This person has protected their updates.</div>\n");
			return html(escape(user), sb);
		}
		List<String[]> own = newest(user);
		if (own.isEmpty()) {
			return null;
		}
		for (String[] tweet : own) {
			sb.append("<p><span class=\"entry-content\">").append(escape(tweet[1])).append("</span></p>\n");
		}
		return html(escape(user), sb);
	}

	/** The newest tweets of one user, or of every user who isn't protected when user is null. */
	private List<String[]> newest(String user) {
		List<String[]> found = new ArrayList<>();
		for (int i = tweets.size() - 1; i >= 0 && found.size() < PAGE_SIZE; i--) {
			String[] tweet = tweets.get(i);
			if (user == null ? !protectedUsers.contains(tweet[0]) : user.equals(tweet[0])) {
				found.add(tweet);
			}
		}
		return found;
	}

	private static String html(String title, StringBuilder entries) {
		return "<html>\n<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">"
				+ "<title>" + title + "</title></head>\n<body>\n" + entries + "</body>\n</html>\n";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** One line of the request, its bytes read as UTF-8; null at the end of the stream. */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n') {
			if (b != '\r') {
				line.write(b);
			}
		}
		return b == -1 && line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.UTF_8);
	}
}

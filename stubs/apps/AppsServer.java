/*
 * Stand-in for the recommended-apps server at http://help.apps.example, which can't be had.
 * Serves the list AppFragment asks for (/apps/index.php/apps/rec/?type=&page=&size=; type is
 * not looked at; a missing or bad page or size counts as 1 or 10) from
 * apps.tsv (id, name, desc, pic, url, download; tab-separated) and the icons its pic paths name
 * (/apps/pic/N.png) from pic/. The app reaches it through the JVM's proxy settings
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so requests carry the absolute URI;
 * routing is by path alone.
 *
 * Run: java -cp target/classes apps.AppsServer PORT [DIR]   (DIR defaults to stubs/apps, or the
 * system property apps.dir)
 */
package apps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class AppsServer {
	private final File dir;
	private HttpServer server;
	/** When set, every list request gets this body instead (for a status 0 or a broken answer). */
	public volatile String answer;

	public AppsServer(File dir) {
		this.dir = dir;
	}

	public AppsServer() {
		this(new File(System.getProperty("apps.dir", "stubs/apps")));
	}

	/** Starts on port (0: any free one) and returns the bound port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/apps/index.php/apps/rec", this::list);
		server.createContext("/apps/pic/", this::pic);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private void list(HttpExchange ex) throws IOException {
		String body = answer;
		if (body == null) {
			List<String> lines = Files.readAllLines(new File(dir, "apps.tsv").toPath());
			String q = ex.getRequestURI().getQuery();
			int page = param(q, "page", 1), size = param(q, "size", 10);
			int from = (int) Math.min((long) (page - 1) * size, lines.size());
			int to = (int) Math.min((long) from + size, lines.size());
			StringBuilder sb = new StringBuilder("{\"status\":1,\"next\":")
					.append(to < lines.size() ? page + 1 : 0).append(",\"list\":[");
			for (int i = from; i < to; i++) {
				String[] f = lines.get(i).split("\t");
				sb.append(i > from ? "," : "").append("{\"id\":").append(f[0])
						.append(",\"name\":").append(str(f[1])).append(",\"desc\":").append(str(f[2]))
						.append(",\"pic\":").append(str(f[3])).append(",\"url\":").append(str(f[4]))
						.append(",\"download\":").append(str(f[5])).append('}');
			}
			body = sb.append("]}").toString();
		}
		send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private void pic(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/apps/pic/".length());
		File f = new File(dir, "pic/" + name);
		if (name.matches("\\w+\\.png") && f.isFile()) {
			send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
		} else {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The query's positive number name, else dflt. */
	private static int param(String query, String name, int dflt) {
		for (String kv : query == null ? new String[0] : query.split("&")) {
			if (kv.startsWith(name + "=")) {
				try {
					int v = Integer.parseInt(kv.substring(name.length() + 1));
					return v < 1 ? dflt : v;
				} catch (NumberFormatException e) {
					return dflt;
				}
			}
		}
		return dflt;
	}

	private static String str(String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		AppsServer s = args.length > 1 ? new AppsServer(new File(args[1])) : new AppsServer();
		System.out.println("apps server on port " + s.start(Integer.parseInt(args[0])));
	}
}

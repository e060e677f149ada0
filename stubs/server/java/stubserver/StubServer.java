// The backend stand-in (the app's servers can't be had here): serves every endpoint the app calls.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The backend stand-in: HTTPS on 127.0.0.1:443 for every host the app calls, its state in memory, seeded from
 * the file named by -Dstub.seed. The state is plain java.util maps and lists, kept in System.getProperties() with
 * the reset hook, so a second classloader in the same JVM (a Robolectric sandbox) sees and resets the live one.
 */
public final class StubServer {

	private static final String RESET = "stub.server.reset", STATE = "stub.server.state";
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	private static StubServer started;

	/** The live state: the seed's lists (stores, users, ...) plus devices, sessions, sms, captchas, clickEvents,
	 *  clickCount, msgConfig, read, reports. */
	public final Map<String, Object> state;

	private StubServer(Map<String, Object> state) {
		this.state = state;
	}

	@SuppressWarnings("unchecked")
	public static synchronized StubServer start() {
		if (started == null) {
			Properties props = System.getProperties();
			synchronized (props) {
				// The RESET key marks that the state and the listener already exist in this JVM. A
				// later classloader therefore reuses the shared map instead of binding port 443 a
				// second time.
				if (!props.containsKey(RESET)) {
					final Map<String, Object> st = new HashMap<String, Object>();
					load(st);
					serve(st);
					props.put(STATE, st);
					props.put(RESET, (Runnable) () -> {
						synchronized (st) {
							load(st);
						}
					});
				}
				started = new StubServer((Map<String, Object>) props.get(STATE));
			}
		}
		return started;
	}

	public static void reset() {
		start();
		((Runnable) System.getProperties().get(RESET)).run();
	}

	/** The live state (see {@link #state}); lock it while changing it from a test. */
	public static Map<String, Object> state() {
		return start().state;
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("[stub] serving https://" + System.getProperty("stub.address", "127.0.0.1") + ":443");
		Thread.currentThread().join();
	}

	@SuppressWarnings("unchecked")
	private static void load(Map<String, Object> st) {
		try (Reader r = new InputStreamReader(new FileInputStream(System.getProperty("stub.seed")), StandardCharsets.UTF_8)) {
			// Reset clears and refills this same map object, so anything holding state() keeps
			// seeing the live data.
			st.clear();
			st.putAll(GSON.fromJson(r, Map.class));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		for (String k : new String[] { "devices", "sessions", "sms", "captchas", "clickCount", "msgConfig", "read" }) {
			st.put(k, new HashMap<String, Object>());
		}
		st.put("clickEvents", new ArrayList<Object>());
		st.put("reports", new ArrayList<Object>());
	}

	private static void serve(final Map<String, Object> st) {
		try {
			System.setProperty("java.awt.headless", "true");
			char[] pw = "changeit".toCharArray();
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
				ks.load(in, pw);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pw);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("stub.address", "127.0.0.1"), 443), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			server.createContext("/", ex -> {
				// Every request holds the state's lock, so a test that locks it while changing it
				// never races a request.
				synchronized (st) {
					handle(ex, st);
				}
			});
			server.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** /img/... -> a PNG; .../api/<endpoint> -> Api's answer: a map (JSON) or a PNG. */
	private static void handle(HttpExchange ex, Map<String, Object> st) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = new HashMap<String, String>();
		form(ex.getRequestURI().getRawQuery(), p);
		ByteArrayOutputStream in = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = ex.getRequestBody().read(buf)) > 0;) {
			in.write(buf, 0, n);
		}
		form(new String(in.toByteArray(), StandardCharsets.UTF_8), p);
		int i = path.lastIndexOf("api/"), code = 200;
		Object r = null;
		try {
			if (path.contains("/img/")) {
				r = png(null);
			} else if (i >= 0) {
				String cookie = ex.getRequestHeaders().getFirst("Cookie");
				r = new Api(st, p, cookie == null ? "" : cookie, ex.getResponseHeaders()).answer(path.substring(i + 4));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			code = 500;
		}
		byte[] body = new byte[0];
		if (r instanceof byte[]) {
			ex.getResponseHeaders().set("Content-Type", "image/png");
			body = (byte[]) r;
		} else if (r != null) {
			ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			body = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
		} else if (code == 200) {
			// An endpoint that Api does not know answers null, which becomes a 404 with no body. A
			// RuntimeException becomes a 500.
			code = 404;
		}
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static void form(String s, Map<String, String> p) throws IOException {
		if (s == null) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}
	}

	/** A blank placeholder, or a captcha image showing the code. */
	static byte[] png(String text) {
		BufferedImage img = new BufferedImage(text == null ? 64 : 100, text == null ? 64 : 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xEEEEEE));
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		if (text != null) {
			g.setColor(Color.DARK_GRAY);
			g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
			g.drawString(text, 18, 29);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}

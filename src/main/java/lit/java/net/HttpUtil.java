/*
 * Builds HttpURLConnection requests with URL-encoded query strings and form bodies, sends them,
 * and reads the response as text or into a file. A request goes getConn, then setRequestMethod,
 * then writeHeadAndContentType, which writes the body before getStringFromConn connects and reads
 * the reply. Status codes of 400 and above become an HttpException carrying the error stream's
 * text. requestDataFromServer runs a fetch on the instance's cached thread pool and hands the
 * result or the exception to an HttpRunnable.
 */
package lit.java.net;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class HttpUtil {

	/**
	 * Zero means no timeout for HttpURLConnection; subclasses can change these, and getConn reads
	 * them each time it is called.
	 */
	protected int CONNECT_TIME_OUT = 0;
	protected int READ_TIME_OUT = 0;

	/**
	 * Threads are created on demand and reused; executeRunnable is the only user.
	 */
	private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

	protected static final String RequestMethod_GET = "GET";
	protected static final String RequestMethod_POST = "POST";

	protected static final String contentType_form_urlencoded = "application/x-www-form-urlencoded";
	/**
	 * Read once at class load; used when a response's Content-Type names no charset.
	 */
	protected static String defaultContentEncoding = Charset.defaultCharset().name();

	/**
	 * Null becomes the empty string, and if encoding fails the raw string is returned unchanged;
	 * for example "a b" becomes "a+b".
	 */
	public static String encode(String str) {
		if (str == null)
			return "";
		try {
			return URLEncoder.encode(str, "utf-8");
		} catch (Exception e) {
			return str;
		}
	}

	protected static String getContentEncoding(HttpURLConnection conn) {
		// The charset parameter of Content-Type, e.g. "application/json;charset=UTF-8"; the
		// Content-Encoding header names a compression such as gzip, not a charset.
		String contentType = conn.getContentType();
		// The lowercased copy is used only to find the parameter, so "Charset=" matches as well,
		// while the value is cut from the original string.
		int charsetAt = contentType == null ? -1 : contentType.toLowerCase(Locale.ROOT).indexOf("charset=");
		// For example "text/html; charset=\"utf-8\"; x=y" gives "\"utf-8\"; x=y" after the
		// 8-character key, then "\"utf-8\"" after the split, then utf-8 once the quotes are
		// removed and the result is trimmed.
		String contentEncoding = charsetAt < 0 ? null
				: contentType.substring(charsetAt + 8).split(";")[0].replace("\"", "").trim();
		if (contentEncoding == null) {
			contentEncoding = defaultContentEncoding;
		}
		return contentEncoding;
	}

	/**
	 * Appends key=value& for each entry after the prefix, then drops the final &; "?" with {a=1,
	 * b=2} gives "?a=1&b=2" in the map's iteration order, and a null value gives "a=".
	 */
	public static String getParam(String start, Map<String, String> params) {
		if (params != null && !params.isEmpty()) {
			StringBuffer paramStrBuf = new StringBuffer();
			paramStrBuf.append(start);
			for (String key : params.keySet()) {
				paramStrBuf.append(encode(key)).append("=")
						.append(encode(params.get(key))).append("&");
			}
			return paramStrBuf.substring(0, paramStrBuf.length() - 1);
		}
		return start;
	}

	/**
	 * Reads whole lines and joins them with CRLF, so any line endings become CRLF and non-empty
	 * text ends with one; a null stream yields null.
	 */
	protected static String getStringFromInputStream(HttpURLConnection conn,
			InputStream is) throws IOException {
		if (is == null)
			return null;
		try {
			// An unsupported charset name makes this throw, and the outer finally still closes the
			// stream.
			BufferedReader in = new BufferedReader(new InputStreamReader(is, getContentEncoding(conn)));
			try {
				StringBuffer buffer = new StringBuffer();
				String line = "";
				while ((line = in.readLine()) != null) {
					buffer.append(line).append("\r\n");
				}
				return buffer.toString();
			} finally {
				in.close();
			}
		} finally {
			is.close();
		}
	}

	/**
	 * 使用此种方式没法获取错误流信息
	 */
	public File downloadFileFromConn(final HttpURLConnection conn,
			String desPathFile) throws IOException {
		conn.connect();
		InputStream inputStream = null;
		try {
			inputStream = conn.getInputStream();
			File desFile = new File(desPathFile);
			if (desFile.exists())
				desFile.delete();
			FileOutputStream fileOutputStream = new FileOutputStream(desFile);
			try {
				// Copies in 1024-byte chunks until read returns -1.
				byte[] b = new byte[1024];
				// 从输入流中读取字节数据
				int k = 0;
				while ((k = inputStream.read(b)) != -1) {
					fileOutputStream.write(b, 0, k);
				}
			} finally {
				// Runs even when the copy fails, so a partly written file is left on disk.
				fileOutputStream.flush();
				fileOutputStream.close();
			}
			return desFile;
		} finally {
			// The nested finally disconnects even if closing the stream throws.
			try {
				if (inputStream != null)
					inputStream.close();
			} finally {
				conn.disconnect();
			}
		}
	}

	/**
	 * Returns false instead of throwing when execute fails, for example when the task is rejected.
	 */
	public boolean executeRunnable(Runnable runnable) {
		try {
			cachedThreadPool.execute(runnable);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Only opens the connection object and applies the current timeouts; nothing is sent until
	 * connect or getOutputStream.
	 */
	public HttpURLConnection getConn(String url) throws IOException {
		HttpURLConnection conn;
		URL newUrl = new URL(url);
		conn = (HttpURLConnection) newUrl.openConnection();
		conn.setReadTimeout(READ_TIME_OUT);
		conn.setConnectTimeout(CONNECT_TIME_OUT);
		return conn;
	}

	public HttpURLConnection getConn(String url, Map<String, String> urlParams)
			throws IOException {
		return getConn(urlEncode(url, urlParams));
	}

	/**
	 * The method has to be set before writeHeadAndContentType, because opening the output stream
	 * for the body connects.
	 */
	public HttpURLConnection getConn(String url, Map<String, String> urlParams,
			String requestMethod, Object content) throws IOException {
		HttpURLConnection conn = getConn(url, urlParams);
		conn.setRequestMethod(requestMethod);
		writeHeadAndContentType(conn, content);
		return conn;
	}

	public HttpURLConnection getConn_Get(String url, Map<String, String> urlParams)
			throws IOException {
		HttpURLConnection conn = getConn(url, urlParams);
		conn.setRequestMethod(RequestMethod_GET);
		return conn;
	}

	public HttpURLConnection getConn_Post(String url) throws IOException {
		HttpURLConnection conn = getConn(url);
		conn.setRequestMethod(RequestMethod_POST);
		return conn;
	}

	public HttpURLConnection getConn_Post(String url, Object content)
			throws IOException {
		HttpURLConnection conn = getConn_Post(url);
		writeHeadAndContentType(conn, content);
		return conn;
	}

	public String getData(String url, Map<String, String> urlParams,
			String requestMethod, Object content) throws IOException,
			HttpException {
		HttpURLConnection conn = getConn(url, urlParams);
		conn.setRequestMethod(requestMethod);
		writeHeadAndContentType(conn, content);
		return getStringFromConn(conn);
	}

	/**
	 * A second connect on an already-open connection does nothing, so this also works after a body
	 * was written; the connection is disconnected on every path. If there is no error stream, the
	 * exception carries null text.
	 */
	public String getStringFromConn(HttpURLConnection conn)
			throws IOException, HttpException {
		conn.connect();
		try {
			int code = conn.getResponseCode();
			if (code >= 400) {
				throw new HttpException(code, getStringFromInputStream(conn,
						conn.getErrorStream()));
			} else {
				return getStringFromInputStream(conn, conn.getInputStream());
			}
		} finally {
			conn.disconnect();
		}
	}

	public String httpGetString(String url) throws IOException, HttpException {
		HttpURLConnection conn = getConn_Get(url, null);
		return getStringFromConn(conn);
	}

	public String httpGetString(String url, Map<String, String> params)
			throws IOException, HttpException {
		HttpURLConnection conn = getConn_Get(url, params);
		return getStringFromConn(conn);
	}

	public String httpPostString(String url, Object content) throws IOException,
			HttpException {
		HttpURLConnection conn = getConn_Post(url, content);
		return getStringFromConn(conn);
	}

	/**
	 * Returns only whether the task was queued. On the pool thread, getData's result goes into
	 * data and run is called on that same thread. If getData or that first run throws, the
	 * exception goes into e and run is called again, and anything thrown then is discarded.
	 */
	public boolean requestDataFromServer(final HttpRunnable httpRunnable,
			final IGetData dataInvoker, final Object requestData) {
		return executeRunnable(new Runnable() {

			@Override
			public void run() {
				try {
					httpRunnable.data = dataInvoker.getData(requestData);
					httpRunnable.run();
				} catch (Exception e) {
					try {
						httpRunnable.e = e;
						httpRunnable.run();
					} catch (Exception e1) {
					}
				}
			}
		});
	}

	/**
	 * With no parameters getParam returns just "?", whose length is 1, so the URL is returned
	 * unchanged.
	 */
	public String urlEncode(String url, Map<String, String> params) {
		String p = getParam("?", params);
		if (1 < p.length()) {
			return url + p;
		}
		return url;
	}

	/**
	 * Null content sets nothing. A non-empty map becomes getParam("&", map), so {a=1} is sent as
	 * "&a=1". An empty map sets only the header. Any other object is sent as its toString text.
	 * Bytes use the platform default charset, and the Content-Type is form-urlencoded in every
	 * case.
	 */
	public void writeHeadAndContentType(HttpURLConnection conn, Object content)
			throws IOException {
		if (content != null) {
			byte[] b;
			if (content instanceof Map) {
				@SuppressWarnings("unchecked")
				Map<String, String> mapContent = (Map<String, String>) content;
				if (mapContent.size() == 0) {
					b = null;
				} else {
					String str = getParam("&", mapContent);
					b = str.getBytes();
				}
			} else {
				String str;
				if (content instanceof String) {
					str = (String) content;
				} else {
					str = content.toString();
				}
				b = str.getBytes();
			}
			writeHeadAndContentType(conn, contentType_form_urlencoded, b);
		}
	}

	/**
	 * Headers must be set before getOutputStream connects, which is why the Content-Type is
	 * applied first; a null or empty array writes no body.
	 */
	public void writeHeadAndContentType(HttpURLConnection conn,
			String contentType, byte[] content) throws IOException {
		if (contentType != null) {
			conn.setRequestProperty("Content-Type", contentType);
		}
		if (content != null && content.length > 0) {
			conn.setDoOutput(true);
			OutputStream os = conn.getOutputStream();
			try {
				os.write(content);
				os.flush();
			} finally {
				os.close();
			}
		}
	}

	/**
	 * Called on the pool thread; whatever it throws is stored in the HttpRunnable's e.
	 */
	public interface IGetData {
		public abstract Object getData(Object request) throws IOException,
				InterruptedException, HttpException, JSONException;
	}
}

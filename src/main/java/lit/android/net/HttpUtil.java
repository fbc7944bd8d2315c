/*
 * Android layer over the base HTTP utility. Each async method wraps its request in an IGetData
 * that opens a connection, reads the body and optionally converts it with formatData.
 * requestDataFromServer(run, invoker, data, activity) hands that work to executeRunnable and posts
 * the HttpRunnable to the activity's UI thread with either data or e set. getData does the same
 * fetch synchronously on the caller's thread, and writeHeadAndContentType sends JSON bodies with a
 * JSON content type.
 */
package lit.android.net;

import android.app.Activity;

import com.selbemex.library.util.JsonUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import lit.java.net.HttpException;
import lit.java.net.HttpRunnable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil extends lit.java.net.HttpUtil {
	protected static final String contentType_JSON = "application/json";

	/**
	 * How formatData turns response text into a value: raw text, an org.json object or array, one
	 * bean or a bean list.
	 */
	public enum EDataType {
		String, JSONObject, JSONArray, Bean, ListBean
	}

	public static Object formatData(String buf, EDataType type) throws JSONException {
		return formatData(buf, type, null);
	}

	/**
	 * @param beanClass 进行反序列化的实体类
	 */
	public static Object formatData(String buf, EDataType type, Class beanClass) throws JSONException {
		// String, and any case not listed, returns the text unchanged; e.g. {"id":1} with
		// JSONObject becomes a JSONObject, while Bean and ListBean need beanClass to deserialize
		// into.
		switch (type) {
			default:
				return buf;
			case JSONObject:
				return new JSONObject(buf);
			case JSONArray:
				return new JSONArray(buf);
			case Bean:
				return JsonUtil.fromJson(buf, beanClass);
			case ListBean:
				return JsonUtil.listFromJson(buf, beanClass);
		}
	}

	/**
	 * Goes through the same requestDataFromServer path as the data requests, so the runnable gets
	 * true on success or the exception in e.
	 */
	public boolean downloadFile(final Activity activity, final HttpRunnable runnable, final String url, final String filePath) {
		return requestDataFromServer(runnable, new IGetData() {

			@Override
			public Object getData(Object o) throws IOException {
				HttpURLConnection connection = getConn_Get(url, null);
				downloadFileFromConn(connection, filePath);
				// The value posted to the runnable is just true; the file itself is written by
				// downloadFileFromConn.
				return true;
			}

		}, null, activity);
	}

	public Object getData(String url, Map<String, String> urlParams, String requestMethod, Object headParams,
						  EDataType type) throws IOException, HttpException, JSONException {
		return getData(url, urlParams, requestMethod, headParams, type, null);
	}

	/**
	 * @param beanClass     进行反序列化的实体类
	 */
	public Object getData(String url, Map<String, String> urlParams, String requestMethod, Object headParams,
						  EDataType type, Class beanClass) throws IOException, HttpException, JSONException {
		HttpURLConnection connection = getConn(url, urlParams);
		// The method is set after getConn returns and before writeHeadAndContentType, since a
		// request method has to be fixed before any body is written.
		connection.setRequestMethod(requestMethod);
		writeHeadAndContentType(connection, headParams);
		// Errors from the connection or parsing propagate to the caller rather than going to a
		// runnable.
		return formatData(getStringFromConn(connection), type, beanClass);
	}

	public boolean getDataFromServer(final String url, final Map<String, String> urlParams
			, final HttpRunnable runnable, final Activity activity) {
		IGetData dataInvoker = new IGetData() {
			@Override
			public Object getData(Object o) throws IOException, HttpException {
				// The GET variant returns the raw body text, so run.data receives a String.
				HttpURLConnection connection = getConn_Get(url, urlParams);
				return getStringFromConn(connection);
			}

		};
		return requestDataFromServer(runnable, dataInvoker, null, activity);
	}

	public boolean getDataFromServer(final String url, final Map<String, String> urlParams,
									 final HttpRunnable run, final Activity activity, EDataType type) {
		return getDataFromServer(url, urlParams, run, activity, type, null);
	}

	public boolean getDataFromServer(final String url, final Map<String, String> urlParams
			, final HttpRunnable runnable, final Activity activity, final EDataType type, final Class beanClass) {
		IGetData dataInvoker = new IGetData() {
			@Override
			public Object getData(Object o) throws IOException, HttpException, JSONException {
				HttpURLConnection connection = getConn_Get(url, urlParams);
				String buf = getStringFromConn(connection);
				return formatData(buf, type, beanClass);
			}
		};
		return requestDataFromServer(runnable, dataInvoker, null, activity);
	}

	public boolean postDataToServer(final String url, final Object headParams
			, final HttpRunnable runnable, final Activity activity) {
		IGetData dataInvoker = new IGetData() {
			@Override
			public Object getData(Object o) throws IOException, HttpException {
				// Returns the POST response body as a String with no conversion.
				HttpURLConnection connection = getConn_Post(url, headParams);
				return getStringFromConn(connection);
			}
		};
		return requestDataFromServer(runnable, dataInvoker, null, activity);
	}

	public boolean postDataToServer(final String url, final Object headParams,
									final HttpRunnable run, final Activity activity, EDataType type) {
		return postDataToServer(url, headParams, run, activity, type, null);
	}

	/**
	 * @param listBean   进行反序列化的实体类
	 */
	public boolean postDataToServer(final String url, final Object headParams,
									final HttpRunnable run, final Activity activity,
									final EDataType type, final Class listBean) {
		IGetData dataInvoker = new IGetData() {
			@Override
			public Object getData(Object o) throws IOException, HttpException, JSONException {
				HttpURLConnection connection = getConn_Post(url, headParams);
				String buf = getStringFromConn(connection);
				return formatData(buf, type, listBean);
			}
		};
		return requestDataFromServer(run, dataInvoker, null, activity);
	}

	public boolean requestDataFromServer(
										  final String url
			, final Map<String, String> urlParams
			, final String requestMethod
			, final Object headParams
			, final HttpRunnable runnable
			, final Activity activity) {

		IGetData dataInvoker = new IGetData() {
			@Override
			public Object getData(Object o) throws IOException, HttpException {
				// Method and head parameters all go to getConn, so the caller picks the verb.
				HttpURLConnection connection = getConn(url, urlParams, requestMethod, headParams);
				return getStringFromConn(connection);
			}

		};
		return requestDataFromServer(runnable, dataInvoker, null, activity);
	}

	public boolean requestDataFromServer(final String url, final Map<String, String> urlParams,
										 final String requestMethod, final Object headParams,
										 final HttpRunnable run, final Activity activity,
										 EDataType type) {
		return requestDataFromServer(url, urlParams, requestMethod, headParams, run, activity, type, null);
	}

	public boolean requestDataFromServer(final String url, final Map<String, String> urlParams
			, final String requestMethod, final Object headParams,
										 final HttpRunnable run, final Activity activity, final EDataType type, final Class listBean) {

		return requestDataFromServer(run, new IGetData() {
			@Override
			public Object getData(Object o) throws IOException, HttpException, JSONException {
				HttpURLConnection connection = getConn(url, urlParams, requestMethod, headParams);
				String body = getStringFromConn(connection);
				return formatData(body, type, listBean);
			}
		}, null, activity);
	}

	public boolean requestDataFromServer(final HttpRunnable run, final IGetData dataInvoker, final Object data, final Activity activity) {
		return executeRunnable(new Runnable() {
			@Override
			public void run() {
				try {
					// Either path posts the same runnable to the UI thread, carrying data on
					// success and e on failure, including exceptions thrown by formatData.
					run.data = dataInvoker.getData(data);
					activity.runOnUiThread(run);
				} catch (Exception e) {
					// If posting the failure throws, the error is dropped and the runnable never
					// runs.
					try {
						run.e = e;
						activity.runOnUiThread(run);
					} catch (Exception e2) {
					}
				}
			}
		});
	}

	/**
	 * 这个是模拟加载数据,代替联网请求数据.
	 */
	public boolean simulate_loadData(final Object data, final long time, Activity activity, HttpRunnable runnable) {
		// Sleeps inside the submitted task for time milliseconds and then returns data unchanged,
		// so the runnable sees data as if fetched; data is also passed through as the invoker
		// argument.
		return requestDataFromServer(runnable, new IGetData() {

			@Override
			public Object getData(Object o) throws InterruptedException {
				Thread.sleep(time);
				return data;
			}
		}, data, activity);
	}

	/**
	 * 这个是模拟加载数据,代替联网请求数据.
	 */
	public boolean simulate_loadData(final Object data, Activity activity, HttpRunnable runnable) {
		// The default delay is 1000 ms, one second.
		return simulate_loadData(data, 1000l, activity, runnable);
	}

	@Override
	public void writeHeadAndContentType(HttpURLConnection connection, Object headParams) throws IOException {
		// Only JSONObject and JSONArray take the JSON path, sent as their toString text with
		// content type application/json; anything else, null included, goes to the base
		// implementation.
		if (headParams != null && (headParams instanceof JSONObject || headParams instanceof JSONArray)) {
			writeHeadAndContentType(connection, contentType_JSON, headParams.toString().getBytes());
		} else {
			super.writeHeadAndContentType(connection, headParams);
		}
	}
}

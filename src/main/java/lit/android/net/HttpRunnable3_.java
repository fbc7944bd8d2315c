package lit.android.net;

import android.content.Context;

import com.selbemex.library.util.JsonUtil;

import java.io.FileNotFoundException;

import lit.java.net.HttpExceptionBean;
import lit.java.net.HttpRunnable2;

/**
 * 两个回调:<br>
 * 1. onFail 在服务端没有这个数据文件时,通过{@link #showMsg(String, String)}显示 onFail[0] 和 onFail[1],其他异常交给 onException;<br>
 * 2. onException 表示与服务端交互时发生异常,解析错误信息后通过{@link #showMsg(String, String)}显示;<br>
 * 需要重写{@link #showMsg(String, String)}而将信息通过通知等各种方法显示给用户;<br>
 */
public class HttpRunnable3_ extends HttpRunnable2 {
	/**
	 * Index 2 is the title used for every exception message.
	 */
	protected String[] onFail = new String[3];// 0:无数据时的标题;1:无数据时的内容;2:异常时的标题
	protected Context context;

	public HttpRunnable3_(Context context) {
		this.context = context;
		onFail[0] = "没获取到数据";
		onFail[1] = "没获取到数据";
		onFail[2] = "提示";
	}

	public HttpRunnable3_(Context context, String onFail0, String onFail1, String onFail2) {
		this.context = context;
		onFail[0] = onFail0;
		onFail[1] = onFail1;
		onFail[2] = onFail2;
	}

	@Override
	public void onException(Exception e) {
		try {
			e.printStackTrace();
			// The exception text is parsed as JSON (an HttpException's error body); text that is
			// not, such as a network error's, is shown as it is.
			HttpExceptionBean bean = null;
			try {
				bean = JsonUtil.fromJson(e.toString(), HttpExceptionBean.class);
			} catch (Exception notJson) {
			}
			showMsg(onFail[2], bean == null || bean.errmsg == null ? e.toString() : bean.errmsg);
		} catch (Exception ee) {
		}
	}

	@Override
	public void onFail(Exception e) {
		// Exact class match: subclasses of FileNotFoundException go through onException instead.
		if (e.getClass() == FileNotFoundException.class) {// 服务端没有该数据
			showMsg(onFail[0], onFail[1]);
		} else {
			onException(e);
		}
	}

	/**
	 * Empty by default; subclasses must override it or nothing reaches the user.
	 */
	protected void showMsg(String title, String message) {
	}

}

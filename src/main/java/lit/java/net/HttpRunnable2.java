/*
 * When run, hands a stored exception to onFail or otherwise the data to onSuccess; anything either
 * throws goes to onException, and onFinally runs afterwards in every case.
 */
package lit.java.net;

import java.text.ParseException;

public class HttpRunnable2 extends HttpRunnable {
	@Override
	public final void run() {
		try {
			if (e != null) {
				onFail(e);
			} else {
				onSuccess(data);
			}
		} catch (Exception e) {
			onException(e);
		} finally {
			onFinally();
		}
	}

	public void onSuccess(Object dt) throws ParseException {
	};

	public void onFail(Exception e) {
		onException(e);
	}

	public void onException(Exception e) {
		e.printStackTrace();
	}

	public void onFinally() {
	};
}

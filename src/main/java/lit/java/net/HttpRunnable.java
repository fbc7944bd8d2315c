/*
 * Runnable base that carries either a result object or the exception raised instead of it.
 */
package lit.java.net;

public abstract class HttpRunnable implements Runnable {
	public Object data;
	public Exception e;
}

package lit.java.net;

/**
 * An HTTP status of 400 or above; toString gives the error body, the JSON that HttpRunnable3_
 * reads as an HttpExceptionBean.
 */
public class HttpException extends Exception {
    private final String errorBody;

    public HttpException(int code, String errorBody) {
        super("HTTP " + code);
        this.errorBody = errorBody;
    }

    @Override
    public String toString() {
        // Without a body, the default text is used, such as "lit.java.net.HttpException: HTTP
        // 404".
        return errorBody != null ? errorBody : super.toString();
    }
}

/*
 * Plain holder for an error code and an error message, both public strings.
 */
package lit.java.net;

public class HttpExceptionBean {
    public String errcode;
    public String errmsg;
}

/*
 * Mutable holder of one tracked request's result. Its fields are boxed and start null.
 */
package app.net;

/**
 * One tracking link's answer (report type 5).
 */
public class SessionInfo {
    public String action;
    public String url;
    public Long contentLength;
    public String body;
    public String contentType;
    public Integer code;

    public void setAction(String action) {
        this.action = action;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * These setters take primitives and box them, so once set through them, contentLength and code
     * are never null.
     */
    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

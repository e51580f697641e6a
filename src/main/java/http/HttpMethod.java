/*
 * Request methods DownloadRequest can send; only GET is defined.
 */
package http;

public enum HttpMethod {
    GET
}

package com.moloco.sdk.internal.services.init

/**
 * Returns whether a request that got the given HTTP [status] may be retried.
 *
 * | Status | Retry? | Purpose                                                                                     |
 * |--------|--------|---------------------------------------------------------------------------------------------|
 * | 429    | Yes    | Too Many Requests – Client is rate-limited or too noisy.                                    |
 * | 5xx    | Yes    | Server-side errors – Generally transient.                                                   |
 * | 4xx    | No     | Client-side errors – Invalid requests, authentication failure, missing headers, etc.        |
 * | 1xx    | Yes    | Informational responses – Are used to tell the client that part of the request has been received and has not yet been rejected by the server.                                                       |
 * | 2xx    | Yes    | Successful responses – The request was successfully received, understood, and accepted. |
 * | 3xx    | Yes    | Redirection messages – Further action needs to be taken in order to complete the request.                                                     |
 */
internal fun isRetryableStatus(status: Int): Boolean {
    // Anything below 400 counts as retryable, so 1xx, 2xx and 3xx return true along with 429 and
    // every 5xx. For example, 404 gives false and 503 gives true. Only 400..499 other than 429 is
    // refused.
    return status == 429 || status < 400 || status >= 500
}

/*
 * Callback for a request's unwrapped data, called once per result.
 */
package com.cybevex.kankan.http;

public interface OnResponseListener<T> {
    void onSuccess(T bean);
}

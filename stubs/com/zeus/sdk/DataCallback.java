// Stand-in for the publishing SDK's result callback (com.zeus.sdk.DataCallback).
package com.zeus.sdk;

public interface DataCallback<T> {
    void onSuccess(T data);

    void onFailed(int code, String msg);
}

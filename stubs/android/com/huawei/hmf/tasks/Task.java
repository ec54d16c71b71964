/* Stand-in for Huawei's HMS Core SDK (not served by any registry): only the members the push plugin calls.
 * This device has no HMS Core, so every HMS call reports it as missing. */
package com.huawei.hmf.tasks;

/** An already finished task: it holds either its result or the error that ended it. */
public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}

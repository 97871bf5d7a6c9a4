/*
 * Stand-in for OneSignal's Continue: wraps a callback as the continuation that an asynchronous call
 * of the SDK resumes with its result, which the callback reads with getData().
 */
package com.onesignal;

import java.util.function.Consumer;

public final class Continue<R> {
    private final Consumer<Continue<R>> onFinish;
    private R data;

    private Continue(Consumer<Continue<R>> onFinish) {
        this.onFinish = onFinish;
    }

    public static <R> Continue<R> with(Consumer<Continue<R>> onFinish) {
        return new Continue<>(onFinish);
    }

    void resume(R data) {
        this.data = data;
        onFinish.accept(this);
    }

    public R getData() {
        return data;
    }
}

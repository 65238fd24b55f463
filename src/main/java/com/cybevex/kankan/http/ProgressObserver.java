/*
 * Request observer that can show a ProgressDialog from subscription until completion or error.
 * Subclasses may override onError and call super to keep the toast.
 */
package com.cybevex.kankan.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a call's answer to the listener on the main thread; a failure is shown as a toast.
 */
public class ProgressObserver<T> implements Observer<T> {
    private final OnResponseListener<T> listener;
    private final Context context;
    private ProgressDialog dialog;

    public ProgressObserver(OnResponseListener<T> listener, Context context, boolean showProgress) {
        this.listener = listener;
        this.context = context;
        if (showProgress) {
            // Only built when requested; with false, the dialog calls below do nothing.
            dialog = new ProgressDialog(context);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        listener.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // RxJava ends a stream with either onComplete or onError, not both, so the error path
        // dismisses the dialog itself.
        onComplete();
        // Shows the error's own message, such as the envelope's msg thrown in RequestFactory.call.
        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

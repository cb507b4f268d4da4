package com.belbeza.lucid.mobile.app.views;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the presenters: the attached view and the subscriptions, disposed on detach.
 */
public class BasePresenterImpl<V> {

    private V mView;
    private CompositeDisposable mDisposable = new CompositeDisposable();

    public void onAttach(V view) {
        mView = view;
        if (mDisposable.isDisposed()) {
            mDisposable = new CompositeDisposable();
        }
    }

    public void onDetach() {
        mDisposable.dispose();
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public CompositeDisposable getDisposable() {
        return mDisposable;
    }
}

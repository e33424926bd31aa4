// Stand-in for the Apollo event bus core (com.lorsalix.apollo.core), written from this app's calls.
package com.lorsalix.apollo.core.entity;

import com.lorsalix.apollo.core.contract.ApolloBinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Holds the subscriptions made for one bound object; unbind disposes them all. */
public class ApolloBinderImpl implements ApolloBinder {
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public ApolloBinderImpl(Object bindObject) {
        // The subscribers keep the bound object themselves; nothing else needs it here.
    }

    public void add(Disposable subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void unbind() {
        subscriptions.dispose();
    }
}

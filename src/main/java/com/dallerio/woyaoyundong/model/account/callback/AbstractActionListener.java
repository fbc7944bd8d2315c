/*
 * Gives every Listener callback an empty body, so subclasses override only the events they need.
 */
package com.dallerio.woyaoyundong.model.account.callback;

public abstract class AbstractActionListener<G extends Payload, O extends Failure> implements Listener<G, O> {
    @Override
    public void onStart() {

    }

    @Override
    public void onNext(G next) {

    }

    @Override
    public void onError(O error) {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onSubscribe(G data) {

    }

    @Override
    public void onDelivered(G data) {

    }
}

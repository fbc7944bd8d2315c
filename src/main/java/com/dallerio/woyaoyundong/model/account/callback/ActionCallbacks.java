/*
 * Adapts six RxJava actions to the Listener callbacks so a listener can be assembled from lambdas.
 * Each callback forwards its argument to the matching action and does nothing when that action is
 * null, matching the empty defaults inherited from the base class.
 */
package com.dallerio.woyaoyundong.model.account.callback;

import rx.functions.Action0;
import rx.functions.Action1;

public class ActionCallbacks<G extends Payload, O extends Failure>  extends AbstractActionListener<G, O> {

    /**
     * All actions are final, so the set of reactions is fixed at construction.
     */
    private final Action1<G> nextAction;
    private final Action1<G> subscribeAction;
    private final Action1<G> deliveredAction;
    private final Action0 startAction;
    private final Action0 completeAction;
    private final Action1<O> errorAction;

    /**
     * Any argument may be null; e.g. passing only errorAction, with the other five null, gives a
     * listener that reacts to onError alone.
     */
    public ActionCallbacks(Action1<G> nextAction,
                           Action1<G> subscribeAction,
                           Action1<G> deliveredAction,
                           Action0 startAction,
                           Action0 completeAction,
                           Action1<O> errorAction) {
        this.nextAction = nextAction;
        this.subscribeAction = subscribeAction;
        this.deliveredAction = deliveredAction;
        this.startAction = startAction;
        this.completeAction = completeAction;
        this.errorAction = errorAction;
    }

    @Override
    public void onStart() {
        if (startAction != null) {
            startAction.call();
        }
    }

    @Override
    public void onNext(G next) {
        if (nextAction != null) {
            nextAction.call(next);
        }
    }

    @Override
    public void onError(O error) {
        if (errorAction != null) {
            errorAction.call(error);
        }
    }

    @Override
    public void onCompleted() {
        if (completeAction != null) {
            completeAction.call();
        }
    }

    @Override
    public void onSubscribe(G data) {
        if (subscribeAction != null) {
            subscribeAction.call(data);
        }
    }

    @Override
    public void onDelivered(G data) {
        if (deliveredAction != null) {
            deliveredAction.call(data);
        }
    }
}

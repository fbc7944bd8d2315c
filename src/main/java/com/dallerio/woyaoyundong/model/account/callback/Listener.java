package com.dallerio.woyaoyundong.model.account.callback;

/**
 * Receives the callbacks of an action.
 */
public interface Listener<G extends Payload, O extends Failure> {

    /**
     * Land when prepare to start an action.
     *
     */
    void onStart();

    /**
     * Land when an action produce not terminating event.
     * @param next  next payload associated with effect.
     */
    void onNext(G next);

    /**
     * Land when an action produce terminating event with error.
     * @param error error things associated with effect.
     */
    void onError(O error);

    /**
     * Land when an action produce terminating event with success.
     */
    void onCompleted();

    /**
     * Land when an action brought to control.
     * @param data payload.
     */
    void onSubscribe(G data);

    /**
     * Land when an action relinquish control to next.
     * @param data payload.
     */
    void onDelivered(G data);
}

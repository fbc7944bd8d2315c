package com.dallerio.woyaoyundong.model.account.callback;

/**
 * Controller that receives payloads and passes them to listeners.
 *
 * @see Listener
 * @see AbstractActionListener
 * @see ActionCallbacks
 */
public interface Dispatcher<G extends Payload, O extends Failure> {

    /**
     * Take a payload.
     * @param payload payload.
     * @return true if payload offer, otherwise, false.
     */
    boolean offer(G payload);

    /**
     * Add a listener into listeners.
     * @param listener listener observe current event.
     */
    void addListener(Listener<G, O> listener);

    /**
     * Reset all the state internal.
     */
    void reset();
}

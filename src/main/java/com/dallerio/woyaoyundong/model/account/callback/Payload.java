package com.dallerio.woyaoyundong.model.account.callback;

/**
 * Data passed to a {@link Listener}.
 */

public interface Payload {


}

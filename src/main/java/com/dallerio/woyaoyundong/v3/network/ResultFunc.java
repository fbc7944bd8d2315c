/*
 * Unwraps a backend response envelope for an Rx map step: a success flag of "T" yields the
 * payload, and anything else is thrown as an exception.
 */
package com.dallerio.woyaoyundong.v3.network;

import android.text.TextUtils;

import com.selbemex.library.exception.AuthenticationException;
import com.selbemex.library.exception.BackendException;
import com.selbemex.library.exception.ExceptionFactory;
import com.dallerio.woyaoyundong.v3.model.bean.BaseResult;

import rx.functions.Func1;

public class ResultFunc<T> implements Func1<BaseResult<T>, T> {
    public T extractData(BaseResult<T> baseResult) {

        if (baseResult != null && TextUtils.equals(baseResult.success, "T")) {
            return baseResult.data;
        }
        // This is the default for a null envelope: a backend exception with code -1.
        BackendException backendException = ExceptionFactory.createBackendException(-1);

        if(baseResult != null) {
            // Code 10005 is raised as an authentication error before any message handling.
            if (baseResult.code == 10005) {
                throw new AuthenticationException();
            }

            // Message text wins over sub_message, and with neither only the code is used; e.g.
            // code 500 with sub_message "busy" gives a message exception carrying "busy" and 500.
            if(TextUtils.isEmpty(baseResult.message)) {
                if(TextUtils.isEmpty(baseResult.sub_message)) {
                    backendException = ExceptionFactory.createBackendException(baseResult.code);
                } else {
                    backendException = ExceptionFactory.createBackendMessageException(baseResult.sub_message, baseResult.code);
                }
            }else{
                backendException = ExceptionFactory.createBackendMessageException(baseResult.message,baseResult.code);
            }
        }

        throw backendException;
    }

    @Override
    public T call(BaseResult<T> baseResult) {
        return extractData(baseResult);
    }

}

package com.dallerio.woyaoyundong.v3.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallerio.woyaoyundong.v3.model.bean.BaseResult;
import com.selbemex.library.exception.AuthenticationException;
import com.selbemex.library.exception.BackendException;
import com.selbemex.library.exception.BackendMsgException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.observers.TestSubscriber;

/** The reply rules every backend call rests on, applied as the services' callers do: map(new ResultFunc()). */
@RunWith(RobolectricTestRunner.class)
public class ResultFuncTest {

    private static BaseResult<String> reply(String success, int code, String message, String subMessage) {
        BaseResult<String> r = new BaseResult<>();
        r.success = success;
        r.code = code;
        r.message = message;
        r.sub_message = subMessage;
        r.data = "payload";
        return r;
    }

    private static TestSubscriber<String> run(BaseResult<String> r) {
        TestSubscriber<String> s = new TestSubscriber<>();
        Observable.just(r).map(new ResultFunc<String>()).subscribe(s);
        return s;
    }

    private static Throwable error(BaseResult<String> r) {
        TestSubscriber<String> s = run(r);
        assertEquals(1, s.getOnErrorEvents().size());
        return s.getOnErrorEvents().get(0);
    }

    @Test
    public void successGivesData() {
        TestSubscriber<String> s = run(reply("T", 0, "", ""));
        s.assertValue("payload");
        s.assertNoErrors();
    }

    @Test
    public void code10005IsAuthenticationFailureWhateverTheMessage() {
        assertTrue(error(reply("F", 10005, "token expired", "")) instanceof AuthenticationException);
    }

    @Test
    public void failureTakesMessageThenSubMessageThenCode() {
        Throwable e = error(reply("F", 1080156, "存在未支付订单", "sub"));
        assertTrue(e instanceof BackendMsgException);
        assertEquals("存在未支付订单", e.getMessage());
        assertEquals(1080156, ((BackendException) e).getErrorCode());

        e = error(reply("F", 42, "", "detail"));
        assertTrue(e instanceof BackendMsgException);
        assertEquals("detail", e.getMessage());

        e = error(reply("F", 42, "", ""));
        assertEquals(BackendException.class, e.getClass());
        assertEquals("error_code[42]", e.getMessage());
    }

    @Test
    public void missingReplyIsUnknownBackendError() {
        Throwable e = error(null);
        assertEquals("backend server unknown exception", e.getMessage());
    }
}

/*
 * Checks that the feedback box is not empty and sends its text through AppInfoInvoker behind a
 * loading dialog. On success it shows a thank-you toast and closes; on failure it shows a failure
 * toast and stays open.
 */
package com.dallerio.woyaoyundong.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.selbemex.library.util.view.EditTextUtil;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;

import java.text.ParseException;

import lit.android.base.BaseActivity;
import lit.android.net.HttpRunnable_PopLoadingDialog;

/**
 * Sends the user's feedback.
 */
public class CommentActivity extends BaseActivity {

    private EditText content;

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment);
        pageName = "意见反馈";
    }

    @Override
    protected void initView() {
        content = findViewById(R.id.feedback_content);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.feedback_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // checkEmpty returning true means the box is empty, so nothing is sent.
        if (EditTextUtil.checkEmpty(content, "请输入反馈内容")) return;
        AppInfoInvoker.instance.submitFeedback(this, EditTextUtil.getText(content), new HttpRunnable_PopLoadingDialog(this, "请稍后...") {
            @Override
            public void onFail(Exception e) {
                // The super calls run first so the base callback's own handling is kept before the
                // toast; on failure the page stays open so the same text can be sent again.
                super.onFail(e);
                showToast("提交失败");
            }

            @Override
            public void onSuccess(Object obj) throws ParseException {
                super.onSuccess(obj);
                showToast("感谢您的反馈");
                finish();
            }
        });
    }
}

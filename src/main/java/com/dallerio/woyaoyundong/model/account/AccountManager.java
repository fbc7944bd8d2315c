/*
 * Keeps the app's account state in one shared instance: the user and token, the current city, the
 * location, and lists of sport types and tag labels. Each getter fills its field lazily, first
 * from preferences and then from a bundled asset or a default, and most setters write back to
 * preferences so values survive restarts. The SMS flow chains a mobile-number check, a captcha
 * image shown in a non-cancelable dialog, and the SMS request, passing the typed captcha along as
 * an Observable. Login only builds the token request; setToken and setUser apply its results.
 */
package com.dallerio.woyaoyundong.model.account;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbemex.library.base.AuthConfig;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.Toaster;
import com.selbemex.library.util.ScreenUtil;
import com.selbemex.library.util.JsonUtil;
import com.selbemex.library.util.PrefsUtil;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.AuthService;
import com.dallerio.woyaoyundong.api.UserService;
import com.dallerio.woyaoyundong.model.bean.Location;
import com.dallerio.woyaoyundong.model.bean.TokenResponse;
import com.dallerio.woyaoyundong.model.bean.User;
import com.dallerio.woyaoyundong.model.entity.CityEntity;
import com.dallerio.woyaoyundong.model.entity.SportType;
import com.dallerio.woyaoyundong.model.entity.TagLabel;
import com.dallerio.woyaoyundong.model.vo.AuthInfo;
import com.dallerio.woyaoyundong.model.vo.UserInfo;
import com.dallerio.woyaoyundong.model.vo.VerificationCode;
import com.dallerio.woyaoyundong.v3.model.bean.BaseResult;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.trello.rxlifecycle.LifecycleProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * AccountManager
 * 用户管理类
 */
public class AccountManager {
    /**
     * Created on the first getInstance call; the constructor below is private, so other classes
     * cannot construct one.
     */
    private static AccountManager instance;
    /**
     * In-memory copy of the JSON saved under USER_INFO; null until getUserInfo loads it, and set
     * back to null by setUser(null).
     */
    private UserInfo userInfo;
    /**
     * Held only in memory; setLocation does not persist it, so it starts empty after each process
     * start.
     */
    private Location location;
    /**
     * Cache of the city saved under CURRENT_CITY; getCity falls back to the flavor default when
     * nothing is stored.
     */
    private CityEntity city;

    private AccountManager() {
    }

    //双重检测的单例写法
    public static AccountManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops a thread
        // that waited on the lock from creating a second one.
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both lists are loaded lazily by their getters and are never returned as null.
     */
    private List<SportType> sportTypes;
    private List<TagLabel> tagLabels;

    public List<TagLabel> getTagLabels() {
        // Lookup order is the memory cache, then preferences, then the TagLabels.json asset, and
        // finally an empty list.
        if (tagLabels == null) tagLabels = PrefsUtil.getList("stadium_tag_label", TagLabel.class);
        // An empty stored list counts as missing, so the asset is read; if that read fails, the
        // field keeps what it held, possibly that empty list.
        if (tagLabels == null || tagLabels.isEmpty()) {
            try {
                InputStream inputStream = AuthConfig.appContext.getAssets().open("TagLabels.json");
                tagLabels = JsonUtil.listFromReader(new InputStreamReader(inputStream), TagLabel.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Makes the result non-null; a cached empty list skips preferences on later calls but
        // still retries the asset each time.
        if (tagLabels == null) {
            tagLabels = new ArrayList<>();
        }

        return tagLabels;
    }

    public List<SportType> getSportTypes() {

        // Same fallback chain as getTagLabels, using the sport_type key and the SportTypes.json
        // asset.
        if (this.sportTypes == null) {
            this.sportTypes = PrefsUtil.getList("sport_type", SportType.class);
        }

        if (this.sportTypes == null || this.sportTypes.isEmpty()) {
            try {
                InputStream inputStream = AuthConfig.appContext.getAssets().open("SportTypes.json");
                this.sportTypes = JsonUtil.listFromReader(new InputStreamReader(inputStream), SportType.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (this.sportTypes == null) {
            this.sportTypes = new ArrayList<>();
        }

        return this.sportTypes;
    }

    public void setSportTypes(List<SportType> sportTypes) {
        this.sportTypes = sportTypes;
        // Saves the result of getSportTypes rather than the argument: with null it reloads and
        // rewrites the stored list, and with an empty list it loads SportTypes.json and saves that
        // list.
        PrefsUtil.putString(AuthConfig.appContext, "sport_type", JsonUtil.toJson(getSportTypes()));
    }

    public Location getLocation() {
        if (location == null) {
            // Defaults to a Location built from two empty strings so callers never get null.
            location = new Location("", "");
        }
        return location;
    }

    public CityEntity getCity() {

        // The two string literals differ, so this branch is never taken and the stored city is
        // read on first use.
        if ("woyaoyundong".equals("ledonggangcheng")) {
            //此渠道使用固定的城市。
        } else if (city == null) {
            city = PrefsUtil.getObject("CURRENT_CITY", CityEntity.class);
        }

        if (city == null) {
            // When nothing is stored, the flavor's default city is cached in memory but not
            // written to preferences until setCity runs.
            city = CityEntity.buildFlavorCity();
        }

        return city;
    }

    public boolean hasDistrictList() {
        // Each getCity call here returns the same cached object, so all three calls read one city.
        return getCity() != null && getCity().getDistrictVO() != null && !getCity().getDistrictVO().isEmpty();
    }

    public UserInfo getUserInfo() {
        // Loads once from preferences; after setUser(null) the field is null again, so the next
        // call rereads the stored value.
        if (userInfo == null) {
            userInfo = PrefsUtil.getObject("USER_INFO", UserInfo.class);
        }
        // Makes the holder non-null so getToken and getUser can be called on it; a fresh UserInfo
        // is not saved until setUser runs.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setCity(CityEntity city) {
        // Same never-taken branch as in getCity, so every call stores the city.
        if ("woyaoyundong".equals("ledonggangcheng")) {
            //此渠道使用固定的城市。
            return;
        }

        this.city = city;
        // Saves through getCity, so passing null reloads the stored or default city and rewrites
        // it instead of clearing it.
        PrefsUtil.putString(AuthConfig.appContext, "CURRENT_CITY", JsonUtil.toJson(getCity()));
    }

    public boolean hasToken() {
        // True when a token is in memory even if no user has been set yet; isLoggedIn also
        // requires the user.
        return !TextUtils.isEmpty(getUserInfo().getToken());
    }

    public boolean isLoggedIn() {
        return hasToken() && getUserInfo().getUser() != null;
    }

    /**
     * The token is held only in memory here. It is saved only when setUser next writes USER_INFO.
     */
    public void setToken(String token) {
        // Goes through getUserInfo so a token set before any user still lands in the holder that
        // setUser later saves; ServiceFactory is given the same value.
        getUserInfo().setToken(token);
        //更新ServiceFactory中的token
        ServiceFactory.setToken(token);
    }

    public void setUser(User user) {
        //注销用户
        if (user == null) {
            // Dropping the cached holder removes the token and the user from memory together, and
            // the stored USER_INFO is overwritten with an empty string.
            userInfo = null;
            PrefsUtil.putString(AuthConfig.appContext, "USER_INFO", "");
            //清空ServiceFactory中的token
            ServiceFactory.setToken("");
            return;
        }

        //更新用户资料
        getUserInfo().setUser(user);

        //保存用户资料
        PrefsUtil.putString(AuthConfig.appContext, "USER_INFO", JsonUtil.toJson(getUserInfo()));
    }

    public void logout() {
        setUser(null);
    }

    /**
     * 处理短信校验类型
     */
    private Observable<String> validateSmsRequest(Context context, LifecycleProvider<?> lifecycle, AuthInfo authInfo, BaseResult checkStatusResult) {
        // Delegates to checkSmsCodeType, which either throws or returns the captcha-then-dialog
        // Observable.
        return checkSmsCodeType(context, lifecycle, checkStatusResult, authInfo);
    }

    /**
     * 图形验证码
     */
    private Observable promptImageCaptcha(Context context, LifecycleProvider<?> lifecycle, AuthInfo authInfo, ResponseBody responseBody) {
        // The returned subject emits the typed captcha text, or an error when the user cancels.
        return showImageCaptchaDialog(context, lifecycle, responseBody, authInfo.getUsername());
    }

    /**
     * 检查短信类型
     */
    private Observable<String> checkSmsCodeType(Context context, LifecycleProvider<?> lifecycle, BaseResult baseResult, AuthInfo authInfo) {
        // Built before the checks but cold, so no captcha request goes out unless the checks pass
        // and the chain is subscribed; observeOn moves to the main thread because the dialog
        // touches views.
        Observable captchaCall = ServiceFactory.createService(AuthService.class).getCaptcha(authInfo.getUsername())
                .observeOn(AndroidSchedulers.mainThread()).flatMap(responseBody -> {
                    return promptImageCaptcha(context, lifecycle, authInfo, responseBody);
                });
        // 只接受类型 1、2、6，并按手机号校验结果决定是否继续
        if (authInfo.getSmsCodeType() == 1 || authInfo.getSmsCodeType() == 2) {
            // Types 1 and 2 stop when the number check reports T, and type 6 stops unless it does;
            // thrown inside the sendSmsCode flatMap, the exception reaches subscribers as onError.
            // E.g. type 6 with success T returns captchaCall.
            if (baseResult.success.equals("T")) {
                throw new RuntimeException("\u7528\u6237\u4e0d\u5b58\u5728, \u8bf7\u5148\u6ce8\u518c!");
            }
        } else if (authInfo.getSmsCodeType() == 6) {
            if (!baseResult.success.equals("T")) {
                throw new RuntimeException("\u7528\u6237\u5df2\u5b58\u5728, \u8bf7\u76f4\u63a5\u767b\u5f55");
            }
        } else {
            // Any other type fails before a captcha is fetched.
            throw new RuntimeException("\u77ed\u4fe1\u7c7b\u578b\u9519\u8bef:" + authInfo.getSmsCodeType());
        }

        return captchaCall;
    }

    private Observable<String> showImageCaptchaDialog(Context context, LifecycleProvider<?> lifecycle, ResponseBody responseBody, String username) {
        // The first captcha image is decoded and scaled to 96 by 42 dp before the dialog is built,
        // and the stream is closed after decoding.
        InputStream inputStream = responseBody.byteStream();

        Bitmap bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeStream(inputStream), ScreenUtil.dpToPx(context, 96), ScreenUtil.dpToPx(context, 42));
        try {
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Bridges the dialog buttons to the returned Observable: the positive button pushes the
        // text and the negative pushes an error; flatMap subscribes as soon as this returns, so
        // the later values are not missed.
        PublishSubject subject = PublishSubject.create();

        /**弹出对话框**/
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_pop_pic, null);
        builder.setView(v);
        EditText et = v.findViewById(R.id.etContent);
        ImageView imgPic = v.findViewById(R.id.imgpic);
        TextView tvNext = v.findViewById(R.id.tv_next);
        ProgressBar pbWait = v.findViewById(R.id.pb_wait);
        // The spinner stays hidden until the refresh control starts a new fetch.
        pbWait.setVisibility(View.INVISIBLE);
        imgPic.setImageBitmap(bitmap);

        tvNext.setVisibility(View.VISIBLE);
        // Fetches a new captcha for the same username; the control is unclickable until onFinally
        // so taps do not start overlapping requests.
        tvNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                pbWait.setVisibility(View.VISIBLE);
                imgPic.setVisibility(View.INVISIBLE);
                tvNext.setClickable(false);

                ServiceFactory.createService(AuthService.class).getCaptcha(username).compose(RetryTransformers.retryOnTimeoutWithLifecycle(lifecycle)).subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onFinally() {
                        pbWait.setVisibility(View.INVISIBLE);
                        tvNext.setClickable(true);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        // On failure the picture stays hidden while onFinally clears the spinner,
                        // leaving an empty slot until the next refresh.
                        imgPic.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        // 请求成功，获取图片成功
                        InputStream inputStream = responseBody.byteStream();

                        //获取原图后压缩
                        Bitmap bp = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeStream(inputStream), ScreenUtil.dpToPx(context, 96), ScreenUtil.dpToPx(context, 42));
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The new image is scaled the same way as the first one before it is
                        // shown.
                        imgPic.setImageBitmap(bp);
                        imgPic.setVisibility(View.VISIBLE);
                    }
                });

            }
        });

        builder.setTitle("\u8bf7\u8f93\u5165\u56fe\u7247\u9a8c\u8bc1\u7801");
        builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Failing the subject ends the sendSmsCode chain with an error; the dialog then
                // closes through the default negative-button handling.
                subject.onError(new RuntimeException("\u64cd\u4f5c\u53d6\u6d88"));
            }
        });
        // A null listener lets the dialog create the button; its real listener is set after show
        // so that bad input does not dismiss the dialog.
        builder.setPositiveButton("\u786e\u5b9a", null);
        final AlertDialog dialog = builder.create();

        // With back and outside touches disabled, only the two buttons close the dialog, so the
        // chain waits for one of them.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // getButton returns the button only after show, which is why this follows dialog.show().
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证图片验证码
                String captchaCode = com.selbemex.library.util.view.EditTextUtil.getText(et);
                // Accepts 4 to 8 characters; e.g. a 3-character entry shows a toast and keeps the
                // dialog open for another try.
                if (TextUtils.isEmpty(captchaCode) || captchaCode.length() < 4 || captchaCode.length() > 8) {
                    Toaster.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u9a8c\u8bc1\u7801");
                    return;
                }

                // The dialog is dismissed only after the value has been pushed to the subject.
                subject.onNext(com.selbemex.library.util.view.EditTextUtil.getText(et));
                dialog.dismiss();
            }
        });
        Button buttonCancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        buttonCancel.setTextColor(Color.GRAY);

        return subject;
    }


    private static Observable requestVerificationCode(AuthInfo authInfo, String pictureCode) {
        // The SMS type is sent as its decimal string, e.g. type 6 becomes "6", together with the
        // username and the captcha text.
        return ServiceFactory.createService(AuthService.class).sendSmsCode(new VerificationCode("YOUR_CLIENT_ID", String.valueOf(authInfo.getSmsCodeType()), authInfo.getUsername(), pictureCode));
    }

    /**
     * 发送短信验证码
     */
    public Observable<BaseResult<Void>> sendSmsCode(Context context, LifecycleProvider<?> lifecycle, final AuthInfo authInfo) {

        // Steps run in order: check the mobile number, validate the SMS type, fetch and show the
        // captcha on the main thread, then switch to an IO thread to send the SMS request with the
        // typed code. Nothing runs until the result is subscribed.
        return ServiceFactory.createService(UserService.class).checkMobile(authInfo.getUsername())
                .flatMap(
                        baseResult -> {
                            return validateSmsRequest(context, lifecycle, authInfo, baseResult);
                        }).observeOn(Schedulers.io())
                .flatMap(pictureCode -> requestVerificationCode(authInfo, pictureCode));
    }

    /**
     * 登录
     */
    public Observable<BaseResult<TokenResponse>> login(AuthInfo authInfo) {
        // Sends the password grant with the client credentials; the token in the reply is not
        // applied here, which is left to setToken and setUser.
        return ServiceFactory.createService(AuthService.class).login("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", "password",
                authInfo.getUsername(), authInfo.getPassword());
    }
}

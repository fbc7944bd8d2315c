/*
 * Lets the logged-in user view and edit their profile: avatar, nickname, gender, a masked phone
 * number, and an entry to change the password. Clicks go through onClick. Nickname and gender
 * edits open dialogs that send updateUser a User holding only the id and the changed field. An
 * avatar tap asks for camera and storage permission and opens a picker; onActivityResult then
 * passes the chosen file to uploadAvatar, which uploads it and calls updateUser with the returned
 * URL. After each successful update, the returned user replaces the stored account and
 * refreshUserInfo redraws the screen.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.AlertDialogs;
import com.selbemex.library.ui.EditTextDialog;
import com.selbemex.library.ui.Toaster;
import com.selbemex.library.util.KeyboardUtil;
import com.selbemex.library.util.picker.PhotoPicker;
import com.selbemex.library.util.picker.PickerCallback;
import com.selbemex.library.util.picker.PickerOptions;
import com.selbemex.library.util.image.AvatarTransformation;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.ForgetPassWordActivity;
import com.dallerio.woyaoyundong.activity.LoginActivity;
import com.dallerio.woyaoyundong.api.MiscService;
import com.dallerio.woyaoyundong.api.UserService;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.User;
import com.dallerio.woyaoyundong.model.entity.UploadImageEntity;
import com.dallerio.woyaoyundong.util.ActivityLauncher;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import lit.android.base.BaseActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoActivity extends BaseActivity {
  @BindView(R.id.head)
  ImageView head;
  @BindView(R.id.head_rl)
  android.widget.RelativeLayout headRl;
  @BindView(R.id.nikeName)
  TextView nikeName;
  @BindView(R.id.nike_rl)
  android.widget.RelativeLayout nikeRl;
  @BindView(R.id.sex)
  TextView sex;
  @BindView(R.id.sex_rl)
  android.widget.RelativeLayout sexRl;
  @BindView(R.id.phone)
  TextView phone;
  @BindView(R.id.phone_rl)
  android.widget.RelativeLayout phoneRl;
  @BindView(R.id.password_rl)
  android.widget.RelativeLayout passwordRl;
  /**
   * Current user, set by refreshUserInfo and replaced by updateUser's result. The edit handlers
   * read its id.
   */
  private User user;

  /**
   * Gender labels; when saving, index 0 maps to "M" and index 1 to "F".
   */
  private String[] genders;

  /**
   * 图片选择器
   */
  private PickerOptions pickerOptions;

  /**
   * Requests camera and both storage permissions at once; RxPermissions reports one Boolean, and
   * the chooser opens only when every permission was granted.
   */
  private void showPhotoSelectorDialog(View view) {
    new RxPermissions(this)
        .request(
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        .subscribe(granted -> onCameraPermissionResult(view, granted), error -> {
          onPermissionError(error);
        });


  }

  private void onCameraPermissionResult(View view, Boolean granted) {
    if (granted) {
      ActivityLauncher.showChooser(view, this, pickerOptions);
    } else {
      Toaster.showToast("您未授予相机权限，请在设置中打开授权");
    }
  }

  private static void onPermissionError(Throwable e) {
  }

  /**
   * 更新头像
   */
  private void uploadAvatar(File file) {
    // Only an existing, non-empty regular file is uploaded; anything else shows just an error
    // toast.
    if (file.exists() && file.isFile() && file.length() > 0) {
      //RequestBody图片的请求
      RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
      //MultipartBody部分
      MultipartBody.Part part =
          MultipartBody.Part.createFormData("file", file.getName(), requestBody);

      // Extra text/plain form part sent alongside the image part.
      RequestBody key = RequestBody.create(MediaType.parse("text/plain"), "cmVsZWFzZS0xeWQ=");
      showCancelableLoading("正在上传, 请稍候", true, null);
      // Uses a service created with a two-minute timeout rather than the cached service used for
      // the other requests.
      MiscService service = ServiceFactory.createServiceWithTimeout(MiscService.class, 2L,
          TimeUnit.MINUTES);
      service.uploadImage(part, key)
          .map(new ResultFunc<>())
          .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
          .subscribe(new BaseSubscriber<UploadImageEntity>() {
            @Override
            protected void onFinally() {
              dismissLoading();
            }

            @Override
            public void onSuccess(UploadImageEntity uploadImage) {
              // Saves the returned URL to the profile through updateUser and shows the local file
              // at once instead of reloading the URL.
              String url = uploadImage.getImageUrl();
              User changes = new User();
              changes.setId(user.getId());
              changes.setAvatar(url);
              updateUser(changes);
              //将显示的头像替换成最新的
              Glide.with(UserInfoActivity.this)
                  .load(file)
                  .transform(new AvatarTransformation(UserInfoActivity.this))
                  .into(head);
            }
          });
    } else {
      showToast("图片文件错误!");
    }
  }

  /**
   * Only one dialog is tracked at a time; it is closed before another opens and again on destroy.
   */
  private void dismissDialog() {
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
  }

  Dialog dialog = null;

  @Override
  protected void initArgs(Bundle bundle) {
    setContentView(R.layout.activity_userinfo);
    ButterKnife.bind(this);
    // The picker offers both camera and album, and requestCode 33 travels in the options that
    // onActivityResult hands back to PhotoPicker.handleResult.
    pickerOptions = new PickerOptions();
    //相机
    pickerOptions.showCamera = true;
    //相册
    pickerOptions.showAlbum = true;
    pickerOptions.requestCode = 33;
  }

  /**
   * Sends a partial user, the id plus the changed fields, and on success stores the server's full
   * user both here and in AccountManager before redrawing. Callers show a loading indicator first,
   * and onFinally dismisses it.
   */
  public void updateUser(User user) {
    ServiceFactory.getCachedService(UserService.class)
        .modifyUser(user)
        .map(new ResultFunc<>())
        .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
        .subscribe(new BaseSubscriber<User>() {
          @Override
          protected void onFinally() {
            dismissLoading();
          }

          @Override
          public void onSuccess(User user) {

            UserInfoActivity.this.user=user;
            AccountManager.getInstance().setUser(user);
            KeyboardUtil.hideKeyboard(UserInfoActivity.this);
            showToast("修改成功");
            refreshUserInfo();
          }
        });

  }

  @Override
  protected void initView() {
    //性别选择
    genders = new String[]{"男", "女"};
    refreshUserInfo();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The processed image and the source photo both lead to uploadAvatar, so either picker outcome
    // updates the avatar; startForResult lets the picker launch follow-up activities through this
    // screen.
    PhotoPicker.handleResult(new PickerCallback() {
      @Override
      public PickerOptions getOptions() {
        return pickerOptions;
      }

      @Override
      public void startForResult(Intent intent, int requestCode) {
        UserInfoActivity.this.startActivityForResult(intent, requestCode);
      }

      @Override
      public void onError(String error) {
        showToast("图片选择失败!");
      }

      @Override
      public void onImageResult(Uri imageFilePath) {
        File file = new File(imageFilePath.getPath());
        uploadAvatar(file);
      }

      @Override
      public void onSourceImageResult(Uri photoFilePath) {
        File file = new File(photoFilePath.getPath());
        uploadAvatar(file);
      }
    }, requestCode, resultCode, data);
  }


  @OnClick({R.id.head_rl, R.id.nike_rl, R.id.sex_rl, R.id.phone_rl, R.id.password_rl, R.id.back})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.password_rl:
        //修改密码
        openActivity(ForgetPassWordActivity.class);
        break;
      case R.id.head_rl:
        showPhotoSelectorDialog(view);
        break;
      case R.id.nike_rl:
        // The nickname dialog starts with the current name. Text outside 2 to 12 characters shows
        // a toast and keeps the dialog open, so "a" is refused and "ab" is accepted. The label is
        // updated before the request returns.
        dismissDialog();
        dialog = EditTextDialog.showTextInputDialog(UserInfoActivity.this,
            "昵称", null, nikeName.getText().toString(),
            new EditTextDialog.OnTextConfirmListener() {
              @Override
              public void onConfirm(DialogInterface dialog, String text) {
                if (TextUtils.isEmpty(text)
                    || text.length() < 2
                    || text.length() > 12) {
                  showToast("昵称必须为2-12个字符");
                  return;
                }

                dialog.dismiss();
                nikeName.setText(text);
                showDefaultLoading();
                User changes = new User();
                changes.setId(user.getId());
                changes.setName(text);
                updateUser(changes);
              }
            });
        break;

      case R.id.sex_rl:
        dismissDialog();
        // Preselects the current gender label's index. "请选择" or any other text gives indexOf -1,
        // which is raised to 0, and the min keeps the index inside the array.
        int checkItem = Math.max(0, Arrays.asList(genders).indexOf(sex.getText()
            .toString()
            .trim()));
        checkItem = Math.min(checkItem, genders.length - 1);
        dialog = AlertDialogs.showListDialog(UserInfoActivity.this, "选择性别", genders,
            checkItem, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                User changes = new User();
                changes.setId(user.getId());
                // Index 0 (男) saves "M", and any other index saves "F".
                changes.setGender(which == 0 ? "M" : "F");
                showDefaultLoading();
                updateUser(changes);
              }
            }, null, null, null, null,
            true, true);
        break;
    }
  }

  @Override
  protected void onDestroy() {
    // Clears PhotoPicker's state before super.onDestroy, then dismisses any tracked dialog.
    PhotoPicker.clear();
    super.onDestroy();

    dismissDialog();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Coming back while logged out closes this screen and opens login instead.
    if (!AccountManager.getInstance().isLoggedIn()) {
      finish();
      openActivity(LoginActivity.class);
    }
  }


  /**
   * Does nothing when logged out, leaving the fields as they were.
   */
  public void refreshUserInfo(){
    if(AccountManager.getInstance().isLoggedIn()){
      user = AccountManager.getInstance().getUserInfo().getUser();
      // 手机号码(隐藏中间4位)
      String mobile = user.getMobile();
      if (TextUtils.isEmpty(mobile)) {
        mobile = "";
      } else if (mobile.length() > 7) {
        mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
      }
      phone.setText(mobile);
      nikeName.setText(TextUtils.isEmpty(user.getName()) ? "" : user.getName());
      //在ImageView中显示网络图片
      Glide.with(this)
          .load(user.getAvatar() + "?imageView2/0/w/100/h/100")
          .transform(new AvatarTransformation(this))
          .error(R.drawable.defaulthead)
          .placeholder(R.drawable.defaulthead)
          .into(head);

      // "F" shows 女, "M" shows 男, and anything else, including null, shows 请选择, which the gender
      // dialog maps to index 0.
      String gender = user.getGender();
      //显示性别
      sex.setText(TextUtils.equals(gender, "F") ? "女" : (TextUtils.equals(gender, "M") ? "男"
          : "请选择"));
    }
  }

}

/*
 * Shows one order's invoice details from OrderService.getInvoiceUserInfo and, for status 3, the
 * invoice image, which can be previewed full screen, saved or scanned for a QR code. initArgs
 * reads orderId and invoiceStatus and starts loadInvoice. The reply fills the text views and
 * starts downloadBitmap, whose background thread stores the image in qrBitmap. Tapping imageQR
 * opens showPreviewDialog, which keeps its image view in bigImageView so the download can fill it
 * later. A long press decodes the shown bitmap with ZXing, then offers saving or opening the
 * decoded text.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.Toaster;
import com.selbemex.library.util.image.ImageLoader;
import com.selbemex.library.util.logger.Logger;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.OrderService;
import com.dallerio.woyaoyundong.model.entity.FpNumEntity;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import lit.android.base.BaseActivity;

public class CheckFPActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_fp_number)
    TextView tvFpNumber;
    @BindView(R.id.tv_fp_type)
    TextView tvFpType;
    @BindView(R.id.tv_fp_title)
    TextView tvFpTitle;
    @BindView(R.id.tv_fp_code)
    TextView tvFpCode;
    @BindView(R.id.tv_get_person)
    TextView tvGetPerson;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_get_mail)
    TextView tvGetMail;
    @BindView(R.id.tv_get_remarks)
    TextView tvGetRemarks;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.imageQR)
    ImageView imageQR;
    @BindView(R.id.ll_fp_code)
    LinearLayout llFpCode;
    @BindView(R.id.ll_qrimg)
    LinearLayout llQrimg;
    /**
     * Labels for the two title types. Only the first is used, as a default that the invoice reply
     * later overwrites.
     */
    private List<String> titleTypes;
    /**
     * The current full-screen preview, or null. saveBitmap dismisses it after saving, and
     * dismissPreview also clears the field.
     */
    private Dialog previewDialog;
    private ImageView bigImageView;//发票图片
    String orderId;
    /**
     * Parsed from an Intent string extra. 2 hides the image and shows a waiting tip, 3 shows the
     * image, and any other value leaves imageQR hidden and the tip unchanged.
     */
    int invoiceStatus;
    /**
     * Written by the download thread and read on the UI thread by showPreviewDialog. It stays null
     * until the download finishes, and also if decoding yields no image.
     */
    Bitmap qrBitmap;

    /**
     * Used when the long-pressed image holds no readable QR code. setCancelable(false) stops back
     * or an outside touch from closing it, so the user must pick a button, and only the positive
     * one acts.
     */
    private void showSaveDialog(final Bitmap bitmap) {
        AlertDialog.Builder builder  = new AlertDialog.Builder(this);
        builder.setMessage("保存图片")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        saveBitmap(getContext(),bitmap);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.show();
    }

    /**
     * Item 0 saves the bitmap and item 1 opens the decoded QR text with ACTION_VIEW.
     */
    private void showQrDialog(final Bitmap bitmap,final String url) {
        AlertDialog.Builder builder  = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"保存图片","识别图中二维码"},new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        saveBitmap(getContext(),bitmap);
                        break;
                    case 1:
                        Intent intent=new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // The text is parsed as a URI as-is. If no installed app handles it,
                        // startActivity throws ActivityNotFoundException.
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        break;
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }

    private void dismissPreview() {
        if (previewDialog != null) {
            previewDialog.dismiss();
            previewDialog = null;
        }
    }


    /**
     * Writes bitmap as a quality-100 JPEG into a sports folder on external storage, named by the
     * current time in milliseconds. It then broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE so the media
     * scanner indexes the file.
     */
    public  void saveBitmap(Context context, Bitmap bitmap) {
        File mDiaFile = new File(Environment.getExternalStorageDirectory(), "sports");
        // mkdir creates only this one folder level. If it cannot be created, opening the stream
        // below throws FileNotFoundException, which is caught and printed.
        if (!mDiaFile.exists()) {
            mDiaFile.mkdir();
        }
        String imageName=System.currentTimeMillis()+ ".jpg";
        File mPicFile = new File(mDiaFile,imageName);
        try {
            FileOutputStream fos = new FileOutputStream(mPicFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            Uri uri = Uri.fromFile(mPicFile);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            Toaster.showToast("保存成功", 3000);
            // Callers reach here only from a long press inside the preview, so previewDialog is
            // set. This closes the preview after the toast.
            previewDialog.dismiss();
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initArgs(Bundle bundle) {
        setContentView(R.layout.activity_check_fp);
        ButterKnife.bind(this);
        // Hidden until a reply with invoiceStatus 3 makes it visible.
        imageQR.setVisibility(View.GONE);
        orderId=getIntent().getStringExtra("orderId");
        // The caller must pass invoiceStatus as a numeric string. A missing or non-numeric extra
        // makes parseInt throw NumberFormatException.
        invoiceStatus= Integer.parseInt(getIntent().getStringExtra("invoiceStatus"));
        loadInvoice();
        titleTypes= Arrays.asList("公司","个人");
        tvFpType.setText(titleTypes.get(0));
    }


    /**
     * The download runs on a background thread, so the value returned is whatever qrBitmap held
     * before it finished; the thread sets qrBitmap itself later and shows it in an open preview.
     */
    public Bitmap downloadBitmap(final String imageUrl){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A malformed URL ends the thread here; the image stays undownloaded.
                URL url = null;
                try {
                    url = new URL(imageUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    //获取连接
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    conn.setDoInput(true);
                    // For an HTTP error status, getInputStream throws IOException. That is caught
                    // below, and qrBitmap keeps its previous value.
                    conn.connect();
                    //获取inputStream
                    InputStream is = conn.getInputStream();
                    //将图片读成位图
                    qrBitmap = BitmapFactory.decodeStream(is);
                    // decodeStream gives null for bytes that are not an image. The view update is
                    // posted to the UI thread, and the null check covers the case where no preview
                    // is open; the image then shows when showPreviewDialog reads qrBitmap.
                    runOnUiThread(() -> { if (bigImageView != null) bigImageView.setImageBitmap(qrBitmap); });
                    //关闭连接
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        return qrBitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissPreview();

    }

    @OnClick({R.id.back,R.id.imageQR})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.imageQR:
                showPreviewDialog();
                break;
        }
    }

    public void loadInvoice(){
        // Avoids stacking a second loading dialog when one is already showing.
        if(!isLoadingShowing())
            showCancelableLoading("正在查询发票信息", false, null);
        ServiceFactory.getCachedService(OrderService.class)
                .getInvoiceUserInfo(orderId)
                .map(new ResultFunc<>())
                .compose(RetryTransformers.<FpNumEntity>retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<FpNumEntity>() {
                    @Override
                    public void onSuccess(FpNumEntity result) {
                        dismissLoading();
                        if(result!=null){
                            // The amount is divided by 100 with BigDecimal: 12345 gives "123.45"
                            // and 1000 gives "10". Dividing by 100 always terminates, so divide
                            // needs no rounding mode here.
                            String fpNumberStr= (new BigDecimal(result.getInvoiceAmount()).divide(new BigDecimal(100))).toString();
                            Logger.log("InvoiceAmount",fpNumberStr);
                            tvFpNumber.setText(fpNumberStr);//获取开票金额
                            // titleType 1 picks the first label and shows the taxpayer-number row.
                            // Any other value picks the other label and hides that row.
                            if(result.getTitleType()==1){
                                tvFpType.setText("公司");
                                llFpCode.setVisibility(View.VISIBLE);
                            }
                            else {
                                tvFpType.setText("个人");
                                llFpCode.setVisibility(View.GONE);
                            }
                            tvFpTitle.setText(result.getReceiverTitle());
                            tvFpCode.setText(result.getTaxpayerNo());
                            tvGetPerson.setText(result.getReceiverName());
                            tvPhoneNumber.setText(result.getReceiverPhone());
                            tvGetMail.setText(result.getReceiverAddress());
                            tvGetRemarks.setText(result.getInvoiceNote());
                            if(invoiceStatus==2){
                                imageQR.setVisibility(View.GONE);
                                tvTip.setText("审核中请耐心等待");
                            }
                            else if(invoiceStatus==3){
                                imageQR.setVisibility(View.VISIBLE);
                                ImageLoader.load(CheckFPActivity.this, result.getInvoiceAddress(), imageQR);
                                // The same address is loaded twice: ImageLoader fills the on-page
                                // image, and downloadBitmap fetches a separate Bitmap for the
                                // preview and QR decoding.
                                downloadBitmap(result.getInvoiceAddress());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The loading dialog is dismissed on failure too, and the text views keep
                        // their layout defaults.
                        super.onFailure(t);
                        dismissLoading();
                    }
                });

    }

    /**
     * 浏览大图：无动画效果,自定义dialog显示
     */
    public void showPreviewDialog() {
        // Full-screen preview of qrBitmap; if the download has not finished it opens blank until it
        // does, and a long press meanwhile does nothing.
        previewDialog = new Dialog(this, R.style.PictureDialog);
        Window window = previewDialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window takes the full display width and height; the 1.0 factor leaves the sizes
        // unchanged.
        lp.height = (int) (display.getHeight()*1.0);
        lp.width = (int) (display.getWidth()*1.0);
        window.setAttributes(lp);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pic_dialog_layout, null);
        bigImageView = contentView.findViewById(R.id.imageview_head_big);
        bigImageView.setImageBitmap(qrBitmap);
        bigImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Bitmap bmp = ((BitmapDrawable)bigImageView.getDrawable()).getBitmap();
                if (bmp == null) return false;
                int width = bmp.getWidth();
                int height = bmp.getHeight();
                // One ARGB int per pixel, with the row stride equal to width. A 400x400 image
                // needs 160000 ints.
                int[] pix = new int[width * height];
                bmp.getPixels(pix, 0, width, 0, 0, width, height);

                // RGBLuminanceSource turns the ARGB ints into luminance, and HybridBinarizer turns
                // that into black and white using local thresholds before the QR reader runs.
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pix);
                //获得一个convenient的二进制图像
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                //构造一个Reader，便于解析二维码
                QRCodeReader reader = new QRCodeReader();
                Result result=null;
                try {
                    // Each decode failure is printed and leaves result null, which leads to the
                    // plain save dialog below.
                    result = reader.decode(binaryBitmap);
                } catch (NotFoundException e) {
                    e.printStackTrace();
                } catch (ChecksumException e) {
                    e.printStackTrace();
                } catch (FormatException e) {
                    e.printStackTrace();
                }
                if(result==null){
                    showSaveDialog(bmp);
                }
                else{
                    showQrDialog(bmp,result.getText());
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        previewDialog.setContentView(contentView);
        previewDialog.setCanceledOnTouchOutside(true);
        previewDialog.show();
    }
}

/*
 * A feedback form page where the user writes a description, adds up to four pictures picked
 * through onActivityResult, and enters phone, QQ or email contact details, which the static
 * helpers check. Each picture is kept twice: as a thumbnail in the FeedImgView zone and as a Uri
 * in uriMap. uriMap blocks duplicates and is later turned by uriToFileList into JPEG-compressed
 * files in a temporary directory on external storage. onCreate empties that directory, wires the
 * text, click and image listeners, and requests the feedback config from the server.
 * submitFeedback shows a loading dialog and collects form, device and network fields, then uploads
 * them with the picture files; dismissLoadingDialog closes the dialog again.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.sdkplugin.account.FeedImage;
import com.vivo.sdkplugin.account.util.SysInfoUtil;
import com.vivo.sdkplugin.account.view.FeedImgView;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.ParamsHelper;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.net.UploadFileParam;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class UserFeedBackActivity extends BaseActivity {
    private static final String TAG = "UserFeedBackActivity";
    /**
     * Temporary directory shared by resetImgDir and uriToFileList; the path is computed once when
     * the class loads.
     */
    private static final String SHOTCUT_TMP_DIR = Environment.getExternalStorageDirectory().getPath() + "/shotcut_tmp/";
    EditText feedbackEdit;
    private FeedImgView shotcutZone;
    private TextView imgCountText;
    TextView textCountText;
    private Button submitButton;
    private ImageView addImgButton;
    TextView serviceInfoText;
    ImageView divideView;
    EditText telEdit;
    EditText qqEdit;
    EditText mailEdit;
    /**
     * Dimensions from the most recent bounds pass in decodeThumbnail; nothing else reads them.
     */
    private int imgWidth;
    private int imgHeight;
    private File imgDir;
    LoadingDialog loadingDialog;
    /**
     * Maps each picked Uri to itself, so it works as a set: onActivityResult uses it to refuse a
     * picture picked twice, and uriToFileList walks it to build the upload files.
     */
    HashMap uriMap = new HashMap();
    boolean hasServiceInfo = false;

    /**
     * Marks the service text as already supplied, so onCreate skips the default text when it runs
     * after this; the return value is always true.
     */
    static boolean setHasServiceInfo(UserFeedBackActivity activity) {
        activity.hasServiceInfo = true;
        return true;
    }

    public UserFeedBackActivity(Activity activity, Map map) {
        super(activity, map);
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        setContentLayout("vivo_user_feedback");
        setTitleText(ResourceUtils.getString("vivo_feedback_title"));
        this.serviceInfoText = (TextView) findView("vivo_feedback_service_info");
        this.divideView = (ImageView) findView("vivo_feed_back_divide");
        this.textCountText = (TextView) findView("vivo_feed_text_count");
        this.imgCountText = (TextView) findView("vivo_img_count");
        this.addImgButton = (ImageView) findView("vivo_feed_img_add");
        this.feedbackEdit = (EditText) findView("feedback_info");
        this.telEdit = (EditText) findView("tel_info");
        this.telEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.qqEdit = (EditText) findView("qq_info");
        this.qqEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.mailEdit = (EditText) findView("mail_info");
        this.submitButton = (Button) findView("submit");
        this.shotcutZone = (FeedImgView) findView("shotcut_zone");
        // Removes whatever an earlier page left in the temporary directory and recreates it empty.
        resetImgDir();
        // Sets the counter text and add-button visibility from the zone's current child count.
        updateImgCount();
        if (!this.hasServiceInfo) {
            setServiceInfo(ResourceUtils.getString("vivo_feedback_service_info_default"));
        }
        this.feedbackEdit.addTextChangedListener(new FeedbackTextWatcher(this));
        this.telEdit.addTextChangedListener(new TelTextWatcher(this));
        this.qqEdit.addTextChangedListener(new QqTextWatcher(this));
        this.mailEdit.addTextChangedListener(new MailTextWatcher(this));
        this.addImgButton.setOnClickListener(new AddImageClickListener(this));
        this.shotcutZone.setOnImageChangeListener(new ImageZoneListener(this));
        this.submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
        // Second reset after the listeners are wired, so the directory is again present and empty
        // before the config request goes out.
        resetImgDir();
        HashMap hashMap = new HashMap();
        ParamsHelper.addCommonParams(this.hostActivity, hashMap);
        // Fetches the feedback config with the common params; the reply goes to
        // FeedbackConfigParser and FeedbackSuccessListener.
        RequestHelper.request(this.hostActivity, 0, Constants.FEEDBACK_CONFIG_URL, hashMap, new FeedbackSuccessListener(this), new FeedbackConfigParser(this, this.hostActivity));
    }

    /**
     * Only the trimmed length is checked, from 1 to 20; the characters themselves are not
     * inspected.
     */
    final boolean isQqValid() {
        int length = this.qqEdit.getEditableText().toString().trim().length();
        return length > 0 && length <= 20;
    }

    final boolean isEmailValid() {
        String trim = this.mailEdit.getEditableText().toString().trim();
        int length = trim.length();
        if (length == 0 || length > 40) {
            return false;
        }
        if (!trim.contains("@")) {
            return false;
        }
        if (trim.matches("^[a-zA-Z0-9]([\\w\\.-]*[a-zA-Z0-9])?@[a-zA-Z0-9]([\\w\\.-]*[a-zA-Z0-9])?\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$")) {
            return true;
        }
        return false;
    }

    // Numbers starting with 0 or 8 may have up to 12 digits, mobile numbers starting with 1 exactly 11
    final boolean isPhoneValid() {
        String trim = this.telEdit.getEditableText().toString().trim();
        int length = trim.length();
        if (length == 0) {
            return false;
        }
        // Example: 13812345678 starts with 1 and has exactly 11 characters, so it passes; 1234
        // fails the 11-character rule; 2345 fails at once. Characters after the first are never
        // checked.
        if (!(trim.startsWith("0", 0) || trim.startsWith("8", 0))) {
            if (!trim.startsWith("1", 0)) {
                return false;
            }
            if (length > 11) {
                return false;
            }
            if (length < 11) {
                return false;
            }
        } else if (length > 12) {
            return false;
        }
        return true;
    }

    /**
     * At 4 or more children the add button is hidden, so no further pick can start from it. For
     * example, 3 children show (3/4) and keep the button visible.
     */
    final void updateImgCount() {
        int totalPicCount = this.shotcutZone.getChildCount();
        Logger.debug(TAG, "cihldCount: " + totalPicCount);
        this.imgCountText.setText("(" + totalPicCount + "/4)");
        if (totalPicCount >= 4) {
            this.addImgButton.setVisibility(View.GONE);
        } else {
            this.addImgButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data or no Uri are ignored, and requestCode and resultCode are not
        // looked at.
        if (data != null) {
            String sz;
            Uri uri = data.getData();
            if (uri != null) {
                Logger.debug(TAG, "uri = " + uri.toString());
                // getStreamSize also returns 0 when the stream cannot be opened, and such a
                // picture passes the size check below.
                int length = getStreamSize(uri);
                // The size label is only logged. Example: 5,000,000 bytes gives 4882 KB, which is
                // 1024 or more, so it falls to 5,000,000 / 1,048,576 = 4 and reads 4MB.
                if (length < 1024) {
                    sz = length + "B";
                } else if (length / 1024 < 1024) {
                    sz = (length / 1024) + "KB";
                } else if (length / 1048576 < 1024) {
                    sz = (length / 1048576) + "MB";
                } else {
                    sz = (length / 1073741824) + "GB";
                }
                Logger.debug(TAG, "length: " + length + " size: " + sz);
                // Pictures of 10485760 bytes (10 MB) or more are refused before the duplicate
                // check; an accepted one is recorded in uriMap, shown as a thumbnail and counted.
                if (length >= 10485760) {
                    Toast.makeText(this.hostActivity, ResourceUtils.getString("vivo_feedback_larger_bmp"), Toast.LENGTH_SHORT).show();
                } else if (this.uriMap.containsKey(uri)) {
                    Toast.makeText(this.hostActivity, ResourceUtils.getString("vivo_pic_has_added"), Toast.LENGTH_SHORT).show();
                } else {
                    this.uriMap.put(uri, uri);
                    Logger.debug(TAG, "mUriHashMap: " + this.uriMap.size());
                    FeedImage feedImage = new FeedImage();
                    feedImage.setUri(uri);
                    feedImage.setBitmap(decodeThumbnail(uri));
                    this.shotcutZone.addImage(feedImage);
                    updateImgCount();
                }
            }
        }
    }

    /**
     * Uses InputStream.available() as the size and returns 0 if opening or reading throws.
     */
    private int getStreamSize(Uri uri) {
        int size = 0;
        try {
            InputStream inStream = this.hostActivity.getContentResolver().openInputStream(uri);
            size = inStream.available();
            inStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Returns null as soon as any image fails, or is too large to decode, dropping the whole list;
     * an empty map gives an empty list.
     */
    final ArrayList uriToFileList() {
        Logger.debug(TAG, "-------uriToFileList()------ ");
        ArrayList imgList = new ArrayList();
        Logger.debug(TAG, "----图片temp目录img_dir:  " + this.imgDir.getPath());
        if (this.uriMap.size() > 0) {
            int i = 0;
            for (Map.Entry vEntry : (Set<Map.Entry>) this.uriMap.entrySet()) {
                // i counts from 1 in the map's iteration order, which a HashMap does not tie to
                // pick order; it names the files 1.png, 2.png and so on.
                i++;
                String value = vEntry.getValue().toString();
                Uri imgUri = Uri.parse(value);
                Logger.debug(TAG, "imageMap key: " + vEntry.getKey().toString() + " value: " + value + " uri: " + imgUri);
                try {
                    Logger.info(TAG, " mImgDir exist: " + this.imgDir.exists());
                    // Recreates the directory if it disappeared after onCreate.
                    if (!this.imgDir.exists()) {
                        boolean isMkDirs = this.imgDir.mkdirs();
                        Logger.debug(TAG, "目录创建结果: " + isMkDirs);
                    }
                    Logger.debug(TAG, "--uri转字节数组,getByteByUri()-------: ");
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    // Decodes at full resolution with sample size 1, so each picture sits in
                    // memory at its full size while it is converted.
                    option.inSampleSize = 1;
                    option.inJustDecodeBounds = false;
                    Bitmap bitmap;
                    try (InputStream in = this.hostActivity.getContentResolver().openInputStream(imgUri)) {
                        bitmap = BitmapFactory.decodeStream(in, null, option);
                    }
                    Logger.debug(TAG, "srcPath: " + imgUri + " bitmap: " + bitmap);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Every picture is re-encoded as JPEG at quality 75, whatever its source
                    // format. A null bitmap from an undecodable stream throws here and ends the
                    // loop through the catch.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                    byte[] result = baos.toByteArray();
                    Logger.debug(TAG, "imgBytes: " + result);
                    // An existing file with the same name is overwritten.
                    File imgFile = saveBytesToFile(result, this.imgDir.getPath() + "/" + i + ".png");
                    Logger.debug(TAG, " file: " + imgFile);
                    imgList.add(imgFile);
                    Logger.debug(TAG, "add compressed picture");
                } catch (Exception | OutOfMemoryError e) {
                    Logger.debug(TAG, "uri转file失败了！！！！");
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return imgList;
    }

    /**
     * Creates the file if needed and writes all the bytes. A write failure is only logged, so the
     * caller still gets the File, possibly empty or partial; null comes back only if building the
     * File threw.
     */
    private static File saveBytesToFile(byte[] bytes, String filePath) {
        File file = null;
        BufferedOutputStream bos = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                Logger.debug(TAG, "文件：" + filePath + "不存在，创建一个！");
                Logger.debug(TAG, "创建结果：" + file.createNewFile());
            }
            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Makes two passes over the same Uri, each with its own stream that is closed afterwards. The
     * first pass reads only the dimensions into imgWidth and imgHeight. The second decodes with a
     * sample size taken from those dimensions.
     */
    private Bitmap decodeThumbnail(Uri url) {
        BitmapFactory.Options opts = null;
        InputStream is = null;
        try {
            opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            is = this.hostActivity.getContentResolver().openInputStream(url);
            BitmapFactory.decodeStream(is, null, opts);
            this.imgHeight = opts.outHeight;
            this.imgWidth = opts.outWidth;
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e22) {
                    e22.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e222) {
                    e222.printStackTrace();
                }
            }
            throw th;
        }
        // Sample down so that the shorter side ends up at about 218 pixels
        int sampleSize = 1;
        // Example: a 1080 by 1920 picture gives 4 and 8, the smaller value 4 is used, and the
        // thumbnail decodes at 270 by 480. A picture under 218 pixels on either side gives 0 and
        // keeps sample size 1.
        int widthSampleSize = this.imgWidth / 218;
        int heightSampleSize = this.imgHeight / 218;
        if (widthSampleSize >= heightSampleSize) {
            widthSampleSize = heightSampleSize;
        }
        if (widthSampleSize > 0) {
            sampleSize = widthSampleSize;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try {
            is = this.hostActivity.getContentResolver().openInputStream(url);
            Bitmap decodeStream = BitmapFactory.decodeStream(is, null, options);
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2222) {
                    e2222.printStackTrace();
                }
            }
            return decodeStream;
        } catch (FileNotFoundException e5) {
            e5.printStackTrace();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e22222) {
                    e22222.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th2) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e222222) {
                    e222222.printStackTrace();
                }
            }
            throw th2;
        }
    }

    /**
     * Leaves SHOTCUT_TMP_DIR present and empty; the result of mkdirs is not checked.
     */
    private void resetImgDir() {
        this.imgDir = new File(SHOTCUT_TMP_DIR);
        if (this.imgDir.exists()) {
            deleteRecursively(this.imgDir);
        }
        this.imgDir.mkdirs();
    }

    /**
     * Works depth-first: a file is deleted directly, and a directory is deleted after its
     * children, or at once when listFiles returns null or nothing. A path that is neither a file
     * nor a directory is left alone.
     */
    private void deleteRecursively(File dirFile) {
        if (dirFile.isFile()) {
            dirFile.delete();
        } else if (dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            if (files == null || files.length == 0) {
                dirFile.delete();
                return;
            }
            for (File childFile : files) {
                deleteRecursively(childFile);
            }
            dirFile.delete();
        }
    }

    final void setServiceInfo(String info) {
        SpannableString infoText = new SpannableString(info);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor("vivo_text_unselect_color"));
        // Colours a fixed range of 0 to 29 characters, so info shorter than 29 characters would
        // throw.
        infoText.setSpan(colorSpan, 0, 29, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        this.serviceInfoText.setText(infoText);
        // LinkMovementMethod is what lets taps on the link spans reach their onClick.
        this.serviceInfoText.setMovementMethod(LinkMovementMethod.getInstance());
        // Linkify.ALL detects all link kinds: web, email, phone and map. Setting the text again after
        // the mask runs the detection.
        this.serviceInfoText.setAutoLinkMask(Linkify.ALL);
        this.serviceInfoText.setText(infoText);
        CharSequence text = this.serviceInfoText.getText();
        if (text != null) {
            // Replace the auto-detected links with spans that open through the host activity
            SpannableString spannable = SpannableString.valueOf(text);
            URLSpan[] spans = spannable.getSpans(0, text.length(), URLSpan.class);
            if (spans != null && spans.length > 0) {
                for (URLSpan span : spans) {
                    int start = spannable.getSpanStart(span);
                    int end = spannable.getSpanEnd(span);
                    spannable.removeSpan(span);
                    // Each span keeps its start and end.
                    spannable.setSpan(new MyURLSpan(this, span.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * True when the description is empty after trimming, so text made only of spaces counts as
     * empty.
     */
    static boolean isFeedbackEmpty(UserFeedBackActivity activity) {
        return TextUtils.isEmpty(activity.feedbackEdit.getEditableText().toString().trim());
    }

    // True when none of the contact fields is filled in
    static boolean hasNoContact(UserFeedBackActivity activity) {
        String email = activity.mailEdit.getEditableText().toString().trim();
        String tel = activity.telEdit.getEditableText().toString().trim();
        String qq = activity.qqEdit.getEditableText().toString().trim();
        // Example: with email and tel empty and qq set to 12345, hasEmailOrTel is false, the OR
        // below is true, and the method returns false.
        boolean hasEmailOrTel = !TextUtils.isEmpty(email) | !TextUtils.isEmpty(tel);
        return !(!TextUtils.isEmpty(qq) | hasEmailOrTel);
    }

    /**
     * True when any one field passes its own check, so one valid contact is enough even if another
     * field is malformed. The three checks run twice: once for the log and once for the result.
     */
    static boolean hasValidContact(UserFeedBackActivity activity) {
        Logger.debug(TAG, " email: " + activity.isEmailValid() + " phone: " + activity.isPhoneValid() + " qq: " + activity.isQqValid());
        boolean emailOrPhoneValid = activity.isEmailValid() | activity.isPhoneValid();
        if (activity.isQqValid() | emailOrPhoneValid) {
            return true;
        }
        return false;
    }

    /**
     * Runs on the calling thread in this order: the loading dialog is shown, then form, device and
     * network fields are collected. uriToFileList runs while the upload arguments are evaluated,
     * so all picture compression happens before the upload starts and while the dialog is up.
     */
    static void submitFeedback(UserFeedBackActivity activity) {
        activity.loadingDialog = new LoadingDialog(activity.hostActivity);
        activity.loadingDialog.setMessage(ResourceUtils.getString("vivo_loading_handle_message"));
        activity.loadingDialog.setOnKeyListener(new LoadingKeyListener(activity));
        activity.loadingDialog.show();
        HashMap map = new HashMap();
        String sysModel = SysInfoUtil.getSysModel();
        String hardVersion = SysInfoUtil.getHardwareVersion();
        String softVersion = SysInfoUtil.getSoftwareVersion();
        Logger.debug("FeedSysUtil", "sysModel: " + sysModel + " hardVer: " + hardVersion + " softVer: " + softVersion);
        map.put("sysver", sysModel + "_" + hardVersion + "_" + softVersion);
        NetworkInfo ni = ((ConnectivityManager) activity.hostActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // 0 for mobile, -1 for wifi or no network, 1 for any other network
        int type = 1;
        if (ni != null) {
            if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                type = 0;
            } else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                type = -1;
            }
        } else {
            type = -1;
        }
        map.put("nt", String.valueOf(type));
        map.put("origin", "1");
        map.put("description", activity.feedbackEdit.getEditableText().toString().trim());
        map.put("telNum", activity.telEdit.getEditableText().toString().trim());
        map.put("qq", activity.qqEdit.getEditableText().toString().trim());
        map.put("email", activity.mailEdit.getEditableText().toString().trim());
        map.put("ver", "1.0.0");
        // elapsedtime holds the current wall-clock time in milliseconds, not a duration.
        map.put("elapsedtime", String.valueOf(System.currentTimeMillis()));
        ParamsHelper.addPageParams(activity.hostActivity, activity.params, map);
        // The reply goes to FeedbackSubmitParser and FeedbackResponseListener, and the file list
        // is passed along with an UploadFileParam named imgs.
        RequestHelper.upload(activity.hostActivity, Constants.FEEDBACK_SUBMIT_URL, map, new FeedbackResponseListener(activity), new FeedbackSubmitParser(activity, activity.hostActivity), activity.uriToFileList(), new UploadFileParam("imgs"));
    }

    /**
     * Does nothing when no dialog has been created yet or when the host activity is finishing; the
     * dialog object stays in the field afterwards.
     */
    static void dismissLoadingDialog(UserFeedBackActivity activity) {
        if (activity.loadingDialog != null && !activity.hostActivity.isFinishing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    protected final int getMode() {
        return 0;
    }
}

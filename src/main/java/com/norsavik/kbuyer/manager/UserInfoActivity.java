/*
 * Shows and edits the signed-in user's profile: avatar, nickname and signature, with the account
 * name shown through RegexCheck.phoneMob. Startup reads nick, sign and user from the user-info
 * file, the uuid from the login info and the avatar path from preferences. An avatar change runs
 * the album or camera, then the system crop screen, then saveBitmapFile and postUserPic, with each
 * step chained by a request code in onActivityResult. Nick and sign edits go to
 * UserInfoEditActivity. The returned text lands in the views, and check posts both fields when
 * either differs from the startup values.
 */
package com.norsavik.kbuyer.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norsavik.kbuyer.BaseActivity;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.rtnBean.PicRtn;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.utils.AppConstants;
import com.norsavik.kbuyer.utils.FileUtils;
import com.norsavik.kbuyer.utils.PrefUtils;
import com.norsavik.kbuyer.utils.RegexCheck;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.norsavik.kbuyer.utils.UrlFactory;
import com.norsavik.kbuyer.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.person_info_pic)
    LinearLayout personInfoPic;
    @BindView(R.id.user_pic)
    CircleImageView userPic;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.ll_nick)
    LinearLayout llNick;
    @BindView(R.id.user_nick)
    TextView userNick;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_sign)
    TextView userSign;

    /**
     * Request codes for the edit screen. onActivityResult dispatches on these, not on the result
     * code that screen sets.
     */
    private static final int NICK = 4;
    private static final int SIGN = 5;
    @BindView(R.id.user_root)
    LinearLayout layoutRoot;
    /**
     * JPEG written by saveBitmapFile and read by postUserPic. It is replaced before each upload
     * and deleted only after a successful one.
     */
    private File tempFile;
    private Bitmap photo;
    private String infoSign;
    private String infoNick;
    private String fileUser;
    private String fileSign;
    private String fileUuid;
    private String fileNick;
    private String fileIconUrl;
    private BitmapUtils util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        String read = FileUtils.readUserInfo(this);
        // The text must split into at least three fields, nick, sign and user in that order, so
        // "a,b,c" gives nick a, sign b and user c. Java's split drops trailing empty strings, so
        // "a,b," yields only two fields and split[2] throws.
        String[] split = read.split(",");
        fileUser = split[2];
        fileNick = split[0];
        fileSign = split[1];
        String readLoginInfo = FileUtils.readLoginInfo(this);
        fileUuid = readLoginInfo.split(",")[0];
        // Empty string when no avatar path was saved.
        fileIconUrl = PrefUtils.getIconInfo(this).getString("iconurl", "");
        System.out.println("保存的头像信息" + fileIconUrl);
        init();
        util = new BitmapUtils(this);
        // The default icon is set first, so it stays when no path is stored and shows until the
        // remote image loads.
        userPic.setImageResource(R.mipmap.icon_unlogin);
        if (!fileIconUrl.equals("")) {
            util.display(userPic, UrlFactory.img + fileIconUrl);
        }
        userName.setText(RegexCheck.phoneMob(fileUser));
        userSign.setText(fileSign);
        userNick.setText(fileNick);
    }

    private void init() {
        ivBack.setOnClickListener(this);
        personInfoPic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.person_info_pic:
                showDialog();
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


    /**
     * 判断sdcard是否被挂载
     */
    private boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 提取保存裁剪之后的图片数据，并设置头像部分的View
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes chain the avatar flow: 1 (album) and 3 (camera) feed photoZoom, whose crop
        // returns as 2. Codes 4 and 5 come back from the edit screen.
        switch (requestCode) {
            case 1://相册返回图片路径
                if (resultCode == RESULT_OK) {
                    // 返回系统图库
                    if (data != null) {
                        Uri uri = data.getData();

                        photoZoom(uri);
                    }
                }
                break;
            case 2://开始裁剪
                // Only data is checked here. With return-data set, the cropped bitmap arrives in
                // the "data" extra, and saveBitmapFile must run before postUserPic because it
                // assigns tempFile.
                if (data != null) {
                    photo = data.getParcelableExtra("data");
                    saveBitmapFile(photo);
                    postUserPic();
                }
                break;
            case 3://相机返回图片
                if (resultCode == RESULT_OK) {
                    // This is the same path the camera intent was told to write to in showDialog,
                    // so the photo is read back from icon.jpg rather than from data.
                    Uri uri = Uri.fromFile(new File(AppConstants.getAppPath(this), "icon.jpg"));
                    photoZoom(uri);
                }
                break;
            case NICK://返回昵称
                // When the edit screen is backed out it finishes without a result, so data is null
                // and the nickname stays as it was.
                if (data != null) {
                    String info = data.getStringExtra("info");
                    userNick.setText(info);
                    // check reads the text views, so the new value has to be set before it runs.
                    check();
                }
                break;
            case SIGN://返回签名
                if (data != null) {
                    String info = data.getStringExtra("info");
                    userSign.setText(info);
                    check();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 上传用户信息
     */
    private void postUserInfo() {
        // Both fields are sent each time, even when only one changed.
        Map map = new HashMap<>();
        map.put("nickname", infoNick);
        map.put("usersign", infoSign);
        map.put("uuid", fileUuid);
        RequestUtils.postString(this, map, "userinfo", new Callback() {

            @Override
            public void success(String response) {
                // The local file is rewritten only on code 1. Any other code, or a transport
                // failure, leaves the file untouched.
                if (RtnUtil.getCode(response) == 1) {
                    saveUserFile();
                    ToastUtils.showToast(UserInfoActivity.this, "提交成功!");
                } else {
                    ToastUtils.showToast(UserInfoActivity.this, "提交失败!");
                }
            }

            @Override
            public void onFailure(HttpException e, String result) {
                ToastUtils.showToast(UserInfoActivity.this, "提交失败!");
            }

            @Override
            public void onCancelled(String result) {

            }
        });
    }

    /**
     * 设置用户个性信息的保存
     */
    private void saveUserFile() {
        // Written as nick,sign,user, the order onCreate splits on. fileNick and fileSign are not
        // refreshed here, so check() keeps comparing against the values read at startup.
        FileUtils.writeUserInfo(this, infoNick + "," + infoSign + "," + fileUser);
    }

    /**
     * 保存用户头像信息
     */
    private void saveUserIcon(String url) {
        PrefUtils.saveIconInfo(this, url);
    }

    /**
     * 上传头像方法
     */
    private void postUserPic() {
        RequestUtils.postPic("headimage", tempFile, new Callback() {

            @Override
            public void success(String response) {
                // On code 1 the response is parsed as PicRtn to get the stored image path. That
                // path is saved to preferences, so onCreate shows it next time, and then loaded
                // here with the image base URL prefixed.
                if (RtnUtil.getCode(response) == 1) {
                    ToastUtils.showToast(UserInfoActivity.this, "提交成功!");
                    PicRtn picRtn = new Gson().fromJson(response, PicRtn.class);
                    String headimage = picRtn.getRtnData().getHeadimage().getHeadimage();
                    System.out.println("上传头像" + headimage);
                    //保存头像信息
                    saveUserIcon(headimage);
                    //加载图片
                    util.display(userPic, UrlFactory.img + headimage);
                    //删除文件
                    try {
                        // The upload is the file's only use in this class, so it is removed once
                        // the server has accepted it.
                        tempFile.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToast(UserInfoActivity.this, "提交失败!");
                }
            }

            @Override
            public void onFailure(HttpException e, String result) {
                ToastUtils.showToast(UserInfoActivity.this, "提交失败!");
            }

            @Override
            public void onCancelled(String result) {

            }
        });

    }


    /**
     * 将返回的Bitmap保存为文件
     */

    public void saveBitmapFile(Bitmap bitmap) {
        // The name comes from the current time, so each crop normally gets its own file in the app
        // directory. Quality 100 is the highest JPEG setting.
        tempFile = new File(AppConstants.getAppPath(this), getSystemTime() + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 利用系统时间为文件名称
     */

    private String getSystemTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        return dateFormat.format(new Date());

    }


    /**
     * 调用剪切
     */

    public void photoZoom(Uri uri) {

        // With return-data true, the cropped image comes back as a bitmap extra rather than a
        // file. The result arrives under request code 2, where it is saved and uploaded.
        Intent intent = new Intent("com.android.camera.action.CROP");
// crop为true是设置在开启的intent中设置显示的view可以剪切

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
// aspectX aspectY 是宽高的比例


        intent.putExtra("aspectX", 1);


        intent.putExtra("aspectY", 1);
// outputX,outputY 是剪切图片的宽高

        intent.putExtra("outputX", 130);

        intent.putExtra("outputY", 130);
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true); // 取消人脸识别
        intent.putExtra("return-data", true);

        startActivityForResult(intent, 2);// 启动裁剪程序

    }


    @OnClick({R.id.ll_nick, R.id.ll_sign, R.id.ll_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_user:
                // Tapping the account row has no action.
                break;
            case R.id.ll_nick:
                Intent intentNick = new Intent(this, UserInfoEditActivity.class);
                intentNick.putExtra("info", "nick");
                // The value read from the file at startup is passed along. The edit screen shows
                // it only as a hint, so its field opens empty.
                intentNick.putExtra("text", fileNick);
                startActivityForResult(intentNick, NICK);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.ll_sign:
                Intent intentSign = new Intent(this, UserInfoEditActivity.class);
                intentSign.putExtra("info", "sign");
                intentSign.putExtra("text", fileSign);
                startActivityForResult(intentSign, SIGN);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示弹出框
     */
    private void showDialog() {
        // Three actions. Cancel only hides the dialog. Album starts a pick for any image under
        // request code 1. Camera, only when external storage is mounted, writes to icon.jpg in the
        // app path under request code 3.
        LemonHello.getWarningHello("选择相机或相册", "").addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                view.hide();
            }
        })).addAction(new LemonHelloAction("相册", Color.RED, new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                view.hide();
                Intent albumIntent = new Intent(
                        Intent.ACTION_PICK);
                albumIntent.setType("image/*");
                startActivityForResult(albumIntent, 1);
            }
        })).addAction(new LemonHelloAction("相机", new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                view.hide();
                if (hasSdcard()) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                            .fromFile(new File(AppConstants.getAppPath(UserInfoActivity.this), "icon.jpg")));
                    startActivityForResult(intent, 3);
                } else {
                    Toast.makeText(UserInfoActivity.this, "sdcard不可用", Toast.LENGTH_SHORT).show();

                }
            }
        })).show(this);
    }

    /**
     * Reads back the view text rather than the intent extra, so the value just placed by
     * onActivityResult is what gets compared. Example: with nick a and sign b at startup,
     * returning nick c posts c and b. Returning a unchanged, with the sign untouched, posts
     * nothing.
     */
    private void check() {
        infoSign = userSign.getText().toString();
        infoNick = userNick.getText().toString();
        if (!TextUtils.isEmpty(infoSign)) {
            if (!TextUtils.isEmpty(infoNick)) {
            }
        }
        if (!infoNick.equals(fileNick) || !infoSign.equals(fileSign)) {
            postUserInfo();
        }
    }

}

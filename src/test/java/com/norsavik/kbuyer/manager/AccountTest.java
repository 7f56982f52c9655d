/*
 * Tests the screens for the user's own account: profile edits, a new avatar from the gallery or
 * the camera with crop and upload, cache size and clearing, the version check with download and
 * install, feedback, the service phone and the about pages. Each test first makes a new user
 * through ManagerRun.newUser, so server changes from another test do not carry over. Screens are
 * opened directly with AppRun.open, and a result passed between two screens is handed back by hand
 * with receiveResult. MediaStore is a stub provider, registered under "media", that answers the
 * call a camera request makes.
 */
package com.norsavik.kbuyer.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavik.kbuyer.AppRun;
import com.norsavik.kbuyer.MainActivity;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.utils.PrefUtils;
import com.norsavik.kbuyer.utils.UrlFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Profile, settings, feedback, customer service and about us. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Taken per test instance, after Robolectric has set up the application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /** The device's media store as far as a camera request needs it: the camera's file gets a content address. */
    public static class MediaStore extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        // the rest is not asked for
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Builds a plain intent for the screen and opens it through AppRun.
     */
    private <T extends Activity> T open(Class<T> screen) {
        return AppRun.open(new Intent(app, screen));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the row, types text in the edit screen and confirms; its result goes back to the profile. */
    private static UserInfoEditActivity edit(UserInfoActivity a, int row, String text) {
        a.findViewById(row).performClick();
        AppRun.pump(50);
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        UserInfoEditActivity e = AppRun.open(intent);
        ((TextView) e.findViewById(R.id.et_user)).setText(text);
        e.findViewById(R.id.tv_confirm).performClick();
        AppRun.pump(50);
        if (e.isFinishing()) {
            shadowOf(a).receiveResult(intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
            AppRun.pump(500);
        }
        return e;
    }

    @Test
    public void profileShowsTheUserAndEditsNicknameAndSignature() {
        String phone = ManagerRun.newUser();
        UserInfoActivity a = open(UserInfoActivity.class);
        // The phone is masked as its first three digits, four stars, then everything from index 7;
        // for 13812345678 that gives 138****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(a, R.id.user_name));
        // Whitespace only counts as empty: the edit screen stays open and toasts.
        assertFalse(edit(a, R.id.ll_nick, "  ").isFinishing());
        assertEquals("没有填写任何信息!", ShadowToast.getTextOfLatestToast());
        edit(a, R.id.ll_nick, "小刚");
        edit(a, R.id.ll_sign, "爱逛小店");
        assertEquals("小刚", text(a, R.id.user_nick));
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());

        // Logging in again reloads the profile from the server, proving both edits were stored
        // there.
        AppRun.login(phone, "123456"); // as the server now has them
        a = open(UserInfoActivity.class);
        assertEquals("小刚", text(a, R.id.user_nick));
        assertEquals("爱逛小店", text(a, R.id.user_sign));
        UserInfoActivity shown = a;
        // Offline, the edit screen still finishes, but the profile's submit fails and toasts.
        AppRun.offline(() -> edit(shown, R.id.ll_nick, "小强"));
        assertEquals("提交失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWithTypedTextAsksFirst() {
        ManagerRun.newUser();
        UserInfoActivity a = open(UserInfoActivity.class);
        a.findViewById(R.id.ll_sign).performClick();
        AppRun.pump(50);
        UserInfoEditActivity e = AppRun.open(shadowOf(a).getNextStartedActivityForResult().intent);
        ((TextView) e.findViewById(R.id.et_user)).setText("爱逛小店");
        // Back is sent as key down then key up; with typed text the screen asks first, and
        // choosing save finishes it with result code 5.
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(e.isFinishing());
        ManagerRun.dialog("保存");
        assertEquals(5, shadowOf(e).getResultCode());
    }

    @Test
    public void newAvatarFromGalleryOrCameraIsUploadedAndShown() {
        ManagerRun.newUser();
        // The camera path needs both the provider under "media" and mounted external storage.
        Robolectric.buildContentProvider(MediaStore.class).create("media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserInfoActivity a = open(UserInfoActivity.class);
        ImageView pic = a.findViewById(R.id.user_pic);
        String[] saved = new String[2];
        for (int i = 0; i < 2; i++) {
            a.findViewById(R.id.person_info_pic).performClick();
            // Round 0 uses the gallery, which returns a picked Uri; round 1 uses the camera, which
            // returns no data. Both must lead to a crop request.
            ManagerRun.dialog(i == 0 ? "相册" : "相机");
            Intent source = shadowOf(a).getNextStartedActivityForResult().intent;
            Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/9"));
            shadowOf(a).receiveResult(source, Activity.RESULT_OK, i == 0 ? picked : null);
            Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            // The crop returns a 130 by 130 bitmap in "data"; a 130-wide image in the view means
            // the uploaded picture is shown.
            Bitmap cropped = Bitmap.createBitmap(130, 130, Bitmap.Config.ARGB_8888);
            shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
            AppRun.until(() -> pic.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 130, 5000); // the uploaded one
            saved[i] = PrefUtils.getIconInfo(app).getString("iconurl", "");
            assertTrue(saved[i].startsWith("/files/head_"));
            // Reset so the next round's wait cannot be satisfied by this round's picture.
            pic.setImageResource(R.mipmap.icon_unlogin);
        }
        // Each upload is saved under a different URL.
        assertNotEquals(saved[0], saved[1]);

        // Baseline toast count: a cancelled crop must not upload, so no toast may follow.
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.person_info_pic).performClick();
        ManagerRun.dialog("相册");
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/9"));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        AppRun.pump(1000);
        assertEquals(toasts, ShadowToast.shownToastCount()); // the crop was cancelled: no upload
    }

    @Test
    public void cacheSizeShowsAndClears() throws Exception {
        ManagerRun.newUser();
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cached.jpg"))) {
            // A 3 KiB file in the cache dir, so the size shown must be at least 3 KB.
            out.write(new byte[3 * 1024]);
        }
        MainActivity main = ManagerRun.managerTab(); // measures the caches
        main.findViewById(R.id.manager_common_setting).performClick();
        SettingActivity a = AppRun.open(shadowOf(main).getNextStartedActivity());
        String shown = text(a, R.id.cache_size);
        // The size is shown with two decimals and KB, for example 3.00KB; the message gives the
        // actual text if it fails.
        assertTrue(shown, shown.matches("\\d+\\.\\d\\dKB") && Double.parseDouble(shown.replace("KB", "")) >= 3);
        a.findViewById(R.id.setting_clear_cache).performClick();
        ManagerRun.dialog("确定");
        AppRun.until(() -> text(a, R.id.cache_size).equals("已清除"), 3000);
        // Clearing empties the cache dir entirely.
        assertEquals(0, app.getCacheDir().list().length);
    }

    @Test
    public void versionCheckSaysLatestOrDownloadsAndInstallsTheNewer() {
        ManagerRun.newUser();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity a = open(SettingActivity.class);
        a.findViewById(R.id.setting_version).performClick();
        AppRun.until(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()), 3000);

        // The server now reports version 2, named 1.1.0; the finally block restores version 1 so
        // later checks see the app as latest.
        AppRun.admin("action=setversion&versioncode=2&versionname=1.1.0");
        try {
            AppRun.pump(50);
            a.findViewById(R.id.setting_version).performClick();
            // Gives the version reply time to arrive and its dialog to show.
            AppRun.pump(800);
            ManagerRun.dialog("爽快更新");
            Intent[] install = new Intent[1];
            // A one-element array holds the intent, because a lambda cannot assign a local; the
            // loop waits for the install screen to start.
            AppRun.until(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            File apk = new File(install[0].getData().getPath());
            // The APK's file name ends in the new version name and is not empty, and notification
            // 0 shows progress 100.
            assertTrue(apk.getName().endsWith("1.1.0.apk") && apk.length() > 0);
            Notification progress = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getNotification(0);
            assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS));
        } finally {
            AppRun.admin("action=setversion&versioncode=1&versionname=1.0.0");
        }
    }

    @Test
    public void feedbackIsSentAndClearedButNotWhenEmpty() {
        ManagerRun.newUser();
        TicklingActivity a = open(TicklingActivity.class);
        EditText title = a.findViewById(R.id.et_title);
        EditText text = a.findViewById(R.id.et_text);
        title.setText("建议");
        a.findViewById(R.id.tv_confirm).performClick();
        AppRun.pump(500);
        // With only the title filled nothing is sent and the incomplete toast shows.
        assertEquals("内容不完整", ShadowToast.getTextOfLatestToast());
        text.setText("希望多些店铺");
        a.findViewById(R.id.tv_confirm).performClick();
        AppRun.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 3000);
        // Both fields are cleared after success, so their concatenation is empty.
        assertEquals("", title.getText().toString() + text.getText());
    }

    @Test
    public void serviceDialsAndAboutUsOpensItsPages() throws Exception {
        ManagerRun.newUser();
        ServerActivity server = open(ServerActivity.class);
        server.findViewById(R.id.tv_call).performClick();
        ManagerRun.dialog("拨打");
        Intent dial = shadowOf(server).getNextStartedActivity();
        // Action and number are joined into one string so a single assertion checks both.
        assertEquals(Intent.ACTION_DIAL + " tel:0000-0000000", dial.getAction() + " " + dial.getDataString());

        AboutUsActivity about = open(AboutUsActivity.class);
        assertTrue(AppRun.visibleText(about).contains("Copyright © 看哪儿"));
        int[] rows = {R.id.aboutus_offical_web, R.id.aboutus_state, R.id.aboutus_server};
        // The pages match the rows by index; the statement URL is built from the address
        // AppRun.server returns.
        String[] pages = {UrlFactory.officalUrl(), AppRun.server() + "/index.php/Statement/index.php",
                UrlFactory.provisionUrl()};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            AppRun.pump(50);
            Activity page = AppRun.open(shadowOf(about).getNextStartedActivity());
            // The page screen's WebView must have loaded exactly that URL.
            assertEquals(pages[i], shadowOf((WebView) page.findViewById(R.id.wv_page)).getLastLoadedUrl());
            if (i > 0) { // on the app's server
                // Index 0 is only compared, never fetched.
                assertEquals(200, ((HttpURLConnection) new URL(pages[i]).openConnection()).getResponseCode());
            }
        }
    }
}

/*
 * Tests CampaignActivity, a shop's post opened from the special tab. openPost logs in at a fixed
 * spot, opens the tab, taps one row and starts the post from the intent the tab sent for a result.
 * The tests then like, unlike and comment, and check what the post hands back to the tab: a result
 * with edit=yes makes the tab reload, while a back press with no change leaves its adapter in
 * place.
 */
package com.norsavik.kbuyer.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.norsavik.kbuyer.AppRun;
import com.norsavik.kbuyer.MainActivity;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.fragment.SpecialFragment;
import com.norsavik.kbuyer.fragment.SpecialTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A post (CampaignActivity) opened from the special tab: likes, comments and the result. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {
    private MainActivity main;
    private ShadowActivity.IntentForResult started;

    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /** At shop 1 the tab lists post 2 (老街小吃) then post 1 (榆次便民超市); opens row's post. */
    private CampaignActivity openPost(int row) {
        // The coordinates put the user at shop 1, which sets the order of the tab's rows.
        main = SpecialTest.openTab("13900000000", 37.6885, 112.7535);
        list().getChildAt(row).performClick();
        started = shadowOf(main).getNextStartedActivityForResult();
        // Because the tab is a support-library fragment, its request code carries a fragment index
        // in the upper 16 bits; masking with 0xffff leaves the code the fragment used.
        assertEquals(SpecialFragment.CAMPAIGN, started.requestCode & 0xffff);
        CampaignActivity c = AppRun.open(started.intent);
        AppRun.until(() -> c.listComment.getAdapter() != null, 10000);
        return c;
    }

    private android.widget.ListView list() {
        return (android.widget.ListView) main.findViewById(R.id.special_listview);
    }

    private static int num(TextView t) {
        // Drops every non-digit, so "评论 3" gives 3; a text with no digits throws
        // NumberFormatException.
        return Integer.parseInt(t.getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void postShowsLikesCommentsAndTabReloadsOnReturn() {
        CampaignActivity c = openPost(1);
        assertEquals("榆次便民超市", c.tvShop.getText().toString());
        assertEquals("新到山西老陈醋，买二送一", c.tvContent.getText().toString());
        assertEquals(2, c.gvPic.getAdapter().getCount());
        int comments = c.listComment.getAdapter().getCount();
        assertTrue(comments >= 1);
        assertEquals(comments, num(c.tvCommentCount));

        int likes = num(c.tvGood);
        // If the intent says the user already liked the post, the first click unlikes and the
        // count drops by one; otherwise it rises by one.
        int step = started.intent.getBooleanExtra("good", false) ? -1 : 1;
        c.llGood.performClick();
        // The second click below must bring the count back, so the post is left as it was found.
        AppRun.until(() -> num(c.tvGood) == likes + step, 10000);
        c.llGood.performClick();
        AppRun.until(() -> num(c.tvGood) == likes, 10000);

        c.etCommnet.setText("醋不错，再来两瓶");
        c.tvSend.performClick();
        AppRun.until(() -> c.listComment.getAdapter().getCount() == comments + 1, 10000);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(comments + 1, num(c.tvCommentCount));

        c.ivBack.performClick();
        assertTrue(c.isFinishing());
        // edit=yes is what tells the tab the post changed.
        assertEquals("yes", shadowOf(c).getResultIntent().getStringExtra("edit"));
        // Robolectric does not pass the result back by itself, so it is handed to the tab here.
        shadowOf(main).receiveResult(started.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        AppRun.until(() -> ("评论 " + (comments + 1)).equals(
                ((TextView) list().getChildAt(1).findViewById(R.id.tv_special_comment)).getText().toString()), 10000);
    }

    @Test
    public void aLikeLostOfflineIsSentAgainAsTheSameLike() {
        CampaignActivity c = openPost(0);
        int likes = num(c.tvGood);
        // The step comes from the liked state the post was opened with.
        int step = started.intent.getBooleanExtra("good", false) ? -1 : 1;
        AppRun.offline(() -> {
            c.llGood.performClick();
            AppRun.pump(1000);
        });
        // The offline like must not change the shown count.
        assertEquals(likes, num(c.tvGood));
        // The count moves by the same step as a first click would, which shows the failed like did
        // not flip the screen's liked state.
        c.llGood.performClick();
        AppRun.until(() -> num(c.tvGood) == likes + step, 10000);
        c.llGood.performClick(); // and back as it was
        AppRun.until(() -> num(c.tvGood) == likes, 10000);
    }

    @Test
    public void emptyCommentIsRefusedAndBackWithoutChangeKeepsTheTab() {
        CampaignActivity c = openPost(0);
        int comments = c.listComment.getAdapter().getCount();
        // Spaces only, so this must be refused like an empty comment.
        c.etCommnet.setText("   ");
        c.tvSend.performClick();
        assertEquals("没有填写内容!", ShadowToast.getTextOfLatestToast());
        AppRun.pump(1000);
        assertEquals(comments, c.listComment.getAdapter().getCount());

        ListAdapter before = list().getAdapter();
        // A back key press, the path the user takes without the back icon.
        c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());
        assertNull(shadowOf(c).getResultIntent());
        shadowOf(main).receiveResult(started.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        AppRun.pump(2000);
        // The same adapter instance proves the tab did not reload after a cancelled result.
        assertSame(before, list().getAdapter());
    }
}

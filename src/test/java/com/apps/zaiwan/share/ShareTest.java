/*
 * Checks the share sheet that the me tab's share row opens for a signed-in user. It verifies the
 * five platform items and their order, then follows two of them: WeChat, whose reply screen ends
 * the flow with a success toast, and Weibo, which leads to a post screen where the text is edited
 * and sent.
 */
package com.apps.zaiwan.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.apps.zaiwan.login.Screens;
import com.apps.zaiwan.main.MainActivity;
import com.apps.zaiwan.share.ui.PostShareActivity;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;
import com.zw.apps.zaiwan.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private final Screens screens = new Screens();

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    @After
    public void close() {
        screens.destroyAll();
    }

    /** Logged in, the "me" tab's share row opens the share sheet. */
    private ShareActivity shareSheet() {
        Screens.signIn();
        MainActivity main = screens.open(MainActivity.class);
        Screens.meTab(main).findViewById(R.id.rl_share).performClick();
        return screens.next(main, ShareActivity.class);
    }

    /**
     * Clicks the grid child at position, passing position as the item id too; the child must
     * already be laid out, so position must be below the grid's child count.
     */
    private static void tap(ShareActivity sheet, int position) {
        GridView grid = (GridView) sheet.findViewById(R.id.share_grid_items);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void theSheetListsFivePlatformsAndSharesToWeChat() {
        ShareActivity sheet = shareSheet();
        GridView grid = (GridView) sheet.findViewById(R.id.share_grid_items);
        // Five children means every platform item is laid out at once, in the order checked below.
        assertEquals(5, grid.getChildCount());
        String[] titles = {sheet.getString(R.string.share_ic_sina_text), sheet.getString(R.string.share_ic_wechat_text),
                sheet.getString(R.string.share_ic_pengyou_text), sheet.getString(R.string.share_ic_qq_text),
                sheet.getString(R.string.share_ic_qzone_text)};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) grid.getChildAt(i).findViewById(R.id.share_item_title)).getText().toString());
        }
        // Position 1 is WeChat: the sheet finishes at once, and the WeChat reply screen finishes
        // by itself after the success toast.
        tap(sheet, 1);
        assertTrue(sheet.isFinishing());
        WXEntryActivity reply = screens.next(sheet, WXEntryActivity.class);
        assertTrue(reply.isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboSignsInThenPostsTheEditedText() {
        ShareActivity sheet = shareSheet();
        tap(sheet, 0);
        // The Weibo path signs in before posting, so the sheet finishes some time after the tap
        // rather than at once.
        Waits.until(sheet::isFinishing);
        PostShareActivity post = screens.next(sheet, PostShareActivity.class);
        assertEquals("分享到新浪微博", ((TextView) post.findViewById(R.id.tv_post_share_title)).getText().toString());
        ((EditText) post.findViewById(R.id.edt_post_share_content)).setText("一起来乐游ab");
        // The counter updates as soon as the text is set, without any key events.
        assertEquals("134", ((TextView) post.findViewById(R.id.tv_post_share_count)).getText().toString());
        post.findViewById(R.id.btn_post_share_ok).performClick();

        // The post screen finishes at the tap, while the success toast comes only once the post is
        // answered, hence the wait.
        assertTrue(post.isFinishing());
        Waits.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Checks the favourites list opened from the personal centre. Rows show course, owner and
 * favourite count, a row opens CourseDetailActivity, a row's right panel removes that favourite,
 * and an empty list shows the empty message. favorite() writes records straight into the Store
 * before login, collections() builds and shows the activity, and row() renders one data row for
 * assertions.
 */
package com.apps.zaiwan.mycollection;

import static com.apps.zaiwan.coursedetail.Courses.next;
import static com.apps.zaiwan.coursedetail.Courses.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.apps.common.ui.view.TipView;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.coursedetail.Courses;
import com.apps.zaiwan.mycollection.model.CollectionBean;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    /**
     * Inserts a favourites record with a fresh id, the user, the favourited course id under "rsid"
     * and the current time. It runs before collections() so that the first load includes it.
     */
    private static void favorite(String userid, String rsid) {
        String id = Store.nextId("favorites");
        Map<String, Object> f = Store.record();
        f.put("id", id);
        f.put("userid", userid);
        f.put("rsid", rsid);
        f.put("time", Store.now());
        Store.table("favorites").put(id, f);
    }

    private static MyCollectionListActivity collections() {
        return Robolectric.buildActivity(MyCollectionListActivity.class,
                Courses.fromPersonalCenter(R.id.rl_mycollection)).setup().visible().get();
    }

    private static View row(MyCollectionListActivity list, int i) {
        ListView view = list.listView.getRefreshableView();
        // Adapter positions count header views, so data index i is shifted by the header count;
        // with one header, row 0 asks for position 1. Passing null as convertView renders a new
        // view from the adapter's current data.
        return view.getAdapter().getView(i + view.getHeaderViewsCount(), null, view);
    }

    @Test
    public void thePersonalCentersFavouritesOpenTheCourseAndTheRightPanelRemovesOne() {
        String me = Courses.user("小李", 0);
        String owner = Courses.user("老王", 0);
        String climbing = Courses.course(owner, "1", "攀岩", 30);
        String bbq = Courses.course(owner, "3", "周末烧烤", 0);
        favorite(me, climbing);
        favorite(me, bbq);
        Courses.login(me);
        MyCollectionListActivity list = collections();
        Waits.until(() -> list.getItemCount() == 2);
        // The later favourite is expected first: bbq was added after climbing, yet it is row 0 and
        // climbing is row 1.
        assertEquals("周末烧烤", text(row(list, 0), R.id.tv_coursename));
        assertEquals("老王", text(row(list, 0), R.id.tv_username));
        assertEquals("1人已收藏", text(row(list, 1), R.id.tv_collectioncount));

        ListView view = list.listView.getRefreshableView();
        // The position given to performItemClick is shifted by the header count in the same way.
        view.performItemClick(row(list, 1), 1 + view.getHeaderViewsCount(), 0);
        assertEquals(climbing, next(list, CourseDetailActivity.class).getStringExtra(CourseDetailActivity.courseIdExtra));

        // Removing row 0 (bbq) must leave only climbing, both in the list and among this user's
        // records in the favourites table.
        row(list, 0).findViewById(R.id.item_right).performClick();
        Waits.until(() -> list.getItemCount() == 1);
        assertEquals(climbing, ((CollectionBean.Data) list.getItem4(0)).getRsid());
        assertEquals(1, Store.table("favorites").values().stream().filter(f -> me.equals(f.get("userid"))).count());
    }

    @Test
    public void twoRightPanelsTappedBeforeAReplyRemoveTheirOwnRows() {
        String me = Courses.user("小周", 0);
        String owner = Courses.user("老陈", 0);
        String chess = Courses.course(owner, "1", "围棋", 20);
        String tennis = Courses.course(owner, "1", "网球", 40);
        String hiking = Courses.course(owner, "3", "徒步", 0);
        favorite(me, chess);
        favorite(me, tennis);
        favorite(me, hiking);
        Courses.login(me);
        MyCollectionListActivity list = collections();
        Waits.until(() -> list.getItemCount() == 3);
        // Both panels are tapped before any reply arrives. The rows are hiking, tennis, chess, so
        // the taps target hiking and tennis. Each reply is expected to remove its own row and
        // leave chess, not a row shifted by the first removal.
        row(list, 0).findViewById(R.id.item_right).performClick();
        row(list, 1).findViewById(R.id.item_right).performClick();
        Waits.until(() -> list.getItemCount() == 1);
        assertEquals(chess, ((CollectionBean.Data) list.getItem4(0)).getRsid());
    }

    @Test
    public void noFavouritesShowTheEmptyMessage() {
        Courses.login(Courses.user("小新", 0));
        MyCollectionListActivity list = collections();
        Waits.until(() -> list.listView.getRefreshableView().getEmptyView() instanceof TipView
                && "无收藏".equals(((TipView) list.listView.getRefreshableView().getEmptyView()).getmTvNoNet().getText().toString()));
        assertEquals(0, list.getItemCount());
    }
}

package com.lc.linetrip.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.dialog.PasswordDialog;
import com.lc.linetrip.widget.ViewTitle;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the points and orphan-screen tests, on top of JobTest: lists, grids, popups, pay pads. */
abstract class ScreenTest extends JobTest {

    /** The next screen {@code from} started, past its permission requests. */
    static Intent started(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null && intent.getAction().endsWith("REQUEST_PERMISSIONS"));
        assertNotNull(intent);
        return intent;
    }

    static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The list's item {@code index}, after its pull-to-refresh header. */
    static View row(Activity activity, int list, int index) {
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(index + 1).itemView;
    }

    /** Scrolling to the list's end, where XRecyclerView asks for more. */
    static void loadMore(XRecyclerView list) {
        list.scrollBy(0, 100000);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
    }

    /** A tap on the item {@code position} of a grid or list that takes item clicks. */
    static void cell(AdapterView<?> grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        settle();
    }

    /** The text on the right of a screen's title bar. */
    static View right(Activity activity) {
        return ((ViewTitle) activity.findViewById(R.id.titlebar)).activateView(ViewTitle.TitleType.RTEXT);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the keys of the pay-password pad (pw_zfpwd): positions 0-8 are 1-9, 10 is 0, 11 is enter. */
    static void keypad(int... positions) {
        GridView keys = popup().getContentView().findViewById(R.id.gv_keyboard);
        for (int position : positions) {
            cell(keys, position);
        }
    }

    /** Enters 123456 on PasswordDialog's pad. */
    static void pin(PasswordDialog dialog) {
        for (int id : new int[]{R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6}) {
            click(dialog.findViewById(id));
        }
    }
}

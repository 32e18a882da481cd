package com.lc.linetrip.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.linetrip.JobTest;

import backend.Backend;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/** What the shop and cart tests share: the requests sent, rows and popups shown, lists scrolled. */
abstract class MallJobTest extends JobTest {

    protected static final String API = "index.php/interfaces/";

    /** A field of the newest request to {@code inlet}, read from the JSON the app sends as "param". */
    protected static String sent(String inlet, String key) throws Exception {
        Backend.Request request = Backend.last(API + inlet);
        if (request == null) {
            throw new AssertionError("nothing was sent to " + inlet);
        }
        return new JSONObject(request.params.get("param")).optString(key, null);
    }

    /** The row of a list that shows {@code text}. */
    protected static View item(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no " + text + " in " + texts(list));
    }

    /** Scrolls a list until a row shows {@code text}, and returns that row. */
    protected static View row(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            scrollTo(list, position);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no " + text + " in " + texts(list));
    }

    /** The next screen {@code from} started, past the system's permission requests; or null. */
    protected static Intent started(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String data(String inlet) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data/" + API + inlet + ".json")), "UTF-8");
    }

    /** The view of the fragment of {@code cls} that the activity's navigation shows. */
    protected static View fragmentView(FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " is not shown");
    }

    /** The popup window shown last, or null. */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the tag {@code title} in the spec popup. */
    protected static void pick(PopupWindow specs, String title) {
        View tag = find(specs.getContentView(), title);
        if (tag == null) {
            throw new AssertionError("no " + title + " in " + texts(specs.getContentView()));
        }
        click(tag);
    }

    protected static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls a list to its end and lets it settle there, as a user's fling does. */
    protected static void loadMore(RecyclerView rv) {
        scrollTo(rv, rv.getAdapter().getItemCount() - 1);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
    }

    protected static void scrollTo(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
    }
}

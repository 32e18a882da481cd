package com.lc.linetrip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Backend;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.activity.MainActivity;
import com.lc.linetrip.dialog.PasswordDialog;
import com.lc.linetrip.widget.ViewTitle;
import com.zcx.helper.http.Http;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared test helper: starts the back end's stand-in once, launches screens with the real
 * BaseApplication, clicks and types into real views, waits for requests' answers, reads texts,
 * finds rows, popups and pickers, and reads what the app sent to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /** Where the app's encrypted interfaces live on the stand-in. */
    protected static final String API = "index.php/interfaces/";

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void resetBackend() {
        Backend.reset();
    }

    /** Closes every screen the test opened, so no timer or request of it reaches the next test. */
    @After
    public void closeScreens() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            try {
                OPEN.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // finished by the app, or destroyed by the test itself
            }
        }
        OPEN.clear();
        settle();
    }

    /** Logs a user in the way LoginActivity leaves it: the user id stored in the preferences. */
    protected static void loggedIn() {
        BaseApplication.BasePreferences.putUserId("1");
    }

    /** The main screen, its agreement accepted. */
    protected static MainActivity home() {
        BaseApplication.BasePreferences.saveXieYi(true);
        return launch(MainActivity.class);
    }

    /** A logged-in user's My tab → the order row {@code row}. */
    protected static Activity myOrders(int row) {
        loggedIn();
        Activity main = home();
        click(main, R.id.ll_my);
        click(main, row);
        return next(main);
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent());
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(controller);
        settle();
        return controller.get();
    }

    /** Starts the activity that {@code from} asked to start, as the host would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("no activity was started from " + from);
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return launch(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen {@code from} started, past the system's permission requests; or null. */
    protected static Intent nextStarted(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null && String.valueOf(intent.getAction()).endsWith("REQUEST_PERMISSIONS"));
        return intent;
    }

    /** The next screen {@code from} started, past its permission requests; fails if it started none. */
    protected static Intent started(Activity from) {
        Intent intent = nextStarted(from);
        assertNotNull("nothing was started from " + from, intent);
        return intent;
    }

    /** The class names of every screen {@code from} started so far. */
    protected static List<String> startedScreens(Activity from) {
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                names.add(intent.getComponent().getClassName());
            }
        }
        return names;
    }

    /** Answers the image selector {@code picker} that {@code from} started with the photos at {@code paths}. */
    protected static void returnPhotos(Activity from, Intent picker, String... paths) {
        shadowOf(from).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Arrays.asList(paths))));
        settle();
    }

    /**
     * Runs the main looper until the app is quiet: the helper library's request pool has stayed
     * idle, with no task finished in between, for two rounds in a row, and no message is due.
     */
    protected static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        ThreadPoolExecutor pool = requestPool();
        long done = -1;
        for (int calm = 0, round = 0; calm < 2 && round < 3000; round++) {
            main.idle();
            long now = pool.getCompletedTaskCount();
            calm = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && now == done && main.isIdle() ? calm + 1 : 0;
            done = now;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static ThreadPoolExecutor requestPool() {
        try {
            Field field = Http.class.getDeclaredField("executor");
            field.setAccessible(true);
            return (ThreadPoolExecutor) field.get(Http.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets {@code millis} of the app's clock pass (delayed messages, count-downs), then settles. */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /**
     * Waits (real time) until MainActivity's AMap location client has answered (here it can't
     * locate, so the app stores its fallback city), so that its answer lands in this test.
     */
    protected static void located() {
        for (long end = System.currentTimeMillis() + 20000; BaseApplication.BasePreferences.getLatitude().isEmpty()
                && System.currentTimeMillis() < end; ) {
            pass(200);
        }
    }

    /** Settles until {@code path} was requested: uploads answer on their own worker thread. */
    protected static void await(String path) {
        for (int i = 0; i < 100 && Backend.last(path) == null; i++) {
            settle();
        }
        settle();
        assertNotNull(path + " was not sent", Backend.last(path));
    }

    /**
     * The parameter {@code name} of the newest request to {@code path}, read from the JSON the app
     * sends as "param" where it sends one; null if nothing was sent there.
     */
    protected static String sent(String path, String name) {
        Backend.Request request = Backend.last(path);
        if (request == null) {
            return null;
        }
        String param = request.params.get("param");
        try {
            return param == null ? request.params.get(name) : new JSONObject(param).optString(name, null);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** How many requests went to {@code path}. */
    protected static int requestCount(String path) {
        int n = 0;
        for (Backend.Request request : Backend.requests()) {
            n += request.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    /** The stand-in's stored answer for {@code path} (stubs/server/data). */
    protected static String data(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get("stubs/server/data", path + ".json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        if (view == null) {
            throw new AssertionError("no such view");
        }
        view.performClick();
        settle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view showing {@code text} on the activity's screen, as a finger on it would. */
    protected static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the view showing {@code text} under {@code root}, as a finger on it would: see {@link #clickable}. */
    protected static void clickText(View root, String text) {
        View view = clickable(root, text);
        if (!view.hasOnClickListeners() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
            settle();
        } else {
            click(view);
        }
    }

    /**
     * The view that a finger on {@code text} under {@code root} reaches: the nearest one around the
     * text that listens for clicks, or else the item of the list it is in.
     */
    protected static View clickable(View root, String text) {
        View view = shown(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View
                && !(view.getParent() instanceof AdapterView) && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first text view under {@code root}, in layout order, that shows {@code text}; or null. */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view on the activity's screen that shows {@code text}; fails if none does. */
    protected static View shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    /** The view under {@code root} that shows {@code text}; fails if none does. */
    protected static View shown(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError(text + " not in " + texts(root));
        }
        return found;
    }

    /** Every view under {@code root}, root first, in layout order. */
    protected static List<View> descendants(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(descendants(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** Every view with {@code id} under {@code root}, in layout order. */
    protected static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        for (View view : descendants(root)) {
            if (view.getId() == id) {
                out.add(view);
            }
        }
        return out;
    }

    /** The list item (rl_itemroot) that holds {@code view}. */
    protected static View itemRoot(View view) {
        while (view.getId() != R.id.rl_itemroot) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The item of {@code list} that shows {@code text}; a RecyclerView is scrolled through from its top until one does. */
    protected static View row(ViewGroup list, String text) {
        boolean scrolls = list instanceof RecyclerView;
        for (int position = 0; position < (scrolls ? ((RecyclerView) list).getAdapter().getItemCount() : 1); position++) {
            if (scrolls) {
                scrollTo((RecyclerView) list, position);
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no " + text + " in " + texts(list));
    }

    /** The item {@code index} of the activity's list {@code listId}, after its pull-to-refresh header. */
    protected static View rowAt(Activity activity, int listId, int index) {
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(index + 1).itemView;
    }

    /** Scrolls the list to {@code position} and lays it out there at once. */
    protected static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** Scrolls the list to its end and lets it come to rest there, as a user's fling does: the list loads its next page. */
    protected static void loadMore(RecyclerView list) {
        scrollTo(list, list.getAdapter().getItemCount() - 1);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
    }

    /** Pulls the list down by 400 pixels and lets go. */
    protected static void pull(XRecyclerView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0));
        for (int y = 20; y <= 400; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        settle();
    }

    /** A tap on the item {@code position} of a grid or list that takes item clicks. */
    protected static void cell(AdapterView<?> grid, int position) {
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, grid.getItemIdAtPosition(position));
        settle();
    }

    /** The fragment of {@code cls} that the activity shows. */
    protected static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The text on the right of a screen's title bar. */
    protected static View right(Activity activity) {
        return ((ViewTitle) activity.findViewById(R.id.titlebar)).activateView(ViewTitle.TitleType.RTEXT);
    }

    /** The popup window shown last, or null. */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types {@code digits} on the pay-password pad (pw_zfpwd: positions 0-8 are 1-9, 10 is 0) and presses its enter (11). */
    protected static void typeOnKeypad(String digits) {
        GridView keys = popup().getContentView().findViewById(R.id.gv_keyboard);
        for (char digit : digits.toCharArray()) {
            cell(keys, digit == '0' ? 10 : digit - '1');
        }
        cell(keys, 11);
    }

    /** Types {@code digits} on PasswordDialog's pad. */
    protected static void typePin(PasswordDialog dialog, String digits) {
        int[] keys = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};
        for (char digit : digits.toCharArray()) {
            click(dialog.findViewById(keys[digit - '0']));
        }
    }

    /** The wheels of the newest dialog (a picker), in layout order. */
    protected static List<NumberPicker> wheels() {
        List<NumberPicker> wheels = new ArrayList<>();
        for (View view : descendants(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (view instanceof NumberPicker) {
                wheels.add((NumberPicker) view);
            }
        }
        return wheels;
    }

    /** Turns the newest picker's wheels, from the first on, to {@code values} and confirms. */
    protected static void pick(int... values) {
        List<NumberPicker> wheels = wheels();
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        confirmPicker();
    }

    /** Taps 确定 on the newest picker, as a user who takes its wheels as they stand does. */
    protected static void confirmPicker() {
        click(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    /** The newest dialog of {@code cls} shown so far, or null. */
    protected static <T extends Dialog> T dialog(Class<T> cls) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (cls.isInstance(shown.get(i))) {
                return cls.cast(shown.get(i));
            }
        }
        return null;
    }

    /** Every text shown under {@code root}, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

/*
 * Stand-in for the PermissionGen library (kr.co.namee.permissiongen), which no registry serves.
 * Written from this app's calls only: asks Android for the permissions not yet granted and, once
 * all are granted (at once, or when the user answers), runs the activity's method annotated
 * @PermissionSuccess(requestCode = code). The answer comes back to a small fragment added to the
 * activity, so the activity needs no extra code (it only has to pass onRequestPermissionsResult on
 * to super, as FragmentActivity subclasses do).
 */
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionGen {

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Activity activity) {
        this.activity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        needPermission(activity, requestCode, permissions);
    }

    public static void needPermission(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            succeed(activity, requestCode);
            return;
        }
        String[] ask = missing.toArray(new String[0]);
        if (activity instanceof FragmentActivity) {
            Asker asker = new Asker();
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(asker, "permissiongen-" + requestCode).commitNowAllowingStateLoss();
            asker.requestPermissions(ask, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, ask, requestCode);
        }
    }

    /** Runs the @PermissionSuccess(requestCode) methods of the activity's class and its superclasses. */
    private static void succeed(Activity activity, int requestCode) {
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                PermissionSuccess ps = m.getAnnotation(PermissionSuccess.class);
                if (ps != null && ps.requestCode() == requestCode) {
                    try {
                        m.setAccessible(true);
                        m.invoke(activity);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    /** Receives the user's answer, removes itself, and runs the success method when all were granted. */
    public static class Asker extends Fragment {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted && activity != null) {
                succeed(activity, requestCode);
            }
        }
    }
}

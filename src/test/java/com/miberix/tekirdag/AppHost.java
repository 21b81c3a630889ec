package com.miberix.tekirdag;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.internal.NavigationMenuItemView;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.rest.APIModule;
import com.miberix.tekirdag.ui.activities.LoginActivity;
import com.miberix.tekirdag.ui.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.TrackingServer;

/**
 * The host's part, done as a phone does it: Robolectric runs the app, this points it at the
 * tracking-server stand-in, runs the main looper while replies arrive, starts each activity that
 * the app starts and reads what the shown screen holds.
 */
public class AppHost {

    static {
        // On a device java.vm.name is Dalvik, so Retrofit delivers its callbacks on the main looper.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public static TrackingServer startServer() throws IOException {
        closeAll();
        TrackingServer server = TrackingServer.start(0);
        APIModule.urlTekirdag = server.baseUrl();
        APIModule.urlHafriyat = server.baseUrl();
        return server;
    }

    /** Runs the main looper, 100 ms of its clock per step, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the tasks that the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts an activity as the system does and keeps it, so that closeAll can end it. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Waits for the next activity of the app that the app starts and starts it; null if none
     * comes. Other intents (the permission request) are passed over. Activities that finished
     * are ended, as the system does.
     */
    public static Activity next() {
        Intent[] intent = new Intent[1];
        try {
            waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    && intent[0].getComponent() != null);
            Activity activity = start(Class.forName(intent[0].getComponent().getClassName())
                    .asSubclass(Activity.class), intent[0]);
            for (ActivityController<? extends Activity> controller : started) {
                if (controller.get().isFinishing()) {
                    controller.close();
                }
            }
            return activity;
        } catch (AssertionError | ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Closes the activities that the host started (pause, stop, destroy), as a phone does when the
     * app ends, so that what they keep running, e.g. the map's static poll timer, stops with
     * them. startServer calls it first, so one test's screens don't run on into the next. It runs
     * the main looper first: ButterKnife turns clicks back on through a posted task, and a task
     * left over when the test ends is dropped, leaving every later click ignored.
     */
    public static void closeAll() {
        idle();
        for (ActivityController<? extends Activity> controller : started) {
            try {
                controller.close();
            } catch (RuntimeException e) {
                // already ended by the test or by the app
            }
        }
        started.clear();
    }

    /** Signs in through the login screen and returns the screen that it opens. */
    public static MainActivity signIn(String name, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, name, password);
        login.findViewById(R.id.btnSignIn).performClick();
        return (MainActivity) next();
    }

    /** Types the name and the password into the login screen's fields. */
    public static void type(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.etUsername)).setText(name);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
    }

    /** Opens MainActivity's drawer and taps the item, then lets the screen it opens come up. */
    public static void drawer(MainActivity main, int itemId) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        idle();
        View item;
        // An item below the drawer's bottom edge comes up when the menu is scrolled
        for (int i = 0; (item = menuItem(main.navigationView, itemId)) == null && i < 10; i++) {
            main.navigationView.getChildAt(0).scrollBy(0, 100);
        }
        item.performClick();
        idle();
    }

    private static View menuItem(View view, int itemId) {
        if (view instanceof NavigationMenuItemView && ((NavigationMenuItemView) view).getItemData().getItemId() == itemId) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View item = menuItem(((ViewGroup) view).getChildAt(i), itemId);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /**
     * Taps a button (DialogInterface.BUTTON_POSITIVE, ...) of the alert on top, an AppCompat or a
     * platform one. The alert hands the click to its listener through the main looper.
     */
    public static void tap(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((android.app.AlertDialog) dialog).getButton(button)).performClick();
        idle();
    }

    /** Adds a second stored account as the user does: fleet settings (nav_8), add, sign in. */
    public static void addAccount(MainActivity main, String name, String password) {
        drawer(main, R.id.nav_8);
        addOnFleetScreen(main, name, password);
        DbHelper db = new DbHelper(main);
        waitFor(() -> db.getTblUsersCount() == 2);
    }

    /** On the fleet settings screen: taps add, types the account into its dialog and taps OK. */
    public static void addOnFleetScreen(MainActivity main, String name, String password) {
        main.findViewById(R.id.ibAddUser).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etFleetUsername)).setText(name);
        ((EditText) dialog.findViewById(R.id.etFleetPassword)).setText(password);
        tap(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Pulls the list down and lets it go, as the user does to refresh. Nothing is drawn here, so
     * the end of the spinner's move, which the drawing reports on a device, is reported by hand.
     */
    public static void pull(SwipeRefreshLayout layout) {
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 0, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The spinner's view, brought to the front by the pull
        ReflectionHelpers.callInstanceMethod(layout.getChildAt(layout.getChildCount() - 1), "onAnimationEnd");
    }

    /** The shown screen's title and visible texts (hints of empty fields), with a dialog on top of it. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder(String.valueOf(activity.getTitle()));
        collect(activity.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), text.append("\n[dialog]"));
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence shown = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (shown != null && shown.length() > 0) {
                text.append('\n').append(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

/*
 * Drives the app by hand-run ticks: run opens the splash, steps until it leaves or 15 s pass,
 * settles, then applies each tap followed by another settle. Each step advances the main looper,
 * opens the activities the app started, drops finishing ones, answers permission requests and
 * prints what changed. The stack of activity controllers serves as the back stack, with its last
 * entry on top. report moves quietSince whenever it prints, which is what lets settle wait for the
 * screen to go quiet. taskFinished is static so the activity shadow can signal a finishAffinity to
 * the stepping loop.
 */
package com.draritia.livevideochat.datting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The app's start command: the host part of a device, not a test. It starts the stand-in server,
 * points the app's server addresses at it, launches Live_SplashScreen through the real
 * Live_MyApplication under Robolectric, and keeps the app's clock running in real time. It keeps
 * the task's back stack, answers permission dialogs, opens each started screen and prints every
 * screen it reaches and what it shows. Taps come from -Dtaps=a,b,c: a view id name to tap, back,
 * item:N (the N-th app of the grid), wait:S (seconds), allow or deny (the next permission dialog),
 * offline or online.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LaunchApp.TaskShadowActivity.class)
public class LaunchApp {
    /**
     * Static so that TaskShadowActivity, which Robolectric creates, can set it; step clears it
     * after sweeping the stack.
     */
    private static boolean taskFinished;
    /**
     * Bottom first; the last entry is the screen on top, the one that taps and reports act on.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Deque<String> taps = new ArrayDeque<>();
    private Application app;
    private String lastScreen = "";
    /**
     * Compared by identity, so the same last request is not answered again on the next tick.
     */
    private Object answeredRequest;
    private Dialog lastDialog;
    /**
     * These two counts hold how many toasts and Ads log lines were already printed, so each is
     * printed once.
     */
    private int toastCount;
    private int adLogCount;
    /**
     * Starts at -1, which no stream volume equals, so the first report always prints the volume.
     */
    private int musicVolume = -1;
    /**
     * Time of the last printed change; settle ends once 3 s pass after it.
     */
    private long quietSince;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start();
        // -DconfigServer points the splash's settings address elsewhere; "stand-in" names the server.
        AdConfig.configServer = System.getProperty("configServer", "stand-in").replace("stand-in", server.url());
        AdConfig.playerConfigServer = server.url();
        AdConfig.adServiceServer = server.url();
        AdConfig.appsServer = server.url();
        AdConfig.videoServer = server.url();
        System.out.println("[host] stand-in server at " + server.url());
        // Each tap is trimmed, and empty entries, such as those from an empty property or a
        // doubled comma, are skipped.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                taps.add(tap.trim());
            }
        }
        try {
            open(new Intent(app, Live_SplashScreen.class));
            // The splash ends by a timer of 7 s at the latest.
            long started = System.currentTimeMillis();
            // Waits while the splash is the bottom screen, with 15 s as a margin over its 7 s
            // timer; a screen opened above a still-open splash does not end this wait.
            while (!stack.isEmpty() && stack.get(0).get() instanceof Live_SplashScreen
                    && System.currentTimeMillis() - started < 15000) {
                step();
            }
            settle();
            // Stops early once the app has closed every screen, leaving any remaining taps unused.
            while (!taps.isEmpty() && !stack.isEmpty()) {
                tap(taps.poll());
                settle();
            }
        } finally {
            server.stop();
        }
        System.out.println(stack.isEmpty() ? "[host] app closed" : "[host] done");
    }

    private void settle() throws Exception {
        // Only a new dialog, toast, Ads log line or screen text resets this, so settle ends after
        // 3 s without any of them or when the stack empties; a volume change does not count.
        quietSince = System.currentTimeMillis();
        while (!stack.isEmpty() && System.currentTimeMillis() - quietSince < 3000) {
            step();
        }
    }

    private void tap(String tap) throws Exception {
        System.out.println("[tap] " + tap);
        // Needs a non-empty stack; run calls tap only while screens remain.
        Activity top = top();
        if (tap.equals("back")) {
            top.onBackPressed();
        } else if (tap.startsWith("wait:")) {
            // For example wait:5 runs about 50 ticks of 100 ms over 5 s of wall time, stopping
            // early if the app closes.
            long end = System.currentTimeMillis() + 1000L * Integer.parseInt(tap.substring(5));
            while (System.currentTimeMillis() < end && !stack.isEmpty()) {
                step();
            }
        } else if (tap.equals("offline") || tap.equals("online")) {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
            // online installs a connected Wi-Fi network; offline sets no active network at all.
            shadowOf(cm).setActiveNetworkInfo(tap.equals("online") ? ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
        } else if (tap.startsWith("item:")) {
            List<View> names = new ArrayList<>();
            collect(top.findViewById(android.R.id.content), R.id.app_name, names);
            int item = Integer.parseInt(tap.substring(5));
            // The index is 1-based in depth-first view order, so item:1 is the first app_name
            // found; the click goes to the name's parent view, not to the name itself.
            if (item < 1 || item > names.size()) {
                System.out.println("[host] no app " + item + " on this screen");
            } else {
                ((View) names.get(item - 1).getParent()).performClick();
            }
        } else {
            // Any other tap is an id name looked up in the app package, for example start for
            // R.id.start; an unknown name gives id 0 and findViewById then returns null.
            View view = top.findViewById(app.getResources().getIdentifier(tap, "id", app.getPackageName()));
            if (view == null) {
                System.out.println("[host] no view " + tap + " on this screen");
            } else {
                view.performClick();
            }
        }
    }

    /**
     * One tick of 100 ms: the app's main looper runs what is due, then the host does its part.
     */
    private void step() throws Exception {
        // Sleeps first, so the looper's clock, moved by idleFor, keeps pace with wall time.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent intent;
        // Drains every activity start from this tick; an intent with only data is printed, not
        // opened, and one with neither component nor data is dropped.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null && intent.getData() != null) {
                System.out.println("[host] opens " + intent.getData() + " (no app for it on this host)");
            } else if (intent.getComponent() != null) {
                open(intent);
            }
        }
        // Walks from the top down, so a removal does not shift the indexes still to visit. Only
        // the top screen is paused and stopped, because lower ones were stopped when covered;
        // after the top goes, the new top is restarted and resumed.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (taskFinished || stack.get(i).get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                ActivityController<? extends Activity> gone = stack.remove(i);
                if (wasTop) {
                    gone.pause().stop();
                }
                gone.destroy();
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
        }
        // Cleared only after the whole stack was swept, so one finishAffinity call empties it
        // within a single tick.
        taskFinished = false;
        if (stack.isEmpty()) {
            return;
        }
        answerPermissions();
        report();
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, the first screen of the same class and everything above it
        // are destroyed, so the new instance replaces it instead of reusing it.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == type) {
                    while (stack.size() > i) {
                        stack.remove(stack.size() - 1).pause().stop().destroy();
                    }
                }
            }
        }
        // The covered screen is paused and stopped, matching the restart and resume in step when
        // it comes back to the top.
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        // setup runs create, start, postCreate, resume and visible in that order.
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void answerPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null || request == answeredRequest) {
            return;
        }
        answeredRequest = request;
        // allow or deny is consumed only if it is the next tap; otherwise the request is allowed
        // and the taps are left as they are.
        boolean allow = !"deny".equals(taps.peek());
        if ("deny".equals(taps.peek()) || "allow".equals(taps.peek())) {
            taps.poll();
        }
        // The results start as zeros, which is PERMISSION_GRANTED, so allowing only needs the
        // grant, while denying fills them with PERMISSION_DENIED.
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        System.out.println("[host] permission dialog " + Arrays.toString(request.requestedPermissions)
                + (allow ? ": allowed" : ": denied"));
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private void report() {
        // Only a newly shown dialog is printed: a ProgressDialog shows its message, and any other
        // dialog its class name.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            quietSince = System.currentTimeMillis();
            System.out.println("[dialog] " + (dialog instanceof ProgressDialog
                    ? shadowOf((ProgressDialog) dialog).getMessage() : dialog.getClass().getSimpleName()));
        }
        if (ShadowToast.shownToastCount() > toastCount) {
            toastCount = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        // Printing resumes from adLogCount, so each Ads line appears once across ticks.
        List<ShadowLog.LogItem> adLogs = ShadowLog.getLogsForTag("Ads");
        for (; adLogCount < adLogs.size(); adLogCount++) {
            quietSince = System.currentTimeMillis();
            System.out.println("[ad] " + adLogs.get(adLogCount).msg);
        }
        // The screen text is the top activity's class name plus its described view tree; it is
        // printed only when it differs from the last one.
        String screen = top().getClass().getSimpleName() + "\n" + describe(top().findViewById(android.R.id.content), "   ");
        if (!screen.equals(lastScreen)) {
            lastScreen = screen;
            quietSince = System.currentTimeMillis();
            System.out.print("== " + screen);
        }
        int volume = ((AudioManager) app.getSystemService(Application.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume != musicVolume) {
            musicVolume = volume;
            System.out.println("[host] music volume " + volume);
        }
        if (top() instanceof com.solravan.randomvideochat.Live_CallActivity) {
            playVideo((VideoView) top().findViewById(R.id.wb_vid));
        }
    }

    /**
     * The VideoView last prepared, so playVideo acts once per view.
     */
    private VideoView played;

    /**
     * The device's media player: it has the video that the call screen started ready at once.
     */
    private void playVideo(VideoView video) {
        // Calls the view's prepared listener directly, with a null player, once a video URI has
        // been set.
        if (video != played && shadowOf(video).getVideoURIString() != null) {
            played = video;
            System.out.println("[host] player prepared " + shadowOf(video).getVideoURIString());
            shadowOf(video).getOnPreparedListener().onPrepared(null);
        }
    }

    private String describe(View view, String indent) {
        // Hidden and gone views are left out together with their children.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Only ids in package 0x7f, the app's own resources, get a name; framework ids such as
        // android.R.id.content get none.
        String name = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String kind = view.getClass().getName();
        // A grid becomes one line, such as "grid: 3 apps, 2 icons shown: A, B, C", and its
        // children are not walked further; icons are paired with names by index.
        if (view instanceof RecyclerView) {
            List<View> names = new ArrayList<>();
            List<View> icons = new ArrayList<>();
            collect(view, R.id.app_name, names);
            collect(view, R.id.app_icon, icons);
            StringBuilder apps = new StringBuilder();
            int shown = 0;
            for (int i = 0; i < names.size(); i++) {
                apps.append(i == 0 ? "" : ", ").append(((TextView) names.get(i)).getText());
                shown += ((ImageView) icons.get(i)).getDrawable() != null ? 1 : 0;
            }
            return indent + "grid" + name + ": " + names.size() + " apps, " + shown + " icons shown: " + apps + "\n";
        }
        // An AdMob or Facebook ad view adds an ad label to the indent its children inherit, and
        // its own name moves into that label.
        if (kind.startsWith("com.facebook.ads.") || kind.startsWith("com.google.android.gms.ads.")) {
            indent += "ad " + (kind.startsWith("com.facebook.") ? "Facebook " : "AdMob ") + view.getClass().getSimpleName() + name + ": ";
            name = "";
        }
        if (view instanceof ViewGroup) {
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(describe(((ViewGroup) view).getChildAt(i), indent));
            }
            // A group prints its children's lines; a named group with nothing to print gets a line
            // of its own, unless it is a plain android.widget class.
            return out.length() == 0 && !name.isEmpty() && !kind.startsWith("android.widget.") ? indent + view.getClass().getSimpleName() + name + "\n" : out.toString();
        }
        if (view instanceof EditText) {
            return indent + "field" + name + ": \"" + ((EditText) view).getText() + "\" (hint " + ((EditText) view).getHint() + ")\n";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // A text view prints its text, and an unnamed empty one is skipped.
            return text.length() == 0 && name.isEmpty() ? "" : indent + view.getClass().getSimpleName() + name + ": \"" + text + "\"\n";
        }
        // The drawable's source resource is appended by entry name only when its id is positive.
        int drawable = view instanceof ImageView && ((ImageView) view).getDrawable() != null
                ? shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() : 0;
        if (drawable > 0) {
            name += " (" + view.getResources().getResourceEntryName(drawable) + ")";
        }
        // A leaf view is printed only if it has a name or sits inside an ad view.
        return name.isEmpty() && !indent.contains("ad ") ? "" : indent + view.getClass().getSimpleName() + name + "\n";
    }

    /**
     * Depth-first, parents before children, so the found order follows the view tree.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /**
     * The system's part of finishAffinity: it closes every screen of the task.
     */
    @Implements(Activity.class)
    public static class TaskShadowActivity extends ShadowActivity {
        @Implementation
        protected void finishAffinity() {
            // The base shadow finishes as usual, then the flag makes the next step remove every
            // screen of the task.
            super.finishAffinity();
            taskFinished = true;
        }
    }
}

/*
 * Stand-in for the Unity game's scripts, not a part of the game: the program's start. In Robolectric
 * (the Android host here) it starts the stand-in server, writes tpfSdk_Env.cfg in the app's external
 * files folder so that the SDK's hosts point at it, lets Robolectric create App and launches the launcher activity
 * (or the activity class given). Then it reads lines from standard input, as the C# scripts would call:
 *   Method arg | arg        a public method of the running activity
 *   Class.method arg | arg  a public static (or getInstance()'s) method of SdkConfig, OrderManager, ...
 *   click TEXT              taps the view with that text in the showing dialog or the top activity
 *   back                    presses back
 * After each line it runs the main looper, timers, tasks and HTTP calls until quiet and prints what a
 * player would see: UnitySendMessage, toasts, dialogs, started activities, what the server received.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class Player {
    private static final String[] PACKAGES = {"com.dallania.sdkbridge.config.", "com.dallania.sdkbridge.order.",
            "com.dallania.sdkbridge.", "com.dallania.shangyou.Log.", "com.dallania.shangyou.",
            "com.telvonix.sdk.unity.", "com.telvonix.sdk.util.", "com.telvonix.sdk."};

    private static StandInServer shared;
    public final StandInServer server;
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private int toastsSeen, dialogsSeen;

    private Player(StandInServer server) {
        this.server = server;
    }

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("standin.activity", args[0]);
        }
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The start's one session, run in Robolectric with App created only when the activity starts. */
    @RunWith(RobolectricTestRunner.class)
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public static class Session {
        @Test
        public void play() throws Exception {
            Player.play();
        }
    }

    private static void play() throws Exception {
        String name = System.getProperty("standin.activity", "com.dallania.shangyou.ShangyouActivity");
        Player player = start(Class.forName(name.contains(".") ? name : "com.dallania.shangyou." + name)
                .asSubclass(Activity.class));
        print(player.settle());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            // {server} stands for the stand-in server's base address, e.g. for SdkConfig's urls.
            line = line.trim().replace("{server}", player.server.baseUrl());
            if (!line.isEmpty()) {
                System.out.println("> " + line);
                print(player.run(line));
            }
        }
        player.server.stop();
    }

    private static void print(List<String> lines) {
        for (String line : lines) {
            System.out.println("  " + line);
        }
    }

    /** Server up, env file written, then App created and the activity launched (call within Robolectric). */
    public static Player start(Class<? extends Activity> activity) throws Exception {
        // One server for the whole run: the SDK keeps hosts it has read in statics.
        if (shared == null) {
            shared = StandInServer.start();
        }
        StandInServer server = shared;
        // The app's own external files folder, where TPFUtil reads it: Robolectric's
        // Context.getExternalFilesDir(null) is Android/data/<package> in its public external folder.
        File env = new File(Environment.getExternalStoragePublicDirectory(null),
                "Android/data/com.dallania.sdkbridge/tpfSdk_Env.cfg");
        env.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(env)) {
            w.write(server.envJson());
        }
        // As in a new process: no SDK listeners or game callback left by earlier starts in this JVM.
        for (String list : new String[]{"listSdkListener", "listActivityListener"}) {
            Field field = TPFSdk.class.getDeclaredField(list);
            field.setAccessible(true);
            ((List<?>) field.get(TPFSdk.getInstance())).clear();
        }
        TPFUnitySdk.getInstance().addCallback(null);
        Player player = new Player(server);
        player.activities.add(Robolectric.buildActivity(activity).setup());
        return player;
    }

    public Activity top() {
        return activities.get(activities.size() - 1).get();
    }

    /** Runs one line of the game's part and returns what a player sees after it. */
    public List<String> run(String line) {
        List<String> out = new ArrayList<>();
        try {
            if (line.equals("back")) {
                Dialog dialog = showingDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
            } else if (line.startsWith("click ")) {
                View view = find(line.substring(6).trim());
                if (view == null) {
                    out.add("no view shows \"" + line.substring(6).trim() + "\"");
                } else {
                    view.performClick();
                }
            } else {
                Object result = call(line);
                if (result != null) {
                    out.add("returned: " + result);
                }
            }
        } catch (Throwable t) {
            Throwable cause = t instanceof java.lang.reflect.InvocationTargetException ? t.getCause() : t;
            out.add("exception: " + cause);
        }
        out.addAll(settle());
        return out;
    }

    private Object call(String line) throws Exception {
        int space = line.indexOf(' ');
        String target = space < 0 ? line : line.substring(0, space);
        String[] args = space < 0 ? new String[0] : line.substring(space + 1).split("\\|", -1);
        for (int i = 0; i < args.length; i++) {
            args[i] = args[i].trim().equals("\"\"") ? "" : args[i].trim();
        }
        Object receiver = top();
        Class<?> type = receiver.getClass();
        String name = target;
        int dot = target.lastIndexOf('.');
        if (dot > 0) {
            type = findClass(target.substring(0, dot));
            name = target.substring(dot + 1);
            receiver = null;
        }
        for (boolean lenient : new boolean[]{false, true}) {
            for (Method method : type.getMethods()) {
                Object[] values = method.getName().equals(name) ? convert(method.getParameterTypes(), args, lenient) : null;
                if (values == null) {
                    continue;
                }
                Object self = receiver;
                if (self == null && !Modifier.isStatic(method.getModifiers())) {
                    self = type.getMethod("getInstance").invoke(null);
                }
                return method.invoke(self, values);
            }
        }
        throw new NoSuchMethodException(type.getSimpleName() + "." + name + " with " + args.length + " arguments");
    }

    private static Class<?> findClass(String name) throws ClassNotFoundException {
        for (String prefix : PACKAGES) {
            try {
                return Class.forName(name.contains(".") ? name : prefix + name);
            } catch (ClassNotFoundException ignored) {
                // the next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    /**
     * Unity's AndroidJavaObject conversion: text to the parameter types; a Context parameter gets the
     * activity; when lenient, String parameters left without an argument get "".
     */
    private Object[] convert(Class<?>[] types, String[] args, boolean lenient) {
        Object[] values = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (Context.class.isAssignableFrom(t)) {
                values[i] = top();
                continue;
            }
            if (next >= args.length) {
                if (lenient && t == String.class) {
                    values[i] = "";
                    continue;
                }
                return null;
            }
            String a = args[next++];
            try {
                if (t == String.class) values[i] = a;
                else if (t == int.class || t == Integer.class) values[i] = Integer.parseInt(a);
                else if (t == long.class || t == Long.class) values[i] = Long.parseLong(a);
                else if (t == float.class || t == Float.class) values[i] = Float.parseFloat(a);
                else if (t == double.class || t == Double.class) values[i] = Double.parseDouble(a);
                else if (t == boolean.class || t == Boolean.class) values[i] = Boolean.parseBoolean(a);
                else return null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return next == args.length || (args.length == 1 && args[0].isEmpty() && next == 0) ? values : null;
    }

    private static Dialog showingDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private View find(String text) {
        Dialog dialog = showingDialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        return find(root, text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText())) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void texts(View view, List<String> into) {
        // Rows an adapter makes here are detached, so isShown is false for them: their own visibility counts.
        boolean shown = view.isShown() || view.getRootView().getParent() == null && view.getVisibility() == View.VISIBLE;
        if (view instanceof TextView && shown && ((TextView) view).getText().length() > 0) {
            into.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                texts(adapter.getView(i, null, (ViewGroup) view), into);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), into);
            }
        }
    }

    /** Lets the main looper, timers, tasks and HTTP calls run until nothing happens for a while. */
    public List<String> settle() {
        List<String> out = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long quietSince = System.currentTimeMillis();
        long advanced = 0;
        long deadline = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() - quietSince < 1500 && System.currentTimeMillis() < deadline) {
            looper.idle();
            Duration next = looper.getNextScheduledTaskTime();
            long wait = next.toMillis() - android.os.SystemClock.uptimeMillis();
            if (next.toMillis() > 0 && wait <= 5000 && advanced + wait <= 20000) {
                looper.idleFor(Duration.ofMillis(Math.max(wait, 0)));
                advanced += Math.max(wait, 0);
            }
            if (collect(out) || server.busy() || timerPending()) {
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        return out;
    }

    /** True while a java.util.Timer holds a task that has yet to run (its thread waits with a timeout). */
    private static boolean timerPending() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-") && t.getState() == Thread.State.TIMED_WAITING) {
                return true;
            }
        }
        return false;
    }

    /** Adds what appeared since the last call; true when anything did. */
    private boolean collect(List<String> out) {
        int before = out.size();
        synchronized (UnityPlayer.messages) {
            for (String[] m : UnityPlayer.messages) {
                out.add("unity: " + m[0] + "." + m[1] + "(" + m[2] + ")");
            }
            UnityPlayer.messages.clear();
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            out.add("toast: " + org.robolectric.util.ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            List<String> shown = new ArrayList<>();
            texts(dialogs.get(dialogsSeen).getWindow().getDecorView(), shown);
            out.add("dialog: " + shown);
        }
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            out.add(launch(intent));
        }
        for (int i = activities.size() - 1; i > 0; i--) {
            if (activities.get(i).get().isFinishing()) {
                activities.remove(i).pause().stop().destroy();
                out.add("activity closed, back to " + top().getClass().getSimpleName());
            }
        }
        for (String received : server.drainReceived()) {
            out.add("server: " + received);
        }
        return out.size() > before;
    }

    private String launch(Intent intent) {
        if (intent.getComponent() == null) {
            return "activity intent: " + intent;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activities.add(Robolectric.buildActivity(type, intent).setup());
            List<String> shown = new ArrayList<>();
            texts(top().getWindow().getDecorView(), shown);
            return "activity: " + type.getSimpleName() + " " + shown;
        } catch (Exception e) {
            return "activity not started: " + intent + " (" + e + ")";
        }
    }
}

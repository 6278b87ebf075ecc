/*
 * Helpers for the Robolectric app tests. reset clears the static state of the event bus,
 * AdvManager, ULAdvVivo, the VivoAdManager singleton and the cached config. The reflection helpers
 * read and write private fields, and countLogs searches the captured log. Screen drives the module
 * check screen by finding views in its window.
 */
package cn.norrovia.module.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.AdvManager;
import cn.norrovia.events.EventManager;
import cn.norrovia.module.modulecheck.ModuleCheckActivity;
import cn.norrovia.utils.ULTool;

import com.vivo.mobilead.manager.VivoAdManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The framework keeps its state in statics, which outlive one test in a Robolectric sandbox, and
 * Robolectric starts the app before each test. Tests call reset() after each test so the next
 * start begins from nothing.
 */
final class AppTestSupport {
    static void reset() throws Exception {
        ((Map<?, ?>) field(EventManager.getInstance(), EventManager.class, "listeners")).clear();
        // Module lists and ad objects are cleared too, so the next init builds them fresh.
        AdvManager.moduleAdvMap.clear();
        ((Map<?, ?>) field(null, AdvManager.class, "advInstances")).clear();
        ((Map<?, ?>) field(null, AdvManager.class, "advRecords")).clear();
        ((Map<?, ?>) field(null, ULAdvVivo.class, "initStates")).clear();
        // The SDK singleton outlives a test, so its inited flag and its config are reset by field.
        setField(VivoAdManager.getInstance(), VivoAdManager.class, "inited", false);
        setField(VivoAdManager.getInstance(), VivoAdManager.class, "config", null);
        // Setting it to null makes ULTool.getConfig parse config.json again, which discards any
        // edit a test made to the cached object.
        setField(null, ULTool.class, "config", null);
        NorroViaManager.setActivity(null);
    }

    /**
     * Pass null as owner for a static field.
     */
    static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void setField(Object owner, Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    static boolean advInited(Object advObject) throws Exception {
        // Looked up on ULAdvObjectBase because getDeclaredField does not search superclasses.
        return (Boolean) field(advObject, cn.norrovia.base.adv.ULAdvObjectBase.class, "advInited");
    }

    static boolean sdkInited(Object advObject) throws Exception {
        return (Boolean) field(advObject, cn.norrovia.base.adv.ULAdvObjectBase.class, "sdkInited");
    }

    /**
     * Log lines of a tag that contain the text.
     */
    static int countLogs(String tag, String text) {
        int count = 0;
        // Counts matching lines, not the number of matches within a line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The module check screen as a user works it.
     */
    static final class Screen {
        /**
         * setup() takes the activity through create, start and resume, so the sections exist
         * before the constructor collects views.
         */
        final ModuleCheckActivity activity = Robolectric.buildActivity(ModuleCheckActivity.class).setup().get();
        final List<View> views = new ArrayList<>();

        Screen() {
            // Walks depth-first, parent before children, so views keep the order in which they
            // were added.
            collect(activity.getWindow().getDecorView());
        }

        private void collect(View view) {
            views.add(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i));
                }
            }
        }

        /**
         * Returns the first match in tree order, so a Screen works only on the first module's
         * section.
         */
        private <T extends View> T first(Class<T> type) {
            for (View view : views) {
                if (type.isInstance(view)) {
                    return type.cast(view);
                }
            }
            throw new AssertionError("no " + type.getSimpleName());
        }

        /**
         * A control name that is not in the spinner leaves the current selection as it is.
         */
        void choose(String ctrlName, String param) {
            Spinner spinner = first(Spinner.class);
            for (int i = 0; i < spinner.getCount(); i++) {
                if (ctrlName.equals(spinner.getItemAtPosition(i))) {
                    spinner.setSelection(i);
                }
            }
            first(EditText.class).setText(param);
        }

        void press(String buttonText) {
            for (View view : views) {
                // Clicks the first button with that text, which is again in the first section.
                if (view instanceof Button && buttonText.contentEquals(((Button) view).getText())) {
                    view.performClick();
                    return;
                }
            }
            throw new AssertionError("no button " + buttonText);
        }

        /**
         * The callback list, the view after the close button.
         */
        String callbacks() {
            for (int i = 0; i < views.size(); i++) {
                if (views.get(i) instanceof Button && "关闭".contentEquals(((Button) views.get(i)).getText())) {
                    // The callback text is added right after the close button, and with
                    // parent-first order it is the next view.
                    return ((TextView) views.get(i + 1)).getText().toString();
                }
            }
            throw new AssertionError("no callback list");
        }
    }
}

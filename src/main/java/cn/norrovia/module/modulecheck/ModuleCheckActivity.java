/*
 * Builds a test screen with one section for each ad module that has a matching check class. Each
 * section has a label, a control spinner, a param field, show and close buttons, and a text list
 * of callbacks. Show dispatches an event whose name is built from the vendor and the chosen
 * control, while close looks up the ad object by key and closes it directly. Each section adds
 * listeners to EventManager that append every callback they receive to its list.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.norrovia.base.adv.AdvInstance;
import cn.norrovia.base.adv.AdvManager;
import cn.norrovia.events.Event;
import cn.norrovia.events.EventManager;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

/**
 * The app's launch activity: for each ad module with a module check class MC&lt;name&gt;, it shows
 * and closes that module's ads by control name and param, and lists the callbacks.
 */
public class ModuleCheckActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dispatched before any section is built, with this activity as the data.
        EventManager.getInstance().dispatchEvent("eventOnPermissionActivityLaunch", this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Sections follow the key order of a HashMap, which is unspecified.
        for (String moduleName : AdvManager.moduleAdvMap.keySet()) {
            MCULAdvBase moduleCheck;
            try {
                // For example, the module key ULAdvVivo loads
                // cn.norrovia.module.modulecheck.MCULAdvVivo.
                moduleCheck = (MCULAdvBase) Class.forName(getClass().getPackage().getName() + ".MC" + moduleName)
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // A module without a check class gets no section and raises no error.
                continue;
            }
            // Must run before addModuleViews, which reads the control names when it builds the
            // spinner.
            moduleCheck.registerAdTypes();
            addModuleViews(root, moduleCheck);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(root);
        setContentView(scrollView);
    }

    /**
     * The event name of the chosen control, or null for the one mapped to "default".
     */
    private static String chosenEventName(MCULAdvBase moduleCheck, Spinner ctrlSpinner) {
        String eventName = moduleCheck.getEventNames().get(ctrlSpinner.getSelectedItem());
        // A selection with no entry in the map also gives null, so in both cases show and close do
        // nothing.
        return "default".equals(eventName) ? null : eventName;
    }

    private void addModuleViews(LinearLayout root, final MCULAdvBase moduleCheck) {
        TextView name = new TextView(this);
        name.setText(moduleCheck.getDisplayName());
        root.addView(name);
        final Spinner ctrlSpinner = new Spinner(this);
        ctrlSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, moduleCheck.getCtrlNames()));
        root.addView(ctrlSpinner);
        final EditText paramText = new EditText(this);
        paramText.setHint("param");
        root.addView(paramText);
        Button showButton = new Button(this);
        showButton.setText("展示");
        root.addView(showButton);
        Button closeButton = new Button(this);
        closeButton.setText("关闭");
        root.addView(closeButton);
        final TextView callbackText = new TextView(this);
        root.addView(callbackText);

        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eventName = chosenEventName(moduleCheck, ctrlSpinner);
                if (eventName == null) {
                    return;
                }
                JsonObject params = new JsonObject().add("param", paramText.getText().toString());
                // With vendor V and event name E, this dispatches eventShowVEAdv carrying
                // {"param": the field's text}.
                EventManager.getInstance().dispatchEvent("eventShow" + moduleCheck.getVendorName() + eventName + "Adv", params);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eventName = chosenEventName(moduleCheck, ctrlSpinner);
                if (eventName == null) {
                    return;
                }
                String param = paramText.getText().toString();
                // The key is the sdk class name, the event name, an underscore and the param, so
                // S, E and 1 give SE_1.
                AdvInstance advInstance = AdvManager.getAdvInstance(moduleCheck.getSdkClassName() + eventName + "_" + param);
                if (advInstance == null) {
                    // An unknown key only shows a toast.
                    ULTool.showMessage(ModuleCheckActivity.this, "该参数无对应的广告对象");
                    return;
                }
                // The param object is passed as the close code.
                advInstance.close(new JsonObject().add("param", param));
            }
        });
        Event.EventListener callbackListener = new Event.EventListener() {
            @Override
            public void onEvent(Event event) {
                callbackText.append(event.data + "\n");
            }
        };
        // Priority -1 places this listener after any at 0 or above, and it never consumes, so
        // listeners after it still run. The module's own callback event and the shared result
        // event feed the same list.
        EventManager.getInstance().addListener(moduleCheck.getShowCallbackEvent(), -1, callbackListener);
        EventManager.getInstance().addListener("eventAdvCallbackResult", -1, callbackListener);
    }
}

/*
 * Tests how ULAdvVivo drives the stub Vivo SDK under Robolectric. It covers init waiting on other
 * ad modules through EventManager events, how the forbid-user-info config becomes a
 * VCustomController, a repeated SDK init, and permission-launch events that carry no Activity.
 * Results come from log lines counted with countLogs and from private SDK fields read by
 * reflection with field.
 */
package cn.norrovia.module.sdk;

import static cn.norrovia.module.sdk.AppTestSupport.countLogs;
import static cn.norrovia.module.sdk.AppTestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.AdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.events.Event;
import cn.norrovia.events.EventManager;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

/**
 * The rules the Vivo module's jobs rest on. The app has started before each test.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoModuleRulesTest {
    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Reads the private config of the VivoAdManager singleton, then its customController, by
     * reflection. The stub keeps the config of the latest init, so this shows what the most recent
     * onInitModule passed, or null if it passed no controller.
     */
    private static VCustomController customController() throws Exception {
        VAdConfig config = (VAdConfig) field(VivoAdManager.getInstance(), VivoAdManager.class, "config");
        return (VCustomController) field(config, VAdConfig.class, "customController");
    }

    @Test
    public void vivoInitWaitsForEveryDependentModuleUnlessItIsAlreadyInitiated() throws Exception {
        // Resets inside the test so the dependent-module entries below are in place before
        // onInitModule runs.
        AppTestSupport.reset();
        // Each module registered here is one more init signal that Vivo must wait for.
        AdvManager.moduleAdvMap.put("ULAdvVToutiao", new ArrayList<ULAdvObjectBase>());
        AdvManager.moduleAdvMap.put("ULAdvVGdt", new ArrayList<ULAdvObjectBase>());
        ShadowLog.clear();
        new ULAdvVivo().onInitModule();
        // With one of the two signals in, the test expects no initSdk log at all.
        EventManager.getInstance().dispatchEvent("eventInitULAdvVivo", "ULAdvVToutiao");
        assertEquals(0, countLogs("ULAdvVivo", "initSdk"));
        // The second signal must start exactly one successful init.
        EventManager.getInstance().dispatchEvent("eventInitULAdvVivo", "ULAdvVGdt");
        assertEquals(1, countLogs("ULAdvVivo", "initSdk:success"));

        AppTestSupport.reset();
        AdvManager.moduleAdvMap.put("ULAdvVToutiao", new ArrayList<ULAdvObjectBase>());
        // Consuming this event should count as ULAdvVToutiao already being initiated, so init
        // succeeds with no eventInitULAdvVivo dispatch.
        EventManager.getInstance().addListener("eventULAdvVToutiaoInitiated", 0, new Event.EventListener() {
            @Override
            public void onEvent(Event event) {
                event.consume();
            }
        });
        ShadowLog.clear();
        new ULAdvVivo().onInitModule();
        assertEquals(1, countLogs("ULAdvVivo", "initSdk:success"));
    }

    @Test
    public void forbidFlagGrantsOnlyWhenOneAndNoObjectLeavesNoController() throws Exception {
        assertNull(customController());
        // A value of 1 grants useLocation, but 2 does not grant usePhoneState. Keys that are
        // absent deny, including wifi state, even though the stub controller allows it by default.
        ULTool.getConfig().add("o_sdk_adv_vivo_forbid_user_info", new JsonObject().add("useLocation", 1).add("usePhoneState", 2));
        new ULAdvVivo().onInitModule();
        VCustomController controller = customController();
        assertTrue(controller.isCanUseLocation());
        assertFalse(controller.isCanUsePhoneState());
        assertFalse(controller.isCanUseMac());
        assertFalse(controller.isCanUseWifiState());
    }

    @Test
    public void repeatedInitStillCountsAsSuccess() throws Exception {
        // The app has already initialized the SDK, so this second init gets code 402133. The
        // banners are still expected to be marked as SDK-inited.
        AdvManager.init();
        assertEquals(1, countLogs("ULAdvVivo", "code=" + VivoAdManager.CODE_REPEATED_INIT));
        for (ULAdvObjectBase banner : AdvManager.moduleAdvMap.get("ULAdvVivo")) {
            assertTrue(AppTestSupport.sdkInited(banner));
        }
    }

    @Test
    public void permissionLaunchWithoutAnActivityIsIgnored() throws Exception {
        // Neither null nor a String is an Activity, so no activity is set and no Vivo banner is
        // expected to be adv-inited.
        EventManager.getInstance().dispatchEvent("eventOnPermissionActivityLaunch", null);
        EventManager.getInstance().dispatchEvent("eventOnPermissionActivityLaunch", "not an activity");
        assertNull(NorroViaManager.getActivity());
        for (ULAdvObjectBase banner : AdvManager.moduleAdvMap.get("ULAdvVivo")) {
            assertFalse(AppTestSupport.advInited(banner));
        }
    }
}

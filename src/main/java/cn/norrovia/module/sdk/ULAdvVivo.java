/*
 * Sets up the vivo ad SDK and routes show requests to ad objects. onInitModule registers a
 * listener for each show event and one for the init event. It then checks whether any partner
 * modules named ULAdvVToutiao or ULAdvVGdt are present. If they are, SDK init waits until every
 * such module is marked ready in the shared initStates map. The SDK's init callback reaches each
 * ad object registered under this class's name through notifyInitResult.
 */
package cn.norrovia.module.sdk;

import androidx.annotation.NonNull;

import cn.norrovia.base.ULApplication;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.UlLog;
import cn.norrovia.base.adv.AdSdkProxy;
import cn.norrovia.base.adv.AdvInstance;
import cn.norrovia.base.adv.AdvLogger;
import cn.norrovia.base.adv.AdvManager;
import cn.norrovia.base.adv.ULAdvBase;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.events.Event;
import cn.norrovia.events.EventManager;
import cn.norrovia.utils.ULOAID;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ULAdvVivo extends ULAdvBase {

    public static final String MODULE_ADV = "ULVivoAdv";
    public static final String MODULE_NATIVE_ADV = "ULVivoNativeAdv";
    private static final String TAG = "ULAdvVivo";

    /**
     * Set from config inside initVivoSdk. Until then getWxAppId returns null; ULAdvVivoBanner
     * passes this value to each ad request.
     */
    private static String wxAppId;

    /**
     * Static, so readiness is shared across instances. Values come only from dispatchEvent results
     * or from true, so they are never null.
     */
    private static Map<String, Boolean> initStates = new HashMap<>();
    private static AdSdkProxy adManager;

    private void initAdManager() {
        adManager = new AdSdkProxy();
    }

    /**
     * An empty map counts as all ready. One false entry blocks init.
     */
    private boolean isAllModulesInited() {
        for (String moduleName : initStates.keySet()) {
            Boolean state = initStates.get(moduleName);
            if (!state) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives a readable string even for a null error.
     */
    public static String describeError(VivoAdError error) {
        return error != null ? error.toString() : "unknown error";
    }

    public static AdSdkProxy getAdManager() {
        return adManager;
    }

    public static String getWxAppId() {
        return wxAppId;
    }

    private void initVivoSdk() {
        UlLog.info(TAG, "initSdk");
        // A missing app ID becomes an empty media ID rather than aborting init.
        final String appID = ULTool.getString(ULTool.getConfig(), "s_sdk_adv_vivo_appid", "");
        VCustomController customController = null;
        JsonObject forbidOj = ULTool.getConfigObject("o_sdk_adv_vivo_forbid_user_info", null);
        wxAppId = ULTool.getConfigString("s_sdk_adv_vivo_wx_appid", "");
        // Without the forbid object, the custom controller stays null and the config is built
        // without one.
        if (forbidOj != null) {
            // Each flag permits access only when it is exactly 1. A missing key defaults to 0,
            // which denies.
            final int useLocation = ULTool.getInt(forbidOj, "useLocation", 0);
            final int usePhoneState = ULTool.getInt(forbidOj, "usePhoneState", 0);
            final int useWifiState = ULTool.getInt(forbidOj, "useWifiState", 0);
            final int useExternalStorage = ULTool.getInt(forbidOj, "useExternalStorage", 0);
            final int personalRecommend = ULTool.getInt(forbidOj, "personalRecommend", 0);
            final int useImsi = ULTool.getInt(forbidOj, "useImsi", 0);
            final int useAppList = ULTool.getInt(forbidOj, "useAppList", 0);
            final int useAndroidId = ULTool.getInt(forbidOj, "useAndroidId", 0);
            final int useMac = ULTool.getInt(forbidOj, "useMac", 0);
            final int useIp = ULTool.getInt(forbidOj, "useIp", 0);

            customController = new VCustomController() {
                @Override
                public boolean isCanUseLocation() {
                    return useLocation == 1;
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return usePhoneState == 1;
                }

                @Override
                public boolean isCanUseWifiState() {
                    return useWifiState == 1;
                }

                @Override
                public boolean isCanUseWriteExternal() {
                    return useExternalStorage == 1;
                }

                @Override
                public boolean isCanPersonalRecommend() {
                    return personalRecommend == 1;
                }

                @Override
                public boolean isCanUseImsi() {
                    return useImsi == 1;
                }

                @Override
                public boolean isCanUseApplist() {
                    return useAppList == 1;
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return useAndroidId == 1;
                }

                @Override
                public boolean isCanUseMac() {
                    return useMac == 1;
                }

                @Override
                public boolean isCanUseIp() {
                    return useIp == 1;
                }

                @Override
                public String getOaid() {
                    // The OAID is read each time the SDK asks, not captured at init.
                    return ULOAID.getOAID();
                }
            };
        }
        VAdConfig adConfig = new VAdConfig.Builder()
                .setMediaId(appID)
                .setDebug(UlLog.isDebug())
                .setCustomController(customController)
                .build();
        // Results arrive through the callback and are forwarded to the ad objects through
        // notifyInitResult.
        VivoAdManager.getInstance().init(ULApplication.getAppContext(), adConfig, new VInitCallback() {
            @Override
            public void suceess() {
                UlLog.info(TAG, "initSdk:success");
                notifyInitResult(true);
                AdvLogger.getInstance().record(AdvLogger.getInstance().buildEntry(TAG, "initSdk:success"));
            }

            @Override
            public void failed(@NonNull VivoAdError galbeTecError) {
                UlLog.debug(TAG, "initSdk:failed:" + ULAdvVivo.describeError(galbeTecError));
                AdvLogger.getInstance().record(AdvLogger.getInstance().buildEntry(TAG, "initSdk:failed:" + ULAdvVivo.describeError(galbeTecError)));
                if (galbeTecError != null && galbeTecError.getCode() == 402133) {
                    // this error code is still reported as a successful init
                    notifyInitResult(true);
                } else {
                    notifyInitResult(false);
                }
            }
        });
        // SDK logging follows the same debug switch as the SDK config.
        VOpenLog.setEnableLog(UlLog.isDebug());
    }

    @Override
    public String getUnitId(String s) {
        return null;
    }

    @Override
    public void onInitModule() {
        UlLog.info(TAG, "onInitModule!");
        AdvLogger.getInstance().record(AdvLogger.getInstance().buildEntry(TAG, "onInitModule"));
        // Listeners are registered before any init path runs. This way the eventInitULAdvVivo
        // signal from a partner module is caught even if it arrives later.
        registerEvents();
        initAdManager();
        Set<String> moduleNames = AdvManager.moduleAdvMap.keySet();
        if (moduleNames.contains("ULAdvVToutiao") || moduleNames.contains("ULAdvVGdt")) {
            if (moduleNames.contains("ULAdvVToutiao")) {
                // The dispatchEvent result is stored as that module's ready state. A false value
                // defers init until eventInitULAdvVivo marks the module ready.
                boolean initiated = EventManager.getInstance().dispatchEvent("eventULAdvVToutiaoInitiated", null);
                initStates.put("ULAdvVToutiao", initiated);
            }
            if (moduleNames.contains("ULAdvVGdt")) {
                boolean initiated = EventManager.getInstance().dispatchEvent("eventULAdvVGdtInitiated", null);
                initStates.put("ULAdvVGdt", initiated);
            }
            if (isAllModulesInited()) {
                initVivoSdk();
            }
        } else {
            // With neither partner module present, the SDK initializes at once.
            initVivoSdk();
        }
    }

    @Override
    public void registerEvents() {
        String[] showNames = {"Inter",
                "InterVideo",
                "Video",
                "Banner",
                "Icon",
                "Express",
                "ExpressBanner",
                "NativeInter",
                "NativeBanner",
                "NativeEmbed"};
        for (final String type : showNames) {
            //广告控制
            EventManager.getInstance().addListener("eventShowVivo" + type + "Adv", -1, new Event.EventListener() {
                @Override
                public void onEvent(Event event) {
                    // The event is consumed before any lookup, including when no matching ad
                    // object exists.
                    event.consume();
                    JsonObject jo = (JsonObject) event.data;
                    String param = ULTool.getString(jo, "param", "");
                    // The key joins this class name, the type and the param. For example, type
                    // "Banner" with param "p1" gives "ULAdvVivoBanner_p1".
                    AdvInstance advInstance = AdvManager.getAdvInstance(ULAdvVivo.class.getSimpleName() + type + "_" + param);
                    // An unknown param shows a message to the user and returns, so nothing calls
                    // back to the show caller.
                    if (advInstance == null) {
                        ULTool.showMessage(NorroViaManager.getActivity(), "该参数无对应的广告对象，请检查是否与cop配置的参数一致或相应模板是否有正常使用");
                        return;
                    }
                    advInstance.show(jo);
                }
            });
        }
        EventManager.getInstance().addListener("eventInitULAdvVivo", -1, new Event.EventListener() {
            @Override
            public void onEvent(Event event) {
                String moduleName = (String) event.data;
                UlLog.debug(TAG, "eventInitULAdvVivo:moduleName=" + moduleName);
                // The event data must be a module name string. Each call re-checks readiness and
                // runs initVivoSdk whenever all entries are true.
                initStates.put(moduleName, true);
                if (isAllModulesInited()) {
                    initVivoSdk();
                }
            }
        });
    }

    @Override
    public void onRelease() {

    }

    @Override
    public JsonObject buildReport(JsonObject jsonObject) {
        return null;
    }

    @Override
    public void notifyInitResult(boolean success) {
        // Only objects registered under "ULAdvVivo" are notified. With none registered, the result
        // is dropped.
        ArrayList<ULAdvObjectBase> advObjectBases = AdvManager.moduleAdvMap.get(ULAdvVivo.class.getSimpleName());
        if (advObjectBases == null) {
            return;
        }
        for (ULAdvObjectBase advObject : advObjectBases) {
            advObject.onSdkInitResult(success);
        }
    }

    @Override
    public String getPosId(String s) {
        return null;
    }
}

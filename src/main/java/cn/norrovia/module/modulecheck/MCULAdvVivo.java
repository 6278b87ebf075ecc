/*
 * Describes the ad module to the module-check layer. It supplies the show-callback event, the SDK
 * class name, display and vendor names, and the ad types. registerAdTypes pairs each display label
 * with the suffix used to build that type's event names.
 */
package cn.norrovia.module.modulecheck;

import cn.norrovia.module.sdk.ULAdvVivo;

import java.util.HashMap;

public class MCULAdvVivo extends MCULAdvBase {
    @Override
    public void release() {
    }

    @Override
    public String getShowCallbackEvent() {
        return "eventShowVivoAdvCallBack";
    }

    @Override
    public String getSdkClassName() {
        return ULAdvVivo.class.getSimpleName();
    }

    @Override
    public String getDisplayName() {
        return "vivo广告";
    }

    @Override
    public String getVendorName() {
        return "Vivo";
    }

    @Override
    public String getModuleName() {
        // Uses the runtime class, so a subclass reports its own simple name.
        return getClass().getSimpleName();
    }

    @Override
    public void registerAdTypes() {
        String[] ctrlNames = {"默认",
                "插屏",
                "插屏视频",
                "视频",
                "横幅",
                "Icon",
                "原生模板",
                "原生模板banner",
                "原生插屏",
                "原生横幅",
                "原生嵌入"};
        // Every ctrlNames label has a key here. ULAdvVivo registers "eventShowVivo" + suffix +
        // "Adv" for the ten suffixes other than "default", for example "eventShowVivoBannerAdv".
        HashMap<String, String> eventNames = new HashMap<>();
        eventNames.put("默认", "default");
        eventNames.put("插屏", "Inter");
        eventNames.put("插屏视频", "InterVideo");
        eventNames.put("视频", "Video");
        eventNames.put("横幅", "Banner");
        eventNames.put("Icon", "Icon");
        eventNames.put("原生模板", "Express");
        eventNames.put("原生模板banner", "ExpressBanner");
        eventNames.put("原生插屏", "NativeInter");
        eventNames.put("原生横幅", "NativeBanner");
        eventNames.put("原生嵌入", "NativeEmbed");
        setCtrlNames(ctrlNames);
        setEventNames(eventNames);
    }
}

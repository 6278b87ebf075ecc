/*
 * Drives one vivo banner placement. show() either makes an already loaded container visible again
 * or starts a fresh load whose callbacks go to a new BannerListener. The showing flag is set from
 * show() until the load callback returns. Together with the show state, it decides whether close()
 * reports immediately or leaves reporting to onAdReady. destroyAd releases the ad object at once
 * and removes the view container on the UI thread.
 */
package cn.norrovia.module.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.UlLog;
import cn.norrovia.base.adv.AdvLogger;
import cn.norrovia.base.adv.AdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.base.AdParams;

public class ULAdvVivoBanner extends ULAdvObjectBase {
    private static final String TAG = "ULAdvVivoBanner";
    /**
     * Set only in show() and cleared by destroyAd; CloseTask reports a close only while this is
     * non-null.
     */
    UnifiedVivoBannerAd bannerAd;
    RelativeLayout bannerContainer;
    boolean clicked = false;
    /**
     * True from show() until onAdReady, AdFailedTask, or reuse of an existing container clears it.
     */
    boolean showing = false;

    public ULAdvVivoBanner(String posId) {
        // The key passed to the base class is "ULAdvVivoBanner_" followed by posId.
        super(posId, AdvManager.AdvType.banner.name(), ULAdvVivoBanner.class.getSimpleName() + "_" + posId);
        setAdvTag(ULAdvVivo.MODULE_ADV);
    }

    @Override
    public void setReady(boolean ready) {
        // Setting false only records the state. Nothing already loaded is torn down.
        sdkInited = ready;
        if (sdkInited) {
            loadAdIfReady();
        }
    }

    @Override
    protected void loadAdIfReady() {
        if (NorroViaManager.getActivity() == null) {
            return;
        }
        if (!sdkInited) {
            return;
        }
        if (advInited) {
            return;
        }
        advInited = true;
        AdvLogger.getInstance().record(AdvLogger.getInstance().buildEntry(TAG, "initAdv", getAdvId()));
        setAdvState(1);
    }

    @Override
    public void show(JsonObject jo) {
        // Without SDK init, the caller gets both the event callback and a show-failed callback,
        // and no request is made.
        if (!sdkInited) {
            UlLog.debug(TAG, "sdk初始化失败或未初始化");
            sendCallbackEvent("eventShowVivoAdvCallBack", "sdk初始化失败或未初始化");
            callbackShowFailed(jo, "adv not init");
            return;
        }
        setShowParams(jo);
        clicked = false;
        showing = true;
        setShowState(true);
        AdvLogger.getInstance().record(AdvLogger.getInstance().buildEntry(TAG, "showAdv", getAdvId()));
        // Reuse needs both the ad and its container. Otherwise the old ad is destroyed and a new
        // one is requested.
        if (bannerAd != null && bannerContainer != null) {
            onShowSuccess();
        } else {
            AdvManager.reportRequest(getAdvKey());
            BannerListener listener = new BannerListener(this, jo);
            AdParams.Builder builder = new AdParams.Builder(getAdvId());
            builder.setWxAppid(ULAdvVivo.getWxAppId());
            // The refresh interval comes from config and defaults to 30 seconds.
            builder.setRefreshIntervalSeconds(ULTool.getInt(ULTool.getConfig(), "s_sdk_adv_vivo_banner_refresh_time", 30));
            // Runs before assigning the new ad, so the previous ad and container are released
            // first.
            destroyAd();
            bannerAd = new UnifiedVivoBannerAd(NorroViaManager.getActivity(), builder.build(), listener);
            bannerAd.loadAd();
        }
    }


    final void destroyAd() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        // View removal is queued on the UI thread, so the container may still be attached briefly
        // after this returns.
        NorroViaManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerContainer != null) {
                    bannerContainer.removeAllViews();
                    ViewGroup parent = (ViewGroup) bannerContainer.getParent();
                    if (parent != null) {
                        parent.removeView(bannerContainer);
                    }
                    bannerContainer = null;
                }
            }
        });
    }

    private void onShowSuccess() {
        // Reuse involves no load, so showing is cleared right away and a later close() reports
        // normally.
        showing = false;
        setShowState(true);
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
        AdvManager.reportShowSuccess(getAdvKey(), "展示广告成功", getReportParams());
        AdvManager.reportImpression(getAdvKey(), "展示广告成功", null, getReportParams());
    }

    @Override
    public void destroy() {
        destroyAd();
    }

    @Override
    protected void onPauseAdv() {

    }

    @Override
    protected void onHide() {

    }

    private void hideContainer() {
        if (bannerContainer != null) {
            // The container is hidden only while a show is requested. close() calls this before
            // clearing the show state for that reason.
            if (isShowRequested()) {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onRetry() {
        loadAdIfReady();
    }

    @Override
    public void close(JsonValue code) {
        AdvLogger.getInstance().record(AdvLogger.getInstance().buildEntry(TAG, "closeAdv", getAdvId()));
        hideContainer();
        setShowState(false);
        // While a load is in flight, the close is not reported here. onAdReady sees the cleared
        // show state and reports the failed show and the close callback.
        if (!showing) {
            AdvManager.reportClose(getAdvKey(), getReportParams());
            AdvManager.callbackResult(code, 1, "关闭广告");
        }
    }

    @Override
    public void onSuspend() {

    }

    @Override
    public JsonObject buildReport(JsonObject jsonObject) {
        return null;
    }

    @Override
    public String getAdModuleName() {
        return ULAdvVivo.class.getSimpleName();
    }

    @Override
    public String getPosId(String s) {
        return null;
    }

    @Override
    public String getUnitId(String s) {
        return null;
    }
}

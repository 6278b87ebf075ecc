/*
 * Handles a close after the delay posted by BannerListener.onAdClose. It reports the close only
 * while the banner still holds an ad object, then destroys the ad and its container.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.adv.AdvManager;

class CloseTask implements Runnable {
    final BannerListener listener;
    CloseTask(BannerListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        if (listener.banner.bannerAd != null) {
            AdvManager.reportClose(listener.banner.getAdvKey(), listener.banner.getReportParams());
        }
        listener.banner.destroyAd();
    }
}

package cn.norrovia.base.adv;

/**
 * The ad SDK proxy a module hands out. No module here calls through it.
 */
public class AdSdkProxy {
}

// Stand-in for ShareSDK (cn.sharesdk), which is not served: the name of the SinaWeibo platform.
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}

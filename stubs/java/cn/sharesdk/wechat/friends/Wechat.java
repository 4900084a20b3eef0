// Stand-in for ShareSDK (cn.sharesdk), which is not served: the name of the Wechat platform.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}

// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which is not served: a post made of
// text and one media object.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public BaseMediaObject mediaObject;
}

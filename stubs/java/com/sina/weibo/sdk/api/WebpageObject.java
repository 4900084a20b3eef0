// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which is not served: a web-page card.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}

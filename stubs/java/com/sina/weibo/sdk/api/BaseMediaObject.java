// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which is not served: the common fields
// of a shared object.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String actionUrl;
}

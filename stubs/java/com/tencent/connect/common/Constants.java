// Stand-in for the QQ Connect SDK (com.tencent.connect.common), which is not served: request codes
// under which the QQ client answers a login or share through onActivityResult.
package com.tencent.connect.common;

public final class Constants {
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    private Constants() {
    }
}

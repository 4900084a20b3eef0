// Stand-in for ShareSDK (cn.sharesdk), which is not served: the authorized account of a
// platform (token and user id). Filled when the platform's client authorizes the app; no client
// exists here, so it stays empty unless a test, acting as the client, puts values in.
package cn.sharesdk.framework;

public class PlatformDb {
    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void putToken(String token) {
        this.token = token;
    }

    public void putUserId(String userId) {
        this.userId = userId;
    }

    void removeAccount() {
        token = null;
        userId = null;
    }
}

// Stand-in for the publishing SDK's sign-in token (com.zeus.sdk.param.AresToken).
package com.zeus.sdk.param;

public class AresToken {
    private final String userID;
    private final String userName;

    public AresToken(String userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }
}

// Stand-in for Tencent Mars (com.tencent.mars.app.AppLogic), not the real library: only what the app calls.
package com.tencent.mars.app;

/**
 * Holds the account the Mars service is told about (AdtConnection passes uin and userName on to
 * the service when it binds).
 */
public class AppLogic {

    public static class AccountInfo {
        public long uin = 0;
        public String userName = "";

        public AccountInfo() {
        }

        public AccountInfo(long uin, String userName) {
            this.uin = uin;
            this.userName = userName;
        }
    }
}

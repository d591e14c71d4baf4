// Stand-in for the TapTap anti-addiction SDK, which no registry serves: it holds what it is given.
package com.tapsdk.antiaddiction;

public class Config {
    public final String clientId;
    public final boolean tapLogin;
    public final boolean switchAccount;

    private Config(Builder builder) {
        clientId = builder.clientId;
        tapLogin = builder.tapLogin;
        switchAccount = builder.switchAccount;
    }

    public static class Builder {
        private String clientId;
        private boolean tapLogin;
        private boolean switchAccount;

        public Builder withClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder enableTapLogin(boolean enable) {
            this.tapLogin = enable;
            return this;
        }

        public Builder showSwitchAccount(boolean show) {
            this.switchAccount = show;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}

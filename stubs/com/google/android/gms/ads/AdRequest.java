// Stand-in for the ads SDK's AdRequest, which is not served: the stand-in ads load nothing, so a
// request carries nothing. Builder.c adds a test device id, Builder.d builds.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder c(String deviceId) {
            return this;
        }

        public AdRequest d() {
            return new AdRequest();
        }
    }
}

// Stand-in for the Google Mobile Ads request (not served by any registry here): holds nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

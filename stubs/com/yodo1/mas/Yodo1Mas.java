// Stand-in for the Yodo1 MAS ad SDK (not served by any registry here): initialisation always succeeds.
package com.yodo1.mas;

import android.app.Activity;

import com.yodo1.mas.error.Yodo1MasError;
import com.yodo1.mas.helper.model.Yodo1MasAdBuildConfig;

public class Yodo1Mas {

    public interface InitListener {
        void onMasInitSuccessful();

        void onMasInitFailed(Yodo1MasError error);
    }

    private static final Yodo1Mas instance = new Yodo1Mas();

    public static Yodo1Mas getInstance() {
        return instance;
    }

    public void setAdBuildConfig(Yodo1MasAdBuildConfig config) {
    }

    public void initMas(Activity activity, String appKey, InitListener listener) {
        listener.onMasInitSuccessful();
    }
}

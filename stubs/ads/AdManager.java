// Stand-in for the ad SDK's interstitial: the ad service is not rebuilt here. It never has an ad:
// every load fails with "no fill", isLoaded stays false and show does nothing.
package ads;

import android.content.Context;
import android.os.Bundle;

public class AdManager {
    public static final int ERROR_CODE_NO_FILL = 3;

    public final Delegate delegate = new Delegate();
    public String adUnitId;
    public AdEventListener listener;

    public AdManager(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public class Delegate {
        public void loadAd(Bundle requestData) {
            if (listener != null) {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        }

        public void show() {
        }
    }
}

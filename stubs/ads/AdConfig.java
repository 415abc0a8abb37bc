// Stand-in for the ad SDK's request: the ad service is not rebuilt here.
package ads;

import android.os.Bundle;

public class AdConfig {
    public final Bundle requestData = new Bundle();

    public static class Builder {
        public AdConfig build() {
            return new AdConfig();
        }
    }
}

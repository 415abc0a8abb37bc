// Stand-in for the native ad SDK's loader: the ad service is not rebuilt here.
package nativead;

public class NativeAdLoader {
    public void destroy() {
    }
}

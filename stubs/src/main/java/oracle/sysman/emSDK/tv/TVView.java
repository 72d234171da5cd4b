// Stand-in for the management server SDK class oracle.sysman.emSDK.tv.TVView (the server is not available here).
package oracle.sysman.emSDK.tv;

public class TVView {

    public Object setZoomFactor(double doubleValue) {
        return null;
    }
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.tv.TVView (the server is not available here).
package oracle.sysman.emSDK.tv;

/** A topology view: it holds what is set on it and draws nothing. */
public class TVView {

    private double zoomFactor = 1.0;

    public void setZoomFactor(double doubleValue) {
        this.zoomFactor = doubleValue;
    }
}

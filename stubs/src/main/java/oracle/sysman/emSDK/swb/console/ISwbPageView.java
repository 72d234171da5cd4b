// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.ISwbPageView (the server is not available here).
package oracle.sysman.emSDK.swb.console;

public class ISwbPageView {
    public ISwbPageView() {}
    public oracle.sysman.emSDK.swb.console.ISwbPageModel getModel() { return null; }
}

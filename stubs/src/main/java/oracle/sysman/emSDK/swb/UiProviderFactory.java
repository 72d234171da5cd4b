// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.UiProviderFactory (the server is not available here).
package oracle.sysman.emSDK.swb;

public class UiProviderFactory {
    public UiProviderFactory() {}
    public static oracle.sysman.emSDK.swb.UiProviderFactory getInstance() { return null; }
}

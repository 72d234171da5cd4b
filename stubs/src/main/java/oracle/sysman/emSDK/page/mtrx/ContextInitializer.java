// Stand-in for the management server SDK interface oracle.sysman.emSDK.page.mtrx.ContextInitializer (the server is not available here).
package oracle.sysman.emSDK.page.mtrx;

public interface ContextInitializer {
}

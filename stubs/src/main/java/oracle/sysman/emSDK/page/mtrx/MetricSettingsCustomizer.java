// Stand-in for the management server SDK interface oracle.sysman.emSDK.page.mtrx.MetricSettingsCustomizer (the server is not available here).
package oracle.sysman.emSDK.page.mtrx;

public interface MetricSettingsCustomizer {
}

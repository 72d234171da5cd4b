// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.MetricSettingsManager (the server is not available here).
package oracle.sysman.emSDK.page.mtrx;

public class MetricSettingsManager {
    public static void addPostProcessCustomizer(String targetType, oracle.sysman.emSDK.page.mtrx.MetricSettingsCustomizer customizer, String metric) { }
}

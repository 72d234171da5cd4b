// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.AbstractMetricSettingsCustomizer (the server is not available here).
package oracle.sysman.emSDK.page.mtrx;

public class AbstractMetricSettingsCustomizer implements MetricSettingsCustomizer {

    public java.util.Map<?, java.util.List<oracle.sysman.emSDK.page.mtrx.MetricRecord>> getPolicies() {
        return new java.util.HashMap<>();
    }

}

// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.MetricValidationManager (the server is not available here).
package oracle.sysman.emSDK.page.mtrx;

public class MetricValidationManager {
    public static void addContextInitializer(String targetType, oracle.sysman.emSDK.page.mtrx.ContextInitializer initializer) { }
    public static void addMetricValidationCustomizer(String targetType, String metric, String column, oracle.sysman.emSDK.page.mtrx.MetricValidationCustomizer customizer) { }
}

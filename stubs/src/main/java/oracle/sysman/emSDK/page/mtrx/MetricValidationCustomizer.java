// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.MetricValidationCustomizer (the server is not available here).
package oracle.sysman.emSDK.page.mtrx;

public class MetricValidationCustomizer {
}

// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.BaselineMetricMetadata (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

public class BaselineMetricMetadata {
}

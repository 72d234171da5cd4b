// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.AbstractMetricSettingsCustomizer (the server is not available here).
package oracle.sysman.emSDK.page.mtrx;

public class AbstractMetricSettingsCustomizer implements MetricSettingsCustomizer {

    /** What is to be done with the metric settings records of a target. */
    public enum OperationType {
        ADD,
        MODIFY,
        DELETE
    }

    private final java.util.Map<OperationType, java.util.List<oracle.sysman.emSDK.page.mtrx.MetricRecord>> policies =
            new java.util.EnumMap<>(OperationType.class);

    /** The records to add, modify and delete, by operation. */
    public java.util.Map<OperationType, java.util.List<oracle.sysman.emSDK.page.mtrx.MetricRecord>> getPolicies() {
        return policies;
    }

}

/*
 * Feature flags whose on/off state the runtime environment reports.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

public enum EMCOSFeature implements Feature {

    BASE,
    KafkaPartitionAutoRebalance;

    @Override
    public boolean isEnabled() {
        return RuntimeEnvironment.getInstance().isFeaturePropertyEnabled(this);
    }

    @Override
    public String getPropertyName() {
        // For BASE this gives the enum's fully qualified class name plus ".BASE".
        return this.getClass().getName() + "." + this.name();
    }
}

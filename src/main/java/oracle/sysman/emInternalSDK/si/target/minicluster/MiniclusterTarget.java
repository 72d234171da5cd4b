package oracle.sysman.emInternalSDK.si.target.minicluster;

/**
 * Empty arrays mean this type declares no dynamic properties and no metric groups.
 */
public interface MiniclusterTarget {
    // Property names
    String[] DYNAMIC_PROPERTY_NAMES = {};

    // Metric Group names
    String[] METRIC_NAMES = {};

    String TARGET_TYPE = "oracle_si_minicluster";
}

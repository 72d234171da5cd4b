package oracle.sysman.emInternalSDK.si.target.supercluster;

/**
 * This interface declares no dynamic properties or metrics, only a target type.
 */
public interface SuperclusterTarget {

  // Constants for Dynamic Properties
  public static final String[] DYNAMIC_PROPERTY_NAMES = new String[] {};

  // Constants for Metrics
  public static final String[] METRIC_NAMES = new String[] {};

  /**
   * This value is the same as Supercluster.TARGET_TYPE; the two must stay equal.
   */
  public static final String TARGET_TYPE = "oracle_si_supercluster";
}

/*
 * Names the target type string for the storage server cluster and declares no dynamic properties
 * or metrics, leaving both arrays empty.
 */
package oracle.sysman.emInternalSDK.si.target.storageserverclusterzfssa;

public interface StorageServerClusterZfssaTarget {

  // Constants for Dynamic Properties
  public static final String[] DYNAMIC_PROPERTY_NAMES = new String[] {};

  // Constants for Metrics
  public static final String[] METRIC_NAMES = new String[] {};

  public static final String TARGET_TYPE = "oracle_si_storage_server_cluster_zfssa";
}

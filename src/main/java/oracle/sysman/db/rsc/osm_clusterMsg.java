package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

/**
 * Display names of cluster ASM target properties, looked up by their NLS IDs.
 */
public class osm_clusterMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    {"osm_cluster_name", "ASM Cluster Name"},
    {"osm_cluster_service_iprop", "ASM Cluster Service"},
    {"osm_host_cluster_iprop", "ASM Host Cluster"},
  };
}

package oracle.sysman.db.system;

/**
 * This interface describes the names of target types
 *
 * All constants defined in this interface are, by default, public, static and final. 
 * It is good practice not to implement an interface only in order to
 * use the constants defined in the interface?whether on the class
 * level or on any inner class level of your class Instead you
 * should import the interface, even if you must import it on demand
 */
public interface TargetTypes extends oracle.sysman.emSDK.TargetTypes
{
  /**
   * Target type string for a database system; CreateDbSysModel sets it as its target type when
   * constructed.
   */
  public static final String DATABASE_SYSTEM_TARGET_TYPE = "oracle_dbsys";
  public static final String OSM_CLUSTER = "osm_cluster";
}

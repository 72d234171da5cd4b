/*
 * Holds the SQL text for RAC recovery: gv$ views give values from every instance, and
 * v$spparameter gives the instances that carry their own spfile setting.
 */
package oracle.sysman.emo.rac.recovery;

/**
 * The SQL statements used by Recovery
 *
 */
public class RacRecoverySQLList
{
   public final static String RacEstimatedMTTR = 
        "SELECT MAX(estimated_mttr) FROM gv$instance_recovery";

   public final static String RacAutoArchiveLog =
        "SELECT archiver FROM gv$instance";

   public final static String RacInstances =
        "SELECT inst_id, instance_name FROM gv$instance";

  /**
   * initLogArchiveDestArray reads these columns by position, binding, target and reopen_secs as
   * columns 4 to 6.
   */
  public static final String GetAllArchiveDest = 
        "SELECT dest_id,destination,status,binding,target,reopen_secs FROM gv$archive_dest order by dest_id";

  /**
   * Same as GetAllArchiveDest plus quota_size, which is read by position as column 7.
   */
  public static final String GetAllArchiveDest90 = 
        "SELECT dest_id,destination,status,binding,target,reopen_secs,quota_size FROM gv$archive_dest order by dest_id";
        
  /**
   * sid <> '*' excludes cluster-wide entries, so only instances with their own spfile setting are
   * returned; isspecified is matched in both upper and lower case.
   */
  public static final String GetInstsWithValueSetInSPFile =
        "SELECT sid FROM v$spparameter WHERE sid <> '*' AND name = ? AND (isspecified = 'TRUE' OR isspecified = 'true')";
        
  /**
   * Prefix for the placeholder list built in getInstsWithValueSetInSPFile; the suffix below closes
   * it, and its ORDER BY name keeps each name's rows together for the grouping there.
   */
  public static final String GetInstsWithValueSetInSPFileNamed =
        "SELECT name, sid FROM v$spparameter WHERE sid <> '*' AND name IN (";
        
  public static final String GetInstsWithValueSetInSPFileNamed2 =
        ") AND (isspecified = 'TRUE' OR isspecified = 'true') ORDER BY name";
}

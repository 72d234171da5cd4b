/*
 * Supplies the general-region SQL for a pluggable database in a cluster and chooses the text by
 * the target type that the collector thread reports. The 12 and 12.2 methods return the same
 * string, and the QoS configuration check always answers false.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

public class RacPDBGeneralRegionQuery extends RacCommonMetric
  {
  
  private static final String VER12GC_SQL_CPU_COUNT =

      "SELECT        (SELECT open_mode FROM v$pdbs where rownum = 1) read_only,        (SELECT SUM(value) FROM            TABLE(GV$(CURSOR(                SELECT value                FROM v$parameter, v$instance                WHERE name = 'cpu_count'                AND   instance_mode IN ('REGULAR', 'FULL'))))) cpu_count " ;
  
  private static final String VER12GC_SQL_NUM_CPU_CORES = 
                   "       (SELECT SUM(value) FROM            TABLE(GV$(CURSOR(                SELECT value                FROM v$osstat, v$instance                WHERE stat_name = 'NUM_CPU_CORES'                AND   instance_mode IN ('REGULAR', 'FULL')))))  NUM_CPU_CORES ";
 
  /**
   * Returns one row from dual: the open mode of the first v$pdbs row, plus cpu_count and
   * NUM_CPU_CORES, each summed across instances through GV$ over instances whose mode is REGULAR
   * or FULL.
   */
  private static final String VER12GC_COMMON_SQL =
      "SELECT        (SELECT open_mode FROM v$pdbs where rownum = 1) read_only,"
    + "        (SELECT SUM(value) FROM            TABLE(GV$(CURSOR(                SELECT value                FROM v$parameter, v$instance                WHERE name = 'cpu_count'                AND   instance_mode IN ('REGULAR', 'FULL'))))) cpu_count,"    
    + "        (SELECT SUM(value) FROM            TABLE(GV$(CURSOR(                SELECT value                FROM v$osstat, v$instance                WHERE stat_name = 'NUM_CPU_CORES'                AND   instance_mode IN ('REGULAR', 'FULL')))))  NUM_CPU_CORES FROM  dual";
  
  /**
   * The first two columns match the query above, but NUM_CPU_CORES is the literal 1, so readers of
   * that column get 1 rather than a cluster core count.
   */
  private static final String VER12GC_COMMON_CLOUDDB_SQL =
      "SELECT        (SELECT open_mode FROM v$pdbs where rownum = 1) read_only,"
    + "        (SELECT SUM(value) FROM            TABLE(GV$(CURSOR(                SELECT value                FROM v$parameter, v$instance                WHERE name = 'cpu_count'                AND   instance_mode IN ('REGULAR', 'FULL'))))) cpu_count,"    
    + "        (SELECT 1 FROM DUAL )  NUM_CPU_CORES FROM  dual";
  
  @Override
   public String generalRegionVer12Query()
   {
     String targetType = getCollectorThread().getTarget().getTargetType();
     // Cloud ATP targets get the SQL without the NUM_CPU_CORES lookup
     if("oracle_cloud_atp".equals(targetType))
     {
      return VER12GC_COMMON_CLOUDDB_SQL;
     }
    return VER12GC_COMMON_SQL;
   }

 
  @Override
  public String generalRegionVer122Query()
  {
    // Delegates so that both versions choose their SQL by target type in the same way.
    return generalRegionVer12Query();
  }
  
  protected Boolean isQoSConfigApplicable()
  {
    return Boolean.FALSE;
  }
	
}

/*
 * Supplies cluster-database versions of the general-region queries to DbHomeCommonMetric and wraps
 * its collection with fine-level logging. Each query reads the database open mode and sums
 * cpu_count and, from version 11 on, NUM_CPU_CORES across instances in a single row from dual.
 * getData delegates to the parent and stores whatever it returns. The result-set hook passes a
 * null result set through as null, and the shard hook reads nothing.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.rt.DbHomeCommonMetric;

public class RacCommonMetric extends DbHomeCommonMetric
{
   /** SQL statements for VER 11 collection */
   private static final String VER11_COMMON_SQL =
      " SELECT "
      + "        (SELECT open_mode FROM v$database WHERE ROWNUM=1) read_only, "
      + "        (SELECT SUM(value) FROM gv$parameter WHERE name = 'cpu_count') cpu_count, "
      + "        (SELECT SUM(value) FROM gv$osstat WHERE stat_name = 'NUM_CPU_CORES' )  NUM_CPU_CORES ";

   /** SQL statements for VER 12GC collection */
   private static final String VER12GC_COMMON_SQL =
       "SELECT "
         + "       (SELECT open_mode FROM v$database) read_only, "
         + "       (SELECT SUM(value) FROM "
         + "           TABLE(GV$(CURSOR( "
         + "               SELECT value "
         + "               FROM v$parameter, v$instance "
         + "               WHERE name = 'cpu_count' "
         + "               AND   instance_mode IN ('REGULAR', 'FULL')))))"
         + " cpu_count, "
         + "       (SELECT SUM(value) FROM "
         + "           TABLE(GV$(CURSOR( "
         + "               SELECT value "
         + "               FROM v$osstat, v$instance "
         + "               WHERE stat_name = 'NUM_CPU_CORES' "
         + "               AND   instance_mode IN ('REGULAR', 'FULL'))))) "
         + " NUM_CPU_CORES ";

   /** Static SQL Query that fetches top level data for general region */
   private static final String GENERAL_REGION_SQL_VER11 =
      " SELECT "
      + "        (SELECT open_mode FROM v$database WHERE ROWNUM=1) read_only, "
      + "        (SELECT SUM(value) FROM gv$parameter WHERE name = 'cpu_count') cpu_count, "
      + "        (SELECT SUM(value) FROM gv$osstat WHERE stat_name = 'NUM_CPU_CORES' )  NUM_CPU_CORES "
      + " FROM  dual ";

   /** Static SQL Query that fetches top level data for general region for Ver 12+*/
   private static final String GENERAL_REGION_SQL_VER_12G =
       "SELECT "
          + "       (SELECT open_mode FROM v$database) read_only, "
          + "       (SELECT SUM(value) FROM "
          + "           TABLE(GV$(CURSOR( "
          + "               SELECT value "
          + "               FROM v$parameter, v$instance "
          + "               WHERE name = 'cpu_count' "
          + "               AND   instance_mode IN ('REGULAR', 'FULL')))))"
          + " cpu_count, "
          + "       (SELECT SUM(value) FROM "
          + "           TABLE(GV$(CURSOR( "
          + "               SELECT value "
          + "               FROM v$osstat, v$instance "
          + "               WHERE stat_name = 'NUM_CPU_CORES' "
          + "               AND   instance_mode IN ('REGULAR', 'FULL'))))) "
          + " NUM_CPU_CORES "
          + " FROM  dual ";

   /** Static SQL Query that fetches top level data for general region */
   private static final String GENERAL_REGION_SQL_VER10 =
      " SELECT "
     + "       (SELECT open_mode FROM gv$database WHERE ROWNUM=1) read_only, "
     + "       (SELECT SUM(value) FROM gv$parameter WHERE name = 'cpu_count') cpu_count "
     + " FROM  dual ";

   private final static Logger logger = Logger.getLogger(RacCommonMetric.class);

   @Override
   protected MetricResult getData(final Date collectDate, final Object clientContext) throws Exception
   {
      if (logger.isFineEnabled())
         logger.fine("Getting data from target...");

      // The parent does the collection; its result, even when null, goes to setMetricResult before
      // the logging below.
      final MetricResult result = super.getData(collectDate, clientContext);
      setMetricResult(result);

      if (logger.isFineEnabled()) {
         if (result != null)
            logger.fine("Got data from target.");
         else
            logger.fine("Query to target returned no data.");
      }

      return result;
   }

   /**
    * Overridden to prevent any waits.
    */
   @Override
   protected long getDataWaitPeriod()
   {
      return -1L;
   }

   /**
    * Returns null when there is no result set.
    */
   @Override
   protected Map<String, String> extractDataFromResultSet(final ResultSet rs, final Object clientContext) throws SQLException
   {
      Map<String, String> resultMap = null;
      if (rs != null)
      {
         resultMap = super.extractDataFromResultSet(rs, clientContext);
      }

      return resultMap;
   }

   /* empty implementation for RAC targets */
   @Override
   protected void extractShardDataFromResultSet(final ResultSet rs,
         final Map<String, String> resultMap) throws SQLException
   {
   }



   /**
    * Rac specific overridden statement
    */
   @Override
   public String generalRegionVer11Query(final Object clientContext)
   {
      // Version-11 form: open mode from the first v$database row, plus cpu_count and NUM_CPU_CORES
      // summed over all instances through gv$parameter and gv$osstat.
      return GENERAL_REGION_SQL_VER11;
   }

   /**
    * Rac specific overridden statement for Ver10
    */
   @Override
   public String generalRegionVer10Query()
   {
      // The version-10 form differs in two ways: open mode comes from gv$database and no core
      // count is selected, so only read_only and cpu_count come back.
      return GENERAL_REGION_SQL_VER10;
   }

   /**
    * Rac specific overridden statement for Ver12
    */
   @Override
   public String generalRegionVer12Query()
   {
      // The version-12 form runs the inner cursor on every instance through GV$(CURSOR(...)) and
      // sums only instances whose instance_mode is REGULAR or FULL.
      return GENERAL_REGION_SQL_VER_12G;
   }

   /**
    * Rac specific overridden statement, same as for Ver12
    */
   @Override
   public String generalRegionVer122Query()
   {
      // Version 12.2 reuses the version-12 text, so changing generalRegionVer12Query changes both.
      return generalRegionVer12Query();
   }
}

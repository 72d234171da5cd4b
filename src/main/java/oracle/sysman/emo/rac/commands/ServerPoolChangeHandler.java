package oracle.sysman.emo.rac.commands;

import java.sql.Connection;

import oracle.sysman.db.rac.RacConstants;
import oracle.sysman.db.rac.util.CRSEventUtils;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacServicesMetricCollector;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public class ServerPoolChangeHandler extends EventBasedTargetHandler
{

   private String m_dbName;
   private String m_dbTarget;
   private String m_dbEmdUrl;
   private String m_clusterName;
   private String m_clusterTarget;
   private String m_clusterEmdUrl;

   @Override
   protected String getConfigType() {
      return "config";
   }

   @Override
   protected CRSEventUtils.CommandResult doPreProcessing() {
      return CRSEventUtils.CommandResult.SUCCESS;
   }

   @Override
   protected CRSEventUtils.CommandResult processTargetToAgent() {
      String changeLog = null;
      m_clusterEmdUrl = this.getJobParamValue("emdUrl");
      m_clusterName = this.getJobParamValue("clusterName");
      m_clusterTarget = this.getTargetName();
      m_dbName = this.getJobParamValue("dbName");

      Connection conn = null;

      try
      {
         // Use this connection to get the corresponding rac_database target.
         conn = EMExecutionContext.getExecutionContext().getConnection();
         m_dbTarget = RacDatabaseUtil.getRacDbTargetByClusterTarget(conn, m_clusterTarget, m_dbName);
         m_dbEmdUrl = ClusterUtil.getEMDFromRep(conn, m_dbTarget, "rac_database");
      }
      catch (Exception e)
      {
         s_log.warn("Could not setup rac database target attributes for " + m_dbName + ". Exception:" + e.getMessage());
         s_log.debug("Exception: " + e);
         // Without the database target and its agent the metric collection cannot run, so
         // processing stops here.
         return CRSEventUtils.CommandResult.REPOS_CONN_NOT_AVL;
      } finally {
         JDBCUtil.close(conn);
      }

      String action = this.getJobParamValue("action");

      // Both checks are plain ifs; an unmatched action leaves changeLog null, which is only
      // logged.
      if (RacConstants.SERVER_POOL_SIZE_CHANGE.equalsIgnoreCase(action))
      {
         changeLog = "Server " + this.getJobParamValue("affectedServer") +
                     " is " + "assigned to server pool " + this.getJobParamValue("serverPoolName") +
                     ". REASON for this assignment reported as " + this.getJobParamValue("reason") + ".";
      }
      if (RacConstants.DB_SERVER_POOL_ADD_REMOVE.equalsIgnoreCase(action))
      {
         changeLog = "Database '" +
                     this.getJobParamValue("dbName") + "' server pool configuration has changed." +
                     " Server pools are " + this.getJobParamValue("serverPool") + ".";
      }

      if (s_log.isDebugEnabled())
      {
         s_log.debug("Action: " + action +
                     " . Parameters: emdUrl/clusterName - " + m_clusterEmdUrl + '/' + m_clusterName +
                     ". " + changeLog);
      }

      // Runs even when the action matches neither known kind.
      collectConfigMetricsForServerPool();

      return CRSEventUtils.CommandResult.SUCCESS;
   }

   private void collectConfigMetricsForServerPool()
   {
      RacServicesMetricCollector svcColl = new RacServicesMetricCollector(
         m_clusterTarget,
         m_clusterEmdUrl,
         m_dbTarget,
         m_dbEmdUrl
      );
      // Collection runs on its own thread; this method returns SUCCESS without waiting for it.
      svcColl.start();

   }

   @Override
   protected TargetInstance initTargetInstance() {
      // Empty instance: this handler changes no target definition, and processTargetToRepos does
      // nothing.
      return new TargetInstance();
   }

   @Override
   protected CRSEventUtils.CommandResult processTargetToRepos(Connection conn) {
      return CRSEventUtils.CommandResult.SUCCESS;
   }

   /**
    * Override this because this one is coming without emdrul or any target information.
    *
    * @return CommandResult.SUCCESS if all parameters are as expected
    */
   @Override
   protected CRSEventUtils.CommandResult validateParameters()
   {
      CRSEventUtils.CommandResult retVal = super.validateParameters();

      // Only INVALID_PARAM gets a second chance; other failures pass through unchanged.
      if (retVal == CRSEventUtils.CommandResult.INVALID_PARAM) {
         retVal =  revalidateParametersForCurrentContext()?CRSEventUtils.CommandResult.SUCCESS:CRSEventUtils.CommandResult.INVALID_PARAM;
      }

      return retVal;
   }

  /**
   * A Server pool event is coming without emdChars. We also don't know the cluster target, db targets at this point.
   * We need to recheck the necessary parameters.
   *
   * @return boolean, true if parameters look 'good'.
   */
  private boolean revalidateParametersForCurrentContext()
  {
     // Any one of these is enough to continue.
     return this.getJobParamValue("emdUrl") != null ||  // emdUrl of the cluster target
            this.getJobParamValue("target") != null ||  // cluster target
            this.getJobParamValue("type") != null ||    // cluster target type
            this.getJobParamValue("clusterName") != null; // clusterName
  }

   /**
    * This flag causes configuration activity to not be
    * recorded.
    */
   @Override
   protected boolean isRecordConfigActivity()
   {
      return false;
   }

   /**
    * Server pool changes are not processed exclusively.
    */
   @Override
   protected boolean isExclusiveProcessing() { return false; }

}

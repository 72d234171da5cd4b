/*
 * Calls the populate_config_pollution_hash procedure and then reads CONFIG$_POLLUTION to count
 * distinct Oracle home configurations. It also lists home targets installed under single-instance
 * or RAC databases that have a current metric error. executeCommand is the entry point. It calls
 * populateData, which sets the fields configCount and invalidHomes, then turns them into the job's
 * output text and returns the success or failure pair. The connection, statement and result set
 * are instance fields shared by both query phases of populateData.
 */
package oracle.sysman.db.provcommon.model.configpollution;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class which finds out the software pollution by probing the out of place metadata spread across the cluster.
 *
 */
public class ConfigPollution implements CommandExecutor, LongRunningCommand, ProvisionContext {

  /**
   * Returns false at the first SQLException in either phase, so the fields keep whatever was read
   * before the error; returns true only when both phases finish.
   */
  private boolean populateData() {
    OracleCallableStatement    cstmt              = null;
    try {
      mConnection = EMSecurityContext.getConnection();
      // The procedure takes one bind parameter, which is set to an empty string here.
      cstmt = (OracleCallableStatement)mConnection.prepareCall(PROCEDURE_populateData);
      cstmt.setString(1,"");
      cstmt.execute();


      // Runs after the procedure call on the same connection, so the count reflects what the call
      // left in the table.
      pstmt = mConnection.prepareStatement(query);
      rset = pstmt.executeQuery();

      // one row per distinct configuration
      while(rset.next()) {
        configCount++;
      }
      rset.close();

    }
    catch(SQLException e) {
    	s_log.severe("Error in executing SQL to populate data required for Config Pollution. Error in ConfigPollution.populateData method"+e.getMessage(), new Object [0]);
      return false;
    }
    finally {
      JDBCUtil.close(rset);
      JDBCUtil.close(cstmt);
      JDBCUtil.close(pstmt);
    }
    // Only reached if the first phase did not return; it reuses mConnection obtained there.
    try{
    pstmt = mConnection.prepareStatement(queryMetric);
    rset = pstmt.executeQuery();
    int rsetIndex = 0;
    // Builds a comma-separated list: rows A, B and C give "A,B,C", because a comma is added before
    // every name except the first.
    while(rset.next()){
    if(rsetIndex != 0)
    {
    invalidHomes += ",";
    }
    invalidHomes += rset.getString(1);
    rsetIndex++;
    }
    rset.close();
   }
    catch(SQLException e) {
   	s_log.severe("Error in executing SQL to populate data required for Config Pollution. Error in ConfigPollution.populateData method while executing queryMetric-"+e.getMessage(), new Object [0]);
     return false;
   }
   finally {
     JDBCUtil.close(rset);
     JDBCUtil.close(cstmt);
     JDBCUtil.close(pstmt);
   }
    return true;
  }



  public Connection getRepositoryConnection() {
	return null;
  }

  public String getCallerUsername() {
    return null;
  }

  public void setRollbackOnly() {
  }

  /**
   * Both branches append a status line, write the whole buffer through CommandHelper and return a
   * fixed result pair.
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
    output.append("Starting Metric collection...");
    if(populateData()) {
    	s_log.info("Job has successfully completed and discovered the relevant Oracle homes.", new Object [0]);
        output.append("Job has successfully completed.\n");
        // For example, three grouped rows give "Oracle homes with 3 distinct configurations were
        // identified."
        if(configCount == 0) {
          output.append("No Oracle homes were identified\n");
         }
         else
         {
          output.append("Oracle homes with "+ configCount +" distinct configurations were identified.\n");
         }
      output.append("Ending Metric collection\n");
      if(!invalidHomes.equals(""))
      {
      output.append("Metric collection could not be performed in the following Oracle Homes:" + invalidHomes);
      }
      CommandHelper.writeOutput(manager, output.toString());
      return JOB_SUCCESS;
    } else {
    	s_log.severe("Unable to execute the SQL", new Object [0]);
      output.append("Unable to execute the SQL\n");
      output.append("Ending Metric collection\n");
      // On failure, invalidHomes may still hold names read before the second query broke off.
      if(!invalidHomes.equals(""))
      {
      output.append("Metric collection could not be performed in the following Oracle Homes:" + invalidHomes+"\n");
      }
      CommandHelper.writeOutput(manager, output.toString());
      return JOB_FAIL;
    }

  }


  private static final Logger s_log = Logger.getLogger(ConfigPollution.class);
  /**
   * Returned by executeCommand when populateData succeeds; JOB_FAIL is returned when it fails.
   */
  private static final int JOB_SUCCESS[] = {
    5, 0
  };
  private static final int JOB_FAIL[] = {
    4, 1
  };
  public static final String PROCEDURE_populateData = "BEGIN EM_GOLD_IMAGE.populate_config_pollution_hash(?); END;";
  StringBuffer output = new StringBuffer();
  private Connection mConnection;
  PreparedStatement pstmt = null;
  /**
   * The query groups by hash, release, platform and product, so populateData's row count equals
   * the number of distinct configurations; queryMetric keeps targets whose GUID appears in
   * GC$METRIC_ERROR_CURRENT.
   */
  String query =
      "SELECT COUNT(hashcodeoraclehome),release,platformid,product " +
      "FROM CONFIG$_POLLUTION " +
      "GROUP BY hashcodeoraclehome,release, platformid, product",
    invalidHomes = "",
    queryMetric =
      "SELECT TARGET_NAME\n" +
      "FROM mgmt$target\n" +
      "WHERE TARGET_NAME IN\n" +
      "(SELECT UNIQUE(ASSOC_TARGET_NAME)\n" +
      "FROM MGMT$TARGET_ASSOCIATIONS\n" +
      "WHERE SOURCE_TARGET_TYPE IN ('oracle_database','rac_database')\n" +
      "AND ASSOC_DEF_NAME = 'installed_at'\n" +
      ")\n" +
      "AND\n" +
      "TARGET_GUID IN\n" +
      "(SELECT TARGET_GUID FROM GC$METRIC_ERROR_CURRENT)\n";
  ResultSet rset = null;
  /**
   * Incremented once per grouped row; zero selects the "No Oracle homes" message.
   */
  int configCount = 0;

}

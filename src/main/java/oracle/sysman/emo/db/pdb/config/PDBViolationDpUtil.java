/*
 * Checks, for each CDB target in the job's "cdbListForPDBCreation" list, whether the
 * PDB_PLUG_IN_VIOLATIONS view holds ERROR rows for the first name in that target's PDB_NAME
 * property. execute reads the OMS property oracle.sysman.db.pdb.prereq_enabled once and applies it
 * to every target: when it is true, violations fail the step, and otherwise they are only logged.
 * Rows are fetched over a connection opened with the target's database credentials and written to
 * the job log before that decision. An absent or empty target list fails the step with the
 * NO_CDB_TARGETS message.
 */
package oracle.sysman.emo.db.pdb.config;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;

/*******************************************************************************                                                               
*  PDBViolationDpUtil class to check if any plugin violations are present.                                               
********************************************************************************/

public class PDBViolationDpUtil extends DBConfigDpFunction
{
  private static final Logger s_logger = Logger.getLogger(PDBViolationDpUtil.class);
   
   /**
    * Returns null on every path that does not throw, so callers learn the outcome only from
    * whether a ProcedureException is raised.
    */
   public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
   {
      ExecutionData data = ctx.getExecutionData();
      // With no execution data there is nothing to check, so the step ends without error instead
      // of failing.
      if (data == null)
      {
         return null;
      }

      // Get the prereq_enabled property from the OMS instance properties.
      // If the value is null, this will be defaulted to "false"
      boolean preReqEnabled = false;
      // Any failure reading the property is only logged and leaves preReqEnabled false, so
      // violations found later are logged rather than fatal.
      try
      {
        ConfigManager mgr = ConfigManager.getInstance();
        preReqEnabled = mgr.getBooleanProperty("oracle.sysman.db.pdb.prereq_enabled", Boolean.FALSE);
      }
      catch (Exception e)
      {
        s_logger.warning("Could not check if the pre-req flag is set in the OMS "+
                         "properties. This will be defaulted to 'false'.", e);
      }
      // Logging the resolved flag lets the job log show whether violations below will fail the
      // step.
      writeDebugMsgToJobLog(ctx, "\nPre-requisite check property: "+preReqEnabled+"\n");

      // Get the CDB targets
      TargetList cdbTargetsForPDBCreation = data.getTargetList("cdbListForPDBCreation");
      // A null list, null values or zero targets all fall to the else branch, which throws
      // NO_CDB_TARGETS.
      if (cdbTargetsForPDBCreation != null && cdbTargetsForPDBCreation.getValues() != null &&
          cdbTargetsForPDBCreation.getValues().size() > 0)
      {
        List<Target> cdbTargetList = cdbTargetsForPDBCreation.getValues();

        // Iterate through the CDB targets and check if any plugin violations are present.
        Target cdbTarget;
        for (Iterator<Target> i = cdbTargetList.iterator(); i.hasNext();)
        {
          cdbTarget = i.next();

          // Get the PDB names
          List<String> pdbNames = getTargetPropertyListValue(cdbTarget, "PDB_NAME");
          // if pdb names are empty then exception
          if (pdbNames.size() < 1)
          {
            // One target without PDB names aborts the whole loop, so targets after it are never
            // checked.
            throw new ProcedureException("PDB names not available.");
          }

          // Just take the first PDB name
          String pdbName = pdbNames.get(0);

          String cdbTargetName = cdbTarget.getName();
          String cdbTargetType = cdbTarget.getType();

          // NAME is compared to the upper-cased bind value, so "pdb1" and "PDB1" both match a row
          // named PDB1; only ERROR rows are read, newest TIME first, so the log lists the latest
          // violations first.
          String sql = "SELECT CAUSE, MESSAGE, ACTION FROM PDB_PLUG_IN_VIOLATIONS WHERE NAME=UPPER(?)"
              + " AND TYPE = 'ERROR' ORDER BY TIME DESC";

          Map<String, EMCredentialReference> credsMap = cdbTarget.getCredentials();
          EMCredentialReference dbCredRef = null;
          
          // Only the "target_database_creds" entry is used; when it is absent dbCredRef stays null
          // and the check below skips this target.
          if (credsMap.containsKey("target_database_creds"))
          {
            dbCredRef = credsMap.get("target_database_creds");
            ConfigUtil.populatePrefCredRef(dbCredRef, cdbTargetName, cdbTargetType);
          }

          // Targets without that credential are passed over with no log entry, so they never fail
          // the check.
          if (dbCredRef != null)
          {
            // Get the database connection
            boolean violationsFound = false;
            EMConnection dbConn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            List<String> violations = new ArrayList<String>();
            try
            {
              // Fetch the violations from the table
              dbConn = TargetUtil.getTargetDBConnection(cdbTargetName, cdbTargetType, dbCredRef);
              stmt = dbConn.prepareStatement(sql);
              stmt.setString(1, pdbName);
              rs = stmt.executeQuery();
              // Each row becomes one line "cause: message -> action"; cause "A", message "B" and
              // action "C" give "A: B -> C".
              while (rs.next())
              {
                violationsFound = true;
                String cause = rs.getString(1);
                String msg = rs.getString(2);
                String action = rs.getString(3);
                violations.add(cause + ": " + msg + " -> " + action);
              }
            }
            catch (Exception e)
            {
              // Any failure while connecting, preparing or querying fails the step and names the
              // CDB target; the finally block still runs.
              throw new ProcedureException("Error while getting the violations for CDB target: "
                  + cdbTargetName, e);
            }
            finally
            {
              // Closes connection, statement and result set in one call on both the success and
              // the failure path.
              JDBCUtil.close(dbConn, stmt, rs);
            }
  
            if (violationsFound)
            {
              // Display the plugin violations in the job log
              writeDebugMsgToJobLog(ctx, "("+PDBConfigUtil.getConfigJobMsgBundle().
                                    getString("PLUGIN_VIOLATION_MSG_H")+")");
              writeDebugMsgToJobLog(ctx, "\n");
              for (String v : violations)
              {
                writeDebugMsgToJobLog(ctx, v);
              }
              writeDebugMsgToJobLog(ctx, "\n");

              // Prepare the exception message to be thrown
              StringBuffer exp = new StringBuffer();
              
              // The exception text is MSG_1, a newline, then MSG_2 and MSG_3 appended with no
              // separator between them.
              exp.append(PDBConfigUtil.getConfigJobMsgBundle().
                  getString("PLUGIN_VIOLATION_MSG_1"));
              exp.append("\n");
              exp.append(PDBConfigUtil.getConfigJobMsgBundle().
                  getString("PLUGIN_VIOLATION_MSG_2"));
              exp.append(PDBConfigUtil.getConfigJobMsgBundle().
                  getString("PLUGIN_VIOLATION_MSG_3"));
              
              // If the pre-requisite flag is set to "false". Just write an error 
              // message indicating that the step would be ignored.
              if (preReqEnabled)
              {
                // With the flag on, the first target with violations ends the procedure and later
                // targets are not checked.
                throw new ProcedureException(exp.toString());
              }
              else
              {
                // With the flag off, the text goes to the error log and the loop moves on to the
                // next target.
                writeErrMsgToJobLog(ctx, exp.toString());
                writeErrMsgToJobLog(ctx, "\nIgnoring this step as pre-requisite check "+
                                    "is set to 'false' in the OMS properties.");
              }
            }
          }
        }
      }
      else
      {
        throw new ProcedureException(PDBConfigUtil.
                                     getConfigJobMsgBundle().
                                     getString("NO_CDB_TARGETS"));
      }

      return null;
   }
}

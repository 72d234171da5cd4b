/*
 * Moves a pluggable database into an intended open mode as one step of a configuration job. The
 * step reads the CDB, PDB and intended state from job parameters and connects to the CDB with the
 * sourcedb_sys_creds credential of the host. It then reads the PDB's open mode from gv$pdbs and
 * issues one or two ALTER PLUGGABLE DATABASE commands. Finally it writes the mode seen before any
 * change back into the job parameter srcPdbIntendedState. It returns 0 on success, or 1 after
 * logging the error and writing it to the command output.
 */
package oracle.sysman.emo.db.pdb.config;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class PDBStateChangeStep extends DBConfigStep
{
  // Logger
  private static final Logger s_log = Logger.getLogger(PDBStateChangeStep.class);

  public PDBStateChangeStep()
  {
  }

  public int execute(ConfigContext context) throws ConfigException
  {
    int retVal = 0;
    String targetName = context.getJobCmdParam("targetHost");
    String srcCdbTargetName = context.getJobCmdParam("srcCdbTargetName");
    String srcCdbTargetType = context.getJobCmdParam("srcCdbTargetType");
    String srcPdbTargetName = context.getJobCmdParam("srcPdbTargetName");
    String intendedState = context.getJobCmdParam("srcPdbIntendedState");   
    String srcPdbName = null;
    
    
    EMConnection targetDbConn = null;
    PreparedStatement stmt  = null;
    ResultSet result        = null;
    Statement updateStmt    = null;
    
    boolean isRac = false;
    
    
    try
    {
      // Only "rac_database" counts as RAC; for it every command gets " instances=all" so that it
      // acts on all instances.
      isRac = srcCdbTargetType.equals("rac_database");
      
      srcPdbName = TargetUtils.getPluggableDB(srcPdbTargetName).getName();
      
      // gv$pdbs returns one row per instance, so a RAC database can give several rows for the same
      // PDB name.
      String statusCheckQuery = "select open_mode from gv$pdbs where name=?";
      
      
      EMCredentialReference ref = context.getCredentialReference("sourcedb_sys_creds", targetName, "host");
      targetDbConn = TargetUtil.getTargetDBConnection(srcCdbTargetName, srcCdbTargetType, ref);
      
      
      stmt   =  targetDbConn.prepareStatement(statusCheckQuery);
      stmt.setString(1, srcPdbName);
      result = stmt.executeQuery();
      String status = null;
      // The loop keeps the most restrictive mode seen. MOUNTED on any instance wins and ends the
      // loop; otherwise READ ONLY wins over READ WRITE. For example, rows READ WRITE, READ ONLY,
      // READ WRITE give READ ONLY. With no rows, or only other values, the mode stays READ WRITE.
      String currentStatus = "READ WRITE";
      
      while(result.next())
      {
        status = result.getString(1);
        if(status.equals("MOUNTED"))
        {
          currentStatus = status;
          break;
        }
        else if (status.equals("READ ONLY"))
        {
          if(currentStatus.equals("READ WRITE"))
          {
            currentStatus = status;
          }
        }
      }
      JDBCUtil.close(stmt, result);
      String toStatusCommand = null;
      String toStatusCommand2 = null;
      String racInstanceflag = " instances=all";
      
      // A null intended state throws here and is reported through the catch block. An unrecognized
      // value leaves both commands null.
      if(intendedState.equals("READ ONLY"))
      {
        
        if(currentStatus.equals("MOUNTED"))
        {
          toStatusCommand = "alter pluggable database "+srcPdbName+" open read only";
          
          if(isRac)
            toStatusCommand += racInstanceflag;
        }
        else if(currentStatus.equals("READ WRITE"))
        {
          //to change the mode to read only from read write , first close pdb and then need to open in read only
          toStatusCommand = "alter pluggable database "+srcPdbName+" close immediate";
          
          if(isRac)
            toStatusCommand += racInstanceflag;
          
          toStatusCommand2 = "alter pluggable database "+srcPdbName+" open read only";
          
          if(isRac)
            toStatusCommand2 += racInstanceflag;
          
        }
      }
      else if(intendedState.equals("READ WRITE"))
      {
        if(currentStatus.equals("MOUNTED"))
        {
          toStatusCommand = "alter pluggable database "+srcPdbName+" open";
          if(isRac)
            toStatusCommand += racInstanceflag;
        }
        else if(currentStatus.equals("READ ONLY"))
        {
          //to change state from read only to read write, need to close pdb and then need to open 
          toStatusCommand = "alter pluggable database "+srcPdbName+" close immediate";
          
          if(isRac)
            toStatusCommand += racInstanceflag;
          
          toStatusCommand2 = "alter pluggable database "+srcPdbName+" open";
          if(isRac)
            toStatusCommand2 += racInstanceflag;
        }
        
      }
      else if(intendedState.equals("MOUNTED"))
      {
        // A PDB that is already MOUNTED needs no command.
        if(currentStatus.equals("READ ONLY") || currentStatus.equals("READ WRITE"))
        {
          toStatusCommand = "alter pluggable database "+srcPdbName+" close immediate";
          if(isRac)
            toStatusCommand += racInstanceflag;
        }
      }
      // No command is built when the PDB is already in the intended state, so nothing is executed.
      if(toStatusCommand != null)
      {
        updateStmt = targetDbConn.createStatement();
        updateStmt.executeUpdate(toStatusCommand);
        if(toStatusCommand2!= null)
        {
          // The reopen runs only if the close succeeded, because an exception from the first
          // update skips it.
          updateStmt.executeUpdate(toStatusCommand2);
        }
        JDBCUtil.close(updateStmt);
      }
      JDBCUtil.close(targetDbConn);
      final Parameter[] params = new Parameter[1];
      // The value stored is the mode read before the change, not the intended state. It goes both
      // into the persisted job parameters and into the context.
      params[0] = new Parameter("srcPdbIntendedState", currentStatus);
      context.getCommandManager().addJobParams(params);
      context.setJobCmdParam("srcPdbIntendedState", currentStatus);
      return retVal;
   
    }
    catch (Exception e)
    {
      retVal = 1;
      s_log.severe("Error while changing state of the pdb " + srcPdbName + " to " + intendedState, e);
      writeOutput("Error while changing state of the pdb " + srcPdbName + " to " + intendedState + " : " + e.toString(), context.getCommandManager());
      return retVal;
    }
    finally
    {
      // This runs again after the earlier closes on the success path, so it may close resources
      // that are already closed.
      JDBCUtil.close(stmt, result);
      JDBCUtil.close(updateStmt);
      JDBCUtil.close(targetDbConn);
    }
  }



  /**
   * Returns the ID of this config step.
   */
  public String getConfigStepID()
  {
    // This fixed string identifies the step to the configuration framework.
    return "CHANGEPDBSTATE_STEP_ID";
  }
}//end class

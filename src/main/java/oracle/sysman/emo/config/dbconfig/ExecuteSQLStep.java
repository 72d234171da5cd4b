/*
 * Runs a post-creation script against the host of a newly configured database as one step of a
 * configuration job. execute reuses the DBConfigHelper kept in the shared ConfigContext, creating
 * and storing it on first use so later steps share the same helper. When the job parameter
 * postCreateScriptExist is "Y", it builds a connect descriptor for a single-instance or cluster
 * database and asks the helper for the script text. It then sends that text to perl on the target
 * host with the host credentials. Every failure is written to the job output and rethrown as
 * ConfigException.
 */
package oracle.sysman.emo.config.dbconfig;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;

import org.apache.log4j.Category;

public class ExecuteSQLStep extends DBConfigStep
{
  private static final Category s_log = Category.getInstance(ExecuteSQLStep.class);

  /**
   * Returns 0 whether or not a script was run, so failures surface only as ConfigException.
   */
  public int execute(ConfigContext context) throws ConfigException {
    int retVal = 0;
    DBConfigHelper configHelper = (DBConfigHelper)context.getContextObject("DBConfigHelper");
    // Looking the helper up before creating it keeps one instance per context, so steps run later
    // in the same job see the same helper.
    if (configHelper == null) {
      configHelper = new DBConfigHelper(context.getCommandParameters());
      context.setContextObject("DBConfigHelper",configHelper);
    }

    String targetName = context.getJobCmdParam("targetHost");
    String dbType=context.getJobCmdParam("databaseType");
    Target target = new Target(targetName, "host");

    String postCreateScriptExist=context.getJobCmdParam("postCreateScriptExist");
    context.getJobCmdParam("hostTargetType");
    try
    {
      EMCredentialReference ref = context.getCredentialReference("target_host_creds", targetName, "host");
      String[] output = new String[1];
      String tnsDescriptor = null;
      // get targetDBName
      String targetDbName = context.getJobCmdParam("targetGdbName");
      String targetDbType = null;

      // The comparison ignores case, so "y" also runs the script; null or any other value skips
      // straight to returning 0.
      if((postCreateScriptExist != null) && postCreateScriptExist.equalsIgnoreCase("Y"))
      {
         // For a databaseType other than dbTypeSI or dbTypeRAC, including null, tnsDescriptor
         // stays null and is passed to getPostConfigScript as null.
         if(dbType != null && dbType.equals("dbTypeSI"))
         {
           // connect descriptor of the single instance database
           targetDbType = "oracle_database";
           tnsDescriptor=DBConnectionUtil.getConnectDescriptor(targetDbName,targetDbType,null,null,context.getCommandManager().getJobOwnerConnection());
         }
         else if(dbType != null && dbType.equals("dbTypeRAC"))
         {
           // connect descriptor of the cluster database
           targetDbType = "rac_database";
           // The job parameter wins; the context object under the same key is only a fallback, and
           // the name can still be null when passed on.
           String racServiceName = context.getJobCmdParam("racRefServiceName");
           //if the service name is not a command parameter,
           //fetch it from the context object instead
           if(racServiceName == null)
           {
             racServiceName = (String)context.getContextObject("racRefServiceName");
           }
           tnsDescriptor=DBConnectionUtil.getConnectDescriptor(targetDbName,targetDbType,racServiceName,null,context.getCommandManager().getJobOwnerConnection());
         }
         //get the post creation script and run it with perl on the target host
         String script=configHelper.getPostConfigScript(context.getCommandManager().getJobId(), context.getCommandManager().getExecutionId(),tnsDescriptor,context.getCommandManager().getJobOwnerConnection());
         // The script travels as a UTF-8 input stream to the remote perl command, with no
         // command-line arguments; a null script throws NullPointerException here, which the last
         // catch turns into ConfigException.
         ByteArrayInputStream is = new ByteArrayInputStream(script.getBytes("UTF8"));
         context.getCommandManager().requestRemoteCommand("%perlbin%/perl", new String[0], is, target, ref, "normal");
      }
     return retVal;
    }
    catch (RemoteOperationException roe) {
      writeOutput(roe.getMessage(),context.getCommandManager());
      throw new ConfigException(roe.getMessage());
    } catch (CommException ce) {
      writeOutput(ce.getMessage(),context.getCommandManager());
      throw new ConfigException(ce.getMessage());
    } catch (IOException ie) {
      writeOutput(ie.getMessage(),context.getCommandManager());
      throw new ConfigException(ie.getMessage());
    } catch (SQLException sqle) {
      writeOutput(sqle.getMessage(),context.getCommandManager());
      throw new ConfigException(sqle.getMessage());
    } catch (InvalidArgumentException iae) {
      writeOutput(iae.getMessage(),context.getCommandManager());
      throw new ConfigException(iae.getMessage());
    } catch (Exception e) {
      writeOutput(e.getMessage(),context.getCommandManager());
      throw new ConfigException(e.getMessage());
    }
  }

  public String getConfigStepID() {
    return "POST_CREATE_SQL_STEP_ID";
  }

}

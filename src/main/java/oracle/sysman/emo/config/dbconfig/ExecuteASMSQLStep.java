/*
 * Runs the post-ASM-create step of a configuration job. The ASM SID defaults to "+ASM"; for a
 * Cluster host target it is first looked up by running asmConfig.pl on the host and matching its
 * instance:node entries against the target host name. When postCreateScriptExist is "yes", a Perl
 * script is fetched from DBConfigHelper for this job and execution, with that SID, and sent to the
 * target host to run under the host's Perl using the target host credentials. The DBConfigHelper
 * is shared through the context under the key "DBConfigHelper". Failures in either phase surface
 * as a ConfigException.
 */
package oracle.sysman.emo.config.dbconfig;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.config.ASMConfigMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

public class ExecuteASMSQLStep extends DBConfigStep
{
  private static final Category s_log = Category.getInstance(ExecuteASMSQLStep.class);
  /**
   * Name of the Perl library read from the "config" directory under the OMS perl path; the driver
   * appended to it calls its getASMInstances routine.
   */
  private static final String ASM_CONFIG_PL = "asmConfig.pl";
  
  /**
   * Gets asm instance to be used for creating the sql
   * @param context
   * @param targetHost
   * @param hostCredsRef
   * @param omsPerlPath
   * @param targetOracleHome
   * @return ASM SID 
   * @throws Exception
   */
  private String getASMInstanceForLocalNode(ConfigContext context, String targetHost, EMCredentialReference hostCredsRef, String omsPerlPath, String targetOracleHome) throws Exception
  {
    // Sends the library text plus a small driver to the host, then returns the SID of the first
    // entry whose node matches targetHost, or null when none matches.
    try
    {
      RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(context.getCommandManager().getConnection(), targetHost, "host");  
      // The %perlbin% placeholder is passed through as is, and no arguments are given because the
      // whole program travels as the input text.
      String command = "%perlbin%/perl";
      String[] arguments = null ;

      //load the asm config script
      String asm_config_pl = DBVerifyRemoteOp.getFileContent(omsPerlPath + System.getProperty("file.separator") + "config" +
                                                  System.getProperty("file.separator") + ASM_CONFIG_PL);
 
      StringBuffer input = new StringBuffer();
      input.append(asm_config_pl);
      // The Oracle home is escaped before it is placed inside a double-quoted Perl string.
      input.append("my $oracle_home = \""+RecUtils.getEscapedOutputForPerl(targetOracleHome)+"\"; \n");
      input.append("print getASMInstances($oracle_home); \n");
      input.append("exit 0; \n");

      RemoteOperationResult result = ConfigUtil.executeRemoteOp(client, hostCredsRef, command, arguments, input.toString());

      int exitVal = result.getExitVal();
      String outputDelimiter = ",";
      // A non-zero exit turns the script output into the exception message; the catch below logs
      // it and rethrows it unchanged.
      if (exitVal != 0)
      {
	      String errMsg = result.getOutput();
        if(s_log.isDebugEnabled())
        {
		     s_log.debug("Error executing srvctl " + errMsg);
        }
        throw new Exception(errMsg);
      }	  

      result.getOutput();
      ArrayList retVals = new ArrayList();
      if (s_log.isDebugEnabled())
      {
        s_log.debug(": Output: " + result.getOutput());
      }
      // Output is split into comma-separated entries of the form instance:node, e.g.
      // "+ASM1:node1,+ASM2:node2".
      retVals = DBVerifyRemoteOp.getTokens(result.getOutput(),outputDelimiter);
      // Everything after the first dot, so "node1.example.com" gives "example.com"; for a name
      // with no dot, indexOf returns -1 and the whole name is kept, but it is not used in that
      // case.
      String domainName = targetHost.substring(targetHost.indexOf(".") + 1);
      for (int i=0; i < retVals.size(); i++)
      {
        String retVal = (String)retVals.get(i);
        ArrayList al = new ArrayList();
        al = DBVerifyRemoteOp.getTokens(retVal, ":");
        // An entry without a colon makes get(1) throw, and that exception is logged and rethrown
        // by the catch below.
        String asmInstance = (String)al.get(0);
        String nodeName    = (String)al.get(1);
        // Short host names are compared to the bare node name, while qualified ones get the host's
        // domain appended, so "+ASM1:node1" matches "node1.example.com".
        String targetHostName = (targetHost.indexOf(".") < 0) ? nodeName : nodeName + "." + domainName; 
        if (targetHostName.equals(targetHost))
        {
          return asmInstance;
        }
      }
      return null;
    }
    catch(Exception e)
    {
      if (s_log.isDebugEnabled())
       s_log.debug("Error while getting asm instance name for host "+ targetHost+"\n" + e.toString());
      throw e;
    }
  }

  /**
   * Resolves the ASM SID, then optionally runs the post-create script; it returns 0 when it
   * finishes, including when no script exists.
   */
  public int execute(ConfigContext context) throws ConfigException
  {
    ResourceBundle asmRb = NLSUtil.getBundle(ASMConfigMsg.class.getName(),null); 
    int retVal = 0;
    // The helper is looked up first so this step reuses one that is already in the context, and a
    // new one is stored back for any later lookup.
    DBConfigHelper configHelper = (DBConfigHelper)context.getContextObject("DBConfigHelper");

    String[] output = null;
    
    if(configHelper == null)
    {
      configHelper = new DBConfigHelper(context.getCommandParameters());
      context.setContextObject("DBConfigHelper", configHelper);
    }
    
    String targetName = context.getJobCmdParam("targetHost");

    String postCreateScriptExist = context.getJobCmdParam("postCreateScriptExist");
    String hostTargetType = context.getJobCmdParam("hostTargetType");
    String omsPerlPath    = context.getJobCmdParam("omsPerlPath");
    String targetOracleHome = context.getJobCmdParam("targetOracleHome");
    String asmSid = "+ASM";

    // Only a host target type of exactly "Cluster" triggers the remote lookup; any other value
    // keeps "+ASM".
    if (hostTargetType != null &&  hostTargetType.equals("Cluster"))
    {
      try
      {
        EMCredentialReference hostCreds  = context.getCredentialReference("target_host_creds",
                                                                          targetName,
                                                                          "host");
        asmSid = getASMInstanceForLocalNode(context, targetName, hostCreds, omsPerlPath, targetOracleHome);
        if (asmSid == null)
        {
          // Thrown inside the try, so the catch below rewraps it as a new ConfigException built
          // from its toString text.
          throw new ConfigException(asmRb.getString("ERROR_FINDING_ASM_SID"));
        }
      }
      catch (Exception e)
      {
        throw new ConfigException(e.toString());
      }
    }
    try
    {
      output = new String[1];
      // The script runs only when the parameter is exactly "yes"; otherwise the step does nothing
      // after the SID lookup.
      if(postCreateScriptExist != null && postCreateScriptExist.equals("yes"))
      {
        
        // The script is read through the job owner's connection for this job and execution, with
        // the resolved SID supplied.
        String script = configHelper.getPostAsmCreateScript(context.getCommandManager().getJobId(),
                                                            context.getCommandManager().getExecutionId(),
                                                            context.getCommandManager().getJobOwnerConnection(), asmSid);
        
        // Initialize the input stream with the script
        ByteArrayInputStream is = new ByteArrayInputStream(script.getBytes("UTF8"));
         
        // Get the Host Credentials
        EMCredentialReference hostCreds = context.getCredentialReference("target_host_creds", targetName,
                                                                         "host");
        // Initialize the Target Object
        Target target = new Target(targetName, "host");
        
        // Run the script
        context.getCommandManager().requestRemoteCommand("%perlbin%/perl", new String[0], 
                                                         is, target, hostCreds, "normal");
      }
      
      return retVal;
    }
    catch(RemoteOperationException roe)
    {
      // Each catch writes the message to the command output before rethrowing it as a
      // ConfigException; the specific catches and the final Exception catch behave the same.
      writeOutput(roe.getMessage(), context.getCommandManager());
      throw new ConfigException(roe.getMessage());	
    }
    catch(CommException ce)
    {
      writeOutput(ce.getMessage(), context.getCommandManager());
      throw new ConfigException(ce.getMessage());
    }
    catch(IOException ie)
    {
      writeOutput(ie.getMessage(), context.getCommandManager());
      throw new ConfigException(ie.getMessage());
    }
    catch(SQLException sqle)
    {
      writeOutput(sqle.getMessage(), context.getCommandManager());
      throw new ConfigException(sqle.getMessage());
    }
    catch (Exception e)
    {
      writeOutput(e.getMessage(), context.getCommandManager());
      throw new ConfigException(e.getMessage());
    }
  }
  
  public String getConfigStepID()
  {
    return "POST_ASM_CREATE_SQL_STEP_ID";
  }
}

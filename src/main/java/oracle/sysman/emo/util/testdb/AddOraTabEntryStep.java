/*
 * Makes the cloned instance usable on the target host. execute first creates a password file, then
 * runs a Perl script that sets the environment for the new home and SID, adds an oratab entry, and
 * runs Oradim with or without Windows service credentials. It also creates a TestDBConfigHelper
 * from the command parameters and stores it in the shared context under "TestDBConfigHelper". Both
 * remote commands run as target_host_creds through the command manager. undo comments out the
 * oratab entry for the SID. In both methods remote and other exceptions are written to the job
 * output and rethrown as ConfigException.
 */
package oracle.sysman.emo.util.testdb;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

/**
 * 
 * This class Adds entry to host oratab.
 * 
 * 
 */
public class AddOraTabEntryStep extends TestDBConfigStep
{
  /**
   * Perl require lines placed at the head of every script this step sends, in both execute and
   * undo.
   */
  private final static String DB_CLONE_PL = "require \"db/dbclone/db_clone.pl\";" + "\n";

  private final static String CLONE_UTIL_PL = "require \"db/dbclone/clone_util.pl\";" + "\n";

  private static final Category s_log        = Category
                                                 .getInstance(AddOraTabEntryStep.class);

  public AddOraTabEntryStep()
  {
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.emo.util.testdb.TestDBConfigStep#execute(oracle.sysman.emo.config .ConfigContext)
   */
  public int execute (
      ConfigContext p_context) throws ConfigException
  {
    // Ends up holding the exit code of the oratab script, not of the password file command.
    int retVal = 0;
    ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(),null);
    // The helper is initialized from the full command parameters and published in the context, so
    // that it can be fetched by that key.
    TestDBConfigHelper configHelper = new TestDBConfigHelper();    
    configHelper.initialize(p_context.getCommandParameters());
    p_context.setContextObject("TestDBConfigHelper", configHelper); 
    String oracleHome = p_context.getJobCmdParam("targetOracleHome");
    String sid =p_context.getJobCmdParam("targetSID");   
    String targetName=p_context.getJobCmdParam("targetHost");
    String srcDBTargetName=p_context.getJobCmdParam("sourceTargetName");
    String srcDBTargetType=p_context.getJobCmdParam("sourceTargetType");
    String omsPerlPath=p_context.getJobCmdParam("omsPerlPath");
    
    // A one-element array that receives the text printed by the last remote command.
    String[] output = new String[1];
    String serviceP;
    try
    {
      EMCredentialReference srcDBCredsRef = p_context.getCredentialReference("sourcedb_op_creds",
                                                    srcDBTargetName,srcDBTargetType);
      EMCredentialReference winSvcCredsRef = p_context.getCredentialReference("windows_svc_creds",
                                                                                   srcDBTargetName,srcDBTargetType);
      // The script reads the Oracle home and SID from $ARGV[0] and $ARGV[1], which the args array
      // below supplies in that order. set_env is called before addEntryToOratab so that the oratab
      // call runs with that environment.
      StringBuffer stdinBuf = new StringBuffer( DB_CLONE_PL).append(CLONE_UTIL_PL);
      stdinBuf.append("$oracle_home = $ARGV[0]; " + "\n");
      stdinBuf.append("$oracle_sid = $ARGV[1]; " + "\n");
      stdinBuf.append("set_env($oracle_home, $oracle_sid); " + "\n");        
      stdinBuf.append("addEntryToOratab();");
      stdinBuf.append("\n");
      // Secure Oradim runs only when both a service user and a password are found. When a user
      // exists but the password is null, Oradim runs without the service credentials.
      if ( winSvcCredsRef != null )
      {
        // If Windows service credentials with username & password
        // are provided, run Oradim with them.
        String serviceUser = ConfigUtil.getHostUsername(winSvcCredsRef);
                  // With no service username, Oradim runs without credentials, just as when no
                  // Windows credential reference exists.
                  if ( serviceUser != null )
                  {
              serviceP = ConfigUtil.getHostPassword(winSvcCredsRef);

              if ( serviceP != null )
              {
                  // local copy of config_common.pl
                  String configCommonPerlPath = ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath);

                  // config_common.pl is read on the OMS side and inlined only in the secure
                  // branch, ahead of the runSecureOradim call.
                  String config_common_pl = DBVerifyRemoteOp.getFileContent(configCommonPerlPath);
                  stdinBuf.append(config_common_pl + "\n");
                  // Call to function runSecureOradim that will run Oradim on remote host.
                  stdinBuf.append("my $serviceP = \"" + RecUtils.getEscapedOutputForPerl(ConfigUtil.getHostPassword(winSvcCredsRef)) + "\"; \n");
                  // The password reaches runSecureOradim as an escaped double-quoted Perl string
                  // inside the script text, not as a command-line argument.
                  stdinBuf.append("runSecureOradim($serviceP); \n");

              }
              else
              {
                  stdinBuf.append("runOradim();");
                  stdinBuf.append("\n");
              }
                  }
                  else
                  {
                      stdinBuf.append("runOradim();");
                      stdinBuf.append("\n");
                  }
      }
      else
      {
          // No Windows service credentials given, run Oradim without them.
          stdinBuf.append("runOradim();");
          stdinBuf.append("\n");
      }
      // Each of the three Oradim branches appends one call, so the script always ends with exactly
      // one Oradim call followed by exit.
      stdinBuf.append("exit;");
      stdinBuf.append("\n");
      String stdin = stdinBuf.toString();
      // The helper builds this command from the source database credentials; it is sent as the
      // input of the first Perl run.
      String orapwdCmd = configHelper.getCreatePasswordFileCommand(srcDBCredsRef);            
      EMCredentialReference targetHostCreds = p_context.getCredentialReference("target_host_creds",
                                                            targetName,"host");
      retVal = p_context.getCommandManager().executeRemoteCommand(
                                             "%perlbin%/perl",  
                                             new String[0],
                                             new Target(targetName, "host"),
                                             targetHostCreds,
                                             orapwdCmd,
                                             output);
      // A password file failure only writes the command output; execution continues to the oratab
      // script.
      if(retVal==0)
      {
          writeOutput(testRb.getString( "PWDFILE_CREATE_SUC"),p_context.getCommandManager());  
          if(s_log.isDebugEnabled())
          {
              s_log.debug("Password file created successfully");
          }          
      }
      else
      {
	  writeOutput(output[0],p_context.getCommandManager());
      }
      // The "-" argument makes Perl read the program from standard input, so oracleHome and sid
      // become $ARGV[0] and $ARGV[1].
      String[] args= { "-", oracleHome, sid };
      retVal = p_context.getCommandManager().executeRemoteCommand( 
                                                       "%perlbin%/perl",  
                                                       args,
                                                       new Target(targetName, "host"), targetHostCreds, stdin, output);
      if(s_log.isDebugEnabled())
      {
        s_log.debug("Return code for adding oratab entry is  " + retVal);
      }
      
      // A non-zero exit is reported with the script output but not thrown; the code is returned to
      // the caller instead.
      if( retVal == 0)
      {
    	  if(s_log.isDebugEnabled())
          {
            s_log.debug("Oratab entry made successfully");
          }    	  
          writeOutput( testRb.getString( "ORATAB_ENTRY_SUC"),p_context.getCommandManager());
      
      }
      else
      {
    	  if(s_log.isDebugEnabled())
        {
          s_log.debug("Oratab entry failed");
        }
         
          writeOutput( testRb.getString( "ORATAB_ENTRY_FAIL") + " : "+ output[0],
                        p_context.getCommandManager());            
      }
      
    }
    catch (RemoteOperationException ex)
    {    	
        // The three catch blocks behave the same way: they write the message, then rethrow it as a
        // ConfigException, which carries only the message.
        writeOutput(ex.getMessage(), p_context.getCommandManager());
        throw new ConfigException(ex.getMessage());
    }
    catch (CommException ex)
    {    	
        writeOutput(ex.getMessage(), p_context.getCommandManager());
        throw new ConfigException(ex.getMessage());
    }
    catch(Exception ex)
    {   
        writeOutput(ex.getMessage(), p_context.getCommandManager());
        throw new ConfigException(ex.getMessage());
    }    
    // 0 when the oratab script succeeded; otherwise its non-zero exit code.
    return retVal;
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.emo.util.testdb.TestDBConfigStep#undo(oracle.sysman.emo.config.ConfigContext)
   */
  public int undo (ConfigContext p_context) throws ConfigException
  {
      // Reverses the oratab change only, by commenting out the entry for the target SID; the
      // password file and Oradim service are left as they are.
      int retVal = 0;
      String sid =p_context.getJobCmdParam("targetSID");      
      String targetName=p_context.getJobCmdParam("targetHost");
      String[] output = new String[1]; 
      // The instance name comes from $ARGV[0], which is the SID passed in args below.
      String stdin =  DB_CLONE_PL + CLONE_UTIL_PL
      + "my $instanceName = $ARGV[0]; " + "\n"
      +"commentOutEntryInOratab($instanceName);" +"\n" 
      +"`$exit`;"+ "\n";
      ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(),null);
      try
      {          
          // "-" makes Perl read the script from standard input, and sid becomes $ARGV[0].
          String[] args= { "-", sid };
          EMCredentialReference targetHostCreds = p_context.getCredentialReference("target_host_creds",
                  targetName,"host");
          retVal = p_context.getCommandManager().executeRemoteCommand( 
                  "%perlbin%/perl",  
               args,
               new Target(targetName, "host"), targetHostCreds, stdin, output);
          if(s_log.isDebugEnabled())
          {
            s_log.debug("Return code for commenting oratab entry is  " + retVal);
          }
          
          // As in execute, a failed script is reported with its output and its exit code is
          // returned without throwing.
          if( retVal == 0)
          {
        	  if(s_log.isDebugEnabled())
            {
             s_log.debug("Oratab entry commented successfully");
            }        	  
        	  writeOutput( testRb.getString( "ORATAB_COMMENT_SUC"),p_context.getCommandManager());   
            
          }
          else
          {
        	  if(s_log.isDebugEnabled())
            {
              s_log.debug("Commenting oratab entry failed");
            }
             
              writeOutput( testRb.getString( "ORATAB_COMMENT_FAIL") + " : "+ output[0],
                    p_context.getCommandManager());
          }
          
      }
      catch (RemoteOperationException roe)
      {    	
          writeOutput(roe.getMessage(), p_context.getCommandManager());
          throw new ConfigException(roe.getMessage());
      }
      catch (CommException ce)
      {    	
          writeOutput(ce.getMessage(), p_context.getCommandManager());
          throw new ConfigException(ce.getMessage());
      }
      catch(Exception ex)
      {   
          writeOutput(ex.getMessage(), p_context.getCommandManager());
          throw new ConfigException(ex.getMessage());
      }      
      // Returns the remote script's exit code.
      return retVal;
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.emo.util.testdb.TestDBConfigStep#getConfigStepID()
   */
  public String getConfigStepID ()
  {
    // A fixed identifier that the TestDBConfigStep contract uses for this step.
    return "ADD_ORATAB_ENTRY_STEP_ID";
  }

}

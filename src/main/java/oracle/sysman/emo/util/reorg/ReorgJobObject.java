/*
 * Prepares and submits a database reorganization job built from a ReorgBean. submitReorgJob opens
 * a repository connection with autocommit off and calls submitJobPreparation. That step copies the
 * existing script on the target host to a backup path by running a Perl program remotely, writes
 * the bean's script to a local temp file, uploads it over the script path with putFileToEMD, and
 * deletes the temp file. Unless only the script is wanted, the job is then submitted through the
 * parent class and the connection committed. The verification methods read a result list from a
 * DBVerify call and report failures into the caller's Hashtable under "VerifyError".
 */
package oracle.sysman.emo.util.reorg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class ReorgJobObject extends DBJobObject
{
  public static final String JOBTYPE_REORG = "Reorganize";
  public static final int READ_FILE_BUFFERSIZE = 32768;
  /**
   * Prepended to the Perl program that backupScriptFiles pipes to the remote perl on stdin.
   */
  public static final String DB_COMMON_PL = "require \"db/db_common.pl\";\n";
  public static final String DB_REORG_PL = "require \"db/reorg/reorganize.pl\";\n";
  private static final Category        m_logger        = Category
                                                           .getInstance("emo.util.reorg");
  /**
   * MULTILINE lets ^ and $ match at line boundaries, so multi-line output passes when any whole
   * line is exactly "OK": "done\nOK\n" matches, "NOT OK" does not.
   */
  private static final Pattern OK_PATTERN =
    Pattern.compile("^OK$",Pattern.MULTILINE);
  
  /**
   * Stays "0" when the constructor receives a null bean; otherwise it is replaced by the bean's
   * TNS value.
   */
  private String m_TNS = "0";
  /**
   * Left null when the constructor gets null, yet getScriptName, getJobName and the verify methods
   * dereference it unchecked, so those calls need a non-null bean.
   */
  private ReorgBean m_reorgBean = null;


  public ReorgJobObject( ReorgBean reorgBean )
  {
    if( reorgBean != null )
    {
      m_reorgBean = reorgBean;
      m_TNS = reorgBean.getTNS();
    }
  }

  /**
   * Returns null either when there is no host credential reference or when reading the credential
   * throws, in which case the exception is only logged.
   */
  private String getHostUsername()
  {
    EMCredentialReference hostRef = getHostCredRef();
    EMCredential cred = null;
    String username = null;
    
    try
    {
      if( hostRef != null )
      {
        cred = hostRef.getCredential();
        username = new String( cred.getAttributeValue("HostUserName"));
      }
    }
    catch( EMCredentialException ex )
    {
      m_logger.error(ex, ex);
    }
    
    return username;
  }
  
  /**
   * Same lookup as getHostUsername for the "HostPassword" attribute, with the same null result on
   * a missing reference or a credential error.
   */
  public String getHostPassword()
  {
    EMCredentialReference hostRef = getHostCredRef();
    EMCredential cred = null;
    String pwd = null;
    
    try
    {
      if( hostRef != null )
      {
        cred = hostRef.getCredential();
        pwd = new String( cred.getAttributeValue("HostPassword"));
      }
    }
    catch( EMCredentialException ex )
    {
      m_logger.error(ex, ex);
    }
    
    return pwd;
  }

  private String getScriptName()
  {
    return m_reorgBean.getScriptName();
  }

  private String getSpoolName()
  {
    return m_reorgBean.getSpoolName();
  }

  public String getJobName()
  {
     return m_reorgBean.getJobName();
  }

  public String getJobDescription()
  {
    return m_reorgBean.getJobDescription();
  }

  private String getTNS()
  {
     return m_TNS;
  }

  /**
   * Asks the bean to write its script into a new temp file whose name starts with EMFileName and
   * ends with EMFileType, and returns the absolute path; the caller owns deleting it. On any
   * failure the temp file is removed before the exception is rethrown, so nothing is left behind.
   */
  private String getReorgScript(String EMFileName, String EMFileType) throws Exception
  {
    File file         = null;
    String filePath   = null;
  
    try
    {   
      // First create a tmp file to get a temporary local file name.
       file = File.createTempFile(EMFileName, EMFileType);
       filePath = file.getAbsolutePath();
       if (m_logger.isDebugEnabled())
       {
         m_logger.debug("ReorgJobObject.getReorgScript(): " + filePath + " created.");
       }
      
      // then use this file to store reorg scripts.
       m_reorgBean.saveScript(filePath);
      
       return filePath;
    }
    catch( Exception e )
    {
       m_logger.error("ReorgJobObject.getReorgScript(): Exception: " + e.toString());
       if (file != null)
       {
         file.delete();
       }
       throw e;
    }
  }

  /**
   * Uploads a local file to EMDFilePath on the target through RemoteCtrl.remotePut. With a null
   * connection or a null target name or type, it logs and returns without throwing, so the caller
   * cannot tell that nothing was sent.
   */
  public static void putFileToEMD(Connection repConn,
                                  String targetName,
                                  String targetType,
                                  String hostUsername,
                                  String hostPassword,
                                  EMCredentialReference ecredRef,
                                  String file,
                                  String EMDFilePath) throws Exception
  {
    InputStream inputStream = null;
    FileInputStream isLocalFile = null;
    BufferedReader inputStreamReader = null;
    long lengthLocalFile = 0;
    
    if( repConn == null )
    {
        m_logger.error("ReorgOject.putFileToEMD(): No repository connection!");
        return;
    }
    else
    {
      // need both target name and type, if either is null, log and return
      if (targetName == null || targetType == null)
      {
        m_logger.error("ReorgOject.putFileToEMD(): No target specified!"); 
        return;
      }
      else
      {
        try
        {     
          if (m_logger.isDebugEnabled())
          {  
            m_logger.debug("ReorgOject.putFileToEMD(): EMDFilePath on Destination: " + EMDFilePath);
          }

          RemoteCtrl client = new RemoteCtrl(targetName, targetType);
          File localFile = new File(file);  
          lengthLocalFile = localFile.length();
          // File.length() is 0 for a missing file, so existence is only checked in that case; an
          // existing zero-byte file still passes and is uploaded with length 0.
          if (lengthLocalFile == 0 && !localFile.exists())  
          {  
             m_logger.error("ReorgJobOject.putFileToEMD(): local file does not exist");
             return;
          }
          else
          {
             // Create input stream  // Input to this method has to be a stream of a local file
             isLocalFile = new FileInputStream(file);
            
             inputStream = client.remotePut(ecredRef, isLocalFile, lengthLocalFile, EMDFilePath, false);
             // Create a buffered reader
             inputStreamReader = new BufferedReader(new InputStreamReader(inputStream));
             String line;

             // Drain the response of the remote put
             while ((line = inputStreamReader.readLine()) != null)
             {
             }
          }
        }
        catch( Exception e )
        {
          m_logger.error("ReorgJobObject.putFileToEMD(): Exception: " + e.toString());
          throw e;
        }
        finally
        {
          // Each close has its own try, so a failure closing the local file does not skip closing
          // the remote stream; close errors are logged, never thrown.
          try
          {
            if( isLocalFile != null )
            {
              isLocalFile.close();
            }
          }
          catch( Exception e )
          {
            m_logger.error("ReorgJobObject.putFileToEMD(): Exception: " + e.toString());
          }
          try
          {
            // Close the input stream
            if( inputStream != null )
            {
              inputStream.close();
            }
          }
          catch( Exception e )
          {
            m_logger.error("ReorgJobObject.putFileToEMD(): Exception: " + e.toString());
          }
        }
      }
    }
  }

  /**
   * True only when the file existed and delete succeeded; a missing file gives false.
   */
  public static boolean deleteFile(String filename)
  {
    File f = new File(filename);
    
    if (f.exists())
    {
      return f.delete();
    }
    else
    {
      return false;
    }
  }

  /**
   * Copies scriptFile to scriptBk on the target host.
   * Returns exit value, severity and error message.
   **/
  private static ArrayList backupScriptFiles(Connection repConn,
                                  String targetName,
                                  String targetType,  
                                  String username,
                                  String password,
                                  EMCredentialReference ecredRef,
                                  String scriptFile,
                                  String scriptBk,
                                  Locale locale
                                 )  throws SQLException
  {
    ArrayList params = new ArrayList();    
    RemoteCtrl remoteCtrl = null;
    RemoteOperationResult result = null;
    String command = null;
    String [] args = null;
    String errMsg = null;
    String severity = null;
    int exitVal = 0;

    // Both precondition checks set exit value 2; when both fail, the later one overwrites the
    // message, so ERR_NOTARGET wins.
    if( repConn == null )
    { 
        errMsg = "ERR_NOREPCONNECT";
        exitVal = 2;
    }
    
    // need both target name and type
    if (targetName == null || targetType == null)
    {
        errMsg = "ERR_NOTARGET";
        exitVal = 2;
    }
    
    // With "-" as perl's first argument, perl reads this program from stdin, so $ARGV[0] and
    // $ARGV[1] receive scriptFile and scriptBk from args[1] and args[2].
    String stdin = DB_COMMON_PL +
                   "$scriptFile = $ARGV[0]; \n" +
                   "$scriptBk = $ARGV[1]; \n" +
                   "copyFile($scriptFile, $scriptBk);\n" +
                   "`$exit`;\n";

    // The remote copy runs only when neither precondition check failed.
    if (exitVal == 0)
    {
      remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(repConn, targetName, targetType);      

      command = "%perlbin%/perl";    

      args = new String[3];
      args[0] = "-";
      args[1] = scriptFile;
      args[2] = scriptBk;

      result = DBVerifyRemoteOp.remoteOp(remoteCtrl, ecredRef, command, args, stdin, locale, true);

      exitVal = result.getExitVal();
      if (exitVal != 0)
      {
        // On a nonzero remote exit, the remote output becomes the error message that callers test
        // for emptiness.
        errMsg = result.getOutput();
      }
    }
      
    // Result shape is [exit value, severity, message], all strings; severity is never assigned
    // here, so it is always "". For example, a remote exit of 1 with output "copy failed" gives
    // ["1", "", "copy failed"].
    params.add(new Integer(exitVal).toString());
    params.add((severity == null) ? "" : severity);
    params.add((errMsg == null) ? "" : errMsg);
    
    return params;
  }
  
  /**
   * Success is judged only by an empty error message from DBVerify.verifyCredentials; the exit
   * value and severity are read but ignored. On failure the message is stored under "VerifyError",
   * so errors must be non-null.
   */
  public boolean hostCredentialVerified( Hashtable errors )
  {
    String targetName = getTargetName();
    String targetType = getTargetType();
    ArrayList params = new ArrayList();
    
    params = DBVerify.verifyCredentials(targetName, targetType, getHostCredRef(), m_reorgBean.getLocale());
    
    String exitVal  = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg   = (String)params.get(2);

    if( errMsg.length() != 0 )
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("ReorgJobObject.verifyHostCredential(): Error: "+ errMsg ); 
      }
      errors.put( "VerifyError", errMsg );
      return false;
    }
  
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("ReorgJobObject.verifyHostCredential(): Credential verified!" );
    }
  
    return true;
  }

  /**
   * Checks the script file on the target host. An error message, or a result list shorter than
   * four entries, stores a message under "VerifyError"; a plain "does not exist" answer returns
   * false without touching errors.
   */
  public boolean isFileExists( Hashtable errors )
  {
    String targetName = getTargetName();
    String targetType = getTargetType();
    String fileName   = getScriptName();
    ArrayList params = new ArrayList();
    
    params = DBVerify.fileExists(targetName, targetType, getHostCredRef(), fileName, m_reorgBean.getLocale());
    
    String exitVal  = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg   = (String)params.get(2);
    
    if( errMsg.length() != 0 )
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("ReorgJobObject.isFileExists(): Error: "+ errMsg );
      }   
      errors.put( "VerifyError", errMsg );
      return false;
    }

    // The return value is on the third index

    if(params.size() > 3 )
    {
      String retVal = (String)params.get(3);
      // The fourth entry must equal "OK" exactly; any other text, including trailing whitespace,
      // counts as not found.
      if (retVal.equals("OK"))
      {
        if (m_logger.isDebugEnabled())
        {
          m_logger.debug("ReorgJobObject.isFileExists(): " + fileName + " exists ");        
        }  
        return true;
      }
      else
      {
        if (m_logger.isDebugEnabled())
        {
          m_logger.debug("ReorgJobObject.isFileExists(): " + fileName + " does Not exist ");
        }  
        return false;
      }
    }
    else
    {
      // A list without a fourth entry is treated as the host being unreachable, reported with the
      // localized AVAIL_UNREACHABLE text.
      ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), m_reorgBean.getLocale());
      errors.put( "VerifyError", rb.getString("AVAIL_UNREACHABLE") );
      return false;
    }
  }

  /**
   * Applies the same decision rules as isFileExists to the directory that
   * ReorgUtil.getDirAboveLeaf derives from the script path.
   */
  public boolean isDirExists( Hashtable errors )
  {
    String targetName = getTargetName();
    String targetType = getTargetType();
    String dirName   = ReorgUtil.getDirAboveLeaf ( getScriptName() );
    ArrayList params = new ArrayList();
    
    params = DBVerify.dirExists(targetName, targetType, getHostCredRef(), dirName, m_reorgBean.getLocale(), null);
    
    String exitVal  = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg   = (String)params.get(2);
    
    if( errMsg.length() != 0 )
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("ReorgJobObject.isDirExists(): Error: "+ errMsg );
      }   
      errors.put( "VerifyError", errMsg );
      return false;
   }
 
    // The return value is on the third index

    if(params.size() > 3 )
    {
      String retVal = (String)params.get(3);
      if (retVal.equals("OK"))
      {
        if (m_logger.isDebugEnabled())
        {
          m_logger.debug("ReorgJobObject.isDirExists(): "+dirName +" exists ");        
        }  
        return true;
      }
      else
      {
        if (m_logger.isDebugEnabled())
        {
          m_logger.debug("ReorgJobObject.isDirExists(): "+dirName +" does not exist ");        
        }  
        return false;
      }
    }
    else
    {
      ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), m_reorgBean.getLocale());
      errors.put( "VerifyError", rb.getString("AVAIL_UNREACHABLE") );
      return false;
    }
  }

  /**
   * Creates the script's directory on the target host. Unlike the existence checks, success is
   * judged with OK_PATTERN, so "OK" may appear on any line of multi-line output.
   */
  public boolean isDirCreated( Hashtable errors )
  {
    String targetName = getTargetName();
    String targetType = getTargetType();
    String dirName = ReorgUtil.getDirAboveLeaf ( getScriptName() );
    ArrayList params = new ArrayList();
    
    params = DBVerify.mkDir(targetName, targetType, getHostCredRef(), dirName, m_reorgBean.getLocale(), null);
    
    String exitVal  = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg   = (String)params.get(2);
    
    if( errMsg.length() != 0 )
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("ReorgJobObject.isDirCreated(): Error: "+ errMsg );
      }   
      errors.put( "VerifyError", errMsg );
      return false;
    }
 
    // The return value is on the third index

    if(params.size() > 3 )
    {
      String retVal = (String)params.get(3);
      Matcher matcher =
        OK_PATTERN.matcher(retVal);
      if (matcher.find())
      {
        if (m_logger.isDebugEnabled())
        {
          m_logger.debug("ReorgJobObject.isDirCreated(): " + dirName
              + " created ");
        }
        return true;
      }
      else
      {
        if (m_logger.isDebugEnabled())
        {
          m_logger.debug("ReorgJobObject.isDirCreated(): " + dirName
              + " not created ");
        }
        return false;
      }
    }
    else
    {
      ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                                   m_reorgBean.getLocale());
      errors.put("VerifyError", rb.getString("AVAIL_UNREACHABLE"));
      return false;
    }
  }
  
  public String getJobType()
  {
    return JOBTYPE_REORG;
  }
  
  /**
   * Array size is fixed at five, so adding a parameter means enlarging it; the order tns,
   * oracle_home, oracle_sid, script_name, spool_name follows the index increments.
   */
  public Parameter[] getJobParameters()
  {
    Parameter[] params = new Parameter[5];
    
    int index = 0;
    params[index++] = new Parameter( "tns", getTNS() );
    params[index++] = new Parameter( "oracle_home", getOracleHome() );
    params[index++] = new Parameter( "oracle_sid", getSid() );
    params[index++] = new Parameter( "script_name", getScriptName() );
    params[index++] = new Parameter( "spool_name", getSpoolName() );
    
    return params;
  }
  
  /**
   * A failed backup is only logged, but a failure to build or upload the script aborts. In that
   * case the repository connection is closed before rethrowing, and the temp script is deleted in
   * both cases.
   */
  private void submitJobPreparation( Connection s_repConn )
    throws Exception
  {
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("ReorgJobObject.submitJobPreparation(): *** START ***.");    
    }
      
    String s_targetName = getTargetName();
    String s_targetType = getTargetType();
    String tempScriptFilePath = null;      

    try
    {
      ArrayList params = null;
      String exitVal = null;
      String severity = null;
      String errMsg = null;
      int errcode = 0;
      String username=null;
      String password=null;
      
      username = getHostUsername();
      password = getHostPassword(); 
      String scriptFile    = getScriptName();
      // Backup path is the script path plus the suffix, e.g. /u01/reorg.sql becomes
      // /u01/reorg.sql.orginal on the target host.
      String scriptBk = getScriptName() + ".orginal";

      EMCredentialReference credRef = getHostCredRef();
      
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("ReorgJobObject.submitJobPreparation(): backupScriptFiles:" + scriptFile + " as: " + scriptBk);   
      }  

      params = backupScriptFiles(s_repConn, s_targetName, s_targetType, username, password, credRef, scriptFile, scriptBk, m_reorgBean.getLocale());

      exitVal = (String) params.get(0);
      severity = (String) params.get(1);
      // Whether the backup failed is decided only by a non-empty message; the exit value is read
      // but not used.
      errMsg = (String) params.get(2);
      // A failed backup is only logged
      if( (!errMsg.equals("")) )
      {
        // Just send a message
        if (m_logger.isEnabledFor(Priority.INFO))
          {
            m_logger.info("ReorgJobObject.submitJobPreparation(): backupScriptFiles: " + scriptFile +" not backed up!");
          }        
      }

      //Get the reorg script
      tempScriptFilePath = getReorgScript("reorg", ".sql");
  
      // Put the reorg script onto the target host as the script file
      putFileToEMD(s_repConn, s_targetName, s_targetType, username, password, credRef, tempScriptFilePath, scriptFile);

    }
    catch( Exception e )
    {
      m_logger.error("ReorgJobObject.submitJobPreparation(): Exception: " + e.toString());
      
      // Closing here makes the isClosed check in submitReorgJob's finally block skip rollback and
      // close for this connection.
      if( s_repConn != null )
      {
        JDBCUtil.close(s_repConn);
      }
      
      throw e;
    }
    finally
    {
      if (tempScriptFilePath != null)
      {
        deleteFile(tempScriptFilePath);
      }    
    }  
      
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("ReorgJobObject.submitJobPreparation(): *** END ***.");    
    }
  }
  
   /*
    * Submit the reorganization job.
    *
    * @return              The execution id of the scheduled reorg job
    */
    public String submitReorgJob( boolean createScriptOnly ) throws Exception
    {
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("ReorgJobObject.submitReorgJob(): *** START ***.");   
      }  
      
      String jobId    = null;
      String execId   = null;
      Connection repConn = getRepConnection();
      
      String jobName = getJobName();

      try
      {
        // With autocommit off, everything done on this connection, including the job submission,
        // is committed together or, on an exception, rolled back in the finally block.
        repConn.setAutoCommit(false);
        
        if (m_logger.isDebugEnabled())
        {
          m_logger.debug("ReorgJobObject.submitReorgJob(): submitJobPreparation.");    
        }  
        submitJobPreparation(repConn);
        
        // When createScriptOnly is true, the script is still backed up and uploaded, but no job is
        // submitted and the method returns null.
        if( !createScriptOnly )
        {
          setDBJobName(jobName);
          super.submitJob();
          
          jobId       = getJobId();
          execId      = getExecId();
          
          if( m_logger.isEnabledFor(Priority.INFO) )
          {
            m_logger.info("ReorgJobObject.submitReorgJob(): Got the Job Id: " + jobId + " for the job:" + jobName );
            m_logger.info("ReorgJobObject.submitReorgJob(): Got the Exec Id: " + execId + " for the job:" + jobName );
          }
        }
      
        repConn.commit();
      }
      catch( Exception e )
      {
        m_logger.error("ReorgJobObject.submitReorgJob(): Exception: " + e.toString() );
        m_logger.error(e,e);
        throw e;
      }
      finally
      {
        // This also runs after a successful commit, when the rollback has nothing left to undo; on
        // failure it discards the uncommitted work. Connections already closed by
        // submitJobPreparation are skipped.
        if( repConn != null && !repConn.isClosed() )
        {
          repConn.rollback();
          repConn.close();  
        }
      }

      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("ReorgJobObject.submitReorgJob(): *** END ***.");    
      }  

      // The execution id from the parent's submitJob, or null in script-only mode.
      return execId;
    }
}

package oracle.sysman.db.dg.util;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

public class DGFileTransfer implements CommandExecutor
{
  private static final Logger LOGGER = Logger.getLogger(DGFileTransfer.class);

  private EMSecurityContext emSecCtx = null;
  Writer outputWriter;
  
  public static final String SRC_CRED_USAGE = "srcReadCreds";
  public static final String DST_CRED_USAGE = "dstWriteCreds";
  public static final String SOURCE_TARGET_NAME = "sourceTargetName";
  public static final String SOURCE_TARGET_TYPE = "sourceTargetType";
  public static final String SOURCE_HOST_TARGET_NAME = "sourceHostTargetName";
  public static final String DEST_TARGET_NAME = "destTargetName";
  public static final String DEST_TARGET_TYPE = "destTargetType";
  public static final String SOURCE_FORWARDER_TARGET_NAME = "srcForwarderTargetName";
  public static final String SOURCE_FORWARDER_TARGET_TYPE = "srcForwarderTargetType";
  public static final String DEST_FORWARDER_TARGET_NAME = "destForwarderTargetName";
  public static final String DEST_FORWARDER_TARGET_TYPE = "destForwarderTargetType";
  public static final String SOURCE_FILE = "sourceFile";
  public static final String DEST_FILE = "destFile";
  public static final String TYPE_OF_FILE_TRANSFER = "typeOfFileTransfer";
  public static final String IS_SRC_OPC = "srcOPC";
  public static final String IS_DEST_OPC = "destOPC";
  public static final String IS_DEST_FORWARDER_EQUALS_SOURCE = "isDestForwarderEqualsSource";
  public static final String IS_SRC_FORWARDER_EQUALS_DEST = "isSourceForwarderEqualsDest";
  public static final String SRC_PRIVATE_KEY = "srcPrivateKey";
  public static final String DEST_PRIVATE_KEY = "destPrivateKey";
  public static final String SRC_REMOTE_USER = "srcRemoteUser";
  public static final String DEST_REMOTE_USER = "destRemoteUser";
  public static final String DATA_TRANSFER_ENTITY_URN = "entityURN";
  public static final String SRC_STAGING_LOCATION = "srcStagingLocation";
  public static final String DEST_STAGING_LOCATION = "destStagingLocation";
  public static final String DEST_FORWARDER_FILE_STAGE_LOC = "destForwarderFileLocation";
  public static final String SRC_FORWARDER_FILE_STAGE_LOC = "srcForwarderFileLocation";
  public static final String DEST_DIR = "destDir";
  private static final String HOST_CRED_SET = "HostCreds";
  //Parameter count needs to be changed if number of parameters being sent to the deployment procedure changes
  private static final int PARAM_COUNT = 24;
  public static final String DATA_MIGRATION_SWLIB_INTERNAL_PATH = "/DB Provisioning/11.2.0.1.0/Data Transfer" ;
  public static final String CREDS_SET_DB_HOST_CREDS = "DBHostCreds" ;
  public static final String CREDS_SET_HOST_CREDS_NORMAL = "HostCredsNormal" ;
  public static final String CREDS_SET_HOST_CREDS_PRIV = "HostCredsPriv" ;
  
  
  private StringBuilder output ;
  private String strDate; 
  
  public DGFileTransfer(){
	  output = new StringBuilder("");
  }
  
  /**
   * Returns a two-element status pair: {3, 1} when a required input is missing, {3, 5} when any
   * exception escapes, and {5, 0} when job parameters were added. Messages are buffered and
   * written to the job output in batches.
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
	Connection repConn = null;
	// The stamp has the form day, month, year, hour, minute, second with a 12-hour hour field, so
	// it is always 14 digits. It is kept in a field because getPrivateKey builds the same
	// JOB_<stamp> directory name as this method.
	SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyhhmmss"); 
	strDate = formatter.format(new Date());
    try
    {
      // This is read before any other step so the rest of the run uses the caller's security
      // context.
      emSecCtx = EMSecurityContext.getSecurityContext();
      repConn = manager.getContextConnection();
      outputWriter = manager.getOutputWriter(repConn);
      
      //Get all the parameters passed from the user
      JobTarget srcTarget =  fetchTarget(manager, commandParameters, SOURCE_TARGET_NAME, SOURCE_TARGET_TYPE);
      JobTarget destTarget = fetchTarget(manager, commandParameters, DEST_TARGET_NAME, DEST_TARGET_TYPE);
     
      // fetchTarget has already logged the reason. The buffer is flushed here because the finally
      // block writes it again, and that second write is then empty.
      if ( srcTarget == null )
      {
        appenMsg("Source Target is not provided.");
        writeOutput();
        return new int[]{3, 1};
      } else
      {
        appenMsg("Source Target: " + srcTarget.getName() + ":"+srcTarget.getType() );
      }
      
      if ( destTarget == null )
      {
        appenMsg("Destination Target is not provided.");
        writeOutput();
        return new int[]{3, 1};
      } else
      {
        appenMsg("Destination Target: " + destTarget.getName() + ":"+destTarget.getType() );
      }
      
      String sourceFile = (String)commandParameters.get( SOURCE_FILE);
      String destFile = (String)commandParameters.get( DEST_FILE);
      if ( isEmpty( sourceFile ))
      {
        appenMsg("Source File parameter must be provided");
        writeOutput();
        return new int[]{3, 1};
      } else
      {
        appenMsg("Source File: " + sourceFile);
      }
      
      if ( isEmpty( destFile ))
      {
        appenMsg("Destination File parameter must be provided");
        writeOutput();
        return new int[]{3, 1};
      } else
      {
        appenMsg("Destination File: " + destFile);
      }
      
      EMCredentialReference srcCredRef =  manager.getCredentialReference( SRC_CRED_USAGE, srcTarget );
      EMCredentialReference destCredRef = manager.getCredentialReference( DST_CRED_USAGE, destTarget );
      // A missing reference or one with an empty GUID is rejected here.
      if ( srcCredRef == null || isEmpty(srcCredRef.getReferenceGuid()) )
      {
        appenMsg("Source Target Credentials are not provided.");
        writeOutput();
        return new int[]{3, 1};
      } else
      {
        appenMsg("Source Target Credential Guid: " + srcCredRef.getReferenceGuid() + " and Cred Name: "+DBCloneUtil.getCredName( srcCredRef ));
      }
      
      if ( destCredRef == null || isEmpty( destCredRef.getReferenceGuid() ))
      {
        appenMsg("Destination Target Credentials are not provided.");
        writeOutput();
        return new int[]{3, 1};
      }else
      {
        appenMsg("Destination Target Credential Guid: " + destCredRef.getReferenceGuid() + " and Cred Name: "+DBCloneUtil.getCredName( destCredRef ));
      }
      
      //Find the host on which source and destination targets are residing
      JobTarget srcHostTarget = srcTarget;
      JobTarget destHostTarget = destTarget;
      // A target that is not itself a host is resolved to the host it runs on. From here on, every
      // remote step uses the host targets.
      if (!srcTarget.getType().equals("host"))
      {
        srcHostTarget = DBCloneUtil.fetchHostTarget( repConn, srcTarget.getName(),srcTarget.getType());
      }
      if (!destTarget.getType().equals("host"))
      {
        destHostTarget = DBCloneUtil.fetchHostTarget( repConn, destTarget.getName(),destTarget.getType());
      }
      
      appenMsg("Source Host Target: " + srcHostTarget.getName() );
      appenMsg("Destination Host Target: " + destHostTarget.getName() );
      
      // Everything gathered so far is written out before the repository and remote lookups below,
      // so it is visible even if one of them throws.
      writeOutput();
      
      boolean isSrcOPCTarget = DBCloneUtil.isTargetOPC( repConn, srcHostTarget.getName(), srcHostTarget.getType() );
      boolean isDestOPCTarget = DBCloneUtil.isTargetOPC( repConn, destHostTarget.getName(), destHostTarget.getType() );

      String srcForwarderHost = null;
      String destForwarderHost = null;
      
      if ( isSrcOPCTarget )
      {
        srcForwarderHost = DBCloneUtil.fetchHybridHost(repConn, srcHostTarget.getName());
        appenMsg("Source Forwarder Host: " + srcForwarderHost);
      }
      
      if ( isDestOPCTarget )
      {
        destForwarderHost = DBCloneUtil.fetchHybridHost(repConn, destHostTarget.getName());
        appenMsg("Destination Forwarder Host: " + destForwarderHost);
      }

      // The forwarder names stay null unless the matching side is OPC. The lookup still runs with
      // a null host name in that case.
      EMCredentialReference srcForwarderHostCreds = manager.getCredentialReference( "srcForwarderCreds", new JobTarget(srcForwarderHost,"host"));
      EMCredentialReference destForwarderHostCreds = manager.getCredentialReference( "destForwarderCreds", new JobTarget(destForwarderHost,"host"));

      boolean rSyncChkSrc = StandbyUtil.checkRsync(repConn, srcHostTarget.getName(),"host", srcCredRef );
      // When both targets sit on the same host, the source result is reused and the host is
      // checked only once.
      boolean rSyncChkDest = rSyncChkSrc;

      if ( !srcHostTarget.getName().equals(destHostTarget.getName()) )
      {
        rSyncChkDest = StandbyUtil.checkRsync(repConn, destHostTarget.getName(),"host", destCredRef );
      }

      appenMsg("Is rsync present on source: "+rSyncChkSrc);
      appenMsg("IS rsync present on dest: "+rSyncChkDest);
      
      //Initialization of parameters
      String typeOfFileTransfer = "";
      boolean isDestForwarderEqualsSource = false;
      boolean isSourceForwarderEqualsDest = false;
      String srcPrivateKey = "";
      String destPrivateKey = "";
      String destForwarderFileStageLoc = "";
      String srcForwarderFileStageLoc = "";
      String destStagingLocation = "";
      String srcStagingLocation = "";
      
      //Get the file name and directory from destination file
      String[] fileNameDir = new String[2];
      // Element 0 is the file name and element 1 is its directory, resolved against the host's OS.
      // The destination name drives the staging file names below.
      fileNameDir = ConfigUtil.getFileNameDir(destFile, repConn, destHostTarget.getName(), "host");
      String destFileName = fileNameDir[0];
      String destFileDir = fileNameDir[1];
      
      //Get the file name and directory from source file
      fileNameDir = ConfigUtil.getFileNameDir(sourceFile, repConn, srcHostTarget.getName(), "host");
      String srcFileName = fileNameDir[0];
      String srcFileDir = fileNameDir[1];
      
      // rsync-based transfer needs the tool on both ends.
      boolean isRSyncSet = rSyncChkSrc && rSyncChkDest;
      appenMsg("Is rsync set: "+isRSyncSet);
      //Check the type of File transfer
      if ( ( !(isSrcOPCTarget || isDestOPCTarget) && !(DBCloneUtil.getOPCEMCTLProperty() && destCredRef.getCredential() instanceof HostSSHCreds) ) || 
        ( destCredRef.getCredential() instanceof HostSSHCreds && !isRSyncSet ))
      {
        //No OPC and no SSH Key based File Transfer
        typeOfFileTransfer = "noOPC";
      } else if (isSrcOPCTarget && isDestOPCTarget)
      {
        //Both OPC target
        typeOfFileTransfer = "bothOPC";
        boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, srcHostTarget.getName(), "host");
        String sep = isUnix?"/" : "\\";
        // Staging lives under the source host's temp path, for example <temp>/JOB_<stamp>. The
        // separator follows the source host's OS.
        destStagingLocation = ConfigUtil.getDefaultTempPath(repConn, srcHostTarget.getName()) + sep +"JOB_"+strDate;
        destForwarderFileStageLoc = destStagingLocation +sep+destFileName;

        //Copy file to staging location on destination
        if ( srcFileName.equals(destFileName))
        {
            destForwarderFileStageLoc = sourceFile;
        } else 
        {
          ConfigUtil.createDir(srcHostTarget.getName(), destStagingLocation, srcCredRef);
          DBCloneUtil.copyFile(srcHostTarget.getName() , sourceFile , destForwarderFileStageLoc, srcCredRef);
        }
 
        // The destination key is written onto the source host using source credentials, so the
        // source side can reach the destination.
        destPrivateKey = getPrivateKey( srcCredRef, destCredRef,repConn, srcHostTarget.getName() );
        transferDataTransferPL(repConn, manager, srcCredRef, srcHostTarget.getName(), destStagingLocation);

      } else if (isSrcOPCTarget) 
      {
        //Only Source is OPC target
        typeOfFileTransfer = "srcOPC";
        // In this branch the forwarder credentials are dereferenced without a null check.
        appenMsg("Source Forwarder Credential Guid: "+srcForwarderHostCreds.getReferenceGuid() + " and Cred Name: "+DBCloneUtil.getCredName( srcForwarderHostCreds) );
        boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, srcForwarderHost, "host");
        String sep = isUnix?"/" : "\\";
        srcStagingLocation = ConfigUtil.getDefaultTempPath(repConn, srcForwarderHost)+ sep +"JOB_"+strDate;
        srcForwarderFileStageLoc = srcStagingLocation+sep+srcFileName;
        
        // This flag tells the deployment procedure that the forwarder is the destination host
        // itself.
        if ( srcForwarderHost.equals(destHostTarget.getName() ))
        {
          isSourceForwarderEqualsDest = true;
        }
        // The key belongs to the source credentials but is placed on the forwarder, which connects
        // on the source's behalf.
        srcPrivateKey = getPrivateKey( srcForwarderHostCreds, srcCredRef, repConn, srcForwarderHost);
        transferDataTransferPL(repConn, manager, srcForwarderHostCreds, srcForwarderHost, srcStagingLocation);
      } else if (isDestOPCTarget) 
      {
        //Only Destination is OPC target
        typeOfFileTransfer = "destOPC";
        boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, destForwarderHost,"host");
        String sep = isUnix?"/" : "\\";
        destStagingLocation = ConfigUtil.getDefaultTempPath(repConn, destForwarderHost)+ sep +"JOB_"+strDate;
        destForwarderFileStageLoc = destStagingLocation+sep+destFileName;
        // The staging copy is made only when the forwarder is also the source host. Otherwise the
        // file is not on the forwarder, and the deployment procedure receives the planned location
        // without a copy.
        if ( destForwarderHost.equals(srcHostTarget.getName()))
        {
          isDestForwarderEqualsSource = true;
          if ( srcFileName.equals(destFileName))
          {
            destForwarderFileStageLoc = sourceFile;
          } else 
          {
            ConfigUtil.createDir(destForwarderHost, destStagingLocation, destForwarderHostCreds);
            DBCloneUtil.copyFile(destForwarderHost , sourceFile , destForwarderFileStageLoc , destForwarderHostCreds);
          }
        }
        appenMsg("Destination Forwarder Credential Guid: "+destForwarderHostCreds.getReferenceGuid() + " and Cred Name: "+DBCloneUtil.getCredName( destForwarderHostCreds) );
        destPrivateKey = getPrivateKey( destForwarderHostCreds, destCredRef, repConn, destForwarderHost );
        transferDataTransferPL(repConn, manager, destForwarderHostCreds, destForwarderHost, destStagingLocation);
      }else if ( destCredRef.getCredential() instanceof HostSSHCreds && isRSyncSet )
      {
        //No OPC target, SSH key based file transfer
        typeOfFileTransfer = "sshTransferNonOPC";
        boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, srcHostTarget.getName(), "host");
        String sep = isUnix?"/" : "\\";
        destStagingLocation = ConfigUtil.getDefaultTempPath(repConn, srcHostTarget.getName()) + sep +"JOB_"+strDate;
        destForwarderFileStageLoc = destStagingLocation +sep+destFileName;

        //Copy file to staging location on destination
        if ( srcFileName.equals(destFileName))
        {
            destForwarderFileStageLoc = sourceFile;
        } else 
        {
          ConfigUtil.createDir(srcHostTarget.getName(), destStagingLocation, srcCredRef);
          DBCloneUtil.copyFile(srcHostTarget.getName() , sourceFile , destForwarderFileStageLoc, srcCredRef);
        }
 
        destPrivateKey = getPrivateKey( srcCredRef, destCredRef,repConn, srcHostTarget.getName() );
        transferDataTransferPL(repConn, manager, srcCredRef, srcHostTarget.getName(), destStagingLocation);
      }
      
      //Add parameters to the command manager so that it can be passed to the deployment procedure
      manager.addJobParams(addCommandParameters(repConn, srcTarget, destTarget, typeOfFileTransfer,
                                                isDestForwarderEqualsSource, isSourceForwarderEqualsDest,
                                                srcPrivateKey,destPrivateKey, isSrcOPCTarget, isDestOPCTarget,
                                                srcCredRef, destCredRef, srcForwarderHost, destForwarderHost,
                                                srcStagingLocation, destStagingLocation,
                                                srcForwarderFileStageLoc, destForwarderFileStageLoc,
                                                destFileDir, srcHostTarget));
      
    } catch (Exception e)
    {
      LOGGER.severe("Error in [DGFileTransfer:" + "executeCommand" + "] ", e);
      return new int[]{3, 5};
    } finally
    {
      try
      {
    	// This runs on every exit, including the early returns, so buffered messages are not lost.
    	// The writer is closed before the connection because it was obtained from that connection.
        try
        {
    	  writeOutput();
          if(outputWriter != null)
          {
            outputWriter.close();
          }
        } finally
        {
          if(repConn !=null)
          {
            repConn.close();
          }
        }
      } catch (SQLException sqlEx) 
      {
        LOGGER.severe( "Exception occurred while closing the repository connection. Please refer to the Management Server Logs for more information.", sqlEx);
      } catch (IOException ioEx)
      {
        LOGGER.severe( "Exception occurred while closing the output writer. Please refer to the Management Server Logs for more information.", ioEx);
      }
    }
    return new int[]{5, 0};
  }
  
  /**
   * Writes the private key from toHostCredRef into a file under this run's JOB_<stamp> directory
   * on hostName, using fromCredRef to write, and returns that path. The nanoTime suffix keeps two
   * keys written in the same run from sharing a file name. Throws if the credential is not an SSH
   * credential.
   */
  private String getPrivateKey(EMCredentialReference fromCredRef,EMCredentialReference toHostCredRef,
                               Connection repConn, String hostName ) throws Exception 
  {
    boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, hostName, "host");
    EMCredential cred = toHostCredRef.getCredential();
    String privateKey;
    String privateKeyFilePath = "";
    if (cred instanceof HostSSHCreds)
    {
      HostSSHCreds sshCreds = (HostSSHCreds)cred;
      privateKey = sshCreds.getPrivateKey();
      String sep = isUnix?"/" : "\\";
      String tempPath = ConfigUtil.getDefaultTempPath(repConn, hostName)+ sep +"JOB_"+strDate;
      String remotePath =  tempPath + sep + ".id_rsa_"+System.nanoTime();
      ConfigUtil.createDir(hostName, tempPath , fromCredRef );
      //Put private key password less on host
      ConfigUtil.putRemoteFile(repConn, hostName, privateKey, remotePath, fromCredRef);
      privateKeyFilePath = remotePath;
    } else
    {
      throw new Exception(DBCloneUtil.getCredName(toHostCredRef) + " is not HostSSHCreds.");
    }
    return privateKeyFilePath;
  }

  /**
   * Copies dataTransfer.pl from the software library into stagingArea on hostName. The directory
   * is created first, so the staging path need not exist beforehand.
   */
  private void transferDataTransferPL(Connection repConn, CommandManager manager, EMCredentialReference credRef , String hostName, String stagingArea ) throws Exception 
  {
    boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, hostName, "host");
    String sep = isUnix?"/" : "\\";
    String dataTransferFileContent = DBCloneUtil.getFileFromSWLIB(repConn, DATA_MIGRATION_SWLIB_INTERNAL_PATH, "dataTransfer.pl");
    String remotePath =  stagingArea + sep + "dataTransfer.pl";
    //Put the data transfer script into the staging area on host
    ConfigUtil.createDir(hostName, stagingArea, credRef);
    ConfigUtil.putRemoteFile(repConn, hostName, dataTransferFileContent, remotePath, credRef);
  }

  /**
   * Returns null when either the name or the type is missing or empty. Both the user log and the
   * buffered output then record the reason.
   */
  private JobTarget fetchTarget(CommandManager manager, Map commandParameters, String targetNameParam, String targetTypeParam)
  {
    String targetName = (String)commandParameters.get(targetNameParam);
    String targetType = (String)commandParameters.get(targetTypeParam);
    if ((!isEmpty(targetName)) && (!isEmpty(targetType))) {
      return new JobTarget(targetName, targetType);
    }
    manager.getUserLogger().warning("EM-00174", new Object[0]);
    appenMsg("Target name or type not passed to the step.");
    return null;
  }

  private boolean isEmpty(String var) {
    return (var == null) || (var.equalsIgnoreCase(""));
  }
  
  /**
   * The buffer is cleared even when there is no writer, so the same messages are never written
   * twice.
   */
  private void writeOutput() throws IOException
  {
    if (outputWriter != null) {
    	outputWriter.write(output.toString());
    	outputWriter.flush();
    }
    output = new StringBuilder("");
  }
  
  /**
   * Each message starts on a new line, so the first one in the buffer begins with a newline.
   */
  private void appenMsg( String msg )
  {
    output.append("\n"+msg);
    if (LOGGER.isFineEnabled())
    {
      LOGGER.fine(msg);
    }
  }
  
  private Parameter[] addCommandParameters(Connection repConn, JobTarget srcTarget, JobTarget destTarget, 
                                           String typeOfFileTransfer, boolean isDestForwarderEqualsSource,
                                           boolean isSourceForwarderEqualsDest, 
                                           String srcPrivateKey, String destPrivateKey, boolean isSrcOPC, 
                                           boolean isDestOPC, EMCredentialReference srcCredRef,
                                           EMCredentialReference destCredRef, String srcForwarderHost,
                                           String destForwarderHost, String srcStagingLocation,
                                           String destStagingLocation,
                                           String srcForwarderFileStageLoc, String destForwarderFileStageLoc, 
                                           String destDir, JobTarget srcHostTarget) throws EMCredentialException, Exception 
  {
    appenMsg("Parameters Passed: \n" + 
             "Source Target Name: "+ srcTarget.getName() +"\n"+
             "Source Target Type: "+ srcTarget.getType() +"\n"+
             "Source Host Target Name: "+ srcHostTarget.getName() +"\n"+
             "Source Host Target Type: "+ srcHostTarget.getType() +"\n"+
             "Destinarion Target Name: " + destTarget.getName() +"\n"+
             "Destination Target Type: " + destTarget.getType() +"\n"+
             "Switch Case Value: " + typeOfFileTransfer +"\n"+
             "Is Destination Forwarder equals to source host: " + isDestForwarderEqualsSource + "\n"+
             "Is Source Forwarder equals to destination host: " + isSourceForwarderEqualsDest + "\n"+
             "Is Source OPC: " + isSrcOPC + "\n" +
             "Is Destination OPC: " + isDestOPC +
             "\n Source PRivate Key Path: " + srcPrivateKey +"\n"+
             "Destination Private Key Path: " + destPrivateKey +"\n"+
             "Source Staging Location: " + srcStagingLocation + "\n"+
             "Destination Staging Location: " + destStagingLocation +"\n"+
             "Source Forwarder File Location: " + srcForwarderFileStageLoc +"\n"+
             "Destination Forwarder File Location: " + destForwarderFileStageLoc +"\n"+ 
             "Destination Directory: " + destDir );
             
    // PARAM_COUNT must equal the number of assignments below. One extra assignment throws
    // ArrayIndexOutOfBoundsException, and a missing one leaves a null slot at the end of the
    // array.
    Parameter[] params = new Parameter[PARAM_COUNT];
    int index = 0;
    //Parameters to pass to the deployment procedure
    params[index++] = new Parameter( SOURCE_TARGET_NAME, srcTarget.getName());
    params[index++] = new Parameter( SOURCE_TARGET_TYPE, srcTarget.getType());
    params[index++] = new Parameter( SOURCE_HOST_TARGET_NAME, srcHostTarget.getName());
    params[index++] = new Parameter( DEST_TARGET_NAME, destTarget.getName());
    params[index++] = new Parameter( DEST_TARGET_TYPE, destTarget.getType());
    params[index++] = new Parameter( SOURCE_FORWARDER_TARGET_NAME, srcForwarderHost);
    params[index++] = new Parameter( SOURCE_FORWARDER_TARGET_TYPE, "host");
    params[index++] = new Parameter( DEST_FORWARDER_TARGET_NAME, destForwarderHost);
    params[index++] = new Parameter( DEST_FORWARDER_TARGET_TYPE, "host");
    params[index++] = new Parameter( TYPE_OF_FILE_TRANSFER, typeOfFileTransfer);
    // The OPC flags are sent as "Y"/"N", while the forwarder-equality flags are sent as
    // "true"/"false". The deployment procedure reads each in its own form.
    params[index++] = new Parameter( IS_SRC_OPC, isSrcOPC?"Y":"N");
    params[index++] = new Parameter( IS_DEST_OPC, isDestOPC?"Y":"N");
    params[index++] = new Parameter( IS_DEST_FORWARDER_EQUALS_SOURCE, String.valueOf( isDestForwarderEqualsSource));
    params[index++] = new Parameter( IS_SRC_FORWARDER_EQUALS_DEST, String.valueOf( isSourceForwarderEqualsDest));
    params[index++] = new Parameter( SRC_PRIVATE_KEY, srcPrivateKey);
    params[index++] = new Parameter( DEST_PRIVATE_KEY, destPrivateKey);
    // This reads the actual credential, so it can throw EMCredentialException.
    params[index++] = new Parameter( SRC_REMOTE_USER, srcCredRef.getCredential().getTargetUsername());
    params[index++] = new Parameter( DEST_REMOTE_USER, destCredRef.getCredential().getTargetUsername());
    params[index++] = new Parameter( SRC_STAGING_LOCATION, srcStagingLocation );
    params[index++] = new Parameter( DEST_STAGING_LOCATION, destStagingLocation);
    params[index++] = new Parameter( SRC_FORWARDER_FILE_STAGE_LOC, srcForwarderFileStageLoc );
    params[index++] = new Parameter( DEST_FORWARDER_FILE_STAGE_LOC, destForwarderFileStageLoc );
    // This looks up the URN of the Data Transfer software library entity, which means another
    // repository query.
    params[index++] = new Parameter( DATA_TRANSFER_ENTITY_URN,  getDataTransferEntityURN(repConn));
    params[index++] = new Parameter( DEST_DIR, destDir);
    return params;
  }
  
  private String getDataTransferEntityURN(Connection repConn) throws Exception {
    return getUrnFromInternalPath( repConn, DATA_MIGRATION_SWLIB_INTERNAL_PATH  );
  }
  
  /**
   * The provisioning context has to be set on ProvisioningRequest before the component manager is
   * obtained, because the manager resolves the path through that context.
   */
  private static String getUrnFromInternalPath( Connection repConn, String internalPath ) throws Exception 
  {
    ProvisionContext context = new SwlibProvisionContext( repConn );
    ProvisioningRequest.setContext( context );
    ComponentManager mgr = ComponentManagerFactory.getInstance().getComponentManager();
    return mgr.getURNForInternalPath( internalPath ).toString();
  }
  
  /**
   * Builds <omsPerlPath>/config/dataTransfer.pl using the separator of the JVM's own OS, not of
   * any remote host.
   */
  private String getDataTransferFilePath( String omsPerlPath) {
    return omsPerlPath + System.getProperty( "file.separator" ) + "config" + System.getProperty( "file.separator" ) + "dataTransfer.pl";
  }
}

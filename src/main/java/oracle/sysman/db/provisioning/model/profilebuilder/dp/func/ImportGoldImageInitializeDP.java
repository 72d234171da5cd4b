/*
 * Prepares a gold image import job step. It reads the image, bundle, host and storage settings
 * from procedure variables and derives platform-specific paths. It then resolves a credential for
 * the bundle host and adds that host as one placeholder target to the "ref_host" target list.
 * execute runs four private steps in a fixed order, because each step uses fields that an earlier
 * step filled: the host name and working directory come from parsing, and the credential reference
 * comes from the credential lookup. Every failure goes through logError, which writes to the job
 * log and throws ProcedureException, so the first missing value stops the step.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class ImportGoldImageInitializeDP extends ProvCommonComputeStep
{
  private String  m_imageId                                 = null;

  private String  m_imageName                               = null;

  private String  m_imageDescription                        = null;

  private String  m_versionName                             = null;

  private String  m_versionId                               = null;

  private String  m_hostName                                = null;

  private String  m_hostCred                                = null;

  private String  m_workingDir                              = null;

  private String  m_goldImageBundleName                     = null;

  private String  m_goldImageBundleNameWithFullpath         = null;

  private String  m_goldImageBundleLocation                 = null;

  private String  m_imageSwlibLocation                      = null;

  private String  m_storageType                             = null;

  private String  m_storageName                             = null;

  /**
   * Defaults to false and only setPlatformDetails changes it. When no platform data is found the
   * host counts as non-Windows, which selects "/" as the path separator.
   */
  private boolean m_isWindows                               = false;

  /**
   * Filled by fetchHomeCredentials and attached to the reference target as "os_creds". It stays
   * null if getCredentialReference has neither a credential name nor a set name to work from.
   */
  private EMCredentialReference m_hostCredRef               = null;

  private static final Logger s_logger = Logger.getLogger(ImportGoldImageInitializeDP.class);

  /**
   * Read the gold image details, resolve the host credential and build the
   * reference host target list.
   */
  public Object execute(Object[] objects)
      throws ProcedureException
  {
    writeDebugMsgToJobLog("\n Import Gold Image ...\n");
    try
    {
      // Check all the required data is present
      parseSourceData();
      fetchHomeCredentials();
      createRefHostTargetList();
      setWorkingDirectoryLocation();
    }
    catch (ProcedureException e)
    {
      // Each step has already written its own message to the job log before throwing, so a failure
      // is reported twice. This second call also records the stack trace through s_logger and
      // rethrows with the "Unable to set image component." prefix, so the null return is reached
      // only on success.
      logError("Unable to set image component. " + e.getMessage(), e);
    }

    return null;
  }

  private void parseSourceData()
      throws ProcedureException
  {
    writeDebugMsgToJobLog("================================================================\n");
    writeDebugMsgToJobLog("\t\tGold Image Details\n");
    writeDebugMsgToJobLog("================================================================\n");

    try
    {
      // Each mandatory check throws at once, so once one value is missing the variables after it
      // are never read.
      m_goldImageBundleName = getVariableValueAsString("GOLD_IMAGE_BUNDLE_NAME");
      if (DbProvCommonUtil.isNullOrEmpty(m_goldImageBundleName))
      {
        logError("Gold Image Bundle name is null. You must specify a valid Gold Image bundle Name.");
      }

      m_goldImageBundleLocation = getVariableValueAsString("GOLD_IMAGE_BUNDLE_LOCATION");
      if (DbProvCommonUtil.isNullOrEmpty(m_goldImageBundleLocation))
      {
        logError("Gold Image Bundle location is null. You must specify a valid Gold Image bundle location.");
      }

      // The image id, name, description and version values are only logged; no check rejects them
      // when they are empty.
      m_imageId = getVariableValueAsString("IMAGE_ID");
      writeDebugMsgToJobLog("Image Id: " + m_imageId + " \n");

      m_imageName = getVariableValueAsString("IMAGE_NAME");
      writeDebugMsgToJobLog("Image Name: " + m_imageName + " \n");

      m_imageDescription = getVariableValueAsString("IMAGE_DESCRIPTION");
      writeDebugMsgToJobLog("Image Description: " + m_imageDescription + " \n");

      m_versionName = getVariableValueAsString("VERSION_NAME");
      writeDebugMsgToJobLog("Version Name: " + m_versionName + " \n");

      m_versionId = getVariableValueAsString("VERSION_ID");
      writeDebugMsgToJobLog("Version ID: " + m_versionId + " \n");

      m_hostName = getVariableValueAsString("HOST_NAME");
      writeDebugMsgToJobLog("Host Name : " + m_hostName + " \n");

      if (DbProvCommonUtil.isNullOrEmpty(m_hostName))
      {
        logError("Gold Image bundle location host name is not given. You must specify the host name where Gold Image bundle is located. ");
      }

      m_hostCred = getVariableValueAsString("HOST_CRED");
      writeDebugMsgToJobLog("Host Credential: " + m_hostCred + " \n");

      if (DbProvCommonUtil.isNullOrEmpty(m_hostCred))
      {
        logError("Host credential is null. You must specify the host credential for the host where gold image bundle is located. ");
      }

      // Only the bundle host goes into the platform lookup, so that host alone decides m_isWindows
      // and the separator.
      List<String> hostL = new ArrayList<String>();
      hostL.add(m_hostName);
      setPlatformDetails(hostL);
      
      // NO is written first so the variable always holds a value. On Windows it is overwritten
      // with YES and the separator becomes a backslash.
      setVariableValue("IS_WINDOWS", "NO");
      String seperator = "/";
      if (isWindows()) 
      {
          setVariableValue("IS_WINDOWS","YES");
          seperator = "\\";
      } 

      m_workingDir = getVariableValueAsString("WORKING_DIRECTORY");
      if (DbProvCommonUtil.isNullOrEmpty(m_workingDir))
      {
          // With no directory given, the default follows the platform: /tmp on non-Windows hosts
          // or \tmp on Windows. The result is written back so setWorkingDirectoryLocation and the
          // reference target see the same value.
          m_workingDir= seperator + "tmp";
      }
      setVariableValue("WORKING_DIRECTORY", m_workingDir);
      writeDebugMsgToJobLog("Working Directory: " + m_workingDir + " \n");

   // Construct gold image bundle location with bundle name as full path
      m_goldImageBundleNameWithFullpath = m_goldImageBundleLocation + seperator + m_goldImageBundleName;
      // Example: location /u01/stage and name db.zip give /u01/stage/db.zip; on Windows, C:\stage
      // and db.zip give C:\stage\db.zip.
      setVariableValue("GOLD_IMAGE_BUNDLE_NAME_WITH_FULLPATH", m_goldImageBundleNameWithFullpath);
      writeDebugMsgToJobLog("Gold Image Bundle name with fullpath: " + m_goldImageBundleNameWithFullpath);
      
      m_imageSwlibLocation = getVariableValueAsString("PROFILE_LOCATION");
      writeDebugMsgToJobLog("Software Image location: " + m_imageSwlibLocation + " \n");

      if (DbProvCommonUtil.isNullOrEmpty(m_imageSwlibLocation))
      {
        logError("Software image location is null. You must specify the software image location. ");
      }

      m_storageType = getVariableValueAsString("STORAGE_TYPE_FOR_SOFTWARE");
      writeDebugMsgToJobLog("Storage Type: " + m_storageType + " \n");

      if (DbProvCommonUtil.isNullOrEmpty(m_storageType))
      {
        logError("Software image storage type is null. You must specify the software image storage type. ");
      }

      m_storageName = getVariableValueAsString("STORAGE_NAME_FOR_SOFTWARE");
      writeDebugMsgToJobLog("Storage Name: " + m_storageName + " \n");

      if (DbProvCommonUtil.isNullOrEmpty(m_storageName))
      {
        logError("Software image storage name is null. You must specify the software image storage name. ");
      }
    }
    catch (LockedVariableException e)
    {
      // A locked variable in any read or write above ends the step with this generic message, and
      // the original exception is not passed on.
      logError("Error while fetching DP variable values..");
    }
  }

  private void fetchHomeCredentials()
      throws ProcedureException
  {
    try
    {
      // HOST_CRED is read again here rather than taken from m_hostCred. m_hostName comes from
      // parseSourceData and is used only when a credential set, not a named credential, is
      // resolved.
      m_hostCredRef = this.getCredentialReference(getVariableValueAsString("HOST_CRED"), m_hostName,
          "host", "HostCredsNormal");
    }
    catch (EMCredentialException e)
    {
      logError("Exception occured while fetching credentials. " + e.getMessage(), e);
    }
  }

  private void createRefHostTargetList()
      throws ProcedureException
  {
    // Takes the procedure's "ref_host" list and appends one placeholder target for the bundle
    // host. It needs m_hostCredRef from fetchHomeCredentials and m_workingDir from
    // parseSourceData, so it must run after both.
    TargetList targetList = this.getTargetList("ref_host");

    // Create a placeholder target
    Target tgt = createTarget(targetList);

    try
    {
      writeDebugMsgToJobLog("\nAbout to create Reference target list ...\n");
      tgt.setName(m_hostName);
      tgt.setType("host");
      // Adding the credential can raise CredentialException; if it does, the target is never added
      // to the list.
      tgt.addCredential("os_creds", m_hostCredRef);

      // goldImageBundleLocation
      this.setTargetPropertyForStringVal(tgt, "GOLD_IMAGE_BUNDLE_LOCATION", m_goldImageBundleLocation);

      // goldImageBundleName
      this.setTargetPropertyForStringVal(tgt, "GOLD_IMAGE_BUNDLE_NAME", m_goldImageBundleName);

      // work directory location
      this.setTargetPropertyForStringVal(tgt, "WORK_DIR_LOC", m_workingDir);

      // add the placeholder target
      targetList.add(tgt);

      writeDebugMsgToJobLog("Destination Target List created successfully.\n");
    }
    catch (CredentialException e)
    {
      logError("Unable to set the credential reference to target list. " + e.getMessage(), e);
    }
  }

  /**
   * Both logError overloads always throw, so code after a call never runs. This overload writes to
   * the job log only, without a stack trace.
   */
  private void logError(String message)
      throws ProcedureException
  {
    writeErrMsgToJobLog(message);
    throw new ProcedureException(message);
  }

  /**
   * Also logs the cause to s_logger, but the thrown ProcedureException carries only the message,
   * not e.
   */
  private void logError(String message, Exception e)
      throws ProcedureException
  {
    s_logger.severe(message, e);
    writeErrMsgToJobLog(message);
    throw new ProcedureException(message);
  }

  /**
   * Builds a credential reference in one of two ways and saves it through the credential service
   * before returning it. An empty credName switches to the credential set named by credSetName,
   * bound to targetType and, when given, to targetName. Otherwise credName names a named
   * credential, optionally written as name:owner.
   */
  private EMCredentialReference getCredentialReference(String credName, String targetName,String targetType, String credSetName)
      throws EMCredentialException
  {

    final String CRED_SEP = ":";   // credName:credOwner
    EMCredentialReference emCredRef = null;
    String prefCredSetName = null;
    if (DbProvCommonUtil.isNullOrEmpty(credName))
    {
      prefCredSetName = credSetName;
    }

    if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
    {
      if (DbProvCommonUtil.isNullOrEmpty(targetType))
      {
        // A set-name reference cannot be built without a target type, so null is returned and
        // nothing is saved.
        return emCredRef;
      }

      EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
          targetType, prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());
      if (!DbProvCommonUtil.isNullOrEmpty(targetName))
      {
        credRefForCredSet.setTargetName(targetName);  
      }

      emCredRef = credRefForCredSet;
    }
    else if (!DbProvCommonUtil.isNullOrEmpty(credName))
    {
      String sCredName = null;
      String sCredOwner = null;
      // Example: "OPS_CRED:ADMIN" gives name OPS_CRED and owner ADMIN; a plain "OPS_CRED" gets the
      // current EM user from the execution context as its owner.
      if (credName.indexOf(CRED_SEP) != -1)
      {
        List<String> credList = DbProvCommonUtil.explodeString(credName, CRED_SEP);
        sCredName = credList.get(0);
        sCredOwner = credList.get(1);
      }
      else
      {
        sCredName = credName;
        sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
      }
      emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null, EMCredentialObjectFactory.createDefaultActivity());
    }

    if (null != emCredRef)
    {
      // The reference is saved on the step's connection before it is returned. A failure here
      // reaches fetchHomeCredentials as EMCredentialException.
      EMSecurityContext.getCredentialService().saveCredentialReference(this.getConn(), emCredRef);
    }
    return emCredRef;
  }

  private void setWorkingDirectoryLocation()
      throws ProcedureException
  {

    // Re-reads the variable that parseSourceData already defaulted and wrote back. The check
    // rejects null and whitespace-only values such as "  ".
    String workDir = getVariableValueAsString("WORKING_DIRECTORY");

    if (workDir == null || workDir.trim().isEmpty())
    {
      logError("Working directory location is empty. Provide a valid working directory location (WORKING_DIRECTORY).");
    }

    writeDebugMsgToJobLog("\nGiven working directory location is " + " : " + workDir);
  }
  
  protected void setPlatformDetails(List<String> tgtHostList)
  {
      
      // Only the first platform entry is used. A null or empty result leaves m_isWindows unchanged
      // and is only logged.
      List<DbProvCommonPlatform> tgtPlatforms = DbProvCommonTargetUtil.getPlatformDetails(this.getConn(), tgtHostList);

      if (null != tgtPlatforms && tgtPlatforms.size() > 0)
      {
          DbProvCommonPlatform platform = tgtPlatforms.get(0);
          this.m_isWindows = DbProvCommonTargetUtil.isWindows(platform.getAruId());
          
          writeDebugMsgToJobLog("\n\nIs the platform selected windows? " + Boolean.toString(m_isWindows)  );

      }
      else
      {
          writeDebugMsgToJobLog("Unable to get the platform details for given targets" +
          ". Need to check if the repository has the required data to query\n");         
      }
  }
  
  protected boolean isWindows()
  {
      return this.m_isWindows;  
  }
}

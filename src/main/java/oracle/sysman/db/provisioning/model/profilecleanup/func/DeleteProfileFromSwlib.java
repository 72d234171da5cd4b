/*
 * Deletes a database profile, its sub-components and the backup or dump files it refers to, as one
 * job step run against the current target, whose name is the profile's internal library path.
 * execute sets the provisioning context and branches on the target's PARENT_PROFILE property. With
 * "false" it removes a sub-component's backup (from OSS containers or from hosts) and purges its
 * version from the GI tables. With "true" it removes the procedure configuration, future
 * executions and GI images of a whole profile. Without the property it removes export dump files
 * and the profile. Host files are removed by Perl scripts run remotely, using asmcmd when the
 * first path starts with "+".
 */
package oracle.sysman.db.provisioning.model.profilecleanup.func;

import com.sun.jersey.api.client.ClientResponse;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.cloudhomepagerestfulapi.common.CloudRestApi;
import oracle.sysman.db.cloudhomepagerestfulapi.common.RestMethod;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.dataprov.DataProvComponent;
import oracle.sysman.db.provisioning.model.beans.dnfs.DNFSDatabaseComponent;
import oracle.sysman.db.provisioning.model.beans.rman.RMANDatabaseComponent;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.ExportComponentDataDetails;
import oracle.sysman.db.provisioning.model.rest.OssContainerObject;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.exp.GISException;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.oii.oiii.OiiiVersion;

import org.codehaus.jackson.map.ObjectMapper;

public class DeleteProfileFromSwlib extends DbProvCommonComputeStep
{
  /**
   * Shared by logError for severe failures and by deleteFiles to trace the remote script and its
   * output.
   */
  private static final Logger s_logger  = Logger.getLogger(ProfileCleanupInitializeDP.class);

  /**
   * Returns null on every normal path; the job outcome is carried by exceptions. A non-empty
   * PARENT_PROFILE that is neither "true" nor "false" (ignoring case) deletes nothing but still
   * logs success. The provisioning context is cleared in the finally block whichever branch or
   * exception ends the method.
   */
  @Override
  public Object execute() throws ProcedureException
  {
    final Target tgt = this.getExecutionContext().getCurrentTarget();

    final String profilePath = tgt.getName();

    this.writeDebugMsgToJobLog("Going to delete this profile, all its "
        + "sub components and all related files: " + profilePath + "\n");

    try
    {
      // The provisioning context must be set before any component manager call below, because
      // those calls run on behalf of this user and connection.
      DbProfileSwlibUtil.setProvisioningContext(
          this.getExecutionContext().getContextConnection(),
          this.getLoginUserName());

      final ComponentManager compMgr = ComponentManagerFactory
          .getInstance().getComponentManager();

      final String parentProfile = this.getStringTargetProperty(tgt,
          "PARENT_PROFILE");

      // OSS_PROFILE decides whether the backup lives in OSS containers or as files on a host; when
      // the job variable is empty the component's own data map is consulted below.
      String ossProfile = this.getVariableValueAsString("OSS_PROFILE");

      if ((null != parentProfile) && !parentProfile.isEmpty())
      {
        if (Boolean.FALSE.toString().equalsIgnoreCase(parentProfile))
        {
          if (DbProvCommonUtil.isNullOrEmpty(ossProfile)) {
            try {
              // A PropertyException while reading the data map is swallowed, so ossProfile stays
              // empty and the host-file branch is taken.
              URN componentUrn = compMgr.getURNForInternalPath(profilePath); //Getting the URN associated with this path
              Component comp = compMgr.getComponent(componentUrn);// fetch the component associated with URN
              final Map<String, String> dataMap = DataProvComponent
                  .copyDataMapValuesFromConfig(comp.getConfigurationProperties());
              ossProfile = dataMap.get("oss_backup");
            } catch (PropertyException pe) {
              //do nothing
            }
          }

          // Boolean.valueOf is true only for "true" in any case: "TRUE" goes to OSS, while "yes",
          // empty or null go to host-file deletion.
          if (Boolean.valueOf(ossProfile))
          {
            this.deleteBackupFromOSS(compMgr, profilePath);
          } 
          else
          {
            this.checkAndDeleteFilesFromSubComponent(compMgr, profilePath);
          }  
          // The version is deleted only after the files, because the file-deletion helpers still
          // read this component's configuration through the component manager.
          this.deleteProfileVersion(compMgr, profilePath);
        }
        else if (Boolean.valueOf(parentProfile))
        {
          // The full-delete cleanup reads CONFIGURATION_GUID and the image ids from the component,
          // so it runs before deleteDataComp.
          this.handleProfileFullDelete(compMgr, profilePath);

          DbProfileSwlibUtil.deleteDataComp(compMgr, profilePath);
        }

      }
      else
      {
        // With no PARENT_PROFILE the path is handled as a whole profile: export dump files first,
        // then the profile entry itself.
        this.checkAndDeleteFiles(compMgr, profilePath);

        DbProfileSwlibUtil.deleteProfile(compMgr, profilePath);
      }

      this.writeDebugMsgToJobLog("Profile deleted successfully.\n");
    }
    catch (final PAFException e)
    {
      // Each catch maps the exception to a message and hands it to logError, which throws; the
      // return statements after it are not reached.
      this.logError("Unable to delete profile. " + e.getMessage(),  e);
      return null;
    }
    catch (final SQLException e)
    {
      this.logError("Unable to fetch connection. " + e.getMessage(),  e);
      return null;
    }
    catch (final GISException e)
    {
      this.logError("Unable to fetch connection. " + e.getMessage(),  e);
      return null;
    }
    catch (final ComponentException e)
    {
      this.logError("Unable to fetch component manager. " + e.getMessage(),  e);
      return null;
    }
    catch (final PropertyException e)
    {
      this.logError("Unable to delete profile. " + e.getMessage(),  e);
      return null;
    }
    catch (final UrnException e)
    {
      this.logError("Unable to fetch profile. " + e.getMessage(),  e);
      return null;
    }
    catch (final RemoteOperationException e)
    {
      this.logError("Unable to submit remote operation. " + e.getMessage(),  e);
      return null;
    }
    catch (final CommException e)
    {
      this.logError("Unable to communicate to remote agent. " + e.getMessage(),  e);
      return null;
    }
    catch (final EMCredentialException e)
    {
      this.logError("Unable to fetch credential. " + e.getMessage(),  e);
      return null;
    }
    catch (final TargetException e)
    {
      this.logError("Unable to fetch database target from repository. "
          + e.getMessage(), e);
      return null;
    }
    catch (final ProvAppMissingDataException e)
    {
      this.logError("Unable to fetch database target from repository. "
          + e.getMessage(), e);
      return null;
    }
    finally
    {
      // clean up the provisioning context.
      ProvisioningRequest.clearContext();
    }
    return null;
  }

  /**
   * Logs the failure, copies the message to the job log, then throws a ProcedureException that
   * wraps the cause, so it never returns normally.
   */
  private void logError(String message, Exception e) throws ProcedureException
  {
    s_logger.severe(message, e);
    this.writeErrMsgToJobLog(message);
    throw new ProcedureException(message, e);
  }

  /**
   * Removes export dump files for a whole profile using the HOST_NAME and HOST_NAMED_CRED job
   * variables. It skips quietly when either is empty, and only "EXPORT" data content mode has
   * files to remove.
   */
  private void checkAndDeleteFiles(final ComponentManager compMgr,
      final String profLoc) throws ComponentException, PropertyException,
      UrnException, RemoteOperationException, CommException,
      EMCredentialException, ProcedureException, SQLException,
      TargetException
  {
    final String host = this.getVariableValueAsString("HOST_NAME");
    this.writeDebugMsgToJobLog("Host from where the files have to be "
        + "removed is: " + host + "\n");

    final String cred = this.getVariableValueAsString("HOST_NAMED_CRED");
    this.writeDebugMsgToJobLog("Named credential to be used is: " + cred
        + "\n");

    if (DbProvCommonUtil.isNullOrEmpty(host)
        || DbProvCommonUtil.isNullOrEmpty(cred))
    {
      this.writeDebugMsgToJobLog("Either host or the credential or both "
          + "not provided. Hence skipping file deletion.\n");
      return;
    }

    this.writeDebugMsgToJobLog("Checking for files associated with this "
        + "profile\n");

    final URN urn = compMgr.getURNForInternalPath(profLoc);
    final Component comp = compMgr.getComponent(urn);
    final EntityPropertyDictionary epd = comp
        .getEntityPropertyDictionary();

    // The initial value is cast straight to String; a null initial value passes the cast and then
    // fails the "EXPORT" check.
    final String profType = (String) epd
        .getType("DATA_CONTENT_MODE")
        .getInitialValue();
    // TARGET_GUID is only needed when the dump files turn out to be on ASM, to find the ASM
    // instance the database stores on.
    final Object guid = epd.getType(
        "TARGET_GUID").getInitialValue();
    String targetGuid = null;
    if (guid != null)
    {
      targetGuid = (String) guid;
    }

    this.writeDebugMsgToJobLog("Data content mode in the profile is: "
        + profType + "\n");

    if ("EXPORT".equals(profType))
    {
      final List<String> files = this.fetchExportDumpFiles(compMgr, urn);

      this.writeDebugMsgToJobLog("Following files are associated with "
          + "the profile:\n" + files + "\n");

      this.deleteProfilesFiles(targetGuid, host, cred, files);// Delete the dump
      // files
    }
  }

  /**
   * Null or empty file lists are skipped. The storage kind is chosen from the first path alone:
   * with ["+DATA/a.dmp", "/u01/b.dmp"] every path is handed to the ASM deletion.
   */
  private void deleteProfilesFiles(final String targetGuid,
      final String hostName,
      final String credName, final List<String> files)
      throws RemoteOperationException, CommException,
      EMCredentialException, ProcedureException, SQLException,
      TargetException
  {
    if ((files == null) || (files.size() == 0))
    {
      this.writeDebugMsgToJobLog("No files to delete. Skipping file "
          + "deletion...\n");
      return;
    }

    if (files.get(0).startsWith("+"))
    {
      this.deleteASMFiles(targetGuid, files);
    }
    else
    {
      deleteFiles(hostName, credName, files);
    }
  }

  // Deletes ASM files by running asmcmd through a remote perl script.
  private void deleteASMFiles(final String targetGuid,
      final List<String> files) throws EMCredentialException,
      SQLException, TargetException, RemoteOperationException,
      CommException
  {
    // An empty map or one without DBVersion (for example no 'stores_on' association for this GUID)
    // ends the method without deleting anything or raising an error.
    final Map<String, String> asmtgtProps = this.getASMDetails(targetGuid);

    if ((asmtgtProps == null) || asmtgtProps.isEmpty()
        || (asmtgtProps.get("DBVersion") == null))
    {
      return;
    }

    // The script runs through the agent of the host that holds the ASM target, whose name
    // getASMDetails stores under HOST_NAME.
    final String emdUrl = TargetManager.getInstance()
        .getAgentEmdUrl(asmtgtProps.get("HOST_NAME"),
            "host");
    final RemoteCtrl remoteOp = new RemoteCtrl(emdUrl);

    String cred = null;
    final OiiiVersion version = new OiiiVersion(
        asmtgtProps.get("DBVersion"));
    // Versions later than 11.2.0.0.0 use the GI_CREDS job variable, older ones HOST_NAMED_CRED:
    // "12.1.0.2.0" selects GI_CREDS, "11.1.0.7.0" selects HOST_NAMED_CRED.
    if (version.laterThan(new OiiiVersion("11.2.0.0.0")))
    {
      this.writeDebugMsgToJobLog("\nThe ASM files will be deleted using "
          + "the GI Home Credentials...\n");
      cred = this.getVariableValueAsString("GI_CREDS");
    }
    else
    {
      this.writeDebugMsgToJobLog("\nThe ASM files will be deleted using "
          + "the DB Home Credentials...\n");
      cred = this.getVariableValueAsString("HOST_NAMED_CRED");
    }

    // A missing credential only skips the ASM deletion; the profile cleanup goes on.
    if ((cred == null) || cred.isEmpty())
    {
      this.writeDebugMsgToJobLog("\nUnable to fetch the credentials. "
          + "Skipping asm file deletion...\n");
      return;
    }

    // Converts "name:owner" or a plain name into a saved named-credential reference for the remote
    // call.
    final EMCredentialReference credRef = this.getCredentialReference(cred);

    final String PERL_COMMAND = "%perlbin%/perl";
    // For files "+DATA/a.dmp" and "+DATA/b.dmp" the script starts with: my @files =
    // ('+DATA/a.dmp','+DATA/b.dmp'); each path is quoted by toPerlLiteral so quotes in a path
    // cannot end the literal.
    final StringBuffer input = new StringBuffer();
    input.append("#!/usr/bin/perl").append("\n");
    input.append("my @files = (");
    input.append(toPerlLiteral(files.get(0)));
    for (int i = 1; i < files.size(); i++) {
      input.append(",").append(toPerlLiteral(files.get(i)));
    }
    input.append(");").append("\n");
    // asmcmd needs ORACLE_HOME and ORACLE_SID of the ASM instance; both come from the ASM target
    // properties read by getASMDetails.
    final String asmHome = asmtgtProps.get("OracleHome");
    input.append("$ENV{ORACLE_HOME}=").append(toPerlLiteral(asmHome))
    .append(";\n");
    input.append("$ENV{ORACLE_SID}=")
    .append(toPerlLiteral(asmtgtProps.get("SID")))
    .append(";\n");
    // The asmcmd path is the ASM home plus /bin/asmcmd, quoted as a single Perl literal.
    input.append("my $asmcmd = ")
    .append(toPerlLiteral(asmHome + "/bin/asmcmd")).append(";")
        .append("\n");
    input.append("foreach(@files)").append("\n");
    input.append("{").append("\n");
    input.append("  print \"\nFile to be deleted is:\".$asmcmd.\" rm \".$_;").append("\n");
    // system with a list of arguments passes each path as one argument. The result of each rm is
    // not checked, and the script ends with exit 0.
    input.append("  system($asmcmd, 'rm', $_);").append("\n");
    input.append("}").append("\n");
    input.append("exit 0;\n");

    this.writeDebugMsgToJobLog("About to delete the asm files using "
        + "asmdsk....\n");
    // The generated script is passed as standard input to the perl command under the chosen
    // credential.
    final RemoteOperationResult result = remoteOp.remoteOperation(
        credRef, PERL_COMMAND, null, input.toString(), false);

    this.writeDebugMsgToJobLog("\n" + result.getOutput() + "\n");
    // A non-zero exit is only logged here, unlike deleteFiles, which throws.
    if (result.getExitVal() != 0)
    {
      this.writeDebugMsgToJobLog("\nUnable to delete asm files...");
    }

  }

  /**
   * Deletes plain files on a host by running a generated Perl script through the execution
   * context. Paths that are not regular files (-f) are skipped silently, while a failed unlink
   * makes the script die, giving a non-zero exit and a ProcedureException.
   */
  private void deleteFiles(final String hostName, final String credName,
      final List<String> files) throws RemoteOperationException,
      CommException, EMCredentialException, ProcedureException
      {
    // files.get(0) assumes a non-empty list, which deleteProfilesFiles checks before calling.
    final StringBuffer filesString = new StringBuffer();
    filesString.append(toPerlLiteral(files.get(0)));
    for (int i = 1; i < files.size(); i++) {
      filesString.append(",").append(toPerlLiteral(files.get(i)));
    }

    final String PERL_COMMAND = "%perlbin%/perl";
    final StringBuffer input = new StringBuffer();
    input.append("#!/usr/bin/perl\n");
    input.append("my @files = (").append(filesString).append(");\n");
    input.append("foreach my $file (@files)\n");
    input.append("{\n");
    input.append("  if(-f $file)\n");
    input.append("  {\n");
    input.append("    print \"Deleting $file\\n\";\n");
    input.append("    unlink $file or die \"Error: "
        + "Unable to delete $file. $!\";\n");
    input.append("    print \"$file deleted successfully\\n\";\n");
    input.append("  }\n");
    input.append("}\n");
    input.append("exit 0;\n");

    final String script = input.toString();
    // One-element array used as an out parameter: executeRemoteCommand stores the remote output in
    // output[0].
    final String[] output = new String[1];

    s_logger.info("Executing this script remotely:\n" + script);

    // The command targets the host by name as a "host" job target, with the credential resolved
    // from the given name.
    final int exitCode = this.getExecutionContext()
        .executeRemoteCommand(PERL_COMMAND, new String[0],
            new JobTarget(hostName, "host"),
            this.getCredentialReference(credName), script, output);
    this.writeDebugMsgToJobLog("Output from the remote "
        + "operation job for deleting files:\n" + output[0]);
    s_logger.info("Output from the remote operation job for "
        + "deleting files:\n" + output[0]);
    // Any non-zero exit, including a die from unlink, fails the step.
    if (exitCode != 0)
    {
      this.writeDebugMsgToJobLog("Output from the remote "
          + "operation job for deleting files:\n" + output[0]
              + "\n");
      throw new ProcedureException("Failed to delete files.");
    }

    this.writeDebugMsgToJobLog("Files deleted successfully.\n");
      }

  // Renders a value as a single-quoted Perl string literal.
  private static String toPerlLiteral(final String value)
  {
    // Backslashes are escaped before quotes so the backslashes added for quotes are not doubled
    // again: it's becomes 'it\'s' and a\b becomes 'a\\b'. A null value becomes 'null' through
    // String.valueOf.
    return "'" + String.valueOf(value).replace("\\", "\\\\")
        .replace("'", "\\'") + "'";
  }

  // Builds a named credential reference from "name:owner" or a plain name
  // owned by the current EM user.
  private EMCredentialReference getCredentialReference(
      final String credName) throws EMCredentialException
  {
    // A null or empty name yields a null reference and nothing is saved.
    EMCredentialReference emCredRef = null;
    if (!DbProvCommonUtil.isNullOrEmpty(credName))
    {
      String sCredName = null;
      String sCredOwner = null;
      // "HOSTCRED:ADMIN" gives name HOSTCRED and owner ADMIN; without a colon the owner is the
      // current EM user.
      if (credName.indexOf(":") != -1)
      {
        final List<String> credList = DbProvCommonUtil.explodeString(
            credName, ":");
        sCredName = credList.get(0);
        sCredOwner = credList.get(1);
      }
      else
      {
        sCredName = credName;
        sCredOwner = EMExecutionContext.getExecutionContext()
            .getEMUser();
      }
      emCredRef = EMCredentialObjectFactory
          .createCredentialReferenceUsingNamedCred(sCredOwner,
              sCredName, null, EMCredentialObjectFactory
              .createDefaultActivity());
    }

    if (null != emCredRef)
    {
      // The reference is saved through the credential service on this step's connection before it
      // is returned to the remote call.
      EMSecurityContext.getCredentialService().saveCredentialReference(
          this.getConn(), emCredRef);
    }

    return emCredRef;
  }

  /**
   * Method to get the list of files associated with a profile.
   */
  private List<String> fetchExportDumpFiles(
      final ComponentManager compMgr, final URN profUrn)
          throws ComponentException, PropertyException, UrnException
          {
    // Returns null when the profile has no DATA_CONTENT_ENTITY_URN or no export dump details;
    // deleteProfilesFiles treats null as nothing to delete.
    List<String> fileList = null;
    final Component profComp = compMgr.getComponent(profUrn);
    // Get the content of the Component
    final ComponentState cs = new ComponentState(profComp);
    final PropertyGetter props = cs.getConfigurationProperties();
    // The profile does not hold the dump files itself; it points to its export data component
    // through this URN string.
    final String dbCompUrn = props.getPropertyGetter(
        "DATA_CONTENT_ENTITY_URN").getAsString();

    if (DbProvCommonUtil.isNullOrEmpty(dbCompUrn))
    {
      return fileList;
    }
    final URN urn = URN.fromString(dbCompUrn);

    if (urn != null)
    {
      final ExportComponentDataDetails exportComp = ExportDataFactory
          .instance().getExportComponentDataDetails(urn);

      if ((exportComp == null)
          || (exportComp.getDumpFileDetails() == null))
      {
        return fileList;
      }
      fileList = new ArrayList<String>(exportComp.getDumpFileDetails()
          .size());
      // Each dump entry contributes its DUMP_FILE_LOCATION in list order, so the first entry
      // decides between ASM and host deletion.
      for (final Map<String, String> dumps : exportComp
          .getDumpFileDetails())
      {
        fileList.add(dumps
            .get("DUMP_FILE_LOCATION"));
      }
    }
    return fileList;
          }

  /**
   * Method to check and delete files associated with a sub component.
   */
  private void checkAndDeleteFilesFromSubComponent(final ComponentManager compMgr,
      final String profLoc) throws ComponentException, PropertyException,
      UrnException, RemoteOperationException, CommException,
      EMCredentialException, ProcedureException, SQLException,
      TargetException, ProvAppMissingDataException
  {
    // Need to get the Sub-Type of the Component
    URN componentUrn = compMgr.getURNForInternalPath(profLoc);
    // The component is read once here to pick the deletion path from its subtype and, for other
    // subtypes, its sourceType and reference host.
    Component comp = compMgr.getComponent(componentUrn);

    // handling is done separately for export components
    String subComponentType = comp.getSubtype().getInternalName();
    // Export sub-components use the job's host and credential variables, create-template
    // sub-components have no files, and all other subtypes are handled by sourceType.
    if ("SUB_DbExport".equals(subComponentType))
    {
      this.checkAndDeleteFilesFromExportComponent(compMgr, profLoc);
    } else if("SUB_DbCreateTemplate".equals(subComponentType)){
      // Do nothing
    }
    else {

      EntityPropertyDictionary epd = comp
          .getEntityPropertyDictionary();
      // A missing sourceType property gives null, which matches neither RMAN nor DNFS, so no files
      // are deleted.
      String sourceType = epd.getType("sourceType")
          == null ? null : (String) epd.getType(
              "sourceType").getInitialValue();
      if ("RMAN".equalsIgnoreCase(sourceType)
          || "DNFS".equalsIgnoreCase(sourceType)) {
        // RefHost and RefHostGUID stored on the component give the host and the credential
        // reference to use, not the job variables.
        final String hostName = comp.getConfigurationProperties().getAsString("RefHost");
        this.writeDebugMsgToJobLog("Host from where the files have to be removed is: "
            + hostName + "\n");
        String hostCredGUID = comp.getConfigurationProperties().getAsString("RefHostGUID");
        if (DbProvCommonUtil.isNullOrEmpty(hostName)
            || DbProvCommonUtil.isNullOrEmpty(hostCredGUID))
        {
          this.writeDebugMsgToJobLog("Either host or the credential or both not provided. Hence skipping file deletion.\n");
          return;
        }
        // The stored GUID resolves to either a single named credential or a credential set.
        EMCredentialReference hostCredRef = EMSecurityContext.getCredentialService().getCredentialReference(hostCredGUID);
        EMCredentialInfo credInfo = null;
        // For a credential set, the named credential associated with RefHost is used.
        if(hostCredRef instanceof EMCredentialReferenceForCredName){
          credInfo = ((EMCredentialReferenceForCredName)hostCredRef).getCredentialInfo();
        }else if (hostCredRef instanceof EMCredentialReferenceForCredSet){

          EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) hostCredRef;  
          credInfo = (credSet.getAssociatedNamedCredentialReference(hostName)).getCredentialInfo();
        }
        // Rendered as "name:owner" so that getCredentialReference can split it back into name and
        // owner.
        String credName = credInfo.getCredName() + ":" + credInfo.getCredOwner();
        this.writeDebugMsgToJobLog("Named credential to be used is: " + credName
            + "\n");

        // RMAN and DNFS pieces are normally host paths; a first path starting with "+" would still
        // send them to ASM deletion, with an empty target GUID.
        final List<String> files = this.getProfileFiles(comp,sourceType);

        this.writeDebugMsgToJobLog("Following files are associated with " + "the profile:\n"
            + files + "\n");
        // In case of RMAN and DNFS cases, the Linux files comes into
        // picture. No need of targetGuid.
        // Note that deleteProfilesFiles treats the files as ASM files
        // if the first file starts with '+'.
        this.deleteProfilesFiles("", hostName, credName, files);// Delete the dump
        // files
      }
    }

  }

  /**
   * Deletes export dump files of a sub-component and consumes the first entry of the
   * PROFILE_LOC_LIST job variable, which must be the parent profile's path. The parent supplies
   * TARGET_GUID for the ASM lookup, while the dump files come from the sub-component's own export
   * details.
   */
  private void checkAndDeleteFilesFromExportComponent(final ComponentManager compMgr,
      final String profLoc) throws ComponentException, PropertyException,
      UrnException, RemoteOperationException, CommException,
      EMCredentialException, ProcedureException, SQLException,
      TargetException
  {
    final String host = this.getVariableValueAsString("HOST_NAME");
    this.writeDebugMsgToJobLog("Host from where the files have to be "
        + "removed is: " + host + "\n");

    final String cred = this.getVariableValueAsString("HOST_NAMED_CRED");
    this.writeDebugMsgToJobLog("Named credential to be used is: " + cred
        + "\n");

    if (DbProvCommonUtil.isNullOrEmpty(host)
        || DbProvCommonUtil.isNullOrEmpty(cred))
    {
      this.writeDebugMsgToJobLog("Either host or the credential or both "
          + "not provided. Hence skipping file deletion.\n");
      return;
    }

    this.writeDebugMsgToJobLog("Checking for files associated with this "
        + "profile\n");

    // 1st step is to remove the entry of this
    // sub component from parent component's List.
    List<String> profileList = this.getVariableValueAsList(
        "PROFILE_LOC_LIST", this.getExecData());
    Component parentCmp = null;
    // Without a parent path the sub-component cannot be handled, so the step fails.
    if ((profileList == null) || (profileList.size() == 0))
    {
      throw new ProcedureException("Parent Component Not Found For "
          + "component: " + profLoc);
    }
    else
    {

      // Only index 0 is read; it is then removed from the job variable's list value.
      URN parentUrn = compMgr.getURNForInternalPath(profileList.get(0));
      parentCmp = compMgr.getComponent(parentUrn);
      // Remove 0th Location (Parent Comp's Location) from List
      final ListValue<ScalarValue> property = (ListValue<ScalarValue>) this
          .getExecData()
          .getVar("PROFILE_LOC_LIST")
          .getValue();
      try
      {
        // If the variable is locked the entry stays in the list; this is only logged and deletion
        // continues.
        property.remove(0);
      }
      catch (final LockedVariableException e)
      {
        s_logger.severe("Unable to remove the deleted profile from "
            + "list");
      }
    }
    final URN urn = compMgr.getURNForInternalPath(profLoc);
    final EntityPropertyDictionary epd = parentCmp
        .getEntityPropertyDictionary();
    // The parent's TARGET_GUID is used because the ASM lookup needs the database target the
    // profile was taken from.
    final Object guid = epd.getType(
        "TARGET_GUID").getInitialValue();
    String targetGuid = null;
    if (guid != null)
    {
      targetGuid = (String) guid;
    }

    // Get export dump path details of the subcomponent
    final List<String> files = this.fetchExportDumpFilesFromSubcomponent(
        compMgr, urn);

    this.writeDebugMsgToJobLog("Following files are associated with "
        + "the profile:\n" + files + "\n");

    // An empty target GUID or missing files still reach deleteProfilesFiles, which skips null or
    // empty lists.
    this.deleteProfilesFiles(targetGuid, host, cred, files);// Delete the dump
    // files
  }

  /**
   * Unlike fetchExportDumpFiles, this looks up the export details directly by the sub-component's
   * own URN rather than through DATA_CONTENT_ENTITY_URN.
   */
  private List<String> fetchExportDumpFilesFromSubcomponent(
      final ComponentManager compMgr, final URN profUrn)
          throws ComponentException, PropertyException, UrnException
          {
    List<String> fileList = null;
    final Component profComp = compMgr.getComponent(profUrn);
    // Get the content of the Component
    final ComponentState cs = new ComponentState(profComp);
    cs.getConfigurationProperties();

    // Returns null when the URN has no export details or no dump file list.
    if (profUrn != null)
    {
      final ExportComponentDataDetails exportComp = ExportDataFactory
          .instance().getExportComponentDataDetails(profUrn);

      if ((exportComp == null)
          || (exportComp.getDumpFileDetails() == null))
      {
        return fileList;
      }
      // Presized to the number of dump entries; each contributes its DUMP_FILE_LOCATION.
      fileList = new ArrayList<String>(exportComp.getDumpFileDetails()
          .size());
      for (final Map<String, String> dumps : exportComp
          .getDumpFileDetails())
      {
        fileList.add(dumps
            .get("DUMP_FILE_LOCATION"));
      }
    }
    return fileList;
          }

  // Fetches host name, DB version, Oracle home and SID of the ASM
  // instance the database target stores on.
  private Map<String, String> getASMDetails(final String dbTargetGuid)
      throws SQLException
      {
    // Follows the 'stores_on' association from the database target to its storage target and
    // returns that target's host plus its DBVersion, OracleHome and SID properties, one row per
    // property. The GUID is bound as a hex string and converted with HexToRaw.
    final String GET_ASM_DET =
        "SELECT   "
        + "desttgt.host_name host_name,   "
        + "props.property_name property_name,   "
        + "props.property_value property_value  "
        + "FROM   gc_assoc_instances assocs,   "
        + "mgmt$target srctgt,   "
        + "mgmt$target desttgt,   "
        + "mgmt$target_properties props  "
        + "WHERE  assocs.source_me_guid = srctgt.target_guid  "
        + "AND assocs.dest_me_guid =desttgt.target_guid  "
        + "AND assocs.assoc_type = 'stores_on'  "
        + "AND srctgt.target_guid= HexToRaw(?)  "
        + "AND desttgt.target_guid = props.target_guid  "
        + "AND props.property_name IN ('DBVersion','OracleHome','SID') ";

    Map<String, String> props = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String hostname = null;

    try{
      // Runs on this step's connection, which is not closed here; only the statement and result
      // set are.
      pstmt = this.getConn().prepareStatement(GET_ASM_DET);
      pstmt.setString(1, dbTargetGuid);
      rs = pstmt.executeQuery();

      // With no rows the map stays empty, and deleteASMFiles then skips deletion.
      props = new HashMap<String, String>();
      while (rs.next())
      {
        hostname = rs.getString("host_name");
        final String propName = rs
            .getString("property_name");
        final String propValue = rs
            .getString("property_value");
        if (!DbProvCommonUtil.isNullOrEmpty(propName)
            && !DbProvCommonUtil.isNullOrEmpty(propValue))
        {
          props.put(propName, propValue);
        }
        // HOST_NAME is rewritten on every row, even rows whose property was skipped, so it holds
        // the host of the last row read.
        props.put("HOST_NAME", hostname);
      }
    } finally {
      // Closes the statement and result set whether the query succeeds or throws.
      JDBCUtil.close(pstmt, rs);
    }
    return props;
      }

  /**
   * Method to delete the profile version and purge its data from the GI
   * tables.
   */
  private void deleteProfileVersion(final ComponentManager compMgr,
      final String profilePath) throws ComponentException,
      PropertyException, SQLException
      {
    // The version id is taken from the component before deleteDataComp runs, then used to purge
    // the GI tables.
    final URN profileComponentURN = compMgr
        .getURNForInternalPath(profilePath);
    final Component profileDataComponent = compMgr
        .getComponent(profileComponentURN);
    // PROFILE_IMAGE_VERSION identifies this sub-component's version in the GI tables.
    final String versionId = profileDataComponent
        .getConfigurationProperties().getAsString(
            "PROFILE_IMAGE_VERSION");
    // The library entry is deleted first; a failure there throws before any GI data is purged.
    DbProfileSwlibUtil.deleteDataComp(compMgr, profilePath);
    this.writeDebugMsgToJobLog("Profile version deleted.");
    final GIManager giManager = new GIManager(this.getConn());
    this.writeDebugMsgToJobLog("Profile version " + versionId
        + " data will be purged from GI tables.");
    // Purges GI rows for the version id read above.
    giManager.deleteVersion(versionId);
      }

  /**
   * Cleans up a whole profile in order: the procedure configuration, then the data-content image
   * after its scheduled executions are stopped, then the GI and DB gold image entries. Any image
   * id that is null or empty is skipped.
   */
  private void handleProfileFullDelete(final ComponentManager compMgr,
      final String profilePath) throws ComponentException,
      PropertyException, SQLException, GISException, PAFException
      {
    // Failures deleting the configuration are logged only, so the image cleanup below still runs.
    this.deleteProcedureConfiguration(compMgr, profilePath);
    this.writeDebugMsgToJobLog("Deleting profile Entry from GI definition table.");
    final URN urn = compMgr.getURNForInternalPath(profilePath);
    final Component comp = compMgr.getComponent(urn);
    final GIManager giManager = new GIManager(this.getConn());
    String imageId = comp
        .getConfigurationProperties()
        .getAsString(
            "DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
    if (null != imageId && !imageId.isEmpty()) {
      this.writeDebugMsgToJobLog("Deleting Future Executions of Profile "
          + "Creation and Deletion (only if scheduled).\n");
      // Scheduled executions are stopped first because deleteFutureExecutions reads this image
      // record to find the submissions; the image is deleted after that.
      this.deleteFutureExecutions(imageId);
      giManager.deleteImage(imageId);
    }
    // GI GOLD IMAGE and DB GOLD IMAGE mode Handling
    imageId = comp.getConfigurationProperties().getAsString(
        "GI_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID");
    // Gold-image modes keep their own image ids; no scheduled executions are stopped for them.
    if (null != imageId && !imageId.isEmpty()) {
      giManager.deleteImage(imageId);
    }
    imageId = comp.getConfigurationProperties().getAsString(
        "DB_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID");
    if (null != imageId && !imageId.isEmpty()) {
      giManager.deleteImage(imageId);
    }

      }

  /**
   * Method to delete the procedure configuration for a profile
   */
  private void deleteProcedureConfiguration(
      final ComponentManager compMgr, String profileComponentLoc)
          throws ComponentException, PropertyException
          {
    // Looks up the component again from its path to read CONFIGURATION_GUID.
    final URN urn = compMgr.getURNForInternalPath(profileComponentLoc);
    final Component comp = compMgr.getComponent(urn);

    // The procedure manager works on this step's connection.
    final ProcedureManager procMgr = ProcedureManagerFactory
        .instance(this.getConn()).getManager();

    final String configGUIDOld = comp.getConfigurationProperties()
        .getAsString("CONFIGURATION_GUID");
    // Without a configuration GUID there is nothing to delete.
    if ((configGUIDOld != null) && !configGUIDOld.isEmpty())
    {
      try
      {
        procMgr.deleteProcedureConfiguration(configGUIDOld);
      }
      catch (final PAFException e)
      {
        // A failure is written to the job log and not rethrown, so profile cleanup carries on.
        this.writeErrMsgToJobLog("Could not delete Procedure "
            + "Configuration" + e.getMessage());
      }

    }
          }

  /**
   * Method to delete the scheduled executions for a profile
   */
  private void deleteFutureExecutions(final String imageId)
      throws SQLException, GISException
      {
    // Stops the scheduled 'create' and 'delete' submissions recorded on the image, clears their
    // GUIDs on the object and writes it back. Each kind is tried on its own: a PAFException for
    // one is logged and the other is still processed.
    final GIManager giManager = new GIManager(this.getConn());
    final ProcedureManager procMgr = ProcedureManagerFactory.instance(
        this.getConn()).getManager();

    // Reads the image record that holds the create and delete submission GUIDs.
    final GIObject giObject = giManager.getImage(imageId);
    // No image found, so return and continue with profile clean up.
    if(giObject == null){
      return;
    }
    // An empty or null create submission GUID means nothing is scheduled for creation.
    final String createInstanceGuid = giObject.getmCreateInstanceGUID();
    try
    {
      if ((createInstanceGuid != null) && (!createInstanceGuid.isEmpty()))
      {
        this.writeDebugMsgToJobLog("Deleting the future 'create profile' "
            + "Executions.\n");
        // Stays empty when the submission has no executions, and the empty GUID is then passed to
        // stopAllExecutions.
        String createExecutionGuid = "";
        final List<ProcedureExecutionInfo> createExecList = procMgr
            .getExecutionInfosBySubmissionID(createInstanceGuid);
        if (createExecList.size() > 0)
        {
          createExecutionGuid = createExecList.get(0).getGUID();
        }
        // Only the first execution of the submission is used as the GUID passed to
        // stopAllExecutions.
        procMgr.stopAllExecutions(createExecutionGuid);
        // Clearing the GUID on the object marks the submission as handled when the image is
        // written back.
        giObject.setmCreateInstanceGUID("");
      }
    }
    catch (final PAFException pafException)
    {
      this.writeDebugMsgToJobLog("Could not delete 'create profiles' "
          + "executions: " + pafException.getMessage() + "\n");
    }

    // Same handling as above for the delete-profile submission.
    final String deleteInstanceGuid = giObject.getmDeleteInstanceGUID();

    try
    {
      if ((deleteInstanceGuid != null) && (!deleteInstanceGuid.isEmpty()))
      {
        this.writeDebugMsgToJobLog("Deleting the future 'delete profile' "
            + "executions.\n");
        String deleteExecutionGuid = "";
        final List<ProcedureExecutionInfo> deleteExecList = procMgr
            .getExecutionInfosBySubmissionID(deleteInstanceGuid);
        if (deleteExecList.size() > 0)
        {
          deleteExecutionGuid = deleteExecList.get(0).getGUID();
        }
        procMgr.stopAllExecutions(deleteExecutionGuid);
        giObject.setmDeleteInstanceGUID("");
      }
    }
    catch (final PAFException pafException)
    {
      this.writeDebugMsgToJobLog("Could not delete 'delete profiles' "
          + "executions: " + pafException.getMessage() + "\n");
    }
    // Writes the image object back with the submission GUIDs cleared; handleProfileFullDelete
    // deletes the image right after this.
    giManager.createImage(giObject);
      }

  /**
   * Method to get the list of files associated with a RMAN or DNFS Profile.
   */
  private List<String> getProfileFiles(final Component comp, final String sourceType)
      throws PropertyException, ComponentException
  {
    // Collects host file paths for an RMAN or DNFS backup from the component's data map; the
    // control file backup is always added last.
    List<String> files = new ArrayList<String>();
    Map<String, String> dataMap = DataProvComponent.copyDataMapValuesFromConfig(comp.getConfigurationProperties());
    String backupLocation = dataMap.get("DataFilesBackupLocation");
    String backupPiecesString = dataMap.get("BackupPiecesInfo");
    // RMAN piece names are the keys of the parsed map and are used as they stand, without the
    // backup location prefix.
    if ("RMAN".equalsIgnoreCase(sourceType)) {
      Map<String, String> backupPiecesMap = RMANDatabaseComponent.getBackupPiecesData(backupPiecesString);
      files.addAll(backupPiecesMap.keySet());
    } else if ("DNFS".equalsIgnoreCase(sourceType)) {
      // A null DNFS piece list adds no pieces, but the control file is still added.
      List<String> backupPieceList = DNFSDatabaseComponent.getBackupPiecesData(backupPiecesString);
      if(null != backupPieceList) {
        for (String pieceName : backupPieceList) {
          // With backup location "/backup" and piece "p1" the path becomes "/backup/p1".
          pieceName = backupLocation+"/"+pieceName;
          files.add(pieceName);
        }
      }
    }
    // With location "/backup" and ControlFileBackupLocation "cf.bkp" the path becomes
    // "/backup/cf.bkp".
    String controlFile = backupLocation+"/"+dataMap.get("ControlFileBackupLocation");
    files.add(controlFile);
    return files;
  }

  /**
   * Removes a backup kept in OSS: it reads the endpoint, user, password and container from the
   * component's data map, lists the container's objects, posts each batch as a bulk delete, then
   * deletes the container.
   */
  private void deleteBackupFromOSS(final ComponentManager compMgr,
      final String profLoc) throws ComponentException,
      PropertyException, EMCredentialException, SQLException
      {

    URN componentUrn = compMgr.getURNForInternalPath(profLoc); //Getting the URN associated with this path

    Component comp = compMgr.getComponent(componentUrn);// fetch the component associated with URN
    final Map<String, String> dataMap = DataProvComponent
        .copyDataMapValuesFromConfig(comp.getConfigurationProperties());

    // OPC_HOST is the full endpoint, including the scheme, used as the base of every request.
    String uri = dataMap.get("OPC_HOST");
    String user = dataMap.get("StorageUser");
    String pwdGuid = dataMap.get("StoragePasswordGuid");
    // The stored GUID is exchanged for the password through HAUtil.
    String pwd = HAUtil.fetchPasswdFromGuid(pwdGuid);

    String containerName = dataMap.get("CONTAINER_NAME");
    String[] tokens = uri.split(":");
    String protocol = tokens[0];

    // Objects are listed first; a failure there throws a RuntimeException out of execute, which
    // only catches the listed checked exceptions.
    ArrayList<StringBuffer> payloads = fetchObjectsFromOSS(user, pwd, containerName, protocol, uri);

    for(StringBuffer payload : payloads)
      deleteObjectsFromOss( user, pwd, containerName, protocol, uri, payload);

    // Container deletion runs last, after every bulk-delete payload has been posted.
    deleteContainerFromOss(user, pwd, containerName, protocol, uri);
  }


  // Lists the container's objects as bulk-delete payloads of up to 500 entries each.
  private ArrayList<StringBuffer> fetchObjectsFromOSS(String user, String pwd, String containerName, String protocol,
      String uri) {

    // Each StringBuffer is one bulk-delete body of "container/object" lines.
    ArrayList<StringBuffer> payloads = new ArrayList<StringBuffer>();

    // A GET on endpoint/container returns the container's object listing.
    String url = uri+"/"+containerName;


    final CloudRestApi restApi = new CloudRestApi(RestMethod.GET, url);
    restApi.setUser(user);
    restApi.setPass(pwd);
    try{
      final ClientResponse response1 = restApi.submit(protocol);

      final String jobReponseStr = response1.getEntity(String.class);

      ObjectMapper mapper = new ObjectMapper();
      // The response body is parsed as a JSON array of OssContainerObject; only each object's name
      // is used.
      OssContainerObject[] containerList = mapper.readValue(jobReponseStr, OssContainerObject[].class );

      // Counts entries in the current payload.
      int i = 0;

      StringBuffer payload = new StringBuffer();

      for (OssContainerObject backupObject : containerList ) {

        // A payload is flushed only when another object arrives after 500 entries: 1200 objects
        // give payloads of 500, 500 and 200, and 1000 objects give 500 and 500.
        if(i == 500)
        {
          i = 0;
          payloads.add(payload);
          payload = new StringBuffer();
        }
        payload = payload.append(containerName+"/"+ backupObject.getName());
        payload = payload.append("\n");
        i++;
      }
      // The last payload is always added, so a container with no objects still yields one empty
      // payload.
      if(i<=500)
        payloads.add(payload);

    }catch(Throwable e){
      this.writeDebugMsgToJobLog("Could not list objects of container " + containerName + ": " +
          e.getMessage() + "\n");
      // Any failure, including parse errors, is logged and rethrown unchecked, so no bulk delete
      // or container delete is attempted.
      throw new RuntimeException(e);
    }
    return payloads;
  }

  /**
   * Posts one payload of "container/object" lines as a plain-text bulk delete against the
   * endpoint; a status other than 200 is only logged.
   */
  private void deleteObjectsFromOss (String user, String pwd, String containerName, String protocol, 
      String uri, StringBuffer payload){

    this.writeDebugMsgToJobLog("Deleting backup pieces from Oracle Cloud Storage \n" + payload + "\n");

    CloudRestApi restApi = new CloudRestApi( RestMethod.POST, uri);

    restApi.setUser(user);
    restApi.setPass(pwd);

    // A bulk-delete query parameter with no value.
    restApi.addQueryParam("bulk-delete", null);
    restApi.setMediaType("text/plain");
    restApi.setPayload(payload.toString());

    // The submit is outside the try block, so an exception from it propagates to the caller; only
    // the status check is guarded.
    final ClientResponse response = restApi.submit(protocol);

    try{
      int status = response.getStatus();
      // A failed batch is logged and the remaining batches and the container delete still run.
      if(status != 200){
        this.writeDebugMsgToJobLog("Could not delete 'backup: "+status+"\n");
      }
    }catch(Throwable e){
      this.writeDebugMsgToJobLog("Could not delete 'delete profiles' executions: " +
          e.getMessage() + "\n");
    }
  }

  /**
   * Sends DELETE for endpoint/container and expects status 204; any other status is only logged.
   */
  private void deleteContainerFromOss(String user, String pwd, String containerName, String protocol, String uri) {
    String url = uri+"/"+containerName;

    // The container URL is built as in fetchObjectsFromOSS: endpoint, "/", container name.
    final CloudRestApi restApi = new CloudRestApi( RestMethod.DELETE, url);

    restApi.setUser(user);
    restApi.setPass(pwd);

    this.writeDebugMsgToJobLog("Deleting container " + containerName+ " from Oracle Cloud Storage" +  "\n");

    final ClientResponse response3 = restApi.submit(protocol);

    try{
      int status = response3.getStatus();
      // Only 204 counts as success here.
      if(status != 204){
        this.writeDebugMsgToJobLog("Could not delete 'container: "+status+"\n");
      }
    }catch(Throwable e){
      this.writeDebugMsgToJobLog("Could not delete 'delete profiles' executions: " +
          e.getMessage() + "\n");
    }
  }
  }

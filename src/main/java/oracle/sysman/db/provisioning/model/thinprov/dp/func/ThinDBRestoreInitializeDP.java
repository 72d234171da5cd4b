/*
 * Prepares a job step that restores a database from a thin-provisioning snapshot. It checks that
 * the chosen profile and its database configuration component describe a restorable snapshot, and
 * writes the derived SID, Oracle Home and snapshot group id into job variables. It then refuses a
 * target that the status check reports as down or in blackout, and fills two target lists with
 * host, root and database credentials. execute runs these steps in a fixed order, because later
 * steps read variables written by earlier ones, such as PRIMARY_TARGET_NODE, SNAPSHOT_GUID and the
 * REF_HOST_TARGET_LIST target list. Every failure ends as a ProcedureException, and most are
 * written to the job log first through logError.
 */
package oracle.sysman.db.provisioning.model.thinprov.dp.func;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.thinprov.ThinProvDatabaseComponent;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.thinprov.DbThinProvAdapter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Implementation of the ThinDBRestoreInitializeDP Job Step Function.
 * 
 */
public class ThinDBRestoreInitializeDP extends DbProvCommonComputeStep

{

  /**
   * Entry point to the data processing portion of ThinDBRestoreInitializeDP. Here the input data of ThinDBRestoreInitializeDP is validated
   * , and the data in the profile, database configuration data and the host credential data is extracted and kept ready to be able to be
   * supplied to the image.
   * 
   * @return Object - The output of this Job Step Function is null
   * @throws ProcedureException
   */
  public Object execute() throws ProcedureException

  {

    // Following common internal functions will validate the input and target data
    try
    {
      // Runs first because it writes DATABASE_SID, ORACLE_HOME and SNAPSHOT_GUID.
      // getDynamicEmbeddedDP later reads SNAPSHOT_GUID, so the whole step stops here if the
      // profile chain is not valid.
      validateAndDeriveProfileData();
    }
    catch (final UrnException e)
    {
      // Only the message text is carried over into the ProcedureException; the original exception
      // type is not kept.
      throw new ProcedureException(e.getMessage());
    }
    catch (final PropertyException e)
    {
      throw new ProcedureException(e.getMessage());
    }

    // Following internal function validates and extracts information
    // about the target database
    deriveTargetData();

    // The target name and type are read again here, with the same variables that deriveTargetData
    // reads, for the status check and its messages.
    final String m_targetName = getVariableValueAsString("DB_TARGET_NAME");
    final String m_targetType = getVariableValueAsString("DB_TARGET_TYPE");
    // getTargetStatus is inherited. Only the two statuses below stop the step, and they match
    // ignoring case, so "BLACKOUT" stops it too. Any other status string lets the step continue.
    final String status = getTargetStatus(m_targetName, m_targetType);
    if (status.equalsIgnoreCase("Target Down") || status.equalsIgnoreCase("Blackout"))
    {
      // The reason is written to the job log before the throw. This is needed because the
      // ProcedureException below is thrown directly rather than through logError.
      writeDebugMsgToJobLog("Target database " + m_targetName + " is currently in " + status + " mode in EM. Hence cannot proceed further.\n");
      writeDebugMsgToJobLog("\n" + m_targetName + " Status = " + status + "\n\n");
      throw new ProcedureException("Target database " + m_targetName + " is currently in " + status + " mode in EM. Hence cannot proceed further.\n");
    }

    // Following internal functions build the database and host target lists
    // along with their credentials.
    generateTargetList();
    // Builds REF_HOST_TARGET_LIST, which getDynamicEmbeddedDP reads back. Because of that, this
    // call must stay before getDynamicEmbeddedDP.
    generateHostTargetList();

    // Following internal functions extracts the database configuration file
    // and constructs the embedded deployment procedure.
    getDynamicEmbeddedDP();

    // The step hands back nothing. Its results live in job variables and in the two target lists
    // it filled.
    return null;
  }

  /***************************************************************************
   * This method looks up the host of the target database and stores it as the primary target node, if the target is an oracle_database
   * or a single instance database.
   * 
   * @throws ProcedureException
   ***************************************************************************/
  private void deriveTargetData() throws ProcedureException
  {
    // Both values come from job variables that the procedure already holds before this step runs.
    final String targetName = getVariableValueAsString("DB_TARGET_NAME");
    final String targetType = getVariableValueAsString("DB_TARGET_TYPE");

    // Only oracle_database and dbTypeSI targets, matched ignoring case, get PRIMARY_TARGET_NODE
    // written here. For any other type, such as rac_database, the variable keeps whatever value
    // the job already holds.
    if (targetType.equalsIgnoreCase("oracle_database") || targetType.equalsIgnoreCase("dbTypeSI"))
    {
      try
      {

        final TargetManager tgtMgr = TargetManager.getInstance();
        final TargetInstance tgtInst = tgtMgr.getTargetInstance(targetName, targetType);
        final String hostName = tgtInst.getHost();
        // The host that TargetManager reports for the database becomes the node that both target
        // lists use as their host name.
        setVariableValue("PRIMARY_TARGET_NODE", hostName);
      }
      catch (final TargetException e)
      {
        // logError always throws. So a failed target lookup or a locked variable ends the step;
        // PRIMARY_TARGET_NODE is never silently left unset.
        logError(e.getMessage());
      }
      catch (final LockedVariableException e)
      {
        logError(e.getMessage());
      }
    }
  }

  /**
   * Generate Target List for db.
   * 
   * @throws ProcedureException
   */
  private void generateTargetList() throws ProcedureException
  {

    writeDebugMsgToJobLog("\n\nGenerating target list\n");
    writeDebugMsgToJobLog("----------------------\n");
    // REF_DB_TARGET receives one target for the database. createTarget makes the target from the
    // list, but it is only appended at the end, once all three credentials are attached.
    final TargetList destTgtList = getTargetList("REF_DB_TARGET");
    final String refHostName = getVariableValueAsString("PRIMARY_TARGET_NODE");
    final String targetName = getVariableValueAsString("DB_TARGET_NAME");
    final String targetType = getVariableValueAsString("DB_TARGET_TYPE");
    final Target target = createTarget(destTgtList);
    EMCredentialReference credRef = null;
    EMCredentialReference dbCredRef = null;

    target.setName(targetName);
    target.setType(targetType);
    writeDebugMsgToJobLog("\n\tTarget name: " + target.getName());
    writeDebugMsgToJobLog("\n\tTarget type: " + target.getType());
    // Compared below against the literal "HostCredsNormal". That value selects the preferred
    // credential set; any other value, including empty, goes to getCredentialReference.
    String credName = getVariableValueAsString("HOST_NAMED_CRED");
    final String m_targetName = getVariableValueAsString("DB_TARGET_NAME");
    final String m_targetType = getVariableValueAsString("DB_TARGET_TYPE");
    String OHTgtName = null;

    try
    {
      writeDebugMsgToJobLog("\n\tCreate host target :" + refHostName);
      // For the preferred set, the normal host credential is looked up on the Oracle Home target
      // that serves this database on the host, not on the host itself. The named credential
      // associated with that Oracle Home target is then taken from the set.
      if (credName.equalsIgnoreCase("HostCredsNormal"))
      {
        try
        {
          OHTgtName = DbProvCommonTargetUtil.getOracleHomeTargetNameOnHost(refHostName, m_targetName, m_targetType);
        }
        catch (final SQLException e)
        {
          // logError throws, so OHTgtName never reaches getEMCredRef as null after a failed query.
          logError("Exception occured while fetching the oracle Home target details. " + e.getMessage());
        }
        final EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet) getEMCredRef(null, OHTgtName, "oracle_home",
            "HostCredsNormal");

        credRef = prefCred.getAssociatedNamedCredentialReference(OHTgtName);
      }
      else
      {
        // A value such as "MYCRED:OWNER1" gives that named credential. An empty value falls back
        // to the HostCredsNormal set on the host target.
        credRef = this.getCredentialReference(getVariableValueAsString("HOST_NAMED_CRED"), refHostName, "host", "HostCredsNormal");
      }
      addEMCredRefToTarget(target, "hostCreds", credRef, true);
      writeDebugMsgToJobLog("\n\tHost credentials set successfully.\n");

      // The privileged credential follows the same two paths, but the preferred set HostCredsPriv
      // is always looked up on the host target, with no Oracle Home step.
      credName = getVariableValueAsString("PRIV_HOST_NAMED_CRED");
      if (credName.equalsIgnoreCase("HostCredsPriv"))
      {
        final EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet) getEMCredRef(null, refHostName, "host",
            "HostCredsPriv");

        credRef = prefCred.getAssociatedNamedCredentialReference(refHostName);
      }
      else
      {
        credRef = this.getCredentialReference(getVariableValueAsString("PRIV_HOST_NAMED_CRED"), refHostName, "host", "HostCredsPriv");
      }
      // The privileged credential is attached under the label rootCreds. getDynamicEmbeddedDP asks
      // for credentials by that same label on the host list.
      addEMCredRefToTarget(target, "rootCreds", credRef, true);
      writeDebugMsgToJobLog("\n\tHost root credentials set successfully.\n");

      // The database credential has no preferred-set branch. An empty DATABASE_NAMED_CRED falls
      // back to the SYSDBA set on this database target; any other value is read as a named
      // credential.
      dbCredRef = this.getCredentialReference(getVariableValueAsString("DATABASE_NAMED_CRED"), targetName, targetType, "SYSDBA");
      // This call leaves out the extra true argument that the hostCreds and rootCreds calls pass.
      addEMCredRefToTarget(target, "dbCreds", dbCredRef);
      writeDebugMsgToJobLog("\n\tDatabase credentials set successfully.\n");

      // The target is appended only after all three credentials are attached. Any credential
      // failure throws through logError first, so the list never holds a partly credentialed
      // target.
      destTgtList.add(target);
    }
    catch (final EMCredentialException e)
    {
      // Both handlers go through logError. Each log message says whether fetching or attaching the
      // credential failed, and each throws, ending the step.
      logError("Exception occured while fetching the host credentials. " + e.getMessage());
    }
    catch (final CredentialException e)
    {
      logError("Exception occured while setting credentials. " + e.getMessage());

    }
  }

  /******************************************************************************************************************************************
   * This method generates the target list of the primary host along with its *hostCreds* and *rootCreds*.
   ******************************************************************************************************************************************/
  private void generateHostTargetList() throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\nGenerating target list\n");
    writeDebugMsgToJobLog("----------------------\n");
    // The host list holds one target: the primary node, with type "host". Unlike the database
    // list, it has no database credential.
    final TargetList destTgtList = getTargetList("REF_HOST_TARGET_LIST");
    final String refHostName = getVariableValueAsString("PRIMARY_TARGET_NODE");
    final String targetName = refHostName;
    final String targetType = "host";
    final Target target = createTarget(destTgtList);
    EMCredentialReference credRef = null;
    target.setName(targetName);
    target.setType(targetType);
    writeDebugMsgToJobLog("\n\tTarget name: " + target.getName());
    writeDebugMsgToJobLog("\n\tTarget type: " + target.getType());

    try
    {
      writeDebugMsgToJobLog("\n\tCreate host target :" + refHostName);
      String credName = getVariableValueAsString("HOST_NAMED_CRED");
      // Here the preferred normal set is looked up on the host itself. The database list instead
      // goes through the Oracle Home target for the same choice.
      if (credName.equalsIgnoreCase("HostCredsNormal"))
      {
        final EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet) getEMCredRef(null, refHostName, "host",
            "HostCredsNormal");

        credRef = prefCred.getAssociatedNamedCredentialReference(refHostName);
      }
      else
      {
        credRef = this.getCredentialReference(getVariableValueAsString("HOST_NAMED_CRED"), refHostName, "host", "HostCredsNormal");
      }
      addEMCredRefToTarget(target, "hostCreds", credRef, true);
      writeDebugMsgToJobLog("\n\tHost credentials set successfully.\n");

      credName = getVariableValueAsString("PRIV_HOST_NAMED_CRED");
      if (credName.equalsIgnoreCase("HostCredsPriv"))
      {
        final EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet) getEMCredRef(null, refHostName, "host",
            "HostCredsPriv");

        credRef = prefCred.getAssociatedNamedCredentialReference(refHostName);
      }
      else
      {
        credRef = this.getCredentialReference(getVariableValueAsString("PRIV_HOST_NAMED_CRED"), refHostName, "host", "HostCredsPriv");
      }
      // The label rootCreds must stay as it is. getDynamicEmbeddedDP passes exactly this string
      // when it asks for the storage configuration data for this list.
      addEMCredRefToTarget(target, "rootCreds", credRef, true);
      writeDebugMsgToJobLog("\n\tHost root credentials set successfully.\n");

      // As in the database list, the target is appended only when both credentials were attached
      // without an exception.
      destTgtList.add(target);
    }
    catch (final EMCredentialException e)
    {
      logError("Exception occured while fetching the host credentials. " + e.getMessage());
    }
    catch (final CredentialException e)
    {
      logError("Exception occured while setting credentials. " + e.getMessage());

    }
  }

  /**************************************************************************************************************************
   * Utility method to retrieve saved host credentials or database credentials for a particular target as it has been saved in EM
   * Credential store. The credential set should be passed if the credential preferred credential set information is to be extracted.
   * 
   * @param credName
   * @param targetName
   * @param targetType
   * @param credSetName
   * @return
   * @throws EMCredentialException
   **************************************************************************************************************************/
  private EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName)
    throws EMCredentialException
  {
    // Builds one of two kinds of credential reference: one from a preferred credential set, or one
    // from a named credential. Any reference built is saved through the credential service on this
    // step's connection before it is returned.
    EMCredentialReference emCredRef = null;
    String prefCredSetName = null;
    // credName decides the path. If it is empty, the set named by credSetName is used. If it is
    // not empty, credSetName is ignored and credName is read as a named credential.
    if (DbProvCommonUtil.isNullOrEmpty(credName))
    {
      prefCredSetName = credSetName;
    }

    if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
    {
      // No set-based reference can be built without a target type. So null comes back and nothing
      // is saved.
      if (DbProvCommonUtil.isNullOrEmpty(targetType))
        return emCredRef;

      final EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
          prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());

      // The target name is optional. Without it, the set reference is created for the target type
      // only.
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

      // A colon separates the credential name from its owner. For example, "MYCRED:OWNER1" gives
      // the name MYCRED and the owner OWNER1.
      if (credName.indexOf(":") != -1)
      {
        final List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
        sCredName = credList.get(0);
        sCredOwner = credList.get(1);
      }
      else
      {
        sCredName = credName;
        // Without a colon, the owner is the EM user of the current execution context. For example,
        // "MYCRED" resolves to that user's credential MYCRED.
        sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
      }

      emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
          EMCredentialObjectFactory.createDefaultActivity());
     
    }

    // emCredRef stays null when both credName and credSetName are empty, or when targetType is
    // empty. Then nothing is saved and the caller receives null.
    if (null != emCredRef)
       EMSecurityContext.getCredentialService().saveCredentialReference(this.getConn(), emCredRef);

    return emCredRef;
  }

  /****************************************************************************
   * This method logs a given error message in the log and throws an exception.
   * 
   * @param message
   * @throws ProcedureException
   ****************************************************************************/
  private void logError(final String message) throws ProcedureException
  {
    // The message goes to the job log and then into the exception. Because logError always throws,
    // code placed after a logError call in a catch block is never reached.
    writeErrMsgToJobLog(message);
    throw new ProcedureException(message);
  }

  /***************************************************************************************************************************************
   * Validates the profile component and its database configuration sub component, and sets the database SID, Oracle Home and snapshot
   * group id derived from them.
   * 
   * @throws ProcedureException
   * @throws PropertyException
   * @throws UrnException
   ***************************************************************************************************************************************/
  private void validateAndDeriveProfileData() throws ProcedureException, UrnException, PropertyException
  {

    try
    {
      writeDebugMsgToJobLog("\n**** Profile Data Derivations ****");
      writeDebugMsgToJobLog("\nValidating the Profile Component and its sub components and setting derived data from them.\n");

      // The profile path is the starting point of a chain of checks. The nested if/else blocks
      // below each throw a specific message when a check fails, innermost check last.
      final String profilePath = this.getVariableValueAsString("PROFILE_INTERNAL_PATH_FOR_RESTORE");
      writeDebugMsgToJobLog("\n\tProfile Component Path : " + profilePath + "\n");

      // Check profile path variable is null or empty
      if (!DbProvCommonUtil.isNullOrEmpty(profilePath))
      {

        // Validating the profile corresponding to the profile Id exists in component manager or not
        if (DbProvCommonUtil.doesComponentExist(profilePath))
        {
          // A profile must exist, be of subtype SUB_DbProfile, and be READY or ACTIVE before any
          // of its properties are read.
          writeDebugMsgToJobLog("\n\tComponent exists in software library ? PASS\n");

          // Validating the profile that is obtained is of DBPROFILE Sub Type or not
          if (DbProvCommonUtil.isCompOfGivenSubType(this.getConn(), profilePath, "SUB_DbProfile"))
          {
            writeDebugMsgToJobLog("\n\tComponent subtype is of that of profile ? PASS\n");

            // Checking for the profile component that is obtained is having either Active or Ready state or not
            final List<StateType> validStates = new ArrayList<StateType>();
            // The same list of valid states is reused later for the database configuration
            // component.
            validStates.add(StateType.READY);
            validStates.add(StateType.ACTIVE);
            try
            {
              // Exceptions from this state check go through logError and are logged. The same
              // check on the configuration component lets its exceptions reach the outer handlers,
              // which do not log.
              if (!DbProvCommonUtil.checkCompState(profilePath, validStates))
              {
                throw new ProcedureException("Component : " + profilePath + " does not have a valid state. It should either be Ready or Active");
              }
            }
            catch (final SQLException e)
            {
              logError(e.getMessage());
            }
            catch (final ComponentException e)
            {
              logError(e.getMessage());
            }

            writeDebugMsgToJobLog("\n\tComponent's state is either READY/ACTIVE ? PASS\n");

            // Get profile component
            Component comp = DbProvCommonUtil.getComponent(profilePath);

            if (null != comp)
            {
              // get component state
              final ComponentState cs = new ComponentState(comp);
              final EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();

              // DATA_CONTENT_MODE is the initial value in the profile's entity property
              // dictionary. It must equal THIN_PROVISIONING ignoring case; a missing or empty
              // value is rejected the same way.
              final String dataContentMode = (String) getEpd.getType("DATA_CONTENT_MODE")
                  .getInitialValue();

              writeDebugMsgToJobLog("\n\tData Content Mode from Profile is: " + dataContentMode);

              // Validating the profile data content mode
              if (DbProvCommonUtil.isNullOrEmpty(dataContentMode)
                  || !dataContentMode.equalsIgnoreCase("THIN_PROVISIONING"))
              {
                throw new ProcedureException("Either the DATA_CONTENT_MODE is not available in the profile [" + comp.getDisplayName()
                    + "], or it is not set to THIN_PROVISIONING");
              }

              // Getting the data content entity
              final String snapshotURN = comp.getConfigurationProperties().getAsString("DATA_CONTENT_ENTITY_URN");
              writeDebugMsgToJobLog("\n\tData content entity urn: " + snapshotURN);

              // Getting the URN from the data content entity
              final URN urn = URN.fromString(snapshotURN);

              // The URN from DATA_CONTENT_ENTITY_URN names the database configuration component.
              // Its internal path then goes through the same checks as the profile: existence,
              // subtype SUB_DatabaseConfigProfile, and state READY or ACTIVE.
              if (null != urn)
              {

                // Getting the database configuration component internal path using URN
                final String snapshotCompLoc = ComponentManagerFactory.getInstance().getComponentManager().getComponentInternalPath(urn);

                // Verifying that database configuration component path variable exists or not
                if (!DbProvCommonUtil.isNullOrEmpty(snapshotCompLoc))
                {
                  writeDebugMsgToJobLog("\n\tComponent has the subcomponent location filled ? PASS\n");

                  // Validating the database configuration component that is obtained is having same name in the software library or not
                  if (DbProvCommonUtil.doesComponentExist(snapshotCompLoc))
                  {
                    writeDebugMsgToJobLog("\n\tDoes the subcomponent exist in the software library ? PASS\n");

                    // Validating the database configuration component that is obtained is of DBCONFIG Sub Type or not
                    if (DbProvCommonUtil.isCompOfGivenSubType(this.getConn(), snapshotCompLoc,
                        "SUB_DatabaseConfigProfile"))
                    {
                      writeDebugMsgToJobLog("\n\tIs the subcomponent of database configuration subtpe ? PASS\n");

                      // Checking for the database configuration component that is obtained is having either Active or Ready state or not
                      if (DbProvCommonUtil.checkCompState(snapshotCompLoc, validStates))
                      {
                        writeDebugMsgToJobLog("\n\tIs the subcomponent's state READY/ACTIVE ? PASS\n");

                        // Getting thin database component from the database configuration component
                        comp = DbProvCommonUtil.getComponent(snapshotCompLoc);
                        // comp is reused. From here on it refers to the configuration component,
                        // no longer the profile.
                        if (null != comp)
                        {
                          // Extract the data about the source database from the database configuration component.
                          ThinProvDatabaseComponent dbBean = null;
                          try
                          {
                            writeDebugMsgToJobLog("\n\t*** Parsing the sub component to extract data about the source database and its configuration ***");
                            // Parses the configuration component into a bean. The bean supplies
                            // the source type, snapshot mode, SID, Oracle Home and snapshot group
                            // id.
                            dbBean = ThinProvDatabaseComponent.getThinProvDatabaseComponentFromComp(
                                this.getConn(), comp.getUrn());
                          }
                          catch (final ProvAppMissingDataException e)
                          {
                            throw new ProcedureException(e.getMessage());
                          }
                          catch (final PropertyException e)
                          {
                            throw new ProcedureException(e.getMessage());
                          }
                          catch (final ComponentException e)
                          {
                            throw new ProcedureException(e.getMessage());
                          }
                          if (null != dbBean)
                          {
                            // Get the source type from the DbConfig component.
                            String sourceType = dbBean.getSourceType();
                            writeDebugMsgToJobLog("\n\t\tSource Type Entity Property : " + sourceType + " \n");
                            // Only a source type of ThinProvision, matched ignoring case, can be
                            // restored. Any other value ends in the exception at the matching else
                            // block.
                            if (sourceType.equalsIgnoreCase("ThinProvision"))
                            {
                              // The boolean is turned into text and compared with "false". A
                              // component that is not a cloneable snapshot is rejected; true lets
                              // the restore continue.
                              final String backupMode = Boolean.toString(dbBean.isCloneableSnapshot());
                              writeDebugMsgToJobLog("\n\t\tBackup mode set to " + backupMode + "\n");
                              if (backupMode.equalsIgnoreCase(Boolean.FALSE.toString()))
                                throw new ProcedureException("The Database Configuration Component is not created for database backup and cannot be used for restore");
                              // Storing the ARU ID of the profile database configuration component
                              final String aruId = dbBean.getAruID();
                              // The ARU id is only written to the log; no variable stores it.
                              writeDebugMsgToJobLog("\n\t\tARU Id of the Profile Database configuration component : " + aruId + "\n");
                              

                              // Retrieving the database SID of the Profile database configuration component
                              String dbSid = dbBean.getSid();
                              final String m_targetName = getVariableValueAsString("DB_TARGET_NAME");
                              final String m_targetType = getVariableValueAsString("DB_TARGET_TYPE");

                              // For a rac_database target, the SID from the profile is replaced.
                              // The new SID is the SID property of the oracle_database instance
                              // that RMANModelUtil maps to PRIMARY_TARGET_NODE. Every other type
                              // keeps the profile's SID.
                              if ((!(DbProvCommonUtil.isNullOrEmpty(m_targetType))) && ("rac_database".equals(m_targetType)))
                              {
                                try
                                {
                                  final TargetManager tgtMgr = TargetManager.getInstance();
                                  final String refHostName = getVariableValueAsString("PRIMARY_TARGET_NODE");
                                  final String tgtNameOnHost = RMANModelUtil.getTargetNameForHostInRAC(refHostName, m_targetName);
                                  writeDebugMsgToJobLog("\n\tTarget Name on this host is :" + tgtNameOnHost);
                                  final TargetInstance tgtInst = tgtMgr.getTargetInstance(tgtNameOnHost, "oracle_database");
                                  TargetProperties props = null;
                                  props = tgtInst.getProperties();
                                  final String name = props.getValue("SID");
                                  dbSid = name;
                                }
                                catch (final TargetException e)
                                {
                                  // logError throws, so a failed instance lookup stops the step
                                  // before DATABASE_SID is written.
                                  logError(e.getMessage());
                                }

                              }

                              writeDebugMsgToJobLog("\n Database SID of the Profile Database configuration component : " + dbSid
                                  + "\n");
                              // Keeping database SID of the profile database configuration component as the deault value of
                              // database SID
                              this.setVariableValue("DATABASE_SID", dbSid);

                              String srcOHLoc = dbBean.getOracleHome();
                              writeDebugMsgToJobLog("\n\t\tOracle Home of the Profile Database configuration component : " + srcOHLoc
                                  + "\n");

                              // The Oracle Home always comes from the profile. There is no
                              // per-host override like the one for the SID.
                              setVariableValue("ORACLE_HOME", srcOHLoc);
                              final String snapshotGroupId = dbBean.getSnapshotGroupID();
                              // A snapshot group id is required. Without one, getDynamicEmbeddedDP
                              // would have nothing to look up.
                              if (DbProvCommonUtil.isNullOrEmpty(snapshotGroupId))
                              {
                                throw new ProcedureException("No Snapshot group id available");
                              }
                              else
                              {
                                writeDebugMsgToJobLog("\n\t\tSnapshot Group id of the Profile Database configuration component : "
                                    + snapshotGroupId + "\n");
                                // getDynamicEmbeddedDP later parses this value as an int. For
                                // example, "1024" becomes 1024, so the stored text must be a
                                // decimal number.
                                this.setVariableValue("SNAPSHOT_GUID", snapshotGroupId);
                              }

                              
                            }
                            else
                            {
                              // Reached when sourceType is anything other than ThinProvision.
                              throw new ProcedureException(
                                  "The Database Configuration Component is not created for Thin Provisioning");
                            }
                          }
                          else
                          {
                            // Reached when the configuration component could not be parsed into a
                            // bean.
                            throw new ProcedureException("Unable to get the snapshot component");
                          }
                        }
                        else
                        {
                          throw new ProcedureException("Unable to get the Database Configuration Component");
                        }

                      }
                      else
                      {
                        // Reached when the configuration component is neither READY nor ACTIVE.
                        throw new ProcedureException("Component : " + snapshotCompLoc
                            + " does not have a valid state. It should either be Ready or Active");
                      }

                    }
                    else
                    {
                      throw new ProcedureException("Component :" + snapshotCompLoc
                          + " is not of Database Configuration Component Subtype");
                    }

                  }
                  else
                  {
                    throw new ProcedureException("Component : " + snapshotCompLoc + " does not exist in software library");
                  }
                }
                else
                {
                  // Reached when the URN did not resolve to an internal path.
                  throw new ProcedureException("Empty Database Configuration Component Location");
                }

              }
              else
              {
                throw new ProcedureException("Unable to get the URN from the data content entity");
              }

            }
            else
            {
              throw new ProcedureException("Unable to get the profile component");
            }
          }
          else
          {
            throw new ProcedureException("Component :" + profilePath + " is not of Profile Component Subtype");
          }
        }
        else
        {
          throw new ProcedureException("Component : " + profilePath + " does not exist in software library");
        }
      }
      else
      {
        // Reached when PROFILE_INTERNAL_PATH_FOR_RESTORE is null or empty. This is the first check
        // of the chain.
        throw new ProcedureException("Profile internal path variable is null/empty");
      }

    }
    catch (final ComponentException e)
    {
      // These outer handlers turn library exceptions into a ProcedureException with the same
      // message. Unlike logError, they write nothing to the job log.
      throw new ProcedureException(e.getMessage());
    }
    catch (final SQLException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch (final PropertyException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch (final LockedVariableException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch (final UrnException e)
    {
      throw new ProcedureException(e.getMessage());
    }
  }

  /**********************************************************************************************************************************
   * This function checks that the target can be restored from the snapshot group, retrieves the embedded configuration data for the
   * snapshot restore and stores it in the DYNAMIC_CONFIG_DATA variable.
   * 
   * @throws ProcedureException
   **********************************************************************************************************************************/
  private void getDynamicEmbeddedDP() throws ProcedureException

  {
    writeDebugMsgToJobLog("\n\nConstructing the dynamic embedded storage DP\n");
    // SNAPSHOT_GUID was written by validateAndDeriveProfileData. Its value is only logged before
    // the restore check.
    final String snapshotGroupID = this.getVariableValueAsString("SNAPSHOT_GUID");
    writeDebugMsgToJobLog("\n\tSnapshot Group ID :" + snapshotGroupID +"\n");
    
    try
    {
      DbThinProvAdapter provAdapter = DbThinProvAdapter.getInstance();
      writeDebugMsgToJobLog("\n\tChecking if the  starget can be restored using the given snapshot group id ?");
      // The adapter checks the snapshot group id as an int. For example, a stored "1024" is
      // checked as group 1024.
      boolean canrestoreTarget = provAdapter.canRestoreTarget(Integer.parseInt(snapshotGroupID));
      writeDebugMsgToJobLog("\n\tCan the target be restored for the given snapshot group id ? :"+canrestoreTarget);
      if(canrestoreTarget)
      {
        // This reads back the host list built by generateHostTargetList, which must already hold
        // the primary node with its credentials.
        final TargetList destTgtList = this.getTargetList("REF_HOST_TARGET_LIST");
       
        // "rootCreds" names the privileged host credential attached to each target of that list,
        // so the adapter can use it for the restore configuration.
        ConfigData cData = provAdapter.getConfigDataForSnapshotRestore(getConn(), snapshotGroupID, destTgtList, "rootCreds");
        writeDebugMsgToJobLog("\n\tConfig data object retrieved :" +cData);
        if (null != cData)
        {
              // The configuration data is stored in DYNAMIC_CONFIG_DATA, where the embedded
              // procedure reads it. A null result is treated as a failure below instead of being
              // stored.
              final Variable<ConfigData> configDataVar = getExecData().getVar("DYNAMIC_CONFIG_DATA");
              configDataVar.setValue(cData);
              writeDebugMsgToJobLog("\n\tEmbedded configuration successful set\n");
        }
          
        else
        {
          throw new ProcedureException("Unable to retrieve the embedded configuration data");
        }
          
      }
      else
      {
        // Reached when the adapter reports that this snapshot group cannot be used to restore the
        // target.
        throw new ProcedureException("Target not allowed for restore from given snpashot");
      }
    }
    catch (ProvAppMetadataNotFoundException e)
    {
      // Every adapter, database and variable failure is passed on as a ProcedureException with the
      // original message.
      throw new ProcedureException(e.getMessage());
    }
    catch (ProvAppIllegalDataFormatException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch (SQLException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch (LockedVariableException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch (ProvAppMissingDataException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch (InvalidEntityException e)
    {
      throw new ProcedureException(e.getMessage());
    }

  }
}

/*
 * Fills the job's databaseList target list with one configured entry per target to back up,
 * reading parallel per-target lists and four cloud scalars from the job's execution data. execute
 * gets the repository connection and output writer, then hands off to setTargetProps. That method
 * first calls handleGroupTargets, which expands composite targets into their members and rewrites
 * every parallel list in place so that index i describes the same target everywhere.
 * fetchDGTargets then queries the repository for standby-configuration members, and a target is
 * skipped when its rcvcat guid and primary unique name pair is already claimed by another given
 * target, or when its availability entry is not "1". Each remaining target gets credential
 * references from the DBCredsSYSDBA and DBHostCreds sets, settings from index 0 or index i with
 * repository-derived defaults, and destination checks for cloud and zdlra, before it is added to
 * the list.
 */
package oracle.sysman.sbrm.impl.dp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Job procedure function that the framework runs through execute; the writer field used for
 * job-log output is not declared in this class, so it comes from BrBaseDP.
 */
public class BuildTargetListHCDP extends BrBaseDP implements Function
{
  private HALogger  m_logger     = new EMLogger(InitSystemBackupHCDP.class);
  private String    m_emUser;
  /**
   * Supplies the localized SBRM_OPC_NOT_CONFIGURED and SBRM_RA_NOT_CONFIGURED messages raised when
   * the cloud or zdlra destination is not set up on a target.
   */
  private ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.sbrm.impl.common.SBRMMsgBundle");

  /**
   * Returns null on every path; its effect is the entries added to the databaseList variable's
   * target list. Any Throwable from the work, runtime errors included, is logged with its stack
   * and rethrown as a ProcedureException that carries only ex.toString(), so the original
   * exception object is not attached as a cause.
   */
  @SuppressWarnings("deprecation")
  public Object execute(ExecutionContext ctx, Object[] args) throws ProcedureException
  {

    try
    {
      Connection repConn = ctx.getConnection();

      // Initialize writer
      writer = new JobOutputWriter(ctx, repConn);

      // Retrieve execution data
      ExecutionData execData = ctx.getExecutionData();
      // Retrieve job owner info from context
      m_emUser = ctx.getJobOwner();

      
      // Targets are built only inside this branch; with a null connection execute returns null and
      // the target list is left as it was.
      if (repConn != null)
      {
        // Reinitialize writer with repository connection
        writer = new JobOutputWriter(ctx, repConn);
        ProcedureManager procManager = ProcedureManagerFactory.instance(repConn).getManager();
        // A null manager or null execution data ends the call quietly, with no error and no
        // targets built.
        if ((procManager == null) || (execData == null))
        {
          return null;
        }
        
        // Assign target properties and credentials
        setTargetProps(procManager, execData, repConn); 
      }
    }
    catch (Throwable ex)
    {
      m_logger.error(ex.getMessage(), ex);
      throw new ProcedureException(ex.toString());
    }
    return null;
  }


  /**
   * Reads every configuration variable from the execution data, normalizes the lists, drops
   * standby duplicates and down targets, and appends one configured Target per remaining target.
   * Each variable must have the shape its cast expects; a ClassCastException is not among the
   * exceptions caught at the end, so it goes on to execute, which wraps it. Credential,
   * locked-variable and SQL errors are logged here and rethrown as ProcedureException.
   */
  private void setTargetProps(ProcedureManager pm, ExecutionData ed, Connection repConn)
      throws ProcedureException, Exception
  {
    Variable<TargetList> databaseList = ed.getVar("databaseList");
    // Targets are created from this list object and appended to it directly in the loop below.
    TargetList dbTargetList = databaseList.getValue();
    // get list of database names
    List<ScalarValue> targetNamesL = ((ListValue<ScalarValue>) ed.getVar("dbNames")
        .getValue()).getValues();
    // get list of database types
    List<ScalarValue> targetTypesL = ((ListValue<ScalarValue>) ed.getVar("dbTypes")
        .getValue()).getValues();

    // Each list is read by target index, although some hold a single job-wide value that
    // handleGroupTargets later spreads across all targets.
    List<ScalarValue> dbCredGuidsL = ((ListValue<ScalarValue>) ed.getVar("dbCreds")
        .getValue()).getValues();

    // get list of host credentials guids
    List<ScalarValue> hostCredGuidsL = ((ListValue<ScalarValue>) ed.getVar("hostCreds")
        .getValue()).getValues();
    
    // get list of encryption guids
    List<ScalarValue> encryptionGuidsL = ((ListValue<ScalarValue>) ed.getVar("encryption_guids").getValue()).getValues();

    List<ScalarValue> scopesL = ((ListValue<ScalarValue>) ed.getVar("scopes").getValue()).getValues();
    List<ScalarValue> scopeValuesL = ((ListValue<ScalarValue>) ed.getVar("scope_values").getValue()).getValues();
    List<ScalarValue> backupTypesL = ((ListValue<ScalarValue>) ed.getVar("backup_types").getValue()).getValues();
    List<ScalarValue> incrTypesL = ((ListValue<ScalarValue>) ed.getVar("incremental_types").getValue()).getValues();
    List<ScalarValue> destinationMediasL = ((ListValue<ScalarValue>) ed.getVar("destination_medias").getValue()).getValues();
    List<ScalarValue> rmanEncryptionsL = ((ListValue<ScalarValue>) ed.getVar("rman_encryptions").getValue()).getValues();
    List<ScalarValue> encryptionAlgorithmsL = ((ListValue<ScalarValue>) ed.getVar("encryption_algorithms").getValue()).getValues();
    List<ScalarValue> profileNamesL = ((ListValue<ScalarValue>) ed.getVar("profile_names").getValue()).getValues();
    List<ScalarValue> profileLocationsL = ((ListValue<ScalarValue>) ed.getVar("profile_locations").getValue()).getValues();
    List<ScalarValue> tagNamesL = ((ListValue<ScalarValue>) ed.getVar("tag_names").getValue()).getValues();
    List<ScalarValue> configIDsL = ((ListValue<ScalarValue>) ed.getVar("config_ids").getValue()).getValues();
    List<ScalarValue> cloudContainersL = ((ListValue<ScalarValue>) ed.getVar("cloud_containers").getValue()).getValues();
    List<ScalarValue> skipArchivedLogsL = ((ListValue<ScalarValue>) ed.getVar("skip_archived_logs").getValue()).getValues();
    List<ScalarValue> deleteArchivedLogsL = ((ListValue<ScalarValue>) ed.getVar("delete_archived_logs_after_backups").getValue()).getValues();
    List<ScalarValue> deleteObsoletesL = ((ListValue<ScalarValue>) ed.getVar("delete_obsoletes").getValue()).getValues();
    List<ScalarValue> maxFilesPerSetsL = ((ListValue<ScalarValue>) ed.getVar("max_files_per_sets").getValue()).getValues();
    List<ScalarValue> maxCorruptionsL = ((ListValue<ScalarValue>) ed.getVar("max_corruptions").getValue()).getValues();
    List<ScalarValue> sectionSizesL = ((ListValue<ScalarValue>) ed.getVar("section_sizes").getValue()).getValues();
    List<ScalarValue> isSuggestedBackupL = ((ListValue<ScalarValue>) ed.getVar("isSuggestedBackup").getValue()).getValues();
    List<ScalarValue> generateProfileL = ((ListValue<ScalarValue>) ed.getVar("generate_profile").getValue()).getValues();

    // The four cloud settings are single values shared by every target, unlike the lists above; a
    // null in any of them turns the container check off for every target.
    String cloudEndpoint = ((ScalarValue) ed.getVar("cloud_endpoint").getValue()).getActualValue();
    String cloudUserName = ((ScalarValue) ed.getVar("cloud_user_name").getValue()).getActualValue();
    String cloudPassword = ((ScalarValue) ed.getVar("cloud_password").getValue()).getActualValue();
    String cloudIdentityDomain = ((ScalarValue) ed.getVar("cloud_identity_domain").getValue()).getActualValue();

    
    // Converted to plain string lists because handleGroupTargets rewrites their contents in place,
    // and the build loop then reads these same list objects by index.
    List<String> targetNames = RecUtils.convertListSVAToListString(targetNamesL);
    List<String> targetTypes = RecUtils.convertListSVAToListString(targetTypesL);
    List<String> dbCredGuids = RecUtils.convertListSVAToListString(dbCredGuidsL);
    List<String> hostCredGuids = RecUtils.convertListSVAToListString(hostCredGuidsL);
    List<String> encryptionGuids = RecUtils.convertListSVAToListString(encryptionGuidsL);
    List<String> scopes = RecUtils.convertListSVAToListString(scopesL);
    List<String> scopeValues = RecUtils.convertListSVAToListString(scopeValuesL);
    List<String> backupTypes = RecUtils.convertListSVAToListString(backupTypesL);
    List<String> incrTypes = RecUtils.convertListSVAToListString(incrTypesL);
    List<String> destinationMedias = RecUtils.convertListSVAToListString(destinationMediasL);
    List<String> rmanEncryptions = RecUtils.convertListSVAToListString(rmanEncryptionsL);
    List<String> encryptionAlgorithms = RecUtils.convertListSVAToListString(encryptionAlgorithmsL);
    List<String> profileNames = RecUtils.convertListSVAToListString(profileNamesL);
    List<String> profileLocations = RecUtils.convertListSVAToListString(profileLocationsL);
    List<String> tagNames = RecUtils.convertListSVAToListString(tagNamesL);
    List<String> configIDs = RecUtils.convertListSVAToListString(configIDsL);
    List<String> cloudContainers = RecUtils.convertListSVAToListString(cloudContainersL);
    List<String> skipArchivedLogs = RecUtils.convertListSVAToListString(skipArchivedLogsL);
    List<String> deleteArchivedLogs = RecUtils.convertListSVAToListString(deleteArchivedLogsL);
    List<String> deleteObsoletes = RecUtils.convertListSVAToListString(deleteObsoletesL);
    List<String> maxFilesPerSets = RecUtils.convertListSVAToListString(maxFilesPerSetsL);
    List<String> maxCorruptions = RecUtils.convertListSVAToListString(maxCorruptionsL);
    List<String> sectionSizes = RecUtils.convertListSVAToListString(sectionSizesL);
    List<String> isSuggestedBackup = RecUtils.convertListSVAToListString(isSuggestedBackupL);
    List<String> generateProfile = RecUtils.convertListSVAToListString(generateProfileL);

    
    // After this call the name, type and credential lists have one entry per expanded target, and
    // every other list that was non-empty has one entry per target too, aligned with targetNames.
    // Lists that were empty stay empty, and the build loop treats that as not supplied. Composite
    // targets are replaced by the members returned from getDbsFromGroup, so the standby and
    // availability checks that follow see only those members.
    handleGroupTargets(repConn, targetNames, targetTypes, dbCredGuids, hostCredGuids, encryptionGuids, scopes, scopeValues, backupTypes,
                       incrTypes, destinationMedias, rmanEncryptions, encryptionAlgorithms, profileNames, profileLocations, tagNames,
                       configIDs, cloudContainers, skipArchivedLogs, deleteArchivedLogs, deleteObsoletes, maxFilesPerSets, 
                       maxCorruptions, sectionSizes, isSuggestedBackup, generateProfile);

    
    /* Check data guard databases, if anuy of the standby in the given targets found then we have to exclude them */
    Map<String, List<String>> rcvcatGuidToPrimaryDBUniqueNameAlreadyBeingBackedUpMap = new HashMap<String, List<String>>();
    // Holds one element per repository row for the given targets that belong to a standby
    // configuration; a failed query yields an empty or partial set, and fewer targets, or none,
    // are then skipped.
    Set<DGTarget> dgTargets = fetchDGTargets((EMConnection) repConn, targetNames, targetTypes);
    
    // Indexed like targetNames; true means target i is left out because another member of its
    // standby configuration is already being backed up.
    boolean skipTarget[] = new boolean[targetNames.size()];
    // Maps a primary unique name to the name:type key of the target kept to back it up; it is read
    // only to name that target in the skip message.
    Map<String, String> targetBeingBackedUpMap = new HashMap<String, String>();
    // Maps the name:type key of each skipped target to the primary unique name it shares with the
    // kept target, so the skip message can find the kept target.
    Map<String, String> skipTargetToPrmyUniqueNameMap = new HashMap<String, String>();
   
    Arrays.fill(skipTarget, false);
    
    // Keeps the first target seen for each (rcvcatGuid, primary unique name) pair and skips the
    // later ones. Because dgTargets is a HashSet, targets are seen in the set's iteration order,
    // not in the order of the given lists, so input order does not decide which member of a pair
    // is kept. Example: A and B both report rcvcatGuid G and primary name P. If A is visited first
    // it stores G -> [P] and P -> A:type, and B then finds P under G, gets its skip flag and
    // records B:type -> P.
    for (DGTarget dgTarget : dgTargets)
    {
      String dgTargetName = dgTarget.targetName;
      String dgTargetType = dgTarget.targetType;
      //find index in given list of targets for this given name&type
      int idx = RecUtils.getTargetNameIndex(targetNames, targetTypes, dgTargetName, dgTargetType);
      // -1 means the row matches no given name and type pair, so it cannot mark any target.
      if( idx != -1 )
      {
        //if rcvcat_guid exists.
        if( rcvcatGuidToPrimaryDBUniqueNameAlreadyBeingBackedUpMap.containsKey(dgTarget.rcvcatGuid) )
        {
          List<String> prmyDbUniqueNames = rcvcatGuidToPrimaryDBUniqueNameAlreadyBeingBackedUpMap.get(dgTarget.rcvcatGuid);

          //skip if prmyDbUniqueName already exists
          if( prmyDbUniqueNames.contains(dgTarget.prmyDbUniqueName) )
          {
            skipTargetToPrmyUniqueNameMap.put( (dgTarget.targetName + ":" + dgTarget.targetType), dgTarget.prmyDbUniqueName);
            skipTarget[idx] = true;
          }
          else 
          {
            //add if prmyDbUniqueName did not find for this given rcvcat_guid.
            prmyDbUniqueNames.add(dgTarget.prmyDbUniqueName);
            // A different primary under a catalog guid already seen is a separate configuration,
            // so this target is kept and its primary is added to that guid's list.
            targetBeingBackedUpMap.put(dgTarget.prmyDbUniqueName, dgTarget.targetName + ":" + dgTarget.targetType);
            rcvcatGuidToPrimaryDBUniqueNameAlreadyBeingBackedUpMap.put(dgTarget.rcvcatGuid, prmyDbUniqueNames);
          }
        }
        else 
        {
          //add below code as rcvcat_gyid did not find into rcvcatGuidToPrimaryDBUniqueNameAlreadyBeingBackedUpMap 
          List<String> prmyUnqNames = new ArrayList<String>();
          // First target seen for this catalog guid: start its primary-name list and record this
          // target as the one backing up its primary.
          prmyUnqNames.add(dgTarget.prmyDbUniqueName);
          rcvcatGuidToPrimaryDBUniqueNameAlreadyBeingBackedUpMap.put(dgTarget.rcvcatGuid, prmyUnqNames);
          targetBeingBackedUpMap.put(dgTarget.prmyDbUniqueName, dgTarget.targetName + ":" + dgTarget.targetType);
        }
      }
    }

    //find out availability of the targets
    List<String> availabilityStatus = RecUtils.getAvailabilityForDBTargets(repConn, targetNames, targetTypes);

    // Only the checked exception types listed in the catch below are converted here; runtime
    // errors and other exceptions go on to execute, which wraps them as well.
    try
    {
      Target dbTargetItem;
      for (int i = 0; i < targetNames.size(); i++)
      {
        String tgtName = targetNames.get(i);
        String tgtType = targetTypes.get(i);
        // Each target has one of three outcomes: skipped as a standby duplicate, skipped as down,
        // or built. A target counts as down only when the availability list has an entry at index
        // i and that entry is not the string "1"; a null or shorter availability list lets the
        // target through. Skipped targets are only logged, not reported as errors.
        if( skipTarget[i] )
        {
          //debug message that this target has been skipped due to data guard organization.
          String key = tgtName + ":" + tgtType;
          // The lookup goes from the skipped key to the shared primary name to the kept target's
          // key, for example B:type -> P -> A:type, so the message names the target that covers
          // this one.
          writer.writeDebugMsgToJobLog("\n Skipping Target: " + key + 
              " as it is member of dataguard configuration and one of the member target "
              + targetBeingBackedUpMap.get(skipTargetToPrmyUniqueNameMap.get(key)) + " is already scheduled for backup." );
        }
        else if ( ( availabilityStatus != null ) && ( availabilityStatus.size() > i ) && !availabilityStatus.get(i).equals("1") )
        {
          // Nothing is added for a down target; the loop goes on with the next index.
          writer.writeDebugMsgToJobLog("Target "+ targetNames.get(i) + ":" + targetTypes.get(i) + " is down, skipping it.");
        }
        else 
        {  
          // A target is appended only at the end of this branch, so an exception thrown while
          // configuring it leaves it, and every target after it, out of the list.
          writer.writeDebugMsgToJobLog("\nBuilding target list for the target:" + tgtName + ":" + tgtType);
          // Add new Target Item
          dbTargetItem = dbTargetList.createTarget();
          dbTargetItem.setName(tgtName);
          dbTargetItem.setType(tgtType);

          // Both credential GUIDs are read at index i without a size check, so these two lists
          // must be as long as targetNames; handleGroupTargets fills them for composite members
          // and copies them directly for other targets.
          String dbCredsGUID = dbCredGuids.get(i);
          String hostCredsGUID = hostCredGuids.get(i);

          EMCredentialReference dbCredRef = null;
          EMCredentialReference hostCredRef = null;
          // The SYSDBA reference resolved here is also used later to read the target's MMV
          // parameter.
          dbCredRef = HAUtil.getCredsReference(dbCredsGUID, tgtName, tgtType, "DBCredsSYSDBA");
          if (dbCredRef != null)
          {
            m_logger.debug("Adding dbCredsList " + dbCredsGUID);
            dbTargetItem.addCredential("dbCred", dbCredRef);
          }
          else
          {
            String sMsg = "Error obtaining DB Credential reference for the target:" + tgtName + ":" + tgtType;
            writer.writeToErrLogAndThrowException(sMsg);
          }
          // The host reference is also passed to getRmanTagName when no tag is supplied for this
          // target.
          hostCredRef = HAUtil.getCredsReference(hostCredsGUID, tgtName, tgtType, "DBHostCreds");
          if (hostCredRef != null)
          {
            m_logger.debug("Adding CredsList " + hostCredsGUID);
            dbTargetItem.addCredential("dbHostCred", hostCredRef);
          }
          else
          {
            String sMsg = "Error obtainning Host Credential reference for the target:" + tgtName + ":" + tgtType;
            writer.writeToErrLogAndThrowException(sMsg);
          }
          
          // These settings are read from index 0 for every target, even though handleGroupTargets
          // spread them to one entry per target. Each of these lists must hold at least one entry,
          // because get(0) is called on it without a size check. Encryption algorithm, encryption
          // GUID, max files per set, section size and max corruptions are set only when their list
          // is non-empty.
          String destination = destinationMedias.get(0);
          
          ((ScalarValue) (dbTargetItem.getProperty("SCOPE"))).setActualValue(scopes.get(0));
          ((ScalarValue) (dbTargetItem.getProperty("BACKUP_TYPE"))).setActualValue(backupTypes.get(0));
          ((ScalarValue) (dbTargetItem.getProperty("DESTINATION_MEDIA"))).setActualValue(destinationMedias.get(0));
          ((ScalarValue) (dbTargetItem.getProperty("INCREMENTAL_TYPE"))).setActualValue(incrTypes.get(0));
          ((ScalarValue) (dbTargetItem.getProperty("RMAN_ENCRYPTION"))).setActualValue(rmanEncryptions.get(0));
          if(encryptionAlgorithms != null && !encryptionAlgorithms.isEmpty())
            ((ScalarValue) (dbTargetItem.getProperty("ENCRYPTION_ALGORITHM"))).setActualValue(encryptionAlgorithms.get(0));
          ((ScalarValue) (dbTargetItem.getProperty("isSuggestedBackup"))).setActualValue(isSuggestedBackup.get(0));
          ((ScalarValue) (dbTargetItem.getProperty("isGenerateProfile"))).setActualValue(generateProfile.get(0));
          
          if( encryptionGuids != null && encryptionGuids.size() > 0)
            ((ScalarValue) (dbTargetItem.getProperty("ENCRYPTION_GUID"))).setActualValue(encryptionGuids.get(0));
          
          ((ScalarValue) (dbTargetItem.getProperty("SCOPE_VALUE"))).setActualValue(scopeValues.get(0));
          ((ScalarValue) (dbTargetItem.getProperty("SKIP_ARCHIVED_LOGS"))).setActualValue(skipArchivedLogs.get(0));
          ((ScalarValue) (dbTargetItem.getProperty("DELETE_ARCHIVED_LOGS_AFTER_BACKUP"))).setActualValue(deleteArchivedLogs.get(0));
          ((ScalarValue) (dbTargetItem.getProperty("DELETE_OBSOLETE"))).setActualValue(deleteObsoletes.get(0));



          if ((maxFilesPerSets != null) && (maxFilesPerSets.size() > 0)) {
                  ((ScalarValue)dbTargetItem.getProperty("MAX_FILES_PER_SET")).setActualValue((String)maxFilesPerSets.get(0));
          }

          if ((sectionSizes != null) && (sectionSizes.size() > 0)) {
                  ((ScalarValue)dbTargetItem.getProperty("SECTION_SIZE")).setActualValue((String)sectionSizes.get(0));
          }

          if ((maxCorruptions != null) && (maxCorruptions.size() > 0)) {
                  ((ScalarValue)dbTargetItem.getProperty("MAX_CORRUPTIONS")).setActualValue((String)maxCorruptions.get(0));
          }
          
          // checkContainer is "true" only when container names were supplied. The name is taken at
          // index i, so after expansion each target has its own container, and the value can still
          // be reset to "false" below.
          if( cloudContainers != null && cloudContainers.size() > 0 ){          
                 ((ScalarValue) (dbTargetItem.getProperty("CONTAINER_NAME"))).setActualValue(cloudContainers.get(i));
                 ((ScalarValue) (dbTargetItem.getProperty("checkContainer"))).setActualValue("true");
          }
          else
                  ((ScalarValue) (dbTargetItem.getProperty("checkContainer"))).setActualValue("false");
          
          // Each cloud value is copied only when it is non-empty; an empty string leaves the
          // property unchanged and, unlike null, does not turn off checkContainer.
          if(cloudEndpoint != null && !cloudEndpoint.isEmpty())
        	  ((ScalarValue) (dbTargetItem.getProperty("OPC_HOST"))).setActualValue(cloudEndpoint);
          if(cloudUserName != null && !cloudUserName.isEmpty())
        	  ((ScalarValue) (dbTargetItem.getProperty("WALLET_USER"))).setActualValue(cloudUserName);
          if(cloudPassword != null && !cloudPassword.isEmpty())
        	  ((ScalarValue) (dbTargetItem.getProperty("WALLET_PASSWORD"))).setActualValue(cloudPassword);
          if(cloudIdentityDomain != null && !cloudIdentityDomain.isEmpty())
        	  ((ScalarValue) (dbTargetItem.getProperty("IDENTITY_DOMAIN"))).setActualValue(cloudIdentityDomain);
          
          // A null in any of the four cloud scalars turns the container check off for this target,
          // overriding the "true" set above.
          if(cloudEndpoint == null || cloudUserName == null || cloudPassword == null 
        		  ||  cloudIdentityDomain == null)  {
        	  ((ScalarValue) (dbTargetItem.getProperty("checkContainer"))).setActualValue("false");
          }
          
          
          // The MMV parameter is read with the SYSDBA reference; it is checked and used only for
          // the cloud and zdlra destinations.
          String mmvParameter = RecUtils.getMMVParameter(tgtName,tgtType, dbCredRef);

          // destination is matched case-sensitively against "cloud" but case-insensitively against
          // "zdlra"; any other destination skips both checks. For cloud, the MMV parameter must be
          // present, non-empty and pass isOPCConfigured, or a localized error naming the target is
          // raised through the writer.
          if ("cloud".equals(destination))
          {
            if( (mmvParameter == null) || 
                mmvParameter.isEmpty() || 
                !RecUtils.isOPCConfigured(mmvParameter))
            {
                writer.writeToErrLogAndThrowException(MessageFormat.format(m_bundle.getString("SBRM_OPC_NOT_CONFIGURED"),tgtName));
            }
            
            // When this target has a non-empty container, the container inside the MMV parameter
            // is replaced and the non-empty result is stored as MMV_PARAMETER; without one,
            // MMV_PARAMETER is not set here.
            if(cloudContainers.size() > 0){
            	String storageContainer = cloudContainers.get(i);
            	if(storageContainer != null && storageContainer.length() > 0) {
            		mmvParameter = RecUtils.replaceContainerInMMV(mmvParameter, storageContainer);
            		if(mmvParameter != null && mmvParameter.length() > 0)
            			((ScalarValue) dbTargetItem.getProperty("MMV_PARAMETER")).setActualValue(mmvParameter);
            	}
            }
            
          }
          else if ("zdlra".equalsIgnoreCase(destination) ) 
          {
            // For zdlra the MMV parameter must pass isRAConfigured; no property is written in this
            // branch.
            if( (mmvParameter == null) ||
                mmvParameter.isEmpty() ||
                !RecUtils.isRAConfigured(mmvParameter) )
            {
              writer.writeToErrLogAndThrowException(MessageFormat.format(m_bundle.getString("SBRM_RA_NOT_CONFIGURED"),tgtName));
            }
          }
          
          
          // Assign the properties
          
          if(configIDs != null && configIDs.size() > 0 && configIDs.get(i) != null )
            ((ScalarValue) (dbTargetItem.getProperty("CONFIG_ID"))).setActualValue(configIDs.get(i));
          
          // A supplied profile location is used per target. Otherwise one is built from the first
          // two values that getTargetVersionAndPlatform returns for the target, so values v and p
          // give "Database Provisioning Profiles/v/p". CONFIG_ID just above also uses index i and
          // is skipped when the list is empty or its entry is null.
          if (profileLocations.size() > 0)
          {
            ((ScalarValue) (dbTargetItem.getProperty("PROFILE_LOCATION"))).setActualValue(profileLocations.get(i));
          }
          else 
          {
            String[] targetData = RecUtils.getTargetVersionAndPlatform((EMConnection) repConn,tgtName,tgtType);
            String profileLocation = "Database Provisioning Profiles" + "/"  + targetData[0] + "/" + targetData[1];
            ((ScalarValue) (dbTargetItem.getProperty("PROFILE_LOCATION"))).setActualValue(profileLocation);
          }
          
          // A supplied profile name is used per target; otherwise one is generated from a type
          // prefix, the target name and the current time.
          if (profileNames.size() > 0) 
          {
            ((ScalarValue) (dbTargetItem.getProperty("PROFILE_NAME"))).setActualValue(profileNames.get(i));
          }
          else 
          {
            // oracle_database maps to SADB, rac_database maps to RAC, and any other type is used
            // as its own prefix.
            String namePrefix = (tgtType.equals("oracle_database") ? "SADB" : (tgtType.equals("rac_database") ? "RAC" : tgtType));
            // The time is appended right after the target name with no separator, so target orcl
            // of type oracle_database gets SADB_BKP_PROFILE_orcl followed by the current time in
            // the pattern MM_dd_yyyy_HH:mm:ss.SSS, formatted in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM_dd_yyyy_HH:mm:ss.SSS");
            Date dt = new Date();
            String date = sdf.format(dt);

            // set backup profile name
            ((ScalarValue) (dbTargetItem.getProperty("PROFILE_NAME"))).setActualValue(namePrefix + "_BKP_PROFILE_" + targetNames.get(i) + date);
          }

         

          // A non-null, non-empty tag at index i is used as given; otherwise the tag comes from
          // getRmanTagName, called with the host credential reference and the client locale.
          if(tagNames != null && !tagNames.isEmpty() && tagNames.get(i) != null && (!tagNames.get(i).isEmpty() )){
            ((ScalarValue) (dbTargetItem.getProperty("TAG_NAME"))).setActualValue(tagNames.get(i));
          }
          else
          {
            // no tag given, use the RMAN tag name from the repository
            String tagName = RecUtils.getRmanTagName((EMConnection)repConn,tgtName,tgtType,hostCredRef,NLSUtil.getClientLocale());
            ((ScalarValue) (dbTargetItem.getProperty("TAG_NAME"))).setActualValue(tagName);
          }

          // Add to the list
          dbTargetList.add(dbTargetItem);
        }
      }// Next target
    }
    catch (LockedVariableException | EMCredentialException | CredentialException | SQLException e)
    {
      // The original exception is logged with its stack, but the ProcedureException keeps only its
      // toString() text.
      m_logger.error("Error setting target properties and credentials.", e);
      throw new ProcedureException(e.toString());
    }
  }
  
  /**
  * Expands group (composite) targets into their member databases and
  * replaces the contents of the given lists with one entry per database.
  */
 private void handleGroupTargets(Connection repConn, List<String> targetNames,
                                 List<String> targetTypes, List<String> dbCredGuids, 
                                 List<String> hostCredGuids, List<String> encryptionGuids, List<String> scopes, List<String> scopeValues, List<String> backupTypes,
                                 List<String> incrTypes, List<String> destinationMedias, List<String> rmanEncryptions, List<String> encryptionAlgorithms, List<String> profileNames,
                                 List<String> profileLocations, List<String> tagNames, List<String> configIDs, List<String> cloudContainers,
                                 List<String> skipArchivedLogs, List<String> deleteArchivedLogs, List<String> deleteObsoletes, List<String> maxFilesPerSets,
                                 List<String> maxCorruptions, List<String> sectionSizes, List<String> isSuggestedBackup, List<String> generateProfile)
     throws Exception
 {
   // New lists are filled first and copied back at the end, so the inputs read by index i during
   // the loop are never changed by the growing output.
   List<String> targetNamesL = new ArrayList<String>();
   List<String> targetTypesL = new ArrayList<String>();
   List<String> dbCredGuidsL = new ArrayList<String>();
   List<String> hostCredGuidsL = new ArrayList<String>();
   List<String> encryptionGuidsL = new ArrayList<String>();
   List<String> scopesL = new ArrayList<String>();
   List<String> scopeValuesL = new ArrayList<String>();
   List<String> backupTypesL = new ArrayList<String>();
   List<String> incrTypesL = new ArrayList<String>();
   List<String> destinationMediasL = new ArrayList<String>();
   List<String> rmanEncryptionsL = new ArrayList<String>();
   List<String> encryptionAlgorithmsL = new ArrayList<String>();
   List<String> profileNamesL = new ArrayList<String>();
   List<String> profileLocationsL = new ArrayList<String>();
   List<String> tagNamesL = new ArrayList<String>();
   List<String> configIDsL = new ArrayList<String>();
   List<String> cloudContainersL = new ArrayList<String>();
   List<String> skipArchivedLogsL = new ArrayList<String>();
   List<String> deleteArchivedLogsL = new ArrayList<String>();
   List<String> deleteObsoletesL = new ArrayList<String>();
   List<String> maxFilesPerSetsL = new ArrayList<String>();
   List<String> maxCorruptionsL = new ArrayList<String>();
   List<String> sectionSizesL = new ArrayList<String>();
   List<String> isSuggestedBackupL = new ArrayList<String>();
   List<String> generateProfileL = new ArrayList<String>();
   
   
   // Each input index gives one output entry for a plain target and one per member for a composite
   // group, so output indexes stop matching input indexes. Example: names [db1, grp], where grp is
   // composite with members m1 and m2, become [db1, m1, m2]. A scopes list [s0] becomes [s0, s0,
   // s0], and a cloudContainers list [c0, c1] becomes [c0, c1, c1], because both members take
   // entry 1 from their group.
   for (int i = 0; i < targetNames.size(); i++) 
   {
     String targetName = targetNames.get(i);
     String targetType = targetTypes.get(i);
     // Only the type string composite, in any case, is expanded; the members returned for a group
     // are added as they are and are not expanded again.
     if("composite".equalsIgnoreCase(targetType))
     {
         // Each returned array holds a member's name at [0] and its type at [1]; a group with no
         // members adds nothing and so drops out of the lists.
         List<String[]> dbTargets = RecUtils.getDbsFromGroup((EMConnection) repConn, targetName, targetType);
         for (int j = 0; j < dbTargets.size(); j++) {
           targetNamesL.add(dbTargets.get(j)[0]);
           targetTypesL.add(dbTargets.get(j)[1]);
           // Members take the group's credential GUIDs from index i, so both credential inputs
           // must be as long as targetNames.
           String hostCredGuid = hostCredGuids.get(i);
           String dbCredGuid = dbCredGuids.get(i);
           //in case user is not overriding its not there in the list then provide preferred credentials
           if (checkEmpty(hostCredGuid))
           {
             // When the group gives no host credential, the member's preferred credential in
             // category host, set DBHostCreds, is used instead.
             EMCredentialReference credRef = RecUtils.getPreferredCredential(dbTargets.get(j)[0],
                                                                             dbTargets.get(j)[1], 
                                                                             "host", 
                                                                             "DBHostCreds");
             hostCredGuid = credRef.getReferenceGuid();
           }
           
           // Still empty after the fallback means no usable host credential; the whole expansion
           // stops with a plain Exception naming the member.
           if (checkEmpty(hostCredGuid))
           {
             throw new Exception("Cannot get host credentials for the target " + dbTargets.get(j)[0]
                                 + ":" + dbTargets.get(j)[1]);
           }
           if (checkEmpty(dbCredGuid))
           {
             // The database fallback passes the member's own type as the credential category, with
             // set DBCredsSYSDBA.
             EMCredentialReference credRef = RecUtils.getPreferredCredential(dbTargets.get(j)[0],
                                                                             dbTargets.get(j)[1], 
                                                                             dbTargets.get(j)[1], 
                                                                             "DBCredsSYSDBA");
             dbCredGuid = credRef.getReferenceGuid();
           }
           
           // The same stop applies when no database credential can be found for the member.
           if (checkEmpty(dbCredGuid))
           {
             throw new Exception("Cannot get database credentials for the target " + dbTargets.get(j)[0]
                                 + ":" + dbTargets.get(j)[1]);
           }
           dbCredGuidsL.add(dbCredGuid);
           hostCredGuidsL.add(hostCredGuid);
           
           // Every other setting takes the value at the group's index i when the list is long
           // enough, or else the value at index 0, so a single job-wide value reaches every
           // member. A null or empty list adds nothing, which leaves its output empty so that
           // later size checks treat it as not supplied.
           if( encryptionGuids != null && encryptionGuids.size() > 0)
             encryptionGuidsL.add(encryptionGuids.size() > i ? encryptionGuids.get(i) : encryptionGuids.get(0));
           if( scopes != null && scopes.size() > 0)
             scopesL.add(scopes.size() > i ? scopes.get(i) : scopes.get(0));
           if( scopeValues != null && scopeValues.size() > 0)
             scopeValuesL.add(scopeValues.size() > i ? scopeValues.get(i) : scopeValues.get(0));
           if( backupTypes != null && backupTypes.size() > 0)
             backupTypesL.add(backupTypes.size() > i ? backupTypes.get(i) : backupTypes.get(0));
           if( incrTypes != null && incrTypes.size() > 0)
             incrTypesL.add(incrTypes.size() > i ? incrTypes.get(i) : incrTypes.get(0));
           if( destinationMedias != null && destinationMedias.size() > 0)
             destinationMediasL.add(destinationMedias.size() > i? destinationMedias.get(i) : destinationMedias.get(0));
           if( rmanEncryptions != null && rmanEncryptions.size() > 0)
             rmanEncryptionsL.add(rmanEncryptions.size() > i ? rmanEncryptions.get(i) : rmanEncryptions.get(0));
           if( encryptionAlgorithms != null && encryptionAlgorithms.size() > 0)
             encryptionAlgorithmsL.add(encryptionAlgorithms.size() > i ? encryptionAlgorithms.get(i) : encryptionAlgorithms.get(0));
           if( profileNames != null && profileNames.size() > 0) 
             profileNamesL.add(profileNames.size() > i ? profileNames.get(i) : profileNames.get(0));
           if( profileLocations != null && profileLocations.size() > 0)
             profileLocationsL.add(profileLocations.size() > i ? profileLocations.get(i) : profileLocations.get(0));
           if( tagNames != null && tagNames.size() > 0)
             tagNamesL.add(tagNames.size() > i ? tagNames.get(i) : tagNames.get(0));
           if( configIDs != null && configIDs.size() > 0 )
             configIDsL.add(configIDs.size() > i ? configIDs.get(i) : configIDs.get(0));
           if( cloudContainers != null && cloudContainers.size() > 0 )
             cloudContainersL.add(cloudContainers.size() > i ? cloudContainers.get(i) : cloudContainers.get(0));
           if( skipArchivedLogs != null && skipArchivedLogs.size() > 0 )
             skipArchivedLogsL.add(skipArchivedLogs.size() > i ? skipArchivedLogs.get(i) : skipArchivedLogs.get(0));
           if( deleteArchivedLogs != null && deleteArchivedLogs.size() > 0 )
             deleteArchivedLogsL.add(deleteArchivedLogs.size() > i ? deleteArchivedLogs.get(i) : deleteArchivedLogs.get(0));
           if( deleteObsoletes != null && deleteObsoletes.size() > 0 )
             deleteObsoletesL.add(deleteObsoletes.size() > i ? deleteObsoletes.get(i) : deleteObsoletes.get(0));
           if( maxFilesPerSets != null && maxFilesPerSets.size() > 0 )
             maxFilesPerSetsL.add(maxFilesPerSets.size() > i ? maxFilesPerSets.get(i) : maxFilesPerSets.get(0));
           if( maxCorruptions != null && maxCorruptions.size() > 0 )
             maxCorruptionsL.add(maxCorruptions.size() > i ? maxCorruptions.get(i) : maxCorruptions.get(0));
           if( sectionSizes != null && sectionSizes.size() > 0 )
             sectionSizesL.add(sectionSizes.size() > i ? sectionSizes.get(i) : sectionSizes.get(0));
           if( isSuggestedBackup != null && isSuggestedBackup.size() > 0 )
             isSuggestedBackupL.add(isSuggestedBackup.size() > i ? isSuggestedBackup.get(i) : isSuggestedBackup.get(0));
           if( generateProfile != null && generateProfile.size() > 0 )
        	   generateProfileL.add(generateProfile.size() > i ? generateProfile.get(i) : generateProfile.get(0));
           
         }
   
     }
     else 
     {
       // Plain targets keep their name, type and both credential GUIDs unchanged, with no
       // preferred-credential fallback; the other settings follow the same rule of index i, else
       // index 0, used for group members.
       targetNamesL.add(targetNames.get(i));
       targetTypesL.add(targetTypes.get(i));
       dbCredGuidsL.add(dbCredGuids.get(i));
       hostCredGuidsL.add(hostCredGuids.get(i));
       if( encryptionGuids != null && encryptionGuids.size() > 0)
         encryptionGuidsL.add(encryptionGuids.size() > i ? encryptionGuids.get(i) : encryptionGuids.get(0));
       if( scopes != null && scopes.size() > 0)
         scopesL.add(scopes.size() > i ? scopes.get(i) : scopes.get(0));
       if( scopeValues != null && scopeValues.size() > 0)
         scopeValuesL.add(scopeValues.size() > i ? scopeValues.get(i) : scopeValues.get(0));
       if( backupTypes != null && backupTypes.size() > 0)
         backupTypesL.add(backupTypes.size() > i ? backupTypes.get(i) : backupTypes.get(0));
       if( incrTypes != null && incrTypes.size() > 0)
         incrTypesL.add(incrTypes.size() > i ? incrTypes.get(i) : incrTypes.get(0));
       if( destinationMedias != null && destinationMedias.size() > 0)
         destinationMediasL.add(destinationMedias.size() > i? destinationMedias.get(i) : destinationMedias.get(0));
       if( rmanEncryptions != null && rmanEncryptions.size() > 0)
         rmanEncryptionsL.add(rmanEncryptions.size() > i ? rmanEncryptions.get(i) : rmanEncryptions.get(0));
       if( encryptionAlgorithms != null && encryptionAlgorithms.size() > 0)
         encryptionAlgorithmsL.add(encryptionAlgorithms.size() > i ? encryptionAlgorithms.get(i) : encryptionAlgorithms.get(0));
       if( profileNames != null && profileNames.size() > 0) 
         profileNamesL.add(profileNames.size() > i ? profileNames.get(i) : profileNames.get(0));
       if( profileLocations != null && profileLocations.size() > 0)
         profileLocationsL.add(profileLocations.size() > i ? profileLocations.get(i) : profileLocations.get(0));
       if( tagNames != null && tagNames.size() > 0)
         tagNamesL.add(tagNames.size() > i ? tagNames.get(i) : tagNames.get(0));
       if( configIDs != null && configIDs.size() > 0 )
         configIDsL.add(configIDs.size() > i ? configIDs.get(i) : configIDs.get(0));
       if( cloudContainers != null && cloudContainers.size() > 0 )
         cloudContainersL.add(cloudContainers.size() > i ? cloudContainers.get(i) : cloudContainers.get(0));
       if( skipArchivedLogs != null && skipArchivedLogs.size() > 0 )
         skipArchivedLogsL.add(skipArchivedLogs.size() > i ? skipArchivedLogs.get(i) : skipArchivedLogs.get(0));
       if( deleteArchivedLogs != null && deleteArchivedLogs.size() > 0 )
         deleteArchivedLogsL.add(deleteArchivedLogs.size() > i ? deleteArchivedLogs.get(i) : deleteArchivedLogs.get(0));
       if( deleteObsoletes != null && deleteObsoletes.size() > 0 )
         deleteObsoletesL.add(deleteObsoletes.size() > i ? deleteObsoletes.get(i) : deleteObsoletes.get(0));
       if( maxFilesPerSets != null && maxFilesPerSets.size() > 0 )
         maxFilesPerSetsL.add(maxFilesPerSets.size() > i ? maxFilesPerSets.get(i) : maxFilesPerSets.get(0));
       if( maxCorruptions != null && maxCorruptions.size() > 0 )
         maxCorruptionsL.add(maxCorruptions.size() > i ? maxCorruptions.get(i) : maxCorruptions.get(0));
       if( sectionSizes != null && sectionSizes.size() > 0 )
         sectionSizesL.add(sectionSizes.size() > i ? sectionSizes.get(i) : sectionSizes.get(0));
       if( isSuggestedBackup != null && isSuggestedBackup.size() > 0 )
         isSuggestedBackupL.add(isSuggestedBackup.size() > i ? isSuggestedBackup.get(i) : isSuggestedBackup.get(0));
       if( generateProfile != null && generateProfile.size() > 0 )
    	   generateProfileL.add(generateProfile.size() > i ? generateProfile.get(i) : generateProfile.get(0));
     }
   }
   
   // The results are copied into the caller's list objects instead of being returned, because
   // setTargetProps keeps references to these lists and would not see new lists assigned to the
   // parameters. Every destination list must therefore be non-null and support clear and add.
   copyListFromSrcToDest(targetNamesL,targetNames);
   copyListFromSrcToDest(targetTypesL,targetTypes);
   copyListFromSrcToDest(dbCredGuidsL,dbCredGuids);
   copyListFromSrcToDest(hostCredGuidsL,hostCredGuids);
   copyListFromSrcToDest(encryptionGuidsL,encryptionGuids);
   copyListFromSrcToDest(scopesL,scopes);
   copyListFromSrcToDest(scopeValuesL,scopeValues);
   copyListFromSrcToDest(backupTypesL,backupTypes);
   copyListFromSrcToDest(incrTypesL,incrTypes);
   copyListFromSrcToDest(destinationMediasL,destinationMedias);
   copyListFromSrcToDest(rmanEncryptionsL,rmanEncryptions);
   copyListFromSrcToDest(encryptionAlgorithmsL,encryptionAlgorithms);
   copyListFromSrcToDest(profileNamesL,profileNames);
   copyListFromSrcToDest(profileLocationsL,profileLocations);
   copyListFromSrcToDest(tagNamesL,tagNames);
   copyListFromSrcToDest(configIDsL,configIDs);
   copyListFromSrcToDest(cloudContainersL,cloudContainers);
   copyListFromSrcToDest(skipArchivedLogsL,skipArchivedLogs);
   copyListFromSrcToDest(deleteArchivedLogsL,deleteArchivedLogs);
   copyListFromSrcToDest(deleteObsoletesL,deleteObsoletes);
   copyListFromSrcToDest(maxFilesPerSetsL,maxFilesPerSets);
   copyListFromSrcToDest(maxCorruptionsL,maxCorruptions);
   copyListFromSrcToDest(sectionSizesL,sectionSizes);
   copyListFromSrcToDest(isSuggestedBackupL,isSuggestedBackup);
   copyListFromSrcToDest(generateProfileL,generateProfile);
   
   
 }

 /**
  * Treats null, the empty string and the text "null" in any case as no value, so a GUID passed as
  * "NULL" triggers the preferred-credential fallback.
  */
 private boolean checkEmpty(String val)
 {
   return(val == null || val.isEmpty() || val.equalsIgnoreCase("null"));
 }

 /**
  * Replaces dest's contents with src's, in order, keeping the dest object itself and leaving src
  * unchanged. Passing the same list as both leaves it empty, since clear runs before the copy
  * loop.
  */
 public void copyListFromSrcToDest(List<String> src, List<String> dest)
 {
   dest.clear();
   for(String s : src)  dest.add(s);
 }
 
 /**
  * Returns the standby-configuration rows for the given targets, one DGTarget per row, from which
  * setTargetProps picks the targets to skip. Both lists are read in parallel and must be the same
  * length. A SQLException is logged and not rethrown, so the caller gets the rows read so far,
  * possibly none.
  */
 private Set<DGTarget> fetchDGTargets(EMConnection repConn, List<String> targetNames, List<String> targetTypes)
 {
   Set<DGTarget> dgTargets = new HashSet<DGTarget>();
   // An empty input returns at once: removing the trailing comma below would fail on an empty
   // builder, and the IN list would have no pairs.
   if (targetNames.isEmpty())
   {
     return dgTargets;
   }
   StringBuilder sb = new  StringBuilder();

   // One (?,?) pair per target, with the last comma removed when the SQL is put together; three
   // targets give (?,?),(?,?),(?,?) and six bind positions.
   for(int i=0; i<targetNames.size(); i++){
     sb.append("(?,?),");
   }
   // The inner query keeps targets listed in mgmt_rcvcat_repos whose DataGuardStatus property is
   // neither a single space nor DBLRA_PROTECTED, and takes their DBName property as the unique
   // name. The outer query joins the DG summary view: when that view's role is PHYSICAL STANDBY,
   // in any case, the row reports the view's prmy_db_unique_name, and otherwise the target's own
   // DBName value. A target missing from any joined table returns no row and so is never skipped.
   String sql = "WITH dgdbs AS (\n" + 
   "    SELECT\n" + 
   "        t.target_name,\n" + 
   "        t.target_type,\n" + 
   "        r.target_guid,\n" + 
   "        p2.property_value   db_unique_name,\n" + 
   "        p1.property_value   role,\n" + 
   "        r.rcvcat_guid\n" + 
   "    FROM\n" + 
   "        mgmt_rcvcat_repos        r,\n" + 
   "        mgmt$target_properties   p1,\n" + 
   "        mgmt$target_properties   p2,\n" + 
   "        mgmt_targets t\n" + 
   "    WHERE\n" + 
   "        p1.property_name = 'DataGuardStatus'\n" + 
   "        AND p1.property_value NOT IN (\n" + 
   "            ' ',\n" + 
   "            'DBLRA_PROTECTED'\n" + 
   "        )\n" + 
   "        AND r.target_guid = p1.target_guid\n" + 
   "        AND r.target_guid = p2.target_guid\n" + 
   "        AND p2.property_name = 'DBName'\n" + 
   "        AND r.target_guid IN (\n" + 
   "            select target_guid from mgmt_targets where (target_name, target_type) in (" + sb.deleteCharAt(sb.length() - 1).toString() + ")\n" +
   "        )\n" + 
   "        AND t.target_guid = r.target_guid\n" + 
   ")\n" + 
   "SELECT\n" + 
   "    dgdbs.target_name,\n" + 
   "    dgdbs.target_type,\n" + 
   "    dgdbs.role,\n" + 
   "    rcvcat_guid,\n" + 
   "    DECODE(UPPER(dg.role), 'PHYSICAL STANDBY', prmy_db_unique_name, dgdbs.db_unique_name) prmy_db_unique_name\n" + 
   "FROM\n" + 
   "    dgdbs,\n" + 
   "    mgmt$ha_dg_target_summary dg\n" + 
   "WHERE\n" + 
   "    dgdbs.target_guid = dg.target_guid";
   
   
   PreparedStatement stmt = null;
   ResultSet result = null;
   DGTarget dgTarget = null;
   try
   {
     stmt = repConn.prepareStatement(sql);
     
     // Binds the name and then the type for each target, in list order, matching the pairs built
     // above; positions run from 1 to twice the target count.
     int index = 1;
     for( int i=0; i<targetNames.size(); i++)
     {
       stmt.setString(index++, targetNames.get(i));
       stmt.setString(index++, targetTypes.get(i));
     }

     result = stmt.executeQuery();
     if (result != null)
     {
       // Column 3 is the target's DataGuardStatus property value, not the summary view's role that
       // the DECODE tests.
       while (result.next())
       {
         dgTarget = new DGTarget();
         dgTarget.targetName = result.getString(1);
         dgTarget.targetType = result.getString(2);
         dgTarget.role = result.getString(3);
         dgTarget.rcvcatGuid = result.getString(4);
         dgTarget.prmyDbUniqueName = result.getString(5);
         dgTargets.add(dgTarget);
       }
     }
   }catch (SQLException ex)
   {
     m_logger.error("RecUtils.getAvailabilityForDBTargets(): Exception " + ex);
   }
   finally
   {
     // The statement and result set are closed here on every path; the connection stays open for
     // the caller.
     JDBCUtil.close(stmt, result);
   }
   return dgTargets;
 }

 /**
  * Holds one fetchDGTargets row. It defines no equals or hashCode, so the HashSet holding these
  * instances never merges rows, even identical ones, and each row stays a separate element.
  */
 private class DGTarget
 {
   String targetName;
   String targetType;
   String prmyDbUniqueName;
   String role;
   String rcvcatGuid;
 }
 
}

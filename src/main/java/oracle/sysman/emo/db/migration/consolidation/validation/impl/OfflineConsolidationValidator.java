/*
 * Checks each offline or online transportable-tablespace consolidation mapping before it runs,
 * validating the source side and then the destination side of every entry in list order. The
 * checks query the repository connection, the target databases and their hosts, and every rule
 * failure is a ConsolidationValidationException that validate labels with the inherited tagName,
 * tagIndex and mappingIndex values set last. Directory use is tracked in a per-call map keyed by
 * target name, so a directory reused by two mappings on the same target fails even when each
 * mapping is valid alone. Source validation has to come first, because the destination checks
 * dereference the phase that validatePhase has already rejected when it is null.
 */
package oracle.sysman.emo.db.migration.consolidation.validation.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;
import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OfflineDestinationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OfflineSourceData;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsolidationValidationException;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsolidationValidator;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class OfflineConsolidationValidator extends BaseValidator implements ConsolidationValidator {
   /**
    * ALLOWED_PHASE_VALUES is list of allowed values for Phase field. 
    */
   private static List<String> ALLOWED_PHASE_VALUES;
   

   /**
    * uniqueDirValueMap is map for storing working_directory and storage_directory mapped with target name
    * This is for handling the unique directory logic.
    */
   private  HashMap<String, ArrayList>  uniqueDirValueMap;
   private  HashMap<String, ArrayList>  uniquePDBNameMap;

   /**
    * PREPARE_PHASE_VALUE is "prepare" for Phase(Source) field.
    */
   private static String PREPARE_PHASE_VALUE = "prepare" ;

   /**
    * Set only by the one-argument constructor and used only when opening the ASM connection during
    * ASM storage validation.
    */
   private ServletContext servletContext;

   /**
    * FINAL_PHASE_VALUE is "final" for Phase(Source) field.
    */
   private static String FINAL_PHASE_VALUE = "final" ;
   
   /**
    * DB_VER_11_2_0_3 is the database version used for TTS PREPARE validation and needs to be 11.2.0.3 and above
    */
   private static final String DB_VER_11_2_0_3 = "11.2.0.3";
   
   /**
    * DB_VER_12_1_0_1 is the database version used for TTS INCREMENTAL validation and needs to be less than 12.1.0.1
    */
   private static final String DB_VER_12_1_0_1 = "12.1.0.1";
   
   /**
    * INCREMENTAL_PHASE_VALUE is "incremental" for Phase(Source) field.
    */
   private static String INCREMENTAL_PHASE_VALUE = "incremental" ;

   /**
    * Allowed Storage Types values are 'ASM_STORAGE', 'FILE_SYSTEM'.
    */
   private static List<String> ALLOWED_STORAGE_TYPE_VALUES;

   private static final Log4jLogger s_log = Log4jLogger.getLogger(OfflineConsolidationValidator.class);

   static{
     // Arrays.asList gives fixed lists and contains on them is case-sensitive, so values such as
     // "Prepare" or "file_system" are rejected even though later phase comparisons use
     // equalsIgnoreCase.
     ALLOWED_PHASE_VALUES = Arrays.asList("prepare", "incremental", "final");
     ALLOWED_STORAGE_TYPE_VALUES = Arrays.asList("FILE_SYSTEM", "ASM_STORAGE");
   }

   @Override
   public void validate(final List<ConsolidationData> consolidationDatatList)
         throws ConsolidationValidationException, Exception {
     // Base validation of the whole list runs outside the try, so anything it throws is not
     // labelled with this class's tag fields.
     super.validate(consolidationDatatList);
      try{
          int c =0;
         // Both maps are rebuilt on every call, so uniqueness is enforced only within one list and
         // the same validator instance can be reused.
         uniqueDirValueMap = new HashMap<String, ArrayList> ();
         uniquePDBNameMap = new HashMap<String, ArrayList> ();
         for(ConsolidationData data : consolidationDatatList) {
              // mappingIndex holds the zero-based position of the entry being checked; a failure
              // in the third entry reports 2.
              mappingIndex = c++;
              validateSourceData(data);
              validateDestinationData(data);
         }
      } catch(ConsolidationValidationException e) {
          // The tag fields hold whatever the failing check set last, so every check must set
          // tagName and tagIndex before it can throw; exceptions of other types pass through
          // without these labels.
          e.setTagName(tagName);
          e.setTagIndex(tagIndex);
          e.setMappingIndex(mappingIndex);
          throw e;
       } 
   }

  public OfflineConsolidationValidator(ServletContext pServletContext){
    servletContext = pServletContext;
  }

  /**
   * Leaves servletContext null, and that null is what reaches the ASM connection lookup if ASM
   * storage is validated.
   */
  public OfflineConsolidationValidator(){
  }
   
   private void validateSourceData(ConsolidationData data) throws ConsolidationValidationException, SQLException {
      OfflineSourceData sourceData = (OfflineSourceData)data.getSourceData();
      
      // The phase must be non-null and one of the allowed values before any other check, since
      // later code calls equalsIgnoreCase on it without a null guard.
      tagName = "phase";
      tagIndex = 0;
      validatePhase(sourceData.getPhase());


    if("ONLINE_TTS".equals(data.getConsolidationType()) && PREPARE_PHASE_VALUE.equals(sourceData.getPhase())){
      tagName = "targetName";
      String sourceDBVersion = ConsValidationUtils.getDatabaseVersion(repoCon,  sourceData.getDbTargetName(),  sourceData.getDbTargetType());
      if(sourceDBVersion == null || VersionUtil.compareVersion(sourceDBVersion, DB_VER_11_2_0_3)==-1){
        throw new ConsolidationValidationException(
            ConsValidationUtils.getMessage("TTS_SOURCE_DB_VERSION_ERROR"));
      }
    }
    if("ONLINE_TTS".equals(data.getConsolidationType()) && INCREMENTAL_PHASE_VALUE.equals(sourceData.getPhase())){
      tagName = "targetName";
      String sourceDBVersion = ConsValidationUtils.getDatabaseVersion(repoCon,  sourceData.getDbTargetName(),  sourceData.getDbTargetType());
      if(sourceDBVersion != null && VersionUtil.compareVersion(sourceDBVersion, DB_VER_12_1_0_1)!=-1){
        throw new ConsolidationValidationException(
            ConsValidationUtils.getMessage("TTS_SOURCE_DB_VERSION_INCREMENTAL_PHASE_ERROR"));
      }
    }
      
      // For online TTS the source database's role, encrypted tablespaces and archive log mode are
      // checked with its SYS credentials; each helper throws on failure, leaving the tag at
      // targetName.
      if (data.getConsolidationType() != null && data.getConsolidationType().equals("ONLINE_TTS")) {
          tagName = "targetName";
          String migrationType = ConsValidationUtils.getMessage("ONLINE_DBCONSOLIDATION_USING_TTS_DP_NAME");
          //Checking database role and whether database is running in archivelog mode
          ConsValidationUtils.validateDatabaseRole(sourceData.getDbTargetName(), sourceData.getDbTargetType(), sourceData.getDbSysCredOwner(), sourceData.getDbSysCredName(), migrationType);
          //Checking for encrypted tablespaces
          ConsValidationUtils.validateEncryptedTablespaces(sourceData.getDbTargetName(), sourceData.getDbTargetType(), sourceData.getDbSysCredOwner(), sourceData.getDbSysCredName(), migrationType);
          ConsValidationUtils.validateArchiveLogMode(repoCon, sourceData.getDbTargetName(), sourceData.getDbTargetType(), sourceData.getDbSysCredOwner(), sourceData.getDbSysCredName(), migrationType);
      }

      // A SQL tuning set name only makes sense together with a SPA task and staging schema, so
      // naming the tuning set without both is rejected.
      if (data.getConsolidationType() != null && (data.getConsolidationType().equals("ONLINE_TTS") || data.getConsolidationType().equals("OFFLINE")) &&
	  null != sourceData.getSqlTuningSetName()) {
          tagName = "sqlTuningSetName";
          //Check whether SPA task name and staging schema name is present.
          if (null == sourceData.getSpaTaskName() || null == sourceData.getSpaStagingSchemaName() ) {
               throw new ConsolidationValidationException(
                  ConsValidationUtils.getMessage("SPA_TASK_NAME_AND_STAGING_SCHEMA_REQD_ERROR"));
          }
      }

      
      tagName = "workingDirectory";
      // The source working directory must exist on the source target's host, and it is then
      // recorded under the source target name so that no other mapping can reuse it there.
      validateDirExistance(sourceData.getDbTargetName(), sourceData.getDbTargetType(), sourceData.getDbHostCred(), sourceData.getDbHostCredOwner(), sourceData.getWorkingDirectory());
      validateUniqueDirUse(sourceData.getDbTargetName(), sourceData.getWorkingDirectory());
      tagName = "targetName";
      // Runs in every phase, but validateTablespaceExistance itself does nothing for the final
      // phase.
      validateTablespaceExistance(sourceData, data.getEmUser());
   }   

  /**
   * Rejects a null phase and any value outside the allowed list; an empty string fails the
   * membership test rather than the null test.
   */
  private void validatePhase(String phase) {
    if (phase == null) {
        throw new ConsolidationValidationException(
            ConsValidationUtils.getMessage("TTS_PHASE_EMPTY_ERROR"));
    }
    if (!ALLOWED_PHASE_VALUES.contains(phase)) {
      throw new ConsolidationValidationException(
          ConsValidationUtils.getMessage("TTS_PHASE_WRONG_ERROR"));
    }
  }
   
   private void validateDirExistance(String targetName, String targetType, String credName, String user, String dirName) {
       // dirExists reports -1 when the check could not be made and 1 when the directory is
       // missing; any other value counts as the directory existing.
       int exitVal = ExecutionUtils.dirExists(repoCon, targetName, targetType, credName, user, dirName);
       if (exitVal == -1) {
           throw new ConsolidationValidationException(
                   ConsValidationUtils.getMessage("DIR_CHECK_UNKNOWN_ERROR", new String[] { dirName,
                                                                                            targetName }));
       }
       else if (exitVal == 1) {
           throw new ConsolidationValidationException(
                   ConsValidationUtils.getMessage("DIR_CHECK_DOES_NOTEXIST_ERROR",
                                                  new String[] { dirName, targetName }));
       }
      
   }
   
   private void validateDestinationData(ConsolidationData data) {
 
      // Both casts assume the mapping carries offline source and destination beans; any other bean
      // type fails with a ClassCastException that is not tagged.
      OfflineDestinationData destData = (OfflineDestinationData)data.getDestinationData();
      OfflineSourceData sourceData = (OfflineSourceData)data.getSourceData(); 

    if("ONLINE_TTS".equals(data.getConsolidationType()) && PREPARE_PHASE_VALUE.equals(sourceData.getPhase())){
      tagName = "targetName";
      tagIndex =1;
      String destDBVersion = ConsValidationUtils.getDatabaseVersion(repoCon,  destData.getDestHostTargetName(),  destData.getDestHostTargetType());
      if(destDBVersion == null || VersionUtil.compareVersion(destDBVersion, DB_VER_12_1_0_1)==-1){
        throw new ConsolidationValidationException(
            ConsValidationUtils.getMessage("TTS_DESTINATION_DB_VERSION_ERROR"));
      }
    }
      // check whether destination database is CDB or not.
      tagName = "targetName";
      tagIndex =1;
      try{
            // The destination must be a container database. The catch also receives the CDB error
            // thrown inside the try and rethrows a new exception with the same message.
            if(!TargetUtils.isConsolidatedDB(destData.getDestHostTargetName(), destData.getDestHostTargetType())){
                throw new ConsolidationValidationException(
                        ConsValidationUtils.getMessage("TTS_DESTINATION_CDB_ERROR"));
            }
        }catch(Exception e){
            throw new ConsolidationValidationException(e.getMessage());
        }
        
        // The storage type must be exactly ASM_STORAGE or FILE_SYSTEM, so exactly one of the two
        // branches below applies.
        validateStorageType(destData.getDatabaseStorageType());
        
        if("ASM_STORAGE".equals(destData.getDatabaseStorageType())){
            
            tagName = "asmCreds";
            tagIndex =0;

            String asmcrd = destData.getAsmCredName();
            
            // A credential made only of blanks counts as missing, just like null.
            boolean isEmpty = (asmcrd == null || asmcrd.trim().length() == 0);
            
            if (isEmpty) {
                throw new ConsolidationValidationException(
                        ConsValidationUtils.getMessage("SPECIFY_ASM_CRED"));
            }
            tagName = "storageDirectory";
            tagIndex =0;
            String hostName = "";
            try{
                // The ASM connection is opened on the destination's host, so the host name is
                // resolved from the destination target first.
                hostName = ExecutionUtils.getHostName(repoCon, destData.getDestHostTargetName(), destData.getDestHostTargetType());
            }catch(Exception e){
                throw new ConsolidationValidationException(e.getMessage());
            }
            s_log.debug(" hostname derived from target name for asm validation " + hostName);
            Connection asmConnection = StorageValidation.getASMConnection(hostName,destData.getAsmCredName(),
                    destData.getAsmCredOwner(),repoCon,servletContext);			
            Map<String,Double> diskGroups = null;
            try{
                // The ASM connection is closed in the finally block even if reading the disk
                // groups fails.
                diskGroups = StorageValidation.getDiskGroups(asmConnection);
            }finally{
                JDBCUtil.close(asmConnection);
            }
            String passedStorageDirectory = destData.getStorageDirectory();
            // A non-empty storage directory must be an ASM path starting with '+', for example
            // "+DATA"; an empty one skips this check and goes straight to disk-group extraction.
            if(!ExecutionUtils.isEmpty(passedStorageDirectory) && passedStorageDirectory.charAt(0) != '+'){
                throw new ConsolidationValidationException(
                        ConsValidationUtils.getMessage("DG_NOT_PER_STANDARD"));
            }
            String diskgroup = StorageValidation.extractDiscGroupName(passedStorageDirectory);
            // The extracted disk group must appear among the groups the ASM instance reports; a
            // null map skips this check.
            if(diskGroups != null && !diskGroups.containsKey(diskgroup)){
                throw new ConsolidationValidationException(
                        ConsValidationUtils.getMessage("DG_NOT_EXIST", new String[]{diskgroup}));
            }
            // store the disk group name for unique directory validation
            validateUniqueDirUse(destData.getDestHostTargetName(), diskgroup);
        } else if("FILE_SYSTEM".equals(destData.getDatabaseStorageType())){
            tagName = "storageDirectory";
            tagIndex =0;
            // For a file system, the storage directory must exist on the destination, and it
            // shares the per-target uniqueness map with the working directories.
            validateDirExistance(destData.getDestHostTargetName(), destData.getDestHostTargetType(), destData.getDestHostCred(), destData.getDestHostCredOwner(), destData.getStorageDirectory());
            validateUniqueDirUse(destData.getDestHostTargetName(), destData.getStorageDirectory());
        }
      
      tagName = "workingDirectory";
      tagIndex =1;
      // On an Exadata RAC destination the import directory is checked on the host named in the
      // destination data rather than on the database target, but uniqueness is still keyed by the
      // database target name.
      if(destData.getDestHostTargetType().equals("rac_database") && MigrationSQLUtil.isTargetOnExadata(repoCon,destData.getDestHostTargetName(), destData.getDestHostTargetType())){
          validateDirExistance(destData.getHostName(), "host", destData.getDestHostCred(), destData.getDestHostCredOwner(), destData.getImportWorkingDirectory());
      }else{
          validateDirExistance(destData.getDestHostTargetName(), destData.getDestHostTargetType(), destData.getDestHostCred(), destData.getDestHostCredOwner(), destData.getImportWorkingDirectory());
  
      }
      validateUniqueDirUse(destData.getDestHostTargetName(), destData.getImportWorkingDirectory());
      // The online TTS destination checks cover database role and archive log mode using the
      // destination database credentials; unlike the source, encrypted tablespaces are not
      // checked.
      if (data.getConsolidationType() != null && data.getConsolidationType().equals("ONLINE_TTS")) {
          tagName = "targetName";
          String migrationType = ConsValidationUtils.getMessage("ONLINE_DBCONSOLIDATION_USING_TTS_DP_NAME");
          //Checking database role and whether database is running in archivelog mode
          ConsValidationUtils.validateDatabaseRole(destData.getDestHostTargetName(), destData.getDestHostTargetType(), destData.getDbCredsOwner(), destData.getDbCreds(), migrationType);
          ConsValidationUtils.validateArchiveLogMode(repoCon, destData.getDestHostTargetName(), destData.getDestHostTargetType(), destData.getDbCredsOwner(), destData.getDbCreds(), migrationType);
      }

      sourceData = (OfflineSourceData)data.getSourceData();

      // For the incremental phase tagName keeps its previous value, which is targetName for online
      // TTS and workingDirectory otherwise.
      if (sourceData.getPhase().equalsIgnoreCase(FINAL_PHASE_VALUE) || sourceData.getPhase().equalsIgnoreCase(PREPARE_PHASE_VALUE)) {
          tagName = "pdbName";
      }

      tagIndex = 0;

      // PDB name checks run for the final phase or for any ASM destination; the uniqueness check
      // first rejects an empty name.
      if(FINAL_PHASE_VALUE.equalsIgnoreCase(sourceData.getPhase()) || "ASM_STORAGE".equals(destData.getDatabaseStorageType())){
	      validateUniquePDBName(destData, data, sourceData.getPdbName()); 
	      validatePDBName(sourceData.getPdbName(), destData.getDestHostTargetName());
      }

      String sourceCharSet = ConsValidationUtils.getCharSet(
              repoCon, sourceData.getDbTargetName(), sourceData.getDbTargetType(),
              sourceData.getDbSysCredOwner(), sourceData.getDbSysCredName());

      String destcharSet = ConsValidationUtils.getCharSet(
              repoCon, destData.getDestHostTargetName(), destData.getDestHostTargetType(),
              destData.getDbCredsOwner(), destData.getDbCreds());

      // Source and destination must report the same character set; the comparison is exact and
      // case-sensitive.
      if(!sourceCharSet.equals(destcharSet)){
           throw new ConsolidationValidationException(
                   ConsValidationUtils.getMessage("CHARSET_MISMATCH"));
      }
   }
      
    /**
     * This function validates the unique directory check based on target name and directory.
     * we separate it out to this validation function as we have this validation happening at various places.
     */
    private void validateUniqueDirUse(String targetName, String dirName ) {

      // Each target name maps to the directories already used on it in this validate call. For
      // example, "/u01/work" used twice on db1 fails on the second use. Strings are compared
      // exactly, so "/u01/work/" counts as a different directory.
      if(!uniqueDirValueMap.containsKey(targetName)){
         uniqueDirValueMap.put(targetName,  new ArrayList());
         uniqueDirValueMap.get(targetName).add (dirName);
      } else if(uniqueDirValueMap.get(targetName).contains(dirName)) {
            throw new ConsolidationValidationException(
               ConsValidationUtils.getMessage("UNIQUE_DIR_ERROR",new String[]{dirName, targetName}));
      } else {
         uniqueDirValueMap.get(targetName).add(dirName);
      }
    }

    /**
     * This method validates if the supplied PDB name is unique
     */
    private void validateUniquePDBName(OfflineDestinationData destData, ConsolidationData data, String pdbName) {
       // An empty name fails before any connection is opened, so the later toUpperCase never sees
       // null.
       if(ExecutionUtils.isEmpty(pdbName)){
           throw new ConsolidationValidationException(
               ConsValidationUtils.getMessage("PDB_NAME_ERROR"));
       }

       // Get the destination connection to validate the pdb name
       EMConnection destConn = ExecutionUtils.getTargetDBConnection ( repoCon,
		       destData.getDestHostTargetName(),  destData.getDestHostTargetType(),
		       destData.getDbCreds(), destData.getDbCredsOwner(),  false);

       s_log.debug( "target db connection in validate pdb name " + repoCon + " " + destData.getDestHostTargetName() + " "+
		       destData.getDestHostTargetType() +  " " + destData.getDbCreds() + " " +
		       data.getEmUser());

       HashMap statusMap;
       try {
       statusMap = ExecutionUtils.getPDBNameAndStatus(destConn);

       s_log.debug( "statusMap for all PDBs " + statusMap + " " + pdbName) ;
       // PDB name validation
       if(statusMap != null && statusMap.containsKey(pdbName.toUpperCase(Locale.ROOT))){
          throw new ConsolidationValidationException(
            ConsValidationUtils.getMessage("UNIQUE_PDB_ERROR",new String[]{pdbName, destData.getDestHostTargetName()}));
       } 
       } finally {
           // The destination connection is closed whether the lookup succeeds, finds a clash or
           // throws.
           JDBCUtil.close(destConn);
       }
    }

    /**
     * This method validates the supplied PDB name against the CDB name.
     */
    private void validatePDBName(final String PdbName, final String CdbName) {
        // Only a PDB name matching the destination name and a generally invalid name are rejected;
        // every other status passes.
        final ExecutionUtils.PDBValidationStatus pdbVS = ExecutionUtils.isValidPDBName(PdbName, CdbName);
        switch (pdbVS) {
            case PDB_GDB_NAME_MATCH:
            throw new ConsolidationValidationException(ConsValidationUtils.getMessage("PDB_GDB_NAME_MATCH"));

        case PDB_NAME_ERROR:
            throw new ConsolidationValidationException(ConsValidationUtils.getMessage("PDB_NAME_ERROR"));
        default:
            break;
        }

    }

    /**
     * This method checks that the source database has user defined tablespaces and that all of them are read-write.
     */
    private void validateTablespaceExistance(OfflineSourceData sourceData, String emUser){

       // Skipped for the final phase; otherwise the source must have at least one user-defined
       // tablespace and all of them must be read-write.
       if( !sourceData.getPhase().equalsIgnoreCase(FINAL_PHASE_VALUE)){ 
	   EMConnection targetConn = null;
           try {
               targetConn = ExecutionUtils.getTargetDBConnection(
                       repoCon, sourceData.getDbTargetName(),  sourceData.getDbTargetType(),
                       sourceData.getDbSysCredName(),  sourceData.getDbSysCredOwner(), true);
	       // A connection that cannot be obtained is reported as an unknown tablespace-list error
	       // for the source target.
	       if(targetConn == null ){
		    throw new ConsolidationValidationException(
                       ConsValidationUtils.getMessage("TABLESPACE_LIST_UNKNOWN_ERROR",sourceData.getDbTargetName()));   

               }
               Map<String, Boolean> tsList = ExecutionUtils.getUserDefinedTableSpaces(targetConn);
	       if(tsList.isEmpty()){
                 throw new ConsolidationValidationException(
                    ConsValidationUtils.getMessage("TABLESPACE_LIST_EMPTY_ERROR",sourceData.getDbTargetName()));
               }
               List<String> notRWTS = new ArrayList<String>();
               // A false value in the map marks a tablespace that is not read-write; all such
               // names are collected so one error lists every offender.
               for(String s: tsList.keySet()){
                 if(!tsList.get(s))
                  notRWTS.add(s);
               }
               if(!notRWTS.isEmpty()){
                  throw new ConsolidationValidationException(
                      ConsValidationUtils.getMessage("TABLESPACE_LIST_READ_WRITE_ERROR",ExecutionUtils.concatStringsInListWithSeparator(notRWTS)));
               }
           } finally{
		   // Closes the source connection in every outcome, including when it was never obtained.
		   JDBCUtil.close(targetConn);
	   }
       }
    }


  private void validateStorageType(String storageType) { 
       if(ExecutionUtils.isEmpty(storageType)){
           throw new ConsolidationValidationException(
               ConsValidationUtils.getMessage("TTS_STORAGE_TYPE_EMPTY_ERROR"));
       }
       // Membership is exact and case-sensitive against the two allowed values.
       if(!ALLOWED_STORAGE_TYPE_VALUES.contains(storageType)){
           throw new ConsolidationValidationException(
               ConsValidationUtils.getMessage("TTS_STORAGE_TYPE_INVALID_ERROR"));
       }
  }

}

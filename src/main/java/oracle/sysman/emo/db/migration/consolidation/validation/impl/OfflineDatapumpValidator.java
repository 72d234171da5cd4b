/*
 * Checks offline Data Pump consolidation mappings before they run, validating the source and then
 * the destination of each entry in list order. Each check sets the inherited tagName and tagIndex
 * before it can fail, and validate adds the entry position, so a ConsolidationValidationException
 * points to the offending field of the offending mapping. Source working directories and
 * destination import directories share one per-call map keyed by target name, so a directory may
 * be used only once per target across the whole list.
 */
package oracle.sysman.emo.db.migration.consolidation.validation.impl;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emo.db.migration.consolidation.bean.ConfigData;
import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OfflineDestinationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OfflineSourceData;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsolidationValidationException;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsolidationValidator;

public class OfflineDatapumpValidator extends BaseValidator implements ConsolidationValidator{

   /**
    * uniqueDirValueMap is map for storing working_directory and import_working_directory mapped with target name
    * This is for handling the unique directory logic.
    */
    private HashMap<String, ArrayList> uniqueDirValueMap;

    @Override
    public void validate(final List<ConsolidationData> consolidationDatatList) throws ConsolidationValidationException, Exception {
        // Base validation runs outside the try, so its exceptions are not labelled with this
        // class's tag fields.
        super.validate(consolidationDatatList);
        try {
            // Rebuilt on every call, so uniqueness spans a single list only.
            uniqueDirValueMap = new HashMap<String, ArrayList>();
            int c =0;
            for (final ConsolidationData data : consolidationDatatList) {
                mappingIndex=c++;
                validateSourceData(data);
                validateDestinationData(data);
            }
        }catch(ConsolidationValidationException e) {
            e.setTagName(tagName);
            e.setTagIndex(tagIndex);
            e.setMappingIndex(mappingIndex);
            throw e;
        }
    }

    private void validateSourceData(final ConsolidationData data) throws ConsolidationValidationException, SQLException {
        final OfflineSourceData sourceData = (OfflineSourceData) data.getSourceData();
        final OfflineDestinationData destData = (OfflineDestinationData)data.getDestinationData();
	// validation for workingdirectory
        tagName = "workingDirectory";
        tagIndex = 0;
        // The source working directory must exist on the source target's host and is then reserved
        // under the source target name.
        validateDirExistance(sourceData.getDbTargetName(), sourceData.getDbTargetType(), sourceData.getDbHostCred(), sourceData.getDbHostCredOwner(), sourceData.getWorkingDirectory());
        validateUniqueDirUse(sourceData.getDbTargetName(), sourceData.getWorkingDirectory());
        // Only a SELECTED_SCHEMAS export needs a schema list; that list must be non-empty, and
        // each schema must exist as a database user on the source.
        if (sourceData.getExportType().equals("SELECTED_SCHEMAS")) {
            tagName = "remapSchemaList";
            tagIndex = 0;
            final int schemasToBeExportedCount = sourceData.getSchemaListToBeExported().size();
            if (schemasToBeExportedCount == 0) { // if there are no schemas to be exported
                throw new ConsolidationValidationException(ConsValidationUtils.getMessage("EXPORT_SCHEMA_LIST_EMPTY_ERROR"));
            }
            for (final String schemaName : sourceData.getSchemaListToBeExported()) {
                ConsValidationUtils.validateDbUser(sourceData.getDbTargetName(), sourceData.getDbTargetType(), sourceData.getDbSysCredOwner(), sourceData.getDbSysCredName(), schemaName);
            }
        }
        // SPA Task Name Verification
        final ConfigData configData = data.getConfigData();
        // A SPA task name is optional; when given, it is checked against the destination database
        // with the destination credentials, not against the source.
        final String spaTaskName = configData.getSpaTaskName();
        if (!ExecutionUtils.isEmpty(spaTaskName)) {
            tagName = "spaTaskName";
            tagIndex = 0;
            ConsValidationUtils.validateSpaTaskName(repoCon,destData.getDestHostTargetName(), destData.getDestHostTargetType(), destData.getDbCredsOwner(),destData.getDbCreds(), spaTaskName);
        }
    }

    private void validateDirExistance(String targetName, String targetType, String credName, String user, String dirName) {
       // dirExists returns -1 when the check could not be carried out and 1 when the directory is
       // missing; any other value passes.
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
   

    private void validateDestinationData(final ConsolidationData data) {
        final OfflineDestinationData destData = (OfflineDestinationData) data.getDestinationData();
        tagName = "importWorkingDirectory";
        tagIndex = 0;
        // The destination import working directory must exist on the destination target's host.
        validateDirExistance(destData.getDestHostTargetName(), destData.getDestHostTargetType(), destData.getDestHostCred(), destData.getDestHostCredOwner(), destData.getImportWorkingDirectory());
        // Because the map is shared, a source and destination with the same target name cannot use
        // the same directory string for both working directories.
        validateUniqueDirUse(destData.getDestHostTargetName(), destData.getImportWorkingDirectory());
    }

    /**
     * This function validates the unique directory check based on target name and directory.
     * we separate it out to this validation function as we have this validation happening at various places.
     */
    private void validateUniqueDirUse(final String targetName, final String dirName ) {

        // The first directory on a target creates its list, a repeat of an exact string throws
        // UNIQUE_DIR_ERROR, and any new string is appended.
        if( !uniqueDirValueMap.containsKey(targetName)) {
            uniqueDirValueMap.put(targetName,  new ArrayList());
            uniqueDirValueMap.get(targetName).add (dirName);
        } else if (uniqueDirValueMap.get(targetName).contains(dirName)) {
            throw new ConsolidationValidationException(
              ConsValidationUtils.getMessage("UNIQUE_DIR_ERROR",new String[]{dirName, targetName}));
        } else {
            uniqueDirValueMap.get(targetName).add(dirName);
        }

    }
}

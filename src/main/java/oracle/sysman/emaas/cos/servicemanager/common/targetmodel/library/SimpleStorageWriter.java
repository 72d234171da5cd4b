/*
 * Builds and submits simple storage operations that create, version-update or delete library
 * resource rows for one entity and bucket through the target model service client. Each of the
 * three package-level methods assembles a list of SimpleStorageOp objects keyed by the library
 * columns' internal names, posts the list in one call, and passes the returned result to
 * checkSimpleStorageOpResult, which maps the result code to an impacted-row count that the caller
 * compares with its expected count. An update is two operations in one request: mark the current
 * latest row as not latest, then insert or upsert a merged row whose carry-forward columns are
 * filled from the latest resource. Column lookups go through getColum, which matches by name and
 * throws when nothing matches.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.library;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Column;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emSDK.emaas.ocs.library.shared.ResourceMetadata;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.SimpleStorageOp;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.SimpleStorageOpResult;
import oracle.sysman.emaas.cos.internal.model.library.resourcetype.ResourceType;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelServiceClient;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

import scala.actors.threadpool.Arrays;

/**
 * Class to Create/Update/Delete SimpleStorage data.
 */
public class SimpleStorageWriter
    {
        private final TargetModelServiceClient targetModelServiceClient;

        /**
         * Together with bucketName, identifies the target of every post made by this writer.
         */
        private final String entityId;
        private final String bucketName;
        /**
         * Sent with every post, and written into the isSystem column of the merged row during an
         * update.
         */
        private final boolean isSystemEntity;
        /**
         * Library column metadata loaded once at construction; used to translate logical column
         * names such as resourceName and isLatest into internal storage names.
         */
        private final List<Column> libraryColumns;
        /**
         * Query suffix passed only with the two-operation update request; create and delete pass
         * null instead.
         */
        private final String DISABLE_LOCKING_PARAM = "?disableLocking=true";

        /**
         * Holds the message of the most recent validation or result failure; overwritten on each
         * failure, just before the exception is thrown.
         */
        private String errorMessage;
        private static final Logger LOGGER = LogManager.getLogger(SimpleStorageWriter.class);


        /**
         * Indents output for the log lines produced by prettyPrintFormat; unknown properties are
         * ignored on reads, though this class only serializes.
         */
        private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()//
                .configure(SerializationConfig.Feature.INDENT_OUTPUT, true) //
                .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);


        /**
         * Fetches the library column metadata here, so a ServiceException from that lookup
         * surfaces when the writer is built rather than on first use.
         */
        SimpleStorageWriter(String entityId, String bucketName, boolean isSystemEntity, TargetModelServiceClient targetModelServiceClient) throws ServiceException
            {
                this.targetModelServiceClient = targetModelServiceClient;
                this.entityId = entityId;
                this.bucketName = bucketName;
                this.isSystemEntity = isSystemEntity;
                this.libraryColumns = ResourceType.getLibraryColumnsMetadata();
            }


        /**
         * Throws if the data has no columns. Blank values are left out, so columns {name:"a",
         * description:""} produce a one-entry map. Returns true only when the result check reports
         * exactly one impacted row.
         */
        boolean createSimpleStorage(ResourceMetadata resourceMetadataWithData) throws ServiceException
            {

                checkResourceData(resourceMetadataWithData);

                List<SimpleStorageOp> storeOptions = new ArrayList<>();
                Map<String, String> simpleStorageOpColumnData = new HashMap<>();
                for (Column column : resourceMetadataWithData.getColumnList()) {
                    if (StringUtils.isNotBlank(column.getValue())) {
                        LOGGER.info("[Create] Converting Column name {} value {}.", column.getName() + ":" + column.getInternalName(),
                            column.getValue());
                        simpleStorageOpColumnData.put(column.getInternalName(), column.getValue());
                    }
                }

                // An INSERT carries no condition map; only the value map is set.
                SimpleStorageOp simpleStorageOp = new SimpleStorageOp(SimpleStorageOp.OP_CODE.INSERT, null, simpleStorageOpColumnData,
                    null);
                storeOptions.add(simpleStorageOp);
                LOGGER.info("Create SimpleStorageOp {}", prettyPrintFormat(simpleStorageOp));
                int rowsImpacted = checkSimpleStorageOpResult(
                        targetModelServiceClient.postSimpleStorageOp(storeOptions, entityId, bucketName, null, isSystemEntity), 1,
                        "Create");
                return (rowsImpacted == 1);
            }


        /**
         * Sends two operations in one request, a demotion of the current latest row and the new
         * row, and returns true only when the result check reports two impacted rows.
         */
        boolean updateSimpleStorage(Resource latestResource, ResourceType resourceType, ResourceMetadata resourceMetadataWithData)
                throws ServiceException
            {
                checkResourceData(resourceMetadataWithData);

                List<SimpleStorageOp> storeOptions = new ArrayList<>();
                // Added first, so the list holds the demotion before the new row; the result check
                // expects one result per operation.
                SimpleStorageOp updateSimpleStorageOp = getUpdateSimpleStorageOp(latestResource);
                storeOptions.add(updateSimpleStorageOp);

                // The merge writes carried-forward values into the columns of
                // resourceMetadataWithData itself, so isUpsert below reads those updated values.
                Map<String, String> inOrUpsertValuesMap = mergeWithLatestRow(latestResource, resourceMetadataWithData, resourceType);
                // UPSERT when any key column of the resource type has a value after merging;
                // otherwise a plain INSERT.
                if (isUpsert(resourceType, resourceMetadataWithData)) {
                    SimpleStorageOp updateInserteOp = new SimpleStorageOp(SimpleStorageOp.OP_CODE.UPSERT, null, inOrUpsertValuesMap,
                        null);
                    storeOptions.add(updateInserteOp);
                    LOGGER.info("Update (UPSERT) SimpleStorageOp {}", prettyPrintFormat(updateInserteOp));
                } else {
                    SimpleStorageOp updateInserteOp = new SimpleStorageOp(SimpleStorageOp.OP_CODE.INSERT, null, inOrUpsertValuesMap,
                        null);
                    storeOptions.add(updateInserteOp);
                    LOGGER.info("Update (INSERT) SimpleStorageOp {}", prettyPrintFormat(updateInserteOp));
                }

                // Expects two results, one per operation in storeOptions.
                int rowsImpacted = checkSimpleStorageOpResult(
                        targetModelServiceClient.postSimpleStorageOp(storeOptions, entityId, bucketName, DISABLE_LOCKING_PARAM, isSystemEntity), 2,
                        "Update");
                return (rowsImpacted == 2);
            }


        /**
         * The condition holds only the resourceName column, so it matches every row with that name
         * regardless of its isLatest value; the method still returns true only when the check
         * reports one row.
         */
        boolean deleteSimpleStorage(String resourceName) throws ServiceException
            {

                List<SimpleStorageOp> storeOptions = new ArrayList<>();
                Map<String, String> conditionMap = new HashMap<String, String>(1);

                conditionMap.put(getLibraryColumn(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.resourceName.name()).getInternalName(),
                    resourceName);
                SimpleStorageOp simpleStorageOp = new SimpleStorageOp(SimpleStorageOp.OP_CODE.DELETE, conditionMap, null, null);
                storeOptions.add(simpleStorageOp);
                LOGGER.info("Delete SimpleStorageOp {}", prettyPrintFormat(conditionMap));
                int rowsImpacted = checkSimpleStorageOpResult(
                        targetModelServiceClient.postSimpleStorageOp(storeOptions, entityId, bucketName, null, isSystemEntity), 1,
                        "Delete");
                return (rowsImpacted == 1);
            }


        /**
         * Builds the UPDATE that demotes the current version: it matches rows with this resource
         * name and isLatest "true" and sets isLatest to "false".
         */
        private SimpleStorageOp getUpdateSimpleStorageOp(Resource latestResource) throws ServiceException
            {
                /** Columns to query to get the correct impacted row(s). */
                Map<String, String> conditionMap = new HashMap<>();
                conditionMap.put(getLibraryColumn(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.resourceName.name()).getInternalName(),
                    latestResource.getName());
                conditionMap.put(getLibraryColumn(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.isLatest.name()).getInternalName(),
                    Boolean.TRUE.toString());

                /** Columns to impact. */
                Map<String, String> updateValuesMap = new HashMap<>();
                updateValuesMap.put(getLibraryColumn(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.isLatest.name()).getInternalName(),
                    Boolean.FALSE.toString());

                SimpleStorageOp updateUpdateOp = new SimpleStorageOp(SimpleStorageOp.OP_CODE.UPDATE, conditionMap, updateValuesMap, null);

                LOGGER.info("Update (UPDATE) SimpleStorageOp {}", prettyPrintFormat(updateUpdateOp));

                return updateUpdateOp;
            }


        /**
         * Rejects null metadata, a null column list or an empty column list with a
         * ServiceException, before any operation is built.
         */
        private void checkResourceData(ResourceMetadata resourceMetadata) throws ServiceException
            {
                if (resourceMetadata == null || resourceMetadata.getColumnList() == null
                    || resourceMetadata.getColumnList().isEmpty()) {
                    errorMessage = "Internal Error: Simple Storage Data is null or has null/empty Column data.";
                    LOGGER.error(errorMessage);
                    throw new ServiceException(errorMessage);
                }
            }


        /**
         * Code 0 and code 1 return the expected count whatever the size of getOpResults, so on
         * those codes the callers' comparison always succeeds; a size mismatch on code 0 only
         * skips the confirming log line. Code -1 returns the real number of op results, for
         * example 1 for a two-operation update, which makes updateSimpleStorage return false. Any
         * other code throws.
         */
        private int checkSimpleStorageOpResult(SimpleStorageOpResult simpleStorageOpResult, int rowsThatShouldBeImpacted,
                String operation) throws ServiceException
            {
                LOGGER.info("Parsing result from Simple Storage SimpleStorageOpResult {}", prettyPrintFormat(simpleStorageOpResult));
                switch (simpleStorageOpResult.getCode()) {
                    case 0:
                        LOGGER.info("Simple Storage returned success {}, and rows returned {}", simpleStorageOpResult.getCode(),
                            Arrays.toString(simpleStorageOpResult.getOpResults().toArray()));
                        if (rowsThatShouldBeImpacted == simpleStorageOpResult.getOpResults().size()) {
                            LOGGER.info("Simple Storage confirmed that the correct number of rows {} were impacted for {}",
                                rowsThatShouldBeImpacted, operation);
                        }
                        return rowsThatShouldBeImpacted;
                    case 1:
                        LOGGER.error("We are not using any abort predicate, so this should NOT be printed.");
                        return rowsThatShouldBeImpacted;
                    case -1:
                        LOGGER
                            .error(
                                "Got a -1: failure due to DB op error, which means we need to roll back the {} operation. Returned rows {}",
                                operation, simpleStorageOpResult.getOpResults().size());
                        return simpleStorageOpResult.getOpResults().size();
                    default:
                        errorMessage = String.format("Invalid results returned by Simple Storage %s", simpleStorageOpResult.getCode());
                        LOGGER.error(errorMessage);
                        throw new ServiceException(errorMessage);
                }
            }


        /**
         * Returns true if the row to be inserted is an UPSERT, that is, if any key column of the resource type has a
         * non-blank value or is duplicateKeyColumnValue.
         */
        private boolean isUpsert(ResourceType resourceType, ResourceMetadata simpleStorageData) throws ServiceException
            {
                // Reads the column list after mergeWithLatestRow has already filled
                // carried-forward values into it.
                List<Column> columnListWithData = simpleStorageData.getColumnList();
                // Resource Type Metadata - to look specifically at the keys
                for (Column column : resourceType.getResourceMetadata().getColumnList()) {
                    // Each key column of the resource type must also be present in the data by
                    // name, or getColum throws a ServiceException.
                    if (column.getIsKey()) {
                        Column dataFilledColumn = getColum(column.getName(), columnListWithData);
                        LOGGER.info("Checking Resource Type column {}, which has value of {}", column.getName(),
                            dataFilledColumn.getValue());
                        // The first key column with a value decides the answer; if no key column
                        // has one, the row is inserted.
                        if (StringUtils.isNotBlank(dataFilledColumn.getValue())
                            || "duplicateKeyColumnValue".equals(dataFilledColumn.getValue())) {
                            return true;
                        }
                    }
                }
                return false;
            }


        /**
         * Changes the passed columns in place, then returns internal-name to value pairs for the
         * row to store.
         */
        private Map<String, String> mergeWithLatestRow(Resource latestResource, ResourceMetadata simpleStorageData,
                ResourceType resourceType) throws ServiceException
            {
                Map<String, String> mergedMap = new HashMap<>();
                List<Column> columnWithUpdatedValues = simpleStorageData.getColumnList();
                // merge and update the column data.
                for (Column column : columnWithUpdatedValues) {
                    // Only columns flagged for carry-forward are touched; createdDate, createdBy,
                    // isSystem and owningService are overwritten every time, while description and
                    // resourcePayload are filled from the latest resource only when null, so an
                    // empty string supplied by the caller is kept.
                    if (column.getIsCarryForwardDuringUpdate()) {
                        if (column.getName().equals(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.createdDate.name())) {
                            column.setValue(latestResource.getCreateDate());
                        } else if (column.getName().equals(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.createdBy.name())) {
                            column.setValue(latestResource.getCreatedBy());
                        } else if (column.getName().equals(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.isSystem.name())) {
                            column.setValue(Boolean.toString(isSystemEntity));
                        } else if (column.getName().equals(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.owningService.name())) {
                            column.setValue(latestResource.getServiceOwner());
                        } else if (column.getName().equals(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.description.name())
                            && null == column.getValue()) {
                            column.setValue(latestResource.getSummary());
                        } else if (column.getName().equals(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.resourcePayload.name())
                            && null == column.getValue()) {
                            column.setValue(latestResource.getPayload());
                        }
                        LOGGER.info("[Updated] carry forward values for Column name {} value {}", column.getName(), column.getValue());
                    }
                }
                // Receives the columns after the carry-forward values above have been set.
                resourceType.updateCarryForwardFromResource(latestResource, columnWithUpdatedValues);

                for (Column column : columnWithUpdatedValues) {
                    // Blank values and the "duplicateKeyColumnValue" marker are dropped, so a
                    // column holding that marker never reaches the stored row.
                    if (StringUtils.isNotBlank(column.getValue()) && !"duplicateKeyColumnValue".equals(column.getValue())) {
                        LOGGER.info("[Update] Converting Column name {} value {}.", column.getName() + ":" + column.getInternalName(),
                            column.getValue());
                        mergedMap.put(column.getInternalName(), column.getValue());
                    }
                }
                return mergedMap;
            }


        /**
         * Resolves a logical column name against the library metadata loaded in the constructor.
         */
        private Column getLibraryColumn(String columnName) throws ServiceException
            {
                return getColum(columnName, libraryColumns);
            }


        /**
         * Matches on getName, not on the internal name, and returns the first match; a null or
         * empty list, a blank name or no match all end in the same ServiceException.
         */
        private Column getColum(String columnName, List<Column> columnList) throws ServiceException
            {
                if (null != columnList && !columnList.isEmpty() && StringUtils.isNotBlank(columnName)) {
                    for (Column column : columnList) {
                        if (column.getName().equals(columnName)) {
                            return column;
                        }
                    }
                }
                throw new ServiceException("Invalid column name " + columnName + " specified.");
            }


        private static String prettyPrintFormat(Object object)
            {
                try {
                    // Pretty-printed JSON is used only for log output.
                    return OBJECT_MAPPER.writerWithDefaultPrettyPrinter().writeValueAsString(object);
                } catch (IOException ex) {
                    // If serialization fails, falls back to toString, so a log call does not fail
                    // with an IOException.
                    return object.toString();
                }
            }
    }

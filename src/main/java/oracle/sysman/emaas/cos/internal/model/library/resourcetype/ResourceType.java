package oracle.sysman.emaas.cos.internal.model.library.resourcetype;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataBodyPart;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Column;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emSDK.emaas.ocs.library.shared.ResourceAttribute;
import oracle.sysman.emSDK.emaas.ocs.library.shared.ResourceMetadata;
import oracle.sysman.emaas.cos.internal.model.library.LibraryResourceMessage;
import oracle.sysman.emaas.cos.internal.model.library.ResourceInputs;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.type.TypeReference;

/**
 * An abstract class for Library Resource types and provides the methods to perform a specific operation which depends on
 * the each resource type.
 *
 */
public abstract class ResourceType {
    /**
     * This static value denotes the system version.
     */
    public static final String SYSTEM_VERSION = "0";
    /**
     * Query value meaning "match everything".
     */
    public static final String ALL_QUERY_VALUE = "*";
    public static final String EXISTING_VERSION = "existingVersion";
    public static final String DUPLICATE_KEY_COLUMN_VALUE = "duplicateKeyColumnValue";
    public static final String EXCLUDE_PAYLOAD_QUERY_OPTION = "excludePayload";
    public static final String EXCLUDE_LINKS_QUERY_OPTION = "excludeLinks";
    public static final String INCLUDE_RESOURCE_TAGS_QUERY_OPTION = "includeTags";
    public static final String INCLUDE_SYSTEM_RESOURCES_QUERY_OPTION = "includeSystemResources";
    public static final String INCLUDE_TIME_SERIES_IN_RESOURCE_LIST = "includeTimeSeriesInResourceList";
    public static final String UNTIL_QUERY_OPTION = "until";
    public static final String SEARCH_KEYWORD = "searchKey";
    
	/**
	 * Three states for listing: include system resources, exclude them, or return only them.
	 */
	public enum IncludeSystemResources {TRUE, FALSE, ONLY};
    /**
     * Paging, sorting and display options that control how results are returned rather than which
     * columns are matched.
     */
    public static final List<String> EXCLUDED_QUERIES = Arrays.asList(new String[] {EXCLUDE_PAYLOAD_QUERY_OPTION, EXCLUDE_LINKS_QUERY_OPTION,
    		INCLUDE_SYSTEM_RESOURCES_QUERY_OPTION, INCLUDE_RESOURCE_TAGS_QUERY_OPTION, INCLUDE_TIME_SERIES_IN_RESOURCE_LIST, SEARCH_KEYWORD, 
    		"limit", "offset", 
    		"sort", "direction"});
    
    /**
     * This static value denotes the non tenantId value.
     */
    public static final String NON_TENANT_ID = "-1";
    /**
     * Name prefix that marks a Library Resource as a System Resource.
     */
    public static final String SYSTEM_RESOURCE_NAME_PREFIX = "OMC.";
    /**
     * Parameter key for the meId carried by LibraryResourceMessage.getMeId.
     */
    public static final String ME_ID = "meId";

    /**
     * The prefix for the name of a bucket used to store library resource payloads.
     */
    protected static final String LIBRARY_BUCKET_NAME_PREFIX = "cos_library_";

    /**
     * JSON file contains all the columns (Name and its associated Data Type) for the Library Resources.
     */
    private static final String COLUMNS_METADATA_JSON_FILE = "library_column_metadata.json";
    /**
     * Loaded at class initialization; shared by all subclasses.
     */
    private static final Logger LOGGER = LogManager.getLogger(ResourceType.class);
    /**
     * Null fields are left out when this mapper serializes.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper().setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);

    /**
     * Lists the columns shared by all the resources.
     */
    public static enum LIB_RESOURCE_METADATA_COLUMNS {
        /**
         * Constant names must match the column names in the JSON metadata file, because getColumn
         * looks them up by name() and throws when none matches.
         */
        resourceName,
        version,
        isLatest,
        isSystem,
        description,
        createdBy,
        updatedBy,
        createdDate,
        updatedDate,
        owningService,
        resourcePayload
    }
    /**
     * Sorting falls back to the most recently updated column, "updatedDate".
     */
    public static final String DEFAULT_SORT_COLUMN = LIB_RESOURCE_METADATA_COLUMNS.updatedDate.name();
    /**
     * Mutable static HashMap filled once in the static block; it maps external sort or field names
     * to library columns.
     */
    public static final Map<String, LIB_RESOURCE_METADATA_COLUMNS> COLUMN_MAPPING = new HashMap<>();

    static {
    	// "name" and "summary" are the outside names for resourceName and description.
    	COLUMN_MAPPING.put("name", LIB_RESOURCE_METADATA_COLUMNS.resourceName);
    	COLUMN_MAPPING.put("summary", LIB_RESOURCE_METADATA_COLUMNS.description);
    	COLUMN_MAPPING.put("createdBy", LIB_RESOURCE_METADATA_COLUMNS.createdBy);
    	// Lets "updatedDate" map to itself, so the default sort key also resolves.
    	COLUMN_MAPPING.put(DEFAULT_SORT_COLUMN, LIB_RESOURCE_METADATA_COLUMNS.updatedDate);
    }
    /**
     * Abstract Constructor for the ResourceType.
     */
    public ResourceType() {
        // Empty constructor
    }

    /**
     * This method provides the configuration details (ResourceMetada) such as TableConfiguration, resourceName, description, columnList
     * of a specific Resource.
     *
     * @return the ResourceMetadata object
     */
    public abstract ResourceMetadata getResourceMetadata() throws ServiceException;

    /**
     * This method returns the fully populated TableConfiguration which also has a information about the Resource, columnList
     * and also the associated values for each column for a specific resource.
     * @param libraryMessage 
     *
     * @return the ResourceMetadata object
     * @throws ServiceException 
     */
    public abstract ResourceMetadata getDataPopulatedResourceMetadata(final LibraryResourceMessage libraryMessage, final boolean isUpdate,
                                                                      final String userId, final String resourceKey, String tenantId) throws ServiceException, IOException;

    /**
     * Returns the payload Sub Type i.e. if the PayloadType is JSON, then it queries to obtain whether it comes under SQL and SPL.
     *
     * @param resourceId  the resource ID used to fetch the payload information
     * @param resourceKey the Resource Name
     * @param tenantId    the tenant Id
     * @return the payload sub type
     * @throws ServiceException
     */
    public abstract String getPayloadSubType(final String resourceId, final String resourceKey, String tenantId) throws ServiceException;

    /**
     * This method parses the payload send from the client end, like content-disposition and bodyparts and get the values
     * like resourceName, resourceDescription, version and payload.
     *
     * @param resourceName       the resourceName of the resource to be created.
     * @param resourceDescription    the resourceDescription of the resource to be created.
     * @param payloadStream      the payload InpitStream
     * @param contentDisposition FormDataContentDisposition object
     * @param bodyPart           FormDataBodyPart object.
     * @param payloadSize        the payload size
     * @return the ResourceInputs containing the values related to resource like resourceName, resourceDescription etc.
     */
    public abstract ResourceInputs parseResourceInput(final String resourceName, final String resourceDescription, final InputStream payloadStream,
                                                      final Map<String, String> resourceConfigs, final FormDataContentDisposition contentDisposition,
                                                      final FormDataBodyPart bodyPart, final long payloadSize, final boolean isUpdate,
                                                      final String callerService) throws ServiceException;

    /**
     * Process the version of a resource
     * @param version version value
     * @return processed version
     */
    public abstract String processODSVersion(final String version, final boolean isMgmtEntity) throws ServiceException;

    /**
     * Returns whether multiple versions of a resource are supported
     * @param resourceId
     * @return true if version check is to be skipped, else false
     */
    public abstract boolean skipVersionCheck(final String resourceId);

    /**
     * Turns a stored Resource into attributes; maxRows, excludePayload and excludeLinks limit the
     * output.
     */
    public abstract List<ResourceAttribute> parseResultsFromSimpleStorage(final ResourceMetadata resourceMetadata,
                                                                          final Resource resource, final int maxRows,
    		                                                              final boolean excludePayload, final boolean excludeLinks) throws ServiceException;

    /**
     * Updates the metadata of a resource with carry forward column values
     * Specific Library Resource types have their own implementation
     * @param resource
     * @param carryForwardColumns
     * @throws ServiceException
     */
    public abstract void updateResourceWithCarryForwardColumns(Resource resource, List<Column> carryForwardColumns) throws ServiceException;

    /**
     * Copies carry-forward column values the opposite way from
     * updateResourceWithCarryForwardColumns: from the resource into the list.
     */
    public abstract void updateCarryForwardFromResource(Resource resource, List<Column> carryForwardColumns)
            throws ServiceException;

    /**
     * This method returns the list of columns associated with Library table such as createdDate, owningService, isSystem etc.
     */
    public static List<Column> getLibraryColumnsMetadata() throws ServiceException {
        // The file is parsed again on every call, so each caller gets its own Column objects and
        // can set values without affecting other callers.
        List<Column> columnList;
        try {
            // Loaded from the classpath of ResourceType's class loader.
            columnList = OBJECT_MAPPER.readValue(ResourceType.class.getClassLoader().getResourceAsStream(COLUMNS_METADATA_JSON_FILE),
                    new TypeReference<List<Column>>() {
                    });
        } catch (IOException ex) {
            // A read or parse failure becomes a ServiceException and keeps the IOException as its
            // cause.
            throw new ServiceException("Internal Error: Cannot read the Library Column JSON file.", ex);
        }
        return columnList;
    }

    /**
     * This method adds the values associated with Library Columns such as resourceKey, createdBy, isSystem etc.
     *
     * @param resourceMetadataData the base resourceMetadata
     * @param libraryResourceMessage        the value
     * @param resourceKey          the resource key.
     * @param version            the resource version
     * @param userId             the userId.
     * @param creationTimeinUTC
     * @throws ServiceException
     */
    protected void addLibraryColumnData(final ResourceMetadata resourceMetadataData,final LibraryResourceMessage libraryResourceMessage,
                                        final String resourceKey, final String version,
                                        final String userId, final Date creationTimeinUTC, boolean isUpdate) throws ServiceException {
        // A fresh list on each call, so the values set below belong to this request only.
        final List<Column> localLibraryColumns = getLibraryColumnsMetadata();

        // A create sets createdDate and createdBy; an update sets updatedDate (now) and updatedBy,
        // and leaves the creation columns unset.
        if(!isUpdate){
       	 getColumn(LIB_RESOURCE_METADATA_COLUMNS.createdDate.name(), localLibraryColumns).setValue(DateUtils.convert(creationTimeinUTC));
            getColumn(LIB_RESOURCE_METADATA_COLUMNS.createdBy.name(), localLibraryColumns).setValue(userId);

       }
       else{
       	 // On update the passed creationTimeinUTC is ignored; the current UTC time is used
       	 // instead.
       	 getColumn(LIB_RESOURCE_METADATA_COLUMNS.updatedDate.name(), localLibraryColumns).setValue(DateUtils.convert(DateUtils.getCurrentTimeUTC()));
       	getColumn(LIB_RESOURCE_METADATA_COLUMNS.updatedBy.name(), localLibraryColumns).setValue(userId);
       }

        // Setting values to the local columns.
        getColumn(LIB_RESOURCE_METADATA_COLUMNS.resourceName.name(), localLibraryColumns).setValue(libraryResourceMessage.getResourceName());
        // Every written row is marked as the latest version.
        getColumn(LIB_RESOURCE_METADATA_COLUMNS.isLatest.name(), localLibraryColumns).setValue(Boolean.TRUE.toString());
        // isSystem comes from the message's isMgmtEntity flag, not from the name prefix.
        getColumn(LIB_RESOURCE_METADATA_COLUMNS.isSystem.name(), localLibraryColumns).setValue(Boolean.toString(libraryResourceMessage.isMgmtEntity()));
        getColumn(LIB_RESOURCE_METADATA_COLUMNS.version.name(), localLibraryColumns).setValue(version);
        getColumn(LIB_RESOURCE_METADATA_COLUMNS.description.name(), localLibraryColumns).setValue(libraryResourceMessage.getResourceDescription());
        // The owning service is taken from the request context, not from the message's caller
        // service.
        getColumn(LIB_RESOURCE_METADATA_COLUMNS.owningService.name(), localLibraryColumns).setValue(RequestContext.getCallerServiceName());
        // The payload is stored as a column value alongside the metadata.
        getColumn(LIB_RESOURCE_METADATA_COLUMNS.resourcePayload.name(), localLibraryColumns).setValue(libraryResourceMessage.getUploadedResourcePayload());
        // Library columns go at the front of the existing column list, ahead of the type-specific
        // columns.
        resourceMetadataData.getColumnList().addAll(0, localLibraryColumns);
        LOGGER.info("Set the Library related columns of ResourceMetadata.");
    }

    @Override
    public String toString() {
        // Reflection over the runtime class, so subclass fields are printed too.
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Linear search by exact, case-sensitive name; returns the first match and throws
     * ServiceException when none matches.
     */
    private Column getColumn(final String columnName, final List<Column> columnList) throws ServiceException {
        for (final Column column : columnList) {
            if (column.getName().equals(columnName)) {
                return column;
            }
        }
        throw new ServiceException("Invalid column name " + columnName + " specified.");
    }
}

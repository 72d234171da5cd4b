package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.library;

import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Column;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emSDK.emaas.ocs.library.shared.ResourceAttribute;
import oracle.sysman.emSDK.emaas.ocs.library.shared.ResourceMetadata;
import oracle.sysman.emSDK.emaas.ocs.library.shared.ResourceTag;
import oracle.sysman.emSDK.emaas.ocs.service.QueryCriteria;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryDescriptor;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryResult;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.ColumnExprNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Cond;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.ExprList;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.OrCondNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.OrderByEntryNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.OuterJoinTableNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryBuilder;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.VirtualTableNode;
import oracle.sysman.emaas.cos.internal.model.library.resourcetype.ResourceType;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.OdsQueryServiceClient;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Reads one or any number of Resources from Simple Storage, with or without querying constraints.
 */
public class SimpleStorageReader {

  private static final Logger LOGGER = LogManager.getLogger(SimpleStorageReader.class);

  //Defining some variables for easier reference
  private static final String TAG_TABLE_ALIAS = "tag";
  private static final String TAG_KEY_COLUMN = "key";
  private static final String TAG_VALUE_COLUMN = "value";
  private static final String TAG_SEPARATOR = ":";
  private static final String SUB_STRING_SUFFIX = "...";
  private static final String WILD_CARD = "%";

  private String errorMessage;

  enum QueryOptions {
    excludePayload,
    includeTags,
    includeTimeSeriesInList,
    hasOnlyWildcard,
    hasQualifiedWildCard,
    hasExactMatch,
    hasQuery,
    searchSearchableColumns,
    searchTagsOnly,
    limit,
    offset,
    sort,
    direction,
    until
  }

  /**
   * Queries resource from Simple Storage, and populates it with all
   * the column values that have been returned from the ODS query.
   *
   * @param resourceType         The ResourceType object associated with the Resource to be queried.
   * @param resourceName         The name of the Resource to be queried.
   * @param queryParams          User defined query parameters for this query.
   * @param odsQueryServiceClient A {@link OdsQueryServiceClient} instance for making calls to the ODS query service.
   * @param mgmtEntities         boolean indicating whether management entities table is to be used
   * @return A list of Resources populated with values from the returned column data; empty if nothing was found.
   * @throws ServiceException Generic service exception indicating an exception occurred while preparing the query
   *                          or parsing the query results.
   */
  List<Resource> queryResource(ResourceType resourceType, String resourceName, MultivaluedMap<String, String> queryParams,
                               OdsQueryServiceClient odsQueryServiceClient, boolean mgmtEntities) throws ServiceException {

    ResourceMetadata resourceMetadata = resourceType.getResourceMetadata();
    List<QueryOptions> queryOptions = parseQueryOptions(queryParams, resourceName);
    MultivaluedMap<String, String> paginationQueries = getLimitOffsetPaginationQueries(queryParams);

    boolean isSingleResource = StringUtils.isNotBlank(resourceName);
    // Any wildcard or extra query key makes a single-resource query return all matching versions
    // instead of only the latest one.
    boolean isTimeSeries = queryOptions.contains(QueryOptions.hasOnlyWildcard) || queryOptions.contains(QueryOptions.hasQualifiedWildCard) || queryOptions.contains(QueryOptions.hasQuery);
    boolean isTimeSeriesInList = queryOptions.contains(QueryOptions.includeTimeSeriesInList);
    boolean hasSearchSearchableColumns = queryOptions.contains(QueryOptions.searchSearchableColumns);
    boolean searchOnlyTags = queryOptions.contains(QueryOptions.searchTagsOnly);
    boolean isIncludeTags = queryOptions.contains(QueryOptions.includeTags) || searchOnlyTags;

    //Management entities use a differently prefixed table name
    String resourceBucketName = resourceMetadata.getBucket();
    // Management entities read from the "^Storage:" prefixed bucket, others from "Storage:". The
    // same bucket name is reused for the tag join.
    String bucketName = mgmtEntities ? "^Storage:".concat(resourceBucketName) : "Storage:".concat(resourceBucketName);

    // This will return all the columns, and not copy any user visible information to the Resource object managed by CoS.
    List<Column> allColumns = getAllColumns(resourceMetadata);
    printColumnMetadata(allColumns);

    //Prepare the QueryBuilder object with information about the Resource for which data will be queried from ODS
    QueryBuilder simpleStorageQueryBuilder = new QueryBuilder();
    // The select order is a contract with populateResource, which matches values to columns by
    // position. The order is meId, then the library columns, then the resource columns (the order
    // getAllColumns returns), then the tag key and value when the tag join is added. Reordering
    // any select breaks that positional mapping.
    simpleStorageQueryBuilder.select(Expr.column("ss", "meId"));
    for (Column column : allColumns) {
      simpleStorageQueryBuilder.select(Expr.column("ss", column.getInternalName()));
    }

    // When searching a list by searchKey, the FROM clause comes from the left outer join that
    // updateQueryForTags adds on the same bucket and alias. A plain FROM is added when no
    // search is requested or when a single Resource is queried.
    if (isSingleResource || (!hasSearchSearchableColumns && !searchOnlyTags)) {
      simpleStorageQueryBuilder.from(bucketName, "ss");
    }

    //Query for a specific Resource!
    if (isSingleResource) {
      updateQueryForSingleResource(simpleStorageQueryBuilder, allColumns, resourceName, isTimeSeries, queryOptions, resourceType, queryParams);
    } else {
      updateQueryForListOfResources(simpleStorageQueryBuilder, allColumns, isTimeSeriesInList, hasSearchSearchableColumns, searchOnlyTags, queryParams, bucketName, mgmtEntities);
    }

    //There may be other query parameters provided by the user that should be looked up and passed to ODS.
    if (queryOptions.contains(QueryOptions.hasQuery) || queryOptions.contains(QueryOptions.hasExactMatch)) {
      for (String keyQuery : queryParams.keySet()) {
        //The user may provide other QPs that cannot be used for querying the Resource in this manner. Weed them out here.
        if (!ResourceType.EXCLUDED_QUERIES.contains(keyQuery) && !keyQuery.equals("until")) {
          String valueQuery = queryParams.getFirst(keyQuery);

          //Wildcard values are not turned into query conditions here.
          if (valueQuery.contains("*")) {
            continue;
          }
          LOGGER.info("Adding {} resource query condition for key:value of {}:{} for Resource Type {}",
              isSingleResource ? "single" : "list of", keyQuery,
              valueQuery, resourceMetadata.getResourceType());
          // getColumnFromColumnName resolves the user key against all columns, so each remaining
          // key must name a known column.
          setAndWhere(SimpleStorageAdapter.getColumnFromColumnName(keyQuery, allColumns), simpleStorageQueryBuilder, valueQuery);
        }
      }
    }

    //If a query is for a list of Resources as per the until query parameter...
    if (!isSingleResource && queryOptions.contains(QueryOptions.until)) {
      String untilValue = queryParams.getFirst("until");
      String updatedDateInternalNameColumn = SimpleStorageAdapter.getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.updatedDate.name(), allColumns).getInternalName();
      // A row passes the until filter if its updated date is set and is not after until, or if its
      // created date is not after until. With until=2020-06-01, a row created 2020-05-01 and
      // updated 2020-07-01 still passes through the created-date branch.
      simpleStorageQueryBuilder.andWhere(Cond.or (
          Cond.and(Cond.isNotNull(Expr.column("ss", updatedDateInternalNameColumn)), Cond.le(Expr.column("ss", updatedDateInternalNameColumn), Expr.timeStamp(untilValue))),
          Cond.le(Expr.column("ss", SimpleStorageAdapter.getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.createdDate.name(), allColumns).getInternalName()), Expr.timeStamp(untilValue))
      ));
    }

    // Order by resource name so that rows of the same name are grouped together
    if (isTimeSeriesInList)
      simpleStorageQueryBuilder.orderBy(col("ss", SimpleStorageAdapter.getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.resourceName.name(), allColumns).getInternalName()));
    // Set ordering for sorting in case of list
    if (!isSingleResource) {
      setOrderByForSorting(allColumns, queryParams, simpleStorageQueryBuilder);
    }
    LOGGER.info("Executing POST query to Simple Storage for {}", simpleStorageQueryBuilder.toString());
    // The limit, offset and showTotalCount values travel as separate pagination parameters, not as
    // part of the query body.
    QueryResult queryResultOriginal = odsQueryServiceClient.runSimpleStorageQuery(new QueryDescriptor(simpleStorageQueryBuilder.build()), paginationQueries);
    LOGGER.info("Query for all column data returning {} rows for QueryResult {} for Resource {}",
        queryResultOriginal.getRows().size(), queryResultOriginal.getGeneratedSql(), resourceName);

    //Since the query has concluded, need to parse the ODS response into Resources
    return parseODSResults(queryResultOriginal.getRows(), isSingleResource, isTimeSeries, resourceType,
        queryOptions.contains(QueryOptions.excludePayload), isIncludeTags, resourceName, isTimeSeriesInList, odsQueryServiceClient, mgmtEntities);

  }

  /**
   * Converts a Simple Storage response (row of column data) into a Resource managed by CoS,
   * using the column list of the ResourceType metadata.
   *
   * @param resourceType         The ResourceType that has been used to initialize this reader.
   * @param singleColumnRowValues A row (list) of values of Resource columns that has been returned from the Simple Storage query.
   * @param onlyLibraryData      boolean indicating if only library data is to be fetched.
   * @return Resource object will all of its resource columns and Resource attributes populated with data returned by ODS.
   * @throws ServiceException Generic service exception indicating an exception occurred while parsing the row data into Resource attributes.
   */
  private Resource populateResource(ResourceType resourceType, List<Object> singleColumnRowValues, boolean onlyLibraryData, boolean excludePayload, boolean hasTags) throws ServiceException {
    return populateResource(resourceType, singleColumnRowValues, null, onlyLibraryData, excludePayload, hasTags);
  }

  /**
   * Populates the Resource with data returned by a Simple Storage query.
   * The first column value is the meID, which uniquely identifies each row in Simple Storage.
   * The remaining columns and values are matched up by order:
   * (1) first the library columns,
   * (2) then the resource columns of the Resource type,
   * (3) then, if tags are requested, the tag key and value.
   * Null values are stored as empty strings. Only user visible resource columns with a non-blank value
   * become Resource attributes.
   * If 'excludePayload' is true, the payload column is ignored.
   * If 'onlyLibraryData' is true, only library columns are matched up to the Resource.
   *
   * @param resourceType          The ResourceType that has been used to initialize this reader.
   * @param singleColumnRowValues A row (list) of values of Resource columns that has been returned from the Simple Storage query.
   * @param resourceColumns       Optional argument containing the Resource columns that is associated with the Resource to be populated.
   * @param onlyLibraryData       boolean indicating if only library data is to be fetched.
   * @param excludePayload        boolean indicating if payload is to be excluded.
   * @param hasTags               boolean indicating if tags are to be fetched.
   * @return Resource object will all of its resource columns and Resource attributes populated with data returned by ODS.
   * @throws ServiceException Generic service exception indicating an exception occurred while parsing the row data into Resource attributes.
   */
  Resource populateResource(ResourceType resourceType, List<Object> singleColumnRowValues, List<Column> resourceColumns,
                            boolean onlyLibraryData, boolean excludePayload, boolean hasTags) throws ServiceException {
    //The caller may send its own column list; otherwise the columns of the ResourceType metadata are used.
    if (null == resourceColumns) {
      // A null column list falls back to the ResourceType metadata columns, whose order must match
      // the selected resource columns.
      resourceColumns = resourceType.getResourceMetadata().getColumnList();
    }

    //First add library columns
    final List<Column> libraryColumns = ResourceType.getLibraryColumnsMetadata();
    LOGGER.info("First populating Resource using library {} columns, resource {} columns, {} rows and excludePayload {}.",
        libraryColumns.size(), resourceColumns.size(), singleColumnRowValues.size(), excludePayload);

    //Setup iterators to weave through the columns and values.
    final Iterator<Column> libraryColumIterator = libraryColumns.iterator();
    final Iterator<Column> resourceTypeIterator = resourceColumns.iterator();
    final Iterator<Object> valueIterator = singleColumnRowValues.iterator();
    // The query always selects meId first (see the select before the column loop), so the first
    // value of every row is taken as the meId before any column is matched. An empty row makes
    // next() throw NoSuchElementException.
    final String meId = valueIterator.next().toString(); //since the first column is meId

    //These two lists store the weaved columns
    final List<Column> libraryColumnsWithData = new ArrayList<>();
    final List<Column> resourceTypeColumnsWithData = new ArrayList<>();
    final List<String> tagDataList = new ArrayList<>();

    // Step 1 - Copy library column values from ODS
    while (libraryColumIterator.hasNext() && valueIterator.hasNext()) {
      Column column = libraryColumIterator.next();
      Object columnValue = valueIterator.next();
      // Null column values become empty strings, so getValue() never returns null for a populated
      // column.
      final Object normalizedColumnValue = (columnValue == null) ? new String() : columnValue;
      LOGGER.info("For Library Column {}:{}, value {}", column.getName(), column.getInternalName(), normalizedColumnValue);

      column.setValue(normalizedColumnValue.toString());
      LOGGER.info("Populated library column {}:{}", column.getName(), column.getValue());
      libraryColumnsWithData.add(column);
    }

    // Step 2 - Copy the values of the resource columns that follow the library columns
    if (!onlyLibraryData) {
      // Both loops stop when either side runs out. A short row leaves the trailing columns
      // unpopulated instead of failing.
      while (resourceTypeIterator.hasNext() && valueIterator.hasNext()) {
        Column column = resourceTypeIterator.next();
        Object columnValue = valueIterator.next();
        final Object normalizedColumnValue = (columnValue == null) ? new String() : columnValue;
        LOGGER.info("For Resource Column {} : value {}", column.getName(), normalizedColumnValue);

        column.setValue(normalizedColumnValue.toString());
        LOGGER.info("Populated Resource column {}:{}", column.getName(), normalizedColumnValue);
        resourceTypeColumnsWithData.add(column);
      }
    }

    //Any remaining values are the tag key and value from the joined tag table.
    while (hasTags && valueIterator.hasNext()) {
      // The values left after the library and resource columns can only be the tag key and value
      // appended by updateQueryForTags. They are cast to String, so a non-string value here throws
      // ClassCastException.
      tagDataList.add((String) valueIterator.next());
      LOGGER.info("Tag list has {}.", Arrays.asList(tagDataList).toString());
    }

    //Initialize new, empty Resource object.
    final Resource resource = new Resource();
    resource.setResourceType(resourceType.getResourceMetadata().getName());
    resource.setResourceClass(resourceType.getResourceMetadata().getClassName());
    resource.setResourceParser(resourceType.getResourceMetadata().getResourceTypeParser());
    resource.setMeId(meId);

    //Setup library columns in Resource, then move on to resource columns
    updateResourceFromColumnValues(resource, resourceType, libraryColumnsWithData, excludePayload, true, false);

    //Populate the resource columns as Resource attributes
    if (!onlyLibraryData) {

      //Set the ResourceAttribute list
      List<ResourceAttribute> resourceAttributes = new ArrayList<>();

      //Let's add remaining resource columns as attributes.
      for (Column resourceTypeColumnWithData : resourceTypeColumnsWithData) {
        String resourceAttributeValue = resourceTypeColumnWithData.getValue();

        //Only user visible columns with a non-blank value become Resource attributes
        if (resourceTypeColumnWithData.getIsUserVisible() && StringUtils.isNotBlank(resourceAttributeValue)) {
          ResourceAttribute resourceAttribute = new ResourceAttribute();
          resourceAttribute.setKey(resourceTypeColumnWithData.getName());
          resourceAttribute.setValue(resourceTypeColumnWithData.getValue());
          LOGGER.info("Populating Resource Attribute {}", resourceAttribute.getKey() + ":" + resourceAttribute.getValue());
          resourceAttributes.add(resourceAttribute);
        }
      }
      resource.setResourceAttributes(resourceAttributes);
    }

    //Tags may or may not exist, only add list if it exists
    if (tagDataList.size() == 2) {
      List<ResourceTag> resourceTags = new ArrayList<>();
      ResourceTag resourceTag = new ResourceTag();
      resourceTag.setKey(tagDataList.get(0));
      resourceTag.setValue(tagDataList.get(1));
      resourceTags.add(resourceTag);
      resource.setResourceTags(resourceTags);
    } else {
      resource.setResourceTags(null);
    }

    LOGGER.info("Returning the populated Resource {}", resource);
    return resource;
  }

  /**
   * Builds the list of System Resources from their column values.
   *
   * @param resourceType The ResourceType for which all system resources are to be loaded.
   * @param resourceData The list of all system resource values (internal column name to value) to be processed and returned.
   * @param entityId     The entity ID to be assigned to each system resource.
   * @return The list of all system resources.
   * @throws ServiceException
   */
  List<Resource> populateSystemResourceList(ResourceType resourceType, List<Map<String, String>> resourceData, String entityId, boolean excludePayload) throws ServiceException {
    // Empty or null data only records the message. The loop below then does nothing and an empty
    // list is returned.
    if (null == resourceData || resourceData.isEmpty()) {
      errorMessage = String.format("There is no system resource of the name [%s]", resourceType.getResourceMetadata().getName());
    }

    final List<Resource> resourceList = new ArrayList<>();
    final List<Column> allColumnsMetadata = ResourceType.getLibraryColumnsMetadata();
    final List<Column> resourceTypeCarryFowardColumns = new ArrayList<>();

    //Identify the columns from the ResourceType object that are carried forward during an update.
    for (Column resourceTypeColumn : resourceType.getResourceMetadata().getColumnList()) {
      if (resourceTypeColumn.getIsCarryForwardDuringUpdate()) {
        resourceTypeCarryFowardColumns.add(resourceTypeColumn);
      }
    }

    //Add to the metadata list those columns that are required to carry over from one Resource version to another.
    allColumnsMetadata.addAll(resourceTypeCarryFowardColumns);

    //Loop through the data and assign values to each matching metadata column
    for (Map<String, String> latestResource : resourceData) {
      final List<Column> allColumnsWithData = new ArrayList<>();
      for (Map.Entry<String, String> mapEntry : latestResource.entrySet()) {
        //Lookup the corresponding column for the internal name.
        String internalColumnName = mapEntry.getKey();
        LOGGER.info("Looking up Column for internal name {}", internalColumnName);
        final Column column = SimpleStorageAdapter.getColumnFromInternalName(internalColumnName, allColumnsMetadata);
        if (null != column) {
          column.setValue(mapEntry.getValue());
          LOGGER.info("While populating System Resource list added Column with name:value {}:{}", column.getName(), column.getValue());
          allColumnsWithData.add(column);
        }
      }

      //System Resources that have not been tagged do not have the tagging version column 'kn1'.
      //If it is missing, populate it with a default value.
      final Column versionColumn = SimpleStorageAdapter.getColumnFromInternalName("kn1", allColumnsWithData);
      // A missing tagging version column 'kn1' is filled with "0", and the Resource is then built
      // as partial, without the summary.
      boolean isInactive = false;
      if (null == versionColumn) {
        final Column column = SimpleStorageAdapter.getColumnFromInternalName("kn1", allColumnsMetadata);
        column.setValue("0");
        allColumnsWithData.add(column);
        LOGGER.info("Added a tagging version column {}", column);
        isInactive = true; //untagged System Resource: populated as partial, without the description
      }

      //Initialize new, empty Resource object.
      final Resource resource = new Resource();
      resource.setMeId(entityId);
      updateResourceFromColumnValues(resource, resourceType, allColumnsWithData, excludePayload, false, isInactive);
      // Carry-forward columns were added to the metadata list above, so their values are available
      // to copy here.
      resourceType.updateResourceWithCarryForwardColumns(resource, allColumnsWithData);
      LOGGER.info("Adding System Resource for all columns {}", resource);
      resourceList.add(resource);
    }

    return resourceList;
  }

  /**
   * Method to parse and return the query parameters provided by the user.
   *
   * @param queryParams  Map of query parameters that were provided by the user.
   * @param resourceName Name of the resource on which query is performed
   * @return List of all available Query options based on what query parameters were provided by the user.
   */
  private List<QueryOptions> parseQueryOptions(MultivaluedMap<String, String> queryParams, String resourceName) {

    List<QueryOptions> queryOptions = new ArrayList<>();
    if (null != queryParams && !queryParams.isEmpty()) {
      //First, check for the 'excludePayload' flag and if it is being assigned a true Boolean value.
      if (queryParams.containsKey("excludePayload") && Boolean.TRUE.toString().equalsIgnoreCase(queryParams.getFirst("excludePayload"))) {
        queryOptions.add(QueryOptions.excludePayload);
      }

      //Next, check for the 'includeTags' flag and if it is being assigned a true Boolean value.
      if (queryParams.containsKey("includeTags") && Boolean.TRUE.toString().equalsIgnoreCase(queryParams.getFirst("includeTags"))) {
        queryOptions.add(QueryOptions.includeTags);
      }

      // A searchKey containing ':' is treated as a key:value tag search. Any other value searches
      // the value-searchable columns and the tags.
      if (queryParams.containsKey("searchKey") && StringUtils.isNoneBlank(queryParams.getFirst("searchKey"))) {
        String searchValue = queryParams.getFirst("searchKey");
        if (searchValue.contains(TAG_SEPARATOR)) {
          queryOptions.add(QueryOptions.searchTagsOnly);
        } else {
          queryOptions.add(QueryOptions.searchSearchableColumns);
        }
      }

      // check if sort is requested
      if (queryParams.containsKey("sort")) {
        queryOptions.add(QueryOptions.sort);
      }

      //Check for all other query keys
      for (final String keyQuery : queryParams.keySet()) {

        //Ignore all the query keys that have already been processed.
        if (StringUtils.isNotBlank(keyQuery) && !ResourceType.EXCLUDED_QUERIES.contains(keyQuery) && null != keyQuery) {
          // Keys already handled above or listed in EXCLUDED_QUERIES are skipped. Every other key
          // except version and until marks the query as having extra conditions.
          switch (keyQuery) {
          case "version":
            final String queryValue = queryParams.getFirst(keyQuery);
            if (StringUtils.isNotBlank(queryValue)) {
              // A version of exactly "*" asks for all versions with no version filter.
              if ("*".equals(queryValue)) {
                queryOptions.add(QueryOptions.hasOnlyWildcard);
              } else if (queryValue.contains(queryValue)) {
                // Exact versions go this way too: only the pattern path converts the version to
                // its stored form (e.g. 1.2.3 to 10000200003) and looks beyond the latest row.
                queryOptions.add(QueryOptions.hasQualifiedWildCard);
              } else {
                queryOptions.add(QueryOptions.hasExactMatch);
              }
            }
            break;
          case "until":
            queryOptions.add(QueryOptions.until);
            break;
          default:
            queryOptions.add(QueryOptions.hasQuery);
            break;
          }
        }
      }
    }
    LOGGER.info("Resource {} has the following Query options {}", resourceName, Arrays.toString(queryOptions.toArray()));
    return queryOptions;
  }

  /**
   * Method to parse and return limit and offset pagination values.
   *
   * @param queryParams Map of query parameters that were provided by the user.
   * @return Pagination values for limit and offset; empty if none were provided.
   */
  private MultivaluedMap<String, String> getLimitOffsetPaginationQueries(MultivaluedMap<String, String> queryParams) throws ServiceException {
    MultivaluedMap<String, String> paginationQueries = new MultivaluedMapImpl();

    if (null != queryParams && !queryParams.isEmpty()) {
      if (queryParams.containsKey("limit")) {
        // Only an upper bound is checked. Blank values pass without an error and are still
        // forwarded.
        verifyPaginationValue(queryParams.getFirst("limit"), TargetModelConstants.TM_QUERY_LIMIT);
        paginationQueries.add("limit", queryParams.getFirst("limit"));
      }
      if (queryParams.containsKey("offset")) {
        // Offset is only checked to be a valid number.
        verifyPaginationValue(queryParams.getFirst("offset"), Integer.MAX_VALUE);
        paginationQueries.add("offset", queryParams.getFirst("offset"));
        // The total count is requested only when an offset is given.
        paginationQueries.add("showTotalCount", Boolean.TRUE.toString());
      }
    }

    return paginationQueries;
  }

  /**
   * Validates pagination value
   *
   * @param key          The pagination value provided by the user
   * @param maximumValue The maximum value for the pagination key.
   * @throws ServiceException Pagination value is not a number or is more than the maximum acceptable value.
   */
  private void verifyPaginationValue(String key, int maximumValue) throws ServiceException {
    try {
      // Integer.decode also accepts a sign and hex or octal forms, so "0x10" counts as 16.
      // Non-numeric input is reported as INVALID_INPUT.
      if (StringUtils.isNotBlank(key) && Integer.decode(key) > maximumValue) {
        errorMessage = String.format("Maximum value for for query key [%s] is [%s]", key, maximumValue);
        LOGGER.error(errorMessage);
        throw new ServiceException(ServiceErrorCode.INVALID_INPUT, errorMessage);
      }
    } catch (NumberFormatException nfe) {
      errorMessage = String.format("Invalid value specified for query key [%s]", key);
      LOGGER.error(errorMessage);
      throw new ServiceException(ServiceErrorCode.INVALID_INPUT, errorMessage, nfe);
    }
  }

  /**
   * Populates the resource with library column values and, if the Resource has been updated,
   * with the updated by and updated date values.
   *
   * @param resource              The new Resource object.
   * @param resourceType          The ResourceType that is associated with the Resource being populated.
   * @param libraryColumnsWithData The list of library columns with their data added as values.
   * @param excludePayload        A boolean indicating whether Resource payload is exempted or not from population.
   * @param isUpdated             Whether the updated by and updated date values are to be populated.
   * @param isPartial             Whether a partial Resource is being populated; the description is then skipped.
   * @throws ServiceException
   */
  private void updateResourceFromColumnValues(Resource resource, ResourceType resourceType, List<Column> libraryColumnsWithData,
                                              boolean excludePayload, boolean isUpdated, boolean isPartial) throws ServiceException {
    resource.setName(SimpleStorageAdapter.getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.resourceName.name(), libraryColumnsWithData).getValue());

    //Convert the version from its ODS format
    final String version = SimpleStorageAdapter.getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.version.name(), libraryColumnsWithData).getValue();
    if (StringUtils.isNoneBlank(version)) {
      // The stored version is in its ODS format and is converted back before being set on the
      // Resource.
      resource.setVersion(resourceType.processODSVersion(version, false));
    }

    resource.setCreateDate(SimpleStorageAdapter.getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.createdDate.name(), libraryColumnsWithData).getValue());
    resource.setCreatedBy(SimpleStorageAdapter.getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.createdBy.name(), libraryColumnsWithData).getValue());
    // Boolean.parseBoolean yields false for anything but "true" in any case, including the empty
    // string used for nulls.
    resource.setIsSystem(Boolean.parseBoolean(SimpleStorageAdapter.getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.isSystem.name(), libraryColumnsWithData).getValue()));
    resource.setIsLatest(Boolean.parseBoolean(SimpleStorageAdapter.getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.isLatest.name(), libraryColumnsWithData).getValue()));
    if (!excludePayload) {
      // The payload is read only when not excluded. List queries always pass excludePayload as
      // true.
      resource.setPayload(SimpleStorageAdapter.getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.resourcePayload.name(), libraryColumnsWithData).getValue());
    }
    resource.setServiceOwner(SimpleStorageAdapter.getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.owningService.name(), libraryColumnsWithData).getValue());

    //Some Resource data like summary, updatedBy and updatedDate may not be set
    Column descriptionColumn = SimpleStorageAdapter.getColumnFromColumnNameIfPresent(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.description.name(), libraryColumnsWithData);
    // The description is optional, so it is looked up with the IfPresent variant, and partial
    // Resources skip it.
    if (descriptionColumn != null && !isPartial) {
      resource.setSummary(SimpleStorageAdapter.getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.description.name(), libraryColumnsWithData).getValue());
    }
    // System Resources are built with isUpdated false, so their updated-by and updated-date fields
    // are never set.
    if (isUpdated) {
      resource.setUpdatedBy(SimpleStorageAdapter.getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.updatedBy.name(), libraryColumnsWithData).getValue());
      resource.setUpdatedDate(SimpleStorageAdapter.getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.updatedDate.name(), libraryColumnsWithData).getValue());
    }
  }

  /**
   * Method to modify the Simple Storage Query to retrieve Tag information of a Resource.
   *
   * @param simpleStorageQueryBuilder The JSON query body to be send to Simple Storage to query data
   */
  private void updateQueryForTags(QueryBuilder simpleStorageQueryBuilder, String bucketName, boolean mgmtEntities) {
    // The tag table carries the same "^" prefix as the bucket for management entities.
    String entityTagTableName = (mgmtEntities) ? "^ManageableEntityResourceTag" : "ManageableEntityResourceTag";
    simpleStorageQueryBuilder.select(Expr.column(TAG_TABLE_ALIAS, TAG_KEY_COLUMN));
    simpleStorageQueryBuilder.select(Expr.column(TAG_TABLE_ALIAS, TAG_VALUE_COLUMN));

    // Join Resource and Resource Tag tables from ODS based on meID
    simpleStorageQueryBuilder.fromOuterJoin(OuterJoinTableNode.JoinType.LEFT, new VirtualTableNode(bucketName, "ss"),
        new VirtualTableNode(entityTagTableName, TAG_TABLE_ALIAS),
        Cond.eq
            (
                Expr.column("ss", "meId"),
                Expr.column(TAG_TABLE_ALIAS, "meId")
            )
    );
  }

  /**
   * Method to modify the Simple Storage Query to retrieve a single Resource and all of its versions.
   * The query parameter 'version' can be used to filter the query.
   *
   * @param simpleStorageQueryBuilder The JSON query body to be send to Simple Storage to query data
   */
  private void updateQueryForSingleResource(QueryBuilder simpleStorageQueryBuilder, List<Column> allColumns, String resourceName, boolean isTimeSeries, List<QueryOptions> queryOptions, ResourceType resourceType, MultivaluedMap<String, String> queryParams) throws ServiceException {
    // The Resource name must match exactly. Without time series, only the row marked isLatest
    // "true" is kept.
    simpleStorageQueryBuilder
        .where(Cond.eq(col("ss", SimpleStorageAdapter.getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.resourceName.name(), allColumns).getInternalName()), Expr.str(resourceName)));

    if (!isTimeSeries) {
      simpleStorageQueryBuilder.andWhere(Cond.eq(col("ss", SimpleStorageAdapter.getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.isLatest.name(), allColumns).getInternalName()), Expr.str(Boolean.TRUE.toString())));
    } else if (queryOptions.contains(QueryOptions.hasQualifiedWildCard)) {
      // A qualified wildcard version is converted to a regular expression on the stored version
      // column.
      simpleStorageQueryBuilder.andWhere(Cond.regexpLike(col("ss", SimpleStorageAdapter.getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.version.name(), allColumns).getInternalName()),
          resourceType.processODSVersion(queryParams.getFirst("version"), true)));
    }
  }

  /**
   * Method to modify the Simple Storage Query to retrieve all the Resources or search Resources based on the 'searchKey' value.
   *
   * @param simpleStorageQueryBuilder The JSON query body to be send to Simple Storage to query data
   * @param allColumns                List of all the columns (including columns that have been defined by the user) that can be queried.
   * @param queryParams               The query parameters provided by the caller.
   * @param bucketName                Fully formed Resource bucket name to be used in the query.
   * @param mgmtEntities              Flag to indicate whether the management entity tag table is to be used.
   */
  private void updateQueryForListOfResources(QueryBuilder simpleStorageQueryBuilder, List<Column> allColumns, boolean isTimeSeriesInList, boolean hasSearchSearchableColumns,
                                             boolean searchOnlyTags, MultivaluedMap<String, String> queryParams, String bucketName, boolean mgmtEntities) throws ServiceException {
    // Lists keep only latest versions unless time series in list is requested.
    if (!isTimeSeriesInList) {
      simpleStorageQueryBuilder
          .where(Cond.eq(col("ss", SimpleStorageAdapter.getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.isLatest.name(), allColumns).getInternalName()), Expr.str(Boolean.TRUE.toString())));
    }

    if (hasSearchSearchableColumns) {
      updateQueryForSearchingAllSearchableColumns(simpleStorageQueryBuilder, allColumns, queryParams, bucketName, mgmtEntities);
    } else if (searchOnlyTags) {
      updateQueryForSearchingOnlyTagColumns(simpleStorageQueryBuilder, queryParams, bucketName, mgmtEntities);
    }
  }

  /**
   * Update the Query to include search criteria based on all the value searchable columns and the tag key and value.
   *
   * @param simpleStorageQueryBuilder The JSON query body to be send to Simple Storage to query data
   * @param allColumns                List of all the columns (including columns that have been defined by the user) that can be queried.
   * @param queryParams               The query parameters provided by the caller.
   * @param bucketName                Fully formed Resource bucket name to be used in the query.
   * @param mgmtEntities              Flag to indicate whether the management entity tag table is to be used.
   * @throws ServiceException
   */
  private void updateQueryForSearchingAllSearchableColumns(QueryBuilder simpleStorageQueryBuilder, List<Column> allColumns,
                                                           MultivaluedMap<String, String> queryParams, String bucketName, boolean mgmtEntities) throws ServiceException {
    final List<Column> searchableColumns = getValueSearchableColumns(allColumns);
    String parsedSearchValue = parseSearchValue(queryParams.getFirst("searchKey"));
    // Search conditions are built in pairs of columns. With an odd count, the last column joins
    // the tag condition.
    boolean isEvenNoOfColumns = ((searchableColumns.size() % 2 == 0) ? true : false);
    List<OrCondNode> orCondList = new ArrayList<>();

    //"Or" elements are built two at a time, so an odd column is handled separately below.
    final int numberOfMaxLoops = (isEvenNoOfColumns) ? (searchableColumns.size()) : (searchableColumns.size() - 1);

    //Fill a list of Ors, each combining two searchable columns.
    for (int columnCounter = 0; columnCounter <= numberOfMaxLoops && columnCounter <= (searchableColumns.size() - 2); columnCounter += 2) {
      orCondList.add(Cond.or(
          Cond.like(col("ss", searchableColumns.get(columnCounter).getInternalName()), Expr.str(parsedSearchValue)),
          Cond.like(col("ss", searchableColumns.get(columnCounter + 1).getInternalName()), Expr.str(parsedSearchValue))
      ));
    }

    //Add the tag key and value conditions; with an odd number of columns, the remaining column is combined with them.
    if (isEvenNoOfColumns) {
      orCondList.add(Cond.or(
          Cond.like(col(TAG_TABLE_ALIAS, TAG_KEY_COLUMN), Expr.str(parsedSearchValue)),
          Cond.like(col(TAG_TABLE_ALIAS, TAG_VALUE_COLUMN), Expr.str(parsedSearchValue))
      ));
    } else {
      orCondList.add(Cond.or(Cond.like(col("ss", searchableColumns.get(numberOfMaxLoops).getInternalName()), Expr.str(parsedSearchValue)),
          Cond.or(
              Cond.like(col(TAG_TABLE_ALIAS, TAG_KEY_COLUMN), Expr.str(parsedSearchValue)),
              Cond.like(col(TAG_TABLE_ALIAS, TAG_VALUE_COLUMN), Expr.str(parsedSearchValue))
          )
      ));
    }
    LOGGER.info("For search keyword value {}, the Or list has {} elements of size {}.", parsedSearchValue, Arrays.toString(orCondList.toArray()), orCondList.size());

    //Combine the Or list pairwise into a single Or condition to be added to the query.
    if (orCondList.isEmpty()) {
      throw new ServiceException("Internal compute error: Expected the Or List to have at least one element");
    }
    OrCondNode finalOr = null;
    for (int OrCounter = 0; OrCounter < orCondList.size(); OrCounter += 2) {
      final OrCondNode localOr = (OrCounter + 1 < orCondList.size())
          ? Cond.or(orCondList.get(OrCounter), orCondList.get(OrCounter + 1)) : orCondList.get(OrCounter);
      if (null == finalOr) {
        finalOr = localOr;
      } else {
        finalOr = Cond.or(finalOr, localOr);
      }
    }
    LOGGER.info("Adding library and resource search Or condition {} to Query", finalOr);
    // The tag join must be added, since the OR conditions reference the tag alias and the join
    // also supplies the FROM clause.
    updateQueryForTags(simpleStorageQueryBuilder, bucketName, mgmtEntities);
    simpleStorageQueryBuilder.andWhere(finalOr);
  }

  /**
   * Update the Query to include search criteria based on the user supplied query parameter in the format searchKey=key:value.
   *
   * @param simpleStorageQueryBuilder The JSON query body to be send to Simple Storage to query data
   * @param queryParams               The query parameters provided by the caller.
   * @param bucketName                Fully formed Resource bucket name to be used in the query.
   * @param mgmtEntities              Flag to indicate whether the management entity tag table is to be used.
   * @throws ServiceException
   */
  private void updateQueryForSearchingOnlyTagColumns(QueryBuilder simpleStorageQueryBuilder, MultivaluedMap<String, String> queryParams, String bucketName, boolean mgmtEntities) throws ServiceException {
    String searchValue = queryParams.getFirst("searchKey");
    if (StringUtils.isBlank(searchValue) || !searchValue.contains(TAG_SEPARATOR)) {
      errorMessage = String.format("Internal Error: Incorrect tag search value [%s] send for parsing.", searchValue);
      LOGGER.error(errorMessage);
      throw new ServiceException(errorMessage);
    }

    // The split happens at the first ':' only. "env:prod:x" gives key "env" and value "prod:x".
    // Both the key and the value of the same tag must match.
    final int tagSplitIndex = searchValue.indexOf(TAG_SEPARATOR);
    final String keyValue = searchValue.substring(0, tagSplitIndex);
    final String valueValue = searchValue.substring(tagSplitIndex + 1);

    LOGGER.info("Adding tag search conditions for key {} and value {} to Query", keyValue, valueValue);
    updateQueryForTags(simpleStorageQueryBuilder, bucketName, mgmtEntities);
    simpleStorageQueryBuilder.andWhere(Cond.like(col(TAG_TABLE_ALIAS, TAG_KEY_COLUMN), Expr.str(keyValue)));
    simpleStorageQueryBuilder.andWhere(Cond.like(col(TAG_TABLE_ALIAS, TAG_VALUE_COLUMN), Expr.str(valueValue)));
  }

  /**
   * Method to retrieve the list of all columns as per the Resource metadata.
   * This includes all the library columns as well as all the resource columns that have been customized for each Resource type.
   *
   * @param resourceMetadata The CoS internal ResourceMetadata object that has a 1-1 mapping against a list of columns.
   * @return List of all the columns in the order defined by the ResourceMetadata object.
   * @throws ServiceException
   */
  private List<Column> getAllColumns(ResourceMetadata resourceMetadata) throws ServiceException {
    final List<Column> allColumns = new ArrayList<>();

    //The list of available columns is the set of the all the library columns followed by the
    //columns that were defined by the user for that specific Resource
    allColumns.addAll(ResourceType.getLibraryColumnsMetadata());
    allColumns.addAll(resourceMetadata.getColumnList());
    return allColumns;
  }

  /**
   * Updates the Query with the conditions specified by the query key-value pairs.
   * The column value must have the exact same as the query key.
   *
   * @param column                    The column corresponding to the key.
   * @param simpleStorageQueryBuilder The JSON query body to be send to Simple Storage to query data.
   * @param valueQuery                The value of the query key provided by the user.
   */
  private void setAndWhere(Column column, QueryBuilder simpleStorageQueryBuilder, String valueQuery) {
    switch (column.getType()) {
    case STR:

      //The user can provide comma separated values. Let's parse that and update the Query accordingly.
      String[] values = valueQuery.split(",");
      ExprList valueNodeList = new ExprList();
      for (String value : values) {
        valueNodeList.add(Expr.str(value));
      }
      simpleStorageQueryBuilder.andWhere(Cond.in(col("ss", column.getInternalName()), valueNodeList));
      break;
    case DATE:
      simpleStorageQueryBuilder.andWhere(Cond.eq(col("ss", column.getInternalName()), Expr.timeStamp(valueQuery)));
      break;
    case NUM:
      // A non-numeric value for a NUM column makes Integer.decode throw NumberFormatException,
      // which is not caught here.
      simpleStorageQueryBuilder.andWhere(Cond.eq(col("ss", column.getInternalName()), Expr.num(Integer.decode(valueQuery))));
      break;
    default:
      break;
    }
  }

  /**
   * Update the Query to include the order by for sorting data
   *
   * @param allColumns                List of all the columns (including columns that have been defined by the user) that can be queried.
   * @param queryParams               The query parameters provided by the caller.
   * @param simpleStorageQueryBuilder The JSON query body to be send to Simple Storage to query data
   * @throws ServiceException
   */
  private void setOrderByForSorting(List<Column> allColumns, MultivaluedMap<String, String> queryParams, QueryBuilder simpleStorageQueryBuilder) throws ServiceException {
    final QueryCriteria.Direction direction;
    if (queryParams.containsKey("direction")) {
      // Direction.valueOf is case-sensitive, and unknown values such as "asc" are rejected as
      // invalid input. Without a direction, the default is DESC.
      try {
        direction = QueryCriteria.Direction.valueOf(queryParams.getFirst("direction"));
      } catch (IllegalArgumentException iae) {
        errorMessage = String.format("Invalid value specified for query key [%s]", queryParams.getFirst("direction"));
        LOGGER.error(errorMessage);
        throw new ServiceException(ServiceErrorCode.INVALID_INPUT, errorMessage, iae);
      }
    } else {
      direction = QueryCriteria.Direction.DESC;
    }

    final String sortColumnName;
    if (queryParams.containsKey("sort")) {
      final String externalName = queryParams.getFirst("sort");
      // Only externally mapped names are sortable. Any other value is rejected with the list of
      // valid names.
      if (!ResourceType.COLUMN_MAPPING.containsKey(externalName)) {
        final Set<String> names = new HashSet<>();
        for (Map.Entry<String, ResourceType.LIB_RESOURCE_METADATA_COLUMNS> entries : ResourceType.COLUMN_MAPPING.entrySet()) {
          names.add(entries.getKey());
        }
        errorMessage = String.format("Invlaid value specified for sorting. Valid values are %s", Arrays.asList(names));
        LOGGER.error(errorMessage);
        throw new ServiceException(ServiceErrorCode.INVALID_INPUT, errorMessage);
      } else {
        sortColumnName = SimpleStorageAdapter.getColumnFromColumnName(ResourceType.COLUMN_MAPPING.get(externalName).name(), allColumns).getInternalName();
      }
    } else {
      // By default sort by created date
      sortColumnName = SimpleStorageAdapter.getColumnFromColumnName(ResourceType.LIB_RESOURCE_METADATA_COLUMNS.createdDate.name(), allColumns).getInternalName();
    }

    // The two Direction enums are bridged by constant name, so they must keep the same constant
    // names.
    simpleStorageQueryBuilder.orderBy(col("ss", sortColumnName), OrderByEntryNode.Direction.valueOf(direction.name()));
  }

  /**
   * Parse the response from ODS (single Resource or all Resources) row, and use all column information with data to populate corresponding resource attributes in the Resource
   *
   * @param queryResult        Each row is a list of Resource columns with data from ODS.
   * @param isSingleResource   boolean indicating if a single Resource was queried.
   * @param isTimeSeries       boolean indicating if we are querying time series data and all versions of Resource is to be included.
   * @param resourceType       The ResourceType that has been used to initialize this reader.
   * @param excludePayload     boolean indicating if payload is to be excluded.
   * @param includeTags        boolean indicating if tags are to be fetched.
   * @param resourceName       String indicating name of resources fetched.
   * @param isTimeSeriesInList boolean indicating if time series data is to be in list.
   * @param odsQueryServiceClient      A {@link OdsQueryServiceClient} instance to make REST call to ODS.
   * @param mgmtEntities       boolean indicating if management entity tables are used.
   * @return List of Resources that were returned from the QueryResult.
   * @throws ServiceException
   */
  private List<Resource> parseODSResults(List<List<Object>> queryResult, boolean isSingleResource, boolean isTimeSeries,
                                         final ResourceType resourceType, boolean excludePayload, boolean includeTags,
                                         String resourceName, boolean isTimeSeriesInList, OdsQueryServiceClient odsQueryServiceClient, boolean mgmtEntities) throws ServiceException {

    List<Resource> resourceList = new ArrayList<>();
    // No rows give an empty list, so a missing single Resource is returned empty here rather than
    // raised as not found.
    if (queryResult.isEmpty()) {
      return resourceList;
    }

    //Lists of Resources never include the payload.
    if (isSingleResource && isTimeSeries) {
      for (List<Object> singleColumnRowValues : queryResult) {
        resourceList.add(populateResource(resourceType, singleColumnRowValues, false, excludePayload, includeTags));
      }
    } else if (isSingleResource) {
      // A single latest Resource must match exactly one row.
      verifySingleResource(queryResult, resourceName, resourceType);
      resourceList.add(populateResource(resourceType, queryResult.get(0), false, excludePayload, includeTags));
    } else {
      final Set<String> seenMeIds = new HashSet<>();
      for (List<Object> singleColumnRowValues : queryResult) {
        // A Resource joined with several tags comes back once per tag; only its first row is kept.
        if (!seenMeIds.add(String.valueOf(singleColumnRowValues.get(0)))) {
          continue;
        }
        // List results always pass excludePayload as true.
        resourceList.add(populateResource(resourceType, singleColumnRowValues, false, true, includeTags));
      }
    }

    if (includeTags) {
      // Tags are fetched with a separate query, since a row carries at most one tag.
      resourceList = addResourceTags(resourceList, odsQueryServiceClient, mgmtEntities);
    }

    LOGGER.info("While parsing ODS results, for {} rows, returning {} Resources.", queryResult.size(), resourceList.size());
    return resourceList;
  }

  /**
   * Method to return list of columns that are available for value search
   *
   * @param allColumns List of all columns associated with a Resource.
   * @return List of searchable columns for the Resource.
   */
  private List<Column> getValueSearchableColumns(List<Column> allColumns) {
    List<Column> valueSearchableColumns = new ArrayList<>();
    for (Column column : allColumns) {
      if (column.getIsColumnValueSearchable()) {
        valueSearchableColumns.add(column);
      }
    }
    return valueSearchableColumns;
  }

  /**
   * Method to process the search value that is supplied by the user.
   *
   * @param rawValue The user supplied search key value.
   * @return Properly formatted value to be send as part of a Simple Storage query.
   */
  private String parseSearchValue(String rawValue) {
    String processedSearchValue = rawValue;

    //If the value is not of Tag search type, remove '...' from the value
    //and surround it with '%' unless it already has a wildcard.
    if (!rawValue.contains(TAG_SEPARATOR)) {
      // The "..." suffix is removed, and the value is wrapped in '%' unless it already has one.
      // "abc..." becomes "%abc%", while "a%c" stays unchanged.
      boolean hasSubStringSuffixIndex = rawValue.contains(SUB_STRING_SUFFIX);
      boolean hasWildCard = rawValue.contains(WILD_CARD);

      if (hasSubStringSuffixIndex) {
        processedSearchValue = rawValue.replace(SUB_STRING_SUFFIX, "");
      }

      if (!hasWildCard) {
        processedSearchValue = WILD_CARD + processedSearchValue + WILD_CARD;
      }
    }
    return processedSearchValue;
  }

  /**
   * Method to verify that a Resource exists, and if it does, then verify that only one such resource has been found.
   *
   * @param queryResult  The response from ODS
   * @param resourceName Name of the Resource as has been requested by the caller.
   * @param resourceType CoS internal ResourceType object associated with the Resource to be queried
   * @throws ServiceException
   */
  private void verifySingleResource(List<List<Object>> queryResult, String resourceName, ResourceType resourceType) throws ServiceException {
    //No result means the Resource does not exist; more than one result means the name is not unique.
    if (queryResult.isEmpty()) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("There is no Resource with name ").append(resourceName);
      stringBuilder.append(" of resource type ").append(resourceType.getResourceMetadata().getName());
      LOGGER.error(stringBuilder.toString());
      throw new ServiceException(ServiceErrorCode.ENTITY_NOT_FOUND, stringBuilder.toString());
    } else if (queryResult.size() != 1) {
      errorMessage = String.format("Internal Error: Found more than one Resource %s of type %s.", resourceName, resourceType.getResourceMetadata().getName());
      LOGGER.error(errorMessage);
      throw new ServiceException(errorMessage);
    }
  }

  /**
   * Method to return list of Resource tags corresponding to a list of Resource meids.
   *
   * @param isMgmtEntities boolean indicating if management entity tables are used.
   * @param meIDs          Set of meIDs for which Resource tags are to be retrieved.
   * @param odsQueryServiceClient  A {@link OdsQueryServiceClient} instance to make REST call to ODS.
   * @return List of Resource tags corresponding to the meIDs.
   * @throws ServiceException
   */
  private List<List<String>> getTags(boolean isMgmtEntities, Set<String> meIDs, OdsQueryServiceClient odsQueryServiceClient) throws ServiceException {
    List<List<String>> meIDAndTags;

    //Prepare the list of meIDs (obtained by querying Resources) and query the Resource Tag table in ODS
    ExprList listOfMeIDs = Expr.list();
    for (String meID : meIDs) {
      listOfMeIDs.add(Expr.str(meID));
    }

    QueryBuilder tagQueryBuilder = new QueryBuilder();
    String entityTagTableName = (isMgmtEntities) ? "^ManageableEntityResourceTag" : "ManageableEntityResourceTag";

    //NOTE: The order of the Select statement is important! the first field IS ALWAYS MEID!
    tagQueryBuilder.select(Expr.column(TAG_TABLE_ALIAS, "meId"));
    tagQueryBuilder.select(Expr.column(TAG_TABLE_ALIAS, TAG_KEY_COLUMN));
    tagQueryBuilder.select(Expr.column(TAG_TABLE_ALIAS, TAG_VALUE_COLUMN));
    tagQueryBuilder.andWhere(Cond.in(Expr.column(TAG_TABLE_ALIAS, "meId"), listOfMeIDs));
    tagQueryBuilder.from(entityTagTableName, TAG_TABLE_ALIAS);

    LOGGER.info("Executing POST query to Resource Tag table for {}", tagQueryBuilder.toString());
    meIDAndTags = odsQueryServiceClient.runQuery(new QueryDescriptor(tagQueryBuilder.build()), null, null, null);

    return meIDAndTags;
  }

  /**
   * Method to add Resource tag key-value pairs to Resources.
   * The entity IDs are extracted out of the Resources and queried for tag information.
   *
   * @param listOfResources List of Resources.
   * @param odsQueryServiceClient  A {@link OdsQueryServiceClient} instance to make REST call to ODS, as part of returning tags data.
   * @param mgmtEntities    boolean indicating if management entity tables are used.
   * @return List of Resources updated with Resource tags values.
   * @throws ServiceException
   */
  private List<Resource> addResourceTags(List<Resource> listOfResources, OdsQueryServiceClient odsQueryServiceClient, boolean mgmtEntities) throws ServiceException {

    // Return if nothing to be done
    if (null == listOfResources || listOfResources.isEmpty()) {
      return listOfResources;
    }

    // Populate a map going from meId to Resource object
    Map<String, Resource> meIDResourceMap = new LinkedHashMap<>();
    for (Resource resource : listOfResources) {
      // Keying by meId collapses Resources that share an meId. The returned list keeps the
      // query's sort order.
      meIDResourceMap.put(resource.getMeId(), resource);
    }

    // Now query ODS for getting information about all Resource tags
    List<List<String>> meIDAndTags = getTags(mgmtEntities, meIDResourceMap.keySet(), odsQueryServiceClient);
    if (null != meIDAndTags && !meIDAndTags.isEmpty()) {

      //Go row by row and add tags for the respective Resources
      for (List<String> singleColumnRowValues : meIDAndTags) {
        // Rows with any other shape, or with a blank meId, key or value, are skipped.
        if (singleColumnRowValues.size() == 3) {
          String meID = singleColumnRowValues.get(0);
          String tagKey = singleColumnRowValues.get(1);
          String tagValue = singleColumnRowValues.get(2);
          if (StringUtils.isNotBlank(meID) && StringUtils.isNotBlank(tagKey) && StringUtils.isNotBlank(tagValue)) {

            // One Resource can have multiple tags, therefore for each meID we first check its existence in the map,
            // and then add the Resource tag to its list
            Resource resourceInMap = meIDResourceMap.get(meID);
            if (null != resourceInMap) {
              ResourceTag resourceTag = new ResourceTag();
              resourceTag.setKey(tagKey);
              resourceTag.setValue(tagValue);
              LOGGER.debug("Adding to Resource {} tag {}:{}.", meID, tagKey, tagValue);
              if (resourceInMap.getResourceTags() == null) {
                List<ResourceTag> resourceTagList = new ArrayList<>();
                resourceTagList.add(resourceTag);
                resourceInMap.setResourceTags(resourceTagList);
              } else {
                // Duplicate detection relies on ResourceTag equality.
                if (!resourceInMap.getResourceTags().contains(resourceTag)) {
                  resourceInMap.getResourceTags().add(resourceTag);
                }
              }
            } else {
              LOGGER.warn("Resource not found in meID:Resource map for meID {}.", meID);
            }
          }
        }
      }
    }

    return new ArrayList<>(meIDResourceMap.values());
  }

  /**
   * Create a Column expression using the supplied table alias and field.
   *
   * @param table
   * @param field
   * @return ColumnExprNode
   */
  protected static ColumnExprNode col(String table, String field) {
    return Expr.column(table, field);
  }

  /**
   * Print the column metadata
   *
   * @param columnList List of columns for which meta data is to be printed.
   */
  private void printColumnMetadata(List<Column> columnList) {
    LOGGER.info("Columns:\n");
    int serial = 1;
    StringBuilder stringBuilder = new StringBuilder();
    for (Column column : columnList) {
      stringBuilder.append(serial++).append(") ").append(column.getName()).
          append(" (").append(column.getInternalName()).
          append(").\n");
    }
    LOGGER.info("\n" + stringBuilder.toString());
  }
}

package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.library;

import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emSDK.emaas.ocs.library.shared.ResourceAttribute;
import oracle.sysman.emSDK.emaas.ocs.library.shared.ResourceTag;
import oracle.sysman.emSDK.emaas.ocs.service.QueryCriteria;
import oracle.sysman.emaas.cos.internal.model.library.resourcetype.ResourceType;
import oracle.sysman.emaas.cos.internal.model.library.resourcetypes.workflow.WorkflowResourceType;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.OdsQueryServiceClient;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This adapter works with SimpleStorageAdapter and converts the fetched resources into a form that is relevant to
 * the UI
 */
public class UISimpleStorageAdapter {

	// Certain reusable strings
	public static final String ORDER_BY_DELIMITER = ":";
	private static UISimpleStorageAdapter instance;
	private static final String WORKFLOW_STATE_ALL = "ALL";
	private static SimpleStorageAdapter simpleStorageAdapter;
	private static final String WORKFLOW_STATE = "workflowState";
	private static final String KEYWORD_SEARCH_PARAM = "searchKey";
	private static final String VERSION_STATE_ATTR_DATA_TYPE = "VersionState";
	private static final String SOURCE_ATTR_DATA_TYPE = "source";
	private static final String DEFAULT_MAX_RECORD_FETCH = "100";
	private static final Logger LOGGER = LogManager.getLogger(UISimpleStorageAdapter.class);
	private String errorMessage;

	/**
	 * Valid query options
	 */
	public enum QueryOptions {
		keyword, justListing, workflowState, limit, offset, sort, direction, orderBy, includeSystemResources, until
	}

	public static synchronized UISimpleStorageAdapter getInstance() {
		if (null == instance) {
			instance = new UISimpleStorageAdapter();
			simpleStorageAdapter = SimpleStorageAdapter.getInstance();
		}

		return instance;
	}


	/**
	 * Get The resource list from SimpleStorageAdapter and then convert the list to a form that is relevant to the UI
	 *
	 * @param resourceType
	 * @param queryParams
	 * @param odsQueryServiceClient
	 * @param maxResultSize
	 * @return
	 * @throws ServiceException
	 */
	public List<Resource> getUIResourceList(ResourceType resourceType, MultivaluedMap<String, String> queryParams,
			OdsQueryServiceClient odsQueryServiceClient, final int maxResultSize) throws ServiceException {
		List<Resource> orchLibraryResourceList = getResourceListFromLibraryService(queryParams, resourceType,
				odsQueryServiceClient);

		return convertResourceList(orchLibraryResourceList, resourceType, queryParams);
	}

	/**
	 * Gets a trimmed down list of values and attributes that can be searched over
	 *
	 * @param resourceType
	 * @param queryParams
	 * @param odsQueryServiceClient
	 * @return
	 * @throws ServiceException
	 */
	public List<String> getSearchSuggestions(ResourceType resourceType, MultivaluedMap<String, String> queryParams,
			OdsQueryServiceClient odsQueryServiceClient) throws ServiceException {
		return extractValuesFromSearchableColumns(getResourceListFromLibraryService(queryParams, resourceType,
				odsQueryServiceClient), resourceType);
	}

	/**
	 * Method to actually fetch the resource list from the library service atapters
	 *
	 * @param queryParams
	 * @param resourceType
	 * @param odsQueryServiceClient
	 * @return
	 * @throws ServiceException
	 */
	private List<Resource> getResourceListFromLibraryService(MultivaluedMap<String, String> queryParams,
			ResourceType resourceType, OdsQueryServiceClient odsQueryServiceClient) throws ServiceException {
		// Query options are parsed and validated before the system-resource switch, so a bad
		// keyword, workflow state or orderBy fails with a ServiceException before any storage call
		// is made.
		MultivaluedMap<String, String> libraryServiceQueryParams = generateQueryParamsForLibraryService(parseQueryOptions(queryParams));
		//For all resources, the simple storage adapter is queried twice, once each for the system and non system
		//resources.
		switch (includeSystemResources(queryParams)) {
			case ONLY:
				return simpleStorageAdapter.getResourceList(resourceType, libraryServiceQueryParams,
						odsQueryServiceClient, true);
			case FALSE:
				return simpleStorageAdapter.getResourceList(resourceType, libraryServiceQueryParams,
						odsQueryServiceClient, false);
			case TRUE:
				// For TRUE the non-system list comes first and the system list is appended after
				// it. No merged ordering is applied here; convertResourceList sorts the result
				// afterwards.
				List<Resource> resourceList = simpleStorageAdapter.getResourceList(resourceType, libraryServiceQueryParams,
						odsQueryServiceClient, false);
				// This relies on the first returned list being mutable. The same
				// libraryServiceQueryParams, including limit and offset, go to both calls, so TRUE
				// can return up to twice the limit, for example 200 rows when limit is 100.
				resourceList.addAll(simpleStorageAdapter.getResourceList(resourceType, libraryServiceQueryParams,
						odsQueryServiceClient, true));
				return resourceList;
		}
		// This is reached only if the enum gains a value that the switch does not cover. A null
		// from includeSystemResources would throw a NullPointerException at the switch instead.
		throw new ServiceException("Invalid option specified. Should not happen");
	}

	/**
	 * Parse the input query params into those values that are relevant to library service
	 *
	 * @param queryParams
	 * @return
	 * @throws ServiceException
	 */
	private Map<QueryOptions, String> parseQueryOptions(MultivaluedMap<String, String> queryParams)
			throws ServiceException {
		Map<QueryOptions, String> parsedQueryMap = new HashMap<QueryOptions, String>();
		// A null or empty map takes the justListing branch. Only there is justListing set, and in
		// that case no keyword, workflow state or orderBy is checked.
		if (null != queryParams && !queryParams.isEmpty()) {
			if (queryParams.containsKey(KEYWORD_SEARCH_PARAM)) {
				String queryValue = queryParams.getFirst(KEYWORD_SEARCH_PARAM);
				if (StringUtils.isBlank(queryValue)) {
					String errorMessage = String.format("Query parameters [%s] must have a valid and not empty value." ,
							KEYWORD_SEARCH_PARAM);
					LOGGER.error(errorMessage);
					throw new ServiceException(errorMessage);
				}
				parsedQueryMap.put(QueryOptions.keyword, queryValue);
			}

			if (queryParams.containsKey(WORKFLOW_STATE)) {
				String queryValue = queryParams.getFirst(WORKFLOW_STATE);
				// "ALL" must match exactly, case included. It adds no workflowState option, so the
				// storage query is not filtered by state.
				if (!WORKFLOW_STATE_ALL.equals(queryValue)) {
					try {
						// A comma-separated list is allowed, for example "A,B". Every element must
						// equal a WorkflowState constant exactly, with no trimming, or the whole
						// value is rejected. The original string is forwarded unchanged.
						String[] values = queryValue.split(",");
						for (String value : values) {
							WorkflowResourceType.WorkflowState.valueOf(value);
						}
					} catch (IllegalArgumentException iae) {
						String errorMessage = String.format("Invalid value [%s] provided for Workflow state. Must be either " +
										"one of these [%s] or [%s]" ,
								queryValue, Arrays.toString(WorkflowResourceType.WorkflowState.values()),
								WORKFLOW_STATE_ALL);
						LOGGER.error(errorMessage);
						throw new ServiceException(errorMessage);
					}
					parsedQueryMap.put(QueryOptions.workflowState, queryValue);
				}
			}

			// limit and offset are passed through as strings without any numeric check. When they
			// are absent, the defaults are 100 and 0.
			if (queryParams.containsKey(QueryOptions.limit.name())) {
				parsedQueryMap.put(QueryOptions.limit, queryParams.getFirst(QueryOptions.limit.name()));
			} else {
				parsedQueryMap.put(QueryOptions.limit, DEFAULT_MAX_RECORD_FETCH);
			}

			if (queryParams.containsKey(QueryOptions.offset.name())) {
				parsedQueryMap.put(QueryOptions.offset, queryParams.getFirst(QueryOptions.offset.name()));
			} else {
				parsedQueryMap.put(QueryOptions.offset, "0");
			}

			if (queryParams.containsKey(QueryOptions.until.name())) {
				parsedQueryMap.put(QueryOptions.until, queryParams.getFirst(QueryOptions.until.name()));
			}

			// No default sort is set here (false), so the storage query is only ordered when the
			// caller supplies orderBy. Default sorting is applied later, in memory, in
			// convertResourceList.
			parseOrderBy(queryParams, parsedQueryMap, false);
		} else {
			parsedQueryMap.put(QueryOptions.justListing, Boolean.TRUE.toString());
			parsedQueryMap.put(QueryOptions.limit, DEFAULT_MAX_RECORD_FETCH);
			parsedQueryMap.put(QueryOptions.offset, "0");
		}
		for (Map.Entry<QueryOptions, String> query : parsedQueryMap.entrySet()) {
			LOGGER.info("Returning Query option of {} : {}", query.getKey(), query.getValue());
		}
		return parsedQueryMap;
	}

	/**
	 * Parse the orderby Value
	 *
	 * @param queryParams
	 * @param parsedQueryMap
	 * @param setDefaultSorting
	 * @throws ServiceException
	 */
	private void parseOrderBy(MultivaluedMap<String, String> queryParams, Map<QueryOptions, String> parsedQueryMap,
			boolean setDefaultSorting) throws ServiceException {
		if (null != queryParams && queryParams.containsKey(QueryOptions.orderBy.name())) {
			String orderBy = queryParams.getFirst(QueryOptions.orderBy.name());
			// orderBy must be non-blank and contain ':'. For example, "name:asc" gives sort "name"
			// and direction "ASC". The text is split at the first ':', so "a:b:asc" yields the
			// direction "B:ASC", which fails the direction check.
			if (!StringUtils.isNotBlank(orderBy) || !orderBy.contains(ORDER_BY_DELIMITER)) {
				String errorMessage = String.format("Invalid value [%s] specified for query [%s]", orderBy,
						QueryOptions.orderBy.name());
				LOGGER.error(errorMessage);
				throw new ServiceException(ServiceErrorCode.INVALID_INPUT, errorMessage);
			}

			// The direction follows the delimiter in the orderby param
			String direction = orderBy.substring(orderBy.indexOf(ORDER_BY_DELIMITER) + 1).toUpperCase();
			try {
				// The direction is upper-cased before valueOf, so "asc" and "Asc" are accepted. An
				// empty direction, as in "name:", is rejected.
				QueryCriteria.Direction.valueOf(direction);
			} catch (IllegalArgumentException iae) {
				String errorMessage = String.format("Invalid sort direction specified. Valid values are %s",
						Arrays.asList(QueryCriteria.Direction.ASC.name().toLowerCase(),
								QueryCriteria.Direction.DESC.name().toLowerCase()));
				LOGGER.error(errorMessage);
				throw new ServiceException(ServiceErrorCode.INVALID_INPUT, errorMessage);
			}
			parsedQueryMap.put(QueryOptions.sort,
					orderBy.substring(0, orderBy.indexOf(ORDER_BY_DELIMITER)));
			parsedQueryMap.put(QueryOptions.direction, direction);
		} else {
			if (setDefaultSorting) {
				// Only convertResourceList passes true. It then sorts by
				// ResourceType.DEFAULT_SORT_COLUMN in descending order when no orderBy is given.
				parsedQueryMap.put(QueryOptions.sort, ResourceType.DEFAULT_SORT_COLUMN);
				parsedQueryMap.put(QueryOptions.direction, QueryCriteria.Direction.DESC.name());
			}
		}
	}

	/**
	 * Validate the includeSystemResources param. Which can have 3 possible values
	 * FALSE - only regular / non system resources
	 * TRUE - All resources including system and non-system
	 * ONLY - Only system resources
	 *
	 * @param queryParams
	 * @return
	 */
	private ResourceType.IncludeSystemResources includeSystemResources(MultivaluedMap<String, String> queryParams)
			throws ServiceException {
		// When the parameter is absent, TRUE is the default, meaning both system and non-system
		// resources. The value is case-sensitive and must match an IncludeSystemResources name
		// exactly.
		if (null != queryParams && queryParams.containsKey("includeSystemResources")) {
			try {
				return ResourceType.IncludeSystemResources.valueOf(queryParams.getFirst("includeSystemResources"));
			} catch (Exception e) {
				String errorMessage = String.format("[%s] can only have values [%s]", "includeSystemResources"
						, ResourceType.IncludeSystemResources.FALSE.name() + "," + ResourceType
						.IncludeSystemResources.ONLY.name());
				LOGGER.error(errorMessage, e);
				throw new ServiceException(ServiceErrorCode.INVALID_INPUT, errorMessage);
			}
		}

		// A null queryParams also reaches this line, so a plain listing includes system resources.
		return ResourceType.IncludeSystemResources.TRUE;
	}


	/**
	 * Prepare the query params that have to be passed on to SimpleStorageAdapter
	 *
	 * @param queryOptions
	 * @return
	 */
	private MultivaluedMap<String, String> generateQueryParamsForLibraryService(Map<QueryOptions, String> queryOptions) {

		MultivaluedMap<String, String> localQueryParams = new MultivaluedMapImpl();

		// Setup hard coded values
		// These will always be set to keep with internal requirements
		localQueryParams.add("excludeLinks", Boolean.TRUE.toString());
		localQueryParams.add("includeTags", Boolean.TRUE.toString());

		// Now the options that might have to be added depending on what has been passed in by the user
		// Simple keyword search
		if (queryOptions.containsKey(QueryOptions.keyword)) {
			localQueryParams.add(KEYWORD_SEARCH_PARAM, queryOptions.get(QueryOptions.keyword));
		}
		// Workflow State
		if (queryOptions.containsKey(QueryOptions.workflowState)) {
			localQueryParams.add(WORKFLOW_STATE, queryOptions.get(QueryOptions.workflowState));
		}
		// Limit
		if (queryOptions.containsKey(QueryOptions.limit)) {
			localQueryParams.add(QueryOptions.limit.name(), queryOptions.get(QueryOptions.limit));
		}
		// Offset
		if (queryOptions.containsKey(QueryOptions.offset)) {
			localQueryParams.add(QueryOptions.offset.name(), queryOptions.get(QueryOptions.offset));
		}
		// Sort
		if (queryOptions.containsKey(QueryOptions.sort)) {
			localQueryParams.add(QueryOptions.sort.name(),
					queryOptions.get(QueryOptions.sort));
		}
		// Direction
		if (queryOptions.containsKey(QueryOptions.direction)) {
			localQueryParams.add(QueryOptions.direction.name(),
					queryOptions.get(QueryOptions.direction));
		}
		// until
		if (queryOptions.containsKey(QueryOptions.until)) {
			localQueryParams.add(QueryOptions.until.name(), queryOptions.get(QueryOptions.until));
		}
		return localQueryParams;
	}


	/**
	 * Adds a version / workflow state attribute to the resource unless the list already has it
	 *
	 * @param resourceToBeUpdated
	 * @param resourceWithDifferentAttributes
	 * @return
	 * @throws ServiceException
	 */
	private Resource updateVersionAndStateAttribute(final Resource resourceToBeUpdated,
			final Resource resourceWithDifferentAttributes) throws ServiceException {
		LOGGER.info("Updating the version and state for input Resource attributes {} for version {}."
				, Arrays.toString(resourceToBeUpdated.getResourceAttributes().toArray()),
				resourceToBeUpdated.getVersion());
		// The version and state come from resourceWithDifferentAttributes when it is given;
		// otherwise they come from the resource itself. The attribute is always added to
		// resourceToBeUpdated.
		Resource resourceToUse = null == resourceWithDifferentAttributes ? resourceToBeUpdated :
				resourceWithDifferentAttributes;
		ResourceAttribute resourceAttribute = new ResourceAttribute();
		resourceAttribute.setDataType(VERSION_STATE_ATTR_DATA_TYPE);
		resourceAttribute.setKey(resourceToUse.getVersion());
		// This throws a ServiceException if resourceToUse has no attribute keyed workflowState.
		// The new attribute's key is the version and its value is that state.
		resourceAttribute.setValue(getStateAttribute(resourceToUse.getResourceAttributes()).getValue());

		LOGGER.info("Does the attribute {} exist in the list {}", resourceAttribute
				, resourceToBeUpdated.getResourceAttributes().contains(resourceAttribute));

		// The duplicate check relies on ResourceAttribute.equals. The attribute list of
		// resourceToBeUpdated is modified in place.
		if (!resourceToBeUpdated.getResourceAttributes().contains(resourceAttribute)) {
			resourceToBeUpdated.getResourceAttributes().add(resourceAttribute);
		} else {
			LOGGER.info("The list already has the version and state values.");
		}
		LOGGER.info("Updated the version and state to output Resource attributes {}.",
				Arrays.toString(resourceToBeUpdated.getResourceAttributes().toArray()));

		return resourceToBeUpdated;
	}

	/**
	 * Returns the first attribute whose key is "workflowState". A null list, an empty list or no
	 * match all throw.
	 */
	private ResourceAttribute getStateAttribute(List<ResourceAttribute> allAttributes) throws ServiceException {
		if (null != allAttributes && !allAttributes.isEmpty()) {
			for (ResourceAttribute attribute : allAttributes) {
				if (WORKFLOW_STATE.equals(attribute.getKey())) {
					return attribute;
				}
			}
		}
		throw new ServiceException("Internal Error: Cannot find any state attributes in the list of attributes");

	}

	/**
	 * Converts the resources for the UI and sorts them by the orderBy param or the default sort column
	 *
	 * @param orchLibraryResourceList
	 * @param resourceType
	 * @return
	 */
	private List<Resource> convertResourceList(List<Resource> orchLibraryResourceList, ResourceType resourceType,
			MultivaluedMap<String, String> queryParams) throws ServiceException {
		LOGGER.debug("resourceType:" + resourceType);
		LOGGER.debug("Query Params Map :" + queryParams);
		LOGGER.debug("orchLibraryResourceList :" + orchLibraryResourceList);
		List<Resource> libraryUIServiceResourceList = new ArrayList<>();
		for (Resource resource : orchLibraryResourceList) {
			libraryUIServiceResourceList.add(convertLibraryServiceToLibraryUIServiceResource(resource, resourceType));
		}
		LOGGER.debug("Converted to libraryUIServiceResourceList :" + libraryUIServiceResourceList);
		Map<QueryOptions, String> parsedQueryMap = new HashMap<QueryOptions, String>();
		// Sorting always happens here, with either the caller's orderBy or the default column
		// DESC. An invalid orderBy would already have failed in parseQueryOptions.
		parseOrderBy(queryParams, parsedQueryMap, true);
		LOGGER.debug("order by after parse : parsedQueryMap :" + parsedQueryMap);

		if (parsedQueryMap.containsKey(QueryOptions.sort) && parsedQueryMap.containsKey(QueryOptions.direction) &&
				!libraryUIServiceResourceList.isEmpty()) {
			//Now sort the list using a custom comparator
			long startTime = (new Date()).getTime();
			try {
				String sortOrder = parsedQueryMap.get(QueryOptions.sort);
				String direction = parsedQueryMap.get(QueryOptions.direction);
				LOGGER.debug("sortOrder :" + sortOrder);
				LOGGER.debug("direction :" + direction);
				// The first converted resource is handed to the comparator. The list must
				// therefore be non-empty, which the condition above guarantees.
				Comparator<Resource> resourceComparator = new ResourceComparator(sortOrder
						, QueryCriteria.Direction.valueOf(direction),
						libraryUIServiceResourceList.get(0));
				Collections.sort(libraryUIServiceResourceList, resourceComparator);
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				// Any failure while building the comparator or sorting is reported as
				// INVALID_STATE, not INVALID_INPUT, even if the cause is a bad sort column.
				throw new ServiceException(ServiceErrorCode.INVALID_STATE, e);
			}
			long endTime = (new Date()).getTime();
			LOGGER.info("Sorting took {} - {} = {} milli seconds ", endTime, startTime, endTime - startTime);
		}

		return libraryUIServiceResourceList;
	}

	/**
	 * Convert library service resource into library UI Service Resource.
	 *
	 * @param libraryServiceWorkflow
	 * @return
	 */
	private Resource convertLibraryServiceToLibraryUIServiceResource(Resource libraryServiceWorkflow,
			ResourceType resourceType) throws ServiceException {
		Resource libraryUIServiceWorkflow = new Resource();

		// A fresh Resource is built, and only the listed fields are copied. Fields not copied
		// here, such as serviceOwner, are absent in the UI result.
		libraryUIServiceWorkflow.setResourceType(resourceType.getResourceMetadata().getName());
		libraryUIServiceWorkflow.setName(libraryServiceWorkflow.getName());
		libraryUIServiceWorkflow.setMeId(libraryServiceWorkflow.getMeId());
		libraryUIServiceWorkflow.setCreatedBy(libraryServiceWorkflow.getCreatedBy());
		// The tag list and the attribute list are shared by reference, not copied, so changes
		// through the UI resource also affect the source resource.
		libraryUIServiceWorkflow.setIsLatest(libraryServiceWorkflow.getIsLatest());
		libraryUIServiceWorkflow.setIsSystem(libraryServiceWorkflow.getIsSystem());
		libraryUIServiceWorkflow.setVersion(libraryServiceWorkflow.getVersion());
		// Set the create date
		libraryUIServiceWorkflow.setCreateDate(libraryServiceWorkflow.getCreateDate());
		// Set the updated date (In case the Updated Date is blank set the create date as updated date)
		libraryUIServiceWorkflow.setUpdatedDate(StringUtils.isNotBlank(libraryServiceWorkflow.getUpdatedDate()) ?
				libraryServiceWorkflow.getUpdatedDate() : libraryServiceWorkflow.getCreateDate());
		// This source may be overridden below by the first non-blank "source" attribute.
		libraryUIServiceWorkflow.setSource(libraryServiceWorkflow.getSource());
		libraryUIServiceWorkflow.setSummary(libraryServiceWorkflow.getSummary());
		List<ResourceTag> libraryResourceTag = libraryServiceWorkflow.getResourceTags();
		// An empty tag list is not copied, and neither is an empty attribute list, so the UI
		// resource keeps whatever its defaults are in those cases.
		if (null != libraryResourceTag && !libraryResourceTag.isEmpty()) {
			libraryUIServiceWorkflow.setResourceTags(libraryResourceTag);
		}
		// Set the source from library service resource attributes if it has source property
		if (null != libraryServiceWorkflow.getResourceAttributes() && !libraryServiceWorkflow.getResourceAttributes()
				.isEmpty()) {
			for (ResourceAttribute resourceAttribute : libraryServiceWorkflow.getResourceAttributes()) {
				// The first "source" attribute with a non-blank value wins. Blank ones are skipped
				// and the search continues.
				if (SOURCE_ATTR_DATA_TYPE.equals(resourceAttribute.getKey()) &&
						StringUtils.isNoneBlank(resourceAttribute.getValue())) {
					libraryUIServiceWorkflow.setSource(resourceAttribute.getValue());
					break;
				}
			}


			// Set the resource attributes
			libraryUIServiceWorkflow.setResourceAttributes(libraryServiceWorkflow.getResourceAttributes());
		}
		return libraryUIServiceWorkflow;

	}

	/**
	 * Method will extract the distinct list of values from the resource Name, tags, 'source' and Summary
	 *
	 * @param resourceList
	 * @param resourceType
	 * @return
	 */
	private List<String> extractValuesFromSearchableColumns(List<Resource> resourceList, ResourceType resourceType) {
		// LinkedHashSet removes duplicates but keeps first-seen order across all resources. Null
		// names, owners or summaries can enter the set once.
		Set<String> valueSet = new LinkedHashSet<>();

		if (null != resourceList && !resourceList.isEmpty()) {
			for (Resource resource : resourceList) {
				valueSet.add(resource.getName());
				// serviceOwner is read from the raw storage resources. Those are not the UI
				// copies, which do not carry it.
				valueSet.add(resource.getServiceOwner());
				valueSet.add(resource.getSummary());

				if (null != resource.getResourceAttributes() && !resource.getResourceAttributes().isEmpty()) {
					for (ResourceAttribute resourceAttribute : resource.getResourceAttributes()) {
						if (SOURCE_ATTR_DATA_TYPE.equals(resourceAttribute.getKey()) &&
								StringUtils.isNoneBlank(resourceAttribute.getValue())) {
							valueSet.add(resourceAttribute.getValue());
							break;
						}
					}
				}

				if (null != resource.getResourceTags() && !resource.getResourceTags().isEmpty()) {
					for (ResourceTag resourceTag : resource.getResourceTags()) {
						if (null != resourceTag.getKey() && null != resourceTag.getValue()) {
							// Tags are shown as "key:value", for example "env:prod". Tags with a
							// null key or a null value are skipped.
							valueSet.add(resourceTag.getKey() + ":" + resourceTag.getValue());
						}
					}
				}
			}
		}

		// A null or empty resource list gives an empty list, not null.
		return new ArrayList<>(valueSet);
	}
}

package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emSDK.emaas.ocs.model.entity.EntityByName;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.EntityProperty;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroup;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryDescriptor;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Cond;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.ExprList;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.ExprNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.OrderByEntryNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryBuilder;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.SimpleQueryNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.EntityTypeRef;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.RefItemList;
import oracle.sysman.emaas.cos.internal.model.entity.EntityInfo;
import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleActivityMetric;
import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleStatusMetric;
import oracle.sysman.emaas.cos.internal.model.scheduler.StatusEnum;
import oracle.sysman.emaas.cos.internal.model.scheduler.impl.ScheduleDetails;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TargetModelHelper
{
	private static final Logger LOG = LogManager.getLogger(TargetModelHelper.class);

	private final TargetModelServiceClient targetModelServiceClient;
	private final OdsQueryServiceClient odsQueryServiceClient;
	private final TargetModelMetricGroupWriter targetModelMetricGroupWriter;
		
	private final CacheLoader<String, Set<String>> entitySubTypesLoader;
	private volatile LoadingCache<String, Set<String>> entitySubTypesCache;
	
	private List<List<String>> queryDetailsOfEntitiesByName(final List<EntityByName> entityNames) throws ServiceException
	{
		// A null list throws NullPointerException and an empty list throws ServiceException, so an
		// IN condition is never built over an empty list.
		if (Objects.requireNonNull(entityNames).isEmpty()) {
			LOG.error("Cannot search entities with empty names");
			throw new ServiceException("Cannot search entities with empty names");
		}
		String tableAlias = "METable";

		QueryBuilder queryBuilder = new QueryBuilder();
		select(queryBuilder, tableAlias, "meId", "entityName", "entityType");

		queryBuilder.from("ManageableEntity", tableAlias);

		ExprList exprList = Expr.list();
		for (EntityByName entityByName : entityNames) {
			exprList.add(Expr.str(entityByName.getName()));
		}
		queryBuilder.andWhere(Cond.in(col(tableAlias, "entityName"), exprList));

		// Rows are sorted by name and then by type, so entities that share a name come out next to
		// each other.
		queryBuilder.orderBy(col(tableAlias, "entityName"));
		queryBuilder.orderBy(col(tableAlias, "entityType"));
		
		SimpleQueryNode simpleQueryNode = queryBuilder.build();
		return odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode));
		
	}
	
	public Map<String, EntityInfo> getEntityCosCapability(final List<String> entityIds) throws ServiceException {
		// A null list throws NullPointerException, not the INVALID_ARGUMENT ServiceException the
		// message suggests.
		if (Objects.requireNonNull(entityIds).isEmpty()) {
			LOG.error("Entity IDs cannot be null/empty");
			throw new ServiceException(ServiceErrorCode.INVALID_ARGUMENT, "Entity IDs cannot be null/empty");
		}

		String capTableAlias = "capTableAlias";

		QueryBuilder queryBuilder = new QueryBuilder();
        List<ExprNode> entityIdList = new ArrayList<>();
        for (String entityId:entityIds) {
        	entityIdList.add(Expr.str(entityId));
        }
		select(queryBuilder, capTableAlias,
		        		"meId",
		        		TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.dataSource.name(),
		        		TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.name.name(),
		        		TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.type.name());
		// Distinct rows are requested, but rows sharing a meId still overwrite each other in the
		// map, so only the last one is kept for each entity.
		queryBuilder.distinct();
		queryBuilder.from("omc_entity:OmcEntityCapabilities", capTableAlias);
		// Only capabilities whose data source and type both match the orchestration values are
		// returned; ids without such a capability are absent from the map.
		queryBuilder.where(Cond.and(
							Cond.eq(
								Expr.column(capTableAlias,TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.dataSource.name()),
								Expr.str("Orchestration Target Entity")),
							Cond.eq(
									Expr.column(capTableAlias,TargetModelConstants.METRIC_COLS_OMC_ENTITY_CAPABILITIES.type.name()),
									Expr.str("SERVICE: Orchestration Service"))
		));

		queryBuilder.andWhere(Cond.in(Expr.column(capTableAlias, "meId"), entityIdList));

		SimpleQueryNode simpleQueryNode = queryBuilder.build();
		List<List<String>> entities = odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode));
		Map<String, EntityInfo> entityInfoMap = new HashMap<>();
        for (List<String> row : entities) {
			EntityInfo info = new EntityInfo();
			info.setEntityMeId(row.get(0));
			info.setDataSource(row.get(1));
			info.setName(row.get(2));
			info.setType(row.get(3));
			entityInfoMap.put(info.getEntityMeId(),info);
		}
		return entityInfoMap;
	}

	private List<List<String>> queryVariableContext(final String submissionId, final String executionId) throws ServiceException
	{
		String tableAlias = "VariableContextTable";

		QueryBuilder queryBuilder = new QueryBuilder();
		List<String> selectColumns = new ArrayList<>();
		selectColumns.add("meId");
		selectColumns.add(TargetModelConstants.METRIC_COLS_VARIABLE_CONTEXT.workflowExecutionId.name());
		selectColumns.add(TargetModelConstants.METRIC_COLS_VARIABLE_CONTEXT.contextPathHash.name());
		selectColumns.add(TargetModelConstants.METRIC_COLS_VARIABLE_CONTEXT.contextPath.name());
		// The value columns are appended after the four key columns, so callers read them from
		// index 4 onward.
		for (String value : TargetModelConstants.VALUE_METRIC_COLS_VARIABLE_CONTEXT) {
			selectColumns.add(value);
		}
		select(queryBuilder, tableAlias,selectColumns);

		queryBuilder.from(getASTTableName("omc_COS_VariableContext"), tableAlias);
		// Each filter is added only when its id is not blank; with both blank, every variable
		// context row is returned, oldest first.
		if(StringUtils.isNotBlank(submissionId)) {
			queryBuilder.andWhere(Cond.eq(col(tableAlias, "meId"), Expr.str(submissionId)));
		}
		if(StringUtils.isNotBlank(executionId)) {
			queryBuilder.andWhere(Cond.eq(col(tableAlias, TargetModelConstants.METRIC_COLS_VARIABLE_CONTEXT.workflowExecutionId.name()), Expr.str(executionId)));
		}
		queryBuilder.orderBy(col(tableAlias, "collectionTime"));
		
		SimpleQueryNode simpleQueryNode = queryBuilder.build();
		return odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode));
		
	}

	public Set<Entity> getLicensedEntities(final List<String> entityIds) throws ServiceException {
		Set<Entity> entitySet = new LinkedHashSet<>();
		List<ManageableEntity> manageableEntities = new ArrayList<>();
		try {
			// Client failures are logged and rethrown with the same exception code and the
			// requested ids in the message.
			manageableEntities = targetModelServiceClient.getLicensedEntities(entityIds);
		} catch (ServiceException e) {
			final String errorMessage = String.format("Error code:%s Message: Error while getting licensed entities %s", e.getExceptionCode(), entityIds);
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
		// The LinkedHashSet keeps the client's order and drops entities that are equal to one
		// already added.
		for (ManageableEntity entity: manageableEntities) {
			Entity e = new Entity(entity.getEntityId(), entity.getEntityName(), entity.getEntityType());
			entitySet.add(e);
		}
		LOG.debug("Licensed entity details {}", entitySet);
		return entitySet;
	}

	public Set<Entity> getMembersOfGroupEntity(final Entity parentEntity)throws ServiceException {
		return getMembersOfGroupEntity(parentEntity,false);
	}

	public Set<Entity> getMembersOfGroupEntity(final Entity parentEntity, final boolean licenseCheckEnabled)throws ServiceException {
		Set<String> membersOfGroupEntity = null;
		try {
			membersOfGroupEntity = targetModelServiceClient.getMembersOfGroupEntity(Objects.requireNonNull(parentEntity).getEntityId(),licenseCheckEnabled);
		} catch (ServiceException e) {
			// parentEntity is already non-null here, because requireNonNull would have thrown
			// before the client call.
			final String errorMessage = String.format("Error code:%s Message: Error while getting members of composite entity %s", e.getExceptionCode(), parentEntity != null ? parentEntity.getEntityId() : "");
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}

		Set<Entity> groupMembersWithDetails = new LinkedHashSet<>();
		// Each member is looked up on its own and then checked against the composite types; the
		// type check may load the omc_system subtype cache on first use.
		for (String entity : membersOfGroupEntity) {
			Entity manageableEntity = getManageableEntityDetailsByID(entity,parentEntity);
			// Composite members (groups and systems) are left out of the returned set
			if(!isCompositeEntity(manageableEntity.getEntityType())) {
				groupMembersWithDetails.add(manageableEntity);
			}
		}
		return groupMembersWithDetails;
	}
	/**
	 * Strings are parsed and may throw NumberFormatException; any other type, including null,
	 * gives null.
	 */
	private Integer getIntegerValue(Object object)
	{
		if(object instanceof String)
		{
			return Integer.parseInt((String)object);
		}
		if(object instanceof Integer)
		{
			return (Integer)object;
		}
		return null;
	}
	public void updateScheduleProperties(ScheduleStatusMetric statusMessage) throws ServiceException {
		String meId = statusMessage.getSubmissionID();
		String statusDescription = statusMessage.getStatus().getDescription();
		// A missing next schedule time is stored as "0" with an empty formatted string rather than
		// as an absent property.
		long nextScheduleTime = statusMessage.getNextScheduleTime() != null ? statusMessage.getNextScheduleTime().getTime() : 0l;
		String nextScheduleTimeStr = nextScheduleTime > 0 ? DateUtils.convert(statusMessage.getNextScheduleTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") : "";

		ManageableEntity manageableEntity = null;
		try {
			manageableEntity = targetModelServiceClient.getManageableEntity(meId);
		} catch (ServiceException e) {
			final String errorMessage = String.format("Error code:%s Message: Error while getting manageable entity %s", e.getExceptionCode(), meId);
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}

		/* The previous schedule time is recorded only when a status description is already stored */
		if (manageableEntity.getProperties().get(TargetModelConstants.SCHEDULE_STATUS_PROPS.schedule_status_description.name()) != null) {
			long prevScheduleTime = statusMessage.getCollectionTime() != null ? statusMessage.getCollectionTime().getTime() : 0l;
			String prevScheduleTimeStr = prevScheduleTime > 0 ? DateUtils.convert(statusMessage.getCollectionTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") : "";
			manageableEntity.addProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.previous_schedule_time.name(), new EntityProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.previous_schedule_time.name(), String.valueOf(prevScheduleTime)));
			manageableEntity.addProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.previous_schedule_time_str.name(), new EntityProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.previous_schedule_time_str.name(), prevScheduleTimeStr));
		}

		/* Add the status description, next schedule time and its formatted string */
		manageableEntity.addProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.schedule_status_description.name(), new EntityProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.schedule_status_description.name(), statusDescription));
		manageableEntity.addProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.next_schedule_time.name(), new EntityProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.next_schedule_time.name(), String.valueOf(nextScheduleTime)));
		manageableEntity.addProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.next_schedule_time_str.name(), new EntityProperty(TargetModelConstants.SCHEDULE_STATUS_PROPS.next_schedule_time_str.name(), nextScheduleTimeStr));

		try {
			targetModelServiceClient.updateManangeableEntityProperties(manageableEntity);
		} catch (ServiceException e) {
			final String errorMessage = String.format("Error code:%s Message: Error while updating properties of manageable entity %s", e.getExceptionCode(), meId);
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
	}

	public void postWorkflowSliceName(String meId, String sliceName) throws  ServiceException {
		ManageableEntity manageableEntity = null;
		try {
			manageableEntity = targetModelServiceClient.getManageableEntity(meId);
		} catch (ServiceException e) {
			final String errorMessage = String.format("Error code:%s Message: Error while getting manageable entity %s", e.getExceptionCode(), meId);
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
		manageableEntity.addProperty("omc_slice_name", new EntityProperty("omc_slice_name", sliceName));
		try {
			targetModelServiceClient.updateManangeableEntityProperties(manageableEntity);
		} catch (ServiceException e) {
			final String errorMessage = String.format("Error code:%s Message: Error while updating properties of manageable entity %s", e.getExceptionCode(), meId);
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
	}
	public void postScheduleActivity(final ScheduleActivityMetric scheduleActivityMetric) throws ServiceException
	{
		final MetricGroup metricGroup = getScheduleMetricGroup(scheduleActivityMetric);
		try {
			targetModelMetricGroupWriter.saveMetricGroup(metricGroup);
		} catch (ServiceException e) {
			// The format arguments are the status, then the submission id, then the metric group's
			// meId, so the bracketed labels do not match the values they show.
			final String errorMessage = String.format("Error code:%s Message: Error while posting schedule activity metric for %s [executionId=%s, submissionId=%s]",
					e.getExceptionCode(),
					scheduleActivityMetric.getStatus(),
					scheduleActivityMetric.getSubmissionID(), metricGroup.getMeId());
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
	}

	private MetricGroup getScheduleMetricGroup(final ScheduleActivityMetric scheduleActivityMetric)
	{
		Map<String, Object> metricMap = new LinkedHashMap<>();
		StatusEnum status = scheduleActivityMetric.getStatus();
		// A LinkedHashMap keeps the insertion order, so the column names and the single row of
		// values stay aligned.
		metricMap.put(TargetModelConstants.METRIC_COLS_SCHEDULE_ACTIVITY.status.name(), status.getStatus());
		metricMap.put(TargetModelConstants.METRIC_COLS_SCHEDULE_ACTIVITY.microStatus.name(), scheduleActivityMetric.getMicroStatus());
		metricMap.put(TargetModelConstants.METRIC_COLS_SCHEDULE_ACTIVITY.microStatusDetails.name(), scheduleActivityMetric.getMicroStatusDetails());
		metricMap.put(TargetModelConstants.METRIC_COLS_SCHEDULE_ACTIVITY.scheduleString.name(), scheduleActivityMetric.getScheduleExpression());
		metricMap.put(TargetModelConstants.METRIC_COLS_SCHEDULE_ACTIVITY.statusDescription.name(), scheduleActivityMetric.getStatusDescription());
		metricMap.put(TargetModelConstants.METRIC_COLS_SCHEDULE_ACTIVITY.microStatusDescription.name(), scheduleActivityMetric.getMicroStatusDescription());

		List<List<Object>> metricColumnValues = new ArrayList<>();
		// One row is written per call, holding the values in the same order as the key list.
		metricColumnValues.add(new LinkedList(metricMap.values()));

		MetricGroup metricGroup = new MetricGroup(scheduleActivityMetric.getSubmissionID(), "omc_workflow_submission", "COS_ScheduleActivity", scheduleActivityMetric.getCreationTimeUTC(), new LinkedList<>(metricMap.keySet()), metricColumnValues);
		return metricGroup;
	}
	
	private List<List<String>> queryLatestScheduleStatusMetric(String submissionId) throws ServiceException {
		String tableAlias = "scheduleSMG";

		QueryBuilder queryBuilder = new QueryBuilder();
		// collectionTime is selected first so that the workflow status columns start at index 1.
		queryBuilder.select(col(tableAlias, "collectionTime"));
		select(queryBuilder, tableAlias, TargetModelConstants.METRIC_COLS_WORKFLOW_STATUS.class);
		queryBuilder.from(getLatestASTTableName("COS_WorkflowStatus"), tableAlias);
		// With a blank submission id no meId filter is added and the query covers every
		// submission.
		if(StringUtils.isNotBlank(submissionId)) {
			queryBuilder.andWhere(Cond.eq(col(tableAlias, "meId"), Expr.str(submissionId)));
		}
		queryBuilder.orderBy(col(tableAlias, "collectionTime"), OrderByEntryNode.Direction.DESC);
		
		SimpleQueryNode simpleQueryNode = queryBuilder.build();
		return odsQueryServiceClient.runQuery(new QueryDescriptor(simpleQueryNode));
	}

	public ScheduleDetails getLatestScheduleDetails(String submissionId) throws ServiceException {
		ScheduleDetails details = new ScheduleDetails();
		List<List<String>> queryResult = queryLatestScheduleStatusMetric(submissionId);
		if(queryResult != null && !queryResult.isEmpty()) {
			// Rows are ordered newest first, yet each row overwrites the previous one, so the
			// values left in the details come from the last row returned. Column 0 is
			// collectionTime, and columns 1, 3 and 4 follow the order of the workflow status enum
			// constants. An empty or null result gives details with no fields set, not even the
			// submission id.
			for(List<String> row : queryResult) {
				details.setSubmissionId(submissionId);
				details.setRequestTime(getDateValue(row.get(0)));
				// A non-numeric status column throws NumberFormatException.
				details.setStatus(ScheduleStatusMetric.STATUS.findByCode(Integer.parseInt(row.get(1).toString())));
				details.setPreviousScheduledTime(getDateValue(row.get(3)));
				details.setNextScheduledTime(getDateValue(row.get(4)));
			}
		}
		return details;
	}

	/**
	 * To get list of subtype entities of the given entity type
	 */
	public Set<String> getSubTypesOf(final String entityType) throws ServiceException
	{
		if (entityType == null || entityType.isEmpty()) {
			LOG.error("Given entity type is empty. So cannot check for subtypes");
			throw new ServiceException("Given entity type is empty. So cannot check for subtypes");
		}
		RefItemList<EntityTypeRef> result = null;
		try {
			result = targetModelServiceClient.getSubTypesOf(entityType);
		} catch (ServiceException e) {
			final String errorMessage = String.format("Error code:%s Message: Error while getting sub types of %s",
					e.getExceptionCode(),
					entityType);
			LOG.error(errorMessage);
			throw new ServiceException(e.getExceptionCode(), errorMessage, e);
		}
		// An empty item list returns an immutable empty set; a non-empty list returns a mutable
		// set in the client's order.
		if (result.getItems().isEmpty()) {
			return Collections.emptySet();
		}
		Set<String> subTypes = new LinkedHashSet<>();
		for (EntityTypeRef entityTypeRef : result.getItems()) {
			subTypes.add(entityTypeRef.getEntityType());
		}
		return subTypes;

	}
	
	/**
	 * Returns <true> if given entity type is of type omc_group
	 */
	public boolean isGroupEntity(String entityType) throws ServiceException
	{
		if(entityType == null || entityType.isEmpty()) {
			LOG.error("Given entity type is empty. So cannot check whether its group entity.");
			throw new ServiceException("Given entity type is empty. So cannot check whether its group entity.");
		}
		// Only the exact type omc_group counts as a group; its subtypes do not.
		return "omc_group".equals(entityType);
	}
	
	/**
	 * Returns <true> if given entity type any of the subtype of omc_system or omc_system itself
	 */
	public boolean isSystemEntity(String entityType) throws ServiceException
	{
		if(entityType == null || entityType.isEmpty()) {
			LOG.error("Given entity type is empty. So cannot check whether its system entity.");
			throw new ServiceException("Given entity type is empty. So cannot check whether its system entity.");
		}
		// The lock is taken on every call, even once the cache exists.
		initializeEntitySubTypesCache();
		// The subtype set of omc_system comes from the cache loader; getUnchecked wraps a checked
		// load failure in an unchecked exception instead of a ServiceException.
		Set<String> systemEntities = entitySubTypesCache.getUnchecked("omc_system");
		return systemEntities.contains(entityType);
	}

	private void initializeEntitySubTypesCache(){
		synchronized(this)
		{
			// Double initialization is avoided by checking under the lock; the cache is built once
			// per helper and then reused. It keeps up to 200 entity types, each entry dropped
			// three hours after it was loaded, so a new subtype can take up to three hours to be
			// seen.
			if(entitySubTypesCache == null) {
				entitySubTypesCache = CacheBuilder.newBuilder().maximumSize(200).expireAfterWrite(3, TimeUnit.HOURS).build(entitySubTypesLoader);
			}
		}
	}

	public boolean isCompositeEntity(String entityType) throws ServiceException
	{
		// System membership is checked only when the type is not omc_group.
		return isGroupEntity(entityType) || isSystemEntity(entityType);
	}

	private Object trimToMaxSize(Object metricColvalue, String metricColName) {
		if(metricColvalue != null) {
			String metricColValueString = metricColvalue.toString();
			// Values longer than 3999 characters are cut to their first 3999; for example a
			// 5000-character value keeps characters 0 to 3998. Null values and values at or under
			// the limit are returned unchanged, as the original object rather than its string
			// form.
			if(metricColValueString != null && metricColValueString.length() > 3999) {
				String trimmedMetricColValue = new String(metricColValueString.toCharArray(), 0, 3999);
				if(LOG.isDebugEnabled()) {
					LOG.debug("Value of {} is greater than {}. So truncating it to permissible limit", metricColName, 3999);
				}
				return trimmedMetricColValue;
			}
		}
		return metricColvalue;
	}

}

package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.SimpleApiIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.SimpleApiOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.FactDataSerializer;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A class describing a metric data to upload or retrieve in targetmodel-service.
 */
@ApiConverted
@ApiModel(value = "MetricData", description = "@(MODEL_METRIC_DATA)")
@JsonSerialize(using=FactDataSerializer.class)
public class FactData implements Cloneable, Serializable {

	/**
	 * The internal identifier for this fact
	 */
	private int index = -1;

	/**
	 * The URI to this fact
	 */
	private String objectUri = "";

	/**
	 * The target identifier
	 */
	private String entityId;

	/**
	 * The entity type
	 */
	private String entityType;

	/**
	 * The entity name
	 */
	private String entityName;

	/**
	 * The metric group name
	 */
	private String metricGroup;

	/**
	 * A hash of correlation ID properties identifying the entity
	 */
	private String entityCorrelationId;

	/**
	 * The collection timestamp
	 */
	private Object collectionTs;

	/**
	 * The collection time converted to a Date
	 */
	private Date collectionTsConverted;

	/**
	 * The fact definition type
	 */
	private FactMetadata.TYPE factDef;

	/**
	 * The entity class
	 */
	private OMCEntityType.CLASS meClass;

	/**
	 * The parent types
	 */
	private List<String> parentTypes = new ArrayList<String>();

    /**
     * The metric column names
     */
    private List<String> metricNames = new ArrayList<String>();

    /**
     * The metric column values
     */
    private List<List<Object>> metricValues = new ArrayList<List<Object>>();

	/**
	 * The metric name
	 */
	private String metricName;

	/**
	 * The metric value
	 */
	private Object metricValue;

	/**
	 * The ZDT Guid of the object
	 */
	private String zdtGuid;

	/**
	 * The ZDT timestamp of the object
	 */
	private Timestamp zdtTimestamp;

	/**
	 * The dimension
	 */
	private Map<String, String> dimension;

	/**
	 * The metric name
	 */
	private String metric;

	/**
	 * The simple value
	 */
	private Object value;

	/**
	 * The list of metric names
	 */
	private List<String> metrics;

	/**
	 * The list of metric values
	 */
	private List<Object> values;

	/**
	 * The list of dimension names
	 */
	private List<String> dimensionNames;

	/**
	 * The simple type
	 */
	private String simpleType;

	/**
	 * The standard constructor
	 */
	public FactData() {
	}

	/**
	 * The advanced constructor
	 * @param meId The target identifier
	 * @param meType The entity type
	 * @param factType The metric group
	 * @param collectedTsUTC The collection time
	 * @param fieldNames The metric names
	 * @param fieldValues The metric values
	 */
	public FactData(String meId, String meType, String factType, Object collectedTsUTC, List<String> fieldNames, List<List<Object>> fieldValues) {
		// The lists are stored by reference, not copied, so later changes by the caller show
		// through here; a null list makes addFactFieldName and addFactRecord throw.
		entityId = meId;
		entityType = meType;
		metricGroup = factType;
		collectionTs = collectedTsUTC;
		metricNames = fieldNames;
		metricValues = fieldValues;
	}

	/**
	 * Gets the internal identifier for this fact
	 * @return The index
	 */
	@JsonIgnore
	public final int getIndex() {
		return index;
	}

	/**
	 * Sets the internal identifier for this fact
	 * @param p_index The index
	 */
	public void setIndex(int p_index) {
		index = p_index;
	}

	/**
	 * Gets the URI to this fact
	 * @return The URI
	 */
	@JsonIgnore
	public String getObjectUri() {
		return objectUri;
	}

	/**
	 * Sets the URI to this fact
	 * @param p_uri The URI
	 */
	public void setObjectUri(String p_uri) {
		objectUri = p_uri;
	}

	/**
	 * Gets the target identifier
	 * @return The target identifier
	 */
	@DefaultView
	@SimpleApiIgnore
	@ApiModelProperty(value = "The identifier of the entity", required = false)
	public final String getEntityId() {
		return entityId;
	}

	/**
	 * Sets the target identifier
	 * @param p_entityId The target identifier
	 */
	public void setEntityId(String p_entityId) {
		entityId = p_entityId;
	}

	/**
	 * Gets the entity type (default view style)
	 * @return The entity type
	 */
	@DefaultView
	@ApiModelProperty(value="The type of the entity", example = "omc_host_linux", required=false)
	public final String getEntityType() {
		return entityType;
	}

	/**
	 * Sets the entity type (may be of the format X or X::Y::Z, optionally ending with an entity class)
	 * @param p_entityType
	 */
	public void setEntityType(String p_entityType) {
		// A null or empty type clears the entity type but leaves meClass and parentTypes as they
		// were.
		if ((p_entityType == null) || (p_entityType.length() == 0)) {
			entityType = null;
			return;
		}

		// Example: "omc_host_linux::omc_host::TARGET" gives entityType "omc_host_linux", parent
		// type "omc_host" and class TARGET.
		String[] tableParts = p_entityType.split("::");

		//The first part is the entity type itself, the rest are parent types and an optional class
		entityType = tableParts[0];
		// parentTypes is only appended to, never cleared, so calling this setter twice accumulates
		// parents from both calls.
		if (tableParts.length > 1) {
			int i = tableParts.length;

			try {
				// The last segment is taken as the class only if it names an enum constant
				// exactly; otherwise it stays a parent type and the class defaults to TARGET.
				OMCEntityType.CLASS entityClass = Enum.valueOf(OMCEntityType.CLASS.class, tableParts[i - 1]);
				setMeClass(entityClass);
				// Excluding the class segment keeps it out of the parent types added below.
				i--;
			}
			catch (IllegalArgumentException e) {
				setMeClass(OMCEntityType.CLASS.TARGET);
			}

			for (int j = 1; j < i; j++) {
				addParentType(tableParts[j]);
			}
		}
		else {
			// A plain type with no "::" segments is always treated as a TARGET.
			setMeClass(OMCEntityType.CLASS.TARGET);
		}
	}

	/**
	 * Gets the entity name
	 * @return The entity name
	 */
	@DefaultView
	@ApiModelProperty(value = "The name of the entity", example = "my_host", required = false)
	public final String getEntityName() {
		return entityName;
	}

	/**
	 * Sets the entity name
	 * @param p_entityName
	 */
	public void setEntityName(String p_entityName) {
		entityName = p_entityName;
	}

	/**
	 * Gets the metric group name (default view style)
	 * @return The metric group name
	 */
	@DefaultView
	@LegacyIgnore
	@ApiModelProperty(value="The metric group name", example = "Response", required=false)
	public String getMetricGroup() {
		return metricGroup;
	}

	/**
	 * Sets the metric group name
	 * @param p_metricGroup The metric group name
	 */
	public void setMetricGroup(String p_metricGroup) {
		// A null or empty group clears the name but leaves factDef unchanged.
		if ((p_metricGroup == null) || (p_metricGroup.length() == 0)) {
			metricGroup = null;
			return;
		}

		// Example: "Response::CONFIG_DATA" gives metric group "Response" with factDef CONFIG_DATA;
		// "Response" alone gives DATA.
		String[] tableParts = p_metricGroup.split("::");

		//The "DATA" tag is inferred
		metricGroup = tableParts[0];
		// DATA is set first so a group without an explicit suffix never keeps a factDef from an
		// earlier call.
		setFactDef(FactMetadata.TYPE.DATA);

		//An explicit fact definition is present
		if (tableParts.length == 2) {
			// An unknown suffix throws IllegalArgumentException after metricGroup and DATA have
			// already been set.
			setFactDef(Enum.valueOf(FactMetadata.TYPE.class, tableParts[1]));
		}
	}

	/**
	 * Gets the collection time (default view style)
	 * @return The collection time
	 */
	@DefaultView
	@SimpleApiIgnore
	@ApiModelProperty(value="The timestamp of this collection", required=true)
	public final Object getCollectionTs() {
		return collectionTs;
	}

	/**
	 * Sets the collection time
	 * @param p_collectionTs The collection time, expressed in UTC
	 */
	public void setCollectionTs(Object p_collectionTs) {
		// collectionTs is untyped; it may hold a Date or another representation, which callers
		// must handle.
		collectionTs = p_collectionTs;

		//This must be reset
		collectionTsConverted = null;
	}

	/**
	 * Gets the collection time (simple view style)
	 * @return The collection time
	 */
	@SimpleApiOnly
	@DefaultView
	@ApiModelProperty(value="The timestamp of this collection", required=true)
	public final Object getCollectionTime() {
		return collectionTs;
	}

	/**
	 * Sets the collection time
	 * @param p_collectionTime The collection time, expressed in UTC
	 */
	public void setCollectionTime(Object p_collectionTime) {
		// Both property names write the same field, so either JSON form updates the same
		// collection time.
		setCollectionTs(p_collectionTime);
	}

	/**
	 * Get the metric column names
	 * @return The metric column names
	 */
	@DefaultView
	@SimpleApiIgnore
	@LegacyIgnore
	@ApiModelProperty(value="The list of metric names that are loaded for the given metric group", required =false)
	public List<String> getMetricNames() {
		return metricNames;
	}

	/**
	 * Sets the metric column names
	 * @param p_fieldNames The metric column names
	 */
	public void setMetricNames(List<String> p_fieldNames) {
		metricNames = p_fieldNames;
	}

	/**
	 * Gets the metric column values (default view style)
	 * @return The metric column values
	 */
	@DefaultView
	@SimpleApiIgnore
	@LegacyIgnore
	@ApiModelProperty(value="The list of metric values that are loaded for the given metric group", required=false)
	public List<List<Object>> getMetricValues() {
		return metricValues;
	}

	/**
	 * Sets the metric column values
	 * @param p_fieldValues The metric column values
	 */
	public void setMetricValues(List<List<Object>> p_fieldValues) {
		metricValues = p_fieldValues;
	}

	/**
	 * Gets the simple metric name (default view style)
	 * @return The simple metric name
	 */
	@DefaultView
	@LegacyIgnore
	@SimpleApiIgnore
	@ApiModelProperty(value="The simple metric name that is loaded", required=false)
	public String getMetricName() {
		return metricName;
	}

	/**
	 * Sets the simple metric name
	 * @param p_metricName The simple metric name
	 */
	public void setMetricName(String p_metricName) {
		metricName = p_metricName;
	}

	/**
	 * Gets the simple metric value (default view style)
	 * @return The simple metric value
	 */
	@DefaultView
	@LegacyIgnore
	@SimpleApiIgnore
	@ApiModelProperty(value="The simple metric value that is loaded", required=false)
	public Object getMetricValue() {
		return metricValue;
	}

	/**
	 * Sets the simple metric value
	 * @param p_metricValue The simple metric value
	 */
	public void setMetricValue(Object p_metricValue) {
		metricValue = p_metricValue;
	}

	/**
	 * Gets the hash of correlation ID properties for the entity (extended view style)
	 * @return The entity correlation identifier
	 */
	@ExtendedView
	@ApiModelProperty(value="A hash of correlation ID properties identifying the entity", required=false)
	public String getEntityCorrelationId() {
		return entityCorrelationId;
	}

	/**
	 * Sets the hash of correlation ID properties for the entity
	 * @param p_entityCorrelationId The entity correlation identifier
	 */
	public void setEntityCorrelationId(String p_entityCorrelationId) {
		entityCorrelationId = p_entityCorrelationId;
	}

	/**
	 * Gets the target identifier (legacy view style)
	 * @return The target identifier
	 * @deprecated - use entityId
	 */
	@LegacyView
	@Deprecated
	public String getMeId() {
		return getEntityId();
	}

	/**
	 * Sets the target identifier (legacy view style)
	 * @param p_meId The target identifier
	 * @deprecated - use entityId
	 */
	@Deprecated
	public void setMeId(String p_meId) {
		setEntityId(p_meId);
	}

	/**
	 * Gets the metric group (formerly called "fact type") (legacy view style)
	 * @return The metric group (called "fact type" in legacy style)
	 * @deprecated - use metricGroup
	 */
	@LegacyView
	@Deprecated
	public String getFactType() {
		return getMetricGroup();
	}

	/**
	 * Sets the metric group (legacy view style)
	 * @param p_factType The metric group (called "fact type" in legacy style)
	 * @deprecated - use setMetricGroup
	 */
	@Deprecated
	public void setFactType(String p_factType) {
		setMetricGroup(p_factType);
	}

	/**
	 * Gets the metric group name (legacy view style)
	 * @return The metric group name
	 * @deprecated - use metricGroup
	 */
	@LegacyView
	@Deprecated
	public String getMetricGroupName() {
		return getMetricGroup();
	}

	/**
	 * Sets the metric group name (legacy view style)
	 * @param p_metricGroupName The metric group name
	 * @deprecated - use metricGroup
	 */
	@Deprecated
	public void setMetricGroupName(String p_metricGroupName) {
		setMetricGroup(p_metricGroupName);
	}

	/**
	 * Gets the collection time (legacy view style)
	 * @return The collection time
	 * @deprecated - use collectionTs
	 */
	@LegacyView
	@Deprecated
	public Date getCollectionTimeUTC() {
		// Throws ClassCastException when the stored value is not a Date.
		return (Date)getCollectionTs();
	}

	/**
	 * Sets the collection time (expressed in UTC) (legacy view style)
	 * @param p_collectedTsUTC The collection time
	 * @deprecated - use collectionTs
	 */
	@Deprecated
	public void setCollectionTimeUTC(Date p_collectedTsUTC) {
		setCollectionTs(p_collectedTsUTC);
	}

	/**
	 * Gets the list of metric column names for this fact (legacy view style)
	 * @return The metric column names
	 * @deprecated - use metricNames
	 */
	@LegacyView
	@Deprecated
	public List<String> getFieldNames() {
		return getMetricNames();
	}

	/**
	 * Sets the list of metric column names for this fact (legacy view style)
	 * @param p_fieldNames The metric column names
	 * @deprecated - use metricNames
	 */
	@Deprecated
	public void setFieldNames(List<String> p_fieldNames) {
		setMetricNames(p_fieldNames);
	}

	/**
	 * Gets the list of metric column definitions for this fact (legacy view style)
	 * @return The metric column definitions
	 * @deprecated - use metricValues
	 */
	@LegacyView
	@Deprecated
	public List<List<Object>> getFieldValues() {
		return getMetricValues();
	}

	/**
	 * Sets the list of metric column definitions for this fact (legacy view style)
	 * @param p_fieldValues The metric column definitions
	 * @deprecated - use metricValues
	 */
	@Deprecated
	public void setFieldValues(List<List<Object>> p_fieldValues) {
		setMetricValues(p_fieldValues);
	}

	/**
	 * Gets the metric column names (legacy view style)
	 * @return The metric column names
	 * @deprecated - use metricNames
	 */
	@LegacyView
	@Deprecated
	public List<String> getMetricColumnNames() {
		return getMetricNames();
	}

	/**
	 * Sets the metric column names (legacy view style)
	 * @param p_metricColumnNames The metric column names
	 * @deprecated - use metricNames
	 */
	@Deprecated
	public void setMetricColumnNames(List<String> p_metricColumnNames) {
		setMetricNames(p_metricColumnNames);
	}

	/**
	 * Gets the metric column values (legacy view style)
	 * @return The metric column values
	 * @deprecated - use metricValues
	 */
	@LegacyView
	@Deprecated
	public List<List<Object>> getMetricColumnValues() {
		return getMetricValues();
	}

	/**
	 * Sets the metric column values (legacy view style)
	 * @param p_metricColumnValues The metric column values
	 * @deprecated - use metricValues
	 */
	@Deprecated
	public void setMetricColumnValues(List<List<Object>> p_metricColumnValues) {
		setMetricValues(p_metricColumnValues);
	}

	/**
	 * Gets the dimension of a simple metric (simple view style)
	 * @return The dimension
	 */
	@SimpleApiOnly
	@ApiModelProperty(value="The dimension for this metric", required=false)
	public Map<String, String> getDimension() {
		return dimension;
	}

	/**
	 * Sets the dimension of a simple metric
	 * @param p_dimension The dimension
	 */
	public void setDimension(Map<String, String> p_dimension) {
		dimension = p_dimension;
	}

	/**
	 * Gets the name of a simple metric (simple view style)
	 * @return The metric name
	 */
	@SimpleApiOnly
	@ApiModelProperty(value="The metric name", example = "cpuIdle", required=true)
	public String getMetric() {
		return metric;
	}

	/**
	 * Sets the name of a simple metric
	 * @param p_metric The metric name
	 */
	public void setMetric(String p_metric) {
		metric = p_metric;
	}

	/**
	 * Gets the value of a simple metric (simple view style)
	 * @return The value
	 */
	@SimpleApiOnly
	@ApiModelProperty(value="The metric value", example = "42", required=true)
	public Object getValue() {
		return value;
	}

	/**
	 * Sets the value of a simple metric
	 * @param p_value The value
	 */
	public void setValue(Object p_value) {
		value = p_value;
	}

	/**
	 * Gets the names for this multi metric fact (simple view style)
	 * @return The names
	 */
	@SimpleApiOnly
	@ApiModelProperty(value="The metric names", required=false)
	public List<String> getMetrics() {
		return metrics;
	}

	/**
	 * Sets the names of a multi metric fact
	 * @param p_metrics The names
	 */
	public void setMetrics(List<String> p_metrics) {
		metrics = p_metrics;
	}

	/**
	 * Gets the values for this multi metric fact (simple view style)
	 * @return The values
	 */
	@SimpleApiOnly
	@ApiModelProperty(value="The metric values", required=false)
	public List<Object> getValues() {
		return values;
	}

	/**
	 * Sets the values of a multi metric fact
	 * @param p_values The values
	 */
	public void setValues(List<Object> p_values) {
		values = p_values;
	}

	/**
	 * Gets the fact definition (PROPERTIES/CONFIG_DATA/DATA)
	 * @return The fact definition in effect
	 */
	@JsonIgnore
	public FactMetadata.TYPE getFactDef() {
		return factDef;
	}

	/**
	 * Sets the fact definition (PROPERTIES/CONFIG_DATA/DATA)
	 * @param p_factDef The fact definition in effect
	 */
	public void setFactDef(FactMetadata.TYPE p_factDef) {
		factDef = p_factDef;
	}

	/**
	 * Gets the entity class
	 * @return The entity class
	 */
	@JsonIgnore
	public OMCEntityType.CLASS getMeClass() {
		return meClass;
	}

	/**
	 * Sets the entity class
	 * @param p_meClass The entity class
	 */
	public void setMeClass(OMCEntityType.CLASS p_meClass) {
		meClass = p_meClass;
	}

	/**
	 * Gets the parent types
	 * @return The parent types
	 */
	@JsonIgnore
	public List<String> getParentTypes() {
		return parentTypes;
	}

	/**
	 * Sets the parent types
	 * @param p_parentTypes The parent types
	 */
	public void setParentTypes(List<String> p_parentTypes) {
		parentTypes = p_parentTypes;
	}

	/**
	 * Adds a metric column name to this fact
	 * @param p_fieldName The metric column name
	 */
	public void addFactFieldName(String p_fieldName) {
		metricNames.add(p_fieldName);
	}

	/**
	 * Adds a metric column definition to this fact
	 * @param p_fieldValue The metric column definition
	 */
	public void addFactRecord(List<Object> p_fieldValue) {
		metricValues.add(p_fieldValue);
	}

	/**
	 * Adds a parent type to this fact
	 * @param p_parentType The parent type
	 */
	public void addParentType(String p_parentType) {
		parentTypes.add(p_parentType);
	}

	/**
	 * Checks if this fact contains any data
	 * @return true if it does not contain data
	 */
	public boolean noDiff() {
		// Only the column names are checked; a fact with names but no value rows still counts as
		// having data.
		return ((metricNames == null) || (metricNames.isEmpty()));
	}

	/**
	 * Gets the list of dimension names for this fact
	 * @return The dimension names
	 */
	@JsonIgnore
	public List<String> getDimensionNames() {
		return dimensionNames;
	}

	/**
	 * Sets the list of dimension names for this fact
	 * @param p_dimensionNames  The dimension names
	 */
	public void setDimensionNames(List<String> p_dimensionNames) {
		dimensionNames = p_dimensionNames;
	}

	/**
	 * Gets the simple type of this fact
	 * @return The simple type
	 */
	@JsonIgnore
	public String getSimpleType() {
		return simpleType;
	}

	/**
	 * Sets the simple type of this fact
	 * @param p_internalType The simple type
	 */
	public void setSimpleType(String p_internalType) {
		simpleType = p_internalType;
	}

	/**
	 * Gets the ZDT Guid of the object
	 * @return The ZDT Guid of the object
	 */
	@JsonIgnore
	public String getZdtGuid() {
		return zdtGuid;
	}

	/**
	 * Sets the ZDT Guid of the object
	 * @param p_zdtGuid The ZDT Guid of the object
	 */
	@JsonIgnore
	public void setZdtGuid(String p_zdtGuid) {
		zdtGuid = p_zdtGuid;
	}

	/**
	 * Gets the ZDT timestamp of the object
	 * @return The ZDT timestamp of the object
	 */
	@JsonIgnore
	public Timestamp getZdtTimestamp() {
		return zdtTimestamp;
	}

	/**
	 * Sets the ZDT timestamp of the object
	 * @param p_zdtTimestamp The ZDT timestamp of the object
	 */
	@JsonIgnore
	public void setZdtTimestamp(Timestamp p_zdtTimestamp) {
		zdtTimestamp = p_zdtTimestamp;
	}

	/**
	 * Converts the metric group data into a fact
	 * @param metric A predefined metric group data object
	 * @return The resulting Metric data object
	 */
	public static FactData from(MetricGroup metric) {
		// The source lists are shared with the new fact, not copied.
		FactData factData = new FactData();

		factData.setEntityId(metric.getEntityId());
		// Going through the setter parses any "::" segments into type, parents and class.
		factData.setEntityType(metric.getEntityType());
		// Going through the setter parses any "::" suffix into the fact definition.
		factData.setMetricGroup(metric.getMetricGroup());
		factData.setCollectionTs(metric.getCollectionTs());
		factData.setMetricNames(metric.getMetricNames());
		factData.setMetricValues(metric.getMetricValues());

		return factData;
	}

	/**
	 * Creates a cloned copy of this fact
	 * @return The clone
	 * @throws CloneNotSupportedException
	 */
	@Override
	public FactData clone() throws CloneNotSupportedException {
		// super.clone() is shallow, so parentTypes, dimension, metrics, values and dimensionNames
		// stay shared with the original.
		FactData clonedMetric = (FactData)(super.clone());

		// Names and each value row are copied so editing the clone's rows leaves the original
		// untouched; the row elements themselves are still shared.
		clonedMetric.metricNames = new ArrayList<>();
		clonedMetric.metricNames.addAll(metricNames);

		clonedMetric.metricValues = new ArrayList<>();
		// Throws NullPointerException if metricNames or metricValues is null.
		for (List<Object> values : metricValues)
			clonedMetric.metricValues.add(new ArrayList<Object>(values));

		return clonedMetric;
	}

	/**
	 * Utility method for dumping metric data
	 */
	@Override
	public String toString() {
		return "Entity Id: " + entityId + ", Entity Type: " + entityType + ", Entity Name: " + entityName + ", Metric Group: " + metricGroup + ", Collection Time: " + collectionTs + ", Metric Columns: " + metricNames + ", Metric Values: " + metricValues;
	}

	/**
	 * Cached Date form of collectionTs, kept out of JSON; it is reset whenever the collection time
	 * is set.
	 */
	@JsonIgnore
	public Date getCollectionTsConverted() {
		return collectionTsConverted;
	}

	@JsonIgnore
	public void setCollectionTsConverted(Date collectionTsConverted) {
		this.collectionTsConverted = collectionTsConverted;
	}

}

/*
 * Models one metric group of an entity type, carrying names, the metric group class, display and
 * simple API flags, publishing state and a list of typed columns, and is serialized to JSON with
 * nulls left out. The nested MetricGroupClassEnum ties each class to a metric implementation
 * class, and PERFORMANCE also carries a second class used for transient entity types. The storage
 * table name is read by reflection from that class's JPA Table annotation. Incoming definitions
 * are checked against existing metadata first on scalar fields and then column by column by name,
 * and the column list can optionally be replaced with the unmatched columns. Equality and hashing
 * use only the entity type name and the metric group name, while clone copies each column.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.lang.annotation.Annotation;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints.MetricColumnTypeDefinition;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints.Validate;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.AbstractConfigMetric;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.Ash1Metric;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.Ash2Metric;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.Ash3Metric;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.Ash4Metric;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.Ash5Metric;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.ComplianceConfigMetric;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.CompliancePerfMetric;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.ConfigMetric;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.PerfMetric;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.SecurityMetric;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.TransientPerfMetric;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.URLUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * JSON reading ignores unknown properties, and writing omits null fields, so unset references and
 * statuses drop out of the output.
 */
@ApiConverted
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"entityTypeName", "metricGroupName", "metricGroupDisplayName", "metricGroupClass", "description", "refs",
		    "columnList", "selfLink", "customMetricCollection"})
@ApiModel(value = "MetricGroupType", description = "@(MODEL_METRIC_GROUP_TYPE)")
public class MetricGroupType
	implements Cloneable
{

	public static final String CORRELATION_ASSOC = "CorrelationAssociations";
	public static final String CORRELATION_IDS = "CorrelationIdentifiers";
	public static final String SIMPLE_METRIC_PREFIX = "__sm_";

	// Each constant names the metric class that backs its data, and PERFORMANCE is the only
	// constant built with a second, transient class.
	public static enum MetricGroupClassEnum
	{
		CONFIG(ConfigMetric.class),
		PERFORMANCE(PerfMetric.class, TransientPerfMetric.class),
		APM_PERF_W_KEYS(TransientPerfMetric.class),
		COMPLIANCE(CompliancePerfMetric.class),
		COMPLIANCE_PERF(CompliancePerfMetric.class),
		COMPLIANCE_PERF_W_KEYS(CompliancePerfMetric.class),
		COMPLIANCECONFIG(ComplianceConfigMetric.class),
		SECURITY(SecurityMetric.class),
		ASH1(Ash1Metric.class),
		ASH2(Ash2Metric.class),
		ASH3(Ash3Metric.class),
		ASH4(Ash4Metric.class),
		ASH5(Ash5Metric.class);

		private final Class metricClass;
		/**
		 * Stays null for every constant built with the one-argument constructor, so lookups for
		 * those constants fall back to metricClass.
		 */
		private final Class transientClass;

		MetricGroupClassEnum(Class metricClass) {
			this.metricClass = metricClass;
			this.transientClass = null;
		}

		MetricGroupClassEnum(Class metricClass, Class transientClass) {
			this.metricClass = metricClass;
			this.transientClass = transientClass;
		}

		public Class getMetricClass()
		{
			return metricClass;
		}

		public Class getTransientClass()
		{
			return transientClass;
		}

		/**
		 * Depends only on whether the backing metric class extends AbstractConfigMetric, so the
		 * answer follows that class hierarchy and not the constant's name.
		 */
		public boolean isConfig() {
			return AbstractConfigMetric.class.isAssignableFrom(metricClass);
		}

		/**
		 * The transient class is chosen only when meType is non-null, its class is TRANSIENT and
		 * this constant has a transient class. For example, PERFORMANCE with a transient entity
		 * type yields TransientPerfMetric's name, while ASH1 with the same entity type still
		 * yields Ash1Metric's name.
		 */
		public String getClassName(ManageableEntityType meType)
		{
			Class determineClass = metricClass;
			if (meType != null) {
				if (ManageableEntityType.ManageableEntityClass.TRANSIENT == meType.getMeClass()) {
					if (this.transientClass!=null) {
						determineClass = transientClass;
					}
				}
			}
			return determineClass.getName();
		}

		/**
		 * Takes the entity class rather than the entity type. A null meClass simply keeps
		 * metricClass, and a transient class is swapped in under the same rule as getClassName.
		 */
		public String getStorageTable(ManageableEntityType.ManageableEntityClass meClass) throws IllegalArgumentException{
			String storageTable = null;

			Class determineClass = metricClass;

			if (ManageableEntityType.ManageableEntityClass.TRANSIENT == meClass) {
				if (this.transientClass != null) {
					determineClass = transientClass;
				}
			}

			// Any reflective failure is turned into a null name here, so it ends in the same
			// IllegalArgumentException as a class without the annotation.
			try {
				// The table name is read from the JPA @Table annotation of the metric class
				if (determineClass.isAnnotationPresent(Table.class)) {
					Annotation annotation = determineClass.getAnnotation(Table.class);

					storageTable = (String) annotation.annotationType()
							.getMethod("name")
							.invoke(annotation);
				}
			} catch (Exception e) {
				storageTable = null;
			}

			// The caller gets either a resolved table name or this exception; null is never
			// returned.
			if (storageTable == null) {
				throw new IllegalArgumentException("Unable to locate table name for class:" + determineClass
						.getName());
			}
			return storageTable;
		}

	}

	// The integer codes 0, 1 and 2 map to draft, published and archived, and fromInteger is the
	// reverse mapping.
	public static enum PublishStatusEnum {
		DRAFT(0),
		PUBLISHED(1),
		ARCHIVED(2);

		private int value;

		private PublishStatusEnum(int value) {
			this.value = value;
		}

		/**
		 * Any value outside 0 to 2, such as 3 or -1, returns null rather than throwing, so callers
		 * must handle a null status.
		 */
		public static PublishStatusEnum fromInteger(int value) {
			switch (value) {
			case 0:
				return DRAFT;
			case 1:
				return PUBLISHED;
			case 2:
				return ARCHIVED;
			}
			return null;
		}

		public int toInt() {
			return value;
		}
	}

	/*
	 * The entity type this metric group belongs to
	 */
	private String entityTypeName;


	/*
	 * There may be a legacy name used to uniquely identify the metric within an entity type
	 */
	private String internalMetricGroupName;

	/*
	 * The user friendly metric group display name
	 */
	private String metricGroupDisplayName;

	/*
	 * The name of this metric group
	 */
	private String metricGroupName;

	/*
	 * A flag to show if this metric group is related to
	 * configuration or not
	 */
	private Boolean config = null;

	/*
	 * What kind on metric are we
	 */
	private MetricGroupClassEnum metricGroupClass = MetricGroupClassEnum.PERFORMANCE;

	/*
	 * A flag to set whether this metric group should be displayed
	 * in the UI; important for parent metric groups in
	 * [group.sub_group] hierarchies
	 */
	private boolean displayInUI = true;

	/*
	 * If type grouping, then this field holds the user friendly parent metric group name
	 */
	private String parentMGName;

	/*
	 * The fully qualified typed name in the form of:
	 * parentMG.this.<optional sub-grp>
	 */
	private String fullPath;


	private String description;

	private boolean stm = false;

	// Defaults to 0, but because the field is a wrapper type, setCurationLevel can store null. The
	// same holds for dataCollectionType and rollupDisabled.
	private Integer curationLevel = 0;

	private boolean extension;

	private Integer dataCollectionType = 0;

	private String metricGroupType = "STANDARD";

	private Integer rollupDisabled = 0;

	private String selfLink;

	// Starts as null, so under the non-null inclusion rule refs is left out of the JSON until it
	// is set.
	private List<MetricRef> refs = null;

	/*
	 * The list of columns (with types) belonging to this metric group
	 */
	@Validate(typeDef = MetricColumnTypeDefinition.class)
	private List<MetricColumnType> columnList;

	private Timestamp createdTime;

	// Has three states: null means not set, which lets updateSimpleApiSettings inherit the
	// parent's value, while the getter reports null as false.
	private Boolean isVisibleInSimpleApi = null;
	private String simpleGroupName;

	/*
	 * The customer id
	 */
	private Long tenantId = null;

	private CustomMetricCollectionDefinition customMetricCollection;
	private PublishStatusEnum publishStatus;

	private String serviceList = null;

	/**
	 * To make a name safe for a URL.
	 * @param meType - The EntityType
	 * @param metricGroupName - the metric group name within the entity type
	 * @return canonical path to this metric group
	 */
	public static String canonicalPath(String meType, String metricGroupName)
		{
		// Both names go through URLUtils.enc before being joined, giving the shape
		// /metadata/entityTypes/{type}/metricGroupTypes/{group}.
		return "/metadata/entityTypes/" + URLUtils.enc(meType) + "/metricGroupTypes/"+ URLUtils.enc( metricGroupName);
		}

	// Starts with an empty column list so the key helpers and the compatibility checks have a list
	// to walk. The class defaults to PERFORMANCE.
	public MetricGroupType()
		{
		// Explicit, empty constructor required by JAXB for unmarshalling
		columnList = new ArrayList<MetricColumnType>();
		}

	// We need a non-default constructor to get all the info
	// required to populate the MetricGroupType fields
	public MetricGroupType(String entityTypeName,String internalMetricGroupName, String userMetricGroupName, String metricGroupName,
                           boolean isConfig, boolean displayInUI,
	                       String parentMGName, String fullPath, List<MetricColumnType> columnList)
		{
		// The boolean can select only CONFIG or PERFORMANCE, and the config field is left null.
		// The given column list is stored as is, not copied, so later changes by the caller show
		// up here.
		this.entityTypeName = entityTypeName;
		this.internalMetricGroupName = internalMetricGroupName;
		this.metricGroupDisplayName = userMetricGroupName;
		this.metricGroupName = metricGroupName;
		this.metricGroupClass = isConfig?MetricGroupClassEnum.CONFIG:MetricGroupClassEnum.PERFORMANCE;
		this.displayInUI = displayInUI;
		this.parentMGName = parentMGName;
		this.fullPath = fullPath;
		// A null column list is replaced with an empty one, so a group built here never starts
		// with a null list.
		if (columnList == null)
			this.columnList = new ArrayList<MetricColumnType>();
		else
			this.columnList = columnList;
		}

	// Accepts any class. A null metricGroupClass is stored unchanged, and getMetricGroupClass
	// later turns it into PERFORMANCE.
	public MetricGroupType(String entityTypeName,String internalMetricGroupName, String userMetricGroupName, String metricGroupName,
			MetricGroupClassEnum metricGroupClass, boolean displayInUI,
			String parentMGName, String fullPath, List<MetricColumnType> columnList)
	{
		this.entityTypeName = entityTypeName;
		this.internalMetricGroupName = internalMetricGroupName;
		this.metricGroupDisplayName = userMetricGroupName;
		this.metricGroupName = metricGroupName;
		this.metricGroupClass = metricGroupClass;
		this.displayInUI = displayInUI;
		this.parentMGName = parentMGName;
		this.fullPath = fullPath;
		if (columnList == null)
			this.columnList = new ArrayList<MetricColumnType>();
		else
			this.columnList = columnList;
	}

	public void setEntityTypeName(String entityTypeName) {
		this.entityTypeName = entityTypeName;
	}

	@DefaultView
	@ApiModelProperty(value = "The entity type for this metric group", example = "omc_host", required = true)
	public String getEntityTypeName() {
		return entityTypeName;
	}

	public void setInternalMetricGroupName(String internalMeticGroupName) {
		this.internalMetricGroupName = internalMeticGroupName;
	}

	@JsonIgnore
	public String getInternalMetricGroupName() {
		return internalMetricGroupName;
	}

	public void setMetricGroupDisplayName(
			String metricGroupDisplayName) {
		this.metricGroupDisplayName = metricGroupDisplayName;
	}

	@DefaultView
	@ApiModelProperty(value = "The metric group display name", example = "Metric Group", required = true)
	public String getMetricGroupDisplayName() {
		return metricGroupDisplayName;
	}

	public void setMetricGroupName(String metricGroupName) {
		this.metricGroupName = metricGroupName;
	}

	@DefaultView
	@ApiModelProperty(value = "The metric group name", example = "metric_grouup", required = true)
	public String getMetricGroupName() {
		return metricGroupName;
	}

	// Keeps the flag and the class in step. Passing false forces PERFORMANCE even if the class
	// was, for example, SECURITY, and passing true forces CONFIG.
	public void setConfig(boolean config) {
		this.config = config;
		this.metricGroupClass = config ? MetricGroupClassEnum.CONFIG : MetricGroupClassEnum.PERFORMANCE;
	}

	@LegacyView
	@Deprecated
	public boolean isConfig() {
		return metricGroupClass.isConfig();
	}

	@Deprecated
	public void setDisplayInUI(boolean displayInUI) {
		this.displayInUI = displayInUI;
	}

	@ApiModelProperty(value = "Indicates if this metric group should display in the ui", example = "true", required = false)
	@LegacyView
	@Deprecated
	public boolean getDisplayInUI() {
		return displayInUI;
	}

	@Deprecated
	public void setParentMGName(String parentMGName) {
		this.parentMGName = parentMGName;
	}

	@LegacyView
	@Deprecated
	public String getParentMGName() {
		return parentMGName;
	}

	public void setFullPath(String fullPath) {
		this.fullPath = fullPath;
	}

	@LegacyView
	public String getFullPath() {
		return fullPath;
	}

	// May store null. getNumKeys and getKeyColumnNames treat a null list as having no columns.
	public void setColumnList(List<MetricColumnType> columnList) {
		this.columnList = columnList;
	}

	@DefaultView
	@ApiModelProperty(value = "The metric column list", required = true)
	public List<MetricColumnType> getColumnList() {
		return columnList;
	}

	// Walks the columns twice, once in getNumKeys to size the list and once to collect the names,
	// and null entries are skipped. For example, the columns host (key), cpu and disk (key) give
	// ["host", "disk"] in column order.
	@LegacyView
	public List<String> getKeyColumnNames() {
		ArrayList<String> names = new ArrayList<String>(getNumKeys());

		List<MetricColumnType> mcs = getColumnList();
			if (mcs != null) {
				for (int i = 0; i < mcs.size(); i++) {
					MetricColumnType mc = mcs.get(i);
					if (mc != null) {
						if (mc.getIsKey())
							names.add(mc.getMetricColumnName());
					}
				}
			}
		return names;
	}

	// Counts non-null columns whose key flag is set, and a null list gives 0.
	@JsonIgnore
	public int getNumKeys() {
		int numKeys = 0;
		List<MetricColumnType> mcs = getColumnList();
		if (mcs == null)
			return 0;
		for (int i = 0; i < mcs.size(); i++) {
			MetricColumnType mc = mcs.get(i);
			if (mc != null) {
				if (mc.getIsKey())
					numKeys++;
			}
		}
		return numKeys;
	}

	// True when there are zero key columns, which includes a null or empty column list.
	@JsonIgnore
	public boolean isSingleRow() {
		return getNumKeys() == 0;
	}

	@DefaultView
	@ApiModelProperty(value = "The metric group description", example = "Metric group description", required = false)
	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	@ExtendedView
	@ApiModelProperty(value = "Indicates if this is an STM metric group", example = "false", required = false)
	public boolean isStm() {
		return stm;
	}

	public void setStm(boolean stm) {
		this.stm = stm;
	}

	@ExtendedView
	@ApiModelProperty(value = "Indicates if this is a metric extension", example = "false", required = false)
	public boolean isExtension() {
		return extension;
	}

	public void setExtension(boolean extension) {
		this.extension = extension;
	}

	@ExtendedView
	@ApiModelProperty(value = "The curation level", example = "1", required = false)
	public Integer getCurationLevel() {
		return curationLevel;
	}

	public void setCurationLevel(Integer curationLevel) {
		this.curationLevel = curationLevel;
	}

	@ExtendedView
	@ApiModelProperty(value = "The data collection type", example = "0", required = false)
	public Integer getDataCollectionType() {
		return dataCollectionType;
	}

	public void setDataCollectionType(Integer dataCollectionType) {
		this.dataCollectionType = dataCollectionType;
	}

	@DefaultView
	@ApiModelProperty(value = "The metric group type", example = "0", required = false)
	public String getMetricGroupType() {
		return metricGroupType;
	}

	public void setMetricGroupType(String metricGroupType) {
		this.metricGroupType = metricGroupType;
	}

	@ExtendedView
	@ApiModelProperty(value = "Indicates if the rollups are disabled", example = "0", required = false)
	public Integer getRollupDisabled() {
		return rollupDisabled;
	}

	public void setRollupDisabled(Integer rollupDisabled) {
		this.rollupDisabled = rollupDisabled;
	}

	@ApiModelProperty(value = "Metric group references", required = false)
	@ExtendedView
	public List<MetricRef> getRefs() {
		return refs;
	}

	public void setRefs(List<MetricRef> refs) {
		this.refs = refs;
	}

	@JsonIgnore
	public Timestamp getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Timestamp createdTime) {
		this.createdTime = createdTime;
	}

	@Override
	public int hashCode() {
		int hash = 7;
		// Combines the same two fields that equals compares, so equal groups always hash alike
		// even when their columns differ. The result is 371 plus the ObjectUtils hash of the two
		// names.
		hash = 53 * hash + ObjectUtils.hash(entityTypeName, metricGroupName);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		// A null argument fails the instanceof test and returns false. Columns, class and flags
		// are not compared.
		if (obj instanceof MetricGroupType) {
			MetricGroupType other = (MetricGroupType) obj;
			return (ObjectUtils.equals(entityTypeName, other.entityTypeName) &&
				    ObjectUtils.equals(metricGroupName, other.metricGroupName));
		} else
			return false;
	}

	@DefaultView
	@LegacyIgnore
	@ApiModelProperty(value = "The metric groups self link", required = false)
	public String getSelfLink()
		{
		return selfLink;
		}
	public void setSelfLink(String canonicalLink)
		{
		this.selfLink = canonicalLink;
		}

	@ExtendedView
	@LegacyIgnore
	@ApiModelProperty(value = "The custom metric collection", required = false)
	public CustomMetricCollectionDefinition getCustomMetricCollection() {
		return customMetricCollection;
	}

	public void setCustomMetricCollection(CustomMetricCollectionDefinition customMetricCollection) {
		this.customMetricCollection = customMetricCollection;
	}

	@ExtendedView
	@LegacyIgnore
	@ApiModelProperty(value = "The publish status of a custom metric with collection", required = false, example="DRAFT")
	public PublishStatusEnum getPublishStatus() {
		return publishStatus;
	}

	public void setPublishStatus(PublishStatusEnum publishStatus) {
		this.publishStatus = publishStatus;
	}

	@JsonIgnore
	public Long getUdsTenantId()
	{
		return tenantId;
	}

	@JsonIgnore
	public void setUdsTenantId(Long tenantId)
	{
		this.tenantId = tenantId;
	}

	@DefaultView
	@ApiModelProperty(value = "Services tagged to the metric group metadata", required = false)
	public String getServiceList() {
		return serviceList;
	}

	public void setServiceList(String serviceList) {
		this.serviceList = serviceList;
	}


	@Override
	public String toString(){
		return "MetricGroupType{" +
				"entityTypeName=" + entityTypeName +
				", metricGroupName=" + metricGroupName +
				", Class="+metricGroupClass+
 				", parentMGName=" + parentMGName +
				", stm=" + stm +
				'}';
	}


	public void checkCompatibility(MetricGroupType other, boolean strictEquality) throws IllegalArgumentException
	{

		// Passes update as false, so the column list is checked but never replaced.
		checkCompatibilityAndUpdateColumns(other, strictEquality, false);

	}

	public void checkCompatibilityWithoutColumns(MetricGroupType other) throws IllegalArgumentException
	{
		// The scalar fields are compared in the order below, and the first one that differs
		// throws. entityTypeName is not among them.
		if (other == null)
		{
			throw new IllegalArgumentException("Must provide a valid Metric Group object");
		}

		checkCompat("metricGroupDisplayName", metricGroupDisplayName, other.metricGroupDisplayName);
		checkCompat("metricGroupName", metricGroupName, other.metricGroupName);
		checkCompat("metricGroupClass", metricGroupClass, other.metricGroupClass);
		checkCompat("displayInUI", displayInUI, other.displayInUI);
		checkCompat("parentMGName", parentMGName, other.parentMGName);
		checkCompat("description", description, other.description);
		// Compared through the getter, so an unset value on one side matches false on the other.
		checkCompat("isVisibleInSimpleApi", getIsVisibleInSimpleApi(), other.getIsVisibleInSimpleApi());
		checkCompat("simpleGroupName", simpleGroupName, other.simpleGroupName);
	}

	public void updateSimpleApiSettings(MetricGroupType parentGroup) {
		// Only unset values are taken from the parent. parentGroup must be non-null whenever
		// either setting is unset, because it is dereferenced only in that case.
		if (this.isVisibleInSimpleApi == null) {
			this.isVisibleInSimpleApi = parentGroup.isVisibleInSimpleApi;
		}
		if (this.simpleGroupName == null) {
			this.simpleGroupName = parentGroup.simpleGroupName;
		}
	}

	public void checkCompatibilityAndUpdateColumns(MetricGroupType other, boolean strictEquality, boolean update)
		throws IllegalArgumentException
		{

		// The scalar fields must match before the columns are looked at.
		checkCompatibilityWithoutColumns(other);

		List<MetricColumnType> updatedColumnList = new ArrayList<MetricColumnType>();

		// When this group's column list is null, all column checks are skipped and nothing is
		// updated.
		if (this.columnList != null) {

			Map<String, MetricColumnType> otherMap = new HashMap<String, MetricColumnType>();

			// Indexes the other group's columns by name. If two columns share a name, the later
			// one replaces the earlier in the map.
			for (MetricColumnType mct : other.getColumnList()) {
				otherMap.put(mct.getMetricColumnName(), mct);
			}

			for (MetricColumnType mct : this.columnList) {
				// Removing each match leaves in otherMap only the columns that the other group
				// alone defines, which the strict check reports afterwards.
				MetricColumnType mct2 = otherMap.remove(mct.getMetricColumnName());
				if (mct2 == null) {
					// A missing key column always fails, and a missing non-key column fails only
					// under strict equality. Otherwise that column is kept for the updated list.
					if (strictEquality || mct.getIsKey()) {
						throw new IllegalArgumentException(String.format("Missing Metric Column [%s] in MetricGroupType [%s]", mct.getMetricColumnName(), this.getMetricGroupName()));
					} else {
						updatedColumnList.add(mct);
					}
				} else {
					try {
						// The other column's simple API settings are inherited before the
						// compatibility check runs, so the check sees the merged values.
						mct.updateSimpleApiSettings(mct2);
						mct.checkCompatibility(mct2);
					} catch (IllegalArgumentException e) {
						// Rethrown with this group's name added, and the column error is kept as
						// the cause.
						throw new IllegalArgumentException(
								String.format("Metric group [%s] is not compatbile with existing metadata. Error Message: %s",
										this.getMetricGroupName(), e.getMessage()), e);
					}
				}
			}

			if (strictEquality)
			{
				if (!otherMap.isEmpty())
				{
					throw new IllegalArgumentException(
							String.format("Metric group does not define ALL columns found: %s", Arrays.toString(
									otherMap.keySet().toArray(new String[otherMap.size()])))
					);
				}
			}

			// The replacement list holds only this group's non-key columns that the other group
			// lacks, and matched columns are not in it. For example, with a (key), b and c here
			// against a and b there, a and b are checked, and an update leaves only [c].
			if (update) {
				columnList = updatedColumnList;
			}
		}
	}

	private void checkCompat(String fieldName, Object mine, Object other) throws IllegalArgumentException
	{
		// Equality is decided by ObjectUtils.equals. The message shows this group's value first
		// and the existing value second.
		if (!ObjectUtils.equals(mine, other))
		{
			throw new IllegalArgumentException(String.format(
					"Metric Group field [%s] with value [%s] is not compatible with existing metadata which has value [%s]",
					fieldName, mine, other

			));
		}
	}

	public void setMetricGroupClass(MetricGroupClassEnum metricGroupClass) {
		// Keeps the config flag in step with the new class. A null argument throws a
		// NullPointerException from the isConfig call.
		this.metricGroupClass = metricGroupClass;
		this.config = metricGroupClass.isConfig();
	}

	@DefaultView
	@ApiModelProperty(value = "The metric group class", example = "PERFORMANCE", required = false)
	public MetricGroupClassEnum getMetricGroupClass() {
		// Turns a null class into PERFORMANCE and stores it, so this getter can change the
		// object's state.
		if (this.metricGroupClass==null)
			this.metricGroupClass = MetricGroupClassEnum.PERFORMANCE;
		return metricGroupClass;
	}

	@ExtendedView
	@ApiModelProperty(value = "Indicates if the group is visible in simple api", example = "false", required = false)
	public boolean getIsVisibleInSimpleApi() {
		// Reports an unset value as false without storing anything.
		return isVisibleInSimpleApi==null ? false : isVisibleInSimpleApi;
	}

	public void setIsVisibleInSimpleApi(boolean isVisibleInSimpleApi) {
		this.isVisibleInSimpleApi = isVisibleInSimpleApi;
	}

	@ExtendedView
	@ApiModelProperty(value = "The group name used in the simple api", example = "Linux", required = false)
	public String getSimpleGroupName() {
		return simpleGroupName;
	}

	public void setSimpleGroupName(String simpleGroupName) {
		this.simpleGroupName = simpleGroupName;
	}

	@Override
	public MetricGroupType clone() throws CloneNotSupportedException {
		// The shallow copy from super.clone shares refs, createdTime, customMetricCollection and
		// every other reference with the original. Only the column list is rebuilt, from cloneMe
		// copies of each column.
		MetricGroupType clonedObj = (MetricGroupType)super.clone();
		List<MetricColumnType> clonedList = new ArrayList<MetricColumnType>(columnList.size());
		for (MetricColumnType col : this.columnList) {
			clonedList.add(col.cloneMe());
		}
		clonedObj.setColumnList(clonedList);
		return clonedObj;
	}
}

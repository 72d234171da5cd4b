/*
 * Holds the metadata for one metric column as a mutable bean that Jackson, JAXB and Swagger read
 * through its getters and setters, with view annotations on each getter choosing which REST view
 * shows which property. The legacy metricColumnClass field is the only storage for the column
 * class, and the columnClass property converts to and from it by enum ordinal. The type format is
 * checked against the column class when the full constructor runs and whenever setTypeFormat is
 * called, so the class must already be set for that check to apply. checkCompatibility compares a
 * fixed set of fields with another instance and throws IllegalArgumentException at the first
 * mismatch, and cloneMe returns a shallow copy.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints.KnownValueDefinition;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints.Validate;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * This class encapsulates the meta data for a metric column
 */

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonSerialize(include= JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"metricColumnName", "metricColumnDisplayName", "columnClass", "unitType", "description"})
@ApiConverted
@ApiModel(value="MetricColumnType",description="@(MODEL_METRIC_COLUMN_TYPE)")
public class MetricColumnType implements Cloneable {

	// Legacy column classes. Their order must stay aligned with NewApiColumnClass, because
	// getColumnClass and setColumnClass convert by ordinal; for example, TS at ordinal 2 maps to
	// TIMESTAMP.
	public static enum MetricColumnClass { STR, NUM, TS, RAW, CLOB }

	// Names used by the columnClass property. Adding, removing or reordering a constant here
	// without the same change in MetricColumnClass would map columns to the wrong class or throw
	// ArrayIndexOutOfBoundsException during conversion.
	public static enum NewApiColumnClass { STRING, NUMBER, TIMESTAMP, RAW, CLOB }

	// Bound to the XML type name DERIVATION_METHOD. The short constructor always picks BASIC,
	// while the full constructor takes the value from its caller.
	@XmlType(name = "DERIVATION_METHOD")
	@XmlEnum
	public static enum DerivationMethod {
		BASIC,
		DERIVED_SCALAR,
		DERIVED_AGG;
		private static DerivationMethod[] allValues = values();
	}

	/**
	 * This field indicates the unit class for the metric column.
	 */

	public static enum UnitClass { RATE, QUANTITY }

	/**
	 * Defines when a particular filter applies
	 */
	public static enum AppliesTo {
		/**
		 * FULL carries the integer 0 and ROLLUP carries 1, and getValue returns that number for
		 * callers that need a numeric code instead of the constant.
		 */
		FULL(0),  // Refers to the full table
		ROLLUP(1);	 // Refers to the rollup table

		private final int value;

		private AppliesTo(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * This controls whether a column may be displayed by default in the UI.
	 * A value of zero means not to show, otherwise numbers are used to
	 * indicate the order of columns in the display.
	 */

	public static final Double DEFAULT_UI_PRIORITY = 1.0;
	// setDisplayInUI(true) stores DEFAULT_UI_PRIORITY (1.0) and setDisplayInUI(false) stores this
	// 0.0, and getDisplayInUI treats any stored value above zero as shown.
	public static final  Double DISPLAY_UI_DISABLE = 0.0;

	public static final int DEFAULT_CONFIG_KEY_SIZE = 256;

	// Kept out of JSON by the @JsonIgnore on its getter, and it is not compared by
	// checkCompatibility, unlike metricColumnName.
	private String internalMetricColumnName;
	private String metricColumnDisplayName;
	private String metricColumnName;
	// Sole storage for the column class; the columnClass property has no field of its own and
	// converts to and from this one.
	private MetricColumnClass metricColumnClass;
	// Free text that must parse as an int when the class is STR or NUM, as checked by
	// validateTypeFormat; for STR columns getMaxStringLength also reads it as the maximum length.
	private String typeFormat;
	private boolean isKey;
	// Null means no priority was given: getDisplayInUI then reports true and setDisplayInUI may
	// still fill it in, whereas any non-null value turns setDisplayInUI into a no-op.
	private Double uiPriority = null;
	private Integer decimalDisplayPrecision = null;
	private String aggregationMethod = null;
	private String relatedColumn = null;
	private AppliesTo appliesTo = null;
	// Excluded from JSON by @JsonIgnore on its getter; the constructors fill it from their
	// metricColumnIndex argument.
	private short omrMetricColumnIndex;
	private boolean baselineable = false;
	// setUnitStr may fill this while it is still null. The short constructor passes its own
	// unitStr argument into this field through the full constructor.
	private String unitType;
	private UnitClass unitClass;

	private String rollupStrategy;

	private boolean isIndexed;

	/* This field is for use in centralized agent scenario when
	 * the column in question is to be mapped to an external
	 * column in the namespace of another entity type.
	 */
	private String storeColumnName;
	/*
	 * This field indicates whether the column is to be forced
	 * to be mapped to an internal or an external table namespace.
	 * The values will be INTERNAL or EXTERNAL.
	 * An empty string or null value means the column mapping
	 * will be left to the discretion of the SPL.
	 */
	private String forceMapping;

	private String description;
	private String category;
	private String uiCategory;
	private String associationType;
	private String associatedInternalMetricColumnName;
	private String associatedMetricColumnDisplayName;
	private String associatedMetricColumnName;
	private String associatedInternalMetricGroupName;
	private String associatedMetricGroupDisplayName;
	private String associatedMetricGroupName;
	private String associatedEntityTypeName;

	private String entityRef;
	// Null when the default constructor is used; the short constructor sets BASIC.
	private DerivationMethod derivationMethod;
	private String derivedColumnExpr;
	private String unitStr;
	// Starts at 0 rather than null, so it is written in NON_NULL JSON output unless a caller
	// explicitly sets it to null.
	private Integer lIgDwnSmplKeys=0;
	private boolean alertable = false;

	/* A map from rollup type to the list of rollup columns of that type. */
	private Map<MetricRtsRollupType, List<MetricRtsRollupColumnType>> rtsRollupColumnMap;

	private String scalarDerivationExpression;
	private String summaryDerivationExpression;
	private String derivationAssociationType;
	private List<DerivedSourcesType> derivationSources;

	// Tri-state field in which null means unset, which lets updateSimpleApiSettings inherit a
	// parent's value. The default constructor leaves it null, while the full constructor sets
	// false, and the setter takes a primitive, so it can never store null again.
	private Boolean isVisibleInSimpleApi = null;
	private String simpleColumnName;

	// Read and replaced by both the deprecated metricColumnAliasList accessors and the
	// metricColumnAliases accessors, so either pair sees the same list.
	private List<MetricColumnAlias> metricColumnAliasList;

	/*
	 * Indicates if agent should compute a column instead of deriving
	 * from a source column
	 */
	private Boolean isComputeColumn = false;

	/*
	 * Ties the column name to the compute operator
	 */
	private String computeOperator = null;

	/*
	 * Ties the column name to the compute expression
	 */
	private String computeExpression = null;

	/*
	 * Indicates if the agent should hold onto a column without reporting it
	 */
	private Boolean isTransient = false;

	/*
	 * Defines the root column name that the compute operator uses
	 */
	private String rootColumnName = null;

	// Starts null and is therefore omitted from NON_NULL output until setKnownValueList or
	// addToKnownValueList runs; @Validate names KnownValueDefinition as the definition its entries
	// are checked against.
	@Validate(typeDef = KnownValueDefinition.class)
	private List<KnownValue> knownValueList;


	// Used by Jackson and JAXB. It creates the rollup map, the alias list and the
	// derivation-source list so that adders and getters find non-null collections. It leaves
	// knownValueList, isVisibleInSimpleApi and every scalar at its field default, and it runs no
	// type-format check.
	public MetricColumnType() {
		// Cater for Jackson over-riding our defaults

		rtsRollupColumnMap = new HashMap<MetricRtsRollupType, List<MetricRtsRollupColumnType>>();

		metricColumnAliasList = new ArrayList<MetricColumnAlias>(0);

		derivationSources = new ArrayList<DerivedSourcesType>(0);
	}

	// Delegates with DerivationMethod.BASIC and a null derived expression. The unitStr argument
	// lands in the unitType parameter of the full constructor, so the unitStr field itself stays
	// null.
	public MetricColumnType(String entityType,
			String internalMetricColumnName,
			String metricColumDisplayName,
			String metricColumnName,
			MetricColumnClass metricColumnClass,
			String typeFormat,
			boolean isKey,
			short metricColumnIndex,
			String unitStr,
			Boolean isIndexed) {
		this(entityType,
				internalMetricColumnName,
				metricColumDisplayName,
				metricColumnName,
				metricColumnClass,
				typeFormat,
				isKey,
				metricColumnIndex,
				unitStr,
				isIndexed,
				DerivationMethod.BASIC, null);
	}

	// Assigns the given values, creates empty collections and hides the column from the simple
	// API, then validates as its last step, once metricColumnClass and typeFormat are both set.
	// For example, class STR with typeFormat "abc" throws IllegalArgumentException, while NUM with
	// "10", or any class with a null format, passes.
	public MetricColumnType(String entityType,
			String internalMetricColumnName,
			String metricColumDisplayName,
			String metricColumnName,
			MetricColumnClass metricColumnClass,
			String typeFormat,
			boolean isKey,
			short metricColumnIndex,
			String unitType,
			Boolean isIndexed,
			DerivationMethod derivationMethod, String derivedColumnExpr) {
		super();

		this.internalMetricColumnName = internalMetricColumnName;
		this.metricColumnDisplayName = metricColumDisplayName;
		this.metricColumnName = metricColumnName;
		this.metricColumnClass = metricColumnClass;
		this.typeFormat = typeFormat;
		this.isKey = isKey;
		this.omrMetricColumnIndex = metricColumnIndex;
		this.unitType = unitType;

		this.rtsRollupColumnMap = new HashMap<MetricRtsRollupType, List<MetricRtsRollupColumnType>>();

		this.metricColumnAliasList = new ArrayList<MetricColumnAlias>(0);

		this.derivationSources = new ArrayList<DerivedSourcesType>(0);

		this.derivationMethod = derivationMethod;
		this.derivedColumnExpr = derivedColumnExpr;

		// False rather than null, so updateSimpleApiSettings will not copy a parent's visibility
		// onto columns built with this constructor.
		this.isVisibleInSimpleApi = false;
		this.simpleColumnName = null;

		// Routed through the setter so that a null isIndexed becomes false instead of failing on
		// unboxing.
		this.setIsIndexed(isIndexed);
		validateTypeFormat();
	}

	// Hidden from JSON output; the value can still be set through the plain setter.
	@JsonIgnore
	public String getStoreColumnName() {
		return storeColumnName;
	}

	public void setStoreColumnName(String storeColumnName) {
		this.storeColumnName = storeColumnName;
	}

	// The getter is hidden from serialization while @JsonProperty on the setter keeps forceMapping
	// accepted on input, so in JSON the property can be read in but is not written out.
	@JsonIgnore
	public String getForceMapping() {
		return forceMapping;
	}

	@JsonProperty
	public void setForceMapping(String forceMapping) {
		this.forceMapping = forceMapping;
	}

	public void setInternalMetricColumnName(String internalMetricColumnName) {
		this.internalMetricColumnName = internalMetricColumnName;
	}

	@JsonIgnore
	public String getInternalMetricColumnName() {
		return internalMetricColumnName;
	}

	public void setMetricColumnName(String metricColumnName) {
		this.metricColumnName = metricColumnName;
	}

	@DefaultView
	@ApiModelProperty(value="The metric column name", example="metric_column", required=true)
	public String getMetricColumnName() {
		return metricColumnName;
	}

	// Does not re-run validateTypeFormat; only the full constructor and setTypeFormat check the
	// format against the class.
	public void setMetricColumnClass(MetricColumnClass metricColumnClass) {
		this.metricColumnClass = metricColumnClass;
	}

	@LegacyView
	public MetricColumnClass getMetricColumnClass() {
		return metricColumnClass;
	}

	// Converts by ordinal: NUMBER (ordinal 1) becomes NUM, and CLOB (ordinal 4) stays CLOB, while
	// null clears the class. The format is not re-validated here, so a format set earlier is not
	// checked against the new class.
	public void setColumnClass(NewApiColumnClass columnClass) {
		if ( columnClass != null )
		{
			metricColumnClass = MetricColumnClass.values()[ columnClass.ordinal() ];
		}
		else
		{
			metricColumnClass = null;
		}
	}

	@DefaultView
	@LegacyIgnore
	@ApiModelProperty(value="The column class", example="NUMBER", required=true)
	public NewApiColumnClass getColumnClass() {
		// Reverse of setColumnClass by ordinal, so TS becomes TIMESTAMP. @LegacyIgnore keeps this
		// out of the legacy view, which shows metricColumnClass instead.
		if ( metricColumnClass == null )
		{
			return null;
		}
		else
		{
			return NewApiColumnClass.values()[ metricColumnClass.ordinal() ];
		}
	}

	// Validation uses whatever class is already stored. If metricColumnClass is still null, or is
	// TS, RAW or CLOB, any text is accepted, so a deserialized object is only checked when its
	// class arrives before its format.
	public void setTypeFormat(String typeFormat) {
		this.typeFormat = typeFormat;
		validateTypeFormat();
	}

	@ExtendedView
	@ApiModelProperty(value="The type format", example="0", required=false)
	public String getTypeFormat() {
		return typeFormat;
	}

	public void setIsKey(boolean isKey) {
		this.isKey = isKey;
	}

	@ExtendedView
	@ApiModelProperty(value="Indicates if it is a key column", example="true", required=false)
	public boolean getIsKey() {
		return isKey;
	}

	// Takes effect only while uiPriority is null, so an explicit priority such as 3.0 is never
	// overwritten; true stores 1.0 and false stores 0.0.
	@Deprecated
	public void setDisplayInUI( boolean displayInUI ) {
		if ( uiPriority == null ) {
			setUiPriority( (displayInUI) ? DEFAULT_UI_PRIORITY : DISPLAY_UI_DISABLE );
		}
	}

	@Deprecated
	@LegacyView
	public boolean getDisplayInUI() {
		// An unset priority counts as shown. Otherwise 0.0 or any negative value gives false, and
		// a value such as 2.5 gives true.
		if ( uiPriority == null ) {
			return true;
		} else {
			return ( uiPriority > 0 ) ? true : false;
		}
	}

	@ExtendedView
	@ApiModelProperty(value="Indicates the priority order for display in the ui. A value of zero means not to show", example="1", required=false)
	public Double getUiPriority() {
		return uiPriority;
	}

	public void setUiPriority(Double uiPriority) {
		this.uiPriority = uiPriority;
	}

	@DefaultView
	@ApiModelProperty(value="The display precision for NUM metric column metadata", example="2", required=false)
	public Integer getDecimalDisplayPrecision() {
		return decimalDisplayPrecision;
	}

	public void setDecimalDisplayPrecision(Integer decimalDisplayPrecision) {
		this.decimalDisplayPrecision = decimalDisplayPrecision;
	}

	@DefaultView
	@ApiModelProperty(value="The aggregate method for NUM metric column metadata", example="SUM", required=false)
	public String getAggregationMethod() {
		return aggregationMethod;
	}

	public void setAggregationMethod(String aggregationMethod) {
		this.aggregationMethod = aggregationMethod;
	}

	@DefaultView
	@ApiModelProperty(value="The related column for metric column metadata", required=false)
	public String getRelatedColumn() {
		return relatedColumn;
	}

	public void setRelatedColumn(String relatedColumn) {
		this.relatedColumn = relatedColumn;
	}

	@DefaultView
	@ApiModelProperty(value="Refers to the full table(FULL) or the rollup table(ROLLUP)", example="AppliesTo.FULL", required=true)
	public AppliesTo getAppliesTo() {
		return appliesTo;
	}

	public void setAppliesTo(AppliesTo appliesTo) {
		this.appliesTo = appliesTo;
	}

	public void setOmrMetricColumnIndex(short metricColumnIndex) {
		this.omrMetricColumnIndex = metricColumnIndex;
	}

	@JsonIgnore
	public short getOmrMetricColumnIndex() {
		return omrMetricColumnIndex;
	}

	public void setMetricColumnDisplayName(String metricColumnDisplayName) {
		this.metricColumnDisplayName = metricColumnDisplayName;
	}

	@DefaultView
	@ApiModelProperty(value="The column display name", example="Metric Column", required=false)
	public String getMetricColumnDisplayName() {
		return metricColumnDisplayName;
	}

	@Deprecated
	@LegacyView
	public String getUnitStr()
	{
		return unitStr;
	}

	// Always stores unitStr but copies it into unitType only while unitType is null. An explicit
	// unitType therefore wins whichever setter runs first: setUnitType afterwards overwrites the
	// copy, and setUnitType beforehand blocks it.
	@Deprecated
	public void setUnitStr( String unitStr ) {
		this.unitStr = unitStr;
		// only if unitType is not set
		if ( unitType == null )
			unitType = unitStr;
	}

	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}

	@DefaultView
	@ApiModelProperty(value="The unit type", example="percent", required=false)
	public String getUnitType() {
		return unitType;
	}

	public void setScalarDerivationExpression(String scalarDerivationExpression) {
		this.scalarDerivationExpression = scalarDerivationExpression;
	}

	@ExtendedView
	@ApiModelProperty(value="The scalar derivation expression", required=false)
	public String getScalarDerivationExpression() {
		return scalarDerivationExpression;
	}

	public void setSummaryDerivationExpression(String summaryDerivationExpression) {
		this.summaryDerivationExpression = summaryDerivationExpression;
	}

	@ExtendedView
	@ApiModelProperty(value="The summary derivation expression", required=false)
	public String getSummaryDerivationExpression() {
		return summaryDerivationExpression;
	}

	public void setDerivationAssociationType(String derivationAssociationType) {
		this.derivationAssociationType = derivationAssociationType;
	}

	@ExtendedView
	@ApiModelProperty(value="The derivation association type", required=false)
	public String getDerivationAssociationType() {
		return derivationAssociationType;
	}

	@ExtendedView
	@ApiModelProperty(value="The derivation sources", required=false)
	public List<DerivedSourcesType> getDerivationSources() {
		return derivationSources;
	}

	public void setDerivationSources(List<DerivedSourcesType> derivationSources) {
		this.derivationSources = derivationSources;
	}

	public void setLIgDwnSmplKeys(Integer lIgDwnSmplKeys) {
		this.lIgDwnSmplKeys = lIgDwnSmplKeys;
	}

	@ExtendedView
	@ApiModelProperty(value="The Lid down sample keys", required=false)
	public Integer getLIgDwnSmplKeys() {
		return lIgDwnSmplKeys;
	}

	@LegacyView
	public UnitClass getUnitClass() {
		return unitClass;
	}

	public void setUnitClass(UnitClass unitClass) {
		this.unitClass = unitClass;
	}

	@ExtendedView
	@ApiModelProperty(value="The rollup strategy", required=true)
	public String getRollupStrategy() {
		return rollupStrategy;
	}

	public void setRollupStrategy(String rollupStrategy) {
		this.rollupStrategy = rollupStrategy;
	}

	@ExtendedView
	@ApiModelProperty(value="Indicates if the metric column is baselineable", example="true", required=false)
	public boolean isBaselineable() {
		return baselineable;
	}

	public void setBaselineable(boolean baselineable) {
		this.baselineable = baselineable;
	}

	/*
	 * This field is used as a hint as to whether the corresponding
	 * column should be marked indexed in the table. In case this
	 * information is absent in the metadata, the field defaults to false.
	 * Note that this is set when the metric column object is created.
	 * Also note that this field is distinct from the parameter lIgDwnSmplKeys
	 * - the two fields relate to different aspects of columns: the indexed
	 * setting is a function of the way the data is likely to be queried, whereas
	 * the lid down-sample keys setting is a function of the way in which the
	 * data is to be stored.
	 */
	public void setIsIndexed(Boolean isIndexed) {
		// Unboxing a null Boolean would throw NullPointerException, so null is mapped to false
		// before assignment.
		this.isIndexed = isIndexed == null ? false : isIndexed;
	}

	@ExtendedView
	@ApiModelProperty(value="Hint to indicate if the metric column may be indexed", example="false", required=false)
	public boolean getIsIndexed() {
		return isIndexed;
	}

	// Checks only STR and NUM columns. A null or empty format passes; any other format must parse
	// with Integer.parseInt, so "4000" passes while "4000B" or "12.5" throws
	// IllegalArgumentException naming the column.
	private void validateTypeFormat() {
		if ((this.metricColumnClass == MetricColumnClass.STR) ||
				(this.metricColumnClass == MetricColumnClass.NUM)) {
			if ((this.typeFormat != null) && (this.typeFormat.length() > 0))
				try {
					// Ensure that if there is a type format, it is valid as a size representation
					Integer.parseInt(this.typeFormat);
				}
				catch (NumberFormatException ex) {
					throw new IllegalArgumentException("Invalid type format for " +
							"metric group " + this.metricColumnName + ": " +
							"string column can only have numeric " +
							"type format but supplied format was [" +
							this.typeFormat + "]");
				}
		}
	}

	// Hidden from JSON because it throws for any non-STR column. A null or empty format yields 0
	// and "4000" yields 4000. A non-numeric format throws here too, which can still happen when
	// the format was stored before the class was set.
	@JsonIgnore
	public int getMaxStringLength() {
		if (this.metricColumnClass != MetricColumnClass.STR)
			throw new IllegalArgumentException("Tried to get maximum string length" +
					" for non-string column " + this.metricColumnName);
		if ((this.typeFormat == null) || (this.typeFormat.length() == 0))
			return 0;
		try {
			return Integer.parseInt(this.typeFormat);
		}
		catch (NumberFormatException ex) {
			throw new IllegalArgumentException("Invalid type format for " +
					"metric group " + this.metricColumnName + ": " +
					"string column can only have numeric " +
					"type format but supplied format was [" +
					this.typeFormat + "]");
		}
	}

	@ExtendedView
	@ApiModelProperty(value="The description of the metric column type", example="description", required=false)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@ExtendedView
	@ApiModelProperty(value="The category of the metric column type", example="category", required=false)
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@ExtendedView
	@ApiModelProperty(value="The UI category of the metric column type", example="category", required=false)
	public String getUiCategory() {
		return uiCategory;
	}

	public void setUiCategory(String uiCategory) {
		this.uiCategory = uiCategory;
	}

	@ExtendedView
	@ApiModelProperty(value="The association type", example="association_type", required=false)
	public String getAssociationType() {
		return associationType;
	}

	public void setAssociationType(String associationType) {
		this.associationType = associationType;
	}

	// Hidden from JSON output, but checkCompatibility still compares it.
	@JsonIgnore
	public String getAssociatedInternalMetricColumnName() {
		return associatedInternalMetricColumnName;
	}

	public void setAssociatedInternalMetricColumnName(String associatedInternalMetricColumnName) {
		this.associatedInternalMetricColumnName = associatedInternalMetricColumnName;
	}

	@ExtendedView
	@ApiModelProperty(value="The associated metric column display name", example="Associated Metric Column", required=false)
	public String getAssociatedMetricColumnDisplayName() {
		return associatedMetricColumnDisplayName;
	}

	public void setAssociatedMetricColumnDisplayName(String associatedMetricColumnDisplayName) {
		this.associatedMetricColumnDisplayName = associatedMetricColumnDisplayName;
	}

	@ExtendedView
	@ApiModelProperty(value="The associated metric column name", example="associated_metric_column", required=false)
	public String getAssociatedMetricColumnName() {
		return associatedMetricColumnName;
	}

	public void setAssociatedMetricColumnName(String associatedMetricColumnName) {
		this.associatedMetricColumnName = associatedMetricColumnName;
	}

	// Hidden from JSON output, but checkCompatibility still compares it.
	@JsonIgnore
	public String getAssociatedInternalMetricGroupName() {
		return associatedInternalMetricGroupName;
	}

	public void setAssociatedInternalMetricGroupName(String associatedInternalMetricGroupName) {
		this.associatedInternalMetricGroupName = associatedInternalMetricGroupName;
	}

	@ExtendedView
	@ApiModelProperty(value="The associated metric group display name", example="Associated Metric Group", required=false)
	public String getAssociatedMetricGroupDisplayName() {
		return associatedMetricGroupDisplayName;
	}

	public void setAssociatedMetricGroupDisplayName(String associatedMetricGroupDisplayName) {
		this.associatedMetricGroupDisplayName = associatedMetricGroupDisplayName;
	}

	@ExtendedView
	@ApiModelProperty(value="The associated metric group name", example="associated_metric_group", required=false)
	public String getAssociatedMetricGroupName() {
		return associatedMetricGroupName;
	}

	public void setAssociatedMetricGroupName(String associatedMetricGroupName) {
		this.associatedMetricGroupName = associatedMetricGroupName;
	}

	@ExtendedView
	@ApiModelProperty(value="The associated entity type name", example="associated_entity_type", required=false)
	public String getAssociatedEntityTypeName() {
		return associatedEntityTypeName;
	}

	public void setAssociatedEntityTypeName(String associatedEntityTypeName) {
		this.associatedEntityTypeName = associatedEntityTypeName;
	}

	// Appears only in the legacy view, yet checkCompatibility still compares it.
	@Deprecated
	@LegacyView
	@ApiModelProperty(value="The entity reference", required=false, notes="Deprecated: use metric references instead")
	public String getEntityRef() {
		return entityRef;
	}

	@Deprecated
	public void setEntityRef(String entityRef) {
		this.entityRef = entityRef;
	}

	@ExtendedView
	@ApiModelProperty(value="The derivation method", example="BASIC", required=false)
	public DerivationMethod getDerivationMethod() {
		return derivationMethod;
	}

	public void setDerivationMethod(DerivationMethod derivationMethod) {
		this.derivationMethod = derivationMethod;
	}

	@ExtendedView
	@ApiModelProperty(value="The derived column expression", required=false)
	public String getDerivedColumnExpr() {
		return derivedColumnExpr;
	}

	public void setDerivedColumnExpr(String derivedColumnExpr) {
		this.derivedColumnExpr = derivedColumnExpr;
	}

	@ExtendedView
	@ApiModelProperty(value="Indicated wether the column is marked alertable", example="true", required=false)
	public boolean getAlertable() {
		return alertable;
	}
	public void setAlertable(boolean alertable) {
		this.alertable = alertable;
	}

	// Returns null rather than an empty list for a rollup type that has no entry. This method and
	// getRollupTimeseriesColumnList read the same map and differ only in the view annotations.
	@Deprecated
	@LegacyView
	public List<MetricRtsRollupColumnType> getRtsRollupColumnList(MetricRtsRollupType rollupType) {
		return this.rtsRollupColumnMap.get(rollupType);
	}

	// Stores the caller's list object itself under the rollup type, so later addRtsRollupColumn
	// calls for that type append to that same list.
	@Deprecated
	public void setRtsRollupColumnList(MetricRtsRollupType rollupType, List<MetricRtsRollupColumnType> rtsRollupColumnList) {
		this.rtsRollupColumnMap.put(rollupType, rtsRollupColumnList);
	}

	@ExtendedView
	@LegacyIgnore
    @ApiModelProperty( value = "The rollup timeseries columns",  required = false )
	public List<MetricRtsRollupColumnType> getRollupTimeseriesColumnList(MetricRtsRollupType rollupType) {
		return this.rtsRollupColumnMap.get(rollupType);
	}

	public void setRollupTimeseriesColumnList(MetricRtsRollupType rollupType, List<MetricRtsRollupColumnType> rtsRollupColumnList) {
		this.rtsRollupColumnMap.put(rollupType, rtsRollupColumnList);
	}

	// Creates and registers a list on first use for a rollup type, so two adds for the same type
	// end up in one list of two columns. Duplicates are not filtered here, unlike the alias and
	// known-value adders.
	public void addRtsRollupColumn(MetricRtsRollupType rollupType, MetricRtsRollupColumnType rtsRollupColumn) {
		List<MetricRtsRollupColumnType> rtsRollupColumnList = this.rtsRollupColumnMap.get(rollupType);
		if (rtsRollupColumnList == null) {
			rtsRollupColumnList = new ArrayList<MetricRtsRollupColumnType>();
			this.rtsRollupColumnMap.put(rollupType, rtsRollupColumnList);
		}
		rtsRollupColumnList.add(rtsRollupColumn);
	}

	@LegacyView
	@Deprecated
	public List<MetricColumnAlias> getMetricColumnAliasList() {
		return metricColumnAliasList;
	}

	@Deprecated
	@LegacyView
	public void setMetricColumnAliasList(
			List<MetricColumnAlias> metricColumnAliasList) {
		this.metricColumnAliasList = metricColumnAliasList;
	}

	@ExtendedView
	@LegacyIgnore
	@ApiModelProperty(value = "The metric column aliases", required = false)
	public List<MetricColumnAlias> getMetricColumnAliases() {
		return metricColumnAliasList;
	}

	public void setMetricColumnAliases( List<MetricColumnAlias> metricColumnAliasList ) {
		this.metricColumnAliasList = metricColumnAliasList;
	}

	// Skips an alias already present according to List.contains, which relies on MetricColumnAlias
	// equality. It expects a non-null list, so after setMetricColumnAliases(null) this call throws
	// NullPointerException.
	public void addMetricColumnAlias( MetricColumnAlias metricColumnAlias ) {
		if ( !metricColumnAliasList.contains( metricColumnAlias ) ) {
			metricColumnAliasList.add( metricColumnAlias );
		}
	}

	@ExtendedView
	@ApiModelProperty(value="The known values", required=false)
	public List<KnownValue> getKnownValueList() {
		return knownValueList;
	}

	public void setKnownValueList(List<KnownValue> knownValueList) {
		this.knownValueList = knownValueList;
	}

	// Duplicates are detected with contains, so adding an equal KnownValue twice leaves a single
	// entry.
	public void addToKnownValueList(KnownValue knownValue) {
		// the list is not created by the constructors
		if ( knownValueList == null ) {
			knownValueList = new ArrayList<KnownValue>();
		}
		if ( knownValueList.contains( knownValue ) == false ) {
			knownValueList.add( knownValue );
		}
	}

	@ExtendedView
	@ApiModelProperty(value="Indicates if this is a compute column", example="FALSE", required=false)
	public Boolean getIsComputeColumn() {
		return isComputeColumn;
	}

	public void setIsComputeColumn(Boolean isComputeColumn) {
		this.isComputeColumn = isComputeColumn;
	}

	@ExtendedView
	@ApiModelProperty(value="The compute operator which is used by the agent", example="MIN", required=false)
	public String getComputeOperator() {
		return computeOperator;
	}

	public void setComputeOperator(String computeOperator) {
		this.computeOperator = computeOperator;
	}

	@ExtendedView
	@ApiModelProperty(value="The compute expression which is used by the agent", example="col1+col2", required=false)
	public String getComputeExpression() {
		return computeExpression;
	}

	public void setComputeExpression(String computeExpression) {
		this.computeExpression = computeExpression;
	}

	@ExtendedView
	@ApiModelProperty(value="Indicates if this is a transient column", example="FALSE", required=false)
	public Boolean getIsTransient() {
		return isTransient;
	}

	public void setIsTransient(Boolean isTransient) {
		this.isTransient = isTransient;
	}

	@ExtendedView
	@ApiModelProperty(value="Defines the root column name that the compute operator acts on", example="my_col", required=false)
	public String getRootColumnName() {
		return rootColumnName;
	}

	public void setRootColumnName(String rootColumnName) {
		this.rootColumnName = rootColumnName;
	}

	@ExtendedView
	@ApiModelProperty(value="Indicates if the column is visible in simple api", example="false", required=false)
	public boolean getIsVisibleInSimpleApi() {
		// An unset (null) field reports false, so checkCompatibility, which reads through this
		// getter, treats null and false as equal.
		return isVisibleInSimpleApi == null ? false : isVisibleInSimpleApi;
	}

	public void setIsVisibleInSimpleApi( boolean isVisibleInSimpleApi ) {
		this.isVisibleInSimpleApi = isVisibleInSimpleApi;
	}

	@ExtendedView
	@ApiModelProperty(value="The column name used in simple api", example="CpuUserPercent", required=false)
	public String getSimpleColumnName() {
		return simpleColumnName;
	}

	public void setSimpleColumnName( String simpleColumnName ) {
		this.simpleColumnName = simpleColumnName;
	}

	// Compares fields in the order written and throws IllegalArgumentException at the first
	// difference, naming the field and both values, after rejecting a null argument.
	// internalMetricColumnName, the index, aggregation, precision, derivation, compute, rollup,
	// alias and known-value fields are not compared and may differ freely.
	public void checkCompatibility(MetricColumnType other) {
		if (other == null)
			throw new IllegalArgumentException("Must provide a valid " +
					"Metric Column object");
		this.checkCompat("metricColumnDisplayName", this.metricColumnDisplayName,
				other.metricColumnDisplayName);
		this.checkCompat("metricColumnName", this.metricColumnName, other.metricColumnName);
		this.checkCompat("metricColumnClass", this.metricColumnClass, other.metricColumnClass);
		this.checkCompat("typeFormat", this.typeFormat, other.typeFormat);
		// Primitive booleans are autoboxed to Boolean, so they go through the ObjectUtils.equals
		// branch of checkCompat.
		this.checkCompat("isKey", this.isKey, other.isKey);
		// uiPriority is the only Double field compared, so it is the only call here that can reach
		// the equalsDouble branch.
		this.checkCompat("uiPriority", this.uiPriority, other.uiPriority );
		this.checkCompat("unitType", this.unitType, other.unitType);
		this.checkCompat("unitClass", this.unitClass, other.unitClass);
		this.checkCompat("isIndexed", this.isIndexed, other.isIndexed);
		this.checkCompat("description", this.description, other.description);
		this.checkCompat("category", this.category, other.category);
		this.checkCompat("uiCategory", this.uiCategory, other.uiCategory);
		this.checkCompat("associationType", this.associationType, other.associationType);
		this.checkCompat("associatedInternalMetricColumnName",
				this.associatedInternalMetricColumnName, other.associatedInternalMetricColumnName);
		this.checkCompat("associatedMetricColumnDisplayName",
				this.associatedMetricColumnDisplayName, other.associatedMetricColumnDisplayName);
		this.checkCompat("associatedMetricColumnName", this.associatedMetricColumnName, other.associatedMetricColumnName);
		this.checkCompat("associatedInternalMetricGroupName",
				this.associatedInternalMetricGroupName, other.associatedInternalMetricGroupName);
		this.checkCompat("associatedMetricGroupDisplayName",
				this.associatedMetricGroupDisplayName, other.associatedMetricGroupDisplayName);
		this.checkCompat("associatedMetricGroupName", this.associatedMetricGroupName, other.associatedMetricGroupName);
		this.checkCompat("associatedEntityTypeName", this.associatedEntityTypeName, other.associatedEntityTypeName);
		this.checkCompat("entityRef", this.entityRef, other.entityRef);
		this.checkCompat("baselinable", this.baselineable, other.baselineable);
		this.checkCompat("isVisibleInSimpleApi", this.getIsVisibleInSimpleApi(), other.getIsVisibleInSimpleApi());
		this.checkCompat("simpleColumnName", this.simpleColumnName, other.simpleColumnName);
	}

	// Fills from parentColumn only the settings that are still null, so values already set on this
	// column win. The parent is dereferenced only when something is missing, so a column with both
	// settings present accepts a null parent without error.
	public void updateSimpleApiSettings( MetricColumnType parentColumn ) {
		if ( this.isVisibleInSimpleApi == null ) {
			this.isVisibleInSimpleApi = parentColumn.isVisibleInSimpleApi;
		}
		if ( this.simpleColumnName == null ) {
			this.simpleColumnName = parentColumn.simpleColumnName;
		}
	}

	/*
	 * This method is an indirection so we can do type-dependent
	 * comparison where appropriate (currently, Doubles are
	 * compared with ObjectUtils.equalsDouble, and other fields
	 * are compared by simple equality)
	 */
	private void checkCompat(String fieldName, Object mine, Object other)
			throws IllegalArgumentException {

		// The Double branch needs both values to be exactly Double, checked with getClass rather
		// than instanceof. Any other pairing, including a null on either side, goes to
		// ObjectUtils.equals.
		boolean isEquals = false;
		if ( mine != null && mine.getClass().equals( Double.class ) &&
			 other != null && other.getClass().equals( Double.class ) )
		{
			isEquals = ObjectUtils.equalsDouble( (Double)mine, (Double)other );
		}
		else
		{
			isEquals = ObjectUtils.equals( mine, other );
		}

		// String.format with %s prints null values as "null" in the message.
		if ( !isEquals ) {
			throw new IllegalArgumentException(
					String.format("Metric Column [%s] with value [%s] " +
							"is not compatible " +
							"with existing metadata which has value [%s]",
							fieldName, mine, other));
		}
	}

	// Relies on Object.clone through Cloneable, which copies fields shallowly. The clone shares
	// the rollup map and the alias, derivation-source and known-value lists with this instance, so
	// adding to one is visible in the other.
	public MetricColumnType cloneMe() throws CloneNotSupportedException {
		return (MetricColumnType)this.clone();
	}


}

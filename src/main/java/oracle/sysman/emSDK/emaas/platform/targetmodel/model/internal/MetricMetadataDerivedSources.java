/*
 * JPA entity for one row of EMS_MD_DERIVED_SOURCES, which ties a derived metric column to one of
 * its source columns. The derived column is named by tenant, derived group name, derived entity
 * type and derived column name; the source is named by source group, source column and source
 * entity type. The row also holds up to seven normalize keys, an integer normalize-function code,
 * a normalize time, a source order and an optional flag. All seven name fields together form the
 * composite key through MetricMetadataDerivedSourcesPK. The parent MetricMetadataColumn is reached
 * through read-only join columns that share four of those key columns.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.eclipse.persistence.annotations.AdditionalCriteria;

/**
 * Rows with tenant -1 are visible to every tenant alongside the current tenant's own rows; queries
 * need the tenant_id parameter bound for this criteria to resolve.
 */
@Entity
@Table(name="EMS_MD_DERIVED_SOURCES")
@XmlRootElement
@IdClass(MetricMetadataDerivedSourcesPK.class)
@Cacheable(false)
@AdditionalCriteria("this.tenantId=-1 OR this.tenantId=:tenant_id")
public class MetricMetadataDerivedSources implements Serializable {


	/**
	 * Needed because the class is Serializable; changing it makes instances serialized with the
	 * old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
 
	/**
	 * Names of normalize functions; the persisted normalizeFunction column is an Integer, so these
	 * strings are not stored in it directly.
	 */
	public static final String NORMALIZE_FUNCTION_SUM= "SUM";
	public static final String NORMALIZE_FUNCTION_AVG= "AVG";
	public static final String NORMALIZE_FUNCTION_MIN= "MIN";
	public static final String NORMALIZE_FUNCTION_MAX= "MAX";
	/**
	 * COUNT_1, COUNT_0 and COUNT_MINUS1 are separate names from COUNT, and no code in this class
	 * converts any of these strings to or from the Integer normalizeFunction value.
	 */
	public static final String NORMALIZE_FUNCTION_COUNT_1= "COUNT_1";
	public static final String NORMALIZE_FUNCTION_COUNT_0= "COUNT_0";
	public static final String NORMALIZE_FUNCTION_COUNT_MINUS1= "COUNT_MINUS1";
	public static final String NORMALIZE_FUNCTION_COUNT= "COUNT";
	
	/**
	 * Used as the field initializer and again in the constructor when null is passed, so a new row
	 * never starts with a null time.
	 */
	private static final Integer DEFAULT_NORMALIZE_TIME = 60;
	/**
	 * Plays the same double role for sourceOrder that DEFAULT_NORMALIZE_TIME plays for
	 * normalizeTime.
	 */
	private static final Integer DEFAULT_SOURCE_ORDER = 1;

        @Id
	@Column(name = "TENANT_ID")
	private Long tenantId;

	/**
	 * This field, derivedMGEntityType, derivedMCName and tenantId are the four columns the join to
	 * the parent column reads, so changing any of them points the row at a different parent.
	 */
	@Id
	@Column(name = "DERIVED_MG_NAME")
	private String derivedMGName;
	
	@Id
	@Column(name = "DERIVED_MG_ENTITY_TYPE")
	private String derivedMGEntityType;

	@Id
	@Column(name = "DERIVED_MC_NAME")
	private String derivedMCName;
	
	/**
	 * The three source fields identify one source column; with the derived fields they let one
	 * derived column have several sources, each a separate row.
	 */
	@Id
	@Column(name = "SOURCE_MG_NAME")
	private String sourceMGName;
	
	@Id
	@Column(name = "SOURCE_MC_NAME")
	private String sourceMCName;

	@Id
	@Column(name = "SOURCE_ENTITY_TYPE") 
	private String sourceEntityType;
	
	/**
	 * The seven key slots are independent and may each be null or empty; getNormalizeKeyList is
	 * the only code here that combines them.
	 */
	@Column(name = "NORMALIZE_KEY_1") 
	private String normalizeKey1;
	 
	@Column(name = "NORMALIZE_KEY_2")
	private String normalizeKey2;
	
	@Column(name = "NORMALIZE_KEY_3") 
	private String normalizeKey3;
	 
	@Column(name = "NORMALIZE_KEY_4")
	private String normalizeKey4;
	
	@Column(name = "NORMALIZE_KEY_5") 
	private String normalizeKey5;
	 
	@Column(name = "NORMALIZE_KEY_6")
	private String normalizeKey6;
	
	@Column(name = "NORMALIZE_KEY_7") 
	private String normalizeKey7;
	 
	/**
	 * Has no default, so it stays null unless the constructor argument or the setter supplies a
	 * value.
	 */
	@Column(name = "NORMALIZE_FUNCTION") 
	private Integer normalizeFunction;
	
	/**
	 * The initializer applies to instances built with the no-arg constructor; a row loaded by JPA
	 * replaces it with the column value, which may be null.
	 */
	@Column(name = "NORMALIZE_TIME") 
	private Integer normalizeTime = DEFAULT_NORMALIZE_TIME;
	
	@Column(name = "SOURCE_ORDER") 
	private Integer sourceOrder = DEFAULT_SOURCE_ORDER;

	/**
	 * Stored as 0/1 and exposed as Boolean through getIsOptional/setIsOptional; defaults to 0,
	 * meaning not optional.
	 */
	@Column(name = "IS_OPTIONAL")
	private Integer isOptional = 0;

        /**
         * Join columns reuse the key columns and are read-only, so the key fields, not this
         * reference, decide what is written; setting only the relation leaves the key unchanged.
         */
        @ManyToOne(optional=false)
        @JoinColumns({
			// Each join column maps a local key column to ENTITY_TYPE, MG_NAME, MC_NAME or
			// TENANT_ID on the parent; optional=false declares that every row must have a parent.
			@JoinColumn(name = "DERIVED_MG_ENTITY_TYPE", referencedColumnName = "ENTITY_TYPE", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "DERIVED_MG_NAME", referencedColumnName = "MG_NAME", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "DERIVED_MC_NAME", referencedColumnName = "MC_NAME", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "TENANT_ID", referencedColumnName = "TENANT_ID", nullable = false, insertable = false, updatable = false) })
        private MetricMetadataColumn metadataMetricColumn;


	/**
	 * Required by JPA and used by copy(); field initializers leave normalizeTime at 60,
	 * sourceOrder at 1 and isOptional at 0.
	 */
	public MetricMetadataDerivedSources() {
        }

        /**
         * There is no parameter for isOptional, so every instance built here starts with
         * isOptional 0 from the field initializer.
         */
        public MetricMetadataDerivedSources(Long tenantId, String derivedMGName, String derivedMGEntityType, String derivedMCName,
                                         String sourceMGName, String sourceMCName, String sourceEntityType, String normalizeKey1, String normalizeKey2,
                                         String normalizeKey3, String normalizeKey4, String normalizeKey5, String normalizeKey6,
                                         String normalizeKey7, Integer normalizeFunction, MetricMetadataColumn metadataMetricColumn,
					 Integer normalizeTime, Integer sourceOrder) {
            this.tenantId = tenantId;
            this.derivedMGName = derivedMGName;
            this.derivedMGEntityType = derivedMGEntityType;
            this.derivedMCName = derivedMCName;
            this.sourceMGName = sourceMGName; 
            this.sourceMCName = sourceMCName;
            this.sourceEntityType = sourceEntityType;
            this.normalizeKey1 = normalizeKey1;
            this.normalizeKey2 = normalizeKey2;
            this.normalizeKey3 = normalizeKey3;
            this.normalizeKey4 = normalizeKey4;
            this.normalizeKey5 = normalizeKey5;
            this.normalizeKey6 = normalizeKey6;
            this.normalizeKey7 = normalizeKey7;
            this.normalizeFunction = normalizeFunction;
            // Because the join columns are read-only, the four derived key fields above must match
            // this column's own values; otherwise the stored row refers to a different parent than
            // the object in memory.
            this.metadataMetricColumn = metadataMetricColumn;
            // Null falls back to the defaults (60 and 1), but the setters below store null as
            // given.
            this.normalizeTime = (normalizeTime == null ? DEFAULT_NORMALIZE_TIME : normalizeTime);
            this.sourceOrder = (sourceOrder == null ? DEFAULT_SOURCE_ORDER : sourceOrder);
        }

        @JsonIgnore
        public Long getTenantId() {
            return tenantId;
        }

        @JsonIgnore
        public void setTenantId(Long tenantId) {
            this.tenantId = tenantId;
        }

        public String getDerivedMGName() {
            return derivedMGName;
        }

        public void setDerivedMGName(String derivedMGName) {
            this.derivedMGName = derivedMGName;
        }

        public String getDerivedMGEntityType() {
            return derivedMGEntityType;
        }

        public void setDerivedMGEntityType(String derivedMGEntityType) {
            this.derivedMGEntityType = derivedMGEntityType;
        }


        public String getDerivedMCName() {
            return derivedMCName;
        }

        public void setDerivedMCName(String derivedMCName) {
            this.derivedMCName = derivedMCName;
        }
        
        public String getSourceMGName() {
            return sourceMGName;
        }

        public void setSourceMGName(String sourceMGName) {
            this.sourceMGName = sourceMGName;
        }
        
        public String getSourceMCName() {
            return sourceMCName;
        }

        public void setSourceMCName(String sourceMCName) {
            this.sourceMCName = sourceMCName;
        }
        
        public String getSourceEntityType() {
            return sourceEntityType;
        }

        public void setSourceEntityType(String sourceEntityType) {
            this.sourceEntityType = sourceEntityType;
        }

        public String getNormalizeKey1() {
            return normalizeKey1;
        }

        public void setNormalizeKey1(String normalizeKey1) {
            this.normalizeKey1 = normalizeKey1;
        }
        
        public String getNormalizeKey2() {
            return normalizeKey2;
        }

        public void setNormalizeKey2(String normalizeKey2) {
            this.normalizeKey2 = normalizeKey2;
        }
        
        public String getNormalizeKey3() {
            return normalizeKey3;
        }

        public void setNormalizeKey3(String normalizeKey3) {
            this.normalizeKey3 = normalizeKey3;
        }

        public String getNormalizeKey4() {
            return normalizeKey4;
        }

        public void setNormalizeKey4(String normalizeKey4) {
            this.normalizeKey4 = normalizeKey4;
        }

        public String getNormalizeKey5() {
            return normalizeKey5;
        }

        public void setNormalizeKey5(String normalizeKey5) {
            this.normalizeKey5 = normalizeKey5;
        }

        public String getNormalizeKey6() {
            return normalizeKey6;
        }

        public void setNormalizeKey6(String normalizeKey6) {
            this.normalizeKey6 = normalizeKey6;
        }

        public String getNormalizeKey7() {
            return normalizeKey7;
        }

        public void setNormalizeKey7(String normalizeKey7) {
            this.normalizeKey7 = normalizeKey7;
        }
        
        /**
         * May return null after setNormalizeTime(null) or when the column is null in the database;
         * the defaults apply only at construction.
         */
        public Integer getNormalizeTime() {
            return normalizeTime;
        }

        public void setNormalizeTime(Integer normalizeTime) {
            this.normalizeTime = normalizeTime;
        }
        
        public Integer getSourceOrder() {
            return sourceOrder;
        }

        public void setSourceOrder(Integer sourceOrder) {
            this.sourceOrder = sourceOrder;
        }

        /**
         * Returns the non-null, non-empty keys in slot order 1 to 7, skipping gaps; for example
         * keys 1 "a", 2 null, 3 "b" give ["a", "b"]. Never null, possibly empty.
         */
        public List<String> getNormalizeKeyList() {
            // A new list is built on each call, so changing it has no effect on the entity's key
            // fields.
            List<String> normalizeKeyList = new ArrayList<String>();
            // The null check must come first to avoid calling isEmpty on null; a blank string such
            // as " " has length 1 and is kept.
            if(null != this.getNormalizeKey1() && !this.getNormalizeKey1().isEmpty())
                normalizeKeyList.add(this.getNormalizeKey1());
            if(null != this.getNormalizeKey2() && !this.getNormalizeKey2().isEmpty())
                normalizeKeyList.add(this.getNormalizeKey2());
            if(null != this.getNormalizeKey3() && !this.getNormalizeKey3().isEmpty())
                normalizeKeyList.add(this.getNormalizeKey3());

            if(null != this.getNormalizeKey4() && !this.getNormalizeKey4().isEmpty())
                normalizeKeyList.add(this.getNormalizeKey4());

           if(null != this.getNormalizeKey5() && !this.getNormalizeKey5().isEmpty())
                normalizeKeyList.add(this.getNormalizeKey5());

           if(null != this.getNormalizeKey6() && !this.getNormalizeKey6().isEmpty())
                normalizeKeyList.add(this.getNormalizeKey6());

           // Slot 7 is checked last, so when every slot is set the list holds seven items in slot
           // order.
           if(null != this.getNormalizeKey7() && !this.getNormalizeKey7().isEmpty())
               normalizeKeyList.add(this.getNormalizeKey7());

            return normalizeKeyList;
        }

        public Integer getNormalizeFunction() {
            return normalizeFunction;
        }

        public void setNormalizeFunction(Integer normalizeFunction) {
            this.normalizeFunction = normalizeFunction;
        }        

        /**
         * Returns null for an instance made by copy() or the no-arg constructor until a column is
         * set.
         */
        public MetricMetadataColumn getMetadataMetricColumn() {
            return metadataMetricColumn;
        }

        public void setMetadataMetricColumn(MetricMetadataColumn metadataMetricColumn) {
            this.metadataMetricColumn = metadataMetricColumn;
        }

        /**
         * Copies every scalar field, including isOptional, but not metadataMetricColumn, so the
         * copy has no parent column until one is set.
         */
        public MetricMetadataDerivedSources copy() {
            // The no-arg constructor runs the initializers first, but every scalar field is then
            // overwritten, so a null normalizeTime in the source stays null in the copy instead of
            // becoming 60.
            MetricMetadataDerivedSources mdDerivedSources = new MetricMetadataDerivedSources();
            mdDerivedSources.tenantId = this.tenantId;
            mdDerivedSources.derivedMGName = this.derivedMGName;
            mdDerivedSources.derivedMGEntityType = this.derivedMGEntityType;
            mdDerivedSources.derivedMCName = this.derivedMCName;
            mdDerivedSources.sourceMGName = this.sourceMGName;
            mdDerivedSources.sourceMCName = this.sourceMCName;
            mdDerivedSources.sourceEntityType = this.sourceEntityType;
            mdDerivedSources.normalizeKey1 = this.normalizeKey1;
            mdDerivedSources.normalizeKey2 = this.normalizeKey2;
            mdDerivedSources.normalizeKey3 = this.normalizeKey3;
            mdDerivedSources.normalizeKey4 = this.normalizeKey4;
            mdDerivedSources.normalizeKey5 = this.normalizeKey5;
            mdDerivedSources.normalizeKey6 = this.normalizeKey6;
            mdDerivedSources.normalizeKey7 = this.normalizeKey7;
            mdDerivedSources.normalizeFunction = this.normalizeFunction;
            // For example, a source with normalizeTime 300 and sourceOrder 2 gives a copy with 300
            // and 2, not the defaults.
            mdDerivedSources.normalizeTime = this.normalizeTime;
            mdDerivedSources.sourceOrder = this.sourceOrder;
            // The raw Integer is copied rather than going through getIsOptional, so a stored value
            // such as 2 stays 2 in the copy.
            mdDerivedSources.isOptional = this.isOptional;
            return mdDerivedSources;
        }

        /**
         * Maps to @Column(name = "IS_OPTIONAL")
         *
         * @return If this source is optional
         */
        public Boolean getIsOptional() {
		// Null is returned rather than false, so a caller that unboxes the result into a boolean
		// gets a NullPointerException for a null column.
		if (isOptional == null) {
			return null;
		}
		// Any stored value other than 1, such as 2, reads as false.
		return (isOptional == 1);
	}

        /**
         * Maps to @Column(name = "IS_OPTIONAL")
         *
         * @param isOptional if this source is optional
         */
        public void setIsOptional(Boolean isOptional) {
		// Passing null clears the flag to a null column value instead of storing 0.
		if (isOptional == null) {
			this.isOptional = null;
		} else {
			// Any true value, cached or not, is stored as 1; false is stored as 0.
			this.isOptional = isOptional.booleanValue() ? 1 : 0;
		}
        }
}

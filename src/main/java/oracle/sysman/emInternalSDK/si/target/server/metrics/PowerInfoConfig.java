/*
 * Maps rows of the MGMT$SI_SVR_PWR_INFO_CONFIG table onto a read-only, cached JPA entity holding
 * ten power settings: seven numbers and three strings. JPA fills the fields through the protected
 * no-argument constructor, while other code can use the ten-argument constructor, whose parameter
 * order is fixed by @ConstructorProperties. Each getter's column annotation pairs the database
 * column with a metric column name and type, and COLUMN_NAMES lists those names in field order.
 * The class has no identifier column, so equals and hashCode rely on the inherited target's GUID
 * plus all ten values.
 */
package oracle.sysman.emInternalSDK.si.target.server.metrics;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

@Entity(name = "OracleSiServer_PowerInfoConfig")
@ReadOnly
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_SVR_PWR_INFO_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "PowerInfoConfig", type = "RAW")
public class PowerInfoConfig extends ConfigMetric implements Serializable  {

	/**
	 * Kept at 1, so serialized forms count as compatible until this value is changed by hand.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Metric group name.
	 */
	public static final String METRIC_GROUP_NAME = "PowerInfoConfig";

	/**
	 * Do not call. Used by JPA. Entities must have 0 argument constructors.
	 * 
	 */
	protected PowerInfoConfig() {
	}
 /**
 * The available_power_in_watts. 
 */    	
	@Column(name = "AVAILABLE_POWER_IN_WATTS")
	protected Number availablePowerInWatts = null;
	
 /**
 * The allocated_in_watts. 
 */    	
	@Column(name = "ALLOCATED_IN_WATTS")
	protected Number allocatedInWatts = null;
	
 /**
 * The actual_power_in_watts. 
 */    	
	@Column(name = "ACTUAL_POWER_IN_WATTS")
	protected Number actualPowerInWatts = null;
	
 /**
 * The min_power_limit_in_watts. 
 */    	
	@Column(name = "MIN_POWER_LIMIT_IN_WATTS")
	protected Number minPowerLimitInWatts = null;
	
 /**
 * The peak_permitted_in_watts. 
 */    	
	@Column(name = "PEAK_PERMITTED_IN_WATTS")
	protected Number peakPermittedInWatts = null;
	
 /**
 * The current_cap_policy. 
 */    	
	@Column(name = "CURRENT_CAP_POLICY")
	protected String currentCapPolicy = null;
	
 /**
 * The is_default_cap_policy. 
 */    	
	@Column(name = "IS_DEFAULT_CAP_POLICY")
	protected Number isDefaultCapPolicy = null;
	
 /**
 * The soft_time_limit_in_secs. 
 */    	
	@Column(name = "SOFT_TIME_LIMIT_IN_SECS")
	protected Number softTimeLimitInSecs = null;
	
 /**
 * The performance_policy. 
 */    	
	@Column(name = "PERFORMANCE_POLICY")
	protected String performancePolicy = null;
	
 /**
 * The violation_action. 
 */    	
	@Column(name = "VIOLATION_ACTION")
	protected String violationAction = null;
	
	/**
	 * Metric column name.
	 */
	public static final String NAME_AvailablePowerInWatts = "AvailablePowerInWatts";
	/**
	 * Metric column name.
	 */
	public static final String NAME_AllocatedInWatts = "AllocatedInWatts";
	/**
	 * Metric column name.
	 */
	public static final String NAME_ActualPowerInWatts = "ActualPowerInWatts";
	/**
	 * Metric column name.
	 */
	public static final String NAME_MinPowerLimitInWatts = "MinPowerLimitInWatts";
	/**
	 * Metric column name.
	 */
	public static final String NAME_PeakPermittedInWatts = "PeakPermittedInWatts";
	/**
	 * Metric column name.
	 */
	public static final String NAME_CurrentCapPolicy = "CurrentCapPolicy";
	/**
	 * Metric column name.
	 */
	public static final String NAME_IsDefaultCapPolicy = "IsDefaultCapPolicy";
	/**
	 * Metric column name.
	 */
	public static final String NAME_SoftTimeLimitInSecs = "SoftTimeLimitInSecs";
	/**
	 * Metric column name.
	 */
	public static final String NAME_PerformancePolicy = "PerformancePolicy";
	/**
	 * Metric column name.
	 */
	public static final String NAME_ViolationAction = "ViolationAction";
    

    
    
    public static final String ENTITY_NAME = "OracleSiServer_PowerInfoConfig";

    /**
	 * Constructs an entity instance through a pass-by-name java bean constructor.
	 * 
	 */
	@java.beans.ConstructorProperties({ "availablePowerInWatts","allocatedInWatts","actualPowerInWatts","minPowerLimitInWatts","peakPermittedInWatts","currentCapPolicy","isDefaultCapPolicy","softTimeLimitInSecs","performancePolicy","violationAction" })
    public PowerInfoConfig(Number availablePowerInWatts,Number allocatedInWatts,Number actualPowerInWatts,Number minPowerLimitInWatts,Number peakPermittedInWatts,String currentCapPolicy,Number isDefaultCapPolicy,Number softTimeLimitInSecs,String performancePolicy,String violationAction) {
       // The inherited target is left as the superclass constructor sets it, so this constructor
       // alone gives equals and hashCode no target GUID to compare.
       super();
       // Values are stored exactly as passed, with no null or range checks, and their order
       // follows the @ConstructorProperties list. Swapping two Number arguments compiles but puts
       // each value into the wrong column.
       this.availablePowerInWatts = availablePowerInWatts;
       this.allocatedInWatts = allocatedInWatts;
       this.actualPowerInWatts = actualPowerInWatts;
       this.minPowerLimitInWatts = minPowerLimitInWatts;
       this.peakPermittedInWatts = peakPermittedInWatts;
       this.currentCapPolicy = currentCapPolicy;
       this.isDefaultCapPolicy = isDefaultCapPolicy;
       this.softTimeLimitInSecs = softTimeLimitInSecs;
       this.performancePolicy = performancePolicy;
       this.violationAction = violationAction;
       
    }

    
    
	
    @ColumnAttributes(columnName = "AVAILABLE_POWER_IN_WATTS", name = "AvailablePowerInWatts", type = "NUMBER")
	public Number getAvailablePowerInWatts() {
    // Get availablePowerInWatts
		return this.availablePowerInWatts;
	}
	
	
	
    @ColumnAttributes(columnName = "ALLOCATED_IN_WATTS", name = "AllocatedInWatts", type = "NUMBER")
	public Number getAllocatedInWatts() {
    // Get allocatedInWatts
		return this.allocatedInWatts;
	}
	
	
	
    @ColumnAttributes(columnName = "ACTUAL_POWER_IN_WATTS", name = "ActualPowerInWatts", type = "NUMBER")
	public Number getActualPowerInWatts() {
    // Get actualPowerInWatts
		return this.actualPowerInWatts;
	}
	
	
	
    @ColumnAttributes(columnName = "MIN_POWER_LIMIT_IN_WATTS", name = "MinPowerLimitInWatts", type = "NUMBER")
	public Number getMinPowerLimitInWatts() {
    // Get minPowerLimitInWatts
		return this.minPowerLimitInWatts;
	}
	
	
	
    @ColumnAttributes(columnName = "PEAK_PERMITTED_IN_WATTS", name = "PeakPermittedInWatts", type = "NUMBER")
	public Number getPeakPermittedInWatts() {
    // Get peakPermittedInWatts
		return this.peakPermittedInWatts;
	}
	
	
	
    /**
     * This is the first STRING column; the Number getters before it are typed NUMBER.
     */
    @ColumnAttributes(columnName = "CURRENT_CAP_POLICY", name = "CurrentCapPolicy", type = "STRING")
	public String getCurrentCapPolicy() {
    // Get currentCapPolicy
		return this.currentCapPolicy;
	}
	
	
	
    /**
     * Although the name reads like a flag, the value is a Number, so any numeric value can appear.
     * equals compares it by the Number's runtime class and value, like the other numeric fields.
     */
    @ColumnAttributes(columnName = "IS_DEFAULT_CAP_POLICY", name = "IsDefaultCapPolicy", type = "NUMBER")
	public Number getIsDefaultCapPolicy() {
    // Get isDefaultCapPolicy
		return this.isDefaultCapPolicy;
	}
	
	
	
    @ColumnAttributes(columnName = "SOFT_TIME_LIMIT_IN_SECS", name = "SoftTimeLimitInSecs", type = "NUMBER")
	public Number getSoftTimeLimitInSecs() {
    // Get softTimeLimitInSecs
		return this.softTimeLimitInSecs;
	}
	
	
	
    @ColumnAttributes(columnName = "PERFORMANCE_POLICY", name = "PerformancePolicy", type = "STRING")
	public String getPerformancePolicy() {
    // Get performancePolicy
		return this.performancePolicy;
	}
	
	
	
    @ColumnAttributes(columnName = "VIOLATION_ACTION", name = "ViolationAction", type = "STRING")
	public String getViolationAction() {
    // Get violationAction
		return this.violationAction;
	}
	
	
	
	/**
	 * Has ten entries in field order, mixing numeric and string columns: index 5 is
	 * NAME_CurrentCapPolicy and index 9 is NAME_ViolationAction.
	 */
	public static final String[] COLUMN_NAMES = 
	{     		
	                NAME_AvailablePowerInWatts, 
				NAME_AllocatedInWatts, 
				NAME_ActualPowerInWatts, 
				NAME_MinPowerLimitInWatts, 
				NAME_PeakPermittedInWatts, 
				NAME_CurrentCapPolicy, 
				NAME_IsDefaultCapPolicy, 
				NAME_SoftTimeLimitInSecs, 
				NAME_PerformancePolicy, 
				NAME_ViolationAction
	    };
	
	
	@Override
	public String toString() {
        // Each value comes through its getter, so a null field appears as "null".
        StringBuilder sb = new StringBuilder();

        // With availablePowerInWatts 500 and the rest null, the output begins
        // PowerInfoConfig=[availablePowerInWatts=500,allocatedInWatts=null, and ends
        // violationAction=null followed by a newline and "]".
        sb.append("PowerInfoConfig=[");
        
        sb.append("availablePowerInWatts=");sb.append(getAvailablePowerInWatts());sb.append(",") ;
           sb.append("allocatedInWatts=");sb.append(getAllocatedInWatts());sb.append(",") ;
           sb.append("actualPowerInWatts=");sb.append(getActualPowerInWatts());sb.append(",") ;
           sb.append("minPowerLimitInWatts=");sb.append(getMinPowerLimitInWatts());sb.append(",") ;
           sb.append("peakPermittedInWatts=");sb.append(getPeakPermittedInWatts());sb.append(",") ;
           sb.append("currentCapPolicy=");sb.append(getCurrentCapPolicy());sb.append(",") ;
           sb.append("isDefaultCapPolicy=");sb.append(getIsDefaultCapPolicy());sb.append(",") ;
           sb.append("softTimeLimitInSecs=");sb.append(getSoftTimeLimitInSecs());sb.append(",") ;
           sb.append("performancePolicy=");sb.append(getPerformancePolicy());sb.append(",") ;
           // Only the last pair is written without a trailing comma.
           sb.append("violationAction=");sb.append(getViolationAction()) ;
        // The newline puts the closing bracket on its own line.
        sb.append("\n]");
        

        return sb.toString();
	}

    @Override
    public boolean equals(Object object) {
        // Returns false for null before getClass, which would otherwise throw.
        if (object == null) {
           return false;
        }
        // An exact class match is required, so neither a subclass nor any other type can be equal.
        if (getClass() != object.getClass()) {
           return false;
        }
        PowerInfoConfig other = (PowerInfoConfig)object;
        
           // Only target GUIDs are compared. A missing target counts as a null GUID, so two
           // instances that both lack a target pass this step.
           if (!java.util.Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid() ) ) {
              return false;
           } 
        
        
           // Null-tolerant comparison by the runtime class's equals: a Double 500.0 and an Integer
           // 500 differ.
           if (!java.util.Objects.equals(this.availablePowerInWatts, other.availablePowerInWatts)) {
              return false;
           }
           if (!java.util.Objects.equals(this.allocatedInWatts, other.allocatedInWatts)) {
              return false;
           }
           if (!java.util.Objects.equals(this.actualPowerInWatts, other.actualPowerInWatts)) {
              return false;
           }
           if (!java.util.Objects.equals(this.minPowerLimitInWatts, other.minPowerLimitInWatts)) {
              return false;
           }
           if (!java.util.Objects.equals(this.peakPermittedInWatts, other.peakPermittedInWatts)) {
              return false;
           }
           // The three String fields are compared case-sensitively, so "Soft" and "soft" are
           // unequal.
           if (!java.util.Objects.equals(this.currentCapPolicy, other.currentCapPolicy)) {
              return false;
           }
           // Compared as a Number, so an Integer 1 and a Long 1 here make the instances unequal.
           if (!java.util.Objects.equals(this.isDefaultCapPolicy, other.isDefaultCapPolicy)) {
              return false;
           }
           if (!java.util.Objects.equals(this.softTimeLimitInSecs, other.softTimeLimitInSecs)) {
              return false;
           }
           if (!java.util.Objects.equals(this.performancePolicy, other.performancePolicy)) {
              return false;
           }
           if (!java.util.Objects.equals(this.violationAction, other.violationAction)) {
              return false;
           }
           
           
                 
           
        // Reached only when the target GUID and all ten fields match. Because there is no
        // identifier, two rows for the same target with identical values count as one element in a
        // HashSet.
        return true;
	}

    /**
     * Covers the same eleven values that equals checks, so equal instances always hash alike.
     */
    @Override
    public int hashCode() {
        int hash = 0;

    	// The position of each argument affects the result, and null arguments add 0. The
    	// assignment replaces the initial 0.
    	hash =
             java.util.Objects.hash( this.target == null ? null : this.target.getTargetGuid(), this.availablePowerInWatts, this.allocatedInWatts, this.actualPowerInWatts, this.minPowerLimitInWatts, this.peakPermittedInWatts, this.currentCapPolicy, this.isDefaultCapPolicy, this.softTimeLimitInSecs, this.performancePolicy, this.violationAction);
    
            

        return hash;
	}

}

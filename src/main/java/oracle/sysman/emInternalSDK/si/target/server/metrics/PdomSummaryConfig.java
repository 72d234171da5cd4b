/*
 * Maps rows of the MGMT$SI_SVR_PDOMSUM_CONFIG table onto a read-only, cached JPA entity that holds
 * one string identifier and seven numeric counts. JPA fills the fields directly through the
 * protected no-argument constructor, while other code can build a full instance with the
 * eight-argument constructor. Each getter carries a column annotation that pairs the database
 * column with a metric column name and type, and COLUMN_NAMES lists those metric names in field
 * order. Equality and hashing combine the inherited target's GUID with all eight fields, so two
 * rows match only when they share a target GUID and agree on every value.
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

@Entity(name = "OracleSiServer_PdomSummaryConfig")
@ReadOnly
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_SVR_PDOMSUM_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", isMetricLongRunning = "TRUE", name = "PdomSummaryConfig", type = "RAW")
public class PdomSummaryConfig extends ConfigMetric implements Serializable  {

	/**
	 * Kept at 1, so serialized forms count as compatible until this value is changed by hand.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Metric group name.
	 */
	public static final String METRIC_GROUP_NAME = "PdomSummaryConfig";

	/**
	 * Do not call. Used by JPA. Entities must have 0 argument constructors.
	 * 
	 */
	protected PdomSummaryConfig() {
	}
 /**
 * The identifier.
 */    	
	@Column(name = "IDENTIFIER")
	protected String identifier = null;
	
 /**
 * The pdom_count. 
 */    	
	@Column(name = "PDOM_COUNT")
	protected Number pdomCount = null;
	
 /**
 * The pdom_configured. 
 */    	
	@Column(name = "PDOM_CONFIGURED")
	protected Number pdomConfigured = null;
	
 /**
 * The pdom_free. 
 */    	
	@Column(name = "PDOM_FREE")
	protected Number pdomFree = null;
	
 /**
 * The dcu_installed_count. 
 */    	
	@Column(name = "DCU_INSTALLED_COUNT")
	protected Number dcuInstalledCount = null;
	
 /**
 * The dcu_max_count. 
 */    	
	@Column(name = "DCU_MAX_COUNT")
	protected Number dcuMaxCount = null;
	
 /**
 * The dcu_allocated. 
 */    	
	@Column(name = "DCU_ALLOCATED")
	protected Number dcuAllocated = null;
	
 /**
 * The dcu_free. 
 */    	
	@Column(name = "DCU_FREE")
	protected Number dcuFree = null;
	
	/**
	 * Metric column name.
	 */
	public static final String NAME_Identifier = "Identifier";
	/**
	 * Metric column name.
	 */
	public static final String NAME_PdomCount = "PdomCount";
	/**
	 * Metric column name.
	 */
	public static final String NAME_PdomConfigured = "PdomConfigured";
	/**
	 * Metric column name.
	 */
	public static final String NAME_PdomFree = "PdomFree";
	/**
	 * Metric column name.
	 */
	public static final String NAME_DcuInstalledCount = "DcuInstalledCount";
	/**
	 * Metric column name.
	 */
	public static final String NAME_DcuMaxCount = "DcuMaxCount";
	/**
	 * Metric column name.
	 */
	public static final String NAME_DcuAllocated = "DcuAllocated";
	/**
	 * Metric column name.
	 */
	public static final String NAME_DcuFree = "DcuFree";
    

    
    
    public static final String ENTITY_NAME = "OracleSiServer_PdomSummaryConfig";

    /**
	 * Constructs an entity instance through a pass-by-name java bean constructor.
	 * 
	 */
	@java.beans.ConstructorProperties({ "identifier","pdomCount","pdomConfigured","pdomFree","dcuInstalledCount","dcuMaxCount","dcuAllocated","dcuFree" })
    public PdomSummaryConfig(String identifier,Number pdomCount,Number pdomConfigured,Number pdomFree,Number dcuInstalledCount,Number dcuMaxCount,Number dcuAllocated,Number dcuFree) {
       // Does not set the inherited target, so equals and hashCode see whatever target the
       // superclass constructor leaves. The arguments are stored as given with no checks, and any
       // of them may be null.
       super();
       this.identifier = identifier;
       this.pdomCount = pdomCount;
       this.pdomConfigured = pdomConfigured;
       this.pdomFree = pdomFree;
       this.dcuInstalledCount = dcuInstalledCount;
       this.dcuMaxCount = dcuMaxCount;
       this.dcuAllocated = dcuAllocated;
       this.dcuFree = dcuFree;
       
    }

    
    
	
    @ColumnAttributes(columnName = "IDENTIFIER", name = "Identifier", type = "STRING")
	public String getIdentifier() {
    // Get identifier
		return this.identifier;
	}
	
	
	
    @ColumnAttributes(columnName = "PDOM_COUNT", name = "PdomCount", type = "NUMBER")
	public Number getPdomCount() {
    // Get pdomCount
		return this.pdomCount;
	}
	
	
	
    @ColumnAttributes(columnName = "PDOM_CONFIGURED", name = "PdomConfigured", type = "NUMBER")
	public Number getPdomConfigured() {
    // Get pdomConfigured
		return this.pdomConfigured;
	}
	
	
	
    @ColumnAttributes(columnName = "PDOM_FREE", name = "PdomFree", type = "NUMBER")
	public Number getPdomFree() {
    // Get pdomFree
		return this.pdomFree;
	}
	
	
	
    @ColumnAttributes(columnName = "DCU_INSTALLED_COUNT", name = "DcuInstalledCount", type = "NUMBER")
	public Number getDcuInstalledCount() {
    // Get dcuInstalledCount
		return this.dcuInstalledCount;
	}
	
	
	
    @ColumnAttributes(columnName = "DCU_MAX_COUNT", name = "DcuMaxCount", type = "NUMBER")
	public Number getDcuMaxCount() {
    // Get dcuMaxCount
		return this.dcuMaxCount;
	}
	
	
	
    @ColumnAttributes(columnName = "DCU_ALLOCATED", name = "DcuAllocated", type = "NUMBER")
	public Number getDcuAllocated() {
    // Get dcuAllocated
		return this.dcuAllocated;
	}
	
	
	
    @ColumnAttributes(columnName = "DCU_FREE", name = "DcuFree", type = "NUMBER")
	public Number getDcuFree() {
    // Get dcuFree
		return this.dcuFree;
	}
	
	
	
	/**
	 * Has eight entries in the same order as the fields and constructor parameters, so index 0 is
	 * NAME_Identifier and index 7 is NAME_DcuFree.
	 */
	public static final String[] COLUMN_NAMES = 
	{     		
	                NAME_Identifier, 
				NAME_PdomCount, 
				NAME_PdomConfigured, 
				NAME_PdomFree, 
				NAME_DcuInstalledCount, 
				NAME_DcuMaxCount, 
				NAME_DcuAllocated, 
				NAME_DcuFree
	    };
	
	
	@Override
	public String toString() {
        // Reads each value through its getter, and StringBuilder prints a null value as the text
        // "null".
        StringBuilder sb = new StringBuilder();

        // For identifier "A" and pdomCount 2 with every other field null, the result is
        // PdomSummaryConfig=[identifier=A,pdomCount=2,pdomConfigured=null, and so on up to
        // dcuFree=null, then a newline and "]".
        sb.append("PdomSummaryConfig=[");
        
        sb.append("identifier=");sb.append(getIdentifier());sb.append(",") ;
           sb.append("pdomCount=");sb.append(getPdomCount());sb.append(",") ;
           sb.append("pdomConfigured=");sb.append(getPdomConfigured());sb.append(",") ;
           sb.append("pdomFree=");sb.append(getPdomFree());sb.append(",") ;
           sb.append("dcuInstalledCount=");sb.append(getDcuInstalledCount());sb.append(",") ;
           sb.append("dcuMaxCount=");sb.append(getDcuMaxCount());sb.append(",") ;
           sb.append("dcuAllocated=");sb.append(getDcuAllocated());sb.append(",") ;
           // The last field gets no trailing comma, so every other pair ends with ",".
           sb.append("dcuFree=");sb.append(getDcuFree()) ;
        // The newline before the closing bracket makes the text span two lines.
        sb.append("\n]");
        

        return sb.toString();
	}

    @Override
    public boolean equals(Object object) {
        // A null argument is never equal. The check must come before getClass, which would throw
        // on null.
        if (object == null) {
           return false;
        }
        // Compares exact runtime classes rather than using instanceof, so an instance of a
        // subclass never equals a PdomSummaryConfig, and the check gives the same answer in both
        // directions.
        if (getClass() != object.getClass()) {
           return false;
        }
        PdomSummaryConfig other = (PdomSummaryConfig)object;
        
           // Targets are compared only by GUID. A null target on either side counts as a null
           // GUID, so two instances without targets pass this check.
           if (!java.util.Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid() ) ) {
              return false;
           } 
        
        
           // Objects.equals accepts nulls on either side. Each Number comparison uses the runtime
           // class's equals, so an Integer 4 and a Long 4 count as different values.
           if (!java.util.Objects.equals(this.identifier, other.identifier)) {
              return false;
           }
           if (!java.util.Objects.equals(this.pdomCount, other.pdomCount)) {
              return false;
           }
           if (!java.util.Objects.equals(this.pdomConfigured, other.pdomConfigured)) {
              return false;
           }
           if (!java.util.Objects.equals(this.pdomFree, other.pdomFree)) {
              return false;
           }
           if (!java.util.Objects.equals(this.dcuInstalledCount, other.dcuInstalledCount)) {
              return false;
           }
           if (!java.util.Objects.equals(this.dcuMaxCount, other.dcuMaxCount)) {
              return false;
           }
           if (!java.util.Objects.equals(this.dcuAllocated, other.dcuAllocated)) {
              return false;
           }
           if (!java.util.Objects.equals(this.dcuFree, other.dcuFree)) {
              return false;
           }
           
           
                 
           
        // Reached only when the target GUID and all eight fields match.
        return true;
	}

    /**
     * Hashes exactly the values that equals compares, so equal instances always give equal hashes.
     */
    @Override
    public int hashCode() {
        int hash = 0;

    	// The argument order feeds into the result, and a null argument adds 0 at its position.
    	// The initial 0 above is always overwritten here.
    	hash =
             java.util.Objects.hash( this.target == null ? null : this.target.getTargetGuid(), this.identifier, this.pdomCount, this.pdomConfigured, this.pdomFree, this.dcuInstalledCount, this.dcuMaxCount, this.dcuAllocated, this.dcuFree);
    
            

        return hash;
	}

}

/*
 * Maps one row of MGMT$SI_TGT_COMP_LOC_CONF to a read-mostly JPA entity that describes where a
 * child target sits physically, and exposes it to the metric framework through annotated getters.
 * Instances are built either by JPA through the protected no-arg constructor or by callers through
 * the seven-argument constructor. Each column is held in a protected field, read back by a getter
 * carrying @ColumnAttributes, and named by a NAME_ constant shared with COLUMN_NAMES. Row identity
 * is the composite Keys class: the target plus the three physical position columns. Value
 * equality, by contrast, covers the target GUID and every column.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;

@Entity(
    name="Common_TargetLocationInfoConfig"
)
@IdClass(
    TargetLocationInfoConfig.Keys.class
)
@Cacheable(
    true
)
@Cache(
    expiry=300000
)
@Table(
    name="MGMT$SI_TGT_COMP_LOC_CONF"
)
@XmlAccessorType(
    XmlAccessType.PROPERTY
)
@MetricAttributes(
    type="RAW", 
    config="TRUE",
    name="TargetLocationInfoConfig"
)
public class TargetLocationInfoConfig extends ConfigMetric implements Serializable {
/**
 * The nested Keys class declares its own serialVersionUID, so the two serialize independently.
 */
private static final long serialVersionUID = 1L;

//Protected no arg constructor for use by JPA reflection
protected TargetLocationInfoConfig() { 
}
/**
 * The names must stay in the same order as the constructor parameters, because bean tools pair
 * each name with the argument at that position.
 */
@ConstructorProperties( {"childTargetName", 
                         "childTargetType", 
                         "childCorrelationKey", 
                         "childCorrelationValue", 
                         "physicalClass", 
                         "physicalParentRelPos", 
                         "physicalParentRelPosExt"
                        })
    public TargetLocationInfoConfig ( String childTargetName,
                                      String childTargetType,
                                      String childCorrelationKey,
                                      String childCorrelationValue,
                                      String physicalClass,
                                      Long physicalParentRelPos,
                                      String physicalParentRelPosExt
                                    )
    { super();
        // Arguments are stored as given, with no checks, so any of them, including the key
        // columns, may be null.
        this.childTargetName = childTargetName;
        this.childTargetType = childTargetType;
        this.childCorrelationKey = childCorrelationKey;
        this.childCorrelationValue = childCorrelationValue;
        this.physicalClass = physicalClass;
        this.physicalParentRelPos = physicalParentRelPos;
        this.physicalParentRelPosExt = physicalParentRelPosExt;
    }

	/**
	 * The four child columns are plain data and take no part in the primary key.
	 */
	@Column(name="CHILD_TGT_NAME")
	protected String childTargetName=null ;


	@Column(name="CHILD_TGT_TYPE")
	protected String childTargetType=null ;


	@Column(name="CHILD_CORREL_KEY")
	protected String childCorrelationKey=null ;


	@Column(name="CHILD_CORREL_VALUE")
	protected String childCorrelationValue=null ;


	@Column(name="PHYSICAL_CLASS")
	@Id 
	protected String physicalClass=null ;


	/**
	 * Boxed Long rather than long, so a row with a NULL position maps to null instead of failing
	 * to load.
	 */
	@Column(name="PHYS_PARENT_REL_POS")
	@Id 
	protected Long physicalParentRelPos=null ;


	@Column(name="PHYS_PARENT_REL_POS_EXT")
	@Id 
	protected String physicalParentRelPosExt=null ;

	public static final String NAME_ChildTargetName = "ChildTargetName";
	public static final String NAME_ChildTargetType = "ChildTargetType";
	public static final String NAME_ChildCorrelationKey = "ChildCorrelationKey";
	public static final String NAME_ChildCorrelationValue = "ChildCorrelationValue";
	public static final String NAME_PhysicalClass = "PhysicalClass";
	public static final String NAME_PhysicalParentRelPos = "PhysicalParentRelPos";
	public static final String NAME_PhysicalParentRelPosExt = "PhysicalParentRelPosExt";
	public static final String ENTITY_NAME = "OracleSiRack_TargetLocationInfoConfig";


    @ColumnAttributes (
        name = NAME_ChildTargetName,
        columnName = "CHILD_TGT_NAME",
        type = "STRING"
    )

    public String getChildTargetName() {
        return (childTargetName );
    }

    @ColumnAttributes (
        name = NAME_ChildTargetType,
        columnName = "CHILD_TGT_TYPE",
        type = "STRING"
    )

    public String getChildTargetType() {
        return (childTargetType );
    }

    @ColumnAttributes (
        name = NAME_ChildCorrelationKey,
        columnName = "CHILD_CORREL_KEY",
        type = "STRING"
    )

    public String getChildCorrelationKey() {
        return (childCorrelationKey );
    }

    @ColumnAttributes (
        name = NAME_ChildCorrelationValue,
        columnName = "CHILD_CORREL_VALUE",
        type = "STRING"
    )

    public String getChildCorrelationValue() {
        return (childCorrelationValue );
    }

    @ColumnAttributes (
        name = NAME_PhysicalClass,
        columnName = "PHYSICAL_CLASS",
        type = "STRING",
        isKey = "TRUE"
    )

    public String getPhysicalClass() {
        return (physicalClass );
    }

    /**
     * Declared as NUMBER because the column is numeric and surfaces as a Long.
     */
    @ColumnAttributes (
        name = NAME_PhysicalParentRelPos,
        columnName = "PHYS_PARENT_REL_POS",
        type = "NUMBER",
        isKey = "TRUE"
    )

    public Long getPhysicalParentRelPos() {
        return (physicalParentRelPos );
    }

    @ColumnAttributes (
        name = NAME_PhysicalParentRelPosExt,
        columnName = "PHYS_PARENT_REL_POS_EXT",
        type = "STRING",
        isKey = "TRUE"
    )

    public String getPhysicalParentRelPosExt() {
        return (physicalParentRelPosExt );
    }



    /**
    * All column names of the metric.
    */

    public static final java.lang.String[] COLUMN_NAMES = new java.lang.String[]
       {NAME_ChildTargetName, 
        NAME_ChildTargetType, 
        NAME_ChildCorrelationKey, 
        NAME_ChildCorrelationValue, 
        NAME_PhysicalClass, 
        NAME_PhysicalParentRelPos, 
        NAME_PhysicalParentRelPosExt
        };


    /**
    * Constant representing the Metric Group Name
    */
    public static final String METRIC_GROUP_NAME  = "TargetLocationInfoConfig" ; 

    /**
     * Return a string representation of the metric's column values.
     *
     * @return String representation of the metric instance
     *
     */
    public String toString() { 
        StringBuilder sb = new StringBuilder();
        // Output looks like
        // "TargetLocationInfoConfig=[childTargetName=a,childTargetType=b,...,physicalParentRelPosExt=g"
        // followed by a newline and "]". StringBuilder prints null fields as the text "null".
        sb.append( "TargetLocationInfoConfig=[" ).append( "childTargetName=" ).append(this.getChildTargetName());
        sb.append( "," ).append( "childTargetType=" ).append(this.getChildTargetType());
        sb.append( "," ).append( "childCorrelationKey=" ).append(this.getChildCorrelationKey());
        sb.append( "," ).append( "childCorrelationValue=" ).append(this.getChildCorrelationValue());
        sb.append( "," ).append( "physicalClass=" ).append(this.getPhysicalClass());
        sb.append( "," ).append( "physicalParentRelPos=" ).append(this.getPhysicalParentRelPos());
        sb.append( "," ).append( "physicalParentRelPosExt=" ).append(this.getPhysicalParentRelPosExt());
        // The newline comes before the closing bracket, so the bracket always lands on its own
        // line.
        sb.append("\n]");
        return sb.toString();
    }

    /**
    * Compares the target GUID and all column values of the metric. 
    * 
    * @return true if all columns are the same otherwise false. 
    */    
    @Override 
    public boolean equals(final Object object) {
        // A null argument is never equal, and returning here avoids calling getClass on it.
        if (object == null) {
            return false;
        }
        
        // An exact class match, not instanceof, so an instance of a subclass is never equal to an
        // instance of this class.
        if (this.getClass() != object.getClass()) {
            return false;
        }
        final TargetLocationInfoConfig other = (TargetLocationInfoConfig) object;
       // Compares target GUIDs with null guards. Two instances whose target is null pass this
       // step, while one with a target and one without fail it.
       if (!Objects.equals(this.target == null ?null:this.target.getTargetGuid() , other.target == null ?null:other.target.getTargetGuid() )) {
            return false;
        }
        // Unlike Keys, the comparison goes on to every non-key column. Two rows with the same key
        // but different childTargetName values are therefore unequal.
        if (!Objects.equals(this.childTargetName, other.childTargetName)) {
            return false;
        }
        if (!Objects.equals(this.childTargetType, other.childTargetType)) {
            return false;
        }
        if (!Objects.equals(this.childCorrelationKey, other.childCorrelationKey)) {
            return false;
        }
        if (!Objects.equals(this.childCorrelationValue, other.childCorrelationValue)) {
            return false;
        }
        if (!Objects.equals(this.physicalClass, other.physicalClass)) {
            return false;
        }
        if (!Objects.equals(this.physicalParentRelPos, other.physicalParentRelPos)) {
            return false;
        }
        if (!Objects.equals(this.physicalParentRelPosExt, other.physicalParentRelPosExt)) {
            return false;
        }
        // Reached only when the GUID and all seven columns match under Objects.equals.
        return true;
    }
    
    @Override
    public int hashCode() {
        // Hashes exactly the values equals compares, in the same null-guarded way, so equal
        // instances always get equal hash codes.
        return Objects.hash(this.target == null ?null:this.target.getTargetGuid() ,
        this.childTargetName,
        this.childTargetType,
        this.childCorrelationKey,
        this.childCorrelationValue,
        this.physicalClass,
        this.physicalParentRelPos,
        this.physicalParentRelPosExt );
    }

    public static class Keys implements Serializable 
    {
        private static final long serialVersionUID = 0L;
        /**
         * Stored as a String, whereas the entity compares targets by GUID through its target
         * object.
         */
        protected String target; 
        protected String physicalClass; 
        protected Long physicalParentRelPos; 
        protected String physicalParentRelPosExt; 

        /**
         * JPA builds key objects through this no-arg constructor before filling the fields.
         */
        public Keys() {}

        public Keys(String target,
                String physicalClass,
                Long physicalParentRelPos,
                String physicalParentRelPosExt
                )
        {
            this.target = target;
            this.physicalClass = physicalClass;
            this.physicalParentRelPos = physicalParentRelPos;
            this.physicalParentRelPosExt = physicalParentRelPosExt;
        }

        public String getTarget() {
            return target;
        }
        
        public String getPhysicalClass() {
            return physicalClass;
        }
        
        public Long getPhysicalParentRelPos() {
            return physicalParentRelPos;
        }
        
        public String getPhysicalParentRelPosExt() {
            return physicalParentRelPosExt;
        }
        
        @Override
        public boolean equals(final Object object) {
            if (object == null) {
                return false;
            }
            
            if (getClass() != object.getClass()) {
                return false;
            }
            
            final Keys other = (Keys) object;
            // Null-safe comparison of all four key parts. For example, keys ("g","c",1L,"x") and
            // ("g","c",1L,null) differ only in the last part and are unequal.
            return Objects.equals(this.target, other.target) 
                && Objects.equals(this.physicalClass, other.physicalClass) 
                && Objects.equals(this.physicalParentRelPos, other.physicalParentRelPos) 
                && Objects.equals(this.physicalParentRelPosExt, other.physicalParentRelPosExt) 
                ;
        }
        
        @Override
        public int hashCode() {
            // Uses the same four fields as equals, so keys that are equal always hash the same.
            return Objects.hash(this.target, this.physicalClass, this.physicalParentRelPos, this.physicalParentRelPosExt);
        }
    }
}
//END_TargetLocationInfoConfig

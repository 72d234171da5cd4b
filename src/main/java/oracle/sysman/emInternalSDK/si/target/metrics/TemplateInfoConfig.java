/*
 * Maps rows of MGMT$SI_TEMPLATE_INFO_CONFIG to a read-only, cached JPA entity that holds a single
 * template name per row. Instances come from JPA through the protected constructor or from callers
 * through the one-argument constructor. The getter's @ColumnAttributes describes the column to the
 * metric framework, and value equality combines the target GUID with the template name.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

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

@Entity(
    name="Common_TemplateInfoConfig"
)
@ReadOnly
@Cacheable(
    true
)
@Cache(
    expiry=300000
)
@Table(
    name="MGMT$SI_TEMPLATE_INFO_CONFIG"
)
@XmlAccessorType(
    XmlAccessType.PROPERTY
)
@MetricAttributes(
    type="RAW", 
    config="TRUE",
    name="TemplateInfoConfig"
)
public class TemplateInfoConfig extends ConfigMetric implements Serializable {
private static final long serialVersionUID = 1L;

//Protected no arg constructor for use by JPA reflection
protected TemplateInfoConfig() { 
}
/**
 * The single property name lines up with the single constructor parameter.
 */
@ConstructorProperties( {"templateName"} )
public TemplateInfoConfig( String templateName){ 
    this.templateName=templateName;
}
	
	/**
	 * Null unless set by JPA or the constructor. A null name is stored as given.
	 */
	@Column(name="TEMPLATE_NAME")
	protected String templateName=null ;

	public static final String NAME_TemplateName = "TemplateName";
	public static final String ENTITY_NAME = "OracleSiServer_TemplateInfoConfig";


    @ColumnAttributes (
        name = NAME_TemplateName,
        columnName = "TEMPLATE_NAME",
        type = "STRING",
        isKey = "FALSE"
    )

    public String getTemplateName() {
        return (templateName );
    }



    /**
    * All column names of the metric.
    */

    public static final java.lang.String[] COLUMN_NAMES = new java.lang.String[]
       {NAME_TemplateName};


    /**
    * Constant representing the Metric Group Name
    */
    public static final String METRIC_GROUP_NAME  = "TemplateInfoConfig" ; 

    /**
     * Return a string representation of the metric's column values.
     *
     * @return String representation of the metric instance
     *
     */
    public String toString() { 
        StringBuilder sb = new StringBuilder();
        // Produces, for example, "TemplateInfoConfig=[templateName=T1" followed by a newline and
        // "]".
        sb.append( "TemplateInfoConfig=[" ).append( "templateName=" ).append(this.getTemplateName());
        sb.append("\n]");
        return sb.toString();
    }

    @Override 
    public boolean equals(final Object object) {
        if (object == null) {
            return false;
        }
        
        // An exact class match, so an instance of a subclass is never equal to one of this class.
        if (this.getClass() != object.getClass()) {
            return false;
        }
        final TemplateInfoConfig other = (TemplateInfoConfig) object;
        // The target GUID is compared with null guards. Two instances with the same template name
        // but different targets are unequal.
        if (!Objects.equals(this.target == null ?null:this.target.getTargetGuid() , other.target == null ?null:other.target.getTargetGuid() )) {
            return false;
        }
        if (!Objects.equals(this.templateName, other.templateName)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Hashes the same two values equals compares, keeping equal instances' hash codes equal.
        return Objects.hash(this.target == null ?null:this.target.getTargetGuid() ,
        this.templateName );
    }



}
//END_TemplateInfoConfig

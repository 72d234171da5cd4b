/*
 * Exposes the MGMT$MGMT_ECM_HW_VIRTUAL view as read-only name/value pairs, one entity per row,
 * keyed by the property name together with the inherited target. The Java fields propertyName and
 * propertyValue map to the columns NAME and VALUE, so field names and column names differ. equals
 * and hashCode use the target GUID and both columns. The nested Keys class, used as the JPA
 * IdClass, uses the target string and propertyName.
 */
package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Read-only in EclipseLink, with cached instances expiring after 300000 milliseconds.
 */
@javax.persistence.Entity(name="Host_EcmHwVirtual")
@javax.persistence.Cacheable(value=true)
@org.eclipse.persistence.annotations.Cache(expiry=300000)
@javax.persistence.Table(name="MGMT$MGMT_ECM_HW_VIRTUAL")
@javax.persistence.IdClass(EcmHwVirtual.Keys.class)
@org.eclipse.persistence.annotations.ReadOnly
@javax.xml.bind.annotation.XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(agentMode="GC,OCM", config="TRUE", type="RAW", name="ECM_HW_VIRTUAL"  )
public class EcmHwVirtual extends ConfigMetric  implements java.io.Serializable 
{
	 private static final long serialVersionUID = 1L;

	public static final String METRIC_GROUP_NAME = "ECM_HW_VIRTUAL";
	 
  	 protected EcmHwVirtual() {}
    @javax.persistence.Column(name="NAME")
    @javax.persistence.Id
    protected String propertyName = null;
    /**
     * Not a key, but equals compares it, so the same property with a new value gives an unequal
     * object.
     */
    @javax.persistence.Column(name="VALUE")
    protected String propertyValue = null;
    /**
     * Column name for Property Name
     */
  	public final static String NAME_PropertyName = "PropertyName";
    /**
     * Column name for Property Value
     */
  	public final static String NAME_PropertyValue = "PropertyValue";
	/*
	 * Name of the entity ejb
	 */
	public static final String ENTITY_NAME="Host_EcmHwVirtual";

     /*
     * Creates an instance with all column values
     */
    @java.beans.ConstructorProperties({ "propertyName", "propertyValue" })
    public EcmHwVirtual( 
	        String propertyName, 
	        String propertyValue
    )
    {
        this.propertyName =  propertyName;
        this.propertyValue =  propertyValue;
    }
  	@ColumnAttributes(columnName="NAME",type="STRING", isKey="TRUE", name=EcmHwVirtual.NAME_PropertyName)
	public String getPropertyName() 
	{
		return propertyName;
	}
  	@ColumnAttributes(columnName="VALUE",type="STRING",  name=EcmHwVirtual.NAME_PropertyValue)
	public String getPropertyValue() 
	{
		return propertyValue;
	}

    final public static String [ ] COLUMN_NAMES = new String [ ] { NAME_PropertyName, NAME_PropertyValue };
	
	@Override
	public String toString() 
	{
	   // Example output: EcmHwVirtual=[propertyName=a,propertyValue=null\n]. A null value prints
	   // as null.
	   StringBuilder b = new StringBuilder();
	   b.append("EcmHwVirtual=[");
  	   b.append("propertyName=");
	   b.append(getPropertyName());
	   b.append(",");
  	   b.append("propertyValue=");
	   b.append(getPropertyValue());
	   b.append("\n]");
	   return b.toString();
	}

    /**
     * Overriding the equals method
     *
     * @param object The reference object with which to compare.
     * @return true if this object is the same as the obj argument; false otherwise.
     */
    @Override
    public boolean equals(Object object) 
    {
		if ( object == null ) 
		{
			return false;
		}
		// An exact runtime-class match, so a subclass instance never equals an EcmHwVirtual.
		if ( this.getClass() != object.getClass() ) 
		{
			return false;
		}

		final EcmHwVirtual other = (EcmHwVirtual)object;
	    // Target GUIDs are compared null-safely, so two instances without a target and with equal
	    // name and value are equal.
	    if (!Objects.equals(this.target==null?null:this.target.getTargetGuid(), other.target==null?null:other.target.getTargetGuid()) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.propertyName, other.propertyName) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.propertyValue, other.propertyValue) ) 
	    {
	        return false;
	    }
	    return true;
	}

    @Override
    public int hashCode() 
    {
       // Hashes the target GUID, the name and the value, which is exactly what equals compares.
       return Objects.hash(this.target==null?null:this.target.getTargetGuid(), propertyName, propertyValue);
    }

    /*
     * Primary key class for EcmHwVirtual
     */
	public static class Keys implements java.io.Serializable 
	{
		 private static final long serialVersionUID = 0L;
	    /**
	     * The target is held as a String here, while the entity compares a GUID taken from its
	     * target object.
	     */
	    protected String target;
	    protected String propertyName;

		public Keys() {
		}
	
		public Keys(String target, String propertyName) {
			this.target =  target;
			this.propertyName =  propertyName;
		}
		public String getTarget() {
		    return this.target;
		}
		public String getPropertyName() {
		    return this.propertyName;
		}

 	    @Override
	    public boolean equals(Object object) 
	    {
	       if (object == null)
	            return false;
	        if (getClass() != object.getClass())
	            return false;
	
	        final Keys other = (Keys)object;
	    // Each field is compared with Objects.equals, so null on both sides counts as a match.
	    if (!Objects.equals(this.target, other.target) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.propertyName, other.propertyName) ) 
	    {
	        return false;
	    }
            return true;
	   }
		
	   @Override
		public int hashCode() {
           return Objects.hash(this.target, this.propertyName);
		}
	} 

}

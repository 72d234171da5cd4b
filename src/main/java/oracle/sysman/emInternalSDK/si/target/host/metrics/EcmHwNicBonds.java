/*
 * Maps each row of the MGMT$MGMT_ECM_HW_NIC_BONDS view to a read-only entity for one network bond,
 * keyed by bondName together with the inherited target. The persistence layer fills rows through
 * the protected constructor and callers use the all-columns constructor. The getters expose each
 * column along with its ColumnAttributes metadata. equals and hashCode compare the target GUID and
 * all five columns, while the nested Keys class, the JPA IdClass, compares only the target string
 * and the bond name.
 */
package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * EclipseLink's ReadOnly stops instances from being written back, and cached copies expire after
 * 300000 milliseconds.
 */
@javax.persistence.Entity(name="Host_EcmHwNicBonds")
@javax.persistence.Cacheable(value=true)
@org.eclipse.persistence.annotations.Cache(expiry=300000)
@javax.persistence.Table(name="MGMT$MGMT_ECM_HW_NIC_BONDS")
@javax.persistence.IdClass(EcmHwNicBonds.Keys.class)
@org.eclipse.persistence.annotations.ReadOnly
@javax.xml.bind.annotation.XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(agentMode="GC,OCM", config="TRUE", type="RAW", name="ECM_HW_NIC_BONDS"  )
public class EcmHwNicBonds extends ConfigMetric  implements java.io.Serializable 
{
	 private static final long serialVersionUID = 1L;

	public static final String METRIC_GROUP_NAME = "ECM_HW_NIC_BONDS";
	 
  	 /**
  	  * JPA builds instances through this constructor; every field starts as null.
  	  */
  	 protected EcmHwNicBonds() {}
    @javax.persistence.Column(name="BOND_NAME")
    @javax.persistence.Id
    protected String bondName = null;
    /**
     * The remaining four columns are plain attributes: they are not part of the key, yet equals
     * still compares them.
     */
    @javax.persistence.Column(name="PRIMARY_SLAVE")
    protected String primarySlave = null;
    @javax.persistence.Column(name="SECONDARY_SLAVES")
    protected String secondarySlaves = null;
    @javax.persistence.Column(name="BOND_MODE")
    protected String bondMode = null;
    @javax.persistence.Column(name="OPTIONS")
    protected String options = null;
    /**
     * Column name for Bond Name
     */
  	public final static String NAME_BondName = "bond_name";
    /**
     * Column name for Primary Slave
     */
  	public final static String NAME_PrimarySlave = "primary_slave";
    /**
     * Column name for Secondary Slaves
     */
  	public final static String NAME_SecondarySlaves = "secondary_slaves";
    /**
     * Column name for Bond Mode
     */
  	public final static String NAME_BondMode = "bond_mode";
    /**
     * Column name for Options
     */
  	public final static String NAME_Options = "options";
	/*
	 * Name of the entity ejb
	 */
	public static final String ENTITY_NAME="Host_EcmHwNicBonds";

     /*
     * Creates an instance with all column values
     */
    @java.beans.ConstructorProperties({ "bondName", "primarySlave", "secondarySlaves", "bondMode", "options" })
    public EcmHwNicBonds( 
	        String bondName, 
	        String primarySlave, 
	        String secondarySlaves, 
	        String bondMode, 
	        String options
    )
    {
        this.bondName =  bondName;
        this.primarySlave =  primarySlave;
        this.secondarySlaves =  secondarySlaves;
        this.bondMode =  bondMode;
        this.options =  options;
    }
  	@ColumnAttributes(columnName="BOND_NAME",type="STRING", isKey="TRUE", name=EcmHwNicBonds.NAME_BondName)
	public String getBondName() 
	{
		return bondName;
	}
  	@ColumnAttributes(columnName="PRIMARY_SLAVE",type="STRING",  name=EcmHwNicBonds.NAME_PrimarySlave)
	public String getPrimarySlave() 
	{
		return primarySlave;
	}
  	@ColumnAttributes(columnName="SECONDARY_SLAVES",type="STRING",  name=EcmHwNicBonds.NAME_SecondarySlaves)
	public String getSecondarySlaves() 
	{
		return secondarySlaves;
	}
  	@ColumnAttributes(columnName="BOND_MODE",type="STRING",  name=EcmHwNicBonds.NAME_BondMode)
	public String getBondMode() 
	{
		return bondMode;
	}
  	@ColumnAttributes(columnName="OPTIONS",type="STRING",  name=EcmHwNicBonds.NAME_Options)
	public String getOptions() 
	{
		return options;
	}

    /**
     * Uses lower-case, underscore-separated logical names such as bond_name, which differ from
     * both the field names and the upper-case database columns. The order matches the constructor.
     */
    final public static String [ ] COLUMN_NAMES = new String [ ] { NAME_BondName, NAME_PrimarySlave, NAME_SecondarySlaves, NAME_BondMode, NAME_Options };
	
	@Override
	public String toString() 
	{
	   // Yields, for example,
	   // EcmHwNicBonds=[bondName=bond0,primarySlave=eth0,secondarySlaves=null,bondMode=null,options=null\n].
	   StringBuilder b = new StringBuilder();
	   b.append("EcmHwNicBonds=[");
  	   b.append("bondName=");
	   b.append(getBondName());
	   b.append(",");
  	   b.append("primarySlave=");
	   b.append(getPrimarySlave());
	   b.append(",");
  	   b.append("secondarySlaves=");
	   b.append(getSecondarySlaves());
	   b.append(",");
  	   b.append("bondMode=");
	   b.append(getBondMode());
	   b.append(",");
  	   b.append("options=");
	   b.append(getOptions());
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
		// Requires the exact same runtime class, so subclasses never compare equal to this type.
		if ( this.getClass() != object.getClass() ) 
		{
			return false;
		}

		final EcmHwNicBonds other = (EcmHwNicBonds)object;
	    // Two bonds with the same name on targets with different GUIDs are unequal. A null target
	    // is treated as a null GUID rather than causing a failure.
	    if (!Objects.equals(this.target==null?null:this.target.getTargetGuid(), other.target==null?null:other.target.getTargetGuid()) ) 
	    {
	        return false;
	    }
	    // Because every column is compared, a bond whose slave list changed is an unequal object
	    // even though its key is the same.
	    if (!Objects.equals(this.bondName, other.bondName) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.primarySlave, other.primarySlave) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.secondarySlaves, other.secondarySlaves) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.bondMode, other.bondMode) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.options, other.options) ) 
	    {
	        return false;
	    }
	    return true;
	}

    @Override
    public int hashCode() 
    {
       // Combines exactly the values that equals compares, so equal instances get equal hashes.
       return Objects.hash(this.target==null?null:this.target.getTargetGuid(), bondName, primarySlave, secondarySlaves, bondMode, options);
    }

    /*
     * Primary key class for EcmHwNicBonds
     */
	public static class Keys implements java.io.Serializable 
	{
		 private static final long serialVersionUID = 0L;
	    protected String target;
	    protected String bondName;

		public Keys() {
		}
	
		public Keys(String target, String bondName) {
			this.target =  target;
			this.bondName =  bondName;
		}
		public String getTarget() {
		    return this.target;
		}
		public String getBondName() {
		    return this.bondName;
		}

 	    @Override
	    public boolean equals(Object object) 
	    {
	       if (object == null)
	            return false;
	        if (getClass() != object.getClass())
	            return false;
	
	        final Keys other = (Keys)object;
	    if (!Objects.equals(this.target, other.target) ) 
	    {
	        return false;
	    }
	    // Both fields are compared with Objects.equals, so null on both sides counts as a match.
	    if (!Objects.equals(this.bondName, other.bondName) ) 
	    {
	        return false;
	    }
            return true;
	   }
		
	   @Override
		public int hashCode() {
           // Hashes the same two fields that equals checks, which keeps keys usable in hash-based
           // collections.
           return Objects.hash(this.target, this.bondName);
		}
	} 

}

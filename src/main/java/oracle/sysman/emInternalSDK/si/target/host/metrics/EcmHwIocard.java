/*
 * Maps each row of the MGMT$MGMT_ECM_HW_IOCARD view to a read-only entity for one I/O card. The
 * five key columns are declared as @Id fields and mirrored in the nested Keys class, which serves
 * as the JPA IdClass. Instances come either from the persistence layer, through the protected
 * no-argument constructor, or from callers, through the all-columns constructor; the class offers
 * no setters. equals and hashCode combine the inherited target's GUID with every column, while
 * Keys compares only the target string and the five key columns.
 */
package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * ReadOnly stops EclipseLink from writing instances back. Cached copies expire after 300000
 * milliseconds, so a row changed in the database can be served stale for up to five minutes.
 */
@javax.persistence.Entity(name="Host_EcmHwIocard")
@javax.persistence.Cacheable(value=true)
@org.eclipse.persistence.annotations.Cache(expiry=300000)
@javax.persistence.Table(name="MGMT$MGMT_ECM_HW_IOCARD")
@javax.persistence.IdClass(EcmHwIocard.Keys.class)
@org.eclipse.persistence.annotations.ReadOnly
@javax.xml.bind.annotation.XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(agentMode="GC,OCM", config="TRUE", type="RAW", name="ECM_HW_IOCARD"  )
public class EcmHwIocard extends ConfigMetric  implements java.io.Serializable 
{
	 private static final long serialVersionUID = 1L;

	public static final String METRIC_GROUP_NAME = "ECM_HW_IOCARD";
	 
  	 /**
  	  * JPA needs a no-argument constructor to build rows. Being protected, it is reachable only
  	  * from subclasses and this package, and all fields start as null.
  	  */
  	 protected EcmHwIocard() {}
    /**
     * Not part of the key. It is declared as Number, so equals depends on the concrete subtype:
     * Objects.equals treats Integer 2 and Long 2 as different.
     */
    @javax.persistence.Column(name="INSTANCE_COUNT")
    protected Number instanceCount = null;
    @javax.persistence.Column(name="VENDOR_NAME")
    @javax.persistence.Id
    protected String vendorName = null;
    @javax.persistence.Column(name="NAME")
    @javax.persistence.Id
    protected String name = null;
    @javax.persistence.Column(name="FREQ_IN_MHZ")
    @javax.persistence.Id
    protected Long freqInMhz = null;
    @javax.persistence.Column(name="BUS")
    @javax.persistence.Id
    protected String bus = null;
    @javax.persistence.Column(name="REVISION")
    @javax.persistence.Id
    protected String revision = null;
    /**
     * Column name for Instance Count
     */
  	public final static String NAME_InstanceCount = "InstanceCount";
    /**
     * Column name for Vendor Name
     */
  	public final static String NAME_VendorName = "VendorName";
    /**
     * Column name for Name
     */
  	public final static String NAME_Name = "Name";
    /**
     * Column name for Freq In Mhz
     */
  	public final static String NAME_FreqInMhz = "FreqInMhz";
    /**
     * Column name for Bus
     */
  	public final static String NAME_Bus = "Bus";
    /**
     * Column name for Revision
     */
  	public final static String NAME_Revision = "Revision";
	/*
	 * Name of the entity ejb
	 */
	public static final String ENTITY_NAME="Host_EcmHwIocard";

     /*
     * Creates an instance with all column values
     */
    @java.beans.ConstructorProperties({ "instanceCount", "vendorName", "name", "freqInMhz", "bus", "revision" })
    public EcmHwIocard( 
	        Number instanceCount, 
	        String vendorName, 
	        String name, 
	        Long freqInMhz, 
	        String bus, 
	        String revision
    )
    {
        this.instanceCount =  instanceCount;
        this.vendorName =  vendorName;
        this.name =  name;
        this.freqInMhz =  freqInMhz;
        this.bus =  bus;
        this.revision =  revision;
    }
  	@ColumnAttributes(columnName="INSTANCE_COUNT",type="NUMBER",  name=EcmHwIocard.NAME_InstanceCount)
	public Number getInstanceCount() 
	{
		return instanceCount;
	}
  	@ColumnAttributes(columnName="VENDOR_NAME",type="STRING", isKey="TRUE", name=EcmHwIocard.NAME_VendorName)
	public String getVendorName() 
	{
		return vendorName;
	}
  	@ColumnAttributes(columnName="NAME",type="STRING", isKey="TRUE", name=EcmHwIocard.NAME_Name)
	public String getName() 
	{
		return name;
	}
  	@ColumnAttributes(columnName="FREQ_IN_MHZ",type="NUMBER", isKey="TRUE", name=EcmHwIocard.NAME_FreqInMhz)
	public Long getFreqInMhz() 
	{
		return freqInMhz;
	}
  	@ColumnAttributes(columnName="BUS",type="STRING", isKey="TRUE", name=EcmHwIocard.NAME_Bus)
	public String getBus() 
	{
		return bus;
	}
  	@ColumnAttributes(columnName="REVISION",type="STRING", isKey="TRUE", name=EcmHwIocard.NAME_Revision)
	public String getRevision() 
	{
		return revision;
	}

    /**
     * Logical column names in the same order as the constructor parameters and getters. A new
     * column has to be added here, in the constructor, toString, equals and hashCode together.
     */
    final public static String [ ] COLUMN_NAMES = new String [ ] { NAME_InstanceCount, NAME_VendorName, NAME_Name, NAME_FreqInMhz, NAME_Bus, NAME_Revision };
	
	@Override
	public String toString() 
	{
	   // Yields, for example, EcmHwIocard=[instanceCount=2,vendorName=null,...,revision=B\n]. A
	   // null field prints as the text null, and a line break comes before the closing bracket.
	   StringBuilder b = new StringBuilder();
	   b.append("EcmHwIocard=[");
  	   b.append("instanceCount=");
	   b.append(getInstanceCount());
	   b.append(",");
  	   b.append("vendorName=");
	   b.append(getVendorName());
	   b.append(",");
  	   b.append("name=");
	   b.append(getName());
	   b.append(",");
  	   b.append("freqInMhz=");
	   b.append(getFreqInMhz());
	   b.append(",");
  	   b.append("bus=");
	   b.append(getBus());
	   b.append(",");
  	   b.append("revision=");
	   b.append(getRevision());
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
		// Requires the exact runtime class rather than instanceof, so a subclass instance never
		// equals an EcmHwIocard and equals stays symmetric.
		if ( this.getClass() != object.getClass() ) 
		{
			return false;
		}

		final EcmHwIocard other = (EcmHwIocard)object;
	    // The target is compared by GUID only, and a missing target counts as a null GUID. So two
	    // rows with no target and equal columns are equal.
	    if (!Objects.equals(this.target==null?null:this.target.getTargetGuid(), other.target==null?null:other.target.getTargetGuid()) ) 
	    {
	        return false;
	    }
	    // Non-key columns take part too. Two rows with the same card key that differ only in
	    // instanceCount are unequal; Keys gives the key-only comparison.
	    if (!Objects.equals(this.instanceCount, other.instanceCount) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.vendorName, other.vendorName) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.name, other.name) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.freqInMhz, other.freqInMhz) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.bus, other.bus) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.revision, other.revision) ) 
	    {
	        return false;
	    }
	    return true;
	}

    @Override
    public int hashCode() 
    {
       // Hashes the same seven values that equals compares, in the same null-safe form, so equal
       // instances always share a hash code.
       return Objects.hash(this.target==null?null:this.target.getTargetGuid(), instanceCount, vendorName, name, freqInMhz, bus, revision);
    }

    /*
     * Primary key class for EcmHwIocard
     */
	public static class Keys implements java.io.Serializable 
	{
		 private static final long serialVersionUID = 0L;
	    protected String target;
	    protected String vendorName;
	    protected String name;
	    protected Long freqInMhz;
	    protected String bus;
	    protected String revision;

		public Keys() {
		}
	
		public Keys(String target, String vendorName, String name, Long freqInMhz, String bus, String revision) {
			this.target =  target;
			this.vendorName =  vendorName;
			this.name =  name;
			this.freqInMhz =  freqInMhz;
			this.bus =  bus;
			this.revision =  revision;
		}
		public String getTarget() {
		    return this.target;
		}
		public String getVendorName() {
		    return this.vendorName;
		}
		public String getName() {
		    return this.name;
		}
		public Long getFreqInMhz() {
		    return this.freqInMhz;
		}
		public String getBus() {
		    return this.bus;
		}
		public String getRevision() {
		    return this.revision;
		}

 	    /**
 	     * Compares the target string and the five key columns, each null-safely, so a column that
 	     * is null on both sides counts as a match.
 	     */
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
	    if (!Objects.equals(this.vendorName, other.vendorName) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.name, other.name) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.freqInMhz, other.freqInMhz) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.bus, other.bus) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.revision, other.revision) ) 
	    {
	        return false;
	    }
            return true;
	   }
		
	   @Override
		public int hashCode() {
           // Hashes the same six fields that equals checks, which keeps keys usable in hash-based
           // collections.
           return Objects.hash(this.target, this.vendorName, this.name, this.freqInMhz, this.bus, this.revision);
		}
	} 

}

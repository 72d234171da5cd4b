/*
 * Maps each row of the MGMT$SI_SVR_PCI_DEVICE_CONFIG table to one read-only PCI device record. The
 * getters are tagged with metric column metadata. JPA creates instances through the protected
 * no-arg constructor, and callers can also use the twelve-argument constructor. Rows are
 * identified through the nested Keys class, which pairs a target string with the device path.
 * Instances are cached and flagged read-only to EclipseLink. equals and hashCode both reduce the
 * inherited target to its GUID and then cover every column in the same order. Two records match
 * only when the target GUID and all twelve values agree.
 */
package oracle.sysman.emInternalSDK.si.target.server.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;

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
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * Cached instances expire after 300000 ms (five minutes), so a change in the table can take up to
 * that long to appear in reads. ENTITY_NAME repeats this entity name, so keep the two strings in
 * step.
 */
@Entity(name="OracleSiServer_PCIDeviceConfig")
@ReadOnly 
@IdClass(PCIDeviceConfig.Keys.class )
@Cacheable(true)
@Cache(expiry=300000) 
@Table(name="MGMT$SI_SVR_PCI_DEVICE_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",name="PCIDeviceConfig",type="RAW")
  public class PCIDeviceConfig extends ConfigMetric implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String METRIC_GROUP_NAME="PCIDeviceConfig";
    /**
     * JPA needs this constructor to create an empty instance before it fills the fields. It is
     * protected so that other callers go through the full constructor.
     */
    protected PCIDeviceConfig() {
    }
    @Column(name="PCI_DEVICE_PATH") 
    @Id 
    protected String pciDevicePath=null;
    @Column(name="PCI_ENDPOINT") 
    protected String pciEndPoint=null;
    @Column(name="PCI_SLOT_ID") 
    protected String pciSlotId=null;
    @Column(name="PCI_DEVICE_TYPE") 
    protected String pciDeviceType=null;
    @Column(name="PCI_CLASS") 
    protected String pciClass=null;
    @Column(name="REVISION") 
    protected String revision=null;
    /**
     * This is a Number rather than a primitive, so a NULL column stays null instead of becoming
     * zero. equals uses Objects.equals on it, so an Integer 100 and a Long 100 are not equal.
     */
    @Column(name="FREQUENCY_IN_MHZ") 
    protected Number frequencyInMHz=null;
    @Column(name="NAME") 
    protected String name=null;
    @Column(name="PCI_DEVICE_ID") 
    protected String pciDeviceId=null;
    @Column(name="PCI_SUBSYSTEM_DEVICE_ID") 
    protected String pciSubsystemDeviceId=null;
    @Column(name="PCI_SUBSYSTEM_VENDOR_ID") 
    protected String pciSubsystemVendorId=null;
    @Column(name="PCI_VENDOR_ID") 
    protected String pciVendorId=null;
	    public static final String NAME_PciDevicePath ="PciDevicePath";
	    public static final String NAME_PciEndPoint ="PciEndPoint";
	    public static final String NAME_PciSlotId ="PciSlotId";
	    public static final String NAME_PciDeviceType ="PciDeviceType";
	    public static final String NAME_PciClass ="PciClass";
	    public static final String NAME_Revision ="Revision";
	    public static final String NAME_FrequencyInMHz ="FrequencyInMHz";
	    public static final String NAME_Name ="Name";
	    public static final String NAME_PciDeviceId ="PciDeviceId";
	    public static final String NAME_PciSubsystemDeviceId ="PciSubsystemDeviceId";
	    public static final String NAME_PciSubsystemVendorId ="PciSubsystemVendorId";
	    public static final String NAME_PciVendorId ="PciVendorId";
	    public static final String ENTITY_NAME="OracleSiServer_PCIDeviceConfig";

    @ConstructorProperties(value={"pciDevicePath","pciEndPoint","pciSlotId","pciDeviceType","pciClass","revision","frequencyInMHz","name","pciDeviceId","pciSubsystemDeviceId","pciSubsystemVendorId","pciVendorId"}) 
    public PCIDeviceConfig (String iPciDevicePath,String iPciEndPoint,String iPciSlotId,String iPciDeviceType,String iPciClass,String iRevision,Number iFrequencyInMHz,String iName,String iPciDeviceId,String iPciSubsystemDeviceId,String iPciSubsystemVendorId,String iPciVendorId) { 
        this.pciDevicePath=iPciDevicePath;
        this.pciEndPoint=iPciEndPoint;
        this.pciSlotId=iPciSlotId;
        this.pciDeviceType=iPciDeviceType;
        this.pciClass=iPciClass;
        this.revision=iRevision;
        this.frequencyInMHz=iFrequencyInMHz;
        this.name=iName;
        this.pciDeviceId=iPciDeviceId;
        this.pciSubsystemDeviceId=iPciSubsystemDeviceId;
        this.pciSubsystemVendorId=iPciSubsystemVendorId;
        this.pciVendorId=iPciVendorId;
    }
    @ColumnAttributes(columnName="PCI_DEVICE_PATH",isKey="TRUE",name="PciDevicePath",type="STRING") 
        public String getPciDevicePath() { 
        return this.pciDevicePath;
    }
    @ColumnAttributes(columnName="PCI_ENDPOINT",name="PciEndPoint",type="STRING") 
        public String getPciEndPoint() { 
        return this.pciEndPoint;
    }
    @ColumnAttributes(columnName="PCI_SLOT_ID",name="PciSlotId",type="STRING") 
        public String getPciSlotId() { 
        return this.pciSlotId;
    }
    @ColumnAttributes(columnName="PCI_DEVICE_TYPE",name="PciDeviceType",type="STRING") 
        public String getPciDeviceType() { 
        return this.pciDeviceType;
    }
    @ColumnAttributes(columnName="PCI_CLASS",name="PciClass",type="STRING") 
        public String getPciClass() { 
        return this.pciClass;
    }
    @ColumnAttributes(columnName="REVISION",name="Revision",type="STRING") 
        public String getRevision() { 
        return this.revision;
    }
    /**
     * This is the only column declared NUMBER; the other eleven getters are declared STRING.
     */
    @ColumnAttributes(columnName="FREQUENCY_IN_MHZ",name="FrequencyInMHz",type="NUMBER") 
        public Number getFrequencyInMHz() { 
        return this.frequencyInMHz;
    }
    @ColumnAttributes(columnName="NAME",name="Name",type="STRING") 
        public String getName() { 
        return this.name;
    }
    @ColumnAttributes(columnName="PCI_DEVICE_ID",name="PciDeviceId",type="STRING") 
        public String getPciDeviceId() { 
        return this.pciDeviceId;
    }
    @ColumnAttributes(columnName="PCI_SUBSYSTEM_DEVICE_ID",name="PciSubsystemDeviceId",type="STRING") 
        public String getPciSubsystemDeviceId() { 
        return this.pciSubsystemDeviceId;
    }
    @ColumnAttributes(columnName="PCI_SUBSYSTEM_VENDOR_ID",name="PciSubsystemVendorId",type="STRING") 
        public String getPciSubsystemVendorId() { 
        return this.pciSubsystemVendorId;
    }
    @ColumnAttributes(columnName="PCI_VENDOR_ID",name="PciVendorId",type="STRING") 
        public String getPciVendorId() { 
        return this.pciVendorId;
    }
	    /**
	     * The twelve entries follow the same order as the fields and the constructor parameters.
	     * When a column is added, add it here, to the constructor, to toString, to equals and to
	     * hashCode.
	     */
	    public static final String[] COLUMN_NAMES = {
	    	    NAME_PciDevicePath,
	    	    NAME_PciEndPoint,
	    	    NAME_PciSlotId,
	    	    NAME_PciDeviceType,
	    	    NAME_PciClass,
	    	    NAME_Revision,
	    	    NAME_FrequencyInMHz,
	    	    NAME_Name,
	    	    NAME_PciDeviceId,
	    	    NAME_PciSubsystemDeviceId,
	    	    NAME_PciSubsystemVendorId,
	    	    NAME_PciVendorId
   	};
   	/**
   	 * Builds name=value pairs through the getters, separated by commas. A null field prints as
   	 * "null", and a newline comes before the closing bracket, for example
   	 * "PCIDeviceConfig=[pciDevicePath=p,pciEndPoint=null,...,pciVendorId=v" then a newline and
   	 * "]". The target is not printed.
   	 */
   	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PCIDeviceConfig=[");
		builder.append("pciDevicePath=");
		builder.append(getPciDevicePath());
		builder.append(",");
		builder.append("pciEndPoint=");
		builder.append(getPciEndPoint());
		builder.append(",");
		builder.append("pciSlotId=");
		builder.append(getPciSlotId());
		builder.append(",");
		builder.append("pciDeviceType=");
		builder.append(getPciDeviceType());
		builder.append(",");
		builder.append("pciClass=");
		builder.append(getPciClass());
		builder.append(",");
		builder.append("revision=");
		builder.append(getRevision());
		builder.append(",");
		builder.append("frequencyInMHz=");
		builder.append(getFrequencyInMHz());
		builder.append(",");
		builder.append("name=");
		builder.append(getName());
		builder.append(",");
		builder.append("pciDeviceId=");
		builder.append(getPciDeviceId());
		builder.append(",");
		builder.append("pciSubsystemDeviceId=");
		builder.append(getPciSubsystemDeviceId());
		builder.append(",");
		builder.append("pciSubsystemVendorId=");
		builder.append(getPciSubsystemVendorId());
		builder.append(",");
		builder.append("pciVendorId=");
		builder.append(getPciVendorId());
		builder.append("\n]");
		return builder.toString();
	}
	/**
	 * The exact class comparison means a subclass instance never equals a PCIDeviceConfig. Checks
	 * run target GUID first, then each column, and return false at the first mismatch. Two records
	 * with no target both yield a null GUID and can still be equal.
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}
		PCIDeviceConfig thisInst = this;
		PCIDeviceConfig otherInst = (PCIDeviceConfig)object;
		// A missing target counts as a null GUID. Two different target objects that report the
		// same GUID compare as equal.
		if (!java.util.Objects.equals(thisInst.target == null ? null : thisInst.target.getTargetGuid(), otherInst.target == null ? null : otherInst.target.getTargetGuid())) 
			return false;
		if (!java.util.Objects.equals(thisInst.pciDevicePath, otherInst.pciDevicePath))
		    return false;
		if (!java.util.Objects.equals(thisInst.pciEndPoint, otherInst.pciEndPoint))
		    return false;
		if (!java.util.Objects.equals(thisInst.pciSlotId, otherInst.pciSlotId))
		    return false;
		if (!java.util.Objects.equals(thisInst.pciDeviceType, otherInst.pciDeviceType))
		    return false;
		if (!java.util.Objects.equals(thisInst.pciClass, otherInst.pciClass))
		    return false;
		if (!java.util.Objects.equals(thisInst.revision, otherInst.revision))
		    return false;
		if (!java.util.Objects.equals(thisInst.frequencyInMHz, otherInst.frequencyInMHz))
		    return false;
		if (!java.util.Objects.equals(thisInst.name, otherInst.name))
		    return false;
		if (!java.util.Objects.equals(thisInst.pciDeviceId, otherInst.pciDeviceId))
		    return false;
		if (!java.util.Objects.equals(thisInst.pciSubsystemDeviceId, otherInst.pciSubsystemDeviceId))
		    return false;
		if (!java.util.Objects.equals(thisInst.pciSubsystemVendorId, otherInst.pciSubsystemVendorId))
		    return false;
		if (!java.util.Objects.equals(thisInst.pciVendorId, otherInst.pciVendorId))
		    return false;
		return true;
	}
	/**
	 * Hashes the same thirteen values that equals compares, in the same order, so equal objects
	 * always get equal hashes. A new column must be added to both methods or to neither.
	 */
	@Override
	public int hashCode() {
		return java.util.Objects.hash(
									target == null ? null : target.getTargetGuid(), 
					pciDevicePath, 
					pciEndPoint, 
					pciSlotId, 
					pciDeviceType, 
					pciClass, 
					revision, 
					frequencyInMHz, 
					name, 
					pciDeviceId, 
					pciSubsystemDeviceId, 
					pciSubsystemVendorId, 
					pciVendorId);
	}

			public static class Keys implements Serializable {

			private static final long serialVersionUID = 0L;

		   protected String target;
						 /**
						  * JPA uses this no-arg constructor to create the key before it sets the
						  * fields.
						  */
						 public Keys() {}
			public Keys (String target ,String iPciDevicePath) {
			this.target=target;
			this.pciDevicePath=iPciDevicePath;
			}
					    public String getTarget() { 
					    	return target; 
			    }		public String getPciDevicePath() {
				return pciDevicePath;
			}
						protected String pciDevicePath;
    	@Override 
			public boolean equals(Object object) { 
	    		if(object == null) {
	    			return false;
	    		}
	    		if(getClass() != object.getClass()) {
	    			return false;
	    		}
			    PCIDeviceConfig.Keys thisInst = this;
	    		PCIDeviceConfig.Keys otherInst = (PCIDeviceConfig.Keys)object;
	    		// Objects.equals treats two null targets, or two null paths, as equal, so keys
	    		// with missing parts can still match.
	    		return java.util.Objects.equals(thisInst.target, otherInst.target) && java.util.Objects.equals(thisInst.pciDevicePath, otherInst.pciDevicePath);
    		}
			/**
			 * Uses the same two fields as equals, so equal keys hash alike.
			 */
			public int hashCode() {
			return java.util.Objects.hash(target, pciDevicePath);
			}
}

}

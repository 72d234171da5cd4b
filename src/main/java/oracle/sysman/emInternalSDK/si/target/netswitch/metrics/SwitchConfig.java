/*
 * Maps one read-only row of the switch configuration table into an entity that is either filled by
 * JPA through the protected no-argument constructor or set all at once by the public 21-argument
 * constructor, and is then exposed only through getters. Each getter carries a ColumnAttributes
 * entry giving the metric column name, the database column and a STRING or NUMBER type, and the
 * NAME_ constants and COLUMN_NAMES repeat those metric names in constructor order. Child location
 * rows hang off the entity through a one-to-many list owned by the child side. Equality and
 * hashing use the target GUID plus every scalar column, while toString prints only the scalar
 * columns.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * ReadOnly keeps EclipseLink from writing changes back, and the shared cache keeps instances for
 * 300000 ms, five minutes, so an object served from the cache can be up to that long behind the
 * table; the entity name here must stay equal to ENTITY_NAME for anything that builds queries from
 * that constant.
 */
@Entity(name = "OracleSiNetswitch_SwitchConfig")
@ReadOnly
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name="MGMT$SI_SWITCH_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name="SwitchConfig", config="TRUE", type="RAW")
public class SwitchConfig extends ConfigMetric implements Serializable {

    

    @SuppressWarnings("compatibility:-4820723750693205569")
    private static final long serialVersionUID = 1L;


	/**
	 * Equals the name in MetricAttributes above, so the two must be changed together.
	 */
	public static final String METRIC_GROUP_NAME="SwitchConfig";

	/**
	 * JPA creates instances through this constructor and then sets the fields from the row, so
	 * every field is null until that load finishes.
	 */
	protected SwitchConfig(){}


	/**
	 * Every column field starts null, and a null stays null through the getters, prints as null in
	 * toString and matches another null in equals.
	 */
	@Column(name="SWITCH_ID")
	protected String switchId=null;
	@Column(name="MANUFACTURER")
	protected String manufacturer=null;
	@Column(name="MODEL")
	protected String model=null;
	@Column(name="SERIAL_NUMBER")
	protected String serialNumber=null;
	@Column(name="MGMT_IPADDRESS")
	protected String mgmtIPAddress=null;
	@Column(name="MAC_ADDRESS")
	protected String macaddress=null;
	@Column(name="PART_NUMBER")
	protected String partNumber=null;
	@Column(name="VERSION")
	protected String version=null;
	@Column(name="ARCH")
	protected String arch=null;
	/**
	 * Flag columns are held as Number rather than boolean, and equals compares them with
	 * Number.equals, which also checks the class, so an Integer 1 and a Long 1 do not match.
	 */
	@Column(name="IS_GATEWAY_SWITCH")
	protected Number isGatewaySwitch=null;
	@Column(name="IS_SENSOR_NOTIF_ENABLED")
	protected Number isSensorNotifEnabled=null;
	@Column(name="MACHINE_HW_CLASS")
	protected String machineHardwareClass=null;
	@Column(name="PRODUCT_NAME")
	protected String productName=null;
	@Column(name="PRODUCT_URN")
	protected String productURN=null;
	@Column(name="FW_UPDATE_ENABLED")
	protected Number isFirmwareUpdateEnabled=null;
	/**
	 * Counts and maxima are likewise plain Number values, with no range check or conversion
	 * anywhere in this class.
	 */
	@Column(name="NUM_NETWORK_DEVICES")
	protected Number numNetworkDevices=null;
	@Column(name="MAX_NUM_NETWORK_DEV_SLOTS")
	protected Number maxNumNetworkDeviceSlots=null;
	@Column(name="MAX_NUM_REAL_PORTS")
	protected Number maxNumRealPorts=null;
	@Column(name="MAX_NUM_VIRT_PORTS")
	protected Number maxNumVirtualPorts=null;
	@Column(name="VIRT_SWITCH_TYPE")
	protected String virtSwitchType=null;
	@Column(name="VIRT_SWITCH_CONTAINER")
	protected String virtSwitchContainer=null;

	/**
	 * OneToMany List of Child Entity SwitchLocationConfig
	 */
	@OneToMany(mappedBy="parentSwitchConfig")
	protected List<SwitchLocationConfig> childMetricSwitchLocationConfigList=null;



	/**
	 * Names the parameters in order so that property-based tools can map values to constructor
	 * arguments; this list must keep the exact order of the parameters, which is also the order of
	 * COLUMN_NAMES, and the child location list is not among them.
	 */
	@ConstructorProperties({"switchId", "manufacturer", "model", "serialNumber", "mgmtIPAddress", "macaddress", "partNumber", "version", "arch", "isGatewaySwitch", "isSensorNotifEnabled", "machineHardwareClass", "productName", "productURN", "isFirmwareUpdateEnabled", "numNetworkDevices", "maxNumNetworkDeviceSlots", "maxNumRealPorts", "maxNumVirtualPorts", "virtSwitchType", "virtSwitchContainer"})
	public SwitchConfig(String switchId,String manufacturer,String model,String serialNumber,String mgmtIPAddress,String macaddress,String partNumber,String version,String arch,Number isGatewaySwitch,Number isSensorNotifEnabled,String machineHardwareClass,String productName,String productURN,Number isFirmwareUpdateEnabled,Number numNetworkDevices,Number maxNumNetworkDeviceSlots,Number maxNumRealPorts,Number maxNumVirtualPorts,String virtSwitchType,String virtSwitchContainer) {
		// Each argument is stored as given with no null check, so a null argument leaves that
		// column null, and the child list stays null for objects built this way.
		this.switchId=switchId;
		this.manufacturer=manufacturer;
		this.model=model;
		this.serialNumber=serialNumber;
		this.mgmtIPAddress=mgmtIPAddress;
		this.macaddress=macaddress;
		this.partNumber=partNumber;
		this.version=version;
		this.arch=arch;
		this.isGatewaySwitch=isGatewaySwitch;
		this.isSensorNotifEnabled=isSensorNotifEnabled;
		this.machineHardwareClass=machineHardwareClass;
		this.productName=productName;
		this.productURN=productURN;
		this.isFirmwareUpdateEnabled=isFirmwareUpdateEnabled;
		this.numNetworkDevices=numNetworkDevices;
		this.maxNumNetworkDeviceSlots=maxNumNetworkDeviceSlots;
		this.maxNumRealPorts=maxNumRealPorts;
		this.maxNumVirtualPorts=maxNumVirtualPorts;
		this.virtSwitchType=virtSwitchType;
		this.virtSwitchContainer=virtSwitchContainer;
	}

	/**
	 * Each ColumnAttributes gives the metric column name used by the NAME_ constants, the database
	 * column from the field's Column annotation, and the value type; Macaddress keeps this
	 * spelling in all three places.
	 */
	@ColumnAttributes(name="SwitchId", columnName="SWITCH_ID", type="STRING")
	public String getSwitchId() {
		return switchId;
	}

	@ColumnAttributes(name="Manufacturer", columnName="MANUFACTURER", type="STRING")
	public String getManufacturer() {
		return manufacturer;
	}

	@ColumnAttributes(name="Model", columnName="MODEL", type="STRING")
	public String getModel() {
		return model;
	}

	@ColumnAttributes(name="SerialNumber", columnName="SERIAL_NUMBER", type="STRING")
	public String getSerialNumber() {
		return serialNumber;
	}

	@ColumnAttributes(name="MgmtIPAddress", columnName="MGMT_IPADDRESS", type="STRING")
	public String getMgmtIPAddress() {
		return mgmtIPAddress;
	}

	@ColumnAttributes(name="Macaddress", columnName="MAC_ADDRESS", type="STRING")
	public String getMacaddress() {
		return macaddress;
	}

	@ColumnAttributes(name="PartNumber", columnName="PART_NUMBER", type="STRING")
	public String getPartNumber() {
		return partNumber;
	}

	@ColumnAttributes(name="Version", columnName="VERSION", type="STRING")
	public String getVersion() {
		return version;
	}

	@ColumnAttributes(name="Arch", columnName="ARCH", type="STRING")
	public String getArch() {
		return arch;
	}

	/**
	 * NUMBER-typed attributes return the Number exactly as stored, so callers must not assume any
	 * particular numeric subclass.
	 */
	@ColumnAttributes(name="IsGatewaySwitch", columnName="IS_GATEWAY_SWITCH", type="NUMBER")
	public Number getIsGatewaySwitch() {
		return isGatewaySwitch;
	}

	@ColumnAttributes(name="IsSensorNotifEnabled", columnName="IS_SENSOR_NOTIF_ENABLED", type="NUMBER")
	public Number getIsSensorNotifEnabled() {
		return isSensorNotifEnabled;
	}

	@ColumnAttributes(name="MachineHardwareClass", columnName="MACHINE_HW_CLASS", type="STRING")
	public String getMachineHardwareClass() {
		return machineHardwareClass;
	}

	@ColumnAttributes(name="ProductName", columnName="PRODUCT_NAME", type="STRING")
	public String getProductName() {
		return productName;
	}

	@ColumnAttributes(name="ProductURN", columnName="PRODUCT_URN", type="STRING")
	public String getProductURN() {
		return productURN;
	}

	@ColumnAttributes(name="IsFirmwareUpdateEnabled", columnName="FW_UPDATE_ENABLED", type="NUMBER")
	public Number getIsFirmwareUpdateEnabled() {
		return isFirmwareUpdateEnabled;
	}

	@ColumnAttributes(name="NumNetworkDevices", columnName="NUM_NETWORK_DEVICES", type="NUMBER")
	public Number getNumNetworkDevices() {
		return numNetworkDevices;
	}

	@ColumnAttributes(name="MaxNumNetworkDeviceSlots", columnName="MAX_NUM_NETWORK_DEV_SLOTS", type="NUMBER")
	public Number getMaxNumNetworkDeviceSlots() {
		return maxNumNetworkDeviceSlots;
	}

	@ColumnAttributes(name="MaxNumRealPorts", columnName="MAX_NUM_REAL_PORTS", type="NUMBER")
	public Number getMaxNumRealPorts() {
		return maxNumRealPorts;
	}

	@ColumnAttributes(name="MaxNumVirtualPorts", columnName="MAX_NUM_VIRT_PORTS", type="NUMBER")
	public Number getMaxNumVirtualPorts() {
		return maxNumVirtualPorts;
	}

	@ColumnAttributes(name="VirtSwitchType", columnName="VIRT_SWITCH_TYPE", type="STRING")
	public String getVirtSwitchType() {
		return virtSwitchType;
	}

	@ColumnAttributes(name="VirtSwitchContainer", columnName="VIRT_SWITCH_CONTAINER", type="STRING")
	public String getVirtSwitchContainer() {
		return virtSwitchContainer;
	}

	/**
	 * 
	 * @return The List of the associated SwitchLocationConfig
	 */
	public List<SwitchLocationConfig> getChildMetricSwitchLocationConfigList() {
		// Returns the list reference itself, not a copy, and null for objects made by the public
		// constructor; the list is left out of equals, hashCode and toString, so comparing or
		// printing never reads the child rows.
		return childMetricSwitchLocationConfigList;
	}

	/**
	 * Column names of the metric
	 */
	public static final String NAME_SwitchId = "SwitchId";
	/**
	 * These constants repeat the ColumnAttributes names, not the database column names: for
	 * example NAME_MgmtIPAddress is MgmtIPAddress while its column is MGMT_IPADDRESS.
	 */
	public static final String NAME_Manufacturer = "Manufacturer";
	public static final String NAME_Model = "Model";
	public static final String NAME_SerialNumber = "SerialNumber";
	public static final String NAME_MgmtIPAddress = "MgmtIPAddress";
	public static final String NAME_Macaddress = "Macaddress";
	public static final String NAME_PartNumber = "PartNumber";
	public static final String NAME_Version = "Version";
	public static final String NAME_Arch = "Arch";
	public static final String NAME_IsGatewaySwitch = "IsGatewaySwitch";
	public static final String NAME_IsSensorNotifEnabled = "IsSensorNotifEnabled";
	public static final String NAME_MachineHardwareClass = "MachineHardwareClass";
	public static final String NAME_ProductName = "ProductName";
	public static final String NAME_ProductURN = "ProductURN";
	public static final String NAME_IsFirmwareUpdateEnabled = "IsFirmwareUpdateEnabled";
	public static final String NAME_NumNetworkDevices = "NumNetworkDevices";
	public static final String NAME_MaxNumNetworkDeviceSlots = "MaxNumNetworkDeviceSlots";
	public static final String NAME_MaxNumRealPorts = "MaxNumRealPorts";
	public static final String NAME_MaxNumVirtualPorts = "MaxNumVirtualPorts";
	public static final String NAME_VirtSwitchType = "VirtSwitchType";
	public static final String NAME_VirtSwitchContainer = "VirtSwitchContainer";

	/**
	 * Entity name
	 */
	 public static final String ENTITY_NAME = "OracleSiNetswitch_SwitchConfig";
	
	/**
	 * Holds the same 21 metric names as the NAME_ constants, in constructor order, so a new column
	 * has to be added at the matching position in the constructor, ConstructorProperties, this
	 * array, toString, equals and hashCode.
	 */
	public static final String[] COLUMN_NAMES = {"SwitchId", "Manufacturer", "Model", "SerialNumber", "MgmtIPAddress", "Macaddress", "PartNumber", "Version", "Arch", "IsGatewaySwitch", "IsSensorNotifEnabled", "MachineHardwareClass", "ProductName", "ProductURN", "IsFirmwareUpdateEnabled", "NumNetworkDevices", "MaxNumNetworkDeviceSlots", "MaxNumRealPorts", "MaxNumVirtualPorts", "VirtSwitchType", "VirtSwitchContainer"};

  
    /**
     * Output for debugging
     */
    @Override
    public String toString() {
        // Builds text such as SwitchConfig=[switchId=s1,manufacturer=null,... using the Java field
        // names, a comma after every column but the last, and a newline before the closing
        // bracket.
        StringBuilder sb=new StringBuilder();

		sb.append("SwitchConfig=[");
		sb.append("switchId=");
		sb.append(getSwitchId());
		sb.append(",");
	
		sb.append("manufacturer=");
		sb.append(getManufacturer());
		sb.append(",");
	
		sb.append("model=");
		sb.append(getModel());
		sb.append(",");
	
		sb.append("serialNumber=");
		sb.append(getSerialNumber());
		sb.append(",");
	
		sb.append("mgmtIPAddress=");
		sb.append(getMgmtIPAddress());
		sb.append(",");
	
		sb.append("macaddress=");
		sb.append(getMacaddress());
		sb.append(",");
	
		sb.append("partNumber=");
		sb.append(getPartNumber());
		sb.append(",");
	
		sb.append("version=");
		sb.append(getVersion());
		sb.append(",");
	
		sb.append("arch=");
		sb.append(getArch());
		sb.append(",");
	
		sb.append("isGatewaySwitch=");
		sb.append(getIsGatewaySwitch());
		sb.append(",");
	
		sb.append("isSensorNotifEnabled=");
		sb.append(getIsSensorNotifEnabled());
		sb.append(",");
	
		sb.append("machineHardwareClass=");
		sb.append(getMachineHardwareClass());
		sb.append(",");
	
		sb.append("productName=");
		sb.append(getProductName());
		sb.append(",");
	
		sb.append("productURN=");
		sb.append(getProductURN());
		sb.append(",");
	
		sb.append("isFirmwareUpdateEnabled=");
		sb.append(getIsFirmwareUpdateEnabled());
		sb.append(",");
	
		sb.append("numNetworkDevices=");
		sb.append(getNumNetworkDevices());
		sb.append(",");
	
		sb.append("maxNumNetworkDeviceSlots=");
		sb.append(getMaxNumNetworkDeviceSlots());
		sb.append(",");
	
		sb.append("maxNumRealPorts=");
		sb.append(getMaxNumRealPorts());
		sb.append(",");
	
		sb.append("maxNumVirtualPorts=");
		sb.append(getMaxNumVirtualPorts());
		sb.append(",");
	
		sb.append("virtSwitchType=");
		sb.append(getVirtSwitchType());
		sb.append(",");
	
		sb.append("virtSwitchContainer=");
		// The last column has no trailing comma, so a column added after it needs one appended
		// here first.
		sb.append(getVirtSwitchContainer());
	
        sb.append("\n]");

        return sb.toString();
    }

    /**
     * Equals method
     */
    @Override
    public boolean equals(Object object) {
        // A null, or an object of any other class, subclasses included, is never equal, because
        // the check uses getClass rather than instanceof.
        if(object == null)
            return false;
        if(getClass() != object.getClass())
            return false;

        SwitchConfig other = (SwitchConfig)object;

        // Compares the owning targets by GUID only and treats a missing target as a null GUID, so
        // rows with identical columns on different targets are unequal, while two rows that both
        // lack a target pass this step.
        if(!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
            return false;

		// Then checks each scalar column in declaration order and returns false at the first
		// mismatch; the child location list is never compared.
		if(!Objects.equals(switchId, other.switchId))
			return false;

		if(!Objects.equals(manufacturer, other.manufacturer))
			return false;

		if(!Objects.equals(model, other.model))
			return false;

		if(!Objects.equals(serialNumber, other.serialNumber))
			return false;

		if(!Objects.equals(mgmtIPAddress, other.mgmtIPAddress))
			return false;

		if(!Objects.equals(macaddress, other.macaddress))
			return false;

		if(!Objects.equals(partNumber, other.partNumber))
			return false;

		if(!Objects.equals(version, other.version))
			return false;

		if(!Objects.equals(arch, other.arch))
			return false;

		if(!Objects.equals(isGatewaySwitch, other.isGatewaySwitch))
			return false;

		if(!Objects.equals(isSensorNotifEnabled, other.isSensorNotifEnabled))
			return false;

		if(!Objects.equals(machineHardwareClass, other.machineHardwareClass))
			return false;

		if(!Objects.equals(productName, other.productName))
			return false;

		if(!Objects.equals(productURN, other.productURN))
			return false;

		if(!Objects.equals(isFirmwareUpdateEnabled, other.isFirmwareUpdateEnabled))
			return false;

		if(!Objects.equals(numNetworkDevices, other.numNetworkDevices))
			return false;

		if(!Objects.equals(maxNumNetworkDeviceSlots, other.maxNumNetworkDeviceSlots))
			return false;

		if(!Objects.equals(maxNumRealPorts, other.maxNumRealPorts))
			return false;

		if(!Objects.equals(maxNumVirtualPorts, other.maxNumVirtualPorts))
			return false;

		if(!Objects.equals(virtSwitchType, other.virtSwitchType))
			return false;

		if(!Objects.equals(virtSwitchContainer, other.virtSwitchContainer))
			return false;

        // Reached only when the target GUID and all 21 columns match.
        return true;
    }

    /**
     * Calculates hash code
     */
    @Override
    public int hashCode() {
        // Hashes the same 22 values that equals compares, target GUID first, so equal objects get
        // equal hash codes; a column added to equals must be added here as well.
        return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), 
		switchId, 
		manufacturer, 
		model, 
		serialNumber, 
		mgmtIPAddress, 
		macaddress, 
		partNumber, 
		version, 
		arch, 
		isGatewaySwitch, 
		isSensorNotifEnabled, 
		machineHardwareClass, 
		productName, 
		productURN, 
		isFirmwareUpdateEnabled, 
		numNetworkDevices, 
		maxNumNetworkDeviceSlots, 
		maxNumRealPorts, 
		maxNumVirtualPorts, 
		virtSwitchType, 
		virtSwitchContainer);        
    }

}

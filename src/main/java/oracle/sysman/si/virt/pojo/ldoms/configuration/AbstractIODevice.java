/*
 * Serves as the base for I/O device records read from ldm output. It holds the shared attributes
 * in protected fields that subclasses fill, turns ldm's short status, type and class codes into
 * enum values, and renders a one-line summary. Only deviceClass has a public setter. The port
 * count comes from setNbPorts, which reads deviceClass, so it must run after that field is set;
 * setDeviceClass does not redo it.
 */
package oracle.sysman.si.virt.pojo.ldoms.configuration;

import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.IoDeviceConfig.DeviceClass;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.IoDeviceConfig.DeviceType;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.IoDeviceConfig.Status;

public abstract class AbstractIODevice {

	protected String deviceName       = null;
	protected String parentDeviceName = null;
	protected DeviceType deviceType   = null;
	protected DeviceClass deviceClass = null;
	protected String devicePath       = null;
	protected String deviceBus        = null;
	protected String domainName       = null;
	protected Status deviceStatus     = null;
	/**
	 * Stays null until setNbPorts runs.
	 */
	protected Integer nbPorts         = null;
	protected String deviceID         = null;
	
	public String getDeviceName() {
		return deviceName;
	}
	
	public String getParentDeviceName() {
		return parentDeviceName;
	}
	
	public DeviceType getDeviceType() {
		return deviceType;
	}
	
	public DeviceClass getDeviceClass() {
		return deviceClass;
	}
	
	public void setDeviceClass(DeviceClass deviceClass) {
		this.deviceClass = deviceClass;
	}
	
	public String getDevicePath() {
		return devicePath;
	}
	
	public String getDeviceBus() {
		return deviceBus;
	}
	
	public String getDomainName() {
		return domainName;
	}
	
	public Status getDeviceStatus() {
		return deviceStatus;
	}
	
	public String getDeviceId() {
		return deviceID;
	}
	
	public Integer getNbPorts() {
		return nbPorts;
	}
	
	/**
	 * INFINIBAND gives 2; any other class, including a null one, gives 1.
	 */
	protected void setNbPorts() {
		if (deviceClass != null && deviceClass == DeviceClass.INFINIBAND)
		{
			nbPorts = Integer.valueOf(2);
		}
		else
		{
			nbPorts = Integer.valueOf(1);
		}
    }
	
	/**
	 * Maps ldm status codes by case-sensitive exact match: "OCC" gives OCCUPIED, while "occ", any
	 * other code, null or empty gives null. The guard is needed because a switch on a null String
	 * throws NullPointerException.
	 */
	protected Status getDeviceStatusFromLDom(String cfgValue) {
		Status devStatus = null;
		
		if (cfgValue != null && ! cfgValue.isEmpty())
		{
			switch (cfgValue)
			{
				case "OCC":
					devStatus = Status.OCCUPIED;
					break;
				case "EMP":
					devStatus = Status.EMPTY;
					break;
				case "IOV":
					devStatus = Status.IOV;
					break;
				case "UNK":
					devStatus = Status.UNKNOWN;
					break;
				default:
					break;
			}
		}
		
		return devStatus;
	}
	
	/**
	 * Same rules as the status mapping: "PF" gives DeviceType.PF, and anything not listed gives
	 * null.
	 */
	protected DeviceType getDeviceTypeFromLDom(String cfgValue) {
		DeviceType devType = null;
		
		if (cfgValue != null && ! cfgValue.isEmpty())
		{
			switch (cfgValue)
			{
				case "PF":
					devType = DeviceType.PF;
					break;
				case "VF":
					devType = DeviceType.VF;
					break;
				case "PCIE":
					devType = DeviceType.PCIE;
					break;
				case "BUS":
					devType = DeviceType.BUS;
					break;
				case "NIU":
					devType = DeviceType.NIU;
					break;
				default:
					break;
			}
		}
		
		return devType;
	}
	
	/**
	 * Null, empty or unrecognised class strings give null, and setNbPorts then falls back to one
	 * port.
	 */
	protected DeviceClass getDeviceClassFromLDom(String cfgValue) {
		DeviceClass devClass = null;
		
		if (cfgValue != null && ! cfgValue.isEmpty())
		{
			switch (cfgValue)
			{
				case "INFINIBAND":
					devClass = DeviceClass.INFINIBAND;
					break;
				case "FIBRE_CHANNEL":  // both spellings are accepted
				case "FIBRECHANNEL":
					devClass = DeviceClass.FIBRE_CHANNEL;
					break;
				case "SCSI":
					devClass = DeviceClass.SCSI;
					break;
				case "NETWORK":
					devClass = DeviceClass.NETWORK;
					break;
				default:
					break;
			}
		}
		
		return devClass;
	}
	
	/**
	 * Type, Class and Status are skipped when null, but Name, Path and Domain always appear and
	 * print as "null" if unset, e.g. "Name=d; Type=PF; Path=null; Domain=primary".
	 */
	public String getDeviceBasicInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("Name=").append(deviceName);
		if (deviceType != null)
			sb.append("; Type=").append(deviceType.toString());
		
		if (deviceClass != null)
			sb.append("; Class=").append(deviceClass.toString());
		
		sb.append("; Path=").append(devicePath);
		sb.append("; Domain=").append(domainName);
		
		if (deviceStatus != null)
			sb.append("; Status=").append(deviceStatus.toString());
		
		return sb.toString();
	}

	@Override	
	public String toString() {
		// The closing brace follows the info with no space, giving "IODevice: { Name=d; ...}".
		StringBuilder sb = new StringBuilder("IODevice: { ");
		sb.append(getDeviceBasicInfo());
		sb.append("}");
		
		return sb.toString();
	}
}

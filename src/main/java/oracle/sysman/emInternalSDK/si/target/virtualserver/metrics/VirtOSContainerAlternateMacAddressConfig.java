package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.PrimaryKeyJoinColumns;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * Read-only JPA entity over MGMT$SI_VSVR_ALT_MACS, keyed by target, port ID and MAC ID, with a
 * 300000 ms (five minute) cache expiry, so fresh table rows can show late.
 */
@Entity(name="OracleSiVirtualServer_VirtOSContainerAlternateMacAddressConfig")

@ReadOnly()

@IdClass(VirtOSContainerAlternateMacAddressConfig.Keys.class)

@Cacheable(true)

@Cache(expiry=300000)

@Table(name="MGMT$SI_VSVR_ALT_MACS")

@XmlAccessorType(XmlAccessType.PROPERTY)


/**
 * Metric which holds the alternate mac address information labelled by Network Port ID and MAC ID.
 *  
 * 
 */

@MetricAttributes(
    type="RAW",
    config="TRUE",
    name="VirtOSContainerAlternateMacAddressConfig"
)
public class VirtOSContainerAlternateMacAddressConfig extends ConfigMetric implements Serializable {

	private static final long serialVersionUID = 1L;

	// An instance of this is never to be constructed
	protected VirtOSContainerAlternateMacAddressConfig() {}
	
	/**
	 * The Metric Group name for this metric.
	 */
	public static final String METRIC_GROUP_NAME = "VirtOSContainerAlternateMacAddressConfig";

	//The key fields for this metric 
	@Column (
		name = "NETWORK_PORT_ID"
	)
	@Id
	protected Long networkPortID = null;
	@Column (
		name = "MAC_ID"
	)
	@Id
	protected Long macId = null;
	@Column (
		name = "MAC_ADDRESS"
	)
	protected String MACAddress = null;
	@Column (
		name = "AUTO_MAC_ADDRESS"
	)
	protected String autoMACAddress = null;
	@Column (
		name = "MAC_PREFIX"
	)
	protected String MACPrefix = null;
	/**
	 * Lazy link to the owning port, joined on target GUID and port ID together.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@PrimaryKeyJoinColumns({
		@PrimaryKeyJoinColumn(
		name="CM_TARGET_GUID", 
		referencedColumnName="CM_TARGET_GUID"), 
		@PrimaryKeyJoinColumn(
		name="NETWORK_PORT_ID", 
		referencedColumnName="NETWORK_PORT_ID")})
	protected VirtOSContainerNetworkPortsConfig parentVirtOSContainerNetworkPortsConfig = null;
	
	public static final String NAME_NetworkPortID = "NetworkPortID";
	/**
	 * Unlike the other names this one is the column spelling MAC_ID, and it must stay equal to the
	 * entry in COLUMN_NAMES and the ColumnAttributes name.
	 */
	public static final String NAME_MacId = "MAC_ID";
	public static final String NAME_MACAddress = "MACAddress";
	public static final String NAME_AutoMACAddress = "AutoMACAddress";
	public static final String NAME_MACPrefix = "MACPrefix";

	public static final String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerAlternateMacAddressConfig";
	
	/**
	 * COnstructor to be invoked by JPA engine
	 * 
	 * @param networkPortID
	 * @param macId
	 * @param MACAddress
	 * @param autoMACAddress
	 * @param MACPrefix
	 */
	@ConstructorProperties({
		"networkPortID",
		"macId",
		"MACAddress",
		"autoMACAddress",
		"MACPrefix"
	})
	public VirtOSContainerAlternateMacAddressConfig(Long networkPortID, Long macId, String MACAddress, String autoMACAddress, String MACPrefix) {
		this.networkPortID = networkPortID;
		this.macId = macId;
		this.MACAddress = MACAddress;
		this.autoMACAddress = autoMACAddress;
		this.MACPrefix = MACPrefix;
	}

	/**
	 * Getter for property networkPortID.<br>			 
	 * <li>Network Port's ID.This ID is consistent accross restarts/reboots of the Guest.
	 * @return Value of property networkPortID.
	 */
	@ColumnAttributes (
		name = "NetworkPortID",
		columnName = "NETWORK_PORT_ID",
		type = "NUMBER",
		isKey = "TRUE"
	)
	public Long getNetworkPortID() {
		return networkPortID;
	}

	/**
	 * Getter for property macId.<br>			 
	 * <li>MAC ID. This ID starts from 0 and is consistent accross restarts/reboots of the Guest.
	 * @return Value of property macId.
	 */
	@ColumnAttributes (
		name = "MAC_ID",
		columnName = "MAC_ID",
		type = "NUMBER",
		isKey = "TRUE"
	)
	public Long getMacId() {
		return macId;
	}

	/**
	 * Getter for property MACAddress.<br>			 
	 * <li>Alternate MAC Address for the MAC ID. Alternate MAC Addressmust be unique within a cluster. This attribute  can be updated only when auto generation of MAC address for the port using MAC prefix is disabled.
	 * @return Value of property MACAddress.
	 */
	@ColumnAttributes (
		name = "MACAddress",
		columnName = "MAC_ADDRESS",
		type = "STRING"
	)
	public String getMACAddress() {
		return MACAddress;
	}

	/**
	 * Getter for property autoMACAddress.<br>			 
	 * <li>Auto MAC Address indicates the alternate MAC address generated using MAC Prefix when auto generation of MAC address for the port usingMAC prefix is enabled.
	 * @return Value of property autoMACAddress.
	 */
	@ColumnAttributes (
		name = "AutoMACAddress",
		columnName = "AUTO_MAC_ADDRESS",
		type = "STRING"
	)
	public String getAutoMACAddress() {
		return autoMACAddress;
	}

	/**
	 * Getter for property MACPrefix.<br>			 
	 * <li>MACAddress prefix when auto generation of MAC address for the port using MAC prefix is enabled. This changes to empty when auto generation of MAC address for the port using MAC pool isenabled
	 * @return Value of property MACPrefix.
	 */
	@ColumnAttributes (
		name = "MACPrefix",
		columnName = "MAC_PREFIX",
		type = "STRING"
	)
	public String getMACPrefix() {
		return MACPrefix;
	}

	public VirtOSContainerNetworkPortsConfig getParentMetricVirtOSContainerNetworkPortsConfig() {
		return this.parentVirtOSContainerNetworkPortsConfig;
	}


    /**
     * String array of Collumn Names
     */
    public static final String[] COLUMN_NAMES = new String[] { 
            "NetworkPortID",
            "MAC_ID",
            "MACAddress",
            "AutoMACAddress",
            "MACPrefix",
    };


	public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("VirtOSContainerAlternateMacAddressConfig=["); //$NON-NLS-1$
			sb.append("networkPortID="); //$NON-NLS-1$
			sb.append(this.getNetworkPortID());
			sb.append(","); //$NON-NLS-1$
			sb.append("macId="); //$NON-NLS-1$
			sb.append(this.getMacId());
			sb.append(","); //$NON-NLS-1$
			sb.append("MACAddress="); //$NON-NLS-1$
			sb.append(this.getMACAddress());
			sb.append(","); //$NON-NLS-1$
			sb.append("autoMACAddress="); //$NON-NLS-1$
			sb.append(this.getAutoMACAddress());
			sb.append(","); //$NON-NLS-1$
			sb.append("MACPrefix="); //$NON-NLS-1$
			sb.append(this.getMACPrefix());
			sb.append("\n]"); //$NON-NLS-1$
			return sb.toString();
	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		else if (this.getClass() != object.getClass()) {
			return false;
		}

		VirtOSContainerAlternateMacAddressConfig other = (VirtOSContainerAlternateMacAddressConfig) object;

		// Equality goes beyond the key: two rows with the same target GUID, port and MAC ID but a
		// different MAC address, auto address or prefix are not equal.
		if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
			return false;
		}
		if (!Objects.equals(this.networkPortID, other.networkPortID)) {
			return false;
		}
		if (!Objects.equals(this.macId, other.macId)) {
			return false;
		}
		if (!Objects.equals(this.MACAddress, other.MACAddress)) {
			return false;
		}
		if (!Objects.equals(this.autoMACAddress, other.autoMACAddress)) {
			return false;
		}
		if (!Objects.equals(this.MACPrefix, other.MACPrefix)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Covers every field compared in equals, so the hash changes when any address field
		// differs.
		return Objects.hash(this.target == null ? null : this.target.getTargetGuid()
 , networkPortID
 , macId
 , MACAddress
 , autoMACAddress
 , MACPrefix);
	}

	/**
	 * Key class for VirtOSContainerAlternateMacAddressConfig.
	 * 
	 * 
	 */
	public static class Keys implements Serializable {

		private static final long serialVersionUID = 0L;

		/**
		 * Only target, networkPortID and macId form the identity; the address fields are plain
		 * data.
		 */
		protected String target;
		protected Long networkPortID;
		protected Long macId;

		// no-arg constructor
		public Keys() {}
		
		/**
		 * Constructs a VirtOSContainerAlternateMacAddressConfig.Keys object with key fields: target, networkPortID, macId.
		 * 
		 * @param target
		 * @param networkPortID
		 * @param macId
		 */
		public Keys(String target, Long networkPortID, Long macId) {
			this.target = target;
			this.networkPortID = networkPortID;
			this.macId = macId;
		}
	
		public String getTarget() {
			return target;
		}
		public Long getNetworkPortID() {
			return networkPortID;
		}
		public Long getMacId() {
			return macId;
		}
	
		@Override
		public boolean equals(Object object) {
			if (object == null) {
				return false;
			}
			else if (this.getClass() != object.getClass()) {
				return false;
			}

			VirtOSContainerAlternateMacAddressConfig.Keys other = (VirtOSContainerAlternateMacAddressConfig.Keys) object;

			// All three key parts must match, with nulls equal only to nulls.
			return Objects.equals(this.target , other.target) && 
Objects.equals(this.networkPortID , other.networkPortID) && 
Objects.equals(this.macId , other.macId);
		}

		@Override
		public int hashCode() {
			return Objects.hash(this.target 
 , this.networkPortID 
 , this.macId);
		}
	}

}

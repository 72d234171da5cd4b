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
 * Read-only JPA entity over MGMT$SI_VSVR_ALLOWED_DHCP_CID, one row per allowed client ID of a
 * network port, cached by EclipseLink for 300000 ms (five minutes), so rows changed in the table
 * can be seen late.
 */
@Entity(name="OracleSiVirtualServer_VirtOSContainerAllowedDHCPClientIDConfig")

@ReadOnly()

@IdClass(VirtOSContainerAllowedDHCPClientIDConfig.Keys.class)

@Cacheable(true)

@Cache(expiry=300000)

@Table(name="MGMT$SI_VSVR_ALLOWED_DHCP_CID")

@XmlAccessorType(XmlAccessType.PROPERTY)


/**
 * Metric that holds the allowed DHCP client IDs of a network port of a Virtual Server Container.
 *  
 * 
 */

@MetricAttributes(
    type="RAW",
    config="TRUE",
    name="VirtOSContainerAllowedDHCPClientIDConfig"
)
public class VirtOSContainerAllowedDHCPClientIDConfig extends ConfigMetric implements Serializable {

	private static final long serialVersionUID = 1L;

	// An instance of this is never to be constructed
	protected VirtOSContainerAllowedDHCPClientIDConfig() {}
	
	/**
	 * The Metric Group name for this metric.
	 */
	public static final String METRIC_GROUP_NAME = "VirtOSContainerAllowedDHCPClientIDConfig";

	//The key fields for this metric 
	@Column (
		name = "NETWORK_PORT_ID"
	)
	@Id
	protected Long networkPortID = null;
	@Column (
		name = "ALLOWED_DHCP_CID"
	)
	@Id
	protected String allowedDHCPClientID = null;
	/**
	 * Lazy link to the owning network port row, joined on both the target GUID and the port ID, so
	 * a port ID alone never picks the parent.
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
	
	/**
	 * These names match COLUMN_NAMES and the ColumnAttributes names, not the Java field names;
	 * keep them in step when renaming.
	 */
	public static final String NAME_NetworkPortID = "NetworkPortID";
	public static final String NAME_AllowedDHCPClientID = "AllowedDHCPClientID";

	public static final String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerAllowedDHCPClientIDConfig";
	
	/**
	 * COnstructor to be invoked by JPA engine
	 * 
	 * @param networkPortID
	 * @param allowedDHCPClientID
	 */
	@ConstructorProperties({
		"networkPortID",
		"allowedDHCPClientID"
	})
	public VirtOSContainerAllowedDHCPClientIDConfig(Long networkPortID, String allowedDHCPClientID) {
		this.networkPortID = networkPortID;
		this.allowedDHCPClientID = allowedDHCPClientID;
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
	 * Getter for property allowedDHCPClientID.<br>			 
	 * <li>DHCP Client IDs from which this network port is allowed to lease DHCP addresses.Format of the DHCP Client ID value is specific to Guest Operating System.
	 * @return Value of property allowedDHCPClientID.
	 */
	@ColumnAttributes (
		name = "AllowedDHCPClientID",
		columnName = "ALLOWED_DHCP_CID",
		type = "STRING",
		isKey = "TRUE"
	)
	public String getAllowedDHCPClientID() {
		return allowedDHCPClientID;
	}

	public VirtOSContainerNetworkPortsConfig getParentMetricVirtOSContainerNetworkPortsConfig() {
		return this.parentVirtOSContainerNetworkPortsConfig;
	}


    /**
     * String array of Collumn Names
     */
    public static final String[] COLUMN_NAMES = new String[] { 
            "NetworkPortID",
            "AllowedDHCPClientID",
    };


	public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("VirtOSContainerAllowedDHCPClientIDConfig=["); //$NON-NLS-1$
			sb.append("networkPortID="); //$NON-NLS-1$
			sb.append(this.getNetworkPortID());
			sb.append(","); //$NON-NLS-1$
			sb.append("allowedDHCPClientID="); //$NON-NLS-1$
			sb.append(this.getAllowedDHCPClientID());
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

		VirtOSContainerAllowedDHCPClientIDConfig other = (VirtOSContainerAllowedDHCPClientIDConfig) object;

		// Targets are compared by GUID only, so two rows with different target objects for the
		// same GUID are equal; a null target counts as a null GUID.
		if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
			return false;
		}
		if (!Objects.equals(this.networkPortID, other.networkPortID)) {
			return false;
		}
		if (!Objects.equals(this.allowedDHCPClientID, other.allowedDHCPClientID)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Hashes the same three values equals compares, keeping equal rows in one bucket.
		return Objects.hash(this.target == null ? null : this.target.getTargetGuid()
 , networkPortID
 , allowedDHCPClientID);
	}

	/**
	 * Key class for VirtOSContainerAllowedDHCPClientIDConfig.
	 * 
	 * 
	 */
	public static class Keys implements Serializable {

		/**
		 * The key class needs the field names target, networkPortID and allowedDHCPClientID to
		 * match the entity's Id fields, as IdClass requires.
		 */
		private static final long serialVersionUID = 0L;

		/**
		 * Holds the target GUID as a String, while the entity compares target GUIDs through its
		 * target object.
		 */
		protected String target;
		protected Long networkPortID;
		protected String allowedDHCPClientID;

		// no-arg constructor
		public Keys() {}
		
		/**
		 * Constructs a VirtOSContainerAllowedDHCPClientIDConfig.Keys object with key fields: target, networkPortID, allowedDHCPClientID.
		 * 
		 * @param target
		 * @param networkPortID
		 * @param allowedDHCPClientID
		 */
		public Keys(String target, Long networkPortID, String allowedDHCPClientID) {
			this.target = target;
			this.networkPortID = networkPortID;
			this.allowedDHCPClientID = allowedDHCPClientID;
		}
	
		public String getTarget() {
			return target;
		}
		public Long getNetworkPortID() {
			return networkPortID;
		}
		public String getAllowedDHCPClientID() {
			return allowedDHCPClientID;
		}
	
		@Override
		public boolean equals(Object object) {
			if (object == null) {
				return false;
			}
			else if (this.getClass() != object.getClass()) {
				return false;
			}

			VirtOSContainerAllowedDHCPClientIDConfig.Keys other = (VirtOSContainerAllowedDHCPClientIDConfig.Keys) object;

			// Every key part takes part; a null part equals only another null part.
			return Objects.equals(this.target , other.target) && 
Objects.equals(this.networkPortID , other.networkPortID) && 
Objects.equals(this.allowedDHCPClientID , other.allowedDHCPClientID);
		}

		@Override
		public int hashCode() {
			return Objects.hash(this.target 
 , this.networkPortID 
 , this.allowedDHCPClientID);
		}
	}

}

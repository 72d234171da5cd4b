/*
 * Holds one read-only row describing a SAN-attached disk of a host target, mapped by JPA to
 * MGMT$EM_ECM_SAN_DEVICES and exposed to XML through its getters. The row's identity is the pair
 * held by the nested Keys class, a target and a disk path, and only the diskPath getter is marked
 * isKey TRUE. Values are filled by the public constructor or by the persistence provider through
 * the protected one, and the class defines no setters. The entity's equals and hashCode cover the
 * target GUID plus every column, while Keys compares only its two parts, so two rows can share a
 * key yet be unequal as entities.
 */
package oracle.sysman.emInternalSDK.si.target.host.metrics;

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
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * Entity class mapping SAN device configuration from agent side
 */
@Entity(name="Host_EcmSanDevices")
@ReadOnly
@IdClass(EcmSanDevices.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$EM_ECM_SAN_DEVICES")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(type="RAW",name="ECM_SAN_DEVICES",agentMode="GC,OCM",config="TRUE")
public class EcmSanDevices extends ConfigMetric implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** Constant representing the metric group name */
	public static final String METRIC_GROUP_NAME = "ECM_SAN_DEVICES";

	// necessary for JPA binding
	protected EcmSanDevices()
	{
	}

	@Column(name = "DISK_PATH")
	@Id
	protected String diskPath = null;

	@Column(name = "VENDOR")
	protected String vendor = null;

	/**
	 * Lun is held as a Number, so its exact runtime class matters to equals: an Integer 5 and a
	 * Long 5 are not equal under Objects.equals.
	 */
	@Column(name = "LUN")
	protected Number lun = null;

	@Column(name = "LUN_UUID")
	protected String lunUuid = null;

	@Column(name = "PROTOCOL")
	protected String protocol = null;

	@Column(name = "STORAGE_SERVER_WWNN")
	protected String storageServerWwnn = null;

	@Column(name = "STORAGE_SERVER_WWPN")
	protected String storageServerWwpn = null;

	@Column(name = "PSEUDO_DISK_PATH")
	protected String pseudoDiskPath = null;

	@Column(name = "STORAGE_SERVER_IQN")
	protected String storageServerIqn = null;

	//public names
	public static final String NAME_DiskPath = "DiskPath";
	/**
	 * These names are capitalised, unlike the fields, and match the ColumnAttributes names and
	 * COLUMN_NAMES rather than the Java property names in ConstructorProperties.
	 */
	public static final String NAME_Vendor = "Vendor";
	public static final String NAME_Lun = "Lun";
	public static final String NAME_LunUuid = "LunUuid";
	public static final String NAME_Protocol = "Protocol";
	public static final String NAME_StorageServerWwnn = "StorageServerWwnn";
	public static final String NAME_StorageServerWwpn = "StorageServerWwpn";
	public static final String NAME_PseudoDiskPath = "PseudoDiskPath";
	public static final String NAME_StorageServerIqn = "StorageServerIqn";

	/**
	 * Names follow the lowercase field names in parameter order; lun is the only non-String
	 * argument, and nothing is validated or defaulted.
	 */
	@ConstructorProperties({"diskPath", "vendor", "lun", "lunUuid", "protocol", "storageServerWwnn", "storageServerWwpn", "pseudoDiskPath", "storageServerIqn"})
	public EcmSanDevices(String diskPath, String vendor, Number lun, String lunUuid, String protocol, String storageServerWwnn, String storageServerWwpn, String pseudoDiskPath, String storageServerIqn)
	{
		this.diskPath = diskPath;
		this.vendor = vendor;
		this.lun = lun;
		this.lunUuid = lunUuid;
		this.protocol = protocol;
		this.storageServerWwnn = storageServerWwnn;
		this.storageServerWwpn = storageServerWwpn;
		this.pseudoDiskPath = pseudoDiskPath;
		this.storageServerIqn = storageServerIqn;
	}

	/**
	 * Only this column carries isKey TRUE; the other getters leave isKey unset.
	 */
	@ColumnAttributes(name="DiskPath", columnName="DISK_PATH", type="STRING", isKey="TRUE")
	public String getDiskPath() {
		return diskPath;
	}

	@ColumnAttributes(name="Vendor", columnName="VENDOR", type="STRING")
	public String getVendor() {
		return vendor;
	}

	@ColumnAttributes(name="Lun", columnName="LUN", type="NUMBER")
	public Number getLun() {
		return lun;
	}

	@ColumnAttributes(name="LunUuid", columnName="LUN_UUID", type="STRING")
	public String getLunUuid() {
		return lunUuid;
	}

	@ColumnAttributes(name="Protocol", columnName="PROTOCOL", type="STRING")
	public String getProtocol() {
		return protocol;
	}

	@ColumnAttributes(name="StorageServerWwnn", columnName="STORAGE_SERVER_WWNN", type="STRING")
	public String getStorageServerWwnn() {
		return storageServerWwnn;
	}

	@ColumnAttributes(name="StorageServerWwpn", columnName="STORAGE_SERVER_WWPN", type="STRING")
	public String getStorageServerWwpn() {
		return storageServerWwpn;
	}

	@ColumnAttributes(name="PseudoDiskPath", columnName="PSEUDO_DISK_PATH", type="STRING")
	public String getPseudoDiskPath() {
		return pseudoDiskPath;
	}

	@ColumnAttributes(name="StorageServerIqn", columnName="STORAGE_SERVER_IQN", type="STRING")
	public String getStorageServerIqn() {
		return storageServerIqn;
	}

	public static final String ENTITY_NAME = "Host_EcmSanDevices";
	/**
	 * Same order as the constructor parameters, using the capitalised public names.
	 */
	public static final String[] COLUMN_NAMES = {"DiskPath", "Vendor", "Lun", "LunUuid", "Protocol", "StorageServerWwnn", "StorageServerWwpn", "PseudoDiskPath", "StorageServerIqn"};

	@Override
	public String toString()
	{
		// Nulls print as the text null, and the closing bracket follows a newline, the same layout
		// EcmOsUlimits uses.
		StringBuilder sb = new StringBuilder();
		sb.append("EcmSanDevices=[");
		sb.append("diskPath=");
		sb.append(getDiskPath());
		sb.append(",");
		sb.append("vendor=");
		sb.append(getVendor());
		sb.append(",");
		sb.append("lun=");
		sb.append(getLun());
		sb.append(",");
		sb.append("lunUuid=");
		sb.append(getLunUuid());
		sb.append(",");
		sb.append("protocol=");
		sb.append(getProtocol());
		sb.append(",");
		sb.append("storageServerWwnn=");
		sb.append(getStorageServerWwnn());
		sb.append(",");
		sb.append("storageServerWwpn=");
		sb.append(getStorageServerWwpn());
		sb.append(",");
		sb.append("pseudoDiskPath=");
		sb.append(getPseudoDiskPath());
		sb.append(",");
		sb.append("storageServerIqn=");
		sb.append(getStorageServerIqn());
		sb.append("\n]");

		return sb.toString();
	}

	@Override
	public boolean equals(Object object)
	{
		//basic checks
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}
		final EcmSanDevices other = (EcmSanDevices) object;

		//key comparison
		if (!Objects.equals(this.target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
			return false;
		}
		if (!Objects.equals(this.diskPath, other.diskPath)) {
			return false;
		}

		//non-key comparison
		if (!Objects.equals(this.vendor, other.vendor)) {
			return false;
		}
		if (!Objects.equals(this.lun, other.lun)) {
			return false;
		}
		if (!Objects.equals(this.lunUuid, other.lunUuid)) {
			return false;
		}
		if (!Objects.equals(this.protocol, other.protocol)) {
			return false;
		}
		if (!Objects.equals(this.storageServerWwnn, other.storageServerWwnn)) {
			return false;
		}
		if (!Objects.equals(this.storageServerWwpn, other.storageServerWwpn)) {
			return false;
		}
		if (!Objects.equals(this.pseudoDiskPath, other.pseudoDiskPath)) {
			return false;
		}
		if (!Objects.equals(this.storageServerIqn, other.storageServerIqn)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same ten values that equals compares, keeping equal entities consistent; this
		// is a different hash from Keys, so an entity and its key hash differently.
		return Objects.hash(this.target == null ? null : target.getTargetGuid(), diskPath, vendor, lun, lunUuid, protocol, storageServerWwnn, storageServerWwpn, pseudoDiskPath, storageServerIqn);
	}

	public static class Keys implements Serializable
	{
		private static final long serialVersionUID = 0L;
		protected String target;
		protected String diskPath;

		/**
		 * The public no-argument constructor leaves both parts null, as JPA requires of identifier
		 * classes.
		 */
		public Keys()
		{
		}

		public Keys(String target, String diskPath)
		{
			this.target = target;
			this.diskPath = diskPath;
		}

		public String getTarget() {
			return target;
		}

		public String getDiskPath() {
			return diskPath;
		}

		@Override
		public boolean equals(Object object)
		{
			//basic checks
			if (object == null) {
				return false;
			}
			// Only the two key parts are compared, and Objects.equals treats two nulls as equal,
			// so Keys("T1", null) equals another Keys("T1", null).
			if (getClass() != object.getClass()) {
				return false;
			}
			final Keys other = (Keys) object;

			//key comparison
			if (!Objects.equals(this.target, other.target)) {
				return false;
			}
			if (!Objects.equals(this.diskPath, other.diskPath)) {
				return false;
			}
			return true;
		}

		/**
		 * Hashes exactly the fields equals compares, so equal keys always hash alike.
		 */
		@Override
		public int hashCode()
		{
			//key fields
			return Objects.hash(target, diskPath);
		}
	}
}

package oracle.sysman.emInternalSDK.si.target.metrics;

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
 * MultipathInfoConfig model class
 * 
 */
@Entity(name = "Common_MultipathInfoConfig")
@ReadOnly
@IdClass(MultipathInfoConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_STRG_MPATH_INFO_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "MultipathInfoConfig", type = "RAW")
public class MultipathInfoConfig extends ConfigMetric implements Serializable {
	/* for Serializable interface */
	private static final long serialVersionUID = 1L;

	/**
	 * Metric group name; it matches the name in the MetricAttributes annotation.
	 */
	public static final String METRIC_GROUP_NAME = "MultipathInfoConfig";

	// No-argument constructor
	protected MultipathInfoConfig() {
	}
	/**
	 * the 'SoftwareName' attribute
	 * 
	 */
	@Column(name = "SW_NAME")
	@Id
	protected String softwareName = null;
	/**
	 * the 'Status' attribute
	 * 
	 */
	@Column(name = "STATUS")
	protected String status = null;
	/**
	 * the 'Version' attribute
	 * 
	 */
	@Column(name = "VERSION")
	protected String version = null;
	/**
	 * Constant for the name of the 'SoftwareName' attribute of a
	 * MultipathInfoConfig instance.
	 * 
	 */
	public static final String NAME_SoftwareName = "SoftwareName";
	/**
	 * Constant for the name of the 'Status' attribute of a
	 * MultipathInfoConfig instance.
	 * 
	 */
	public static final String NAME_Status = "Status";
	/**
	 * Constant for the name of the 'Version' attribute of a
	 * MultipathInfoConfig instance.
	 * 
	 */
	public static final String NAME_Version = "Version";
	/**
	 * Entity name for the metric MultipathInfoConfig
	 * 
	 */
	public static final String ENTITY_NAME = "Host_MultipathInfoConfig";

	/**
	 * Constructs an instance of MultipathInfoConfig with the data values for
	 * softwareName,status,version attributes.
	 * 
	 */
	@ConstructorProperties(value = { "softwareName", "status", "version" })
	public MultipathInfoConfig(String softwareName, String status, String version) {
		// set the values
		this.softwareName = softwareName;
		// Status and version are plain strings copied as given; no parsing or validation is done
		// here.
		this.status = status;
		this.version = version;
	}

	/**
	 * Returns the value of the 'SoftwareName' attribute.
	 * 
	 */
	@ColumnAttributes(name = NAME_SoftwareName, columnName = "SW_NAME", type = "STRING", isKey = "TRUE")
	public String getSoftwareName() {
		// Only key column besides the target, so each target holds at most one row per software
		// name.
		return softwareName;
	}

	/**
	 * Returns the value of the 'Status' attribute.
	 * 
	 */
	@ColumnAttributes(name = NAME_Status, columnName = "STATUS", type = "STRING")
	public String getStatus() {
		return status;
	}

	/**
	 * Returns the value of the 'Version' attribute.
	 * 
	 */
	@ColumnAttributes(name = NAME_Version, columnName = "VERSION", type = "STRING")
	public String getVersion() {
		return version;
	}

	/**
	 * The names of the fields
	 */
	public static final String COLUMN_NAMES[] = { "SoftwareName", "Status", "Version", };

	/**
	 * Returns a String representation of the MultipathInfoConfig data values
	 * 
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("MultipathInfoConfig=[");
		sb.append("softwareName=");
		sb.append(getSoftwareName());
		sb.append(",");
		sb.append("status=");
		sb.append(getStatus());
		sb.append(",");
		sb.append("version=");
		sb.append(getVersion());
		sb.append("\n]");
		return sb.toString();
	}

	/**
	 * Checks the attributes of two MultipathInfoConfig objects to see if they
	 * are equal.
	 * 
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null)
			return false;
		if (this.getClass() != object.getClass())
			return false;

		// compare the target identifier
		MultipathInfoConfig other = (MultipathInfoConfig) object;
		// Target identity is decided by GUID alone; a missing target on either side counts as a
		// null GUID.
		if (!Objects.equals(target == null ? null : target.getTargetGuid(),
				other.target == null ? null : other.target.getTargetGuid())) {
			return false;
		}

		// compare the 'SoftwareName' attribute
		if (!Objects.equals(this.softwareName, other.softwareName)) {
			return false;
		}

		// compare the 'Status' attribute
		if (!Objects.equals(this.status, other.status)) {
			return false;
		}

		// compare the 'Version' attribute
		if (!Objects.equals(this.version, other.version)) {
			return false;
		}

		return true;
	}

	/**
	 * Returns a hash value constructed of the metric keys and attributes.
	 * 
	 */
	@Override
	public int hashCode() {
		// Covers the same values as equals, so equal rows always hash alike.
		return Objects.hash(target == null ? null : target.getTargetGuid(), softwareName, status, version);
	}

	/**
	 * Static class that represents the primary key for MultipathInfoConfig.
	 * 
	 */
	public static class Keys implements Serializable {
		/* for the Serializable interface */
		private static final long serialVersionUID = 0L;

		protected String target;

		protected String softwareName;

		public Keys() {
		}

		/**
		 * The parts must match the Id fields of the entity: the target, then softwareName.
		 */
		public Keys(String target, String softwareName) {
			this.target = target;
			this.softwareName = softwareName;
		}

		public String getTarget() {
			return target;
		}

		public String getSoftwareName() {
			return softwareName;
		}

		/**
		 * Checks the attributes of two Keys objects to see if they are equal.
		 * 
		 */
		@Override
		public boolean equals(Object object) {
			if (object == null)
				return false;
			if (this.getClass() != object.getClass())
				return false;

			Keys other = (Keys) object;

			if (!Objects.equals(this.target, other.target)) {
				return false;
			}

			if (!Objects.equals(this.softwareName, other.softwareName)) {
				return false;
			}
			return true;
		}

		/**
		 * Returns a hash value constructed of the key attributes.
		 * 
		 */
		@Override
		public int hashCode() {
			// Uses the same two parts as equals, so the key behaves correctly in hashed
			// collections.
			return Objects.hash(target, softwareName);
		}
	}
}

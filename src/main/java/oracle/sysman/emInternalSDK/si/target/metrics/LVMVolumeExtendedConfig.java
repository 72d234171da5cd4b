package oracle.sysman.emInternalSDK.si.target.metrics;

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
 * LVMVolumeExtendedConfig model class
 * 
 */
@Entity(name = "Common_LVMVolumeExtendedConfig")
@ReadOnly
@IdClass(LVMVolumeExtendedConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_STRG_LVMVG_LV_EXT_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "LVMVolumeExtendedConfig", type = "RAW")
public class LVMVolumeExtendedConfig extends ConfigMetric implements Serializable {
	/* for Serializable interface */
	private static final long serialVersionUID = 1L;

	/**
	 * Metric group name; it matches the name given in the MetricAttributes annotation and the
	 * entries in COLUMN_NAMES belong to this group.
	 */
	public static final String METRIC_GROUP_NAME = "LVMVolumeExtendedConfig";

	// No-argument constructor
	protected LVMVolumeExtendedConfig() {
	}
	/**
	 * the 'Identifier' attribute
	 * 
	 */
	@Column(name = "IDENTIFIER")
	@Id
	protected String identifier = null;
	/**
	 * the 'Name' attribute
	 * 
	 */
	@Column(name = "NAME")
	@Id
	protected String name = null;
	/**
	 * the 'IsInternal' attribute
	 * 
	 */
	@Column(name = "IS_INTERNAL")
	protected Number isInternal = null;
	/**
	 * the 'Major' attribute
	 * 
	 */
	@Column(name = "MAJOR_NUM")
	protected Number major = null;
	/**
	 * the 'Minor' attribute
	 * 
	 */
	@Column(name = "MINOR_NUM")
	protected Number minor = null;
	/**
	 * the 'ReadAheadInBytes' attribute
	 * 
	 */
	@Column(name = "READ_AHEAD_IN_BYTES")
	protected Number readAheadInBytes = null;
	/**
	 * the 'KernelMajor' attribute
	 * 
	 */
	@Column(name = "KERNEL_MAJOR_NUM")
	protected Number kernelMajor = null;
	/**
	 * the 'KernelMinor' attribute
	 * 
	 */
	@Column(name = "KERNEL_MINOR_NUM")
	protected Number kernelMinor = null;
	/**
	 * the 'KernelReadAheadInBytes' attribute
	 * 
	 */
	@Column(name = "KERNEL_READ_AHEAD")
	protected Number kernelReadAheadInBytes = null;
	/**
	 * the 'SegmentCount' attribute
	 * 
	 */
	@Column(name = "SEG_COUNT")
	protected Number segmentCount = null;
	/**
	 * the 'Tags' attribute
	 * 
	 */
	@Column(name = "TAGS")
	protected String tags = null;
	/**
	 * the link to the master table 'LVMSummaryConfig'
	 * 
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@PrimaryKeyJoinColumns({ @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
			@PrimaryKeyJoinColumn(name = "IDENTIFIER", referencedColumnName = "IDENTIFIER") })
	protected LVMSummaryConfig parentLVMSummaryConfig = null;
	/**
	 * Constant for the name of the 'Identifier' attribute of a
	 * LVMVolumeExtendedConfig instance.
	 * 
	 */
	public static final String NAME_Identifier = "Identifier";
	/**
	 * Constant for the name of the 'Name' attribute of a
	 * LVMVolumeExtendedConfig instance.
	 * 
	 */
	public static final String NAME_Name = "Name";
	/**
	 * Constant for the name of the 'IsInternal' attribute of a
	 * LVMVolumeExtendedConfig instance.
	 * 
	 */
	public static final String NAME_IsInternal = "IsInternal";
	/**
	 * Constant for the name of the 'Major' attribute of a
	 * LVMVolumeExtendedConfig instance.
	 * 
	 */
	public static final String NAME_Major = "Major";
	/**
	 * Constant for the name of the 'Minor' attribute of a
	 * LVMVolumeExtendedConfig instance.
	 * 
	 */
	public static final String NAME_Minor = "Minor";
	/**
	 * Constant for the name of the 'ReadAheadInBytes' attribute of a
	 * LVMVolumeExtendedConfig instance.
	 * 
	 */
	public static final String NAME_ReadAheadInBytes = "ReadAheadInBytes";
	/**
	 * Constant for the name of the 'KernelMajor' attribute of a
	 * LVMVolumeExtendedConfig instance.
	 * 
	 */
	public static final String NAME_KernelMajor = "KernelMajor";
	/**
	 * Constant for the name of the 'KernelMinor' attribute of a
	 * LVMVolumeExtendedConfig instance.
	 * 
	 */
	public static final String NAME_KernelMinor = "KernelMinor";
	/**
	 * Constant for the name of the 'KernelReadAheadInBytes' attribute of a
	 * LVMVolumeExtendedConfig instance.
	 * 
	 */
	public static final String NAME_KernelReadAheadInBytes = "KernelReadAheadInBytes";
	/**
	 * Constant for the name of the 'SegmentCount' attribute of a
	 * LVMVolumeExtendedConfig instance.
	 * 
	 */
	public static final String NAME_SegmentCount = "SegmentCount";
	/**
	 * Constant for the name of the 'Tags' attribute of a
	 * LVMVolumeExtendedConfig instance.
	 * 
	 */
	public static final String NAME_Tags = "Tags";
	/**
	 * Entity name for the metric LVMVolumeExtendedConfig
	 * 
	 */
	public static final String ENTITY_NAME = "Host_LVMVolumeExtendedConfig";

	/**
	 * Constructs an instance of LVMVolumeExtendedConfig with the data values for identifier,name,isInternal,major,minor,readAheadInBytes,kernelMajor,kernelMinor,kernelReadAheadInBytes,segmentCount,tags attributes.
	 * 
	 */
	@ConstructorProperties(value = { "identifier", "name", "isInternal", "major", "minor", "readAheadInBytes",
			"kernelMajor", "kernelMinor", "kernelReadAheadInBytes", "segmentCount", "tags" })
	public LVMVolumeExtendedConfig(String identifier, String name, Number isInternal, Number major, Number minor,
			Number readAheadInBytes, Number kernelMajor, Number kernelMinor, Number kernelReadAheadInBytes,
			Number segmentCount, String tags) {
		// set the values
		this.identifier = identifier;
		// Every value is stored as given with no null check or conversion, so a row built here may
		// hold nulls in key columns; equals and hashCode still handle nulls through Objects.equals
		// and Objects.hash.
		this.name = name;
		this.isInternal = isInternal;
		this.major = major;
		this.minor = minor;
		this.readAheadInBytes = readAheadInBytes;
		this.kernelMajor = kernelMajor;
		this.kernelMinor = kernelMinor;
		this.kernelReadAheadInBytes = kernelReadAheadInBytes;
		this.segmentCount = segmentCount;
		this.tags = tags;
	}

	/**
	 * Returns the value of the 'Identifier' attribute.
	 * 
	 */
	@ColumnAttributes(name = NAME_Identifier, columnName = "IDENTIFIER", type = "STRING", isKey = "TRUE", componentType = "oracle_si_lvm_host")
	public String getIdentifier() {
		// Key column together with name; the ColumnAttributes annotation also ties it to a
		// component type, and it is one of the two columns joined to the parent LVMSummaryConfig
		// row.
		return identifier;
	}

	/**
	 * Returns the value of the 'Name' attribute.
	 * 
	 */
	@ColumnAttributes(name = NAME_Name, columnName = "NAME", type = "STRING", isKey = "TRUE")
	public String getName() {
		// Second half of the entity key declared in Keys, so two rows for one identifier differ
		// only by this value.
		return name;
	}

	/**
	 * Returns the value of the 'IsInternal' attribute.
	 * 
	 */
	@ColumnAttributes(name = NAME_IsInternal, columnName = "IS_INTERNAL", type = "NUMBER")
	public Number getIsInternal() {
		// Held as Number rather than boolean, so callers must compare its numeric value and handle
		// null themselves.
		return isInternal;
	}

	/**
	 * Returns the value of the 'Major' attribute.
	 * 
	 */
	@ColumnAttributes(name = NAME_Major, columnName = "MAJOR_NUM", type = "NUMBER")
	public Number getMajor() {
		return major;
	}

	/**
	 * Returns the value of the 'Minor' attribute.
	 * 
	 */
	@ColumnAttributes(name = NAME_Minor, columnName = "MINOR_NUM", type = "NUMBER")
	public Number getMinor() {
		return minor;
	}

	/**
	 * Returns the value of the 'ReadAheadInBytes' attribute.
	 * 
	 */
	@ColumnAttributes(name = NAME_ReadAheadInBytes, columnName = "READ_AHEAD_IN_BYTES", type = "NUMBER")
	public Number getReadAheadInBytes() {
		// Read-ahead size as stored in the READ_AHEAD_IN_BYTES column; it is kept apart from the
		// kernel read-ahead value, and the two are never compared here.
		return readAheadInBytes;
	}

	/**
	 * Returns the value of the 'KernelMajor' attribute.
	 * 
	 */
	@ColumnAttributes(name = NAME_KernelMajor, columnName = "KERNEL_MAJOR_NUM", type = "NUMBER")
	public Number getKernelMajor() {
		return kernelMajor;
	}

	/**
	 * Returns the value of the 'KernelMinor' attribute.
	 * 
	 */
	@ColumnAttributes(name = NAME_KernelMinor, columnName = "KERNEL_MINOR_NUM", type = "NUMBER")
	public Number getKernelMinor() {
		return kernelMinor;
	}

	/**
	 * Returns the value of the 'KernelReadAheadInBytes' attribute.
	 * 
	 */
	@ColumnAttributes(name = NAME_KernelReadAheadInBytes, columnName = "KERNEL_READ_AHEAD", type = "NUMBER")
	public Number getKernelReadAheadInBytes() {
		// Backed by the KERNEL_READ_AHEAD column, whose name carries no unit even though the
		// attribute name says bytes.
		return kernelReadAheadInBytes;
	}

	/**
	 * Returns the value of the 'SegmentCount' attribute.
	 * 
	 */
	@ColumnAttributes(name = NAME_SegmentCount, columnName = "SEG_COUNT", type = "NUMBER")
	public Number getSegmentCount() {
		return segmentCount;
	}

	/**
	 * Returns the value of the 'Tags' attribute.
	 * 
	 */
	@ColumnAttributes(name = NAME_Tags, columnName = "TAGS", type = "STRING")
	public String getTags() {
		return tags;
	}

	/**
	 * Returns the value of the LVMSummaryConfig class link 'LVMSummaryConfig'
	 * 
	 */
	public LVMSummaryConfig getParentMetricLVMSummaryConfig() {
		// The link is fetched lazily, so the first call may need an open persistence context; it
		// is filled only for rows loaded through the mapping and stays null for objects built with
		// the public constructor.
		return parentLVMSummaryConfig;
	}

	/**
	 * The names of the fields
	 */
	public static final String COLUMN_NAMES[] = { "Identifier", "Name", "IsInternal", "Major", "Minor",
			"ReadAheadInBytes", "KernelMajor", "KernelMinor", "KernelReadAheadInBytes", "SegmentCount", "Tags", };

	/**
	 * Returns a String representation of the LVMVolumeExtendedConfig data values
	 * 
	 */
	@Override
	public String toString() {
		// Output ends with a newline before the closing bracket, so log lines built from it span
		// two lines.
		StringBuilder sb = new StringBuilder();

		sb.append("LVMVolumeExtendedConfig=[");
		sb.append("identifier=");
		sb.append(getIdentifier());
		sb.append(",");
		sb.append("name=");
		sb.append(getName());
		sb.append(",");
		sb.append("isInternal=");
		sb.append(getIsInternal());
		sb.append(",");
		sb.append("major=");
		sb.append(getMajor());
		sb.append(",");
		sb.append("minor=");
		sb.append(getMinor());
		sb.append(",");
		sb.append("readAheadInBytes=");
		sb.append(getReadAheadInBytes());
		sb.append(",");
		sb.append("kernelMajor=");
		sb.append(getKernelMajor());
		sb.append(",");
		sb.append("kernelMinor=");
		sb.append(getKernelMinor());
		sb.append(",");
		sb.append("kernelReadAheadInBytes=");
		sb.append(getKernelReadAheadInBytes());
		sb.append(",");
		sb.append("segmentCount=");
		sb.append(getSegmentCount());
		sb.append(",");
		sb.append("tags=");
		sb.append(getTags());
		sb.append("\n]");
		return sb.toString();
	}

	/**
	 * Checks the attributes of two LVMVolumeExtendedConfig objects to see if they are equal.
	 * 
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null)
			return false;
		// Exact class match rather than instanceof, so a subclass instance never equals a base
		// instance and the comparison stays symmetric.
		if (this.getClass() != object.getClass())
			return false;

		// compare the target identifier
		LVMVolumeExtendedConfig other = (LVMVolumeExtendedConfig) object;
		// The owning target is compared by its GUID only, so two rows for the same target are
		// equal even when held in different target objects; a missing target counts as a null
		// GUID.
		if (!Objects.equals(target == null ? null : target.getTargetGuid(),
				other.target == null ? null : other.target.getTargetGuid())) {
			return false;
		}

		// compare the 'Identifier' attribute
		if (!Objects.equals(this.identifier, other.identifier)) {
			return false;
		}

		// compare the 'Name' attribute
		if (!Objects.equals(this.name, other.name)) {
			return false;
		}

		// compare the 'IsInternal' attribute
		if (!Objects.equals(this.isInternal, other.isInternal)) {
			return false;
		}

		// compare the 'Major' attribute
		if (!Objects.equals(this.major, other.major)) {
			return false;
		}

		// compare the 'Minor' attribute
		if (!Objects.equals(this.minor, other.minor)) {
			return false;
		}

		// compare the 'ReadAheadInBytes' attribute
		if (!Objects.equals(this.readAheadInBytes, other.readAheadInBytes)) {
			return false;
		}

		// compare the 'KernelMajor' attribute
		if (!Objects.equals(this.kernelMajor, other.kernelMajor)) {
			return false;
		}

		// compare the 'KernelMinor' attribute
		if (!Objects.equals(this.kernelMinor, other.kernelMinor)) {
			return false;
		}

		// compare the 'KernelReadAheadInBytes' attribute
		if (!Objects.equals(this.kernelReadAheadInBytes, other.kernelReadAheadInBytes)) {
			return false;
		}

		// compare the 'SegmentCount' attribute
		if (!Objects.equals(this.segmentCount, other.segmentCount)) {
			return false;
		}

		// compare the 'Tags' attribute
		if (!Objects.equals(this.tags, other.tags)) {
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
		// Hashes the same target GUID and fields that equals compares, keeping equal objects on
		// equal hashes; the lazy parent link is left out on purpose to avoid loading it.
		return Objects.hash(target == null ? null : target.getTargetGuid(), identifier, name, isInternal, major, minor,
				readAheadInBytes, kernelMajor, kernelMinor, kernelReadAheadInBytes, segmentCount, tags);
	}

	/**
	 * Static class that represents the primary key for LVMVolumeExtendedConfig.
	 * 
	 */
	public static class Keys implements Serializable {
		/* for the Serializable interface */
		private static final long serialVersionUID = 0L;

		/**
		 * Holds the target key part as a String; the persistence provider fills it to match the
		 * key declared for the owning target.
		 */
		protected String target;

		protected String identifier;

		protected String name;

		/**
		 * No-argument constructor needed by the persistence provider to create key instances.
		 */
		public Keys() {
		}

		public Keys(String target, String identifier, String name) {
			this.target = target;
			this.identifier = identifier;
			this.name = name;
		}

		public String getTarget() {
			return target;
		}

		public String getIdentifier() {
			return identifier;
		}

		public String getName() {
			return name;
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

			if (!Objects.equals(this.identifier, other.identifier)) {
				return false;
			}

			if (!Objects.equals(this.name, other.name)) {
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
			// Uses the same three parts as equals, so keys work as map and cache entries.
			return Objects.hash(target, identifier, name);
		}
	}
}

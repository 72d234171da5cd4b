/*
 * Maps each row of the MGMT$MGMT_ECM_OS_REGISTERED_SW table to a read-only, cached JPA entity
 * describing one registered software product. Each entity carries vendor, version, install date
 * and location, parent product and data source details. All fourteen columns are strings, set once
 * by the provider through the protected no-arg constructor or by callers through the
 * fourteen-argument constructor, then read through getters. The nested Keys class identifies a row
 * by the target plus name, version and install location. equals and hashCode instead compare every
 * column plus the target GUID. The NAME_ constants, COLUMN_NAMES and the ColumnAttributes names
 * must stay in step with each other.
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
 * ReadOnly stops the provider from writing changes. With the 300000 ms cache expiry, a loaded
 * instance is reread from the table once five minutes have passed.
 */
@MetricAttributes(name = "ECM_OS_REGISTERED_SW", type = "RAW", agentMode = "GC,OCM", config = "TRUE")
@Entity(name = "Host_EcmOsRegisteredSw")
@ReadOnly
@IdClass(EcmOsRegisteredSw.Keys.class)
@Cacheable(value = true)
@Cache(expiry = 300000)
@Table(name = "MGMT$MGMT_ECM_OS_REGISTERED_SW")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class EcmOsRegisteredSw extends ConfigMetric implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME = "ECM_OS_REGISTERED_SW";

	/**
	 * The provider creates the object empty through this constructor and then sets fields from a
	 * row.
	 */
	protected EcmOsRegisteredSw() {
	}

	/**
	 * Stored but not an id attribute (its ColumnAttributes says isKey FALSE), so lookups by key
	 * never use it.
	 */
	@Column(name = "ID")
	protected String id = null;
	/**
	 * Name, version and installation location together are the id. With the target in Keys, the
	 * same product and version installed in two places gives two distinct keys.
	 */
	@Id
	@Column(name = "NAME")
	protected String name = null;
	@Column(name = "VENDOR_NAME")
	protected String vendorName = null;
	@Id
	@Column(name = "VERSION")
	protected String version = null;
	/**
	 * The date is kept as the text read from the column. equals compares it as a string, and no
	 * date parsing happens here.
	 */
	@Column(name = "INSTALLATION_DATE")
	protected String installationDate = null;
	/**
	 * The Java property is installationLocation while the column is INSTALLED_LOCATION. Keys must
	 * use the property name, not the column name.
	 */
	@Id
	@Column(name = "INSTALLED_LOCATION")
	protected String installationLocation = null;
	@Column(name = "DESCRIPTION")
	protected String description = null;
	@Column(name = "VENDOR_SW_SPECIFIC_INFO")
	protected String vendorSWSpecificInfo = null;
	@Column(name = "VIRTUAL_MACHINE")
	protected String virtualMachine = null;
	@Column(name = "SOFTWARE_ARCHITECTURE")
	protected String softwareArchitecture = null;
	@Column(name = "PRODUCT_PARENT_ID")
	protected String productParentId = null;
	@Column(name = "PRODUCT_PARENT_NAME")
	protected String productParentName = null;
	@Column(name = "MEDIA_TYPE")
	protected String mediaType = null;
	@Column(name = "DATA_SOURCE")
	protected String dataSource = null;

	/**
	 * These strings match the name value in each getter's ColumnAttributes and the entries of
	 * COLUMN_NAMES. They are written without spaces, unlike the two entities above.
	 */
	public static final String NAME_Id = "Id";
	public static final String NAME_Name = "Name";
	public static final String NAME_VendorName = "VendorName";
	public static final String NAME_Version = "Version";
	public static final String NAME_InstallationDate = "InstallationDate";
	public static final String NAME_InstallationLocation = "InstallationLocation";
	public static final String NAME_Description = "Description";
	public static final String NAME_VendorSWSpecificInfo = "VendorSWSpecificInfo";
	public static final String NAME_VirtualMachine = "VirtualMachine";
	public static final String NAME_SoftwareArchitecture = "SoftwareArchitecture";
	public static final String NAME_ProductParentId = "ProductParentId";
	public static final String NAME_ProductParentName = "ProductParentName";
	public static final String NAME_MediaType = "MediaType";
	public static final String NAME_DataSource = "DataSource";
	public static final String ENTITY_NAME = "Host_EcmOsRegisteredSw";

	/**
	 * The fourteen names follow the parameter order one to one, so adding a column means extending
	 * both lists at the same position.
	 */
	@ConstructorProperties({ "id", "name", "vendorName", "version", "installationDate", "installationLocation", "description",
			"vendorSWSpecificInfo", "virtualMachine", "softwareArchitecture", "productParentId", "productParentName", "mediaType",
			"dataSource" })
	public EcmOsRegisteredSw(String id, String name, String vendorName, String version, String installationDate,
			String installationLocation, String description, String vendorSWSpecificInfo, String virtualMachine,
			String softwareArchitecture, String productParentId, String productParentName, String mediaType, String dataSource) {
		this.id = id;
		this.name = name;
		this.vendorName = vendorName;
		this.version = version;
		this.installationDate = installationDate;
		this.installationLocation = installationLocation;
		this.description = description;
		this.vendorSWSpecificInfo = vendorSWSpecificInfo;
		this.virtualMachine = virtualMachine;
		this.softwareArchitecture = softwareArchitecture;
		this.productParentId = productParentId;
		this.productParentName = productParentName;
		this.mediaType = mediaType;
		this.dataSource = dataSource;
	}

	@ColumnAttributes(name = "Id", columnName = "ID", type = "STRING", isKey = "FALSE")
	public String getId() {
		return (id);
	}

	@ColumnAttributes(name = "Name", columnName = "NAME", type = "STRING", isKey = "TRUE")
	public String getName() {
		return (name);
	}

	@ColumnAttributes(name = "VendorName", columnName = "VENDOR_NAME", type = "STRING", isKey = "FALSE")
	public String getVendorName() {
		return (vendorName);
	}

	@ColumnAttributes(name = "Version", columnName = "VERSION", type = "STRING", isKey = "TRUE")
	public String getVersion() {
		return (version);
	}

	@ColumnAttributes(name = "InstallationDate", columnName = "INSTALLATION_DATE", type = "STRING", isKey = "FALSE")
	public String getInstallationDate() {
		return (installationDate);
	}

	@ColumnAttributes(name = "InstallationLocation", columnName = "INSTALLED_LOCATION", type = "STRING", isKey = "TRUE")
	public String getInstallationLocation() {
		return (installationLocation);
	}

	@ColumnAttributes(name = "Description", columnName = "DESCRIPTION", type = "STRING", isKey = "FALSE")
	public String getDescription() {
		return (description);
	}

	@ColumnAttributes(name = "VendorSWSpecificInfo", columnName = "VENDOR_SW_SPECIFIC_INFO", type = "STRING", isKey = "FALSE")
	public String getVendorSWSpecificInfo() {
		return (vendorSWSpecificInfo);
	}

	@ColumnAttributes(name = "VirtualMachine", columnName = "VIRTUAL_MACHINE", type = "STRING", isKey = "FALSE")
	public String getVirtualMachine() {
		return (virtualMachine);
	}

	@ColumnAttributes(name = "SoftwareArchitecture", columnName = "SOFTWARE_ARCHITECTURE", type = "STRING", isKey = "FALSE")
	public String getSoftwareArchitecture() {
		return (softwareArchitecture);
	}

	@ColumnAttributes(name = "ProductParentId", columnName = "PRODUCT_PARENT_ID", type = "STRING", isKey = "FALSE")
	public String getProductParentId() {
		return (productParentId);
	}

	@ColumnAttributes(name = "ProductParentName", columnName = "PRODUCT_PARENT_NAME", type = "STRING", isKey = "FALSE")
	public String getProductParentName() {
		return (productParentName);
	}

	@ColumnAttributes(name = "MediaType", columnName = "MEDIA_TYPE", type = "STRING", isKey = "FALSE")
	public String getMediaType() {
		return (mediaType);
	}

	@ColumnAttributes(name = "DataSource", columnName = "DATA_SOURCE", type = "STRING", isKey = "FALSE")
	public String getDataSource() {
		return (dataSource);
	}

	//
	// return names of all columns defined in this entity
	//
	public static final String[] COLUMN_NAMES = new String[] { "Id", "Name", "VendorName", "Version", "InstallationDate",
			"InstallationLocation", "Description", "VendorSWSpecificInfo", "VirtualMachine", "SoftwareArchitecture",
			"ProductParentId", "ProductParentName", "MediaType", "DataSource" };

	/**
	 * Writes fields in declaration order through the getters, separated by commas, with the
	 * closing bracket on its own line. Null values print as null.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("EcmOsRegisteredSw=[");
		sb.append("id=");
		sb.append(getId());
		sb.append(",");

		sb.append("name=");
		sb.append(getName());
		sb.append(",");

		sb.append("vendorName=");
		sb.append(getVendorName());
		sb.append(",");

		sb.append("version=");
		sb.append(getVersion());
		sb.append(",");

		sb.append("installationDate=");
		sb.append(getInstallationDate());
		sb.append(",");

		sb.append("installationLocation=");
		sb.append(getInstallationLocation());
		sb.append(",");

		sb.append("description=");
		sb.append(getDescription());
		sb.append(",");

		sb.append("vendorSWSpecificInfo=");
		sb.append(getVendorSWSpecificInfo());
		sb.append(",");

		sb.append("virtualMachine=");
		sb.append(getVirtualMachine());
		sb.append(",");

		sb.append("softwareArchitecture=");
		sb.append(getSoftwareArchitecture());
		sb.append(",");

		sb.append("productParentId=");
		sb.append(getProductParentId());
		sb.append(",");

		sb.append("productParentName=");
		sb.append(getProductParentName());
		sb.append(",");

		sb.append("mediaType=");
		sb.append(getMediaType());
		sb.append(",");

		sb.append("dataSource=");
		sb.append(getDataSource());
		sb.append("\n]");
		return sb.toString();
	}

	/**
	 * Compares the target GUID first, then every column, including non-key ones. Two records with
	 * the same key but a different description are therefore unequal. The getClass test means an
	 * instance of a subclass never equals one of this class.
	 */
	@Override
	public boolean equals(Object object) {

		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}
		EcmOsRegisteredSw other = (EcmOsRegisteredSw) object;
		// A missing target on either side is treated as a null GUID, so an entity without a target
		// causes no NullPointerException here.
		if (!Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
			return false;
		}
		if (!Objects.equals(id, other.id)) {
			return false;
		}
		if (!Objects.equals(name, other.name)) {
			return false;
		}
		if (!Objects.equals(vendorName, other.vendorName)) {
			return false;
		}
		if (!Objects.equals(version, other.version)) {
			return false;
		}
		if (!Objects.equals(installationDate, other.installationDate)) {
			return false;
		}
		if (!Objects.equals(installationLocation, other.installationLocation)) {
			return false;
		}
		if (!Objects.equals(description, other.description)) {
			return false;
		}
		if (!Objects.equals(vendorSWSpecificInfo, other.vendorSWSpecificInfo)) {
			return false;
		}
		if (!Objects.equals(virtualMachine, other.virtualMachine)) {
			return false;
		}
		if (!Objects.equals(softwareArchitecture, other.softwareArchitecture)) {
			return false;
		}
		if (!Objects.equals(productParentId, other.productParentId)) {
			return false;
		}
		if (!Objects.equals(productParentName, other.productParentName)) {
			return false;
		}
		if (!Objects.equals(mediaType, other.mediaType)) {
			return false;
		}
		if (!Objects.equals(dataSource, other.dataSource)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {

		// Hashes the target GUID and all fourteen columns in the same order equals checks them, so
		// equal objects hash equally. Changing the field list in one method needs the same change
		// in the other.
		return Objects.hash(target == null ? null : target.getTargetGuid(), id, name, vendorName, version, installationDate,
				installationLocation, description, vendorSWSpecificInfo, virtualMachine, softwareArchitecture, productParentId,
				productParentName, mediaType, dataSource);
	}

	/**
	 * JPA IdClass for the four-part key. Its field names must match the entity's id properties,
	 * and the public no-arg constructor lets the provider create it before setting fields.
	 */
	public static class Keys implements Serializable {
		private static final long serialVersionUID = 0;
		protected String target;
		protected String name;
		protected String version;
		protected String installationLocation;

		public Keys() {
		}

		/**
		 * Argument order is target, name, version, installation location. For example, new
		 * Keys("g1", "tool", "2.0", "/opt/tool") names the row for that one install.
		 */
		public Keys(String target, String name, String version, String installationLocation) {
			this.target = target;
			this.name = name;
			this.version = version;
			this.installationLocation = installationLocation;
		}

		public String getTarget() {
			return target;
		}

		public String getName() {
			return name;
		}

		public String getVersion() {
			return version;
		}

		public String getInstallationLocation() {
			return installationLocation;
		}

		/**
		 * Value-based equality over all four key parts, tolerant of nulls through Objects.equals.
		 * Two keys that differ only in location are different.
		 */
		@Override
		public boolean equals(Object object) {

			if (object == null) {
				return false;
			}
			if (getClass() != object.getClass()) {
				return false;
			}
			Keys other = (Keys) object;
			if (!Objects.equals(target, other.target)) {
				return false;
			}
			if (!Objects.equals(name, other.name)) {
				return false;
			}
			if (!Objects.equals(version, other.version)) {
				return false;
			}
			if (!Objects.equals(installationLocation, other.installationLocation)) {
				return false;
			}

			return true;
		}

		@Override
		public int hashCode() {

			// Built from the same four fields equals compares, so keys used in hash-based maps and
			// caches behave consistently.
			return Objects.hash(this.target, this.name, this.version, this.installationLocation);
		}

	}

}

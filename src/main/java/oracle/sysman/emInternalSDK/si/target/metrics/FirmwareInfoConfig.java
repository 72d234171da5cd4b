/*
 * Maps each row of MGMT$SI_FW_INFO_CONF to a read-only, cached JPA entity that holds one firmware
 * component's details, all as strings. Three columns carry both @Id and isKey="TRUE":
 * COMPONENT_ID, TYPE and VERSION. The nested Keys class combines these three with a target value,
 * so one component at two versions gives two separate entities. The provider builds instances
 * through the protected constructor, and other callers use the nine-argument one. equals and
 * hashCode use the target GUID plus all nine columns, while toString prints only the columns.
 */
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
 * EMDK Metric class FirmwareInfoConfig.
 *
 * <p>
 * This class maps to the table "MGMT$SI_FW_INFO_CONF".  The columns are used in the following methods.
 * </p>
 * <ul>
 * <li>{@link #getComponentId()} column COMPONENT_ID is annotated with @Id as PK of the metric.</li>
 * <li>{@link #getFirmwareComponentName()} maps to column FIRMWARE_COMPONENT_NAME.</li>
 * <li>{@link #getType()} column TYPE is annotated with @Id as PK of the metric.</li>
 * <li>{@link #getDescription()} maps to column DESCRIPTION.</li>
 * <li>{@link #getVersion()} column VERSION is annotated with @Id as PK of the metric.</li>
 * <li>{@link #getInstallationDate()} maps to column INSTALLATION_DATE.</li>
 * <li>{@link #getProvider()} maps to column PROVIDER.</li>
 * <li>{@link #getPartNumber()} maps to column PART_NUMBER.</li>
 * <li>{@link #getReleaseDate()} maps to column RELEASE_DATE.</li>
 * </ul>
 */

@Entity(name = "Common_" + FirmwareInfoConfig.METRIC_GROUP_NAME)
@ReadOnly
@IdClass(FirmwareInfoConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_FW_INFO_CONF")

@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "FirmwareInfoConfig",
type = "RAW")

public class FirmwareInfoConfig extends
ConfigMetric implements Serializable 
{
	private static final long serialVersionUID = 1L;

	/** The MG name used in table MGMT$SI_FW_INFO_CONF for this metric.*/
	public static final String METRIC_GROUP_NAME = "FirmwareInfoConfig";
	
	protected FirmwareInfoConfig()
	{
		super();
	}

	/** The COMPONENT_ID column of MGMT$SI_FW_INFO_CONF */
	@Column (name="COMPONENT_ID")
	@Id
	protected String componentId = null;

	/** The FIRMWARE_COMPONENT_NAME column of MGMT$SI_FW_INFO_CONF */
	@Column (name="FIRMWARE_COMPONENT_NAME")
	protected String firmwareComponentName = null;

	/** The TYPE column of MGMT$SI_FW_INFO_CONF */
	@Column (name="TYPE")
	@Id
	protected String type = null;

	/** The DESCRIPTION column of MGMT$SI_FW_INFO_CONF */
	@Column (name="DESCRIPTION")
	protected String description = null;

	/** The VERSION column of MGMT$SI_FW_INFO_CONF */
	@Column (name="VERSION")
	@Id
	protected String version = null;

	/** The INSTALLATION_DATE column of MGMT$SI_FW_INFO_CONF */
	@Column (name="INSTALLATION_DATE")
	protected String installationDate = null;

	/** The PROVIDER column of MGMT$SI_FW_INFO_CONF */
	@Column (name="PROVIDER")
	protected String provider = null;

	/** The PART_NUMBER column of MGMT$SI_FW_INFO_CONF */
	@Column (name="PART_NUMBER")
	protected String partNumber = null;

	/** The RELEASE_DATE column of MGMT$SI_FW_INFO_CONF */
	@Column (name="RELEASE_DATE")
	protected String releaseDate = null;


	public static final String NAME_ComponentId = "ComponentId";
	public static final String NAME_FirmwareComponentName = "FirmwareComponentName";
	public static final String NAME_Type = "Type";
	public static final String NAME_Description = "Description";
	public static final String NAME_Version = "Version";
	public static final String NAME_InstallationDate = "InstallationDate";
	public static final String NAME_Provider = "Provider";
	public static final String NAME_PartNumber = "PartNumber";
	public static final String NAME_ReleaseDate = "ReleaseDate";

	public static final String ENTITY_NAME = "OracleSiServer_FirmwareInfoConfig";
	/**
	 * Names follow the parameter order one for one so bean tools can map properties to arguments;
	 * because every parameter is a String, swapping two positions compiles fine but stores values
	 * in the wrong fields.
	 */
	@ConstructorProperties (
			{
		"componentId",
		"firmwareComponentName",
		"type",
		"description",
		"version",
		"installationDate",
		"provider",
		"partNumber",
		"releaseDate"
			}
			)
	public FirmwareInfoConfig(String componentId, String firmwareComponentName, String type, String description,
			String version, String installationDate, String provider, String partNumber,
			String releaseDate)
	{
		// Values are stored as passed; no key field is checked for null.
		super();
		this.componentId = componentId;
		this.firmwareComponentName = firmwareComponentName;
		this.type = type;
		this.description = description;
		this.version = version;
		this.installationDate = installationDate;
		this.provider = provider;
		this.partNumber = partNumber;
		this.releaseDate = releaseDate;

	}

	@ColumnAttributes(columnName="COMPONENT_ID",
	isKey="TRUE",
	name=NAME_ComponentId, type="STRING")

	public String getComponentId()
	{
		return componentId;
	}

	@ColumnAttributes(columnName="FIRMWARE_COMPONENT_NAME",
	isKey="FALSE",
	name=NAME_FirmwareComponentName, type="STRING")

	public String getFirmwareComponentName()
	{
		return firmwareComponentName;
	}

	@ColumnAttributes(columnName="TYPE",
	isKey="TRUE",
	name=NAME_Type, type="STRING")

	public String getType()
	{
		return type;
	}

	@ColumnAttributes(columnName="DESCRIPTION",
	isKey="FALSE",
	name=NAME_Description, type="STRING")

	public String getDescription()
	{
		return description;
	}

	@ColumnAttributes(columnName="VERSION",
	isKey="TRUE",
	name=NAME_Version, type="STRING")

	public String getVersion()
	{
		return version;
	}

	/**
	 * The date is kept as a String with no parsing, so equals compares it as text, and two
	 * differently formatted renderings of the same day count as different.
	 */
	@ColumnAttributes(columnName="INSTALLATION_DATE",
	isKey="FALSE",
	name=NAME_InstallationDate, type="STRING")

	public String getInstallationDate()
	{
		return installationDate;
	}

	@ColumnAttributes(columnName="PROVIDER",
	isKey="FALSE",
	name=NAME_Provider, type="STRING")

	public String getProvider()
	{
		return provider;
	}

	@ColumnAttributes(columnName="PART_NUMBER",
	isKey="FALSE",
	name=NAME_PartNumber, type="STRING")

	public String getPartNumber()
	{
		return partNumber;
	}

	@ColumnAttributes(columnName="RELEASE_DATE",
	isKey="FALSE",
	name=NAME_ReleaseDate, type="STRING")

	public String getReleaseDate()
	{
		return releaseDate;
	}

	/** COLUMN_NAMES array list */
	public static final String[] COLUMN_NAMES =
		{
		NAME_ComponentId,
		NAME_FirmwareComponentName,
		NAME_Type,
		NAME_Description,
		NAME_Version,
		NAME_InstallationDate,
		NAME_Provider,
		NAME_PartNumber,
		NAME_ReleaseDate
		};

	/**
	 * Prints the nine columns in declaration order as name=value pairs separated by commas, with a
	 * null value printed as the text "null" and "\n]" at the end; the target GUID is not included.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();

		sb.append("FirmwareInfoConfig=[");
		sb.append("componentId=");
		sb.append(getComponentId());
		sb.append(",");
		sb.append("firmwareComponentName=");
		sb.append(getFirmwareComponentName());
		sb.append(",");
		sb.append("type=");
		sb.append(getType());
		sb.append(",");
		sb.append("description=");
		sb.append(getDescription());
		sb.append(",");
		sb.append("version=");
		sb.append(getVersion());
		sb.append(",");
		sb.append("installationDate=");
		sb.append(getInstallationDate());
		sb.append(",");
		sb.append("provider=");
		sb.append(getProvider());
		sb.append(",");
		sb.append("partNumber=");
		sb.append(getPartNumber());
		sb.append(",");
		sb.append("releaseDate=");
		sb.append(getReleaseDate());

		sb.append("\n]");

		return sb.toString();
	}

	@Override
	public boolean equals(Object object)
	{
		if(object == null)
		{
			return false;
		}

		// An exact class match is required, so a subclass instance is never equal to a plain
		// FirmwareInfoConfig.
		if (this.getClass() != object.getClass())
		{
			return false;
		}

		final FirmwareInfoConfig other = (FirmwareInfoConfig) object;

		// A missing target is treated as a null GUID, so two instances without targets can still
		// compare equal if every column matches.
		if (!Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
		{
			return false;
		}

		if (!Objects.equals(this.componentId, other.componentId))
		{
			return false;
		}

		if (!Objects.equals(this.firmwareComponentName, other.firmwareComponentName))
		{
			return false;
		}

		if (!Objects.equals(this.type, other.type))
		{
			return false;
		}

		if (!Objects.equals(this.description, other.description))
		{
			return false;
		}

		// Version is both part of the key and one of the compared columns; it is compared with
		// String.equals, which is case-sensitive and ignores nothing.
		if (!Objects.equals(this.version, other.version))
		{
			return false;
		}

		if (!Objects.equals(this.installationDate, other.installationDate))
		{
			return false;
		}

		if (!Objects.equals(this.provider, other.provider))
		{
			return false;
		}

		if (!Objects.equals(this.partNumber, other.partNumber))
		{
			return false;
		}

		if (!Objects.equals(this.releaseDate, other.releaseDate))
		{
			return false;
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		// Hashes the target GUID and the same nine columns that equals compares, so equal objects
		// always share a hash.
		return Objects.hash(target == null ? null : target.getTargetGuid(),
				componentId
				,firmwareComponentName
				,type
				,description
				,version
				,installationDate
				,provider
				,partNumber
				,releaseDate
				);
	}

	public static class Keys implements Serializable
	{
		private static final long serialVersionUID = 0L;

		public Keys()
		{
		};

		/**
		 * The arguments run target, componentId, type, version, which is not the table's column
		 * order; all four are Strings, so a swapped call still compiles but builds a different
		 * key.
		 */
		public Keys(String target, String componentId, String type, String version)
		{
			this.target = target;
			this.componentId = componentId;
			this.type = type;
			this.version = version;
		}
		protected String target;

		protected String componentId;

		protected String type;

		protected String version;

		public String getTarget()
		{
			return target;
		}

		public String getComponentId()
		{
			return componentId;
		}

		public String getType()
		{
			return type;
		}

		public String getVersion()
		{
			return version;
		}

		@Override
		public boolean equals(Object object)
		{
			if (object == null)
			{
				return false;
			}

			if (getClass() != object.getClass())
			{
				return false;
			}

			final Keys other = (Keys) object;

			// All four parts must match for keys to be equal, and a null part equals only another
			// null.
			return Objects.equals(this.target, other.target) && 
					Objects.equals(this.componentId, other.componentId) && 
					Objects.equals(this.type, other.type) && 
					Objects.equals(this.version, other.version);
		}

		@Override
		public int hashCode()
		{
			// Hashes the same four fields that equals compares, so equal keys always share a hash.
			return Objects.hash(target, componentId, type, version);
		}
	}
}

/*
 * Maps each row of the MGMT$SI_STRG_FS_CFG table to a read-only, cached JPA entity that describes
 * one filesystem. Each column is exposed through a getter tagged with @ColumnAttributes, which
 * supplies the metric metadata: column name, logical name, type and, for IDENTIFIER, the key flag.
 * The nested Keys class is named in @IdClass and pairs a target value with IDENTIFIER, so one
 * identifier under two targets gives two entities. The provider builds instances through the
 * protected no-argument constructor, and other callers use the twelve-argument constructor; no
 * setters are declared here. equals and hashCode use the owning target's GUID plus all twelve
 * column values, while toString prints only the columns.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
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
 * EMDK Metric class FilesystemTargetComponentConfig.
 *
 * <p>
 * This class maps to the table "MGMT$SI_STRG_FS_CFG".  The columns are used in the following methods.
 * </p>
 * <ul>
 * <li>{@link #getIdentifier()} column IDENTIFIER is annotated with @Id as PK of the metric.</li>
 * <li>{@link #getName()} maps to column NAME.</li>
 * <li>{@link #getType()} maps to column TYPE.</li>
 * <li>{@link #getBlockSizeInBytes()} maps to column BLOCK_SIZE_IN_BYTES.</li>
 * <li>{@link #getMountPoint()} maps to column MOUNT_POINT.</li>
 * <li>{@link #getIsMounted()} maps to column IS_MOUNTED.</li>
 * <li>{@link #getIsLocal()} maps to column IS_LOCAL.</li>
 * <li>{@link #getCreationDate()} maps to column CREATION_DATE.</li>
 * <li>{@link #getZpoolIdentifier()} maps to column ZPOOL_IDENTIFIER.</li>
 * <li>{@link #getMountOptionValue()} maps to column MOUNT_OPTION_VALUE.</li>
 * <li>{@link #getVendor()} maps to column VENDOR.</li>
 * <li>{@link #getNFSServer()} maps to column NFS_SERVER.</li>
 * </ul>
 */

@Entity(name = "Common_" + FilesystemTargetComponentConfig.METRIC_GROUP_NAME)
@ReadOnly
@IdClass(FilesystemTargetComponentConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_STRG_FS_CFG")

@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "FilesystemTargetComponentConfig",
type = "RAW")

public class FilesystemTargetComponentConfig extends
ConfigMetric implements Serializable 
{
	private static final long serialVersionUID = 1L;

	/** The MG name used in table MGMT$SI_STRG_FS_CFG for this metric.*/
	public static final String METRIC_GROUP_NAME = "FilesystemTargetComponentConfig";
	
	protected FilesystemTargetComponentConfig()
	{
		super();
	}

	/** The IDENTIFIER column of MGMT$SI_STRG_FS_CFG */
	@Column (name="IDENTIFIER")
	@Id
	protected String identifier = null;

	/** The NAME column of MGMT$SI_STRG_FS_CFG */
	@Column (name="NAME")
	protected String name = null;

	/** The TYPE column of MGMT$SI_STRG_FS_CFG */
	@Column (name="TYPE")
	protected String type = null;

	/** The BLOCK_SIZE_IN_BYTES column of MGMT$SI_STRG_FS_CFG */
	@Column (name="BLOCK_SIZE_IN_BYTES")
	protected Number blockSizeInBytes = null;

	/** The MOUNT_POINT column of MGMT$SI_STRG_FS_CFG */
	@Column (name="MOUNT_POINT")
	protected String mountPoint = null;

	/** The IS_MOUNTED column of MGMT$SI_STRG_FS_CFG */
	@Column (name="IS_MOUNTED")
	protected Number isMounted = null;

	/** The IS_LOCAL column of MGMT$SI_STRG_FS_CFG */
	@Column (name="IS_LOCAL")
	protected Number isLocal = null;

	/** The CREATION_DATE column of MGMT$SI_STRG_FS_CFG */
	@Column (name="CREATION_DATE")
	protected String creationDate = null;

	/** The ZPOOL_IDENTIFIER column of MGMT$SI_STRG_FS_CFG */
	@Column (name="ZPOOL_IDENTIFIER")
	protected String zpoolIdentifier = null;

	/** The MOUNT_OPTION_VALUE column of MGMT$SI_STRG_FS_CFG */
	@Column (name="MOUNT_OPTION_VALUE")
	protected String mountOptionValue = null;

	/** The VENDOR column of MGMT$SI_STRG_FS_CFG */
	@Column (name="VENDOR")
	protected String vendor = null;

	/** The NFS_SERVER column of MGMT$SI_STRG_FS_CFG */
	@Column (name="NFS_SERVER")
	protected String NFSServer = null;

	/**
	 * mappedBy makes FilesystemExtendedConfig the owning side through its
	 * parentFilesystemTargetComponentConfig field, so only the provider fills this list; equals,
	 * hashCode and toString leave it out.
	 */
	@OneToMany(mappedBy="parentFilesystemTargetComponentConfig")
	protected List<FilesystemExtendedConfig> childMetricFilesystemExtendedConfigList = null;


	public static final String NAME_Identifier = "Identifier";
	public static final String NAME_Name = "Name";
	public static final String NAME_Type = "Type";
	public static final String NAME_BlockSizeInBytes = "BlockSizeInBytes";
	public static final String NAME_MountPoint = "MountPoint";
	public static final String NAME_IsMounted = "IsMounted";
	public static final String NAME_IsLocal = "IsLocal";
	public static final String NAME_CreationDate = "CreationDate";
	public static final String NAME_ZpoolIdentifier = "ZpoolIdentifier";
	public static final String NAME_MountOptionValue = "MountOptionValue";
	public static final String NAME_Vendor = "Vendor";
	public static final String NAME_NFSServer = "NFSServer";

	public static final String ENTITY_NAME = "OracleSiZfssaStorageServer_FilesystemTargetComponentConfig";
	/**
	 * The property names follow the parameter order one for one, so bean tools can rebuild an
	 * instance by matching names to arguments; a new column must go into both lists at the same
	 * position.
	 */
	@ConstructorProperties (
	{
		"identifier",
		"name",
		"type",
		"blockSizeInBytes",
		"mountPoint",
		"isMounted",
		"isLocal",
		"creationDate",
		"zpoolIdentifier",
		"mountOptionValue",
		"vendor",
		"NFSServer"
	}
			)
	public FilesystemTargetComponentConfig(String identifier, String name, String type, Number blockSizeInBytes,
			String mountPoint, Number isMounted, Number isLocal, String creationDate,
			String zpoolIdentifier, String mountOptionValue, String vendor, String NFSServer)
	{
		// Values are stored exactly as passed, with no null or range checks.
		super();
		this.identifier = identifier;
		this.name = name;
		this.type = type;
		this.blockSizeInBytes = blockSizeInBytes;
		this.mountPoint = mountPoint;
		this.isMounted = isMounted;
		this.isLocal = isLocal;
		this.creationDate = creationDate;
		this.zpoolIdentifier = zpoolIdentifier;
		this.mountOptionValue = mountOptionValue;
		this.vendor = vendor;
		this.NFSServer = NFSServer;

	}

	@ColumnAttributes(columnName="IDENTIFIER",
	componentSnapshotType="oracle_si_filesystem_config",
	componentType="oracle_si_filesystem_zfssa",
	isKey="TRUE",
	name=NAME_Identifier, type="STRING")

	public String getIdentifier()
	{
		return identifier;
	}

	@ColumnAttributes(columnName="NAME",
	name=NAME_Name, type="STRING")

	public String getName()
	{
		return name;
	}

	@ColumnAttributes(columnName="TYPE",
	name=NAME_Type, type="STRING")

	public String getType()
	{
		return type;
	}

	/**
	 * The column is declared NUMBER and the field is typed Number, so the concrete subclass
	 * depends on the persistence mapping; read it through Number methods such as longValue()
	 * rather than a fixed cast.
	 */
	@ColumnAttributes(columnName="BLOCK_SIZE_IN_BYTES",
	name=NAME_BlockSizeInBytes, type="NUMBER")

	public Number getBlockSizeInBytes()
	{
		return blockSizeInBytes;
	}

	@ColumnAttributes(columnName="MOUNT_POINT",
	name=NAME_MountPoint, type="STRING")

	public String getMountPoint()
	{
		return mountPoint;
	}

	/**
	 * IS_MOUNTED comes back as a Number rather than a Boolean and is null when the column has no
	 * value; the same holds for IS_LOCAL below.
	 */
	@ColumnAttributes(columnName="IS_MOUNTED",
	name=NAME_IsMounted, type="NUMBER")

	public Number getIsMounted()
	{
		return isMounted;
	}

	@ColumnAttributes(columnName="IS_LOCAL",
	name=NAME_IsLocal, type="NUMBER")

	public Number getIsLocal()
	{
		return isLocal;
	}

	@ColumnAttributes(columnName="CREATION_DATE",
	name=NAME_CreationDate, type="STRING")

	public String getCreationDate()
	{
		return creationDate;
	}

	@ColumnAttributes(columnName="ZPOOL_IDENTIFIER",
	name=NAME_ZpoolIdentifier, type="STRING")

	public String getZpoolIdentifier()
	{
		return zpoolIdentifier;
	}

	@ColumnAttributes(columnName="MOUNT_OPTION_VALUE",
	name=NAME_MountOptionValue, type="STRING")

	public String getMountOptionValue()
	{
		return mountOptionValue;
	}

	@ColumnAttributes(columnName="VENDOR",
	name=NAME_Vendor, type="STRING")

	public String getVendor()
	{
		return vendor;
	}

	@ColumnAttributes(columnName="NFS_SERVER",
	name=NAME_NFSServer, type="STRING")

	public String getNFSServer()
	{
		return NFSServer;
	}

	/**
	 * Returns the list the provider filled from the FilesystemExtendedConfig side; neither
	 * constructor here assigns it, so it is null on an instance built in code.
	 */
	public List<FilesystemExtendedConfig> getChildMetricFilesystemExtendedConfigList()
	{
		return childMetricFilesystemExtendedConfigList;
	}

	/** COLUMN_NAMES array list */
	public static final String[] COLUMN_NAMES =
		{
		NAME_Identifier,
		NAME_Name,
		NAME_Type,
		NAME_BlockSizeInBytes,
		NAME_MountPoint,
		NAME_IsMounted,
		NAME_IsLocal,
		NAME_CreationDate,
		NAME_ZpoolIdentifier,
		NAME_MountOptionValue,
		NAME_Vendor,
		NAME_NFSServer
		};

	/**
	 * Joins the twelve columns as name=value pairs, for example
	 * "FilesystemTargetComponentConfig=[identifier=...,name=...,...,NFSServer=null\n]". A null
	 * value prints as the text "null". The target GUID and the child list are not shown.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();

		sb.append("FilesystemTargetComponentConfig=[");
		sb.append("identifier=");
		sb.append(getIdentifier());
		sb.append(",");
		sb.append("name=");
		sb.append(getName());
		sb.append(",");
		sb.append("type=");
		sb.append(getType());
		sb.append(",");
		sb.append("blockSizeInBytes=");
		sb.append(getBlockSizeInBytes());
		sb.append(",");
		sb.append("mountPoint=");
		sb.append(getMountPoint());
		sb.append(",");
		sb.append("isMounted=");
		sb.append(getIsMounted());
		sb.append(",");
		sb.append("isLocal=");
		sb.append(getIsLocal());
		sb.append(",");
		sb.append("creationDate=");
		sb.append(getCreationDate());
		sb.append(",");
		sb.append("zpoolIdentifier=");
		sb.append(getZpoolIdentifier());
		sb.append(",");
		sb.append("mountOptionValue=");
		sb.append(getMountOptionValue());
		sb.append(",");
		sb.append("vendor=");
		sb.append(getVendor());
		sb.append(",");
		sb.append("NFSServer=");
		sb.append(getNFSServer());

		// A newline comes before the closing bracket, so the output always ends with "\n]" and
		// never with the last value.
		sb.append("\n]");

		return sb.toString();
	}

	/**
	 * Instances are equal only when their runtime classes match, their target GUIDs match and all
	 * twelve columns match under Objects.equals, where two nulls count as equal; the checks return
	 * false at the first mismatch.
	 */
	@Override
	public boolean equals(Object object)
	{
		if(object == null)
		{
			return false;
		}

		// Comparing classes rather than using instanceof means a subclass instance never equals a
		// plain instance, which keeps the relation symmetric.
		if (this.getClass() != object.getClass())
		{
			return false;
		}

		final FilesystemTargetComponentConfig other = (FilesystemTargetComponentConfig) object;

		// The ternaries turn a missing target into a null GUID, so no NullPointerException is
		// thrown; two target-less instances with equal columns therefore compare equal.
		if (!Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
		{
			return false;
		}

		if (!Objects.equals(this.identifier, other.identifier))
		{
			return false;
		}

		if (!Objects.equals(this.name, other.name))
		{
			return false;
		}

		if (!Objects.equals(this.type, other.type))
		{
			return false;
		}

		// Number fields compare with the runtime class's equals, so a block size of 4096 held as
		// an Integer does not equal 4096 held as a Long.
		if (!Objects.equals(this.blockSizeInBytes, other.blockSizeInBytes))
		{
			return false;
		}

		if (!Objects.equals(this.mountPoint, other.mountPoint))
		{
			return false;
		}

		if (!Objects.equals(this.isMounted, other.isMounted))
		{
			return false;
		}

		if (!Objects.equals(this.isLocal, other.isLocal))
		{
			return false;
		}

		if (!Objects.equals(this.creationDate, other.creationDate))
		{
			return false;
		}

		if (!Objects.equals(this.zpoolIdentifier, other.zpoolIdentifier))
		{
			return false;
		}

		if (!Objects.equals(this.mountOptionValue, other.mountOptionValue))
		{
			return false;
		}

		if (!Objects.equals(this.vendor, other.vendor))
		{
			return false;
		}

		if (!Objects.equals(this.NFSServer, other.NFSServer))
		{
			return false;
		}

		return true;
	}

	/**
	 * Hashes the same thirteen values that equals compares, so equal instances always get equal
	 * hashes; Objects.hash accepts the null entries.
	 */
	@Override
	public int hashCode()
	{
		return Objects.hash(target == null ? null : target.getTargetGuid(),
				identifier
				,name
				,type
				,blockSizeInBytes
				,mountPoint
				,isMounted
				,isLocal
				,creationDate
				,zpoolIdentifier
				,mountOptionValue
				,vendor
				,NFSServer
				);
	}

	public static class Keys implements Serializable
	{
		private static final long serialVersionUID = 0L;

		/**
		 * Public no-argument form lets the persistence provider create a key and then set its
		 * fields directly.
		 */
		public Keys()
		{
		};

		public Keys(String target, String identifier)
		{
			this.target = target;
			this.identifier = identifier;
		}
		protected String target;

		protected String identifier;

		public String getTarget()
		{
			return target;
		}

		public String getIdentifier()
		{
			return identifier;
		}

		@Override
		public boolean equals(Object object)
		{
			if (object == null)
			{
				return false;
			}

			// The exact-class check keeps Keys from ever equaling a subclass instance or any other
			// type.
			if (getClass() != object.getClass())
			{
				return false;
			}

			final Keys other = (Keys) object;

			return Objects.equals(this.target, other.target) && 
					Objects.equals(this.identifier, other.identifier);
		}

		@Override
		public int hashCode()
		{
			// Uses exactly the two fields equals compares, so equal keys hash alike, including
			// when either field is null.
			return Objects.hash(target, identifier);
		}
	}
}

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
 * A read-only JPA entity over the volume configuration view. The key is the pair of target and
 * identifier declared in Keys, and cached rows expire after 300000 ms, which is five minutes.
 */
@Entity(name="Common_VolumeTargetComponentConfig")
@ReadOnly
@IdClass(VolumeTargetComponentConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name="MGMT$SI_STRG_VOL_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="VolumeTargetComponentConfig", type="RAW")
public class VolumeTargetComponentConfig extends ConfigMetric implements Serializable {

	/**
	 * Changing the field set without bumping this value lets older serialized rows deserialize
	 * with missing or stale fields.
	 */
	private static final long serialVersionUID = 1L;

	public static final String METRIC_GROUP_NAME = "VolumeTargetComponentConfig";

	/** The identifier */
	@Column(name="IDENTIFIER")
	@Id
	protected String identifier  = null;

	/** The name */
	@Column(name="NAME")
	protected String name  = null;

	/** The guid */
	@Column(name="GUID")
	protected String guid  = null;

	/** The type */
	@Column(name="TYPE")
	protected String type  = null;

	/** The subtype */
	@Column(name="SUBTYPE")
	protected String subtype  = null;

	/** The origin identifier */
	@Column(name="ORIGIN_IDENTIFIER")
	protected String originIdentifier  = null;

	/** The size in bytes */
	@Column(name="SIZE_IN_BYTES")
	protected Number sizeInBytes  = null;

	/** The is local */
	@Column(name="IS_LOCAL")
	protected Number isLocal  = null;

	/** The vendor type */
	@Column(name="VENDOR_TYPE")
	protected String vendorType  = null;

	/** The initiator list identifier */
	@Column(name="INITIATOR_LIST_ID")
	protected String initiatorListIdentifier  = null;

	/** The target list identifier */
	@Column(name="TGT_LIST_ID")
	protected String targetListIdentifier  = null;

	/** The child metric volume extended config list */
	@OneToMany(mappedBy="parentVolumeTargetComponentConfig")
	protected List<VolumeExtendedConfig> childMetricVolumeExtendedConfigList  = null;

	/** The name for the Identifier column */
	public static final String NAME_Identifier = "Identifier";

	/** The name for the Name column */
	public static final String NAME_Name = "Name";

	/** The name for the Guid column */
	public static final String NAME_Guid = "Guid";

	/** The name for the Type column */
	public static final String NAME_Type = "Type";

	/** The name for the Subtype column */
	public static final String NAME_Subtype = "Subtype";

	/** The name for the OriginIdentifier column */
	public static final String NAME_OriginIdentifier = "OriginIdentifier";

	/** The name for the SizeInBytes column */
	public static final String NAME_SizeInBytes = "SizeInBytes";

	/** The name for the IsLocal column */
	public static final String NAME_IsLocal = "IsLocal";

	/** The name for the VendorType column */
	public static final String NAME_VendorType = "VendorType";

	/** The name for the InitiatorListIdentifier column */
	public static final String NAME_InitiatorListIdentifier = "InitiatorListIdentifier";

	/** The name for the TargetListIdentifier column */
	public static final String NAME_TargetListIdentifier = "TargetListIdentifier";
	

	/** The name for the entity */
	public static final String ENTITY_NAME = "OracleSiZfssaStorageServer_VolumeTargetComponentConfig";

	/** 
	 * Constructor 
	 * @param identifier
	 * @param name
	 * @param guid
	 * @param type
	 * @param subtype
	 * @param originIdentifier
	 * @param sizeInBytes
	 * @param isLocal
	 * @param vendorType
	 * @param initiatorListIdentifier
	 * @param targetListIdentifier
	 */
	@ConstructorProperties({"identifier", "name", "guid", "type", "subtype", "originIdentifier", "sizeInBytes", "isLocal", "vendorType", "initiatorListIdentifier", "targetListIdentifier"})
	public VolumeTargetComponentConfig(
			String identifier,
			String name,
			String guid,
			String type,
			String subtype,
			String originIdentifier,
			Number sizeInBytes,
			Number isLocal,
			String vendorType,
			String initiatorListIdentifier,
			String targetListIdentifier) {

		// The constructor does not set the child list, so it stays null until the persistence
		// layer fills it.
		super();

		// The inherited target is not set here. Rows built this way carry no target until one is
		// assigned, and equals and hashCode then treat the target GUID as null.
		this.identifier = identifier;
		this.name = name;
		this.guid = guid;
		this.type = type;
		this.subtype = subtype;
		this.originIdentifier = originIdentifier;
		this.sizeInBytes = sizeInBytes;
		this.isLocal = isLocal;
		this.vendorType = vendorType;
		this.initiatorListIdentifier = initiatorListIdentifier;
		this.targetListIdentifier = targetListIdentifier;
	}

	/** 
	 * Gets the identifier
	 * @return The identifier
	 */
	@ColumnAttributes(columnName="IDENTIFIER", componentType="oracle_si_volume_zfssa", name="Identifier", type="STRING", componentSnapshotType="oracle_si_volume_config", isKey="TRUE")
	public String getIdentifier() {
		// The identifier maps to the component type and snapshot type and is the key column.
		// Together with the target it forms the primary key.
		return identifier;
	}

	/** 
	 * Gets the name
	 * @return The name
	 */
	@ColumnAttributes(columnName="NAME", name="Name", type="STRING")
	public String getName() {
		return name;
	}

	/** 
	 * Gets the guid
	 * @return The guid
	 */
	@ColumnAttributes(columnName="GUID", name="Guid", type="STRING")
	public String getGuid() {
		return guid;
	}

	/** 
	 * Gets the type
	 * @return The type
	 */
	@ColumnAttributes(columnName="TYPE", name="Type", type="STRING")
	public String getType() {
		return type;
	}

	/** 
	 * Gets the subtype
	 * @return The subtype
	 */
	@ColumnAttributes(columnName="SUBTYPE", name="Subtype", type="STRING")
	public String getSubtype() {
		return subtype;
	}

	/** 
	 * Gets the origin identifier
	 * @return The origin identifier
	 */
	@ColumnAttributes(columnName="ORIGIN_IDENTIFIER", name="OriginIdentifier", type="STRING")
	public String getOriginIdentifier() {
		return originIdentifier;
	}

	/** 
	 * Gets the size in bytes
	 * @return The size in bytes
	 */
	@ColumnAttributes(columnName="SIZE_IN_BYTES", name="SizeInBytes", type="NUMBER")
	public Number getSizeInBytes() {
		return sizeInBytes;
	}

	/** 
	 * Gets the is local
	 * @return The is local
	 */
	@ColumnAttributes(columnName="IS_LOCAL", name="IsLocal", type="NUMBER")
	public Number getIsLocal() {
		// IsLocal is stored as a NUMBER column rather than a boolean.
		return isLocal;
	}

	/** 
	 * Gets the vendor type
	 * @return The vendor type
	 */
	@ColumnAttributes(columnName="VENDOR_TYPE", name="VendorType", type="STRING")
	public String getVendorType() {
		return vendorType;
	}

	/** 
	 * Gets the initiator list identifier
	 * @return The initiator list identifier
	 */
	@ColumnAttributes(columnName="INITIATOR_LIST_ID", name="InitiatorListIdentifier", type="STRING")
	public String getInitiatorListIdentifier() {
		return initiatorListIdentifier;
	}

	/** 
	 * Gets the target list identifier
	 * @return The target list identifier
	 */
	@ColumnAttributes(columnName="TGT_LIST_ID", name="TargetListIdentifier", type="STRING")
	public String getTargetListIdentifier() {
		return targetListIdentifier;
	}

	/** 
	 * Gets the child metric volume extended config
	 * @return The list 
	 */
	public List<VolumeExtendedConfig> getChildMetricVolumeExtendedConfigList() {
		// The list of dependent extended-config rows is mapped by their parent field. It is null
		// for instances built with the public constructor.
		return childMetricVolumeExtendedConfigList;
	}

	/** metric columns */
	public static final String[] COLUMN_NAMES = {
		NAME_Identifier, 
		NAME_Name, 
		NAME_Guid, 
		NAME_Type, 
		NAME_Subtype, 
		NAME_OriginIdentifier, 
		NAME_SizeInBytes, 
		NAME_IsLocal, 
		NAME_VendorType, 
		NAME_InitiatorListIdentifier, 
		NAME_TargetListIdentifier
	};

	/** 
	 * Constructor 
	 */
	protected VolumeTargetComponentConfig() {
		// The no-argument constructor is protected so that JPA can build instances while callers
		// use the full constructor.
		super();
	}

	/** 
	 * @return Properties
	 */
	@Override
	public String toString() {

		// The output leaves out the child list and the target, and ends with a newline before the
		// closing bracket.
		StringBuilder sb = new StringBuilder();
		sb.append("VolumeTargetComponentConfig=[");
		sb.append("identifier=");
		sb.append(this.getIdentifier());
		sb.append(",");
		sb.append("name=");
		sb.append(this.getName());
		sb.append(",");
		sb.append("guid=");
		sb.append(this.getGuid());
		sb.append(",");
		sb.append("type=");
		sb.append(this.getType());
		sb.append(",");
		sb.append("subtype=");
		sb.append(this.getSubtype());
		sb.append(",");
		sb.append("originIdentifier=");
		sb.append(this.getOriginIdentifier());
		sb.append(",");
		sb.append("sizeInBytes=");
		sb.append(this.getSizeInBytes());
		sb.append(",");
		sb.append("isLocal=");
		sb.append(this.getIsLocal());
		sb.append(",");
		sb.append("vendorType=");
		sb.append(this.getVendorType());
		sb.append(",");
		sb.append("initiatorListIdentifier=");
		sb.append(this.getInitiatorListIdentifier());
		sb.append(",");
		sb.append("targetListIdentifier=");
		sb.append(this.getTargetListIdentifier());
		sb.append("\n]");

		return sb.toString();
	}

	/** 
	 * Compare this metric to another 
	 * @param object The object to compare this to
	 * @return The result of the comparison
	 */
	@Override
	public boolean equals(Object object) {

		if (object == null) {
			return false;
		}

		// An exact class match is required. JPA proxies or subclasses of this entity therefore
		// never compare equal to plain instances.
		if (this.getClass() !=  object.getClass()) {
			return false;
		}

		VolumeTargetComponentConfig other = (VolumeTargetComponentConfig)object;

		// Only the target GUID is compared, not the whole target object. A missing target counts
		// as a null GUID, so two rows without targets match on this check.
		if (!Objects.equals((target == null ? null :target.getTargetGuid()), (other.target == null ? null :other.target.getTargetGuid()))) {
			return false;
		}

		if (!Objects.equals(this.identifier, other.identifier)) {
			return false;
		}

		if (!Objects.equals(this.name, other.name)) {
			return false;
		}

		if (!Objects.equals(this.guid, other.guid)) {
			return false;
		}

		if (!Objects.equals(this.type, other.type)) {
			return false;
		}

		if (!Objects.equals(this.subtype, other.subtype)) {
			return false;
		}

		if (!Objects.equals(this.originIdentifier, other.originIdentifier)) {
			return false;
		}

		if (!Objects.equals(this.sizeInBytes, other.sizeInBytes)) {
			return false;
		}

		if (!Objects.equals(this.isLocal, other.isLocal)) {
			return false;
		}

		if (!Objects.equals(this.vendorType, other.vendorType)) {
			return false;
		}

		if (!Objects.equals(this.initiatorListIdentifier, other.initiatorListIdentifier)) {
			return false;
		}

		if (!Objects.equals(this.targetListIdentifier, other.targetListIdentifier)) {
			return false;
		}

		// The child list is not part of equality, so loading or leaving the relationship unloaded
		// has no effect on the result.
		return true;
	}

	/** 
	 * @return The hashcode value of this object
	 */
	@Override
	public int hashCode() {
		// The hash uses the same target GUID and fields as equals, so equal rows hash alike.
		return Objects.hash(
				(target == null ? null :target.getTargetGuid()),
				this.identifier,
				this.name,
				this.guid,
				this.type,
				this.subtype,
				this.originIdentifier,
				this.sizeInBytes,
				this.isLocal,
				this.vendorType,
				this.initiatorListIdentifier,
				this.targetListIdentifier
		);
	}

	/**
	 * The primary key is target + identifier
	 */
	public static class Keys implements Serializable {

		/** The serial version */
		private static final long serialVersionUID = 0L;

		/** The target */
		protected String target;

		/** The identifier */
		protected String identifier;

		/** 
		 * Empty 
		 */
		public Keys() {
		}

		/** 
		 * Constructor 
		 * @param target The target guid
		 * @param identifier The identifier
		 */
		public Keys(String target, String identifier) {
			// The target holds the target GUID as a string. Its name must match the entity's
			// inherited target attribute for IdClass mapping to work.
			this.target = target;
			this.identifier = identifier;
		}

		/** 
		 * @return The target
		 */
		public String getTarget() {
			return target;
		}

		/** 
		 * @return The identifier
		 */
		public String getIdentifier() {
			return identifier;
		}

		/** 
		 * Compare this to another 
		 * @param object The object to compare this to
		 * @return The result of the comparison
		 */
		@Override
		public boolean equals(Object object) {

			if (object == null) {
				return false;
			}

			// An exact class check is used here as well, so keys of a subclass never match.
			if (this.getClass() !=  object.getClass()) {
				return false;
			}

			Keys other = (Keys)object;

			return Objects.equals(this.target, other.target) && Objects.equals(this.identifier, other.identifier);
		}

		/** 
		 * @return The hashcode value of this object
		 */
		@Override
		public int hashCode() {
			// The hash uses the same two fields as equals, which keeps key lookups in the cache
			// and in hash maps consistent.
			return Objects.hash(this.target, this.identifier);
		}
	}
}

/*
 * Maps a read-only configuration table of storage containers as a JPA entity that EclipseLink
 * caches for 300000 ms. Each row has one id column, identifier, plus a name, an origin identifier,
 * a numeric read-only value and a sharing protocol. Keys, the @IdClass, holds only target and
 * identifier, so JPA identity rests on those two. equals and hashCode on the entity, however, also
 * compare the four non-key columns and the target's GUID. As a result, two instances with the same
 * Keys value but different names are unequal as objects. JPA builds rows through the protected
 * constructor, callers through the five-argument one, and both read them only through getters.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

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

@Entity(name = "OracleSiZfssaStorageServer_StorageContainerConfig")
@ReadOnly
@IdClass(StorageContainerConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_STRG_SVR_CNTR_CFG")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@MetricAttributes(name = "StorageContainerConfig", type = "RAW", config = "TRUE")
public class StorageContainerConfig extends ConfigMetric
	implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME = "StorageContainerConfig";

	// Allow JPA to find default constructor
	protected StorageContainerConfig()
	{

	}


	@Column(name = "IDENTIFIER")
	@Id
	protected String identifier = null;

	@Column(name = "NAME")
	protected String name = null;

	@Column(name = "ORIGIN_ID")
	protected String originIdentifier = null;

	/**
	 * Kept as a Number rather than a boolean, and passed through unchanged.
	 */
	@Column(name = "READ_ONLY")
	protected Number readOnly = null;

	@Column(name = "SHARING_PROTOCOL")
	protected String sharingProtocol = null;


	/**
	 * Parameters map to property names by position, in the order identifier, name,
	 * originIdentifier, readOnly, sharingProtocol.
	 */
	@ConstructorProperties(value = { "identifier", "name", "originIdentifier", "readOnly", "sharingProtocol" })
	public StorageContainerConfig(String identifier, String name, String originIdentifier, Number readOnly,
		String sharingProtocol)
	{
		this.identifier = identifier;
		this.name = name;
		this.originIdentifier = originIdentifier;
		this.readOnly = readOnly;
		this.sharingProtocol = sharingProtocol;
	}

	public static final String NAME_Identifier = "Identifier";
	@ColumnAttributes(name = NAME_Identifier, columnName = "IDENTIFIER", type = "STRING", isKey = "TRUE")
	public String getIdentifier()
	{
		return identifier;
	}

	public static final String NAME_Name = "Name";
	@ColumnAttributes(name = NAME_Name, columnName = "NAME", type = "STRING")
	public String getName()
	{
		return name;
	}

	public static final String NAME_OriginIdentifier = "OriginIdentifier";
	/**
	 * The column is ORIGIN_ID while the property is originIdentifier, so one name cannot be
	 * derived from the other.
	 */
	@ColumnAttributes(name = NAME_OriginIdentifier, columnName = "ORIGIN_ID", type = "STRING")
	public String getOriginIdentifier()
	{
		return originIdentifier;
	}

	public static final String NAME_ReadOnly = "ReadOnly";
	@ColumnAttributes(name = NAME_ReadOnly, columnName = "READ_ONLY", type = "NUMBER")
	public Number getReadOnly()
	{
		return readOnly;
	}

	public static final String NAME_SharingProtocol = "SharingProtocol";
	@ColumnAttributes(name = NAME_SharingProtocol, columnName = "SHARING_PROTOCOL", type = "STRING")
	public String getSharingProtocol()
	{
		return sharingProtocol;
	}

	public static final String ENTITY_NAME = "OracleSiZfssaStorageServer_StorageContainerConfig";
	public static final String[] COLUMN_NAMES = new String[] { NAME_Identifier, NAME_Name, NAME_OriginIdentifier,
		NAME_ReadOnly, NAME_SharingProtocol };

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder();
		sb.append("StorageContainerConfig=[");
		sb.append("identifier=");
		sb.append(this.getIdentifier());
		sb.append(",");
		sb.append("name=");
		sb.append(this.getName());
		sb.append(",");
		sb.append("originIdentifier=");
		sb.append(this.getOriginIdentifier());
		sb.append(",");
		sb.append("readOnly=");
		sb.append(this.getReadOnly());
		sb.append(",");
		sb.append("sharingProtocol=");
		sb.append(this.getSharingProtocol());
		sb.append("\n]");
		return (sb.toString());
	}

	@Override
	public boolean equals(final Object object)
	{
		if (object == null)
		{
			return (false);
		}
		if (this.getClass() != object.getClass())
		{
			return (false);
		}
		final StorageContainerConfig other = (StorageContainerConfig) object;
		// Compares the target GUIDs first, reading a missing target as null, and only then the
		// five columns.
		if (!Objects.equals(target == null ? null : target.getTargetGuid(),
			other.target == null ? null : other.target.getTargetGuid()))
		{
			return (false);
		}
		if (!Objects.equals(identifier, other.identifier))
		{
			return (false);
		}
		if (!Objects.equals(name, other.name))
		{
			return (false);
		}
		if (!Objects.equals(originIdentifier, other.originIdentifier))
		{
			return (false);
		}
		// readOnly compares through its boxed type, so an Integer 1 and a Long 1 are unequal.
		if (!Objects.equals(readOnly, other.readOnly))
		{
			return (false);
		}
		if (!Objects.equals(sharingProtocol, other.sharingProtocol))
		{
			return (false);
		}
		return (true);
	}

	@Override
	public int hashCode()
	{
		// Hashes the target GUID and all five columns, which matches what equals compares.
		return (Objects.hash(target == null ? null : target.getTargetGuid(), identifier, name, originIdentifier,
			readOnly, sharingProtocol));
	}

	public static class Keys implements Serializable
	{
		private static final long serialVersionUID = 0L;

		protected String target;
		protected String identifier;

		public Keys()
		{}

		public Keys(String target, String identifier)
		{
			this.target = target;
			this.identifier = identifier;
		}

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
				return (false);
			}
			if (this.getClass() != object.getClass())
			{
				return (false);
			}
			final Keys other = (Keys) object;
			// Keys are equal only when both parts match. Two keys built with the no-argument
			// constructor have both parts null, so they are equal.
			return (Objects.equals(target, other.target) && Objects.equals(identifier, other.identifier));
		}

		@Override
		public int hashCode()
		{
			return (Objects.hash(target, identifier));
		}
	}
}

/*
 * Maps a read-only configuration table as a JPA entity; each row lists a sharing protocol allowed
 * on a share, together with a URL, and is read from MGMT$SI_STRG_SVR_SHAL_PROT_CFG. All three
 * columns are id columns, so a row's identity is its whole content plus the inherited target. Keys
 * is the matching composite-key class named by @IdClass. JPA builds rows through the protected
 * no-argument constructor, callers through the three-argument one, and both read them only through
 * getters. equals and hashCode add the target's GUID to the three columns, so the same share
 * settings under two different targets stay distinct.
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

@Entity(name = "OracleSiZfssaStorageServer_ShareAllowedProtocolConfig")
@ReadOnly
@IdClass(ShareAllowedProtocolConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_STRG_SVR_SHAL_PROT_CFG")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@MetricAttributes(name = "ShareAllowedProtocolConfig", type = "RAW", config = "TRUE")
public class ShareAllowedProtocolConfig extends ConfigMetric
	implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME = "ShareAllowedProtocolConfig";

	// Allow JPA to find default constructor
	protected ShareAllowedProtocolConfig()
	{

	}


	@Column(name = "IDENTIFIER")
	@Id
	protected String identifier = null;

	@Column(name = "SHARING_PROTOCOL")
	@Id
	protected String sharingProtocol = null;

	@Column(name = "URL")
	@Id
	protected String url = null;


	/**
	 * Parameters are matched by position: identifier, then sharingProtocol, then url.
	 */
	@ConstructorProperties(value = { "identifier", "sharingProtocol", "url" })
	public ShareAllowedProtocolConfig(String identifier, String sharingProtocol, String url)
	{
		this.identifier = identifier;
		this.sharingProtocol = sharingProtocol;
		this.url = url;
	}

	public static final String NAME_Identifier = "Identifier";
	@ColumnAttributes(name = NAME_Identifier, columnName = "IDENTIFIER", type = "STRING", isKey = "TRUE")
	public String getIdentifier()
	{
		return identifier;
	}

	public static final String NAME_SharingProtocol = "SharingProtocol";
	@ColumnAttributes(name = NAME_SharingProtocol, columnName = "SHARING_PROTOCOL", type = "STRING", isKey = "TRUE")
	public String getSharingProtocol()
	{
		return sharingProtocol;
	}

	/**
	 * The column and attribute name is URL in upper case, while the field is url.
	 */
	public static final String NAME_Url = "URL";
	@ColumnAttributes(name = NAME_Url, columnName = "URL", type = "STRING", isKey = "TRUE")
	public String getUrl()
	{
		return url;
	}

	public static final String ENTITY_NAME = "OracleSiZfssaStorageServer_ShareAllowedProtocolConfig";
	public static final String[] COLUMN_NAMES = new String[] { NAME_Identifier, NAME_SharingProtocol, NAME_Url };

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder();
		sb.append("ShareAllowedProtocolConfig=[");
		sb.append("identifier=");
		sb.append(this.getIdentifier());
		sb.append(",");
		sb.append("sharingProtocol=");
		sb.append(this.getSharingProtocol());
		sb.append(",");
		sb.append("url=");
		sb.append(this.getUrl());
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
		final ShareAllowedProtocolConfig other = (ShareAllowedProtocolConfig) object;
		// Compares the targets by GUID before any column is checked, and treats a missing target
		// as a null GUID. Two rows without a target therefore still match on their columns alone.
		if (!Objects.equals(target == null ? null : target.getTargetGuid(),
			other.target == null ? null : other.target.getTargetGuid()))
		{
			return (false);
		}
		if (!Objects.equals(identifier, other.identifier))
		{
			return (false);
		}
		if (!Objects.equals(sharingProtocol, other.sharingProtocol))
		{
			return (false);
		}
		if (!Objects.equals(url, other.url))
		{
			return (false);
		}
		return (true);
	}

	@Override
	public int hashCode()
	{
		// Uses the same target GUID and the same three columns as equals.
		return (Objects.hash(target == null ? null : target.getTargetGuid(), identifier, sharingProtocol, url));
	}

	public static class Keys implements Serializable
	{
		private static final long serialVersionUID = 0L;

		protected String target;
		protected String identifier;
		protected String sharingProtocol;
		protected String url;

		public Keys()
		{}

		public Keys(String target, String identifier, String sharingProtocol, String url)
		{
			this.target = target;
			this.identifier = identifier;
			this.sharingProtocol = sharingProtocol;
			this.url = url;
		}

		public String getTarget()
		{
			return target;
		}

		public String getIdentifier()
		{
			return identifier;
		}

		public String getSharingProtocol()
		{
			return sharingProtocol;
		}

		public String getUrl()
		{
			return url;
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
			// All four parts must match, and a null part matches only another null.
			return (Objects.equals(target, other.target) && Objects.equals(identifier, other.identifier)
				&& Objects.equals(sharingProtocol, other.sharingProtocol) && Objects.equals(url, other.url));
		}

		@Override
		public int hashCode()
		{
			return (Objects.hash(target, identifier, sharingProtocol, url));
		}
	}
}

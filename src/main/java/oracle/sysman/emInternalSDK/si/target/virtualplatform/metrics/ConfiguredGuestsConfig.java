/*
 * Maps each row of the MGMT$SI_VPLAT_GUESTS table to a read-only, cached JPA entity for one
 * configured guest, and exposes the same getters as metric columns through ColumnAttributes. A row
 * is built either by the provider, through the protected no-argument constructor, or by callers,
 * through the public three-argument constructor. Neither constructor sets the inherited target.
 * Identity is the pair of target and guestUUID, which the nested Keys class named by IdClass
 * holds. equals and hashCode go further: they compare the target's GUID and every column, so two
 * rows with one key but different names are not equal.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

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
 * ReadOnly stops EclipseLink from writing changes to these rows. The cache entry expires after
 * 1000 * 60 * 5 = 300000 milliseconds, so a cached row can lag the table by up to five minutes.
 */
@Entity(name = ConfiguredGuestsConfig.ENTITY_NAME)
@ReadOnly
@IdClass(ConfiguredGuestsConfig.Keys.class)

@Cacheable(true)
@Cache(expiry = 1000 * 60 * 5)// 1000 millis * 60 seconds * 5 minutes

@Table(name = "MGMT$SI_VPLAT_GUESTS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = ConfiguredGuestsConfig.METRIC_GROUP_NAME, type = "RAW", config = "TRUE")

public class ConfiguredGuestsConfig extends ConfigMetric implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final String METRIC_GROUP_NAME = "ConfiguredGuestsConfig";

	//---------------------------------------------------------
	// Columns for the metric
	//---------------------------------------------------------

	/***
	 * This column is used for internal Guest Universally Unique Identifier (UUID).
	 */
	@Id
	@Column(name = "GUEST_UUID")
	protected String guestUUID = null;

	/***
	 * This column is used for internal Guest Name.
	 */
	@Column(name = "GUEST_NAME")
	protected String guestName = null;

	/***
	 * This column is used for internal Guest Alternate Identifier.
	 */
	@Column(name = "GUEST_ALTERNATE_ID")
	protected String guestAlternateId = null;

	//---------------------------------------------------------
	// Constructors
	//---------------------------------------------------------

	/***
	 * Constructor for internal.
	 */
	@ConstructorProperties(value =
	{ "guestUUID", "guestName", "guestAlternateId" })
	public ConfiguredGuestsConfig(String guestUUID, String guestName, String guestAlternateId)
	{
		// Values are stored as given, with no null or format checks, and target is not set here.
		this.guestUUID = guestUUID;
		this.guestName = guestName;
		this.guestAlternateId = guestAlternateId;
	}

	//---------------------------------------------------------
	// Getters
	//---------------------------------------------------------
	/***
	 * Guest Universally Unique Identifier (UUID).
	 */
	public static final String NAME_GuestUUID = "GuestUUID";

	/**
	 * Of the three columns, only this one is flagged isKey. columnName repeats the JPA column name
	 * GUEST_UUID.
	 */
	@ColumnAttributes(columnName = "GUEST_UUID", isKey = "TRUE", name = NAME_GuestUUID, type = "STRING"
	)
	public String getGuestUUID()
	{
		return this.guestUUID;
	}

	/***
	 * Guest Name.
	 */
	public static final String NAME_GuestName = "GuestName";

	@ColumnAttributes(columnName = "GUEST_NAME", name = NAME_GuestName, type = "STRING"
	)
	public String getGuestName()
	{
		return this.guestName;
	}

	/***
	 * Guest Alternate Identifier.
	 */
	public static final String NAME_GuestAlternateId = "GuestAlternateId";

	@ColumnAttributes(columnName = "GUEST_ALTERNATE_ID", name = NAME_GuestAlternateId, type = "STRING"
	)
	public String getGuestAlternateId()
	{
		return this.guestAlternateId;
	}

	/**
	 * Holds the metric-level names in declaration order, such as GuestUUID, not database names
	 * such as GUEST_UUID. Keep it in step with the getters when a column is added or removed.
	 */
	public static final String[] COLUMN_NAMES = { NAME_GuestUUID, NAME_GuestName, NAME_GuestAlternateId };

	/**
	 * JPA needs a no-argument constructor to build rows, and declaring the public constructor
	 * removes the implicit one. This constructor leaves every column null.
	 */
	protected ConfiguredGuestsConfig()
	{
		// default constructor for entity.
	}

	//---------------------------------------------------------
	// To String Equals and HashCode
	//---------------------------------------------------------
	public static final String ENTITY_NAME = "OracleSiVirtualPlatform_ConfiguredGuestsConfig";

	/*****************************************************************************************
	 * Provide object based format for common logging of the record.
	 *****************************************************************************************/
	@Override
	public String toString()
	{
		// Builds a single line except for a newline before the closing bracket, and null fields
		// print as the text null. For example: ConsoleServiceConfig-style output here reads
		// ConfiguredGuestsConfig=[guestUUID=g1,guestName=null,guestAlternateId=a1, then a newline
		// and ].
		StringBuilder sb = new StringBuilder();

		sb.append(METRIC_GROUP_NAME + "=[");
		sb.append("guestUUID=");
		sb.append(this.getGuestUUID());
		sb.append(",");

		sb.append("guestName=");
		sb.append(this.getGuestName());
		sb.append(",");

		sb.append("guestAlternateId=");
		sb.append(this.getGuestAlternateId());
		sb.append("\n]");

		return sb.toString();
	}

	/*****************************************************************************************
	 * equals compare of one row to another
	 *****************************************************************************************/
	@Override
	public boolean equals(Object object)
	{
		if (object == null)
		{
			return false;
		}
		// Comparing with getClass rather than instanceof means an instance of a subclass never
		// equals an instance of this class, which keeps the comparison symmetric.
		if (getClass() != object.getClass())
		{
			return false;
		}
		// The target is compared by its GUID, and a missing target counts as a null GUID, so two
		// rows that both lack a target pass this step.
		final ConfiguredGuestsConfig other = (ConfiguredGuestsConfig) object;
		//---------------------------------------------------------
		// target
		//---------------------------------------------------------
		if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(),
				(other.target == null ? null : other.target.getTargetGuid())))
		{
			return false;
		}
		//---------------------------------------------------------
		// guestUUID
		//---------------------------------------------------------
		if (!Objects.equals(this.guestUUID, other.guestUUID))
		{
			return false;
		}
		//---------------------------------------------------------
		// guestName
		//---------------------------------------------------------
		if (!Objects.equals(this.guestName, other.guestName))
		{
			return false;
		}
		//---------------------------------------------------------
		// guestAlternateId
		//---------------------------------------------------------
		if (!Objects.equals(this.guestAlternateId, other.guestAlternateId))
		{
			return false;
		}

		return true;
	}

	/*****************************************************************************************
	 * hashCode for hashing
	 *****************************************************************************************/
	@Override
	public int hashCode()
	{
		// Hashes the same values that equals compares, with the same null handling, so equal rows
		// get equal hash codes.
		return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.guestUUID, this.guestName, this.guestAlternateId);
	}

	//---------------------------------------------------------
	// Keys class
	//---------------------------------------------------------
	public static class Keys implements Serializable
	{
		/**
		 * This is the key class that IdClass names. JPA matches its fields to the entity's
		 * identifier attributes by name and needs equals, hashCode and a public no-argument
		 * constructor, which are all present here.
		 */
		private static final long serialVersionUID = 0L;

		protected String target;
		protected String guestUUID;

		public Keys()
		{}

		/**
		 * target here is a plain string, not the object whose GUID the entity compares.
		 */
		public Keys(String target, String guestUUID)
		{
			this.target = target;
			this.guestUUID = guestUUID;
		}

		public String getTarget()
		{
			return this.target;
		}

		public String getGuestUUID()
		{
			return this.guestUUID;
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
			// Both parts must match, and a null matches only a null. For example, Keys(t1, g1)
			// equals another Keys(t1, g1) but not Keys(t1, null).
			return (Objects.equals(this.target, other.target) && Objects.equals(this.guestUUID, other.guestUUID));
		}

		@Override
		public int hashCode()
		{
			return Objects.hash(this.target, this.guestUUID);
		}
	}
}

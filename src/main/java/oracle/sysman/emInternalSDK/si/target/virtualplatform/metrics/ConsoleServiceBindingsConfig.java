/*
 * Maps each row of MGMT$SI_VPLAT_VCC_BINDINGS to a read-only, cached JPA entity keyed by service
 * name and consumer domain name, carrying a port number and a logging setting. The full key has
 * three parts, target, serviceName and consumerDomainName, which the nested Keys class holds for
 * IdClass. Each row links back to a ConsoleServiceConfig through target GUID and service name
 * columns it already holds. ConsoleServiceConfig maps the reverse list through this class's
 * parentConsoleServiceConfig field. equals, hashCode and toString cover only the columns and the
 * target GUID, never the parent link.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
 * ReadOnly stops EclipseLink from writing changes to these rows. The cache entry expires after
 * 1000 * 60 * 5 = 300000 milliseconds, so a cached row can be up to five minutes old.
 */
@Entity(name = ConsoleServiceBindingsConfig.ENTITY_NAME)
@ReadOnly
@IdClass(ConsoleServiceBindingsConfig.Keys.class)

@Cacheable(true)
@Cache(expiry = 1000 * 60 * 5)// 1000 millis * 60 seconds * 5 minutes

@Table(name = "MGMT$SI_VPLAT_VCC_BINDINGS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = ConsoleServiceBindingsConfig.METRIC_GROUP_NAME, type = "RAW", config = "TRUE")

public class ConsoleServiceBindingsConfig extends ConfigMetric implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final String METRIC_GROUP_NAME = "ConsoleServiceBindingsConfig";

	//---------------------------------------------------------
	// Columns for the metric
	//---------------------------------------------------------

	/***
	 * This column is used for internal Service Name.
	 */
	@Id
	@Column(name = "SERVICE_NAME")
	protected String serviceName = null;

	/***
	 * This column is used for internal Consumer Domain Name.
	 */
	@Id
	@Column(name = "CONSUMER_DOMAIN_NAME")
	protected String consumerDomainName = null;

	/***
	 * This column is used for internal Port Number.
	 */
	@Column(name = "PORT_NUMBER")
	protected Number portNumber = null;

	/***
	 * This column is used for internal Logging.
	 */
	@Column(name = "LOGGING")
	@Enumerated(EnumType.STRING)
	protected Logging logging = null;

	//---------------------------------------------------------
	// The parent metric
	//---------------------------------------------------------

	@ManyToOne(fetch = FetchType.LAZY)
	@PrimaryKeyJoinColumns(
	{ @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
			@PrimaryKeyJoinColumn(name = "SERVICE_NAME", referencedColumnName = "SERVICE_NAME") })
	protected ConsoleServiceConfig parentConsoleServiceConfig = null;

	//---------------------------------------------------------
	// Constructors
	//---------------------------------------------------------

	/***
	 * Constructor for internal.
	 */
	@ConstructorProperties(value =
	{ "serviceName", "consumerDomainName", "portNumber", "logging" })
	public ConsoleServiceBindingsConfig(String serviceName, String consumerDomainName, Number portNumber, Logging logging)
	{
		// Sets only the four columns. target and parentConsoleServiceConfig stay null for a row
		// built here.
		this.serviceName = serviceName;
		this.consumerDomainName = consumerDomainName;
		this.portNumber = portNumber;
		this.logging = logging;
	}

	//---------------------------------------------------------
	// Getters
	//---------------------------------------------------------
	/***
	 * Service Name.
	 */
	public static final String NAME_ServiceName = "ServiceName";

	@ColumnAttributes(columnName = "SERVICE_NAME", isKey = "TRUE", name = NAME_ServiceName, type = "STRING"
	)
	public String getServiceName()
	{
		return this.serviceName;
	}

	/***
	 * Consumer Domain Name.
	 */
	public static final String NAME_ConsumerDomainName = "ConsumerDomainName";

	/**
	 * Together with serviceName and the target, this second key column identifies a row, so one
	 * service can appear once for each consumer domain.
	 */
	@ColumnAttributes(columnName = "CONSUMER_DOMAIN_NAME", isKey = "TRUE", name = NAME_ConsumerDomainName, type = "STRING"
	)
	public String getConsumerDomainName()
	{
		return this.consumerDomainName;
	}

	/***
	 * Port Number.
	 */
	public static final String NAME_PortNumber = "PortNumber";

	/**
	 * Stored as a Number of whatever subclass the caller or the provider supplied. That matters in
	 * equals, which compares by Objects.equals.
	 */
	@ColumnAttributes(columnName = "PORT_NUMBER", name = NAME_PortNumber, type = "NUMBER"
	)
	public Number getPortNumber()
	{
		return this.portNumber;
	}

	/***
	 * Logging.
	 */
	public static final String NAME_Logging = "Logging";

	@ColumnAttributes(columnName = "LOGGING", name = NAME_Logging, type = "STRING"
	)
	@Enumerated(EnumType.STRING)
	public Logging getLogging()
	{
		return this.logging;
	}

	/**
	 * Each constant's value equals its own name, so getValue, getName and name() all return the
	 * same text; for example, OFF gives "OFF". NULL is an ordinary constant for the literal text
	 * NULL and is different from a Java null.
	 */
	public enum Logging
	{
		ON("ON"),
		OFF("OFF"),
		NULL("NULL");

		private String value;

		public String getValue()
		{
			return this.value;
		}

		public String getName()
		{
			return this.value;
		}

		Logging(String name)
		{
			this.value = name;
		}
	}

	/**
	 * The join reuses this row's own CM_TARGET_GUID and SERVICE_NAME key columns instead of a
	 * separate foreign key. The parent is therefore the ConsoleServiceConfig with the same target
	 * and service name. It is requested lazily and returns null for rows built with the public
	 * constructor.
	 */
	public ConsoleServiceConfig getParentMetricConsoleServiceConfig()
	{
		return parentConsoleServiceConfig;
	}

	/**
	 * Holds the metric column names in declaration order. The parent link is not a metric column,
	 * so it is absent.
	 */
	public static final String[] COLUMN_NAMES = { NAME_ServiceName, NAME_ConsumerDomainName, NAME_PortNumber, NAME_Logging };

	/**
	 * JPA needs a no-argument constructor, and the public constructor removes the implicit one.
	 * This constructor leaves every field null.
	 */
	protected ConsoleServiceBindingsConfig()
	{
		// default constructor for entity.
	}

	//---------------------------------------------------------
	// To String Equals and HashCode
	//---------------------------------------------------------
	public static final String ENTITY_NAME = "OracleSiVirtualPlatform_ConsoleServiceBindingsConfig";

	/*****************************************************************************************
	 * Provide object based format for common logging of the record.
	 *****************************************************************************************/
	@Override
	public String toString()
	{
		// Logging prints through the enum's inherited toString, which gives the constant name,
		// such as logging=ON. A null field prints as the text null. The parent is left out, so
		// printing never touches the lazy link.
		StringBuilder sb = new StringBuilder();

		sb.append(METRIC_GROUP_NAME + "=[");
		sb.append("serviceName=");
		sb.append(this.getServiceName());
		sb.append(",");

		sb.append("consumerDomainName=");
		sb.append(this.getConsumerDomainName());
		sb.append(",");

		sb.append("portNumber=");
		sb.append(this.getPortNumber());
		sb.append(",");

		sb.append("logging=");
		sb.append(this.getLogging());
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
		// getClass rather than instanceof means a subclass instance never equals an instance of
		// this class.
		if (getClass() != object.getClass())
		{
			return false;
		}
		// Targets are compared by GUID, and a missing target counts as a null GUID.
		final ConsoleServiceBindingsConfig other = (ConsoleServiceBindingsConfig) object;
		//---------------------------------------------------------
		// target
		//---------------------------------------------------------
		if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(),
				(other.target == null ? null : other.target.getTargetGuid())))
		{
			return false;
		}
		//---------------------------------------------------------
		// serviceName
		//---------------------------------------------------------
		if (!Objects.equals(this.serviceName, other.serviceName))
		{
			return false;
		}
		//---------------------------------------------------------
		// consumerDomainName
		//---------------------------------------------------------
		if (!Objects.equals(this.consumerDomainName, other.consumerDomainName))
		{
			return false;
		}
		//---------------------------------------------------------
		// portNumber
		//---------------------------------------------------------
		if (!Objects.equals(this.portNumber, other.portNumber))
		{
			// Objects.equals on Number also checks the boxed class, so a port held as Integer 5000
			// does not equal the same port held as Long 5000.
			return false;
		}
		//---------------------------------------------------------
		// logging
		//---------------------------------------------------------
		if (!Objects.equals(this.logging, other.logging))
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
		// Uses the same five values as equals, and likewise skips the parent, so equal rows hash
		// alike and hashing never loads the parent.
		return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.serviceName, this.consumerDomainName,
				this.portNumber, this.logging);
	}

	//---------------------------------------------------------
	// Keys class
	//---------------------------------------------------------
	public static class Keys implements Serializable
	{
		/**
		 * This is the key class that IdClass names, with the three key parts as plain strings. JPA
		 * needs its public no-argument constructor and value-based equals and hashCode.
		 */
		private static final long serialVersionUID = 0L;

		protected String target;
		protected String serviceName;
		protected String consumerDomainName;

		public Keys()
		{}

		public Keys(String target, String serviceName, String consumerDomainName)
		{
			this.target = target;
			this.serviceName = serviceName;
			this.consumerDomainName = consumerDomainName;
		}

		public String getTarget()
		{
			return this.target;
		}

		public String getServiceName()
		{
			return this.serviceName;
		}

		public String getConsumerDomainName()
		{
			return this.consumerDomainName;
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
			// All three parts must match, and a null matches only a null. For example, Keys(t1,
			// s1, d1) does not equal Keys(t1, s1, d2).
			return (Objects.equals(this.target, other.target) && Objects.equals(this.serviceName, other.serviceName)
					&& Objects.equals(this.consumerDomainName, other.consumerDomainName));
		}

		@Override
		public int hashCode()
		{
			return Objects.hash(this.target, this.serviceName, this.consumerDomainName);
		}
	}
}

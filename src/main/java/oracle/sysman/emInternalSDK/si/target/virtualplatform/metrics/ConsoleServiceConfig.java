/*
 * Maps each row of MGMT$SI_VPLAT_VCC_CONFIG to a read-only, cached JPA entity holding a service
 * name and a port range given by portMin and portMax. Each row sits in the middle of a chain. It
 * links lazily up to a ServiceConfig through the target GUID and SERVICE_NAME key columns it
 * shares. It links down to the ConsoleServiceBindingsConfig rows whose parentConsoleServiceConfig
 * points at it. Identity is the target plus serviceName, held by the nested Keys class. equals and
 * hashCode cover the target GUID and the three columns, never the parent or the child list.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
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
 * ReadOnly stops EclipseLink from writing changes to these rows. The cache expires entries after
 * 1000 * 60 * 5 = 300000 milliseconds.
 */
@Entity(name = ConsoleServiceConfig.ENTITY_NAME)
@ReadOnly
@IdClass(ConsoleServiceConfig.Keys.class)

@Cacheable(true)
@Cache(expiry = 1000 * 60 * 5)// 1000 millis * 60 seconds * 5 minutes

@Table(name = "MGMT$SI_VPLAT_VCC_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = ConsoleServiceConfig.METRIC_GROUP_NAME, type = "RAW", config = "TRUE")

public class ConsoleServiceConfig extends ConfigMetric implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final String METRIC_GROUP_NAME = "ConsoleServiceConfig";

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
	 * This column is used for internal lower range of port numbers.
	 */
	@Column(name = "PORT_MIN")
	protected Number portMin = null;

	/***
	 * This column is used for internal upper range of port numbers.
	 */
	@Column(name = "PORT_MAX")
	protected Number portMax = null;

	//---------------------------------------------------------
	// The parent and child metrics
	//---------------------------------------------------------

	@ManyToOne(fetch = FetchType.LAZY)
	@PrimaryKeyJoinColumns(
	{ @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
			@PrimaryKeyJoinColumn(name = "SERVICE_NAME", referencedColumnName = "SERVICE_NAME") })
	protected ServiceConfig parentServiceConfig = null;

	/**
	 * This is the inverse side: the binding rows own the relationship through
	 * parentConsoleServiceConfig, and the list is built from them. The JPA default fetch for
	 * OneToMany is lazy.
	 */
	@OneToMany(mappedBy = "parentConsoleServiceConfig")
	protected List<ConsoleServiceBindingsConfig> childMetricConsoleServiceBindingsConfigList = null;

	//---------------------------------------------------------
	// Constructors
	//---------------------------------------------------------

	/***
	 * Constructor for internal.
	 */
	@ConstructorProperties(value =
	{ "serviceName", "portMin", "portMax" })
	public ConsoleServiceConfig(String serviceName, Number portMin, Number portMax)
	{
		// Both bounds are stored as given, and either may be null. The parent and the child list
		// stay null for rows built here.
		this.serviceName = serviceName;
		this.portMin = portMin;
		this.portMax = portMax;
	}

	//---------------------------------------------------------
	// Getters
	//---------------------------------------------------------
	/***
	 * Service Name.
	 */
	public static final String NAME_ServiceName = "ServiceName";

	/**
	 * serviceName is the only key column besides the target, so each target has at most one row
	 * per service name.
	 */
	@ColumnAttributes(columnName = "SERVICE_NAME", isKey = "TRUE", name = NAME_ServiceName, type = "STRING"
	)
	public String getServiceName()
	{
		return this.serviceName;
	}

	/***
	 * lower range of port numbers.
	 */
	public static final String NAME_PortMin = "PortMin";

	@ColumnAttributes(columnName = "PORT_MIN", name = NAME_PortMin, type = "NUMBER"
	)
	public Number getPortMin()
	{
		return this.portMin;
	}

	/***
	 * upper range of port numbers.
	 */
	public static final String NAME_PortMax = "PortMax";

	@ColumnAttributes(columnName = "PORT_MAX", name = NAME_PortMax, type = "NUMBER"
	)
	public Number getPortMax()
	{
		return this.portMax;
	}

	/**
	 * The parent is joined through this row's own CM_TARGET_GUID and SERVICE_NAME columns, so it
	 * is the ServiceConfig with the same target and service name. It is requested lazily.
	 */
	public ServiceConfig getParentMetricServiceConfig()
	{
		return parentServiceConfig;
	}

	/**
	 * Returns the list field itself, not a copy. For a row built with the public constructor it
	 * returns null.
	 */
	public List<ConsoleServiceBindingsConfig> getChildMetricConsoleServiceBindingsConfigList()
	{
		return childMetricConsoleServiceBindingsConfigList;
	}

	/**
	 * Holds the metric column names in declaration order, with no entry for the parent or child
	 * links.
	 */
	public static final String[] COLUMN_NAMES = { NAME_ServiceName, NAME_PortMin, NAME_PortMax };

	/**
	 * JPA needs a no-argument constructor, and the public constructor removes the implicit one.
	 * This constructor leaves every field null.
	 */
	protected ConsoleServiceConfig()
	{
		// default constructor for entity.
	}

	//---------------------------------------------------------
	// To String Equals and HashCode
	//---------------------------------------------------------
	public static final String ENTITY_NAME = "OracleSiVirtualPlatform_ConsoleServiceConfig";

	/*****************************************************************************************
	 * Provide object based format for common logging of the record.
	 *****************************************************************************************/
	@Override
	public String toString()
	{
		// Prints a single line plus a newline before the closing bracket. For example:
		// ConsoleServiceConfig=[serviceName=s1,portMin=5000,portMax=5100, then a newline and ].
		// Null bounds print as the text null.
		StringBuilder sb = new StringBuilder();

		sb.append(METRIC_GROUP_NAME + "=[");
		sb.append("serviceName=");
		sb.append(this.getServiceName());
		sb.append(",");

		sb.append("portMin=");
		sb.append(this.getPortMin());
		sb.append(",");

		sb.append("portMax=");
		sb.append(this.getPortMax());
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
		final ConsoleServiceConfig other = (ConsoleServiceConfig) object;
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
		// portMin
		//---------------------------------------------------------
		if (!Objects.equals(this.portMin, other.portMin))
		{
			// Objects.equals on Number also checks the boxed class, so Integer 5000 and Long 5000
			// are not equal bounds.
			return false;
		}
		//---------------------------------------------------------
		// portMax
		//---------------------------------------------------------
		if (!Objects.equals(this.portMax, other.portMax))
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
		// Hashes exactly what equals compares, so hashing never loads the parent or the child
		// list.
		return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.serviceName, this.portMin, this.portMax);
	}

	//---------------------------------------------------------
	// Keys class
	//---------------------------------------------------------
	public static class Keys implements Serializable
	{
		/**
		 * This is the key class that IdClass names. JPA needs its public no-argument constructor
		 * and value-based equals and hashCode.
		 */
		private static final long serialVersionUID = 0L;

		protected String target;
		protected String serviceName;

		public Keys()
		{}

		public Keys(String target, String serviceName)
		{
			this.target = target;
			this.serviceName = serviceName;
		}

		public String getTarget()
		{
			return this.target;
		}

		public String getServiceName()
		{
			return this.serviceName;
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
			// Both parts must match, and a null matches only a null. For example, Keys(t1, s1)
			// does not equal Keys(t1, null).
			return (Objects.equals(this.target, other.target) && Objects.equals(this.serviceName, other.serviceName));
		}

		@Override
		public int hashCode()
		{
			return Objects.hash(this.target, this.serviceName);
		}
	}
}

/*
 * Holds one row of a table metric of replication events: a key UUID, a description and a
 * timestamp, all kept as strings. Only the constructor sets the fields, and getters expose them.
 * The NAME_ constants feed both the column annotations and COLUMN_NAMES, which is in constructor
 * order. equals and hashCode use all three fields.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@XmlAccessorType(value = XmlAccessType.PROPERTY)
@MetricAttributes(name = "ReplicationEvents", type = "TABLE")
public class ReplicationEvents implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME = "ReplicationEvents";


	protected String uuid = null;
	protected String description = null;
	protected String timestamp = null;

	/**
	 * Property names are matched to the parameters by position: uuid, description, timestamp.
	 */
	@ConstructorProperties(value = { "uuid", "description", "timestamp" })
	public ReplicationEvents(String uuid, String description, String timestamp)
	{
		this.uuid = uuid;
		this.description = description;
		this.timestamp = timestamp;
	}

	/**
	 * The column name is UUID in upper case, even though the getter is getUuid.
	 */
	public static final String NAME_Uuid = "UUID";
	@ColumnAttributes(name = NAME_Uuid, type = "STRING", isKey = "TRUE")
	public String getUuid()
	{
		return uuid;
	}

	public static final String NAME_Description = "Description";
	/**
	 * This is the only column in the class that carries the statelessAlerts flag.
	 */
	@ColumnAttributes(name = NAME_Description, type = "STRING", statelessAlerts = "TRUE")
	public String getDescription()
	{
		return description;
	}

	public static final String NAME_Timestamp = "Timestamp";
	/**
	 * The timestamp is kept as text, and nothing here parses it or checks its format. Equality
	 * therefore compares the exact strings, so two spellings of the same instant differ.
	 */
	@ColumnAttributes(name = NAME_Timestamp, type = "STRING")
	public String getTimestamp()
	{
		return timestamp;
	}

	public static final String[] COLUMN_NAMES = new String[] { NAME_Uuid, NAME_Description, NAME_Timestamp };

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder();
		sb.append("ReplicationEvents=[");
		sb.append("uuid=");
		sb.append(this.getUuid());
		sb.append(",");
		sb.append("description=");
		sb.append(this.getDescription());
		sb.append(",");
		sb.append("timestamp=");
		sb.append(this.getTimestamp());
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
		// Comparing getClass rather than using instanceof means a subclass instance never equals a
		// ReplicationEvents, which keeps the test symmetric.
		if (this.getClass() != object.getClass())
		{
			return (false);
		}
		final ReplicationEvents other = (ReplicationEvents) object;
		if (!Objects.equals(uuid, other.uuid))
		{
			return (false);
		}
		if (!Objects.equals(description, other.description))
		{
			return (false);
		}
		if (!Objects.equals(timestamp, other.timestamp))
		{
			return (false);
		}
		return (true);
	}

	@Override
	public int hashCode()
	{
		return (Objects.hash(uuid, description, timestamp));
	}
}

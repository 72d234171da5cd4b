/*
 * Holds one row of a table metric of replication throughput, keyed by a direction string, with
 * average and peak rates for operations and for bytes. The constructor sets every value once, and
 * the getters hand the values back. There are no setters, so an instance does not change after it
 * is built. The NAME_ constants feed both the column annotation on each getter and COLUMN_NAMES,
 * which lists the columns in constructor order. equals and hashCode cover the same five fields, so
 * rows with identical values collapse into one in hash-based collections.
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
@MetricAttributes(name = "ReplStatisticsByDirection", type = "TABLE")
public class ReplStatisticsByDirection implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME = "ReplStatisticsByDirection";


	protected String direction = null;
	protected Number averageOps = null;
	protected Number peakOps = null;
	protected Number averageBytes = null;
	protected Number peakBytes = null;

	/**
	 * ConstructorProperties pairs each parameter with a property name by position, so this list
	 * must be reordered whenever the parameters are.
	 */
	@ConstructorProperties(value = { "direction", "averageOps", "peakOps", "averageBytes", "peakBytes" })
	public ReplStatisticsByDirection(String direction, Number averageOps, Number peakOps, Number averageBytes,
		Number peakBytes)
	{
		this.direction = direction;
		this.averageOps = averageOps;
		this.peakOps = peakOps;
		this.averageBytes = averageBytes;
		this.peakBytes = peakBytes;
	}

	public static final String NAME_Direction = "Direction";
	/**
	 * Direction is the only column flagged as a key; the four numeric columns follow it.
	 */
	@ColumnAttributes(name = NAME_Direction, type = "STRING", isKey = "TRUE")
	public String getDirection()
	{
		return direction;
	}

	public static final String NAME_AverageOps = "AverageOps";
	@ColumnAttributes(name = NAME_AverageOps, type = "NUMBER")
	public Number getAverageOps()
	{
		return averageOps;
	}

	public static final String NAME_PeakOps = "PeakOps";
	@ColumnAttributes(name = NAME_PeakOps, type = "NUMBER")
	public Number getPeakOps()
	{
		return peakOps;
	}

	public static final String NAME_AverageBytes = "AverageBytes";
	@ColumnAttributes(name = NAME_AverageBytes, type = "NUMBER")
	public Number getAverageBytes()
	{
		return averageBytes;
	}

	public static final String NAME_PeakBytes = "PeakBytes";
	@ColumnAttributes(name = NAME_PeakBytes, type = "NUMBER")
	public Number getPeakBytes()
	{
		return peakBytes;
	}

	/**
	 * Keeps the same order as the getters and the constructor parameters, so a new column has to
	 * be added in all three places.
	 */
	public static final String[] COLUMN_NAMES = new String[] { NAME_Direction, NAME_AverageOps, NAME_PeakOps,
		NAME_AverageBytes, NAME_PeakBytes };

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder();
		sb.append("ReplStatisticsByDirection=[");
		sb.append("direction=");
		sb.append(this.getDirection());
		sb.append(",");
		sb.append("averageOps=");
		sb.append(this.getAverageOps());
		sb.append(",");
		sb.append("peakOps=");
		sb.append(this.getPeakOps());
		sb.append(",");
		sb.append("averageBytes=");
		sb.append(this.getAverageBytes());
		sb.append(",");
		sb.append("peakBytes=");
		sb.append(this.getPeakBytes());
		// The closing bracket goes on its own line, and a null field prints as the text null, for
		// example "direction=null".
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
		final ReplStatisticsByDirection other = (ReplStatisticsByDirection) object;
		if (!Objects.equals(direction, other.direction))
		{
			return (false);
		}
		// Number fields compare through the boxed type's own equals, so an Integer 5 and a Long 5
		// count as different.
		if (!Objects.equals(averageOps, other.averageOps))
		{
			return (false);
		}
		if (!Objects.equals(peakOps, other.peakOps))
		{
			return (false);
		}
		if (!Objects.equals(averageBytes, other.averageBytes))
		{
			return (false);
		}
		if (!Objects.equals(peakBytes, other.peakBytes))
		{
			return (false);
		}
		return (true);
	}

	@Override
	public int hashCode()
	{
		// Hashes the same five fields that equals compares, and null fields are allowed, which
		// keeps hashCode consistent with the null-tolerant Objects.equals checks.
		return (Objects.hash(direction, averageOps, peakOps, averageBytes, peakBytes));
	}
}

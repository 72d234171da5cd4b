/*
 * Holds one row of an appliance-wide storage table metric with eight columns and no key column,
 * exposed through getters whose ColumnAttributes describe each column. The eight-argument
 * constructor takes every value as given. The five-argument constructor works out the used
 * percentage itself and leaves free space and the LUN and filesystem counts null. The used
 * percentage here has no computeExpr, so it is always a stored value, and equals, hashCode and
 * toString all include it.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@MetricAttributes(name="StorageStatistics", type="TABLE")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class StorageStatistics implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME="StorageStatistics";

	/**
	 * Each field starts null and is assigned only by the constructors; nothing checks the values,
	 * so status may be any string or null.
	 */
	protected 	Number 	totalSizeInBytes	= null;
	protected 	Number 	usedSizeInBytes	= null;
	protected 	Number 	usedSizeInPct	= null;
	protected 	Number 	freeSpaceInBytes	= null;
	protected 	Number 	availableSizeInBytes	= null;
	protected 	String 	status	= null;
	protected 	Number 	totalLUN	= null;
	protected 	Number 	totalFS	= null;

	public static final String NAME_TotalSizeInBytes="TotalSizeInBytes";
	public static final String NAME_UsedSizeInBytes="UsedSizeInBytes";
	public static final String NAME_UsedSizeInPct="UsedSizeInPct";
	public static final String NAME_FreeSpaceInBytes="FreeSpaceInBytes";
	public static final String NAME_AvailableSizeInBytes="AvailableSizeInBytes";
	public static final String NAME_Status="Status";
	public static final String NAME_TotalLUN="TotalLUN";
	public static final String NAME_TotalFS="TotalFS";

	/**
	 * The argument order matches COLUMN_NAMES exactly; callers of this form must already have
	 * worked out the percentage themselves.
	 */
	@ConstructorProperties(value={"totalSizeInBytes", "usedSizeInBytes", "usedSizeInPct", "freeSpaceInBytes", "availableSizeInBytes", "status", "totalLUN", "totalFS"})
	public StorageStatistics(Number totalSizeInBytes, Number usedSizeInBytes, Number usedSizeInPct, Number freeSpaceInBytes, Number availableSizeInBytes, String status, Number totalLUN, Number totalFS)
	{
		this.totalSizeInBytes = totalSizeInBytes;
		this.usedSizeInBytes = usedSizeInBytes;
		this.usedSizeInPct = usedSizeInPct;
		this.freeSpaceInBytes = freeSpaceInBytes;
		this.availableSizeInBytes = availableSizeInBytes;
		this.status = status;
		this.totalLUN = totalLUN;
		this.totalFS = totalFS;
	}

	/**
	 * Row from the appliance-wide sizes summed over the pools. The used percentage is worked out
	 * from the used and total sizes (null when the total is 0); the allocated size has no column
	 * in this metric, and free space, LUN and filesystem totals are not known here, so they stay
	 * null.
	 */
	public StorageStatistics(Number totalSizeInBytes, Number usedSizeInBytes, Number availableSizeInBytes, Number allocatedSizeInBytes, String status)
	{
		// With a total of 2000 and 500 used, the percentage is 500*100/2000 = 25.0 as a Double. A
		// null total, a null used size or a zero total gives null instead of a division by zero.
		// Working in double means byte counts above 2^53 lose low-order digits, which affects only
		// the percentage.
		this(totalSizeInBytes, usedSizeInBytes,
				(totalSizeInBytes != null && usedSizeInBytes != null && totalSizeInBytes.doubleValue() != 0)
						? Double.valueOf(usedSizeInBytes.doubleValue() * 100 / totalSizeInBytes.doubleValue()) : null,
				null, availableSizeInBytes, status, null, null);
	}

	@ColumnAttributes(name="TotalSizeInBytes", type="NUMBER")
	public Number getTotalSizeInBytes()
	{
		return this.totalSizeInBytes;
	}

	@ColumnAttributes(name="UsedSizeInBytes", type="NUMBER")
	public Number getUsedSizeInBytes()
	{
		return this.usedSizeInBytes;
	}

	/**
	 * This column has no computeExpr and is not a key, so the value is whatever the constructor
	 * stored.
	 */
	@ColumnAttributes(name="UsedSizeInPct", type="NUMBER", isKey="FALSE")
	public Number getUsedSizeInPct()
	{
		return this.usedSizeInPct;
	}

	@ColumnAttributes(name="FreeSpaceInBytes", type="NUMBER")
	public Number getFreeSpaceInBytes()
	{
		return this.freeSpaceInBytes;
	}

	@ColumnAttributes(name="AvailableSizeInBytes", type="NUMBER")
	public Number getAvailableSizeInBytes()
	{
		return this.availableSizeInBytes;
	}

	@ColumnAttributes(name="Status", type="STRING")
	public String getStatus()
	{
		return this.status;
	}

	@ColumnAttributes(name="TotalLUN", type="NUMBER")
	public Number getTotalLUN()
	{
		return this.totalLUN;
	}

	@ColumnAttributes(name="TotalFS", type="NUMBER")
	public Number getTotalFS()
	{
		return this.totalFS;
	}

	/**
	 * Eight names, in the eight-argument constructor's parameter order.
	 */
	public static final String[] COLUMN_NAMES = { "TotalSizeInBytes", "UsedSizeInBytes", "UsedSizeInPct", "FreeSpaceInBytes", "AvailableSizeInBytes", "Status", "TotalLUN", "TotalFS" };

	@Override
	public String toString()
	{
		// Lists all eight fields and ends with a newline before the closing bracket.
		StringBuilder sb = new StringBuilder();
		sb.append("StorageStatistics=[");
		sb.append("totalSizeInBytes=");
		sb.append(getTotalSizeInBytes());
		sb.append(",");
		sb.append("usedSizeInBytes=");
		sb.append(getUsedSizeInBytes());
		sb.append(",");
		sb.append("usedSizeInPct=");
		sb.append(getUsedSizeInPct());
		sb.append(",");
		sb.append("freeSpaceInBytes=");
		sb.append(getFreeSpaceInBytes());
		sb.append(",");
		sb.append("availableSizeInBytes=");
		sb.append(getAvailableSizeInBytes());
		sb.append(",");
		sb.append("status=");
		sb.append(getStatus());
		sb.append(",");
		sb.append("totalLUN=");
		sb.append(getTotalLUN());
		sb.append(",");
		sb.append("totalFS=");
		sb.append(getTotalFS());
		sb.append("\n]");
		return sb.toString();
	}

	@Override
	public boolean equals(Object  object)
	{
		if(object == null)
		{
			return false;
		}
		// The check requires an exact class match, so a subclass instance never equals a base
		// instance and equals stays symmetric.
		if(getClass() != object.getClass())
		{
			return false;
		}
		final StorageStatistics other = (StorageStatistics) object;
		if(!Objects.equals(this.totalSizeInBytes, other.totalSizeInBytes))
		{
			return false;
		}
		if(!Objects.equals(this.usedSizeInBytes, other.usedSizeInBytes))
		{
			return false;
		}
		// The percentage takes part in the comparison, and Number values compare by their own
		// class, so a Double 25.0 from the five-argument constructor does not equal an Integer 25
		// passed to the eight-argument one.
		if(!Objects.equals(this.usedSizeInPct, other.usedSizeInPct))
		{
			return false;
		}
		if(!Objects.equals(this.freeSpaceInBytes, other.freeSpaceInBytes))
		{
			return false;
		}
		if(!Objects.equals(this.availableSizeInBytes, other.availableSizeInBytes))
		{
			return false;
		}
		if(!Objects.equals(this.status, other.status))
		{
			return false;
		}
		if(!Objects.equals(this.totalLUN, other.totalLUN))
		{
			return false;
		}
		if(!Objects.equals(this.totalFS, other.totalFS))
		{
			return false;
		}
		return true;
	}
	@Override
	public int hashCode()
	{
		// Hashes the same eight fields that equals checks, so equal rows always share a hash code.
		return Objects.hash(totalSizeInBytes, usedSizeInBytes, usedSizeInPct, freeSpaceInBytes, availableSizeInBytes, status, totalLUN, totalFS);
	}
}

/*
 * Holds one row of a table metric of per-container storage sizes and settings, keyed by an
 * identifier, with getters whose ColumnAttributes annotations describe each column to the metric
 * framework. Values are set only through the constructors, and there are no setters. The two
 * shorter constructors fill the missing trailing columns with null by delegating down to the
 * eleven-argument form, which in turn leaves the used percentage null. The used percentage column
 * declares a computeExpr instead of requiring a value from callers. equals, hashCode and toString
 * all work over the same eleven fields and leave the percentage out.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@MetricAttributes(name="StorageContainerStatistics", type="TABLE")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class StorageContainerStatistics implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME="StorageContainerStatistics";

	/**
	 * Each field starts null and only a constructor assigns it; nothing checks the values, so any
	 * column, the key included, may be null.
	 */
	protected	String 	identifier	= null;
	protected 	Number 	totalSizeInBytes	= null;
	protected 	Number 	usedSizeInBytes	= null;
	protected 	Number 	usedSizeInPct	= null;
	protected 	Number 	availableSizeInBytes	= null;
	protected 	Number 	allocatedSizeInBytes	= null;
	protected 	Number 	projectOverAllocated	= null;
	protected 	Number 	readOnly	= null;
	protected 	Number 	quota	= null;
	protected 	Number 	reservation	= null;
	protected 	Number 	spaceSnapshot	= null;
	protected 	Number 	unusedReservation	= null;

	/**
	 * These names match the getter names without the get prefix and the names used in the
	 * ColumnAttributes annotations and COLUMN_NAMES.
	 */
	public static final String NAME_Identifier="Identifier";
	public static final String NAME_TotalSizeInBytes="TotalSizeInBytes";
	public static final String NAME_UsedSizeInBytes="UsedSizeInBytes";
	public static final String NAME_UsedSizeInPct="UsedSizeInPct";
	public static final String NAME_AvailableSizeInBytes="AvailableSizeInBytes";
	public static final String NAME_AllocatedSizeInBytes="AllocatedSizeInBytes";
	public static final String NAME_ProjectOverAllocated="ProjectOverAllocated";
	public static final String NAME_ReadOnly="ReadOnly";
	public static final String NAME_Quota="Quota";
	public static final String NAME_Reservation="Reservation";
	public static final String NAME_SpaceSnapshot="SpaceSnapshot";
	public static final String NAME_UnusedReservation="UnusedReservation";

	/**
	 * The property list gives, in parameter order, which bean property each argument fills, so
	 * java.beans tools can rebuild a row from its getters; usedSizeInPct is absent because this
	 * form takes no percentage.
	 */
	@ConstructorProperties(value={"identifier", "totalSizeInBytes", "usedSizeInBytes", "availableSizeInBytes", "allocatedSizeInBytes", "projectOverAllocated", "readOnly", "quota", "reservation", "spaceSnapshot", "unusedReservation"})
	public StorageContainerStatistics(String identifier, Number totalSizeInBytes, Number usedSizeInBytes, Number availableSizeInBytes, Number allocatedSizeInBytes, Number projectOverAllocated, Number readOnly, Number quota, Number reservation, Number spaceSnapshot, Number unusedReservation)
	{
		this.identifier = identifier;
		this.totalSizeInBytes = totalSizeInBytes;
		this.usedSizeInBytes = usedSizeInBytes;
		// In this form the percentage is never taken from the caller, so the row always carries
		// null in that column.
		this.usedSizeInPct = null;
		this.availableSizeInBytes = availableSizeInBytes;
		this.allocatedSizeInBytes = allocatedSizeInBytes;
		this.projectOverAllocated = projectOverAllocated;
		this.readOnly = readOnly;
		this.quota = quota;
		this.reservation = reservation;
		this.spaceSnapshot = spaceSnapshot;
		this.unusedReservation = unusedReservation;
	}

	/**
	 * This is the full form and the only one that sets usedSizeInPct; its argument order is the
	 * COLUMN_NAMES order, so swapping two Number arguments silently swaps their columns.
	 */
	@ConstructorProperties(value={"identifier", "totalSizeInBytes", "usedSizeInBytes", "usedSizeInPct", "availableSizeInBytes", "allocatedSizeInBytes", "projectOverAllocated", "readOnly", "quota", "reservation", "spaceSnapshot", "unusedReservation"})
	public StorageContainerStatistics(String identifier, Number totalSizeInBytes, Number usedSizeInBytes, Number usedSizeInPct, Number availableSizeInBytes, Number allocatedSizeInBytes, Number projectOverAllocated, Number readOnly, Number quota, Number reservation, Number spaceSnapshot, Number unusedReservation)
	{
		this.identifier = identifier;
		this.totalSizeInBytes = totalSizeInBytes;
		this.usedSizeInBytes = usedSizeInBytes;
		this.usedSizeInPct = usedSizeInPct;
		this.availableSizeInBytes = availableSizeInBytes;
		this.allocatedSizeInBytes = allocatedSizeInBytes;
		this.projectOverAllocated = projectOverAllocated;
		this.readOnly = readOnly;
		this.quota = quota;
		this.reservation = reservation;
		this.spaceSnapshot = spaceSnapshot;
		this.unusedReservation = unusedReservation;
	}

	/**
	 * Row without the read-only flag, quota, reservation, snapshot space and unused reservation
	 * columns; those stay null and the used percentage comes from its computeExpr.
	 */
	public StorageContainerStatistics(String identifier, Number totalSizeInBytes, Number usedSizeInBytes, Number availableSizeInBytes, Number allocatedSizeInBytes, Number projectOverAllocated)
	{
		// Delegates with readOnly null, so the chain runs from six to seven to eleven arguments
		// and all shared assignments live in one constructor.
		this(identifier, totalSizeInBytes, usedSizeInBytes, availableSizeInBytes, allocatedSizeInBytes, projectOverAllocated, null);
	}

	/**
	 * Row without the quota, reservation, snapshot space and unused reservation columns; those
	 * stay null and the used percentage comes from its computeExpr.
	 */
	public StorageContainerStatistics(String identifier, Number totalSizeInBytes, Number usedSizeInBytes, Number availableSizeInBytes, Number allocatedSizeInBytes, Number projectOverAllocated, Number readOnly)
	{
		this(identifier, totalSizeInBytes, usedSizeInBytes, availableSizeInBytes, allocatedSizeInBytes, projectOverAllocated, readOnly, null, null, null, null);
	}

	/**
	 * This is the only column marked as a key, so the identifier is what tells rows of this table
	 * apart.
	 */
	@ColumnAttributes(name="Identifier", type="STRING", isKey="TRUE")
	public String getIdentifier()
	{
		return this.identifier;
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
	 * Declares a computeExpr of used bytes times 100 over total bytes, so 250 used of 1000 total
	 * gives 250*100/1000 = 25. The getter itself only returns the stored value, which is null
	 * unless the twelve-argument constructor set it.
	 */
	@ColumnAttributes(name="UsedSizeInPct", type="NUMBER", computeExpr="((UsedSizeInBytes*100)/TotalSizeInBytes)", isKey="FALSE")
	public Number getUsedSizeInPct()
	{
		return this.usedSizeInPct;
	}
	@ColumnAttributes(name="AvailableSizeInBytes", type="NUMBER")
	public Number getAvailableSizeInBytes()
	{
		return this.availableSizeInBytes;
	}

	@ColumnAttributes(name="AllocatedSizeInBytes", type="NUMBER")
	public Number getAllocatedSizeInBytes()
	{
		return this.allocatedSizeInBytes;
	}

	@ColumnAttributes(name="ProjectOverAllocated", type="NUMBER")
	public Number getProjectOverAllocated()
	{
		return this.projectOverAllocated;
	}

	@ColumnAttributes(name="ReadOnly", type="NUMBER")
	public Number getReadOnly()
	{
		return this.readOnly;
	}

	@ColumnAttributes(name="Quota", type="NUMBER")
	public Number getQuota()
	{
		return this.quota;
	}

	@ColumnAttributes(name="Reservation", type="NUMBER")
	public Number getReservation()
	{
		return this.reservation;
	}

	@ColumnAttributes(name="SpaceSnapshot", type="NUMBER")
	public Number getSpaceSnapshot()
	{
		return this.spaceSnapshot;
	}

	@ColumnAttributes(name="UnusedReservation", type="NUMBER")
	public Number getUnusedReservation()
	{
		return this.unusedReservation;
	}

	/**
	 * Twelve names in the full constructor's parameter order, the percentage included even though
	 * equals, hashCode and toString skip it.
	 */
	public static final String[] COLUMN_NAMES = { "Identifier", "TotalSizeInBytes", "UsedSizeInBytes","UsedSizeInPct", "AvailableSizeInBytes", "AllocatedSizeInBytes", "ProjectOverAllocated", "ReadOnly", "Quota", "Reservation", "SpaceSnapshot", "UnusedReservation" };

	@Override
	public String toString()
	{
		// Lists eleven fields without the percentage and puts a newline before the closing
		// bracket, so the text always spans two lines.
		StringBuilder sb = new StringBuilder();
		sb.append("StorageContainerStatistics=[");
		sb.append("identifier=");
		sb.append(getIdentifier());
		sb.append(",");
		sb.append("totalSizeInBytes=");
		sb.append(getTotalSizeInBytes());
		sb.append(",");
		sb.append("usedSizeInBytes=");
		sb.append(getUsedSizeInBytes());
		sb.append(",");
		sb.append("availableSizeInBytes=");
		sb.append(getAvailableSizeInBytes());
		sb.append(",");
		sb.append("allocatedSizeInBytes=");
		sb.append(getAllocatedSizeInBytes());
		sb.append(",");
		sb.append("projectOverAllocated=");
		sb.append(getProjectOverAllocated());
		sb.append(",");
		sb.append("readOnly=");
		sb.append(getReadOnly());
		sb.append(",");
		sb.append("quota=");
		sb.append(getQuota());
		sb.append(",");
		sb.append("reservation=");
		sb.append(getReservation());
		sb.append(",");
		sb.append("spaceSnapshot=");
		sb.append(getSpaceSnapshot());
		sb.append(",");
		sb.append("unusedReservation=");
		sb.append(getUnusedReservation());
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
		// The check requires an exact class match, so a subclass instance is never equal to a base
		// instance, which keeps equals symmetric.
		if(getClass() != object.getClass())
		{
			return false;
		}
		final StorageContainerStatistics other = (StorageContainerStatistics) object;
		// Objects.equals treats two nulls as equal, and Number values compare through their own
		// class's equals, so a Long 5 and an Integer 5 in the same column make rows unequal.
		if(!Objects.equals(this.identifier, other.identifier))
		{
			return false;
		}
		if(!Objects.equals(this.totalSizeInBytes, other.totalSizeInBytes))
		{
			return false;
		}
		if(!Objects.equals(this.usedSizeInBytes, other.usedSizeInBytes))
		{
			return false;
		}
		if(!Objects.equals(this.availableSizeInBytes, other.availableSizeInBytes))
		{
			return false;
		}
		if(!Objects.equals(this.allocatedSizeInBytes, other.allocatedSizeInBytes))
		{
			return false;
		}
		if(!Objects.equals(this.projectOverAllocated, other.projectOverAllocated))
		{
			return false;
		}
		if(!Objects.equals(this.readOnly, other.readOnly))
		{
			return false;
		}
		if(!Objects.equals(this.quota, other.quota))
		{
			return false;
		}
		if(!Objects.equals(this.reservation, other.reservation))
		{
			return false;
		}
		if(!Objects.equals(this.spaceSnapshot, other.spaceSnapshot))
		{
			return false;
		}
		if(!Objects.equals(this.unusedReservation, other.unusedReservation))
		{
			return false;
		}
		return true;
	}
	@Override
	public int hashCode()
	{
		// Hashes the same eleven fields that equals checks, in the same order, so equal rows
		// always share a hash code.
		return Objects.hash(identifier, totalSizeInBytes, usedSizeInBytes, availableSizeInBytes, allocatedSizeInBytes, projectOverAllocated, readOnly, quota, reservation, spaceSnapshot, unusedReservation);
	}
}

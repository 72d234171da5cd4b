/*
 * Holds one row of a table-type metric with three nullable Number columns: physical, virtual and
 * locked memory. Values are set once by the constructor and read only through getters, since the
 * class has no setters. The MetricAttributes and ColumnAttributes annotations tie the class and
 * each getter to a metric column name, and COLUMN_NAMES lists the same names in constructor order.
 * equals and hashCode both use all three fields, so rows with equal values compare equal and hash
 * alike.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "MemoryUsage", type = "TABLE")
public class MemoryUsage implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * MetricGroup name.
     */
    public static final String METRIC_GROUP_NAME = "MemoryUsage";
    /**
     * Display name for Name.
     */
    public static final String NAME_PhysicalMemory = "PhysicalMemory";
    /**
     * Display name for Name.
     */
    public static final String NAME_VirtualMemory = "VirtualMemory";
    /**
     * Display name for Name.
     */
    public static final String NAME_LockedMemory = "LockedMemory";

    /**
     * It stores physicalMemory. Physical memory size
     */
    protected Number physicalMemory = null;
    /**
     * It stores virtualMemory. Virtual memory size
     */
    protected Number virtualMemory = null;
    /**
     * It stores lockedMemory. Locked memory size
     */
    protected Number lockedMemory = null;

    /**
     * Maps the parameters, in order, to property names so bean tools can rebuild an instance from
     * its getters; the array order must match the parameter order.
     */
    @ConstructorProperties(
            {"physicalMemory", "virtualMemory", "lockedMemory"})
    public MemoryUsage(
        Number physicalMemory,
        Number virtualMemory,
        Number lockedMemory)
    {
        // No argument is checked, so any of the three fields may stay null.
        this.physicalMemory = physicalMemory;
        this.virtualMemory = virtualMemory;
        this.lockedMemory = lockedMemory;
    }

    /**
     * Get the physicalMemory value.
     * @return the physicalMemory attribute
     */
    @ColumnAttributes(name = "PhysicalMemory",
            type = "NUMBER")
    public Number getPhysicalMemory()
    {
        return physicalMemory;
    }
    /**
     * Get the virtualMemory value.
     * @return the virtualMemory attribute
     */
    @ColumnAttributes(name = "VirtualMemory",
            type = "NUMBER")
    public Number getVirtualMemory()
    {
        return virtualMemory;
    }
    /**
     * Get the lockedMemory value.
     * @return the lockedMemory attribute
     */
    @ColumnAttributes(name = "LockedMemory",
            type = "NUMBER")
    public Number getLockedMemory()
    {
        return lockedMemory;
    }

    /**
     * The column names for this metric.
     */
    public static final String[] COLUMN_NAMES =
            {"PhysicalMemory", "VirtualMemory", "LockedMemory"};

    @Override
    public String toString()
    {
        // Produces text such as
        // "MemoryUsage=[physicalMemory=1024,virtualMemory=2048,lockedMemory=null\n]"; a null field
        // prints as "null", and the closing bracket falls on a new line.
        StringBuilder sb = new StringBuilder();
        sb.append("MemoryUsage=[");
        sb.append("physicalMemory=");
        sb.append(getPhysicalMemory());
        sb.append(",");
        sb.append("virtualMemory=");
        sb.append(getVirtualMemory());
        sb.append(",");
        sb.append("lockedMemory=");
        sb.append(getLockedMemory());
        sb.append("\n]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == null)
        {
            return false;
        }
        // Requires the exact same class, so a subclass instance never equals a MemoryUsage even
        // with the same values, which keeps equals symmetric.
        if (getClass() != object.getClass())
        {
            return false;
        }
        MemoryUsage other = (MemoryUsage) object;
        // Objects.equals treats two nulls as equal, and Number values use their own equals, so an
        // Integer 5 and a Long 5 are not equal.
        if (!Objects.equals(physicalMemory, other.physicalMemory))
        {
            return false;
        }
        if (!Objects.equals(virtualMemory, other.virtualMemory))
        {
            return false;
        }
        if (!Objects.equals(lockedMemory, other.lockedMemory))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three fields that equals compares, keeping the two consistent; a null
        // field contributes 0.
        return Objects.hash(physicalMemory, virtualMemory, lockedMemory);
    }

}

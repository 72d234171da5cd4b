package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Allocation statistics of one LVM volume group: allocated physical extents and storage utilization in percent.
 * <p>
 * Row of the metric LVMExtendedSummaryStatistics; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "LVMExtendedSummaryStatistics", type = "TABLE")
public class LVMExtendedSummaryStatistics implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "LVMExtendedSummaryStatistics";

    public static final String NAME_Identifier = "Identifier";
    public static final String NAME_NumAllocatedPhysicalExtents = "NumAllocatedPhysicalExtents";
    public static final String NAME_StrgUtilization = "StrgUtilization";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Identifier, NAME_NumAllocatedPhysicalExtents, NAME_StrgUtilization };

    protected String identifier = null;

    protected Number numAllocatedPhysicalExtents = null;

    protected Number strgUtilization = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "identifier", "numAllocatedPhysicalExtents", "strgUtilization" })
    public LVMExtendedSummaryStatistics(String identifier, Number numAllocatedPhysicalExtents, Number strgUtilization)
    {
        this.identifier = identifier;
        this.numAllocatedPhysicalExtents = numAllocatedPhysicalExtents;
        this.strgUtilization = strgUtilization;
    }

    @ColumnAttributes(name = NAME_Identifier, type = "STRING", isKey = "TRUE")
    public String getIdentifier()
    {
        return this.identifier;
    }

    @ColumnAttributes(name = NAME_NumAllocatedPhysicalExtents, type = "NUMBER")
    public Number getNumAllocatedPhysicalExtents()
    {
        return this.numAllocatedPhysicalExtents;
    }

    @ColumnAttributes(name = NAME_StrgUtilization, type = "NUMBER")
    public Number getStrgUtilization()
    {
        return this.strgUtilization;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("LVMExtendedSummaryStatistics=[");
        sb.append("identifier=").append(getIdentifier());
        sb.append(",numAllocatedPhysicalExtents=").append(getNumAllocatedPhysicalExtents());
        sb.append(",strgUtilization=").append(getStrgUtilization());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Compares every column.
     */
    @Override
    public boolean equals(Object object)
    {
        if (object == null || getClass() != object.getClass())
        {
            return false;
        }
        LVMExtendedSummaryStatistics other = (LVMExtendedSummaryStatistics) object;
        return Objects.equals(identifier, other.identifier)
            && Objects.equals(numAllocatedPhysicalExtents, other.numAllocatedPhysicalExtents)
            && Objects.equals(strgUtilization, other.strgUtilization);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(identifier, numAllocatedPhysicalExtents, strgUtilization);
    }
}

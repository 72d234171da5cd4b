package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Status and free space of one ZFS pool.
 * <p>
 * Row of the metric ZPoolSummaryStatistics; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "ZPoolSummaryStatistics", type = "TABLE")
public class ZPoolSummaryStatistics implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "ZPoolSummaryStatistics";

    public static final String NAME_Name = "Name";
    public static final String NAME_Status = "Status";
    public static final String NAME_FreeSizeInBytes = "FreeSizeInBytes";
    public static final String NAME_Description = "Description";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Name, NAME_Status, NAME_FreeSizeInBytes, NAME_Description };

    protected String name = null;

    protected String status = null;

    protected Number freeSizeInBytes = null;

    protected String description = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "name", "status", "freeSizeInBytes", "description" })
    public ZPoolSummaryStatistics(String name, String status, Number freeSizeInBytes, String description)
    {
        this.name = name;
        this.status = status;
        this.freeSizeInBytes = freeSizeInBytes;
        this.description = description;
    }

    @ColumnAttributes(name = NAME_Name, type = "STRING", isKey = "TRUE")
    public String getName()
    {
        return this.name;
    }

    @ColumnAttributes(name = NAME_Status, type = "STRING")
    public String getStatus()
    {
        return this.status;
    }

    @ColumnAttributes(name = NAME_FreeSizeInBytes, type = "NUMBER")
    public Number getFreeSizeInBytes()
    {
        return this.freeSizeInBytes;
    }

    @ColumnAttributes(name = NAME_Description, type = "STRING")
    public String getDescription()
    {
        return this.description;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ZPoolSummaryStatistics=[");
        sb.append("name=").append(getName());
        sb.append(",status=").append(getStatus());
        sb.append(",freeSizeInBytes=").append(getFreeSizeInBytes());
        sb.append(",description=").append(getDescription());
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
        ZPoolSummaryStatistics other = (ZPoolSummaryStatistics) object;
        return Objects.equals(name, other.name)
            && Objects.equals(status, other.status)
            && Objects.equals(freeSizeInBytes, other.freeSizeInBytes)
            && Objects.equals(description, other.description);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(name, status, freeSizeInBytes, description);
    }
}

package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Status and free space of one LVM volume group.
 * <p>
 * Row of the metric LVMSummaryStatistics; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "LVMSummaryStatistics", type = "TABLE")
public class LVMSummaryStatistics implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "LVMSummaryStatistics";

    public static final String NAME_Identifier = "Identifier";
    public static final String NAME_Status = "Status";
    public static final String NAME_FreeSizeInBytes = "FreeSizeInBytes";
    public static final String NAME_Description = "Description";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Identifier, NAME_Status, NAME_FreeSizeInBytes, NAME_Description };

    protected String identifier = null;

    protected String status = null;

    protected Number freeSizeInBytes = null;

    protected String description = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "identifier", "status", "freeSizeInBytes", "description" })
    public LVMSummaryStatistics(String identifier, String status, Number freeSizeInBytes, String description)
    {
        this.identifier = identifier;
        this.status = status;
        this.freeSizeInBytes = freeSizeInBytes;
        this.description = description;
    }

    @ColumnAttributes(name = NAME_Identifier, type = "STRING", isKey = "TRUE")
    public String getIdentifier()
    {
        return this.identifier;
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
        sb.append("LVMSummaryStatistics=[");
        sb.append("identifier=").append(getIdentifier());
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
        LVMSummaryStatistics other = (LVMSummaryStatistics) object;
        return Objects.equals(identifier, other.identifier)
            && Objects.equals(status, other.status)
            && Objects.equals(freeSizeInBytes, other.freeSizeInBytes)
            && Objects.equals(description, other.description);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(identifier, status, freeSizeInBytes, description);
    }
}

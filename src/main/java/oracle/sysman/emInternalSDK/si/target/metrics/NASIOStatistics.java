package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * I/O statistics of one network attached storage protocol (NFS versions, SMB) of a target.
 * <p>
 * Row of the metric NASIOStatistics; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "NASIOStatistics", type = "TABLE")
public class NASIOStatistics implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "NASIOStatistics";

    public static final String NAME_Identifier = "Identifier";
    public static final String NAME_ReadOpsPerSec = "ReadOpsPerSec";
    public static final String NAME_WriteOpsPerSec = "WriteOpsPerSec";
    public static final String NAME_TotalOpsPerSec = "TotalOpsPerSec";
    public static final String NAME_ReadBytesPerSec = "ReadBytesPerSec";
    public static final String NAME_WriteBytesPerSec = "WriteBytesPerSec";
    public static final String NAME_TotalBytesPerSec = "TotalBytesPerSec";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Identifier, NAME_ReadOpsPerSec, NAME_WriteOpsPerSec, NAME_TotalOpsPerSec, NAME_ReadBytesPerSec, NAME_WriteBytesPerSec, NAME_TotalBytesPerSec };

    protected String identifier = null;

    protected Number readOpsPerSec = null;

    protected Number writeOpsPerSec = null;

    protected Number totalOpsPerSec = null;

    protected Number readBytesPerSec = null;

    protected Number writeBytesPerSec = null;

    protected Number totalBytesPerSec = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "identifier", "readOpsPerSec", "writeOpsPerSec", "totalOpsPerSec", "readBytesPerSec", "writeBytesPerSec", "totalBytesPerSec" })
    public NASIOStatistics(String identifier, Number readOpsPerSec, Number writeOpsPerSec, Number totalOpsPerSec, Number readBytesPerSec, Number writeBytesPerSec, Number totalBytesPerSec)
    {
        this.identifier = identifier;
        this.readOpsPerSec = readOpsPerSec;
        this.writeOpsPerSec = writeOpsPerSec;
        this.totalOpsPerSec = totalOpsPerSec;
        this.readBytesPerSec = readBytesPerSec;
        this.writeBytesPerSec = writeBytesPerSec;
        this.totalBytesPerSec = totalBytesPerSec;
    }

    @ColumnAttributes(name = NAME_Identifier, type = "STRING", isKey = "TRUE")
    public String getIdentifier()
    {
        return this.identifier;
    }

    @ColumnAttributes(name = NAME_ReadOpsPerSec, type = "NUMBER")
    public Number getReadOpsPerSec()
    {
        return this.readOpsPerSec;
    }

    @ColumnAttributes(name = NAME_WriteOpsPerSec, type = "NUMBER")
    public Number getWriteOpsPerSec()
    {
        return this.writeOpsPerSec;
    }

    @ColumnAttributes(name = NAME_TotalOpsPerSec, type = "NUMBER")
    public Number getTotalOpsPerSec()
    {
        return this.totalOpsPerSec;
    }

    @ColumnAttributes(name = NAME_ReadBytesPerSec, type = "NUMBER")
    public Number getReadBytesPerSec()
    {
        return this.readBytesPerSec;
    }

    @ColumnAttributes(name = NAME_WriteBytesPerSec, type = "NUMBER")
    public Number getWriteBytesPerSec()
    {
        return this.writeBytesPerSec;
    }

    @ColumnAttributes(name = NAME_TotalBytesPerSec, type = "NUMBER")
    public Number getTotalBytesPerSec()
    {
        return this.totalBytesPerSec;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("NASIOStatistics=[");
        sb.append("identifier=").append(getIdentifier());
        sb.append(",readOpsPerSec=").append(getReadOpsPerSec());
        sb.append(",writeOpsPerSec=").append(getWriteOpsPerSec());
        sb.append(",totalOpsPerSec=").append(getTotalOpsPerSec());
        sb.append(",readBytesPerSec=").append(getReadBytesPerSec());
        sb.append(",writeBytesPerSec=").append(getWriteBytesPerSec());
        sb.append(",totalBytesPerSec=").append(getTotalBytesPerSec());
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
        NASIOStatistics other = (NASIOStatistics) object;
        return Objects.equals(identifier, other.identifier)
            && Objects.equals(readOpsPerSec, other.readOpsPerSec)
            && Objects.equals(writeOpsPerSec, other.writeOpsPerSec)
            && Objects.equals(totalOpsPerSec, other.totalOpsPerSec)
            && Objects.equals(readBytesPerSec, other.readBytesPerSec)
            && Objects.equals(writeBytesPerSec, other.writeBytesPerSec)
            && Objects.equals(totalBytesPerSec, other.totalBytesPerSec);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(identifier, readOpsPerSec, writeOpsPerSec, totalOpsPerSec, readBytesPerSec, writeBytesPerSec, totalBytesPerSec);
    }
}

package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Traffic of one port of an InfiniBand host channel adapter (HCA) of a host.
 * <p>
 * Row of the metric HCA_PortPerformance; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "HCA_PortPerformance", type = "TABLE")
public class HcaPortPerformance implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "HCA_PortPerformance";

    public static final String NAME_HcaId = "HCA_Name";
    public static final String NAME_PortNumber = "Port_Number";
    public static final String NAME_XmitDataCounter = "XmitDataCounter";
    public static final String NAME_XmitBytesPerSec = "XmitBytesPerSec";
    public static final String NAME_RcvDataCounter = "RcvDataCounter";
    public static final String NAME_RecvBytesPerSec = "RecvBytesPerSec";
    public static final String NAME_Throughput = "Throughput";
    public static final String NAME_XmitPktsCounter = "XmitPktsCounter";
    public static final String NAME_XmitPktsPerSec = "XmitPktsPerSec";
    public static final String NAME_RcvPktsCounter = "RcvPktsCounter";
    public static final String NAME_RcvPktsPerSec = "RcvPktsPerSec";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_HcaId, NAME_PortNumber, NAME_XmitDataCounter, NAME_XmitBytesPerSec, NAME_RcvDataCounter, NAME_RecvBytesPerSec, NAME_Throughput, NAME_XmitPktsCounter, NAME_XmitPktsPerSec, NAME_RcvPktsCounter, NAME_RcvPktsPerSec };

    protected String hcaId = null;

    protected Long portNumber = null;

    protected Number xmitDataCounter = null;

    protected Number xmitBytesPerSec = null;

    protected Number rcvDataCounter = null;

    protected Number recvBytesPerSec = null;

    protected Number throughput = null;

    protected Number xmitPktsCounter = null;

    protected Number xmitPktsPerSec = null;

    protected Number rcvPktsCounter = null;

    protected Number rcvPktsPerSec = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "hcaId", "portNumber", "xmitDataCounter", "xmitBytesPerSec", "rcvDataCounter", "recvBytesPerSec", "throughput", "xmitPktsCounter", "xmitPktsPerSec", "rcvPktsCounter", "rcvPktsPerSec" })
    public HcaPortPerformance(String hcaId, Long portNumber, Number xmitDataCounter, Number xmitBytesPerSec, Number rcvDataCounter, Number recvBytesPerSec, Number throughput, Number xmitPktsCounter, Number xmitPktsPerSec, Number rcvPktsCounter, Number rcvPktsPerSec)
    {
        this.hcaId = hcaId;
        this.portNumber = portNumber;
        this.xmitDataCounter = xmitDataCounter;
        this.xmitBytesPerSec = xmitBytesPerSec;
        this.rcvDataCounter = rcvDataCounter;
        this.recvBytesPerSec = recvBytesPerSec;
        this.throughput = throughput;
        this.xmitPktsCounter = xmitPktsCounter;
        this.xmitPktsPerSec = xmitPktsPerSec;
        this.rcvPktsCounter = rcvPktsCounter;
        this.rcvPktsPerSec = rcvPktsPerSec;
    }

    @ColumnAttributes(name = NAME_HcaId, type = "STRING", isKey = "TRUE")
    public String getHcaId()
    {
        return this.hcaId;
    }

    @ColumnAttributes(name = NAME_PortNumber, type = "NUMBER", isKey = "TRUE")
    public Long getPortNumber()
    {
        return this.portNumber;
    }

    @ColumnAttributes(name = NAME_XmitDataCounter, type = "NUMBER")
    public Number getXmitDataCounter()
    {
        return this.xmitDataCounter;
    }

    @ColumnAttributes(name = NAME_XmitBytesPerSec, type = "NUMBER")
    public Number getXmitBytesPerSec()
    {
        return this.xmitBytesPerSec;
    }

    @ColumnAttributes(name = NAME_RcvDataCounter, type = "NUMBER")
    public Number getRcvDataCounter()
    {
        return this.rcvDataCounter;
    }

    @ColumnAttributes(name = NAME_RecvBytesPerSec, type = "NUMBER")
    public Number getRecvBytesPerSec()
    {
        return this.recvBytesPerSec;
    }

    @ColumnAttributes(name = NAME_Throughput, type = "NUMBER")
    public Number getThroughput()
    {
        return this.throughput;
    }

    @ColumnAttributes(name = NAME_XmitPktsCounter, type = "NUMBER")
    public Number getXmitPktsCounter()
    {
        return this.xmitPktsCounter;
    }

    @ColumnAttributes(name = NAME_XmitPktsPerSec, type = "NUMBER")
    public Number getXmitPktsPerSec()
    {
        return this.xmitPktsPerSec;
    }

    @ColumnAttributes(name = NAME_RcvPktsCounter, type = "NUMBER")
    public Number getRcvPktsCounter()
    {
        return this.rcvPktsCounter;
    }

    @ColumnAttributes(name = NAME_RcvPktsPerSec, type = "NUMBER")
    public Number getRcvPktsPerSec()
    {
        return this.rcvPktsPerSec;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("HcaPortPerformance=[");
        sb.append("hcaId=").append(getHcaId());
        sb.append(",portNumber=").append(getPortNumber());
        sb.append(",xmitDataCounter=").append(getXmitDataCounter());
        sb.append(",xmitBytesPerSec=").append(getXmitBytesPerSec());
        sb.append(",rcvDataCounter=").append(getRcvDataCounter());
        sb.append(",recvBytesPerSec=").append(getRecvBytesPerSec());
        sb.append(",throughput=").append(getThroughput());
        sb.append(",xmitPktsCounter=").append(getXmitPktsCounter());
        sb.append(",xmitPktsPerSec=").append(getXmitPktsPerSec());
        sb.append(",rcvPktsCounter=").append(getRcvPktsCounter());
        sb.append(",rcvPktsPerSec=").append(getRcvPktsPerSec());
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
        HcaPortPerformance other = (HcaPortPerformance) object;
        return Objects.equals(hcaId, other.hcaId)
            && Objects.equals(portNumber, other.portNumber)
            && Objects.equals(xmitDataCounter, other.xmitDataCounter)
            && Objects.equals(xmitBytesPerSec, other.xmitBytesPerSec)
            && Objects.equals(rcvDataCounter, other.rcvDataCounter)
            && Objects.equals(recvBytesPerSec, other.recvBytesPerSec)
            && Objects.equals(throughput, other.throughput)
            && Objects.equals(xmitPktsCounter, other.xmitPktsCounter)
            && Objects.equals(xmitPktsPerSec, other.xmitPktsPerSec)
            && Objects.equals(rcvPktsCounter, other.rcvPktsCounter)
            && Objects.equals(rcvPktsPerSec, other.rcvPktsPerSec);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(hcaId, portNumber, xmitDataCounter, xmitBytesPerSec, rcvDataCounter, recvBytesPerSec, throughput, xmitPktsCounter, xmitPktsPerSec, rcvPktsCounter, rcvPktsPerSec);
    }
}

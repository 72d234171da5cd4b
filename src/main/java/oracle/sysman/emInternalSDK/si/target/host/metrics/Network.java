package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Traffic of one network interface of a host.
 * <p>
 * Row of the metric Network; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "Network", type = "TABLE")
public class Network implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "Network";

    public static final String NAME_Name = "key_value";
    public static final String NAME_InpPackets = "inpPackets";
    public static final String NAME_OutPackets = "outPackets";
    public static final String NAME_InpBytes = "inpBytes";
    public static final String NAME_OutBytes = "outBytes";
    public static final String NAME_InpDropped = "inpDropped";
    public static final String NAME_OutDropped = "outDropped";
    public static final String NAME_InpOverruns = "inpOverruns";
    public static final String NAME_OutOverruns = "outOverruns";
    public static final String NAME_InpFrame = "inpFrame";
    public static final String NAME_OutCarrier = "outCarrier";
    public static final String NAME_InpMulticast = "inpMulticast";
    public static final String NAME_InpPacketRate = "inpPacketRate";
    public static final String NAME_OutPacketRate = "outPacketRate";
    public static final String NAME_InpDroppedRate = "inpDroppedRate";
    public static final String NAME_OutDroppedRate = "outDroppedRate";
    public static final String NAME_LinkSpeed = "linkSpeed";
    public static final String NAME_InpErrors = "inpErrors";
    public static final String NAME_OutErrors = "outErrors";
    public static final String NAME_Collisions = "collisions";
    public static final String NAME_ReadRate = "readRate";
    public static final String NAME_WriteRate = "writeRate";
    public static final String NAME_ReadThroughput = "readThroughput";
    public static final String NAME_WriteThroughput = "writeThroughput";
    public static final String NAME_TotalThroughput = "totalThroughput";
    public static final String NAME_TotalRate = "totalRate";
    public static final String NAME_TotalErrorRate = "totalErrorRate";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Name, NAME_InpPackets, NAME_OutPackets, NAME_InpBytes, NAME_OutBytes, NAME_InpDropped, NAME_OutDropped, NAME_InpOverruns, NAME_OutOverruns, NAME_InpFrame, NAME_OutCarrier, NAME_InpMulticast, NAME_InpPacketRate, NAME_OutPacketRate, NAME_InpDroppedRate, NAME_OutDroppedRate, NAME_LinkSpeed, NAME_InpErrors, NAME_OutErrors, NAME_Collisions, NAME_ReadRate, NAME_WriteRate, NAME_ReadThroughput, NAME_WriteThroughput, NAME_TotalThroughput, NAME_TotalRate, NAME_TotalErrorRate };

    protected String name = null;

    protected Number inpPackets = null;

    protected Number outPackets = null;

    protected Number inpBytes = null;

    protected Number outBytes = null;

    protected Number inpDropped = null;

    protected Number outDropped = null;

    protected Number inpOverruns = null;

    protected Number outOverruns = null;

    protected Number inpFrame = null;

    protected Number outCarrier = null;

    protected Number inpMulticast = null;

    protected Number inpPacketRate = null;

    protected Number outPacketRate = null;

    protected Number inpDroppedRate = null;

    protected Number outDroppedRate = null;

    protected Number linkSpeed = null;

    protected Number inpErrors = null;

    protected Number outErrors = null;

    protected Number collisions = null;

    protected Number readRate = null;

    protected Number writeRate = null;

    protected Number readThroughput = null;

    protected Number writeThroughput = null;

    protected Number totalThroughput = null;

    protected Number totalRate = null;

    protected Number totalErrorRate = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "name", "inpPackets", "outPackets", "inpBytes", "outBytes", "inpDropped", "outDropped", "inpOverruns", "outOverruns", "inpFrame", "outCarrier", "inpMulticast", "inpPacketRate", "outPacketRate", "inpDroppedRate", "outDroppedRate", "linkSpeed", "inpErrors", "outErrors", "collisions", "readRate", "writeRate", "readThroughput", "writeThroughput", "totalThroughput", "totalRate", "totalErrorRate" })
    public Network(String name, Number inpPackets, Number outPackets, Number inpBytes, Number outBytes, Number inpDropped, Number outDropped, Number inpOverruns, Number outOverruns, Number inpFrame, Number outCarrier, Number inpMulticast, Number inpPacketRate, Number outPacketRate, Number inpDroppedRate, Number outDroppedRate, Number linkSpeed, Number inpErrors, Number outErrors, Number collisions, Number readRate, Number writeRate, Number readThroughput, Number writeThroughput, Number totalThroughput, Number totalRate, Number totalErrorRate)
    {
        this.name = name;
        this.inpPackets = inpPackets;
        this.outPackets = outPackets;
        this.inpBytes = inpBytes;
        this.outBytes = outBytes;
        this.inpDropped = inpDropped;
        this.outDropped = outDropped;
        this.inpOverruns = inpOverruns;
        this.outOverruns = outOverruns;
        this.inpFrame = inpFrame;
        this.outCarrier = outCarrier;
        this.inpMulticast = inpMulticast;
        this.inpPacketRate = inpPacketRate;
        this.outPacketRate = outPacketRate;
        this.inpDroppedRate = inpDroppedRate;
        this.outDroppedRate = outDroppedRate;
        this.linkSpeed = linkSpeed;
        this.inpErrors = inpErrors;
        this.outErrors = outErrors;
        this.collisions = collisions;
        this.readRate = readRate;
        this.writeRate = writeRate;
        this.readThroughput = readThroughput;
        this.writeThroughput = writeThroughput;
        this.totalThroughput = totalThroughput;
        this.totalRate = totalRate;
        this.totalErrorRate = totalErrorRate;
    }

    @ColumnAttributes(name = NAME_Name, type = "STRING", isKey = "TRUE")
    public String getName()
    {
        return this.name;
    }

    @ColumnAttributes(name = NAME_InpPackets, type = "NUMBER")
    public Number getInpPackets()
    {
        return this.inpPackets;
    }

    @ColumnAttributes(name = NAME_OutPackets, type = "NUMBER")
    public Number getOutPackets()
    {
        return this.outPackets;
    }

    @ColumnAttributes(name = NAME_InpBytes, type = "NUMBER")
    public Number getInpBytes()
    {
        return this.inpBytes;
    }

    @ColumnAttributes(name = NAME_OutBytes, type = "NUMBER")
    public Number getOutBytes()
    {
        return this.outBytes;
    }

    @ColumnAttributes(name = NAME_InpDropped, type = "NUMBER")
    public Number getInpDropped()
    {
        return this.inpDropped;
    }

    @ColumnAttributes(name = NAME_OutDropped, type = "NUMBER")
    public Number getOutDropped()
    {
        return this.outDropped;
    }

    @ColumnAttributes(name = NAME_InpOverruns, type = "NUMBER")
    public Number getInpOverruns()
    {
        return this.inpOverruns;
    }

    @ColumnAttributes(name = NAME_OutOverruns, type = "NUMBER")
    public Number getOutOverruns()
    {
        return this.outOverruns;
    }

    @ColumnAttributes(name = NAME_InpFrame, type = "NUMBER")
    public Number getInpFrame()
    {
        return this.inpFrame;
    }

    @ColumnAttributes(name = NAME_OutCarrier, type = "NUMBER")
    public Number getOutCarrier()
    {
        return this.outCarrier;
    }

    @ColumnAttributes(name = NAME_InpMulticast, type = "NUMBER")
    public Number getInpMulticast()
    {
        return this.inpMulticast;
    }

    @ColumnAttributes(name = NAME_InpPacketRate, type = "NUMBER")
    public Number getInpPacketRate()
    {
        return this.inpPacketRate;
    }

    @ColumnAttributes(name = NAME_OutPacketRate, type = "NUMBER")
    public Number getOutPacketRate()
    {
        return this.outPacketRate;
    }

    @ColumnAttributes(name = NAME_InpDroppedRate, type = "NUMBER")
    public Number getInpDroppedRate()
    {
        return this.inpDroppedRate;
    }

    @ColumnAttributes(name = NAME_OutDroppedRate, type = "NUMBER")
    public Number getOutDroppedRate()
    {
        return this.outDroppedRate;
    }

    @ColumnAttributes(name = NAME_LinkSpeed, type = "NUMBER")
    public Number getLinkSpeed()
    {
        return this.linkSpeed;
    }

    @ColumnAttributes(name = NAME_InpErrors, type = "NUMBER")
    public Number getInpErrors()
    {
        return this.inpErrors;
    }

    @ColumnAttributes(name = NAME_OutErrors, type = "NUMBER")
    public Number getOutErrors()
    {
        return this.outErrors;
    }

    @ColumnAttributes(name = NAME_Collisions, type = "NUMBER")
    public Number getCollisions()
    {
        return this.collisions;
    }

    @ColumnAttributes(name = NAME_ReadRate, type = "NUMBER")
    public Number getReadRate()
    {
        return this.readRate;
    }

    @ColumnAttributes(name = NAME_WriteRate, type = "NUMBER")
    public Number getWriteRate()
    {
        return this.writeRate;
    }

    @ColumnAttributes(name = NAME_ReadThroughput, type = "NUMBER")
    public Number getReadThroughput()
    {
        return this.readThroughput;
    }

    @ColumnAttributes(name = NAME_WriteThroughput, type = "NUMBER")
    public Number getWriteThroughput()
    {
        return this.writeThroughput;
    }

    @ColumnAttributes(name = NAME_TotalThroughput, type = "NUMBER")
    public Number getTotalThroughput()
    {
        return this.totalThroughput;
    }

    @ColumnAttributes(name = NAME_TotalRate, type = "NUMBER")
    public Number getTotalRate()
    {
        return this.totalRate;
    }

    @ColumnAttributes(name = NAME_TotalErrorRate, type = "NUMBER")
    public Number getTotalErrorRate()
    {
        return this.totalErrorRate;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Network=[");
        sb.append("name=").append(getName());
        sb.append(",inpPackets=").append(getInpPackets());
        sb.append(",outPackets=").append(getOutPackets());
        sb.append(",inpBytes=").append(getInpBytes());
        sb.append(",outBytes=").append(getOutBytes());
        sb.append(",inpDropped=").append(getInpDropped());
        sb.append(",outDropped=").append(getOutDropped());
        sb.append(",inpOverruns=").append(getInpOverruns());
        sb.append(",outOverruns=").append(getOutOverruns());
        sb.append(",inpFrame=").append(getInpFrame());
        sb.append(",outCarrier=").append(getOutCarrier());
        sb.append(",inpMulticast=").append(getInpMulticast());
        sb.append(",inpPacketRate=").append(getInpPacketRate());
        sb.append(",outPacketRate=").append(getOutPacketRate());
        sb.append(",inpDroppedRate=").append(getInpDroppedRate());
        sb.append(",outDroppedRate=").append(getOutDroppedRate());
        sb.append(",linkSpeed=").append(getLinkSpeed());
        sb.append(",inpErrors=").append(getInpErrors());
        sb.append(",outErrors=").append(getOutErrors());
        sb.append(",collisions=").append(getCollisions());
        sb.append(",readRate=").append(getReadRate());
        sb.append(",writeRate=").append(getWriteRate());
        sb.append(",readThroughput=").append(getReadThroughput());
        sb.append(",writeThroughput=").append(getWriteThroughput());
        sb.append(",totalThroughput=").append(getTotalThroughput());
        sb.append(",totalRate=").append(getTotalRate());
        sb.append(",totalErrorRate=").append(getTotalErrorRate());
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
        Network other = (Network) object;
        return Objects.equals(name, other.name)
            && Objects.equals(inpPackets, other.inpPackets)
            && Objects.equals(outPackets, other.outPackets)
            && Objects.equals(inpBytes, other.inpBytes)
            && Objects.equals(outBytes, other.outBytes)
            && Objects.equals(inpDropped, other.inpDropped)
            && Objects.equals(outDropped, other.outDropped)
            && Objects.equals(inpOverruns, other.inpOverruns)
            && Objects.equals(outOverruns, other.outOverruns)
            && Objects.equals(inpFrame, other.inpFrame)
            && Objects.equals(outCarrier, other.outCarrier)
            && Objects.equals(inpMulticast, other.inpMulticast)
            && Objects.equals(inpPacketRate, other.inpPacketRate)
            && Objects.equals(outPacketRate, other.outPacketRate)
            && Objects.equals(inpDroppedRate, other.inpDroppedRate)
            && Objects.equals(outDroppedRate, other.outDroppedRate)
            && Objects.equals(linkSpeed, other.linkSpeed)
            && Objects.equals(inpErrors, other.inpErrors)
            && Objects.equals(outErrors, other.outErrors)
            && Objects.equals(collisions, other.collisions)
            && Objects.equals(readRate, other.readRate)
            && Objects.equals(writeRate, other.writeRate)
            && Objects.equals(readThroughput, other.readThroughput)
            && Objects.equals(writeThroughput, other.writeThroughput)
            && Objects.equals(totalThroughput, other.totalThroughput)
            && Objects.equals(totalRate, other.totalRate)
            && Objects.equals(totalErrorRate, other.totalErrorRate);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(name, inpPackets, outPackets, inpBytes, outBytes, inpDropped, outDropped, inpOverruns, outOverruns, inpFrame, outCarrier, inpMulticast, inpPacketRate, outPacketRate, inpDroppedRate, outDroppedRate, linkSpeed, inpErrors, outErrors, collisions, readRate, writeRate, readThroughput, writeThroughput, totalThroughput, totalRate, totalErrorRate);
    }
}

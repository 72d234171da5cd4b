package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * Bandwidth control (flow) configured on a data link: the flow, its bandwidth limit and priority and the
 * traffic it matches.
 * <p>
 * Configuration metric NetworkDataLinkBandwidthConfig: read-only view of MGMT$SI_NET_DL_BANDWIDTH, rows cached for five minutes.
 */
@Entity(name = "Common_NetworkDataLinkBandwidthConfig")
@ReadOnly
@IdClass(NetworkDataLinkBandwidthConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_NET_DL_BANDWIDTH")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "NetworkDataLinkBandwidthConfig", type = "RAW")
public class NetworkDataLinkBandwidthConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "NetworkDataLinkBandwidthConfig";

    public static final String NAME_DatalinkName = "DatalinkName";
    public static final String NAME_FlowName = "FlowName";
    public static final String NAME_MaxBandwidth = "MaxBandwidth";
    public static final String NAME_BandwidthPriority = "BandwidthPriority";
    public static final String NAME_DSField = "DSField";
    public static final String NAME_LocalPort = "LocalPort";
    public static final String NAME_RemotePort = "RemotePort";
    public static final String NAME_LocalAddress = "LocalAddress";
    public static final String NAME_RemoteAddress = "RemoteAddress";
    public static final String NAME_Transport = "Transport";

    public static final String ENTITY_NAME = "Common_NetworkDataLinkBandwidthConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_DatalinkName, NAME_FlowName, NAME_MaxBandwidth, NAME_BandwidthPriority, NAME_DSField, NAME_LocalPort, NAME_RemotePort, NAME_LocalAddress, NAME_RemoteAddress, NAME_Transport };

    @Column(name = "DATALINK_NAME")
    @Id
    protected String datalinkName = null;

    @Column(name = "FLOW_NAME")
    @Id
    protected String flowName = null;

    @Column(name = "MAX_BANDWIDTH")
    protected Number maxBandwidth = null;

    @Column(name = "BANDWIDTH_PRIORITY")
    protected String bandwidthPriority = null;

    @Column(name = "DS_FIELD")
    protected String DSField = null;

    @Column(name = "LOCAL_PORT")
    protected Number localPort = null;

    @Column(name = "REMOTE_PORT")
    protected Number remotePort = null;

    @Column(name = "LOCAL_ADDRESS")
    protected String localAddress = null;

    @Column(name = "REMOTE_ADDRESS")
    protected String remoteAddress = null;

    @Column(name = "TRANSPORT")
    protected String transport = null;

    /**
     * For the persistence provider.
     */
    protected NetworkDataLinkBandwidthConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "datalinkName", "flowName", "maxBandwidth", "bandwidthPriority", "DSField", "localPort", "remotePort", "localAddress", "remoteAddress", "transport" })
    public NetworkDataLinkBandwidthConfig(String datalinkName, String flowName, Number maxBandwidth, String bandwidthPriority, String DSField, Number localPort, Number remotePort, String localAddress, String remoteAddress, String transport)
    {
        this.datalinkName = datalinkName;
        this.flowName = flowName;
        this.maxBandwidth = maxBandwidth;
        this.bandwidthPriority = bandwidthPriority;
        this.DSField = DSField;
        this.localPort = localPort;
        this.remotePort = remotePort;
        this.localAddress = localAddress;
        this.remoteAddress = remoteAddress;
        this.transport = transport;
    }

    @ColumnAttributes(columnName = "DATALINK_NAME", name = NAME_DatalinkName, type = "STRING", isKey = "TRUE")
    public String getDatalinkName()
    {
        return this.datalinkName;
    }

    @ColumnAttributes(columnName = "FLOW_NAME", name = NAME_FlowName, type = "STRING", isKey = "TRUE")
    public String getFlowName()
    {
        return this.flowName;
    }

    @ColumnAttributes(columnName = "MAX_BANDWIDTH", name = NAME_MaxBandwidth, type = "NUMBER")
    public Number getMaxBandwidth()
    {
        return this.maxBandwidth;
    }

    @ColumnAttributes(columnName = "BANDWIDTH_PRIORITY", name = NAME_BandwidthPriority, type = "STRING")
    public String getBandwidthPriority()
    {
        return this.bandwidthPriority;
    }

    @ColumnAttributes(columnName = "DS_FIELD", name = NAME_DSField, type = "STRING")
    public String getDSField()
    {
        return this.DSField;
    }

    @ColumnAttributes(columnName = "LOCAL_PORT", name = NAME_LocalPort, type = "NUMBER")
    public Number getLocalPort()
    {
        return this.localPort;
    }

    @ColumnAttributes(columnName = "REMOTE_PORT", name = NAME_RemotePort, type = "NUMBER")
    public Number getRemotePort()
    {
        return this.remotePort;
    }

    @ColumnAttributes(columnName = "LOCAL_ADDRESS", name = NAME_LocalAddress, type = "STRING")
    public String getLocalAddress()
    {
        return this.localAddress;
    }

    @ColumnAttributes(columnName = "REMOTE_ADDRESS", name = NAME_RemoteAddress, type = "STRING")
    public String getRemoteAddress()
    {
        return this.remoteAddress;
    }

    @ColumnAttributes(columnName = "TRANSPORT", name = NAME_Transport, type = "STRING")
    public String getTransport()
    {
        return this.transport;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("NetworkDataLinkBandwidthConfig=[");
        sb.append("datalinkName=").append(getDatalinkName());
        sb.append(",flowName=").append(getFlowName());
        sb.append(",maxBandwidth=").append(getMaxBandwidth());
        sb.append(",bandwidthPriority=").append(getBandwidthPriority());
        sb.append(",DSField=").append(getDSField());
        sb.append(",localPort=").append(getLocalPort());
        sb.append(",remotePort=").append(getRemotePort());
        sb.append(",localAddress=").append(getLocalAddress());
        sb.append(",remoteAddress=").append(getRemoteAddress());
        sb.append(",transport=").append(getTransport());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Compares the target (by GUID) and every column; the parent and child links are left out.
     */
    @Override
    public boolean equals(Object object)
    {
        if (object == null || getClass() != object.getClass())
        {
            return false;
        }
        NetworkDataLinkBandwidthConfig other = (NetworkDataLinkBandwidthConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(datalinkName, other.datalinkName)
            && Objects.equals(flowName, other.flowName)
            && Objects.equals(maxBandwidth, other.maxBandwidth)
            && Objects.equals(bandwidthPriority, other.bandwidthPriority)
            && Objects.equals(DSField, other.DSField)
            && Objects.equals(localPort, other.localPort)
            && Objects.equals(remotePort, other.remotePort)
            && Objects.equals(localAddress, other.localAddress)
            && Objects.equals(remoteAddress, other.remoteAddress)
            && Objects.equals(transport, other.transport);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), datalinkName, flowName, maxBandwidth, bandwidthPriority, DSField, localPort, remotePort, localAddress, remoteAddress, transport);
    }

    /**
     * Primary key: the target GUID and datalinkName, flowName.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String datalinkName;
        protected String flowName;

        public Keys()
        {
        }

        public Keys(String target, String datalinkName, String flowName)
        {
            this.target = target;
            this.datalinkName = datalinkName;
            this.flowName = flowName;
        }

        public String getTarget()
        {
            return target;
        }

        public String getDatalinkName()
        {
            return datalinkName;
        }

        public String getFlowName()
        {
            return flowName;
        }

        @Override
        public boolean equals(Object object)
        {
            if (object == null || getClass() != object.getClass())
            {
                return false;
            }
            Keys other = (Keys) object;
            return Objects.equals(target, other.target)
                && Objects.equals(datalinkName, other.datalinkName)
                && Objects.equals(flowName, other.flowName);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, datalinkName, flowName);
        }
    }
}

package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * One port a process of a host is bound to.
 * <p>
 * Row of the metric DiagnosticsProcessPortBindings; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "DiagnosticsProcessPortBindings", type = "TABLE")
public class DiagnosticsProcessPortBindings implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "DiagnosticsProcessPortBindings";

    public static final String NAME_Family = "Family";
    public static final String NAME_LocalAddr = "LocalAddr";
    public static final String NAME_LocalPort = "LocalPort";
    public static final String NAME_Protocol = "Protocol";
    public static final String NAME_RemoteAddr = "RemoteAddr";
    public static final String NAME_RemotePort = "RemotePort";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Family, NAME_LocalAddr, NAME_LocalPort, NAME_Protocol, NAME_RemoteAddr, NAME_RemotePort };

    protected String family = null;

    protected String localAddr = null;

    protected Long localPort = null;

    protected Number protocol = null;

    protected String remoteAddr = null;

    protected Number remotePort = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "family", "localAddr", "localPort", "protocol", "remoteAddr", "remotePort" })
    public DiagnosticsProcessPortBindings(String family, String localAddr, Long localPort, Number protocol, String remoteAddr, Number remotePort)
    {
        this.family = family;
        this.localAddr = localAddr;
        this.localPort = localPort;
        this.protocol = protocol;
        this.remoteAddr = remoteAddr;
        this.remotePort = remotePort;
    }

    @ColumnAttributes(name = NAME_Family, type = "STRING")
    public String getFamily()
    {
        return this.family;
    }

    @ColumnAttributes(name = NAME_LocalAddr, type = "STRING")
    public String getLocalAddr()
    {
        return this.localAddr;
    }

    @ColumnAttributes(name = NAME_LocalPort, type = "NUMBER", isKey = "TRUE")
    public Long getLocalPort()
    {
        return this.localPort;
    }

    @ColumnAttributes(name = NAME_Protocol, type = "NUMBER")
    public Number getProtocol()
    {
        return this.protocol;
    }

    @ColumnAttributes(name = NAME_RemoteAddr, type = "STRING")
    public String getRemoteAddr()
    {
        return this.remoteAddr;
    }

    @ColumnAttributes(name = NAME_RemotePort, type = "NUMBER")
    public Number getRemotePort()
    {
        return this.remotePort;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("DiagnosticsProcessPortBindings=[");
        sb.append("family=").append(getFamily());
        sb.append(",localAddr=").append(getLocalAddr());
        sb.append(",localPort=").append(getLocalPort());
        sb.append(",protocol=").append(getProtocol());
        sb.append(",remoteAddr=").append(getRemoteAddr());
        sb.append(",remotePort=").append(getRemotePort());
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
        DiagnosticsProcessPortBindings other = (DiagnosticsProcessPortBindings) object;
        return Objects.equals(family, other.family)
            && Objects.equals(localAddr, other.localAddr)
            && Objects.equals(localPort, other.localPort)
            && Objects.equals(protocol, other.protocol)
            && Objects.equals(remoteAddr, other.remoteAddr)
            && Objects.equals(remotePort, other.remotePort);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(family, localAddr, localPort, protocol, remoteAddr, remotePort);
    }
}

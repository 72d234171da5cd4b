package oracle.sysman.emInternalSDK.si.target.host.metrics;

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
 * One network port open on a host.
 * <p>
 * Configuration metric OpenPorts: read-only view of MGMT$SI_HOST_OPEN_PORTS, rows cached for five minutes.
 */
@Entity(name = "Host_OpenPorts")
@ReadOnly
@IdClass(OpenPorts.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HOST_OPEN_PORTS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "OpenPorts", type = "RAW")
public class OpenPorts extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "OpenPorts";

    public static final String NAME_Port = "Port";
    public static final String NAME_Protocol = "Protocol";
    public static final String NAME_Address = "Address";
    public static final String NAME_ProcessName = "ProcessName";

    public static final String ENTITY_NAME = "Host_OpenPorts";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Port, NAME_Protocol, NAME_Address, NAME_ProcessName };

    @Column(name = "PORT")
    @Id
    protected Number port = null;

    @Column(name = "PROTOCOL")
    @Id
    protected String protocol = null;

    @Column(name = "ADDRESS")
    protected String address = null;

    @Column(name = "PROCESS_NAME")
    protected String processName = null;

    /**
     * For the persistence provider.
     */
    protected OpenPorts()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "port", "protocol", "address", "processName" })
    public OpenPorts(Number port, String protocol, String address, String processName)
    {
        this.port = port;
        this.protocol = protocol;
        this.address = address;
        this.processName = processName;
    }

    @ColumnAttributes(columnName = "PORT", name = NAME_Port, type = "NUMBER", isKey = "TRUE")
    public Number getPort()
    {
        return this.port;
    }

    @ColumnAttributes(columnName = "PROTOCOL", name = NAME_Protocol, type = "STRING", isKey = "TRUE")
    public String getProtocol()
    {
        return this.protocol;
    }

    @ColumnAttributes(columnName = "ADDRESS", name = NAME_Address, type = "STRING")
    public String getAddress()
    {
        return this.address;
    }

    @ColumnAttributes(columnName = "PROCESS_NAME", name = NAME_ProcessName, type = "STRING")
    public String getProcessName()
    {
        return this.processName;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("OpenPorts=[");
        sb.append("port=").append(getPort());
        sb.append(",protocol=").append(getProtocol());
        sb.append(",address=").append(getAddress());
        sb.append(",processName=").append(getProcessName());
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
        OpenPorts other = (OpenPorts) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(port, other.port)
            && Objects.equals(protocol, other.protocol)
            && Objects.equals(address, other.address)
            && Objects.equals(processName, other.processName);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), port, protocol, address, processName);
    }

    /**
     * Primary key: the target GUID and port, protocol.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected Number port;
        protected String protocol;

        public Keys()
        {
        }

        public Keys(String target, Number port, String protocol)
        {
            this.target = target;
            this.port = port;
            this.protocol = protocol;
        }

        public String getTarget()
        {
            return target;
        }

        public Number getPort()
        {
            return port;
        }

        public String getProtocol()
        {
            return protocol;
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
                && Objects.equals(port, other.port)
                && Objects.equals(protocol, other.protocol);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, port, protocol);
        }
    }
}

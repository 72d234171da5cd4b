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
 * One host name entry of a host and its address.
 * <p>
 * Configuration metric ECM_HW_HOSTS: read-only view of MGMT$MGMT_ECM_HW_HOSTS, rows cached for five minutes.
 */
@Entity(name = "Host_EcmHwHosts")
@ReadOnly
@IdClass(EcmHwHosts.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$MGMT_ECM_HW_HOSTS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "ECM_HW_HOSTS", type = "RAW", agentMode = "GC,OCM")
public class EcmHwHosts extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "ECM_HW_HOSTS";

    public static final String NAME_HostName = "HostName";
    public static final String NAME_IpAddress = "IpAddress";

    public static final String ENTITY_NAME = "Host_EcmHwHosts";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_HostName, NAME_IpAddress };

    @Column(name = "HOST_NAME")
    @Id
    protected String hostName = null;

    @Column(name = "IP_ADDRESS")
    protected String ipAddress = null;

    /**
     * For the persistence provider.
     */
    protected EcmHwHosts()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "hostName", "ipAddress" })
    public EcmHwHosts(String hostName, String ipAddress)
    {
        this.hostName = hostName;
        this.ipAddress = ipAddress;
    }

    @ColumnAttributes(columnName = "HOST_NAME", name = NAME_HostName, type = "STRING", isKey = "TRUE")
    public String getHostName()
    {
        return this.hostName;
    }

    @ColumnAttributes(columnName = "IP_ADDRESS", name = NAME_IpAddress, type = "STRING")
    public String getIpAddress()
    {
        return this.ipAddress;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("EcmHwHosts=[");
        sb.append("hostName=").append(getHostName());
        sb.append(",ipAddress=").append(getIpAddress());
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
        EcmHwHosts other = (EcmHwHosts) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(hostName, other.hostName)
            && Objects.equals(ipAddress, other.ipAddress);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), hostName, ipAddress);
    }

    /**
     * Primary key: the target GUID and hostName.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String hostName;

        public Keys()
        {
        }

        public Keys(String target, String hostName)
        {
            this.target = target;
            this.hostName = hostName;
        }

        public String getTarget()
        {
            return target;
        }

        public String getHostName()
        {
            return hostName;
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
                && Objects.equals(hostName, other.hostName);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, hostName);
        }
    }
}

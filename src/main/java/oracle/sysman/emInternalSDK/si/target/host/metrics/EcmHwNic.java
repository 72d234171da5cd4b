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
 * One network interface card of a host.
 * <p>
 * Configuration metric ECM_HW_NIC: read-only view of MGMT$MGMT_ECM_HW_NIC, rows cached for five minutes.
 */
@Entity(name = "Host_EcmHwNic")
@ReadOnly
@IdClass(EcmHwNic.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$MGMT_ECM_HW_NIC")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "ECM_HW_NIC", type = "RAW", agentMode = "GC,OCM")
public class EcmHwNic extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "ECM_HW_NIC";

    public static final String NAME_Name = "Name";
    public static final String NAME_InetAddress = "InetAddress";
    public static final String NAME_MacAddress = "MacAddress";
    public static final String NAME_MaxTransferUnit = "MaxTransferUnit";
    public static final String NAME_Flags = "Flags";
    public static final String NAME_BroadcastAddress = "BroadcastAddress";
    public static final String NAME_Mask = "Mask";
    public static final String NAME_DefaultGateway = "DefaultGateway";
    public static final String NAME_DhcpEnabled = "DhcpEnabled";

    public static final String ENTITY_NAME = "Host_EcmHwNic";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Name, NAME_InetAddress, NAME_MacAddress, NAME_MaxTransferUnit, NAME_Flags, NAME_BroadcastAddress, NAME_Mask, NAME_DefaultGateway, NAME_DhcpEnabled };

    @Column(name = "NAME")
    @Id
    protected String name = null;

    @Column(name = "INET_ADDRESS")
    protected String inetAddress = null;

    @Column(name = "MAC_ADDRESS")
    protected String macAddress = null;

    @Column(name = "MAX_TRANSFER_UNIT")
    protected Number maxTransferUnit = null;

    @Column(name = "FLAGS")
    protected String flags = null;

    @Column(name = "BROADCAST_ADDRESS")
    protected String broadcastAddress = null;

    @Column(name = "MASK")
    protected String mask = null;

    @Column(name = "DEFAULT_GATEWAY")
    protected String defaultGateway = null;

    @Column(name = "DHCP_ENABLED")
    protected String dhcpEnabled = null;

    /**
     * For the persistence provider.
     */
    protected EcmHwNic()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "name", "inetAddress", "macAddress", "maxTransferUnit", "flags", "broadcastAddress", "mask", "defaultGateway", "dhcpEnabled" })
    public EcmHwNic(String name, String inetAddress, String macAddress, Number maxTransferUnit, String flags, String broadcastAddress, String mask, String defaultGateway, String dhcpEnabled)
    {
        this.name = name;
        this.inetAddress = inetAddress;
        this.macAddress = macAddress;
        this.maxTransferUnit = maxTransferUnit;
        this.flags = flags;
        this.broadcastAddress = broadcastAddress;
        this.mask = mask;
        this.defaultGateway = defaultGateway;
        this.dhcpEnabled = dhcpEnabled;
    }

    @ColumnAttributes(columnName = "NAME", name = NAME_Name, type = "STRING", isKey = "TRUE")
    public String getName()
    {
        return this.name;
    }

    @ColumnAttributes(columnName = "INET_ADDRESS", name = NAME_InetAddress, type = "STRING")
    public String getInetAddress()
    {
        return this.inetAddress;
    }

    @ColumnAttributes(columnName = "MAC_ADDRESS", name = NAME_MacAddress, type = "STRING")
    public String getMacAddress()
    {
        return this.macAddress;
    }

    @ColumnAttributes(columnName = "MAX_TRANSFER_UNIT", name = NAME_MaxTransferUnit, type = "NUMBER")
    public Number getMaxTransferUnit()
    {
        return this.maxTransferUnit;
    }

    @ColumnAttributes(columnName = "FLAGS", name = NAME_Flags, type = "STRING")
    public String getFlags()
    {
        return this.flags;
    }

    @ColumnAttributes(columnName = "BROADCAST_ADDRESS", name = NAME_BroadcastAddress, type = "STRING")
    public String getBroadcastAddress()
    {
        return this.broadcastAddress;
    }

    @ColumnAttributes(columnName = "MASK", name = NAME_Mask, type = "STRING")
    public String getMask()
    {
        return this.mask;
    }

    @ColumnAttributes(columnName = "DEFAULT_GATEWAY", name = NAME_DefaultGateway, type = "STRING")
    public String getDefaultGateway()
    {
        return this.defaultGateway;
    }

    @ColumnAttributes(columnName = "DHCP_ENABLED", name = NAME_DhcpEnabled, type = "STRING")
    public String getDhcpEnabled()
    {
        return this.dhcpEnabled;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("EcmHwNic=[");
        sb.append("name=").append(getName());
        sb.append(",inetAddress=").append(getInetAddress());
        sb.append(",macAddress=").append(getMacAddress());
        sb.append(",maxTransferUnit=").append(getMaxTransferUnit());
        sb.append(",flags=").append(getFlags());
        sb.append(",broadcastAddress=").append(getBroadcastAddress());
        sb.append(",mask=").append(getMask());
        sb.append(",defaultGateway=").append(getDefaultGateway());
        sb.append(",dhcpEnabled=").append(getDhcpEnabled());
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
        EcmHwNic other = (EcmHwNic) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(name, other.name)
            && Objects.equals(inetAddress, other.inetAddress)
            && Objects.equals(macAddress, other.macAddress)
            && Objects.equals(maxTransferUnit, other.maxTransferUnit)
            && Objects.equals(flags, other.flags)
            && Objects.equals(broadcastAddress, other.broadcastAddress)
            && Objects.equals(mask, other.mask)
            && Objects.equals(defaultGateway, other.defaultGateway)
            && Objects.equals(dhcpEnabled, other.dhcpEnabled);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), name, inetAddress, macAddress, maxTransferUnit, flags, broadcastAddress, mask, defaultGateway, dhcpEnabled);
    }

    /**
     * Primary key: the target GUID and name.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String name;

        public Keys()
        {
        }

        public Keys(String target, String name)
        {
            this.target = target;
            this.name = name;
        }

        public String getTarget()
        {
            return target;
        }

        public String getName()
        {
            return name;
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
                && Objects.equals(name, other.name);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, name);
        }
    }
}

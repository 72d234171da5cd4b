package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * One entry of the ARP cache of a target: interface, IP address, physical address and flags.
 * <p>
 * Row of the metric NetworkArpCache; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "NetworkArpCache", type = "TABLE")
public class NetworkArpCache implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "NetworkArpCache";

    public static final String NAME_InterfaceName = "InterfaceName";
    public static final String NAME_IPAddress = "IPAddress";
    public static final String NAME_PhysicalAddress = "PhysicalAddress";
    public static final String NAME_Flags = "Flags";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_InterfaceName, NAME_IPAddress, NAME_PhysicalAddress, NAME_Flags };

    protected String interfaceName = null;

    protected String IPAddress = null;

    protected String physicalAddress = null;

    protected String flags = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "interfaceName", "IPAddress", "physicalAddress", "flags" })
    public NetworkArpCache(String interfaceName, String IPAddress, String physicalAddress, String flags)
    {
        this.interfaceName = interfaceName;
        this.IPAddress = IPAddress;
        this.physicalAddress = physicalAddress;
        this.flags = flags;
    }

    @ColumnAttributes(name = NAME_InterfaceName, type = "STRING", isKey = "TRUE")
    public String getInterfaceName()
    {
        return this.interfaceName;
    }

    @ColumnAttributes(name = NAME_IPAddress, type = "STRING")
    public String getIPAddress()
    {
        return this.IPAddress;
    }

    @ColumnAttributes(name = NAME_PhysicalAddress, type = "STRING", isKey = "TRUE")
    public String getPhysicalAddress()
    {
        return this.physicalAddress;
    }

    @ColumnAttributes(name = NAME_Flags, type = "STRING")
    public String getFlags()
    {
        return this.flags;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("NetworkArpCache=[");
        sb.append("interfaceName=").append(getInterfaceName());
        sb.append(",IPAddress=").append(getIPAddress());
        sb.append(",physicalAddress=").append(getPhysicalAddress());
        sb.append(",flags=").append(getFlags());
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
        NetworkArpCache other = (NetworkArpCache) object;
        return Objects.equals(interfaceName, other.interfaceName)
            && Objects.equals(IPAddress, other.IPAddress)
            && Objects.equals(physicalAddress, other.physicalAddress)
            && Objects.equals(flags, other.flags);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(interfaceName, IPAddress, physicalAddress, flags);
    }
}

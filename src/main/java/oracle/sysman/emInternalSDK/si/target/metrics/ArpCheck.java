package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Real-time check of one ARP entry of a target: the IP address looked up and the physical address, interface,
 * media type and flags found for it.
 * <p>
 * Row of the metric ArpCheck; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "ArpCheck", type = "TABLE")
public class ArpCheck implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "ArpCheck";

    public static final String NAME_IpAddress = "IPAddress";
    public static final String NAME_PhysAddress = "PhysAddress";
    public static final String NAME_Interface = "Interface";
    public static final String NAME_MediaType = "MediaType";
    public static final String NAME_Flags = "Flags";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_IpAddress, NAME_PhysAddress, NAME_Interface, NAME_MediaType, NAME_Flags };

    protected String ipAddress = null;

    protected String physAddress = null;

    protected String _interface = null;

    protected String mediaType = null;

    protected String flags = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "ipAddress", "physAddress", "_interface", "mediaType", "flags" })
    public ArpCheck(String ipAddress, String physAddress, String _interface, String mediaType, String flags)
    {
        this.ipAddress = ipAddress;
        this.physAddress = physAddress;
        this._interface = _interface;
        this.mediaType = mediaType;
        this.flags = flags;
    }

    @ColumnAttributes(name = NAME_IpAddress, type = "STRING", isKey = "TRUE")
    public String getIpAddress()
    {
        return this.ipAddress;
    }

    @ColumnAttributes(name = NAME_PhysAddress, type = "STRING")
    public String getPhysAddress()
    {
        return this.physAddress;
    }

    @ColumnAttributes(name = NAME_Interface, type = "STRING")
    public String getInterface()
    {
        return this._interface;
    }

    @ColumnAttributes(name = NAME_MediaType, type = "STRING")
    public String getMediaType()
    {
        return this.mediaType;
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
        sb.append("ArpCheck=[");
        sb.append("ipAddress=").append(getIpAddress());
        sb.append(",physAddress=").append(getPhysAddress());
        sb.append(",interface=").append(getInterface());
        sb.append(",mediaType=").append(getMediaType());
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
        ArpCheck other = (ArpCheck) object;
        return Objects.equals(ipAddress, other.ipAddress)
            && Objects.equals(physAddress, other.physAddress)
            && Objects.equals(_interface, other._interface)
            && Objects.equals(mediaType, other.mediaType)
            && Objects.equals(flags, other.flags);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(ipAddress, physAddress, _interface, mediaType, flags);
    }
}

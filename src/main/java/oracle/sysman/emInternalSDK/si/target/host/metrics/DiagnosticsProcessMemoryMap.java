package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * One mapping of the address space of a process of a host.
 * <p>
 * Row of the metric DiagnosticsProcessMemoryMap; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "DiagnosticsProcessMemoryMap", type = "TABLE")
public class DiagnosticsProcessMemoryMap implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "DiagnosticsProcessMemoryMap";

    public static final String NAME_Address = "Address";
    public static final String NAME_VirtualSizeKB = "VirtualSizeKB";
    public static final String NAME_ResSizeKB = "ResSizeKB";
    public static final String NAME_AnonSizeKB = "AnonSizeKB";
    public static final String NAME_Locked = "Locked";
    public static final String NAME_Permissions = "Permissions";
    public static final String NAME_Name = "Name";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Address, NAME_VirtualSizeKB, NAME_ResSizeKB, NAME_AnonSizeKB, NAME_Locked, NAME_Permissions, NAME_Name };

    protected String address = null;

    protected Number virtualSizeKB = null;

    protected Number resSizeKB = null;

    protected Number anonSizeKB = null;

    protected Number locked = null;

    protected String permissions = null;

    protected String name = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "address", "virtualSizeKB", "resSizeKB", "anonSizeKB", "locked", "permissions", "name" })
    public DiagnosticsProcessMemoryMap(String address, Number virtualSizeKB, Number resSizeKB, Number anonSizeKB, Number locked, String permissions, String name)
    {
        this.address = address;
        this.virtualSizeKB = virtualSizeKB;
        this.resSizeKB = resSizeKB;
        this.anonSizeKB = anonSizeKB;
        this.locked = locked;
        this.permissions = permissions;
        this.name = name;
    }

    @ColumnAttributes(name = NAME_Address, type = "STRING", isKey = "TRUE")
    public String getAddress()
    {
        return this.address;
    }

    @ColumnAttributes(name = NAME_VirtualSizeKB, type = "NUMBER")
    public Number getVirtualSizeKB()
    {
        return this.virtualSizeKB;
    }

    @ColumnAttributes(name = NAME_ResSizeKB, type = "NUMBER")
    public Number getResSizeKB()
    {
        return this.resSizeKB;
    }

    @ColumnAttributes(name = NAME_AnonSizeKB, type = "NUMBER")
    public Number getAnonSizeKB()
    {
        return this.anonSizeKB;
    }

    @ColumnAttributes(name = NAME_Locked, type = "NUMBER")
    public Number getLocked()
    {
        return this.locked;
    }

    @ColumnAttributes(name = NAME_Permissions, type = "STRING")
    public String getPermissions()
    {
        return this.permissions;
    }

    @ColumnAttributes(name = NAME_Name, type = "STRING")
    public String getName()
    {
        return this.name;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("DiagnosticsProcessMemoryMap=[");
        sb.append("address=").append(getAddress());
        sb.append(",virtualSizeKB=").append(getVirtualSizeKB());
        sb.append(",resSizeKB=").append(getResSizeKB());
        sb.append(",anonSizeKB=").append(getAnonSizeKB());
        sb.append(",locked=").append(getLocked());
        sb.append(",permissions=").append(getPermissions());
        sb.append(",name=").append(getName());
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
        DiagnosticsProcessMemoryMap other = (DiagnosticsProcessMemoryMap) object;
        return Objects.equals(address, other.address)
            && Objects.equals(virtualSizeKB, other.virtualSizeKB)
            && Objects.equals(resSizeKB, other.resSizeKB)
            && Objects.equals(anonSizeKB, other.anonSizeKB)
            && Objects.equals(locked, other.locked)
            && Objects.equals(permissions, other.permissions)
            && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(address, virtualSizeKB, resSizeKB, anonSizeKB, locked, permissions, name);
    }
}

package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Space of one mounted file system of a host.
 * <p>
 * Row of the metric Filesystems; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "Filesystems", type = "TABLE")
public class Filesystems implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "Filesystems";

    public static final String NAME_MountPoint = "key_value";
    public static final String NAME_FileSystem = "fileSystem";
    public static final String NAME_Size = "size";
    public static final String NAME_Used = "used";
    public static final String NAME_Available = "available";
    public static final String NAME_PctAvailable = "pctAvailable";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_MountPoint, NAME_FileSystem, NAME_Size, NAME_Used, NAME_Available, NAME_PctAvailable };

    protected String mountPoint = null;

    protected String fileSystem = null;

    protected Number size = null;

    protected Number used = null;

    protected Number available = null;

    protected Number pctAvailable = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "mountPoint", "fileSystem", "size", "used", "available", "pctAvailable" })
    public Filesystems(String mountPoint, String fileSystem, Number size, Number used, Number available, Number pctAvailable)
    {
        this.mountPoint = mountPoint;
        this.fileSystem = fileSystem;
        this.size = size;
        this.used = used;
        this.available = available;
        this.pctAvailable = pctAvailable;
    }

    @ColumnAttributes(name = NAME_MountPoint, type = "STRING", isKey = "TRUE")
    public String getMountPoint()
    {
        return this.mountPoint;
    }

    @ColumnAttributes(name = NAME_FileSystem, type = "STRING")
    public String getFileSystem()
    {
        return this.fileSystem;
    }

    @ColumnAttributes(name = NAME_Size, type = "NUMBER")
    public Number getSize()
    {
        return this.size;
    }

    @ColumnAttributes(name = NAME_Used, type = "NUMBER")
    public Number getUsed()
    {
        return this.used;
    }

    @ColumnAttributes(name = NAME_Available, type = "NUMBER")
    public Number getAvailable()
    {
        return this.available;
    }

    @ColumnAttributes(name = NAME_PctAvailable, type = "NUMBER")
    public Number getPctAvailable()
    {
        return this.pctAvailable;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Filesystems=[");
        sb.append("mountPoint=").append(getMountPoint());
        sb.append(",fileSystem=").append(getFileSystem());
        sb.append(",size=").append(getSize());
        sb.append(",used=").append(getUsed());
        sb.append(",available=").append(getAvailable());
        sb.append(",pctAvailable=").append(getPctAvailable());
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
        Filesystems other = (Filesystems) object;
        return Objects.equals(mountPoint, other.mountPoint)
            && Objects.equals(fileSystem, other.fileSystem)
            && Objects.equals(size, other.size)
            && Objects.equals(used, other.used)
            && Objects.equals(available, other.available)
            && Objects.equals(pctAvailable, other.pctAvailable);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(mountPoint, fileSystem, size, used, available, pctAvailable);
    }
}

/*
 * Holds one row of a table-type metric for a filesystem: an identifier string as key, space
 * figures in bytes, read and write rates, and a space-utilization percentage. Values enter only
 * through the two constructors and are read back through getters whose ColumnAttributes give each
 * column's name and type. COLUMN_NAMES and the NAME_ constants repeat those column names as plain
 * strings, in the same order as the getters. The percentage is either passed in or left null, and
 * its annotation carries a computeExpr over the used and available columns. Rows are Serializable
 * and compare by value.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * PROPERTY access binds XML through the getters rather than the fields; the MetricAttributes name
 * is the same string as METRIC_GROUP_NAME.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "FilesystemStatisticsWithReserv", type = "TABLE")
public class FilesystemStatisticsWithReserv implements Serializable {
    /**
     * Fixed serial version; changing it makes rows serialized under the old value unreadable by
     * this class.
     */
    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "FilesystemStatisticsWithReserv";

    /**
     * Fields start null and are set only by the constructors; no method in this class writes them
     * after construction.
     */
    protected java.lang.String         identifier           = null;
    protected java.lang.Number         freeSpaceInBytes     = null;
    protected java.lang.Number         usedSpaceInBytes     = null;
    protected java.lang.Number         availableSpaceInBytes = null;
    protected java.lang.Number         allocatedSpaceInBytes = null;
    protected java.lang.Number         readOpsPerSec        = null;
    protected java.lang.Number         writeOpsPerSec       = null;
    protected java.lang.Number         readBytesPerSec      = null;
    protected java.lang.Number         writeBytesPerSec     = null;
    /**
     * Percentage column; the nine-value constructor leaves it null, and the ten-value one stores
     * whatever it is given.
     */
    protected java.lang.Number         spaceUtilPct         = null;

    /**
     * Each constant equals the name in the matching getter's ColumnAttributes and one entry of
     * COLUMN_NAMES, so renaming a column means changing all three.
     */
    public static final String     NAME_Identifier      = "Identifier";
    public static final String     NAME_FreeSpaceInBytes = "FreeSpaceInBytes";
    public static final String     NAME_UsedSpaceInBytes = "UsedSpaceInBytes";
    public static final String     NAME_AvailableSpaceInBytes = "AvailableSpaceInBytes";
    public static final String     NAME_AllocatedSpaceInBytes = "AllocatedSpaceInBytes";
    public static final String     NAME_ReadOpsPerSec   = "ReadOpsPerSec";
    public static final String     NAME_WriteOpsPerSec  = "WriteOpsPerSec";
    public static final String     NAME_ReadBytesPerSec = "ReadBytesPerSec";
    public static final String     NAME_WriteBytesPerSec = "WriteBytesPerSec";
    public static final String     NAME_SpaceUtilPct    = "SpaceUtilPct";

    /**
     * Nine-value constructor for callers that have no percentage; ConstructorProperties maps each
     * parameter, in order, to the property of the same name, so bean tools can rebuild a row from
     * its getters.
     */
    @ConstructorProperties({ "identifier", "freeSpaceInBytes",
                             "usedSpaceInBytes", "availableSpaceInBytes",
                             "allocatedSpaceInBytes", "readOpsPerSec",
                             "writeOpsPerSec", "readBytesPerSec",
                             "writeBytesPerSec" })
    public FilesystemStatisticsWithReserv(java.lang.String identifier,
                                           java.lang.Number freeSpaceInBytes,
                                           java.lang.Number usedSpaceInBytes,
                                           java.lang.Number availableSpaceInBytes,
                                           java.lang.Number allocatedSpaceInBytes,
                                           java.lang.Number readOpsPerSec,
                                           java.lang.Number writeOpsPerSec,
                                           java.lang.Number readBytesPerSec,
                                           java.lang.Number writeBytesPerSec) {
        this.identifier                 = identifier;
        this.freeSpaceInBytes           = freeSpaceInBytes;
        this.usedSpaceInBytes           = usedSpaceInBytes;
        this.availableSpaceInBytes      = availableSpaceInBytes;
        this.allocatedSpaceInBytes      = allocatedSpaceInBytes;
        this.readOpsPerSec              = readOpsPerSec;
        this.writeOpsPerSec             = writeOpsPerSec;
        this.readBytesPerSec            = readBytesPerSec;
        this.writeBytesPerSec           = writeBytesPerSec;
        // Set to null rather than computed: nothing in this constructor derives the percentage
        // from used and available space.
        this.spaceUtilPct               = null;
    }

    /**
     * Same as the nine-value form, plus the percentage as the tenth argument, stored unchecked, so
     * it need not agree with the used and available figures.
     */
    @ConstructorProperties({ "identifier", "freeSpaceInBytes",
                             "usedSpaceInBytes", "availableSpaceInBytes",
                             "allocatedSpaceInBytes", "readOpsPerSec",
                             "writeOpsPerSec", "readBytesPerSec",
                             "writeBytesPerSec", "spaceUtilPct" })
    public FilesystemStatisticsWithReserv(java.lang.String identifier,
                                           java.lang.Number freeSpaceInBytes,
                                           java.lang.Number usedSpaceInBytes,
                                           java.lang.Number availableSpaceInBytes,
                                           java.lang.Number allocatedSpaceInBytes,
                                           java.lang.Number readOpsPerSec,
                                           java.lang.Number writeOpsPerSec,
                                           java.lang.Number readBytesPerSec,
                                           java.lang.Number writeBytesPerSec,
                                           java.lang.Number spaceUtilPct) {
        this.identifier            = identifier;
        this.freeSpaceInBytes      = freeSpaceInBytes;
        this.usedSpaceInBytes      = usedSpaceInBytes;
        this.availableSpaceInBytes      = availableSpaceInBytes;
        this.allocatedSpaceInBytes = allocatedSpaceInBytes;
        this.readOpsPerSec         = readOpsPerSec;
        this.writeOpsPerSec        = writeOpsPerSec;
        this.readBytesPerSec       = readBytesPerSec;
        this.writeBytesPerSec      = writeBytesPerSec;
        this.spaceUtilPct          = spaceUtilPct;
    }

    /**
     * Identifier is the only column marked as key, so it tells the rows of this table apart;
     * componentType links the key to a filesystem component type.
     */
    @ColumnAttributes(componentType = "oracle_si_filesystem_zfssa", isKey = "TRUE", name = "Identifier", type = "STRING")
    public java.lang.String getIdentifier() {
        return identifier;
    }
    @ColumnAttributes(name = "FreeSpaceInBytes", type = "NUMBER")
    public java.lang.Number getFreeSpaceInBytes() {
        return freeSpaceInBytes;
    }
    @ColumnAttributes(name = "UsedSpaceInBytes", type = "NUMBER")
    public java.lang.Number getUsedSpaceInBytes() {
        return usedSpaceInBytes;
    }
    @ColumnAttributes(name = "AvailableSpaceInBytes", type = "NUMBER")
    public java.lang.Number getAvailableSpaceInBytes() {
        return availableSpaceInBytes;
    }
    @ColumnAttributes(name = "AllocatedSpaceInBytes", type = "NUMBER")
    public java.lang.Number getAllocatedSpaceInBytes() {
        return allocatedSpaceInBytes;
    }
    @ColumnAttributes(name = "ReadOpsPerSec", type = "NUMBER")
    public java.lang.Number getReadOpsPerSec() {
        return readOpsPerSec;
    }
    @ColumnAttributes(name = "WriteOpsPerSec", type = "NUMBER")
    public java.lang.Number getWriteOpsPerSec() {
        return writeOpsPerSec;
    }
    @ColumnAttributes(name = "ReadBytesPerSec", type = "NUMBER")
    public java.lang.Number getReadBytesPerSec() {
        return readBytesPerSec;
    }
    @ColumnAttributes(name = "WriteBytesPerSec", type = "NUMBER")
    public java.lang.Number getWriteBytesPerSec() {
        return writeBytesPerSec;
    }
    /**
     * computeExpr defines the percentage from two other columns: for 250 used bytes and 1000
     * available bytes it reads (250*100)/1000 = 25. The getter does no arithmetic and only returns
     * the stored field.
     */
    @ColumnAttributes(computeExpr = "((UsedSpaceInBytes*100)/AvailableSpaceInBytes)", isKey = "FALSE", name = "SpaceUtilPct", type = "NUMBER")
    public java.lang.Number getSpaceUtilPct() {
        return spaceUtilPct;
    }

    /**
     * Column names in getter order, with the key column first; keep this in step with the getters
     * and the NAME_ constants when adding a column.
     */
    public static final String[] COLUMN_NAMES = {
        "Identifier",
        "FreeSpaceInBytes",
        "UsedSpaceInBytes",
        "AvailableSpaceInBytes",
        "AllocatedSpaceInBytes",
        "ReadOpsPerSec",
        "WriteOpsPerSec",
        "ReadBytesPerSec",
        "WriteBytesPerSec",
        "SpaceUtilPct"
    };

    /**
     * Builds one string of comma-separated name=value pairs inside
     * FilesystemStatisticsWithReserv=[ and ]; null values print as the word null, and a newline
     * comes before the closing bracket.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FilesystemStatisticsWithReserv").append("=[");
        sb.append("identifier").append("=").append(getIdentifier());
        sb.append(',');
        sb.append("freeSpaceInBytes").append("=").append(getFreeSpaceInBytes());
        sb.append(',');
        sb.append("usedSpaceInBytes").append("=").append(getUsedSpaceInBytes());
        sb.append(',');
        sb.append("availableSpaceInBytes").append("=").append(getAvailableSpaceInBytes());
        sb.append(',');
        sb.append("allocatedSpaceInBytes").append("=").append(getAllocatedSpaceInBytes());
        sb.append(',');
        sb.append("readOpsPerSec").append("=").append(getReadOpsPerSec());
        sb.append(',');
        sb.append("writeOpsPerSec").append("=").append(getWriteOpsPerSec());
        sb.append(',');
        sb.append("readBytesPerSec").append("=").append(getReadBytesPerSec());
        sb.append(',');
        sb.append("writeBytesPerSec").append("=").append(getWriteBytesPerSec());
        sb.append('\n');
        sb.append("]");
        return sb.toString();
    }

    /**
     * Compares field by field with Objects.equals, which treats two nulls as equal. Numbers use
     * their own equals, so an Integer 5 and a Long 5 differ. The getClass test keeps any subclass
     * instance unequal to an instance of this class.
     */
    @Override
    public boolean equals(final Object object) {
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        final FilesystemStatisticsWithReserv other = (FilesystemStatisticsWithReserv) object;
        if (!java.util.Objects.equals(this.identifier, other.identifier)) {
            return false;
        }
        if (!java.util.Objects.equals(this.freeSpaceInBytes, other.freeSpaceInBytes)) {
            return false;
        }
        if (!java.util.Objects.equals(this.usedSpaceInBytes, other.usedSpaceInBytes)) {
            return false;
        }
        if (!java.util.Objects.equals(this.availableSpaceInBytes, other.availableSpaceInBytes)) {
            return false;
        }
        if (!java.util.Objects.equals(this.allocatedSpaceInBytes, other.allocatedSpaceInBytes)) {
            return false;
        }
        if (!java.util.Objects.equals(this.readOpsPerSec, other.readOpsPerSec)) {
            return false;
        }
        if (!java.util.Objects.equals(this.writeOpsPerSec, other.writeOpsPerSec)) {
            return false;
        }
        if (!java.util.Objects.equals(this.readBytesPerSec, other.readBytesPerSec)) {
            return false;
        }
        if (!java.util.Objects.equals(this.writeBytesPerSec, other.writeBytesPerSec)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same fields that equals compares, so equal rows give equal hashes; null fields
     * are allowed.
     */
    @Override
    public int hashCode() {

        return java.util.Objects.hash(identifier, freeSpaceInBytes, usedSpaceInBytes, availableSpaceInBytes, allocatedSpaceInBytes, readOpsPerSec, writeOpsPerSec, readBytesPerSec, writeBytesPerSec);
    }

}

/*
 * Holds one row of a table-type metric for a storage container: an identifier string as key,
 * total, used, available and allocated sizes in bytes, a used percentage, and numeric columns
 * named for project over-allocation and read-only state. Three constructors fill the fields. One
 * leaves the percentage null, one takes it, and a six-value form delegates to the first with the
 * read-only value null. Getters carry ColumnAttributes naming each column, and COLUMN_NAMES lists
 * them in getter order. The percentage column's annotation computes it from used and total size.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Properties, not fields, are bound for XML; the MetricAttributes name is the same string as
 * METRIC_GROUP_NAME.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "StorageContainerStatisticsWithReserv", type = "TABLE")
public class StorageContainerStatisticsWithReserv implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "StorageContainerStatisticsWithReserv";

    protected java.lang.String         identifier           = null;
    protected java.lang.Number         totalSizeInBytes     = null;
    protected java.lang.Number         usedSizeInBytes      = null;
    /**
     * Used percentage; only the eight-value constructor sets it, and the other two leave it null.
     */
    protected java.lang.Number         usedSizeInPct	    = null;
    protected java.lang.Number         availableSizeInBytes         = null;
    protected java.lang.Number         allocatedSizeInBytes = null;
    /**
     * Held as a Number, like readOnly below, so these columns carry numeric values rather than
     * booleans.
     */
    protected java.lang.Number         projectOverAllocated  = null;
    protected java.lang.Number         readOnly             = null;

    public static final String     NAME_Identifier      = "Identifier";
    public static final String     NAME_TotalSizeInBytes = "TotalSizeInBytes";
    public static final String     NAME_UsedSizeInBytes = "UsedSizeInBytes";
    public static final String     NAME_UsedSizeInPct	= "UsedSizeInPct";
    public static final String     NAME_AvailableSizeInBytes         = "AvailableSizeInBytes";
    public static final String     NAME_AllocatedSizeInBytes = "AllocatedSizeInBytes";
    public static final String     NAME_ProjectOverAllocated   = "ProjectOverAllocated";
    public static final String     NAME_ReadOnly  = "ReadOnly";

    /**
     * Seven-value constructor; its property list has no usedSizeInPct, so from the fourth
     * parameter onward the positions differ from the eight-value form.
     */
    @ConstructorProperties({ "identifier", "totalSizeInBytes",
                             "usedSizeInBytes", "availableSizeInBytes",
                             "allocatedSizeInBytes", "projectOverAllocated",
                             "readOnly" })
    public StorageContainerStatisticsWithReserv(java.lang.String identifier,
                                           java.lang.Number totalSizeInBytes,
                                           java.lang.Number usedSizeInBytes,
                                           java.lang.Number availableSizeInBytes,
                                           java.lang.Number allocatedSizeInBytes,
                                           java.lang.Number projectOverAllocated,
                                           java.lang.Number readOnly) {
        this.identifier                 = identifier;
        this.totalSizeInBytes           = totalSizeInBytes;
        this.usedSizeInBytes            = usedSizeInBytes;
        // The percentage stays null in this form.
        this.usedSizeInPct				= null;
        this.availableSizeInBytes       = availableSizeInBytes;
        this.allocatedSizeInBytes       = allocatedSizeInBytes;
        this.projectOverAllocated       = projectOverAllocated;
        this.readOnly                   = readOnly;
    }

    /**
     * Takes the percentage as the fourth argument, between used and available size, matching the
     * COLUMN_NAMES order. A caller switching from the seven-value form must shift every later
     * argument by one place.
     */
    @ConstructorProperties({ "identifier", "totalSizeInBytes",
                             "usedSizeInBytes", "usedSizeInPct",
                             "availableSizeInBytes", "allocatedSizeInBytes",
                             "projectOverAllocated", "readOnly" })
    public StorageContainerStatisticsWithReserv(java.lang.String identifier,
                                           java.lang.Number totalSizeInBytes,
                                           java.lang.Number usedSizeInBytes,
                                           java.lang.Number usedSizeInPct,											
                                           java.lang.Number availableSizeInBytes,
                                           java.lang.Number allocatedSizeInBytes,
                                           java.lang.Number projectOverAllocated,
                                           java.lang.Number readOnly) {
        this.identifier                  = identifier;
        this.totalSizeInBytes            = totalSizeInBytes;
        this.usedSizeInBytes             = usedSizeInBytes;
        this.usedSizeInPct			     = usedSizeInPct;	
        this.availableSizeInBytes        = availableSizeInBytes;
        this.allocatedSizeInBytes        = allocatedSizeInBytes;
        this.projectOverAllocated        = projectOverAllocated;
        this.readOnly                    = readOnly;
    }

    /**
     * Row without the read-only flag, which stays null; the used percentage comes from its
     * computeExpr.
     */
    public StorageContainerStatisticsWithReserv(java.lang.String identifier,
                                           java.lang.Number totalSizeInBytes,
                                           java.lang.Number usedSizeInBytes,
                                           java.lang.Number availableSizeInBytes,
                                           java.lang.Number allocatedSizeInBytes,
                                           java.lang.Number projectOverAllocated) {
        // Delegates to the seven-value constructor, so the field assignments live in one place.
        this(identifier, totalSizeInBytes, usedSizeInBytes, availableSizeInBytes,
             allocatedSizeInBytes, projectOverAllocated, (java.lang.Number) null);
    }

    /**
     * The only key column, so rows of this table are told apart by Identifier.
     */
    @ColumnAttributes(isKey = "TRUE", name = "Identifier", type = "STRING")
    public java.lang.String getIdentifier() {
        return identifier;
    }
    @ColumnAttributes(name = "TotalSizeInBytes", type = "NUMBER")
    public java.lang.Number getTotalSizeInBytes() {
        return totalSizeInBytes;
    }
    @ColumnAttributes(name = "UsedSizeInBytes", type = "NUMBER")
    public java.lang.Number getUsedSizeInBytes() {
        return usedSizeInBytes;
    }
    
    /**
     * computeExpr: with 300 used bytes and 1200 total bytes it gives (300*100)/1200 = 25. Unlike
     * the filesystem row, this divides by total size, not available size. The getter only returns
     * the stored field.
     */
    @ColumnAttributes(computeExpr = "((UsedSizeInBytes*100)/TotalSizeInBytes)", isKey = "FALSE", name = "UsedSizeInPct", type = "NUMBER")
    public java.lang.Number getUsedSizeInPct() {
        return usedSizeInPct;
    }
    
    @ColumnAttributes(name = "AvailableSizeInBytes", type = "NUMBER")
    public java.lang.Number getAvailableSizeInBytes() {
        return availableSizeInBytes;
    }
    @ColumnAttributes(name = "AllocatedSizeInBytes", type = "NUMBER")
    public java.lang.Number getAllocatedSizeInBytes() {
        return allocatedSizeInBytes;
    }
    @ColumnAttributes(name = "ProjectOverAllocated", type = "NUMBER")
    public java.lang.Number getProjectOverAllocated() {
        return projectOverAllocated;
    }
    @ColumnAttributes(name = "ReadOnly", type = "NUMBER")
    public java.lang.Number getReadOnly() {
        return readOnly;
    }

    /**
     * UsedSizeInPct sits in fourth place, the same position it takes in the eight-value
     * constructor.
     */
    public static final String[] COLUMN_NAMES = {
        "Identifier",
        "TotalSizeInBytes",
        "UsedSizeInBytes",
        "UsedSizeInPct",
        "AvailableSizeInBytes",
        "AllocatedSizeInBytes",
        "ProjectOverAllocated",
        "ReadOnly"
    };

    /**
     * Builds comma-separated name=value pairs for identifier, the four byte sizes,
     * projectOverAllocated and readOnly; nulls print as null, and a newline comes before the
     * closing bracket.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StorageContainerStatisticsWithReserv").append("=[");
        sb.append("identifier").append("=").append(getIdentifier());
        sb.append(',');
        sb.append("totalSizeInBytes").append("=").append(getTotalSizeInBytes());
        sb.append(',');
        sb.append("usedSizeInBytes").append("=").append(getUsedSizeInBytes());
        sb.append(',');
        sb.append("availableSizeInBytes").append("=").append(getAvailableSizeInBytes());
        sb.append(',');
        sb.append("allocatedSizeInBytes").append("=").append(getAllocatedSizeInBytes());
        sb.append(',');
        sb.append("projectOverAllocated").append("=").append(getProjectOverAllocated());
        sb.append(',');
        sb.append("readOnly").append("=").append(getReadOnly());
        sb.append('\n');
        sb.append("]");
        return sb.toString();
    }

    /**
     * Objects.equals lets two null values match, and numbers must be of the same boxed class to be
     * equal. The getClass test keeps subclass instances unequal to instances of this class.
     */
    @Override
    public boolean equals(final Object object) {
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        final StorageContainerStatisticsWithReserv other = (StorageContainerStatisticsWithReserv) object;
        if (!java.util.Objects.equals(this.identifier, other.identifier)) {
            return false;
        }
        if (!java.util.Objects.equals(this.totalSizeInBytes, other.totalSizeInBytes)) {
            return false;
        }
        if (!java.util.Objects.equals(this.usedSizeInBytes, other.usedSizeInBytes)) {
            return false;
        }
        if (!java.util.Objects.equals(this.availableSizeInBytes, other.availableSizeInBytes)) {
            return false;
        }
        if (!java.util.Objects.equals(this.allocatedSizeInBytes, other.allocatedSizeInBytes)) {
            return false;
        }
        if (!java.util.Objects.equals(this.projectOverAllocated, other.projectOverAllocated)) {
            return false;
        }
        if (!java.util.Objects.equals(this.readOnly, other.readOnly)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same seven fields that equals compares, so equal rows get equal hashes.
     */
    @Override
    public int hashCode() {

        return java.util.Objects.hash(identifier, totalSizeInBytes, usedSizeInBytes, availableSizeInBytes, allocatedSizeInBytes, projectOverAllocated, readOnly);
    }

}

package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Class describing the details of a single memory usage entry.
 */
@XmlAccessorType( value = XmlAccessType.PROPERTY )
@MetricAttributes(name = "MemoryUsageDetails", type = "TABLE", numCacheValues = "24", forceCache = "TRUE")
public class MemoryUsageDetails implements Serializable
{
	/** Version identifier needed for serialization*/
	private static final long serialVersionUID = 1L;

	/** Name of the metric group (table) */
	public static final String  METRIC_GROUP_NAME = "MemoryUsageDetails";
	
    /**
     * Every field starts as null and the constructor stores its arguments unchecked, so each
     * column may be null; toString prints "null" for it and equals and hashCode treat two nulls as
     * equal.
     */
    protected String memoryType = null;
    protected Number memorySizeInMB = null;
    protected Number memorySizePct = null;
    protected Number memoryCapInMB = null;
    protected Number memoryCapPct = null;
    
    /** Name of the metric column "MemoryType" */
    public static final String NAME_MemoryType = "MemoryType";
    /** Name of the metric column "MemorySizeInMB" */
    public static final String NAME_MemorySizeInMB = "MemorySizeInMB";
    /** Name of the metric column "MemorySizePct" */
    public static final String NAME_MemorySizePct = "MemorySizePct";
    /** Name of the metric column "MemoryCapInMB" */
    public static final String NAME_MemoryCapInMB = "MemoryCapInMB";
    /** Name of the metric column "MemoryCapPct" */
    public static final String NAME_MemoryCapPct = "MemoryCapPct";

    /**
     * The names here must match the constructor parameters one for one and in the same order,
     * since java.beans uses them to map properties to arguments; reordering the parameters without
     * this list silently swaps values.
     */
    @ConstructorProperties(
        { "memoryType", "memorySizeInMB", "memorySizePct", "memoryCapInMB", "memoryCapPct"}
    )
    public MemoryUsageDetails(
            String memoryType, Number memorySizeInMB, Number memorySizePct, Number memoryCapInMB, Number memoryCapPct
    )	
    {
        // The Number arguments are stored as given, not copied or converted, so their runtime
        // class is kept and matters to equals.
        this.memoryType = memoryType;
        this.memorySizeInMB = memorySizeInMB;
        this.memorySizePct = memorySizePct;
        this.memoryCapInMB = memoryCapInMB;
        this.memoryCapPct = memoryCapPct;
    }

    /** Get MemoryType property */
    @ColumnAttributes(name = "MemoryType", type = "STRING", isKey = "TRUE")
    public String getMemoryType( ) {
        // MemoryType is the only key column here, so rows of this table are told apart by this
        // value alone.
        return this.memoryType;
    }

    /** Get MemorySizeInMB property */
    @ColumnAttributes(name = "MemorySizeInMB", type = "NUMBER", _transient = "FALSE", isKey = "FALSE", help = "NO_HELP")
    public Number getMemorySizeInMB( ) {
        return this.memorySizeInMB;
    }

    /** Get MemorySizePct property */
    @ColumnAttributes(name = "MemorySizePct", type = "NUMBER", _transient = "FALSE", isKey = "FALSE", help = "NO_HELP")
    public Number getMemorySizePct( ) {
        return this.memorySizePct;
    }

    /** Get MemoryCapInMB property */
    @ColumnAttributes(name = "MemoryCapInMB", type = "NUMBER", _transient = "FALSE", isKey = "FALSE", help = "NO_HELP")
    public Number getMemoryCapInMB( ) {
        return this.memoryCapInMB;
    }

    /** Get MemoryCapPct property */
    @ColumnAttributes(name = "MemoryCapPct", type = "NUMBER", _transient = "FALSE", isKey = "FALSE", help = "NO_HELP")
    public Number getMemoryCapPct( ) {
        return this.memoryCapPct;
    }

    /** An array containing the names of the metric columns in the order in which they must occur in a row */	
	public static final String[] COLUMN_NAMES = { NAME_MemoryType, NAME_MemorySizeInMB, NAME_MemorySizePct, NAME_MemoryCapInMB, NAME_MemoryCapPct };
	
    /**
     * Method to create a string representation of the object.
     * @return the string representation.
     */
    @Override
    public String toString()
    {
        // The output ends with a newline before the closing bracket, so a logged instance spans
        // two lines.
        StringBuilder sb = new StringBuilder();
        sb.append("MemoryUsageDetails=[");

        sb.append("memoryType=");
        sb.append( this.getMemoryType() );
        sb.append(",");
        sb.append("memorySizeInMB=");
        sb.append( this.getMemorySizeInMB() );
        sb.append(",");
        sb.append("memorySizePct=");
        sb.append( this.getMemorySizePct() );
        sb.append(",");
        sb.append("memoryCapInMB=");
        sb.append( this.getMemoryCapInMB() );
        sb.append(",");
        sb.append("memoryCapPct=");
        sb.append( this.getMemoryCapPct() );
        sb.append("\n]");

        return sb.toString();
    }

    /**
     * Numbers are compared with Objects.equals, which relies on each Number's own equals; an
     * Integer 5 and a Long 5 are unequal, so the same size read as different types does not match.
     */
    @Override
    public boolean equals(Object object)
    {
        // Test null
        if (object == null)
        {
            return false;
        }

        // Test class
        if (this.getClass() != object.getClass())
        {
            return false;
        }

        // The cast cannot fail, because the class check above has already required the exact same
        // runtime class.
        MemoryUsageDetails other = (MemoryUsageDetails)object;

        // Compare members
        if (!Objects.equals(this.memoryType, other.memoryType))
        {
            return false;
        }
        if (!Objects.equals(this.memorySizeInMB, other.memorySizeInMB))
        {
            return false;
        }
        if (!Objects.equals(this.memorySizePct, other.memorySizePct))
        {
            return false;
        }
        if (!Objects.equals(this.memoryCapInMB, other.memoryCapInMB))
        {
            return false;
        }
        if (!Objects.equals(this.memoryCapPct, other.memoryCapPct))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode( )
    {
        // Hashes the same five fields equals compares, so equal objects always get equal hash
        // codes; keep both lists in step when a column is added.
        return Objects.hash(memoryType, memorySizeInMB, memorySizePct, memoryCapInMB, memoryCapPct);
    }
}

/*
 * Holds one row of the ReplOpsByLatency metric table as twelve numbers, an average and a peak for
 * each of six latency ranges, which are set once through the constructor and read back through
 * getters annotated with their column names. No column is marked as a key. COLUMN_NAMES, the
 * ConstructorProperties list, the getters, toString, equals and hashCode all use the same twelve
 * fields in the same order, so adding or moving a column means changing each of them together.
 * equals and hashCode compare and hash every field, so two rows with the same twelve values act as
 * the same value in sets and maps.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Class describing the details of a single repl ops by latency entry.
 */
@XmlAccessorType( value = XmlAccessType.PROPERTY )
@MetricAttributes(name = "ReplOpsByLatency", type = "TABLE")
public class ReplOpsByLatency implements Serializable
{
	/** Version identifier needed for serialization*/
	private static final long serialVersionUID = 1L;

	/** Name of the metric group (table) */
	public static final String  METRIC_GROUP_NAME = "ReplOpsByLatency";
	
    /**
     * Each range is held as an average and peak pair, and any of the twelve may be null: getters
     * return null unchanged, toString prints it as the text null, and equals and hashCode handle
     * it through Objects.equals and Objects.hash.
     */
    protected Number average0To200 = null;
    protected Number peak0To200 = null;
    protected Number average200To400 = null;
    protected Number peak200To400 = null;
    protected Number average400To600 = null;
    protected Number peak400To600 = null;
    protected Number average600To800 = null;
    protected Number peak600To800 = null;
    protected Number average800To1000 = null;
    protected Number peak800To1000 = null;
    protected Number average1000Plus = null;
    protected Number peak1000Plus = null;

	/** Name of the metric column "Average0To200" */
    public static final String NAME_Average0To200 = "Average0To200";
	/** Name of the metric column "Peak0To200" */
    public static final String NAME_Peak0To200 = "Peak0To200";
	/** Name of the metric column "Average200To400" */
    public static final String NAME_Average200To400 = "Average200To400";
	/** Name of the metric column "Peak200To400" */
    public static final String NAME_Peak200To400 = "Peak200To400";
	/** Name of the metric column "Average400To600" */
    public static final String NAME_Average400To600 = "Average400To600";
	/** Name of the metric column "Peak400To600" */
    public static final String NAME_Peak400To600 = "Peak400To600";
	/** Name of the metric column "Average600To800" */
    public static final String NAME_Average600To800 = "Average600To800";
	/** Name of the metric column "Peak600To800" */
    public static final String NAME_Peak600To800 = "Peak600To800";
	/** Name of the metric column "Average800To1000" */
    public static final String NAME_Average800To1000 = "Average800To1000";
	/** Name of the metric column "Peak800To1000" */
    public static final String NAME_Peak800To1000 = "Peak800To1000";
	/** Name of the metric column "Average1000Plus" */
    public static final String NAME_Average1000Plus = "Average1000Plus";
	/** Name of the metric column "Peak1000Plus" */
    public static final String NAME_Peak1000Plus = "Peak1000Plus";

    /**
     * ConstructorProperties names the bean property behind each constructor argument by position,
     * so this list must match the parameter order exactly; swapping two names would make a
     * bean-aware tool that rebuilds the object from its getters pass, for example, peak0To200's
     * value as average0To200.
     */
    @ConstructorProperties(
        { "average0To200", "peak0To200", "average200To400", "peak200To400", "average400To600", "peak400To600", "average600To800", "peak600To800", "average800To1000", "peak800To1000", "average1000Plus", "peak1000Plus"}
    )
    public ReplOpsByLatency(
            Number average0To200, 
	        Number peak0To200,
            Number average200To400, 
	        Number peak200To400,
            Number average400To600, 
	        Number peak400To600,
            Number average600To800, 
	        Number peak600To800,
            Number average800To1000, 
	        Number peak800To1000,
            Number average1000Plus, 
	        Number peak1000Plus
    )
    {	
        // Each argument is stored as given, with no null, sign or range check, so a row may carry
        // missing or negative values and still be built.
        this.average0To200 = average0To200;
        this.peak0To200 = peak0To200;
        this.average200To400 = average200To400;
        this.peak200To400 = peak200To400;
        this.average400To600 = average400To600;
        this.peak400To600 = peak400To600;
        this.average600To800 = average600To800;
        this.peak600To800 = peak600To800;
        this.average800To1000 = average800To1000;
        this.peak800To1000 = peak800To1000;
        this.average1000Plus = average1000Plus;
        this.peak1000Plus = peak1000Plus;
    }

    /** Get Average0To200 property */
    @ColumnAttributes(name = "Average0To200", type = "NUMBER", isKey = "FALSE")
    public Number getAverage0To200( ) {
        // Returns the stored reference unchanged; the ColumnAttributes annotation ties this getter
        // to the Average0To200 column. The class-level XmlAccessorType selects property
        // (getter/setter) access rather than field access for JAXB.
        return this.average0To200;
    }
    
    /** Get Peak0To200 property */
    @ColumnAttributes(name = "Peak0To200", type = "NUMBER", isKey = "FALSE")
    public Number getPeak0To200( ) {
        return this.peak0To200;
    }
    
    /** Get Average200To400 property */
    @ColumnAttributes(name = "Average200To400", type = "NUMBER", isKey = "FALSE")
    public Number getAverage200To400( ) {
        return this.average200To400;
    }
    
    /** Get Peak200To400 property */
    @ColumnAttributes(name = "Peak200To400", type = "NUMBER", isKey = "FALSE")
    public Number getPeak200To400( ) {
        return this.peak200To400;
    }
    
    /** Get Average400To600 property */
    @ColumnAttributes(name = "Average400To600", type = "NUMBER", isKey = "FALSE")
    public Number getAverage400To600( ) {
        return this.average400To600;
    }
    
    /** Get Peak400To600 property */
    @ColumnAttributes(name = "Peak400To600", type = "NUMBER", isKey = "FALSE")
    public Number getPeak400To600( ) {
        return this.peak400To600;
    }
    
    /** Get Average600To800 property */
    @ColumnAttributes(name = "Average600To800", type = "NUMBER", isKey = "FALSE")
    public Number getAverage600To800( ) {
        return this.average600To800;
    }
    
    /** Get Peak600To800 property */
    @ColumnAttributes(name = "Peak600To800", type = "NUMBER", isKey = "FALSE")
    public Number getPeak600To800( ) {
        return this.peak600To800;
    }
    
    /** Get Average800To1000 property */
    @ColumnAttributes(name = "Average800To1000", type = "NUMBER", isKey = "FALSE")
    public Number getAverage800To1000( ) {
        return this.average800To1000;
    }
    
    /** Get Peak800To1000 property */
    @ColumnAttributes(name = "Peak800To1000", type = "NUMBER", isKey = "FALSE")
    public Number getPeak800To1000( ) {
        return this.peak800To1000;
    }
    
    /** Get Average1000Plus property */
    @ColumnAttributes(name = "Average1000Plus", type = "NUMBER", isKey = "FALSE")
    public Number getAverage1000Plus( ) {
        return this.average1000Plus;
    }
    
    /** Get Peak1000Plus property */
    @ColumnAttributes(name = "Peak1000Plus", type = "NUMBER", isKey = "FALSE")
    public Number getPeak1000Plus( ) {
        // The last getter, like the other eleven, has no matching setter, so nothing in this class
        // changes a field after construction.
        return this.peak1000Plus;
    }
        
    /** An array containing the names of the metric columns in the order in which they must occur in a row */	
	public static final String[] COLUMN_NAMES = { NAME_Average0To200, NAME_Peak0To200, NAME_Average200To400, NAME_Peak200To400, NAME_Average400To600, NAME_Peak400To600, NAME_Average600To800, NAME_Peak600To800, NAME_Average800To1000, NAME_Peak800To1000, NAME_Average1000Plus, NAME_Peak1000Plus };

    /**
     * Method to create a string representation of the object.
     * @return the string representation.
     */
    @Override
    public String toString()
    {
        // Builds a single string of name=value pairs in constructor order, separated by commas.
        // For example, a row with every field null gives
        // ReplOpsByLatency=[average0To200=null,peak0To200=null, and so on through
        // peak1000Plus=null, followed by a newline and the closing bracket.
        StringBuilder sb = new StringBuilder();
        sb.append("ReplOpsByLatency=[");

        sb.append("average0To200=");
        sb.append( this.getAverage0To200() );
        sb.append(",");
        sb.append("peak0To200=");
        sb.append( this.getPeak0To200() );
    	sb.append(",");
        sb.append("average200To400=");
        sb.append( this.getAverage200To400() );
        sb.append(",");
        sb.append("peak200To400=");
        sb.append( this.getPeak200To400() );
    	sb.append(",");
        sb.append("average400To600=");
        sb.append( this.getAverage400To600() );
        sb.append(",");
        sb.append("peak400To600=");
        sb.append( this.getPeak400To600() );
    	sb.append(",");
        sb.append("average600To800=");
        sb.append( this.getAverage600To800() );
        sb.append(",");
        sb.append("peak600To800=");
        sb.append( this.getPeak600To800() );
    	sb.append(",");
        sb.append("average800To1000=");
        sb.append( this.getAverage800To1000() );
        sb.append(",");
        sb.append("peak800To1000=");
        sb.append( this.getPeak800To1000() );
        sb.append(",");
        sb.append("average1000Plus=");
        sb.append( this.getAverage1000Plus() );
        sb.append(",");
        sb.append("peak1000Plus=");
        sb.append( this.getPeak1000Plus() );
        // The newline before the bracket puts the closing ] on its own line, so log output that
        // embeds this string spans two lines.
        sb.append("\n]");

        return sb.toString();
    }

    /**
     * Rows are equal only when both are the same runtime class and all twelve fields match. The
     * getClass test, not instanceof, means an instance of any subclass never equals a plain
     * ReplOpsByLatency, which keeps equals symmetric.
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

        // The cast cannot fail here, because the class check above already matched.
        ReplOpsByLatency other = (ReplOpsByLatency)object;

        // Compare members
        if (!Objects.equals(this.average0To200, other.average0To200))
        {
            return false;
        }
        // Objects.equals treats two nulls as equal and otherwise calls Number.equals, which also
        // compares the boxed type: an Integer 200 and a Long 200 in the same column compare
        // unequal.
        if (!Objects.equals(this.peak0To200, other.peak0To200))
        {
            return false;
        }
        if (!Objects.equals(this.average200To400, other.average200To400))
        {
            return false;
        }
        if (!Objects.equals(this.peak200To400, other.peak200To400))
        {
            return false;
        }
        if (!Objects.equals(this.average400To600, other.average400To600))
        {
            return false;
        }
        if (!Objects.equals(this.peak400To600, other.peak400To600))
        {
            return false;
        }
        if (!Objects.equals(this.average600To800, other.average600To800))
        {
            return false;
        }
        if (!Objects.equals(this.peak600To800, other.peak600To800))
        {
            return false;
        }
        if (!Objects.equals(this.average800To1000, other.average800To1000))
        {
            return false;
        }
        if (!Objects.equals(this.peak800To1000, other.peak800To1000))
        {
            return false;
        }
        if (!Objects.equals(this.average1000Plus, other.average1000Plus))
        {
            return false;
        }
        if (!Objects.equals(this.peak1000Plus, other.peak1000Plus))
        {
            return false;
        }
        // Reached only when all twelve comparisons above have passed.
        return true;
    }

    /**
     * Hashes the same twelve fields that equals compares, so any two rows that are equal give the
     * same hash code.
     */
    @Override
    public int hashCode( )
    {
        // Objects.hash counts a null field as 0. Changing the argument order changes the hash
        // value, but it stays consistent with equals either way.
        return Objects.hash(average0To200, peak0To200, average200To400, peak200To400, average400To600, peak400To600, average600To800, peak600To800, average800To1000, peak800To1000, average1000Plus, peak1000Plus);
    }
}

/*
 * Holds one row of the ReplStatistics metric table as fourteen values, strings for the action,
 * timestamps, result and target and numbers for byte counts and a duration, with Action as the one
 * key column. A thirteen-argument constructor delegates to the full one and leaves
 * ReplicationTarget null, so callers that have no target can still build a complete row.
 * COLUMN_NAMES, the ConstructorProperties list, the getters, toString, equals and hashCode all use
 * the same fourteen fields in the same order, so adding or moving a column means changing each of
 * them together.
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
 * Class describing the details of a single replication statistics entry.
 */
@XmlAccessorType( value = XmlAccessType.PROPERTY )
@MetricAttributes(name = "ReplStatistics", type = "TABLE")
public class ReplStatistics implements Serializable
{
	/** Version identifier needed for serialization*/
	private static final long serialVersionUID = 1L;

	/** Name of the metric group (table) */
	public static final String  METRIC_GROUP_NAME = "ReplStatistics";
	
    /**
     * action backs the only column annotated isKey TRUE; every other getter's annotation leaves
     * isKey unset.
     */
    protected String action = null;
    /**
     * dataTimeStamp, lastResult and lastSync stay as strings exactly as supplied; nothing in this
     * class parses them as dates or checks their format.
     */
    protected String dataTimeStamp = null;
    protected Number lastLogicalBytes = null;
    protected Number lastPhysBytes = null;
    protected Number totalLogicalBytes = null;
    protected Number totalPhysBytes = null;
    /**
     * The Lst spelling is used the same way by the field, the getter, the column name and the
     * ConstructorProperties entry, and all four must keep matching.
     */
    protected Number lstDuration = null;
    protected Number lastAftDedup = null;
    protected Number totalAftDedup = null;
    protected Number lastToNetwork = null;
    protected Number totalToNetwork = null;
    protected String lastResult = null;
    protected String lastSync = null;
    /**
     * replicationTarget is the only field the shorter constructor leaves null.
     */
    protected String replicationTarget = null;

    
    /** Name of the metric column "Action" */
    public static final String NAME_Action = "Action";
    /** Name of the metric column "DataTimeStamp" */
    public static final String NAME_DataTimeStamp = "DataTimeStamp";
    /** Name of the metric column "LastLogicalBytes" */
    public static final String NAME_LastLogicalBytes = "LastLogicalBytes";
    /** Name of the metric column "LastPhysBytes" */
    public static final String NAME_LastPhysBytes = "LastPhysBytes";
    /** Name of the metric column "TotalLogicalBytes" */
    public static final String NAME_TotalLogicalBytes = "TotalLogicalBytes";
    /** Name of the metric column "TotalPhysBytes" */
    public static final String NAME_TotalPhysBytes = "TotalPhysBytes";
    /** Name of the metric column "LstDuration" */
    public static final String NAME_LstDuration = "LstDuration";
    /** Name of the metric column "LastAftDedup" */
    public static final String NAME_LastAftDedup = "LastAftDedup";
    /** Name of the metric column "TotalAftDedup" */
    public static final String NAME_TotalAftDedup = "TotalAftDedup";
    /** Name of the metric column "LastToNetwork" */
    public static final String NAME_LastToNetwork = "LastToNetwork";
    /** Name of the metric column "TotalToNetwork" */
    public static final String NAME_TotalToNetwork = "TotalToNetwork";
    /** Name of the metric column "LastResult" */
    public static final String NAME_LastResult = "LastResult";
    /** Name of the metric column "LastSync" */
    public static final String NAME_LastSync = "LastSync";
    /** Name of the metric column "ReplicationTarget" */
    public static final String NAME_ReplicationTarget = "ReplicationTarget";
    
	 
    /**
     * These fourteen names match only the full constructor, by position; the thirteen-argument
     * constructor has no such list, so bean-aware tools that rebuild objects from getters will use
     * this one.
     */
    @ConstructorProperties(
        { "action", "dataTimeStamp", "lastLogicalBytes", "lastPhysBytes", "totalLogicalBytes", "totalPhysBytes", "lstDuration", "lastAftDedup", "totalAftDedup", "lastToNetwork", "totalToNetwork", "lastResult", "lastSync", "replicationTarget" }
    )
    public ReplStatistics(
            String action, 
	        String dataTimeStamp,
	        Number lastLogicalBytes,
	        Number lastPhysBytes,
	        Number totalLogicalBytes,
	        Number totalPhysBytes,
	        Number lstDuration,
	        Number lastAftDedup,
	        Number totalAftDedup,
	        Number lastToNetwork,
	        Number totalToNetwork,
	        String lastResult,
	        String lastSync,
	        String replicationTarget
    )	
    {
        // Each argument is stored as given, with no null or range check, so partial rows are
        // accepted.
        this.action = action;
        this.dataTimeStamp = dataTimeStamp;
        this.lastLogicalBytes = lastLogicalBytes; 
        this.lastPhysBytes = lastPhysBytes; 
        this.totalLogicalBytes = totalLogicalBytes; 
        this.totalPhysBytes = totalPhysBytes; 
        this.lstDuration = lstDuration; 
        this.lastAftDedup = lastAftDedup; 
        this.totalAftDedup = totalAftDedup; 
        this.lastToNetwork = lastToNetwork; 
        this.totalToNetwork = totalToNetwork; 
        this.lastResult = lastResult; 
        this.lastSync = lastSync; 
        this.replicationTarget = replicationTarget;
    }

    /**
     * Row of a collection that does not read the replication target; that column stays null.
     */
    public ReplStatistics(String action, String dataTimeStamp, Number lastLogicalBytes, Number lastPhysBytes,
            Number totalLogicalBytes, Number totalPhysBytes, Number lstDuration, Number lastAftDedup,
            Number totalAftDedup, Number lastToNetwork, Number totalToNetwork, String lastResult, String lastSync)
    {
        // Passes null as the last argument. A row built this way equals another row only if that
        // row's target is also null, and its toString ends with replicationTarget=null.
        this(action, dataTimeStamp, lastLogicalBytes, lastPhysBytes, totalLogicalBytes, totalPhysBytes, lstDuration,
                lastAftDedup, totalAftDedup, lastToNetwork, totalToNetwork, lastResult, lastSync, null);
    }

    /** Get Action property */
    @ColumnAttributes(name = "Action", type = "STRING", isKey = "TRUE")
    public String getAction( ) {
        // Returns the key value unchanged; a null here is not rejected by this class.
        return this.action;
    }
    
    /** Get DataTimeStamp property */
    @ColumnAttributes(name = "DataTimeStamp", type = "STRING")
    public String getDataTimeStamp( ) {
        // Returns the timestamp text exactly as stored.
        return this.dataTimeStamp;
    }
    
    /** Get LastLogicalBytes property */
    @ColumnAttributes(name = "LastLogicalBytes", type = "NUMBER")
    public Number getLastLogicalBytes( ) {
        return this.lastLogicalBytes;
    }
    
    /** Get LastPhysBytes property */
    @ColumnAttributes(name = "LastPhysBytes", type = "NUMBER")
    public Number getLastPhysBytes( ) {
        return this.lastPhysBytes;
    }
    
    /** Get TotalLogicalBytes property */
    @ColumnAttributes(name = "TotalLogicalBytes", type = "NUMBER")
    public Number getTotalLogicalBytes( ) {
        return this.totalLogicalBytes;
    }
    
    /** Get TotalPhysBytes property */
    @ColumnAttributes(name = "TotalPhysBytes", type = "NUMBER")
    public Number getTotalPhysBytes( ) {
        return this.totalPhysBytes;
    }
    
    /** Get LstDuration property */
    @ColumnAttributes(name = "LstDuration", type = "NUMBER")
    public Number getLstDuration( ) {
        // Returns the stored duration unchanged; no unit conversion is applied.
        return this.lstDuration;
    }
    
    /** Get LastAftDedup property */
    @ColumnAttributes(name = "LastAftDedup", type = "NUMBER")
    public Number getLastAftDedup( ) {
        return this.lastAftDedup;
    }
    
    /** Get TotalAftDedup property */
    @ColumnAttributes(name = "TotalAftDedup", type = "NUMBER")
    public Number getTotalAftDedup( ) {
        return this.totalAftDedup;
    }
    
    /** Get LastToNetwork property */
    @ColumnAttributes(name = "LastToNetwork", type = "NUMBER")
    public Number getLastToNetwork( ) {
        return this.lastToNetwork;
    }
    
    /** Get TotalToNetwork property */
    @ColumnAttributes(name = "TotalToNetwork", type = "NUMBER")
    public Number getTotalToNetwork( ) {
        return this.totalToNetwork;
    }
    
    /** Get LastResult property */
    @ColumnAttributes(name = "LastResult", type = "STRING")
    public String getLastResult( ) {
        return this.lastResult;
    }
    
    /** Get LastSync property */
    @ColumnAttributes(name = "LastSync", type = "STRING")
    public String getLastSync( ) {
        return this.lastSync;
    }
    
    /** Get ReplicationTarget property */
    @ColumnAttributes(name = "ReplicationTarget", type = "STRING")
    public String getReplicationTarget( ) {
        // Null whenever the row came from the thirteen-argument constructor.
        return this.replicationTarget;
    }
    
    /** An array containing the names of the metric columns in the order in which they must occur in a row */	
	public static final String[] COLUMN_NAMES = { NAME_Action, NAME_DataTimeStamp, NAME_LastLogicalBytes, NAME_LastPhysBytes, NAME_TotalLogicalBytes, NAME_TotalPhysBytes, NAME_LstDuration, NAME_LastAftDedup, NAME_TotalAftDedup, NAME_LastToNetwork, NAME_TotalToNetwork, NAME_LastResult, NAME_LastSync, NAME_ReplicationTarget };

    /**
     * Method to create a string representation of the object.
     * @return the string representation.
     */
    @Override
    public String toString()
    {
        // Lists every field as name=value in column order, separated by commas. For example, a row
        // built with action set to X, everything else null, and the short constructor prints
        // ReplStatistics=[action=X,dataTimeStamp=null, and so on through replicationTarget=null,
        // then a newline and ].
        StringBuilder sb = new StringBuilder();
        sb.append("ReplStatistics=[");

        sb.append("action=");
        sb.append( this.getAction() );
        sb.append(",");
        sb.append("dataTimeStamp=");
        sb.append( this.getDataTimeStamp() );
    	sb.append(",");
        sb.append("lastLogicalBytes=");
        sb.append( this.getLastLogicalBytes() );
        sb.append(",");
        sb.append("lastPhysBytes=");
        sb.append( this.getLastPhysBytes() );
    	sb.append(",");
        sb.append("totalLogicalBytes=");
        sb.append( this.getTotalLogicalBytes() );
        sb.append(",");
        sb.append("totalPhysBytes=");
        sb.append( this.getTotalPhysBytes() );
    	sb.append(",");
        sb.append("lstDuration=");
        sb.append( this.getLstDuration() );
        sb.append(",");
        sb.append("lastAftDedup=");
        sb.append( this.getLastAftDedup() );
    	sb.append(",");
        sb.append("totalAftDedup=");
        sb.append( this.getTotalAftDedup() );
    	sb.append(",");
        sb.append("lastToNetwork=");
        sb.append( this.getLastToNetwork() );
    	sb.append(",");
       sb.append("totalToNetwork=");
        sb.append( this.getTotalToNetwork() );
        sb.append(",");
        sb.append("lastResult=");
        sb.append( this.getLastResult() );
        sb.append(",");
        sb.append("lastSync=");
        sb.append( this.getLastSync() );
        sb.append(",");
        sb.append("replicationTarget=");
        // replicationTarget comes last and is not followed by a comma, so the output stays in step
        // with COLUMN_NAMES.
        sb.append( this.getReplicationTarget() );
        
        // The newline puts the closing bracket on its own line.
        sb.append("\n]");

        return sb.toString();
    }

    /**
     * Rows are equal only when both are the same runtime class and all fourteen fields match.
     * Using getClass rather than instanceof keeps a subclass instance from ever equaling a plain
     * ReplStatistics.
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

        // This cast is safe because of the exact class match just checked.
        ReplStatistics other = (ReplStatistics)object;

        // Compare members
        if (!Objects.equals(this.action, other.action))
        {
            return false;
        }
        if (!Objects.equals(this.dataTimeStamp, other.dataTimeStamp))
        {
            return false;
        }
        // Number.equals also compares the boxed type: LastLogicalBytes held as Long 1024 in one
        // row and Integer 1024 in another makes the rows unequal even though the numbers agree.
        if (!Objects.equals(this.lastLogicalBytes, other.lastLogicalBytes))
        {
            return false;
        }
        if (!Objects.equals(this.lastPhysBytes, other.lastPhysBytes))
        {
            return false;
        }
        if (!Objects.equals(this.totalLogicalBytes, other.totalLogicalBytes))
        {
            return false;
        }
        if (!Objects.equals(this.totalPhysBytes, other.totalPhysBytes))
        {
            return false;
        }
        if (!Objects.equals(this.lstDuration, other.lstDuration))
        {
            return false;
        }
        if (!Objects.equals(this.lastAftDedup, other.lastAftDedup))
        {
            return false;
        }
        if (!Objects.equals(this.totalAftDedup, other.totalAftDedup))
        {
            return false;
        }
        if (!Objects.equals(this.lastToNetwork, other.lastToNetwork))
        {
            return false;
        }
        if (!Objects.equals(this.totalToNetwork, other.totalToNetwork))
        {
            return false;
        }
        if (!Objects.equals(this.lastResult, other.lastResult))
        {
            return false;
        }
        if (!Objects.equals(this.lastSync, other.lastSync))
        {
            return false;
        }
        // The target is compared like every other field, so rows that differ only because one came
        // from the short constructor (null target) and one carries a target are not equal.
        if (!Objects.equals(this.replicationTarget, other.replicationTarget))
        {
            return false;
        }
        // Reached only when all fourteen comparisons above have passed.
        return true;
    }

    /**
     * Hashes exactly the fields equals compares, so equal rows give the same hash code; keep the
     * two lists in step when adding a column.
     */
    @Override
    public int hashCode( )
    {
        // Objects.hash counts a null as 0. With replicationTarget null, for example, the hash
        // depends only on the other thirteen values.
        return Objects.hash(action, dataTimeStamp, lastLogicalBytes, lastPhysBytes, totalLogicalBytes, totalPhysBytes, lstDuration, lastAftDedup, totalAftDedup, lastToNetwork, totalToNetwork, lastResult, lastSync, replicationTarget);
    }
}

/*
 * Holds one row of the NetworkPortIBEvent table metric: thirteen column values set once through
 * the constructor and read back through getters, with no setters. Each getter's ColumnAttributes
 * ties it to a column name from the NAME_ constants, a type of NUMBER or STRING, and flags.
 * SnmpOidIndex is the only key column, and LinkState and CounterValue carry statelessAlerts.
 * COLUMN_NAMES, the ConstructorProperties list and the constructor's parameters share one column
 * order. Adding or moving a column therefore means changing all three, along with toString, equals
 * and hashCode.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * NetworkPortIBEvent MetricWrapper class
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = NetworkPortIBEvent.METRIC_GROUP_NAME, type = "TABLE")
public class NetworkPortIBEvent implements Serializable {

    /**
     * Serialization version that Java checks on deserialization; a stream written under a
     * different value fails with InvalidClassException.
     */
    private static final long serialVersionUID=1L;
    /**
     * Metric group name, referenced by the class-level MetricAttributes so the annotation and the
     * code share one constant.
     */
    public static final String METRIC_GROUP_NAME = "NetworkPortIBEvent";
    /**
     * Key column value, typed Long, while every other numeric column here accepts any Number
     * subtype.
     */
    protected java.lang.Long snmpOidIndex = null;
    /**
     * Numeric columns are held as Number, so equality depends on the runtime subtype: an Integer 5
     * and a Long 5 are not equal under Objects.equals, which equals and hashCode below rely on.
     */
    protected java.lang.Number nodeIndex = null;
    protected java.lang.Number nodeLid = null;
    protected java.lang.Number linkState = null;
    protected java.lang.Number activeSpeed = null;
    protected java.lang.Number activeWidth = null;
    protected java.lang.String physicalAddress = null;
    protected java.lang.String portConnector = null;
    protected java.lang.String nodeDescription = null;
    protected java.lang.Number symErrIncrease = null;
    protected java.lang.Number errRateInterval = null;
    protected java.lang.Number perfErrCounter = null;
    protected java.lang.Number counterValue = null;

    /**
     * Column names used by the getters' ColumnAttributes and repeated as literals in COLUMN_NAMES;
     * the two spellings must stay identical.
     */
    public static final String NAME_SnmpOidIndex = "SnmpOidIndex";
    public static final String NAME_NodeIndex = "NodeIndex";
    public static final String NAME_NodeLid = "NodeLid";
    public static final String NAME_LinkState = "LinkState";
    public static final String NAME_ActiveSpeed = "ActiveSpeed";
    public static final String NAME_ActiveWidth = "ActiveWidth";
    public static final String NAME_PhysicalAddress = "PhysicalAddress";
    public static final String NAME_PortConnector = "PortConnector";
    public static final String NAME_NodeDescription = "NodeDescription";
    public static final String NAME_SymErrIncrease = "SymErrIncrease";
    public static final String NAME_ErrRateInterval = "ErrRateInterval";
    public static final String NAME_PerfErrCounter = "PerfErrCounter";
    public static final String NAME_CounterValue = "CounterValue";

    /**
     * Names each parameter in order so java.beans-aware tools can match property names to
     * constructor arguments; if this list and the parameter order drift apart, values land in the
     * wrong fields.
     */
    @ConstructorProperties({"snmpOidIndex", "nodeIndex", "nodeLid", "linkState", "activeSpeed", "activeWidth", "physicalAddress", "portConnector", "nodeDescription", "symErrIncrease", "errRateInterval", "perfErrCounter", "counterValue"})
    public NetworkPortIBEvent(java.lang.Long snmpOidIndex,
                         java.lang.Number nodeIndex,
                         java.lang.Number nodeLid,
                         java.lang.Number linkState,
                         java.lang.Number activeSpeed,
                         java.lang.Number activeWidth,
                         java.lang.String physicalAddress,
                         java.lang.String portConnector,
                         java.lang.String nodeDescription,
                         java.lang.Number symErrIncrease,
                         java.lang.Number errRateInterval,
                         java.lang.Number perfErrCounter,
                         java.lang.Number counterValue)
    {
        // Stores each reference as given, with no null checks, so any column may be null.
        this.snmpOidIndex = snmpOidIndex;
        this.nodeIndex = nodeIndex;
        this.nodeLid = nodeLid;
        this.linkState = linkState;
        this.activeSpeed = activeSpeed;
        this.activeWidth = activeWidth;
        this.physicalAddress = physicalAddress;
        this.portConnector = portConnector;
        this.nodeDescription = nodeDescription;
        this.symErrIncrease = symErrIncrease;
        this.errRateInterval = errRateInterval;
        this.perfErrCounter = perfErrCounter;
        this.counterValue = counterValue;
    }

    /**
     * The only getter here with isKey set to TRUE among the thirteen columns.
     */
    @ColumnAttributes(isKey = "TRUE", name = NAME_SnmpOidIndex, type = "NUMBER") 
    public java.lang.Long getSnmpOidIndex() { 
        return snmpOidIndex; 
    }


    @ColumnAttributes(name = NAME_NodeIndex, type = "NUMBER") 
    public java.lang.Number getNodeIndex() { 
        return nodeIndex; 
    }


    @ColumnAttributes(name = NAME_NodeLid, type = "NUMBER") 
    public java.lang.Number getNodeLid() { 
        return nodeLid; 
    }


    /**
     * One of the two columns flagged statelessAlerts; the other is CounterValue.
     */
    @ColumnAttributes(name = NAME_LinkState, statelessAlerts = "TRUE", type = "NUMBER") 
    public java.lang.Number getLinkState() { 
        return linkState; 
    }


    @ColumnAttributes(name = NAME_ActiveSpeed, type = "NUMBER") 
    public java.lang.Number getActiveSpeed() { 
        return activeSpeed; 
    }


    @ColumnAttributes(name = NAME_ActiveWidth, type = "NUMBER") 
    public java.lang.Number getActiveWidth() { 
        return activeWidth; 
    }


    @ColumnAttributes(name = NAME_PhysicalAddress, type = "STRING") 
    public java.lang.String getPhysicalAddress() { 
        return physicalAddress; 
    }


    @ColumnAttributes(name = NAME_PortConnector, type = "STRING") 
    public java.lang.String getPortConnector() { 
        return portConnector; 
    }


    @ColumnAttributes(name = NAME_NodeDescription, type = "STRING") 
    public java.lang.String getNodeDescription() { 
        return nodeDescription; 
    }


    @ColumnAttributes(name = NAME_SymErrIncrease, type = "NUMBER") 
    public java.lang.Number getSymErrIncrease() { 
        return symErrIncrease; 
    }


    @ColumnAttributes(name = NAME_ErrRateInterval, type = "NUMBER") 
    public java.lang.Number getErrRateInterval() { 
        return errRateInterval; 
    }


    @ColumnAttributes(name = NAME_PerfErrCounter, type = "NUMBER") 
    public java.lang.Number getPerfErrCounter() { 
        return perfErrCounter; 
    }


    @ColumnAttributes(name = NAME_CounterValue, statelessAlerts = "TRUE", type = "NUMBER") 
    public java.lang.Number getCounterValue() { 
        return counterValue; 
    }



    /**
     * Same thirteen names as the NAME_ constants, written as literals in constructor order; keep
     * both in step when columns change.
     */
    public static final String[] COLUMN_NAMES = { "SnmpOidIndex", "NodeIndex", "NodeLid", "LinkState", "ActiveSpeed", "ActiveWidth", "PhysicalAddress", "PortConnector", "NodeDescription", "SymErrIncrease", "ErrRateInterval", "PerfErrCounter", "CounterValue" };

    /**
     * Appends all thirteen fields in constructor order, printing a null field as "null", and puts
     * a line break before the closing bracket, e.g.
     * "NetworkPortIBEvent=[snmpOidIndex=7,nodeIndex=null,...,counterValue=3" then the line break
     * and "]".
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("NetworkPortIBEvent=[");
        sb.append("snmpOidIndex="); sb.append(this.getSnmpOidIndex());
        sb.append(",");
        sb.append("nodeIndex="); sb.append(this.getNodeIndex());
        sb.append(",");
        sb.append("nodeLid="); sb.append(this.getNodeLid());
        sb.append(",");
        sb.append("linkState="); sb.append(this.getLinkState());
        sb.append(",");
        sb.append("activeSpeed="); sb.append(this.getActiveSpeed());
        sb.append(",");
        sb.append("activeWidth="); sb.append(this.getActiveWidth());
        sb.append(",");
        sb.append("physicalAddress="); sb.append(this.getPhysicalAddress());
        sb.append(",");
        sb.append("portConnector="); sb.append(this.getPortConnector());
        sb.append(",");
        sb.append("nodeDescription="); sb.append(this.getNodeDescription());
        sb.append(",");
        sb.append("symErrIncrease="); sb.append(this.getSymErrIncrease());
        sb.append(",");
        sb.append("errRateInterval="); sb.append(this.getErrRateInterval());
        sb.append(",");
        sb.append("perfErrCounter="); sb.append(this.getPerfErrCounter());
        sb.append(",");
        sb.append("counterValue="); sb.append(this.getCounterValue());
        sb.append("\n]");
        return sb.toString();
    }


    /**
     * Returns false for null or for any object whose runtime class differs, so a subclass instance
     * never equals this class. Otherwise it compares all thirteen fields with Objects.equals,
     * stopping at the first mismatch; two nulls count as equal.
     */
    public boolean equals(Object object)
    {
        if (object == null)
        {
            return false;
        }
        if (getClass() != object.getClass())
        {
            return false;
        }
        final NetworkPortIBEvent other = (NetworkPortIBEvent) object;
        if (!Objects.equals(this.snmpOidIndex, other.snmpOidIndex))
        {
            return false;
        }
        if (!Objects.equals(this.nodeIndex, other.nodeIndex))
        {
            return false;
        }
        if (!Objects.equals(this.nodeLid, other.nodeLid))
        {
            return false;
        }
        if (!Objects.equals(this.linkState, other.linkState))
        {
            return false;
        }
        if (!Objects.equals(this.activeSpeed, other.activeSpeed))
        {
            return false;
        }
        if (!Objects.equals(this.activeWidth, other.activeWidth))
        {
            return false;
        }
        if (!Objects.equals(this.physicalAddress, other.physicalAddress))
        {
            return false;
        }
        if (!Objects.equals(this.portConnector, other.portConnector))
        {
            return false;
        }
        if (!Objects.equals(this.nodeDescription, other.nodeDescription))
        {
            return false;
        }
        if (!Objects.equals(this.symErrIncrease, other.symErrIncrease))
        {
            return false;
        }
        if (!Objects.equals(this.errRateInterval, other.errRateInterval))
        {
            return false;
        }
        if (!Objects.equals(this.perfErrCounter, other.perfErrCounter))
        {
            return false;
        }
        if (!Objects.equals(this.counterValue, other.counterValue))
        {
            return false;
        }
        return true;
    }


    /**
     * Hashes the same thirteen fields that equals compares, so equal rows get equal hash codes;
     * Objects.hash counts a null field as 0.
     */
    public int hashCode()
    {
        return Objects.hash(snmpOidIndex, nodeIndex, nodeLid, linkState, activeSpeed, activeWidth, physicalAddress, portConnector, nodeDescription, symErrIncrease, errRateInterval, perfErrCounter, counterValue);
    }

}

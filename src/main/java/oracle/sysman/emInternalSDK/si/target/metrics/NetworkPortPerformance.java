/*
 * Holds one row of the NetworkPortPerformance table metric for a single port, as a serializable
 * bean with no setters whose getters carry the column metadata. Callers build a row through one of
 * two constructors: the shorter one takes only the twenty collected values and leaves the five
 * derived columns null, while the longer one sets all twenty-five. The derived columns are the
 * three octet rates, OperStatusPrev and OperStatusDown, and their getters hold the computeExpr
 * strings that define them. equals, hashCode and toString all look only at the twenty collected
 * columns.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * PROPERTY access makes JAXB look at the getters rather than the protected fields.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "NetworkPortPerformance", type = "TABLE")
public class NetworkPortPerformance implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "NetworkPortPerformance";
    /**
     * Every column starts null, and a null stands for a value not supplied: toString prints it as
     * "null" and equals matches it only against another null.
     */
    protected String portId = null;
    protected Number inDiscard = null;
    protected Number inErrors = null;
    protected Number inOctets = null;
    protected Number inNUcastPackets = null;
    protected Number inUcastPackets = null;
    protected Number inUnknownProto = null;
    /**
     * Derived column: the short constructor always sets it to null, and only the full constructor
     * takes a value for it; the same holds for outOctetsRate, totalOctetsRate, operStatusPrev and
     * operStatusDown.
     */
    protected Number inOctetsRate = null;
    protected Number outDiscards = null;
    protected Number outErrors = null;
    protected Number outOctets = null;
    protected Number outNUcastPackets = null;
    protected Number outUcastPackets = null;
    protected Number outOctetsRate = null;
    protected Number totalOctetsRate = null;
    protected String operStatus = null;
    protected String operStatusPrev = null;
    protected Number operStatusDown = null;
    protected String administrationState = null;
    protected Number speed = null;
    protected String speedUnits = null;
    protected Number mtu = null;
    protected String mode = null;
    protected String partitionKeys = null;
    protected String vlanIDs = null;
    public static final String NAME_PortId = "PortId";
    public static final String NAME_InDiscard = "InDiscard";
    public static final String NAME_InErrors = "InErrors";
    public static final String NAME_InOctets = "InOctets";
    public static final String NAME_InNUcastPackets = "InNUcastPackets";
    public static final String NAME_InUcastPackets = "InUcastPackets";
    public static final String NAME_InUnknownProto = "InUnknownProto";
    public static final String NAME_InOctetsRate = "InOctetsRate";
    public static final String NAME_OutDiscards = "OutDiscards";
    public static final String NAME_OutErrors = "OutErrors";
    public static final String NAME_OutOctets = "OutOctets";
    public static final String NAME_OutNUcastPackets = "OutNUcastPackets";
    public static final String NAME_OutUcastPackets = "OutUcastPackets";
    public static final String NAME_OutOctetsRate = "OutOctetsRate";
    public static final String NAME_TotalOctetsRate = "TotalOctetsRate";
    public static final String NAME_OperStatus = "OperStatus";
    public static final String NAME_OperStatusPrev = "OperStatusPrev";
    public static final String NAME_OperStatusDown = "OperStatusDown";
    public static final String NAME_AdministrationState = "AdministrationState";
    public static final String NAME_Speed = "Speed";
    public static final String NAME_SpeedUnits = "SpeedUnits";
    public static final String NAME_Mtu = "MTU";
    public static final String NAME_Mode = "Mode";
    public static final String NAME_PartitionKeys = "PartitionKeys";
    public static final String NAME_VlanIDs = "VlanIDs";


    @ConstructorProperties({"portId", "inDiscard", "inErrors", "inOctets", 
                            "inNUcastPackets", "inUcastPackets", "inUnknownProto", 
                            "outDiscards", "outErrors", "outOctets", 
                            "outNUcastPackets", "outUcastPackets", "operStatus", 
                            "administrationState", "speed", "speedUnits", "mtu", 
                            "mode", "partitionKeys", "vlanIDs"})
    public NetworkPortPerformance(String portId, Number inDiscard, Number inErrors, Number inOctets,
                                  Number inNUcastPackets, Number inUcastPackets,
                                  Number inUnknownProto, Number outDiscards, Number outErrors,
                                  Number outOctets, Number outNUcastPackets,
                                  Number outUcastPackets, String operStatus,
                                  String administrationState, Number speed, String speedUnits,
                                  Number mtu, String mode, String partitionKeys, String vlanIDs)
    {
        this.portId = portId;
        this.inDiscard = inDiscard;
        this.inErrors = inErrors;
        this.inOctets = inOctets;
        this.inNUcastPackets = inNUcastPackets;
        this.inUcastPackets = inUcastPackets;
        this.inUnknownProto = inUnknownProto;
        // No parameter exists for this column here; its getter's computeExpr is what defines it.
        this.inOctetsRate = null;
        this.outDiscards = outDiscards;
        this.outErrors = outErrors;
        this.outOctets = outOctets;
        this.outNUcastPackets = outNUcastPackets;
        this.outUcastPackets = outUcastPackets;
        this.outOctetsRate = null;
        this.totalOctetsRate = null;
        this.operStatus = operStatus;
        this.operStatusPrev = null;
        this.operStatusDown = null;
        this.administrationState = administrationState;
        this.speed = speed;
        this.speedUnits = speedUnits;
        this.mtu = mtu;
        this.mode = mode;
        this.partitionKeys = partitionKeys;
        this.vlanIDs = vlanIDs;
    }

    /**
     * Full constructor taking all twenty-five columns in the same order as COLUMN_NAMES; its
     * property list must stay aligned with the parameter list just like the short constructor's.
     */
    @ConstructorProperties({"portId", "inDiscard", "inErrors", "inOctets", 
                            "inNUcastPackets", "inUcastPackets", "inUnknownProto", 
                            "inOctetsRate", "outDiscards", "outErrors", 
                            "outOctets", "outNUcastPackets", "outUcastPackets", 
                            "outOctetsRate", "totalOctetsRate", "operStatus", 
                            "operStatusPrev", "operStatusDown", "administrationState", 
                            "speed", "speedUnits", "mtu", "mode", "partitionKeys", 
                            "vlanIDs"})
    public NetworkPortPerformance(String portId, Number inDiscard, Number inErrors, Number inOctets,
                                  Number inNUcastPackets, Number inUcastPackets,
                                  Number inUnknownProto, Number inOctetsRate, Number outDiscards,
                                  Number outErrors, Number outOctets, Number outNUcastPackets,
                                  Number outUcastPackets, Number outOctetsRate,
                                  Number totalOctetsRate, String operStatus,
                                  String operStatusPrev, Number operStatusDown,
                                  String administrationState, Number speed, String speedUnits,
                                  Number mtu, String mode, String partitionKeys, String vlanIDs)
    {
        this.portId = portId;
        this.inDiscard = inDiscard;
        this.inErrors = inErrors;
        this.inOctets = inOctets;
        this.inNUcastPackets = inNUcastPackets;
        this.inUcastPackets = inUcastPackets;
        this.inUnknownProto = inUnknownProto;
        // Values are stored as given, with no check that the rates agree with the octet counters.
        this.inOctetsRate = inOctetsRate;
        this.outDiscards = outDiscards;
        this.outErrors = outErrors;
        this.outOctets = outOctets;
        this.outNUcastPackets = outNUcastPackets;
        this.outUcastPackets = outUcastPackets;
        this.outOctetsRate = outOctetsRate;
        this.totalOctetsRate = totalOctetsRate;
        this.operStatus = operStatus;
        this.operStatusPrev = operStatusPrev;
        this.operStatusDown = operStatusDown;
        this.administrationState = administrationState;
        this.speed = speed;
        this.speedUnits = speedUnits;
        this.mtu = mtu;
        this.mode = mode;
        this.partitionKeys = partitionKeys;
        this.vlanIDs = vlanIDs;
    }

    /**
     * PortId is the only column marked isKey, so it alone tells rows of this table apart.
     */
    @ColumnAttributes(name = "PortId", type = "STRING", isKey = "TRUE", 
                      componentType = "oracle_si_network_port_server")
    public String getPortId()
    {
        return portId;
    }

    @ColumnAttributes(name = "InDiscard", type = "NUMBER")
    public Number getInDiscard()
    {
        return inDiscard;
    }

    @ColumnAttributes(name = "InErrors", type = "NUMBER")
    public Number getInErrors()
    {
        return inErrors;
    }

    @ColumnAttributes(name = "InOctets", type = "NUMBER")
    public Number getInOctets()
    {
        return inOctets;
    }

    @ColumnAttributes(name = "InNUcastPackets", type = "NUMBER")
    public Number getInNUcastPackets()
    {
        return inNUcastPackets;
    }

    @ColumnAttributes(name = "InUcastPackets", type = "NUMBER")
    public Number getInUcastPackets()
    {
        return inUcastPackets;
    }

    @ColumnAttributes(name = "InUnknownProto", type = "NUMBER")
    public Number getInUnknownProto()
    {
        return inUnknownProto;
    }

    /**
     * Read as written, the expression yields 1/0 when _InOctets exceeds InOctets and otherwise
     * (InOctets - _InOctets) divided by __interval; for example _InOctets 1000, InOctets 4000 and
     * __interval 60 give 3000/60 = 50.
     */
    @ColumnAttributes(name = "InOctetsRate", type = "NUMBER", computeExpr = 
                      "(_InOctets > InOctets) ? (1/0) : (InOctets - _InOctets)/(__interval)")
    public Number getInOctetsRate()
    {
        return inOctetsRate;
    }

    @ColumnAttributes(name = "OutDiscards", type = "NUMBER")
    public Number getOutDiscards()
    {
        return outDiscards;
    }

    @ColumnAttributes(name = "OutErrors", type = "NUMBER")
    public Number getOutErrors()
    {
        return outErrors;
    }

    @ColumnAttributes(name = "OutOctets", type = "NUMBER")
    public Number getOutOctets()
    {
        return outOctets;
    }

    @ColumnAttributes(name = "OutNUcastPackets", type = "NUMBER")
    public Number getOutNUcastPackets()
    {
        return outNUcastPackets;
    }

    @ColumnAttributes(name = "OutUcastPackets", type = "NUMBER")
    public Number getOutUcastPackets()
    {
        return outUcastPackets;
    }

    /**
     * Same shape as the InOctetsRate expression: _OutOctets 2000, OutOctets 5000 and __interval 60
     * give 3000/60 = 50, and _OutOctets greater than OutOctets takes the 1/0 branch.
     */
    @ColumnAttributes(name = "OutOctetsRate", type = "NUMBER", computeExpr = 
                      "(_OutOctets > OutOctets) ? (1/0) : (OutOctets - _OutOctets)/(__interval)")
    public Number getOutOctetsRate()
    {
        return outOctetsRate;
    }

    /**
     * Sums both directions before comparing, so with _InOctets 1000, _OutOctets 2000, InOctets
     * 4000, OutOctets 5000 and __interval 60 it gives (9000 - 3000)/60 = 100; the 1/0 branch is
     * taken only when the old sum exceeds the new one, so one counter falling while the other
     * rises by more still yields a value.
     */
    @ColumnAttributes(name = "TotalOctetsRate", type = "NUMBER", computeExpr = 
                      "(_OutOctets+_InOctets > OutOctets+InOctets) ? (1/0) : (OutOctets+InOctets-_OutOctets-_InOctets)/(__interval)")
    public Number getTotalOctetsRate()
    {
        return totalOctetsRate;
    }

    @ColumnAttributes(name = "OperStatus", type = "STRING")
    public String getOperStatus()
    {
        return operStatus;
    }

    /**
     * Marked _transient and computed as just _OperStatus, the same term the OperStatusDown
     * expression tests against 'up'.
     */
    @ColumnAttributes(name = "OperStatusPrev", type = "STRING", _transient = 
                      "TRUE", computeExpr = "_OperStatus")
    public String getOperStatusPrev()
    {
        return operStatusPrev;
    }

    /**
     * Walking the nested expression: a null OperStatus gives 0, any OperStatus other than 'down'
     * gives 0, 'down' with a null _OperStatus gives 0, 'down' with _OperStatus 'up' gives 1, and
     * 'down' with any other _OperStatus repeats _OperStatusDown; for example OperStatus 'down',
     * _OperStatus 'down' and _OperStatusDown 1 give 1.
     */
    @ColumnAttributes(name = "OperStatusDown", type = "NUMBER", statelessAlerts = 
                      "FALSE", computeExpr = 
                      "( (__is_null OperStatus)                             ? 0                             : (OperStatus == 'down'                                ? ( (__is_null _OperStatus)                                    ? 0                                    : (_OperStatus == 'up'                                        ? 1                                         : _OperStatusDown)                                    )                                : 0 )        )")
    public Number getOperStatusDown()
    {
        return operStatusDown;
    }

    @ColumnAttributes(name = "AdministrationState", type = "STRING")
    public String getAdministrationState()
    {
        return administrationState;
    }

    /**
     * Speed is kept as the number supplied, and SpeedUnits is a separate string column, so reading
     * Speed correctly needs both.
     */
    @ColumnAttributes(name = "Speed", type = "NUMBER")
    public Number getSpeed()
    {
        return speed;
    }

    @ColumnAttributes(name = "SpeedUnits", type = "STRING")
    public String getSpeedUnits()
    {
        return speedUnits;
    }

    /**
     * Getter and property are named mtu, but the column name in the annotation is MTU.
     */
    @ColumnAttributes(name = "MTU", type = "NUMBER")
    public Number getMtu()
    {
        return mtu;
    }

    @ColumnAttributes(name = "Mode", type = "STRING")
    public String getMode()
    {
        return mode;
    }

    @ColumnAttributes(name = "PartitionKeys", type = "STRING")
    public String getPartitionKeys()
    {
        return partitionKeys;
    }

    @ColumnAttributes(name = "VlanIDs", type = "STRING")
    public String getVlanIDs()
    {
        return vlanIDs;
    }

    /**
     * The same twenty-five names, in the same order, as the full constructor's parameters and the
     * NAME_ constants; the trailing comma is legal in a Java array initializer and adds no
     * element.
     */
    public static final String COLUMN_NAMES[] = {
        "PortId", "InDiscard", "InErrors", "InOctets", "InNUcastPackets", 
        "InUcastPackets", "InUnknownProto", "InOctetsRate", "OutDiscards", 
        "OutErrors", "OutOctets", "OutNUcastPackets", "OutUcastPackets", 
        "OutOctetsRate", "TotalOctetsRate", "OperStatus", "OperStatusPrev", 
        "OperStatusDown", "AdministrationState", "Speed", "SpeedUnits", "MTU", 
        "Mode", "PartitionKeys", "VlanIDs", 
    };

    @Override
    public String toString()
    {
        // Lists only the twenty collected columns, in short-constructor order, and ends with a
        // newline before the closing bracket; derived columns never appear.
        StringBuilder sb = new StringBuilder();
        sb.append("NetworkPortPerformance=[");

        sb.append("portId=");
        sb.append(getPortId());
        sb.append(",");
        sb.append("inDiscard=");
        sb.append(getInDiscard());
        sb.append(",");
        sb.append("inErrors=");
        sb.append(getInErrors());
        sb.append(",");
        sb.append("inOctets=");
        sb.append(getInOctets());
        sb.append(",");
        sb.append("inNUcastPackets=");
        sb.append(getInNUcastPackets());
        sb.append(",");
        sb.append("inUcastPackets=");
        sb.append(getInUcastPackets());
        sb.append(",");
        sb.append("inUnknownProto=");
        sb.append(getInUnknownProto());
        sb.append(",");
        sb.append("outDiscards=");
        sb.append(getOutDiscards());
        sb.append(",");
        sb.append("outErrors=");
        sb.append(getOutErrors());
        sb.append(",");
        sb.append("outOctets=");
        sb.append(getOutOctets());
        sb.append(",");
        sb.append("outNUcastPackets=");
        sb.append(getOutNUcastPackets());
        sb.append(",");
        sb.append("outUcastPackets=");
        sb.append(getOutUcastPackets());
        sb.append(",");
        sb.append("operStatus=");
        sb.append(getOperStatus());
        sb.append(",");
        sb.append("administrationState=");
        sb.append(getAdministrationState());
        sb.append(",");
        sb.append("speed=");
        sb.append(getSpeed());
        sb.append(",");
        sb.append("speedUnits=");
        sb.append(getSpeedUnits());
        sb.append(",");
        sb.append("mtu=");
        sb.append(getMtu());
        sb.append(",");
        sb.append("mode=");
        sb.append(getMode());
        sb.append(",");
        sb.append("partitionKeys=");
        sb.append(getPartitionKeys());
        sb.append(",");
        sb.append("vlanIDs=");
        sb.append(getVlanIDs());
        sb.append("\n]");

        return sb.toString();
    }

    /**
     * Compares the same twenty columns that hashCode hashes and skips the five derived ones, so
     * two rows that differ only in rates or OperStatusDown are equal.
     */
    @Override
    public boolean equals(Object object)
    {
        if (object == null)
            return false;
        // getClass() rather than instanceof means an instance of any subclass never equals a plain
        // NetworkPortPerformance, and the check keeps the cast below from failing.
        if (getClass() != object.getClass())
            return false;
        NetworkPortPerformance other = (NetworkPortPerformance)object;

        // Objects.equals handles nulls on either side; Number columns compare through the boxed
        // type's own equals, so an Integer 5 and a Long 5 count as different.
        if (!Objects.equals(this.portId, other.portId)) {
            return false;
        }
        if (!Objects.equals(this.inDiscard, other.inDiscard)) {
            return false;
        }
        if (!Objects.equals(this.inErrors, other.inErrors)) {
            return false;
        }
        if (!Objects.equals(this.inOctets, other.inOctets)) {
            return false;
        }
        if (!Objects.equals(this.inNUcastPackets, other.inNUcastPackets)) {
            return false;
        }
        if (!Objects.equals(this.inUcastPackets, other.inUcastPackets)) {
            return false;
        }
        if (!Objects.equals(this.inUnknownProto, other.inUnknownProto)) {
            return false;
        }
        if (!Objects.equals(this.outDiscards, other.outDiscards)) {
            return false;
        }
        if (!Objects.equals(this.outErrors, other.outErrors)) {
            return false;
        }
        if (!Objects.equals(this.outOctets, other.outOctets)) {
            return false;
        }
        if (!Objects.equals(this.outNUcastPackets, other.outNUcastPackets)) {
            return false;
        }
        if (!Objects.equals(this.outUcastPackets, other.outUcastPackets)) {
            return false;
        }
        if (!Objects.equals(this.operStatus, other.operStatus)) {
            return false;
        }
        if (!Objects.equals(this.administrationState, other.administrationState)) {
            return false;
        }
        if (!Objects.equals(this.speed, other.speed)) {
            return false;
        }
        if (!Objects.equals(this.speedUnits, other.speedUnits)) {
            return false;
        }
        if (!Objects.equals(this.mtu, other.mtu)) {
            return false;
        }
        if (!Objects.equals(this.mode, other.mode)) {
            return false;
        }
        if (!Objects.equals(this.partitionKeys, other.partitionKeys)) {
            return false;
        }
        if (!Objects.equals(this.vlanIDs, other.vlanIDs)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Hashes exactly the fields equals compares, in the same order, so equal rows get equal
        // hash codes; a null field contributes 0 through Objects.hash.
        return Objects.hash(portId, inDiscard, inErrors, inOctets, inNUcastPackets, 
                     inUcastPackets, inUnknownProto, outDiscards, outErrors, 
                     outOctets, outNUcastPackets, outUcastPackets, operStatus, 
                     administrationState, speed, speedUnits, mtu, mode, 
                     partitionKeys, vlanIDs);
    }

}

package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * A fault management (FMA) problem reported by SNMP trap: problem, code, knowledge article URL and status.
 * <p>
 * Row of the metric FMASnmpTrap; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "FMASnmpTrap", type = "TABLE")
public class FMASnmpTrap implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "FMASnmpTrap";

    public static final String NAME_ProblemUUID = "ProblemUUID";
    public static final String NAME_ProblemCode = "ProblemCode";
    public static final String NAME_ProblemURL = "ProblemURL";
    public static final String NAME_FaultStatus = "FaultStatus";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_ProblemUUID, NAME_ProblemCode, NAME_ProblemURL, NAME_FaultStatus };

    protected String problemUUID = null;

    protected String problemCode = null;

    protected String problemURL = null;

    protected String faultStatus = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "problemUUID", "problemCode", "problemURL", "faultStatus" })
    public FMASnmpTrap(String problemUUID, String problemCode, String problemURL, String faultStatus)
    {
        this.problemUUID = problemUUID;
        this.problemCode = problemCode;
        this.problemURL = problemURL;
        this.faultStatus = faultStatus;
    }

    @ColumnAttributes(name = NAME_ProblemUUID, type = "STRING", isKey = "TRUE")
    public String getProblemUUID()
    {
        return this.problemUUID;
    }

    @ColumnAttributes(name = NAME_ProblemCode, type = "STRING")
    public String getProblemCode()
    {
        return this.problemCode;
    }

    @ColumnAttributes(name = NAME_ProblemURL, type = "STRING")
    public String getProblemURL()
    {
        return this.problemURL;
    }

    @ColumnAttributes(name = NAME_FaultStatus, type = "STRING")
    public String getFaultStatus()
    {
        return this.faultStatus;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("FMASnmpTrap=[");
        sb.append("problemUUID=").append(getProblemUUID());
        sb.append(",problemCode=").append(getProblemCode());
        sb.append(",problemURL=").append(getProblemURL());
        sb.append(",faultStatus=").append(getFaultStatus());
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
        FMASnmpTrap other = (FMASnmpTrap) object;
        return Objects.equals(problemUUID, other.problemUUID)
            && Objects.equals(problemCode, other.problemCode)
            && Objects.equals(problemURL, other.problemURL)
            && Objects.equals(faultStatus, other.faultStatus);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(problemUUID, problemCode, problemURL, faultStatus);
    }
}

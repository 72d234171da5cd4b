package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Load averages of a host, overall and per core, with users and processes.
 * <p>
 * Row of the metric SystemLoad; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "SystemLoad", type = "TABLE")
public class SystemLoad implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "SystemLoad";

    public static final String NAME_SystemLoad1Min = "SystemLoad1Min";
    public static final String NAME_SystemLoad5Min = "SystemLoad5Min";
    public static final String NAME_SystemLoad15Min = "SystemLoad15Min";
    public static final String NAME_NoOfCores = "NoOfCores";
    public static final String NAME_SystemLoad1MinPerCore = "SystemLoad1MinPerCore";
    public static final String NAME_SystemLoad5MinPerCore = "SystemLoad5MinPerCore";
    public static final String NAME_SystemLoad15MinPerCore = "SystemLoad15MinPerCore";
    public static final String NAME_NoOfUsers = "NoOfUsers";
    public static final String NAME_NoOfProcs = "NoOfProcs";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_SystemLoad1Min, NAME_SystemLoad5Min, NAME_SystemLoad15Min, NAME_NoOfCores, NAME_SystemLoad1MinPerCore, NAME_SystemLoad5MinPerCore, NAME_SystemLoad15MinPerCore, NAME_NoOfUsers, NAME_NoOfProcs };

    protected Number systemLoad1Min = null;

    protected Number systemLoad5Min = null;

    protected Number systemLoad15Min = null;

    protected Number noOfCores = null;

    protected Number systemLoad1MinPerCore = null;

    protected Number systemLoad5MinPerCore = null;

    protected Number systemLoad15MinPerCore = null;

    protected Number noOfUsers = null;

    protected Number noOfProcs = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "systemLoad1Min", "systemLoad5Min", "systemLoad15Min", "noOfCores", "systemLoad1MinPerCore", "systemLoad5MinPerCore", "systemLoad15MinPerCore", "noOfUsers", "noOfProcs" })
    public SystemLoad(Number systemLoad1Min, Number systemLoad5Min, Number systemLoad15Min, Number noOfCores, Number systemLoad1MinPerCore, Number systemLoad5MinPerCore, Number systemLoad15MinPerCore, Number noOfUsers, Number noOfProcs)
    {
        this.systemLoad1Min = systemLoad1Min;
        this.systemLoad5Min = systemLoad5Min;
        this.systemLoad15Min = systemLoad15Min;
        this.noOfCores = noOfCores;
        this.systemLoad1MinPerCore = systemLoad1MinPerCore;
        this.systemLoad5MinPerCore = systemLoad5MinPerCore;
        this.systemLoad15MinPerCore = systemLoad15MinPerCore;
        this.noOfUsers = noOfUsers;
        this.noOfProcs = noOfProcs;
    }

    @ColumnAttributes(name = NAME_SystemLoad1Min, type = "NUMBER")
    public Number getSystemLoad1Min()
    {
        return this.systemLoad1Min;
    }

    @ColumnAttributes(name = NAME_SystemLoad5Min, type = "NUMBER")
    public Number getSystemLoad5Min()
    {
        return this.systemLoad5Min;
    }

    @ColumnAttributes(name = NAME_SystemLoad15Min, type = "NUMBER")
    public Number getSystemLoad15Min()
    {
        return this.systemLoad15Min;
    }

    @ColumnAttributes(name = NAME_NoOfCores, type = "NUMBER")
    public Number getNoOfCores()
    {
        return this.noOfCores;
    }

    @ColumnAttributes(name = NAME_SystemLoad1MinPerCore, type = "NUMBER")
    public Number getSystemLoad1MinPerCore()
    {
        return this.systemLoad1MinPerCore;
    }

    @ColumnAttributes(name = NAME_SystemLoad5MinPerCore, type = "NUMBER")
    public Number getSystemLoad5MinPerCore()
    {
        return this.systemLoad5MinPerCore;
    }

    @ColumnAttributes(name = NAME_SystemLoad15MinPerCore, type = "NUMBER")
    public Number getSystemLoad15MinPerCore()
    {
        return this.systemLoad15MinPerCore;
    }

    @ColumnAttributes(name = NAME_NoOfUsers, type = "NUMBER")
    public Number getNoOfUsers()
    {
        return this.noOfUsers;
    }

    @ColumnAttributes(name = NAME_NoOfProcs, type = "NUMBER")
    public Number getNoOfProcs()
    {
        return this.noOfProcs;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("SystemLoad=[");
        sb.append("systemLoad1Min=").append(getSystemLoad1Min());
        sb.append(",systemLoad5Min=").append(getSystemLoad5Min());
        sb.append(",systemLoad15Min=").append(getSystemLoad15Min());
        sb.append(",noOfCores=").append(getNoOfCores());
        sb.append(",systemLoad1MinPerCore=").append(getSystemLoad1MinPerCore());
        sb.append(",systemLoad5MinPerCore=").append(getSystemLoad5MinPerCore());
        sb.append(",systemLoad15MinPerCore=").append(getSystemLoad15MinPerCore());
        sb.append(",noOfUsers=").append(getNoOfUsers());
        sb.append(",noOfProcs=").append(getNoOfProcs());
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
        SystemLoad other = (SystemLoad) object;
        return Objects.equals(systemLoad1Min, other.systemLoad1Min)
            && Objects.equals(systemLoad5Min, other.systemLoad5Min)
            && Objects.equals(systemLoad15Min, other.systemLoad15Min)
            && Objects.equals(noOfCores, other.noOfCores)
            && Objects.equals(systemLoad1MinPerCore, other.systemLoad1MinPerCore)
            && Objects.equals(systemLoad5MinPerCore, other.systemLoad5MinPerCore)
            && Objects.equals(systemLoad15MinPerCore, other.systemLoad15MinPerCore)
            && Objects.equals(noOfUsers, other.noOfUsers)
            && Objects.equals(noOfProcs, other.noOfProcs);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(systemLoad1Min, systemLoad5Min, systemLoad15Min, noOfCores, systemLoad1MinPerCore, systemLoad5MinPerCore, systemLoad15MinPerCore, noOfUsers, noOfProcs);
    }
}

package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Share of zombie processes on a host, in percent.
 * <p>
 * Row of the metric proc_zombie; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "proc_zombie", type = "TABLE")
public class ProcZombie implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "proc_zombie";

    public static final String NAME_HostProcZombiePercnt = "host_proc_zombie_percnt";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_HostProcZombiePercnt };

    protected Number hostProcZombiePercnt = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "hostProcZombiePercnt" })
    public ProcZombie(Number hostProcZombiePercnt)
    {
        this.hostProcZombiePercnt = hostProcZombiePercnt;
    }

    @ColumnAttributes(name = NAME_HostProcZombiePercnt, type = "NUMBER")
    public Number getHostProcZombiePercnt()
    {
        return this.hostProcZombiePercnt;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ProcZombie=[");
        sb.append("hostProcZombiePercnt=").append(getHostProcZombiePercnt());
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
        ProcZombie other = (ProcZombie) object;
        return Objects.equals(hostProcZombiePercnt, other.hostProcZombiePercnt);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(hostProcZombiePercnt);
    }
}

package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * Power management policy of the CPUs of a host.
 * <p>
 * Configuration metric CpuPowerPolicyConfig: read-only view of MGMT$SI_HOST_CPU_PWR_POLICY, rows cached for five minutes.
 */
@Entity(name = "Host_CpuPowerPolicyConfig")
@ReadOnly
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HOST_CPU_PWR_POLICY")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "CpuPowerPolicyConfig", type = "RAW")
public class CpuPowerPolicyConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "CpuPowerPolicyConfig";

    public static final String NAME_PowerPolicy = "PowerPolicy";
    public static final String NAME_AdministrativeAuthority = "AdministrativeAuthority";
    public static final String NAME_TimeToFullCapacity = "TimeToFullCapacity";
    public static final String NAME_TimeToMinimumResponsiveness = "TimeToMinimumResponsiveness";

    public static final String ENTITY_NAME = "Host_CpuPowerPolicyConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_PowerPolicy, NAME_AdministrativeAuthority, NAME_TimeToFullCapacity, NAME_TimeToMinimumResponsiveness };

    @Column(name = "POWER_POLICY")
    protected String powerPolicy = null;

    @Column(name = "ADMINISTRATIVE_AUTHORITY")
    protected String administrativeAuthority = null;

    @Column(name = "TIME_TO_FULL_CAPACITY")
    protected String timeToFullCapacity = null;

    @Column(name = "TIME_TO_MINIMUM_RESPONSIVENESS")
    protected String timeToMinimumResponsiveness = null;

    /**
     * For the persistence provider.
     */
    protected CpuPowerPolicyConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "powerPolicy", "administrativeAuthority", "timeToFullCapacity", "timeToMinimumResponsiveness" })
    public CpuPowerPolicyConfig(String powerPolicy, String administrativeAuthority, String timeToFullCapacity, String timeToMinimumResponsiveness)
    {
        this.powerPolicy = powerPolicy;
        this.administrativeAuthority = administrativeAuthority;
        this.timeToFullCapacity = timeToFullCapacity;
        this.timeToMinimumResponsiveness = timeToMinimumResponsiveness;
    }

    @ColumnAttributes(columnName = "POWER_POLICY", name = NAME_PowerPolicy, type = "STRING")
    public String getPowerPolicy()
    {
        return this.powerPolicy;
    }

    @ColumnAttributes(columnName = "ADMINISTRATIVE_AUTHORITY", name = NAME_AdministrativeAuthority, type = "STRING")
    public String getAdministrativeAuthority()
    {
        return this.administrativeAuthority;
    }

    @ColumnAttributes(columnName = "TIME_TO_FULL_CAPACITY", name = NAME_TimeToFullCapacity, type = "STRING")
    public String getTimeToFullCapacity()
    {
        return this.timeToFullCapacity;
    }

    @ColumnAttributes(columnName = "TIME_TO_MINIMUM_RESPONSIVENESS", name = NAME_TimeToMinimumResponsiveness, type = "STRING")
    public String getTimeToMinimumResponsiveness()
    {
        return this.timeToMinimumResponsiveness;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("CpuPowerPolicyConfig=[");
        sb.append("powerPolicy=").append(getPowerPolicy());
        sb.append(",administrativeAuthority=").append(getAdministrativeAuthority());
        sb.append(",timeToFullCapacity=").append(getTimeToFullCapacity());
        sb.append(",timeToMinimumResponsiveness=").append(getTimeToMinimumResponsiveness());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Compares the target (by GUID) and every column; the parent and child links are left out.
     */
    @Override
    public boolean equals(Object object)
    {
        if (object == null || getClass() != object.getClass())
        {
            return false;
        }
        CpuPowerPolicyConfig other = (CpuPowerPolicyConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(powerPolicy, other.powerPolicy)
            && Objects.equals(administrativeAuthority, other.administrativeAuthority)
            && Objects.equals(timeToFullCapacity, other.timeToFullCapacity)
            && Objects.equals(timeToMinimumResponsiveness, other.timeToMinimumResponsiveness);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), powerPolicy, administrativeAuthority, timeToFullCapacity, timeToMinimumResponsiveness);
    }
}

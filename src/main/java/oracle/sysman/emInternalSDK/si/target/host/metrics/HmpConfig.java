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
 * Hardware management pack (HMP) setup of a host: its status or error, the ipmitool found and the host name of the
 * service processor.
 * <p>
 * Configuration metric HmpConfig: read-only view of MGMT$SI_HOST_HMP_CFG, rows cached for five minutes.
 */
@Entity(name = "Host_HmpConfig")
@ReadOnly
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HOST_HMP_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "HmpConfig", type = "RAW")
public class HmpConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "HmpConfig";

    public static final String NAME_Status = "Status";
    public static final String NAME_ErrorMessage = "ErrorMessage";
    public static final String NAME_IpmitoolLocation = "IpmitoolLocation";
    public static final String NAME_SpHostname = "SpHostname";

    public static final String ENTITY_NAME = "Host_HmpConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Status, NAME_ErrorMessage, NAME_IpmitoolLocation, NAME_SpHostname };

    @Column(name = "STATUS")
    protected String status = null;

    @Column(name = "ERROR_MESSAGE")
    protected String errorMessage = null;

    @Column(name = "IPMITOOL_LOCATION")
    protected String ipmitoolLocation = null;

    @Column(name = "SP_HOSTNAME")
    protected String spHostname = null;

    /**
     * For the persistence provider.
     */
    protected HmpConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "status", "errorMessage", "ipmitoolLocation", "spHostname" })
    public HmpConfig(String status, String errorMessage, String ipmitoolLocation, String spHostname)
    {
        this.status = status;
        this.errorMessage = errorMessage;
        this.ipmitoolLocation = ipmitoolLocation;
        this.spHostname = spHostname;
    }

    @ColumnAttributes(columnName = "STATUS", name = NAME_Status, type = "STRING")
    public String getStatus()
    {
        return this.status;
    }

    @ColumnAttributes(columnName = "ERROR_MESSAGE", name = NAME_ErrorMessage, type = "STRING")
    public String getErrorMessage()
    {
        return this.errorMessage;
    }

    @ColumnAttributes(columnName = "IPMITOOL_LOCATION", name = NAME_IpmitoolLocation, type = "STRING")
    public String getIpmitoolLocation()
    {
        return this.ipmitoolLocation;
    }

    @ColumnAttributes(columnName = "SP_HOSTNAME", name = NAME_SpHostname, type = "STRING")
    public String getSpHostname()
    {
        return this.spHostname;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("HmpConfig=[");
        sb.append("status=").append(getStatus());
        sb.append(",errorMessage=").append(getErrorMessage());
        sb.append(",ipmitoolLocation=").append(getIpmitoolLocation());
        sb.append(",spHostname=").append(getSpHostname());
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
        HmpConfig other = (HmpConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(status, other.status)
            && Objects.equals(errorMessage, other.errorMessage)
            && Objects.equals(ipmitoolLocation, other.ipmitoolLocation)
            && Objects.equals(spHostname, other.spHostname);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), status, errorMessage, ipmitoolLocation, spHostname);
    }
}

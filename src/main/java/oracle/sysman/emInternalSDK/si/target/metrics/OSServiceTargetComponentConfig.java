package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * One operating system service of a target: identifier, name, description, the time of its last state change and
 * its state.
 * <p>
 * Configuration metric OSServiceTargetComponentConfig: read-only view of MGMT$SI_OS_SVC_TGT_COMP, rows cached for five minutes.
 */
@Entity(name = "Common_OSServiceTargetComponentConfig")
@ReadOnly
@IdClass(OSServiceTargetComponentConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_OS_SVC_TGT_COMP")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "OSServiceTargetComponentConfig", type = "RAW")
public class OSServiceTargetComponentConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "OSServiceTargetComponentConfig";

    public static final String NAME_ServiceId = "ServiceId";
    public static final String NAME_ServiceName = "ServiceName";
    public static final String NAME_ServiceDesc = "ServiceDesc";
    public static final String NAME_ServiceTime = "ServiceTime";
    public static final String NAME_ServiceState = "ServiceState";

    public static final String ENTITY_NAME = "Common_OSServiceTargetComponentConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_ServiceId, NAME_ServiceName, NAME_ServiceDesc, NAME_ServiceTime, NAME_ServiceState };

    @Column(name = "SERVICE_ID")
    @Id
    protected String serviceId = null;

    @Column(name = "SERVICE_NAME")
    protected String serviceName = null;

    @Column(name = "SERVICE_DESC")
    protected String serviceDesc = null;

    @Column(name = "SERVICE_TIME")
    protected String serviceTime = null;

    @Column(name = "SERVICE_STATE")
    protected String serviceState = null;

    /** The OSServicePropertiesConfig rows that belong to this row (inverse side, owned by the child). */
    @OneToMany(mappedBy = "parentOSServiceTargetComponentConfig")
    protected List<OSServicePropertiesConfig> childMetricOSServicePropertiesConfigList = null;

    /**
     * For the persistence provider.
     */
    protected OSServiceTargetComponentConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "serviceId", "serviceName", "serviceDesc", "serviceTime", "serviceState" })
    public OSServiceTargetComponentConfig(String serviceId, String serviceName, String serviceDesc, String serviceTime, String serviceState)
    {
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.serviceDesc = serviceDesc;
        this.serviceTime = serviceTime;
        this.serviceState = serviceState;
    }

    @ColumnAttributes(columnName = "SERVICE_ID", name = NAME_ServiceId, type = "STRING", isKey = "TRUE")
    public String getServiceId()
    {
        return this.serviceId;
    }

    @ColumnAttributes(columnName = "SERVICE_NAME", name = NAME_ServiceName, type = "STRING")
    public String getServiceName()
    {
        return this.serviceName;
    }

    @ColumnAttributes(columnName = "SERVICE_DESC", name = NAME_ServiceDesc, type = "STRING")
    public String getServiceDesc()
    {
        return this.serviceDesc;
    }

    @ColumnAttributes(columnName = "SERVICE_TIME", name = NAME_ServiceTime, type = "STRING")
    public String getServiceTime()
    {
        return this.serviceTime;
    }

    @ColumnAttributes(columnName = "SERVICE_STATE", name = NAME_ServiceState, type = "STRING")
    public String getServiceState()
    {
        return this.serviceState;
    }

    public List<OSServicePropertiesConfig> getChildMetricOSServicePropertiesConfigList()
    {
        return this.childMetricOSServicePropertiesConfigList;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("OSServiceTargetComponentConfig=[");
        sb.append("serviceId=").append(getServiceId());
        sb.append(",serviceName=").append(getServiceName());
        sb.append(",serviceDesc=").append(getServiceDesc());
        sb.append(",serviceTime=").append(getServiceTime());
        sb.append(",serviceState=").append(getServiceState());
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
        OSServiceTargetComponentConfig other = (OSServiceTargetComponentConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(serviceId, other.serviceId)
            && Objects.equals(serviceName, other.serviceName)
            && Objects.equals(serviceDesc, other.serviceDesc)
            && Objects.equals(serviceTime, other.serviceTime)
            && Objects.equals(serviceState, other.serviceState);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), serviceId, serviceName, serviceDesc, serviceTime, serviceState);
    }

    /**
     * Primary key: the target GUID and serviceId.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String serviceId;

        public Keys()
        {
        }

        public Keys(String target, String serviceId)
        {
            this.target = target;
            this.serviceId = serviceId;
        }

        public String getTarget()
        {
            return target;
        }

        public String getServiceId()
        {
            return serviceId;
        }

        @Override
        public boolean equals(Object object)
        {
            if (object == null || getClass() != object.getClass())
            {
                return false;
            }
            Keys other = (Keys) object;
            return Objects.equals(target, other.target)
                && Objects.equals(serviceId, other.serviceId);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, serviceId);
        }
    }
}

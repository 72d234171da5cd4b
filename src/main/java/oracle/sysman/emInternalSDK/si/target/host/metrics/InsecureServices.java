package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * One service running on a host that is known to be insecure.
 * <p>
 * Configuration metric InsecureServices: read-only view of MGMT$SI_HOST_INSECURE_SVCS, rows cached for five minutes.
 */
@Entity(name = "Host_InsecureServices")
@ReadOnly
@IdClass(InsecureServices.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HOST_INSECURE_SVCS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "InsecureServices", type = "RAW")
public class InsecureServices extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "InsecureServices";

    public static final String NAME_ServiceName = "ServiceName";
    public static final String NAME_Description = "Description";

    public static final String ENTITY_NAME = "Host_InsecureServices";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_ServiceName, NAME_Description };

    @Column(name = "SERVICE_NAME")
    @Id
    protected String serviceName = null;

    @Column(name = "DESCRIPTION")
    protected String description = null;

    /**
     * For the persistence provider.
     */
    protected InsecureServices()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "serviceName", "description" })
    public InsecureServices(String serviceName, String description)
    {
        this.serviceName = serviceName;
        this.description = description;
    }

    @ColumnAttributes(columnName = "SERVICE_NAME", name = NAME_ServiceName, type = "STRING", isKey = "TRUE")
    public String getServiceName()
    {
        return this.serviceName;
    }

    @ColumnAttributes(columnName = "DESCRIPTION", name = NAME_Description, type = "STRING")
    public String getDescription()
    {
        return this.description;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("InsecureServices=[");
        sb.append("serviceName=").append(getServiceName());
        sb.append(",description=").append(getDescription());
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
        InsecureServices other = (InsecureServices) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(serviceName, other.serviceName)
            && Objects.equals(description, other.description);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), serviceName, description);
    }

    /**
     * Primary key: the target GUID and serviceName.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String serviceName;

        public Keys()
        {
        }

        public Keys(String target, String serviceName)
        {
            this.target = target;
            this.serviceName = serviceName;
        }

        public String getTarget()
        {
            return target;
        }

        public String getServiceName()
        {
            return serviceName;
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
                && Objects.equals(serviceName, other.serviceName);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, serviceName);
        }
    }
}

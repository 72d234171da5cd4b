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
 * Whether code may execute on the stack of the processes of a host, and whether attempts are logged.
 * <p>
 * Configuration metric ExecuteStack: read-only view of MGMT$SI_HOST_EXECUTE_STACK, rows cached for five minutes.
 */
@Entity(name = "Host_ExecuteStack")
@ReadOnly
@IdClass(ExecuteStack.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HOST_EXECUTE_STACK")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "ExecuteStack", type = "RAW")
public class ExecuteStack extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "ExecuteStack";

    public static final String NAME_ExecuteStackEnabled = "ExecuteStackEnabled";
    public static final String NAME_Logging = "Logging";

    public static final String ENTITY_NAME = "Host_ExecuteStack";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_ExecuteStackEnabled, NAME_Logging };

    @Column(name = "EXECUTE_STACK_ENABLED")
    @Id
    protected String executeStackEnabled = null;

    @Column(name = "LOGGING")
    protected String logging = null;

    /**
     * For the persistence provider.
     */
    protected ExecuteStack()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "executeStackEnabled", "logging" })
    public ExecuteStack(String executeStackEnabled, String logging)
    {
        this.executeStackEnabled = executeStackEnabled;
        this.logging = logging;
    }

    @ColumnAttributes(columnName = "EXECUTE_STACK_ENABLED", name = NAME_ExecuteStackEnabled, type = "STRING", isKey = "TRUE")
    public String getExecuteStackEnabled()
    {
        return this.executeStackEnabled;
    }

    @ColumnAttributes(columnName = "LOGGING", name = NAME_Logging, type = "STRING")
    public String getLogging()
    {
        return this.logging;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ExecuteStack=[");
        sb.append("executeStackEnabled=").append(getExecuteStackEnabled());
        sb.append(",logging=").append(getLogging());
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
        ExecuteStack other = (ExecuteStack) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(executeStackEnabled, other.executeStackEnabled)
            && Objects.equals(logging, other.logging);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), executeStackEnabled, logging);
    }

    /**
     * Primary key: the target GUID and executeStackEnabled.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String executeStackEnabled;

        public Keys()
        {
        }

        public Keys(String target, String executeStackEnabled)
        {
            this.target = target;
            this.executeStackEnabled = executeStackEnabled;
        }

        public String getTarget()
        {
            return target;
        }

        public String getExecuteStackEnabled()
        {
            return executeStackEnabled;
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
                && Objects.equals(executeStackEnabled, other.executeStackEnabled);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, executeStackEnabled);
        }
    }
}

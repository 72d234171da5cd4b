package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Status of a virtual platform: health, state and boot time.
 * <p>
 * Row of the metric PlatformStatus; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "PlatformStatus", type = "TABLE")
public class PlatformStatus implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "PlatformStatus";

    public static final String NAME_Health = "Health";
    public static final String NAME_State = "State";
    public static final String NAME_BootTime = "BootTime";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Health, NAME_State, NAME_BootTime };

    protected Health health = null;

    protected State state = null;

    protected Number bootTime = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "health", "state", "bootTime" })
    public PlatformStatus(Health health, State state, Number bootTime)
    {
        this.health = health;
        this.state = state;
        this.bootTime = bootTime;
    }

    @ColumnAttributes(name = NAME_Health, type = "STRING")
    public Health getHealth()
    {
        return this.health;
    }

    @ColumnAttributes(name = NAME_State, type = "STRING")
    public State getState()
    {
        return this.state;
    }

    @ColumnAttributes(name = NAME_BootTime, type = "NUMBER")
    public Number getBootTime()
    {
        return this.bootTime;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("PlatformStatus=[");
        sb.append("health=").append(getHealth());
        sb.append(",state=").append(getState());
        sb.append(",bootTime=").append(getBootTime());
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
        PlatformStatus other = (PlatformStatus) object;
        return Objects.equals(health, other.health)
            && Objects.equals(state, other.state)
            && Objects.equals(bootTime, other.bootTime);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(health, state, bootTime);
    }

    /**
     * Values of the Health column; stored by name.
     */
    public static enum Health
    {
        HEALTHY("HEALTHY"),
        DEGRADED("DEGRADED");

        private final String value;

        private Health(String value)
        {
            this.value = value;
        }

        /**
         * @return the text stored for this value
         */
        public String getValue()
        {
            return this.value;
        }
    }

    /**
     * Values of the State column; stored by name.
     */
    public static enum State
    {
        RUNNING("RUNNING");

        private final String value;

        private State(String value)
        {
            this.value = value;
        }

        /**
         * @return the text stored for this value
         */
        public String getValue()
        {
            return this.value;
        }
    }
}

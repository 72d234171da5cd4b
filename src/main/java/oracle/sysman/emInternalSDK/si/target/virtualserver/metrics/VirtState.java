package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * State of a virtual server and its flags.
 * <p>
 * Row of the metric VirtState; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "VirtState", type = "TABLE")
public class VirtState implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "VirtState";

    public static final String NAME_VirtualServerState = "VirtualServerState";
    public static final String NAME_VirtualServerFlags = "VirtualServerFlags";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_VirtualServerState, NAME_VirtualServerFlags };

    protected VirtualServerState virtualServerState = null;

    protected String virtualServerFlags = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "virtualServerState", "virtualServerFlags" })
    public VirtState(VirtualServerState virtualServerState, String virtualServerFlags)
    {
        this.virtualServerState = virtualServerState;
        this.virtualServerFlags = virtualServerFlags;
    }

    @ColumnAttributes(name = NAME_VirtualServerState, type = "STRING")
    public VirtualServerState getVirtualServerState()
    {
        return this.virtualServerState;
    }

    @ColumnAttributes(name = NAME_VirtualServerFlags, type = "STRING")
    public String getVirtualServerFlags()
    {
        return this.virtualServerFlags;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("VirtState=[");
        sb.append("virtualServerState=").append(getVirtualServerState());
        sb.append(",virtualServerFlags=").append(getVirtualServerFlags());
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
        VirtState other = (VirtState) object;
        return Objects.equals(virtualServerState, other.virtualServerState)
            && Objects.equals(virtualServerFlags, other.virtualServerFlags);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(virtualServerState, virtualServerFlags);
    }

    /**
     * Values of the VirtualServerState column; stored by name.
     */
    public static enum VirtualServerState
    {
        RUNNING("RUNNING"),
        STOPPING("STOPPING"),
        STOPPED("STOPPED"),
        DETACHED("DETACHED");

        private final String value;

        private VirtualServerState(String value)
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

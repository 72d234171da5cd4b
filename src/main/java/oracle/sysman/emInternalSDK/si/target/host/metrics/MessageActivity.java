package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * IPC message and semaphore activity of a host (sar -m).
 * <p>
 * Row of the metric MessageActivity; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "MessageActivity", type = "TABLE")
public class MessageActivity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "MessageActivity";

    public static final String NAME_MessageActivitymsg = "MessageActivitymsg";
    public static final String NAME_MessageActivitysema = "MessageActivitysema";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_MessageActivitymsg, NAME_MessageActivitysema };

    protected Number messageActivitymsg = null;

    protected Number messageActivitysema = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "messageActivitymsg", "messageActivitysema" })
    public MessageActivity(Number messageActivitymsg, Number messageActivitysema)
    {
        this.messageActivitymsg = messageActivitymsg;
        this.messageActivitysema = messageActivitysema;
    }

    @ColumnAttributes(name = NAME_MessageActivitymsg, type = "NUMBER")
    public Number getMessageActivitymsg()
    {
        return this.messageActivitymsg;
    }

    @ColumnAttributes(name = NAME_MessageActivitysema, type = "NUMBER")
    public Number getMessageActivitysema()
    {
        return this.messageActivitysema;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("MessageActivity=[");
        sb.append("messageActivitymsg=").append(getMessageActivitymsg());
        sb.append(",messageActivitysema=").append(getMessageActivitysema());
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
        MessageActivity other = (MessageActivity) object;
        return Objects.equals(messageActivitymsg, other.messageActivitymsg)
            && Objects.equals(messageActivitysema, other.messageActivitysema);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(messageActivitymsg, messageActivitysema);
    }
}

/*
 * Carries a one-column table metric holding a switch's SSH session count. The object is built from
 * a single Number and exposes it through one getter under the column name SshSessions; equals,
 * hashCode and toString are based on that value alone.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * SSH Session Count metric group.
 *
 */
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@MetricAttributes(name = "SwitchSshSessions", type = "TABLE")
@SuppressWarnings("nls")
public class SwitchSshSessions implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "SwitchSshSessions";

    /**
     * Number of SSH Sessions
     *
     */
    protected Number sshSessions = null;

    public static final String NAME_SshSessions = "SshSessions";

    @ConstructorProperties(value =
    { "sshSessions" })
    public SwitchSshSessions(Number sshSessions)
    {
        this.sshSessions = sshSessions;
    }

    @ColumnAttributes(name = NAME_SshSessions, type = "NUMBER")
    public Number getSshSessions()
    {
        return sshSessions;
    }

    /**
     * List of the names of attributes in this metric group.
     */
    public static final String[] COLUMN_NAMES =
    { NAME_SshSessions };

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("SwitchSshSessions=[");
        sb.append("sshSessions=");
        sb.append(this.getSshSessions());
        sb.append("\n]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == null)
        {
            return false;
        }
        // Compares exact classes, so a subclass is never equal. Two null counts compare equal
        // through Objects.equals.
        if (this.getClass() != object.getClass())
        {
            return false;
        }
        final SwitchSshSessions other = (SwitchSshSessions) object;
        if (!Objects.equals(this.sshSessions, other.sshSessions))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Objects.hash wraps the single value in an array, so the result is 31 plus the count's
        // hash rather than sshSessions.hashCode() itself.
        return Objects.hash(this.sshSessions);
    }

}

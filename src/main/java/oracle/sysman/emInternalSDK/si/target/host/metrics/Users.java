package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Number of sessions of one user logged on to a host.
 * <p>
 * Row of the metric Users; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "Users", type = "TABLE")
public class Users implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "Users";

    public static final String NAME_UserName = "key_value";
    public static final String NAME_NumLogons = "numLogons";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_UserName, NAME_NumLogons };

    protected String userName = null;

    protected Number numLogons = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "userName", "numLogons" })
    public Users(String userName, Number numLogons)
    {
        this.userName = userName;
        this.numLogons = numLogons;
    }

    @ColumnAttributes(name = NAME_UserName, type = "STRING", isKey = "TRUE")
    public String getUserName()
    {
        return this.userName;
    }

    @ColumnAttributes(name = NAME_NumLogons, type = "NUMBER")
    public Number getNumLogons()
    {
        return this.numLogons;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Users=[");
        sb.append("userName=").append(getUserName());
        sb.append(",numLogons=").append(getNumLogons());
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
        Users other = (Users) object;
        return Objects.equals(userName, other.userName)
            && Objects.equals(numLogons, other.numLogons);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(userName, numLogons);
    }
}

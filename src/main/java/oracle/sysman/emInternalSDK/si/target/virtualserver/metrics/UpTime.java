/*
 * Holds one row of a table-type metric with a single nullable Number column, upTime, set by the
 * constructor and read through its getter. The annotations tie the class and getter to the metric
 * column named in COLUMN_NAMES, and equals and hashCode depend on that field alone.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "UpTime", type = "TABLE")
public class UpTime implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * MetricGroup name.
     */
    public static final String METRIC_GROUP_NAME = "UpTime";
    /**
     * Display name for Name.
     */
    public static final String NAME_UpTime = "UpTime";

    /**
     * It stores upTime. Time since guest domain is up
     */
    protected Number upTime = null;

    @ConstructorProperties(
            {"upTime"})
    public UpTime(
        Number upTime)
    {
        this.upTime = upTime;
    }

    /**
     * Get the upTime value.
     * @return the upTime attribute
     */
    @ColumnAttributes(name = "UpTime", type = "NUMBER")
    public Number getUpTime()
    {
        return upTime;
    }

    /**
     * The column names for this metric.
     */
    public static final String[] COLUMN_NAMES =
            {"UpTime"};

    @Override
    public String toString()
    {
        // Produces text such as "UpTime=[upTime=3600\n]", with "null" for an unset value.
        StringBuilder sb = new StringBuilder();
        sb.append("UpTime=[");
        sb.append("upTime=");
        sb.append(getUpTime());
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
        // Exact class match, so subclasses never compare equal.
        if (getClass() != object.getClass())
        {
            return false;
        }
        UpTime other = (UpTime) object;
        // Two nulls are equal; an Integer and a Long with the same value are not.
        if (!Objects.equals(upTime, other.upTime))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // With one argument this yields 31 plus the field's hash, or 31 when upTime is null.
        return Objects.hash(upTime);
    }

}

package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * One dynamic property of the operating system of a target, as a name and value.
 * <p>
 * Row of the metric OsDynPropsMetric; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "OsDynPropsMetric", type = "TABLE")
public class OsDynPropsMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "OsDynPropsMetric";

    public static final String NAME_Name = "s_name";
    public static final String NAME_Value = "s_value";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Name, NAME_Value };

    protected String name = null;

    protected String value = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "name", "value" })
    public OsDynPropsMetric(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    @ColumnAttributes(name = NAME_Name, type = "STRING", isKey = "TRUE")
    public String getName()
    {
        return this.name;
    }

    @ColumnAttributes(name = NAME_Value, type = "STRING")
    public String getValue()
    {
        return this.value;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("OsDynPropsMetric=[");
        sb.append("name=").append(getName());
        sb.append(",value=").append(getValue());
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
        OsDynPropsMetric other = (OsDynPropsMetric) object;
        return Objects.equals(name, other.name)
            && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(name, value);
    }
}

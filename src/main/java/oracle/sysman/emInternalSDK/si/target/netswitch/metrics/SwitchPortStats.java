/*
 * Holds one row of a table metric with receive and transmit figures for a switch port: an error
 * rate, a throughput, and cumulative error and octet totals for each direction. A single
 * constructor stores all eight values. Each getter publishes one value as a NUMBER column under
 * its NAME_ constant, and COLUMN_NAMES lists the names in constructor order. Unlike
 * SwitchPortConfigMonitor, no column here is marked as a key or given a computeExpr, and equals,
 * hashCode and toString cover every field.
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
 * Switch Port Statistics metric group.
 *
 */
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@MetricAttributes(name = "SwitchPortStats", type = "TABLE")
@SuppressWarnings("nls")
public class SwitchPortStats implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "SwitchPortStats";

    /**
     * Error rate in Rcv flow
     *
     */
    protected Number rcvErrorRate = null;

    /**
     * Rcv throughput
     *
     */
    protected Number rcvThroughput = null;

    /**
     * Cumulative error count in Rcv flow
     *
     */
    protected Number totalRcvErrors = null;

    /**
     * Cumulative octets received
     *
     */
    protected Number totalRcvOctets = null;

    /**
     * Cumulative error count in Xmit flow
     *
     */
    protected Number totalXmitErrors = null;

    /**
     * Cumulative octets sent
     *
     */
    protected Number totalXmitOctets = null;

    /**
     * Error rate in Xmit flow
     *
     */
    protected Number xmitErrorRate = null;

    /**
     * Xmit throughput
     *
     */
    protected Number xmitThroughput = null;

    public static final String NAME_RcvErrorRate = "RcvErrorRate";
    public static final String NAME_RcvThroughput = "RcvThroughput";
    public static final String NAME_TotalRcvErrors = "TotalRcvErrors";
    public static final String NAME_TotalRcvOctets = "TotalRcvOctets";
    public static final String NAME_TotalXmitErrors = "TotalXmitErrors";
    public static final String NAME_TotalXmitOctets = "TotalXmitOctets";
    public static final String NAME_XmitErrorRate = "XmitErrorRate";
    public static final String NAME_XmitThroughput = "XmitThroughput";

    @ConstructorProperties(value =
    { "rcvErrorRate", "rcvThroughput", "totalRcvErrors", "totalRcvOctets", "totalXmitErrors", "totalXmitOctets",
            "xmitErrorRate", "xmitThroughput" })
    public SwitchPortStats(Number rcvErrorRate, Number rcvThroughput, Number totalRcvErrors, Number totalRcvOctets, Number totalXmitErrors,
            Number totalXmitOctets, Number xmitErrorRate, Number xmitThroughput)
    {
        // Values are stored exactly as given. Null is accepted for any column, and no range or
        // sign check is made.
        this.rcvErrorRate = rcvErrorRate;
        this.rcvThroughput = rcvThroughput;
        this.totalRcvErrors = totalRcvErrors;
        this.totalRcvOctets = totalRcvOctets;
        this.totalXmitErrors = totalXmitErrors;
        this.totalXmitOctets = totalXmitOctets;
        this.xmitErrorRate = xmitErrorRate;
        this.xmitThroughput = xmitThroughput;
    }

    /**
     * Every column here is declared NUMBER and typed as Number, so any numeric wrapper fits.
     */
    @ColumnAttributes(name = NAME_RcvErrorRate, type = "NUMBER")
    public Number getRcvErrorRate()
    {
        return rcvErrorRate;
    }

    @ColumnAttributes(name = NAME_RcvThroughput, type = "NUMBER")
    public Number getRcvThroughput()
    {
        return rcvThroughput;
    }

    @ColumnAttributes(name = NAME_TotalRcvErrors, type = "NUMBER")
    public Number getTotalRcvErrors()
    {
        return totalRcvErrors;
    }

    @ColumnAttributes(name = NAME_TotalRcvOctets, type = "NUMBER")
    public Number getTotalRcvOctets()
    {
        return totalRcvOctets;
    }

    @ColumnAttributes(name = NAME_TotalXmitErrors, type = "NUMBER")
    public Number getTotalXmitErrors()
    {
        return totalXmitErrors;
    }

    @ColumnAttributes(name = NAME_TotalXmitOctets, type = "NUMBER")
    public Number getTotalXmitOctets()
    {
        return totalXmitOctets;
    }

    @ColumnAttributes(name = NAME_XmitErrorRate, type = "NUMBER")
    public Number getXmitErrorRate()
    {
        return xmitErrorRate;
    }

    @ColumnAttributes(name = NAME_XmitThroughput, type = "NUMBER")
    public Number getXmitThroughput()
    {
        return xmitThroughput;
    }

    /**
     * List of the names of attributes in this metric group.
     */
    public static final String[] COLUMN_NAMES =
    { NAME_RcvErrorRate, NAME_RcvThroughput, NAME_TotalRcvErrors, NAME_TotalRcvOctets, NAME_TotalXmitErrors, NAME_TotalXmitOctets,
            NAME_XmitErrorRate, NAME_XmitThroughput };

    /**
     * Fields are separated by commas and the list closes with a newline and a bracket. A null
     * field prints as "null".
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("SwitchPortStats=[");
        sb.append("rcvErrorRate=");
        sb.append(this.getRcvErrorRate());
        sb.append(",");
        sb.append("rcvThroughput=");
        sb.append(this.getRcvThroughput());
        sb.append(",");
        sb.append("totalRcvErrors=");
        sb.append(this.getTotalRcvErrors());
        sb.append(",");
        sb.append("totalRcvOctets=");
        sb.append(this.getTotalRcvOctets());
        sb.append(",");
        sb.append("totalXmitErrors=");
        sb.append(this.getTotalXmitErrors());
        sb.append(",");
        sb.append("totalXmitOctets=");
        sb.append(this.getTotalXmitOctets());
        sb.append(",");
        sb.append("xmitErrorRate=");
        sb.append(this.getXmitErrorRate());
        sb.append(",");
        sb.append("xmitThroughput=");
        sb.append(this.getXmitThroughput());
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
        // Compares exact classes, so a subclass instance never equals a base instance.
        if (this.getClass() != object.getClass())
        {
            return false;
        }
        final SwitchPortStats other = (SwitchPortStats) object;
        // Objects.equals treats two nulls as equal and compares Number values with their own
        // equals. So Double 1.0 and Integer 1 differ even though they are numerically equal.
        if (!Objects.equals(this.rcvErrorRate, other.rcvErrorRate))
        {
            return false;
        }
        if (!Objects.equals(this.rcvThroughput, other.rcvThroughput))
        {
            return false;
        }
        if (!Objects.equals(this.totalRcvErrors, other.totalRcvErrors))
        {
            return false;
        }
        if (!Objects.equals(this.totalRcvOctets, other.totalRcvOctets))
        {
            return false;
        }
        if (!Objects.equals(this.totalXmitErrors, other.totalXmitErrors))
        {
            return false;
        }
        if (!Objects.equals(this.totalXmitOctets, other.totalXmitOctets))
        {
            return false;
        }
        if (!Objects.equals(this.xmitErrorRate, other.xmitErrorRate))
        {
            return false;
        }
        if (!Objects.equals(this.xmitThroughput, other.xmitThroughput))
        {
            return false;
        }
        // Reached only when all eight fields match.
        return true;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same eight fields that equals uses, in the same order, so equal rows share a
        // hash code.
        return Objects.hash(this.rcvErrorRate, this.rcvThroughput, this.totalRcvErrors, this.totalRcvOctets, this.totalXmitErrors,
                this.totalXmitOctets, this.xmitErrorRate, this.xmitThroughput);
    }

}

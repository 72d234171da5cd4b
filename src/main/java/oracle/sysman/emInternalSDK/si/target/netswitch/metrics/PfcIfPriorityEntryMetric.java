/*
 * Holds one row of the PfcIfPriorityEntryMetric table, keyed jointly by PortId and Priority, with
 * two raw counters and their delta columns. A four-argument constructor leaves both deltas null,
 * while a six-argument one sets every field. Getters publish the values under ColumnAttributes,
 * and each delta column is defined by a wrap-correcting expression over the current counter and
 * its underscore-prefixed counterpart. toString, equals and hashCode cover only PortId, Priority
 * and the two raw counters, so delta values never decide equality.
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
 * PfcIfPriorityEntryMetric MetricWrapper class
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = PfcIfPriorityEntryMetric.METRIC_GROUP_NAME, type = "TABLE")
public class PfcIfPriorityEntryMetric implements Serializable {

    private static final long serialVersionUID=1L;
    public static final String METRIC_GROUP_NAME = "PfcIfPriorityEntryMetric";
    protected java.lang.String portId = null;
    /**
     * Second key column, typed Long and paired with portId as the two isKey columns.
     */
    protected java.lang.Long priority = null;
    protected java.lang.Number numRequests = null;
    protected java.lang.Number deltaNumRequests = null;
    protected java.lang.Number numIndications = null;
    protected java.lang.Number deltaNumIndications = null;

    public static final String NAME_PortId = "PortId";
    public static final String NAME_Priority = "Priority";
    public static final String NAME_NumRequests = "NumRequests";
    public static final String NAME_DeltaNumRequests = "DeltaNumRequests";
    public static final String NAME_NumIndications = "NumIndications";
    public static final String NAME_DeltaNumIndications = "DeltaNumIndications";

    /**
     * Counters-only form; both delta fields are set to null, the same as their initial values.
     */
    @ConstructorProperties({"portId", "priority", "numRequests", "numIndications"})
    public PfcIfPriorityEntryMetric(java.lang.String portId,
                         java.lang.Long priority,
                         java.lang.Number numRequests,
                         java.lang.Number numIndications)
    {
        this.portId = portId;
        this.priority = priority;
        this.numRequests = numRequests;
        this.deltaNumRequests = null;
        this.numIndications = numIndications;
        this.deltaNumIndications = null;
    }

    /**
     * Full form with all six columns in COLUMN_NAMES order; the ConstructorProperties list must
     * name them in that same order.
     */
    @ConstructorProperties({"portId", "priority", "numRequests", "deltaNumRequests", "numIndications", "deltaNumIndications"})
    public PfcIfPriorityEntryMetric(java.lang.String portId,
                         java.lang.Long priority,
                         java.lang.Number numRequests,
                         java.lang.Number deltaNumRequests,
                         java.lang.Number numIndications,
                         java.lang.Number deltaNumIndications)
    {
        this.portId = portId;
        this.priority = priority;
        this.numRequests = numRequests;
        this.deltaNumRequests = deltaNumRequests;
        this.numIndications = numIndications;
        this.deltaNumIndications = deltaNumIndications;
    }

    @ColumnAttributes(isKey = "TRUE", name = NAME_PortId, type = "STRING") 
    public java.lang.String getPortId() { 
        return portId; 
    }


    /**
     * Both this and PortId carry isKey, so the key is the pair of the two rather than either one
     * alone.
     */
    @ColumnAttributes(isKey = "TRUE", name = NAME_Priority, type = "NUMBER") 
    public java.lang.Long getPriority() { 
        return priority; 
    }


    @ColumnAttributes(name = NAME_NumRequests, type = "NUMBER") 
    public java.lang.Number getNumRequests() { 
        return numRequests; 
    }


    /**
     * Wrap-aware delta: 120 after 100 gives 20, while 5 after 18446744073709551610 gives
     * 18446744073709551615 + 5 - 18446744073709551610 + 1 = 11.
     */
    @ColumnAttributes(computeExpr = "(NumRequests >= _NumRequests) ? (NumRequests - _NumRequests) : 18446744073709551615 + NumRequests - _NumRequests + 1", name = NAME_DeltaNumRequests, type = "NUMBER") 
    public java.lang.Number getDeltaNumRequests() { 
        return deltaNumRequests; 
    }


    @ColumnAttributes(name = NAME_NumIndications, type = "NUMBER") 
    public java.lang.Number getNumIndications() { 
        return numIndications; 
    }


    /**
     * Mirrors DeltaNumRequests for indications: 40 after 25 gives 15, while 0 after
     * 18446744073709551615 gives 18446744073709551615 + 0 - 18446744073709551615 + 1 = 1.
     */
    @ColumnAttributes(computeExpr = "(NumIndications >= _NumIndications) ? (NumIndications - _NumIndications) : 18446744073709551615 + NumIndications - _NumIndications + 1", name = NAME_DeltaNumIndications, type = "NUMBER") 
    public java.lang.Number getDeltaNumIndications() { 
        return deltaNumIndications; 
    }



    /**
     * Six names in the six-argument constructor's order, including both delta columns.
     */
    public static final String[] COLUMN_NAMES = { "PortId", "Priority", "NumRequests", "DeltaNumRequests", "NumIndications", "DeltaNumIndications" };

    /**
     * Prints the two key values and the two raw counters, showing a null as "null", with a line
     * break before the closing bracket; the deltas are left out.
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("PfcIfPriorityEntryMetric=[");
        sb.append("portId="); sb.append(this.getPortId());
        sb.append(",");
        sb.append("priority="); sb.append(this.getPriority());
        sb.append(",");
        sb.append("numRequests="); sb.append(this.getNumRequests());
        sb.append(",");
        sb.append("numIndications="); sb.append(this.getNumIndications());
        sb.append("\n]");
        return sb.toString();
    }


    /**
     * Checks for the same runtime class first, so subclasses never match, then compares PortId,
     * Priority, NumRequests and NumIndications via Objects.equals. An Integer 5 counter differs
     * from a Long 5 one even though both print as 5.
     */
    public boolean equals(Object object)
    {
        if (object == null)
        {
            return false;
        }
        if (getClass() != object.getClass())
        {
            return false;
        }
        final PfcIfPriorityEntryMetric other = (PfcIfPriorityEntryMetric) object;
        if (!Objects.equals(this.portId, other.portId))
        {
            return false;
        }
        if (!Objects.equals(this.priority, other.priority))
        {
            return false;
        }
        if (!Objects.equals(this.numRequests, other.numRequests))
        {
            return false;
        }
        if (!Objects.equals(this.numIndications, other.numIndications))
        {
            return false;
        }
        return true;
    }


    /**
     * Uses the same four fields as equals, keeping equal rows at equal hash codes; null fields
     * hash as 0.
     */
    public int hashCode()
    {
        return Objects.hash(portId, priority, numRequests, numIndications);
    }

}

/*
 * Holds one row of the PfcIfEntryMetric table, keyed by PortId, with two raw counters and two
 * delta columns. Either constructor fills the fields, and the three-argument one leaves both
 * deltas null. Getters expose the values under ColumnAttributes, where each delta column carries
 * an expression that subtracts the underscore-prefixed counter and corrects for a 64-bit wrap.
 * toString, equals and hashCode look only at PortId and the two raw counters, so two rows that
 * differ only in their deltas compare and hash as equal.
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
 * PfcIfEntryMetric MetricWrapper class
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = PfcIfEntryMetric.METRIC_GROUP_NAME, type = "TABLE")
public class PfcIfEntryMetric implements Serializable {

    private static final long serialVersionUID=1L;
    public static final String METRIC_GROUP_NAME = "PfcIfEntryMetric";
    protected java.lang.String portId = null;
    protected java.lang.Number numRequests = null;
    protected java.lang.Number deltaNumRequests = null;
    protected java.lang.Number numIndications = null;
    protected java.lang.Number deltaNumIndications = null;

    public static final String NAME_PortId = "PortId";
    public static final String NAME_NumRequests = "NumRequests";
    public static final String NAME_DeltaNumRequests = "DeltaNumRequests";
    public static final String NAME_NumIndications = "NumIndications";
    public static final String NAME_DeltaNumIndications = "DeltaNumIndications";

    /**
     * Counters-only form: deltaNumRequests and deltaNumIndications stay null, and the
     * ConstructorProperties list names just the three parameters taken.
     */
    @ConstructorProperties({"portId", "numRequests", "numIndications"})
    public PfcIfEntryMetric(java.lang.String portId,
                         java.lang.Number numRequests,
                         java.lang.Number numIndications)
    {
        this.portId = portId;
        this.numRequests = numRequests;
        this.deltaNumRequests = null;
        this.numIndications = numIndications;
        this.deltaNumIndications = null;
    }

    /**
     * Full form taking all five columns in COLUMN_NAMES order; its ConstructorProperties list must
     * name exactly these five parameters in this order.
     */
    @ConstructorProperties({"portId", "numRequests", "deltaNumRequests", "numIndications", "deltaNumIndications"})
    public PfcIfEntryMetric(java.lang.String portId,
                         java.lang.Number numRequests,
                         java.lang.Number deltaNumRequests,
                         java.lang.Number numIndications,
                         java.lang.Number deltaNumIndications)
    {
        this.portId = portId;
        this.numRequests = numRequests;
        this.deltaNumRequests = deltaNumRequests;
        this.numIndications = numIndications;
        this.deltaNumIndications = deltaNumIndications;
    }

    @ColumnAttributes(isKey = "TRUE", name = NAME_PortId, type = "STRING") 
    public java.lang.String getPortId() { 
        return portId; 
    }


    @ColumnAttributes(name = NAME_NumRequests, type = "NUMBER") 
    public java.lang.Number getNumRequests() { 
        return numRequests; 
    }


    /**
     * Delta of a counter that can wrap. When NumRequests is not below _NumRequests, the result is the
     * plain difference, e.g. 120 and 100 give 20. Otherwise 18446744073709551615 (2^64-1) plus one is
     * added, e.g. 5 and 18446744073709551610 give 11.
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
     * Applies the same wrap rule as DeltaNumRequests to NumIndications: 7 after 7 takes the first
     * branch and gives 0, while 3 after 18446744073709551614 gives 18446744073709551615 + 3 -
     * 18446744073709551614 + 1 = 5.
     */
    @ColumnAttributes(computeExpr = "(NumIndications >= _NumIndications) ? (NumIndications - _NumIndications) : 18446744073709551615 + NumIndications - _NumIndications + 1", name = NAME_DeltaNumIndications, type = "NUMBER") 
    public java.lang.Number getDeltaNumIndications() { 
        return deltaNumIndications; 
    }



    /**
     * Lists both delta names, unlike toString, equals and hashCode, in the five-argument
     * constructor's order.
     */
    public static final String[] COLUMN_NAMES = { "PortId", "NumRequests", "DeltaNumRequests", "NumIndications", "DeltaNumIndications" };

    /**
     * Prints only portId, numRequests and numIndications, with a line break before the bracket;
     * delta values never appear in this output.
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("PfcIfEntryMetric=[");
        sb.append("portId="); sb.append(this.getPortId());
        sb.append(",");
        sb.append("numRequests="); sb.append(this.getNumRequests());
        sb.append(",");
        sb.append("numIndications="); sb.append(this.getNumIndications());
        sb.append("\n]");
        return sb.toString();
    }


    /**
     * Rejects null and other runtime classes, then compares PortId, NumRequests and NumIndications
     * with Objects.equals. Number subtypes must match, so a Long 5 differs from an Integer 5.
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
        final PfcIfEntryMetric other = (PfcIfEntryMetric) object;
        if (!Objects.equals(this.portId, other.portId))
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
     * Hashes the same three fields that equals uses, so the delta fields never affect the hash
     * code.
     */
    public int hashCode()
    {
        return Objects.hash(portId, numRequests, numIndications);
    }

}

package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * One operation on a row of a simple storage bucket, sent in a list to the simple storage REST
 * resource, which runs the list in one transaction:
 * <ul>
 * <li>INSERT: inserts the row made of {@code values};</li>
 * <li>UPDATE: sets {@code values} on the rows matching every column of {@code conditions};</li>
 * <li>UPSERT: inserts {@code values}, or updates the row with the same key;</li>
 * <li>DELETE: deletes the rows matching every column of {@code conditions}.</li>
 * </ul>
 * The optional abort predicate (column and value) rolls the whole list back when the rows it
 * matches are found.
 * Maps are keyed by the internal column name.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class SimpleStorageOp {

    public enum OP_CODE {
        INSERT,
        UPDATE,
        UPSERT,
        DELETE
    }

    private OP_CODE opCode;

    private Map<String, String> conditions;

    private Map<String, String> values;

    private Map<String, String> abortPredicate;

    /**
     * No-argument constructor for deserialization.
     */
    public SimpleStorageOp() {
    }

    public SimpleStorageOp(OP_CODE opCode, Map<String, String> conditions, Map<String, String> values,
                           Map<String, String> abortPredicate) {
        this.opCode = opCode;
        this.conditions = conditions;
        this.values = values;
        this.abortPredicate = abortPredicate;
    }

    public OP_CODE getOpCode() {
        return opCode;
    }

    public void setOpCode(OP_CODE opCode) {
        this.opCode = opCode;
    }

    public Map<String, String> getConditions() {
        return conditions;
    }

    public void setConditions(Map<String, String> conditions) {
        this.conditions = conditions;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public void setValues(Map<String, String> values) {
        this.values = values;
    }

    public Map<String, String> getAbortPredicate() {
        return abortPredicate;
    }

    public void setAbortPredicate(Map<String, String> abortPredicate) {
        this.abortPredicate = abortPredicate;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(opCode, conditions, values, abortPredicate);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SimpleStorageOp other = (SimpleStorageOp) obj;
        return opCode == other.opCode && ObjectUtils.equals(conditions, other.conditions)
                && ObjectUtils.equals(values, other.values) && ObjectUtils.equals(abortPredicate, other.abortPredicate);
    }

    @Override
    public String toString() {
        return "SimpleStorageOp{opCode=" + opCode + ", conditions=" + conditions + ", values=" + values
                + ", abortPredicate=" + abortPredicate + '}';
    }
}

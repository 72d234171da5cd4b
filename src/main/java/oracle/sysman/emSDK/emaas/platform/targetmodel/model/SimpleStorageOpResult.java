package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The answer of the simple storage REST resource to a list of {@link SimpleStorageOp}: a code
 * (0 success, 1 aborted by the abort predicate, -1 rolled back on a database error) and, for each
 * operation run, the number of rows it changed.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class SimpleStorageOpResult {

    public static final int SUCCESS = 0;
    public static final int ABORTED = 1;
    public static final int FAILED = -1;

    private int code;

    private List<Integer> opResults = new ArrayList<Integer>();

    private String message;

    public SimpleStorageOpResult() {
    }

    public SimpleStorageOpResult(int code, List<Integer> opResults) {
        this.code = code;
        this.opResults = opResults;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Integer> getOpResults() {
        return opResults;
    }

    public void setOpResults(List<Integer> opResults) {
        this.opResults = opResults;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(code, opResults, message);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SimpleStorageOpResult other = (SimpleStorageOpResult) obj;
        return code == other.code && ObjectUtils.equals(opResults, other.opResults)
                && ObjectUtils.equals(message, other.message);
    }

    @Override
    public String toString() {
        return "SimpleStorageOpResult{code=" + code + ", opResults=" + opResults + ", message=" + message + '}';
    }
}

/*
 * One attempt of a step: the base omc and result maps, three stages (pre, operation, post) and a
 * vars map. The main constructor keeps the StageBean objects it is given, while the copy
 * constructor builds a new StageBean from each stage. create supplies three separate empty stages
 * and empty maps. equals extends the base comparison with the stages and vars.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.ctx.right;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

public class RetriedStepWorker extends OmcResultBean {
    private StageBean pre;

    private StageBean operation;

    private StageBean post;

    private Map<String, Object> vars;

    @JsonCreator
    public RetriedStepWorker(@JsonProperty("omc") Map<String, Object> omc,
                             @JsonProperty("result") Map<String, Object> result,
                             @JsonProperty("pre") StageBean pre,
                             @JsonProperty("operation") StageBean operation,
                             @JsonProperty("post") StageBean post,
                             @JsonProperty("vars") Map<String, Object> vars) {
        super(omc, result);
        // Stages are stored as given, with no copy, so the caller and this worker share them; null
        // is accepted here.
        this.pre = pre;
        this.operation = operation;
        this.post = post;
        // Only vars goes through getLinkedMap; the stages do not.
        this.vars = CosUtils.getLinkedMap(vars);
    }

    /**
     * vars is copied through getLinkedMap; each stage copy throws NullPointerException
     * if the source stage is null.
     */
    public RetriedStepWorker(RetriedStepWorker other) {
        // omc and result go through the base two-map constructor, which applies the same
        // getLinkedMap handling as the base copy constructor.
        super(other.getOmc(), other.getResult());
        this.pre = new StageBean(other.getPre());
        this.operation = new StageBean(other.getOperation());
        this.post = new StageBean(other.getPost());
        this.vars = CosUtils.getLinkedMap(other.getVars());
    }

    public static RetriedStepWorker create() {
        // Each stage gets its own StageBean.create, so clearing one stage leaves the other two
        // untouched.
        return new RetriedStepWorker(new LinkedHashMap<String, Object>(),
                                     new LinkedHashMap<String, Object>(),
                                     StageBean.create(),
                                     StageBean.create(),
                                     StageBean.create(),
                                     new LinkedHashMap<String, Object>());
    }

    public StageBean getPre() {
        return pre;
    }

    public void setPre(StageBean pre) {
        this.pre = pre;
    }

    public StageBean getOperation() {
        return operation;
    }

    public void setOperation(StageBean operation) {
        this.operation = operation;
    }

    public StageBean getPost() {
        return post;
    }

    public void setPost(StageBean post) {
        this.post = post;
    }

    public Map<String, Object> getVars() {
        return vars;
    }

    /**
     * Stores the map directly, bypassing getLinkedMap, and accepts null as
     * CurrentStepWorker.shrink does.
     */
    public void setVars(Map<String, Object> vars) {
        this.vars = vars;
    }


    @Override
    public boolean equals(Object obj) {
        // A null or non-RetriedStepWorker argument is never equal; the stages compare by
        // StageBean.equals and vars by map equality.
        if (!(obj instanceof RetriedStepWorker)) {
            return false;
        }
        RetriedStepWorker other = (RetriedStepWorker) obj;
        // Equal workers also have equal omc and result, so the inherited hashCode over those two
        // maps stays consistent with this equals.
        return super.equals(other)
               && Objects.equals(pre, other.pre)
               && Objects.equals(operation, other.operation)
               && Objects.equals(post, other.post)
               && Objects.equals(vars, other.vars);
    }
}

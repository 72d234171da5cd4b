/*
 * Holds the state of the step being run. It keeps the inherited omc and result maps, the pre,
 * operation and post stages and vars, and adds a step name, a list of earlier attempts and a
 * status bean. addRetry appends a snapshot built from the current maps and stages to that list,
 * then empties the live maps and stages for the next attempt. shrink drops stages, vars and the
 * retry list but keeps omc, result, name and status. Jackson builds instances through the
 * annotated constructor; create gives a blank worker and the copy constructor derives one from
 * another.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.ctx.right;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.ctx.left.OmcStatusBean;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

public class CurrentStepWorker extends RetriedStepWorker {
    private final String name;

    /**
     * Attempts appended by addRetry, oldest first; null after shrink or setRetry(null).
     */
    private List<RetriedStepWorker> retry;

    private OmcStatusBean statusBean;

    @JsonCreator
    public CurrentStepWorker(@JsonProperty("omc") Map<String, Object> omc,
                             @JsonProperty("result") Map<String, Object> result,
                             @JsonProperty("pre") StageBean pre,
                             @JsonProperty("operation") StageBean operation,
                             @JsonProperty("post") StageBean post,
                             @JsonProperty("vars") Map<String, Object> vars,
                             @JsonProperty("name") String name,
                             @JsonProperty("retry") List<RetriedStepWorker> retry,
                             @JsonProperty("statusBean") OmcStatusBean statusBean) {
        super(omc, result, pre, operation, post, vars);
        this.name = name;
        this.retry = retry;
        // A null status from JSON becomes a fresh OmcStatusBean, so getStatusBean returns non-null
        // after construction unless setStatusBean(null) is called later.
        if (statusBean != null) {
            this.statusBean = statusBean;
        } else {
            this.statusBean = new OmcStatusBean();
        }
    }

    /**
     * Every map is an empty LinkedHashMap and the retry list is a mutable ArrayList, so addRetry
     * can append right away.
     */
    public static CurrentStepWorker create(String name) {
        return new CurrentStepWorker(
                new LinkedHashMap<String, Object>(),
                new LinkedHashMap<String, Object>(),
                StageBean.create(),
                StageBean.create(),
                StageBean.create(),
                new LinkedHashMap<String, Object>(),
                name,
                new ArrayList<RetriedStepWorker>(),
                new OmcStatusBean());
    }

    public CurrentStepWorker(CurrentStepWorker other) {
        // The stages reach RetriedStepWorker's main constructor, which stores them as given, so
        // this worker and other hold the same StageBean objects.
        super(other.getOmc(), other.getResult(), other.getPre(), other.getOperation(), other.getPost(), other.getVars());
        // Throws NullPointerException when other's name is null.
        this.name = new String(other.getName());
        // A new list holding the same RetriedStepWorker elements; throws NullPointerException when
        // other's retry is null, e.g. after shrink.
        this.retry = new ArrayList<>(other.getRetry());
        this.statusBean = new OmcStatusBean(other.getStatusBean());
    }

    public String getName() {
        return name;
    }

    public List<RetriedStepWorker> getRetry() {
        return retry;
    }

    public void setRetry(List<RetriedStepWorker> retry) {
        this.retry = retry;
    }

    public OmcStatusBean getStatusBean() {
        return statusBean;
    }

    public void setStatusBean(OmcStatusBean statusBean) {
        this.statusBean = statusBean;
    }

    /**
     * After this, addRetry throws NullPointerException because retry is null, and getPre,
     * getOperation, getPost and getVars return null.
     */
    public void shrink() {
        this.setPre(null);
        this.setOperation(null);
        this.setPost(null);
        this.setVars(null);
        this.setRetry(null);
    }

    /**
     * No hashCode override: the inherited hash over omc and result stays consistent, because
     * workers equal here also have equal omc and result.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CurrentStepWorker)) {
            return false;
        }
        CurrentStepWorker other = (CurrentStepWorker) obj;
        return super.equals(other)
               && Objects.equals(name, other.name)
               && Objects.equals(retry, other.retry)
               && Objects.equals(statusBean, other.statusBean);
    }

    public void addRetry() {
        // The snapshot is appended before the clears below run. Requires a non-null retry list.
        retry.add(new RetriedStepWorker(this.getOmc(), this.getResult(), this.getPre(), this.getOperation(), this.getPost(), this.getVars()));
        // omc and result are cleared without a null check. Stages and vars are checked because
        // shrink and the setters can set them to null.
        this.getOmc().clear();
        this.getResult().clear();
        if (this.getPre() != null) {
            // StageBean.clear also resets the stage's condition to null and gives it a new status
            // bean.
            this.getPre().clear();
        }
        if (this.getOperation() != null) {
            this.getOperation().clear();
        }
        if (this.getPost() != null) {
            this.getPost().clear();
        }
        if (this.getVars() != null) {
            this.getVars().clear();
        }
    }
}

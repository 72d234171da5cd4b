/*
 * One stage of a step: the base omc and result maps plus a parameters map, an optional condition
 * string and a status bean. clear empties the maps, drops the condition and swaps in a fresh
 * status bean. isEmpty checks the maps and condition but ignores the status bean. The copy
 * constructor copies each part through the base copy constructor, getLinkedMap, new String and the
 * OmcStatusBean copy constructor.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.ctx.right;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.ctx.left.OmcStatusBean;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.util.StringUtils;

public class StageBean extends OmcResultBean {
    private Map<String, Object> parameters;

    private String condition;

    private OmcStatusBean statusBean;

    @JsonCreator
    public StageBean(@JsonProperty("omc") Map<String, Object> omc,
                     @JsonProperty("result") Map<String, Object> result,
                     @JsonProperty("parameters") Map<String, Object> parameters,
                     @JsonProperty("condition") String condition,
                     @JsonProperty("statusBean") OmcStatusBean statusBean) {
        super(omc, result);
        this.parameters = CosUtils.getLinkedMap(parameters);
        this.condition = condition;
        // A null status from JSON becomes a fresh OmcStatusBean, so the field is non-null after
        // construction.
        if (statusBean != null) {
            this.statusBean = statusBean;
        } else {
            this.statusBean = new OmcStatusBean();
        }
    }

    public StageBean(StageBean other) {
        // Runs OmcResultBean's copy constructor for omc and result.
        super(other);
        this.parameters = CosUtils.getLinkedMap(other.getParameters());
        // A null condition stays null; otherwise a new String with the same text.
        this.condition = other.getCondition() == null ? null : new String(other.getCondition());
        this.statusBean = new OmcStatusBean(other.getStatusBean());
    }

    public static StageBean create() {
        // condition starts null, so StringUtils.isEmpty(condition) holds for a new stage.
        return new StageBean(new LinkedHashMap<String, Object>(), new LinkedHashMap<String, Object>(), new LinkedHashMap<String, Object>(), null, new OmcStatusBean());
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
    }

    public OmcStatusBean getStatusBean() {
        return statusBean;
    }

    public void setStatusBean(OmcStatusBean statusBean) {
        this.statusBean = statusBean;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StageBean)) {
            return false;
        }
        StageBean other = (StageBean) obj;
        // statusBean takes part in equality although isEmpty ignores it. The inherited hashCode
        // over omc and result stays consistent.
        return super.equals(other)
               && Objects.equals(parameters, other.parameters)
               && Objects.equals(condition, other.condition)
               && Objects.equals(statusBean, other.statusBean);
    }

    @Override
    public void clear() {
        super.clear();
        if (parameters != null) {
            parameters.clear();
        }
        // The status bean is replaced rather than reset, so code still holding the old bean sees
        // it unchanged.
        condition = null;
        statusBean = new OmcStatusBean();
    }

    @Override
    public boolean isEmpty() {
        // A null parameters map counts as empty, unlike the base maps. StringUtils.isEmpty is true
        // only for null or "", so condition "" counts as empty but " " does not. A stage whose
        // only content is a status bean still counts as empty.
        return super.isEmpty() && (parameters == null || parameters.isEmpty()) && StringUtils.isEmpty(condition);
    }

}

/*
 * Keeps two string-keyed maps, omc and vars, and runs each through CosUtils.getLinkedMap in every
 * constructor. That applies whether the bean is built from JSON, copied from another bean, or made
 * empty by create(). Equality and hashing both use the two maps.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.ctx.right;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Holds the workflow-level omc and vars maps.
 */
public class OmcVarsBean {
    /**
     * getOmc() returns this map directly, so callers that change its contents change this bean.
     */
    private final Map<String, Object> omc;

    private final Map<String, Object> vars;

    @JsonCreator
    public OmcVarsBean(@JsonProperty("omc") Map<String, Object> omc,
                       @JsonProperty("vars") Map<String, Object> vars) {
        this.omc = CosUtils.getLinkedMap(omc);
        this.vars = CosUtils.getLinkedMap(vars);
    }

    /**
     * Uses the same CosUtils.getLinkedMap conversion as the JSON constructor.
     */
    public OmcVarsBean(OmcVarsBean other) {
        this.omc = CosUtils.getLinkedMap(other.getOmc());
        this.vars = CosUtils.getLinkedMap(other.getVars());
    }

    /**
     * Passes two new empty LinkedHashMaps through the JSON constructor, so the same getLinkedMap
     * conversion applies here as well.
     */
    public static OmcVarsBean create() {
        return new OmcVarsBean(new LinkedHashMap<String, Object>(), new LinkedHashMap<String, Object>());
    }

    public Map<String, Object> getOmc() {
        return omc;
    }

    public Map<String, Object> getVars() {
        return vars;
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-OmcVarsBean argument is never equal.
        if (!(obj instanceof OmcVarsBean)) {
            return false;
        }
        OmcVarsBean other = (OmcVarsBean) obj;
        return Objects.equals(omc, other.omc)
               && Objects.equals(vars, other.vars);
    }

    @Override
    public int hashCode() {
        // Hashes the same two maps that equals compares, so equal beans give equal hash codes.
        return Objects.hash(omc, vars);
    }
}

/*
 * Base bean pairing two string-keyed maps, omc and result, each passed through
 * CosUtils.getLinkedMap on construction; equals and hashCode use both maps. The fields are final,
 * so clear empties the maps in place rather than replacing them. Subclasses extend equals, clear
 * and isEmpty with their own fields.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.ctx.right;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;

import org.codehaus.jackson.annotate.JsonProperty;

public class OmcResultBean {
    private final Map<String, Object> omc;

    private final Map<String, Object> result;

    public OmcResultBean(@JsonProperty("omc") Map<String, Object> omc,
                         @JsonProperty("result") Map<String, Object> result) {
        this.omc = CosUtils.getLinkedMap(omc);
        this.result = CosUtils.getLinkedMap(result);
    }

    public OmcResultBean(OmcResultBean other) {
        // Same handling as the two-map constructor, applied to other's maps.
        this.omc = CosUtils.getLinkedMap(other.getOmc());
        this.result = CosUtils.getLinkedMap(other.getResult());
    }

    public static OmcResultBean create() {
        return new OmcResultBean(new LinkedHashMap<String, Object>(), new LinkedHashMap<String, Object>());
    }

    public Map<String, Object> getOmc() {
        return omc;
    }

    public Map<String, Object> getResult() {
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-OmcResultBean argument is never equal.
        if (!(obj instanceof OmcResultBean)) {
            return false;
        }
        OmcResultBean other = (OmcResultBean) obj;
        return Objects.equals(omc, other.omc)
               && Objects.equals(result, other.result);
    }

    @Override
    public int hashCode() {
        return Objects.hash(omc, result);
    }

    /**
     * The null checks guard against a null map.
     */
    public void clear() {
        if (omc != null) {
            omc.clear();
        }
        if (result != null) {
            result.clear();
        }
    }

    public boolean isEmpty() {
        // A null map never counts as empty: omc empty and result null gives false, while both maps
        // present and empty gives true.
        return omc != null && omc.isEmpty() && result != null && result.isEmpty();
    }
}

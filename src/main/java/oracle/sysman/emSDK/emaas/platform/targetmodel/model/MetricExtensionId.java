/*
 * Identifies a metric extension by entity type, name and version, serialised in that order with
 * nulls omitted and unknown JSON properties ignored. Equality and hashing cover exactly these
 * three fields, so the class can key maps and sets. The setters change hashed state, so an
 * instance already used as a key must not be modified.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@ApiConverted
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"entityType","meName","meVersion"})
public class MetricExtensionId {

	private String entityType;
    private String meName;
    private String meVersion;

    // JAXB requires a public no-argument constructor. Jackson also uses it to create the instance
    // before calling the setters.
    public MetricExtensionId(){}

    public MetricExtensionId(String entityType, String meName, String meVersion) {
        this.entityType = entityType;
        this.meName = meName;
        this.meVersion = meVersion;
    }

    @DefaultView
    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    @DefaultView
    public String getMeName() {
        return meName;
    }

    public void setMeName(String meName) {
        this.meName = meName;
    }

    @DefaultView
    public String getMeVersion() {
        return meVersion;
    }

    public void setMeVersion(String meVersion) {
        this.meVersion = meVersion;
    }

    @Override
    public int hashCode() {
        // The seed is 7 and the multiplier 71, folded over entityType, then meName, then
        // meVersion. Two ids whose values are swapped between fields therefore generally hash
        // differently.
        int hash = 7;
        hash = 71 * hash + ObjectUtils.hashCode(this.entityType);
        hash = 71 * hash + ObjectUtils.hashCode(this.meName);
        hash = 71 * hash + ObjectUtils.hashCode(this.meVersion);
        return hash;
    }

	@Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class matching means a subclass instance is never equal to a MetricExtensionId,
        // even with the same three values.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MetricExtensionId other = (MetricExtensionId) obj;
        if (!ObjectUtils.equals(this.entityType, other.entityType)) {
            return false;
        }
        if (!ObjectUtils.equals(this.meName, other.meName)) {
            return false;
        }
        if (!ObjectUtils.equals(this.meVersion, other.meVersion)) {
            return false;
        }
        return true;
    }

}

/*
 * Carries the outcome of testing a custom metric on one entity, keyed by entity type, metric group
 * name, version and entity id, with the outcome as a single result string. It is a mutable bean
 * with only the default constructor. Setters or Jackson fill it, and its equals and hashCode cover
 * all five fields.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The ApiModel value gives this class its own model name in the generated API docs.
 */
@ApiConverted
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"entityType", "metricGroupName", "version", "entityId", "result"})
@ApiModel(value = "CustomMetricTestResult", description = "@(MODEL_CUSTOM_METRIC_TEST_RESULT)")
public class CustomMetricTestResult {

    // All five fields are plain strings with no checks, so any of them may be null. NON_NULL
    // leaves null ones out of JSON, and unknown incoming properties are ignored on read.
    private String entityType;
    private String metricGroupName;
    private String version;
    private String entityId;
    private String result;

    // Has the DefaultView annotation like the other getters, so entityType is part of
    // the default view, and its JSON order places it first.
    @DefaultView
    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    @DefaultView
    public String getMetricGroupName() {
        return metricGroupName;
    }

    public void setMetricGroupName(String metricGroupName) {
        this.metricGroupName = metricGroupName;
    }

    @DefaultView
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @DefaultView
    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    // result is held as free text; nothing in this class parses or checks it.
    @DefaultView
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public int hashCode() {
        // Starts at 7 with multiplier 43, so after entityType the value is 301 plus its hash, and
        // each later field multiplies by 43 again. Fields are folded in the same order that equals
        // compares them.
        int hash = 7;
        hash = 43 * hash + ObjectUtils.hashCode(this.entityType);
        hash = 43 * hash + ObjectUtils.hashCode(this.metricGroupName);
        hash = 43 * hash + ObjectUtils.hashCode(this.version);
        hash = 43 * hash + ObjectUtils.hashCode(this.entityId);
        hash = 43 * hash + ObjectUtils.hashCode(this.result);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // The same object returns true at once and skips the field checks. A null argument or a
        // different exact class then gives false, and fields are compared in order until the first
        // mismatch.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CustomMetricTestResult other = (CustomMetricTestResult) obj;
        if (!ObjectUtils.equals(this.entityType, other.entityType)) {
            return false;
        }
        if (!ObjectUtils.equals(this.metricGroupName, other.metricGroupName)) {
            return false;
        }
        if (!ObjectUtils.equals(this.version, other.version)) {
            return false;
        }
        if (!ObjectUtils.equals(this.entityId, other.entityId)) {
            return false;
        }
        if (!ObjectUtils.equals(this.result, other.result)) {
            return false;
        }
        return true;
    }

}

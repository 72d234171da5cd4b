/*
 * Holds how a custom metric is collected: a version string, a fetchlet id, a schedule, and lists
 * of query properties, credential references and scripts. It is a mutable bean. Jackson or JAXB
 * fill it through the no-argument constructor and the setters, and write it back out through the
 * getters; callers can also build it in one step with the six-argument constructor. equals and
 * hashCode cover all six fields through ObjectUtils, so the schedule's own equals and hashCode
 * feed into the result.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Unknown JSON properties are skipped when reading, and null fields are left out when writing.
 * schedule is not in the property order list, so Jackson writes it after the five listed names.
 */
@ApiConverted
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"version", "fetchletId", "queryProperties", "credentialReferences", "scripts"})
@ApiModel(value = "CustomMetricCollectionDefinition", description = "@(MODEL_CUSTOM_METRIC_COLLECTION_DEFINITION)")
public class CustomMetricCollectionDefinition {

    private String version;
    private String fetchletId;
    private CustomMetricCollectionSchedule schedule;
    // The three lists are stored by reference, both here and in the setters. A caller that later
    // changes its list also changes what this object reports, compares and hashes.
    private List<CustomScriptQueryProperty> queryProperties;
    private List<CredentialReference> credentialReferences;
    private List<CustomScript> scripts;

    public CustomMetricCollectionDefinition() {
    }

    // Arguments go straight into the fields with no checks, so null is kept for any of them and
    // that property is then dropped from JSON output.
    public CustomMetricCollectionDefinition(String version, String fetchletId, CustomMetricCollectionSchedule schedule,
            List<CustomScriptQueryProperty> queryProperties,
            List<CredentialReference> credentialReferences,
            List<CustomScript> scripts) {
        this.version = version;
        this.fetchletId = fetchletId;
        this.schedule = schedule;
        this.queryProperties = queryProperties;
        this.credentialReferences = credentialReferences;
        this.scripts = scripts;
    }

    @DefaultView
    @ApiModelProperty(value = "The version of the custom metric collection definition", example = "1.0", required = true)
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @DefaultView
    @ApiModelProperty(value = "The fetchlet id to be used", example = "OSLineToken", required = true)
    public String getFetchletId() {
        return fetchletId;
    }

    public void setFetchletId(String fetchletId) {
        this.fetchletId = fetchletId;
    }

    @DefaultView
    @ApiModelProperty(value = "The collection schedule", required = true)
    public CustomMetricCollectionSchedule getSchedule() {
        return schedule;
    }

    public void setSchedule(CustomMetricCollectionSchedule schedule) {
        this.schedule = schedule;
    }

    @DefaultView
    @ApiModelProperty(value = "The query properties", required = false)
    public List<CustomScriptQueryProperty> getQueryProperties() {
        return queryProperties;
    }

    public void setQueryProperties(List<CustomScriptQueryProperty> queryProperties) {
        this.queryProperties = queryProperties;
    }

    @DefaultView
    @ApiModelProperty(value = "The credential references", required = false)
    public List<CredentialReference> getCredentialReferences() {
        return credentialReferences;
    }

    public void setCredentialReferences(List<CredentialReference> credentialReferences) {
        this.credentialReferences = credentialReferences;
    }

    @DefaultView
    @ApiModelProperty(value = "The scripts to be used to collect the metrics", required = true)
    public List<CustomScript> getScripts() {
        return scripts;
    }

    public void setScripts(List<CustomScript> scripts) {
        this.scripts = scripts;
    }

    @Override
    public int hashCode() {
        // Starts at 5, and for each field multiplies the running value by 97 and adds that field's
        // hash. After version the value is 485 plus version's hash; int arithmetic wraps on
        // overflow without error. The six fields folded in are the same six that equals compares,
        // which keeps equal objects at equal hashes.
        int hash = 5;
        hash = 97 * hash + ObjectUtils.hashCode(this.version);
        hash = 97 * hash + ObjectUtils.hashCode(this.fetchletId);
        hash = 97 * hash + ObjectUtils.hashCode(this.schedule);
        hash = 97 * hash + ObjectUtils.hashCode(this.queryProperties);
        hash = 97 * hash + ObjectUtils.hashCode(this.credentialReferences);
        hash = 97 * hash + ObjectUtils.hashCode(this.scripts);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // There is no identity shortcut. A null argument gives false, and the exact-class test
        // rejects subclasses as well as other types. Fields are then compared in declaration
        // order, and the first mismatch returns false.
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CustomMetricCollectionDefinition other = (CustomMetricCollectionDefinition) obj;
        if (!ObjectUtils.equals(this.version, other.version)) {
            return false;
        }
        if (!ObjectUtils.equals(this.fetchletId, other.fetchletId)) {
            return false;
        }
        if (!ObjectUtils.equals(this.schedule, other.schedule)) {
            return false;
        }
        if (!ObjectUtils.equals(this.queryProperties, other.queryProperties)) {
            return false;
        }
        if (!ObjectUtils.equals(this.credentialReferences, other.credentialReferences)) {
            return false;
        }
        if (!ObjectUtils.equals(this.scripts, other.scripts)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The summary covers version, fetchletId, queryProperties and credentialReferences. Lists
        // print through their own toString, and a null field prints as the text null.
        return "CustomMetricCollectionDefinition{" + "version=" + version + ", fetchletId=" + fetchletId + ", queryProperties=" + queryProperties + ", credentialReferences=" + credentialReferences + '}';
    }
}

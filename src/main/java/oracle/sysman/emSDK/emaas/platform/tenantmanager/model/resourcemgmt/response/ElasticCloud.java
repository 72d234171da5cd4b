/*
 * Carries two lists of data and service resource IDs as the elasticCloud part of
 * ResourceAllocated, in the same shape as Datachannel minus its single ID. Jackson 1.x writes the
 * two keys in the listed order and skips nulls. Any key without a matching field is collected in
 * additionalProperties and written back out.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.resourcemgmt.response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonPropertyOrder({
    "dataResourceID",
    "serviceResourceID"
})
public class ElasticCloud {

    @JsonProperty("dataResourceID")
    private List<String> dataResourceID = new ArrayList<String>();
    @JsonProperty("serviceResourceID")
    private List<String> serviceResourceID = new ArrayList<String>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The dataResourceID
     */
    @JsonProperty("dataResourceID")
    public List<String> getDataResourceID() {
        return dataResourceID;
    }

    /**
     * 
     * @param dataResourceID
     *     The dataResourceID
     */
    @JsonProperty("dataResourceID")
    public void setDataResourceID(List<String> dataResourceID) {
        // Keeps the reference it is given rather than a copy. A null here drops the key when the
        // object is written.
        this.dataResourceID = dataResourceID;
    }

    /**
     * 
     * @return
     *     The serviceResourceID
     */
    @JsonProperty("serviceResourceID")
    public List<String> getServiceResourceID() {
        return serviceResourceID;
    }

    /**
     * 
     * @param serviceResourceID
     *     The serviceResourceID
     */
    @JsonProperty("serviceResourceID")
    public void setServiceResourceID(List<String> serviceResourceID) {
        this.serviceResourceID = serviceResourceID;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // The live map is returned, and each entry is emitted as a top-level key beside the two
        // named ones.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // The last value read for a repeated key wins.
        this.additionalProperties.put(name, value);
    }

}

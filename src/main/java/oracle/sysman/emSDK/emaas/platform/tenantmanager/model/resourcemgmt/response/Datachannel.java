/*
 * Holds one datachannel resource ID and two lists of data and service resource IDs, and is bound
 * to JSON by Jackson 1.x as the datachannel part of ResourceAllocated. Null fields are left out on
 * output. The three named keys are written in the listed order. Any other key read from JSON is
 * kept in additionalProperties and written back out, so reading and then writing an object keeps
 * keys this class does not model.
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

/**
 * Because of the any-setter below, Jackson routes unknown keys into additionalProperties rather
 * than dropping them, so ignoreUnknown only takes effect if that setter is removed.
 */
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonPropertyOrder({
    "datachannelResourceID",
    "dataResourceID",
    "serviceResourceID"
})
public class Datachannel {

    @JsonProperty("datachannelResourceID")
    private String datachannelResourceID;
    @JsonProperty("dataResourceID")
    private List<String> dataResourceID = new ArrayList<String>();
    @JsonProperty("serviceResourceID")
    private List<String> serviceResourceID = new ArrayList<String>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The datachannelResourceID
     */
    @JsonProperty("datachannelResourceID")
    public String getDatachannelResourceID() {
        return datachannelResourceID;
    }

    /**
     * 
     * @param datachannelResourceID
     *     The datachannelResourceID
     */
    @JsonProperty("datachannelResourceID")
    public void setDatachannelResourceID(String datachannelResourceID) {
        this.datachannelResourceID = datachannelResourceID;
    }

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
        // Stores the caller's list itself, so later changes the caller makes to it show up here.
        // Passing null removes the key from the output.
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
        // Returns the live map, so entries a caller adds are written as extra top-level keys.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated name overwrites the earlier value, as HashMap.put does, so only the last
        // occurrence of a duplicated key survives.
        this.additionalProperties.put(name, value);
    }

}

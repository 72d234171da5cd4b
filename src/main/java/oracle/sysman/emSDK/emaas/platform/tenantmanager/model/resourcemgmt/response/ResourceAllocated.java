/*
 * Groups one Datachannel and one ElasticCloud as the resourceAllocated value of a Response.
 * Jackson 1.x fills both from nested JSON objects and writes them in the listed order. Both start
 * null, so each key is omitted from output until it is set or read. Keys at this level other than
 * the two named ones land in additionalProperties.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.resourcemgmt.response;

import java.util.HashMap;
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
    "datachannel",
    "elasticCloud"
})
public class ResourceAllocated {

    @JsonProperty("datachannel")
    private Datachannel datachannel;
    @JsonProperty("elasticCloud")
    private ElasticCloud elasticCloud;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The datachannel
     */
    @JsonProperty("datachannel")
    public Datachannel getDatachannel() {
        return datachannel;
    }

    /**
     * 
     * @param datachannel
     *     The datachannel
     */
    @JsonProperty("datachannel")
    public void setDatachannel(Datachannel datachannel) {
        this.datachannel = datachannel;
    }

    /**
     * 
     * @return
     *     The elasticCloud
     */
    @JsonProperty("elasticCloud")
    public ElasticCloud getElasticCloud() {
        return elasticCloud;
    }

    /**
     * 
     * @param elasticCloud
     *     The elasticCloud
     */
    @JsonProperty("elasticCloud")
    public void setElasticCloud(ElasticCloud elasticCloud) {
        this.elasticCloud = elasticCloud;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Receives every key at this level other than datachannel and elasticCloud. A repeated key
        // keeps only the last value.
        this.additionalProperties.put(name, value);
    }

}

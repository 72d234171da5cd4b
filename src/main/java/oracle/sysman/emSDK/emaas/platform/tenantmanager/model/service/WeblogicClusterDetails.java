/*
 * Holds a cluster's name and its constituents as two strings under snake_case JSON keys, skipping
 * unknown keys on reading. The accessors store and return the values unchanged.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class WeblogicClusterDetails implements Serializable
{
    @JsonProperty("cluster_name")
    private String clusterName;

    /**
     * The constituents are kept as one String; any structure inside it is left to callers to
     * split.
     */
    @JsonProperty("cluster_constituents")
    private String clusterConstituents;

    @JsonProperty("cluster_name")
    public String getClusterName()
    {
        return clusterName;
    }
    @JsonProperty("cluster_name")
    public void setClusterName(String clusterName)
    {
        this.clusterName = clusterName;
    }
    @JsonProperty("cluster_constituents")
    public String getClusterConstituents()
    {
        return clusterConstituents;
    }
    @JsonProperty("cluster_constituents")
    public void setClusterConstituents(String clusterConstituents)
    {
        this.clusterConstituents = clusterConstituents;
    }
}

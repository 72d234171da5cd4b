/*
 * Holds routing settings: a routing type string, a simple cluster description as one string, a
 * list of WeblogicClusterDetails for the multiple-cluster form, and an entry point type. Jackson
 * maps each to a snake_case key and ignores unknown keys. No inclusion rule is set, so null fields
 * are written as JSON null.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoutingDetails
    implements Serializable
{

	@JsonProperty("routing_type")
    private String routingType;
	
	@JsonProperty("simple_weblogic_cluster_details")
    private String simpleWeblogicClusterDetails;
	
	/**
	 * The string form and the list form can both be set at once, and nothing here ties either to
	 * routingType. The setter stores the list reference it is given.
	 */
	@JsonProperty("multiple_weblogic_cluster_details") 
	private List<WeblogicClusterDetails> multipleWeblogicClusterDetails;
	
	@JsonProperty("entry_point_type")
    private String entryPointType;

	public String getRoutingType() {
		return routingType;
	}

	public void setRoutingType(String routingType) {
		this.routingType = routingType;
	}

	public String getSimpleWeblogicClusterDetails() {
		return simpleWeblogicClusterDetails;
	}

	public void setSimpleWeblogicClusterDetails(String simpleWeblogicClusterDetails) {
		this.simpleWeblogicClusterDetails = simpleWeblogicClusterDetails;
	}

	public List<WeblogicClusterDetails> getMultipleWeblogicClusterDetails() {
		return multipleWeblogicClusterDetails;
	}

	public void setMultipleWeblogicClusterDetails(List<WeblogicClusterDetails> multipleWeblogicClusterDetails) {
		this.multipleWeblogicClusterDetails = multipleWeblogicClusterDetails;
	}

	public String getEntryPointType() {
		return entryPointType;
	}

	public void setEntryPointType(String entryPointType) {
		this.entryPointType = entryPointType;
	}	
}

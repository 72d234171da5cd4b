/*
 * Carries one tenant's id together with a list of short availability records for it. It is a bean
 * that Jackson and JAXB read and write through its getters and setters.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MeAvailabilityShort;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedViewDocOnly;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * On reading JSON, unknown properties are ignored. On writing, null fields are left out, so a
 * missing tenant id or list does not appear in the output.
 */
@ApiConverted
@ExtendedViewDocOnly
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiModel(value = "AgentAvailabiliitesForTenant", description = "@(MODEL_AGENT_AVAILABILITIES_FOR_TENANT)")
public class AgentAvailabilitiesAcrossTenants {

	private String tenantId;
	private List<MeAvailabilityShort> meAvailShortList;

	public AgentAvailabilitiesAcrossTenants() {
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

    /**
     * Marked for the default view and documented as required in the API model. It returns the
     * stored list itself.
     */
    @DefaultView
    @ApiModelProperty(value = "The agents availability list for the tenant", example = "[{agent1,UP,2017-02-28T[21:33:44.555]Z}]", required = true)
	public List<MeAvailabilityShort> getMeAvailShortList() {
		return meAvailShortList;
	}

	/**
	 * Keeps the reference passed in, so later changes the caller makes to that list show through
	 * this object.
	 */
	public void setMeAvailShortList(List<MeAvailabilityShort> agentMeAvailList) {
		this.meAvailShortList = agentMeAvailList;
	}
}

/*
 * Groups settings for monitoring through an EM agent: agent host and port, a login, target names,
 * a free-form parameter string and an optional nested RueiMonitoringInfo. It is a plain Jackson
 * and JAXB bean with no logic, and each field is read and set only through its own accessor pair.
 * On write, null fields are left out; on read, unknown keys are ignored.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class EMMonitoringInfo
    implements Serializable
{

    @JsonProperty("em_agent_host")
    private String emAgentHost;
    /**
     * A primitive, so it is never null. The NON_NULL rule never drops it, and a JSON document
     * without em_agent_port leaves it at 0.
     */
    @JsonProperty("em_agent_port")
    private int emAgentPort;
    /**
     * userid and password carry no annotation, so Jackson takes their JSON names from the accessor
     * names. The keys are therefore userid and password, not snake_case forms.
     */
    private String userid;
    private String password;
    @JsonProperty("member_target")
    private String memberTarget;
    @JsonProperty("em_target_name")
    private String emTargetName;
    @JsonProperty("additional_params")
    private String additionalParams;
    @JsonProperty("ruei_monitoring_info")
    private RueiMonitoringInfo rueiMonitoringInfo;

    public String getEmAgentHost() {
        return emAgentHost;
    }

    public void setEmAgentHost(String emAgentHost) {
        this.emAgentHost = emAgentHost;
    }

    public int getEmAgentPort() {
        return emAgentPort;
    }

    public void setEmAgentPort(int emAgentPort) {
        this.emAgentPort = emAgentPort;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMemberTarget() {
        return memberTarget;
    }

    public void setMemberTarget(String memberTarget) {
        this.memberTarget = memberTarget;
    }

    @JsonProperty("em_target_name")
    public String getEmTargetName() {
        return emTargetName;
    }

    @JsonProperty("em_target_name")
    public void setEmTargetName(String value) {
        this.emTargetName = value;
    }

    public String getAdditionalParams() {
        return additionalParams;
    }

    public void setAdditionalParams(String additionalParams) {
        this.additionalParams = additionalParams;
    }

    public RueiMonitoringInfo getRueiMonitoringInfo() {
        return rueiMonitoringInfo;
    }

    public void setRueiMonitoringInfo(RueiMonitoringInfo rueiMonitoringInfo) {
        this.rueiMonitoringInfo = rueiMonitoringInfo;
    }

}

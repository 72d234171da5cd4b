/*
 * Holds a tenant domain and a KPI path as strings; EMMonitoringInfo nests it under
 * ruei_monitoring_info. Jackson drops null values on write and ignores unknown keys on read.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class RueiMonitoringInfo {
    /**
     * The fields are package-private rather than private, so classes in this package can read and
     * set them without the accessors.
     */
    @JsonProperty("tenant_domain")
    String tenantDomain;

    @JsonProperty("kpi_path")
        String kpiPath;

    public String getTenantDomain() {
        return tenantDomain;
    }

    public String getKpiPath() {
        return kpiPath;
    }

    public void setTenantDomain(String tenantDomain) {
        this.tenantDomain = tenantDomain;
    }

    public void setKpiPath(String kpiPath) {
        this.kpiPath = kpiPath;
    }
}

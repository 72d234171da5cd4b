package oracle.omc.db.checks;

import java.util.HashMap;
import java.util.Map;

import oracle.omc.db.util.StringUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Input of the autonomous database control plane token access check. Either a token url is
 * given, or a region from which the private token url of that region is built; with neither, the
 * check finds the region itself and sets it here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ADBCPPHealthCheckSpecification {

    private static final String TOKEN_URL_FRAGMENT = "/broker/pdbcs/private/v1/token";

    /**
     * Region name to the internal host of its autonomous database control plane.
     */
    private static final Map<String, String> INTERNAL_HOSTS = new HashMap<>();
    static {
        INTERNAL_HOSTS.put("us-ashburn-1", "https://adw-internal.uscom-east-1.oraclecloud.com");
        INTERNAL_HOSTS.put("us-phoenix-1", "https://adw-internal.uscom-west-1.oraclecloud.com");
        INTERNAL_HOSTS.put("eu-frankfurt-1", "https://adw-internal.eucom-central-1.oraclecloud.com");
        INTERNAL_HOSTS.put("uk-london-1", "https://adw-internal.gbcom-south-1.oraclecloud.com");
    }

    private String submissionId;

    private String requestId;

    private String tenantId;

    private String tokenUrl;

    private String region;

    public ADBCPPHealthCheckSpecification() {
    }

    public ADBCPPHealthCheckSpecification(String submissionId, String requestId, String tenantId,
            String tokenUrl, String region) {
        this.submissionId = submissionId;
        this.requestId = requestId;
        this.tenantId = tenantId;
        this.tokenUrl = tokenUrl;
        this.region = region;
    }

    public String getSubmissionId() {
        return submissionId;
    }

    public void setSubmissionId(String submissionId) {
        this.submissionId = submissionId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTokenUrl() {
        return tokenUrl;
    }

    public void setTokenUrl(String tokenUrl) {
        this.tokenUrl = tokenUrl;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * @return the given token url, else the private token url of the region, or null when the
     *         region is not known
     */
    @JsonIgnore
    public String getAccessTokenUrl() {
        if (!StringUtils.isEmpty(tokenUrl)) {
            return tokenUrl.trim();
        }
        if (!StringUtils.isEmpty(region)) {
            String host = INTERNAL_HOSTS.get(region.trim());
            if (host != null) {
                return host + TOKEN_URL_FRAGMENT;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "ADBCPPHealthCheckSpecification [submissionId=" + submissionId + ", requestId=" + requestId
                + ", tenantId=" + tenantId + ", tokenUrl=" + tokenUrl + ", region=" + region + "]";
    }
}

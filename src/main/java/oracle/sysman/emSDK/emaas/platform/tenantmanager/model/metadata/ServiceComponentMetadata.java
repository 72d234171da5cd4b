package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.metadata;

import java.util.List;
import java.util.Objects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * An orderable component of a service: the part number and product, the metric and resource
 * it is counted by, with the multiplier, and the applications it entitles.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceComponentMetadata
{

    @JsonProperty("partNumber")
    private String partNumber;
    @JsonProperty("productName")
    private String productName;
    @JsonProperty("metricName")
    private String metricName;
    @JsonProperty("resourceName")
    private String resourceName;
    @JsonProperty("resourceMultiplier")
    private Integer resourceMultiplier;
    @JsonProperty("entitledOmcApplications")
    private List<String> entitledOmcApplications;

    public String getPartNumber()
    {
        return partNumber;
    }

    public void setPartNumber(String partNumber)
    {
        this.partNumber = partNumber;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public String getMetricName()
    {
        return metricName;
    }

    public void setMetricName(String metricName)
    {
        this.metricName = metricName;
    }

    public String getResourceName()
    {
        return resourceName;
    }

    public void setResourceName(String resourceName)
    {
        this.resourceName = resourceName;
    }

    public Integer getResourceMultiplier()
    {
        return resourceMultiplier;
    }

    public void setResourceMultiplier(Integer resourceMultiplier)
    {
        this.resourceMultiplier = resourceMultiplier;
    }

    public List<String> getEntitledOmcApplications()
    {
        return entitledOmcApplications;
    }

    public void setEntitledOmcApplications(List<String> entitledOmcApplications)
    {
        this.entitledOmcApplications = entitledOmcApplications;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final ServiceComponentMetadata other = (ServiceComponentMetadata) obj;
        return Objects.equals(this.partNumber, other.partNumber)
            && Objects.equals(this.productName, other.productName)
            && Objects.equals(this.metricName, other.metricName)
            && Objects.equals(this.resourceName, other.resourceName)
            && Objects.equals(this.resourceMultiplier, other.resourceMultiplier)
            && Objects.equals(this.entitledOmcApplications, other.entitledOmcApplications);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(partNumber, productName, metricName, resourceName, resourceMultiplier, entitledOmcApplications);
    }

    @Override
    public String toString()
    {
        return "ServiceComponentMetadata{" + "partNumber=" + partNumber + ", " + "productName=" + productName + ", " + "metricName=" + metricName + ", " + "resourceName=" + resourceName + ", " + "resourceMultiplier=" + resourceMultiplier + ", " + "entitledOmcApplications=" + entitledOmcApplications + "}";
    }
}

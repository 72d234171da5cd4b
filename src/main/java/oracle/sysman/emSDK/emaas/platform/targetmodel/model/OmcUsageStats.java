/*
 * Holds one named usage counter for a resource of one tenant, with the counter's value and the
 * time it was last updated. Jackson leaves out null fields, skips unknown input and writes the
 * fields in a fixed order. counterValue starts null, unlike the counts in OmcEntitiesUsageStats,
 * so it is left out of the JSON until it is set. lastUpdateTime has no setter, so only the
 * five-argument constructor sets it.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"resource", "tenantId", "counterName", "counterValue", "lastUpdateTime"})

public class OmcUsageStats extends PersistentUnit implements Serializable, Cloneable
{
    private String             resource;
    private Long               tenantId;
    private String             counterName;
    // A Long with no default. It stays null after the zero-argument and two-argument constructors
    // until setCounterValue runs.
    private Long               counterValue;
    private String             lastUpdateTime;

    public OmcUsageStats()
    {
    }

    // Note the order: tenant id comes first here, but resource is the first field in the JSON
    // order.
    public OmcUsageStats(Long tenantId,String resource)
    {
        this.resource = resource;
        this.tenantId = tenantId;
    }

        // Sets every field, including lastUpdateTime, which nothing else in this class writes.
        public OmcUsageStats(Long tenantId, String resource,String counterName, Long counterValue, String lastUpdateTime) {
                this.tenantId = tenantId;
                this.resource = resource;
                this.counterName = counterName;
                this.counterValue = counterValue;
                this.lastUpdateTime = lastUpdateTime;
        }

        public Long getTenantId()
    {
        return tenantId;
    }

    public void setTenantId(Long tenantId)
    {
        this.tenantId = tenantId;
    }

    public final String getResource()
    {
        return resource;
    }

    public void setResource(String resource)
    {
        this.resource = resource;
    }


        public final String getCounterName()
    {
        return counterName;
    }

    public void setCounterName(String counterName)
    {
        this.counterName = counterName;
    }


        public Long getCounterValue()
    {
        return counterValue;
    }

    public void setCounterValue(Long counterValue)
    {
        this.counterValue = counterValue;
    }

    public String getLastUpdateTime()
    {
        return lastUpdateTime;
    }

    @Override
        public String toString() {
                // Nulls print as "null", so a stats object built from (tenant, resource) shows
                // "counterName: null,CounterValue: null".
                return String.format(
                                "[ TenantId: %s,resource: %s, counterName: %s,CounterValue: %s, Last Updated Time: %s ]",
                                tenantId, resource, counterName, counterValue,
                                lastUpdateTime);
        }
}

/*
 * Carries a usage counter for one tenant and resource: the counter name, its value and the time it
 * was last updated. The two-argument constructor fills only tenant and resource, while the
 * five-argument one fills all five fields. JSON output leaves out null fields and lists resource
 * before tenantId. Unknown properties are ignored on read.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"resource", "tenantId", "counterName", "counterValue", "lastUpdateTime"})
public class UsageStatsRef implements ResourceRef {

  private Long tenantId;

  private String resource;

  private String counterName;

  private Long counterValue;

  private String lastUpdateTime;


  public UsageStatsRef() {
  }

  // Leaves counter name, value and update time null, so they are left out when the object is
  // serialized.
  public UsageStatsRef(Long tenantId, String resource) {
    this.resource = resource;
    this.tenantId = tenantId;

  }

  public UsageStatsRef(Long tenantId, String resource, String counterName, Long counterValue,
                       String lastUpdateTime) {
    this.tenantId = tenantId;
    this.resource = resource;
    this.counterName = counterName;
    this.counterValue = counterValue;
    this.lastUpdateTime = lastUpdateTime;
  }

  public Long getTenantId() {
    return tenantId;
  }

  public void setTenantId(Long tenantId) {
    this.tenantId = tenantId;
  }

  public final String getResource() {
    return resource;
  }

  public void setResource(String resource) {
    this.resource = resource;
  }

  public final String getCounterName() {
    return counterName;
  }

  public void setCounterName(String counterName) {
    this.counterName = counterName;
  }

  public Long getCounterValue() {
    return counterValue;
  }

  public void setCounterValue(Long counterValue) {
    this.counterValue = counterValue;
  }

  public String getLastUpdateTime() {
    return lastUpdateTime;
  }
  @Override
  public String toString() {
    // Formats each field with %s, so nulls print as null. For example, tenant 3, resource hosts
    // and no counter gives [ TenantId: 3,resource: hosts, counterName: null,CounterValue: null,
    // Last Updated Time: null ].
    return String.format("[ TenantId: %s,resource: %s, counterName: %s,CounterValue: %s,"
                         + " Last Updated Time: %s ]" ,
                         this.tenantId, this.resource, this.counterName, this.counterValue,
                         this.lastUpdateTime);
  }

  @Override
  public String getCanonicalLink() {
    // Always returns null, so this ref carries no link and NON_NULL serialization never writes a
    // canonicalLink property.
    return null;
  }
}

/*
 * Collects one tenant's package counts: standard, enterprise and premium, plus the same three
 * tiers for APM entities, each stored as a long. There is only the implicit no-argument
 * constructor, so an instance starts empty and is filled through the setters or by Jackson or JAXB
 * on input. Every field is a primitive long, so NON_NULL inclusion drops none of them and unset
 * counts are written as 0. tenantId has a default-view getter but is missing from
 * JsonPropertyOrder, so it is written after the six counts.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@ApiConverted
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"standardCnt", "enterpriseCnt", "premiumCnt", "apmStandardCnt", "apmEnterpriseCnt", "apmPremiumCnt"})
@ApiModel(value = "LicenseSummary", description = "@(MODEL_LICENSE_SUMMARY)")
public class LicenseSummary
{
  // tenantId sits beside the counts but is not one of them; on input it falls back to 0 when the
  // key is missing.
  private long tenantId;
  // The six counters are independent. They start at 0, the setters accept any long including
  // negative values, and nothing here adds them up or checks them against one another.
  private long standardCnt;
  private long enterpriseCnt;
  private long premiumCnt;
  private long apmStandardCnt;
  private long apmEnterpriseCnt;
  private long apmPremiumCnt;

  // The tenantId accessors are written on single lines but behave exactly like the longer
  // accessors below.
  @DefaultView
  @ApiModelProperty(value = "The tenant Id", example = "Tenant Id", required = false)
  public long getTenantId() { return tenantId; }

  public void setTenantId(long tenantId) { this.tenantId = tenantId; }

  @DefaultView
  @ApiModelProperty(value = "The Standard Count", example = "Count of entities with Standard package", required = false)
  public long getStandardCnt()
  {
    return standardCnt;
  }

  public void setStandardCnt(long standardCnt)
  {
    this.standardCnt = standardCnt;
  }

  @DefaultView
  @ApiModelProperty(value = "Enterprise Count", example = "Count of entities with Enterprise package", required = false)
  public long getEnterpriseCnt()
  {
    return enterpriseCnt;
  }

  public void setEnterpriseCnt(long enterpriseCnt)
  {
    this.enterpriseCnt = enterpriseCnt;
  }

  @DefaultView
  @ApiModelProperty(value = "Premium Count", example = "Count of entities with Premium package", required = false)
  public long getPremiumCnt()
  {
    return premiumCnt;
  }

  public void setPremiumCnt(long premiumCnt)
  {
    this.premiumCnt = premiumCnt;
  }

  // The APM counters mirror the three plain tiers. They are separate fields, so a caller has to
  // set each one itself.
  @DefaultView
  @ApiModelProperty(value = "Standard Apm Count", example = "Count of APM entities with Standard package", required = false)
  public long getApmStandardCnt()
  {
    return apmStandardCnt;
  }

  public void setApmStandardCnt(long apmStandardCnt)
  {
    this.apmStandardCnt = apmStandardCnt;
  }

  @DefaultView
  @ApiModelProperty(value = "Enterprise Apm Count", example = "Count of APM entities with Enterprise package", required = false)
  public long getApmEnterpriseCnt()
  {
    return apmEnterpriseCnt;
  }

  public void setApmEnterpriseCnt(long apmEnterpriseCnt)
  {
    this.apmEnterpriseCnt = apmEnterpriseCnt;
  }

  @DefaultView
  @ApiModelProperty(value = "Premium Apm Count", example = "Count of APM entities with Premium package", required = false)
  public long getApmPremiumCnt()
  {
    return apmPremiumCnt;
  }

  public void setApmPremiumCnt(long apmPremiumCnt)
  {
    this.apmPremiumCnt = apmPremiumCnt;
  }
}

/*
 * Maps one metric column of an entity type, identified by its metric group and column names, to an
 * alias with an optional description, for JSON or XML transfer. The group and column names are
 * each exposed twice: deprecated short-named accessors appear in the legacy view, and full-named
 * accessors appear in the default view. Both pairs read and write the same field. The entity type
 * and the description appear only in the extended view.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@ApiConverted
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@ApiModel(value = "MetricColumnAlias", description = "@(MODEL_METRIC_COLUMN_ALIAS)")
public class MetricColumnAlias {

  private String entityType;
  private String mgName;
  private String mcName;
  private String metricAlias;
  private String aliasDesc;

  /**
   * Leaves every field null. JAXB needs a public no-argument constructor to build the object
   * before filling it through setters.
   */
  public MetricColumnAlias() { }

  /**
   * Arguments follow field order; mgName and mcName are the group and column names that both
   * accessor pairs later return.
   */
  public MetricColumnAlias(String entityType, String mgName, String mcName, String metricAlias, String aliasDesc) {
    this.entityType = entityType;
    this.mgName = mgName;
    this.mcName = mcName;
    this.metricAlias = metricAlias;
    this.aliasDesc = aliasDesc;
  }

  @ExtendedView
  @ApiModelProperty(value = "The entity type", example = "omc_host_linux", required = false)
  public String getEntityType() {
    return entityType;
  }
  
  public void setEntityType(String entityType) {
    this.entityType = entityType;
  }
  
  @LegacyView
  @Deprecated
  public String getMgName() {
    return mgName;
  }

  /**
   * Writes the same field as setMetricGroupName, so the last call of either one wins.
   */
  @Deprecated
  public void setMgName(String mgName) {
    this.mgName = mgName;
  }
  
  @LegacyIgnore
  @DefaultView
  @ApiModelProperty(value = "The metric group name", example = "metric_group_name", required = true)
  public String getMetricGroupName() {
    return mgName;
  }
  
  public void setMetricGroupName(String mgName) {
    this.mgName = mgName;
  }
  
  @LegacyView
  @Deprecated
  public String getMcName() {
    return mcName;
  }
  
  /**
   * Shares mcName with setMetricColumnName, so the legacy and default views always show the same
   * column name.
   */
  @Deprecated
  public void setMcName(String mcName) {
    this.mcName = mcName;
  }
  
  @LegacyIgnore
  @DefaultView
  @ApiModelProperty(value = "The metric column name", example = "metric_column_name", required = true)
  public String getMetricColumnName() {
    return mcName;
  }
  
  public void setMetricColumnName(String mcName) {
    this.mcName = mcName;
  }
  
  @DefaultView
  @ApiModelProperty(value = "The metric alias", example = "metric_alias", required = true)
  public String getMetricAlias() {
    return metricAlias;
  }
  
  public void setMetricAlias(String metricAlias) {
    this.metricAlias = metricAlias;
  }
  
  @ExtendedView
  @ApiModelProperty(value = "The alias description", example = "description", required = false)
  public String getAliasDescription() {
    return aliasDesc;
  }
  
  public void setAliasDescription(String aliasDesc) {
    this.aliasDesc = aliasDesc;
  }

}

/*
 * Bundles the parts of a metric extension for JSON or XML transfer: its id, description,
 * collection schedule, adapter id, column definitions, query properties, scripts and a
 * configuration flag. JSON output follows a fixed property order and leaves out null fields. Only
 * the id, description, schedule, adapter id and flag are marked for the default view, and the
 * three lists carry no view annotation. equals and hashCode cover all eight fields, so two
 * archives are equal only when every part is equal, and toString prints every field.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Names in the property order take effect only when they match bean property names; the flag's
 * getter isIsConfig yields the property isConfig.
 */
@ApiConverted
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize( include = JsonSerialize.Inclusion.NON_NULL )
@JsonPropertyOrder( { "mextID", "meDescription", "intervalSchedule", "adapterID", "columns", "queryProps", "scripts", "isConfig" } )
public class MetricExtensionArchive {

  private MetricExtensionId mextID;
  private String meDescription;
  private CustomMetricCollectionSchedule intervalSchedule;
  private String adapterID;
  private List<MetricExtensionColumn> columns;
  private List<CustomScriptQueryProperty> queryProps;
  private List<CustomScript> scripts;
  // Primitive, so it defaults to false and, unlike the other fields, it is never left out of JSON
  // as null.
  private boolean isConfig;

  @DefaultView
  public MetricExtensionId getMextID() {
    return mextID;
  }

  public void setMextID(MetricExtensionId mextID) {
    this.mextID = mextID;
  }

  @DefaultView
  public String getMeDescription() {
    return meDescription;
  }

  public void setMeDescription(String meDescription) {
    this.meDescription = meDescription;
  }

  @DefaultView
  public CustomMetricCollectionSchedule getIntervalSchedule() {
    return intervalSchedule;
  }

  public void setIntervalSchedule(CustomMetricCollectionSchedule intervalSchedule) {
    this.intervalSchedule = intervalSchedule;
  }

  @DefaultView
  public String getAdapterID() {
    return adapterID;
  }

  public void setAdapterID(String adapterID) {
    this.adapterID = adapterID;
  }

  public List<MetricExtensionColumn> getColumns() {
    return columns;
  }

  public void setColumns(List<MetricExtensionColumn> columns) {
    this.columns = columns;
  }

  public List<CustomScriptQueryProperty> getQueryProps() {
    return queryProps;
  }

  public void setQueryProps(List<CustomScriptQueryProperty> queryProps) {
    this.queryProps = queryProps;
  }

  public List<CustomScript> getScripts() {
    return scripts;
  }

  public void setScripts(List<CustomScript> scripts) {
    this.scripts = scripts;
  }

  @DefaultView
  public boolean isIsConfig() {
    return isConfig;
  }

  public void setIsConfig(boolean isConfig) {
    this.isConfig = isConfig;
  }

  @Override
  public int hashCode() {
    // Starts from 3 and multiplies by 47 before adding each field in declaration order. It covers
    // the same fields that equals compares, so archives that are equal also hash alike.
    int hash = 3;
    hash = 47 * hash + ObjectUtils.hashCode(this.mextID);
    hash = 47 * hash + ObjectUtils.hashCode(this.meDescription);
    hash = 47 * hash + ObjectUtils.hashCode(this.intervalSchedule);
    hash = 47 * hash + ObjectUtils.hashCode(this.adapterID);
    hash = 47 * hash + ObjectUtils.hashCode(this.columns);
    hash = 47 * hash + ObjectUtils.hashCode(this.queryProps);
    hash = 47 * hash + ObjectUtils.hashCode(this.scripts);
    hash = 47 * hash + ObjectUtils.hashCode(this.isConfig);
    return hash;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final MetricExtensionArchive other = (MetricExtensionArchive) obj;
    if (!ObjectUtils.equals(this.mextID, other.mextID)) {
      return false;
    }
    if (!ObjectUtils.equals(this.meDescription, other.meDescription)) {
      return false;
    }
    if (!ObjectUtils.equals(this.intervalSchedule, other.intervalSchedule)) {
      return false;
    }
    if (!ObjectUtils.equals(this.adapterID, other.adapterID)) {
      return false;
    }
    // List fields are compared through ObjectUtils.equals, so their element order and the
    // elements' own equals decide the result.
    if (!ObjectUtils.equals(this.columns, other.columns)) {
      return false;
    }
    if (!ObjectUtils.equals(this.queryProps, other.queryProps)) {
      return false;
    }
    if (!ObjectUtils.equals(this.scripts, other.scripts)) {
      return false;
    }
    // The primitive flag is compared directly instead of through ObjectUtils.
    if (this.isConfig != other.isConfig) {
      return false;
    }
    return true;
  }

  @Override
  public String toString()
  {
    // Concatenates every field in declaration order, so null fields print as null, and nested
    // objects and lists print through their own toString. The flag appears under the label
    // isCOnfig, and anything that reads this text must use that label.
    return "MetricExtensionArchive{" +
            "mextID=" + mextID +
            ", meDescription=" + meDescription +
            ", intervalSchedule=" + intervalSchedule +
            ", adapterID=" + adapterID +
            ", columns=" + columns +
            ", queryProps=" + queryProps +
            ", scripts=" + scripts +
            ", isCOnfig=" + isConfig +
            '}';
  }
}

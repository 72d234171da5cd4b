/*
 * Pairs a metric group class name with the list of dataset metadata for that class, exposing both
 * as default-view bean properties. Jackson skips null properties on write and ignores unknown ones
 * on read, so the optional list can be absent on either side. toString is the only other
 * behaviour. Equality and hashing stay those of Object.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiModel(value = "MetricGroupClassMetadata", description = "@(MODEL_METRIC_GROUP_CLASS_METADATA)")
public class MetricGroupClassMetadata {

  private String metricGroupClass;
  /**
   * The list may be null. The API model marks it not required, and NON_NULL then omits it from the
   * JSON.
   */
  private List<DatasetMetadata> datasetMetadataList;

  @DefaultView
  @ApiModelProperty(value = "The metric group class", example = "PERFORMANCE", required = true)
  public String getMetricGroupClass() {
    return metricGroupClass;
  }

  public void setMetricGroupClass(String metricGroupClass) {
    this.metricGroupClass = metricGroupClass;
  }

  @DefaultView
  @ApiModelProperty(value = "The list of dataset metadata for a metric group class", required= false)
  public List<DatasetMetadata> getDatasetMetadataList() {
    return datasetMetadataList;
  }

  public void setDatasetMetadataList(List<DatasetMetadata> datasetMetadataList) {
    this.datasetMetadataList = datasetMetadataList;
  }

  @Override
  public String toString() {
    // The output starts with the label MetricGroupClassUserData, not this class's name, so log
    // searches must use that text.
    return "MetricGroupClassUserData [metricGroupClass=" + metricGroupClass
        + ", datasetMetadataList=" + datasetMetadataList + "]";
  }


}

/*
 * Pairs a dataset name with its retention period in hours, kept as text, for the REST API model.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedViewDocOnly;

@ApiConverted
@ExtendedViewDocOnly
@ApiModel(value = "DatasetMetadata", description = "@(MODEL_DATASET_METADATA)")
public class DatasetMetadata {
	
	public static final String NOT_PURGED = "Not Purged";
	
	private String datasetName;
        private String retentionPeriodHours;

	/**
	 * The retentionPeriod argument fills retentionPeriodHours as given, with no conversion or
	 * check.
	 */
	public DatasetMetadata(String datasetName, String retentionPeriod){
            this.datasetName = datasetName;
            this.retentionPeriodHours = retentionPeriod;
        }

	/**
	 * Leaves both fields null.
	 */
	public DatasetMetadata(){}
	
	/**
	 * Shown in the default REST view and documented as required.
	 */
	@DefaultView
        @ApiModelProperty(value = "The dataset for which metadata is expected", example = "LATEST", required = true)
        public String getDatasetName() {
               return datasetName;
        }

	public void setDatasetName(String datasetName) {
		this.datasetName = datasetName;
	}
	
	/**
	 * Also in the default view but documented as optional, so it may be null.
	 */
	@DefaultView
        @ApiModelProperty(value = "The retention period of metric group in hours", required = false)
	public String getRetentionPeriodHours() {
		return retentionPeriodHours;
	}

	/**
	 * Takes the text as given, so a non-numeric value is stored unchanged.
	 */
	public void setRetentionPeriodHours(String retentionPeriod) {
		this.retentionPeriodHours = retentionPeriod;
	}
	
	@Override
	public String toString() {
		return "DatasetMetadata [datasetName=" + datasetName
				+ ", retentionPeriodHours=" + retentionPeriodHours + "]";
	}

}

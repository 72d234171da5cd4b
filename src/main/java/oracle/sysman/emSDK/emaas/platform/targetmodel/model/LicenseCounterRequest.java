/*
 * Carries a license counter query as a JSON/XML API model: a list of tenant ids plus a start and
 * an end time, both held as text, with no logic beyond accessors.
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
@JsonPropertyOrder({ "tenant_ids", "startTime", "endTime" })
@ApiModel(value = "LicenseCounterRequest", description = "@(MODEL_LICENSE_COUNTER_REQUEST)")
public class LicenseCounterRequest {

    // The tenant array is stored and returned as the same reference, so a caller's later changes
    // to it show through the request. A null array is left out of JSON under NON_NULL.
    private int[] tenant_ids;
    // Times are kept as the received strings, unparsed, so applying the documented timestamp
    // format falls to whatever code reads these fields.
    private String startTimeTimestamp;
    private String endTimeTimestamp;


    @DefaultView
    @ApiModelProperty(value = "The Start time in yyyy-[m]m-[d]d hh:mm:ss[.f...] format", example = "2017-05-25 21:50:45.429", required = true)
    public String getStartTimeTimestamp() {
        return startTimeTimestamp;
    }

    public void setStartTimeTimestamp(String startTimeTimestamp) {
        this.startTimeTimestamp = startTimeTimestamp;
    }

    @DefaultView
    @ApiModelProperty(value = "The End time in yyyy-[m]m-[d]d hh:mm:ss[.f...] format", example = "2017-05-25 21:55:45.429", required = true)
    public String getEndTimeTimestamp() {
        return endTimeTimestamp;
    }

    public void setEndTimeTimestamp(String endTimeTimestamp) {
        this.endTimeTimestamp = endTimeTimestamp;
    }

    @DefaultView
    @ApiModelProperty(value = "The tenantId list for which counter is requested ( max 1000 )", example = "[ 1234,3456 ]", required = true)
    public int[] getTenant_ids()
    {
        return tenant_ids;
    }

    public void setTenant_ids(int[] tenant_ids) {
        this.tenant_ids = tenant_ids;
    }
}

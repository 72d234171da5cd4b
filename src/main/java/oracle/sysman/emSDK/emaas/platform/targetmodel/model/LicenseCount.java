/*
 * Holds five entity counts as a JSON/XML API model: one per license package combination, plus a
 * count of entities with no license package.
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

/**
 * Represents the count of entities per license package.
 */
@XmlRootElement
@ApiConverted
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({ "standardCount", "standardPremiumCount", "enterpriseCount", "enterprisePremiumCount", "noLicenseCount" })
@ApiModel(value = "LicenseCount", description = "@(MODEL_LICENSE_COUNT)")
public class LicenseCount {

    // All counts are primitive longs, so they start at 0 and NON_NULL inclusion never drops them:
    // an unset count is written as 0, not omitted. The JSON order follows the JsonPropertyOrder
    // list, from standardCount first to noLicenseCount last.
    private long standardCount;
    private long standardPremiumCount;
    private long enterpriseCount;
    private long enterprisePremiumCount;
    // Kept apart from the four package counts; this class never sums or compares them.
    private long noLicenseCount;

    // Each getter returns the stored field as is; the 15, 42, 99, 101 and 1 figures appear only as
    // API documentation examples.
    @DefaultView
    @ApiModelProperty(value = "The number of entities with standard package", example = "15", required = false)
    public long getStandardCount() {
        return standardCount;
    }

    // Setters store any long as given, negative values included.
    public void setStandardCount(long standardCount) {
        this.standardCount = standardCount;
    }

    @DefaultView
    @ApiModelProperty(value = "The number of entities with standard premium package", example = "42", required = false)
    public long getStandardPremiumCount() {
        return standardPremiumCount;
    }

    public void setStandardPremiumCount(long standardPremiumCount) {
        this.standardPremiumCount = standardPremiumCount;
    }

    @DefaultView
    @ApiModelProperty(value = "The number of entities with enterprise package", example = "99", required = false)
    public long getEnterpriseCount() {
        return enterpriseCount;
    }

    public void setEnterpriseCount(long enterpriseCount) {
        this.enterpriseCount = enterpriseCount;
    }

    @DefaultView
    @ApiModelProperty(value = "The number of entities with enterprise premium package", example = "101", required = false)
    public long getEnterprisePremiumCount() {
        return enterprisePremiumCount;
    }

    public void setEnterprisePremiumCount(long enterprisePremiumCount) {
        this.enterprisePremiumCount = enterprisePremiumCount;
    }

    @DefaultView
    @ApiModelProperty(value = "The number of entities with no license package", example = "1", required = false)
    public long getNoLicenseCount() {
        return noLicenseCount;
    }

    public void setNoLicenseCount(long noLicenseCount) {
        this.noLicenseCount = noLicenseCount;
    }
}

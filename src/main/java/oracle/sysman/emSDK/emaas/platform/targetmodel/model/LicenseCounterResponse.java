/*
 * Holds one row of a license counter answer as a JSON/XML API model. The row gives ids and names
 * of a test, its beacon and its test application, plus a numeric license type and the tenant id.
 * Instances come from the seven-argument constructor or from the no-argument one followed by
 * setters.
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
@JsonPropertyOrder({ "testMeId", "beaconMeId", "beaconName", "testApplicationId", "testApplicationName", "licenseType", "tenantId" })
@ApiModel(value = "LicenseCounterResponse", description = "@(MODEL_LICENSE_COUNTER_RESPONSE)")
public class LicenseCounterResponse {

    private String testMeId;
    private String beaconMeId;
    private String beaconName;
    private String testApplicationId;
    private String testApplicationName;
    // Per the API doc, 1 means STANDARD and 2 ENTERPRISE; the no-argument constructor leaves it 0,
    // which matches neither.
    private int    licenseType;
    // Has package access rather than private, so code in this package can read or set it directly;
    // as a primitive long it defaults to 0.
    long           tenantId;

    // Lets JAXB and Jackson create an empty instance before filling it through setters.
    public LicenseCounterResponse()
    {
        /* Default constructor */
    }

    // Sets all seven fields, taking them in the same order as the JsonPropertyOrder list.
    public LicenseCounterResponse(String testMeId, String beaconMeId, String beaconName, String testApplicationId,
            String testApplicationName, int licenseType, long tenantId)
    {
        this.testMeId = testMeId;
        this.beaconMeId = beaconMeId;
        this.beaconName = beaconName;
        this.testApplicationId = testApplicationId;
        this.testApplicationName = testApplicationName;
        this.licenseType = licenseType;
        this.tenantId = tenantId;
    }


    // String fields are omitted from JSON when null under NON_NULL, whereas licenseType and
    // tenantId, being primitives, are always written, as 0 when unset.
    @DefaultView
    @ApiModelProperty(value = "", example = "C4D4023CC4AC00AB2D07C8E1A18EEB8C", required = false)
    public String getTestMeId() {
        return testMeId;
    }

    public void setTestMeId(String testMeId) {
        this.testMeId = testMeId;
    }

    @DefaultView
    @ApiModelProperty(value = "", example = "C4D4023CC4AC00AB2D07C8E1A18EEB8C", required = false)
    public String getBeaconMeId() {
        return beaconMeId;
    }

    public void setBeaconMeId(String beaconMeId) {
        this.beaconMeId = beaconMeId;
    }

    @DefaultView
    @ApiModelProperty(value = "", example = "beacon-host.example:20045_beacon", required = false)
    public String getBeaconName() {
        return beaconName;
    }

    public void setBeaconName(String beaconName) {
        this.beaconName = beaconName;
    }

    @DefaultView
    @ApiModelProperty(value = "", example = "", required = false)
    public String getTestApplicationId() {
        return testApplicationId;
    }

    public void setTestApplicationId(String testApplicationId) {
        this.testApplicationId = testApplicationId;
    }

    @DefaultView
    @ApiModelProperty(value = "", example = "", required = false)
    public String getTestApplicationName() {
        return testApplicationName;
    }

    public void setTestApplicationName(String testApplicationName) {
        this.testApplicationName = testApplicationName;
    }

    @DefaultView
    @ApiModelProperty(value = "The License Package ; 1 STANDARD, 2 ENTERPRISE", example = "1", required = false)
    public int getLicenseType() {
        return licenseType;
    }

    // Stores any int as given, without mapping it to a package name.
    public void setLicenseType(int licenseType) {
        this.licenseType = licenseType;
    }

    @DefaultView
    @ApiModelProperty(value = "The tenant Id", example = "123478213", required = false)
    public long getTenantId()
    {
        return tenantId;
    }

    public void setTenantId(long tenantId)
    {
        this.tenantId = tenantId;
    }
}

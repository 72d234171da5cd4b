/*
 * Carries a license change for one entity as a JSON/XML API model. It holds the entity's id, name,
 * type and class, the new license and add-on packages, the previous ones, a license date and two
 * zero-downtime fields. The constructors fill only the identity and new-package fields; the old
 * packages, licenseDate and the zero-downtime values arrive through setters or JSON. Null fields
 * are left out of JSON output under NON_NULL.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The seven names in JsonPropertyOrder come first in JSON output; the old-package and
 * zero-downtime properties follow in the serializer's default order.
 */
@XmlRootElement
@ApiConverted
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({ "entityId", "entityType", "entityClass", "entityName", "licensePackage", "addOnPackage", "licenseDate" })
@ApiModel(value = "LicenseEntityRequest", description = "@(MODEL_LICENSE_ENTITY_REQUEST)")
public class LicenseEntityRequest {

    // Package names are free strings; ENTERPRISE, STANDARD, PREMIUM and NO_ADDON appear only as
    // API documentation examples and are not checked here.
    private String addOnPackage;
    private String licensePackage;
    private String entityId;
    private String entityName;
    private String entityType;
    private String entityClass;
    // Kept as text and never parsed in this class.
    private String licenseDate;
    // Neither constructor sets the two old-package fields; they stay null, and so drop out of
    // JSON, unless a setter or the JSON input fills them.
    private String oldAddOnPackage;
    private String oldLicensePackage;
    // Unlike the other fields this is a java.sql.Timestamp rather than text, so how it is rendered
    // depends on the serializer's date settings.
    private Timestamp zdtTimestamp;
    private String zdtGuid;

    public LicenseEntityRequest()
    {
        /* Default Constructor */
    }

    // The meId argument goes into entityId; entityClass stays null here and is therefore omitted
    // from JSON.
    public LicenseEntityRequest(String addOnPackage, String licensePackage, String meId, String entityName, String entityType)
    {
        this.addOnPackage = addOnPackage;
        this.licensePackage = licensePackage;
        this.entityId = meId;
        this.entityName = entityName;
        this.entityType = entityType;
    }

    // Same as the five-argument form, with entityClass added.
    public LicenseEntityRequest(String addOnPackage, String licensePackage, String meId, String entityName, String entityType,
            String entityClass) {
        this.addOnPackage = addOnPackage;
        this.licensePackage = licensePackage;
        this.entityId = meId;
        this.entityName = entityName;
        this.entityType = entityType;
        this.entityClass = entityClass;
    }

    @DefaultView
    @ApiModelProperty(value = "The license package", example = "ENTERPRISE", required = false)
    public String getLicensePackage() {
        return licensePackage;
    }

    public void setLicensePackage(String licensePackage) {
        this.licensePackage = licensePackage;
    }

    @DefaultView
    @ApiModelProperty(value = "The Entity Name", example = "MyLinuxHost", required = false)
    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    @DefaultView
    @ApiModelProperty(value = "The Entity Type", example = "omc_host_linux", required = false)
    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    @DefaultView
    @ApiModelProperty(value = "The Entity Class", example = "TARGET", required = false)
    public String getEntityClass() {
        return entityClass;
    }

    public void setEntityClass(String entityClass) {
        this.entityClass = entityClass;
    }

    @DefaultView
    @ApiModelProperty(value = "The Add On Package", example = "PREMIUM", required = false)
    public String getAddOnPackage() {
        return addOnPackage;
    }

    public void setAddOnPackage(String addOnPackage) {
        this.addOnPackage = addOnPackage;
    }

    @DefaultView
    @ApiModelProperty(value = "The Entity Id", example = "Entity Id", required = false)
    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    @DefaultView
    @ApiModelProperty(value = "The License Date", example = "License Date", required = false)
    public String getLicenseDate() {
        return licenseDate;
    }

    public void setLicenseDate(String licenseDate) {
        this.licenseDate = licenseDate;
    }

    @DefaultView
    @ApiModelProperty(value = "The old add-on package", example = "NO_ADDON", required = false)
    public String getOldAddOnPackage() {
        return oldAddOnPackage;
    }

    public void setOldAddOnPackage(String oldAddOnPackage) {
        this.oldAddOnPackage = oldAddOnPackage;
    }

    @DefaultView
    @ApiModelProperty(value = "The old license package", example = "STANDARD", required = false)
    public String getOldLicensePackage() {
        return oldLicensePackage;
    }

    public void setOldLicensePackage(String oldLicensePackage) {
        this.oldLicensePackage = oldLicensePackage;
    }

    // The two zero-downtime getters carry ExtendedView, while every other getter in this class
    // carries DefaultView.
    @ExtendedView
    @ApiModelProperty(value = "The zero downtime time", example = "23-11-2017T00:11:22.333Z", required = false)
    public Timestamp getZdtTimestamp()
    {
        return zdtTimestamp;
    }

    public void setZdtTimestamp(Timestamp zdtTimestamp)
    {
        this.zdtTimestamp = zdtTimestamp;
    }

    @ExtendedView
    @ApiModelProperty(value = "The zero downtime guid", example = "the guid", required = false)
    public String getZdtGuid()
    {
        return zdtGuid;
    }

    public void setZdtGuid(String zdtGuid)
    {
        this.zdtGuid = zdtGuid;
    }


}

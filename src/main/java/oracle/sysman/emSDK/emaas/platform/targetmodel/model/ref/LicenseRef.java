/*
 * Holds an entity's license settings: a scheme, an edition and an add-on, each a constant from
 * enums nested in ManageableEntity, written in a fixed JSON property order. The no-argument
 * constructor fills each field with a default constant. The other constructor takes all three
 * values as given, nulls included. toString joins the three into one labelled line.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * POJO representing License Ref object.
 */
@ApiConverted
@XmlRootElement
@JsonPropertyOrder({ "licenseScheme", "licenseEdition", "licenseHasPremiumAddOn" })
@ApiModel(value = "LicenseRef", description = "@(MODEL_LICENSE_REF)")
public class LicenseRef
{
    // Field initializers run before any constructor body even though the fields are declared
    // below, so these assignments replace the null given to licenseScheme at its declaration.
    public LicenseRef()
    {
        licenseScheme = ManageableEntity.LicenseScheme.NULL;
        licenseEdition = ManageableEntity.License1.NONE;
        licenseHasPremiumAddOn = ManageableEntity.License2.NO_ADD_ON;
    }

    // Does not check its arguments, so passing null leaves that field null rather than falling
    // back to the defaults of the no-argument constructor.
    public LicenseRef(ManageableEntity.LicenseScheme newLicenseScheme, ManageableEntity.License1 newLicenseEdition,
            ManageableEntity.License2 newLicenseHasPremiumAddOn)
    {
        super();
        licenseScheme = newLicenseScheme;
        licenseEdition = newLicenseEdition;
        licenseHasPremiumAddOn = newLicenseHasPremiumAddOn;
    }

    // The null initializer only lasts until a constructor body runs, because both constructors
    // assign this field.
    private ManageableEntity.LicenseScheme licenseScheme = null;

    private ManageableEntity.License1 licenseEdition;

    private ManageableEntity.License2 licenseHasPremiumAddOn;

    // All three getters carry the extended-view tag, and none of them is marked required in the
    // Swagger model.
    @ExtendedView
    @ApiModelProperty(value = "The license scheme of the associated license information of an entity", example = "LICENSE_VERSION_1", required = false)
    public ManageableEntity.LicenseScheme getLicenseScheme()
    {
        return this.licenseScheme;
    }

    public void setLicenseScheme(ManageableEntity.LicenseScheme licenseScheme)
    {
        this.licenseScheme = licenseScheme;
    }

    @ExtendedView
    @ApiModelProperty(value = "The license edition assigned to an entity", example = "STANDARD", required = false)
    public ManageableEntity.License1 getLicenseEdition()
    {
        return this.licenseEdition;
    }

    public void setLicenseEdition(ManageableEntity.License1 licenseEdition)
    {
        this.licenseEdition = licenseEdition;
    }

    @ExtendedView
    @ApiModelProperty(value = "The information about any license add on assigned to an entity", example = "PREMIUM", required = false)
    public ManageableEntity.License2 getLicenseHasPremiumAddOn()
    {
        return this.licenseHasPremiumAddOn;
    }

    public void setLicenseHasPremiumAddOn(ManageableEntity.License2 licenseHasPremiumAddOn)
    {
        this.licenseHasPremiumAddOn = licenseHasPremiumAddOn;
    }

    @Override
    public String toString()
    {
        // A null field prints as the word null through string concatenation; the labels call the
        // edition a license package and the add-on field an add on.
        return "License Scheme: " + licenseScheme + ", License package: " + licenseEdition + ". Add On: "
                + licenseHasPremiumAddOn;
    }
}

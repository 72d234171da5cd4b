/*
 * Refers to a unit type by its identifier, a display name and a canonical link, all mutable
 * strings that start as null. The setters and a three-argument constructor fill them, and with
 * NON_NULL serialization any unset field is left out of JSON.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedViewDocOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ReadOnly;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Reference to a UnitType
 */
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@ExtendedViewDocOnly
@ApiModel(value = "UnitTypeRef", description = "@(MODEL_UNIT_TYPE_REF)")
public class UnitTypeRef implements ResourceRef{

  private String unitType;
        
  private String displayName;
        
  /**
   * The explicit null matches the implicit default of the other two fields. The link is absent
   * from output until it is set.
   */
  private String canonicalLink = null;

  public UnitTypeRef() {
  }

  /**
   * Stores the arguments unchecked, in unitType, displayName, canonicalLink order.
   */
  public UnitTypeRef(String unitType, String displayName, String canonicalLink)
  {
    this.unitType = unitType;
    this.displayName = displayName;
    this.canonicalLink = canonicalLink;
  }

  @DefaultView
  @ReadOnly
  @ApiModelProperty(value = "The canonical link to the unit type", example = "the canonical link", required = true)
  @Override
  public String getCanonicalLink() {
    // Returns whatever the constructor or setCanonicalLink last stored, which may be null.
    return canonicalLink;
  }

  public void setCanonicalLink(String canonicalLink) {
    this.canonicalLink = canonicalLink;
  }

  @DefaultView
  @ApiModelProperty(value = "The display name of the unit type", example = "GB", required = true)
  public String getDisplayName() {
    // The display name is separate from the unit type identifier and is set on its own, so the two
    // can differ freely.
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  @DefaultView
  @ApiModelProperty(value = "The unit type", example = "OMC_SYS_STANDARD_DATASIZE_GB", required = true)
  public String getUnitType() {
    return unitType;
  }

  public void setUnitType(String unitType) {
    this.unitType = unitType;
  }
}

/*
 * Names a credential and ties it to an associated type and an association name. It is bound to
 * JSON/XML, with the three properties written in the order name, associatedType, associationName.
 * Equality, hashing and the string form all cover every one of the three fields, so the object
 * behaves as a value. Null fields are omitted from the output, and unknown keys are ignored on
 * input.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder( {
    "name", "associatedType", "associationName"
})
@ApiModel(value = "CredentialReference", description = "@(MODEL_CREDENTIAL_REFERENCE)")
public class CredentialReference
{
  private String name;
  private String associatedType;
  private String associationName;

  // Used when deserializing: fields start null and are filled through the setters.
  public CredentialReference() {
    /* used for deserialization */
  }

  public CredentialReference(String name, String associatedType, String associationName) {
    this.name = name;
    this.associatedType = associatedType;
    this.associationName = associationName;
  }

  @DefaultView
  @ApiModelProperty(value="The name of the credential", example = "MyMonitoringCredential", required=true )
  public String getName() {
    return this.name;
  }
  public void setName(String name) {
    this.name = name;
  }

  @DefaultView
  @ApiModelProperty(value="The associated target type", example = "Lama", required=true )
  public String getAssociatedType() {
    return this.associatedType;
  }
  public void setAssociatedType(String associatedType) {
    this.associatedType = associatedType;
  }

  @DefaultView
  @ApiModelProperty(value="The association name", example = "omc_monitored_by", required=true )
  public String getAssociationName() {
    return this.associationName;
  }
  public void setAssociationName(String associationName) {
    this.associationName = associationName;
  }

  @Override
  public int hashCode()
  {
      // Seeds with 3 and multiplies by 97 before adding each field's hash, so the result is
      // 2738019 + 9409*h(name) + 97*h(associatedType) + h(associationName), wrapping on int
      // overflow. Field order matters, so swapping name and associatedType usually changes the
      // hash.
      int hash = 3;
      hash = 97 * hash + ObjectUtils.hashCode(this.name);
      hash = 97 * hash + ObjectUtils.hashCode(this.associatedType);
      hash = 97 * hash + ObjectUtils.hashCode(this.associationName);
      return hash;
  }

  @Override
  public boolean equals(Object obj)
  {
      // No identity shortcut is taken. A null argument is unequal, and because getClass is
      // compared, so is any object of a different class, including a subclass.
      if (obj == null)
          return false;

      if (getClass() != obj.getClass())
          return false;

      final CredentialReference other = (CredentialReference) obj;
      // Every field must match through ObjectUtils.equals, the same three fields hashCode uses,
      // which keeps equal objects hashing alike.
      if (!ObjectUtils.equals(this.name, other.name))
          return false;

      if (!ObjectUtils.equals(this.associatedType, other.associatedType))
          return false;

      if (!ObjectUtils.equals(this.associationName, other.associationName))
          return false;

      return true;
  }

  @Override
  public String toString()
  {
      // Lists all three fields in declaration order.
      return "CredentialReference{" + "name=" + name + ", associatedType=" + associatedType + ", associationName=" + associationName + '}';
  }
}

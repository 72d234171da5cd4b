/*
 * Holds up to four string identifiers for one resource, and Jackson writes them in fixed order,
 * leaving out any that are null. The four-argument constructor turns null, empty or
 * whitespace-only values into null, but the setters store values exactly as given. So an object
 * filled through setters can hold blank strings that hasIdentifier, equals and hashCode treat as
 * real values. equals and hashCode both depend on all four fields through ObjectUtils, so two
 * instances with the same four values land in the same hash bucket and compare equal.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The ResourceIdentifier. This class is used by a REST APIs to serve as an "external" resource id.
 *
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"identifier1", "identifier2", "identifier3", "identifier4"})
@ApiConverted
@ApiModel(value="ResourceIdentifier", description="@(MODEL_RESOURCE_IDENTIFIER)")
public class ResourceIdentifier implements Serializable
{
  private String identifier1;
  
  private String identifier2;
  
  private String identifier3;
  
  private String identifier4;
  
  public ResourceIdentifier()
  {
    
  }
  
  public ResourceIdentifier(String identifier1, String identifier2, String identifier3,
      String identifier4) 
  {
    // The blank check trims only for the test and keeps the original text, so "  " becomes null
    // while " a " is stored with its spaces; since a length is never negative, "<= 0" amounts to
    // "== 0".
    this.identifier1 = identifier1 == null || identifier1.trim().length() <= 0 ? null : identifier1;
    this.identifier2 = identifier2 == null || identifier2.trim().length() <= 0 ? null : identifier2;
    this.identifier3 = identifier3 == null || identifier3.trim().length() <= 0 ? null : identifier3;
    this.identifier4 = identifier4 == null || identifier4.trim().length() <= 0 ? null : identifier4;
  }
  
  /**
   * @return The first identifier.
   */
  @DefaultView
  @ApiModelProperty(value = "The first identifier of the underlying resource", required = true)
  public final String getIdentifier1() 
  {
    return identifier1;
  }
  
  /**
   * @param identifier1 a identifier to set
   */
  public void setIdentifier1(String identifier1) 
  {
    this.identifier1 = identifier1;
  }
  
  /**
   * @return The second identifier. null if not exist
   */
  @DefaultView
  @ApiModelProperty(value = "The second identifier of the underlying resource", required = false)
  public final String getIdentifier2() {
    return identifier2;
  }
  
  public void setIdentifier2(String identifier2) {
    this.identifier2 = identifier2;
  }
  
  /**
   * @return The third identifier. null if not exist
   */
  @DefaultView
  @ApiModelProperty(value = "The third identifier of the underlying resource", required = false)
  public final String getIdentifier3() {
    return identifier3;
  }
  
  public void setIdentifier3(String identifier3) {
    this.identifier3 = identifier3;
  }
  
  /**
   * @return The fourth identifier. null if not exist
   */
  @DefaultView
  @ApiModelProperty(value = "The forth identifier of the underlying resource", required = false)
  public final String getIdentifier4() 
  {
    return identifier4;
  }
  
  public void setIdentifier4(String identifier4) 
  {
    this.identifier4 = identifier4;
  }
  
  // Returns false for an object made by the no-argument constructor, or by the four-argument one
  // given only blanks, and true once any field is non-null.
  public boolean hasIdentifier() {
    return (this.identifier1 != null || this.identifier2 != null || this.identifier3 != null || this.identifier4 != null);
  }
  
  @Override
  public int hashCode() 
  {
    // The result is 17 * 5 + ObjectUtils.hash(...), that is 85 plus the combined field hash,
    // wrapping on int overflow.
    int hash = 5;
    hash = 17 * hash + ObjectUtils.hash(identifier1, identifier2, identifier3, identifier4);
    return hash;
  }
  
  @Override
  public boolean equals(Object obj) 
  {
    // instanceof is false for null, so equals(null) returns false; a subclass instance with the
    // same four values also compares equal.
    if( obj instanceof ResourceIdentifier ) 
    {
      ResourceIdentifier other = (ResourceIdentifier)obj;
      return ObjectUtils.equals(identifier1, other.identifier1) &&
             ObjectUtils.equals(identifier2, other.identifier2) &&
             ObjectUtils.equals(identifier3, other.identifier3) &&
             ObjectUtils.equals(identifier4, other.identifier4);
    }
    return false;
  }

  @Override
  public String toString() {
    // Unset fields print as the word null, e.g. "[Id1: a, Id2: null, Id3: null, Id4: null]".
    return "[Id1: " + this.identifier1 + ", Id2: " + this.identifier2 + ", Id3: " + this.identifier3 + ", Id4: " + this.identifier4 + "]";
  }
   

}

/*
 * Mutable bean relating an association type to its supertype, with an inverse flag, a parent level
 * and a canonical link. Each type name has two property names: deprecated getters marked
 * @LegacyView, and newer getters marked @DefaultView and @LegacyIgnore. Both names for a value
 * read and write the same field, so setting through one changes what every getter for it returns.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;

@XmlRootElement
public class AssocTypeHierarchyRef implements ResourceRef {

  private String assocType = "";
  private String assocSupertype = "";
  private boolean inverse;
  private String canonicalLink = "";
  /**
   * An Integer, so it stays null on a no-argument instance, while the constructor takes an int and
   * always stores a value.
   */
  private Integer parentLevel;

  public AssocTypeHierarchyRef() {
  }

  public AssocTypeHierarchyRef(String assocType, String assocSupertype, boolean inverse, int parentLevel, String canonicalLink) {
    this.assocType = assocType;
    this.assocSupertype = assocSupertype;
    this.inverse = inverse;
    this.parentLevel = parentLevel;
    this.canonicalLink = canonicalLink;
  }

  @LegacyView
  @Deprecated
  public String getAssocType() {
    return assocType;
  }

  @Deprecated
  public void setAssocType(String assocType) {
    this.assocType = assocType;
  }

  @DefaultView
  @LegacyIgnore
  public String getAssociationType() {
    // Returns the same field as getAssocType, so either setter changes both getters.
    return assocType;
  }

  public void setAssociationType(String assocType) {
    this.assocType = assocType;
  }

  @LegacyView
  @Deprecated
  public String getAssocSupertype() {
    return assocSupertype;
  }

  @Deprecated
  public void setAssocSupertype(String assocSupertype) {
    this.assocSupertype = assocSupertype;
  }

  /**
   * The getter is spelled "Associaction" while its setter is spelled "Association". Property names
   * derived from the two methods therefore differ, so a setter with the getter's spelling is also
   * provided.
   */
  @DefaultView
  @LegacyIgnore
  public String getAssociactionSupertype() {
    return assocSupertype;
  }

  public void setAssociationSupertype(String assocSupertype) {
    this.assocSupertype = assocSupertype;
  }

  public void setAssociactionSupertype(String assocSupertype) {
    this.assocSupertype = assocSupertype;
  }


  /**
   * Defaults to false on a no-argument instance.
   */
  @DefaultView
  public boolean isInverse() {
    return inverse;
  }

  public void setInverse(boolean inverse) {
    this.inverse = inverse;
  }

  @DefaultView
  public Integer getParentLevel() {
    return parentLevel;
  }

  /**
   * Accepts null, which clears any level set by the constructor.
   */
  public void setParentLevel(Integer parentLevel) {
    this.parentLevel = parentLevel;
  }

  @Override
  @DefaultView
  public String getCanonicalLink() {
    return canonicalLink;
  }

  public void setCanonicalLink(String canonicalLink) {
    this.canonicalLink = canonicalLink;
  }
}

/*
 * Mutable bean carrying an association type, its display name and a canonical link, read and
 * written through plain getters and setters.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AssocAllowedPairRef implements ResourceRef  {

  /**
   * Fields start as empty strings, so a no-argument instance returns "" rather than null until
   * set; the constructor and setters store whatever they get, null included.
   */
  private String assocType = "";
  private String assocTypeDisplayName = "";
  private String canonicalLink = "";

  public AssocAllowedPairRef() {
  }

  public AssocAllowedPairRef(String assocType, String assocTypeDisplayName, String canonicalLink) {
    this.assocType = assocType;
    this.assocTypeDisplayName = assocTypeDisplayName;
    this.canonicalLink = canonicalLink;
  }

  public void setCanonicalLink(final String canonicalLink) {
    this.canonicalLink = canonicalLink;
  }

  @Override
  public String getCanonicalLink() {
    return canonicalLink;
  }

  public void setAssocType(String assocType) {
    this.assocType = assocType;
  }

  public String getAssocType() {
    return assocType;
  }

  public void setAssocTypeDisplayName(final String assocTypeDisplayName) {
    this.assocTypeDisplayName = assocTypeDisplayName;
  }

  public String getAssocTypeDisplayName() {
    return assocTypeDisplayName;
  }
}

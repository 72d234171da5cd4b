/*
 * Holds two Boolean preference flags, binds them to attributes of an XML Config element through
 * JAXB field access, and converts them to and from JMX open-type CompositeData. The getters read
 * an unset (null) flag as false, so a missing XML attribute behaves like false. The item name,
 * label and type arrays line up by position, and toCompositeData and from depend on that order.
 */
package oracle.sdpinternal.messaging.management.config;

import java.io.Serializable;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "Config", namespace = "http://www.oracle.com/sdp/messaging/config/site")
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Config implements Serializable {
  private static final long serialVersionUID = 6702000380473112309L;
  private static final String TYPE_NAME = "Config";
  private static final String TYPE_LABEL = 
    "User Communication Preference Configuration";
  private static final String ITEM_NAME_USER_NAME_CASE_SENSITIVE =
    "userNameCaseSensitive";
  private static final String ITEM_NAME_STRING_TERM_CASE_MATCH =
    "stringTermCaseMatch";
  /**
   * Position matters: index 0 is the user name flag and index 1 the string term flag, matching
   * ITEM_DESCRIPTION_LABELS, the types array in toCompositeType and the values array in
   * toCompositeData.
   */
  private static final String[] ITEM_NAMES =
    new String[] { ITEM_NAME_USER_NAME_CASE_SENSITIVE,
                   ITEM_NAME_STRING_TERM_CASE_MATCH };
  private static final String[] ITEM_DESCRIPTION_LABELS = new String[] { "User name case sensitivity",
                                                          "Matching case for string term value" };
  /**
   * The XML attribute names reuse the composite item names, so both forms use the same keys.
   */
  @XmlAttribute(name = ITEM_NAME_USER_NAME_CASE_SENSITIVE)
  private Boolean userNameCaseSensitive;
  @XmlAttribute(name = ITEM_NAME_STRING_TERM_CASE_MATCH)
  private Boolean stringTermCaseMatch;

  public void setUserNameCaseSensitive(Boolean userNameCaseSensitive) {
    this.userNameCaseSensitive = userNameCaseSensitive;
  }
  /**
   * Null means not configured and is reported as FALSE; the field itself stays null.
   */
  public Boolean getUserNameCaseSensitive() {
    if(userNameCaseSensitive == null)
      return Boolean.FALSE;
    return userNameCaseSensitive;
  }
  public void setStringTermCaseMatch(Boolean stringTermCaseMatch) {
    this.stringTermCaseMatch = stringTermCaseMatch;
  }

  public Boolean getStringTermCaseMatch() {
    if(stringTermCaseMatch == null)
      return (Boolean.FALSE);
    return(stringTermCaseMatch);
  }
  
  /**
   * Uses the raw fields, so null hashes as 0 and differs from FALSE (1237); TRUE is 1231. Example:
   * user name TRUE and string term null gives 31*(31*1+1231)+0 = 39122, while both null gives 961.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result =
        prime * result + ((userNameCaseSensitive == null) ? 0 : userNameCaseSensitive.hashCode());
    result = prime * result + ((stringTermCaseMatch == null) ? 0 : stringTermCaseMatch.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    Config other = (Config) obj;
    return this.hashCode() == other.hashCode()?true:false;
  }

  /**
   * Builds a type with two Boolean items; any exception during construction is swallowed and the
   * method returns null.
   */
  public static CompositeType toCompositeType() {
    CompositeType result = null;
    try {
      OpenType[] types =
        new OpenType[] { SimpleType.BOOLEAN, SimpleType.BOOLEAN };
      result =
          new CompositeType(TYPE_NAME, TYPE_LABEL, ITEM_NAMES, ITEM_DESCRIPTION_LABELS, types);

    } catch (OpenDataException ode) {
      // an invalid type yields null
    } catch (Exception e) {
      // any other failure also yields null
    }
    return result;
  }

  public CompositeData toCompositeData(CompositeType type) {
    // Values come through the getters, so unset flags go out as FALSE and never as null.
    Object[] os =
      new Object[] { getUserNameCaseSensitive(), getStringTermCaseMatch() };
    CompositeData result = null;
    try {
      result = new CompositeDataSupport(Config.toCompositeType(), ITEM_NAMES, os);
    } catch (OpenDataException ode) {
      // The checked OpenDataException is rethrown unchecked, so callers need no throws clause.
      throw new RuntimeException(ode);
    }
    return result;
  }

  /**
   * Reads items by name and casts them to Boolean; a null item leaves that field unset, a missing
   * key makes CompositeData.get throw, and a non-Boolean value fails the cast.
   */
  public static Config from(CompositeData data) {
    Config config = new Config();
    config.setUserNameCaseSensitive((Boolean)data.get(ITEM_NAME_USER_NAME_CASE_SENSITIVE));
    config.setStringTermCaseMatch((Boolean)data.get(ITEM_NAME_STRING_TERM_CASE_MATCH));
    return config;
  }
}

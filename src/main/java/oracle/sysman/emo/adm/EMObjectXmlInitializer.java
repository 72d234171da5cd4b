package oracle.sysman.emo.adm;

import java.util.Locale;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.w3c.dom.Node;

/**
 * Base for objects rebuilt from saved XML. Subclasses override one of the two initialize
 * overloads; neither does any work here, so an override that does neither leaves the attributes
 * untouched.
 */
abstract public class EMObjectXmlInitializer
{

  /**
   * Captured when the instance is created, not read again later, so a later change to the JVM
   * default has no effect here.
   */
  private Locale m_locale = Locale.getDefault();

  public void setLocale(Locale l)
  {
    m_locale = l;
  }

  /**
   * Gets the locale that was requested.
   * 
   * @return the locale
   */
  public Locale getLocale()
  {
    return m_locale;
  }


  /**
   * Initialize the object so that it contains the same data as captured in the
   * given XML. By default this delegates to initialize(attributes, xml).
   * 
   * @param attributes
   *          attribute instance to populate
   * @param xml
   *          the DOM Element holding the XML describing the object
   * @param repConn
   *          the repository EMConnection
   * @throws AdminObjectException
   *           if there is an error
   */
  public void initialize(Attributes attributes, Node xml,
          EMConnection repConn, String blGuid, int blVersion) throws AdminObjectException
  {
    // The connection, GUID and version are dropped, so a subclass that needs them must override
    // this overload itself.
    initialize(attributes, xml);
  }

  /**
   * Initialize the object so that it contains the same data as captured in the
   * given XML. The default implementation does nothing; subclasses override it.
   * 
   * @param attributes
   *          attribute instance to populate
   * @param xml
   *          the DOM Element holding the XML describing the object
   * @throws AdminObjectException
   *           if there is an error
   */
  public void initialize(Attributes attributes, Node xml)
          throws AdminObjectException
  {
  }
}

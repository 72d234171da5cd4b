/*
 * Parser subclass that hands the XML content, error table and bundle to HASXMLParser and keeps the
 * given class name in its own field.
 */
package oracle.sysman.has.util;

import java.util.Hashtable;
import java.util.ResourceBundle;

public class ServerXMLParser extends HASXMLParser
{

  private String m_className;

  public ServerXMLParser(String xmlContent,
                         Hashtable errors,
                         ResourceBundle hasBundle,
                         String className)
  {
    super(xmlContent, errors, hasBundle);
    m_className = className;
  }

}

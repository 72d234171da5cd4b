/*
 * Represents the Databases element. Its constructors pass straight to DatabasesTypeImpl, and the
 * owner-document form fixes the name Databases in the sbrm namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DatabasesImpl extends DatabasesTypeImpl implements Databases{
  
  public DatabasesImpl()
  {
    super();
  }
  
  public DatabasesImpl(XMLDocument dOwner)
  {
    super("Databases", "http://www.oracle.com/sbrm", dOwner);
  }
  
  public DatabasesImpl(String sName, String sNS, XMLDocument dOwner)
  {
    super(sName, sNS, dOwner);
  }
  
  public DatabasesImpl(XMLElement element)
  {
    super(element);
  }
  
  
}

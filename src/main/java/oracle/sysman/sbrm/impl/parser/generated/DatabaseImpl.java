/*
 * Represents the Database element. Every constructor delegates to DatabaseTypeImpl, which supplies
 * all accessors, and the owner-document constructor names the element Database in the sbrm
 * namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DatabaseImpl extends DatabaseTypeImpl implements Database{

  public DatabaseImpl()
  {
    super();
    
  }
  
  public DatabaseImpl(XMLDocument dOwner)
  {
    super("Database", "http://www.oracle.com/sbrm", dOwner);
    
  }

  public DatabaseImpl(String sName, String sNS, XMLDocument dOwner)
  {
    super(sName, sNS, dOwner);
    
  }

  public DatabaseImpl(XMLElement element)
  {
    super(element);
    
  }
  
  
}

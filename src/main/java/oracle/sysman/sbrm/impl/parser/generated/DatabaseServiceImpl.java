/*
 * Represents the DatabaseService element. Each constructor only passes its arguments to
 * DatabaseServiceTypeImpl, and the owner-document form fixes the element name DatabaseService in
 * the sbrm namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DatabaseServiceImpl extends DatabaseServiceTypeImpl implements DatabaseService{

  public DatabaseServiceImpl()
  {
    super();
   
  }
  
  public DatabaseServiceImpl(XMLDocument dOwner)
  {
    super("DatabaseService", "http://www.oracle.com/sbrm", dOwner);
    
  }

  public DatabaseServiceImpl(String sName, String sNS, XMLDocument dOwner)
  {
    super(sName, sNS, dOwner);
    
  }

  public DatabaseServiceImpl(XMLElement element)
  {
    super(element);
    
  }
}

/*
 * Types the DatabaseService element as a JAXB Element over DatabaseServiceType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface DatabaseService extends DatabaseServiceType, Element{
  
  
}

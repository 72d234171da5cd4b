/*
 * Types the Databases element as a JAXB Element over DatabasesType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface Databases extends DatabasesType, Element{
  
  
  
}

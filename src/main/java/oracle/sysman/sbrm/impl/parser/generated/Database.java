/*
 * Types the Database element as a JAXB Element over the DatabaseType accessors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface Database extends DatabaseType, Element{
  
  
}

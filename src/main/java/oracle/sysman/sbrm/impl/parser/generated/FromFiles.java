/*
 * Element interface whose whole content is a single string value.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public
interface FromFiles   
            extends Element
{

  void setValue(String  value);
  String getValue();

}

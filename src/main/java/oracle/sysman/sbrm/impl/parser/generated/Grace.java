/*
 * Element interface whose whole content is a single integer value.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public
interface Grace   
            extends Element
{

  void setValue(java.math.BigInteger  value);
  java.math.BigInteger getValue();

}

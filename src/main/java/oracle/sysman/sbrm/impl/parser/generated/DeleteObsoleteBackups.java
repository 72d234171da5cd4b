/*
 * Element interface exposing one boolean value through a setter and isValue.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface DeleteObsoleteBackups
    extends Element
{

  public void setValue(boolean value);

  public boolean isValue();
}

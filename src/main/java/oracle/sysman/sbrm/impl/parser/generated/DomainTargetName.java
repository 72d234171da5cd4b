/*
 * Element interface carrying a single string value with a setter and getter.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface DomainTargetName
    extends Element
{

  public void setValue(String value);

  public String getValue();
}

/*
 * A standalone element whose entire content is one string value.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface Role extends Element
{
  public void setValue(String value);

  public String getValue();

}

/*
 * Declares an element whose whole content is a single string value.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public abstract interface DBOracleBase extends Element
{
  public abstract void setValue(String value);

  public abstract String getValue();
}

/*
 * Contract for an element that carries a single boolean value, set with setValue and read with
 * isValue.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface NotExcludeTablespaces
  extends Element
{
  
  public abstract void setValue(boolean value);
  
  public abstract boolean isValue();
}

/*
 * Declares a single string property, the type, with a setter and a getter.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface ReturnType
{
  public void setType(String value);

  public String getType();
}

/*
 * Contract for an element that carries one BigInteger value, set with setValue and read with
 * getValue.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import javax.xml.bind.Element;

public interface NumberOfBackups
  extends Element
{
  
  public abstract void setValue(BigInteger value);
  
  public abstract BigInteger getValue();
}

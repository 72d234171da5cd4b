/*
 * Declares the DBLRA settings as set/get pairs: four string values and a BigInteger parallelism.
 * DBLRATypeImpl stores each one as an unqualified attribute of the element.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

public abstract interface DBLRAType
{
  public abstract void setOamTargetName(String value);

  public abstract String getOamTargetName();

  public abstract void setEncryptionOption(String value);

  public abstract String getEncryptionOption();

  public abstract void setVpcUserName(String value);

  public abstract String getVpcUserName();

  public abstract void setType(String value);

  public abstract String getType();

  public abstract void setParallelism(BigInteger value);

  public abstract BigInteger getParallelism();
}

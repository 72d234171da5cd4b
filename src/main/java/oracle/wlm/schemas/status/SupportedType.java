/*
 * Holds a supported version range as BigInteger minimum and maximum values.
 */
package oracle.wlm.schemas.status;

public interface SupportedType
{
  public void setMaxVersion(java.math.BigInteger value);
  public java.math.BigInteger getMaxVersion();
  public void setMinVersion(java.math.BigInteger value);
  public java.math.BigInteger getMinVersion();
}

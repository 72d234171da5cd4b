/*
 * Declares compression settings: an algorithm name, a release string and a boolean
 * load-optimisation flag.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public abstract interface CompressionType
{
  public abstract void setAlgorithmName(String value);
  
  public abstract String getAlgorithmName();
  
  public abstract void setRelease(String value);
  
  public abstract String getRelease();
  
  public abstract void setOptimizeForLoad(boolean value);
  
  public abstract boolean isOptimizeForLoad();
}

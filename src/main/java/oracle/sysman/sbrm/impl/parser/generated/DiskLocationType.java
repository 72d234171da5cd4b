package oracle.sysman.sbrm.impl.parser.generated;

/**
 * 
 *       Generic type of a disk location consisting of a list of locations.
 *       
 */
public interface DiskLocationType {

  /**
   * defaultLocation is a boolean attribute, separate from the Location list.
   */
  public void setDefaultLocation(boolean value);

  public boolean isDefaultLocation();

  public java.util.List getLocation();
}

/*
 * Holds one clone's type, storage entity and physical and virtual sizes in MB, and derives from
 * them a whole-number percentage saved and whether the type is sparse or ACFS. Callers set both
 * sizes before calling getEfficiency, since each starts at -1.
 */
package oracle.sysman.db.provisioning.ui.regions.storage;

import java.awt.Color;

import oracle.sysman.emSDK.view.graph.GraphConstants;

/**
 * Model Object for Storage usage Savings.<br>
 */
public class ThinCloneStorageBean
{

  private String cloneType = null; 
  private String storageEntity = null;
  private float physicalStorageInMB  = -1;
  private float virtualStorageInMB  = -1;

  
  public ThinCloneStorageBean()
  {    
  }

  public void setStorageEntity(String valueIn)
  {
    storageEntity= valueIn;
  }

  
  public String getStorageEntity()
  {
    return storageEntity;
  }

  
  public void setPhysicalStorageInMB(float valueIn)
  {
    physicalStorageInMB = valueIn;
  }

  
  public float getPhysicalStorageInMB()
  {
    return physicalStorageInMB;
  }
  
  public void setVirtualStorageInMB(float valueIn)
  {
    virtualStorageInMB = valueIn;
  }

  public float getVirtualStorageInMB()
  {
    return virtualStorageInMB;
  }

  public Color getUtilColor()
  {
    return GraphConstants.NORMAL_THRESHOLD_COLOR;    
    
  }
  
  public void setCloneType(String valueIn)
  {
    cloneType = valueIn;
    
  }
  
  public String getCloneType()
  {
    return cloneType;
  }
  
  /**
   * True only when the clone type equals the sparse or ACFS constant; a null type or any other
   * value, SMF and DNFS included, gives false.
   */
  public boolean isStorageEntityDG() 
  {
    if(cloneType != null 
       &&
       ( cloneType.equals(ThinCloneStorageSavingConstants.CLONE_TYPE_SPARSE) || cloneType.equals(ThinCloneStorageSavingConstants.CLONE_TYPE_ACFS)
         ))          
      return true;
    return false;
    
  }
  
  public float getEfficiency()
  {       
  
    // For example, 200 MB physical of 1000 MB virtual is 100 - 20 = 80 percent saved.
    float percentageSaved =  100.0f - (physicalStorageInMB/virtualStorageInMB) * 100;    
    // Rounding yields an int that widens back to float, so 79.6 returns 80.0.
    return Math.round(percentageSaved);
  
  }
  
}

/*
 * Holds the cluster and ASM settings for a provisioning page: SCAN details, ASM passwords, a
 * create-cluster flag and an editable list of disk groups. The constructor seeds two disk groups
 * and the SCAN port. handleAdd and handleRemove edit that list, and the page fills
 * selectedGroupDisks to mark which rows handleRemove drops.
 */
package oracle.sysman.emInternalSDK.db.provapp.beans;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

public class DbProvisioningClusterBean
{
   private String scanName = null;
   private String scanIp = null;
   private String scanIp1 = null;
   private String scanIp2 = null;
   private String scanPort = null;
   /**
    * Rows shown for editing; the getter and addInterface create an empty list if a setter cleared
    * it to null.
    */
   private List<DbProvisioningDiskGroupBean> groupDisks;
   /**
    * Never initialized here, so it stays null until the page sets it.
    */
   private List<DbProvisioningDiskGroupBean> selectedGroupDisks;
   private static final String defaultRedundancy="NORMAL";
   private boolean createCluster;
   private String asmPassword;
   private String asmConfirmPassword;
   private String scanCompId;

   public DbProvisioningClusterBean()
   {
     if ( groupDisks == null )
     {
       groupDisks = new ArrayList<DbProvisioningDiskGroupBean>();
     }
     // The second argument lands in addInterface's size parameter and the third in redundancy, so
     // DATA is built as a disk group of ("DATA", "10", "NORMAL") in the disk-group constructor's
     // argument order.
     addInterface("DATA", defaultRedundancy, "10");
     addInterface("RECO", defaultRedundancy, "10");
    scanPort = "1521"; 
   }

   public void setGroupDisks(List<DbProvisioningDiskGroupBean> value)
   {
     this.groupDisks = value;
   }

   public List<DbProvisioningDiskGroupBean> getGroupDisks()
   {
     if ( groupDisks == null )
     {
       groupDisks = new ArrayList<DbProvisioningDiskGroupBean>();
     }
     return groupDisks;
   }

   public void setSelectedGroupDisks(List<DbProvisioningDiskGroupBean> value)
   {
     this.selectedGroupDisks = value;
   }

   public List<DbProvisioningDiskGroupBean> getSelectedGroupDisks()
   {
     
     return this.selectedGroupDisks;
   }

   public void addInterface(String name, String size, String redundancy)
   {
     if ( groupDisks == null )
     {
       groupDisks = new ArrayList<DbProvisioningDiskGroupBean>();
     }
     // Passes redundancy before size, the reverse of this method's own parameter order.
     groupDisks.add(new DbProvisioningDiskGroupBean( name, redundancy, size) );
   }

  public void handleRemove(ActionEvent actionEvent)
  {
      if(null != groupDisks && groupDisks.size() > 0)
      {
          // Rows are removed by the disk-group bean's equals, so only entries matching a selected
          // row are dropped. An empty or null selection leaves the list unchanged.
          if(getSelectedGroupDisks() != null && getSelectedGroupDisks().size() > 0)   
            groupDisks.removeAll (getSelectedGroupDisks());          
      }
  }

  public void handleAdd(ActionEvent actionEvent) 
  {
      // Appends a row with a blank name that the user is expected to fill in.
      addInterface("",defaultRedundancy, "10");
  }

  public void setScanName(String value)
  {
    this.scanName = value;
  }

  public String getScanName()
  {
    return this.scanName;
  }

  public void setScanIp(String value)
  {
    this.scanIp = value;
  }

  public String getScanIp()
  {
    return this.scanIp;
  }

  public void setScanIp1(String value)
  {
    this.scanIp1 = value;
  }

  public String getScanIp1()
  {
    return this.scanIp1;
  }

  public void setScanIp2(String value)
  {
    this.scanIp2 = value;
  }

  public String getScanIp2()
  {
    return this.scanIp2;
  }

  public void setScanPort(String value)
  {
    this.scanPort = value;
  }

  public String getScanPort()
  {
    return this.scanPort;
  }

  public void setCreateCluster(boolean value)
  {
    this.createCluster = value;
  }

  public boolean isCreateCluster()
  {
    return this.createCluster;
  }

  public void setAsmPassword(String value)
  {
    this.asmPassword = value;
  }

  public String getAsmPassword()
  {
    return this.asmPassword;
  }

  public void setAsmConfirmPassword(String value)
  {
    this.asmConfirmPassword = value;
  }

  public String getAsmConfirmPassword()
  {
    return this.asmConfirmPassword;
  }


  public void setScanCompId(String value)
  {
    this.scanCompId = value;
  }

  public String getScanCompId()
  {
    return this.scanCompId;
  }
}

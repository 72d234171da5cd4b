/*
 * Backs the database step of the create-cloud flow with two views of the flow's shared
 * CreateCloudDataBean: a tree of databases whose children come from each bean's standbyDB
 * property, and an editable VNCR table. Both models wrap the data bean's lists when the page model
 * is built, so adds and removes change those lists in place; onNext and onPrev then write the
 * currently wrapped lists back through saveData. Region and pool names for drop-downs are built
 * from the data bean on first use and kept.
 */
package oracle.sysman.ha.gds.ui.createCloud;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.DataModel;
import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.model.table.EditableTableModel;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.DatabaseDataBean;
import oracle.sysman.ha.gds.ui.PoolDataBean;
import oracle.sysman.ha.gds.ui.RegionDataBean;
import oracle.sysman.ha.gds.ui.VNCRDataBean;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * The purpose of this page model class is to represent:
 *  -database/standby database hierarchy via tree
 *  -VNCR information in table
 */
public class DatabasePageModel extends CreateCloudBasePageModel
{

  private static final Logger s_log = Logger.getLogger(DatabasePageModel.class);
  private EMSecurityContext      sc              = null;
  private EMCredentialService    cs              = null;
  // table model data for VNCR
  private DataModel vncrDetails;
  // tree model data for database/standby relationship
  private TreeModel dbTreeModel = null;
  /**
   * Tree row the user picked; while none is set, getSelectedTreeBean falls back to the first
   * database.
   */
  private DatabaseDataBean selectedTreeBean = null;
  
  /**
   * Drop-down choices filled lazily by getRegionNames and getPoolNames.
   */
  private List<SelectItem> regionNames = new ArrayList<SelectItem>();
  private List<SelectItem> poolNames = new ArrayList<SelectItem>();
  
  public DatabasePageModel()
  {
    initializeData();
  }

  /**
   * Sets up internal data structures for display.
   *
   */
  public void initializeData()
  {
      super.initializeData();
      
      CreateCloudDataBean dataBean = getCreateCloudDataBean();

      
      List<VNCRDataBean> vncrList = dataBean.getVncrList();
      // The table wraps the data bean's own VNCR list, which getVncrList later returns for edits.
      vncrDetails = new EditableTableModel(vncrList);      

      sc = EMSecurityContext.getSecurityContext();
      cs = EMSecurityContext.getCredentialService();
      
      populateTreeData(dataBean);
      
  }

  /**
   * Sets up database data for tree.
   *
   */  
  private void populateTreeData(CreateCloudDataBean dataBean)
  {
      // populate databases
      dbTreeModel = new ChildPropertyTreeModel(dataBean.getDatabaseList(),"standbyDB");
  }
  
  /**
   * Updates the internal tree for additional databases and standby databases.
   */
  
  public void updateTreeModel(List<DatabaseDataBean> databaseList)
  {
    // Appends to the tree's wrapped list without checking for duplicates, then sets it again as
    // wrapped data so the tree model takes up the new entries.
    List<DatabaseDataBean> curList = getDatabaseList();
    
    // add new elements
    for (DatabaseDataBean database : databaseList) {
     curList.add(database);
    }
    // set new model to refresh tree
    dbTreeModel.setWrappedData(curList);
  }
  
  /**
   * Never supplies an outcome, so after saving the train bean's doNext falls back to its default
   * navigation.
   */
  public String onNext() throws Exception
  {
    saveData();
    return null;
  }
  
  public void onPrev() throws Exception
  {
    saveData();
  }

  public List<DatabaseDataBean> getDatabaseList()
  {
    return (List<DatabaseDataBean>)dbTreeModel.getWrappedData();
  }

  public List<VNCRDataBean> getVncrList()
  {
      return (List<VNCRDataBean>)vncrDetails.getWrappedData();
  }

 public void setVncrDetails(DataModel vncrDetails)
 {
     this.vncrDetails = vncrDetails;
 }

 public DataModel getVncrDetails()
 {
     return vncrDetails;
 }

 /**
  * Adds each VNCR whose host id is not blank and not already in the table: with ids h1, a blank
  * one, then h1 again against a table holding h2, only the first h1 is added.
  */
 public void updateVncrList(List<VNCRDataBean> newVNCR)
 {
     CreateCloudDataBean dataBean = getCreateCloudDataBean();


     for (VNCRDataBean vncrData : newVNCR)
     {
         String id = vncrData.getHostId();
         // Make sure that the same VNCR is not added twice
         boolean checkSameVncr = checkIfSameVncrHost(id);

         if (!checkSameVncr)
         {
             getVncrList().add(vncrData);
         }

     }
 }

    /**
     * This method checks if the same VNCR is added twice in table
     *
     * @param id
     */
    private boolean checkIfSameVncrHost(String id) 
    {

        // if we have still no host name initialized, simply return TRUE
        if (id == null || id.trim().equals(""))
            return true;


        // Linear scan over the table's rows; a row with a null host id never matches.
        for (VNCRDataBean vncr : getVncrList()) 
        {
            String hostId = vncr.getHostId();

            if ((hostId != null) && hostId.equals(id))
                return true;
        }
        return false;
    }


    public void addVncr(ActionEvent e)
    {
        CreateCloudDataBean dataBean = getCreateCloudDataBean();
        VNCRDataBean vncr = new VNCRDataBean();

        // The new empty row goes straight into the table's wrapped list.
        getVncrList().add(vncr);

        // Refreshes only the VNCR table, and only when it can be found from the button.
        UIComponent comp = ((UIComponent)e.getSource()).findComponent("vncrTab");

        if (comp != null)
        {
            AdfUtil.addPartialTarget(comp);
        }

        return;
    }

    public void removeVncr(ActionEvent e)
    {
        UIComponent comp = ((UIComponent)e.getSource()).findComponent("vncrTab");

        // Each selected row is removed from the wrapped VNCR list by equality.
        List rowData = TableUtilBean.getSelectedRowData(comp);

        for (int i = 0; i < rowData.size(); i++)
        {
            Object row = rowData.get(i);

            if (row != null)
            {
                    getVncrList().remove(row);
            }
        }

        if (comp != null)
        {
                AdfUtil.addPartialTarget(comp);
        }
    }
    public void setDbTreeModel(TreeModel treeModel)
    {
      dbTreeModel = treeModel;
    }

    public TreeModel getDbTreeModel()
    {
      return dbTreeModel;
    }
    
    public void setSelectedTreeBean(DatabaseDataBean selectedTreeBean)
    {
      this.selectedTreeBean = selectedTreeBean;
    }

    public DatabaseDataBean getSelectedTreeBean()
    {
      if ((selectedTreeBean == null) && (getDatabaseList().size() > 0))
      {
        selectedTreeBean = getDatabaseList().get(0);
      }
      return selectedTreeBean;
    }
    
    // list of region names
    public List<SelectItem> getRegionNames()
    {
      // Built once and reused; an empty result counts as not built, so with no regions defined the
      // list is rebuilt on every call and picks up regions added later.
      if (regionNames != null && !regionNames.isEmpty()) 
      {
        return regionNames;
      }
        
      CreateCloudDataBean dataBean = getCreateCloudDataBean();
      List<RegionDataBean> regionList = dataBean.getRegionList();
     
      regionNames = new ArrayList<SelectItem>();
      for (RegionDataBean region : regionList) 
      {
        regionNames.add(new SelectItem(region.getName()));
      }
      
      return regionNames;
    }
    
    // list of pool names
    public List<SelectItem> getPoolNames()
    {
      // Same caching rule as the region names.
      if (poolNames != null && !poolNames.isEmpty()) 
      {      
        return poolNames;
      }
        
      CreateCloudDataBean dataBean = getCreateCloudDataBean();
      List<PoolDataBean> poolList = dataBean.getPoolList();
     
      poolNames = new ArrayList<SelectItem>();
      for (PoolDataBean pool : poolList) 
      {
        poolNames.add(new SelectItem(pool.getName()));
      }
      
      return poolNames; 
    }
    
    // save data to backing bean
    private void saveData()
    {

      // Writes back whatever lists the tree and table currently wrap, which also covers a model
      // replaced through a setter.
      CreateCloudDataBean dataBean = getCreateCloudDataBean();
      dataBean.setDatabaseList(getDatabaseList());
      dataBean.setVncrList(getVncrList());

    }
}

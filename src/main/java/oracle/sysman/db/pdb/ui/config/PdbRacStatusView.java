/*
 * Backs a RAC status page with two tables: the pluggable databases, and a detail table of
 * per-instance status rows for them, both held in a view-scoped page model resolved by EL.
 * Selecting PDB rows stores them in the model, fetches their instance data and loads the detail
 * table, and clears any instance selection; selecting instance rows stores those separately.
 * launchProgress marks every instance of every selected PDB with the requested status and a
 * pending result, then records the operation and starts a view-scoped progress handler with this
 * bean as its consumer. The recorded operation later picks the single progress step label.
 */
package oracle.sysman.db.pdb.ui.config;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.config.ui.progress.ProgressHandler;
import oracle.sysman.db.pdb.model.config.PDBStatusBean;
import oracle.sysman.db.pdb.model.config.PDBStatusBean.Result;
import oracle.sysman.db.pdb.model.config.PDBStatusBean.Status;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Backing bean for the RAC pluggable database status page.
 *
 */
public class PdbRacStatusView extends PdbStatusView
{
  /**
   * Resolved by getPdbStatusPageModel and cast to PdbRacStatusPageModel, so the view-scope entry
   * must be of that type or every page-model access here fails with ClassCastException.
   */
  private static final String EL_PAGEMODEL_RAC = "viewScope.db_pdb_pdbRacStatusPageModel";
  private static final String EL_VIEW_BEAN_RAC = "db_pdb_pdbRacStatusView";
  /**
   * Logger instance
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(PdbRacStatusView.class);
  
  public final static String PDB_OPEN_CLOSE_RAC_VIEWID = "/em/faces/rac-pdb-status-config";

  /** Component reference of UIXTable of instances */
  private ComponentReference<UIXTable> m_pdbInstanceTableComponent;

  /**
   * Stores the PDB selection, fetches instance data for it and reloads the detail table; the
   * instance table selection is then reset.
   */
  @Override
  public void onSelection(SelectionEvent se)
  {
    List<PDBStatusBean> selectedPdbs = TableUtilBean.getSelectedRowData(se);
    PdbRacStatusPageModel pageModel = (PdbRacStatusPageModel)getPdbStatusPageModel();
    pageModel.setSelectedList(selectedPdbs);
    try 
    {
      pageModel.fetchInstancesInfo(selectedPdbs);
    }
    catch (PDBException e) 
    {
      s_log.debug("Exception in fetching information for instances",e);
    }
    // Only the first selected PDB's instances feed the detail table, so with a multi-row selection
    // the table shows that PDB alone. An empty selection leaves the detail table with no
    // instances. A failed fetch above is only logged, so this line still runs on whatever instance
    // list the bean already holds.
    if (Utils.isValidCollectionObject(selectedPdbs))
      pageModel.setInstancesForPDBList(selectedPdbs.get(0).getInstancesForPDBList());
    else
      pageModel.setInstancesForPDBList(new ArrayList<PDBStatusBean>());
    
    // Clearing the selected keys keeps an old selection from pointing into the new instance list,
    // and the partial target re-renders the table in the partial page response.
    if(getInstanceTable() != null)
    {
      if(getInstanceTable().getSelectedRowKeys() != null)
        getInstanceTable().getSelectedRowKeys().clear();
      AdfUtil.addPartialTarget(getInstanceTable());
    }
    // With no instance selection, launchProgress falls back to all instances of the first selected
    // PDB unless the user picks instances again.
    pageModel.setSelectedInstanceList(null);
  }
    
  /**
   * Only records the chosen instance rows; nothing is fetched here.
   */
  public void onInstanceSelection(SelectionEvent se)
  {
    List<PDBStatusBean> selectedInstances = TableUtilBean.getSelectedRowData(se);
    PdbRacStatusPageModel pageModel = (PdbRacStatusPageModel)getPdbStatusPageModel();
    pageModel.setSelectedInstanceList(selectedInstances); 
  }
  
  /*
   * (non-Javadoc)
   * @see oracle.sysman.db.pdb.ui.config.PdbStatusView#getPdbStatusPageModel()
   */
  @Override
  protected PdbStatusPageModel getPdbStatusPageModel() 
  {
    return (PdbRacStatusPageModel)AdfUtil.resolveVariable(EL_PAGEMODEL_RAC);
  }
  
  /*
   * (non-Javadoc)
   * @see oracle.sysman.db.pdb.ui.config.PdbStatusView#getViewBeanEL()
   */
  @Override
  protected String getViewBeanEL() 
  {
    return EL_VIEW_BEAN_RAC;
  }
  
  @Override
  protected void launchProgress(Status status) throws PDBException
  {
    // Nothing is marked or launched unless the inherited selection check passes.
    if (this.validatePDBSelection())
    {
      PdbRacStatusPageModel pageModel = (PdbRacStatusPageModel)this.getPdbStatusPageModel();
      List<PDBStatusBean> selectedPdbs = pageModel.getSelectedList();

      // Every instance of every selected PDB is marked, not only the selected instances; two PDBs
      // with three instances each give six beans set to the requested status with a PENDING
      // result.
      for(PDBStatusBean pdb : selectedPdbs)
      {
        List<PDBStatusBean> pdbInstances = pdb.getInstancesForPDBList();
    
        //Set the requested status for all the instances of the selected pdbs
        for(PDBStatusBean instance : pdbInstances)
        {
          instance.setRequestedStatus(status);
          instance.setResult(Result.PENDING);
        }
      }
      
      // Without a selection of instance rows, the first selected PDB's full instance list becomes
      // that selection.
      if(!Utils.isValidCollectionObject(pageModel.getSelectedInstanceList()))
      {
        pageModel.setSelectedInstanceList(selectedPdbs.get(0).getInstancesForPDBList());
      }

      /**
       * Remembered for the progress step names
       */
      this.setCurrentStatusOperation(status);
      /*
       * launching the progress for the requested operation
       */
      ProgressHandler ph = 
          (ProgressHandler) AdfUtil.resolveVariable("viewScope.db_pdb_statusProgressHandler");
      // The handler gets this bean as its consumer before the launch.
      ph.registerProgressConsumer(this);
      s_log.debug("Leaving updateStatus method with launchProgress");
      ph.launchProgress();
    }
  }

  @Override
  protected void refreshUIComponents()
  {
    // Clears the selections on both tables and re-renders them; either table is skipped if it is
    // not bound.
    if(getPdbTable() != null)
    {
      getPdbTable().getSelectedRowKeys().clear();
      AdfUtil.addPartialTarget(getPdbTable());
    }
    if (getInstanceTable() != null)
    {
      getInstanceTable().getSelectedRowKeys().clear();
      AdfUtil.addPartialTarget(getInstanceTable());
    }    
  } 

  public void setInstanceTable(UIXTable table)
  {
    // The table is held through a ComponentReference rather than directly, and getInstanceTable
    // looks the component up again from it.
    m_pdbInstanceTableComponent = ComponentReference.<UIXTable> newUIComponentReference(table);
  }
  
  public UIXTable getInstanceTable()
  {
    // Null until setInstanceTable has bound the table.
    return (m_pdbInstanceTableComponent == null) ? null :
      m_pdbInstanceTableComponent.<UIXTable>getComponent();
  } 
  
  /**
   * The bundle's INSTANCES text, with the PDB name added in parentheses only when exactly one PDB
   * is selected; with none or several selected, just the base text.
   */
  public String getDetailHeader()
  {
    PdbRacStatusPageModel pageModel = (PdbRacStatusPageModel)getPdbStatusPageModel();
    List<PDBStatusBean> selectedList = pageModel.getSelectedList();
    String header = m_pdbBundle.getString("INSTANCES");
    if (selectedList != null && selectedList.size() == 1)
    {
      header += " (" + selectedList.get(0).getDatabase().getName() + ")";
    }
    return header;
  }
  
  @Override
  public ArrayList<String> getProgressStepNames()
  {
    // The step name comes from the operation recorded by launchProgress: open read-write and open
    // read-only each have their own message, and any other status, null included, gets the close
    // message. The result always holds exactly one step.
    ResourceBundle bundle = this.getPdbStatusPageModel().getPdbBundle();
    ArrayList<String> stepNames = new ArrayList<String>(1);
    Status currentStatusOperation = getCurrentStatusOperation();

    if(Status.OPEN_READ_WRITE.equals(currentStatusOperation))
    {
      stepNames.add(bundle.getString("OPENRW_STATUS_CHANGE_PROGRESS_MESSAGE_RAC"));
    }
    else if (Status.OPEN_READ_ONLY.equals(currentStatusOperation))
    {
      stepNames.add(bundle.getString("OPENRO_STATUS_CHANGE_PROGRESS_MESSAGE_RAC"));
    }
    else
    {
      stepNames.add(bundle.getString("CLOSE_STATUS_CHANGE_PROGRESS_MESSAGE_RAC"));
    }

    return stepNames;
  }    
}

/*
 * Records what the user picked in the pluggable database picker table. It stores the pick in the
 * PDBPickerResult kept in the page-flow-scoped page model's result map, and it stores the table's
 * selected row keys in the same map under pdbPickerRegionSelectedKey, where
 * PDBSelectionView.cleanUp later clears them. When the model displays instances, each usable row
 * is rebuilt as a PluggableDB. Otherwise the selected row data is passed on as it is.
 */
package oracle.sysman.db.pdb.ui.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.PDBPickerResult;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * JavaClass for PDBPickerRegion
 */
public class PDBPickerRegionView 
{
  public PDBPickerRegionView() 
  {
  }

  public void selectionListener(SelectionEvent selectionEvent) 
  {
      PDBPickerRegionPageModel pageModel = (PDBPickerRegionPageModel) AdfUtil.resolveVariable("pageFlowScope.pdbPickerRegionPageModel");
      Map resultMap = pageModel.getPdbPickerResultMap();
      PDBPickerResult selectionResult  = (PDBPickerResult)resultMap.get("pdbPickerResultKey"); 
      // With no result in the map, nothing is recorded as selected, but the row keys are still
      // stored at the end.
      if (selectionResult != null) {
          List<PluggableDB> selectedPdbs = null;
          if (pageModel.getDisplayInstances()) 
          {
              selectedPdbs = new ArrayList<PluggableDB>();
              List<PDBRow> selectedRows = TableUtilBean.getSelectedRowData(selectionEvent);
              for (PDBRow pdbRow: selectedRows)
              {
                  // Rows with a null, empty or N/A target are skipped. For example, instance child
                  // rows that PDBTree builds with target "" never become PluggableDB objects.
                  if (pdbRow.getTarget()!= null && (!pdbRow.getTarget().equals("")) && !"N/A".equals(pdbRow.getTarget())) {
                      PluggableDB pdb = new PluggableDB(pdbRow.getTarget());
                      pdb.setCategory(pdbRow.getCategory());
                      pdb.setName(pdbRow.getName());              
                      pdb.setStatus(pdbRow.getStatusInt());
                      selectedPdbs.add(pdb);
                  }
              } 
          } 
          else 
          {
              selectedPdbs = TableUtilBean.getSelectedRowData(selectionEvent);
          }
          selectionResult.setSelectedPDBs(selectedPdbs);
      }
      RichTreeTable component = (RichTreeTable)selectionEvent.getComponent();
      resultMap.put("pdbPickerRegionSelectedKey", component.getSelectedRowKeys());
  }
}

/*
 * Keeps view-scoped state for the database list tree table: a lazily built tree model over
 * DBListModel's root rows, plus the selected row and a flag derived from it. setSelectedRow
 * recomputes the flag. The flag, together with per-target privilege checks, decides whether the
 * Configure and Delete buttons are disabled. After a search, clearCacheForSearch drops the table's
 * disclosure, selection and current row, rebuilds the model, expands every node and clears the
 * selection. reset only drops the cached model, so the next read rebuilds it.
 */
package oracle.sysman.db.list.view;

import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.db.list.model.DBListModel;
import oracle.sysman.db.list.model.DBRow;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class DBListPageModel implements RefreshListener
{

  /**
   * Starts true, so both buttons are disabled until a row with a target type is selected.
   */
  private boolean m_isInvalidTargetRowSelected = true;
  private DBRow m_selRow = null;
  /**
   * Looks up the view scoped page model.
   * @return DBListPageModel
   */
  public static DBListPageModel getDBListPageModel()
  {
    return (DBListPageModel) AdfUtil.evaluateExpression("#{viewScope.db_list_view_DBListPageModel}",
                                                           DBListPageModel.class);
  }

  protected Locale getClientLocale()
  {
    return AdfUtil.getClientLocale();
  }

  protected ServletContext getServletContext()
  {
    return AdfUtil.servletContext();
  }

  protected HttpServletRequest getServletRequest()
  {
    return (HttpServletRequest) AdfUtil.servletRequest();
  }  

  /**
   * Default Constructor.
   * 
   */
  public DBListPageModel()
  {
  }

  /**
   * Null means the next getDbListTreeModel call builds a new model from the current root rows.
   */
  TreeModel m_treeModel = null;
  public void reset()
  {
    m_treeModel = null;
  }

  public boolean getIsInvalidTargetRowSelected()
  {
    return m_isInvalidTargetRowSelected ;
  }
  
  public boolean getDisableConfigureButton()
  {
    // The privilege check below runs only when the flag is false, and the flag is false only for a
    // non-null row, so m_selRow cannot be null there.
    if (m_isInvalidTargetRowSelected)
    {
      return true;
    }
     
    return !Utils.checkUserPrivilegeForTarget(this.m_selRow.getTargetName(), this.m_selRow.getTargetType(), "CONFIGURE_TARGET");
  }
  
  /**
   * Same gate as the Configure button, but it needs the FULL_TARGET privilege instead of
   * CONFIGURE_TARGET.
   */
  public boolean getDisableDeleteButton()
  {
    if (m_isInvalidTargetRowSelected)
    {
      return true;
    }
  
    return !Utils.checkUserPrivilegeForTarget(this.m_selRow.getTargetName(), this.m_selRow.getTargetType(), "FULL_TARGET");
  }
    
  public void setSelectedRow(DBRow selRow)
  {
    this.m_selRow = selRow;
    
    // Recompute whether the selection is a valid target row
    setIsInvalidTargetRowSelected();
  }
  
  public DBRow getSelectedRow()
  {
    return this.m_selRow;
  }
  
  
  /**
   * A row counts as a target only if its target type is non-empty. For example, a row with type ""
   * or null sets the flag true, and so does a null row, which is how clearing the selection
   * disables both buttons.
   */
  private void setIsInvalidTargetRowSelected()
  {
    if (this.m_selRow != null)
    {
      String target_type = m_selRow.getTargetType();
      if ((target_type != null) && (!"".equals(target_type)))
      {
        this.m_isInvalidTargetRowSelected = false;
      }
      else
      {
        this.m_isInvalidTargetRowSelected = true;
      }
    }
    else
    {
      this.m_isInvalidTargetRowSelected = true;
    }
  }
  
  
  /**
   * The order matters: table state is cleared first, then the cached model is dropped, so the
   * model rebuilt below comes from the current search results and is fully expanded. The table
   * argument may be null, and the model is still rebuilt.
   */
  public void clearCacheForSearch(RichTreeTable treeTableBinding)
  {
    if (null != treeTableBinding)
    {
      RowKeySet disclosedRKS = treeTableBinding.getDisclosedRowKeys();
      if (null != disclosedRKS)
      {
        disclosedRKS.clear();
      }
      
      RowKeySet selectedRKS = treeTableBinding.getSelectedRowKeys();
      if (null != selectedRKS)
      {
        selectedRKS.clear();
      }
      
     // A null row key and index -1 leave the table with no current row, so nothing points into the
     // discarded model.
     treeTableBinding.setRowKey(null);
     treeTableBinding.setRowIndex(-1);       
    }
    
    // Clear the model so it gets recreated when next retrieved
    m_treeModel = null;
    
    TreeModel treeModel = this.getDbListTreeModel();
    // addAll on a tree row-key set bound to the new model marks every node as disclosed, so the
    // results show fully expanded.
    RowKeySet disclosedRowKeySet = new RowKeySetTreeImpl();
    disclosedRowKeySet.setCollectionModel(treeModel);
    disclosedRowKeySet.addAll();
    if (null != treeTableBinding)
    {
      treeTableBinding.setDisclosedRowKeys(disclosedRowKeySet);
    }
    
      // Clear selection state to reset Configure, Delete target state
    this.setSelectedRow(null);
    
  }
  
  /**
   * Built once per cache lifetime. ChildPropertyTreeModel finds each node's children through its
   * "visibleChildren" property.
   */
  protected TreeModel getDbListTreeModel()
  {
    if (m_treeModel == null)
    {
      DBListModel model = this.getDBListModel();
      List<DBRow> nodes = model.getTableRootRows();
      m_treeModel = new ChildPropertyTreeModel(nodes, "visibleChildren");
    }
    return m_treeModel;
  }

  protected DBListModel getDBListModel()
  {
    return DBListModel.getDBListModel();
  }

}

package oracle.sysman.db.pdb.ui.common;

import java.sql.Connection;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * This class acts as the view for the database link selector wizard window
 * 
 */
public class DbLinkSelectorView
{
  /**
   * Holds the row currently selected in the table. It is cleared by selection events that carry no
   * rows.
   */
  private DbLinkBean selectedValueFromTable = null;
  private ResourceBundle m_rb = null;

  public DbLinkSelectorView()
  {
    m_rb = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", NLSUtil.getClientLocale());
  }

  /**
   * Method to handle the selection event from the database link table
   * 
   * @param selectionEvent
   *          event object for table
   */
  public void onDbLinkSelection(SelectionEvent selectionEvent)
  {
    if (selectionEvent == null)
    {
      return;
    }

    // Get selected row
    List dbLinkList = TableUtilBean.getSelectedRowData(selectionEvent);
    // An empty selection clears the previous value.
    if (dbLinkList != null && !dbLinkList.isEmpty())
    {
      selectedValueFromTable = (DbLinkBean) dbLinkList.get(0);
    }
    else
    {
      selectedValueFromTable = null;
    }
  }

  /**
   * Method update for test database link outcome
   * 
   * @param actionEvent
   *          event object
   */
  public void onTest(ActionEvent actionEvent)
  {
    if (actionEvent == null)
    {
      return;
    }

    // Get model reference
    DbLinkSelectorModel dbLinkSelectorModel = (DbLinkSelectorModel) AdfUtil
        .resolveVariable("pageFlowScope.db_link_model");
    if (dbLinkSelectorModel == null)
    {
      return;
    }

    if (selectedValueFromTable != null)
    {
      // Test database link and display dialog with the outcome
      boolean isDbLinkValid = false;
      Connection conn = null;
      try
      {
        // Opens a new connection to the destination CDB for each test instead of reusing the
        // model's connection.
        conn = DBConnectionUtil.getConnection(dbLinkSelectorModel.getDestCdbName(),
            dbLinkSelectorModel.getDestCdbType(),
            dbLinkSelectorModel.getDestCdbCredRef().getCredential(), EMSecurityContext.getConnection());
        // The dialog title and body use the same text for both the success and failure outcomes.
        isDbLinkValid = PDBConfigUtil.isDatabaseLinkValid(conn, selectedValueFromTable.getDbLinkName());
        if (isDbLinkValid)
        {
          // Display dialog to show verification success message
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
              m_rb.getString("DATABASE_LINK_VERIFIED"), m_rb.getString("DATABASE_LINK_VERIFIED"), false);
        }
        else
        {
          // Display dialog to show verification failure message
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
              m_rb.getString("DATABASE_LINK_VERIFICATION_FAILED"),
              m_rb.getString("DATABASE_LINK_VERIFICATION_FAILED"), false);
        }
      }
      catch (Exception e)
      {
        // Display dialog to show verification failure message
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
            m_rb.getString("DATABASE_LINK_VERIFICATION_FAILED"), e.getLocalizedMessage(), false);
      }
      finally
      {
        // Closed on every path, including when getConnection threw and conn is still null.
        JDBCUtil.close(conn);
      }
    }
    else
    {
      // Display dialog to show verification failure message
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_rb.getString("SELECT_DATABASE_LINK"),
          m_rb.getString("SELECT_DATABASE_LINK"), false);
    }
  }

  /**
   * Method update for “OK” button click
   * 
   * @param actionEvent
   *          event object
   */
  public void onSubmit(ActionEvent actionEvent)
  {
    if (actionEvent == null)
    {
      return;
    }

    // Get model reference
    DbLinkSelectorModel dbLinkSelectorModel = (DbLinkSelectorModel) AdfUtil
        .resolveVariable("pageFlowScope.db_link_model");
    if (dbLinkSelectorModel == null)
    {
      return;
    }

    // Set the selected database link selector model and submit
    if (selectedValueFromTable != null)
    {
      // The model is updated before the dialog returns, so callers can read the choice either from
      // the model or from the return value.
      dbLinkSelectorModel.setSelectedDbLink(selectedValueFromTable);
      RequestContext.getCurrentInstance().returnFromDialog(selectedValueFromTable, null);
    }
    else
    {
      // Display dialog to show selection failure message
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_rb.getString("SELECT_DATABASE_LINK"),
          m_rb.getString("SELECT_DATABASE_LINK"), false);
    }
  }

  /**
   * Method update for “Cancel” button click
   */
  public String onCancel()
  {
    // Cancel the wizard
    RequestContext.getCurrentInstance().returnFromDialog(null, null);
    // A null return value tells the caller that nothing was chosen.
    return "returnToCaller";
  }
}

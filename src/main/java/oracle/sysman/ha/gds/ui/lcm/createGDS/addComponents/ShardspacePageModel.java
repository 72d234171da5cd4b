/*
 * Backs the shardspace step of the create wizard. A table model wraps the wizard data bean's
 * shardspace list, so dialog adds and deletes change the wizard data directly. Button clicks in
 * actionPerformed set the inherited dialog mode and open the popup; onDialogAction then applies
 * the chosen operation when the user presses OK. Selection events record the chosen row in
 * m_selShardspace, which edit, delete and the enable checks all read. The popup must be bound
 * through setPopup before actionPerformed runs, and onNext writes the list back when the step is
 * left.
 */
package oracle.sysman.ha.gds.ui.lcm.createGDS.addComponents;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.model.DataModel;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.sysman.emSDK.model.table.EditableTableModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.ha.gds.ui.ShardgroupDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;
import oracle.sysman.ha.gds.ui.admin.GdsAdminException;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGDSDataBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGdsBasePageModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Page model for the shardspace step of the create wizard. It edits the wizard's shared shardspace
 * list through a table model.
 */
public class ShardspacePageModel extends CreateGdsBasePageModel
{
    private static final Logger s_log = Logger.getLogger(ShardspacePageModel.class);

    /**
     * Holds the table model whose wrapped data is the live shardspace list. getShardspaceList
     * casts that wrapped data back to a List.
     */
    private DataModel m_shardspaceList;
    private static String SHARDSPACE_TABLE_PATH = "emT:pc1:ssTab";
    /**
     * Holds the bean being built while the dialog is in CREATE mode. m_selShardspace holds the
     * table row chosen for edit or delete.
     */
    private ShardspaceDataBean m_newShardspace = null;
    private ShardspaceDataBean m_selShardspace = null;
    protected ResourceBundle m_gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg",
            NLSUtil.getClientLocale());
    private RichPopup m_popup = null;

    public ShardspacePageModel() {
        // Runs during construction so the table model exists before any getter dereferences
        // m_shardspaceList.
        initializeData();
    }

    private void saveData()
    {
    	CreateGDSDataBean dataBean = getCreateGDSDataBean();
        // Usually hands back the same list object the data bean already owns. It differs only if
        // setShardspaceList replaced the table model.
        dataBean.setShardspaceList(getShardspaceList());
    }

	@Override
	public String onNext() throws Exception {
		List<ShardspaceDataBean> shardspaceList = getShardspaceList();
        // The wizard cannot move past this step until at least one shardspace exists.
        if(shardspaceList != null && shardspaceList.size() > 0)
     	{
        	saveData();
            return null;
     	}
     	throw new Exception(getGdsBundle().getString("NO_SS_ADDED_ERROR")); 
	}
	
	@Override
	public void onPrev() throws Exception {
		//no op
	}
	
    public void setPopup(RichPopup m_popup)
    {
        this.m_popup = m_popup;
    }

    public RichPopup getPopup()
    {
        return m_popup;
    }

    public void setShardspaceList(DataModel m_shardspaceList)
    {
        this.m_shardspaceList = m_shardspaceList;
    }

    public void setCurrShardspace(ShardspaceDataBean selShardspace)
    {
        // Routes the bound value to the same field that getCurrShardspace reads in the current
        // mode, so the dialog reads and writes one bean.
        if (m_mode == null || m_mode == DialogMode.DELETE || m_mode == DialogMode.EDIT)
            m_selShardspace = selShardspace;
        else
            m_newShardspace = selShardspace;
    }

    @SuppressWarnings("unchecked")
    public List<ShardspaceDataBean> getShardspaceList()
    {
        return (List<ShardspaceDataBean>) m_shardspaceList.getWrappedData();
    }

    public ShardspaceDataBean getCurrShardspace()
    {
        if (m_mode == DialogMode.CREATE)
            return m_newShardspace;
        else
            return m_selShardspace;
    }

    public void setSelectedRow(SelectionEvent ev)
    {
        List tableList = TableUtilBean.getSelectedRowData(ev);
        if (tableList != null && tableList.size() == 1)
        {
            m_selShardspace = ((ShardspaceDataBean) tableList.get(0));
            // The row is kept in the field, while the table's visible selection is cleared and the
            // page refreshed.
            clearTableSelection(SHARDSPACE_TABLE_PATH);
            RefreshBean.refreshPage();
        }
    }
    
    @Override
    public void initializeData()
    {
        super.initializeData();

        CreateGDSDataBean dataBean = getCreateGDSDataBean();
        List<ShardspaceDataBean> shardspaceList = dataBean.getShardspaceList();

        // Wraps the bean's own list rather than a copy, so rows added or removed in the dialog
        // reach the wizard data before saveData runs.
        m_shardspaceList = new EditableTableModel(shardspaceList);
    }

    public boolean isAddOperationEnabled()
    {
    	// Outside an edit or delete dialog, adding is allowed unless system sharding is on and a
    	// shardspace already exists, which limits it to a single shardspace. In other modes this
    	// follows whether a row is selected.
    	if(m_mode == null || m_mode == DialogMode.CREATE)
    	{
        	// For example, with system sharding on and one shardspace present, ssCount is 1 and
        	// this returns false. With zero shardspaces it returns true.
        	int ssCount = getShardspaceList().size();
        	
        	if(ssCount > 0)
        	{
        		CreateGDSDataBean dataBean = getCreateGDSDataBean();
            	if(dataBean.isSystemSharding())
            		return false;
        	}
    		
    		return true;
    	}
    	else
    	{
    		// In EDIT or DELETE mode this gives the same answer as isOperationEnabled.
    		return m_selShardspace != null;
    	}
    }
    
    public boolean isOperationEnabled()
    {
        return m_selShardspace != null;
    }

    public boolean isDeleteDisabled()
    {
        if (m_selShardspace == null)
            return true;

        CreateGDSDataBean dataBean = getCreateGDSDataBean();
        // Delete stays disabled while any shardgroup in the wizard refers to this shardspace by
        // name. This stops shardgroups from pointing at a removed shardspace.
        for (ShardgroupDataBean shardgroup : dataBean.getShardgroupList())
        {
            if (shardgroup.getShardspace().equals(m_selShardspace.getName()))
            {
                return true;
            }

        }
        return false;
    }

    public void actionPerformed(ActionEvent ae) throws GdsAdminException
    {
    	  String id = ae.getComponent().getId();
          // The id of the clicked component picks the mode. Only create starts a fresh bean; edit
          // and delete reuse the current selection.
          if (id.equals("create"))
          {
              m_mode = DialogMode.CREATE;
              m_newShardspace = new ShardspaceDataBean();
          }
          else if (id.equals("delete"))
              m_mode = DialogMode.DELETE;
          else if (id.equals("edit"))
              m_mode = DialogMode.EDIT;

          showPopup();
    }

    public String getDeleteConfirmMessage()
    {
        if (m_selShardspace != null)
        {
            return MessageFormat.format(m_gdsRB.getString("DELETE_CONFIRM_SHARDSPACE"), m_selShardspace.getName());
        }
        return "";
    }

    private void showPopup()
    {
        // If the mode is still null, no popup opens, which happens when an unknown id arrives
        // before any known button was pressed.
        if (m_mode == DialogMode.CREATE || m_mode == DialogMode.DELETE || m_mode == DialogMode.EDIT)
            m_popup.show(new RichPopup.PopupHints());
    }

    public void onDialogAction(DialogEvent de)
    {
        // Any outcome other than OK leaves the list and the selection unchanged.
        if (de.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            if (m_mode == DialogMode.CREATE)
            {
                getShardspaceList().add(m_newShardspace);
                AdfUtil.addPartialTarget(SHARDSPACE_TABLE_PATH);
            }
            else if (m_mode == DialogMode.EDIT)
            {
                // Edit adds nothing. The table is only redrawn so that changes already made to the
                // selected bean become visible.
                AdfUtil.addPartialTarget(SHARDSPACE_TABLE_PATH);
            }
            else if (m_mode == DialogMode.DELETE)
            {
            	removeShardspace(getShardspaceList(), m_selShardspace);            	
            	// The table's row keys are cleared together with the selection field, so no key is
            	// left pointing at the removed row.
            	if(getCurrTable(SHARDSPACE_TABLE_PATH).getSelectedRowKeys().getSize() != 0)
            		getCurrTable(SHARDSPACE_TABLE_PATH).getSelectedRowKeys().clear();
            	m_selShardspace  = null;
            	// Resetting the mode sends isAddOperationEnabled back to its create-mode rule and
            	// makes setCurrShardspace write the selection field again.
            	m_mode = null;
            	clearTableSelection(SHARDSPACE_TABLE_PATH);
             	AdfUtil.addPartialTarget(SHARDSPACE_TABLE_PATH);
            }
        }

    }
    
    /**
     * Removes the first entry whose name matches and returns at once, so iteration never continues
     * over the changed list.
     */
    private void removeShardspace(List<ShardspaceDataBean> ssList, ShardspaceDataBean shardspace)
    {
        for (ShardspaceDataBean curSS : ssList)
        {
            if (curSS.getName().equals(shardspace.getName()))
            {
                ssList.remove(ssList.indexOf(curSS));
                return;
            }
        }
    }

    public void popupCancelled(PopupCanceledEvent e)
    {
        // Cancelling only closes the popup. The mode and any half-built new shardspace stay as
        // they are until the next button click.
        if (m_popup != null)
            m_popup.cancel();
    }
   
}

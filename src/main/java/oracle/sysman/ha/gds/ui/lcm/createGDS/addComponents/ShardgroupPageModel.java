/*
 * Backs the wizard page where the user builds the list of shardgroups for a new GDS configuration.
 * Construction reads that list from the shared CreateGDSDataBean and wraps it in an
 * EditableTableModel for the table. The create, edit and delete buttons set m_mode and open one
 * shared popup, and onDialogAction applies an OK result to the wrapped list. The two inner LOV
 * models write the picked region or shardspace onto either the new or the selected shardgroup,
 * depending on m_mode. onNext hands the list back to the data bean and throws instead when the
 * list is empty.
 */
package oracle.sysman.ha.gds.ui.lcm.createGDS.addComponents;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.model.DataModel;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.sysman.emSDK.model.table.EditableTableModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.RegionDataBean;
import oracle.sysman.ha.gds.ui.ShardgroupDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;
import oracle.sysman.ha.gds.ui.admin.GdsAdminException;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGDSDataBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGdsBasePageModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class ShardgroupPageModel extends CreateGdsBasePageModel
{

    private static final Logger s_log = Logger.getLogger(ShardgroupPageModel.class);

    /**
     * Table model whose wrapped data is the shardgroup list; getShardgroupList casts it back, and
     * onDialogAction adds and removes entries through that result.
     */
    private DataModel           m_shardgroupList;
    /**
     * Client id of the shardgroup table, used both to clear its row selection and as the
     * partial-refresh target.
     */
    private static String       SHARDGROUP_TABLE_PATH    = "emT:pc1:sgTab";

    /**
     * Bean being filled in while m_mode is CREATE; actionPerformed replaces it with a fresh one on
     * each create click.
     */
    private ShardgroupDataBean  m_newShardgroup              = null;
    /**
     * Row last picked in the table; the target of edit and delete, and null when nothing is
     * selected.
     */
    private ShardgroupDataBean  m_selShardgroup              = null;
    protected ResourceBundle    m_gdsRB                    = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg",
                                                                NLSUtil.getClientLocale());
    /**
     * Component ids given to the LOV models; each valueSelected acts only when its stored name
     * matches the expected id.
     */
    private final static String SHARDSPACE_LOV_COMP_PATH   = "emT:pc1:ilov1";
    private final static String REG_LOV_COMP_PATH          = "emT:pc1:ilov2";

    /**
     * Lazily filled caches; an empty list means not loaded yet, so the refresh methods retry on
     * every call while the data bean returns nothing.
     */
    private ArrayList<RegionDataBean>     m_regList             = new ArrayList<RegionDataBean>();
    private ArrayList<ShardspaceDataBean> m_shardspaceList      = new ArrayList<ShardspaceDataBean>();
    private RichPopup                       m_popup                  = null;

    public ShardgroupPageModel() {
        initializeData();
    }

    private void saveData()
    {
    	CreateGDSDataBean dataBean = getCreateGDSDataBean();
        dataBean.setShardgroupList(getShardgroupList());
    }

	@Override
	public String onNext() throws Exception {
		// A null or empty list throws with the NO_SG_ADDED_ERROR text and saves nothing; otherwise
		// the list is saved and null is returned.
		List<ShardgroupDataBean> shardgroupList = getShardgroupList();
        if(shardgroupList != null && shardgroupList.size() > 0)
     	{
        	saveData();
            return null;
     	}
     	throw new Exception(getGdsBundle().getString("NO_SG_ADDED_ERROR")); 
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
    
    public void setShardgroupList(DataModel m_shardgroupList)
    {
        this.m_shardgroupList = m_shardgroupList;
    }

    /**
     * Stores into the selected slot unless the mode is CREATE, mirroring getCurrShardgroup, so a
     * bound field reads and writes the same bean in every mode, including before any button is
     * pressed.
     */
    public void setCurrShardgroup(ShardgroupDataBean selShardgroup)
    {
        if (m_mode == null || m_mode == DialogMode.DELETE || m_mode == DialogMode.EDIT)
            m_selShardgroup = selShardgroup;
        else
            m_newShardgroup = selShardgroup;
    }

    @SuppressWarnings("unchecked")
    public List<ShardgroupDataBean> getShardgroupList()
    {
        return (List<ShardgroupDataBean>) m_shardgroupList.getWrappedData();
    }

    public ShardgroupDataBean getCurrShardgroup()
    {
        if (m_mode == DialogMode.CREATE)
            return m_newShardgroup;
        else
            return m_selShardgroup;
    }

    /**
     * Only a single-row selection updates m_selShardgroup; an empty or multi-row selection keeps
     * the previous value.
     */
    public void setSelectedRow(SelectionEvent ev)
    {
        List tableList = TableUtilBean.getSelectedRowData(ev);
        if (tableList != null && tableList.size() == 1)
        {
            m_selShardgroup = ((ShardgroupDataBean) tableList.get(0));
        }
    }
    
    /**
     * Runs from the constructor: the base class initializes first, then the data bean's shardgroup
     * list is wrapped and the region cache is preloaded, while shardspaces load on first use.
     */
    @Override
    public void initializeData()
    {
        super.initializeData();

        CreateGDSDataBean dataBean = getCreateGDSDataBean();
        List<ShardgroupDataBean> shardgroupList = dataBean.getShardgroupList();

        m_shardgroupList = new EditableTableModel(shardgroupList);
        refreshRegList();
    }

    public ArrayList<ShardspaceDataBean> getShardspaceList()
    {
    	if(m_shardspaceList.isEmpty())
    	{
    		refreshShardspaceList();
    	}
        return m_shardspaceList;
    }
    
    public ArrayList<RegionDataBean> getRegionList()
    {
    	if(m_regList.isEmpty())
    	{
    		refreshRegList();
    	}
        return m_regList;
    }
    
    public void refreshShardspaceList()
    {
    	if(m_shardspaceList.isEmpty())
    	{
        	CreateGDSDataBean dataBean = getCreateGDSDataBean();
        	// The cast requires the data bean to return an ArrayList; any other List type fails
        	// here with ClassCastException.
        	m_shardspaceList = (ArrayList<ShardspaceDataBean>) dataBean.getShardspaceList();
    	}
    }

    public void refreshRegList()
    {
    	if(m_regList.isEmpty())
    	{
            CreateGDSDataBean dataBean = getCreateGDSDataBean();
            m_regList = (ArrayList<RegionDataBean>) dataBean.getRegionList();
    	}
     }

    /**
     * Edit and delete make sense only with a selected row, so this is true exactly when
     * m_selShardgroup is set.
     */
    public boolean isOperationEnabled()
    {
        return m_selShardgroup != null;
    }

    /**
     * The clicked component's id picks the mode; an id other than create, delete or edit leaves
     * the previous mode in place, and showPopup then acts on that mode.
     */
    public void actionPerformed(ActionEvent ae) throws GdsAdminException
    {
    	  String id = ae.getComponent().getId();
          if (id.equals("create"))
          {
              m_mode = DialogMode.CREATE;
              m_newShardgroup = new ShardgroupDataBean();
          }
          else if (id.equals("delete"))
              m_mode = DialogMode.DELETE;
          else if (id.equals("edit"))
              m_mode = DialogMode.EDIT;

          showPopup();
    }

    /**
     * Fills the selected shardgroup's name into the DELETE_CONFIRM_SHARDGROUP pattern, or returns
     * an empty string when no row is selected.
     */
    public String getDeleteConfirmMessage()
    {
        if (m_selShardgroup != null)
        {
            return MessageFormat.format(m_gdsRB.getString("DELETE_CONFIRM_SHARDGROUP"), m_selShardgroup.getName());
        }
        return "";
    }

    /**
     * m_popup must already be bound through setPopup; the popup is shown only when a mode has been
     * set.
     */
    private void showPopup()
    {
        if (m_mode == DialogMode.CREATE || m_mode == DialogMode.DELETE || m_mode == DialogMode.EDIT)
            m_popup.show(new RichPopup.PopupHints());
    }

    /**
     * Only the OK outcome changes anything. EDIT adds or removes nothing, because the LOV models
     * already wrote into m_selShardgroup directly, but the table is still refreshed.
     */
    public void onDialogAction(DialogEvent de)
    {
        if (de.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            if (m_mode == DialogMode.CREATE)
            {
                getShardgroupList().add(m_newShardgroup);
            }
            else if (m_mode == DialogMode.DELETE)
            {
            	removeShardgroup(getShardgroupList(), m_selShardgroup);            	
            	// Clearing the row keys after removal keeps the table from showing a selection for
            	// a row that is gone, and nulling m_selShardgroup turns isOperationEnabled off
            	// again.
            	if(getCurrTable(SHARDGROUP_TABLE_PATH).getSelectedRowKeys().getSize() != 0)
            		getCurrTable(SHARDGROUP_TABLE_PATH).getSelectedRowKeys().clear();
            	m_selShardgroup  = null;
            }
            AdfUtil.addPartialTarget(SHARDGROUP_TABLE_PATH);
        }

    }
    
	/**
	 * Matches by name rather than by reference and removes only the first match. Returning right
	 * away matters, because continuing the for-each after remove would throw
	 * ConcurrentModificationException on the next step.
	 */
	private void removeShardgroup(List<ShardgroupDataBean> sgList, ShardgroupDataBean shardgroup)
    {
        for (ShardgroupDataBean curSG : sgList)
        {
            if (curSG.getName().equals(shardgroup.getName()))
            {
                sgList.remove(sgList.indexOf(curSG));
                return;
            }
        }
    }
	
    /**
     * Only closes the popup; m_mode and m_newShardgroup stay as they were until the next button
     * click replaces them.
     */
    public void popupCancelled(PopupCanceledEvent e)
    {
        if (m_popup != null)
            m_popup.cancel();
    }
    
    @SuppressWarnings("deprecation")
	public String getDefaultShardspace()
    {
    	ArrayList<ShardspaceDataBean> ssList = getShardspaceList();
    	
    	 // The two tests together mean exactly one shardspace; for example ["ss1"] returns "ss1"
    	 // and also writes it onto the current shardgroup, while zero or two shardspaces return
    	 // "".
    	 if(ssList.size() > 0 && ssList.size() == 1)
         {
            final String  defaultShardspace = ssList.get(0).getName();
            if(getCurrShardgroup() != null)
            {
            	getCurrShardgroup().setShardspace(defaultShardspace);
            }
            return defaultShardspace;
         }
    	 
    	 return "";
    }
    
    /**
     * Builds a new one-column LOV on the name property at width 250 on each call, and returns null
     * when there are no shardspaces, so the page gets no list to pick from.
     */
    public ShardspaceLovModel getShardspaceLovModel()
    {
        ShardspaceLovModel shardspaceLov = null;
        List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();

        EMLovColumnDescriptor col = new EMLovColumnDescriptor("center", m_gdsRB.getString("NAME"), "name");
        col.setWidth(250);
        cols.add(col);
        ArrayList<ShardspaceDataBean> ssList = getShardspaceList();

        if (ssList.size() > 0)
        {
        	shardspaceLov = new ShardspaceLovModel(ssList, cols, SHARDSPACE_LOV_COMP_PATH);
        }
        return shardspaceLov;
    }
    
    public List<SelectItem> getRoleOptionList()
    {
        final String ROLE_PRIMARY = "PRIMARY";
        final String ROLE_ACTIVE_STANDBY = "ACTIVE_STANDBY";
        final String ROLE_STANDBY = "STANDBY";
        List<SelectItem> roleList = new ArrayList<SelectItem>();
        final ShardgroupDataBean curShardGroup = getCurrShardgroup();
        boolean primaryAdded = false;
    
        // With no current shardgroup there is nothing to validate against, so no roles are
        // offered.
        if (curShardGroup == null)
        {
            return roleList;
        }
        
        // If the current shardgroup has no shardspace yet, the check is skipped and PRIMARY is
        // offered.
        if (curShardGroup.getShardspace()!= null)
        {
            List<ShardgroupDataBean> sgList = getShardgroupList(); 

            // PRIMARY is offered only if no shardgroup in the same shardspace already has that
            // role, so each shardspace gets at most one primary. The current shardgroup itself is
            // skipped while editing, so an existing primary keeps PRIMARY.
            for (ShardgroupDataBean shardgroup : sgList)
            {
                // if role is primary and shard space is same then not include
                // primary
                if (shardgroup != curShardGroup
                        && shardgroup.getDeployAs() != null && shardgroup.getDeployAs().equals(ROLE_PRIMARY)
                        && curShardGroup.getShardspace().equals(shardgroup.getShardspace()))
                {
                    primaryAdded = true;
                }
            }
        }
        // ACTIVE_STANDBY and STANDBY are always listed, with PRIMARY appended last when allowed.
        // For example, if sgA is PRIMARY in ss1, a new group in ss1 gets two options, while one in
        // ss2 gets three.
        SelectItem selItem = new SelectItem();
        selItem.setLabel(m_gdsRB.getString("ACTIVE_STANDBY"));
        selItem.setValue(ROLE_ACTIVE_STANDBY);
        roleList.add(selItem);
        selItem = new SelectItem();
        selItem.setLabel(m_gdsRB.getString("STANDBY"));
        selItem.setValue(ROLE_STANDBY);
        roleList.add(selItem);
        if (primaryAdded == false)
        {
            selItem = new SelectItem();
            selItem.setLabel(m_gdsRB.getString("PRIMARY"));
            selItem.setValue(ROLE_PRIMARY);
            roleList.add(selItem);
        }

        return roleList;
    }
    
    /**
     * Same pattern as getShardspaceLovModel: a fresh name-column LOV on each call, or null when
     * the region list is empty.
     */
    public RegionLovModel getRegLovModel()
    {
        RegionLovModel regionLov = null;
        List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();

        EMLovColumnDescriptor col = new EMLovColumnDescriptor("center", m_gdsRB.getString("NAME"), "name");
        col.setWidth(250);
        cols.add(col);
        ArrayList<RegionDataBean> regList = getRegionList();

        if (regList.size() > 0)
        {
        	regionLov = new RegionLovModel(regList, cols, REG_LOV_COMP_PATH);
        }
        return regionLov;
    }
    
    /**
     * Inner class so that valueSelected can read the outer m_mode and write the outer shardgroup
     * fields.
     */
    public class RegionLovModel extends EMLovModel
    {
        private String m_componentName = null;

        public RegionLovModel(List<? extends Object> items, List<ColumnDescriptor> cols, final String name)
        {
            super(items, cols);
            m_componentName = name;
        }

        @Override
        public void valueSelected(Object object)
        {
            // The superclass call runs first so that getSelection returns the row just picked
            // before it is cast to RegionDataBean.
            super.valueSelected(object);

            if (m_componentName.equals(REG_LOV_COMP_PATH))
            {
                // EDIT writes to the selected row; every other mode writes to m_newShardgroup,
                // which must exist, meaning create must have been clicked first.
                if (m_mode == DialogMode.EDIT)
                {
                	m_selShardgroup.setRegion(((RegionDataBean) getSelection()).getName());
                }
                else
                {
                	m_newShardgroup.setRegion(((RegionDataBean) getSelection()).getName());
                }
            }
        }
    }
    
    /**
     * Picking a shardspace here changes the result of getRoleOptionList, because the PRIMARY check
     * compares shardspace names.
     */
    public class ShardspaceLovModel extends EMLovModel
    {

        private String m_componentName = null;

        public ShardspaceLovModel(List<? extends Object> items, List<ColumnDescriptor> cols, final String name)
        {
            super(items, cols);
            m_componentName = name;
        }

        @Override
        public void valueSelected(Object object)
        {
            super.valueSelected(object);

            if (m_componentName.equals(SHARDSPACE_LOV_COMP_PATH))
            {
                // As in RegionLovModel, EDIT updates the selected row and any other mode updates
                // the bean being created.
                if (m_mode == DialogMode.EDIT)
                {
                	m_selShardgroup.setShardspace(((ShardspaceDataBean) getSelection()).getName());
                }
                else
                {
                	m_newShardgroup.setShardspace(((ShardspaceDataBean) getSelection()).getName());
                }
            }
        }
    }
}

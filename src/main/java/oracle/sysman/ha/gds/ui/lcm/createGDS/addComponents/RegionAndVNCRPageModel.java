/*
 * Backs the create-GDS wizard step where regions and VNCR host entries are entered. Two editable
 * table models wrap the region and VNCR lists taken from the shared CreateGDSDataBean, and
 * saveData writes them back on Next or Prev. Toolbar buttons go through actionPerformed, which
 * sets m_mode and opens either the region popup or the VNCR popup; the matching dialog handler
 * then applies the add, delete or remove only on an OK outcome. getCurrRegion and getCurrNode pick
 * between the new bean and the selected bean by that mode, so the mode must be set before the
 * popup content is read. VNCR group aliases are held as a set of distinct strings and as a
 * VNCRGroups list rebuilt from that set for the alias picker.
 */
package oracle.sysman.ha.gds.ui.lcm.createGDS.addComponents;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.event.ActionEvent;
import javax.faces.model.DataModel;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.model.table.EditableTableModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.RegionDataBean;
import oracle.sysman.ha.gds.ui.ShardgroupDataBean;
import oracle.sysman.ha.gds.ui.VNCRDataBean;
import oracle.sysman.ha.gds.ui.admin.GdsAdminException;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGDSDataBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGdsBasePageModel;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class RegionAndVNCRPageModel extends CreateGdsBasePageModel
{

	/**
	 * Logger instance
	 */
	private static final Logger s_log = Logger.getLogger(RegionAndVNCRPageModel.class);

	/**
	 * Region popup, bound from the page; showPopup dereferences it for CREATE, DELETE and EDIT.
	 */
	private RichPopup m_popup = null;

	protected ResourceBundle m_gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg",
			NLSUtil.getClientLocale());
	/**
	 * getRegionList reads the region list back out of this model through getWrappedData, so the
	 * table and the list used by onNext stay the same data.
	 */
	private DataModel regionDetails;
	private List<SelectItem> buddyRegionList = new ArrayList<SelectItem>();
	/**
	 * EM credential service from the Security Context
	 */
	protected EMCredentialService cs = null;

	/**
	 * The current EM security context
	 */
	protected EMSecurityContext sc = null;

	// For adding new region
	private RegionDataBean m_newRegion = null;
	/**
	 * Region picked in the table and used by EDIT and DELETE, kept apart from m_newRegion, which
	 * only serves a CREATE dialog.
	 */
	private RegionDataBean m_selRegion = null;
	/**
	 * Client ids used to look up the table for clearing its selection and to add it as a
	 * partial-refresh target.
	 */
	private static String REGION_TABLE_PATH = "emT:pc1:regTab";
	private static String LOV_COMP_PATH = "emT:pc1:ilov1";
	private BuddyRegionLovModel m_buddyRegionLov = null;
	/**
	 * Set to true each time a buddy region is picked in the region picker.
	 */
	private boolean m_valueChanged = false;



	private ResourceBundle gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());


	/**
	 * @param popup the popup to set
	 */
	public void setPopup(RichPopup popup)
	{
		m_popup = popup;
	}

	/**
	 * @return the popup
	 */
	public RichPopup getPopup()
	{
		return m_popup;
	}

	/**
	 * Constructor for RegionAndVNCRPageModel.
	 */
	public RegionAndVNCRPageModel()
	{
		initializeData();
	}


	public void setCurrRegion(RegionDataBean currRegion)
	{

		// A null mode, DELETE or EDIT routes the bean to m_selRegion; any other mode, CREATE or
		// one of the VNCR modes, routes it to m_newRegion.
		if ((m_mode == null) || (m_mode == DialogMode.DELETE || m_mode == DialogMode.EDIT))
		{
			m_selRegion = currRegion;
		}
		else
		{
			m_newRegion = currRegion;
		}
	}

	public RegionDataBean getCurrRegion()
	{
		// Only CREATE returns the new bean; every other mode, including null, returns the selected
		// region.
		if (m_mode == DialogMode.CREATE)
		{

			return m_newRegion;
		}
		else
		{
			return m_selRegion;
		}
	}


	public void popupCancelled(PopupCanceledEvent e)
	{
		if (m_popup != null)
		{
			m_popup.cancel();
		}
	}



	@SuppressWarnings("unchecked")
	@Override
	public void initializeData()
	{
		super.initializeData();
		sc = EMSecurityContext.getSecurityContext();
		cs = EMSecurityContext.getCredentialService();
		CreateGDSDataBean dataBean = getCreateGDSDataBean();

		List<RegionDataBean> regionList = dataBean.getRegionList();

		this.regionDetails = new EditableTableModel(regionList);

		List<VNCRDataBean> vncrList = dataBean.getVncrList();
		this.vncrDetails = new EditableTableModel(vncrList);
		// Distinct non-empty aliases are gathered in the set first and one VNCRGroups is made per
		// alias, so two hosts both in group A give a single A entry; the list follows HashSet
		// order, not the order of the VNCR list.
		m_vncrGroupList = new ArrayList<RegionAndVNCRPageModel.VNCRGroups>();
		m_vncrGroupSet = new HashSet<String>();
		for (VNCRDataBean vncrDataBean : vncrList)
		{
			if (!HaGdsUtil.isNullOrEmpty(vncrDataBean.getAlias()))
			{
				m_vncrGroupSet.add(vncrDataBean.getAlias());
			}
		}
		for (String s : m_vncrGroupSet)
		{
			m_vncrGroupList.add(new VNCRGroups(s));
		}
	}


	public List<RegionDataBean> getRegionList()
	{
		return (List<RegionDataBean>) this.regionDetails.getWrappedData();
	}


	/**
	 * Writes both table lists back into the shared data bean; it runs on Next and on Prev, so
	 * edits survive moving either way through the wizard.
	 */
	private void saveData()
	{
		CreateGDSDataBean dataBean = getCreateGDSDataBean();
		dataBean.setRegionList(getRegionList());
		dataBean.setVncrList(getVncrList());
	}

	@Override
	public String onNext() throws Exception
	{
		// Saves only when at least one region exists and all names differ; otherwise it throws an
		// Exception carrying a localized message and saves nothing.
		List<RegionDataBean> regionList = getRegionList();
		if ((regionList != null) && (regionList.size() > 0))
		{
			if (hasDuplicateValues(regionList))
			{
				throw new Exception(getGdsBundle().getString("DUPLICATE_REGION_NAME_ERROR"));
			}
			saveData();
			return null;
		}
		else
		{
			throw new Exception(getGdsBundle().getString("NO_REGION_ADDED_ERROR"));
		}
	}


	/**
	 * Set.add returns false for a name already seen, so for names east, west, east the third add
	 * fails and true is returned at once; comparison is exact and case-sensitive.
	 */
	private static boolean hasDuplicateValues(List<RegionDataBean> regionList)
	{
		Set<String> set = new HashSet<String>();
		for (RegionDataBean region : regionList)
		{
			if (!set.add(region.getName()))
			{
				return true;
			}
		}
		return false;
	}


	@Override
	public void onPrev() throws Exception
	{
		saveData();

	}

	public void setRegionDetails(DataModel regionDetails)
	{
		this.regionDetails = regionDetails;
	}

	public DataModel getRegionDetails()
	{
		return regionDetails;
	}



	/**
	 * Matches by name rather than identity and removes only the first match; the break right after
	 * the remove keeps the for-each loop from stepping on over the changed list.
	 */
	private void removeReg(List<RegionDataBean> regList, RegionDataBean remReg)
	{
		for (RegionDataBean curRegion : regList)
		{
			if (curRegion.getName().equals(remReg.getName()))
			{
				regList.remove(regList.indexOf(curRegion));
				break;
			}
		}
	}


	/**
	 * Deletion is blocked when no region is current, or when any GSM or shardgroup in the data
	 * bean names the current region, so a region still in use cannot be removed.
	 */
	public boolean isDeleteDisabled()
	{
		if (getCurrRegion() == null)
			return true;

		CreateGDSDataBean dataBean = getCreateGDSDataBean();
		List<GsmDataBean> gsmList = dataBean.getGsmList();
		for (GsmDataBean gsm : gsmList)
		{
			if (gsm.getRegion().equals(getCurrRegion().getName()))
			{
				return true;
			}
		}

		List<ShardgroupDataBean> shardGrpList = dataBean.getShardgroupList();
		for (ShardgroupDataBean shardgroup : shardGrpList)
		{
			if (shardgroup.getRegion().equals(getCurrRegion().getName()))
			{
				return true;
			}
		}
		return false;
	}


	/**
	 * Builds a one-column picker of region names on every call.
	 */
	public BuddyRegionLovModel getRegLovModel()
	{
		List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
		EMLovColumnDescriptor col = new EMLovColumnDescriptor("center", gdsRB.getString("NAME"), "name");
		col.setWidth(250);
		cols.add(col);

		// Buddy candidates exclude the region being edited; work on a copy so the table keeps it
		List<RegionDataBean> regList = new ArrayList<RegionDataBean>(getRegionList());
		// In EDIT mode the edited region is dropped from the copy, so a region cannot be its own
		// buddy.
		if (m_mode == DialogMode.EDIT)
			removeReg(regList, m_selRegion);
		// With no candidates left, for example a single region being edited, no new model is built
		// and the one from an earlier call, or null, is returned.
		if (regList.size() > 0)
		{
			m_buddyRegionLov = new BuddyRegionLovModel(regList, cols, LOV_COMP_PATH);
		}
		return m_buddyRegionLov;
	}

	/**
	 * CREATE appends the new bean and clears the mode; DELETE removes by name and clears the table
	 * selection so no row key is left on the removed row. EDIT needs no step here because the
	 * dialog changed m_selRegion, a bean taken from the table rows, directly.
	 */
	public void onDialogAction(DialogEvent de)
	{
		if (de.getOutcome().equals(DialogEvent.Outcome.ok))
		{
			if (m_mode == DialogMode.CREATE)
			{
				getRegionList().add(m_newRegion);
				m_mode = null;
			}
			else if (m_mode == DialogMode.DELETE)
			{

				removeReg(getRegionList(), m_selRegion);
				if (getCurrTable(REGION_TABLE_PATH).getSelectedRowKeys().getSize() != 0)
					getCurrTable(REGION_TABLE_PATH).getSelectedRowKeys().clear();

				m_selRegion = null;

			}
			// The region table is refreshed after every OK outcome.
			AdfUtil.addPartialTarget(REGION_TABLE_PATH);
		}
	}

	List<GsmDataBean> remGsmList = new ArrayList<GsmDataBean>();

	/**
	 * Returns an empty string when no region is selected; otherwise the region name fills the
	 * bundle pattern's first argument.
	 */
	public String getDeleteConfirmMessage()
	{
		if (m_selRegion != null)
		{
			return java.text.MessageFormat.format(gdsRB.getString("DELETE_CONFIRM_REGION"), m_selRegion.getName());
		}
		return "";
	}

	/**
	 * Each button id maps to a mode; CREATE and ADD also make blank beans for the dialog to fill.
	 * An unknown id keeps the previous mode, and showPopup then opens whichever popup that mode
	 * belongs to.
	 */
	public void actionPerformed(ActionEvent ae) throws GdsAdminException
	{
		String id = ae.getComponent().getId();
		if (id.equals("add"))
		{

			m_mode = DialogMode.CREATE;
			m_newRegion = new RegionDataBean();
		}
		else if (id.equals("edit"))
		{
			m_mode = DialogMode.EDIT;
		}
		else if (id.equals("delete"))
		{
			m_mode = DialogMode.DELETE;
		}
		else if (id.equals("addVNCR"))
		{
			m_mode = DialogMode.ADD;
			m_newNode = new VNCRDataBean();
		}
		else if (id.equals("remove"))
		{
			m_mode = DialogMode.REMOVE;
		}
		else if (id.equals("grprem"))
		{
			m_mode = DialogMode.REMOVE_GROUP;
		}
		showPopup();
	}

	/**
	 * Region modes open m_popup and VNCR modes open m_vncrPopup; a null mode shows neither popup.
	 */
	private void showPopup()
	{
		if (m_mode == DialogMode.CREATE || m_mode == DialogMode.DELETE || m_mode == DialogMode.EDIT)
		{
			m_popup.show(new RichPopup.PopupHints());
		}
		if (m_mode == DialogMode.ADD || m_mode == DialogMode.REMOVE || m_mode == DialogMode.REMOVE_GROUP)
		{
			m_vncrPopup.show(new RichPopup.PopupHints());
		}
	}

	public void setBuddyRegionList(List<SelectItem> buddyRegionList)
	{
		this.buddyRegionList = buddyRegionList;
	}

	/**
	 * Only a single-row selection updates m_selRegion; an empty or multi-row selection keeps the
	 * previous region.
	 */
	public void setSelectedRow(SelectionEvent ev)
	{
		List<?> tableList = TableUtilBean.getSelectedRowData(ev);
		if (tableList != null && tableList.size() == 1)
		{
			m_selRegion = (RegionDataBean) tableList.get(0);
		}
	}


	/**
	 * Rebuilt from the current region names on every call, so a value passed to the setter is
	 * replaced by the next get.
	 */
	public List<SelectItem> getBuddyRegionList()
	{
		buddyRegionList = new ArrayList<SelectItem>();
		List<RegionDataBean> regionList = getRegionList();
		for (RegionDataBean region : regionList)
		{

			buddyRegionList.add(new SelectItem(region.getName()));
		}
		return buddyRegionList;
	}

	/**
	 * Picker of buddy candidates that reads the outer mode to decide which region bean receives
	 * the chosen name.
	 */
	public class BuddyRegionLovModel extends EMLovModel
	{


		private String m_componentName = null;


		public BuddyRegionLovModel(List<?> items, List<ColumnDescriptor> cols, String name)
		{
			super(items, cols);
			m_componentName = name;
		}


		@Override
		public void valueSelected(Object object)
		{
			super.valueSelected(object);
			m_valueChanged = true;
			// The selection is cast to RegionDataBean because getRegLovModel builds the model from
			// region beans; CREATE writes into the new bean and every other mode into the selected
			// one.
			String buddy = ((RegionDataBean) getSelection()).getName();
			if (getMode() == DialogMode.CREATE)
				m_newRegion.setBuddyRegion(buddy);
			else
				m_selRegion.setBuddyRegion(buddy);
		}

	}

	///////////////////////////////////////////////////////////////////////////////
	////////////////////////// REGION ENDS HERE /////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////

	// VNCRS START HERE

	private VNCRDataBean m_newNode = null;
	/**
	 * Last row of the most recent VNCR selection; REMOVE_GROUP takes the group alias from it.
	 */
	private VNCRDataBean m_selNode = null;
	private static final String VNCR_TABLE_PATH = "emT:pc2:vncrTab";
	private static final String GROUP_ALIAS_COMP_PATH = "emT:pc2:icl1";
	private static final String REM_GROUP_ALIAS_COMP_PATH = "emT:pc2:icl2";
	/**
	 * Host ids of all rows in the latest VNCR selection, read by the confirm message and by REMOVE
	 * to choose which rows go.
	 */
	private ArrayList<String> m_vncrRemList = new ArrayList<String>();

	private RichPopup m_vncrPopup = null;

	/**
	 * @param vncrPopup the popup to set
	 */
	public void setVncrPopup(RichPopup vncrPopup)
	{
		m_vncrPopup = vncrPopup;
	}

	/**
	 * @return the popup
	 */
	public RichPopup getVncrPopup()
	{
		return m_vncrPopup;
	}

	/**
	 * Picker items rebuilt from m_vncrGroupSet after each change to the set.
	 */
	private ArrayList<VNCRGroups> m_vncrGroupList = null;
	private HashSet<String> m_vncrGroupSet = null;
	private ListOfValuesModel m_vncrLovModel = null;

	public void setCurrNode(VNCRDataBean selNode)
	{
		// ADD routes the bean to m_newNode; every other mode, including null, routes it to
		// m_selNode.
		if (m_mode == DialogMode.ADD)
		{
			m_newNode = selNode;
		}
		else
		{
			m_selNode = selNode;
		}
	}

	public void popupVNCRCancelled(PopupCanceledEvent e)
	{
		if (m_vncrPopup != null)
		{
			m_vncrPopup.cancel();

		}
	}

	public VNCRDataBean getCurrNode()
	{
		if (m_mode == DialogMode.ADD)
		{
			return m_newNode;

		}
		else
		{
			return m_selNode;
		}
	}

	public String getVNCRDeleteConfirmMessage()
	{

		StringBuilder nodeSb = new StringBuilder();

		// Each selected host id goes on its own line, so hosts h1 and h2 give the argument h1,
		// newline, h2, newline; with no selection the argument is empty.
		if (!m_vncrRemList.isEmpty())
		{
			for (String s : m_vncrRemList)
				nodeSb.append(s).append("\n");
		}

		return java.text.MessageFormat.format(gdsRB.getString("REMOVE_CONFIRM_NODE"), nodeSb.toString());
	}

	public void setSelectedVNCRRow(SelectionEvent ev)
	{
		List<?> tableList = TableUtilBean.getSelectedRowData(ev);
		// A non-empty selection replaces the host-id list, and m_selNode ends as the last row
		// iterated; an empty selection leaves both as they were.
		if (tableList != null && tableList.size() != 0)
		{
			m_vncrRemList = new ArrayList<String>();
			for (Object row : tableList)
			{
				m_vncrRemList.add(((VNCRDataBean) row).getHostId());
				m_selNode = (VNCRDataBean) row;
			}
		}
	}

	public boolean isDeleteVNCRDisabled()
	{
		return getCurrNode() == null ? true : false;
	}

	public boolean isDeleteVNCRGroupDisabled()
	{
		// Group removal needs a current node whose alias is non-empty.
		return getCurrNode() == null ? true : HaGdsUtil.isNullOrEmpty(getCurrNode().getAlias());
	}

	public boolean isVNCROperationEnabled()
	{
		// True only when VNCR is enabled in the data bean and at least one VNCR entry exists.
		CreateGDSDataBean dataBean = getCreateGDSDataBean();
		if (!dataBean.isEnableVNCR())
			return false;
		return getVncrList().size() == 0 ? false : true;
	}

	public ListOfValuesModel getAliasLovModel()
	{

		List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
		EMLovColumnDescriptor col = new EMLovColumnDescriptor("center", gdsRB.getString("GROUP"), "name");
		col.setWidth(250);
		cols.add(col);

		// The REMOVE_GROUP dialog has its own picker component, so the component path switches on
		// mode; both pickers list the current groups.
		String compPath = GROUP_ALIAS_COMP_PATH;
		if (m_mode == DialogMode.REMOVE_GROUP)
		{
			compPath = REM_GROUP_ALIAS_COMP_PATH;
		}
		m_vncrLovModel = new VNCRLovModel(m_vncrGroupList, cols, compPath);
		return m_vncrLovModel;
	}


	public class VNCRLovModel extends EMLovModel
	{


		private String m_componentName = null;


		public VNCRLovModel(List<?> items, List<ColumnDescriptor> cols, String name)
		{
			super(items, cols);
			m_componentName = name;
		}


		@Override
		public void valueSelected(Object object)
		{
			super.valueSelected(object);
			// Writes the picked group name into the current node, which in ADD mode is the new
			// bean.
			getCurrNode().setAlias(((VNCRGroups) getSelection()).getName());
		}

	}

	/**
	 * Class to hold information about Availability groups on VNCRs
	 */
	public class VNCRGroups
	{
		private String name;

		/**
		 * No-argument constructor kept beside the named one; name stays null until setName is
		 * called.
		 */
		@SuppressWarnings("unused")
		public VNCRGroups()
		{
		};

		public VNCRGroups(String name)
		{
			this.name = name;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public String getName()
		{
			return this.name;
		}
	}


	/**
	 * REMOVE deletes the first entry whose host id equals the argument's. REMOVE_GROUP ignores the
	 * argument and deletes every entry whose alias equals m_selNode's alias, then drops that alias
	 * from the set and rebuilds the group list. Removal goes through the iterator, so the loop can
	 * keep going after a delete in group mode.
	 */
	public void removeVNCR(VNCRDataBean remVNCR)
	{
		List<VNCRDataBean> vncrList = getVncrList();

		Iterator<VNCRDataBean> iter = vncrList.iterator();

		while (iter.hasNext())
		{
			VNCRDataBean item = iter.next();
			if (m_mode == DialogMode.REMOVE)
			{
				if (item.getHostId().equals(remVNCR.getHostId()))
				{
					iter.remove();
					break;
				}
			}
			else if (m_mode == DialogMode.REMOVE_GROUP)
			{
				String alias = m_selNode.getAlias();
				if (alias.equals(item.getAlias()))
				{
					iter.remove();
				}
			}
		}
		if (m_mode == DialogMode.REMOVE_GROUP)
		{
			String alias = m_selNode.getAlias();
			m_vncrGroupSet.remove(alias);
			m_vncrGroupList.clear();
			for (String s : m_vncrGroupSet)
			{
				m_vncrGroupList.add(new VNCRGroups(s));
			}
		}

	}

	public void onVNCRDialogAction(DialogEvent de)
	{
		if (de.getOutcome().equals(DialogEvent.Outcome.ok))
		{
			// ADD appends the new bean, clears the mode and rebuilds the group list, so a new
			// alias shows up in the picker.
			if (m_mode == DialogMode.ADD)
			{

				getVncrList().add(m_newNode);
				m_mode = null;
				if (!HaGdsUtil.isNullOrEmpty(m_newNode.getAlias()))
				{
					m_vncrGroupSet.add(m_newNode.getAlias());
				}
				m_vncrGroupList.clear();
				for (String s : m_vncrGroupSet)
				{
					m_vncrGroupList.add(new VNCRGroups(s));
				}
			}
			else if (m_mode == DialogMode.REMOVE || m_mode == DialogMode.REMOVE_GROUP)
			{
				if (m_mode == DialogMode.REMOVE)
				{
					// Iterates over a copy because removeVNCR changes the live list; each node
					// whose host id was selected is removed.
					for (VNCRDataBean node : new ArrayList<VNCRDataBean>(getVncrList()))
					{
						if (m_vncrRemList.contains(node.getHostId()))
							removeVNCR(node);
					}
				}
				else
					removeVNCR(m_selNode);
				// Both remove modes clear the table selection and m_selNode, so no stale row key
				// or bean outlives the removed rows.
				RowKeySet rowKeySet = getCurrTable(VNCR_TABLE_PATH).getSelectedRowKeys();
				if (rowKeySet.getSize() != 0)
					rowKeySet.clear();
				m_selNode = null;
			}
			AdfUtil.addPartialTarget(VNCR_TABLE_PATH);
		}
	}

	//////////////////////////////////////////////////////////////
	///////////////// VNCR DETAILS STARTS HERE ////////////////////
	//////////////////////////////////////////////////////////////

	private DataModel vncrDetails;

	@SuppressWarnings("unchecked")
	public List<VNCRDataBean> getVncrList()
	{
		return (List<VNCRDataBean>) this.vncrDetails.getWrappedData();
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
	 * Appends each incoming entry unless its host id is null, blank or already present. The check
	 * runs against the growing list, so of two incoming entries with host h1 only the first is
	 * added.
	 */
	public void updateVncrList(List<VNCRDataBean> newVNCR)
	{
		for (VNCRDataBean vncrData : newVNCR)
		{
			String id = vncrData.getHostId();
			if (!checkIfSameVncrHost(id))
				getVncrList().add(vncrData);
		}
	}

	private boolean checkIfSameVncrHost(String id)
	{

		// A null or blank id counts as a duplicate, so such entries are always skipped.
		if (id == null || id.trim().equals(""))
			return true;


		List<VNCRDataBean> vList = getVncrList();
		for (VNCRDataBean vncr : vList)
		{
			String hostId = vncr.getHostId();
			if (hostId != null && hostId.equals(id))
			{
				return true;
			}
		}
		return false;
	}

}

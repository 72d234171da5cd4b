/*
 * Presents a workspace's user privileges as a seven-column UIX table of a user name and six flags.
 * populate clears the table, takes the workspace's privilege list as myDatalist and writes one row
 * per entry; display mode 1 shows flags as localized yes/no text in pages of 5, other modes as
 * Boolean objects in pages of 25. setRowColumnData and resetVisibleBooleanFields take 1-based row
 * indexes and update both the privilege object and its table cell. addPrivilegesRows appends blank
 * rows with matching privilege objects, and selectValue maps rendering keys to current-row values.
 */
package oracle.sysman.emo.adm.workspacemgr;

import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.workspacemgr.WorkspaceObjectMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class PrivilegesUIXDataSource extends AbstractUIXDataSource {

	/**
	 * Number of privilege columns in the Privileges table
	 */
	private static final int NUM_COLS = 6;

	private ResourceBundle workspaceRB  = null;	
	
	// First column is the user name, the rest are boolean privileges.
	private static int[] colTypes = {		
			0,	
			3,
			3,
			3,
			3,
			3,
			3
	};
	
	/**
	 * Column positions; the six flags occupy 1 through 6, so resetVisibleBooleanFields can loop
	 * from ACCESS_WORKSPACE_INDEX up to NUM_COLS.
	 */
	private static final int USER_NAME_INDEX      	= 0;
	private static final int ACCESS_WORKSPACE_INDEX = 1;
	private static final int CREATE_WORKSPACE_INDEX = 2;
	private static final int FREEZE_WORKSPACE_INDEX = 3;	
	private static final int MERGE_WORKSPACE_INDEX  = 4;
	private static final int REMOVE_WORKSPACE_INDEX = 5;
	private static final int ROLLBACK_WORKSPACE_INDEX = 6;	

	private int selectedIndex = 0;

	/**
	 * Name from the last populate, given to every privilege object that addPrivilegesRows creates.
	 */
	private String workspaceName;

	/**
	 * Set once by the constructor; 1 selects text flags and 5-row pages, any other value Boolean
	 * flags and 25-row pages.
	 */
	private int currentDisplayMode = -1;

	public PrivilegesUIXDataSource(PageInfo aPageInfo, int displayMode) {
		super(colTypes);
		// locale is an inherited field, taken here from the client's request.
		locale = NLSUtil.getClientLocale(aPageInfo.getServletRequest());
		workspaceRB  = NLSUtil.getBundle(WorkspaceObjectMsg.class.getName(), aPageInfo.getServletRequest());
		if(displayMode == 1)
			setBlockSize(5);
		else
			setBlockSize(25);	
		currentDisplayMode 	 = displayMode;
	}
		
	public void populate(WorkspaceObject workspaceObject) {
		// reset runs first so a repeated populate does not add rows after those of an earlier one.
		reset();
		WorkspacePrivilegeList privilegeCollection 	= workspaceObject.getPrivileges();

		myDatalist = privilegeCollection.getMylist();
		workspaceName = workspaceObject.getWorkspaceName();

		populatePrivilegeList();
	}

	private void populatePrivilegeList() {

		if (logger.isDebugEnabled()) {
			logger.debug("populatePrivilegeList IN");
		}
		// Table row i always shows myDatalist entry i, which is what the 1-based edit methods rely
		// on when they subtract one.
		for(int index = 0; index < myDatalist.size(); index++) {

			WorkspacePrivilege userPrivileges = (WorkspacePrivilege) myDatalist.get(index);

			addARow();
			setDataAt(index, USER_NAME_INDEX, userPrivileges.getUserName());
			setDataAt(index, ACCESS_WORKSPACE_INDEX, getValueforBoolean(userPrivileges.isAccessWorkspace()));
			setDataAt(index, FREEZE_WORKSPACE_INDEX, getValueforBoolean(userPrivileges.isFreezeWorkspace()));
			setDataAt(index, CREATE_WORKSPACE_INDEX, getValueforBoolean(userPrivileges.isCreateWorkspace()));
			setDataAt(index, MERGE_WORKSPACE_INDEX,  getValueforBoolean(userPrivileges.isMergeWorkspace()));
			setDataAt(index, REMOVE_WORKSPACE_INDEX, getValueforBoolean(userPrivileges.isRemoveWorkspace()));
			setDataAt(index, ROLLBACK_WORKSPACE_INDEX, getValueforBoolean(userPrivileges.isRollbackWorkspace()));
		}
		if (logger.isDebugEnabled()) {
			logger.debug("populatePrivilegeList OUT");
		}
	}


	/**
	 * uiUserSort and selectedIndexUI return at once; the other matched keys fall to the shared
	 * return, and unmatched keys go to the superclass.
	 */
	public  Object  selectValue(RenderingContext context, Object select) {
		Object retObj = null;		
		if ( select.equals("USER_NAME_HEADER") )
			retObj = getDataAt(m_rowIndex, USER_NAME_INDEX);
		else if ( select.equals("ACCESS_WORKSPACE_HEADER") )
			retObj = getDataAt(m_rowIndex, ACCESS_WORKSPACE_INDEX);
		else if ( select.equals("CREATE_WORKSPACE_HEADER") )
			retObj = getDataAt(m_rowIndex, CREATE_WORKSPACE_INDEX);	
		else if ( select.equals("FREEZE_WORKSPACE_HEADER") )
			retObj = getDataAt(m_rowIndex, FREEZE_WORKSPACE_INDEX);			
		else if ( select.equals("MERGE_WORKSPACE_HEADER") )
			retObj = getDataAt(m_rowIndex, MERGE_WORKSPACE_INDEX);
		else if ( select.equals("REMOVE_WORKSPACE_HEADER") )
			retObj = getDataAt(m_rowIndex, REMOVE_WORKSPACE_INDEX);
		else if ( select.equals("ROLLBACK_WORKSPACE_HEADER") )
			retObj = getDataAt(m_rowIndex, ROLLBACK_WORKSPACE_INDEX);									
		else if (select.equals("uiUserSort")) {
		    return this.getColumnSortingStatusString(USER_NAME_INDEX);
		}
		else if (select.equals("userLovUrl")) {
			retObj = getUserLovLink();
		}
		else if (select.equals("selectedIndexUI")) {
			return new Integer(getSelectedIndexUI()) ;
		}
		else
			retObj = super.selectValue(context,  select);
		return retObj;
	}

	public String getHeader() {
		return workspaceRB.getString("PRIVILEGES_HEADER");
	}

	/**
	 * Adds x table rows and x blank privilege objects together so the table and myDatalist keep
	 * the same length; x of zero adds nothing.
	 */
	public void  addPrivilegesRows(int x) {
		super.addRows(x);
		for (int i = 0; i < x; i++) {
			myDatalist.add(new WorkspacePrivilege(workspaceName));
		}
	}

	/**
	 * rowIndex is 1-based: row 1 edits myDatalist entry 0 and table row 0. columnName is matched
	 * by prefix, so ACCESS_WORKSPACE_HEADER followed by any suffix selects column 1, and a name
	 * matching no prefix leaves columnIndex at Integer.MIN_VALUE so nothing changes.
	 */
	public void setRowColumnData(int rowIndex, String columnName, String value) {

		WorkspacePrivilege userPrivileges = (WorkspacePrivilege) myDatalist.get(rowIndex-1);
		int columnIndex = Integer.MIN_VALUE;

		System.out.println("setRowColumnData rowIndex:"+rowIndex);
		System.out.println("setRowColumnData columnName:"+columnName);
		System.out.println("setRowColumnData value:"+value);

		if ( columnName.startsWith("USER_NAME_HEADER")) {
			columnIndex = USER_NAME_INDEX;
			userPrivileges.setUserName(value);
		}
		else if ( columnName.startsWith("ACCESS_WORKSPACE_HEADER")) {
			columnIndex = ACCESS_WORKSPACE_INDEX;
			userPrivileges.setAccessWorkspace( getBooleanValue(value));
		}
		else if ( columnName.startsWith("CREATE_WORKSPACE_HEADER")) {
			columnIndex = CREATE_WORKSPACE_INDEX;
			userPrivileges.setCreateWorkspace(getBooleanValue(value));
		}
		else if ( columnName.startsWith("FREEZE_WORKSPACE_HEADER")) {
			columnIndex = FREEZE_WORKSPACE_INDEX;
			userPrivileges.setFreezeWorkspace(getBooleanValue(value));
		}
		else if ( columnName.startsWith("MERGE_WORKSPACE_HEADER")) {
			columnIndex = MERGE_WORKSPACE_INDEX;
			userPrivileges.setMergeWorkspace(getBooleanValue(value));
		}
		else if ( columnName.startsWith("REMOVE_WORKSPACE_HEADER")) {
			columnIndex = REMOVE_WORKSPACE_INDEX;
			userPrivileges.setRemoveWorkspace(getBooleanValue(value));
		}
		else if ( columnName.startsWith("ROLLBACK_WORKSPACE_HEADER")) {
			columnIndex = ROLLBACK_WORKSPACE_INDEX;
			userPrivileges.setRollbackWorkspace(getBooleanValue(value));
		}

		// The table cell is written only for a matched column: the user name as text and each flag
		// as a Boolean, whatever the display mode.
		if (columnIndex != Integer.MIN_VALUE) {
			if (columnIndex == USER_NAME_INDEX) {
				setDataAt(rowIndex-1, columnIndex, value);
			} else {
				setDataAt(rowIndex-1, columnIndex, new Boolean((getBooleanValue(value))));
			}
		}
	}

	/**
	 * Sets all six flags to false, in the privilege objects and in the table cells, for the rows
	 * of the current page, reading startIndex as a 1-based row number.
	 */
	public void resetVisibleBooleanFields() {
		int startIndex 	= getStartIndex();
		int blockSize 	= getBlockSize();
		int endIndex 	= startIndex + blockSize;


		// The end is capped one past the list size, for example start 1, block 25 and size 10 give end
		// 11.
		if (endIndex > myDatalist.size() + 1) {
			endIndex = myDatalist.size() + 1;
		}
		for (int index = startIndex; index < endIndex; index++) {
			WorkspacePrivilege userPrivileges = (WorkspacePrivilege) myDatalist.get(index-1);						
			userPrivileges.setAccessWorkspace(false);
			userPrivileges.setCreateWorkspace(false);
			userPrivileges.setFreezeWorkspace(false);			
			userPrivileges.setMergeWorkspace(false);								
			userPrivileges.setRemoveWorkspace(false);
			userPrivileges.setRollbackWorkspace(false);	
			// colIndex runs from 1 to NUM_COLS (6), covering exactly the six flag columns.
			for(int colIndex = ACCESS_WORKSPACE_INDEX; colIndex <=NUM_COLS; colIndex++) {
				setDataAt(index-1, colIndex, new Boolean(false));
			}												
		}
	}

	/**
	 * Mode 1 gives localized YES or NO text; any other mode gives a Boolean object.
	 */
	private Object getValueforBoolean(boolean input) {
		
		if(currentDisplayMode != 1) {
			return new Boolean(input);
		}
		else {
			if(input)
				return workspaceRB.getString("YES");
			else
				return workspaceRB.getString("NO");
		}
	}
	
	/**
	 * For current row 3 this yields startLov('privilegesListTable:USER_NAME_HEADER:3',
	 * 'ListSchema').
	 */
	private String getUserLovLink() {
		String lovObject = "privilegesListTable" +
						":"+ "USER_NAME_HEADER" +":"+ m_rowIndex;
		return "startLov('"+ lovObject+ "', '" +
				"ListSchema"+ "')";
	}
	
	/**
	 * Treats on, the value a checked HTML checkbox posts by default, or true, in any case, as true
	 * and any other text as false; a null value throws NullPointerException.
	 */
	private boolean getBooleanValue(String strValue){
		if( strValue.equalsIgnoreCase("on") || strValue.equalsIgnoreCase("true")) {
			return true;
		}
		else {
			return false;
		}
	}
	
}

package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;
import oracle.sysman.emo.trb.eng.TREngMaskScriptGenerator;

import org.apache.log4j.Category;

public class MaskingBean implements TREngGenerationListener
{							
	private static final Category s_log = Category.getInstance(MaskingBean.class);
	/**
	 * Current wizard step; getTitleString recognises 1, 2, 3, 5 and 6.
	 */
	private int m_stepValue = 1;

	private boolean m_isBranchedStepAdd = false;
	private boolean m_isBranchedStepRule = false;
	private boolean m_isBranchedStepRuleEntry = false;
	private boolean m_isBranchedStepImportRule = false;
	private String m_maskingDestination;
	private String m_targetType;
	private String m_tgtUser;
	private EMConnection m_targetConn;
	private EMConnection m_reposConn;
	private String m_defName = "";
	private String m_description;
	private boolean m_ratCompatible = false;
	private boolean m_ensureRatCompatible = false;
	private HttpServletRequest m_request;
	private ServletContext m_context;
	private Locale m_locale;
	private Hashtable m_columnHT = null;
	private GenDataObjectList m_selectedChildColumns;
	private RenderingItemList m_userDefinedDependents;
	private RenderingItemList m_filteredForeignColumns;
	private RenderingItemList m_filteredDependentColumns;
	private TREngMaskScriptGenerator m_maskingObj = null;
	private boolean m_xdbCatalogExists = false;
	private boolean m_isBranchedStepAddDependents = false;
	/**
	 * Modes 0 and 2 create a definition; 1 and 3 work on the original GUID.
	 */
	private int m_mode = 0;
	private HashMap m_rootParentMap;
	
	private String m_removeRuleIconSource;
	private String m_sampleDataIconSource = null;

	private String m_oracleHome = null;
	private String m_oracleSid = null;
	private String m_oracleService = null;
	private String m_hostName = null;

	/**
	 * -1 until an ADM is chosen.
	 */
	private int m_admId = -1;
	private String m_admName = "";
	private GenDataObjectList m_admRefDbList = null;

	private String m_searchSensitiveType = "";
	private String m_searchObjectType = "";
	private boolean m_isInlineMask = false; 
	private Connection m_inlineMaskRepCon = null;
	
	/**
	 * return m_removeRuleIconSource
	 */
	public String getRemoveRuleIconSource()
	{
		return m_removeRuleIconSource;
	}
	
	/**
	 * return m_sampleDataIconSource
	 */
	public String getSampleDataIconSource()
	{
		return m_sampleDataIconSource;
	}
	
	/**
	 * Decrements the dependent column count of every selected column matching the given parent.
	 *  @param parentOwner
	 * @param parentTable
	 * @param parentColumn
	 */
	public void decrementDepColCnt(String parentOwner, String parentTable, String parentColumn)
	{
		if (parentOwner == null || parentTable == null || parentColumn == null || m_selectedColumns == null) {
			return;
		}
		
		DictionaryData parent = null;
		String[] parentIds = null;
		int i;
		// Every matching entry is decremented, not only the first.
		for (i = 0; i < m_selectedColumns.getMax(); i++) {
			parent = (DictionaryData) m_selectedColumns.getActualItem(i);
			parentIds = MaskingUtils.getDictionaryDataInfo(parent, MaskingUtils.COLUMN_DICT_KEYS);
			// Entries without all three ids cannot match and are skipped.
			if (parentIds == null || parentIds.length < 3) {
				continue;
			}
			
			// The ids come back as owner, table, column. Unlike the dependent lists, this
			// comparison is case-sensitive.
			if (parentColumn.equals(parentIds[2]) && parentTable.equals(parentIds[1]) && parentOwner.equals(parentIds[0])) {
				decrementDepColCnt(parent);
			}
		}
	}

	/**
	 * Removes the user defined dependents.
	 *
	 * @param p_parentOwner
	 *            the parent owner
	 * @param p_parentTable
	 *            the parent table
	 * @param p_parentColumn
	 *            the parent column
	 */
	private void removeUserDefinedDependents(String p_parentOwner, String p_parentTable, String p_parentColumn)
	{
		removeDependentsByParent(m_userDefinedDependents, p_parentOwner, p_parentTable, p_parentColumn);
		removeDependentsByParent(m_filteredDependentColumns, p_parentOwner, p_parentTable, p_parentColumn);
	}
	
	/**
	 * Removes the selected children.
	 *
	 * @param p_parentOwner
	 *            the parent owner
	 * @param p_parentTable
	 *            the parent table
	 * @param p_parentColumn
	 *            the parent column
	 */
	private void removeSelectedChildren(String p_parentOwner, String p_parentTable, String p_parentColumn)
	{
		removeDependentsByParent(m_selectedChildColumns, p_parentOwner, p_parentTable, p_parentColumn);
		removeDependentsByParent(m_filteredForeignColumns, p_parentOwner, p_parentTable, p_parentColumn);
	}
	
	private void removeDependentsByParent(GenDataObjectList p_childList, String p_parentOwner, String p_parentTable, String p_parentColumn)
	{
		if (p_parentOwner == null || p_parentTable == null || p_parentColumn == null || p_childList == null)
		{
			return;
		}
		
		String p_pkey = MaskingUtils.getTripletKeyString(p_parentOwner, p_parentTable, p_parentColumn);
		
		//remove column from user-define-dependent list, if it's the child of this parent column and include its child recursively
		for (int i = 0; i < p_childList.getMax(); )
		{
			// Removing an item shifts the later items down, so the index only advances when the
			// current item is kept; incrementing after a removal would skip the next item.
			DictionaryData d = (DictionaryData) p_childList.getActualItem(i);
			String pOwner = (String) d.selectValue(null, "PARENT_OWNER");
			String pTable = (String) d.selectValue(null, "PARENT_TABLE");
			String pColumn = (String) d.selectValue(null, "PARENT_COLUMN");

			String cOwner = (String) d.selectValue(null, "CHILD_OWNER");
			String cTable = (String) d.selectValue(null, "CHILD_TABLE");
			String cColumn = (String) d.selectValue(null, "CHILD_COLUMN");

			//for sharded table, non-root parent column FB on dependent column is applied onto its rootparent column itself instead of partition columns.
			//We need to remove non-root parent unmask column automatically when user choose to mask for root parent column accordingly to ensure unused FB result will not be combined into final main script.
			//so we need to compare rootparent column for every relation here.
			String ckey = MaskingUtils.getTripletKeyString(cOwner, cTable, cColumn);
					
			// An item matches when its parent is the given column, compared without case, or when
			// the root-parent map points its child key at the given column. This second test
			// reaches grandchildren of sharded tables without recursion.
			if ((p_parentOwner.equalsIgnoreCase(pOwner) && p_parentTable.equalsIgnoreCase(pTable) && p_parentColumn.equalsIgnoreCase(pColumn)) || 
					(m_rootParentMap != null && (p_pkey.equalsIgnoreCase((String)m_rootParentMap.get(ckey)))))
			{
				p_childList.removeActualItem(i);
				if (ckey != null) {
					// The child key is also dropped from m_columnHT so the column no longer counts
					// as selected.
					m_columnHT.remove(ckey);
				}
				
				//ensure current page value is correct if all the items on it were removed
				int currValue = -1;
				// Only these two lists keep a page value; for the filtered lists currValue stays
				// -1 and paging is left alone.
				if (m_selectedChildColumns != null && p_childList == m_selectedChildColumns) 
				{
					currValue = getSelectedChildColumnsValue();
				}
				else if (m_userDefinedDependents != null && p_childList == m_userDefinedDependents) 
				{
					currValue = getUserDefinedDependentsValue();
				}
				
				// The page value is 1-based, so it must not point past the list end. For example,
				// with 20 items left and a value of 21, start becomes 10 and the value 11, showing
				// the last page of 10. With 4 items, start clamps to 0 and the value to 1.
				if (currValue > p_childList.getMax()) {
					int start = p_childList.getMax()-10;
					if (start < 0) {
						start = 0;
					}
					p_childList.setStart(start);
					if (m_selectedChildColumns != null && p_childList == m_selectedChildColumns) 
					{
						setSelectedChildColumnsValue(start +1);
					}
					else if (m_userDefinedDependents != null && p_childList == m_userDefinedDependents) 
					{
						setUserDefinedDependentsValue(start + 1);
					}
				}
				
				if (s_log.isDebugEnabled()) {
					s_log.debug(" Removing dependent column: " + pOwner + "." + pTable + "." + pColumn);
				}
			}
			else {
				i++;
			}
		}
	}
	/**
	 * change column status in  list, if it's the child of this parent column and include its child recursively
	 *  @param p_childList
	 * @param p_parentOwner
	 * @param p_parentTable
	 * @param p_parentColumn
	 * @param enbl
	 */
	private void changeStatusOfDependents(GenDataObjectList p_childList, String p_parentOwner, String p_parentTable, String p_parentColumn, String enbl)
	{
		if (p_parentOwner == null || p_parentTable == null || p_parentColumn == null || p_childList == null)
		{
			return;
		}
		
		String p_pkey = MaskingUtils.getTripletKeyString(p_parentOwner, p_parentTable, p_parentColumn);

		for (int i = 0; i < p_childList.getMax(); i++)
		{
			DictionaryData d = (DictionaryData) p_childList.getActualItem(i);
			String pOwner = (String) d.selectValue(null, "PARENT_OWNER");
			String pTable = (String) d.selectValue(null, "PARENT_TABLE");
			String pColumn = (String) d.selectValue(null, "PARENT_COLUMN");

			String cOwner = (String) d.selectValue(null, "CHILD_OWNER");
			String cTable = (String) d.selectValue(null, "CHILD_TABLE");
			String cColumn = (String) d.selectValue(null, "CHILD_COLUMN");

			String ckey = MaskingUtils.getTripletKeyString(cOwner, cTable, cColumn);
			
			// Uses the same match rule as removeDependentsByParent, so a status change reaches the
			// same items a removal would.
			if ((p_parentOwner.equalsIgnoreCase(pOwner) && p_parentTable.equalsIgnoreCase(pTable) && p_parentColumn.equalsIgnoreCase(pColumn)) || 
					(m_rootParentMap != null && (p_pkey.equalsIgnoreCase((String)m_rootParentMap.get(ckey)))))
			{
				// Every matching item is updated and the list keeps its size and order.
				d.put("ENABLE", enbl);
			
				if (s_log.isDebugEnabled()) {
					s_log.debug(" Changing status of  dependent column: " + cOwner+"."+cTable+"."+cColumn);
				}
			}
		}
	}
	/**
	 * update request.
	 * @param request
	 */
	public void updateRequest(HttpServletRequest request)
	{
		m_request = request;
	}
	/**
	 * update context
	 * @param context
	 */
	public void updateContext(ServletContext context)
	{
		m_context = context;
	}
	
	public String getTgtUser()
    {
        return m_tgtUser;
    }
	/**
	 * return m_targetConn
	 */
    public EMConnection getTargetConnection()
    {
        return m_targetConn;
    }
	  /**
	   * set target connection.
	   * @param c
	   */
    public void setTargetConnection(EMConnection c)
    {
        // The user and connection are stored first because both following calls read the current
        // target state. resetDBAndHostTargetInfo reads m_target and m_targetType, so set those
        // before the connection.
        m_tgtUser = (c == null) ? null : c.getUsername();
        m_targetConn = c;
        resetDBAndHostTargetInfo();
        setXDBCatalogExists();
    }

	private void setXDBCatalogExists()
	{
		CommandQueryHandler hdlr = CommandQueryHandler.instance();
		// Reset first so a failed query leaves false rather than the previous target's value.
		m_xdbCatalogExists = false;
		try {
			ArrayList results = hdlr.executeQuery(
					m_targetConn,
					"select 1 from sys.dba_objects where object_name = 'DBA_XML_TABLES' and owner = 'SYS' and object_type = 'VIEW' ",
					null, 1);
			// Any returned row means the SYS.DBA_XML_TABLES view exists; the query asks for at
			// most one row.
			m_xdbCatalogExists = (results != null && !results.isEmpty()) ? true : m_xdbCatalogExists;
		} catch (Exception e) {
			if ( s_log.isDebugEnabled() ) {
				s_log.debug(" cannot set XDB catalog exists attribute: " + e.getMessage());
			}
		}
		if ( s_log.isDebugEnabled() ) {
			s_log.debug(" m_xdbCatalogExists=" + m_xdbCatalogExists);
		}
	}
	
	/**
	 * reset DB and host info of the current target.
	 */
	private void resetDBAndHostTargetInfo()
	{
		resetDBAndHostTargetInfo(m_target, m_targetType);
	}
	/**
	 * reset DB and host info of the given target.
	 * @param target
	 * @param type
	 */
	public void resetDBAndHostTargetInfo(String target, String type)
	{
		Connection repConn = null;
		HashMap props = null;
		
		try {
			// An inline-mask run borrows m_inlineMaskRepCon and must not close it. Otherwise a
			// fresh repository connection is opened here and closed in the finally block.
			if(m_isInlineMask)
				repConn = m_inlineMaskRepCon;
			else
				repConn = CMDBUtils.getRepConnection(m_request, m_context);
			props = MaskingUtils.getDBProperty(repConn, target, type);
			// When no properties are found, the home, SID, service, host and script directory keep
			// their values from the previous target.
			if ( props != null )
			{
				m_oracleHome = (String) props.get("OracleHome");
				m_oracleSid = (String) props.get("SID");
				m_oracleService = (String) props.get("ServiceName");
				// The script directory is cleared whenever the target's properties load.
				m_scriptDirectory = null;
				m_hostName = getHostForTarget(repConn, target, type);
			}
		} catch (Exception e) {
			// Failures are printed and swallowed, so callers continue with whatever values were
			// set before the failure.
			e.printStackTrace();
		} finally {
			if (!m_isInlineMask)
			{
				JDBCUtil.close(repConn);
			}
		}
	}
	/**
	 * returns host name for target.
	 * @param repConn
	 * @param target
	 * @param type
	 * @return String: host name
	 */
	private static String getHostForTarget(Connection repConn, String target, String type)
	{
		// Returns null for missing input or when the target has no row; otherwise the first column
		// of the first row.
		if (repConn == null || target == null || type == null) {
			return null;
		}
	
		String host = null;
		
		try {
			CommandQueryHandler hdlr = CommandQueryHandler.instance();
			ArrayList rows = hdlr.executeQuery(
					repConn,
					"select host_name from mgmt_targets where target_name = ? and target_type = ?",
					new String[]{target, type},
					1
				);
			if ( rows != null && rows.size()>0 ) {
				host = ((String[])rows.get(0))[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return host;
	}

	/**
	 * build title for page.
	 * @return String: browser title
	 */
	public String getBrowserTitle()
	{
		return CMUIUtils.getBrowserTitle(m_request, getTitleString(),  getPageContext());
	}
	/**
	 * Get title string for current masking definition.
	 * @return String: title string
	 */
	public String getTitleString()
	{
		ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName() , m_locale);
		// Recognised steps are 1, 2, 3, 5 and 6; any other value yields a null title.
		switch (m_stepValue) {
		case 2:
			if (isGenerateScriptFlow()){
				return CMUIUtils.getDisplayString(rb, "SCRIPT_GENERATION_RESULTS", new String[] { m_defName });
			}
			else{
				return CMUIUtils.getDisplayString(rb, "VIEW_SCRIPT_HEADER", new String[] { m_defName });
			}
        case 3:
            return CMUIUtils.getDisplayString(rb, "SCHEDULE_DATA_MASKING_JOB", new String[] { m_defName });
        case 5:
            return CMUIUtils.getDisplayString(rb, "SCHEDULE_SCRIPT_GEN_JOB", new String[] { m_defName });
		case 1:

			// Branch flags are checked in this order, so when several are set the earlier one
			// decides the title: add columns, then rule, then add dependents.
			if(m_isBranchedStepAdd){
				return CMUIUtils.getDisplayString(rb, "ADD_COLUMNS");
			}else if(m_isBranchedStepRule){
				if(m_isBranchedStepImportRule){
					return CMUIUtils.getDisplayString(rb, "IMPORT_FROM_LIBRARY");
				}
				else if(m_maskGroup != null) {
					return CMUIUtils.getDisplayString(rb, "DEFINE_GROUP_MASK");
				} else {
					return CMUIUtils.getDisplayString(rb, "DEFINE_MASKING_FORMAT");
				}											
			}else if (m_isBranchedStepAddDependents) {
				return CMUIUtils.getDisplayString(rb, "ADD_DEPENDENT_COLUMNS");
			}
			// Modes 0 and 2 create a definition; every other mode edits it.
			if (0 == m_mode || 2 == m_mode)
			{
				return CMUIUtils.getDisplayString(rb, "CREATE_MASKING_DEFINITION");
			}			
			else
			{
				return CMUIUtils.getDisplayString(rb, "EDIT_MASKING_DEFINITION", new String[] { m_defName });
			}
        case 6:
            return CMUIUtils.getDisplayString(rb, "STORAGE_REQ_REPORT", new String[] { m_defName });
		}
		return null;
	}
	/**
	 * Get page context.
	 * @return String
	 */
	public String getPageContext()
	{
		ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName() , m_locale);
		return CMUIUtils.getDisplayString(rb, "DATA_MASKING_DEFINITIONS");
	}
	/**
	 * returns browser title for processing pages.
	 * @return String:
	 */
	public String getProcessingPageBrowserTitle()
	{
		return CMUIUtils.getBrowserTitle(m_request,
				CMUIUtils.getDisplayString(ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale),
						"PROCESSING_HDR"), getPageContext());
	}
	/**
	 * target Names.
	 * @return String:
	 */
	public String getTargetName()
	{
		return m_target;
	}
	/**
	 * set target Name.
	 * @param target
	 */
	public void setTargetName(String target)
	{
		m_target = target;
	}

	/**
	 * returns the dictionary table holding the database users, depending on the target version.
	 * @return String: 
	 */
	private String m_userDlr = null;
	public String userDlr() {
		// Computed once from the connection present on the first call and cached; a later
		// setTargetConnection does not clear it. The target connection must be set before the
		// first call.
		if (m_userDlr == null) {
			// From release 12.1 the user dictionary table is sys."_BASE_USER"; older targets use
			// sys.user$.
			if(getTargetConnection().isVersionEqualOrHigher("12.1")){
				m_userDlr = "sys.\"_BASE_USER\"";
			} else {
				m_userDlr = "sys.user$";
			}
		}
		return m_userDlr;
	}
	
	/**
	 * set GUID from targetName.
	 * @param repConn
	 */
	public void initTargetGuid(Connection repConn) {
		String target = getTargetName();
		String type = getTargetType();
		
		// Without both name and type there is nothing to look up, and m_targetGuid is left
		// unchanged.
		if ( target == null || type == null ) {
			return;
		}
		
		CommandQueryHandler hdlr = CommandQueryHandler.instance();
		ArrayList rows = null;
		try {
			// A GUID is returned only when the target is licensed for db_mas. A PDB qualifies
			// through an associated licensed target; any other target must hold the license itself
			// and must not be a CDB.
			rows = hdlr.executeQuery(repConn, "select t.target_guid from mgmt_targets t where t.target_name = ? and t.target_type = ? "
					+ "and exists (SELECT 1 "
					+ "FROM GC$ASSOC_INST_WITH_INVERSE "
					+ "WHERE  SOURCE_ME_GUID IN (SELECT TARGET_GUID "
					+ "FROM MGMT_TARGETS "
					+ " WHERE TARGET_TYPE='oracle_pdb') "
					+ " AND t.target_guid = SOURCE_ME_GUID "
					+ "AND DEST_ME_GUID IN "
					+ " (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas')) "
					+ " UNION "
					+ "SELECT 1 "
					+ "FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas') "
					+ "AND TARGET_GUID=t.target_guid AND TARGET_GUID NOT IN "
					+ "( "
					+ "SELECT ct.target_guid "
					+ "FROM mgmt_targets ct, mgmt_target_properties c "
					+ " WHERE C.property_name = 'CDB' "
					+ " AND c.target_guid = ct.target_guid "
					+ "  AND c.property_value = 'YES' )" 
					+ ")", new String[]{ target, type }, 1);
			
			// When no row qualifies, m_targetGuid keeps its previous value.
			if ( rows != null && rows.size() > 0 ) {
				m_targetGuid = ((String[])rows.get(0))[0];
			}
		} catch (SQLException ex) {
			s_log.error(ex, ex);
		}
		
	}
	/**
	 * return target type
	 */
	public String getTargetType()
	{
		return m_targetType;
	}
	/**
	 * set target Type.
	 * @param t
	 */
	public void setTargetType(String t)
	{
		m_targetType = t;
	}
	
	/**
	 * return data mask definition description.
	 */
	public String getDescription() {
		return m_description;
	}
	/**
	 * set data mask definition description.
	 * @param d
	 */
	public void setDescription(String d) {
		m_description = d;
	}
	/**
	 * set is Branches step add.
	 * @param b
	 */
	public void setIsBranchedStepAdd(boolean b){
		m_isBranchedStepAdd = b;
	}
	/**
	 * get is Branches step add.
	 * @return boolean:
	 */
	public boolean getIsBranchedStepAdd(){
		return m_isBranchedStepAdd;
	}
	/**
	 * set is branched step rules.
	 * @param b
	 */
	public void setIsBranchedStepRule(boolean b){
		m_isBranchedStepRule = b;
	}
	/**
	 * returns if is branched step rules.
	 * @return boolean:
	 */
	public boolean getIsBranchedStepRule(){
		return m_isBranchedStepRule;
	}
	public void setIsBranchedStepRuleEntry(boolean b){
		m_isBranchedStepRuleEntry = b;
	}
	
	public boolean getIsBranchedStepRuleEntry(){
		return m_isBranchedStepRuleEntry;
	}
	
	/**
	 * returns mask definition Destination
	 * @return String: masking destination
	 */
	public String getMaskingDestination()
	{
		return m_maskingDestination;
	}
	
	public String getJobSSGuid(){
		// Modes 1 and 3 and step 6 work on an existing definition, so they use the original GUID;
		// other cases use the new definition's GUID.
		return (1 == m_mode || 3 == m_mode|| 6 == m_stepValue) ? getOrigGuid():getNewGuid();
	}
	
	/**
	 * Defaults to "0" until setTNS is called.
	 */
	private String m_TNS = "0";
	/**
	 * set TNS
	 * @param tns
	 */
	public void setTNS(String tns){
		m_TNS = tns;
	}
	
	/**
	 * returns TNS
	 * @return String: TNS
	 */
	public String getTNS(){
		return m_TNS;
	}
	
	/**
	 * returns mask definition name
	 * @return string: mask definition name
	 */
	public String getDefName(){
		return m_defName;
	}
	
	/**
	 * set mask definitions name
	 * @param d
	 */
	public void setDefName(String d){
		m_defName = d;
	}

	/**
	 * set true if RAT compatible 
	 * @param ratCompatible
	 */
	public void setRatCompatible(boolean ratCompatible) {
		m_ratCompatible = ratCompatible;
	}
	
	/**
	 * returns if is RAT compatible
	 * @return boolean: 
	 */
	public boolean getRatCompatible() {
		// True only when data masking is also selected, whatever was set.
		return m_ratCompatible && getDataMask();
	}
	/**
	 * set true if ensure RAT compatible.
	 * @param ratCompatible
	 */
	public void setEnsureRatCompatible(boolean ratCompatible) {
		m_ensureRatCompatible = ratCompatible;
	}
	
	/**
	 * returns if ensure Rat compatible is true or false.
	 * @return boolean:
	 */
	public boolean getEnsureRatCompatible(){
		return m_ensureRatCompatible;
	}
	
	/**
	 * returns  ddrm id.
	 * @return int::
	 */
	public int getAdmId() {
		return m_admId;
	}

	/**
	 * sets ddrm id.
	 * @param admId
	 */
	public void setAdmId(int admId) {
		m_admId = admId;
	}

	/**
	 * returns ddrm name
	 * @return String: 
	 */
	public String getAdmName() {
		return m_admName;
	}
	/**
	 * set ddrm name
	 * @param name
	 */
	public void setAdmName(String name) {
		m_admName = name;
	}
	/**
	 * returns reference DB List.
	 * @return DataObjectList:
	 */
	public DataObjectList getAdmRefDbList() {
		if (m_admRefDbList == null) {
			// Created lazily so callers always get a list, possibly empty.
			m_admRefDbList = new GenDataObjectList(false);
		}
		return m_admRefDbList;
	}

	
	/**
	 * return Reference Db Type
	 * @param target
	 * @return String
	 */
	public String getRefDbType(String target) {
		// Returns null before initRefDbList has run or when no entry matches. The first entry with
		// the given name wins.
		if (target == null || m_admRefDbList == null) {
			return null;
		}

		DictionaryData item = null;
		String type = null;
		for (int i = 0; i < m_admRefDbList.getMax(); i++) {
			item = (DictionaryData) m_admRefDbList.getActualItem(i);
			if (target.equals((String) item.selectValue(null, "refDb"))) {
				type = (String) item.selectValue(null, "refDbType");
				break;
			}
		}

		return type;
	}
	/**
	 * return all mask columns.
	 * @return Hashtable
	 */
	public Hashtable getMaskColList() {
		// m_maskingObj starts null and must be set before this is called.
		return m_maskingObj.getReorgMaskColumns();
	}
	/**
	 * sets ADM info
	 * @param lovBean
	 */
	public void setAdmInfo(AdmLovBean lovBean) {
		setAdmId(lovBean.getSelectedAdmId());
		setAdmName(lovBean.getSelectedAdmname());
		
		initRefDbList(lovBean.getSelectedAdmId());
	}
	
	/**
	 * init refDB List
	 * @param admId
	 */
	public void initRefDbList(int admId) {
		// The list is replaced before querying, so a failed query leaves an empty list rather than
		// the previous ADM's entries.
		m_admRefDbList = new GenDataObjectList(false);

		try {
			// The repository connection is reopened only when missing or closed, and is kept open
			// for later calls.
			if (m_reposConn == null || m_reposConn.isClosed()) {
				m_reposConn = (EMConnection)CMDBUtils.getRepConnection(m_request, m_context);
			}
			
			CommandQueryHandler hdlr = CommandQueryHandler.instance();
			// The ADM id is bound as a string. Each row has three columns (name, type, GUID), and
			// the same db_mas licence filter as initTargetGuid applies.
			ArrayList rows = hdlr.executeQuery(
					m_reposConn,
					"select unique  target_name, target_type ,target_guid from mgmt_targets t, "
							+ "  db_ddrm_tgt_assocs a where a.ddrm_id=? "
							+ "  and a.ddrm_ref_tgt_id = t.target_guid and exists ( SELECT 1 "
							+ "FROM GC$ASSOC_INST_WITH_INVERSE "
							+ "WHERE SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS "
							+ "WHERE TARGET_TYPE='oracle_pdb') "
							+ " AND DEST_ME_GUID IN "
							+ "(SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas')) "
							+ "AND SOURCE_ME_GUID = t.TARGET_GUID UNION" 
							+ " SELECT 1 FROM GC_LICENSED_TARGETS "
							+ "WHERE PACK_NAME IN ('db_mas') AND TARGET_GUID=t.TARGET_GUID AND TARGET_GUID NOT IN "
							+ "(SELECT mt.target_guid "
							+ "FROM mgmt_targets mt, mgmt_target_properties c "
							+ "WHERE C.property_name = 'CDB' "
							+ " AND c.target_guid = mt.target_guid "
							+ "  AND c.property_value = 'YES')) order by 1 ",
					new String[] { admId + "" }, 3);

			if (rows != null) {
				String[] oneRow = null;
				DictionaryData item = null;
				for (int i = 0; i < rows.size(); i++) {
					oneRow = (String[]) rows.get(i);
					item = new DictionaryData();
					item.put("refDb", oneRow[0]);
					item.put("refDbType", oneRow[1]);
					item.put("refDbGuid", oneRow[2]);
					m_admRefDbList.addItem(item);
				}
			}
		} catch (SQLException ex) {
			s_log.error(ex, ex);
		}

	}

	/**
	 * sets search sensitive Type.
	 * @param type
	 */
	public void setSearchSensitiveType(String type) {
		m_searchSensitiveType = type;
	}
	/**
	 * returns search sensitive Type.
	 * @return String: 
	 */
	public String getSearchSensitiveType() {
		return m_searchSensitiveType;
	}
	/**
	 * sets search object type
	 * @param objectType
	 */
	public void setSearchObjectType(String objectType) {
		m_searchObjectType = objectType;
	}
	
	/**
	 * return search object type
	 * @return String:
	 */
	public String getSearchObjectType() {
		return m_searchObjectType;
	}
	/**
	 * returns old GUID.
	 * @return String: 
	 */
	public String getOrigGuid(){
		return m_origGuid;
	}
	/**
	 * returns new GUID.
	 * @return String: 
	 */
	private String getNewGuid(){
		return m_defGuid;
	}
	
	/**
	 * returns current step value.
	 * @return int: 
	 */
	public int getStepValue(){
		return m_stepValue;
	}
	
	/** The selected columns. */
	private RenderingItemList m_selectedColumns;
	
	/** The orig guid. */
	private String m_origGuid;
	
	/** The def guid. */
	private String m_defGuid;
	
	/** The target. */
	private String m_target;
	
	/** The target guid. */
	private String m_targetGuid;
	
	private String m_scriptDirectory;
	
	private String m_maskGroup = null;
	
}

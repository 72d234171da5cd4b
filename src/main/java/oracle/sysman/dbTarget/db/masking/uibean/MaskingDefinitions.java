/*
 * Backs the masking definitions list page. It holds the request, session and context, the target,
 * the search options and a definitions table, and tracks which row is selected and what the user
 * may do with it. The constructor reads the request, target and search types, then builds the
 * table; that setup selects a row and derives the selected definition guid and the designer
 * privilege from it. Search type, search value and selected index are mirrored in session
 * attributes, and the getters prefer the session values. updateRequest and updateContext let a
 * reused bean pick up a new request.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;

public class MaskingDefinitions
{

    public MaskingDefinitions(HttpServletRequest request, ServletContext context)
    throws IllegalArgumentException, SQLException
    {
        initialize(request, context);
    }

    private void initialize(HttpServletRequest request, ServletContext context)
    throws SQLException
    {
        m_request = request;
        m_context = context;
        m_session = request.getSession();
        // Setting this flag before the table is built makes the first setSelectedIndex call take
        // any s_selectedIndex already stored in the session instead of row 0. setSelectedIndex
        // clears the flag again.
        m_session.setAttribute("s_isInitialized", Boolean.valueOf(true));
        m_console = EMServletUtil.getConsoleServletPath(context);
        // The destination is the console servlet path plus the same suffix as
        // s_definitionsDestRoot.
        m_definitionsDest = m_console + "/database/masking/definitions";
        m_locale = request.getLocale();
        m_emUser = LoginUtil.getUserName(request);

        initTargetInfo();
        initSearchTypes();

        ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.dm.DataMaskingMsg.class.getName(), m_locale);
        m_titleStr = CMUIUtils.getDisplayString(rb, "DATA_MASKING_DEFINITIONS");

        initDefinitionsTable();
    }

    // Returns the EM user name
    String getEMUser()
    {
        return m_emUser;
    }

    private void initTargetInfo()
    {
        // The target fields change only when the request yields exactly a name and a type;
        // otherwise they keep their earlier values.
        String info[] = CMUIUtils.getTargetInfo(m_request);
        if(info != null && info.length == 2)
        {
            m_target = info[0];
            m_targetType = info[1];
        }
    }

    private void initSearchTypes()
    {
        m_searchTypes = new GenDataObjectList(false);
        MaskingUtils.populateGenList(m_locale, m_searchTypes, MaskingDescriptors.S_TYPES_SEARCH, null);
    }

    private void initDefinitionsTable()
        throws SQLException
    {
        // The table must exist before setSelectedIndex runs, because that method reads its first
        // visible row and its guids.
        m_definitionsTable = new DefinitionsTableUI(new DefinitionsTwoDS(this));
        // Selects row 0, or on the first build a selection restored from the session. The
        // unblocked index is then set to 0 after the selected guid and privilege have already been
        // derived.
        setSelectedIndex(0);
        m_unblockedIndex = 0;
    }

    /**
     * Rebuilds the table. s_isInitialized is false after the first build, so the selection goes
     * back to index 0 and the stored index is overwritten.
     */
    public void refreshDefinitionsTable()
        throws SQLException
    {
        initDefinitionsTable();
    }

    /**
     * Only a non-empty target replaces the stored one; the targetType argument does not change
     * m_targetType.
     */
    public void updateTargetInfo(String target, String targetType)
    {
        if(target != null && target.length() > 0)
        {
            m_target = target;
        }
    }

    /**
     * Lets a bean kept across requests use the new request and its session in the session-backed
     * getters and setters.
     */
    public void updateRequest(HttpServletRequest request)
    {
        m_request = request;
        m_session = request.getSession();
    }

    public void updateContext(ServletContext context)
    {
        m_context = context;
    }

    public HttpServletRequest getRequestObject()
    {
        return m_request;
    }

    public ServletContext getContextObject()
    {
        return m_context;
    }

    public String getTarget()
    {
        return m_target;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    /**
     * Row indexes are absolute, counting rows before the first visible one. Returns null when no
     * table has been built.
     */
    public String getGuidAtTable(int row_index)
    {
        return m_definitionsTable == null ? null : m_definitionsTable.getGuidAtTable(row_index);
    }

    public String getSearchType()
    {
        // The session value wins over the field. The field, which defaults to MASKING_DEFINITION,
        // is used only when the session holds none.
        return null == m_session.getAttribute("s_searchType") ? m_searchType : (String)m_session.getAttribute("s_searchType");
    }

    public void setSearchType(String searchType)
    {
        m_searchType = searchType;
        // Also stored in the session, so the choice outlives this bean instance.
        m_session.setAttribute("s_searchType", m_searchType);
    }

    public String getDefaultAction()
    {
        return m_defaultAction;
    }

    public void setDefaultAction(String defaultAction)
    {
        m_defaultAction = defaultAction;
    }

    public DataObjectList getSearchTypes()
    {
        return m_searchTypes;
    }

    public String getSearchValue()
    {
    	return null == m_session.getAttribute("s_searchValue") ? m_searchValue : (String)m_session.getAttribute("s_searchValue");
    }

    public void setSearchValue(String newValue)
    {
        m_searchValue = newValue;
        m_session.setAttribute("s_searchValue", m_searchValue);
    }

    public TableUIDataSource getDefinitionsTable()
    {
        return m_definitionsTable;
    }

    public int getUnblockedIndex()
    {
        return m_unblockedIndex;
    }

    public int getSelectedIndex()
    {
    	// An index stored in the session overrides the field.
    	return null == m_session.getAttribute("s_selectedIndex") ? m_selectedIndex : ((Integer)m_session.getAttribute("s_selectedIndex")).intValue();
    }

    /**
     * Requires the definitions table to exist. A negative index becomes 0, and the index counts
     * from the first visible row. With index 3 and first visible row 10, the unblocked index is
     * 13, and row 13's guid becomes the selected definition and decides the designer privilege.
     */
    public void setSelectedIndex(int selectedIndex)
    {
		boolean s_isInitialized = null == m_session.getAttribute("s_isInitialized") ? false : ((Boolean)m_session.getAttribute("s_isInitialized")).booleanValue();
		if ( s_isInitialized )
		{
			// A stored session index replaces the argument only while the initialization flag is
			// set.
			selectedIndex = null == m_session.getAttribute("s_selectedIndex") ? selectedIndex : ((Integer)m_session.getAttribute("s_selectedIndex")).intValue();
		}
        m_selectedIndex = selectedIndex >= 0 ? selectedIndex : 0;
        m_unblockedIndex = m_selectedIndex + m_definitionsTable.getIndexOfFirstVisibleRow();

        String guid = getGuidAtTable(m_unblockedIndex);
        setSelectedDefGuid(guid);
        setDesignerPrivilege(MaskingUtils.checkDesignerPrivs(guid));

        m_session.setAttribute("s_selectedIndex", Integer.valueOf(m_selectedIndex));
        // Clearing the flag here means later calls, including the one from
        // refreshDefinitionsTable, use their argument directly.
        m_session.setAttribute("s_isInitialized", Boolean.valueOf(false));

    }

    public String getDefinitionsDestination()
    {
        return m_definitionsDest;
    }

    public String getBrowserTitle()
    {
        return CMUIUtils.getBrowserTitle(m_request, getTitleString(), (String)null);
    }

    public String getTitleString()
    {
        return m_titleStr;
    }

    public String getPageHeader()
    {
        // The header text is returned only when a target is known; a null or empty target gives
        // null.
        if(m_target == null || m_target.equals(""))
        {
            return null;
        } else
        {
            return getTitleString();
        }
    }

    public Locale getLocale()
    {
        return m_locale;
    }

    /**
     * Removes the definition through the repository PL/SQL package, passing the guid as hex text
     * that hextoraw converts. The work is committed here; if the call or the commit fails, the
     * transaction is rolled back and the SQLException still propagates.
     */
    private void removeMaskingDefinition(Connection repConn, String ssGuid) throws SQLException
    {
       OracleCallableStatement call      = null;
       boolean         committed = false;

       try
       {
           String plsql = "begin mgmt_dm.remove_masking_definition(hextoraw(?)); end;";
           call = (OracleCallableStatement)repConn.prepareCall(plsql);
           call.setString(1, ssGuid);
           call.execute();
           repConn.commit();
           committed = true;
       }
       finally
       {
           if (!committed)
               JDBCUtil.forceTransactionRollback(repConn);
           JDBCUtil.close (call);
       }
   }

    public String getMaskDestination()
    {
        String target = null;
        String targetType = null;
        return MaskingLinkUtils.getCreateMaskingDefinitionPageURL(m_context, target, targetType);
    }

    /**
     * Builds the action choices for the selected definition. Grant and revoke actions need the
     * designer privilege, and a revoke is also left out when no access policy on the definition
     * holds that privilege. For example, a designer viewing a definition whose only policy holds
     * MASKING_OPERATOR sees both grants and REVOKE_OPERATOR but not REVOKE_DESIGNER.
     */
    public GenDataObjectList getActionsList()
	{
		ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.dm.DataMaskingMsg.class.getName(), getLocale());
    	String[] ids = MaskingDescriptors.S_ACTIONS_FOR_DEFINITIONS;
    	GenDataObjectList list = new GenDataObjectList(false);

		// Count the designer and operator grants on the selected definition.
		new EMAccessPolicyManager();
		// Index 0 counts policies holding MASKING_DESIGNER and index 1 those holding
		// MASKING_OPERATOR; a policy holding both is counted in each.
		int[] accessCount = { 0, 0 };

		EMAccessPolicy[] accessArray = EMAccessPolicyManager.getPoliciesForObject("DATA_MASKING_DEFINITIONS",m_selectedDefGuid);
		for (int i=0; i < accessArray.length; i++)
		{
			if ( accessArray[i].getPrivilegesList().contains("MASKING_DESIGNER") )
		        {
                                accessCount[0]++;
                        }
			if ( accessArray[i].getPrivilegesList().contains("MASKING_OPERATOR") )
                        {
                                accessCount[1]++;
                        }
		}

    	for(int i = 0, n = ids.length; i < n; i++)
    	{
		// Disable the actions depending on the privileges
		if ( "GRANT_DESIGNER".equals(ids[i])
				|| "GRANT_OPERATOR".equals(ids[i])
                                || "REVOKE_DESIGNER".equals(ids[i])
                                || "REVOKE_OPERATOR".equals(ids[i]) )
		{
			if ( !isDesignerPrivilege()
					|| ( (accessCount[0] == 0) && "REVOKE_DESIGNER".equals(ids[i]) )
					|| ( (accessCount[1] == 0) && "REVOKE_OPERATOR".equals(ids[i]) ) )
			{
				continue;	// privileged actions should be shown only for designer
			}

		}

    		DictionaryData oneItem = new DictionaryData();
    		// Each item shows the localized text for the id and carries the id itself as its
    		// value.
    		oneItem.put("text", CMUIUtils.getDisplayString(rb, ids[i]));
    		oneItem.put("value", (Object)ids[i]);
    		list.addItem(oneItem);
    	}
    	return list;
    }

	public void setDesignerPrivilege(boolean designerPrivilege)
	{
		this.m_hasDesignerPrivilege = designerPrivilege;
	}

	public boolean isDesignerPrivilege()
	{
		return m_hasDesignerPrivilege;
	}

	public boolean isNoDesignerPrivs()
	{
		return !m_hasDesignerPrivilege;
	}

	public void setSelectedDefGuid(String ss_guid)
	{
		this.m_selectedDefGuid = ss_guid;
	}

	public String getSelectedDefGuid()
	{
		return m_selectedDefGuid;
	}

    private int m_selectedIndex = 0;
    /**
     * Holds the selected index plus the table's first visible row, i.e. the absolute row whose
     * guid is selected. It is set to 0 when the table is rebuilt.
     */
    private int m_unblockedIndex = 0;
    private String m_searchType = "MASKING_DEFINITION";
    private String m_defaultAction = "CLONE_DATABASE";
    private String m_searchValue = "";
    private String m_definitionsDest;
    private String m_titleStr;
    private String m_selectedDefGuid;
    private GenDataObjectList m_searchTypes;
    private DefinitionsTableUI m_definitionsTable;
    /**
     * Set from the selected definition each time the selection changes and read by getActionsList.
     */
    private boolean m_hasDesignerPrivilege;

    private String m_target;
    private String m_targetType;
    private String m_console = "/console";
    private Locale m_locale = Locale.getDefault();
    private String m_emUser;

    private HttpServletRequest m_request;
    private ServletContext m_context;
    private HttpSession m_session;
    static final String s_definitionsDestRoot = "/database/masking/definitions";
}

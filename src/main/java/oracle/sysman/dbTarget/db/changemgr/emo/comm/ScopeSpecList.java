/*
 * Builds the model behind a list page of change-management specifications of one kind: baselines,
 * comparisons, synchronizations or change plans, chosen from a request parameter. The constructor
 * checks its inputs, then initialize reads the console path, locale, container type, user and
 * target from the request. It then sets a target-specific search and the search choices, resolves
 * the page title, and builds the table last by wrapping a SpecListTwoDS over this object in a
 * SpecListTableUI. The page getters derive related-link labels and URLs, instruction text and
 * row-header columns from the kind. updateRequest and updateContext replace the servlet objects
 * here and in the table's data source.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.IntegerDataObject;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class ScopeSpecList implements SpecListInterface
{
    /**
     * Selected row relative to the page of rows the table currently shows; reset to 0 whenever the
     * table is rebuilt.
     */
    private int m_selectedIndex = 0;

    /**
     * Selected row as an absolute index: the page-relative selection plus the table's first
     * visible row, so a selection of 3 on a page starting at row 20 gives 23.
     */
    private int m_unblockedIndex = 0;

    private SpecType m_specType;

    /**
     * Column key used by the list search; "NAME" unless initSearchInfo replaces it with a
     * target-specific key or null.
     */
    private String m_searchType = "NAME";

    /**
     * Search text; set to the quoted target name when a supported database target arrives with the
     * request.
     */
    private String m_searchValue = "";

    /**
     * Console servlet path followed by s_specDestRoot, e.g. "/console/database/changemgr/specList"
     * when the console path is "/console".
     */
    private String m_specDest;

    private String m_titleStr;

    private GenDataObjectList m_searchTypes;

    private SpecListTableUI m_specListTable;

    private String m_target;

    private String m_targetType;

    /**
     * Default only; initialize overwrites it with the path reported for the servlet context.
     */
    private String m_console = "/console";

    /**
     * JVM default until initialize replaces it with the request's locale.
     */
    private Locale m_locale = Locale.getDefault();

    private String m_emUser;

    private HttpServletRequest m_request;

    private ServletContext m_context;

    /**
     * Context type taken from the "cmCtxType" parameter, or "central" when that parameter is
     * missing or empty.
     */
    private String m_container;

    private static final String s_specDestRoot = "/database/changemgr/specList";

    public ScopeSpecList(HttpServletRequest request, ServletContext context, String specTypeString)
            throws IllegalArgumentException, SQLException
    {
        // Validation runs first so initialize can rely on a non-null request and context and a
        // recognized spec type; forRequestParam is therefore evaluated twice for the same string.
        assertInitParams(request, context, specTypeString);
        initialize(request, context, SpecType.forRequestParam(specTypeString));
    }

    private void initialize(HttpServletRequest request, ServletContext context, SpecType specType)
            throws SQLException
    {
        // The request and context are stored before any init helper runs, because each helper
        // reads them through the fields.
        m_specType = specType;
        m_request = request;
        m_context = context;
        m_console = EMServletUtil.getConsoleServletPath(context);
        m_specDest = m_console + s_specDestRoot;
        m_locale = request.getLocale();
        initContextType();
        m_emUser = LoginUtil.getUserName(request);
        // initTargetInfo may replace the default search type and value, and it runs before the
        // table is built so the new table is created after these fields are set.
        initTargetInfo();        
        initSearchTypes();
        initFromSpecType();
        // Built last, after the kind, target, search and title fields are all set, since this
        // object is handed to the new data source.
        initSpecListTable();
    }

    private void initContextType()
    {
        m_container = CMUIUtils.getParameterValue(m_request, "cmCtxType");
        if ( m_container == null || m_container.equals("") )
        {
            m_container = "central";
        }
    }

    private void initFromSpecType()
    {
        ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
        m_titleStr = CMUIUtils.getDisplayString(rb, CMLinkUtils.getLinkStringId(getSpecType()));
    }

    private void initTargetInfo()
    {
        // Only an array of exactly two elements, target name then target type, is used; any other
        // shape leaves both fields null and keeps the default search.
        String[] info = CMUIUtils.getTargetInfo(m_request);
        if ( info != null && info.length == 2 )
        {
            m_target = info[0];
            m_targetType = info[1];
        }

        // Also guards against a two-element array that holds null entries.
        if ( m_target != null && m_targetType != null )
        {
            initSearchInfo();
        }        
    }

    private void initSearchInfo()
    {
        // Target specific search
        if ( m_target != null && m_targetType != null
                && CMUIUtils.isDatabaseTypeSupported(m_targetType) )
        {
            // For a supported database type the search column follows the kind: DATABASE for
            // synchronizations, null for change plans, SOURCE_DATABASE for every other kind.
            m_searchType = null;
            if ( SpecType.SYNCHRONIZATIONS.equals(m_specType) )
            {
                m_searchType = "DATABASE";
            }
            else if ( SpecType.CHANGE_PLANS.equals(m_specType) )
            {
                m_searchType = null; //NULL means context search. See m_searchTypes in initSearchTypes 
            }
            else
            {
                m_searchType = "SOURCE_DATABASE";
            }

            // Search by the quoted target name
            if ( !SpecType.CHANGE_PLANS.equals(m_specType) )
            {
                // The target name is resolved from the stored target and type together with the
                // "cmeTarget" request parameter.
                String target = CMUIUtils.getTarget(m_target, m_targetType, m_request.getParameter("cmeTarget"));
				// Wrapped in double quotes, so a target named ORCL is searched as "ORCL" with the
				// quotes included; change plans keep the empty default.
				m_searchValue = "\"" + target + "\"";
            }
        }
    }

    private void initSearchTypes()
    {

        // Fills the search drop-down with the columns SpecListDescriptors lists for this kind,
        // localized with the request locale.
        m_searchTypes = new GenDataObjectList(false);
        String[] searchTypes = SpecListDescriptors.getSearchTypes(m_specType);
        CMUIUtils.populateGenList(m_locale, m_searchTypes, searchTypes, null);
    }

    private void initSpecListTable() throws SQLException
    {       
        // Each call builds a new data source and table, replacing any earlier one; both indexes
        // are reset so an old selection never points into the new row set.
        m_specListTable = new SpecListTableUI(new SpecListTwoDS(this));
        m_selectedIndex = 0;
        m_unblockedIndex = 0;
    }

    private static void assertInitParams(HttpServletRequest request, ServletContext context,
            String specTypeString) throws IllegalArgumentException
    {
        if ( request == null )
        {
            throw new IllegalArgumentException("~~~ Failed to init: request.");
        }
        if ( context == null )
        {
            throw new IllegalArgumentException("~~~ Failed to init: context.");
        }
        // Rejects any string that forRequestParam does not map to a kind, so later code never sees
        // a null spec type from the constructor.
        if ( SpecType.forRequestParam(specTypeString) == null )
        {
            throw new IllegalArgumentException("~~~ Failed to init: Unexpected specType.");
        }
    }

    // ---
    // Public methods
    // ---
    /**
     * @return boolean
     */
    public boolean getIsBaseline()
    {
        return SpecType.BASELINES.equals(getSpecType());
    }

    /**
     * @return boolean
     */
    public boolean getIsComparison()
    {
        return SpecType.COMPARISONS.equals(getSpecType());
    }

    /**
     * @return boolean
     */
    public boolean getIsSynchronization()
    {
        return SpecType.SYNCHRONIZATIONS.equals(getSpecType());
    }

  public boolean getIsChangePlan()
   {
     return SpecType.CHANGE_PLANS.equals(getSpecType());
   }

 public boolean getShowCreateLike()
  {
        // Shown for every kind except change plans.
        return !getIsChangePlan();
  }

  /**
  * 
  *@return Whether or not the JobOptions page can
  *        be visited from this List page
  */
 public boolean getShowEditJobOptions()
 {
    // Hidden for synchronizations and change plans, shown for every other kind.
    return !getIsSynchronization() && !getIsChangePlan();
 }

    /**
     * @return String display text for related link 1
     */
    public String getRelatedLink1Text()
    {
        // Peer mapping: baselines link to comparisons, comparisons and synchronizations link to
        // baselines, change plans link to synchronizations; getRelatedLink1Dest repeats the same
        // mapping and the two must stay in step.
        SpecType peerType = null;

        if ( getIsBaseline() )
        {
            peerType = SpecType.COMPARISONS;
        }
        else if ( getIsComparison() )
        {
            peerType = SpecType.BASELINES;
        }
        else if ( getIsSynchronization() )
        {
            peerType = SpecType.BASELINES;
        }
        else if ( getIsChangePlan() )
        {
            peerType = SpecType.SYNCHRONIZATIONS;
        }

        // The bundle is looked up on each call with the stored locale; ResourceBundle.getString
        // throws MissingResourceException for an unknown key.
        ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
        return rb.getString(CMLinkUtils.getLinkStringId(peerType));
    }

    /**
     * @return String forward destination for related link 1
     */
    public String getRelatedLink1Dest()
    {
        SpecType peerType = null;

        if ( getIsBaseline() )
        {
            peerType = SpecType.COMPARISONS;
        }
        else if ( getIsComparison() )
        {
            peerType = SpecType.BASELINES;
        }
        else if ( getIsSynchronization() )
        {
            peerType = SpecType.BASELINES;
        }
        else if ( getIsChangePlan() )
        {
            peerType = SpecType.SYNCHRONIZATIONS;
        }

        // The URL always uses the "central" context type and the "refreshSpec" event, whatever
        // m_container holds, together with the current target.
        return CMLinkUtils.getSpecListURL(m_context, m_target, m_targetType,
                "central", peerType,
                "refreshSpec");
    }

    /**
     * @return String display text for related link 2
     */
    public String getRelatedLink2Text()
    {
        // Peer mapping: baselines and comparisons link to synchronizations, synchronizations to
        // comparisons, change plans to baselines; matches getRelatedLink2Dest.
        SpecType peerType = null;

        if ( getIsBaseline() )
        {
            peerType = SpecType.SYNCHRONIZATIONS;
        }
        else if ( getIsComparison() )
        {
            peerType = SpecType.SYNCHRONIZATIONS;
        }
        else if ( getIsSynchronization() )
        {
            peerType = SpecType.COMPARISONS;
        }
        else if ( getIsChangePlan() )
        {
            peerType = SpecType.BASELINES;
        }

        ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
        return rb.getString(CMLinkUtils.getLinkStringId(peerType));
    }
    
    /**
    *
    * @return List of columns to use as
    *         row headers. Columns labeled 
    *         as row headers are associated 
    *         with TH rather than TD.
    */
   public ListDataObjectList getRowHeaderColumns()
   {
       // The name column is index 2 for every kind, while the owner column index depends on the
       // kind's column layout: 7 for baselines, 9 for comparisons, 6 for synchronizations, 3 for
       // anything else; these must track the data source's columns.
       IntegerDataObject nameColumnIndex = new IntegerDataObject(2);
       ListDataObjectList ilist = new ListDataObjectList(1);
       /* Set a different col index for owner depending upon the page type*/
       IntegerDataObject ownerColumnIndex;
       if ( getIsBaseline() )
           ownerColumnIndex = new IntegerDataObject(7);
       else if ( getIsComparison() )
           ownerColumnIndex = new IntegerDataObject(9);
       else if ( getIsSynchronization() )
           ownerColumnIndex = new IntegerDataObject(6);
       else
           ownerColumnIndex = new IntegerDataObject(3);

         ilist.addItem(nameColumnIndex);
       ilist.addItem(ownerColumnIndex);
       return ilist;
   }

    /**
     * @return String forward destination for related link 2
     */
    public String getRelatedLink2Dest()
    {
        SpecType peerType = null;

        if ( getIsBaseline() )
        {
            peerType = SpecType.SYNCHRONIZATIONS;
        }
        else if ( getIsComparison() )
        {
            peerType = SpecType.SYNCHRONIZATIONS;
        }
        else if ( getIsSynchronization() )
        {
            peerType = SpecType.COMPARISONS;
        }
        else if ( getIsChangePlan() )
        {
            peerType = SpecType.BASELINES;
        }

        return CMLinkUtils.getSpecListURL(m_context, m_target, m_targetType,
                "central", peerType,
                "refreshSpec");
    }

    /**
     *
     * @return String display text for related link
     */
    public String getRelatedLink3Text()
    {
        // Peer mapping: change plans for the other three kinds, comparisons for change plans;
        // matches getRelatedLink3Dest.
        SpecType peerType = null;

        if ( getIsBaseline() )
        {
            peerType = SpecType.CHANGE_PLANS;
        }
        else if ( getIsComparison() )
        {
            peerType = SpecType.CHANGE_PLANS;
        }
        else if ( getIsSynchronization() )
        {
            peerType = SpecType.CHANGE_PLANS;
        }
        else if ( getIsChangePlan() )
        {
            peerType = SpecType.COMPARISONS;
        }

        ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
        return rb.getString(CMLinkUtils.getLinkStringId(peerType));
    }

    /**
     *
     * @return String forward destination for related link
     */
    public String getRelatedLink3Dest()
    {
        SpecType peerType = null;

        if ( getIsBaseline() )
        {
            peerType = SpecType.CHANGE_PLANS;
        }
        else if ( getIsComparison() )
        {
            peerType = SpecType.CHANGE_PLANS;
        }
        else if ( getIsSynchronization() )
        {
            peerType = SpecType.CHANGE_PLANS;
        }
        else if ( getIsChangePlan() )
        {
            peerType = SpecType.COMPARISONS;
        }

        return CMLinkUtils.getSpecListURL(m_context, m_target, m_targetType,
                "central", peerType,
                "refreshSpec");
    }

    public boolean getShowRelatedLink4()
    {
        // Only comparisons show a fourth link; its text and destination getters return null for
        // the other kinds.
        return getIsComparison();
    }
    
    /**
     *
     * @return String display text for related link
     */
    public String getRelatedLink4Text()
    {
        ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
        if ( getIsComparison() )
        {
            return CMUIUtils.getDisplayString(rb, "DATA_COMPARISONS");
        }
        else
        {
           return null;
        }
    }

    /**
     *
     * @return String forward destination for related link
     */
    public String getRelatedLink4Dest()
    {
        if ( getIsComparison() )
        {
            // Points at the data comparison list page under the faces servlet path, built without
            // extra parameters.
            return URLUtil.getURL(EMServletUtil.getFacesServletPath(m_context) 
                    + "/db-datacomparison-dataComparisonList", null);
        }
        else
            return null;
    }

    /**
     * @return String instruction text
     */
    public String getInstructionText()
    {
        String messageId = null;
        if ( getIsBaseline() )
        {
            messageId = "METADATA_BASELINE_INSTRUCTION";
        }
        else if ( getIsComparison() )
        {
            messageId = "METADATA_COMPARISON_INSTRUCTION";
        }
        else if ( getIsSynchronization() )
        {
            messageId = "METADATA_SYNCHRONIZATION_INSTRUCTION";
        }
       else if ( getIsChangePlan() )
       {
           messageId = "SCHEMA_CHANGE_PLAN_INSTRUCTION";
       }


        // Unlike the link getters, the bundle is resolved through NLSUtil from the current request
        // rather than from the stored locale.
        ResourceBundle rb = NLSUtil.getBundle(ChangeMgrCommonMsg.class.getName(), m_request);
        if ( messageId != null )
        {
            return rb.getString(messageId);
        }
        else
        {
            return null;
        }
    }

    /**
     * @param target
     * @param type
     */
    public void updateTargetInfo(String target, String type)
    {
        // A null or empty target is ignored; otherwise only the target name changes and
        // m_targetType keeps its earlier value.
        if ( target == null || target.length() <= 0 )
        {
            return;
        }

        // For all cases, spec list is for selected target
        m_target = target;
    }

    /**
     * @param request
     *            HttpServletRequest
     */
    public void updateRequest(HttpServletRequest request)
    {
        if ( request != null )
        {
            m_request = request;
            // The table's data source keeps its own request, so it is updated too; before the
            // table exists only the field changes.
            if ( m_specListTable != null )
            {
                ((SpecListTwoDS) m_specListTable.getTwoDDataSource()).updateRequest(request);
            }
        }
    }

    /**
     * @param context
     *            ServletContext
     */
    public void updateContext(ServletContext context)
    {
        if ( context != null )
        {
            m_context = context;
            // Same as updateRequest: a null context is ignored and the data source receives the
            // new context.
            if ( m_specListTable != null )
            {
                ((SpecListTwoDS) m_specListTable.getTwoDDataSource()).updateContext(context);
            }
        }
    }

    /**
     * @return HttpServletRequest
     */
    @Override
    public HttpServletRequest getRequestObject()
    {
        return m_request;
    }

    /**
     * @return ServletContext
     */
    @Override
    public ServletContext getContextObject()
    {
        return m_context;
    }

    /**
     * @return String target
     */
    public String getTarget()
    {
        return m_target;
    }

    /**
     * @return String target type
     */
    public String getTargetType()
    {
        return m_targetType;
    }

    /**
     * @param rowIndex int
     * @return String guid of the fully visible item in the col at given row
     */
    public String getGuidAtTable(int rowIndex)
    {
        // Null until the table has been built.
        return (m_specListTable == null) ? null : m_specListTable.getGuidAtTable(rowIndex);
    }

    /**
     * @throws SQLException
     */
    public void refreshSpecListTable() throws SQLException
    {
        // Rebuilds the table from scratch, which also clears the selection back to row 0.
        initSpecListTable();
    }

    @Override
    public String getContextType()
    {
        return m_container;
    }

    @Override
    public SpecType getSpecType()
    {
        return m_specType;
    }

    public void setSpecType(SpecType type)
    {
        // Only the field changes; the title, search choices and table built for the earlier kind
        // stay as they were.
        m_specType = type;
    }

    @Override
    public String getSearchType()
    {
        return m_searchType;
    }

    @Override
    public void setSearchType(String type)
    {
        m_searchType = type;
    }

    @Override
    public DataObjectList getSearchTypes()
    {
        return m_searchTypes;
    }

    @Override
    public String getSearchValue()
    {
        return m_searchValue;
    }

    @Override
    public void setSearchValue(String value)
    {
        m_searchValue = value;
    }

    @Override
    public TableUIDataSource getSpecListTable()
    {
        return m_specListTable;
    }

    public int getUnblockedIndex()
    {
        return m_unblockedIndex;
    }

    @Override
    public int getSelectedIndex()
    {
        return m_selectedIndex;
    }

    @Override
    public void setSelectedIndex(int index)
    {
        // Negative indexes are clamped to 0, so -1 selects the first row of the page.
        m_selectedIndex = (index >= 0) ? index : 0;
        m_unblockedIndex = m_selectedIndex + m_specListTable.getIndexOfFirstVisibleRow();
    }

    @Override
    public String getSpecListDestination()
    {
        return m_specDest;
    }

    public String getBrowserTitle()
    {
        // Combines the request with the title resolved at initialization.
        return CMUIUtils.getBrowserTitle(m_request, getTitleString());
    }

    @Override
    public String getTitleString()
    {
        return m_titleStr;
    }

    @Override
    public Locale getLocale()
    {
        return m_locale;
    }
}

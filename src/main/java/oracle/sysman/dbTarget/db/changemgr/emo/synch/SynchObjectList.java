package oracle.sysman.dbTarget.db.changemgr.emo.synch;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMObjectList;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ListComm;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecListDescriptors;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;

import org.apache.log4j.Category;

/**
 * This class presents the object-level search results associated with a synchronizations specification.  An object list
 * contains summarized information on all of the object pairs that are included in the comparison search.  Object list
 * records are selectable, and can be excluded from synchronization generation, or regeneration.
 */
public class SynchObjectList extends CMObjectList
{
    /**
     * Creates a new instance.
     * <p>
     * To create a synchronization object list, you stipulate the synchronization specification scheduled version and
     * action context.  Valid synchronization action contexts are:
     * </p>
     *
     * <ul>
     * <li>VIEW - Synchronization object list is for viewing only.</li>
     * <li>GENERATE_SCRIPT - Synchronization response file is being selected for generation.</li> <li>REGENERATE_SCRIPT
     * - Synchronization response file is being selected for regeneration.</li>
     * <li>REGENERATE_EXECUTE_SCRIPT - Synchronization response file is being selected for regeneration, followed by
     * execution.</li>
     * </ul>
     *
     * @param sRequest       the <code>HttpServletRequest</code> object associated with the HTTP request
     * @param sContext       the <code>ServletContext</code> object associated with the web context
     * @param sGuid          the <code>String</code> guid identifying the specification
     * @param nScheduledRun  the <code>int</code> scheduled run version
     * @param sActionContext the <code>String</code> action context
     *
     * @throws IllegalArgumentException if one or more outer parameters are not valid
     */
    public SynchObjectList(HttpServletRequest sRequest,
                           ServletContext sContext,
                           String sGuid, int nScheduledRun,
                           String sActionContext) throws IllegalArgumentException,
            Exception {
        // The superclass constructor runs before the action context is checked, so any work it
        // does happens even for a context this class then rejects.
        super(sRequest, sContext, sGuid, nScheduledRun,
              SpecType.SYNCHRONIZATIONS, sActionContext);

        // Only these four contexts are accepted; any other value, including null, ends
        // construction with an IllegalArgumentException.
        if (!"VIEW".equals(sActionContext) && !"GENERATE_SCRIPT".equals(sActionContext) && !"REGENERATE_SCRIPT".equals(sActionContext) && !"REGENERATE_EXECUTE_SCRIPT".equals(sActionContext)) {
            throw new IllegalArgumentException("Invalid actionContext " + sActionContext);
        }

        // The VIEW context sets no title here, so whatever title the superclass set is kept.
        if (isActionGenerate()) {
            setTitleString(MessageFormat.format(
                    CMUIUtils.getDisplayString(m_cmrb, "SYNCHRONIZE_FMT"),
                    CMUIUtils.getDisplayString(m_cmrb,
                                               "CONTINUE_GENERATE")));
        } else if (isActionRegenerate())
        {
            setTitleString(MessageFormat.format(
                    CMUIUtils.getDisplayString(m_cmrb, "SYNCHRONIZE_FMT"),
                    CMUIUtils.getDisplayString(m_cmrb,
                                               "CONTINUE_REGENERATE")));
        } else if (isActionRegenerateExecute())
        {
            setTitleString(MessageFormat.format(
                    CMUIUtils.getDisplayString(m_cmrb, "SYNCHRONIZE_FMT"),
                    CMUIUtils.getDisplayString(m_cmrb,
                                               "CONTINUE_REGENERATE_EXECUTE")));
        }
        // The summary counts are loaded once at construction so the page can render them without a
        // refresh; refreshObjListTable reloads them.
        initTableSummary();
    }

    /**
     * The version is held as a string by the superclass and parsed back to an int here; a
     * non-numeric version raises NumberFormatException.
     */
    protected ListComm createListComm() throws SQLException
    {
        return new ListComm(m_request, m_context, this.getGuid(), this.getSpecType(), Integer.parseInt(this.getVersion()), this.getActionContext());
    }

    /**
     * A null launch context is returned for VIEW, while every editing context shares the
     * synchContinue context.
     */
    protected String getDiffViewerLaunchContext()
    {
        if ("VIEW".equals(this.getActionContext())) {
            return null;
        } else {
            return "synchContinue";
        }
    }

    /**
     * The cancel URL sends the user back to the page that opened the diff viewer: the generate
     * page, the regenerate object list, or the plain object list for VIEW.
     */
    protected String getDiffViewerCancelURL()
    {
        ListComm listComm = this.getListComm();
        String ctx = CMUIUtils.getParameterValue(m_request, "cmCtxType");
        String target = CMUIUtils.getParameterValue(m_request, "target");
        String targetType = CMUIUtils.getParameterValue(m_request, "type");

        if ("GENERATE_SCRIPT".equals(this.getActionContext())) {
            return CMLinkUtils.getSynchContinueToGenerateURL(m_context, listComm.getGuid(), Integer.parseInt(listComm.getVersion()), listComm.getName(), listComm.getSpecGuid(), ctx, null,null, null, null, CMUIUtils.getParameterValue(m_request, "cancelURL"), "returnFromDiffViewer");
        } else if ("REGENERATE_SCRIPT".equals(this.getActionContext()) || "REGENERATE_EXECUTE_SCRIPT".equals(this.getActionContext()))
        {
            // Both regenerate contexts share one URL and pass the action context through, so the
            // page can tell regenerate from regenerate-and-execute on return.
            return CMLinkUtils.getSynchContinueToRegenerateObjectListURL(m_context, this.getGuid(), Integer.parseInt(this.getVersion()), listComm.getName(), listComm.getSpecGuid(), ctx, this.getActionContext(), null, null, null, null, CMUIUtils.getParameterValue(m_request, "cancelURL"), "returnFromDiffViewer");
        } else return CMLinkUtils.getCMObjectListURL(m_context, listComm.getGuid(), listComm.getVersion(), SpecType.SYNCHRONIZATIONS, ctx, null, listComm.getName(), listComm.getSpecGuid(), target, targetType, null, "returnFromDiffViewer");
    }

    /**
     * For internal use only.
     *
     * @return the <code>boolean</code> value that indicates whether the associated action context is VIEW.
     */
    protected boolean isActionView()
    {
        return "VIEW".equals(this.getActionContext());
    }

    /**
     * For internal use only.
     *
     * @return the <code>boolean</code> value that indicates whether the associated action context is GENERATE_SCRIPT.
     */
    protected boolean isActionGenerate()
    {
        return "GENERATE_SCRIPT".equals(this.getActionContext());
    }

    /**
     * For internal use only.
     *
     * @return the <code>boolean</code> value that indicates whether the associated action context is
     *         REGENERATE_SCRIPT.
     */
    protected boolean isActionRegenerate()
    {
        return "REGENERATE_SCRIPT".equals(this.getActionContext());
    }

    /**
     * For internal use only.
     *
     * @return the <code>boolean</code> value that indicates whether the associated action context is
     *         REGENERATE_EXECUTE_SCRIPT.
     */
    protected boolean isActionRegenerateExecute()
    {
        return "REGENERATE_EXECUTE_SCRIPT".equals(this.getActionContext());
    }

    /**
     * @see oracle.sysman.dbTarget.db.changemgr.emo.comm.CMObjectList#initShowOption()
     */
    protected void initShowOption()
    {
        // The default show option is the value 5, taken as a string by setShowOption.
        this.setShowOption(String.valueOf(5));
    }

    /**
     * Returns the destination Servlet URL for the synchronizations object list page.
     *
     * @return the <code>String</code> destination
     */
    public String getSynchObjListDestination()
    {
        // Both regenerate contexts post to the same servlet; VIEW and any other value fall through
        // to the plain object list servlet.
        if (this.isActionGenerate()) {
            return getConsole() + "/database/changemgr/synch/synchContinueGeneration";
        } else if (this.isActionRegenerate() || this.isActionRegenerateExecute()) {
            return getConsole() + "/database/changemgr/synch/synchContinueRegenerationObjectList";
        } else {
            return getConsole() + "/database/changemgr/synch/synchObjectList";
        }
    }

    /**
     * @see oracle.sysman.dbTarget.db.changemgr.emo.comm.CMObjectList#initShowOptions()
     */
    protected void initShowOptions()
    {
        // Show options are rebuilt from scratch on each call rather than appended to an existing
        // list.
        m_showOptions = new GenDataObjectList(false);

        // When the source is a change plan, the conflict option lists are used instead; labels and
        // values must come from the matching pair so they stay aligned by index.
        String[] showOptions = this.getListComm().getSourceChangePlan() ? SpecListDescriptors.S_SHOW_OPTIONS_LONG_SYNCH_CONFLICTS : SpecListDescriptors.S_SHOW_OPTIONS_LONG_SYNCH;
        String[] showValues = this.getListComm().getSourceChangePlan() ? SpecListDescriptors.S_SHOW_OPTION_VALUES_SYNCH_CONFLICTS : SpecListDescriptors.S_SHOW_OPTION_VALUES_SYNCH;

        CMUIUtils.populateGenList(m_locale, m_showOptions, showOptions, showValues);
    }

    /**
     * overrides parent method
     */
    public void updateRequest(HttpServletRequest request)
    {
        // The list adapter keeps its own request and context, so it is updated as well; otherwise
        // it would keep using a stale request.
        m_request = request;
        if (this.getListComm() != null) {
            this.getListComm().setRequestContext(m_request, m_context);
        }
    }

    /**
     * overrides parent method
     */
    public void updateContext(ServletContext context)
    {
        m_context = context;
        if (this.getListComm() != null) {
            this.getListComm().setRequestContext(m_request, m_context);
        }
    }

    /**
     * Refreshes the objects table, the distinct object types that are used in the display of the show-object-types
     * selection list, and the summary counts.
     *
     * @throws Exception if the refresh failed
     */
    public void refreshObjListTable() throws Exception
    {
        // The object types and summary counts are refreshed after the table so they reflect the
        // same data the table now shows.
        super.refreshObjListTable();
        this.getListComm().refreshSearchObjectTypes();
        initTableSummary();
    }

    /**
     * Determines the comparison state (or conflict type) summary counts for the current synchronization.
     *
     * @throws java.sql.SQLException if a database error occurred
     */
    public void initTableSummary() throws SQLException
    {
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Passed as the upper bound on the excluded column: 0 matches only included rows, 1 also
        // matches excluded ones, assuming excluded holds 0 or 1.
        int excluded = this.getShowExcluded() ? 1 : 0;
        int version = Integer.parseInt(this.getVersion());

        String sql = null;
        try {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);

            // The conflict view and the comparison view read different tables but group the same
            // way, so the loop below decodes column 1 according to the same flag.
            sql = this.getShowConflictSummary()? "select objconflict_type, count(1) as count from mgmt$cm_cp_synch_conflicts where synch_guid = hextoraw(?) and first_version <= (?) and last_version  >= (?) and excluded <= (?) group by objconflict_type " : "select comp_state, count(1) as count from mgmt_cm_synch_objects where synch_guid = hextoraw(?) and first_version <= (?) and last_version  >= (?) and excluded <= (?) group by comp_state ";

            stmt = repConn.prepareStatement(sql);
            stmt.setString(1, this.getGuid());
            // The same version is bound twice so that only rows whose first_version..last_version
            // range contains it are counted; for version 3, a row with range 2..5 counts and a row
            // with 4..6 does not.
            stmt.setInt(2, version);
            stmt.setInt(3, version);
            stmt.setInt(4, excluded);

            rs = stmt.executeQuery();

            // All counters are reset before reading, because a state with no rows returns no group
            // and its count must read 0, not a value left from an earlier refresh.
            m_sourceOnlyCount = 0;
            m_destinationOnlyCount = 0;
            m_identicalCount = 0;
            m_nonidenticalCount = 0;

            m_noConflictCount = 0;
            m_noChangeNeededCount = 0;
            m_notFoundCount = 0;
            m_nonidenticalConflictCount = 0;
            m_nonidenticalDiffsCount = 0;


            // Each group appears at most once, so a plain assignment is enough; codes outside the
            // handled cases are ignored and add to no counter.
            while (rs.next()) {
                int count = rs.getInt(2);
                if (this.getShowConflictSummary()) {
                    int conflictType = rs.getInt(1);
                    // conflict types: 0 no conflict, 1 no change needed, 2 non-identical conflict,
                    // 3 not found, 4 non-identical differences
                    switch (conflictType)
                    {
                        case 0:
                            m_noConflictCount = count;
                            break;
                        case 1:
                            m_noChangeNeededCount = count;
                            break;
                        case 2:
                            m_nonidenticalConflictCount = count;
                            break;
                        case 3:
                            m_notFoundCount = count;
                            break;
                        case 4:
                            m_nonidenticalDiffsCount = count;
                            break;
                    }
                } else {
                int compState = rs.getInt(1);
                // comparison states: 1 destination only, 2 source only, 3 identical, 4 non-identical
                switch (compState) {
                    case 1:
                        m_destinationOnlyCount = count;
                        break;
                    case 2:
                        m_sourceOnlyCount = count;
                        break;
                    case 3:
                        m_identicalCount = count;
                        break;
                    case 4:
                        m_nonidenticalCount = count;
                        break;
                }
            }
            }
        } catch (SQLException e) {
            // The exception is rethrown unchanged; the finally block still closes the connection,
            // statement and result set.
            throw e;
        } finally {
            JDBCUtil.close(repConn, stmt, rs);
        }
    }

    /**
     * Returns a <code>boolean</code> value that determines whether user can exclude objects from synchronization.  The
     * ability to exclude objects is only available for the GENERATE, REGENERATE and REGENERATE_EXECUTE actions.  An
     * object that is excluded can later be re-included.
     *
     * @return a <code>boolean</code> value
     */
    public boolean getExcludeEnabled()
    {
        // Exclusion is offered only in the three editing contexts, never in VIEW.
        return (this.isActionGenerate() || this.isActionRegenerate() || this.isActionRegenerateExecute());
    }

    /**
     * Returns a <code>boolean</code> value that indicates whether object multiple selection is enabled.
     *
     * @return a <code>boolean</code> value
     */
    public boolean getMultipleSelectionEnabled()
    {
        return this.getExcludeEnabled();
    }

    /**
     * Returns a <code>boolean</code> value that indicates whether object single selection is enabled.
     *
     * @return a <code>boolean</code> value
     */
    public boolean getSingleSelectionEnabled()
    {
        // Single selection is used only when multiple selection is off, that is in VIEW, and only
        // when the adapter reports that generation is allowed.
        return this.getListComm().isGenerationOK() && !this.getMultipleSelectionEnabled();
    }

    /**
     * Returns a <code>boolean</code> value that indicates whether object selection is not enabled.
     *
     * @return a <code>boolean</code> value
     */
    public boolean getNoSelectionEnabled()
    {
        return (!this.getSingleSelectionEnabled() && !this.getMultipleSelectionEnabled());
    }



    protected boolean isRowSelectionConditional()
    {
          // Rows are selectable only conditionally when conflicts are shown in an editing context.
          return this.showConflicts() && this.getMultipleSelectionEnabled();
    }

    /**
     * Returns a <code>boolean</code> value that indicates whether the Undo Exclude button is disabled (true) or enabled
     * (false).
     *
     * @return a <code>boolean</code> value
     */
    public boolean getDisableUndoExclude()
    {
        return !this.getShowExcluded();
    }

    /**
     * Returns a <code>boolean</code> value that indicates whether the instruction text on the page is to be rendered.
     *
     * @return a <code>boolean</code> value
     */
    public boolean getShowInstructionText()
    {
        return (this.getInstructionText() != null);
    }

    /**
     * Returns the instruction text for the object list page, if applicable.
     *
     * @return a <code>String</code> value
     */
    public String getInstructionText()
    {
        // The exclude instruction takes precedence; the pending-action hint is offered only in
        // VIEW, so the two never both apply.
        if (this.getExcludeEnabled()) {
            return CMUIUtils.getDisplayString(m_cmrb, "EXCLUDE_FROM_SYNCH_INSTRUCTION");
        } else if (this.getShowPendingActionInstruction()) {
            return MessageFormat.format(CMUIUtils.getDisplayString(m_cmrb, "VIEW_SYNCH_OBJ_LIST_INSTRUCTION"), getPendingActionLinkText());
        } else {
            return null;
        }
    }

    /**
     * A <code>boolean</code> value that indicates if a pending action instruction can be shown.
     *
     * @return a <code>boolean</code> value
     */
    private boolean getShowPendingActionInstruction()
    {
        return (this.isActionView() && (this.getExcludeEnabledPendingAction() != null));
    }

    /**
     * Returns the link text for the pending action.
     *
     * @return a <code>String</code> value
     */
    private String getPendingActionLinkText()
    {
        return CMUIUtils.getDisplayString(m_cmrb, this.getExcludeEnabledPendingAction());
    }

    /**
     * Returns the exclude-enabled pending action that the user can be instructed to invoke in order to exclude objects.
     *
     * @return a <code>String</code> value
     */
    private String getExcludeEnabledPendingAction()
    {
        // Checked in fixed order, so if several actions are pending, GENERATE_SCRIPT wins, then
        // REGENERATE_SCRIPT; null means none is pending.
        List pendingActions = this.getListComm().getPendingActions();
        String pendingAction = null;

        if (pendingActions.contains("GENERATE_SCRIPT")) {
            pendingAction = "GENERATE_SCRIPT";
        } else if (pendingActions.contains("REGENERATE_SCRIPT"))
        {
            pendingAction = "REGENERATE_SCRIPT";
        } else if (pendingActions.contains("REGENERATE_EXECUTE_SCRIPT"))
        {
            pendingAction = "REGENERATE_EXECUTE_SCRIPT";
        }

        return pendingAction;
    }

    private boolean showConflicts()
    {
        return this.getListComm().getSourceChangePlan();
    }

    public boolean getShowComparisonSummary()
    {
        return !this.getShowConflictSummary();
    }

    public boolean getShowConflictSummary()
    {
        return this.showConflicts();
    }

    public String getSourceOnlyImage()
    {
        return m_request.getContextPath() + "/ecm/images/compare/targetfirst_ena.png";
    }

    public String getDestinationOnlyImage()
    {
        return m_request.getContextPath() + "/ecm/images/compare/targetsecond_ena.png";
    }

    public String getIdenticalImage()
    {
        return m_request.getContextPath() + "/ecm/images/compare/same_status.gif";
    }

    public String getNonidenticalImage()
    {
        return m_request.getContextPath() + "/ecm/images/compare/different_active.gif";
    }

    /**
     * Returns a <code>boolean</code> value that indicates whether source only image is rendered.
     *
     * @return a <code>boolean</code> value
     */
    public boolean getSourceOnlyImageRendered()
    {
        // Each status image is shown only when its count is positive, so states with no objects
        // show no icon.
        return (this.getSourceOnlyCount() > 0);
    }

    /**
     * Returns a <code>boolean</code> value that indicates whether destination only image is rendered.
     *
     * @return a <code>boolean</code> value
     */
    public boolean getDestinationOnlyImageRendered()
    {
        return (this.getDestinationOnlyCount() > 0);
    }

    /**
     * Returns a <code>boolean</code> value that indicates whether identical image is rendered.
     *
     * @return a <code>boolean</code> value
     */
    public boolean getIdenticalImageRendered()
    {
        return (this.getIdenticalCount() > 0);
    }

    /**
     * Returns a <code>boolean</code> value that indicates whether non-identical image is rendered.
     *
     * @return a <code>boolean</code> value
     */
    public boolean getNonidenticalImageRendered()
    {
        return (this.getNonidenticalCount() > 0);
    }

    /**
     * @return the number of objects in the source-only comparison state
     */
    public int getSourceOnlyCount()
    {
        return m_sourceOnlyCount;
    }

    /**
     * @return the number of objects in the destination-only comparison state
     */
    public int getDestinationOnlyCount()
    {
        return m_destinationOnlyCount;
    }

    /**
     * @return the number of objects in the identical comparison state
     */
    public int getIdenticalCount()
    {
        return m_identicalCount;
    }

    /**
     * @return the number of objects in the non-identical comparison state
     */
    public int getNonidenticalCount()
    {
        return m_nonidenticalCount;
    }

    public int getNoConflictCount()
    {
        return m_noConflictCount;
    }

    public int getNoChangeNeededCount()
    {
        return m_noChangeNeededCount;
    }

    public int getNonidenticalConflictCount()
    {
        return m_nonidenticalConflictCount;
    }

    public int getNotFoundCount()
    {
        return m_notFoundCount;
    }

    public int getNonidenticalDiffsCount()
    {
        return m_nonidenticalDiffsCount;
    }

    private int m_sourceOnlyCount;
    private int m_destinationOnlyCount;
    private int m_identicalCount;
    private int m_nonidenticalCount;

    private int m_noConflictCount;
    private int m_noChangeNeededCount;
    private int m_nonidenticalConflictCount;
    private int m_notFoundCount;
    private int m_nonidenticalDiffsCount;

    private static Category s_log = Category.getInstance(SynchObjectList.class);
}

/*
 * Decides, for one request in a multi-page flashback-transaction wizard, which action class runs
 * and which page comes next. It looks first at the event name and then at the current page index.
 * The constructor records the request, reads the sysdba flag once from FtxPageUtil, and fills the
 * forward, back and action fields through one of the private process methods. Callers then read
 * the result through the getters, or through getActionForward, which wraps the forward index and
 * sequence in a PageActionForward. The sysdba flag decides in several places whether
 * LogminerAction replaces the usual action class. The static shortcuts build fixed forwards to
 * known pages without any mapping state.
 */
package oracle.sysman.db.util.rec.ftx;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.rec.ftx.FtxException;

import org.apache.log4j.Category;

/**
 * Maps the current page index and event to the action class to run, the next page (forward) and
 * the back page.
 */
public class PageActionMapping
{
    /**
     * DEST_* values are destination paths. DEST_DB_SEARCH is an absolute console URL with its own
     * query string. DEST_LOGMINER_PROCESS starts with a slash, unlike the other relative ones.
     */
    public static final String  DEST_QUERY = "database/rec/ftx/queryTx";
    public static final String  DEST_SELECT_TX = "database/rec/ftx/selectTx";
    public static final String  DEST_TX_DETAILS = "database/rec/ftx/txDetails";
    public static final String  DEST_DEPENDENCIES = "database/rec/ftx/dependencies";
    public static final String  DEST_DEPEND_DETAILS = "database/rec/ftx/dependDetails";
    public static final String  DEST_REVIEW = "database/rec/ftx/review";
    public static final String  DEST_RESULT = "database/rec/ftx/result";
    public static final String  DEST_UNDO_SQL = "database/rec/ftx/undosql";
    public static final String  DEST_SQL_RESULT = "database/rec/ftx/sqlresult";
    public static final String  DEST_ERROR = "database/rec/ftx/error";
    public static final String  DEST_DB_SEARCH = "/console/database/databaseObjectsSearch?event=redisplay&objectType=TABLE&otype=schema";
    public static final String  DEST_LOGMINER_PROCESS = "/database/rec/ftx/lmProcessing";

    /**
     * Shared prefix for the JSP names below; it is the same text that starts the relative DEST_*
     * paths.
     */
    public static final String  FTX_UI_PATH = "database/rec/ftx";

    /**
     * Each PG_FTX_* value is built by concatenation, so PG_FTX_QUERY is
     * "database/rec/ftx/queryTx.jsp".
     */
    public static final String  PG_FTX_QUERY = FTX_UI_PATH + "/queryTx.jsp";
    public static final String  PG_FTX_SELECT_TX = FTX_UI_PATH + "/selectTx.jsp";
    public static final String  PG_FTX_TX_DETAILS = FTX_UI_PATH + "/txDetails.jsp";
    public static final String  PG_FTX_DEPENDENCIES = FTX_UI_PATH +
                                                      "/dependencies.jsp";
    public static final String  PG_FTX_DEPEND_DETAILS = FTX_UI_PATH +
                                                        "/dependDetails.jsp";
    public static final String  PG_FTX_REVIEW = FTX_UI_PATH + "/review.jsp";
    public static final String  PG_FTX_RESULT = FTX_UI_PATH + "/result.jsp";
    public static final String  PG_FTX_UNDO_SQL = FTX_UI_PATH + "/undosql.jsp";
    public static final String  PG_FTX_SQL_RESULT = FTX_UI_PATH + "/sqlresult.jsp";
    public static final String  PG_FTX_ERROR = FTX_UI_PATH + "/error.jsp";

    /**
     * Train positions; SEQUENCE_REVIEW is also the upper bound accepted by
     * PageActionForward.setPageSequence.
     */
    public static final int     SEQUENCE_QUERY = 1;
    public static final int     SEQUENCE_SELECT = 2;
    public static final int     SEQUENCE_DEPEND = 3;
    public static final int     SEQUENCE_REVIEW = 4;

    /**
     * One log4j category, named "em.util.rec", is shared by every instance; some debug calls are
     * guarded by isDebugEnabled and some are not.
     */
    private final static Category s_log  = Category.getInstance("em.util.rec");
    /**
     * The page shown after the action runs. It stays 0 until a branch assigns it, and some
     * unmatched events leave it that way.
     */
    private int m_forwardIndex;
    private int m_forwardSequence;

    /**
     * Copied from the constructor arguments and never changed afterwards; getCurrentPage and
     * getCurrentPageForward read them.
     */
    private int m_currentIndex;
    private int m_currentSequence;
    /**
     * A back index of -1 with sequence 0 means there is no back page.
     */
    private int m_backIndex;
    private int m_backSequence;
    /**
     * Set again to the same value in the constructor and returned unchanged by getMaxPage.
     */
    private int m_maxPages           = SEQUENCE_REVIEW;
    /**
     * A fully qualified name from Class.getName(). Every constructor path that returns normally
     * assigns it, because the one dispatch branch that sets no class throws instead.
     */
    private String m_actionClassName;
    private String m_event;
    private boolean m_isPopup           = false;
    private boolean m_isSysdba           = false;

    /**
     * Event names are checked first; only an event matched by none of them falls through to
     * dispatch on the current page index.
     */
    public PageActionMapping(PageInfo pageInfo, String event, int pageIndex,
                             int pageSequence) throws FtxException
    {
        s_log.debug("pageIndex=" + pageIndex + ", event=" + event);
        m_event = event;
        m_currentIndex = pageIndex;
        m_currentSequence = pageSequence;
        m_maxPages = SEQUENCE_REVIEW;

        
        // Must be set before dispatch, because several branches choose LogminerAction over other
        // actions when sysdba.
        m_isSysdba = FtxPageUtil.isSysdba(pageInfo);
        if (s_log.isDebugEnabled()) s_log.debug("m_isSysdba=" + m_isSysdba);

        // Both start events reset to the query page (240) with no back page.
        if ("flashbackTxGo".equals(event))
            processQuery(event);
        else if ("recoverObject".equals(event))
            processQuery(event);
        else if ("fblogminer".equals(event))
        {
          // A LogMiner browse entry skips the query and select steps. It forwards straight to the
          // dependencies page (243, sequence 3) with no back page, and runs LogminerAction whether
          // or not the user is sysdba.
          if (s_log.isDebugEnabled()) s_log.debug("coming from browse-logminer-flashback-button");

          m_actionClassName = LogminerAction.class.getName();

          m_forwardIndex = 243;
          m_forwardSequence = SEQUENCE_DEPEND;
          m_backIndex = -1;
          m_backSequence = 0;
        }
        // handled here, not forwarded to SelectAction.
        else if ("applyChange".equals(event))
        {
          // Coming from the change option page: the forward goes to dependencies (243), and the
          // back target is the change option page (250) in the same train step.
          m_actionClassName = DependAction.class.getName();
          m_forwardIndex = 243;
          m_forwardSequence = SEQUENCE_DEPEND;

          m_backIndex = 250;
          m_backSequence = SEQUENCE_DEPEND;
        }
        else if ("refreshTx".equals(event))
        {
            // "refreshTx" is not in the LogMiner query list, so processLogminer sends it to the
            // select page 241 with sequence 2.
            processLogminer(pageInfo, event);
        }
        else if (isLogminerEvent(event))
        {
            // Covers both the query and select LogMiner event lists. For a non-sysdba user, "show"
            // and "hide" fail this test, reach the else branch and dispatch on the page index.
            processLogminer(pageInfo, event);
        }
        else if ("proglmselect".equals(event))
        {
          // Only the action and the forward are set here, so the back index and back sequence keep
          // their default 0.
          m_actionClassName = LogminerAction.class.getName();
          m_forwardIndex = 243;
          m_forwardSequence = SEQUENCE_DEPEND;
        }
        else if ("progselect".equals(event))
        {
            // processSelect has its own "progselect" branch, which forces SelectAction even for
            // sysdba and forwards to 243.
            processSelect(event);
        }
        else if ("progdepend".equals(event))
        {
            // processDependencies has no "progdepend" branch, so it sets DependAction, logs a
            // warning and leaves the forward fields as they were.
            processDependencies(event);
        }
        else
        {
            // dispatch on the current page index
            processPageIndex(pageInfo, event, pageIndex);
        }

        if (s_log.isDebugEnabled())
            s_log.debug("m_forwardIndex=" + m_forwardIndex +
                        ", m_forwardSequence=" + m_forwardSequence +
                        ", m_actionClassName=" + m_actionClassName);
    }

    /**
     * Returns the name of the current page, falling back to 240 for "flashbackTxGo" and to 251
     * otherwise when the stored index is outside 240..251.
     */
    public String getCurrentPage(String event) throws FtxException
    {
        s_log.debug("event=" + event);

        // Works on local copies so the stored current page is not overwritten by the fallback.
        int index = m_currentIndex;
        int sequence = m_currentSequence;

        s_log.debug("index=" + index + ", sequence=" + sequence);

        if (!isValidIndex(index))
        {
            s_log.debug("invalid index- ");

            // For example, a stored index of 0 with event "flashbackTxGo" gives page 240 in
            // sequence 1, while any other event gives page 251 in sequence 0.
            if ("flashbackTxGo".equals(event))
            {
                index = 240;
                sequence = SEQUENCE_QUERY;
            }
            else if ("fblogminer".equals(event))
            {
                index = 251;
                sequence = 0;
            }
            else
            {
                index = 251;
                sequence = 0;
            }
        }

        // Can still throw if the stored sequence is outside 0..SEQUENCE_REVIEW.
        PageActionForward fwd = new PageActionForward(index, sequence);

        return fwd.getPageName();
    }

    /**
     * Page-driven dispatch; an index outside the handled set throws FtxException.
     */
    protected void processPageIndex(PageInfo pageInfo, String event,
                                    int currPageIndex)
                             throws FtxException
    {
        s_log.debug("currPageIndex=" + currPageIndex);

        // Example: page 241 with event "next" goes to processSelect, which forwards to 243 with
        // sequence 3.
        if (currPageIndex == 240)
        {
          processQuery(event);
        }
        else if (currPageIndex == 249)
        {
          // 249 is the index used by getLogminerProcessPage, so events from the processing page go
          // through processLogminer.
          processLogminer(pageInfo, event);
        }
        else if (currPageIndex == 241)
        {
          processSelect(event);
        }
        else if (currPageIndex == 242)
        {
          // The transaction details page (242) and depend details page (244) only set a forward
          // page on "ok" and then act as popups.
          if (isSysdba())
            m_actionClassName = LogminerAction.class.getName();
          else
            m_actionClassName = SelectAction.class.getName();

          if ("ok".equals(event))
          {
            m_forwardIndex = 241;
            m_forwardSequence = SEQUENCE_SELECT;
            m_backIndex = 240;
            m_backSequence = SEQUENCE_QUERY;
            m_isPopup = true;
          }
        }
        else if (currPageIndex == 243)
        {
          processDependencies(event);
        }
        else if (currPageIndex == 244)
        {
          // On the depend details page, DependAction is chosen with no sysdba check.
          m_actionClassName = DependAction.class.getName();

          if ("ok".equals(event))
          {
            m_forwardIndex = 243;
            m_forwardSequence = SEQUENCE_DEPEND;
            m_backIndex = 241;
            m_backSequence = SEQUENCE_SELECT;
            m_isPopup = true;
          }
        }
        else if (currPageIndex == 245)
        {
          processReview(event);
        }
        else if (currPageIndex == 246 ||
          currPageIndex == 247 ||
          currPageIndex == 248)
        {
          // 246, 247 and 248 are the pages processReview forwards to on "finish", "showUndoSQL"
          // and "executeSQL". From any of them the flow returns to review (245) for every event.
          m_actionClassName = ReviewAction.class.getName();
          m_forwardIndex = 245;
          m_forwardSequence = SEQUENCE_REVIEW;
          m_backIndex = 243;
          m_backSequence = SEQUENCE_DEPEND;
          m_isPopup = true;
        }
        else if (currPageIndex == -1)
        {
          // -1 is the value used for "no back page"; it is treated as a fresh query.
          s_log.error("should be handled in start-events");
          processQuery(event);
        }
        else if (currPageIndex == 251)
        {
          // 251 forwards to itself with sequence 0, the same page and sequence that getErrorPage
          // builds.
          m_actionClassName = LogminerAction.class.getName();
          m_forwardIndex = 251;
          m_forwardSequence = 0;
        }
        else
        {
          // Any index not listed, such as 0 or 250, ends here and aborts construction.
          s_log.error("page index cannot be set");
          throw new FtxException("page index wrong:" + currPageIndex);
        }
    }

    /**
     * The default forward is the query page itself, so any event but "next" redisplays it for the
     * action to handle.
     */
    private void processQuery(String event) throws FtxException
    {
        // Defaults are set first, so only "next" has to change the forward.
        m_forwardSequence = SEQUENCE_QUERY;
        m_forwardIndex = 240;
        m_backIndex = -1;
        m_backSequence = 0;

        if (isSysdba())
          m_actionClassName = LogminerAction.class.getName();
        else
          m_actionClassName = QueryAction.class.getName();


        if ("next".equals(event))
        {
          // Example: "next" on the query page gives forward 241 with sequence 2 (select), and the
          // back index stays -1.
          m_forwardIndex = 241;
          m_forwardSequence = SEQUENCE_SELECT;
        }
        // all other events are handled by the action
        else
        {
          s_log.debug("show/hide or other event:" + event);
        }
    }

    /**
     * Back page is always cleared to -1 at the end, whatever event matched.
     */
    private void processSelect(String event)
    {
      // This is the default action for the select step. The "progselect", "showTxDetails" and
      // unmatched branches below override it with SelectAction.
      if (isSysdba())
        m_actionClassName = LogminerAction.class.getName();
      else
        m_actionClassName = SelectAction.class.getName();

        if ("next".equals(event))
        {
          m_forwardIndex = 243;
          m_forwardSequence = SEQUENCE_DEPEND;
        }
        else if ("back".equals(event))
        {
          m_forwardIndex = 240;
          m_forwardSequence = SEQUENCE_QUERY;
        }
        else if ("progselect".equals(event))
        {
          m_actionClassName = SelectAction.class.getName();
          m_forwardIndex = 243;
          m_forwardSequence = SEQUENCE_DEPEND;
        }
        else if ("showTxDetails".equals(event))
        {
          // The details page is a different index (242) but shares the select step's sequence 2.
          m_actionClassName = SelectAction.class.getName();
          m_forwardIndex = 242;
          m_forwardSequence = SEQUENCE_SELECT;
        }
        else if ("progressError".equals(event))
        {
          // "progressError" redisplays the select page; the action chosen by the sysdba check
          // stays as it was.
          m_forwardIndex = 241;
          m_forwardSequence = SEQUENCE_SELECT;
        }
        // remaining events are handled by the action
        else
        {
          s_log.debug("unhandled event:" + event);

          // Unmatched events always run SelectAction and stay on 241, even for sysdba.
          m_actionClassName = SelectAction.class.getName();
          m_forwardIndex = 241;
          m_forwardSequence = SEQUENCE_SELECT;
        }

        m_backIndex = -1;
        m_backSequence = 0;
    }

    /**
     * An unmatched event leaves the forward index and sequence unchanged from their earlier value,
     * 0 on a new mapping.
     */
    private void processDependencies(String event)
    {
        s_log.debug("enter: event=" + event);
        // DependAction is the default for every event here; only "pbrollback" for a sysdba user
        // replaces it.
        m_actionClassName = DependAction.class.getName();

        if ("next".equals(event) ||
            "progselect".equals(event))
        {
          // "next" and "progselect" both move on to review (245, sequence 4).
          m_forwardIndex = 245;
          m_forwardSequence = SEQUENCE_REVIEW;
        }
        else if ("back".equals(event))
        {
          m_forwardIndex = 241;
          m_forwardSequence = SEQUENCE_SELECT;
        }
        else if ("showDependDetails".equals(event))
        {
          m_forwardIndex = 244;
          m_forwardSequence = SEQUENCE_DEPEND;
        }
        else if ("pbrollback".equals(event))
        {
          if (isSysdba())
            m_actionClassName = LogminerAction.class.getName();

          m_forwardIndex = 241;
          m_forwardSequence = SEQUENCE_SELECT;
        }
        else if ("progressError".equals(event))
        {
          m_forwardIndex = 243;
          m_forwardSequence = SEQUENCE_DEPEND;
        }
        else if ("change".equals(event))
        {
          // "change" opens the change option page (250) while keeping the dependencies step's
          // sequence 3.
          m_forwardIndex = 250;
          m_forwardSequence = SEQUENCE_DEPEND;
        }
        else
        {
          s_log.warn("unhandled event: " + event);
        }
    }

    /**
     * As with dependencies, an unmatched event only logs and leaves the forward target unchanged.
     */
    private void processReview(String event)
    {
        s_log.debug("enter: event=" + event);
        // ReviewAction is the default; only "pbrollback" for a sysdba user switches to
        // LogminerAction.
        m_actionClassName = ReviewAction.class.getName();

        if ("finish".equals(event))
        {
          // "finish", "showUndoSQL" and "executeSQL" each open a different page (246, 247, 248),
          // all within review sequence 4.
          m_forwardIndex = 246;
          m_forwardSequence = SEQUENCE_REVIEW;
        }
        else if ("back".equals(event))
        {
          m_forwardIndex = 243;
          m_forwardSequence = SEQUENCE_DEPEND;
        }
        else if ("showUndoSQL".equals(event))
        {
          m_forwardIndex = 247;
          m_forwardSequence = SEQUENCE_REVIEW;
        }
        else if ("executeSQL".equals(event))
        {
          m_forwardIndex = 248;
          m_forwardSequence = SEQUENCE_REVIEW;
        }
        else if ("pbrollback".equals(event))
        {
          if (isSysdba())
            m_actionClassName = LogminerAction.class.getName();

          // "pbrollback" jumps two steps back to the select page, the same target used by
          // processDependencies.
          m_forwardIndex = 241;
          m_forwardSequence = SEQUENCE_SELECT;
        }
        else if ("progressError".equals(event))
        {
          m_forwardIndex = 245;
          m_forwardSequence = SEQUENCE_REVIEW;
        }
        else
        {
          s_log.warn("unhandled event: " + event);
        }
    }

    /**
     * Query events stay on the query page; every other event, including "refreshTx", goes to the
     * select page.
     */
    private void processLogminer(PageInfo pageInfo, String event)
    {
        s_log.debug("enter: event=" + event);
        // LogminerAction is used here regardless of the sysdba flag.
        m_actionClassName = LogminerAction.class.getName();

        if (isLogminerQueryEvent(event))
        {
          m_forwardIndex = 240;
          m_forwardSequence = SEQUENCE_QUERY;
        }
        else
        {
          m_forwardIndex = 241;
          m_forwardSequence = SEQUENCE_SELECT;
        }

        m_backIndex = -1;
        m_backSequence = 0;
    }

    /**
     * Fixed by the constructor; processQuery, processSelect and isLogminerQueryEvent read it after
     * it is set.
     */
    public boolean isSysdba()
    {
        return m_isSysdba;
    }

    public int getCurrentSequence()
    {
        return m_currentSequence;
    }

    public int getForwardIndex()
    {
        return m_forwardIndex;
    }

    public int getForwardSequence()
    {
        return m_forwardSequence;
    }

    public String getEvent()
    {
        return m_event;
    }

    public String getActionClassName()
    {
        return m_actionClassName;
    }

    public int getMaxPage()
    {
        return m_maxPages;
    }

    /**
     * Builds a new PageActionForward on each call from the forward fields, so it reflects any
     * index the constructor chose; it can throw FtxException.
     */
    public PageActionForward getActionForward() throws FtxException
    {
      return new PageActionForward(m_forwardIndex, m_forwardSequence);
    }

    /**
     * Same as getActionForward but for the page the request came from.
     */
    public PageActionForward getCurrentPageForward() throws FtxException
    {
      return new PageActionForward(m_currentIndex, m_currentSequence);
    }

    /**
     * FTX page indexes run from 240 to 251 inclusive; PageActionForward rejects any other index.
     */
    public static boolean isValidIndex(int index)
    {
        // Inclusive on both ends: 239 and -1 give false, 240 and 251 give true.
        if ((240 <= index) &&
            (index <= 251))
            return true;

        return false;
    }

    //
    // shortcuts for specific pages
    //
    public static PageActionForward getQueryPage() throws FtxException
    {
        // Each shortcut pairs a page index with its train step; details pages share the step of
        // their parent page.
        return new PageActionForward(240,
                                     SEQUENCE_QUERY);

    }

    public static PageActionForward getSelectPage() throws FtxException
    {
      return new PageActionForward(241,
                                   SEQUENCE_SELECT);


    }

    public static PageActionForward getTxDetailsPage() throws FtxException
    {
        return new PageActionForward(242,
                                     SEQUENCE_SELECT);
    }

    public static PageActionForward getDependPage() throws FtxException
    {
      return new PageActionForward(243,
                                   SEQUENCE_DEPEND);

    }

    public static PageActionForward getReviewPage() throws FtxException
    {
        return new PageActionForward(245,
                                     SEQUENCE_REVIEW);
    }

    public static PageActionForward getReviewPage(PageInfo pageInfo)
                                            throws FtxException
    {
        // The PageInfo argument is not used; the result is the same as getReviewPage().
        return getReviewPage();
    }

    /**
     * SEQUENCE_QUERY - 1 is 0, the sequence that is shown outside the train.
     */
    public static PageActionForward getErrorPage() throws FtxException
    {
        return new PageActionForward(251,
                                     SEQUENCE_QUERY - 1);
    }

    /**
     * Both the processing page and the change option page use sequence 1 although they are not the
     * query page.
     */
    public static PageActionForward getLogminerProcessPage()
                                     throws FtxException
    {
        return new PageActionForward(249,
                                     SEQUENCE_QUERY);
    }

    public static PageActionForward getChangeOptionPage() throws FtxException
    {
        return new PageActionForward(250,
                                     SEQUENCE_QUERY);
    }

    //
    // Logminer specifics
    //
    private boolean isLogminerEvent(String event)
    {
        // A null event returns false from both checks, so it is never treated as a LogMiner event.
        return isLogminerQueryEvent(event) || isLogminerSelectEvent(event);
    }

    public boolean isLogminerQueryEvent(String event)
    {
        // Null is logged and rejected before any equals call, so callers may pass an absent event.
        if (event == null)
        {
            s_log.error("event null");

            return false;
        }

        // "show" and "hide" count as LogMiner query events only for sysdba; otherwise they reach
        // the query action.
        if (event.equals("startQuery") ||
            event.equals("refresh") ||
            event.equalsIgnoreCase("changeTimeSCN") ||
            ((event.equals("show") ||
            event.equals("hide")) && isSysdba()) ||
            event.equals("continueMining") ||
            event.equals("refreshEndTime"))
        {
            return true;
        }

        return false;
    }

    public boolean isLogminerSelectEvent(String event)
    {
        if (event == null)
        {
            s_log.error("event null");

            return false;
        }

        // "showTxnDetails", "prevTxn" and "nextTxn" match in any case, but the others need an
        // exact match. For example, "NEXTTXN" matches and "STOPTEST" does not.
        if (event.equals("stopTest") ||
            event.equals("startTest") ||
            event.equals("pauseTest") ||
            event.equals("cancelProcessing") ||
            event.equals("stopProcessing") ||
            event.equals("processingDone") ||
            event.equalsIgnoreCase("showTxnDetails") ||
            event.equalsIgnoreCase("prevTxn") ||
            event.equalsIgnoreCase("nextTxn") ||
            event.equals("confirmFlashbackTxn"))
        {
            return true;
        }

        return false;
    }
}

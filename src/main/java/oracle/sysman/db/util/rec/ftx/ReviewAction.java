/*
 * Handles events posted from the flashback review page: showing the undo SQL, running a SQL
 * statement the user entered, committing the flashback, and going back. execute sets the review
 * page attributes and passes the request to the superclass first. Only when the superclass returns
 * no forward does it dispatch on the event name to one handler and set the matching page title.
 * The handlers share state through the FtxBean from getFtxBean, which holds the result, report,
 * connection and entered SQL. They pass display data to the page as request attributes named by
 * the public constants.
 */
package oracle.sysman.db.util.rec.ftx;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.util.rec.ftx.FtxException;
import oracle.sysman.emo.util.rec.ftx.FtxReport;
import oracle.sysman.emo.util.rec.ftx.FtxResult;
import oracle.sysman.emo.util.rec.ftx.FtxUtil;
import oracle.sysman.emo.util.rec.ftx.XIDNode;

import org.apache.log4j.Category;

/**
 * This class handles the submitted event from the review actionhandler update page.
 * 
 */
public class ReviewAction extends FtxPageAction
{
    /**
     * Request attribute holding every non-null undo statement joined into one string, each
     * followed by ";" and a newline.
     */
    public static final String ATTR_UNDOSQL_STR    = "undoSqlStr";

    /**
     * Request attribute holding a Vector whose single element is the statement entered for
     * execution.
     */
    public static final String ATTR_EXECUTE_SQL_VECT = "executeSqlVect";

    /**
     * Request attribute holding the formatted result text of the executed statement.
     */
    public static final String ATTR_EXECUTE_SQL_RESULT_STR = "executeSqlResultStr";

    private static final Category s_log = Category.getInstance("em.util.rec");

    /**
     * Constructor
     */
    public ReviewAction()
    {
        super();
        s_log.debug("construct");
    }

    /**
     * Override execute method to add its own page attribute.
     */
    public PageActionForward execute(PageInfo pageInfo, PageActionMapping mapping) 
        throws FtxException
    {
        String event = mapping.getEvent();
        // Attributes are set before delegating, so they are already present when the superclass
        // handles the event and returns early.
        setReviewPageAttribute(pageInfo);

        // A non-null forward means the superclass consumed the event, so the review-specific
        // events below are checked only when it returns null.
        PageActionForward fwd = super.execute(pageInfo, mapping);
        if (fwd != null)
            return fwd;

        if ("showUndoSQL".equals(event))
        {
            fwd = onShowUndoSQL(pageInfo,mapping);
            setPageTitle(pageInfo, "FTX_HDR_REVIEW_UNDOSQL");
        }
        else if ("executeSQL".equals(event))
        {
            fwd = onExecuteSQL(pageInfo,mapping);
            setPageTitle(pageInfo, "FTX_HDR_REVIEW_SQLRESULT");
        }
        else if ("finish".equals(event))
        {
            fwd = onFinish(pageInfo,mapping);
            setPageTitle(pageInfo, "FTX_HDR_RESULT");
        }
        else
        {
            // An unknown event leaves fwd null, and that null is returned to the caller.
            s_log.debug("unexpected event:" + event);
        }

        return fwd;
    }

    /**
     * Commits the pending flashback on the bean's connection, then stores a success message and a
     * compensating-transaction message in the bean for the result page. The result object is read
     * before the commit and used afterwards for the compensating xid.
     */
    protected PageActionForward onFinish(PageInfo pageInfo, PageActionMapping mapping)
         throws FtxException
    {
         HttpServletRequest request = pageInfo.getServletRequest();
         FtxBean bean = getFtxBean(pageInfo);
         FtxResult res = bean.getResult();
         s_log.debug("--- now we commit the flashback..." );

         ResourceBundle rb = getResourceBundle(request);

         EMConnection conn = bean.getEMConnection();
         try
         {
             bean.commit(conn);
         }
         catch (SQLException e)
         {
            // On a commit failure no messages are set; the SQL error is turned into entries in the
            // errors table using the resource bundle. The review page is returned with those
            // errors instead of the mapping's forward.
            s_log.error("commit error", e);

            Hashtable errors = new Hashtable();
            FtxPageUtil.handleSQLError(e, conn, rb, errors);

            PageActionForward fwd = PageActionMapping.getReviewPage();
            fwd.setErrors(pageInfo,errors);
            return fwd; 
         }

         // Any {0} placeholder in the FTX_SUCCESS_MSG pattern is replaced by the bean's
         // transaction id.
         Object[] args = new String[1];
         args[0] = bean.getXid();
         String msg = MessageFormat.format(rb.getString("FTX_SUCCESS_MSG"), args);
         bean.setResultMessage(msg);

         // The message is the bundle text, one space, then the result's compensating xid.
         String comXidMsg = rb.getString("FTX_COMPENSATING_XID_MSG");
         StringBuffer buff = new StringBuffer(comXidMsg);
         buff.append(" ");
         buff.append(res.getCompensatingXid());
         bean.setCompensatingXidMsg(buff.toString());

         setPageAttribute(request);
         Help.setHelpTopic(request, "oembkup_cs_flashback_trans_perform_undo_page"); 
         return mapping.getActionForward();
    }

    /**
     * Joins the report's executed undo statements into one text block, so a list ["A", null, "B"]
     * becomes "A;\nB;\n". A missing report throws FtxException. A null list only logs and sets no
     * undo attribute, so the page then has no text to show.
     */
    protected PageActionForward onShowUndoSQL(PageInfo pageInfo, PageActionMapping mapping)
        throws FtxException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        FtxBean bean = getFtxBean(pageInfo);
        FtxReport rep = bean.getReport();
        if (rep == null)
            throw new FtxException("report is null");

        XIDNode xnode = rep.getXIDNode();
        List undoSqls = xnode.getExecUndoSqls();
        if (undoSqls != null)
        {
            StringBuffer buff = new StringBuffer();
            String sql;
            Iterator i = undoSqls.iterator();
            for (; i.hasNext() == true; )
            {
                sql = (String) i.next();
                if (sql != null)
                {
                    buff.append(sql);
                    buff.append(";\n");
                }
            }

            request.setAttribute(ReviewAction.ATTR_UNDOSQL_STR, buff.toString());
        }
        else
        {
            s_log.debug("undo sql list null");
        }
        // okUrl points back to the current page URL.
        request.setAttribute("okUrl", getCurrentUrl(pageInfo));
        setPageAttribute(request);
        Help.setHelpTopic(request, "oembkup_cs_flashback_trans_show_undo_sql_page");
        return mapping.getActionForward();
    }

    /**
     * Validate the SQL statement entered for execution.
     */
    protected boolean validateInput(PageInfo pageInfo) 
        throws FtxException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        FtxBean bean = getFtxBean(pageInfo);

        s_log.debug("bean.getExecuteSql=" + bean.getExecuteSql());
        // The raw request parameter is checked, not the bean's value, which is only logged. Null,
        // empty or whitespace-only text throws, so the method either returns true or throws.
        String sql  = request.getParameter("executeSql");
        if (sql == null || sql.trim().length() == 0)
        {
            throw new FtxException("SQL statement is empty.");
        }
        return true;
    }

    protected PageActionForward onExecuteSQL(PageInfo pageInfo,PageActionMapping mapping)
       throws FtxException
     {        
         // Submitted form values are applied before the parameter is read.
         onPageActionSubmitForm(pageInfo);
         HttpServletRequest request = pageInfo.getServletRequest();
         FtxBean bean = getFtxBean(pageInfo);
         
         String sql  = request.getParameter("executeSql");
         
         s_log.debug("sql=" + sql);
        
         // Blank input throws here before any query runs, so when execution reaches the null test
         // below, sql is not null.
         validateInput(pageInfo);
       
         ArrayList sqlResults = null;
         if(sql != null)
         {
             EMConnection conn = bean.getEMConnection();
         
             bean.setExecuteSql(sql);
             Vector sqlVect = new Vector();
             sqlVect.add(sql);
             request.setAttribute(ReviewAction.ATTR_EXECUTE_SQL_VECT, sqlVect);

             sqlResults = new ArrayList();
             // getQueryResult fills sqlResults with rows and returns a length that is then used to
             // format those rows.
             int maxlen = FtxUtil.getQueryResult(conn, sql, sqlResults);
            
             // The bean keeps the raw rows; only the formatted copy is turned into the display
             // string.
             bean.setExecuteSqlResult(sqlResults);
             sqlResults = FtxUtil.formatQueryResult(sqlResults, maxlen);
             String str = FtxUtil.getQueryResultStr(sqlResults);
             request.setAttribute(ReviewAction.ATTR_EXECUTE_SQL_RESULT_STR, str);
         }
         request.setAttribute("okUrl", getCurrentUrl(pageInfo));
         setPageAttribute(request);
         Help.setHelpTopic(request, "oembkup_cs_flashback_trans_execute_sql_result_page");
         return mapping.getActionForward();
     }

    /**
     * override onBack to return to the dependencies page or to the processing page.
     */
    protected PageActionForward onBack(PageInfo pageInfo, PageActionMapping mapping)
        throws FtxException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        FtxBean bean = getFtxBean(pageInfo);
        // A missing result throws, because the non-dependent branch needs its recovery option
        // code.
        FtxResult res = bean.getResult();
        if (res == null)
            throw new FtxException("onback - result null");

        // When the review page was reached from the dependencies page, going back re-prepares that
        // page and uses the mapping's own forward.
        boolean b = bean.isFromDependentPage();
        if (b == true)
        {
            setDependPageAttribute(pageInfo);
            return mapping.getActionForward();
        }

        // Otherwise a ProcessingCtl is rebuilt with the result's recovery option code under the
        // name "pbrollback", and its forward is returned.
        byte code = res.getRecoveryOptionCode();
        ProcessingCtl ctl = new ProcessingCtl(bean,bean.getEMConnection(), null, 
                                    code, request, "pbrollback", true);
        return ctl.getPageForward(request);
    }
}

/*
 * Drives the LogMiner-based flashback transaction wizard: execute maps each event name to a
 * handler that moves the user between the query, select, details, dependencies, review and error
 * pages. Two beans held for the session carry the state. The FtxBean, reached through FtxPageUtil,
 * holds URLs, flags and the flashback result. The QueryBean is stored under the session key
 * "pageBean" by initQueryBean. Entry events (fblogminer, flashbackTxGo, recoverObject) must come
 * first, because they create both beans that later events read. Each page handler fills request
 * attributes (bundles, titles, data sources, help topic) before returning a forward.
 */
package oracle.sysman.db.util.rec.ftx;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rsc.lm.LogMinerMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.lm.LogMinerTxnUI;
import oracle.sysman.db.util.lm.LogminerController;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.lm.LogMinerBean;
import oracle.sysman.emo.util.lm.LogMinerTxn;
import oracle.sysman.emo.util.lm.LogMinerUtil;
import oracle.sysman.emo.util.rec.ftx.DependenciesTableData;
import oracle.sysman.emo.util.rec.ftx.FtxException;
import oracle.sysman.emo.util.rec.ftx.FtxResult;
import oracle.sysman.emo.util.rec.ftx.FtxUtil;

import org.apache.log4j.Category;

/**
 * Flashback Transaction Logminer pages control
 */
public class LogminerAction extends LogminerController implements PageAction
{
	// Logger
	private static final Category s_log =
		Category.getInstance("em.util.rec");

	//	____________________________________________________________________________
	//	_____________________________ BEAN MANAGEMENT METHODS ______________________

	protected Object getBean(PageInfo pageInfo)
	{
		// Delegates to getQueryBean, so the result is null when the session holds no QueryBean
		// under "pageBean"; onBack and onLogminerSelectEvent cast it to LogMinerBean.
		s_log.debug("enter");
		return getQueryBean(pageInfo);
	}

	protected String getDefaultPage(PageInfo pageInfo)
	{
		// Has no leading slash, matching the "database/rec/ftx/queryTx" string that onQueryNext
		// and onLogminerQueryEvent compare the page returned by onEvent against.
		return "database/rec/ftx/queryTx";
	}

	protected String getResultsPage()
	{
		return "/database/rec/ftx/lmProcessing";
	}

    protected void setRequestAttributes(PageInfo pageInfo)
    {
	// The bundles and the query bean are set first and the superclass call comes last, so any
	// attribute of the same name it sets replaces these.
	s_log.debug("enter");
	HttpServletRequest request = pageInfo.getServletRequest();
	request.setAttribute
	    ("recoveryBundle", new BundleDataObject
		(NLSUtil.getBundle(RecoveryMsg.class.getName(), request)));

	request.setAttribute
	    ("commonBundle", new BundleDataObject
		(NLSUtil.getBundle(CommonMsg.class.getName(), request)));

	request.setAttribute("defaultBean", getQueryBean(pageInfo));

	super.setRequestAttributes(pageInfo);
    }

	public Object getLogMinerTxnDataSourceBean (PageInfo pageInfo)
	{
		s_log.debug("enter");
		return super.getLogMinerTxnDataSourceBean(pageInfo);
	}

	protected  Hashtable onSubmitForm( PageInfo pageInfo )
	{
		s_log.debug("enter");
		return super.onSubmitForm( pageInfo );
	}

	protected String getSelectedTxn(PageInfo pageInfo, String event ) throws ServletException
	{
		return super.getSelectedTxn(pageInfo, event);
	}

	protected String getTargetURL(PageInfo pageInfo,String event)
	{
		// Missing request parameters become empty strings, so LogMinerUtil.getTargetURL never gets
		// null for target, type or ctxType.
		HttpServletRequest request = pageInfo.getServletRequest();

		String target = request.getParameter( "target" );
		if ( target == null )
			target = "";

		String type = request.getParameter( "type" );
		if ( type == null )
			type = "";

		String ctxType = request.getParameter( "ctxType" );
		if ( ctxType == null )
			ctxType = "";

		return LogMinerUtil.getTargetURL( pageInfo, "database/rec/ftx", target, type, ctxType, event, false );
	}

	protected boolean checkForErrors( Hashtable errors, PageInfo pageInfo )
	{
		s_log.debug("=======================================ener");
		// Returns true only when the map is non-empty and carries a "titleText" entry; a non-empty
		// map without a title is treated as no errors.
		if ((errors == null) || (errors.isEmpty())) {

			return( false );

		} else {

			HttpServletRequest request = pageInfo.getServletRequest();
			String text = (String)errors.get("titleText");

			if (text == null) return false;

			ResourceBundle rb = NLSUtil.getBundle(LogMinerMsg.class.getName(), request);

			// The title is compared case-insensitively with the localized INFORMATION text. For
			// example, a title equal to that text gives messageType "info"; any other title gives
			// "error". Either way the whole map goes into "msgBox".
			if ( text.equalsIgnoreCase(rb.getString("INFORMATION")))
			{
				request.setAttribute( "messageType", "info" );
				request.setAttribute( "msgBox", errors );
			}
			else
			{
				request.setAttribute( "messageType", "error" );
				request.setAttribute( "msgBox", errors );
			}

			s_log.debug("========== has error: return true");
			return ( true );
		}
	}

	//**special process for logminer, set attribute names for jsp page and jsp tag**//
	public Object getSourceObject( PageInfo pageInfo, String source) throws IntrospectionException, InvocationTargetException, IllegalAccessException
	{
		s_log.debug("enter");
		// Source names are matched by prefix, so the select or details page attributes are in the
		// request before the superclass resolves the object; any other name, or null, goes
		// straight to the superclass.
		if (source != null && source.startsWith("logMinerTxnUI"))
		{
			setSelectPageAttribute(pageInfo);
		}
		else if (source != null && source.startsWith("txDetailsTableUI"))
		{
			setTxDetailsPageAttribute(pageInfo);
		}

		return super.getSourceObject(pageInfo, source);
	}

	public FtxBean getFtxBean(PageInfo pageInfo)
	{
		return FtxPageUtil.getFtxBean(pageInfo);
	}

	protected FtxBean createFtxBean(PageInfo pageInfo)
	{
		return FtxPageUtil.createFtxBean(pageInfo);
	}

	protected void removeFtxBean(PageInfo pageInfo)
	{
		FtxPageUtil.removeFtxBean(pageInfo);
	}

	public PageBean getPageBean(PageInfo pageInfo)
	{
		return getQueryBean(pageInfo);
	}

	public void setPageSequence(PageInfo pageInfo, int seq )
	{
		// Either bean may be absent, so each is updated only when present.
		FtxBean bean = getFtxBean(pageInfo);
		if (bean != null)
			bean.setPageSequence(seq);

		QueryBean qbean = getQueryBean(pageInfo);
		if (qbean != null)
			qbean.setPageSequence(seq);
	}

	public QueryBean getQueryBean(PageInfo pageInfo)
	{
		s_log.debug("enter: ");
		// getSession() creates a session when none exists; the attribute is then null and this
		// returns null. A wrong-typed object is removed so that a later initQueryBean can store a
		// fresh QueryBean, and callers must handle null in both cases.
		HttpSession session = pageInfo.getServletRequest().getSession();
		Object bean = session.getAttribute("pageBean");

		if (bean == null)
		{
			s_log.warn("page bean is null - session timeout or initQueryBean() not called?");
			return null;
		}

		if (!(bean instanceof QueryBean))
		{
			s_log.error("default bean is not querybean - remove");
			session.removeAttribute("pageBean");
			return null;
		}

		return (QueryBean)bean;
	}

	protected void setQueryPageAttribute(PageInfo pageInfo )
	{
		s_log.debug("enter");
		// The title is set on both beans, because the query page may render from either.
		PageBean pageBean = getFtxBean(pageInfo);
		FtxPageUtil.setPageTitle(pageInfo, pageBean, "FTX_HDR_PERFORM_QUERY");

		QueryBean qbean = getQueryBean(pageInfo);
		FtxPageUtil.setPageTitle(pageInfo, qbean, "FTX_HDR_PERFORM_QUERY");

		setRequestAttributes(pageInfo);

		Help.setHelpTopic( pageInfo.getServletRequest(), "oembkup_cs_flashback_trans_perform_query_page" );
	}

	protected void setSelectPageAttribute(PageInfo pageInfo )
	{
		s_log.debug("enter");
		QueryBean qbean = getQueryBean(pageInfo);
		FtxPageUtil.setPageTitle(pageInfo, qbean, "FTX_HDR_SELECT_TX");

		setRequestAttributes(pageInfo);

		// The same data source object is exposed under two names, one for the page and one for the
		// IncrViewTag bean attribute.
		Object wrapDS = getLogMinerTxnDataSourceBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		request.setAttribute("logMinerTxnDataSourceBean", wrapDS);
		request.setAttribute("txTableBean", wrapDS ); //for IncrViewTag Bean attr

		Help.setHelpTopic( request, "oembkup_cs_flashback_trans_select_transaction_page" );
	}

	protected void setTxDetailsPageAttribute(PageInfo pageInfo )
	{
		// Unlike the select page, the data source attribute is set here before
		// setRequestAttributes runs.
		PageBean pageBean = getQueryBean(pageInfo);
		FtxPageUtil.setPageTitle(pageInfo, pageBean, "FTX_HDR_SELECT_TX_DETAILS");

		Object ds = getLogMinerTxnDataSourceBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		request.setAttribute("txDetailsTableBean", ds );

		setRequestAttributes(pageInfo);

		Help.setHelpTopic( request, "oembkup_cs_flashback_trans_transaction_details_page" );
	}

	protected void setDependPageAttribute(PageInfo pageInfo )
	{
		FtxPageUtil.setDependPageAttribute(pageInfo, false);
	}

	protected void setReviewPageAttribute(PageInfo pageInfo )
	{
	    s_log.debug("enter");
	    HttpServletRequest request = pageInfo.getServletRequest();

	    NLSUtil.getBundle(RecoveryMsg.class.getName(), request);

	    // Needs an existing FtxBean. The recovery option display is set before the title, and
	    // "defaultBean" here is the FtxBean rather than the query bean that setRequestAttributes
	    // uses.
	    FtxBean bean = getFtxBean( pageInfo );
	    bean.setRecoveryOptionDisplay( pageInfo );
	    FtxPageUtil.setPageTitle(pageInfo, bean, "FTX_HDR_REVIEW");

	    request.setAttribute
		( "recoveryBundle", new BundleDataObject
		    (NLSUtil.getBundle(RecoveryMsg.class.getName(), request)));

	    request.setAttribute
		( "commonBundle", new BundleDataObject
		    (NLSUtil.getBundle(CommonMsg.class.getName(), request)));

	    request.setAttribute( "defaultBean", bean );

	    request.setAttribute
		( "LogMinerBundle", new BundleDataObject
		    (NLSUtil.getBundle(LogMinerMsg.class.getName(), request)));
	}

    //____________________________________________________________________________
    //_______________________ EVENT HANDLING METHODS ______________________________
    //special process for flashback event name, call controller event handler

    public PageActionForward execute( PageInfo pageInfo, PageActionMapping mapping )
		throws FtxException
    {
		s_log.debug("enter");
		String event = mapping.getEvent();
		s_log.debug("event=" + event);

		// Starts as the error page, so any event that matches no branch returns the error page
		// after the debug log.
		PageActionForward fwd = PageActionMapping.getErrorPage();

		if ("fblogminer".equals(event))
		{
			fwd = onStartWithLogMiner( pageInfo, mapping );
		}
		else if ("next".equals(event))
		{
			// A "next" from sequence 2 (the select step) starts the flashback of the chosen
			// transaction; from any other step it runs the LogMiner query.
			if (mapping.getCurrentSequence() == 2)
				fwd = onSelectNext (pageInfo, mapping);
			else
				fwd = onQueryNext( pageInfo, mapping );
		}
		else if ("cancel".equals(event))
		{
			fwd = onCancel( pageInfo, mapping );
		}
		else if ("back".equals(event))
		{
			fwd = onBack( pageInfo, mapping );
		}
		else if ("ok".equals(event)) //set selected row
		{
			setSelectedRow( pageInfo );
			setSelectPageAttribute(pageInfo);
			fwd = PageActionMapping.getSelectPage();
		}
		else if ( mapping.isLogminerQueryEvent(event) )
		{
			 // Literal event names are tested first, so a name that is also in the mapping's
			 // LogMiner query or select sets is handled by its literal branch.
			 fwd = onLogminerQueryEvent(pageInfo, event)	;
		}
		else if ( mapping.isLogminerSelectEvent(event) )
		{
			 fwd = onLogminerSelectEvent(pageInfo, event);
		}
		else if ( "flashbackTxGo".equals( event ))
		{
			// flashbackTxGo and recoverObject share the same start path.
			fwd = onStart( pageInfo, mapping );
		}
		else if ( "recoverObject".equals( event ))
		{
			fwd = onStart( pageInfo, mapping );
		}
		else if ( "proglmselect".equals(event)) //processing page return
		{
			fwd = onProcessingReturn( pageInfo, mapping );
		}
		else if ( "pbrollback".equals(event)) //rollback return
		{
			fwd = onBackRollbackReturn( pageInfo, mapping );
		}
		else if ( "progressError".equals(event) ) //processing task returns failure
		{
			fwd = onProcessError( pageInfo, mapping );
		}
		else if ("refreshTx".equals(event) )//refresh data
		{
			fwd = onRefreshTx( pageInfo, mapping);
		}
		else
		{
			s_log.debug("unexpected event:" + event);
		}

		return fwd;
    }

    private PageActionForward onStartWithLogMiner( PageInfo pageInfo, PageActionMapping mapping )
		throws FtxException
	{
		// Entry from a LogMiner transaction page. The transaction must already be in the session
		// under "lmtxnDetails", and the flow skips the query and select steps and goes straight to
		// flashback processing.
		s_log.debug("++++++++++++++++++++++++++++ enter");

		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession();

		String xid = request.getParameter("xid");
		String startscn = request.getParameter("startscn");
		if (s_log.isDebugEnabled()) s_log.debug("xid=" + xid + ", startscn=" + startscn);

		//cancel url
		String cancelUrl = request.getParameter("cancelURL");
		// A non-local URL is replaced by "/" before the context path and the target and type
		// parameters are added. For example, "x:/y" fails isLocalUrl and becomes contextPath + "/"
		// plus those parameters.
		if (!isLocalUrl(cancelUrl))
			cancelUrl = "/";
		cancelUrl = request.getContextPath() + cancelUrl;
		cancelUrl = ParamUtil.appendParams( cancelUrl, "target,type", request);

		String okUrl = request.getParameter("okURL");
		if (!isLocalUrl(okUrl))
			okUrl = "/";
		okUrl = request.getContextPath() + okUrl;
		okUrl = ParamUtil.appendParams( okUrl, "target,type", request);

		if (s_log.isDebugEnabled()) s_log.debug("cancelUrl=" + cancelUrl + ", okUrl=" + okUrl);


        //get lmtxn details object from session
        LogMinerTxn lmtxn = (LogMinerTxn)session.getAttribute("lmtxnDetails");
        if (lmtxn == null) throw new FtxException("LogMinerTxn details object is null");
		s_log.debug("got lmtxn details data");

		EMConnection conn = getEMConnection( request );
        // On init errors, the error page's OK button is pointed at the cancel URL so the user can
        // return to the calling page.
        Hashtable errors = FtxPageUtil.initBean( pageInfo, conn, mapping );
        if (errors != null && !errors.isEmpty())
        {
            PageActionForward fwd = PageActionMapping.getErrorPage();
			fwd.setErrors( pageInfo, errors );
			request.setAttribute( "okUrl", cancelUrl );
			return fwd;
        }

        FtxBean bean = getFtxBean(pageInfo);
        bean.setCancelUrl( cancelUrl );
        bean.setOkUrl( okUrl );
        // fromLogminer true makes onBack, onBackRollbackReturn and onProcessError send the user
        // back to the cancel URL instead of to the wizard's select page.
        bean.setUseLogminer(true);
		bean.setFromLogminer(true);

		//create the logminer query bean
		QueryBean qbean = initQueryBean( pageInfo, conn );
		//cache selected transaction in QueryBean
		try
		{
			// A failure to store the transaction is only logged; the session attribute is then
			// left in place, and the flashback still proceeds with lmtxn.
			qbean.storeSelectedTxn(lmtxn);
			//clean session object, no longer use
			session.removeAttribute("lmtxnDetails");
		}
		catch (Exception e)
		{
			s_log.error("clone err", e);
		}

        return doFlashback( pageInfo, conn, mapping, lmtxn );
    }

 	protected PageActionForward onQueryNext(PageInfo pageInfo, PageActionMapping mapping) throws FtxException
    {
 		s_log.debug("next:");

 		try
        {
            // onEvent returns the next page path. The query page means validation errors and the
            // processing page means the query is still running. Any other path falls through to
            // the select page below.
            String page = onEvent("startQuery", pageInfo);
            s_log.debug("done startquery: page=" + page)  ;

            if ( ("database/rec/ftx/queryTx").equals(page) ) //has errors, return current page
            {
				s_log.debug("there are errors");
				setQueryPageAttribute(pageInfo);
        		return PageActionMapping.getQueryPage();
            }
            else if ( ("/database/lm/lmProcessing").equals(page) ) //go to get results page
            {
				s_log.debug("return logminer process page");

	            setRequestAttributes(pageInfo);
        		return PageActionMapping.getLogminerProcessPage();
	        }
	    }
	    catch( FtxException ftxe )
	    {
	    	// Rethrown as-is so it is not wrapped again by the generic handler that follows.
	    	throw ftxe;
	    }
        catch (Exception e)
        {
        	throw new FtxException(e);
        }

        setSelectPageAttribute(pageInfo);
        return PageActionMapping.getSelectPage();
    }

	protected PageActionForward onSelectNext(PageInfo pageInfo, PageActionMapping mapping)
		throws FtxException
	{
		s_log.debug("enter");

		PageActionForward fwd = PageActionMapping.getSelectPage();
		// Form errors keep the user on the select page with the errors shown.
		Hashtable errors = onSubmitForm( pageInfo );

		if (errors != null && !errors.isEmpty())
		{
			setSelectPageAttribute(pageInfo);
			fwd.setErrors( pageInfo, errors );
			return fwd;
		}

		QueryBean qbean = getQueryBean( pageInfo );
		String xid = null;
		LogMinerTxn lmtxn = null;

		try
		{
			// An event name is passed to the superclass lookup. The FtxException for no selection
			// is thrown inside this try but is not a ServletException, so it propagates unwrapped.
			xid = getSelectedTxn( pageInfo, "showTxnDetails" );
			if ( xid == null )
	        {
				HttpServletRequest request = pageInfo.getServletRequest();
				ResourceBundle rb = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);

				throw new FtxException(rb.getString("NO_OBJ_SELECTED_ERROR"));
			}
			s_log.debug("xid=" + xid);
			qbean.setSelectedTxn( xid );
			lmtxn = qbean.getSelectedTxDetails();

			FtxBean bean = getFtxBean(pageInfo);
			// Start and commit times are copied from the query bean so the FtxBean carries them
			// into processing.
			bean.setSelectedTxnStartTime( qbean.getSelectedTxnStartTime() );
			bean.setSelectedTxnCommitTime( qbean.getSelectedTxnCommitTime() );
		}
		catch( ServletException e)
		{
			throw new FtxException(e);
		}

		EMConnection conn = qbean.getEMConnection();

		// The connection comes from the query bean, the same one used for the LogMiner query.
		errors = checkTransaction( pageInfo, lmtxn, conn );
		if ( errors != null && ! errors.isEmpty() )
		{
			setSelectPageAttribute(pageInfo);
			fwd.setErrors( pageInfo, errors );
			return fwd;
		}

		return doFlashback( pageInfo, conn, mapping, lmtxn );
    }

	protected Hashtable checkTransaction( PageInfo pageInfo, LogMinerTxn txn, EMConnection conn)
		throws FtxException
	{
		// Returns an empty map when the transaction may be flashed back. Only the first failing
		// check adds "mainText", so at most one message is reported. For example, type "DDL" stops
		// at the first check. FtxUtil.isFlashbacked runs only when the earlier in-memory checks
		// pass.
		Hashtable errors = new Hashtable();
		HttpServletRequest request = pageInfo.getServletRequest();

		ResourceBundle rb = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
		ResourceBundle lmrb =  NLSUtil.getBundle(LogMinerMsg.class.getName(), request);

		String xid = txn.getXIDStr();
		String type = txn.getType();
		String sum = txn.getTxnSummary(lmrb);

		if (!"DML".equals(type))
		{
			errors.put( "mainText", rb.getString("FTX_ERR_FLASHBACK_NOT_DML"));
		}
		else if ( sum != null && sum.toUpperCase().indexOf("SYS_KTFTB_") >= 0)
		{
			errors.put("mainText", rb.getString("FTX_ERR_FLASHBACK_KTFTB"));
		}
		else if ( sum != null && sum.toUpperCase().indexOf("LOGMNR_AGE_SPILL") >= 0)
		{
			errors.put("mainText", rb.getString("FTX_ERR_FLASHBACK_LOGMINER"));
		}
		else if ( FtxUtil.isFlashbacked( conn, xid ) )
		{
			errors.put("mainText", rb.getString("FTX_ERR_FLASHBACK_DONE"));
		}

		return errors;
    }

	protected PageActionForward doFlashback( PageInfo pageInfo, EMConnection conn, PageActionMapping mapping,
		LogMinerTxn lmtxn )
		throws FtxException
    {
		if (lmtxn == null)
		{
			throw new FtxException("LogMinerTxn is null");
		}

		String xid = lmtxn.getXIDStr();
		String lmStartScn = lmtxn.getStartSCN();
		// A start SCN that is not a decimal long throws NumberFormatException out of this method.
		long nStartScn = Long.parseLong( lmStartScn );

		FtxBean bean = getFtxBean( pageInfo );
        bean.setXid( xid );
        bean.setSelectedTxDetails( lmtxn );

        //goto processing and return result action forward.
		s_log.debug("goto onProcessing... xid=" + xid + ", nStartScn=" + nStartScn)  ;
		// A positive start SCN is lowered by 15 and clamped at zero. For example, 1000 becomes
		// 985, and 10 becomes -5, which is clamped to 0. A zero SCN is left unchanged.
		if ( nStartScn > 0)
		{
			nStartScn -= 15;
			if (nStartScn < 0)
				nStartScn = 0;

			s_log.debug("adjust nStartScn=" + nStartScn);
		}
        // "proglmselect" is the event that comes back to execute when processing completes, and it
        // routes to onProcessingReturn.
        PageActionForward fwd = bean.processing( pageInfo, conn, xid, (byte)1, //force logminer add
        	"proglmselect", mapping, nStartScn );

        // A null forward means no processing page is shown, so the stored result is handled right
        // here, just as the return event would handle it.
        if (fwd == null)
        {
            fwd = onProcessingReturn( pageInfo, mapping );
        }

        return fwd;
    }

	protected PageActionForward onProcessingReturn(PageInfo pageInfo, PageActionMapping mapping)
        throws FtxException
    {
        s_log.debug("enter");

        HttpServletRequest request = pageInfo.getServletRequest();

		FtxBean bean = getFtxBean(pageInfo);
        FtxResult res = bean.getResult();
        if (res == null)
            throw new FtxException("Flashback result is null.");

        // The success flag is only logged; the page is chosen by whether the result has
        // dependencies.
        byte optCode = res.getRecoveryOptionCode();
        boolean b = res.getSucceed();
        s_log.debug("succeeded:" + b);
        if (res.hasDependencies()) //has dependencies
        {
            s_log.debug("now goes to dependecies page");

			// The recovery option is derived from the result's option code, and the report is
			// turned into dependency table data for the dependencies page.
			bean.setRecoveryOption( bean.getRecoveryOption( optCode ) );

            ResourceBundle rb = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);

            DependenciesTableData data = new DependenciesTableData( res.getReport(), pageInfo.getProperties(), pageInfo.getQueryParams(), rb );
            bean.setDependenciesTableData( data );
            setDependPageAttribute(pageInfo);
			return PageActionMapping.getDependPage();
        }

        // Without dependencies the option is fixed to "nocascade" and the review page is shown
        // directly.
        bean.setRecoveryOption("nocascade");
		bean.setFromDependentPage(false);

		setReviewPageAttribute(pageInfo);
		return PageActionMapping.getReviewPage( pageInfo );
    }

	protected PageActionForward onCancel( PageInfo pageInfo, PageActionMapping mapping )
		throws FtxException
    {
		s_log.debug("enter: ");
        FtxBean bean = getFtxBean(pageInfo);
        // The URL is read before the superclass and query bean cleanup run, and the user is then
        // redirected to it.
        String url = bean.getCancelUrl();

		if (s_log.isDebugEnabled()) s_log.debug("cancelUrl=" + url);

		super.onCancel(pageInfo);

		QueryBean qbean = getQueryBean(pageInfo);
		qbean.cleanup(pageInfo);

        PageActionForward fwd = new PageActionForward();
        fwd.setPath( url );
        fwd.setRedirect( true );

		return fwd;
    }

    protected PageActionForward onBack( PageInfo pageInfo, PageActionMapping mapping )
		throws FtxException
    {
		FtxBean bean = getFtxBean( pageInfo );
		// When the wizard was entered from a LogMiner transaction page, there is no query page to
		// return to, so back behaves like cancel.
		if (bean.isFromLogminer()) //back to db page
			return onCancel( pageInfo, mapping );

		//otherwise, back to query page in ftx
		LogMinerBean qbean = (LogMinerBean)getBean( pageInfo );
        qbean.clear();
        setQueryPageAttribute(pageInfo);
        return PageActionMapping.getQueryPage();
    }

	private PageActionForward onLogminerQueryEvent(PageInfo pageInfo, String event)
    	throws FtxException
	{
		s_log.debug("event="+ event);
		HttpServletRequest request = pageInfo.getServletRequest();

		try
        {
			// Maps the page returned by onEvent onto a wizard forward. Any other page returns
			// null, and execute passes that null on.
			String newPage = onEvent( event, pageInfo );
			s_log.debug("newPage=" + newPage);

			if (("/database/lm/lmProcessing").equals(newPage))
			{
				setRequestAttributes(pageInfo);
				return PageActionMapping.getLogminerProcessPage();
			}
			else if (  ("database/rec/ftx/queryTx").equals(newPage))
			{
				//has errors, return to query page
	            request.setAttribute("newPage", newPage);
	            setRequestAttributes(pageInfo);
	            return PageActionMapping.getQueryPage();
			}
			else if (("/database/lm/lmResults").equals(newPage)) //return to select page
			{
				s_log.debug("now go to select page");
				setSelectPageAttribute(pageInfo);
				return PageActionMapping.getSelectPage();
			}
			else
			{
				s_log.debug("not query page");
			}

        }
		catch (IOException io)
		{
			throw new FtxException(io);
		}
		catch( ServletException se )
		{
			throw new FtxException(se);
		}

		return null;
	}

    private PageActionForward onLogminerSelectEvent(PageInfo pageInfo, String event)
    	throws FtxException
	{
		try
		{
		    // Any exception, including an FtxException from the page setters, is wrapped in a new
		    // FtxException.
		    String newPage = onEvent( event, pageInfo );
			if ("/database/lm/lmTxnDetails".equals(newPage))
			{
				setTxDetailsPageAttribute(pageInfo);
				return PageActionMapping.getTxDetailsPage();
			}
			else if ( "cancelProcessing".equals(event)) // cancel on select page
			{
				LogMinerBean qbean = (LogMinerBean)getBean( pageInfo );
				qbean.clear();
				setQueryPageAttribute(pageInfo);
			return PageActionMapping.getQueryPage();
			}
		}
		catch(Exception e)
		{
			throw new FtxException(e);
		}

		s_log.debug("xxxxxxxxxxxxxxxxxxxxxxxx not handled event");
		setSelectPageAttribute(pageInfo);
		return PageActionMapping.getSelectPage();
	}

	private PageActionForward onStart(PageInfo pageInfo, PageActionMapping mapping )
	    throws FtxException
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		String cancelUrl = request.getParameter("cancelURL");
		// Here a local URL is kept as given, and only the fallback gets the context path;
		// onStartWithLogMiner adds the context path and parameters to both. The OK URL is the
		// cancel URL.
		if (!isLocalUrl(cancelUrl))
			cancelUrl = request.getContextPath() + "/";
		String restartUrl = request.getParameter("restartUrl");
		if (!isLocalUrl(restartUrl))
			restartUrl = request.getContextPath() + "/";

		EMConnection conn = getEMConnection( request );
		Hashtable errors = FtxPageUtil.initBean( pageInfo, conn, mapping );
		if (errors != null && !errors.isEmpty())
		{
			PageActionForward fwd = PageActionMapping.getErrorPage();
			fwd.setErrors( pageInfo, errors );
			request.setAttribute( "okUrl", cancelUrl );
			return fwd;
		}

		FtxBean bean = getFtxBean(pageInfo);
		bean.setCancelUrl( cancelUrl );
		bean.setRestartDest( restartUrl );
		bean.setOkUrl( cancelUrl );
		bean.setUseLogminer(true);
		// fromLogminer false keeps back, rollback-return and error events inside the wizard.
		bean.setFromLogminer(false);

		// The query bean must exist before showQueryPage loads the query page with "doLoad".
		initQueryBean( pageInfo, conn );
		showQueryPage(pageInfo, "doLoad");
	    setQueryPageAttribute(pageInfo);
	    return PageActionMapping.getQueryPage();

	}

	/**
	 * Returns true if the url is null or refers to a location on this server
	 * (no scheme and no host part).
	 */
	private static boolean isLocalUrl(String url)
	{
		if (url == null)
			return true;

		// Every character at or below space, such as blanks, tabs and newlines, is dropped first.
		// This way "/ /host" or " \\host" are judged as "//host" and "\\host".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < url.length(); i++)
		{
			char c = url.charAt(i);
			if (c > ' ')
				sb.append(c);
		}
		String u = sb.toString();

		// Leading "//", "/\" or "\" would name another host, so such strings are rejected.
		if (u.startsWith("//") || u.startsWith("/\\") || u.startsWith("\\"))
			return false;

		// A colon before the first '/', '?' or '#' marks a scheme. For example, in "x:/y" the
		// colon is at 1 and '/' is at 2, so the string is rejected. In "/a?b:c", '/' is at 0 and
		// comes before the colon, so it is local. An empty string is local.
		int colon = u.indexOf(':');
		if (colon >= 0)
		{
			int end = u.length();
			String delims = "/?#";
			for (int i = 0; i < delims.length(); i++)
			{
				int idx = u.indexOf(delims.charAt(i));
				if (idx >= 0 && idx < end)
					end = idx;
			}
			if (colon < end)
				return false;
		}
		return true;
	}

	private QueryBean initQueryBean( PageInfo pageInfo, EMConnection conn )
	{
		//Get session
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession();

    	// Target and type come straight from the request and may be null.
    	String target = request.getParameter("target");
    	String type = request.getParameter("type");

		// A new QueryBean is built on every call and replaces any earlier one in the session under
		// "pageBean".
		QueryBean queryBean = new QueryBean( pageInfo );
		queryBean.setLocale( NLSUtil.getClientLocale( request ) );
		queryBean.initMessageBundle();
		queryBean.setTargetName( target );
		queryBean.setTargetType( type );
		try
		{
			// An initialize failure is only logged; the bean is still linked and stored.
			queryBean.initialize( conn );
		}
		catch (Exception e)
		{
			s_log.error("init logminer bean err", e);
		}

		// The FtxBean must already exist (created by FtxPageUtil.initBean), because the two beans
		// are linked both ways here.
		FtxBean bean = getFtxBean(pageInfo);
		bean.setQueryBean( queryBean );

		queryBean.init( pageInfo, bean, conn );

		// A table name held by the FtxBean becomes the query bean's table string.
		String tableName = bean.getSelectTableName();
		if (tableName != null)
			queryBean.setTableStr(tableName);

		ResourceBundle rb = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
		queryBean.setQueryInst( rb.getString( "FTX_INST_QUERY_LM" ) );


		//put into session, restore when query return
		session.setAttribute("pageBean", queryBean);
		return queryBean;
	}

	protected PageActionForward onBackRollbackReturn(PageInfo pageInfo, PageActionMapping mapping) throws FtxException
	{
		FtxBean bean = getFtxBean( pageInfo );
		// Entry from a LogMiner page ends the wizard: the session state is cleaned up and the user
		// is redirected to the cancel URL.
		if (bean.isFromLogminer()) //return to db page
		{
			FtxPageUtil.cleanupSession( pageInfo );
			PageActionForward fwd = new PageActionForward();

	        fwd.setPath( bean.getCancelUrl() );
	        fwd.setRedirect( true );

	        return fwd;
		}

		//return to select page
		setSelectedRow( pageInfo );
		setSelectPageAttribute(pageInfo);
		return PageActionMapping.getSelectPage();
	}

	protected PageActionForward onProcessError( PageInfo pageInfo, PageActionMapping mapping)
		throws FtxException
	{
		s_log.debug("processing error event.......");
		FtxBean bean = getFtxBean(pageInfo);

		PageActionForward fwd = null;
		// The error page is used when entered from LogMiner; otherwise the errors are shown on the
		// select page with the selection restored.
		if (bean.isFromLogminer())
			fwd = PageActionMapping.getErrorPage();
		else
		{
			setSelectedRow( pageInfo );
			setSelectPageAttribute(pageInfo);
			fwd = PageActionMapping.getSelectPage();
		}

		EMConnection conn = bean.getEMConnection();
		// Errors are read through the FtxBean's connection, and the OK button goes to the cancel
		// URL.
		Hashtable errors = FtxPageUtil.getProcessError( pageInfo, conn );

		fwd.setErrors( pageInfo, errors );

		//put okurl in request
		HttpServletRequest request = pageInfo.getServletRequest();
		request.setAttribute( "okUrl", bean.getCancelUrl() );

		return fwd;
	}

	protected void setSelectedRow( PageInfo pageInfo )
		throws FtxException
	{
		try
		{
			QueryBean qbean = getQueryBean(pageInfo);
			// Converts the absolute selected index into one relative to the first visible table
			// row. For example, index 12 with first visible row 10 gives 2, and a result below
			// zero is clamped to 0.
			int selIndex = qbean.getSelectedTxnIndex();

			s_log.debug("============================= selIndex=" + selIndex);

			//indexOfFirstVisibleRow
			Object UIObject = getSourceObject( pageInfo, "logMinerTxnUI");

	        if (UIObject instanceof LogMinerTxnUI) {
	            LogMinerTxnUI fxUI = (LogMinerTxnUI) UIObject;
	            int v = fxUI.getIndexOfFirstVisibleRow();

	            v = ((TableUIDataSource)UIObject).getIndexOfFirstVisibleRow();
	            s_log.debug("v=" + v);
	            if (v > 0)
	            {
	            	selIndex -= v;
	            	s_log.debug("adjust selIndex=" + selIndex);
	            	if (selIndex < 0)
	            		selIndex = 0;
	            }

	            // An index of -1 left when the first visible row is 0 is mapped to row 0.
	            qbean.getLogMinerTxnDataSource().setSelectedIndex( (selIndex == -1) ? 0 : selIndex);
	        }
		}
		catch (Exception e)
		{
			throw new FtxException(e);
		}
	}

	protected PageActionForward onRefreshTx( PageInfo pageInfo, PageActionMapping mapping)
		throws FtxException
	{
		s_log.debug("enter");
		// The form is submitted for its effect on the beans; any errors it returns are not shown.
		onSubmitForm( pageInfo );

		HttpServletRequest request = pageInfo.getServletRequest();
        String showAllTxn = request.getParameter("showAllTxn");
        s_log.debug("showAllTxn=" + showAllTxn);

		QueryBean qbean = getQueryBean( pageInfo );
        // Presence of the parameter, with any value, turns the show-all mode on; its absence turns
        // it off.
        if (showAllTxn != null)
        {
        	s_log.debug("setshowalltxn true");
        	qbean.setShowAllTxnOn( true );
        }
        else
        	qbean.setShowAllTxnOn( false );

		try
		{
			//remove data in bean
			removeCachedObject( pageInfo, "logMinerTxnDataSourceBean" );
			FtxLogminerDSWrapper ds = (FtxLogminerDSWrapper)getLogMinerTxnDataSourceBean(pageInfo);

			ds.populate();
		}
		catch (Exception e)
		{
			throw new FtxException(e);
		}

		// Selection is restored after repopulating, and the mapping's own forward is returned.
		setSelectedRow( pageInfo );
		setSelectPageAttribute(pageInfo);
		return mapping.getActionForward();
	}
}

package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageSegmentHandler;
import oracle.sysman.emSDK.svlt.ServletRequestCache;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.bean.BaseWaitsAreaChart;
import oracle.sysman.emo.perf.bean.SnapshotInfo;
import oracle.sysman.emo.perf.bean.TimePickerImpl;
import oracle.sysman.emo.perf.bean.TimePickerWaitsBean;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.InstanceShutdownException;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

/**
 * Utility class that has all of the logic for handling the implementation of a
 * TimePickerSegmentView.  The point here is that the segment is something that
 * can be used on multiple pages with potentially completely different event
 * processing re processing the page.  Thus you just need a PageSegmentView in the
 * parent's page and service handlePre...Event() and handleEvent() calls.  Then the
 * parent just needs to have the prepareToRender methods shown in prepareToRender
 * below and all of the timePicker features will work.
 */
public class TimePickerSegmentHandler extends PageSegmentHandler
{
    /**
     * During a page refresh for processEvents, we populate the TimePickerImpl bean
     * with any updates from the parent web page.
     */
    protected void updateForm( PageSegmentContext psc )
    {
        HttpServletRequest request = psc.getHttpServletRequest();
        String event = request.getParameter("event");
        TimePickerImpl tp = (TimePickerImpl)psc.getPageSegmentBean();

        // for some reason we might not have got a bean.. no bean, then just return
        if ( tp == null )
        {
            return;
        }

        // Each parameter is copied into the bean only when the request carries it, so a partial
        // form post leaves the other fields as they were. A parameter that is present but empty is
        // still passed to the setter.
        String whichDate = request.getParameter( "whichDate" );
        if( whichDate != null )
        {
            tp.setWhichDate( whichDate );
        }
        // The string setters may parse or query snapshot data, which is why they throw. Each
        // failure is logged and turned into a message on the bean rather than rethrown, so the
        // page still renders.
        try
        {
            String startTimeString = request.getParameter( "startTimeString" );
            if( startTimeString != null )
            {
                tp.setStartTimeString( startTimeString );
            }
            String endTimeString = request.getParameter( "endTimeString" );
            if( endTimeString != null )
            {
                tp.setEndTimeString( endTimeString );
            }

            String chartStartDateString = request.getParameter( "chartStartDateString" );
            if( chartStartDateString != null )
            {
                tp.setChartStartDateString(chartStartDateString);
            }    
            String chartEndDateString = request.getParameter( "chartEndDateString" );
            if( chartEndDateString != null )
            {
                tp.setChartEndDateString(chartEndDateString);
            }
        }
        catch (SQLException e)     // put a generic SQL error for now
        {
            logStackTrace(e);
            setDBError(tp, request.getLocale(), e.getMessage());
        }
        catch (InvalidIntervalException iie)
        {
            logStackTrace(iie);
            // A bad snapshot interval is shown as a warning, not an error; that choice picks the
            // "INFORMATION" title in setIntervalWarningsOrErrors.
            setIntervalWarningsOrErrors(tp, request.getLocale(), 
                "INTERVAL_INVALID_SNAP_NUM", 
                "warning");
        }
        catch (oracle.sysman.emo.perf.hist.NoSuchInstanceException e)
        {
            logStackTrace(e);
            setIntervalWarningsOrErrors(tp, request.getLocale(), 
                "NO_STATSPACK_FOUND", 
                "error");            
        }
        catch (ParseException e)
        {
            logStackTrace(e);
            setValidationError(tp, request.getLocale(), e.getMessage());
        }
        catch (Exception e)
        {
            logStackTrace(e);
            setValidationError(tp, request.getLocale(), e.getMessage());
        }
    }

    @Override
    protected PageForward handleEvent(PageSegmentContext psc)
    {
        HttpServletRequest request = psc.getHttpServletRequest();
        String event = request.getParameter("event");
        String source = request.getParameter("source");
        TimePickerImpl tp = (TimePickerImpl)psc.getPageSegmentBean();

        // for some reason we might not have got a bean.. no bean, then just return
        if ( tp == null )
        {
            return null;
        }

        // all events we handle assume that we can work without errors, so clear them out
        tp.setErrors( null );

        TimePickerWaitsBean b = tp.getWaitsBean();
        Locale locale = NLSUtil.getClientLocale(request);

        try
        {
            if( "timePickerSegment_scrollChart".equals(event) )
            {
                // onScrollChart may set an information message, and setupWaitsBean only replaces
                // it if it sets its own message. Icons are rebuilt after the data reload so they
                // match the scrolled range.
                onScrollChart( psc );         // may stuff bean with informational message
                setupWaitsBean(tp, locale);
                b.setupSnapshotsIcons(tp.getStartTime().getTime(), tp.getEndTime().getTime());
            }
            else if( "timePickerSegment_iconClicked".equals(event) )
            {
                onIconClicked( psc );
                // Clicking an icon only moves the selected start or end time. The chart range is
                // unchanged, so the data is not reloaded, but the icons must be redrawn to show
                // the new selection.
                b.setupSnapshotsIcons(tp.getStartTime().getTime(), tp.getEndTime().getTime());
            }
            else if( "timePickerSegment_zoomIn".equals(event) )
            {
                b.zoomIn();
                setupWaitsBean(tp, locale);
                b.setupSnapshotsIcons(tp.getStartTime().getTime(), tp.getEndTime().getTime());
            }
            else if( "timePickerSegment_zoomOut".equals(event) )
            {
                b.zoomOut();
                setupWaitsBean(tp, locale);
                b.setupSnapshotsIcons(tp.getStartTime().getTime(), tp.getEndTime().getTime());
            }
            else if( "hideShowChartTimePeriod".equals(source) )
            {
                // Any event other than "show", including a missing one, hides the section.
                if( "show".equals(event) )
                {
                    tp.setShowChartTimePeriodSection(true);
                }
                else
                {
                    tp.setShowChartTimePeriodSection(false);
                }
            }
            else if( "timePickerSegment_setChartTimePeriod".equals(event) )
            {
                // The dates are parsed in the request locale's short date format. Input in another
                // format throws ParseException, which is caught below as a validation error.
                DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, request.getLocale());
                Date startDate = df.parse(tp.getChartStartDateString());
                Date endDate = df.parse(tp.getChartEndDateString());
                if (startDate.after(endDate))
                {
                    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
                    setValidationError(tp, request.getLocale(), rb.getString("INVALID_INTERVAL"));
                }
                // end date + 1 day, so both the start/end date set by user are included in interval
                else {             
                    // 24*60*60*1000 is one day in milliseconds, so the interval ends at midnight
                    // after the chosen end date. For example, a start and end of the same day
                    // gives a 24-hour window.
                    b.initDefaultTimeInterval(startDate.getTime(), (endDate.getTime()+24*60*60*1000));
                    setupWaitsBean(tp, locale);
                    b.setupSnapshotsIcons(tp.getStartTime().getTime(), tp.getEndTime().getTime());
                }                
            }
        }
        catch (SQLException e)     // put a generic SQL error for now
        {
            logStackTrace(e);
            setDBError(tp, request.getLocale(), e.getMessage());
        }
        catch (InvalidIntervalException iie)
        {
            logStackTrace(iie);
            setIntervalWarningsOrErrors(tp, request.getLocale(), 
                "INTERVAL_INVALID_SNAP_NUM", 
                "warning");
        }
        catch (oracle.sysman.emo.perf.hist.NoSuchInstanceException e)
        {
            logStackTrace(e);
            setIntervalWarningsOrErrors(tp, request.getLocale(), 
                "NO_STATSPACK_FOUND", 
                "error");            
        }
        catch (ParseException e)
        {
            logStackTrace(e);
            setValidationError(tp, request.getLocale(), e.getMessage());
        }

        // The parent handler still runs after any error so that normal page forwarding happens.
        // The error is only carried on the bean.
        return super.handleEvent( psc );
    }

    @Override
    protected void render(PageSegmentContext pageSegmentContext)
        throws ServletException,
            IOException
    {
        HttpServletRequest request = pageSegmentContext.getHttpServletRequest();
        String event = request.getParameter("event");
        TimePickerImpl tp = (TimePickerImpl)pageSegmentContext.getPageSegmentBean();

        // for some reason we might not have got a bean.. no bean, then just return
        if ( tp == null )
        {
            return;
        }

        // do setup before we call the include jsp
        prepareToRender(pageSegmentContext);

        // prepareToRender must run before this include, because the JSP reads the "timePicker",
        // "waitsBean" and "waitsChart" attributes it sets.
        pageSegmentContext.setFileName("/database/instance/timePickerInclude.jsp");
        super.render(pageSegmentContext);
    }

    protected void prepareToRender(PageSegmentContext psc)
    {
        HttpServletRequest request = psc.getHttpServletRequest();
        String event = request.getParameter("event");
        TimePickerImpl tp = (TimePickerImpl)psc.getPageSegmentBean();

        // for some reason we might not have got a bean.. no bean, then just return
        if ( tp == null )
        {
            return;
        }

        // if there is an ErrorBean, put it into the request like RootController
        // does so that the page displays it
        ErrorBean errors = tp.getErrors();
        if( errors != null )
        {
            // When the error is not also placed on the request, the page does not display it.
            RootController.setErrorBean( request, errors );
        }

        psc.setAttribute("timePicker", tp);
        TimePickerWaitsBean b = tp.getWaitsBean();
        psc.setAttribute("waitsBean", b);
        // This assumes the bean always has a waits bean; a null one would throw here.
        BaseWaitsAreaChart c = b.getWaitsChart();
        psc.setAttribute("waitsChart", c);
    }

    protected void onScrollChart( PageSegmentContext psc )
        throws InvalidIntervalException, oracle.sysman.emo.perf.hist.NoSuchInstanceException, SQLException
    {
        HttpServletRequest request = psc.getHttpServletRequest();

        String direction = request.getParameter( "direction" );
        TimePickerImpl tp = (TimePickerImpl) psc.getPageSegmentBean();
        TimePickerWaitsBean b = tp.getWaitsBean();

        // if the view can't be scrolled in the direction requested, then
        // we will leave it as is and pass back a message as to why nothing
        // happened.   scrollLeft/Right returns false if no adjustment
        // could be made.
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

        // A missing "direction" parameter throws NullPointerException here. An unknown value
        // leaves the view unchanged and sets no message.
        if( direction.equals( TimePickerWaitsBean.SCROLL_LEFT ) )
        {
            if( !b.scrollLeft() )
            {
                // at left end of view; tell caller that nowhere left to scroll
                setInformation( tp, request.getLocale(), rb.getString( "NO_SCROLL_LEFT" ) );
            }
        }
        else if( direction.equals( TimePickerWaitsBean.SCROLL_RIGHT ) )
        {
            if( !b.scrollRight() )
            {
                // at right end of view; tell caller that nowhere right to scroll
                setInformation( tp, request.getLocale(), rb.getString( "NO_SCROLL_RIGHT" ) );
            }
        }

        // else do nothing
    }

    protected void onIconClicked( PageSegmentContext psc )
    {
        HttpServletRequest request = psc.getHttpServletRequest();

        String iconIndex = request.getParameter( "iconIndex" );
        // A missing or non-numeric "iconIndex" throws NumberFormatException. handleEvent does not
        // catch that type, so it propagates.
        int selectedIndex = Integer.parseInt(iconIndex);
        TimePickerImpl tp = (TimePickerImpl) psc.getPageSegmentBean();
        TimePickerWaitsBean b = tp.getWaitsBean();
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(new Date( b.getSnapshotTime(selectedIndex)));
        // Clicks alternate: the first click sets the start time and switches to end mode, and
        // every later click sets the end time until whichDate is changed again.
        if( tp.getWhichDate().equals("startDate") )
        {
            tp.setStartTime(cal);
            tp.setWhichDate("endDate");
        }
        else
        {
            tp.setEndTime(cal);
        }
    }

    public static void setupWaitsBean(TimePickerImpl tp, Locale locale)
    {
        TimePickerWaitsBean b = tp.getWaitsBean();       
        TimeInterval timeInterval = b.getTimeInterval();
        // A non-null value records that a warning or error was already reported. Each later stage
        // is then skipped, so a good message is never replaced by a misleading one.
        String exceptionType = null;

        // if the time interval has not been initialized yet, then go
        // with the default.
        if( timeInterval == null )
        {
                try
                {
                    // After this call fails with SQLException, exceptionType is set to "error".
                    // Validation below is then skipped.
                    b.initDefaultTimeInterval();
                }
                catch (InvalidIntervalException iie)
                {
                    logStackTrace(iie);
                    exceptionType = "warning";
                    setIntervalWarningsOrErrors(tp, locale, 
                        "INTERVAL_INVALID_SNAP_NUM", 
                        exceptionType);
                }
                catch (SQLException e)     // put a generic SQL error for now
                {
                    logStackTrace(e);
                    exceptionType = "error";
                    setDBError(tp, locale, e.getMessage());
                }
                catch (oracle.sysman.emo.perf.hist.NoSuchInstanceException e)
                {
                    logStackTrace(e);
                    exceptionType = "error";
                    setIntervalWarningsOrErrors(tp, locale, 
                        "NO_STATSPACK_FOUND", 
                        exceptionType);                    
                }
                timeInterval = b.getTimeInterval();
        }

        if( exceptionType == null )
        {
            boolean validateDone = false;
            // retried only when the instance was shut down during validation
            while( !validateDone )
            {
                try
                {
                    b.validateTimeInterval();
                    // Fewer than three snapshots in the interval is treated as an invalid
                    // interval. The interval is marked invalid before the same warning path is
                    // taken.
                    if (b.getInstance().getSnapshotTimestamps(timeInterval.getInterval()).length < 3) 
                    {
                        b.setIntervalValid(false);
                        throw new InvalidIntervalException();
                    }	
                    
                    validateDone = true;
                }
                catch (InvalidIntervalException iie)
                {
                    logStackTrace(iie);
                    exceptionType = "warning";
                    setIntervalWarningsOrErrors(tp, locale, 
                        "INTERVAL_INVALID_SNAP_NUM", 
                        exceptionType);
                    validateDone = true;
                }
                catch (oracle.sysman.emo.perf.hist.NoSuchInstanceException nsie)
                {
                    logStackTrace(nsie);
                    exceptionType = "error";
                    setIntervalWarningsOrErrors(tp, locale, 
                        "NO_STATSPACK_FOUND", 
                        exceptionType);
                    validateDone = true;
                }
                catch (SQLException e)
                {
                    logStackTrace(e);
                    // Here a SQL failure is reported as an interval warning, not as a database
                    // error.
                    exceptionType = "warning";
                    setIntervalWarningsOrErrors(tp, locale, 
                        "INTERVAL_INVALID_SNAP_NUM", 
                        exceptionType);
                    validateDone = true;
                }
                catch( InstanceShutdownException ise )
                {
                    logStackTrace(ise);
                }
            }
        }
        
        if( exceptionType == null )
        {
            EMConnection conn = null;     
            try
            {           
                // just get the data in and refresh the charts
               b.doGetData();
            }
                catch (Exception e)    // sometimes things may be null and throw this instead of SQLException
            {
                   logStackTrace(e);
                // Exceptions other than SQLException are reported as validation errors, with their
                // own message text.
                if( e instanceof SQLException )
                {
                    setDBError(tp, locale, e.getMessage());
                }
                else
                {
                    setValidationError(tp, locale, e.getMessage());
                }
            }
        }
    }

    public static void resetSnapshotIcons(TimePickerImpl tp, Locale locale)
    {
        try
        {
            TimePickerWaitsBean b = tp.getWaitsBean();
            SnapshotInfo[] snapshots = b.getSnapshots();
            
            // no snapshots, fall back to the default start and end time
            if( snapshots == null )
            {
                // A null array resets the times, but an empty array falls through to the size
                // check and keeps the current times.
                tp.resetStartAndEndTime();
            }
            else
            {
                // else, pick the last as end and the one before it as start
                int size = snapshots.length;
                
                // make sure there are more than 2
                if( size > 2 )
                {
                    Calendar cal = GregorianCalendar.getInstance();
                    cal.setTime(snapshots[size-1].date);
                    // Clones are passed because the same Calendar is reused for the start time
                    // just below.
                    tp.setEndTime((Calendar)cal.clone());
                    cal.setTime(snapshots[size-2].date);
                    tp.setStartTime((Calendar)cal.clone());
                }
                // not enough snapshots, leave as is
            }
            b.setupSnapshotsIcons(tp.getStartTime().getTime(), tp.getEndTime().getTime());
        }
        catch (Exception e)    // sometimes things may be null and throw this instead of SQLException
        {
            logStackTrace(e);
            if( e instanceof SQLException )
            {
                setDBError(tp, locale, e.getMessage());
            }
            else
            {
                setValidationError(tp, locale, e.getMessage());
            }
        }
    }

    /**
     * These setters each replace any message already on the bean, so only the most recent call is
     * shown.
     */
    public static void setInformation( TimePickerImpl tp, Locale locale, String msg )
    {
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
        // set up the error message for display
        ErrorBean errorBean = new ErrorBean( msg, rb.getString( "INFORMATION" ));
        errorBean.setMessageType( "info" );
        tp.setErrors( errorBean );
    }

    public static void setValidationError( TimePickerImpl tp, Locale locale, String msg )
    {
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
        // set up the error message for display
        ErrorBean errorBean = new ErrorBean( msg, rb.getString( "VALIDATION_ERROR" ));
        errorBean.setMessageType( "error" );
        tp.setErrors( errorBean );
    }

    public static void setDBError( TimePickerImpl tp, Locale locale, String msg )
    {
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
        // set up the error message for display
        ErrorBean errorBean = new ErrorBean( msg, rb.getString( "SQL_ERROR" ));
        errorBean.setMessageType( "error" );
        tp.setErrors( errorBean );
    }    

    public static void setIntervalWarningsOrErrors(TimePickerImpl tp, Locale locale, String msgID, String exceptionType)
    {
        // A null type reports nothing. Callers rely on this to signal "no problem".
        if( exceptionType != null )
        {
            ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
            String exceptionText = rb.getString(msgID);
            String title = null;

            if (exceptionType.equals("warning"))
            {
                title = rb.getString("INFORMATION");
            }
            else
            {
                title = rb.getString("VALIDATION_ERROR");
            }
            ErrorBean errorBean = new ErrorBean(exceptionText, title );                            
            // The type string is also the message type, so only "warning" picks the information
            // title and any other value is shown as a validation error.
            errorBean.setMessageType( exceptionType );
            tp.setErrors( errorBean );

            // The request comes from the per-request cache rather than a parameter, because static
            // callers such as setupWaitsBean have no request in hand.
            RootController.setErrorBean( ServletRequestCache.getInstance().getServletRequest(), errorBean );
        }
    }

    public static boolean isTimePickerEvent( String event, String source )
    {
        // This is the test a parent page uses to route an event to this segment. A new event must
        // either use the "timePickerSegment_" prefix or come from the "hideShowChartTimePeriod"
        // source.
        return (event != null && event.startsWith("timePickerSegment_") ) ||
                "hideShowChartTimePeriod".equals(source);
    }

    private static Log4jLogger s_log = Log4jLogger.getInstance(TimePickerSegmentHandler.class);
    
    public static final void logStackTrace( Throwable t )
    {
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));
        ExceptionLogger log = new ExceptionLogger(s_log);
        // The stack trace is formatted before the level check, so it is built even when error
        // logging is off.
        if (log.isErrorEnabled())
        {
            s_log.error( stack.toString() );
        }
    }
}

/*
 * Backs a job-parameters page segment: it seeds missing parameters, turns stored values into page
 * attributes, and turns a submitted form back into stored parameters. When a new job is created,
 * every name in allParams that is absent from the actual-parameter map gets a blank placeholder.
 * For display, each name becomes a page-segment attribute holding the stored value, else the
 * static default, else an empty string, and hour, minute and second choice lists are added. On
 * submit, request fields are copied into Parameter objects, and the selected radio choices then
 * decide which list fields survive. Date fields are checked into the error list, and the schedule
 * inputs are reduced to start/end timestamps plus a schedule type and frequency string.
 */
package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.ui.ParametersContext;
import oracle.sysman.emSDK.job.ui.ParametersController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.xml.sax.SAXException;

public class TextIndexJobParameterController extends ParametersController
{

    /**
     * Each name listed in allParams is used three ways: as the key in the actual-parameter map, as
     * the request parameter read on submit, and as the page-segment attribute set for display.
     */
    private static final String INDEX_LIST_ANALYSIS = "index_list_analysis";
    private static final String SCHEMA_LIST_ANALYSIS = "schema_list_analysis";

    private static final String FRAG_PCT_WARNING = "frag_pct_warning";
    private static final String FRAG_PCT_CRITICAL = "frag_pct_critical";

    private static final String INDEX_LIST_FIX = "index_list_fix";
    private static final String SCHEMA_LIST_FIX = "schema_list_fix";

    private static final String FIX_OPTION = "fix_option";

    private static final String PARALLEL_DEGREE = "parallel_degree";

    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";

    private static final String SCHEDULE_TYPE = "schedule_type";
    private static final String SCHEDULE_FREQUENCY = "schedule_frequency";

    /**
     * Raw form inputs for the schedule; on submit, START_DATE, END_DATE, SCHEDULE_TYPE and
     * SCHEDULE_FREQUENCY are derived from them.
     */
    private static final String SCHEDULE_TYPE_PARAM = "scheduleType";
    private static final String SCHEDULE_NAME_PARAM = "scheduleName";
    private static final String WINDOW_NAME_PARAM = "windowName";
    private static final String INTERVAL_PARAM = "interval";
    private static final String INTERVAL_TYPE_PARAM = "intervalType";
    private static final String START_TYPE_PARAM = "startType";
    private static final String START_DATE_PARAM = "startDate";
    private static final String START_HOUR_PARAM = "startHour";
    private static final String START_MIN_PARAM = "startMin";
    private static final String START_SEC_PARAM = "startSec";
    private static final String START_AMPM_PARAM = "startAMPM";
    private static final String END_TYPE_PARAM = "endType";
    private static final String END_DATE_PARAM = "endDate";
    private static final String END_HOUR_PARAM = "endHour";
    private static final String END_MIN_PARAM = "endMin";
    private static final String END_SEC_PARAM = "endSec";
    private static final String END_AMPM_PARAM = "endAMPM";

    /**
     * Used only through the defaults map, when prepareForDisplay finds no non-blank stored value
     * for a name.
     */
    private static final String SCHEDULE_TYPE_PARAM_DEFAULT = "interval";
    private static final String INTERVAL_PARAM_DEFAULT = "1";
    private static final String INTERVAL_TYPE_PARAM_DEFAULT = "DAILY";
    private static final String START_TYPE_PARAM_DEFAULT = "immediate";
    private static final String START_HOUR_PARAM_DEFAULT = "1";
    private static final String START_MIN_PARAM_DFFAULT = "00";
    private static final String START_SEC_PARAM_DEFAULT = "00";
    private static final String START_AMPM_PARAM_DEFAULT = "AM";
    private static final String END_TYPE_PARAM_DEFAULT = "none";
    private static final String END_HOUR_PARAM_DEFAULT = "1";
    private static final String END_MIN_PARAM_DEFAULT = "00";
    private static final String END_SEC_PARAM_DEFAULT = "00";
    private static final String END_AMPM_PARAM_DEFAULT = "AM";

    /**
     * These equal EVAL_ALL_CHOICE and FIX_EVAL_CHOICE, so a new job shows "evaluate all" and "fix
     * evaluated" as preselected.
     */
    private static final String EVAL_LIST_OPTIONS_DEFAULT = "evalAllChoice";
    private static final String FIX_LIST_OPTIONS_DEFAULT = "fixEvalChoice";

    private static final String VIEW_MODE = "viewMode";

    /**
     * Compared against submitted request values to pick branches; a missing or unrecognised value
     * falls to each method's non-matching path.
     */
    private static final String STARTTYPE_IMMEDIATE = "immediate";
    private static final String STARTTYPE_LATER = "later";
    private static final String ENDTYPE_NONE = "none";
    private static final String ENDTYPE_SPECIFIED = "specified";
    private static final String SCHTYPE_SCHEDULE_PARAM_VALUE = "schedule";
    private static final String SCHTYPE_WINDOW_PARAM_VALUE = "window";
    private static final String SCHTYPE_INTERVAL_PARAM_VALUE = "interval";

    private static final String EVAL_LIST_OPTIONS = "evalListOptions";
    private static final String EVAL_ALL_CHOICE = "evalAllChoice";
    private static final String EVAL_INDEX_CHOICE = "evalIndexChoice";
    private static final String EVAL_SCHEMA_CHOICE = "evalSchemaChoice";

    private static final String FIX_LIST_OPTIONS = "fixListOptions";
    private static final String FIX_NONE_CHOICE = "fixNoneChoice";
    private static final String FIX_EVAL_CHOICE = "fixEvalChoice";
    private static final String FIX_SCHEMA_CHOICE = "fixSchemaChoice";
    private static final String FIX_INDEX_CHOICE = "fixIndexChoice";

    /**
     * Attribute names under which addOptionsForTimeChoices publishes the choice lists.
     */
    private static final String START_HOURS_OPTIONS = "startHours";
    private static final String START_MINS_OPTIONS = "startMinutes";
    private static final String START_SECS_OPTIONS = "startSeconds";
    private static final String END_HOURS_OPTIONS = "endHours";
    private static final String END_MINS_OPTIONS = "endMinutes";
    private static final String END_SECS_OPTIONS = "endSeconds";

    /**
     * Keys of every DictionaryData row in the choice lists; each row uses the same string for its
     * text and its value.
     */
    private static final String TEXT_KEY = "textKey";
    private static final String VALUE_KEY = "valueKey";

    /**
     * Drives the seed, display and save loops. FIX_OPTION is not listed, so it is never seeded or
     * displayed and is written only by updateFixListParams. Several listed names are first saved
     * raw from the request and then overwritten by later save steps.
     */
    private static String[] allParams = {EVAL_LIST_OPTIONS, INDEX_LIST_ANALYSIS, SCHEMA_LIST_ANALYSIS, FRAG_PCT_WARNING, FRAG_PCT_CRITICAL,
                                         FIX_LIST_OPTIONS, INDEX_LIST_FIX, SCHEMA_LIST_FIX, PARALLEL_DEGREE, SCHEDULE_TYPE_PARAM, SCHEDULE_NAME_PARAM, 
                                         WINDOW_NAME_PARAM, INTERVAL_PARAM, INTERVAL_TYPE_PARAM, START_DATE, END_DATE, SCHEDULE_TYPE,
                                         SCHEDULE_FREQUENCY, START_TYPE_PARAM, START_DATE_PARAM, START_HOUR_PARAM, START_MIN_PARAM,
                                         START_SEC_PARAM, START_AMPM_PARAM, END_TYPE_PARAM, END_DATE_PARAM, END_HOUR_PARAM, END_MIN_PARAM,
                                         END_SEC_PARAM, END_AMPM_PARAM};

    /**
     * Static map shared by all instances and filled only in the static block below. Names without
     * an entry show as an empty string.
     */
    private static Map<String, String> defaults = new HashMap<String, String>();

    static
    {
        defaults.put(SCHEDULE_TYPE_PARAM, SCHEDULE_TYPE_PARAM_DEFAULT);
        defaults.put(INTERVAL_PARAM, INTERVAL_PARAM_DEFAULT);
        defaults.put(INTERVAL_TYPE_PARAM, INTERVAL_TYPE_PARAM_DEFAULT);
        defaults.put(START_TYPE_PARAM, START_TYPE_PARAM_DEFAULT);
        defaults.put(START_HOUR_PARAM, START_HOUR_PARAM_DEFAULT);
        defaults.put(START_MIN_PARAM, START_MIN_PARAM_DFFAULT);
        defaults.put(START_SEC_PARAM, START_SEC_PARAM_DEFAULT);
        defaults.put(START_AMPM_PARAM, START_AMPM_PARAM_DEFAULT);
        defaults.put(END_TYPE_PARAM, END_TYPE_PARAM_DEFAULT);
        defaults.put(END_HOUR_PARAM, END_HOUR_PARAM_DEFAULT);
        defaults.put(END_MIN_PARAM, END_MIN_PARAM_DEFAULT);
        defaults.put(END_AMPM_PARAM, END_AMPM_PARAM_DEFAULT);

        // These puts write the same value that the first SCHEDULE_TYPE_PARAM put already stored, so the effective default
        // schedule type stays "interval".
        defaults.put(SCHEDULE_TYPE_PARAM, SCHTYPE_INTERVAL_PARAM_VALUE);
        defaults.put(SCHEDULE_TYPE_PARAM, SCHTYPE_INTERVAL_PARAM_VALUE);
        defaults.put(SCHEDULE_TYPE_PARAM, SCHTYPE_INTERVAL_PARAM_VALUE);
        defaults.put(SCHEDULE_TYPE_PARAM, SCHTYPE_INTERVAL_PARAM_VALUE);

        defaults.put(EVAL_LIST_OPTIONS, EVAL_LIST_OPTIONS_DEFAULT);
        defaults.put(FIX_LIST_OPTIONS, FIX_LIST_OPTIONS_DEFAULT);
    }

    /**
     * Modes 1 and 2 skip seeding entirely; mode 1 is the one prepareForDisplay flags as view mode.
     */
    @Override
    public void initializeActualParameters(Connection conn, HttpServletRequest req, Map actualParams, ParametersContext controllerContext)
                throws SQLException, IOException
    {
        super.initializeActualParameters(conn, req, actualParams, controllerContext);
        int dispMode = controllerContext.getDisplayMode();
        if ((dispMode == 2) || (dispMode == 1))
        {
            return;
        }

        // Only a create action seeds placeholders, so values already present for an edited job are
        // left alone.
        if ("createNew".equals(controllerContext.getUIAction()))
        {
            fillActualParameters(actualParams);
        }
    }

    @Override
    public void setDisplayParameters(PageSegmentContext psc, Map displayParams, Map actualParams, ParametersContext controllerContext)
    {
        super.setDisplayParameters(psc, displayParams, actualParams, controllerContext);
        // Runs after the superclass so the attributes set here are the last ones written for these
        // names.
        prepareForDisplay(psc, actualParams, controllerContext);
    }

    @Override
    public void setActualParameters(PageSegmentContext psc, Map displayParam, Map actualParams, List errorList, ParametersContext controllerContext)
                throws SAXException
    {
        super.setActualParameters(psc, displayParam, actualParams, errorList, controllerContext);
        // Validation errors are appended to errorList, but parameters are still updated even when
        // errors are added.
        saveActualParameters(psc, actualParams, errorList);
    }

    @Override
    public String[] getCustomRequiredParameters(HttpServletRequest httpservletrequest, ParametersContext parametersContext)
    {
        // Adds no required parameters of its own; it returns whatever the superclass reports.
        return super.getCustomRequiredParameters(httpservletrequest, parametersContext);
    }

    /**
     * Seeds only keys that are absent; an existing Parameter, even a blank one, is kept as is.
     */
    private void fillActualParameters(Map actualParams)
    {
        for (String paramName : allParams)
        {
            if (!actualParams.containsKey(paramName))
            {
                // A single space rather than an empty string is stored; prepareForDisplay trims it
                // to empty, so the default is shown in its place.
                actualParams.put(paramName, new Parameter(paramName, " "));
            }
        }
    }

    private void prepareForDisplay(PageSegmentContext psc, Map actualParams, ParametersContext paramContext)
    {
        String displayValue = "";
        int dispMode = paramContext.getDisplayMode();
        // The flag is true only for display mode 1.
        psc.setAttribute(VIEW_MODE, new Boolean(dispMode == 1));

        for (String paramName : allParams)
        {
            Parameter actualParam = (Parameter) actualParams.get(paramName);
            String actualValue;
            // A value counts only if it is non-blank after trimming. For example, the " "
            // placeholder for scheduleType falls through to the default "interval", and interval
            // shows "1".
            if ((actualParam != null) && ((actualValue = actualParam.getScalarValue()) != null) && (!actualValue.trim().isEmpty()))
            {
                psc.setAttribute(paramName, actualValue);
            }
            else
            {
                // Ensures every name in allParams ends up with an attribute, either the default or
                // an empty string.
                String defaultValue = (String) defaults.get(paramName);
                if ((defaultValue != null) && (!defaultValue.trim().isEmpty()))
                {
                    psc.setAttribute(paramName, defaultValue);
                }
                else
                {
                    psc.setAttribute(paramName, "");
                }
            }
        }
        
        addOptionsForTimeChoices(psc);
    }

    /**
     * The order matters: the raw copy comes first, then eval/fix choices overwrite the list
     * fields, then the dates are checked, and finally the schedule fields are overwritten with
     * derived values.
     */
    private void saveActualParameters(PageSegmentContext psc, Map actualParams, List errorList)
    {
        HttpServletRequest request = psc.getHttpServletRequest();
        for (String paramName : allParams)
        {
            // A field absent from the request yields null, which updateActualParameter stores as "
            // ".
            String paramValue = request.getParameter(paramName);
            updateActualParameter(actualParams, paramName, paramValue);
        }

        updateEvalFixOptions(psc, actualParams, errorList);
        // A date is validated only when its "later" or "specified" radio is selected; otherwise
        // its text is ignored.
        checkDateParam(psc, errorList, STARTTYPE_LATER.equals(request.getParameter(START_TYPE_PARAM)), START_DATE_PARAM);
        checkDateParam(psc, errorList, ENDTYPE_SPECIFIED.equals(request.getParameter(END_TYPE_PARAM)), END_DATE_PARAM);
        updateScheduleDetails(psc, actualParams);
    }

    /**
     * A null field is parsed as "", which fails both formats in parseDate, so a selected but empty
     * date always adds an error.
     */
    private void checkDateParam(PageSegmentContext psc, List errorList, boolean used, String dateParam)
    {
        if (!used)
        {
            return;
        }
        HttpServletRequest request = psc.getHttpServletRequest();
        String date = request.getParameter(dateParam);
        try
        {
            parseDate(date == null ? "" : date);
        }
        catch (ParseException e)
        {
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            // The message shown is the ParseException text from the MM-dd-yyyy fallback parse in
            // parseDate.
            errorList.add(new ErrorData(true, rb.getString("ERROR"), e.getMessage(), null, "", "", "", ""));
        }
    }

    private void updateEvalFixOptions(PageSegmentContext psc, Map actualParams, List errorList)
    {
        updateEvalListParams(psc, actualParams, errorList);

        updateFixListParams(psc, actualParams);
    }

    private void updateScheduleDetails(PageSegmentContext psc, Map actualParams)
    {
        updateDateParams(psc, actualParams);

        updateFrequency(psc, actualParams);
    }

    /**
     * Keeps only the list that matches the selected choice and stores " " for the other, so stale
     * text in a hidden field is dropped.
     */
    private void updateEvalListParams(PageSegmentContext psc, Map actualParams, List errorList)
    {
        HttpServletRequest request = psc.getHttpServletRequest();
        String evalOptionSelected = request.getParameter(EVAL_LIST_OPTIONS);

        String index_list = "";
        String schema_list = "";
        if (EVAL_INDEX_CHOICE.equals(evalOptionSelected))
        {
            index_list = request.getParameter(INDEX_LIST_ANALYSIS);
        }
        else if (EVAL_SCHEMA_CHOICE.equals(evalOptionSelected))
        {
            schema_list = request.getParameter(SCHEMA_LIST_ANALYSIS);
        }

        updateActualParameter(actualParams, INDEX_LIST_ANALYSIS, index_list);
        updateActualParameter(actualParams, SCHEMA_LIST_ANALYSIS, schema_list);

        // An error is added unless "all" is chosen or the kept list is non-empty. A missing choice
        // also errors, because null does not equal EVAL_ALL_CHOICE. For example, evalIndexChoice
        // with an empty index field adds EVAL_LIST_ERROR.
        if ((!EVAL_ALL_CHOICE.equals(evalOptionSelected)) && ((index_list == null || index_list.isEmpty())) && ((schema_list == null || schema_list.isEmpty())))
        {
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            ErrorData error = new ErrorData(true, rb.getString("ERROR"), rb.getString("EVAL_LIST_ERROR"), null, "", "", "", "");
            errorList.add(error);
        }
    }

    /**
     * Maps the choice to fix_option: none gives NONE, eval gives ALL, and index or schema gives
     * SPECIFIED plus that one list. An unknown or missing choice stores " " in all three fields
     * and adds no error.
     */
    private void updateFixListParams(PageSegmentContext psc, Map actualParams)
    {
        HttpServletRequest request = psc.getHttpServletRequest();
        String fixOptionSelected = request.getParameter(FIX_LIST_OPTIONS);

        String index_list = "";
        String schema_list = "";
        String fix_option = "";
        if (FIX_NONE_CHOICE.equals(fixOptionSelected))
        {
            fix_option = "NONE";
        }
        else if (FIX_EVAL_CHOICE.equals(fixOptionSelected))
        {
            fix_option = "ALL";
        }
        else if (FIX_INDEX_CHOICE.equals(fixOptionSelected))
        {
            fix_option = "SPECIFIED";
            index_list = request.getParameter(INDEX_LIST_FIX);
        }
        else if (FIX_SCHEMA_CHOICE.equals(fixOptionSelected))
        {
            fix_option = "SPECIFIED";
            schema_list = request.getParameter(SCHEMA_LIST_FIX);
        }

        updateActualParameter(actualParams, INDEX_LIST_FIX, index_list);
        updateActualParameter(actualParams, SCHEMA_LIST_FIX, schema_list);
        // This is the only place FIX_OPTION is written, since it is not in allParams.
        updateActualParameter(actualParams, FIX_OPTION, fix_option);

    }

    /**
     * A timestamp is stored only when the matching radio is chosen; otherwise " " replaces
     * whatever text the form held.
     */
    private void updateDateParams(PageSegmentContext psc, Map actualParams)
    {
        HttpServletRequest request = psc.getHttpServletRequest();
        String startDateValue = "";
        String endDateValue = "";

        String startType = request.getParameter(START_TYPE_PARAM);
        String endType = request.getParameter(END_TYPE_PARAM);

        if (STARTTYPE_LATER.equals(startType))
        {
            startDateValue = getTimeStampString(psc, true);
        }

        if (ENDTYPE_SPECIFIED.equals(endType))
        {
            endDateValue = getTimeStampString(psc, false);
        }

        updateActualParameter(actualParams, START_DATE, startDateValue);
        updateActualParameter(actualParams, END_DATE, endDateValue);
    }

    /**
     * The "schedule" type stores the schedule name and "window" stores the window name. Any other
     * type, including null, builds an interval clause; for example, interval "1" with type "DAILY"
     * gives "FREQ=DAILY;INTERVAL=1".
     */
    private void updateFrequency(PageSegmentContext psc, Map actualParams)
    {
        HttpServletRequest request = psc.getHttpServletRequest();
        String scheduleType = request.getParameter(SCHEDULE_TYPE_PARAM);
        String frequency = "";

        if (SCHTYPE_SCHEDULE_PARAM_VALUE.equals(scheduleType))
        {
            frequency = request.getParameter(SCHEDULE_NAME_PARAM);
        }
        else if (SCHTYPE_WINDOW_PARAM_VALUE.equals(scheduleType))
        {
            frequency = request.getParameter(WINDOW_NAME_PARAM);
        }
        else
        {
            frequency = getIntervalClause(psc);
        }

        // The submitted type is stored unchanged, even when the interval branch was taken because
        // it was unrecognised.
        updateActualParameter(actualParams, SCHEDULE_TYPE, scheduleType);
        updateActualParameter(actualParams, SCHEDULE_FREQUENCY, frequency);
    }

    /**
     * Hour, minute and second must be integer strings, because Integer.parseInt throws
     * NumberFormatException on anything else and it is not caught here. For example, hour "12",
     * minute "05", second "30" and "PM" on a parsed date give "<date> 12:05:30", while "12" with
     * "AM" gives "<date> 00:05:30".
     */
    private String getTimeStampString(PageSegmentContext psc, boolean start)
    {
        HttpServletRequest request = psc.getHttpServletRequest();

        String dateStr = (start) ? request.getParameter(START_DATE_PARAM) : request.getParameter(END_DATE_PARAM);
        String hour = (start) ? request.getParameter(START_HOUR_PARAM) : request.getParameter(END_HOUR_PARAM);
        String min = (start) ? request.getParameter(START_MIN_PARAM) : request.getParameter(END_MIN_PARAM);
        String sec = (start) ? request.getParameter(START_SEC_PARAM) : request.getParameter(END_SEC_PARAM);
        String AMPM = (start) ? request.getParameter(START_AMPM_PARAM) : request.getParameter(END_AMPM_PARAM);

        Calendar cal = new GregorianCalendar();
        try
        {
            // If parsing fails, the calendar keeps the current date from its constructor;
            // checkDateParam reports that failure separately.
            cal.setTime(parseDate(dateStr));
        }
        catch (Exception e)
        {
        }

        // 12-hour clock: "12" maps to hour 0 of the AM/PM half
        cal.set(Calendar.HOUR, Integer.parseInt(hour) % 12);
        cal.set(Calendar.MINUTE, Integer.parseInt(min));
        cal.set(Calendar.SECOND, Integer.parseInt(sec));
        // Any value other than "AM", including null, is treated as PM.
        cal.set(Calendar.AM_PM, ("AM".equals(AMPM) ? Calendar.AM : Calendar.PM));

        // The pattern uses 24-hour HH and Locale.US, so the stored text does not depend on the
        // client locale, unlike the input parsing.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        return df.format(cal.getTime());
    }

    private String getIntervalClause(PageSegmentContext psc)
    {
        HttpServletRequest request = psc.getHttpServletRequest();
        String interval = request.getParameter(INTERVAL_PARAM);
        String intervalType = request.getParameter(INTERVAL_TYPE_PARAM);

        return "FREQ=" + intervalType + ";INTERVAL=" + interval;
    }

    /**
     * Creates the Parameter if absent. A null or whitespace-only value is stored as a single
     * space. A SAXException from setScalarValue is swallowed, leaving the previous value in place.
     */
    private void updateActualParameter(Map actualParams, String paramName, String paramValue)
    {
        Parameter actualParam = (Parameter)actualParams.get(paramName);
        if (actualParam == null)
        {
            actualParam = new Parameter(paramName, " ");
            actualParams.put(paramName, actualParam);
        }

        try
        {
            if ((paramValue == null) || (paramValue.trim().isEmpty()))
            {
                actualParam.setScalarValue(" ");
            }
            else
            {
                actualParam.setScalarValue(paramValue);
            }
        }
        catch (SAXException e)
        {
        }
    }
    
    /**
     * Tries the client locale's MEDIUM date style first, then MM-dd-yyyy. Only the fallback's
     * ParseException reaches the caller.
     */
    private Date parseDate(String date) throws ParseException
    {
        try
        {
            DateFormat f = DateFormat.getDateInstance(DateFormat.MEDIUM, NLSUtil.getClientLocale());
            return f.parse(date);
        }
        catch (ParseException pe)
        {
            SimpleDateFormat f = new SimpleDateFormat("MM-dd-yyyy");
            return f.parse(date);
        }
    }
    
    private void addOptionsForTimeChoices(PageSegmentContext psc)
    {
        // Start and end fields each get their own freshly built list with identical contents.
        psc.setAttribute(START_HOURS_OPTIONS, getHoursOptions());
        psc.setAttribute(START_MINS_OPTIONS, getMinutesOptions());
        psc.setAttribute(START_SECS_OPTIONS, getSecondsOptions());
        psc.setAttribute(END_HOURS_OPTIONS, getHoursOptions());
        psc.setAttribute(END_MINS_OPTIONS, getMinutesOptions());
        psc.setAttribute(END_SECS_OPTIONS, getSecondsOptions());
    }
    
    private GenDataObjectList getHoursOptions()
    {
        GenDataObjectList list = new GenDataObjectList(false);
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        // Pads to two digits, so 1 is formatted as "01".
        nf.setMinimumIntegerDigits(2);
        
        DictionaryData row = new DictionaryData();
        // "12" is listed first and followed by 01..11, giving 12 entries; getTimeStampString maps
        // "12" to hour 0.
        row.put(TEXT_KEY, "12");
        row.put(VALUE_KEY, "12");
        list.addItem(row);
        
        for(int i=1; i<12; i++)
        {
            row = new DictionaryData();
            String hour = nf.format(i);
            row.put(TEXT_KEY, hour);
            row.put(VALUE_KEY, hour);
            list.addItem(row);
        }
        return list;
    }
    
    private GenDataObjectList getMinutesOptions()
    {
        GenDataObjectList list = new GenDataObjectList(false);
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setMinimumIntegerDigits(2);
        
        // 60 entries, 00 through 59.
        for(int i=0; i<60; i++)
        {
            DictionaryData row = new DictionaryData();
            String minute = nf.format(i);
            row.put(TEXT_KEY, minute);
            row.put(VALUE_KEY, minute);
            list.addItem(row);
        }
        return list;
    }
    
    private GenDataObjectList getSecondsOptions()
    {
        GenDataObjectList list = new GenDataObjectList(false);
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setMinimumIntegerDigits(2);
        
        // Steps by 5, giving 12 entries: 00, 05, … 55. Seconds that are not multiples of 5 cannot
        // be chosen.
        for(int i=0; i<60; i+=5)
        {
            DictionaryData row = new DictionaryData();
            String second = nf.format(i);
            row.put(TEXT_KEY, second);
            row.put(VALUE_KEY, second);
            list.addItem(row);
        }
        return list;
    }
}

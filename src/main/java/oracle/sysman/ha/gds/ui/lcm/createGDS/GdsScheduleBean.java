/*
 * Holds the settings and the Schedule for the schedule step of the create GDS wizard. Each flag
 * has a boolean accessor and a string getter that renders it as "true" or "false". The three
 * string arrays are each exposed both as an array and as a semicolon-joined string. doSubmit and
 * getRefreshRegion form a one-shot signal: a submit arms the flag and the next read clears it. The
 * navigation hooks inherited from the wizard base class do nothing, and getRepoFormatString reads
 * the schedule through the current execution context's connection.
 */
package oracle.sysman.ha.gds.ui.lcm.createGDS;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * Page model holding the schedule settings for the create GDS wizard
 */
public class GdsScheduleBean extends CreateGdsBasePageModel
{
    /**
     * Defaults start with the Start section enabled and the Repeat section both disabled and
     * hidden, so repeating schedules stay unavailable until a caller turns them on.
     */
    private boolean m_disableStartB = false;
    private boolean m_disableRepeatB = true;
    private boolean m_hideRepeatB = true;
    private boolean m_hideIndefiniteDurationB = false;
    private boolean m_disableImmediateAndLaterB = false;
    /**
     * The minimum and maximum repeat frequencies are stored as strings and passed through
     * unchanged; nothing here parses or checks that min is not greater than max.
     */
    private String m_minRepeatFreq = "";
    private String m_maxRepeatFreq = "";
    private String m_renderMode = "";
    
    /**
     * The weekly, monthly and yearly repeat types all start disabled, matching the Repeat section
     * being disabled by default.
     */
    private boolean m_disableRepeatWeeklyTypeB = true;
    private boolean m_disableRepeatMonthlyTypeB = true;
    private boolean m_disableRepeatYearlyTypeB = true;

    /**
     * Repeat fields start mandatory, and the grace period and duration fields start rendered.
     */
    private boolean m_repeatMandatoryB = true;
    private boolean m_timeZoneFieldReadOnlyB = false;
    private boolean m_renderGracePeriodB = true;
    private boolean m_renderDurationB = true;
    
    /**
     * The constructor assigns both the schedule and the error list, so they are non-null unless a
     * setter later replaces them with null.
     */
    private Schedule m_schedule;
    private List     m_errorMessage;
    /**
     * One-shot flag: doSubmit sets it and getRefreshRegion clears it on the first read.
     */
    private boolean  m_refreshRegion = false;
    
    private String m_labelWidth = "";
    private String m_fieldWidth = "";
    
    /**
     * These arrays stay null until set; the semicolon-joining getters treat null and empty alike
     * and return "".
     */
    private String[] m_hideComponents;
    private String[] m_disableComponents;
    private String[] m_disableRepeatTypes;
    private boolean m_hideDisabledRepeatTypesB = false;
    
    /**
     * Create the schedule bean with an empty schedule
     */
    public GdsScheduleBean()
    {
        super();
        // Starts from an empty Schedule so getRepoFormatString and the page can read it before any
        // user input.
        m_schedule = new Schedule();
        m_errorMessage = new ArrayList();
    }

    /**
     * Called when the TCF on next event occurs
     * 
     * @return an empty string or null if no valid navigation can be inferred (otherwise
     *         no navigation from parent will be allowed)
     */
    public String onNext() throws Exception
    {
        // Per the base class contract, null signals that no navigation can be inferred from this
        // page, so this step adds no navigation of its own.
        return null;
    }

    /**
     * Called when the TCF on prev event occurs
     */
    public void onPrev() throws Exception
    {
        return;
    }

    /**
     * Set to true to disable immediate and "later" start radio buttons.
     */
    public void setDisableImmediateAndLaterB(boolean disableImmediateAndLater)
    {
        m_disableImmediateAndLaterB = disableImmediateAndLater;
    }

    public boolean isDisableImmediateAndLaterB()
    {
        return m_disableImmediateAndLaterB;
    }

    public String getDisableImmediateAndLater()
    {
        // String form of the flag, e.g. "false" by default; the other string getters in this class
        // follow the same pattern.
        return Boolean.toString(m_disableImmediateAndLaterB);
    }
    
    
    /**
     * Set to true if to disable the "Start" section of the UI.
     */
    public void setDisableStartB(boolean disableStartB)
    {
        m_disableStartB = disableStartB;
    }

    public boolean isDisableStartB()
    {
        return m_disableStartB;
    }

    public String getDisableStart()
    {
        return Boolean.toString(m_disableStartB);
    }

    /*
     * Set to true if to disable the "Repeat" section of the UI.
     */
    public void setDisableRepeatB(boolean disableRepeat)
    {
        m_disableRepeatB = disableRepeat;
    }

    public boolean isDisableRepeatB()
    {
        return m_disableRepeatB;
    }

    public String getDisableRepeat()
    {
        return Boolean.toString(m_disableRepeatB);
    }

    /*
     * Set to true if to hide the "Repeat" section of the UI.
     */
    public void setHideRepeatB(boolean hideRepeat)
    {
        m_hideRepeatB = hideRepeat;
    }

    public boolean isHideRepeatB()
    {
        return m_hideRepeatB;
    }

    public String getHideRepeat()
    {
        return Boolean.toString(m_hideRepeatB);
    }

        
    /*
     * Set to true if the weekly repeat UI should be disabled.
     */
    public void setDisableRepeatWeeklyTypeB(boolean disableRepeatWeeklyType)
    {
        m_disableRepeatWeeklyTypeB = disableRepeatWeeklyType;
    }

    public boolean isDisableRepeatWeeklyTypeB()
    {
        return m_disableRepeatWeeklyTypeB;
    }

    public String getDisableRepeatWeeklyType()
    {
        return Boolean.toString(m_disableRepeatWeeklyTypeB);
    }

    /**
     * String forms of the monthly and yearly flags; their setters and boolean getters appear
     * further down.
     */
    public String getDisableRepeatMonthlyType()
    {
        return Boolean.toString(m_disableRepeatMonthlyTypeB);
    }

    public String getDisableRepeatYearlyType()
    {
        return Boolean.toString(m_disableRepeatYearlyTypeB);
    }
    
    /*
     * Set to true if repeat fields should be considered mandatory.
     */
    public void setRepeatMandatoryB(boolean m_repeatMandatory)
    {
        // The parameter name differs from the field name, so the assignment would reach the field
        // even without "this.".
        this.m_repeatMandatoryB = m_repeatMandatory;
    }

    public boolean isRepeatMandatoryB()
    {
        return m_repeatMandatoryB;
    }

    public String getRepeatMandatory()
    {
        return Boolean.toString(m_repeatMandatoryB);
    }

    /*
     * Set to true if the timezone field should be readonly.
     */
    public void setTimeZoneFieldReadOnlyB(boolean m_timeZoneFieldReadOnly)
    {
        this.m_timeZoneFieldReadOnlyB = m_timeZoneFieldReadOnly;
    }

    public boolean isTimeZoneFieldReadOnlyB()
    {
        return m_timeZoneFieldReadOnlyB;
    }

    public String getTimeZoneFieldReadOnly()
    {
        return Boolean.toString(m_timeZoneFieldReadOnlyB);
    }

    /*
     * Set false if the grace period should not be rendered.
     */
    public void setRenderGracePeriodB(boolean gracePeriod)
    {
        m_renderGracePeriodB = gracePeriod;
    }

    public boolean isRenderGracePeriodB()
    {
        return m_renderGracePeriodB;
    }

    public String getRenderGracePeriod()
    {
        return Boolean.toString(m_renderGracePeriodB);
    }

    public void setRenderDurationB(boolean m_renderDurationB)
    {
        // Here the parameter has the same name as the field, so "this." is required; without it
        // the value would be assigned to the parameter and the field would never change.
        this.m_renderDurationB = m_renderDurationB;
    }

    public boolean isRenderDurationB()
    {
        return m_renderDurationB;
    }

    public String getRenderDuration()
    {
        return Boolean.toString(m_renderDurationB);
    }

    public void setSchedule(Schedule m_schedule)
    {
        this.m_schedule = m_schedule;
    }

    public Schedule getSchedule()
    {
        return m_schedule;
    }

    /**
     * Raw List: the element type is not checked, and whatever list the caller passes becomes the
     * stored instance.
     */
    public void setErrorMessage(List m_errorMessage)
    {
        this.m_errorMessage = m_errorMessage;
    }

    public List getErrorMessage()
    {
        return m_errorMessage;
    }

    public boolean getRefreshRegion()
    {
        // Reading consumes the flag. After one doSubmit, the first call returns true and any later
        // call returns false until the next submit.
        if (this.m_refreshRegion == true)
        {
            this.m_refreshRegion = false;
            return true;
        }
        else
        {
            return false;
        }
    }

    public String doSubmit()
    {
        // Arms the refresh flag; returning null from a JSF action keeps the current view.
        m_refreshRegion = true;
        return null;
    }

    public void setMinRepeatFreq(String m_minRepeatFreq)
    {
        this.m_minRepeatFreq = m_minRepeatFreq;
    }

    public String getMinRepeatFreq()
    {
        return m_minRepeatFreq;
    }

    public void setMaxRepeatFreq(String m_maxRepeatFreq)
    {
        this.m_maxRepeatFreq = m_maxRepeatFreq;
    }

    public String getMaxRepeatFreq()
    {
        return m_maxRepeatFreq;
    }

    public void setDisableRepeatMonthlyTypeB(boolean m_disableRepeatMonthlyTypeB)
    {
        this.m_disableRepeatMonthlyTypeB = m_disableRepeatMonthlyTypeB;
    }

    public boolean isDisableRepeatMonthlyTypeB()
    {
        return m_disableRepeatMonthlyTypeB;
    }

    public void setDisableRepeatYearlyTypeB(boolean m_disableRepeatYearlyTypeB)
    {
        this.m_disableRepeatYearlyTypeB = m_disableRepeatYearlyTypeB;
    }

    public boolean isDisableRepeatYearlyTypeB()
    {
        return m_disableRepeatYearlyTypeB;
    }

    public void setRenderMode(String m_renderMode)
    {
        this.m_renderMode = m_renderMode;
    }

    public String getRenderMode()
    {
        return m_renderMode;
    }

    public void setLabelWidth(String m_labelWidth)
    {
        this.m_labelWidth = m_labelWidth;
    }

    public String getLabelWidth()
    {
        return m_labelWidth;
    }

    public void setFieldWidth(String m_fieldWidth)
    {
        this.m_fieldWidth = m_fieldWidth;
    }

    public String getFieldWidth()
    {
        return m_fieldWidth;
    }

    public void setHideIndefiniteDurationB(boolean m_hideIndefiniteDurationB)
    {
        this.m_hideIndefiniteDurationB = m_hideIndefiniteDurationB;
    }

    /**
     * True if the indefinite duration option should not be rendered
     */
    public boolean isHideIndefiniteDurationB()
    {
        return m_hideIndefiniteDurationB;
    }

    public String getHideIndefiniteDuration()
    {
        return Boolean.toString(m_hideIndefiniteDurationB);
    }

    public void setHideComponents(String[] m_hideComponents)
    {
        this.m_hideComponents = m_hideComponents;
    }

    public String[] getHideComponents()
    {
        return m_hideComponents;
    }

    /**
     * return a semi-colon delimited String of components not to be rendered.
     * 
     * @return
     */
    public String getHideComponentsS()
    {
        // Joins the entries with semicolons. For example, {"a","b"} is built as "a;b;" and then
        // trimmed to "a;b".
        if (m_hideComponents != null && m_hideComponents.length > 0)
        {
            StringBuilder sb = new StringBuilder();
            for (String s : m_hideComponents)
                sb.append(s + ";");
            // Removes the trailing semicolon left by the loop. The length check above ensures
            // there is at least one character to remove.
            sb.delete(sb.length() - 1, sb.length());
            return sb.toString();
        }
        else
        {
            return "";
        }
    }
    
    public void setDisableComponents(String[] m_disableComponents)
    {
        this.m_disableComponents = m_disableComponents;
    }

    public String[] getDisableComponents()
    {
        return m_disableComponents;
    }

    /**
     * return a semi-colon delimited String of components to be disabled.
     * 
     * @return
     */
    public String getDisableComponentsS()
    {
        // Same joining as the hide list, for components that are shown but disabled.
        if (m_disableComponents != null && m_disableComponents.length > 0)
        {
            StringBuilder sb = new StringBuilder();
            for (String s : m_disableComponents)
                sb.append(s + ";");
            sb.delete(sb.length() - 1, sb.length());
            return sb.toString();
        }
        else
        {
            return "";
        }
    }
    
    public void setDisableRepeatTypes(String[] m_disableRepeatTypes)
    {
        this.m_disableRepeatTypes = m_disableRepeatTypes;
    }

    public String[] getDisableRepeatTypes()
    {
        return m_disableRepeatTypes;
    }

    /**
     * return a semi-colon delimited String of repeat types that will not be allowed.
     * Ex: Monthly;Weekly;Yearly
     * 
     * @return
     */
    public String getDisableRepeatTypesS()
    {
        // Same joining, so {"Monthly","Weekly"} yields "Monthly;Weekly".
        if (m_disableRepeatTypes != null && m_disableRepeatTypes.length > 0)
        {
            StringBuilder sb = new StringBuilder();
            for (String s : m_disableRepeatTypes)
                sb.append(s + ";");
            sb.delete(sb.length() - 1, sb.length());
            return sb.toString();
        }
        else
        {
            return "";
        }
    }

    public void setHideDisabledRepeatTypesB(boolean m_hideDisabledRepeatTypesB)
    {
        this.m_hideDisabledRepeatTypesB = m_hideDisabledRepeatTypesB;
    }

    public boolean isHideDisabledRepeatTypesB()
    {
        return m_hideDisabledRepeatTypesB;
    }

    public String getHideDisabledRepeatTypes()
    {
        return Boolean.toString(m_hideDisabledRepeatTypesB);
    }
    
    public String getRepoFormatString()
    {
        // With no schedule there is nothing to format, so an empty string is returned.
        if(m_schedule != null)
        {
            try
            {
                // The repository format is computed using the connection taken from the current
                // execution context.
                Object[] strings = m_schedule.getRepositoryFormat(EMExecutionContext.getExecutionContext().getConnection());
                // deepToString renders nested arrays as well, e.g. an element that is itself an
                // array appears as "[x, y]" rather than as an object reference.
                return Arrays.deepToString(strings);
            }
            catch (SQLException e)
            {
                // A database error yields the same empty string as a null schedule, so a caller
                // cannot tell the two cases apart from the result.
                return ""; 
            }
        }
        return "";
    }
}

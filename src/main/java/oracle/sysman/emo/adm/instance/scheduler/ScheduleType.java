/*
 * Holds the schedule part of a scheduler job form and answers the page's requests for it. Edited
 * values live in a shared ScheduleTypeAttributes object; setters store names in prepForSQL form
 * and getters return prepForDisplay form. The same class builds the schedule type option list,
 * JavaScript popup links for the selection dialogs, and paged search results from the scheduler
 * dictionary views. It also loads the chosen Schedule, Window or WindowGroup admin object for
 * viewing. A connection and locale must be set before any list, lookup or label call, and
 * getSchedList or getWinList must run before the paging accessors that read their lists.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class ScheduleType
{
    /**
     * Every attribute getter and setter below reads or writes this object, so it must be non-null
     * before any of them runs; it comes from the constructor or setScheduleTypeAttributes.
     */
    private ScheduleTypeAttributes m_curAttr = null;

    /**
     * Rebuilt from scratch on each getScheduleTypeList call; the field only keeps the last result.
     */
    private GenDataObjectList m_scheduleTypeList = null;
    /**
     * Result of the last schedule search; null until getSchedList first runs, and
     * getSchedBlockSize, getSchedMaxValue and setSchedStart dereference it without a check.
     */
    private GenDataObjectList m_schedList = null;
    private String            m_schedOwner = "";
    private String            m_schedName = "";
    /**
     * One-based index of the first row on the current page; the list's own start position is this
     * value minus one.
     */
    private int               m_schedVal = 1;
    /**
     * Starts true so the first getSchedList call queries the database; getSchedList clears it
     * after each query, and setSchedSearch(true) forces a new one.
     */
    private boolean           m_bNewSchedSearch = true;
    private GenDataObjectList m_winList = null;
    private String            m_winName = "";
    private int               m_winVal = 1;
    private boolean           m_bNewWinSearch = true;
    /**
     * Owner and name that m_sched was last loaded for; getSchedBean compares against them to reuse
     * m_sched, and empty strings mean nothing is cached.
     */
    private String            m_curSchedOwner = "";
    private String            m_curSchedName = "";
    private Schedule          m_sched = null;
    /**
     * Set only when getWindowBean loads without an AdminObjectException; m_curWinGrpName follows
     * the same rule in getWindowGroupBean.
     */
    private String            m_curWinName = "";
    private Window            m_win = null;
    private String            m_curWinGrpName = "";
    private WindowGroup       m_winGrp = null;
    private EMConnection      m_conn = null;
    private Locale            m_locale = null;
    private String            m_objectName = null;
    private String            m_schemaName = null;
    /**
     * These two flags are only stored and returned by the accessors below.
     */
    private boolean           m_showCreateWin = true;
    private boolean           m_showCreateSched = true;
 
    public ScheduleType(ScheduleTypeAttributes attr)
    {
        m_curAttr = attr;
    }

    public void setScheduleTypeAttributes(ScheduleTypeAttributes attr) { m_curAttr = attr; }

    public void setEMConnection(EMConnection conn) { m_conn = conn; }
    public EMConnection getEMConnection() { return m_conn; }

    public void setLocale(Locale locale) { m_locale = locale; }
    public Locale getLocale() { return m_locale; }

    public void setObjectName(String val) { m_objectName = val; }
    public String getObjectName() { return m_objectName; }

    public void setSchemaName(String val) { m_schemaName = val; }
    public String getSchemaName() { return m_schemaName; }

    /**
     * Returns true in every case, so each URL builder below takes the "create" mode and adds no
     * sname or oname parameters.
     */
    public boolean isCreating() { return true; }

    public void setShowCreateWin(boolean val) { m_showCreateWin = val; }
    public boolean getShowCreateWin() { return m_showCreateWin; }

    public void setShowCreateSched(boolean val) { m_showCreateSched = val; }
    public boolean getShowCreateSched() { return m_showCreateSched; }

    /**********************************************************************
     *Standard ICal Expression
     **********************************************************************/
    public String getIcalExpr()
    {
        // The iCal expression is kept in the schedule bean, not in a field of the attributes
        // object.
        return m_curAttr.m_scheduleBean.getIcalExpr();
    }
    public void setIcalExpr(String s)
    {
        m_curAttr.m_scheduleBean.setIcalExpr(s);
    }

    /**********************************************************************
     *General attributes
     **********************************************************************/
    public void setScheduleType(String val)
    {
        m_curAttr.m_scheduleType = val;
    }
    public String getScheduleType()
    {
        return m_curAttr.m_scheduleType;
    }

    public void setInternalScheduleSchema(String val)
    {
        m_curAttr.m_scheduleSchema = val;
    }
    public String getInternalScheduleSchema()
    {
        return m_curAttr.m_scheduleSchema;
    }
    /**
     * Stores the value after BeanUtils.prepForSQL; getScheduleSchema applies prepForDisplay on the
     * way out, while the Internal accessors read and write the stored form unchanged.
     */
    public void setScheduleSchema(String val)
    {
        setInternalScheduleSchema(BeanUtils.prepForSQL(val));
    }
    public String getScheduleSchema()
    {
        // A null stored schema is reported as an empty string, so callers of this getter never
        // receive null.
        String name = getInternalScheduleSchema();
        if (null == name)
        {
            name = "";
            return "";
        }
        return BeanUtils.prepForDisplay(name);
    }

    public void setInternalScheduleName(String val)
    {
        m_curAttr.m_scheduleName = val;
    }
    public String getInternalScheduleName()
    {
        return m_curAttr.m_scheduleName;
    }
    public void setScheduleName(String val)
    {
        setInternalScheduleName(BeanUtils.prepForSQL(val));
    }
    public String getScheduleName()
    {
        // Same null-to-empty rule as getScheduleSchema; getSchedBean relies on it to treat "no
        // schedule chosen" as an empty name.
        String name = getInternalScheduleName();
        if (null == name)
        {
            name = "";
            return "";
        }
        return BeanUtils.prepForDisplay(name);
    }

    public String getInternalWindowSchema()
    {
        return m_curAttr.m_windowSchema;
    }
    public void setInternalWindowSchema(String val)
    {
        m_curAttr.m_windowSchema = val;
    }
    public String getWindowSchema()
    {
        String name = getInternalWindowSchema();
        if (null == name)
        {
            name = "";
            return "";
        }
        return BeanUtils.prepForDisplay(name);
    }
    /**
     * Window schema and name follow the same prepForSQL-in, prepForDisplay-out convention as the
     * schedule fields.
     */
    public void setWindowSchema(String val)
    {
        setInternalWindowSchema(BeanUtils.prepForSQL(val));
    }

    public String getInternalWindowName()
    {
        return m_curAttr.m_windowName;
    }
    public void setInternalWindowName(String val)
    {
        m_curAttr.m_windowName = val;
    }
    public String getWindowName()
    {
        String name = getInternalWindowName();
        if (null == name)
        {
            name = "";
            return "";
        }
        return BeanUtils.prepForDisplay(name);
    }
    public void setWindowName(String val)
    {
        setInternalWindowName(BeanUtils.prepForSQL(val));
    }

    /**
     * The interval text passes through processAction, so "FREQ=DAILY;\r\nBYHOUR=9" is stored as
     * "FREQ=DAILY;\nBYHOUR=9".
     */
    public void setRepeatInterval(String val)
    {
        m_curAttr.m_repeatInterval = processAction(val);
    }
    public String getRepeatInterval()
    {
        return m_curAttr.m_repeatInterval;
    }

    /**
     * A one-time schedule has no repeat count, so an empty string is returned; otherwise the
     * bean's count is turned into text, for example 3 becomes "3".
     */
    public String getRepeatCount()
    {
        if("oneTimeOnly".equals(m_curAttr.m_scheduleBean.getRepeatTypeSB()))
        {
            return "";
        }
        return (m_curAttr.m_scheduleBean.getRepeatCountSB()+"");
    }
    
    public void setStartDate(String date)
    {
        m_curAttr.m_startDate = date;
    }
    public String getStartDate()
    {
        return m_curAttr.m_startDate;
    }

    public void setStartDateExpr(String date)
    {
        m_curAttr.m_startDateExpr = date;
    }
    public String getStartDateExpr()
    {
        return m_curAttr.m_startDateExpr;
    }

    public void setEndDate(String date)
    {
        m_curAttr.m_endDate = date;
    }
    public String getEndDate()
    {
        return m_curAttr.m_endDate;
    }

    public void setEndDateExpr(String date)
    {
        m_curAttr.m_endDateExpr = date;
    }
    public String getEndDateExpr()
    {
        return m_curAttr.m_endDateExpr;
    }

    public void setStopWinExit(boolean stop)
    {
        m_curAttr.m_stopWinExit = stop;
    }
    public boolean getStopWinExit()
    {
        return m_curAttr.m_stopWinExit;
    }

    /**
     * The code matches the jval values built by getScheduleTypeList; only "1" and "6" also change
     * the bean's event schedule type, and every other code leaves it as it was.
     */
    public void setUiScheduleType(String type)
    {
        m_curAttr.m_uiScheduleType = type;
        if("1".equals(type))
        {
            m_curAttr.m_scheduleBean.setEventScheduleTypeSB("standard");
        }
        else if("6".equals(type))
        {
            m_curAttr.m_scheduleBean.setEventScheduleTypeSB("useEvent");
        }
    }
    public String getUiScheduleType()
    {
        return m_curAttr.m_uiScheduleType;
    }

    /**
     * indicate if the window name specified is a window group or not
     * @return true if specified name is a window group
     */
    public boolean getWindowGroup()
    {
        return m_curAttr.m_isWindowGroup;
    }

    // The following getters delegate to DBScheduleBean
    public String getRepeatType()
    {
        return m_curAttr.m_scheduleBean.getRepeatTypeSB();
    }
    public String getDisplayRepeatType()
    {
        return m_curAttr.m_scheduleBean.getDisplayRepeatType();
    }
    public String getDisplayWeeklyDays()
    {
        return m_curAttr.m_scheduleBean.getDisplayWeeklyDays();
    }
    public String getDisplayMonthlyDays()
    {
        return m_curAttr.m_scheduleBean.getDisplayMonthlyDays();
    }
    public String getDisplayYearlyDays()
    {
        return m_curAttr.m_scheduleBean.getDisplayYearlyDays();
    }
    public String getDisplayFreq()
    {
        return m_curAttr.m_scheduleBean.getDisplayFreq();
    }
    public String getRepeatTime()
    {
        return m_curAttr.m_scheduleBean.getRepeatTime();
    }

    /**
     * Each row carries a localized label under "jtext" and a type code under "jval"; rows are
     * added in the order 1, 3, 2, 4, 6, 7, which is the order the options appear.
     * ResourceBundle.getBundle throws NullPointerException for a null locale, so setLocale must
     * come first.
     */
    public GenDataObjectList getScheduleTypeList()
    {
        ResourceBundle rb = ResourceBundle.getBundle(JobsMsg.class.getName(), getLocale());
        m_scheduleTypeList = new GenDataObjectList(false);
        DictionaryData row = new DictionaryData();
        row.put("jtext", rb.getString("SCHE_CAL"));
        row.put("jval", "1");
        m_scheduleTypeList.addItem(row);

        row = new DictionaryData();
        row.put("jtext", rb.getString("SCHE_NAME"));
        row.put("jval", "3");
        m_scheduleTypeList.addItem(row);
        
        row = new DictionaryData();
        row.put("jtext", rb.getString("SCHE_PLSQL"));
        row.put("jval", "2");
        m_scheduleTypeList.addItem(row);

        row = new DictionaryData();
        row.put("jtext", rb.getString("SCHE_WINDOW"));
        row.put("jval", "4");
        m_scheduleTypeList.addItem(row);

        // The event-based option (code 6) is offered only when the connection reports database
        // version 10.2 or higher; the connection must be set, or this line fails.
        if(getEMConnection().isVersionEqualOrHigher("10.2"))
        {
          row = new DictionaryData();
          row.put("jtext", rb.getString("SCHE_EVENT"));
          row.put("jval", "6");
          m_scheduleTypeList.addItem(row);
        }

        row = new DictionaryData();
        row.put("jtext", rb.getString("SCHE_STD_ICAL"));
        row.put("jval", "7");
        m_scheduleTypeList.addItem(row);
        
        return m_scheduleTypeList;
    }

    /**
     * Builds a relative "job" URL carrying the selSchedName event, copies the request's target and
     * type parameters onto it, and wraps it in a JavaScript openWindow call that opens a 700 by
     * 500 dialog and reports back through myCallBack.
     */
    public String getScheduleURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        String mode = "create";
        if(isCreating() == false)
        {
            mode = "edit";
            props.put("sname", getSchemaName());
            props.put("oname", getObjectName());
        }
        props.put("event", "selSchedName");
        props.put("state", mode);
        props.put("_em.noNav", "true");

        String url = URLUtil.getURL("job", props, null, true);

        return "javascript:openWindow(window, '" + 
            ParamUtil.appendParams(url, "target,type", request) + 
            "','lovWindow',{width:700, height:500},true,'dialog',myCallBack);return false;";
    }

    /**
     * Same link as getScheduleURL, but the job page path is built from the request's context path
     * instead of being relative.
     */
    public String getScheduleURLWithPath(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        String mode = "create";
        if(isCreating() == false)
        {
            mode = "edit";
            props.put("sname", getSchemaName());
            props.put("oname", getObjectName());
        }
        props.put("event", "selSchedName");
        props.put("state", mode);
        props.put("_em.noNav", "true");

        String url = URLUtil.getURL(request.getContextPath()+"/console/database/instance/schr/job", props, null, true);

        return "javascript:openWindow(window, '" + 
            ParamUtil.appendParams(url, "target,type", request) + 
            "','lovWindow',{width:700, height:500},true,'dialog',myCallBack);return false;";
    }

    /**
     * Get schedule owner
     * 
     * @return owner
     */
    public String getSchedOwner()
    {
        return m_schedOwner;
    }

    /**
     * Set schedule owner
     * 
     * @param owner String
     * 
     */
    public void setSchedOwner(String owner)
    {
        m_schedOwner = owner;

        if(false == SearchKeyUtils.isDoubleQuoted(owner))
            // convert the search key to upper case
            m_schedOwner = m_schedOwner.toUpperCase();
    }
    
    /**
     * Get schedule name
     * 
     * @return name
     */
    public String getSchedName()
    {
        return m_schedName;
    }

    /**
     * Set schedule name
     * 
     * @param name String
     * 
     */
    public void setSchedName(String name)
    {
        m_schedName = name;

        if(false == SearchKeyUtils.isDoubleQuoted(name))
            // convert the search key to upper case
            m_schedName = m_schedName.toUpperCase();
    }
    
    /**
     * Get the first row index of schedule list
     * 
     * @return first row index, 1 by default
     */
    public int getSchedVal()
    {
        return m_schedVal;
    }
    
    /**
     * get min value of m_schedVal
     * 
     * @return Start value
     */
    public int getSchedMinValue()
    {
        return 1; // 1 based indexing
    }
    
    /**
     * Get how many rows will be shown on every page
     * 
     * @return Block size
     */
    public int getSchedBlockSize()
    {
        return m_schedList.getBlockSize();
    }
    
    /**
     * Get the max value of m_schedVal
     * 
     * @return The max value
     */
    public int getSchedMaxValue()
    {
        return m_schedList.getMax();
    }

    /**
     * notify that new search needs to be issued
     * @param val indicate of a search need to be issued
     */
    public void setSchedSearch(boolean val)
    {
        m_bNewSchedSearch = val;
    }

    /**
     * Makes the list advance to the given start position
     * 
     * @param start new start position 
     */
    public void setSchedStart(int start)
    {
        int blocksize = m_schedList.getBlockSize();
        if (m_schedList.getMax() > blocksize)
        {
            // the page value is 1 based while the list start is 0 based
            m_schedList.setStart(start - 1);
        }
        m_schedVal = start;
    }

    /**
     * Get a list of schedules matching the owner and name search keys
     * 
     * @return DataObjectList instance of schedules
     */
    public DataObjectList getSchedList()
    {
        if ((m_schedList != null) && (false == m_bNewSchedSearch))
            return m_schedList;

        // reset the starting value to 1 since this is a new search
        m_schedVal = 1;
        PreparedStatement stmt = null;
        ResultSet result = null;

        m_schedList = new GenDataObjectList();

        try
        {
            stmt = getEMConnection().prepareStatement(
                " SELECT owner, schedule_name FROM all_scheduler_schedules WHERE owner like ? AND schedule_name like ?");
            // A null or empty owner key binds "%", which lets LIKE match every owner; the name key
            // below follows the same rule.
            if((m_schedOwner != null) && (false == m_schedOwner.equals("")))
                // Prepare search key
                stmt.setString(1,SearchKeyUtils.convertSearchKey(m_schedOwner));
            else 
                stmt.setString(1,"%");
            if((m_schedName != null) && (false == m_schedName.equals("")))
                // Prepare search key
                stmt.setString(2,SearchKeyUtils.convertSearchKey(m_schedName));
            else 
                stmt.setString(2,"%");
            
            result = stmt.executeQuery();
            
            while(result != null && result.next())
            {
                int i = 1;
                DictionaryData oneRow = new DictionaryData();
                String owner = result.getString(i++);                
                String name = result.getString(i++);
                oneRow.put("owner", owner);
                oneRow.put("name",  name);
                oneRow.put("downer",  BeanUtils.prepForDisplay(owner));
                oneRow.put("dname",   BeanUtils.prepForDisplay(name));
                m_schedList.addItem(oneRow);
            } 
        }  
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        } 
        finally 
        {
            JDBCUtil.close(stmt, result);
        }
      
        // set block size of datagroup 
        m_schedList.setBlockSize(25); 

        // set the start position of datagroup; the list start is 0 based
        m_schedList.setStart(m_schedVal - 1);
      
        // With the flag cleared, later calls such as paging redraws reuse this list instead of
        // querying again.
        m_bNewSchedSearch = false;
        return m_schedList;
    }

    /**
     * Get the formats of each column
     * 
     * @return DataObjectList instance of column formats 
     */
    public DataObjectList getSchedColFormats()
    {
        GenDataObjectList list = new GenDataObjectList(false);
        DictionaryData column = null;

        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        column.put("width", "50%");
        list.addItem(column);        

        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        column.put("width", "50%");
        list.addItem(column);

        return list;
    }

    /**
     * Get the header values for all columns 
     * 
     * @return DataObjectList instance of column header values 
     */
    public DataObjectList getSchedColHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(JobsMsg.class.getName(), getLocale());
        GenDataObjectList list = new GenDataObjectList(false);
        DictionaryData column = null;

        column = new DictionaryData(); 
        column.put("text", rb.getString("OWNER")); 
        list.addItem(column);

        column = new DictionaryData();
        column.put("text", rb.getString("NAME")); 
        list.addItem(column);

        return list;
    }

    /**
     * Same popup link as getScheduleURL, but the event is selWinName so the dialog lists windows.
     */
    public String getWindowURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        String mode = "create";
        if(isCreating() == false)
        {
            mode = "edit";
            props.put("sname", getSchemaName());
            props.put("oname", getObjectName());
        }
        props.put("event", "selWinName");
        props.put("state", mode);
        props.put("_em.noNav", "true");

        String url = URLUtil.getURL("job", props, null, true);

        return "javascript:openWindow(window, '" + 
            ParamUtil.appendParams(url, "target,type", request) + 
            "','lovWindow',{width:700, height:500},true,'dialog',myCallBack);return false;";
    }

    public String getWindowURLWithPath(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        String mode = "create";
        if(isCreating() == false)
        {
            mode = "edit";
            props.put("sname", getSchemaName());
            props.put("oname", getObjectName());
        }
        props.put("event", "selWinName");
        props.put("state", mode);
        props.put("_em.noNav", "true");

        String url = URLUtil.getURL(request.getContextPath()+"/console/database/instance/schr/job", props, null, true);

        return "javascript:openWindow(window, '" + 
            ParamUtil.appendParams(url, "target,type", request) + 
            "','lovWindow',{width:700, height:500},true,'dialog',myCallBack);return false;";
    }

    /**
     * Get window name/group name
     * 
     * @return name
     */
    public String getWinName()
    {
        return m_winName;
    }

    /**
     * Set window name/group name
     * 
     * @param name String
     */
    public void setWinName(String name)
    {
        m_winName = name;

        if(false == SearchKeyUtils.isDoubleQuoted(name))
            // convert the search key to upper case
            m_winName = m_winName.toUpperCase();
    }
    
    /**
     * Get the first row index of window/window group list
     * 
     * @return first row index, 1 by default
     */
    public int getWinVal()
    {
        return m_winVal;
    }
    
    /**
     * get min value of m_winVal
     * 
     * @return Start value
     */
    public int getWinMinValue()
    {
        return 1; // 1 based indexing
    }
    
    /**
     * Get how many rows will be shown on every page
     * 
     * @return Block size
     */
    public int getWinBlockSize()
    {
        return m_winList.getBlockSize();
    }
    
    /**
     * Get the max value of m_winVal
     * 
     * @return The max value
     */
    public int getWinMaxValue()
    {
        return m_winList.getMax();
    }

    /**
     * notify that new search needs to be issued
     * @param val indicate of a search need to be issued
     */
    public void setWinSearch(boolean val)
    {
        m_bNewWinSearch = val;
    }

    /**
     * Makes the list advance to the given start position
     * 
     * @param start new start position 
     */
    public void setWinStart(int start)
    {
        int blocksize = m_winList.getBlockSize();
        if (m_winList.getMax() > blocksize)
        {
            // the page value is 1 based while the list start is 0 based
            m_winList.setStart(start - 1);
        }
        m_winVal = start;
    }

    /**
     * Get a list of windows and window groups matching the name search key
     * 
     * @return DataObjectList instance of windows and window groups
     */
    public DataObjectList getWinList()
    {
        if ((m_winList != null) && (false == m_bNewWinSearch))
            return m_winList;

        // reset the starting value to 1 since this is a new search
        m_winVal = 1;
        PreparedStatement stmt = null;
        ResultSet result = null;

        m_winList = new GenDataObjectList();

        try
        {
            stmt = getEMConnection().prepareStatement(
                " SELECT window_name, 'Window' FROM all_scheduler_windows WHERE window_name like ?"+
                " UNION "+
                " SELECT window_group_name, 'Window Group' FROM all_scheduler_window_groups WHERE window_group_name like ?");
            // The one converted key is bound to both placeholders, so both halves of the UNION
            // filter on the same pattern; with no key both bind "%".
            if((m_winName != null) && (false == m_winName.equals("")))
            {
                // Prepare search key
                String key = SearchKeyUtils.convertSearchKey(m_winName);
                stmt.setString(1, key);
                stmt.setString(2, key);
            }
            else 
            {
                stmt.setString(1,"%");
                stmt.setString(2,"%");
            }
            
            result = stmt.executeQuery();
            
            while(result != null && result.next())
            {
                int i = 1;
                DictionaryData oneRow = new DictionaryData();
                String name = result.getString(i++);
                oneRow.put("name",  name);
                oneRow.put("type",  result.getString(i++));
                oneRow.put("dname",   BeanUtils.prepForDisplay(name));
                m_winList.addItem(oneRow);
            } 
        }  
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        } 
        finally 
        {
            JDBCUtil.close(stmt, result);
        }
      
        // set block size of datagroup 
        m_winList.setBlockSize(25); 

        // set the start position of datagroup; the list start is 0 based
        m_winList.setStart(m_winVal - 1);
      
        m_bNewWinSearch = false;
        return m_winList;
    }

    /**
     * Get the formats of each column
     * 
     * @return DataObjectList instance of column formats 
     */
    public DataObjectList getWinColFormats()
    {
        GenDataObjectList list = new GenDataObjectList(false);
        DictionaryData column = null;

        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        column.put("width", "70%");
        list.addItem(column);        

        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        column.put("width", "30%");
        list.addItem(column);

        return list;
    }

    /**
     * Get the header values for all columns 
     * 
     * @return DataObjectList instance of column header values 
     */
    public DataObjectList getWinColHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(JobsMsg.class.getName(), getLocale());
        GenDataObjectList list = new GenDataObjectList(false);
        DictionaryData column = null;

        column = new DictionaryData(); 
        column.put("text", rb.getString("NAME")); 
        list.addItem(column);

        column = new DictionaryData();
        column.put("text", rb.getString("TYPE")); 
        list.addItem(column);

        return list;
    }

    /**
     * Relative URL back to the job page's schedule section, with event and state both set to the
     * mode; unlike the popup links it adds no target or type parameters here.
     */
    public String getBackURL()
    {
        HashMap props = new HashMap();
        String mode = "create";
        if(isCreating() == false)
        {
            mode = "edit";
            props.put("sname", getSchemaName());
            props.put("oname", getObjectName());
        }
        props.put("event", mode);
        props.put("state", mode);
        props.put("pageName", "schedule");

        return URLUtil.getURL("database/instance/schr/job", props, null, true);
    }

    /**
     * Opens the schedule creation page with event "create" and a cancelURL that returns to the job
     * page, built from the context path, "/console/" and getBackURL.
     */
    public String getCreateSchedURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        String backURL = getBackURL();
        props.put("event", "create");
        props.put("cancelURL", request.getContextPath()+"/console/"+backURL);
        return URLUtil.getURL(request.getContextPath()+"/console/"+"database/instance/schr/schedule", props, null, true);
    }

    public String getCreateWinURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        String backURL = getBackURL();
        // Unlike getCreateSchedURL, the window version copies the request's target and type
        // parameters onto the back URL before using it as cancelURL.
        backURL = ParamUtil.appendParams(backURL, "target,type", request);
        props.put("event", "create");
        props.put("cancelURL", request.getContextPath()+"/console/"+backURL);
        return URLUtil.getURL(request.getContextPath()+"/console/"+"database/instance/schr/window", props, null, true);
    }

    /**
     * Calls getSchedBean, so asking whether to show the schedule can load it from the database.
     */
    public boolean getShowSchedule()
    {
        if(getSchedBean() == null) return false;

        return true;
    }

    /**
     * Resolves the schedule named in the attributes, strips double quotes from schema and name,
     * and returns m_sched when that owner and name were already resolved. An empty name clears the
     * cache and returns null. On an AdminObjectException it returns null but keeps the new key, so
     * later calls with the same name return null without retrying.
     */
    public Schedule getSchedBean()
    {
        String pname = getScheduleName();
        if(pname == null || pname.equals(""))
        {
            m_sched = null;
            m_curSchedOwner = "";
            m_curSchedName = "";
            return m_sched;        
        }
        String sname = getScheduleSchema();
        if(sname == null)
        {
            sname = getSchemaName();
        }
        String oname = pname;

        // unquote the double quoted string
        if(SearchKeyUtils.isDoubleQuoted(sname))
            sname = SearchKeyUtils.stripDoubleQuotes(sname);
        if(SearchKeyUtils.isDoubleQuoted(oname))
            oname = SearchKeyUtils.stripDoubleQuotes(oname);

        if(m_curSchedOwner.equals(sname) && m_curSchedName.equals(oname))
        {
            // The schedule object was retrieved before.
            return m_sched;
        }

        m_sched = null;
        // The key is recorded before the load, which is why a failed load is cached as null for
        // this owner and name.
        m_curSchedOwner = sname;
        m_curSchedName = oname;

        try
        {
            AdminObjectContext context = new AdminObjectContext();
            // The object is fetched by name alone; connection, schema and locale are set on it
            // before initializeAll, which depends on them.
            m_sched = (Schedule)AdminObjectFactory.getExistingObject(Schedule.class.getName(), oname, context, false);
            m_sched.setEMConnection(getEMConnection());
            m_sched.setInternalSchemaName(sname);
            m_sched.setLocale(getLocale());
            m_sched.initializeAll();
        }
        catch(AdminObjectException e)
        {
            m_sched = null;
        }
        return m_sched;
    }

    /**
     * Reads the fields only and does no lookup, so it is true only after getWinBean has loaded a
     * window or window group.
     */
    public boolean getShowWin()
    {
        if(m_winGrp == null && m_win == null) return false;
        return true;
    }

    /**
     * Unlike getSchedBean, this does not reuse a cached object: each call with a non-empty name
     * checks the kind again and reloads it. It returns a Window or a WindowGroup, or null when no
     * name is set or the check fails.
     */
    public Object getWinBean()
    {
        //Can be WindowGroup or Window.
        
        String pname = getWindowName();
        if(pname == null || pname.equals("")) // no window selected
        {
            m_win = null;
            m_curWinName = "";
            m_winGrp = null;
            m_curWinGrpName = "";
            return null;
        }
        String sname = getSchemaName();
        if(sname == null)
        {
            sname = "SYS";
        }
        String oname = pname;

        // unquote the double quoted string
        if(SearchKeyUtils.isDoubleQuoted(sname))
            sname = SearchKeyUtils.stripDoubleQuotes(sname);
        if(SearchKeyUtils.isDoubleQuoted(oname))
            oname = SearchKeyUtils.stripDoubleQuotes(oname);

        // Both fields are cleared before the check, so a failure leaves getShowWin false.
        m_winGrp = null;
        m_win = null;

        boolean isWindow = true;
        // Check if the name is a window or a window group
        try
        {
            isWindow = DBJobInitializer.checkWindow(getEMConnection(), oname);
        }
        catch(Exception e)
        {
            // Any exception from the check returns null, leaving both objects null and
            // m_isWindowGroup at its previous value.
            return null;
        }

        // The kind flag is set before loading, so getWindowGroup reports the kind even if the load
        // then fails.
        if(isWindow == true)
        {
            // The name is a window.
            m_curAttr.m_isWindowGroup = false;

            m_win = getWindowBean(oname);
            return m_win;
        }
        else
        {
            // The name is a window group.
            m_curAttr.m_isWindowGroup = true;

            m_winGrp = getWindowGroupBean(oname);
            return m_winGrp;
        }
    }

    /**
     * Replaces m_win with a freshly loaded and initialized Window, or with null on
     * AdminObjectException; m_curWinName changes only when loading succeeds.
     */
    public Window getWindowBean(String oname)
    {
        m_win = null;
        boolean isException = false;

        try
        {
            AdminObjectContext context = new AdminObjectContext();
            m_win = (Window)AdminObjectFactory.getExistingObject(Window.class.getName(), oname, context, false);
            m_win.setEMConnection(getEMConnection());
            m_win.setLocale(getLocale());
            m_win.initializeAll();
        }
        catch(AdminObjectException e)
        {
           m_win = null;
           isException = true;
        }

        if(isException == false)
        {
            m_curWinName = oname;
        }

        return m_win;
    }

    /**
     * Same load pattern as getWindowBean for a WindowGroup; setMode is called only after
     * initializeAll has finished.
     */
    public WindowGroup getWindowGroupBean(String oname)
    {
        m_winGrp = null;
        boolean isException = false;

        try
        {
            AdminObjectContext context = new AdminObjectContext();
            m_winGrp = (WindowGroup)AdminObjectFactory.getExistingObject(WindowGroup.class.getName(), oname, context, false);
            m_winGrp.setEMConnection(getEMConnection());
            m_winGrp.setLocale(getLocale());
            m_winGrp.initializeAll();
            m_winGrp.setMode(2);
        }
        catch(AdminObjectException e)
        {
            m_winGrp = null;
            isException = true;
        }

        if(isException == false)
        {
            m_curWinGrpName = oname;
        }

        return m_winGrp;
    }

    /**
     * Picks what the view page shows: codes "3" and "6" give the Schedule, "4" gives the Window or
     * WindowGroup, and any other code, including null, returns this object so its own attribute
     * getters are used.
     */
    public Object getViewSchedBean()
    {
        String type = getUiScheduleType();
        if("3".equals(type) || "6".equals(type))
        {
            return getSchedBean();
        }
        else if("4".equals(type))
        {
            return getWinBean();
        }
        return this;
    }
   
    /**
     * Remove the \r in the action text
     */
    private String processAction(String action)
    {
        if(action != null && !action.equals(""))
        {
            StringBuffer sb = new StringBuffer(action);
            int len = sb.length();
            for (int i=0; i<len; i++)
            {
                if (sb.charAt(i) == '\r')
                {
                    sb.deleteCharAt(i);
                    i--;
                    len--;
                }
            }
            return sb.toString();
        }
        return action;
    }
    
    /**
     * Same popup link pattern as getScheduleURL, with the selectTimeZone event.
     */
    public String getSelectTimeZoneURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        String mode = "create";
        if(isCreating() == false)
        {
            mode = "edit";
            props.put("sname", getSchemaName());
            props.put("oname", getObjectName());
        }
        props.put("event", "selectTimeZone");
        props.put("state", mode);
        props.put("_em.noNav", "true");

        String url = URLUtil.getURL("job", props, null, true);

        return "javascript:openWindow(window, '" + 
            ParamUtil.appendParams(url, "target,type", request) + 
            "','lovWindow',{width:700, height:500},true,'dialog',myCallBack);return false;";
    }

    /**
     * Context-path form of getSelectTimeZoneURL, built the same way as getScheduleURLWithPath.
     */
    public String getSelectTimeZoneURLWithPath(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        String mode = "create";
        if(isCreating() == false)
        {
            mode = "edit";
            props.put("sname", getSchemaName());
            props.put("oname", getObjectName());
        }
        props.put("event", "selectTimeZone");
        props.put("state", mode);
        props.put("_em.noNav", "true");

        String url = URLUtil.getURL(request.getContextPath()+"/console/database/instance/schr/job", props, null, true);

        return "javascript:openWindow(window, '" + 
            ParamUtil.appendParams(url, "target,type", request) + 
            "','lovWindow',{width:700, height:500},true,'dialog',myCallBack);return false;";
    }
}

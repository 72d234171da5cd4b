/*
 * Loads the Oracle Scheduler job classes from all_scheduler_job_classes into one paged, sortable
 * list that backs a UI table, builds links from each row to the class page, and drops classes
 * through dbms_scheduler. The constructor calls init, which fills m_classList and then returns
 * early on later calls unless forced. handleSort and handleNavigation change that shared list's
 * order and start offset from request parameters, and m_classVal keeps the 1-based start row.
 * deleteClass drops a class, rebuilds the list on success, posts a confirmation and evicts the
 * class's cached session object. checkConnection and resetAttributes null the list so that the
 * next init queries again.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.NamedStringComparator;
import oracle.sysman.db.adm.util.NamedValueComparator;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.ClassMsg;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class ClassesBean {
    private static final Category m_log = Category.getInstance("em.db.adm.scheduler");

    private EMConnection m_conn = null;
    private ResourceBundle m_bundle = null;

    /**
     * One DictionaryData per job class, keyed name, logging_level, log_history, consumer_group,
     * service, comments and classDest; null means not loaded, which makes init run its query.
     */
    private GenDataObjectList m_classList = null;
    /**
     * 1-based index of the first visible row; init passes m_classVal - 1 to setStart, so a value
     * of 26 shows the second block of 25.
     */
    private int m_classVal = 1;

    /**
     * The bundle follows the request's locale, and init runs here, so the connection must already
     * be usable when the bean is built.
     */
    public ClassesBean(PageInfo pi, EMConnection conn) {
        HttpServletRequest request = pi.getServletRequest();
        m_conn          = conn;
        m_bundle = NLSUtil.getBundle(ClassMsg.class.getName(), request);

        init(pi);
    }

    /**
     * The row index points into m_classList as loaded; the URL names the class and sets both event
     * and state to edit, and the target and type parameters are copied from the current request.
     */
    public String getEditURL(PageInfo pi, int row) {
        HttpServletRequest request = pi.getServletRequest();
        DictionaryData    selectedRow_dd = (DictionaryData) m_classList.getItem(row);
        String            oname = (String) selectedRow_dd.selectValue(null, "name");
        HashMap           map;

        map = new HashMap(3);
        map.put("oname", oname);
        map.put("event", "edit");
        map.put("state", "edit");
        String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" +
                                    "database/instance/schr/class",
                                    map, null, true);
        return ParamUtil.appendParams(url, "target,type", request);
    }

    /**
     * pageName is copied from the current request into the delete URL, unlike the edit link.
     */
    public String getDeleteURL(PageInfo pi, int row) {
        HttpServletRequest request = pi.getServletRequest();
        DictionaryData    selectedRow_dd = (DictionaryData) m_classList.getItem(row);
        String            oname = (String) selectedRow_dd.selectValue(null, "name");

        HashMap           map;
        map = new HashMap(3);

        map.put("oname", oname);
        map.put("event", "delete");
        map.put("pageName", request.getParameter("pageName"));

        String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" +
                                    "database/instance/schr/class",
                                    map, null, true);
        return ParamUtil.appendParams(url, "target,type", request);
    }

    /**
     * The selected row's class name goes in oname with event create_like, so the class page opens
     * from that class's settings.
     */
    public String getCreateLikeURL(PageInfo pi, int row) {
        HttpServletRequest request = pi.getServletRequest();
        String            pageName = request.getParameter("pageName");
        DictionaryData    selectedRow_dd = (DictionaryData) m_classList.getItem(row);
        String            oname = (String) selectedRow_dd.selectValue(null, "name");
        HashMap           map;
        map = new HashMap(3);

        map.put("event", "create_like");
        map.put("oname", oname);
        String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" +
                                    "database/instance/schr/class",
                                    map, null, true);
        return ParamUtil.appendParams(url, "target,type", request);
    }

    public String getViewURL(PageInfo pi, int row) {
        HttpServletRequest request = pi.getServletRequest();
        String            pageName = request.getParameter("pageName");

        DictionaryData    selectedRow_dd = (DictionaryData) m_classList.getItem(row);
        String            oname = (String) selectedRow_dd.selectValue(null, "name");

        HashMap          map;
        map = new HashMap(3);

        map.put("event", "view");
        map.put("oname", oname);

        String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" +
                                    "database/instance/schr/class",
                                    map, null, true);
        return ParamUtil.appendParams(url, "target,type", request);
    }

    /**
     * Takes the class name directly rather than a row index, which lets init build each row's link
     * before the row is added to the list.
     */
    public String getViewLink(PageInfo pi, String name) {
        HttpServletRequest request = pi.getServletRequest();
        HashMap map = new HashMap(4);

        map.put("event", "view");
        map.put("oname", name);
        String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" +
                                    "database/instance/schr/class",
                                    map, null, true
                                   );
        return ParamUtil.appendParams(url, "target,type", request);
    }

    public void init(PageInfo pi) {
        init(pi, false);
    }

    /**
     * With force false an already loaded list is kept; deleteClass passes true to reload after a
     * drop. On SQLException, rows read before the failure stay in the new list, the message goes
     * to the request attribute "errors", and columns and paging are still set below.
     */
    public void init(PageInfo pi, boolean force) {
        if ( (m_classList != null) && (force == false))
            return;

        PreparedStatement ps = null;
        ResultSet rs = null;

        m_classList = new GenDataObjectList();
        try {
            ps = m_conn.prepareStatement("SELECT job_class_name, logging_level, log_history, resource_consumer_group, service, comments FROM all_scheduler_job_classes");
            rs = ps.executeQuery();

            while ( (rs != null) && rs.next()) {
                int i = 1;

                String name = rs.getString(i++);

                String log = rs.getString(i++);
                // Null columns become empty strings, so the string comparators and the table cells
                // always get a non-null value.
                log = log == null ? "" : log;

                String logHist = rs.getString(i++);
                logHist = logHist == null ? "" : logHist;

                String group = rs.getString(i++);
                group = group == null ? "" : group;

                String service = rs.getString(i++);
                service = service == null ? "" : service;

                String comments = rs.getString(i++);
                comments = comments == null ? "" : comments;

                DictionaryData oneRow = new DictionaryData();

                oneRow.put("name", name);
                oneRow.put("logging_level", log);

                // A numeric log_history is stored as an Integer so NamedValueComparator orders it
                // by value, e.g. 30 before 100 rather than after it as text; empty or non-numeric
                // text is stored unchanged as a String.
                if ( (logHist != null) && (logHist.equals("") == false)) {
                    try {
                        oneRow.put("log_history", new Integer(logHist));
                    } catch (Exception e) {
                        oneRow.put("log_history", logHist);
                    }
                } else {
                    oneRow.put("log_history", logHist);
                }

                oneRow.put("consumer_group", group);
                oneRow.put("service", service);
                oneRow.put("comments", comments);

                // The classDest key holds the view link for this class, passed with its name.
                String editUrl = getViewLink(pi, name);
                oneRow.put("classDest", editUrl);

                m_classList.addItem(oneRow);
            }


        } catch (SQLException e) {
            Hashtable errors = new Hashtable();
            errors.put("titleText", m_bundle.getString("ERROR"));
            errors.put("mainText", e.toString());
            HttpServletRequest request = pi.getServletRequest();
            request.setAttribute("errors", errors);
        } finally {
            JDBCUtil.close(ps, rs);
        }

        // Array order is the column index that handleSort receives in "value" and must match the
        // order of getClassColFormats: 0 name, 1 logging level, 2 log history, 3 consumer group, 4
        // service, 5 comments.
        ColumnInfo columnInfoArray[] = new ColumnInfo[6];
        columnInfoArray[0] = new ColumnInfo(m_bundle.getString("NAME"), new NamedStringComparator("name"), true);
        columnInfoArray[1] = new ColumnInfo(m_bundle.getString("LOGGING_LEVEL"), new NamedStringComparator("logging_level"), true);
        columnInfoArray[2] = new ColumnInfo(m_bundle.getString("LOG_HISTORY"), new NamedValueComparator("log_history"), true);
        columnInfoArray[3] = new ColumnInfo(m_bundle.getString("RSC_CON_GRP"), new NamedStringComparator("consumer_group"), true);
        columnInfoArray[4] = new ColumnInfo(m_bundle.getString("SERVICE"), new NamedStringComparator("service"), true);
        columnInfoArray[5] = new ColumnInfo(m_bundle.getString("DESCRIPTION"), new NamedStringComparator("comments"), true);

        m_classList.setColumnInfo(columnInfoArray);

        // Blocks of 25 rows; the start is taken again from m_classVal, so a forced reload keeps
        // the current page position.
        m_classList.setBlockSize(25);
        m_classList.setStart(m_classVal - 1);
    }

    public String getClassName(String target, int row) {
        DictionaryData selectedRow_dd = (DictionaryData) m_classList.getItem(row);
        return (String) selectedRow_dd.selectValue(null, "name");
    }

    public int getClassBlockSize() {
        return m_classList.getBlockSize();
    }

    public int getClassValue() {
        return m_classVal;
    }

    /**
     * The slider range runs from 1 to the list's getMax, matching the 1-based m_classVal.
     */
    public int getClassMinValue() {
        return 1;
    }

    public int getClassMaxValue() {
        return m_classList.getMax();
    }

    public DataObjectList getClassList() {
        return m_classList;
    }

    /**
     * Six entries, one per column in the same order as the ColumnInfo array; widths add up to 100
     * percent, and the third uses numberFormat for the Integer log_history values.
     */
    public DataObjectList getClassColFormats() {
        GenDataObjectList list = new GenDataObjectList(false);
        DictionaryData dd = new DictionaryData();

        dd.put("columnDataFormat", "textFormat");
        dd.put("width", "20%");
        list.addItem(dd);

        dd = new DictionaryData();
        dd.put("columnDataFormat", "textFormat");
        dd.put("width", "10%");
        list.addItem(dd);

        dd = new DictionaryData();
        dd.put("columnDataFormat", "numberFormat");
        dd.put("width", "15%");
        list.addItem(dd);

        dd = new DictionaryData();
        dd.put("columnDataFormat", "textFormat");
        dd.put("width", "20%");
        list.addItem(dd);

        dd = new DictionaryData();
        dd.put("columnDataFormat", "textFormat");
        dd.put("width", "15%");
        list.addItem(dd);

        dd = new DictionaryData();
        dd.put("columnDataFormat", "textFormat");
        dd.put("width", "20%");
        list.addItem(dd);

        return list;
    }

    public DataObjectList getClassColHeader() {
        return m_classList.getColumnData();
    }

    /**
     * "value" is the column index and defaults to 0, the name column; unparseable text also leaves
     * 0. With no state, sort(index) is used and the sort state is set to true. Otherwise the flag
     * passed is the inverse of state equalling "ascending": state "ascending" passes false, and
     * any other non-empty state passes true.
     */
    public void handleSort(PageInfo pi) {
        HttpServletRequest request = pi.getServletRequest();
        String type = request.getParameter("value");
        String state = request.getParameter("state");
        GenDataObjectList list = m_classList;

        if (type == null)
            type = "0";

        int index = 0;

        if (type != null) {
            try {
                index = Integer.parseInt(type);
            } catch (NumberFormatException e) {}

            if ( (state == null) || state.trim().equals("")) {
                list.sort(index);
                list.setSortState(index, true);
            } else {
                boolean bState = false;
                if (state.equals("ascending"))
                    bState = true;
                list.sort(index, (bState == false));
                list.setSortState(index, (bState == false));
            }
        }
    }

    /**
     * "value" is a 1-based start row and defaults to 1, with unparseable text also giving 1. It is
     * applied only when the list has more rows than one block: with 40 rows, value 26 gives
     * setStart(25) and m_classVal 26. With 25 rows or fewer the request is ignored and m_classVal
     * is unchanged.
     */
    public void handleNavigation(PageInfo pi) {
        HttpServletRequest request = pi.getServletRequest();
        String pageName = request.getParameter("pageName");
        GenDataObjectList list = m_classList;
        String value = request.getParameter("value");

        if (value == null)
            value = "1";

        int blocksize = list.getBlockSize();
        if (list.getMax() > blocksize) {
            int start = 1;
            if (value != null) {
                try {
                    start = Integer.parseInt(value);
                } catch (NumberFormatException e) {}
            }

            list.setStart(start - 1);
            m_classVal = start;
        }
    }

    /**
     * A constant "FALSE" as the drop-force value offered to the page; deleteClass reads its own
     * request parameter instead.
     */
    public String getDropForce() {
        return "FALSE";
    }

    /**
     * The cache key is the JobClass class name, an underscore and the class name. The object is
     * removed only if present, so after a drop a later lookup under that key finds nothing.
     */
    private void removeBean(PageInfo pi, String oname) {
        String beanName = JobClass.class.getName();
        beanName += ("_" + oname);
        ServletContext context = pi.getServletContext();
        HttpServletRequest request = pi.getServletRequest();
        HttpSession session = request.getSession();
        Object service = null;

        service = ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");

        CacheManager cm = (CacheManager) service;
        Object obj = cm.getCachedObject(session, beanName);

        if (obj != null)
            cm.removeCachedObject(session, beanName);
    }

    /**
     * Only the exact string "TRUE" in dropForce selects force => TRUE; null, "true" or any other
     * value keeps FALSE. The drop uses the connection from LoginController rather than m_conn and
     * commits right after executing.
     */
    public void deleteClass(PageInfo pi, String className) {
        HttpServletRequest request = pi.getServletRequest();
        String dropForce = request.getParameter("dropForce");

        String deleteClassStmt =
                "BEGIN \n"+
                "  dbms_scheduler.drop_job_class( "+
                "job_class_name => ?, "+
                "force => FALSE "+
                "); \n"+
                "END;\n";


        if ("TRUE".equals(dropForce)) {
            deleteClassStmt =
                "BEGIN \n"+
                "  dbms_scheduler.drop_job_class( "+
                "job_class_name => ?, "+
                "force => TRUE "+
                "); \n"+
                "END;\n";
        }

        boolean error = false;
        GenDataObjectList list = m_classList;
        PreparedStatement ps = null;

        try {
            EMConnection emc = LoginController.getEMConnection(request);
            ps = emc.prepareStatement(deleteClassStmt);
            ps.clearParameters();
            // The class name is bound as a parameter of the PL/SQL block rather than concatenated
            // into its text.
            ps.setString(1, BeanUtils.addQuotes(className));
            ps.execute();
            emc.commit();
        } catch (SQLException e) {
            error = true;
            Hashtable errors = new Hashtable();
            errors.put("titleText", m_bundle.getString("ERROR"));
            errors.put("mainText", e.toString());
            request.setAttribute("errors", errors);
        } finally {
            JDBCUtil.close(ps);
        }

        // On failure the list and cache stay as they were and only the "errors" attribute is set.
        // On success the list is reloaded first so the dropped class vanishes, and then the
        // confirmation is posted and the cache entry evicted.
        if (error == false) {
            init(pi, true);
            ResourceBundle jrb = NLSUtil.getBundle(ClassMsg.class.getName(), request);
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            // The message pattern is given two arguments: the localized label for a job class and
            // the class name as the user passed it.
            MessageFormat mf = new MessageFormat(rb.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
            Object[] args = new Object[2];
            args[0] = jrb.getString("JOB_CLASS");
            args[1] = className;
            String msg = mf.format(args);
            Hashtable info = new Hashtable();
            info.put("titleText", rb.getString("CONFIRMATION"));
            info.put("mainText", msg);
            request.setAttribute("info", info);
            removeBean(pi, className);
        }
    }

    /**
     * Nulling the list makes the next init call query again from the first row; the bundle is
     * reloaded for the current request's locale.
     */
    public void resetAttributes(PageInfo pi) {
        m_classList = null;
        m_classVal = 1;

        HttpServletRequest request = pi.getServletRequest();
        m_bundle        = NLSUtil.getBundle(ClassMsg.class.getName(), request);
    }

    /**
     * Compares by identity: a first connection or a different connection object resets the list,
     * while the same object keeps the loaded rows and page position.
     */
    public void checkConnection(EMConnection conn, PageInfo pi) {
        if ( (m_conn == null) || (conn != m_conn)) {
            m_conn = conn;
            resetAttributes(pi);
        }
    }
}

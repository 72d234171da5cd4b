/*
 * Backs a ten-column backup piece detail table whose device cell can link to a report page. The
 * constructor builds localized headers, registers them with the parallel COLUMNTYPES, and keeps
 * the target name and type, OSB target and three flags in fields. getUrlAt later combines those
 * fields with raw row values, read by SQL column index, to build the link.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.util.HashMap;

import oracle.sysman.db.rsc.rec.BkpMgmtMsg;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class BkpMgmtPcDetDS extends BkpMgmtBaseDataSource
{
    
    protected static final Category m_logger = Category.getInstance("em.util.rec");

    /**Name of the columns in the Table
    */
    protected String[] COLUMNNAMES;

    /**
     * Display position of the device column; it matches the slot marked 100 in COLUMNTYPES and the
     * DEVICE header.
     */
    protected static final int COL_DEVICE_INDEX = 5;



    /**Index of Tag Column 
     */
    public static final int SQL_COL_TAG_INDEX = 1;


    /**Index of Include section Column 
     */
    public static final int SQL_COL_SECTION_INDEX = 8;    


    /**Index of OSB Column
    */
    protected static final int SQL_COL_OSB_INDEX = 10;
    
    /* OSB target name */
    protected String m_targetName    = null;
    protected String m_targetType    = null;
    protected String m_osbTarget     = null;
    /**
     * When true, getUrlAt adds ignoreRelogin=true to the link; when false, the key is left out
     * entirely.
     */
    protected boolean m_ignoreRelogin = false;
    protected boolean m_osb_used = false;
    protected boolean m_is11orHigher = false;
    protected boolean m_isOSB102orHigher = false;

    /**Column Data types
    */
    protected static final int[]      COLUMNTYPES = { 1, 0, 1, 
                                        1, 2, 100 /*DEVICE COLUMN*/, 
                                        1, 0, 0 /*INCLUDE SECTION*/, 0/*OSB column */};

    public BkpMgmtPcDetDS(java.util.Locale locale,
                          String targetName,
                          String targetType,
                          boolean  ignoreRelogin,
                          boolean  is11orHigher,
                          boolean  isOSB102orHigher,
                          String   osbTarget)
    {
   	    // Headers must be filled before setColumnNames reads COLUMNNAMES.
   	    initColumnNames(locale);
        setColumnNames(COLUMNNAMES);
        setColumnTypes(COLUMNTYPES);

        setLocale(locale);
        m_targetName = targetName;
        m_targetType = targetType;
        m_ignoreRelogin = ignoreRelogin;
        m_is11orHigher = is11orHigher;
        m_isOSB102orHigher = isOSB102orHigher;
        m_osbTarget = osbTarget;
    }

    /**
     * Ten headers in the display order of COLUMNTYPES; the array length comes from COLUMNTYPES, so
     * both lists must change together.
     */
    protected void initColumnNames(java.util.Locale locale)
    {
        java.util.ResourceBundle msgBundle = 
                       java.util.ResourceBundle.getBundle((BkpMgmtMsg.class.getName()), locale);

        int i=0;
        COLUMNNAMES = new String[COLUMNTYPES.length];
        COLUMNNAMES[i++] = msgBundle.getString("BACKUP_SET");
        COLUMNNAMES[i++] = msgBundle.getString("TAG");
        COLUMNNAMES[i++] = msgBundle.getString("PIECE_NUMBER");
        COLUMNNAMES[i++] = msgBundle.getString("COPY_NUMBER");
        COLUMNNAMES[i++] = msgBundle.getString("COMPLETION_TIME");
        COLUMNNAMES[i++] = msgBundle.getString("DEVICE");
        COLUMNNAMES[i++] = msgBundle.getString("SIZE");
        COLUMNNAMES[i++] = msgBundle.getString("COMPRESSED");
        COLUMNNAMES[i++] = msgBundle.getString("NAME");
        COLUMNNAMES[i++] = msgBundle.getString("MEDIA");
        
    }

    /**
     * Returns a link only for the device column, and only when both version flags are true; every
     * other cell gets null. Example: column 4 returns null at once, and column 5 on a row whose
     * raw OSB value is NO also returns null.
     */
    @Override
    public String getUrlAt(int row, int column) {

        if (m_is11orHigher == true && m_isOSB102orHigher == true 
                              && column == COL_DEVICE_INDEX)
        {
        
            // Read by SQL index, not display index; a null value counts as any other non-YES
            // value.
            String sOsb = getRawDataAt(row, SQL_COL_OSB_INDEX);
            if ("YES".equals(sOsb) == false) 
                return null;


            String sSection = getRawDataAt(row, SQL_COL_SECTION_INDEX);
            String sTag = getRawDataAt(row, SQL_COL_TAG_INDEX);
        
            // The map can hold null values, such as an unset OSB target or a null section, and
            // they go into the link parameters as they are.
            HashMap props = new HashMap();

            props.put("refresh", "true");
            props.put("database", m_targetName);
            props.put("dbtype", m_targetType);

            props.put("dbevent", "reportByJob");
            props.put("objtype", "jobRpt");
            props.put("target", m_osbTarget);
            props.put("type", "osb_server");
            props.put("section", sSection);
            props.put("jobName", sTag);
            
            props.put("event", "dbreports");

            if (m_ignoreRelogin)
              props.put("ignoreRelogin", "true");
            
            // Builds the link from this fixed console path and the collected parameters.
            return URLUtil.getURL("/em/console/database/ob", props);
        }

        return null;
    }

}

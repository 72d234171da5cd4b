/*
 * Variant of the piece detail table with sixteen columns, adding level, piece key and name,
 * location, media type and similar headers. Its constructor first runs the base constructor, then
 * repeats the header and type setup with this class's own COLUMNNAMES and COLUMNTYPES, which hide
 * the base fields of the same name, and stores the same target and flag fields again. Link
 * building is inherited from the base getUrlAt.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import oracle.sysman.db.rsc.rec.BkpMgmtMsg;

import org.apache.log4j.Category;

public class BkpMgmtPcDetDSZDLRA extends BkpMgmtPcDetDS
{
    
    protected static final Category m_logger = Category.getInstance("em.util.rec");

    /**Name of the columns in the Table
    */
    protected String[] COLUMNNAMES;

    protected static final int COL_DEVICE_INDEX = 8;



    /**Index of Tag Column 
     */
    public static final int SQL_COL_TAG_INDEX = 2;


    /**Index of Include section Column 
     */
    public static final int SQL_COL_SECTION_INDEX = 4;    


    /**Index of OSB Column
    */
    protected static final int SQL_COL_OSB_INDEX = 16;
    
    /**Column Data types
    */
    protected static final int[] COLUMNTYPES = { 1, 1, 0, 
                                                 1, 0, 0, 0, 
                                                 0, 0, 0, 0, 
                                                 1, 1, 0, 2, 0};

    public BkpMgmtPcDetDSZDLRA(java.util.Locale locale,
                          String targetName,
                          String targetType,
                          boolean  ignoreRelogin,
                          boolean  is11orHigher,
                          boolean  isOSB102orHigher,
                          String   osbTarget)
    {
        // The base constructor calls initColumnNames, which dispatches to the override below, so
        // it runs twice; the setColumnNames and setColumnTypes calls that follow are the last to
        // set the names and types.
        super(locale, targetName, targetType, ignoreRelogin, is11orHigher, isOSB102orHigher, osbTarget);
      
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

    @Override
    protected void initColumnNames(java.util.Locale locale)
    {
        java.util.ResourceBundle msgBundle = 
                       java.util.ResourceBundle.getBundle((BkpMgmtMsg.class.getName()), locale);

        int i=0;
        // Sixteen slots from COLUMNTYPES, filled in display order; because this override also runs
        // during the base constructor, it must not read anything this class initializes.
        COLUMNNAMES = new String[COLUMNTYPES.length];
        COLUMNNAMES[i++] = msgBundle.getString("BACKUP_SET");
        COLUMNNAMES[i++] = msgBundle.getString("LEVEL");
        COLUMNNAMES[i++] = msgBundle.getString("TAG");
        COLUMNNAMES[i++] = msgBundle.getString("PIECE_KEY");
        COLUMNNAMES[i++] = msgBundle.getString("PIECE_NAME");
        COLUMNNAMES[i++] = msgBundle.getString("TYPE");
        COLUMNNAMES[i++] = msgBundle.getString("LOCATION");
        COLUMNNAMES[i++] = msgBundle.getString("TARGET");
        COLUMNNAMES[i++] = msgBundle.getString("DEVICE");
        COLUMNNAMES[i++] = msgBundle.getString("MEDIA");
        COLUMNNAMES[i++] = msgBundle.getString("MEDIA_TYPE");
        COLUMNNAMES[i++] = msgBundle.getString("PIECE_NUMBER");
        COLUMNNAMES[i++] = msgBundle.getString("COPY_NUMBER");
        COLUMNNAMES[i++] = msgBundle.getString("COMPRESSED");
        COLUMNNAMES[i++] = msgBundle.getString("COMPLETION_TIME");
        COLUMNNAMES[i++] = msgBundle.getString("SIZE");
        
    }

}

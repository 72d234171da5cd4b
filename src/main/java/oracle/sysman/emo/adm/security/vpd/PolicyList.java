package oracle.sysman.emo.adm.security.vpd;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.sec.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * Policy List Details.
 */
public class PolicyList extends UIXDataSource

{
    /**
     * Instance of ResourceBundle
     */
    private ResourceBundle policylistMsgs = null;
    /**
     * Number of columns.
     */
    private static final int NUM_COLS = 6;

    protected int selectedIndex = 0;

    /**
     * Instance of Logger.
     */
    private static final Log4jLogger s_log =
            Log4jLogger.getInstance("emo.security.vpd");
    /**
     * Integer array column types.
     */
    private static int[] m_colTypes = { 100, 0, 0, 0, 0, 0 };

    /**
     * MAX number of rows.
     */
    public static final int MAX_ROW_COUNT = 2000;

    /**
     * Policy Name index
     */
    public static final int POLICY_NAME_INDEX = 0;
    /**
     * Object Name Index
     */
    public static final int OBJECT_NAME_INDEX = 1;
    /**
     * Schema Name Index
     */
    public static final int SCHEMA_INDEX = 2;
    /**
     * Object Type Index
     */
    public static final int OBJECT_TYPE_INDEX = 3;
    /**
     * Policy group Index
     */
    public static final int POLICY_GROUP_INDEX = 4;
    /**
     * Enable index
     */
    public static final int ENABLED_INDEX = 5;

    /**
     * String represents Policy Search Name
     */
    private String policySearchName = null;
    /**
     * String represents Schema's Object Name
     */
    private String objectschemaName = null;
    /**
     * String represents Object Name
     */
    private String objectName = null;
    /**
     * String represents Schema name
     */
    private String schema = null;

    private Locale locale = null;
    /**
     * Flag set once a search has been performed.
     */
    private boolean searchDone = false;

    /**
     * Flag indicating whether the result has more rows than the limit.
     */
    private boolean excessRows = false;

    /**
     * Parameterized Constructor
     * @param dbType Database Type
     * @param dbTarget Database target
     * @param locale Locale used for messages
     */
    public PolicyList(Locale locale, String dbType, String dbTarget) {
        super(NUM_COLS);
        this.setBlockSize(10);

        this.setDbType(dbType);
        this.setDbTarget(dbTarget);

        this.locale = locale;
        this.setComparator(0, new UIXDataSourceComparatorString(0));
        this.setComparator(1, new UIXDataSourceComparatorString(1));
        this.setComparator(2, new UIXDataSourceComparatorString(2));
        this.setComparator(3, new UIXDataSourceComparatorLong(3));
        this.setComparator(4, new UIXDataSourceComparatorString(4));
        this.setComparator(5, new UIXDataSourceComparatorLong(5));

        this.setColumnSortingStatus(2, 0);
        this.setColumnSortingStatus(3, 0);
        this.setColumnSortingStatus(4, 0);
        this.setColumnSortingStatus(5, 1);
        this.setColumnSortingStatus(0, 2);
        this.setColumnSortingStatus(1, 2);
    }

    /**
     * Get Policy Alter Text
     * @return policy alter text
     */
    public String getPolicyAlterText() {
        ResourceBundle rb = ResourceBundle.getBundle(PolicyMsg.class.getName(), this.locale);
        return rb.getString("NO_POLICIES_FOUND");
    }

    /**
     * Populate Policy List.
     * @param emConnection EMConnection
     * @throws SQLException
     */
    public void populate(EMConnection emConnection) throws SQLException {
        reset();
        setExcessRows(false);
        PolicySQLUtil util = PolicySQLUtil.getInstance();
        util.populatePolicyList(emConnection, this);
        this.searchDone = true;

    }

    /**
     * Select the value based on Selection.
     * @param rc
     * @param select
     * @return Object
     */
    public Object selectValue(RenderingContext rc, Object select) {
        s_log.debug("%%%%%%%%%%%%%%%%%%%%Inside select val " + select);
        Object retObj = null;

        if (select.equals("POLICY")) {
            retObj = getDataAt(m_rowIndex, POLICY_NAME_INDEX);
        } else if (select.equals("OBJECT_NAME")) {
            retObj = getDataAt(m_rowIndex, OBJECT_NAME_INDEX);
        } else if (select.equals("viewURL")) {

            String url = null;

            Hashtable hash = new Hashtable();
            String baseURL = "/console/database/security/vpd/policy";

            hash.put("oname", (String)getDataAt(m_rowIndex, POLICY_NAME_INDEX));
            hash.put("sname", (String)getDataAt(m_rowIndex, POLICY_GROUP_INDEX));
            hash.put("event", "view");
            hash.put("type", this.getDbType());
            hash.put("target", this.getDbTarget());
            hash.put("otype", "POLICY");
            hash.put("objectType", "POLICY");

            url = URLUtil.getURL(baseURL, hash);
            retObj = url;
        } else if (select.equals("SCHEMA")) {
            retObj = getDataAt(m_rowIndex, SCHEMA_INDEX);
        } else if (select.equals("OBJECT_TYPE")) {
            retObj = getDataAt(m_rowIndex, OBJECT_TYPE_INDEX);
        } else if (select.equals("POLICY_GROUP")) {
            retObj = getDataAt(m_rowIndex, POLICY_GROUP_INDEX);
        } else if (select.equals("enabledIconDest")) {
            if (((Integer)getDataAt(m_rowIndex, ENABLED_INDEX)).intValue() == 1) {
                retObj = "/em/images/true.gif";
            }
        } else if (select.equals("blockSize")) {
            retObj = new Integer(25);
        } else if (select.equals("objectSchemaName")) {
            retObj = getObjectName();
        } else if (select.equals("schemaName")) {
            retObj = getSchemaName();
        } else if (select.equals("policySearchName")) {
            retObj = getPolicySearchName();
        } else if (select.equals("tableAlterText")) {
            retObj = getPolicyAlterText();
        } else if (select.equals("numRows")) {
            retObj = new Integer(this.getRowCount());
        } else if (select.equals("selectedIndexUI")) {
            retObj = new Integer(getSelectedIndexUI());
        } else {
            retObj = super.selectValue(rc, select);
        }
        s_log.debug("^^^^^^^^^66The ret obj is " + retObj);
        return retObj;
    }

    public int getSelectedIndexUI() {
        int index = selectedIndex - getStartIndex() + 1;
        if ((index < 0) || (index >= this.getBlockSize()) || (index >= this.getRowCount())) {
            index = 0;
        }

        return index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * <B>FOR internal use only</B>.
     * @param row
     *            Row index to put
     * @param col
     *            Column index to put
     * @param data
     *            Object to put
     */
    public void putDataAt(int row, int col, Object data)

    {
        setDataAt(row, col, data);
    }

    /**
     * Add a single row.
     */
    public void addARow()

    {
        addRows(1);
    }

    /**
     * Checks whether result set has more rows than the limit.
     * @return boolean
     */
    public boolean isExcessRows() {
        return excessRows;
    }

    /**
     * Set Excess rows.
     * @param excessRows
     */
    public void setExcessRows(boolean excessRows) {
        this.excessRows = excessRows;
    }

    /**
     * Get Policy Search Name.
     * @return String
     */
    public String getPolicySearchName() {
        return policySearchName;
    }

    /**
     * Set Policy Search Name
     * @param policySearchName
     */
    public void setPolicySearchName(String policySearchName) {
        this.policySearchName = policySearchName;
    }

    /**
     * getPolicyListMsg( )
     * @param msgID
     * @return
     */
    public String getPolicyListMsg(String msgID) {

        if (policylistMsgs == null)
            policylistMsgs = ResourceBundle.getBundle(PolicyMsg.class.getName(), getLocale());
        return policylistMsgs.getString(msgID);
    }

    /**
     * Get schema Name
     * @return
     */
    public String getSchemaName() {
        return schema;
    }

    /**
     * Get ObjectName
     * @return
     */
    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = BeanUtils.prepForSQL(objectName);
    }

    /**
     * Set Schema Name
     * @param schema
     */
    public void setSchemaName(String schema) {
        this.schema = BeanUtils.prepForSQL(schema);
    }

    /**
     * Get DB Type
     * @return
     */
    public String getDbType() {

        return dbType;
    }

    private String dbType = null;

    private String dbTarget = null;

    /**
     * Set DB Type
     * @param dbType
     */
    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    /**
     * Returns value of dbTarget instance field.
     * @return value of dbTarget instance field.
     */
    public String getDbTarget() {
        return dbTarget;
    }

    /**
     * Sets value of dbTarget instance field.
     * @param dbTarget
     *            Target value for database instance
     */
    public void setDbTarget(String dbTarget) {
        this.dbTarget = dbTarget;
    }
}

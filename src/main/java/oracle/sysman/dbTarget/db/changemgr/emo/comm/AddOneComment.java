package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.sec.auth.LoginUtil;

/**
 * This class creates an instance of a User Adds one comment.
 *
 * 
 */


public class AddOneComment 
{
    /**
     * Not final, so any code can reassign this key.
     */
    public static String s_beanKey = "addOneCommentBean";

	/**
	 * The guid of the comparison object.
	 */
    private String   m_guid;

	/**
	 * Comparison snapshot version 
	 */
    private int      m_version;

	/**
	 * Schema of the object
	 */
    private String   m_schema;

	/**
	 * Name of the object
	 */
    private String   m_objectName;

	/**
	 * Object type
	 */
    private int      m_objectType;
    
    /**
	 * Servlet request
	 */
    private HttpServletRequest m_request;

	/**
	 * Servlet context
	 */
    private ServletContext m_context;

    /**
	 * Client locale
	 */
    private Locale  m_locale;

	/**
	 * Resource bundle
	 */
    private ResourceBundle m_rb;


    // fields to represent property stubs

    // The comment of a object
    private String m_comment = "";

    // The Comment table 
    private TableUIDataSource m_commentTable;


   /**
     * Creates an instance
     * @param  request           a <code> HttpServletRequest </code> object
	 * @param  context                    a <code> ServletContext </code> object
     * @param  guid                          the guid of the comparison
     * @param  version                    the comparison version
     * @param  schema                     the schema  of the object
     * @param  oname                      the name of the object
     * @param  otype                      the type of the object
     * @see    #AddOneComment
     *
     * @throws SQLException  if an error occurs when calling repository 
     */  
    public AddOneComment(
        HttpServletRequest    request,                  // the request object
        ServletContext        context,                 // the servlet context object
        String                      guid,                            // guid
        int                              version,                      //version number
        String                     schema,
        String                     oname,
        int                             otype) throws SQLException {

        m_request    =    request;
        m_context    =    context;
        m_guid           =    guid;
        m_version     =    version;
        m_schema       =    schema;
        m_objectType =  otype;
        m_objectName =  oname;

        // All object fields must be set before this point, because the constructor goes on to
        // query the repository with them. A query failure makes construction throw SQLException.
        m_locale = m_request.getLocale();
        m_rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);

        // Initialize the Tables
        initCommentTable();
    }

   /**
     * Sets the request and context fields of the underlying
     * shared java bean object.
     * <p>
     * PRECONDITION - none.
     * <p>
     *
     * @param request   a <code> HttpServletRequest </code> object
     * @param context   a <code> ServletContext </code> object
     * @see   #AddOneComment
     */ 
    public void setRequestContext(
        HttpServletRequest request, // the request object
        ServletContext context      // the servlet context object
    ) {
        m_request = request;
        m_context = context;
    }

    /* getter/setters */
    public String getComment() {return m_comment;}
    /**
     * The value is stored as given. Trimming happens only in addOneComment.
     */
    public void setComment(String value) {m_comment = value;}

   /**
     * Adds a comment for one object
     * @param  request           a <code> HttpServletRequest </code> object
     * @return result           true if the comment has been successfully added
     * @see    #AddOneComment
     *
     * @throws SQLException  if an error occurs when calling repository 
     */  
    public boolean addOneComment (
        HttpServletRequest request
    )
        throws SQLException {

        // The comment is trimmed in place. Blank input becomes "", gets an info message and false,
        // and the repository is not called.
        if (m_comment == null || (m_comment = m_comment.trim()).equals("")) {
            
            CMUIUtils.setupMessaging(request, m_rb, "info", null, "NO_COMMENT_ADDED");
            return false;
        }

        // add the comment
        
        Connection repConn = null;

        try {
            repConn = 
                CMDBUtils.getRepConnection(m_request, m_context);
            
            CMCommandHandler cmcmd = CMCommandHandler.instance();

            // Targets the single object identified by guid, type, schema, name and version, and
            // records the current login user as author.
            cmcmd.addOneCompObjAnnotation(
                repConn,
                m_guid,
                m_objectType,
                m_schema,
                m_objectName,
                m_version,
                LoginUtil.getUserName(m_request),       
                m_comment
            );

        } catch(SQLException e) {
            throw e;
        } finally {
            JDBCUtil.close(repConn);
        }

        // clear the comment, after a successful add

        m_comment = "";

        // refresh the comment table. The newly added comment will get displayed.
        
        refreshCommentTable();

        // The confirmation is set only after the table refresh succeeds. If the refresh throws,
        // the comment is already stored but the exception propagates with no confirmation.
        CMUIUtils.setupMessaging(request, m_rb, "confirmation", null, "ADD_COMMENT_SUCCESSFUL");
        return true;

    }


    /**
     * Gets the table of user comments for the object.
     * The comment table is not checkbox-enabled.
     * @return TableUIDataSource    which has all the comments for the given object
     * @see    #CommentTableUI
     * @see    #refreshCommentTable
     */ 
    public TableUIDataSource getCommentTable() {
        return m_commentTable;
    }

   /**
     * Initialize the comment table. The comment table will never be checkbox-enabled.
     * @see    #refreshCommentTable
     * 
     * @throws SQLException  if an error occurs when calling repository 
     */ 
    private void initCommentTable() throws SQLException {
        // Runs a repository query, so building the bean needs a usable request and context.
        refreshCommentTable();
    }

    /**
     * Populate the table with comments for the given object.
     * PRECONDITION: Should be called only when the object information is
     * available.
     * @see    #initCommentTable
     * @see    #CommentTwoDS
     * 
     * @throws SQLException  if an error occurs when calling repository 
     */ 
    public void refreshCommentTable() throws SQLException {
        // Builds a new data source each time, so rows are re-read and the sort state goes back to
        // column 0 descending.
        m_commentTable = new CommentTableUI(new CommentTwoDS());        
    }


   /************** inner classes ****************/


   /**
     * The table for the user added comments for a comparison object.
     * @see    #CommentTwoDS
     */ 
    class CommentTableUI extends SimpleTableUIDataSource {

        public CommentTableUI(TwoDDataSource dataSource) {
            // The data source is already populated at this point, because CommentTwoDS loads its
            // rows in its constructor.
            super(dataSource);

            // start displaying from the first row
            setIndexOfFirstVisibleRow(0);
        }    
    }


   /**
     * The datasource for the user added comments for a comparison object.
     */ 
    class CommentTwoDS extends AbstractTwoDDataSource {

        /**
         * Each row is an Object[] of {Timestamp, user name, message} in the order of m_columnIds.
         * getDataAt and the comparator indexes depend on this order.
         */
        private List m_rows;

        // column names
        private String[] m_columnIds = {
            "COMMENT_TIMESTAMP",
            "ADMINISTRATOR",
            "MESSAGE"
        };

        // translated column names
        private String[] m_columnNames;

        // column types
        private int[] m_columnTypes = {
            0,
            0,
            0
        };

        // table sorting parameters
        private int[] m_sortingStatus;
        /**
         * -1 means no sort column, but initializeEmptyTable sets it to 0 before the table is used.
         */
        private int m_sortedColumnIndex = -1;
        private boolean m_sortedColumnAscending;
        private ColumnComparator[] m_columnComparator;

        /**
        * Constructor method - populates the repository data
        *
        */ 
        public CommentTwoDS() throws SQLException {
            // Order matters: the sort arrays must exist before setSortState is called, and the
            // rows are loaded after.
            initializeEmptyTable();
            populate();
        }

        /**
        * Sets up the column names, comparators and sorting state
        *
        */ 
        private void initializeEmptyTable() {
            m_columnNames = new String[m_columnIds.length];
            for (int i = 0; i < m_columnIds.length; i++) {
                m_columnNames[i] = CMUIUtils.getDisplayString(m_rb, m_columnIds[i]);
            }
            initColumnComparators();
            m_sortingStatus = new int[m_columnIds.length];
            for (int i = 0; i < m_columnIds.length; i++) {
                // Status 1 is the reset value. setSortState uses 2 for ascending and 3 for
                // descending.
                m_sortingStatus[i] = 1;
            }
        
            // Marks column 0 as sorted descending, which matches the query's "order by timestamp
            // desc". A later sort(0, false) returns early, and sort(0, true) only reverses the
            // rows.
            setSortState(0, false);
        }

        /**
        * Populates the column comparators
        *
        */ 
        private void initColumnComparators() {
            m_columnComparator = new ColumnComparator[m_columnIds.length];
            for (int i = 0; i < m_columnIds.length; i++) {
                // Only the timestamp column is compared as a date. The others are compared as
                // strings.
                if ("COMMENT_TIMESTAMP".equals(m_columnIds[i])) {
                    m_columnComparator[i] = new DateComparator(i);
                } else {
                    m_columnComparator[i] = new StringComparator(i);
                }
            }
        }

        /**
        * This method is called to populate repository data for the 
        * table.
        *
        */ 
        private void populate() throws SQLException {

            Connection repConn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;

            // A null or blank schema drops the object_schema condition and its bind, so objects
            // match on name and type alone.
            boolean nonSchm = m_schema == null || m_schema.trim().equals("");

            try {
                repConn = 
                    CMDBUtils.getRepConnection(m_request, m_context);

                // The inner select is compared with "=", so it must return at most one
                // annotation_guid. It matches objects whose version range covers m_version, i.e.
                // first_version <= m_version <= last_version.
                stmt = repConn.prepareStatement(
                    (nonSchm)?
                    ("select timestamp, user_name, message from mgmt_cm$annotation where source_obj_guid = " + 
                    "(select annotation_guid from mgmt_cm_comparison_objects where " + 
                    "comparison_guid = hextoraw(?) and first_version <= (?) and last_version >= (?) and " + 
                    "object_name = ? and object_type = ?) order by timestamp desc ")
                    :
                    ("select timestamp, user_name, message from mgmt_cm$annotation where source_obj_guid = " + 
                    "(select annotation_guid from mgmt_cm_comparison_objects where " + 
                    "comparison_guid = hextoraw(?) and first_version <= (?) and last_version >= (?) and " + 
                    "object_schema = ? and object_name = ? and object_type = ?) order by timestamp desc ")          
                );

                // Bind positions shift with the schema. With a schema, the binds are guid,
                // version, version, schema, name, type (1..6). Without one, name and type are at 4
                // and 5.
                int i = 1;
                stmt.setString(i++, m_guid);
                stmt.setInt(i++, m_version);
                stmt.setInt(i++, m_version);

                if(!nonSchm) {
                    stmt.setString(i++, m_schema);
                }
                stmt.setString(i++, m_objectName);
                // i is not incremented here because this is the last bind.
                stmt.setInt(i,      m_objectType);

                rs = stmt.executeQuery();
                // The list is created only after the query runs. A failure leaves m_rows null,
                // which getRowCount reports as 0 rows.
                m_rows = new ArrayList();

                while(rs.next()) {

                    m_rows.add(new Object[]{
                                              rs.getTimestamp("timestamp"),
                                              rs.getString("user_name"),
                                              rs.getString("message")
                                            });
                }

            } catch(SQLException e) {
                throw e;
            } finally {
                // Closes the connection, statement and result set on every path.
                JDBCUtil.close(repConn, stmt, rs);
            }
        }

        /**
        * Method used by the rendering logic to get the data
        * of the table.
        * @param rowIndex          The row of the table
        * @param columnIndex       The column of the table
        * @return the object at the given row and column
        */ 
        public Object getDataAt(
            int rowIndex,
            int columnIndex)  {

            // Returns null for an out-of-range index or a null cell. The null is passed straight
            // through.
            Object data = CMUIUtils.getSafeDataAt(m_rows, rowIndex, columnIndex);

            if(data == null)
                return null;

            // since I know the order of the columns
            // this is gonna work..
            if(columnIndex == 0)
                return CMUIUtils.getFormattedReposUTCWithTZ(((Timestamp)data), "GMT", m_locale);
            else
                return data.toString().trim();
        }

        /**
        * Records the sorted column and updates the sorting
        * indicators of all columns.
        * @param columnIndex       The column being sorted
        * @param ascending         true for ascending order,
        *                          false for descending order
        */     
        public void setSortState(
            int columnIndex,
            boolean ascending) {

            m_sortedColumnIndex = columnIndex;
            m_sortedColumnAscending = ascending;

            // An out-of-range columnIndex throws here, after the sort fields have already been
            // updated.
            int n = m_sortingStatus.length;

            // reset all column sorting indicator
            for (int i = 0; i < n; i++) {
                m_sortingStatus[i] = 1;
            }

            // put the sorting indicator for the specified column
            m_sortingStatus[columnIndex] =
                ascending? 2
                    : 3;
        }
        

        /**
        * Method used by the rendering logic to get the names
        * of the columns.
        * @return  all column ids
        * @see   #getColumnCount
        */                 
        public String[] getColumnIds() {
            return m_columnIds;
        }

        /**
        * Method used by the rendering logic to get the
        * type of the column
        * @param columnIndex       The column of the table
        * @return  type of the column
        * @see    #getColumnCount
        */                 
        public int getColumnType(int columnIndex) {
            return m_columnTypes[columnIndex];
        }

        /**
        * Method used by the rendering logic to get names
        * of the translated columns.
        * @return names of the translated columns
        * @see    #getColumnCount
        */                 
        public String[]  getColumnNames() {
            return m_columnNames;
        }

        /**
        * Returns the row count of this table
        * @return row count
        */ 
        public int getRowCount()  {
            return m_rows == null? 0 : m_rows.size();
        }

        /**
        * Returns the column count of this table
        * @return column count
        */ 
        public int getColumnCount() {
            return m_columnNames.length;
        }
        
        /**
        * Returns status of sorting arrows of the table
        * @param columnIndex   The column of the table
        * @return status of sorting arrows
        */ 
        public int getColumnSortingStatus(int columnIndex) {
            return m_sortingStatus[columnIndex];
        }

        /**
        * It sorts the table on a specified column in ascending/descending order
        * @param columnIndex   The column of the table
        * @param ascending     true for ascending order, false for descending order
        */     
        public void sort(
                int columnIndex, 
                boolean ascending) {

            if (columnIndex == m_sortedColumnIndex) {
                if (m_sortedColumnAscending == ascending) {
                    return;
                }

                // Avoid resorting the entire table if the user simply wants
                // to reverse the sort order
                Collections.reverse(m_rows);
            } else {
                // first time sort on this specified column
                m_columnComparator[columnIndex].setAscending(ascending);
                // The comparator instance is shared per column, so its direction stays set until
                // the next full sort on that column.
                Collections.sort(m_rows, m_columnComparator[columnIndex]);
            }

            // The sort state is updated only after the rows are reordered, so the arrows always
            // describe the current row order.
            setSortState(columnIndex, ascending);
        }

    }

}

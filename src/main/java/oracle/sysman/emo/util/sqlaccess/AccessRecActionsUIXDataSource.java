/*
 * Builds a UIX table model of the actions for one advisor recommendation, or for all accepted
 * recommendations of a task, by reading dba_advisor_actions and fetching per-action attributes
 * through DBMS_ADVISOR.GET_REC_ATTRIBUTES. The constructor loads bundle strings, icon paths and a
 * number format and then calls getData, which fills the rows and decides which optional columns
 * are rendered. The renderer reads cells and flags through selectValue, while isReadOnly and the
 * edit-count methods decide which name, owner and tablespace cells can be edited. validateData
 * checks edited values against dba_users and dba_tablespaces, and setData writes editable values
 * back with DBMS_ADVISOR.UPDATE_REC_ATTRIBUTES. Values in the name, owner and tablespace columns
 * pass through BeanUtils.prepForSQL when stored and BeanUtils.prepForDisplay when shown or, on
 * newer databases, written back.
 */
package oracle.sysman.emo.util.sqlaccess;

import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Rows live in the base class, which receives the per-column type array at construction; every
 * column index below must stay below S_NUM_COLS.
 */
public class AccessRecActionsUIXDataSource extends UIXDataSource
{
  // column indices for data source
  private static final int S_STATUS_COLUMN_IDX = 0;
  /**
   * Holds a String: a single rec id, or in all-recommendations mode a comma list such as "1,3"
   * when several recommendations share one action.
   */
  private static final int S_DISP_RECID_COLUMN_IDX = 1;
  private static final int S_ACTION_COLUMN_IDX = 2;
  /**
   * Name, owner and tablespace are the only columns isReadOnly can report as editable, and the
   * only ones the setDataAt override routes through BeanUtils.prepForSQL.
   */
  public static final int S_NAME_COLUMN_IDX = 3;
  private static final int S_TYPE_COLUMN_IDX = 4;
  private static final int S_INDEX_COLS_COLUMN_IDX = 5;
  private static final int S_TABLE_COLUMN_IDX = 6;

  public static final int S_OWNER_COLUMN_IDX = 7;

  public static final int S_TABLESPACE_COLUMN_IDX = 8;
  private static final int S_SIZE_COLUMN_IDX = 9;

  /**
   * Both hold Long values that setData and the actionClick script depend on; getData hides them
   * from display once loading ends.
   */
  private static final int S_ACTIONID_COLUMN_IDX = 10;
  private static final int S_RECID_COLUMN_IDX = 11;

  /**
   * These two columns are rendered only when at least one row is an 11g partition action.
   */
  private static final int S_PARTITION_KEY_COLUMN_IDX = 12;
  private static final int S_SQL_PARTITION_COLUMN_IDX = 13;

  // number of columns for column sortable model in the data source
  private static final int S_NUM_COLS = 14;

  // other data source constants
  private static final int S_MAX_SQL_LENGTH = 300;
  /**
   * Partition SQL longer than this many characters is cut to this length and followed by "...".
   */
  private static final int S_MAX_PARTITION_KEY_LENGTH = 40;
  // data type of each column
  private static final int[] m_columnTypes = {
     0, 
     0, 
     0, 
     0, 
     0, 
     0, 
     0, 
     0, 
     0, 
     6, 
     5, 
     5, 
     0, 
     0 
  };  
  /**
   * Compared with the IMPLEMENTATION_STATUS attribute; a SUCCESS row is read-only and never
   * counted as editable, and each status picks an icon and description in selectValue.
   */
  private static final String S_SUCCESS_STATUS = "SUCCESS";
  private static final String S_FAILURE_STATUS = "FAILED";
                          
  // constants for icons and description messages
  private String m_successIcon = null;
  /**
   * The icon paths are set in the constructor and the descriptions come from the bundle;
   * selectValue picks one icon and one description per row by its status.
   */
  private String m_failureIcon = null;
  private String m_notImplIcon = null;
  private String m_successDesc = null;
  private String m_failureDesc = null;
  private String m_notImplDesc = null;



  // context dependent members
  private String m_rec_id = null;
  /**
   * Task name is bound as parameter 1 of every DBMS_ADVISOR call; task owner is bound only when
   * m_bNotOwner is true, which also makes every cell read-only.
   */
  private String m_task_name = null;
  private String m_task_owner = null;
  private boolean m_bNotOwner = false;
  /**
   * Version flags gate the implementation-status lookup, the partition columns, and how setData
   * prepares the values it writes back.
   */
  private boolean m_bIs10gR2OrHigher = false;
  private boolean m_bIs11gR1OrHigher = false;

  // members used for determining need for editable fields
  private int m_schemaEditCount = -1;
  /**
   * A value of -1 means not yet counted; getData resets both so the counts follow the freshly
   * loaded rows.
   */
  private int m_tablespaceEditCount = -1;


  // members used to for NLS processing
  private ResourceBundle m_rb = null;

  // strings use for messages and error handling
  private String m_nameNLS = null;
  /**
   * These labels prefix the error keys built in validateData, and the error strings are followed
   * by the offending value where one exists.
   */
  private String m_ownerNLS = null;
  private String m_tablespaceNLS = null;
  private String m_errNoName = null;
  private String m_errNoSchema = null;
  private String m_errNameTooLong = null;
  private String m_errBadSchema = null;
  private String m_errBadTablespace = null;
  /**
   * Match-type labels shown in the type column, chosen by flag bits in getData.
   */
  private String m_generalMatch = null;
  private String m_exactMatch = null;
  private String m_partialMatch = null;

  // member used for formating
  private NumberFormat m_nf_mb = null;

  /**
   * Construction performs the database read, so a failing query surfaces as a RuntimeException
   * from here.
   */
  public AccessRecActionsUIXDataSource(EMConnection conn, String rec_id, String taskID,
                                       String task_name, ResourceBundle rb,
                                       String task_owner, boolean bNotOwner, boolean bShowRetains,
                                       String path, Locale locale)
  {
    // The column type array fixes the column model before any row is added.
    super(m_columnTypes);
    
    // Rows are presented ten to a block.
    setBlockSize(10);
    setLocale(locale);
    m_task_name = task_name;
    m_task_owner = task_owner;
    m_bNotOwner = bNotOwner;
    m_rb = rb;
    // Each flag is decided once from the connection and is not rechecked on later calls.
    m_bIs10gR2OrHigher = conn.isVersionEqualOrHigher("10.2.0.0.0");
    m_bIs11gR1OrHigher = conn.isVersionEqualOrHigher("11.0");
    // Must run before getData, because getData writes the match-type labels into rows and
    // validateData uses the other strings.
    loadNLSStrings();
    // Icon paths are made absolute under the given prefix; without one they start at the root.
    if(path != null)
    {
      m_successIcon = path + "/images/okind_status.gif";
      m_failureIcon = path + "/images/critical.gif";
      m_notImplIcon = path + "/images/database/schema/notstartedind_status.gif";
    }
    else
    {
      m_successIcon = "/images/okind_status.gif";
      m_failureIcon = "/images/critical.gif";
      m_notImplIcon = "/images/database/schema/notstartedind_status.gif";
    }

    // The size column is shown in the given locale with exactly one fraction digit; for example
    // num_attr1 of 1572864 bytes becomes 1.5 after the division by 1024 twice in the query.
    m_nf_mb = DecimalFormat.getInstance(locale);
    m_nf_mb.setMinimumFractionDigits(1);
    m_nf_mb.setMaximumFractionDigits(1);

    // Loads the rows immediately, so callers get a populated model from the constructor.
    getData(conn, taskID, rec_id, bShowRetains);
  }

  /**
   * ResourceBundle.getString throws MissingResourceException for any absent key, which would abort
   * construction.
   */
  private void loadNLSStrings()
  {
    // obtain NLS strings
    m_nameNLS = m_rb.getString("NAME");
    m_ownerNLS = m_rb.getString("OPT_SCHEMA");
    m_tablespaceNLS = m_rb.getString("OPT_TBLSPACE");
    m_errNoName = m_rb.getString("NO_NAME");
    m_errNoSchema = m_rb.getString("NO_SCHEMA");
    m_errNameTooLong = m_rb.getString("NAME_TOO_LONG");
    m_errBadSchema = m_rb.getString("INVALID_SCHEMA");
    m_errBadTablespace = m_rb.getString("INVALID_TABLESPACE");
    m_generalMatch = m_rb.getString("MV_GENERAL_MATCH");
    m_exactMatch = m_rb.getString("MV_EXACT_MATCH");
    m_partialMatch = m_rb.getString("MV_PARTIAL_MATCH");
    m_successDesc = m_rb.getString("SUCC_IMPL");
    m_failureDesc = m_rb.getString("FAIL_IMPL");
    m_notImplDesc = m_rb.getString("NOT_IMPL");
  }
  
  /**
   * Reloads every row from the database; a rec_id of "0" means all accepted recommendations of the
   * task, any other number means that single recommendation.
   */
  public void getData(EMConnection conn, String taskID, String rec_id, boolean bShowRetains)
  {
    ResultSet rset = null;
    PreparedStatement stmt = null;
    int id_int = 0;
    int flags = 0;
    int prevActionID = 0;

    String tmpString = null; // scratch String
    Clob clob = null; // scratch clob
    int c_size = -1; // scratch size
    StringTokenizer st = null; // scratch tokenizer
    String fieldSeparator = null; // scratch field separator
    StringBuffer sb = null; // scratch buffer

    // column indices for SQL stmt SELECT clause  
    int estimatedSpaceUsedColsIdx = 1;
    int commandColsIdx   = 2;
    int action_idColsIdx = 3;
    int command_idColsIdx = 4;
    int attr4ColsIdx = 5;
    int flagsColsIdx = 6;
    int attr5ColsIdx = 7;
    int attr1ColsIdx = 8;
    int attr3ColsIdx = 9;
    int rec_idColsIdx = 10;

    
    m_rec_id = rec_id;
    // Runs before the try block, so a null or non-numeric rec_id throws NumberFormatException
    // directly instead of the wrapped RuntimeException.
    int intRecID = (Integer.valueOf(m_rec_id)).intValue();
    
    // turn on or off the displaying of all action IDs
    if(intRecID != 0) // less than all recommendations
    {
      // With a single recommendation every row has the same rec id, so the display column would
      // add nothing.
      setColumnRendered(S_DISP_RECID_COLUMN_IDX, false); // hide all rec id
    }
    else
    {
      setColumnRendered(S_DISP_RECID_COLUMN_IDX, true); // show all rec id
    }

    // hide the index and partition columns
    setColumnRendered(S_INDEX_COLS_COLUMN_IDX, false);
    // Index and partition columns start hidden and are switched on only when a row of the matching
    // kind is loaded.
    setColumnRendered(S_PARTITION_KEY_COLUMN_IDX, false);
    setColumnRendered(S_SQL_PARTITION_COLUMN_IDX, false);

    // clear out existing entries
    removeAllRows();
    // Clearing rows and the count lets the same instance be reloaded without keeping old actions.
    setRowCountInteger(0);
    // Every column's sorting status is reset to the same initial value on each load.
    for(int i = 0; i < S_NUM_COLS; i++)
    {
      setColumnSortingStatus(i, 1);
    }
    setShowAll(false);

    int numRowsRetrieved = -1;
    // Rows change here, so the cached edit counts are cleared and later recounted on demand.
    m_schemaEditCount = -1;
    m_tablespaceEditCount = -1;

    // One callable statement is reused for every attribute lookup of every row and closed in the
    // finally block.
    CallableStatement action_details_stmt = null;

    try
    {
      // set up query for actions
      if(intRecID != 0)
      {
         // When bShowRetains is false the query leaves out actions with command id 20, 21 or 22.
         if(bShowRetains)
         {
           stmt = conn.prepareStatement(
               "SELECT  "+
               "NVL(num_attr1 / 1024 / 1024, 0),"+
               "command,action_id,command_id,attr4,flags,attr5,attr1,attr3 "+
               " FROM  dba_advisor_actions "+
               " WHERE  rec_id = :1 AND task_id = :2 "+
               " ORDER BY action_id ASC");
         }
         else
         {
           stmt = conn.prepareStatement(
                                        "SELECT  "+
                                        "NVL(num_attr1 / 1024 / 1024, 0),"+
                                        "command,action_id,command_id,attr4,flags,attr5,attr1,attr3 "+
                                        " FROM  dba_advisor_actions "+
                                        " WHERE  rec_id = :1 AND task_id = :2 AND command_id NOT IN (20,21,22) "+
                                        " ORDER BY action_id ASC");
         }
      }
      else
      {
         // The all-recommendations form joins the recommendations view, keeps only ACCEPT
         // annotations and orders by action_id, so repeated actions arrive next to each other,
         // which the merge step in the loop depends on.
         if(bShowRetains)
         {
           stmt = conn.prepareStatement(
                                        "SELECT  "+
                                        "NVL(a.num_attr1 / 1024 / 1024, 0),"+
                                        "a.command,a.action_id,a.command_id, "+
                                        "a.attr4,a.flags,a.attr5,attr1,attr3,a.rec_id "+
                                        " FROM  dba_advisor_actions a, dba_advisor_recommendations r "+
                                        " WHERE  a.task_id = :1 "+
                                        " AND a.task_id = r.task_id AND a.rec_id = r.rec_id AND "+
                                        "r.annotation_status = 'ACCEPT'"+
                                        " ORDER BY a.action_id ASC");
         }
         else
         {
           stmt = conn.prepareStatement(
              "SELECT  "+
              "NVL(a.num_attr1 / 1024 / 1024, 0),"+
              "a.command,a.action_id,a.command_id, "+
              "a.attr4,a.flags,a.attr5,attr1,attr3,a.rec_id "+
              " FROM  dba_advisor_actions a, dba_advisor_recommendations r "+
              " WHERE  a.task_id = :1 AND a.command_id NOT IN (20,21,22) "+
              " AND a.task_id = r.task_id AND a.rec_id = r.rec_id AND "+
              "r.annotation_status = 'ACCEPT'"+
              " ORDER BY a.action_id ASC");
         }
      }
      
      // bind the query parameters
      if(intRecID != 0)
      {
        // Bind order differs by query: rec id then task id for one recommendation, task id alone
        // for all.
        stmt.setInt(1, (Integer.valueOf(m_rec_id)).intValue());
        stmt.setString(2, taskID);
      }
      else
      {
        stmt.setString(1, taskID);
      }
      
      rset = stmt.executeQuery();

      // set up callable statement for action details
      if(m_bNotOwner)
      {
        // A non-owner view adds a sixth parameter carrying the task owner, bound once here.
        action_details_stmt =
          conn.prepareCall(
          " BEGIN \n"+
          "  DBMS_ADVISOR.GET_REC_ATTRIBUTES(:1,:2,:3,:4,:5,:6); \n"+
          " END;"
        );
        action_details_stmt.setString(6, m_task_owner);
      }
      else
      {
         action_details_stmt =
            conn.prepareCall(
            " BEGIN \n"+
            "  DBMS_ADVISOR.GET_REC_ATTRIBUTES(:1,:2,:3,:4,:5); \n"+
           " END;"
           );
      }

      // Parameters 1 and, for a single recommendation, 2 are constant for the whole loop;
      // parameters 3 and 4 change per row and per attribute.
      action_details_stmt.setString(1, m_task_name);
      if(intRecID != 0)
      {
        action_details_stmt.setInt(2, (Integer.valueOf(m_rec_id)).intValue());
      }
      // Output parameter 5 is registered once and read after each execute, so it always holds the
      // attribute of the latest call.
      action_details_stmt.registerOutParameter(5, Types.VARCHAR);
      
      // Each pass first adds a row, then either keeps it or merges it into the previous row.
      while(rset.next())
      {
        // add a row for this action
        numRowsRetrieved++;
        // numRowsRetrieved starts at -1, so the first added row has index 0; the size column then
        // receives the megabyte value read from column 1.
        addRows(1);

        // row index, column index, data
        setDataAt(numRowsRetrieved, S_SIZE_COLUMN_IDX, new Double(rset.getDouble(estimatedSpaceUsedColsIdx)));


        // replace spaces in the action with underscores
        StringBuffer actionSB = new StringBuffer(rset.getString(commandColsIdx));
        // Every space becomes an underscore, so a command "A B C" is stored as "A_B_C"; later
        // checks such as VIEW_LOG rely on this form.
        for(int j = actionSB.length() - 1; j >= 0; j--)
        {
          if(actionSB.charAt(j) == ' ')
          {
            actionSB.setCharAt(j,'_');
          }
        }
        setDataAt(numRowsRetrieved, S_ACTION_COLUMN_IDX, actionSB.toString());
        

        // for all recommendations the same action can be returned
        // once per recommendation

        id_int = rset.getInt(action_idColsIdx);

        // In all-recommendations mode a repeated action id means the same action under another
        // recommendation, so the new row is dropped and its rec id appended; for example rows
        // (action 5, rec 1) and (action 5, rec 3) give one row showing "1,3".
        if(intRecID == 0)
        {
          // if the same action ID as the previous row, drop this row
          // and merge its recommendation ID into the previous row
          if (id_int == prevActionID)
          {
            // The just-added row is removed directly from the base row list and the index stepped
            // back, so the next added row reuses this index.
            m_rows.remove(numRowsRetrieved);
            numRowsRetrieved--;
            // add our recommendation ID to the list
            setDataAt(numRowsRetrieved, S_DISP_RECID_COLUMN_IDX,
                  getDataAt(numRowsRetrieved, S_DISP_RECID_COLUMN_IDX) +
                  "," + rset.getString(rec_idColsIdx));
            continue;
          }

          // Only kept rows update the previous id, so a run of three equal ids merges into one
          // row.
          prevActionID = id_int;
        }

        // setting action ID and rec ID
        setDataAt(numRowsRetrieved, S_ACTIONID_COLUMN_IDX, new Long(id_int));
        // Parameter 3 selects the action for all of this row's attribute lookups.
        action_details_stmt.setInt(3, id_int);
        if(intRecID == 0)
        {
          // Here id_int is reused for the row's own rec id, which is also rebound as parameter 2
          // so lookups target that recommendation.
          id_int = rset.getInt(rec_idColsIdx);
          action_details_stmt.setInt(2, id_int);
          setDataAt(numRowsRetrieved, S_RECID_COLUMN_IDX, new Long(id_int));
        }
        else
        {
          setDataAt(numRowsRetrieved, S_RECID_COLUMN_IDX, Long.valueOf(m_rec_id));
        }
        // The display rec id starts as the row's own id and may later gain appended ids from
        // merged rows.
        setDataAt(numRowsRetrieved, S_DISP_RECID_COLUMN_IDX,
                ((Long)getDataAt(numRowsRetrieved,S_RECID_COLUMN_IDX)).toString());

        // mark as not attempted, then check 10gR2 for implemented status
        // then put the status in the data source.
        setDataAt(numRowsRetrieved, S_STATUS_COLUMN_IDX, "NOT_ATTEMPTED");
        // NOT_ATTEMPTED stays unless the database is 10gR2 or higher and the status lookup
        // succeeds.
        if(m_bIs10gR2OrHigher)
        {
          // A failed status lookup is ignored, so the row keeps NOT_ATTEMPTED and loading
          // continues.
          try
          {
            action_details_stmt.setString(4,"IMPLEMENTATION_STATUS");
            action_details_stmt.execute();
            setDataAt(numRowsRetrieved, S_STATUS_COLUMN_IDX, action_details_stmt.getString(5));
          }
          catch(Exception ex)
          {
          }
        }
        

        // setting owner
        action_details_stmt.setString(4,"OWNER");
        // Owner is looked up for every row; prepForDisplay turns a null result into an empty
        // string and strips surrounding double quotes.
        action_details_stmt.execute();
        setDataAt(numRowsRetrieved, S_OWNER_COLUMN_IDX,
                       prepForDisplay(action_details_stmt.getString(5)));

        // setting name, skipped for log actions
        if(((String)(getDataAt(numRowsRetrieved, S_ACTION_COLUMN_IDX))).indexOf("LOG") == -1)
        {
          // Actions whose name contains LOG skip the NAME lookup, so their name cell is not set
          // here.
          action_details_stmt.setString(4,"NAME");
          action_details_stmt.execute();
          setDataAt(numRowsRetrieved, S_NAME_COLUMN_IDX,
                  prepForDisplay(action_details_stmt.getString(5)));
        }


        // setting type
        id_int = rset.getInt(command_idColsIdx);

        // From here id_int holds the command id, which the index and partition branches below test
        // again.
        if(id_int == 2 || id_int == 17 || id_int == 20)
        {
          setDataAt(numRowsRetrieved, S_TYPE_COLUMN_IDX,  
                           rset.getString(attr4ColsIdx));
          setColumnRendered(S_INDEX_COLS_COLUMN_IDX, true);
        }
        else if(id_int == 3 || id_int == 18 || id_int == 21 || id_int == 23)
        {
          // Flag bits are tested in fixed order, so a value with both 0x2 and 0x4 set shows the
          // exact-match label; with none of the three bits set the type cell is left unset.
          flags = rset.getInt(flagsColsIdx);

          if((flags & 0x2) == 0x2)
          {
            setDataAt(numRowsRetrieved, S_TYPE_COLUMN_IDX, m_exactMatch);
          }
          else if((flags & 0x4) == 0x4)
          {
            setDataAt(numRowsRetrieved, S_TYPE_COLUMN_IDX, m_partialMatch);
          }
          else if((flags & 0x8) == 0x8)
          {
            setDataAt(numRowsRetrieved, S_TYPE_COLUMN_IDX, m_generalMatch);
          }
        }

        // setting base table
        action_details_stmt.setString(4,"BASE_TABLE");
        action_details_stmt.execute();

        tmpString = action_details_stmt.getString(5);

        // parse table name to remove quotes
        if(tmpString == null || tmpString.length() <= 0)
        {
          // A null or empty base table is stored unchanged instead of being parsed.
          setDataAt(numRowsRetrieved, S_TABLE_COLUMN_IDX, tmpString);
        }
        else
        {
          // Each dot-separated part is unquoted separately, so "APP"."ORDERS" becomes APP.ORDERS;
          // StringTokenizer skips empty parts.
          st = new StringTokenizer(tmpString, ".");
          fieldSeparator = "";
          sb = new StringBuffer(tmpString.length());
          while(st.hasMoreTokens())
          {
            sb.append(fieldSeparator);
            sb.append(prepForDisplay(st.nextToken()));
            fieldSeparator = ".";
          }

          setDataAt(numRowsRetrieved, S_TABLE_COLUMN_IDX, sb.toString());
        }

        
        // setting tablespace
        action_details_stmt.setString(4,"TABLESPACE");
        // The tablespace lookup runs for every row whether or not the column is later editable.
        action_details_stmt.execute();
        setDataAt(numRowsRetrieved, S_TABLESPACE_COLUMN_IDX,
                  prepForDisplay(action_details_stmt.getString(5)));


        // Same command ids as the type branch: their attr5 CLOB is parsed for the column list.
        if(id_int == 2 || id_int == 17 || id_int == 20)
        {
          clob = (Clob)(rset.getObject(attr5ColsIdx));
          // The CLOB length is narrowed to int so the whole text can be read in one getSubString
          // call, which counts from 1.
          c_size = (new Long(clob.length())).intValue();

          tmpString = clob.getSubString(1L,c_size);
          int first_paren = tmpString.indexOf("(");
          int last_paren = tmpString.indexOf(")");
          
          // Only the text between the first "(" and the first ")" is used; for example attr5 of
          // X("C1","C2") yields C1, C2 with quotes stripped and ", " between names.
          if(first_paren > -1 && last_paren > first_paren)
          {
            tmpString = tmpString.substring(first_paren + 1,
                                               last_paren);

            // truncate the () and split the elements into tokens
            st = new StringTokenizer(tmpString,",");
            fieldSeparator = "";
            sb = new StringBuffer(c_size);
            while(st.hasMoreTokens())
            {
              sb.append(fieldSeparator);
              sb.append(prepForDisplay(st.nextToken()));
              fieldSeparator = ", ";
            }

            setDataAt(numRowsRetrieved, S_INDEX_COLS_COLUMN_IDX,
                      sb.toString());
          }
          else
          {
            // Without a usable pair of parentheses the index column gets an empty string.
            setDataAt(numRowsRetrieved, S_INDEX_COLS_COLUMN_IDX, "");
          }
        }

        // 11g partition actions
        if(m_bIs11gR1OrHigher &&
           (id_int == 38 || id_int == 39 || id_int == 40))
        {
          // Only on 11g or higher and only for command ids 38, 39 and 40 are the partition key
          // (attr3) and partition SQL (attr5) filled in.
          setDataAt(numRowsRetrieved, S_PARTITION_KEY_COLUMN_IDX,
                           rset.getString(attr3ColsIdx));


          clob = (Clob)(rset.getObject(attr5ColsIdx));
          c_size = (new Long(clob.length())).intValue();
          // A 55-character CLOB, for example, is shown as its first 40 characters plus "...", 43
          // characters in all.
          if(c_size <= S_MAX_PARTITION_KEY_LENGTH)
          {
            setDataAt(numRowsRetrieved, S_SQL_PARTITION_COLUMN_IDX,
                      clob.getSubString(1L,c_size));
          }
          else
          {
            setDataAt(numRowsRetrieved, S_SQL_PARTITION_COLUMN_IDX,
                      clob.getSubString(1L,S_MAX_PARTITION_KEY_LENGTH) + "...");
          }
          // One partition row is enough to render both partition columns for the whole table.
          setColumnRendered(S_PARTITION_KEY_COLUMN_IDX, true);
          setColumnRendered(S_SQL_PARTITION_COLUMN_IDX, true);
        }
      }

      // hide the internal action ID and rec ID columns
      setColumnRendered(S_ACTIONID_COLUMN_IDX, false);
      // The internal ids stay in the rows for setData and actionClick but are never shown.
      setColumnRendered(S_RECID_COLUMN_IDX, false);
    }
    catch (SQLException sqlEx)
    {
      // Checked JDBC failures are rethrown unchecked so callers need not declare them.
      throw new RuntimeException(sqlEx);
    }
    catch (Exception ex)
    {
      throw new RuntimeException(ex);
    }
    finally
    {
      // Both statements are closed whether loading finished or failed.
      JDBCUtil.close(stmt, rset);
      JDBCUtil.close(action_details_stmt);
    }
  }

  /**
   * Writes back every editable name, owner and tablespace cell, one UPDATE_REC_ATTRIBUTES call per
   * cell.
   */
  public void setData(EMConnection conn)
  {
    CallableStatement action_details_stmt = null;
    String insert_str = null;
    // getLength is used here where validateData uses getRowCount.
    int numRows = getLength();

    try
    {
       action_details_stmt =
          conn.prepareCall(
          " BEGIN \n" +
          " DBMS_ADVISOR.UPDATE_REC_ATTRIBUTES(:1,:2,:3,:4,:5); \n"+
          " END;"
          );
        
       // Task name is bound once; rec id and action id are rebound for each row from the internal
       // Long columns.
       action_details_stmt.setString(1, m_task_name);
        
       // Only cells isReadOnly reports as editable are written, so non-owner views and SUCCESS
       // rows send nothing.
       for (int i = 0; i < numRows; i++)
       {
         // row-index, rec_id, action_id
         action_details_stmt.setInt(2,((Long)getDataAt(i, S_RECID_COLUMN_IDX)).intValue());
         action_details_stmt.setInt(3,((Long)getDataAt(i,S_ACTIONID_COLUMN_IDX)).intValue());

         // name, owner, tablespace
         if(isReadOnly(i,S_NAME_COLUMN_IDX) == false)
         {
           action_details_stmt.setString(4,"NAME");
           // On 10gR2 or higher the stored value passes through BeanUtils.prepForDisplay before it
           // is sent; older databases get the stored value as is.
           if(m_bIs10gR2OrHigher)
           {
             action_details_stmt.setString(5, BeanUtils.prepForDisplay((String)getDataAt(i,S_NAME_COLUMN_IDX)));
           }
           else
           {
             action_details_stmt.setString(5, (String)getDataAt(i,S_NAME_COLUMN_IDX));
           }
           // A failed update of one cell is ignored so the remaining cells and rows are still
           // written.
           try
           {
             action_details_stmt.execute();
           }
           catch(Exception ex)
           {
           }
         }
         
         if(isReadOnly(i,S_OWNER_COLUMN_IDX) == false)
         {
           action_details_stmt.setString(4,"OWNER");
           if(m_bIs10gR2OrHigher)
           {
             action_details_stmt.setString(5, BeanUtils.prepForDisplay((String)getDataAt(i,S_OWNER_COLUMN_IDX)));
           }
           else
           {
             action_details_stmt.setString(5, (String)getDataAt(i,S_OWNER_COLUMN_IDX));
           }
           try
           {
             action_details_stmt.execute();
           }
           catch(Exception ex)
           {
           }
         }
         
         if(isReadOnly(i,S_TABLESPACE_COLUMN_IDX) == false)
         {
           action_details_stmt.setString(4,"TABLESPACE");
           if(m_bIs10gR2OrHigher)
           {
             insert_str = BeanUtils.prepForDisplay((String)getDataAt(i,S_TABLESPACE_COLUMN_IDX));
           }
           else
           {
             insert_str = (String)getDataAt(i,S_TABLESPACE_COLUMN_IDX);
           }
           // A blank tablespace is sent as SQL NULL on 10gR2 or higher and as a single space on
           // older versions.
           if(insert_str == null || insert_str.trim().length() == 0)
           {
             if(m_bIs10gR2OrHigher)
             {
               action_details_stmt.setNull(5, Types.VARCHAR);
             }
             else
             {
               insert_str = " ";
               action_details_stmt.setString(5, insert_str);
             }
           }
           else
           {
             action_details_stmt.setString(5, insert_str);
           }

           try
           {
             action_details_stmt.execute();
           }
           catch(Exception ex)
           {
           }
         }
       }
    }
    catch (SQLException sqlEx)
    {
      throw new RuntimeException(sqlEx);
    }
    catch (Exception ex)
    {
      throw new RuntimeException(ex);
    }
    finally
    {
      JDBCUtil.close(action_details_stmt);
    }
  }

  
  /**
   * Adds one entry per failing editable cell to errors, keyed by label plus a 1-based row number,
   * so the third row's name error has the name label followed by "[3]".
   */
  public void validateData(EMConnection conn, Hashtable errors)
  {
    String value = null;
    int numRows = getRowCount();

    for (int i=0; i < numRows; i++)
    {
      if(isReadOnly(i,S_NAME_COLUMN_IDX) == false)
      {
        value = (String)getDataAt(i, S_NAME_COLUMN_IDX);
        // A name is required and may not exceed 30 characters; the too-long message is followed by
        // the rejected value.
        if ((value != null) && (value.trim().length() > 0))
        {
           // check name length
           if (value.length() > 30)
           errors.put(m_nameNLS + "["+(i+1)+"]", m_errNameTooLong+value);
        }
        else
        {
          errors.put(m_nameNLS + "["+(i+1)+"]", m_errNoName);
        }
      }
      if(isReadOnly(i,S_OWNER_COLUMN_IDX) == false)
      {
        value = (String)getDataAt(i, S_OWNER_COLUMN_IDX);
        // An owner is required and must match a username in dba_users exactly.
        if ((value != null) && (value.trim().length() != 0))
        {
          if (!isValidSchema(conn, value))
          {
            errors.put(m_ownerNLS + "["+(i+1)+"]", m_errBadSchema+value);
          }
        }
        else
        {
          errors.put(m_ownerNLS + "["+(i+1)+"]", m_errNoSchema);
        }
      }
      if(isReadOnly(i, S_TABLESPACE_COLUMN_IDX) == false)
      {
        // A tablespace may be blank, but a non-blank one must exist in dba_tablespaces.
        value = (String)getDataAt(i, S_TABLESPACE_COLUMN_IDX);
        if ((value != null) && (value.trim().length() > 0))
        {
          if (!isValidTablespace(conn, value))
          {
            errors.put(m_tablespaceNLS + "["+(i+1)+"]", m_errBadTablespace+value);
          }
        }

      }
    }
  }


  /**
   * Applies one tablespace to every editable row, blank or null values included.
   */
  public void setTablespaces(String tablespace)
  {
    int numRows = getRowCount();
    for(int i=0; i < numRows; i++)
    {
      if(isReadOnly(i, S_TABLESPACE_COLUMN_IDX) == false)
      {
        setDataAt(i,S_TABLESPACE_COLUMN_IDX, BeanUtils.prepForSQL(tablespace));
      }
    }
  }

  /**
   * Unlike setTablespaces, a null or blank schema leaves every row unchanged.
   */
  public void setSchemas(String schema)
  {
    if(schema != null && schema.trim().length() > 0)
    {
      int numRows = getRowCount();
      for(int i=0; i < numRows; i++)
      {
        if(isReadOnly(i, S_OWNER_COLUMN_IDX) == false)
        {
          setDataAt(i,S_OWNER_COLUMN_IDX, BeanUtils.prepForSQL(schema));
        }
      }
    }
  }

  /**
   * Counts rows whose owner could be edited and caches the count until the next getData;
   * non-owners always get false.
   */
  public boolean getHasEditableSchema()
  {
    String action = null;
    
    if(m_bNotOwner)
    {
      return false;
    }
    
    // The count depends only on status and action text, which the setters here never change, so
    // caching it is consistent.
    if(m_schemaEditCount < 0)
    {
      int numRows = getLength();
      m_schemaEditCount = 0;
      for(int i = 0; i < numRows; i++)
      {
        // Rows with SUCCESS status are skipped; the action tests repeat those in isReadOnly that
        // make the owner column read-only.
        if(S_SUCCESS_STATUS.equals((String)getDataAt(i, S_STATUS_COLUMN_IDX)) == false)
        {
          action = (String)getDataAt(i, S_ACTION_COLUMN_IDX);
          if(action != null &&
             action.startsWith("GATHER") == false &&
             action.startsWith("RETAIN") == false &&
             action.startsWith("DROP") == false &&
             action.startsWith("ALTER") == false &&
             action.startsWith("PARTITION") == false &&
             action.indexOf("REWRITE") == -1 &&
             action.indexOf("VIEW_LOG") == -1)
          {
            m_schemaEditCount++;
          }
        }
      }
    }

    // True only when more than one row is editable, so a table with a single editable row returns
    // false.
    return m_schemaEditCount > 1;
  }

  /**
   * Same counting as getHasEditableSchema, but PARTITION and VIEW_LOG actions still count because
   * their tablespace stays editable.
   */
  public boolean getHasEditableTablespace()
  {
    String action = null;
    if(m_bNotOwner)
    {
      return false;
    }
    
    if(m_tablespaceEditCount < 0)
    {
      int numRows = getLength();
      m_tablespaceEditCount = 0;
      for(int i = 0; i < numRows; i++)
      {
        if(S_SUCCESS_STATUS.equals((String)getDataAt(i, S_STATUS_COLUMN_IDX)) == false)
        {
          action = (String)getDataAt(i, S_ACTION_COLUMN_IDX);
          if(action != null &&
             action.startsWith("GATHER") == false &&
             action.startsWith("RETAIN") == false &&
             action.startsWith("DROP") == false &&
             action.startsWith("ALTER") == false &&
             action.indexOf("REWRITE") == -1)
          {
            m_tablespaceEditCount++;
          }
        }
      }
    }

    // Also true only when more than one row qualifies.
    return m_tablespaceEditCount > 1;
  }

  /**
   * Decides editability per cell: non-owner views and SUCCESS rows are fully read-only, and only
   * name, owner and tablespace can ever be editable.
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    String action = null;
    if(m_bNotOwner)
    {
      return true;
    }

    if(S_SUCCESS_STATUS.equals((String)getDataAt(rowIndex, S_STATUS_COLUMN_IDX)))
    {
      return true;
    }
    
    action = (String)getDataAt(rowIndex, S_ACTION_COLUMN_IDX);
       // A null action or one starting GATHER, RETAIN, DROP or ALTER, or containing REWRITE, locks
       // the whole row; PARTITION and VIEW_LOG actions leave only the tablespace editable, so a
       // PARTITION row returns false for tablespace and true for name and owner.
       if(action != null &&
          action.startsWith("GATHER") == false &&
          action.startsWith("RETAIN") == false &&
          action.startsWith("DROP") == false &&
          action.startsWith("ALTER") == false &&
          (action.startsWith("PARTITION") == false ||
           columnIndex == S_TABLESPACE_COLUMN_IDX) &&
          action.indexOf("REWRITE") == -1 &&
          (action.indexOf("VIEW_LOG") == -1 ||
           columnIndex == S_TABLESPACE_COLUMN_IDX))
       {
         // Columns other than the three editable ones are read-only even for an otherwise editable
         // action.
         switch(columnIndex)
         {
           case S_NAME_COLUMN_IDX:
             return false;
           case S_TABLESPACE_COLUMN_IDX:
             return false;
           case S_OWNER_COLUMN_IDX:
             return false;            
           default:
             return true; // read only
         }
       }
    return true;
  }

  /**
   * Calls the two counting methods only to fill the caches, then reports whether any row is
   * editable at all.
   */
  public boolean haveEditableFields()
  {
    if(m_bNotOwner)
    {
      return false;
    }
    if(m_schemaEditCount < 0)
    {
      getHasEditableSchema();
    }
    if(m_tablespaceEditCount < 0)
    {
      getHasEditableTablespace();
    }
    // Unlike the two getters this tests for at least one editable row, so a single editable row
    // already returns true.
    return (m_schemaEditCount + m_tablespaceEditCount) > 0;
    
  }


  /**
   * Converts null to an empty string and strips one surrounding pair of double quotes, so "EMP"
   * becomes EMP; a value of only two quote characters is left as is because the length must exceed
   * 2.
   */
  private String prepForDisplay(String val)
  {
    if(val == null)
    {
      return "";
    }
    int len = val.length();
    if ((len >2) && (val.charAt(0) == 34) && (val.charAt(len-1) == 34))
        val = val.substring(1, len-1);
    return BeanUtils.prepForDisplay(val);
  }

  /**
   * Tablespace names are compared exactly with tablespace_name.
   */
  private boolean isValidTablespace(EMConnection conn, String tablespace)
  {
    return doesExist(conn, tablespace, "SELECT count (*) FROM sys.dba_tablespaces where tablespace_name = ?");
  }

  private boolean isValidSchema(EMConnection conn, String schema)
  {
    return doesExist(conn, schema, "SELECT count (*) FROM dba_users where username = ?");
  }

  /**
   * Runs a count query with one bound value and reports true when the count is above zero; any
   * failure leaves the result false, so validation then reports the value as invalid.
   */
  private boolean doesExist(EMConnection conn, String sqlParameter1, String sqlQuery)
  {
    boolean bResult = false;
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try
    {
      stmt = conn.prepareStatement(sqlQuery);
      stmt.setString(1, sqlParameter1);
      rset = stmt.executeQuery();
      if(rset.next())
      {
        bResult = (rset.getInt(1) > 0) ? true : false;
      }
    }
    catch(Exception ex)
    {
    }
    finally
    {
      JDBCUtil.close(stmt,rset);
    }

    return bResult;
  }
  
  /**
   * Every write to name, tablespace or owner, including those made by getData and the setters, is
   * routed through BeanUtils.prepForSQL; other columns are stored unchanged.
   */
  public void setDataAt(int rowIndex, int columnIndex, Object data)
  {
    switch (columnIndex)
    {
      case S_NAME_COLUMN_IDX:
      case S_TABLESPACE_COLUMN_IDX:
      case S_OWNER_COLUMN_IDX:
      {
        super.setDataAt(rowIndex, columnIndex, BeanUtils.prepForSQL((String)data));
        break;
      }
      default:
      {
        super.setDataAt(rowIndex, columnIndex, data);
      }
    }
  }

   /**
    * After sorting the start index is reset to 1.
    */
   public void sort(int columnIndex, boolean ascending)
   {
     super.sort(columnIndex, ascending);
     setStartIndex(1);
   }
   
  /**
   * Maps a renderer key to a value for the current base-class row m_rowIndex; keys the base class
   * already answers take precedence, and unknown keys return null.
   */
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retVal = null;
    retVal = super.selectValue(context, select);
    if (retVal == null)
    {
      if(select.equals("statCol"))
      {
        // SUCCESS and FAILED get their own icons; any other status, NOT_ATTEMPTED included, gets
        // the not-started icon.
        String impl_status = (String)getDataAt(m_rowIndex, S_STATUS_COLUMN_IDX);
        if(S_SUCCESS_STATUS.equals(impl_status))
        {
          retVal = m_successIcon;
        }
        else if(S_FAILURE_STATUS.equals(impl_status))
        {
          retVal = m_failureIcon;
        }
        else
        {
          retVal = m_notImplIcon;
        }
      }
      else if(select.equals("statDesc"))
      {
        String impl_status = (String)getDataAt(m_rowIndex, S_STATUS_COLUMN_IDX);
        if(S_SUCCESS_STATUS.equals(impl_status))
        {
          retVal = m_successDesc;
        }
        else if(S_FAILURE_STATUS.equals(impl_status))
        {
          retVal = m_failureDesc;
        }
        else
        {
          retVal = m_notImplDesc;
        }
      }
      else if(select.equals("recIdCol"))
      {
        // Returns the display rec id, which may be a comma list after merging.
        retVal = getDataAt(m_rowIndex, S_DISP_RECID_COLUMN_IDX);
      }
      else if(select.equals("actionCol"))
      {
        retVal = getDataAt(m_rowIndex, S_ACTION_COLUMN_IDX);
      }
      else if(select.equals("nameCol"))
      {
        // Editable text columns are returned through BeanUtils.prepForDisplay, reversing nothing
        // beyond what that library does.
        retVal = BeanUtils.prepForDisplay((String)getDataAt(m_rowIndex, S_NAME_COLUMN_IDX));
      }
      else if(select.equals("typeCol"))
      {
        retVal = getDataAt(m_rowIndex, S_TYPE_COLUMN_IDX);
      }
      else if(select.equals("indexColsCol"))
      {
        retVal = getDataAt(m_rowIndex, S_INDEX_COLS_COLUMN_IDX);
      }
      else if(select.equals("partitionKeyCol"))
      {
        retVal = getDataAt(m_rowIndex, S_PARTITION_KEY_COLUMN_IDX);
      }
      else if(select.equals("SQLPartitionCol"))
      {
        retVal = getDataAt(m_rowIndex, S_SQL_PARTITION_COLUMN_IDX);
      }
      else if(select.equals("tableCol"))
      {
        retVal = getDataAt(m_rowIndex, S_TABLE_COLUMN_IDX);
      }
      else if(select.equals("ownerCol"))
      {
        retVal = BeanUtils.prepForDisplay((String)getDataAt(m_rowIndex, S_OWNER_COLUMN_IDX));
      }
      else if(select.equals("tablespaceCol"))
      {
        retVal = BeanUtils.prepForDisplay((String)getDataAt(m_rowIndex, S_TABLESPACE_COLUMN_IDX));
      }
      else if(select.equals("spaceCol"))
      {
        // The stored Double is formatted with the one-decimal locale format from the constructor.
        retVal = m_nf_mb.format(getDataAt(m_rowIndex, S_SIZE_COLUMN_IDX));
      }
      else if(select.equals("actionClick"))
      {
        // Builds the click script for the row; rec id 3 and action id 7 give the event
        // show_action3:7.
        retVal =
          "submitForm('access',1,{event:'show_action" +
          getDataAt(m_rowIndex, S_RECID_COLUMN_IDX) +
          ":" + getDataAt(m_rowIndex, S_ACTIONID_COLUMN_IDX) + "'});" +
          "return false;";
      }
      // sorting the column
      else if(select.equals("statSort"))
      {
        // Each sort key reports the base class's sorting status string for its column.
        retVal = getColumnSortingStatusString(S_STATUS_COLUMN_IDX);
      }
      else if(select.equals("recIdSort"))
      {
        retVal = getColumnSortingStatusString(S_DISP_RECID_COLUMN_IDX);
      }
      else if(select.equals("actionSort"))
      {
        retVal = getColumnSortingStatusString(S_ACTION_COLUMN_IDX);
      }
      else if(select.equals("nameSort"))
      {
        retVal = getColumnSortingStatusString(S_NAME_COLUMN_IDX);
      }
      else if(select.equals("typeSort"))
      {
        retVal = getColumnSortingStatusString(S_TYPE_COLUMN_IDX);
      }
      else if(select.equals("indexColsSort"))
      {
        retVal = getColumnSortingStatusString(S_INDEX_COLS_COLUMN_IDX);
      }
      else if(select.equals("partitionKeySort"))
      {
        retVal = getColumnSortingStatusString(S_PARTITION_KEY_COLUMN_IDX);
      }
      else if(select.equals("SQLPartitionSort"))
      {
        retVal = getColumnSortingStatusString(S_SQL_PARTITION_COLUMN_IDX);
      }
      else if(select.equals("tableSort"))
      {
        retVal = getColumnSortingStatusString(S_TABLE_COLUMN_IDX);
      }
      else if(select.equals("ownerSort"))
      {
        retVal = getColumnSortingStatusString(S_OWNER_COLUMN_IDX);
      }
      else if(select.equals("tablespaceSort"))
      {
        retVal = getColumnSortingStatusString(S_TABLESPACE_COLUMN_IDX);
      }
      else if(select.equals("spaceSort"))
      {
        retVal = getColumnSortingStatusString(S_SIZE_COLUMN_IDX);
      }
      // columns rendering parameters
      else if(select.equals("allRecs"))
      {
        // These flags let the page hide columns getData left unrendered.
        retVal = new Boolean(isColumnRendered(S_DISP_RECID_COLUMN_IDX));
      }
      else if(select.equals("haveIndex"))
      {
        retVal = new Boolean(isColumnRendered(S_INDEX_COLS_COLUMN_IDX));
      }
      else if(select.equals("havePartitionKey"))
      {
        retVal = new Boolean(isColumnRendered(S_PARTITION_KEY_COLUMN_IDX));
      }
      else if(select.equals("haveSQLPartition"))
      {
        retVal = new Boolean(isColumnRendered(S_SQL_PARTITION_COLUMN_IDX));
      }
      // edit rendering parameters
      else if(select.equals("nameReadOnly"))
      {
        // Read-only and edit flags are exact opposites, both taken from isReadOnly for the current
        // row.
        retVal = new Boolean(isReadOnly(m_rowIndex,S_NAME_COLUMN_IDX));
      }
      else if(select.equals("nameEdit"))
      {
        retVal = new Boolean(!isReadOnly(m_rowIndex,S_NAME_COLUMN_IDX));
      }
      else if(select.equals("ownerReadOnly"))
      {
        retVal = new Boolean(isReadOnly(m_rowIndex,S_OWNER_COLUMN_IDX));
      }
      else if(select.equals("ownerEdit"))
      {
        retVal = new Boolean(!isReadOnly(m_rowIndex,S_OWNER_COLUMN_IDX));
      }
      else if(select.equals("tablespaceReadOnly"))
      {
        retVal = new Boolean(isReadOnly(m_rowIndex,S_TABLESPACE_COLUMN_IDX));
      }
      else if(select.equals("tablespaceEdit"))
      {
        retVal = new Boolean(!isReadOnly(m_rowIndex,S_TABLESPACE_COLUMN_IDX));
      }
      else if(select.equals("schemaLOV"))
      {
        // The list-of-values target includes the row index so the chosen schema lands in that
        // row's owner cell.
        retVal = "startLov('accessRecActionsTableUI:ownerCol:" +
                 m_rowIndex +
                 "', 'ListSchema');return false;";
      }
      else if(select.equals("tablespaceLOV"))
      {
        // Actions containing PARTITION get a multiple-selection, appending tablespace list; others
        // get a single selection.
        String action = (String)getDataAt(m_rowIndex, S_ACTION_COLUMN_IDX);
        if(action.indexOf("PARTITION") == -1)
        {
          retVal = "startLov('accessRecActionsTableUI:tablespaceCol:" +
                    m_rowIndex +
                   "', 'ListTablespacePerm');return false;";
        }
        else
        {
          retVal = "selectMultiple();" +
                    "appendData();" +
                    "startLov('accessRecActionsTableUI:tablespaceCol:" +
                    m_rowIndex +
                   "', 'ListTablespacePerm');return false;";
        }
      }
    }
    return retVal;

  }
  
};

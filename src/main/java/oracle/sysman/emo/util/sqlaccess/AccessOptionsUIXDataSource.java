/*
 * Builds a four-column table of option settings (status flag, localized option name, value text,
 * localized description) from a SqlAccessBean and answers the renderer's per-cell lookups from it.
 * The constructors store the bundle and bean, cache the bean's two version flags, choose a block
 * size and icon path, then call getData, so the table is already filled when construction ends.
 * getData rebuilds every row from the current bean state. In the show-all view each applicable
 * option gets a row with a "TRUE" or "FALSE" status; otherwise only options whose status would be
 * "TRUE" get a row. selectValue then maps four select keys to cells of the current row and returns
 * the check icon only for "TRUE" rows.
 */
package oracle.sysman.emo.util.sqlaccess;

import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Rows are held by the UIXDataSource superclass. This class fills them through addRows and
 * setDataAt and reads them back through getDataAt, so it keeps no row list of its own.
 */
public class AccessOptionsUIXDataSource extends UIXDataSource
{
  // values that should match the order and data types of values from getData function
  private static final int S_STATUS_COLUMN_IDX     = 0;
  /**
   * Column positions used by every setDataAt and getDataAt call. Each must stay a valid index into
   * m_columnTypes, which has exactly four entries, so adding a column means extending both the
   * array and these constants.
   */
  private static final int S_OPTION_COLUMN_IDX     = 1;
  private static final int S_VALUE_COLUMN_IDX      = 2;
  private static final int S_DESC_COLUMN_IDX       = 3;
  
  /**
   * Per-column type codes passed to the superclass constructor. The array length fixes the column
   * count, and its order must line up with the S_*_COLUMN_IDX constants as the trailing notes
   * show.
   */
  private static final int[] m_columnTypes = {
                                              0,   // status value - S_STATUS_COLUMN_IDX
                                              0,   // Parameter name - S_OPTION_COLUMN_IDX
                                              0,   // Parameter value - S_VALUE_COLUMN_IDX
                                              0    // description of parameter - S_DESC_COLUMN_IDX
                                             };
  
  /**
   * Source of every row value and every modified, selected and default-original flag. It is read
   * again on each getData call, so the table shows the bean as of the latest rebuild. It must be
   * non-null when initialization runs, because it is dereferenced at once.
   */
  private SqlAccessBean m_bean = null;
  /**
   * Supplies the option labels and descriptions through fixed keys. If the bundle lacks one of
   * those keys, getString throws MissingResourceException and the rebuild stops partway.
   */
  private ResourceBundle m_rb = null;
  /**
   * Copies of the bean's version answers, taken once in initialization. getData checks only these
   * copies, so version-gated rows follow the bean as it was at construction, not any later change.
   */
  private boolean bIs10gR2OrHigher = false;
  private boolean bIs11gR1OrHigher = false;
  
  /**
   * Path returned for modCol cells whose status is "TRUE". It is fixed at construction from the
   * path argument.
   */
  private String m_blueCheckIcon = null ;                                            
  
  /**
   * Convenience form that always builds the show-all list. It behaves like the five-argument
   * constructor with bIsShowAll set to true.
   */
  public AccessOptionsUIXDataSource(ResourceBundle rb, SqlAccessBean bean, boolean bIsCreating, String path){
    super(m_columnTypes);


    initialization(rb, bean, bIsCreating, path, true);
  }
  
  /**
   * bIsCreating affects only the block size, and bIsShowAll affects only the first getData pass.
   * Later getData(boolean) calls can switch views without creating a new object.
   */
  public AccessOptionsUIXDataSource(ResourceBundle rb, SqlAccessBean bean, boolean bIsCreating, String path, boolean bIsShowAll){
    super(m_columnTypes);

    initialization(rb, bean, bIsCreating, path, bIsShowAll);
  }
  
  /**
   * Shared setup for both constructors. The order matters: m_rb, m_bean and both version flags
   * must be set before getData, which reads all of them. Moving the getData call earlier would
   * dereference a null bundle and build rows with both version flags still false.
   */
  private void initialization(ResourceBundle rb, SqlAccessBean bean, boolean bIsCreating, String path, boolean bIsShowAll)
  {
    m_rb = rb;
    m_bean = bean;
    // Read only here; every version check in getData uses these cached values.
    bIs10gR2OrHigher = m_bean.getIs10gR2OrHigher();
    bIs11gR1OrHigher = m_bean.isVersionEqualOrHigher11g();
    // The creating view gets 35 and every other view gets 10. For scale: a show-all rebuild with
    // both version flags set, no evaluation mode and none of the hypothetical, repository or
    // user-defined rows yields 29 rows. That count is above 10 but below 35.
    if(bIsCreating)
    {
      setBlockSize(35);
    }
    else
    {
      setBlockSize(10);
    }
    // The prefix is joined as is, with no slash added or trimmed. A path "abc" yields
    // "abc/images/true.gif", a path ending in "/" yields a double slash, and a null path yields
    // the bare "/images/true.gif".
    if(path != null)
    { 
      m_blueCheckIcon = path + "/images/true.gif";
    }
    else
    {
      m_blueCheckIcon = "/images/true.gif";
    }
    // Fills the table during construction so callers can render at once. The flag chooses between
    // the full list and the modified-only list.
    getData(bIsShowAll);
  }
  
  /**
   * Rebuilds with show-all forced on, whatever view the constructor used.
   */
  public void getData(){
    getData(true);
  }
  
  /**
   * Every option block follows one of two shapes. With bIsShowAll it always appends a row and then
   * works out the status. Without it, it evaluates the same condition first and appends a row,
   * with status "TRUE", only when the condition holds, so the modified-only view never has a
   * "FALSE" row. The cached version flags and bEvalMode gate whole blocks, so a gated-out option
   * gets no row in either view.
   */
  public void getData(boolean bIsShowAll){
     // Becomes true only when the workload-source row counts as modified. The hypothetical,
     // repository and user-defined rows OR it into their own status, so changing the source also
     // marks those dependent rows as modified.
     boolean sourceModified = false;
     // When true, the twelve blocks guarded by !bEvalMode, from MODE through the partition
     // tablespace, are skipped entirely in both views.
     boolean bEvalMode = false;
     // Index of the last appended row. It starts at -1 and is incremented just before each
     // addRows(1), so it always names the row just added. The first row appended gets index 0 and
     // the fifth gets 4; a skipped block leaves it unchanged.
     int numRowsRetrieved = -1;

     // Clearing the rows and zeroing the count makes every call a full rebuild from scratch. Both
     // resets are needed because numRowsRetrieved restarts at -1 on each call and assumes the
     // first added row has index 0.
     removeAllRows();         // assume a query, so don't try to keep rows not in databse
     setRowCountInteger(0);

     // Reset the show-all state of the scroll component
     setShowAll(false);

     // The cached version flag decides which bean property signals evaluation mode. The newer path
     // checks for an analysis scope equal to "EVALUATION"; the older path checks for an
     // evaluation-only value equal to "TRUE". Because equals is called on the literal, a null bean
     // value just leaves bEvalMode false.
     if(bIs11gR1OrHigher)
     {
       if("EVALUATION".equals(m_bean.getAnalysisScope()))
       {
         bEvalMode = true;
       }
     }
     else
     {
       if("TRUE".equals(m_bean.getEvaluationOnly()))
       {
         bEvalMode = true;
       }
     }

     // Columns:
     // 0 STATUS - "TRUE" if the parameter was modified
     // 1 OPTION - name of the parameter setting
     // 2 VALUE  - string representation of the parameter value
     // 3 DESC   - description of the setting 

     // External Workload
     // 
     // Show if modified or if show all is selected
     if(bIsShowAll)
     {
       // The workload-source row is always present in the show-all view. Its status comes only
       // from the modified flag for index 16, and a "TRUE" status also sets sourceModified for the
       // dependent rows that follow.
       numRowsRetrieved++;
       addRows(1);
       if(m_bean.getModified(16))
       {
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         sourceModified = true;
       }
       else
       {
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
       }
       setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("STEP_WORKLOAD"));
       setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getWorkloadOptionMsg());
       setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("IMPORT_WKLD_DESC"));
     }
     else
     {
       // In the modified-only view, both the row and sourceModified depend on that same flag. When
       // the flag is false, sourceModified stays false and the dependent rows below rely on their
       // own flags alone.
       if(m_bean.getModified(16))
       {
         numRowsRetrieved++;
         addRows(1);
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         sourceModified = true;
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("STEP_WORKLOAD"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getWorkloadOptionMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("IMPORT_WKLD_DESC"));
       }
     }
     // if Hypothetical mode, then show the info
     if(m_bean.getIsWorkloadHypo())
     {
       // Show if modified or if show all is selected
       if(bIsShowAll)
       {
         // This row exists only when the bean reports a hypothetical workload. Its status is
         // "TRUE" when either the source row or the hypothetical schema was modified. For example,
         // a modified source with an untouched schema still gives "TRUE".
         numRowsRetrieved++;
         addRows(1);
         if(sourceModified || m_bean.isHypoSchemaModified())
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("HYPOTHETICAL"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getHypoSchema());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("WKLD_HYPO_DESC"));
       }
       else
       {
         // The same condition as the show-all status, used here to decide whether the row is added
         // at all.
         if(sourceModified || m_bean.isHypoSchemaModified())
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("HYPOTHETICAL"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getHypoSchema());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("WKLD_HYPO_DESC"));
         }
       }
     }
    
     // if repository mode, then show the info
     if(m_bean.getIsWorkloadSTS()) 
     {
       // Show if modified or if show all is selected
       if(bIsShowAll)
       {
         // Repository counterpart of the hypothetical row. It is built the same way, but uses the
         // repository-modified flag and the repository value.
         numRowsRetrieved++;
         addRows(1);
         if(sourceModified || m_bean.isWkldReposModified())
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("SQL_REPOSITORY"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getWkldRepos());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("WKLD_REPOS"));
       }
       else
       {
         // Adds the repository row only when the source or the repository itself changed.
         if(sourceModified || m_bean.isWkldReposModified())
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("SQL_REPOSITORY"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getWkldRepos());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("WKLD_REPOS"));
         }
       }
     }
    
     // if user defined table, show the info
     if(m_bean.getIsWorkloadUser() && (bIsShowAll || sourceModified || m_bean.isWorkloadTableModified())) 
     {
       // This row is added when a user-defined workload is in use and either show-all is set or
       // the row is modified, so in the modified-only view it always has status "TRUE".
       numRowsRetrieved++;
       addRows(1);
       // Unlike the hypothetical and repository rows, this block merges both views into one outer
       // guard and then re-evaluates the modified condition to choose the status.
       if(sourceModified || m_bean.isWorkloadTableModified())
       {
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
       }
       else
       {
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
       }
       setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("USER_DEFINED"));
       setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getWorkloadTable());
       setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("WKLD_USER"));
     }
    
     /* SQL Limit
      * Marked as modified when
      * 1) Selected and modified, or
      * 2) Unselected and the original value was not the default
      */
     if(bIsShowAll)
     {
       // The two-part rule above is applied as nested tests. Selected-and-modified gives "TRUE";
       // otherwise unselected with a non-default original gives "TRUE"; anything else gives
       // "FALSE". Example: selected but unmodified gives "FALSE" even when the original was not
       // the default, because the default-original test applies only when unselected.
       numRowsRetrieved++;
       addRows(1);
       if(m_bean.getSelected(4) && m_bean.getModified(4))
       {
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
       }
       else
       {
         if(!m_bean.getSelected(4) && !m_bean.isDefaultOrigValue(4))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
       }
       setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("SQL_LIMIT"));
       setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getSqlLimitMsg());
       setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("SQL_LIMIT_DESC"));
     }
     else
     {
       // The same two-part rule written as one boolean expression. The row is added only when it
       // holds, and then always with status "TRUE".
       if((m_bean.getSelected(4) && m_bean.getModified(4)) ||
          (!m_bean.getSelected(4) && !m_bean.isDefaultOrigValue(4)))
       {
         numRowsRetrieved++;
         addRows(1);
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("SQL_LIMIT"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getSqlLimitMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("SQL_LIMIT_DESC"));
       }
     }
    
        
     // REVIEWED WORKLOAD ORDER LIST
     if(bIsShowAll)
     {
       // Follows the same selected, modified and default-original rule as the SQL limit row, keyed
       // on index 5. Example: unselected with a default original gives "FALSE" whatever the
       // modified flag says.
       numRowsRetrieved++;
       addRows(1);
       if(m_bean.getSelected(5) && m_bean.getModified(5))
       {
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
       }
       else
       {
         if(!m_bean.getSelected(5) && !m_bean.isDefaultOrigValue(5))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
       }
       setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("REVI_WKLD_ORDER"));
       setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getWorkloadSqlOrderListMsg());
       setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("ORDER_LIST_WKLD_DESC"));
     }
     else
     {
       // The row is added only when either half of the rule holds for index 5.
       if((m_bean.getSelected(5) && m_bean.getModified(5)) ||
          (!m_bean.getSelected(5) && !m_bean.isDefaultOrigValue(5)))
       {
         numRowsRetrieved++;
         addRows(1);
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("REVI_WKLD_ORDER"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getWorkloadSqlOrderListMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("ORDER_LIST_WKLD_DESC"));
       }
     }
    
     /* VALID USERNAME LIST
      * Marked as modified when
      * 1) Selected and modified, or
      * 2) Unselected and the original value was not the default
      */
     if(bIsShowAll)
     {
       // Same selectable-option rule, keyed on index 7. The value cell holds the bean's message
       // text, not a raw list.
       numRowsRetrieved++;
       addRows(1);
       if(m_bean.getSelected(7) && m_bean.getModified(7))
       {
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
       }
       else
       {
         if(!m_bean.getSelected(7) && !m_bean.isDefaultOrigValue(7))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
       }
       setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("USERNAME_LIST"));
       setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getValidUsernameListMsg());
       setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("VALID_USERNAME_LIST_DESC"));
     }
     else
     {
       // Adds the row only when the index 7 rule holds; otherwise the option is left out of this
       // view.
       if((m_bean.getSelected(7) && m_bean.getModified(7)) ||
          (!m_bean.getSelected(7) && !m_bean.isDefaultOrigValue(7)))
       {
         numRowsRetrieved++;
         addRows(1);
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("USERNAME_LIST"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getValidUsernameListMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("VALID_USERNAME_LIST_DESC"));
       }
     }
        
    
     //INVALID USERNAME LIST - 10gR2 and above
     if(bIs10gR2OrHigher)
     {
       // Added only when bIs10gR2OrHigher is set, in both views; without it the option has no row
       // at all. The status follows the selectable-option rule on index 24.
       if(bIsShowAll)
       {
         numRowsRetrieved++;
         addRows(1);
         if(m_bean.getSelected(24) && m_bean.getModified(24))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           if(!m_bean.getSelected(24) && !m_bean.isDefaultOrigValue(24))
           {
             setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           }
           else
           {
             setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
           }
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("INVALID_USERNAME_LIST"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getInvalidUsernameListMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("INVALID_USERNAME_LIST_DESC"));
       }
       else
       {
         // Combined rule for index 24; a match appends a "TRUE" row.
         if((m_bean.getSelected(24) && m_bean.getModified(24)) ||
           (!m_bean.getSelected(24) && !m_bean.isDefaultOrigValue(24)))
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("INVALID_USERNAME_LIST"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getInvalidUsernameListMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("INVALID_USERNAME_LIST_DESC"));
         }
       }
     }
        
   
     // VALID TABLE LIST
        
     if(bIsShowAll)
     {
       // Selectable-option rule on index 8. Example: selected and modified gives "TRUE" without
       // the default-original check being consulted.
       numRowsRetrieved++;
       addRows(1);
       if(m_bean.getSelected(8) && m_bean.getModified(8))
       {
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
       }
       else
       {
         if(!m_bean.getSelected(8) && !m_bean.isDefaultOrigValue(8))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
       }
       setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("VALID_TABLE_LIST"));
       setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getValidTableListMsg());
       setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("VALID_TABLE_LIST_DESC"));
     }
     else
     {
       // Adds the row only when the index 8 rule holds.
       if((m_bean.getSelected(8) && m_bean.getModified(8)) ||
          (!m_bean.getSelected(8) && !m_bean.isDefaultOrigValue(8)))
       {
         numRowsRetrieved++;
         addRows(1);
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("VALID_TABLE_LIST"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getValidTableListMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("VALID_TABLE_LIST_DESC"));
       }
     }
    

     //INVALID TABLE LIST
     
     if(bIsShowAll)
     {
       // Selectable-option rule on index 22. This row has no version gate, so it appears in every
       // show-all rebuild.
       numRowsRetrieved++;
       addRows(1);
       if(m_bean.getSelected(22) && m_bean.getModified(22))
       {
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
       }
       else
       {
         if(!m_bean.getSelected(22) && !m_bean.isDefaultOrigValue(22))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
       }
       setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("INVALID_TABLE_LIST"));
       setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getInvalidTableListMsg());
       setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("INVALID_TABLE_LIST_DESC"));
     }
     else
     {
       // Adds the row only when the index 22 rule holds.
       if((m_bean.getSelected(22) && m_bean.getModified(22)) ||
          (!m_bean.getSelected(22) && !m_bean.isDefaultOrigValue(22)))
       {
         numRowsRetrieved++;
         addRows(1);
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("INVALID_TABLE_LIST"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getInvalidTableListMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("INVALID_TABLE_LIST_DESC"));
       }
     }

   
     // VALID SQLSTRING LIST - 10gR2 and above
     if(bIs10gR2OrHigher)
     {
       // Both SQL-string rows sit inside one bIs10gR2OrHigher block, so they appear or disappear
       // together. This first one follows the selectable-option rule on index 26.
       if(bIsShowAll)
       {
         numRowsRetrieved++;
         addRows(1);
         if(m_bean.getSelected(26) && m_bean.getModified(26))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           if(!m_bean.getSelected(26) && !m_bean.isDefaultOrigValue(26))
           {
             setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           }
           else
           {
             setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
           }
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("VALID_SQLSTRING_LIST"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getValidSqlstringListMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("VALID_SQLSTRING_LIST_DESC"));
       }
       else
       {
         // Adds the row only when the index 26 rule holds.
         if((m_bean.getSelected(26) && m_bean.getModified(26)) ||
            (!m_bean.getSelected(26) && !m_bean.isDefaultOrigValue(26)))
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("VALID_SQLSTRING_LIST"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getValidSqlstringListMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("VALID_SQLSTRING_LIST_DESC"));
         }
       }
        

       
       //INVALID SQLSTRING LIST - 10gR2 and above
       if(bIsShowAll)
       {
         // Second row of the shared version block, following the selectable-option rule on index
         // 27.
         numRowsRetrieved++;
         addRows(1);
         if(m_bean.getSelected(27) && m_bean.getModified(27))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           if(!m_bean.getSelected(27) && !m_bean.isDefaultOrigValue(27))
           {
             setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           }
           else
           {
             setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
           }
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("INVALID_SQLSTRING_LIST"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getInvalidSqlstringListMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("INVALID_SQLSTRING_LIST_DESC"));
       }
       else
       {
         // Adds the row only when the index 27 rule holds.
         if((m_bean.getSelected(27) && m_bean.getModified(27)) ||
            (!m_bean.getSelected(27) && !m_bean.isDefaultOrigValue(27)))
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("INVALID_SQLSTRING_LIST"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getInvalidSqlstringListMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("INVALID_SQLSTRING_LIST_DESC"));
         }
       }
     }
    

     // ACTION LIST
     if(bIsShowAll)
     {
       // Selectable-option rule on index 0. Index 0 is used like any other index here and is not
       // treated specially.
       numRowsRetrieved++;
       addRows(1);
       if(m_bean.getSelected(0) && m_bean.getModified(0))
       {
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
       }
       else
       {
         if(!m_bean.getSelected(0) && !m_bean.isDefaultOrigValue(0))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
       }
       setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("ACTION_LIST"));
       setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getValidActionListMsg());
       setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("VALID_ACTION_LIST_DESC"));
     }
     else
     {
       // Adds the row only when the index 0 rule holds.
       if((m_bean.getSelected(0) && m_bean.getModified(0)) ||
          (!m_bean.getSelected(0) && !m_bean.isDefaultOrigValue(0)))
       {
         numRowsRetrieved++;
         addRows(1);
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("ACTION_LIST"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getValidActionListMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("VALID_ACTION_LIST_DESC"));
       }
     }
    
     
     // INVALID ACTION LIST - 10gR2 and above
     if(bIs10gR2OrHigher)
     {
       // Present only with bIs10gR2OrHigher; selectable-option rule on index 23.
       if(bIsShowAll)
       {
         numRowsRetrieved++;
         addRows(1);
         if(m_bean.getSelected(23) && m_bean.getModified(23))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           if(!m_bean.getSelected(23) && !m_bean.isDefaultOrigValue(23))
           {
             setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           }
           else
           {
             setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
           }
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("INVALID_ACTION_LIST"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getInvalidActionListMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("INVALID_ACTION_LIST_DESC"));
       }
       else
       {
         // Adds the row only when the index 23 rule holds.
         if((m_bean.getSelected(23) && m_bean.getModified(23)) ||
            (!m_bean.getSelected(23) && !m_bean.isDefaultOrigValue(23)))
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("INVALID_ACTION_LIST"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getInvalidActionListMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("INVALID_ACTION_LIST_DESC"));
         }
       }
     }
   
    
     // MODULE LIST
     if(bIsShowAll)
     {
       // Selectable-option rule on index 1, with no version or evaluation gate.
       numRowsRetrieved++;
       addRows(1);
       if(m_bean.getSelected(1) && m_bean.getModified(1))
       {
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
       }
       else
       {
         if(!m_bean.getSelected(1) && !m_bean.isDefaultOrigValue(1))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
       }
       setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("MODULE_LIST"));
       setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getValidModuleListMsg());
       setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("VALID_MODULE_LIST_DESC"));
     }
     else
     {
       // Adds the row only when the index 1 rule holds.
       if((m_bean.getSelected(1) && m_bean.getModified(1)) ||
          (!m_bean.getSelected(1) && !m_bean.isDefaultOrigValue(1)))
       {
         numRowsRetrieved++;
         addRows(1);
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("MODULE_LIST"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getValidModuleListMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("VALID_MODULE_LIST_DESC"));
       }
     }
    
    
     //INVALID MODULE LIST - 10gR2 and above
     if(bIs10gR2OrHigher)
     {
       // Present only with bIs10gR2OrHigher; selectable-option rule on index 25. This is the last
       // block that uses the selected and default-original checks, apart from the storage row.
       if(bIsShowAll)
       {
         numRowsRetrieved++;
         addRows(1);
         if(m_bean.getSelected(25) && m_bean.getModified(25))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           if(!m_bean.getSelected(25) && !m_bean.isDefaultOrigValue(25))
           {
             setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           }
           else
           {
             setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
           }
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("INVALID_MODULE_LIST"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getInvalidModuleListMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("INVALID_MODULE_LIST_DESC"));
       }
       else
       {
         // Adds the row only when the index 25 rule holds.
         if((m_bean.getSelected(25) && m_bean.getModified(25)) ||
            (!m_bean.getSelected(25) && !m_bean.isDefaultOrigValue(25)))
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("INVALID_MODULE_LIST"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getInvalidModuleListMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("INVALID_MODULE_LIST_DESC"));
         }
       }
     }
   
     // ANALYSIS SCOPE - 11g R1
     if(bIs11gR1OrHigher)
     {
       // On the newer path this row takes the place of EXECUTION_TYPE. Its status is just the
       // modified flag for index 30, with no selected or default-original test.
       if(bIsShowAll)
       {
         numRowsRetrieved++;
         addRows(1);
   
         if(m_bean.getModified(30))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("ANALYSIS_SCOPE"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getAnalysisScopeMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("ANALYSIS_SCOPE_DESC"));
       }
       else
       {
         // Adds the analysis-scope row only when index 30 is modified.
         if(m_bean.getModified(30))
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("ANALYSIS_SCOPE"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getAnalysisScopeMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("ANALYSIS_SCOPE_DESC"));
         }
       }
     }
     else
     {
     
     // EXECUTION_TYPE - releases before 11g
     if(bIsShowAll)
     {
       // Older path only. The status is "TRUE" when either modified flag, index 2 or index 28, is
       // set, so a change to either one marks the row.
       numRowsRetrieved++;
       addRows(1);
       if(m_bean.getModified(2)||
          m_bean.getModified(28))
       {
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
       }
       else
       {
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
       }
       setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("EXECUTION_TYPE"));
       setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getExecutionTypeMsg());
       setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("EXECUTION_TYPE_DESC"));
     }
     else
     {
       // The same either-flag test decides whether the row is added at all.
       if(m_bean.getModified(2) ||
          m_bean.getModified(28))
       {
         numRowsRetrieved++;
         addRows(1);
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("EXECUTION_TYPE"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getExecutionTypeMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("EXECUTION_TYPE_DESC"));
       }
     }
     }
   
     // MODE
     if(!bEvalMode)
     {
       // Skipped in evaluation mode. Otherwise this is a single-flag row on index 3.
       if(bIsShowAll)
       {
         numRowsRetrieved++;
         addRows(1);
   
         if(m_bean.getModified(3))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("MODE"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getAnalysisModeMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("MODE_DESC"));
       }
       else
       {
         // Adds the row only when index 3 is modified.
         if(m_bean.getModified(3))
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("MODE"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getAnalysisModeMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("MODE_DESC"));
         }
       }
     }
  
     // DML Volatility (Workflow Type) - not shown in evaluation mode
     if(!bEvalMode)
     {
       // Skipped in evaluation mode; status comes only from the modified flag for index 9.
       if(bIsShowAll)
       {
         numRowsRetrieved++;
         addRows(1);
         if(m_bean.getModified(9))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("WKLDFLT_TYPE"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getDmlCostingMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("DML_VOLATILITY_DESC"));
       }
       else
       {
         // Adds the row only when index 9 is modified.
         if(m_bean.getModified(9))
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("WKLDFLT_TYPE"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getDmlCostingMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("DML_VOLATILITY_DESC"));
         }
       }
     }
    
    
     // WORKLOAD SCOPE (Workload Section) - not shown in evaluation mode
     if(!bEvalMode)
     {
       // Skipped in evaluation mode; status comes only from the modified flag for index 11.
       if(bIsShowAll)
       {
         numRowsRetrieved++;
         addRows(1);
         if(m_bean.getModified(11))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("WORKLOAD_SCOPE"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getWorkloadScopeMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("WORKLOAD_SCOPE_DESC"));
       }
       else
       {
         // Adds the row only when index 11 is modified.
         if(m_bean.getModified(11))
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("WORKLOAD_SCOPE"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getWorkloadScopeMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("WORKLOAD_SCOPE_DESC"));
         }
       }
     }
       
     /* STORAGE SIZE (Constraints)
        Marked as modified when
        -- Selected and either the maximum or minimum space was modified, or
        -- Unselected and the original value was not the default
     */ 
     if(!bEvalMode)
     {
       // Skipped in evaluation mode, like the other option blocks guarded by !bEvalMode.
       if(bIsShowAll)
       {
         numRowsRetrieved++;
         addRows(1);
         // When selected, either modified flag (index 6 or index 17) counts, so selected with only
         // index 17 modified gives "TRUE". The unselected case checks the default original for
         // index 6 only.
         if(m_bean.getSelected(6) &&
            (m_bean.getModified(6) ||
             m_bean.getModified(17)))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           if(!m_bean.getSelected(6) && !m_bean.isDefaultOrigValue(6))
           {
             setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           }
           else
           {
             setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
           }
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("STORAGE_SIZE"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getStorageSizeMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("STORAGE_CHANGE_DESC"));
       }
       else
       {
         // Combines both cases of the storage rule into one guard for the modified-only view.
         if((m_bean.getSelected(6) &&
             (m_bean.getModified(6) ||
              m_bean.getModified(17))) ||
            (!m_bean.getSelected(6) && !m_bean.isDefaultOrigValue(6)))
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("STORAGE_SIZE"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getStorageSizeMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("STORAGE_CHANGE_DESC"));
         }
       }
     }
   
     // REVIEWED ANALYSIS SORTED - 11g R1
     if(!bEvalMode)
     {
       // The version flag picks which bean state backs this row. The newer path uses index 31 and
       // the ranking-measure text; the older path uses index 10 and the order-list text. Both use
       // the REVI_ANALYSIS_ORDER label, and only one branch runs, so at most one such row appears.
       if(bIs11gR1OrHigher)
       {
         if(bIsShowAll)
         {
           numRowsRetrieved++;
           addRows(1);
   
           if(m_bean.getModified(31))
           {
            setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           }
           else
           {
             setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
           }
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("REVI_ANALYSIS_ORDER"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getAnalysisSqlRankingMeasureMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("RANKING_MEASURE_DESC"));
         }
         else
         {
           // Adds the newer-path row only when index 31 is modified.
           if(m_bean.getModified(31))
           {
             numRowsRetrieved++;
             addRows(1);
             setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
             setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("REVI_ANALYSIS_ORDER"));
             setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getAnalysisSqlRankingMeasureMsg());
             setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("RANKING_MEASURE_DESC"));
           }
         }
       }
       else
       {
         // Reviewed analysis sorted order
         if(bIsShowAll)
         {
           // Older-path variant, driven by index 10 and with a description key different from the
           // newer path.
           numRowsRetrieved++;
           addRows(1);
           if(m_bean.getModified(10))
           {
             setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           }
           else
           {
             setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
           }
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("REVI_ANALYSIS_ORDER"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getAnalysisSqlOrderListMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("ORDER_LIST_DESC"));
         }
         else
         {
           // Adds the older-path row only when index 10 is modified.
           if(m_bean.getModified(10))
           {
             numRowsRetrieved++;
             addRows(1);
             setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
             setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("REVI_ANALYSIS_ORDER"));
             setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getAnalysisSqlOrderListMsg());
             setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("ORDER_LIST_DESC"));
           }
         }
       }
     }
   
     // CREATION COST - not shown in evaluation mode
     if(!bEvalMode)
     {
       // Skipped in evaluation mode; single-flag row on index 21.
       if(bIsShowAll)
       {
         numRowsRetrieved++;
         addRows(1);
         if(m_bean.getModified(21))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("CREATION_COST"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getCreationCostMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("CREATION_COST_DESC"));
       }
       else
       {
         // Adds the row only when index 21 is modified.
         if(m_bean.getModified(21))
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("CREATION_COST"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getCreationCostMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("CREATION_COST_DESC"));
         }
       }
     }
    
    
     // Allocation Index Tablespace -  Don't show if in evaluation only mode
     if(!bEvalMode)
     {
       // First of six allocation rows that are each skipped in evaluation mode and each use one
       // modified flag; this one uses index 12.
       if(bIsShowAll)
       {
         numRowsRetrieved++;
         addRows(1);
         if(m_bean.getModified(12))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("DEF_INDEX_TABLESPACE"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getIndexTablespaceMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("DEF_INDEX_TABLESPACE_DESC"));
       }
       else
       {
         // Adds the row only when index 12 is modified.
         if(m_bean.getModified(12))
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("DEF_INDEX_TABLESPACE"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getIndexTablespaceMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("DEF_INDEX_TABLESPACE_DESC"));
         }
       }
     }
       
     // Allocation Index Owner - Don't show if evaluation only mode
     if(!bEvalMode)
     {
       // Allocation row on index 13; its value comes from the index-schema message.
       if(bIsShowAll)
       {
         numRowsRetrieved++;
         addRows(1);
         if(m_bean.getModified(13))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("DEF_INDEX_OWNER"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getIndexSchemaMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("DEF_INDEX_OWNER_DESC"));
       }
       else
       {
         // Adds the row only when index 13 is modified.
         if(m_bean.getModified(13))
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("DEF_INDEX_OWNER"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getIndexSchemaMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("DEF_INDEX_OWNER_DESC"));
         }
       }
     }
    
     // Allocation DEF MVIEW TABLESPACE - Don't show if evaluation only mode
     if(!bEvalMode)
     {
       // Allocation row on index 14.
       if(bIsShowAll)
       {
         numRowsRetrieved++;
         addRows(1);
         if(m_bean.getModified(14))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("DEF_MVIEW_TABLESPACE"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getMvTablespaceMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("DEF_MVIEW_TABLESPACE_DESC"));
       }
       else
       {
         // Adds the row only when index 14 is modified.
         if(m_bean.getModified(14))
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("DEF_MVIEW_TABLESPACE"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getMvTablespaceMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("DEF_MVIEW_TABLESPACE_DESC"));
         }
       }
     }
    
       
     // Allocation DEF MVIEW SCHEMA - Don't show if evaluation only mode
     if(!bEvalMode)
     {
       // Allocation row on index 15, shown under the DEF_MVIEW_OWNER label.
       if(bIsShowAll)
       {
         numRowsRetrieved++;
         addRows(1);
         if(m_bean.getModified(15))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("DEF_MVIEW_OWNER"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getMvSchemaMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("DEF_MVIEW_OWNER_DESC"));
       }
       else
       {
         // Adds the row only when index 15 is modified.
         if(m_bean.getModified(15))
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("DEF_MVIEW_OWNER"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getMvSchemaMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("DEF_MVIEW_OWNER_DESC"));
         }
       }
     }
       
     // Allocation MView Log Tablespace - Don't show if evaluation only mode
     if(!bEvalMode)
     {
       // Allocation row on index 19.
       if(bIsShowAll)
       {
         numRowsRetrieved++;
         addRows(1);
         if(m_bean.getModified(19))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("DEF_MVLOG_TABLESPACE"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getMvlogTablespaceMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("DEF_MVLOG_TABLESPACE_DESC"));
       }
       else
       {
         // Adds the row only when index 19 is modified.
         if(m_bean.getModified(19))
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("DEF_MVLOG_TABLESPACE"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getMvlogTablespaceMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("DEF_MVLOG_TABLESPACE_DESC"));
         }
       }
     }
    
     // Allocation Partition Tablespace - Don't show if evaluation only mode
     if(!bEvalMode)
     {
       // Last allocation row, on index 32.
       if(bIsShowAll)
       {
         numRowsRetrieved++;
         addRows(1);
         if(m_bean.getModified(32))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("DEF_PARTITION_TABLESPACE"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getPartitionTablespaceMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("DEF_PARTITION_TABLESPACE_DESC"));
       }
       else
       {
         // Adds the row only when index 32 is modified.
         if(m_bean.getModified(32))
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("DEF_PARTITION_TABLESPACE"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getPartitionTablespaceMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("DEF_PARTITION_TABLESPACE_DESC"));
         }
       }
     }
    
     // Journal Level
     if(bIsShowAll)
     {
       // The journal and expiration rows sit outside every version and evaluation guard, so both
       // appear in every show-all rebuild, even in evaluation mode.
       numRowsRetrieved++;
       addRows(1);

       if(m_bean.getModified(20))
       {
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
       }
       else
       {
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
       }
       setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("JOURNALING"));
       setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getJournalLevelMsg());
       setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("JOURNALING_DESC"));
     }
     else
     {
       // Adds the journal row only when index 20 is modified.
       if(m_bean.getModified(20))
       {
         numRowsRetrieved++;
         addRows(1);

         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("JOURNALING"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getJournalLevelMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("JOURNALING_DESC"));
       }
     }

     // Days to expire benefit data
     if(bIsShowAll)
     {
       // Single-flag row on index 29.
       numRowsRetrieved++;
       addRows(1);

       if(m_bean.getModified(29))
       {
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
       }
       else
       {
         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
       }
       setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("DAYS_TO_EXPIRE"));
       setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getExpirationMsg());
       setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("DAYS_TO_EXPIRE_DESC"));
     }
     else
     {
       // Adds the expiration row only when index 29 is modified.
       if(m_bean.getModified(29))
       {
         numRowsRetrieved++;
         addRows(1);

         setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("DAYS_TO_EXPIRE"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getExpirationMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("DAYS_TO_EXPIRE_DESC"));
       }
     }
   
  
     // TOTAL_TIME_LIMIT
     // 11gR1 - time limit overall
     if(bIs11gR1OrHigher)
     {
       // Final option block, gated only by the newer-version flag and not by evaluation mode. The
       // sort on the option column runs after every block, so any new block must be inserted above
       // that call to be included in the sort.
       if(bIsShowAll)
       {
         numRowsRetrieved++;
         addRows(1);
         if(m_bean.getModified(33))
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
         }
         else
         {
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"FALSE");
         }
         setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("TOTAL_TIME_LIMIT"));
         setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getTotalTimeLimitMsg());
         setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("TOTAL_TIME_LIMIT_DESC"));
       }
       else
       {
         // Adds the total-time-limit row only when index 33 is modified.
         if(m_bean.getModified(33))
         {
           numRowsRetrieved++;
           addRows(1);
           setDataAt(numRowsRetrieved,S_STATUS_COLUMN_IDX,"TRUE");
           setDataAt(numRowsRetrieved,S_OPTION_COLUMN_IDX,m_rb.getString("TOTAL_TIME_LIMIT"));
           setDataAt(numRowsRetrieved,S_VALUE_COLUMN_IDX,m_bean.getTotalTimeLimitMsg());
           setDataAt(numRowsRetrieved,S_DESC_COLUMN_IDX,m_rb.getString("TOTAL_TIME_LIMIT_DESC"));
         }
       }
     }
   
    // Sort rows by option name
    sort(S_OPTION_COLUMN_IDX,true);
  }
  
  /**
   * Renderer lookup for one cell of the current row. The superclass gets the first chance; only
   * when it returns null are the four local keys tried, and any other key leaves the result null.
   */
  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retVal = null ;
    // Asked first, so a value the superclass supplies for one of the local keys takes precedence
    // over the local mapping.
    retVal = super.selectValue(context, select) ;
    if (retVal == null)
    {
      // Status is stored as text. Only an exact "TRUE" returns the icon path; "FALSE" or a missing
      // value returns null, so the cell gets no icon.
      if (select.equals("modCol"))
      {
        // m_rowIndex is the inherited current-row position used by all four lookups.
        String status = (String) getDataAt(m_rowIndex, S_STATUS_COLUMN_IDX);
        if ("TRUE".equals(status)) 
          retVal = m_blueCheckIcon ;                  
      }
      else if (select.equals("optCol"))
      {
        // The option, value and description keys return the stored cell as is: label text for
        // option and description, and the bean's message string for value.
        retVal = getDataAt(m_rowIndex, S_OPTION_COLUMN_IDX) ; 
      }
      else if (select.equals("valCol"))
      {
        retVal = getDataAt(m_rowIndex, S_VALUE_COLUMN_IDX) ;
      }
      else if (select.equals("descCol"))
      {
        retVal = getDataAt(m_rowIndex, S_DESC_COLUMN_IDX) ;
      }
    }
    // Null here means that neither the superclass nor the local keys supplied a value.
    return retVal ;
  }
}

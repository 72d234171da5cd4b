/*
 * Supplies a tuning recommendation history table that hides some columns and turns columns 0 and 1
 * into links. getUrlAt picks a link builder by target version: targets at 11.2 or higher go
 * through getUrlAtFor112Target, which always points at the automatic SQL tuning page with task,
 * object and execution ids. Older targets get a different page and parameters per column,
 * depending on whether the row is the SYS automatic tuning task. Links read target name, type and
 * context path from the object passed to setSQLDetailUI, and setShowPdb decides whether columns 7
 * and 8 appear.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.util.Hashtable;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.sqlt.StatementResults;

/**
 * Specialized class for UI to display Tuning Recomms Table
 * 
 * <DL>
 * <DT><B>Description:</B></DT>
 * <DD>
 * This class provides specialized UI functions for Tuning Recomms Table.
 * The main function of this class is identify the columns that need
 * clickble links inside them.
 * </DD>
 * </DL>
 * 
 */
public class TuningRecommsTableUIDS extends SimpleTableUIDataSource
{
    private SQLDetailUI m_sqlDetailUI; 
    /**
     * Starts false, so columns 7 and 8 stay hidden until setShowPdb(true) is called.
     */
    private boolean     m_showPdb = false; 

    public TuningRecommsTableUIDS(TwoDDataSource recomHistDS){
        super(recomHistDS);
        this.setIndexOfFirstVisibleRow(0);
        setShowAll("no");
    }

    @Override
    public int getColumnType(int columnIndex){      
        // The type is looked up by position, so an index past 8 throws
        // ArrayIndexOutOfBoundsException.
        return COLUMN_TYPES[columnIndex];
    }

    public void setSQLDetailUI(SQLDetailUI obj)
    {
        m_sqlDetailUI = obj;  
    }
    
    public void setShowPdb(boolean showPdb)
    {
        m_showPdb = showPdb;  
    }
    
    // the number of columns here must be exactly the same
    // as the number of collumns displayed in the table
    private static final int[] COLUMN_TYPES = {
        100,
        100,
        0,
        0,
        0,
        1,
        1,
        0,
        0
   };

    /**
     * Columns 0 and 1 get the same link here, always opening the statement view with event
     * viewstmt.
     */
    public String getUrlAtFor112Target(int rowIndex, int columnIndex){

        if (columnIndex != 1 && columnIndex != 0) 
            return null;
        String value = null;

        SqlRecomHistTwoDDS ds = (SqlRecomHistTwoDDS)getTwoDDataSource();
        StatementResults r = ds.getStatementResultsAt(rowIndex);
        String tname = "";
        String towner = "";
        String url = null;
        // A null r has no statement to link to, so no link is produced.
        if (r == null)
            return null;
        if (r != null)
        {
          // If reading the task name throws, tname stays empty and the link is still built.
          try{
            tname = r.getTaskName(); 
          }catch(Exception e){}
          towner= r.getTaskOwner(); 
        }

        url = "/console/database/instance/autoSqlTune";
        Hashtable props = new Hashtable();
        props.put("taskUser", towner);
        props.put("taskName", tname);
        props.put("event", "viewstmt");
        // Ids are sent as decimal strings; a task id of 42 becomes "42".
        props.put("task_id", Integer.toString(r.getTaskId()));
        props.put("objectId",Integer.toString(r.getObjectId()));
        props.put("target", m_sqlDetailUI.getTargetName());
        props.put("type", m_sqlDetailUI.getTargetType());
        props.put("execID", Integer.toString(r.getAdvisorexecId()));       
        // The parameters are appended to the context path plus the page path.
        value = URLUtil.getURL(m_sqlDetailUI.getContextPath()+url,props);   
        return value;
    }
         
    @Override
    public String getUrlAt(int rowIndex, int columnIndex){

        // 11.2 target needs a special set of logic.
        if (m_sqlDetailUI != null &&  m_sqlDetailUI.getConnection().isVersionEqualOrHigher("11.2")){
          return getUrlAtFor112Target(rowIndex, columnIndex);
        }
        
        String value = null;
        SqlRecomHistTwoDDS ds = (SqlRecomHistTwoDDS)getTwoDDataSource();
        StatementResults r = ds.getStatementResultsAt(rowIndex);
        if (r == null)
            return null;
        String tname = "";
        String towner = "";
        String url = null;
        
        if (r != null) {
            try {
                tname = r.getTaskName();
            } catch (Exception ex) {
            }
            towner = r.getTaskOwner();
        }
        
        url = "/console/database/instance/sqltune";
        
        if (columnIndex == 1) {
            Hashtable props = new Hashtable();
            // The SYS automatic tuning task opens the auto-tuning page without a task_id; any
            // other task stays on the sqltune page and passes its task_id.
            if ("SYS".equals(towner) && "SYS_AUTO_SQL_TUNING_TASK".equals(tname)) {
                props.put("event", "viewSqlRecomm");
                url = "/console/database/instance/autoSqlTune";
            } else {
                props.put("task_id", "" + r.getTaskId());
                props.put("event", "view");
            }
            props.put("objectId", "" + r.getObjectId());
            props.put("target", m_sqlDetailUI.getTargetName());
            props.put("type", m_sqlDetailUI.getTargetType());
            value = URLUtil.getURL(m_sqlDetailUI.getContextPath()+url,props);
        } else if (columnIndex == 0) {
            Hashtable props = new Hashtable();
            // For column 0, other tasks also pass the plan hash value and the current page as
            // backURL so the statement view can return here.
            if ("SYS".equals(towner) && "SYS_AUTO_SQL_TUNING_TASK".equals(tname)) {
                props.put("event", "view_result");
                url = "/console/database/instance/autoSqlTune";
            } else {
                props.put("task_id", "" + r.getTaskId());
                props.put("objectId", "" + r.getObjectId());
                props.put("planHashValue", r.getPlanHashValue());
                props.put("event", "viewstmt");
                props.put("backURL", m_sqlDetailUI.getCurrentUrl());
            }
            props.put("target", m_sqlDetailUI.getTargetName());
            props.put("type", m_sqlDetailUI.getTargetType());
            value = URLUtil.getURL(m_sqlDetailUI.getContextPath()+url,props);
        }
        // Still null for any column other than 0 or 1.
        return value;
    }

    @Override
    public boolean isColumnHidden(int columnIndex){
    
        // Columns 0, 3, 5 and 6 are hidden whatever setShowPdb says; columns 7 and 8 follow the
        // flag, and the rest always show.
        if (columnIndex == 3 || columnIndex == 5 || columnIndex == 6 || columnIndex == 0) {
            return true;
        } else if(columnIndex == 7 || columnIndex == 8) {
            return !m_showPdb;
        } else {
            return false;
        }
    } 
}

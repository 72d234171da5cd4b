/*
 * Feeds the sessions table of a workspace page. populate clears the inherited rows, takes the
 * WorkspaceSessionList from a WorkspaceObject and writes one row per session into three columns.
 * selectValue then answers the page's cell and sort-status keys for the current row index. Rows
 * exist only after populate, so it has to run before the table renders.
 */
package oracle.sysman.emo.adm.workspacemgr;

import java.util.List;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.workspacemgr.WorkspaceObjectMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class WorkspaceSessionsUIXDataSource 
  extends AbstractUIXDataSource
{

  private static final int NUM_COLS = 3;
  private ResourceBundle commonRB = null;
  private ResourceBundle workspaceRB = null;
  public static final int MODE_VIEW_PAGE=1;
  /**
   * Has one entry per column in the order of the *_INDEX constants and is handed to the superclass
   * constructor.
   */
  private static int[] colTypes = {1, 0,
                                   0};      

  public static final int SESSIONID_INDEX  = 0;
  public static final int USERNAME_INDEX  = 1;
  public static final int STATUS_INDEX  = 2;

  public WorkspaceSessionsUIXDataSource(PageInfo pageInfo,int mode )
  {
    super(colTypes);
    locale = NLSUtil.getClientLocale(pageInfo.getServletRequest());
    workspaceRB = NLSUtil.getBundle(WorkspaceObjectMsg.class.getName(),
                                    pageInfo.getServletRequest()); 
    // Only MODE_VIEW_PAGE gets a block of 5 rows; every other mode value gets 25.
    if(mode==MODE_VIEW_PAGE)
    {
      setBlockSize(5);
    }
    else
    {
      setBlockSize(25);
    }
  }
 
  public void populate(WorkspaceObject workspaceObject)
  {
    // Clearing first keeps a repeated populate from appending a second copy of the rows.
    reset();
      
    WorkspaceSessionList sessions = 
      workspaceObject.getSessionList();
    populateSessionList(sessions);
  }

  private void populateSessionList(WorkspaceSessionList sessions)
  {
    if(logger.isDebugEnabled())
    {
      logger.debug("[WorkspaceSessionListUI].populateSessionList IN"); 
    }
    List list = sessions.getMylist();
    // Starts at -1 and is incremented before each addARow, so the first session lands in row 0 and
    // rowNum always equals i.
    int rowNum = -1;
    
    for (int i = 0; i < list.size(); i++)
    {
      WorkspaceSession session = (WorkspaceSession)list.get(i);
      rowNum++;
      addARow();
      // The SID is stored as a Float, and selectValue turns it back into an Integer: SID 1234
      // becomes 1234.0f and then 1234.
      putDataAt(rowNum, 0, new Float(session.getSID()));
      putDataAt(rowNum, 1, session.getUserName());
      putDataAt(rowNum, 2, session.getStatus());
    }
    if(logger.isDebugEnabled())
    {
      logger.debug("WorkspaceSessionListUI:populateSessionList OUT"); 
    }
  }
  public Object selectValue(RenderingContext context, Object select)  
  {
    Object retObj =  null;
    // The three header keys return the cell of the current row; the sort keys below return
    // straight away with the sort status of their column.
    if (select.equals("SESSIONID_HEADER")) 
    { 
      retObj=  new Integer(((Float)getDataAt( m_rowIndex, 0)).intValue());
    }
    else if (select.equals("USER_NAME_HEADER")) 
    { 
      retObj=  getDataAt( m_rowIndex, 1);
    }
    else if (select.equals("STATUS_HEADER")) 
    { 
      retObj=  getDataAt( m_rowIndex, 2);
    }
    else if(select.equals("uiUserSort"))
    {
      return getColumnSortingStatusString(1);
    }
    else if(select.equals("uiStatusSort"))
    {
      return getColumnSortingStatusString(2);
    }
    else if(select.equals("uiSessionIdSort"))
    {
      return getColumnSortingStatusString(0);
    }
    else
    {
      // Any other key falls through to the superclass.
      retObj=   super.selectValue(context, select);
    }
    return retObj;
  }
  
  public String getHeader()
  {
    // ResourceBundle.getString throws MissingResourceException if the bundle has no
    // SESSIONS_HEADER entry.
    return workspaceRB.getString("SESSIONS_HEADER");
  }

  public void setRowColumnData(int rowIndex, String columnName, String value)
    throws Exception
  {
    // Every call throws, so no row can be edited through this data source.
    throw new IllegalAccessException("Not Implemented");
  } 
}

/*
 * Adapts the operation data source for a UIX table by turning raw row cells into display beans.
 * Group rows become a hide/show disclosure showing the localized task name, child rows become
 * indented text, and the go-to column becomes an image that is clickable or disabled. Disclosure
 * ids encode the task number, and setTaskShown(String, boolean) parses them back to update the
 * data source's expanded state. Description and go-to cells read the target connection from the
 * CaptureReplayBean, so setCaptureReplayBean must be called before rendering; otherwise
 * getTargetConnection is invoked on null. The beans are single instances mutated on each call, so
 * a returned bean reflects only the latest getDataAt call.
 */
package oracle.sysman.emo.util.workload;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.HideShowBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.logging.Logger;

public class CaptureReplayOperationUIDataSource extends SimpleTableUIDataSource
{
  public static final String SOURCE_NAME = "captureReplayOperationUIDataSource";
  /**
   * The task number is appended to this prefix to form disclosure ids, for example
   * "hideShowTask3". setTaskShown splits ids on it.
   */
  public static final String HIDE_SHOW_ID_PREFIX = "hideShowTask";

  public static final int MAX_COLUMN_LENGTH = 30;

  // ---------------------------------------------------------
  // LOGGER
  // ---------------------------------------------------------
  private static final Logger s_logger =
    Logger.getLogger("db.util.workload");

  /**
   * One shared empty layout, returned for every row that has no operation code, which renders a
   * blank go-to cell.
   */
  private static final FlowLayoutBean s_flowLayout = new FlowLayoutBean( );
  /**
   * Indents child operation names relative to the group disclosure rows.
   */
  private static final SpacerBean s_horizontalSpacer = new SpacerBean(30, 0); 

  // ----------------------------------------------------------
  // PUBLIC METHODS
  // ----------------------------------------------------------

  public CaptureReplayOperationUIDataSource( CaptureReplayOperationDataSource dataSource )
  {
    super( dataSource );
    m_dataSource = dataSource;
    setIndexOfFirstVisibleRow( 0 );
    m_hideShowTask.setFormSubmitted( true );
  }
  
  public CaptureReplayOperationUIDataSource getCaptureReplayOperationUIDataSource() 
  {
    return this;
  }
  
  public int getColumnAlignment(int columnIndex) 
  {
    if( columnIndex == CaptureReplayOperationDataSource.COLUMN_INDEX_GOTO ) {
      // Only the go-to column gets this fixed alignment code; every other column keeps the
      // superclass default.
      return 203;
    }
    return super.getColumnAlignment(columnIndex);
  }

  public Object getDataAt( int rowIndex, int columnIndex )
  {
    if( rowIndex < 0 || rowIndex >= m_dataSource.getRowCount( ) ) {
      return null;
    }

    // The name key in column 1 is resolved against the bundle class stored in column 6 of the same
    // row.
    if( columnIndex == CaptureReplayOperationDataSource.COLUMN_INDEX_NAME ) {
      String bundleName = (String) m_dataSource.getDataAt( 
                            rowIndex, 
                            CaptureReplayOperationDataSource.COLUMN_INDEX_NAME_RESOURCE );
      ResourceBundle bundle = m_dataSource.getResourceBundle( bundleName );
      String taskName = 
        bundle.getString( (String) m_dataSource.getDataAt(rowIndex, columnIndex ));
      Object data = 
        m_dataSource.getDataAt(rowIndex, CaptureReplayOperationDataSource.COLUMN_INDEX_TASK );
      int taskNumber = -1;
      if (data instanceof Integer) {
          taskNumber = ((Integer) data) .intValue();
      }
      // A positive task marks a group row. Child rows carry -1, and any non-Integer value also
      // falls through to the plain-text branch.
      if( taskNumber > 0 ) {
        // The bean is shared across rows, so its id, state and texts are all reset here before
        // each use.
        m_hideShowTask.setID( HIDE_SHOW_ID_PREFIX + taskNumber );
        m_hideShowTask.setDisclosed( m_dataSource.isTaskShown( taskNumber ));
        m_hideShowTask.setDisclosedText( taskName );
        m_hideShowTask.setUndisclosedText( taskName );
        m_hideShowTask.setShortDesc( taskName );
        return m_hideShowTask;
      } else {
        m_taskName.setText( taskName );
        // The children are cleared before re-adding, so reusing the layout across rows does not
        // make the spacer and text pile up.
        m_taskNameLayout.clearIndexedChildren( );
        m_taskNameLayout.addIndexedChild( s_horizontalSpacer );
        m_taskNameLayout.addIndexedChild( m_taskName );
        return m_taskNameLayout;
      }
    } else if( columnIndex == CaptureReplayOperationDataSource.COLUMN_INDEX_DESCRIPTION ) {
      String bundleName = (String) m_dataSource.getDataAt( 
                            rowIndex, 
                            CaptureReplayOperationDataSource.COLUMN_INDEX_DESCRIPTION_RESOURCE );
      ResourceBundle bundle = m_dataSource.getResourceBundle( bundleName );
      EMConnection connection = m_captureReplayBean.getTargetConnection();
      // With no connection, the regular description is used. Below 11.1, the 10g key is used only
      // when the row supplies one.
      if ( connection != null && !connection.isVersionEqualOrHigher( "11.1" )) 
      {
          // databases older than 11.1 use the 10g description when one is given
          Object msgId10g = m_dataSource.getDataAt( 
                    rowIndex,
                    CaptureReplayOperationDataSource.COLUMN_INDEX_DESCRIPTION_10G );
          if (msgId10g != null) {
              return bundle.getString( (String) msgId10g );
          }
      }
      return bundle.getString( (String) m_dataSource.getDataAt(rowIndex, columnIndex ));
    } else if( columnIndex == CaptureReplayOperationDataSource.COLUMN_INDEX_GOTO ) {
      String operation = (String) m_dataSource.getDataAt( 
        rowIndex, 
        CaptureReplayOperationDataSource.COLUMN_INDEX_OPERATION );
      // The operation code is null both for group rows and for operations whose capability check
      // failed when the class was set up.
      if( operation == null ) {
        return s_flowLayout;
      }

      boolean enabled = isOperationEnabled( operation );
      if( enabled ) {
        // In MessageFormat, doubled single quotes give literal quotes, and '{' and '}' give
        // literal braces. For "REPLAY" the result is submitForm('form', true, { event: 'goto',
        // operationType: 'REPLAY' }).
        m_gotoTaskImage.setOnClick( MessageFormat.format( 
          "submitForm(''form'', true, '{' event: ''goto'', operationType: ''{0}'' '}')",
          operation ));
      } else {
        // Clearing the handler matters because the image bean is shared, so an earlier enabled
        // row's click would otherwise carry over.
        m_gotoTaskImage.setOnClick( null );
      }

      String bundleName = (String) m_dataSource.getDataAt( 
        rowIndex, 
        CaptureReplayOperationDataSource.COLUMN_INDEX_NAME_RESOURCE );
      ResourceBundle bundle = m_dataSource.getResourceBundle( bundleName );

      m_gotoTaskImage.setSource( getGotoTaskImage( enabled ));
      // The tooltip reuses the row's localized task name, looked up the same way as in the name
      // column.
      m_gotoTaskImage.setShortDesc( bundle.getString(
        (String) m_dataSource.getDataAt(
          rowIndex, 
          CaptureReplayOperationDataSource.COLUMN_INDEX_NAME )));
      return m_gotoTaskImage;

    } else {
      return m_dataSource.getDataAt( rowIndex, columnIndex );
    }
  }

  public int getMaximumLength(int columnIndex)
  {
    return MAX_COLUMN_LENGTH;
  }

  public int getBlockSize( )
  {
    // Block size equals the row count, so every row appears on a single page.
    return m_dataSource.getRowCount();
  }

  public boolean isColumnHidden( int columnIndex )
  {
    // Hides the task column and columns 4 to 8, leaving only name, description and go-to visible.
    if( columnIndex == CaptureReplayOperationDataSource.COLUMN_INDEX_TASK ||
        columnIndex > CaptureReplayOperationDataSource.COLUMN_INDEX_GOTO ) {
      return true;
    }

    return super.isColumnHidden( columnIndex );
  }
  
  public void populate()
  {
    m_dataSource.populate();
  }

  public void setContextPath(String contextPath)
  {
    m_contextPath = contextPath;
  }

  public String getContextPath()
  {
    return m_contextPath;
  }

  public void setCaptureReplayBean( CaptureReplayBean captureReplayBean )
  {
    m_captureReplayBean = captureReplayBean;
  }

  public void setTaskShown( String id, boolean shown )
  {
    if( id == null ) {
      return;
    }
    
    // For example, "hideShowTask3" splits into "" and "3". An id without the prefix yields one
    // part and is ignored.
    String[] parts = id.split(HIDE_SHOW_ID_PREFIX);

    if( parts.length != 2 || parts[1] == null || parts[1].length() < 1 ) {
      return;
    }

    // If parsing fails, -1 is logged and still passed on, and the data source discards it as out
    // of range.
    int taskNumber = -1;
    try {
      taskNumber = Integer.parseInt( parts[1] );
    } catch( NumberFormatException nfe ) {
      s_logger.severe( "Invalid task number: " + parts[1], nfe );
    }

    m_dataSource.setTaskShown( taskNumber, shown );
  }

  public void collapseAll()
  {
    m_dataSource.collapseAll();
  }


  public void expandAll()
  {
    m_dataSource.expandAll();
  }

  public boolean isCollapsedAll()
  {
    return m_dataSource.isCollapsedAll();
  }


  public boolean isExpandedAll()
  {
    return m_dataSource.isExpandedAll();
  }
  
  private boolean isOperationEnabled( String operation )
  {
    EMConnection targetConnection = m_captureReplayBean.getTargetConnection();

    // With no target connection, every operation is treated as enabled.
    if( targetConnection == null) {
      return true;
    }

    // For targets below 11.1, every listed step from isolation onward is disabled. REPLAY
    // therefore returns here, before the running-replay check is reached.
    if( !targetConnection.isVersionEqualOrHigher( "11.1" )) {
      if(    "ISOLATE_TEST_DATABASE".equals( operation )
          || "PREPROCESS".equals( operation )
          || "COPY_STAGE_PREPROCESS".equals( operation )
          || "DEPLOY_CLIENTS".equals( operation )
          || "COPY_CLIENT_WORKLOAD".equals( operation )
          || "REPLAY".equals( operation )
          || "COPY_STAGE_REPLAY".equals( operation )
          || "ANALYZE_RESULTS".equals( operation )) {
        return false;
      }
    }

    // CAPTURE is disabled while a capture is running, and REPLAY while a replay is running. A
    // SQLException is logged and the operation falls through to enabled.
    try {
      if( "CAPTURE".equals( operation )) {
        return !CaptureBean.isCaptureRunning( targetConnection );
      } else if( "REPLAY".equals( operation )) {
        return !ReplayBean.isReplayRunning( targetConnection );
      }
    } catch (SQLException sqle) {
      s_logger.severe( sqle.getMessage(), sqle );
    }
    
    return true;
  }

  private String getGotoTaskImage( boolean enabled )
  {
    String image = enabled ? 
      "/images/database/workload/launchform_enabled.gif" : 
      "/images/database/workload/launchform_disabled.gif";

    // A null or empty context path gives the bare image path. Otherwise the path is prefixed, so
    // "/em" yields "/em/images/database/workload/launchform_enabled.gif".
    if( getContextPath() == null || "".equals( getContextPath() )) {
      return image;
    }
    
    return getContextPath() + image;
  }
    
  // ----------------------------------------------------------
  // MEMBER VARIABLES
  // ----------------------------------------------------------

  private CaptureReplayOperationDataSource m_dataSource = null;
  /**
   * These beans are created once per instance and mutated on every getDataAt call, rather than
   * built fresh for each cell.
   */
  private HideShowBean m_hideShowTask = new HideShowBean( );
  private FlowLayoutBean m_taskNameLayout = new FlowLayoutBean( );
  private StyledTextBean m_taskName = new StyledTextBean( );
  private ImageBean m_gotoTaskImage = new ImageBean( );
  private String m_contextPath = null;
  private CaptureReplayBean m_captureReplayBean = null;
}

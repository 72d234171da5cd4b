/*
 * Builds the rows of a table of workload capture and replay steps. There are four group header
 * rows, and each is followed by its child operation rows only when that group's task is marked
 * shown. Each row is an Object array copied from a static Operation record: a task number, message
 * keys, an operation code, and the class names of the bundles those keys live in. Expand and
 * collapse state sits in m_taskShown, indexed by task number minus one. Rows are rebuilt only
 * inside populate(), so it must be called again after any change to that state for the change to
 * appear.
 */
package oracle.sysman.emo.util.workload;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.workload.CaptureReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class CaptureReplayOperationDataSource extends AbstractTwoDDataSource
{
  /**
   * Static fields initialise in textual order, so the four task constants get 1, 2, 3 and 4. The
   * counter is left at 4, and the constructor uses it to size m_taskShown.
   */
  private static int s_taskNumber = 0;
  public static final int TASK_NUMBER_CAPTURE = ++s_taskNumber;
  public static final int TASK_NUMBER_PREPARE_TEST_DATABASE = ++s_taskNumber;
  public static final int TASK_NUMBER_PREPARE_REPLAY = ++s_taskNumber;
  public static final int TASK_NUMBER_REPLAY = ++s_taskNumber;

  /**
   * Must equal the lengths of s_columnNames and s_columnTypes (both 9) and the width of every row
   * built in getRow.
   */
  public static final int COLUMN_SIZE = 9;

  public static final int COLUMN_INDEX_TASK               = 0;
  public static final int COLUMN_INDEX_NAME               = 1;
  public static final int COLUMN_INDEX_DESCRIPTION        = 2;
  public static final int COLUMN_INDEX_GOTO               = 3;
  public static final int COLUMN_INDEX_OPERATION                  = 4;
  public static final int COLUMN_INDEX_TASK_RESOURCE      = 5;
  public static final int COLUMN_INDEX_NAME_RESOURCE      = 6;
  public static final int COLUMN_INDEX_DESCRIPTION_RESOURCE       = 7;
  public static final int COLUMN_INDEX_DESCRIPTION_10G= 8;
  
  /**
   * Each non-null entry is a pair of header message key and bundle class name. The null entries
   * for columns 4 to 8 make getColumnNames return an empty header for those columns.
   */
  private static final String[][] s_columnNames = new String[][] {
    {"TASK", WorkloadMsg.class.getName()},
    {"TASK_NAME", WorkloadMsg.class.getName()},
    {"DESCRIPTION", WorkloadMsg.class.getName()},
    {"GO_TO_TASK", WorkloadMsg.class.getName()},
    null,
    null,
    null,
    null,
    null
  };
  
  /**
   * Per-column type codes that getColumnType returns for indexes 0 to 8. Columns 1 and 3 carry a
   * different code from the rest.
   */
  private static final int[] s_columnTypes = new int[] {
    0,
    108,
    0,
    108,
    0, 
    0, 
    0,
    0,
    0
  };

  /**
   * Group rows carry a positive task number and a null operation code. The UI data source draws a
   * row with a positive task as a disclosure control, and a null operation as an empty go-to cell.
   */
  private static final Operation CAPTURE_OPERATION_GROUP = new Operation(
    TASK_NUMBER_CAPTURE,
    "TEXT_CAPTURE_OPERATION_GROUP",
    "INFO_CAPTURE_OPERATION_GROUP",
    null,
    WorkloadMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    null);

  private static final Operation PREPARE_TEST_DATABASE_OPERATION_GROUP = new Operation(
    TASK_NUMBER_PREPARE_TEST_DATABASE,
    "TEXT_PREPARE_TEST_DATABASE_OPERATION_GROUP",
    "INFO_PREPARE_TEST_DATABASE_OPERATION_GROUP",
    null,
    WorkloadMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    null);

  private static final Operation PREPARE_REPLAY_OPERATION_GROUP = new Operation(
    TASK_NUMBER_PREPARE_REPLAY,
    "TEXT_PREPARE_REPLAY_OPERATION_GROUP",
    "INFO_PREPARE_REPLAY_OPERATION_GROUP",
    null,
    WorkloadMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    null);

  private static final Operation REPLAY_OPERATION_GROUP = new Operation(
    TASK_NUMBER_REPLAY,
    "TEXT_REPLAY_OPERATION_GROUP",
    "INFO_REPLAY_OPERATION_GROUP",
    null,
    WorkloadMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    null);

  /**
   * Child operations use task -1. isTaskShown rejects that number, and the UI treats such a row as
   * an indented, non-expandable name.
   */
  private static final Operation CAPTURE_OPERATION = new Operation(
    -1,
    "TEXT_CAPTURE_OPERATION",
    "INFO_CAPTURE_OPERATION",
    "CAPTURE",
    WorkloadMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    null);

  private static final Operation EXPORT_AWR_OPERATION = new Operation(
    -1,
    "TEXT_EXPORT_AWR_OPERATION",
    "INFO_EXPORT_AWR_OPERATION",
    "EXPORT_AWR",
    WorkloadMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    null);

  /**
   * The capability check runs once, when the class is initialised. If it fails, the row is still
   * listed but has no operation code, so no go-to image is drawn for it.
   */
  private static final Operation COPY_TO_STAGE_CAPTURE_OPERATION = new Operation(
    -1,
    "TEXT_COPY_TO_STAGE_OPERATION",
    "INFO_COPY_CAPTURE_TO_STAGE_OPERATION",
    CaptureReplayBaseBean.isCopyWorkloadCapable()? "COPY_STAGE_CAPTURE" : null,
    WorkloadMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    null);

  private static final Operation SET_UP_TEST_DATABASE_OPERATION = new Operation(
    -1,
    "TEXT_SET_UP_TEST_DATABASE_OPERATION",
    "INFO_SET_UP_TEST_DATABASE_OPERATION",
    CaptureReplayBaseBean.isTestDbSetupCapable()? "SET_UP_TEST_DATABASE" : null,
    WorkloadMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    null);

  /**
   * The last argument is a description key that the UI uses instead of the normal one for targets
   * below version 11.1.
   */
  private static final Operation ISOLATE_TEST_DATABASE_OPERATION = new Operation(
    -1,
    "TEXT_ISOLATE_TEST_DATABASE_OPERATION",
    "INFO_ISOLATE_TEST_DATABASE_OPERATION",
    "ISOLATE_TEST_DATABASE",
    WorkloadMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    "INFO_ISOLATE_TEST_DATABASE_OPERATION_10G");

  private static final Operation PREPROCESS_OPERATION = new Operation(
    -1,
    "TEXT_PREPROCESS_OPERATION",
    "INFO_PREPROCESS_OPERATION",
    "PREPROCESS",
    WorkloadMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    "INFO_PREPROCESS_OPERATION_10G");

  private static final Operation COPY_TO_STAGE_PREPROCESS_OPERATION = new Operation(
    -1,
    "TEXT_COPY_TO_STAGE_OPERATION",
    "INFO_COPY_PREPROCESS_TO_STAGE_OPERATION",
    CaptureReplayBaseBean.isCopyWorkloadCapable()? "COPY_STAGE_PREPROCESS" : null,
    WorkloadMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    null);

  private static final Operation DEPLOY_CLIENTS_OPERATION = new Operation(
    -1,
    "TEXT_DEPLOY_CLIENTS_OPERATION",
    "INFO_DEPLOY_CLIENTS_OPERATION",
    CaptureReplayBaseBean.isReplayClientSetupCapable()? "DEPLOY_CLIENTS" : null,
    WorkloadMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    null);

  private static final Operation COPY_CLIENT_WORKLOAD_OPERATION = new Operation(
    -1,
    "TEXT_COPY_CLIENT_WORKLOAD_OPERATION",
    "INFO_COPY_CLIENT_WORKLOAD_OPERATION",
    CaptureReplayBaseBean.isCopyWorkloadCapable()? "COPY_CLIENT_WORKLOAD" : null,
    WorkloadMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    null);

  private static final Operation REPLAY_OPERATION = new Operation(
    -1,
    "TEXT_REPLAY_OPERATION",
    "INFO_REPLAY_OPERATION",
    "REPLAY",
    WorkloadMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    "INFO_REPLAY_OPERATION_10G");

  private static final Operation COPY_TO_STAGE_REPLAY_OPERATION = new Operation(
    -1,
    "TEXT_COPY_TO_STAGE_OPERATION",
    "INFO_COPY_REPLAY_TO_STAGE_OPERATION",
    CaptureReplayBaseBean.isCopyWorkloadCapable()? "COPY_STAGE_REPLAY" : null,
    WorkloadMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    null);

  private static final Operation ANALYZE_RESULTS_OPERATION = new Operation(
    -1,
    "TEXT_ANALYZE_RESULTS_OPERATION",
    "INFO_ANALYZE_RESULTS_OPERATION",
    "ANALYZE_RESULTS",
    WorkloadMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    CaptureReplayMsg.class.getName(),
    null);

  public int getColumnCount()
  {
    return COLUMN_SIZE;
  }

  /**
   * Indexes outside 0 to 8 are left to the superclass rather than failing on the array.
   */
  public int getColumnType(int columnIndex)
  {
    if( columnIndex >= 0 && columnIndex < s_columnTypes.length ) {
      return s_columnTypes[columnIndex];
    }
    return super.getColumnType(columnIndex);
  }
  
  /**
   * Header keys are resolved on every call through getResourceBundle, so names follow the current
   * locale. ResourceBundle.getString throws MissingResourceException if a key is absent.
   */
  public String[] getColumnNames( )
  {
    String[] columnNames = new String[s_columnNames.length];
    for( int i = 0; i < columnNames.length; i++ ) {
      if( s_columnNames[i] == null ) {
        columnNames[i] = "";
      } else {
        ResourceBundle resourceBundle = getResourceBundle(s_columnNames[i][1]);
        columnNames[i] = resourceBundle.getString(s_columnNames[i][0]);
      }
    }
    return columnNames;
  }


  public int getColumnSortingStatus( int column )
  {
    return 0;
  }


  public int getRowCount( )
  {
    // Counts only the rows built by the last populate() call, so it is zero before the first call.
    return m_dataSource.size( );
  }


  /**
   * Out-of-range row or column indexes return null instead of throwing.
   */
  public Object getDataAt( int rowIndex, int columnIndex )
  {
    if( rowIndex < 0 || rowIndex >= m_dataSource.size( ) ) {
      return null;
    }
    Object[] row = ( Object[] )m_dataSource.get( rowIndex );

    if( columnIndex < 0 || columnIndex >= row.length ) {
      return null;
    }

    return row[columnIndex];
  }

  // ----------------------------------------------------------
  // OTHER PUBLIC METHODS
  // ----------------------------------------------------------

  public CaptureReplayOperationDataSource( )
  {
    // One slot per task, where slot i holds task i+1. All slots start false, so a new instance
    // shows only the four group rows.
    m_taskShown = new boolean[s_taskNumber];
  }

  public void populate()
  {
    // Clearing first means each call rebuilds the list instead of appending to it.
    m_dataSource.clear();

    // Header rows are always added, and children only when their group is expanded. For example,
    // with only TASK_NUMBER_PREPARE_REPLAY shown, populate yields four headers plus four children,
    // eight rows in all.
    addOperation( CAPTURE_OPERATION_GROUP );
    if( isTaskShown( TASK_NUMBER_CAPTURE )) {
      addOperation( CAPTURE_OPERATION );
      addOperation( EXPORT_AWR_OPERATION );
      addOperation( COPY_TO_STAGE_CAPTURE_OPERATION );
    }

    addOperation( PREPARE_TEST_DATABASE_OPERATION_GROUP );
    if( isTaskShown( TASK_NUMBER_PREPARE_TEST_DATABASE )) {
      addOperation( SET_UP_TEST_DATABASE_OPERATION );
      addOperation( ISOLATE_TEST_DATABASE_OPERATION );
    }

    addOperation( PREPARE_REPLAY_OPERATION_GROUP );
    if( isTaskShown( TASK_NUMBER_PREPARE_REPLAY )) {
      addOperation( PREPROCESS_OPERATION );
      addOperation( COPY_TO_STAGE_PREPROCESS_OPERATION );
      addOperation( DEPLOY_CLIENTS_OPERATION );
      addOperation( COPY_CLIENT_WORKLOAD_OPERATION );
    }

    addOperation( REPLAY_OPERATION_GROUP );
    if( isTaskShown( TASK_NUMBER_REPLAY )) {
      addOperation( REPLAY_OPERATION );
      addOperation( COPY_TO_STAGE_REPLAY_OPERATION );
      addOperation( ANALYZE_RESULTS_OPERATION );
    }
  }

  public ResourceBundle getResourceBundle(String bundleName)
  {
      return ResourceBundle.getBundle(bundleName, getLocale());
  }
  
  
  public void setTaskShown( int task, boolean shown )
  {
    // Accepts only 1 to 4. Anything else, such as the -1 the UI passes after a failed parse, is
    // silently ignored.
    if( task < TASK_NUMBER_CAPTURE || task > m_taskShown.length ) {
      return;
    }

    // Task numbers are 1-based and the array is 0-based.
    m_taskShown[task - 1] = shown;
  }

  
  public boolean isTaskShown( int task )
  {
    // An out-of-range task reports false, so child rows with task -1 never count as expanded.
    if( task < TASK_NUMBER_CAPTURE || task > m_taskShown.length ) {
      return false;
    }

    return m_taskShown[task - 1];
  }

  
  public void collapseAll()
  {
    for( int i = 0; i < m_taskShown.length; i++ ) {
      m_taskShown[i] = false;
    }
  }


  public void expandAll()
  {
    for( int i = 0; i < m_taskShown.length; i++ ) {
      m_taskShown[i] = true;
    }
  }

  
  /**
   * A new instance reports true here and false from isExpandedAll, because every slot starts
   * false.
   */
  public boolean isCollapsedAll()
  {
    for( int i = 0; i < m_taskShown.length; i++ ) {
      if( m_taskShown[i] ) {
        return false;
      }
    }
    return true;
  }


  public boolean isExpandedAll()
  {
    for( int i = 0; i < m_taskShown.length; i++ ) {
      if( !m_taskShown[i] ) {
        return false;
      }
    }
    return true;
  }

  private void addOperation( Operation operation )
  {
    m_dataSource.add( getRow( operation ));
  }

  /**
   * Column 3 is left null. The UI layer builds the go-to cell from column 4 instead. The task
   * number is boxed so that the UI can test it with instanceof Integer.
   */
  private Object[] getRow( Operation operation )
  {
    Object[] row = new Object[COLUMN_SIZE];
    row[0] = new Integer( operation.m_task );
    row[1] = operation.m_name;
    row[2] = operation.m_description;
    row[4] = operation.m_operation;
    row[5] = operation.m_task_resource;
    row[6] = operation.m_name_resource;
    row[7] = operation.m_description_resource;
    row[8] = operation.m_description_10g;
    return row;
  }
  
  // ----------------------------------------------------------
  // MEMBER VARIABLES
  // ----------------------------------------------------------

  private boolean[] m_taskShown = null;
  /**
   * Raw list whose elements are the Object arrays made by getRow. Only populate() fills or clears
   * it.
   */
  private List m_dataSource = new ArrayList( );

  /**
   * Plain record holding one row's values. Its package-private fields are read directly by getRow.
   */
  private static class Operation
  {
    Operation( int task, String name, String description,
               String operation, String task_resource, String name_resource, 
               String description_resource, String description_10g )
    {
      m_task = task;
      m_name = name;
      m_description = description;
      m_operation = operation;
      m_task_resource = task_resource;
      m_name_resource = name_resource;
      m_description_resource = description_resource;
      m_description_10g = description_10g;
    }

    int    m_task;
    String m_name;
    String m_description;
    String m_operation;
    String m_task_resource;
    String m_name_resource;
    String m_description_resource;
    String m_description_10g;
  }
}

package oracle.sysman.emo.util.workload;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.cabo.ui.beans.ImageBean;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
   This class is the ui data source object for creating TestDb.
**/
public class TestDbOperationUIDataSource extends SimpleTableUIDataSource
{
   /**
      ID to refer this page
   */
   public static final String SOURCE_NAME = "testDbOperationUIDataSource";
   
   /**
      Maximum length to show for each column.
   */
   public static final int MAX_COLUMN_LENGTH = 30;

   /** TestDbOperationDataSource for this UI data source */
   private TestDbOperationDataSource m_dataSource = null;
   
   /** PageInfo object */
   private PageInfo m_pageInfo = null;
   
   /** ImageBean used to draw GO TO TASK icon */
   private ImageBean m_gotoTaskImage = new ImageBean();
   
   /** ImageBean used to draw STATUS icon */   
   private ImageBean m_statusImage = new ImageBean();
   
   /** TestDbBean for this UI data source */
   private TestDbBean m_testDbBean = null;

   /** Whether to enable all operations */
   private boolean m_enableAll = false;
   
   /**
    @param dataSource the underlying data source object
   **/
   public TestDbOperationUIDataSource(TestDbOperationDataSource dataSource)
   {
      super(dataSource);
      m_dataSource = dataSource;
      setIndexOfFirstVisibleRow(0);
   }

   /**
      Return TestDbOperationUIDataSource object.

      @return TestDbOperationUIDataSource object
   */
   public TestDbOperationUIDataSource getTestDbOperationUIDataSource()
   {
      return this;
   }

   /**
      Set this TestDbBean for this UI data source

      @param testDbBean this TestDbBean for this UI data source
   */
   public void setTestDbBean(TestDbBean testDbBean)
   {
      m_testDbBean = testDbBean;
   }

   /**
      Return TestDbBean for this UI data source

      @return this TestDbBean for this UI data source
   */
   public TestDbBean getTestDbBean()
   {
      return m_testDbBean;
   }

   /**
    Return the alignment of col at columnIndex
    
    @param columnIndex, columnIndex value
   **/
   public int getColumnAlignment(int columnIndex)
   {
      if(columnIndex == TestDbOperationDataSource.COLUMN_INDEX_TASK)
      {
         // If there is not row, then left is more suitable.
         if(getRowCount() < 1)
         {
            // With no rows the task column is aligned with code 201 instead of the base class
            // default.
            return 201;
         }
      }
      // Center
      // GOTO TASK
      else if(columnIndex == TestDbOperationDataSource.COLUMN_INDEX_GOTO || columnIndex == TestDbOperationDataSource.COLUMN_INDEX_STATUS)
      {
         // The status and GOTO columns hold icons and are aligned with code 203.
         return 203;
      }

      return super.getColumnAlignment(columnIndex);
   }

   /**
      Return data at <code>rowIndex</code> and <code>columnIndex</code>

      @param rowIndex Row index
      @param columnIndex Column index

      @return Data at <code>rowIndex</code> and <code>columnIndex</code>
   */
   public Object getDataAt(int rowIndex, int columnIndex)
   {
      // The row bound is checked here because the cells below are dereferenced without further
      // null checks.
      if(rowIndex < 0 || rowIndex >= getRowCount())
      {
         return null;
      }
      
      // Task Number
      if(columnIndex == TestDbOperationDataSource.COLUMN_INDEX_TASK)
      {
         Object task = m_dataSource.getDataAt(rowIndex, columnIndex);
         if(task instanceof Integer)
         {
            // The stored task number is shown as a localized label such as "NUMBER_3". A number
            // outside 1 to 10 shows as null.
            return m_dataSource.getTaskNumber(((Integer)task).intValue());
         }
      }
      // Task Name
      else if(columnIndex == TestDbOperationDataSource.COLUMN_INDEX_NAME)
      {
         // Name resource bundle
         String bundleName = (String)m_dataSource.getDataAt(rowIndex, TestDbOperationDataSource.COLUMN_INDEX_NAME_RESOURCE);
         if(bundleName == null)
         {
            return null;
         }
         ResourceBundle bundle = m_dataSource.getResourceBundle(bundleName);
         
         // Name key in properties
         String name = (String)m_dataSource.getDataAt(rowIndex, columnIndex);
         
         // A row whose name resource is null was already answered with null above; an existing
         // bundle without the key throws MissingResourceException.
         return bundle.getString(name);
      }
      // Task Description
      else if(columnIndex == TestDbOperationDataSource.COLUMN_INDEX_DESCRIPTION)
      {
         // Description resource bundle
         String bundleName = (String)m_dataSource.getDataAt(rowIndex, TestDbOperationDataSource.COLUMN_INDEX_DESCRIPTION_RESOURCE);
         if(bundleName == null)
         {
            return null;
         }
         ResourceBundle bundle = m_dataSource.getResourceBundle(bundleName);
         
         // Description key in properties
         String description = (String)m_dataSource.getDataAt(rowIndex, columnIndex);
         
         return bundle.getString(description);
      }
      else if(columnIndex == TestDbOperationDataSource.COLUMN_INDEX_STATUS)
      {
         String url = null;
         
         Object task = m_dataSource.getDataAt(rowIndex, TestDbOperationDataSource.COLUMN_INDEX_TASK);
         String status = (String)m_dataSource.getDataAt(rowIndex, columnIndex);
         // The task check guards the image lookup, so a row without an Integer task gets a null
         // source and no description.
         if(task instanceof Integer)
         {
            // STATUS
            url = getStatusImage(status);
         }
         
         // A single ImageBean is shared by all rows and reconfigured on each call, so the returned
         // object holds only the most recent cell's values.
         m_statusImage.setSource(url);
         m_statusImage.setShortDesc(getStatusShortDesc(url, status));
         
         String operation = (String)m_dataSource.getDataAt(rowIndex, TestDbOperationDataSource.COLUMN_INDEX_OPERATION);
         // Only display the link to the operation execution record for those executed operations.
         if(operation == null || operation.length() < 1 || "NOT_STARTED".equals(status))
         {
            m_statusImage.setDestination(null);
         }
         else
         {
            m_statusImage.setDestination(getOperationExecutionStatusUrl(operation));
         }
         
         return m_statusImage;
      }
      // Start Time
      else if (columnIndex == TestDbOperationDataSource.COLUMN_INDEX_START_TIME)
      {
         Object startTime = m_dataSource.getDataAt(rowIndex, columnIndex);
         if (startTime instanceof Timestamp)
         {
            // Timestamps come from execution records and are formatted in the TestDbBean's locale;
            // any other value passes through unchanged.
            return CaptureReplayBaseBean.formatDate((Timestamp)startTime, getTestDbBean().getLocale());
         }
         else
         {
            return startTime;
         }
      }
      else if(columnIndex == TestDbOperationDataSource.COLUMN_INDEX_GOTO)
      {
         // GOTO
         Object data = m_dataSource.getDataAt(rowIndex, TestDbOperationDataSource.COLUMN_INDEX_GOTO);
         if(data instanceof Boolean)
         {
            boolean enabled = ((Boolean)data).booleanValue();
            String url = getGotoTaskImage(enabled);
            m_gotoTaskImage.setSource(url);
            String onclick = null;
            if(enabled)
            {
               // In MessageFormat, doubled single quotes produce literal single quotes and quoted
               // braces produce literal braces, so only {0} is replaced by the operation key. The
               // result is a submitForm call with event "goto" and that operation type.
               onclick = "submitForm(''form'', true, '{' event: ''goto'', operationType: ''{0}'' '}')";
               onclick =  MessageFormat.format(onclick, m_dataSource.getDataAt(rowIndex, TestDbOperationDataSource.COLUMN_INDEX_OPERATION));
            }
            m_gotoTaskImage.setOnClick(onclick);
            
            // The tooltip is the localized task name, looked up with the same bundle and key as
            // the name column.
            ResourceBundle bundle = m_dataSource.getResourceBundle((String)m_dataSource.getDataAt(rowIndex, TestDbOperationDataSource.COLUMN_INDEX_NAME_RESOURCE));
            m_gotoTaskImage.setShortDesc(bundle.getString((String)m_dataSource.getDataAt(rowIndex, TestDbOperationDataSource.COLUMN_INDEX_NAME)));
         }
         else
         {
            m_gotoTaskImage.setSource(null);
            m_gotoTaskImage.setOnClick(null);
            m_gotoTaskImage.setShortDesc(null);
         }
         
         return m_gotoTaskImage;
      }
      
      return m_dataSource.getDataAt(rowIndex, columnIndex);
   }

   /**
      Return maximum length that should be used for the column at <code>columnIndex</code>.

      @param columnIndex Column index of a column

      @return Maximum length that should be used for the column.
   */
   public int getMaximumLength(int columnIndex)
   {
      return MAX_COLUMN_LENGTH;
   }

   /**
      Return block size. That is, it should return the number of rows in one page.

      @return block size of number of rows in one page
   */
   public int getBlockSize()
   {
      // All rows are returned as one block, so the table never pages.
      return getRowCount();
   }

   /**
      Return TRUE if <code>columnIndex</code> is to be removed from the view
      
      @param columnIndex column index of a column
      
      @return TRUE if the column is hidden
   */
   public boolean isColumnHidden(int columnIndex)
   {
      // Columns after GOTO, which are operation, name resource and description resource, are
      // internal and always hidden.
      if(columnIndex > TestDbOperationDataSource.COLUMN_INDEX_GOTO)
      {
         return true;
      }
      return super.isColumnHidden(columnIndex);
   }

   /**
      Set HTTP servlet request information for the current page
      
      @param pageInfo HTTP servlet request info
       
      @see emSDK.svlt.PageInfo
   */
   public void setPageInfo(PageInfo pageInfo)
   {
      m_pageInfo = pageInfo;
   }

   /**
      Return the HTTP servlet request info for the current page

      @return The HTTP servlet request info for the current page

      @see emSDK.svlt.PageInfo
   */
   public PageInfo getPageInfo()
   {
      return m_pageInfo;
   }

   /**
      Retrieve context path that was assigned to the current page

      @return Context path assigned to current page
   */
   public String getContextPath()
   {
      if (m_pageInfo == null)
      {
         return null;
      }

      return m_pageInfo.getServletRequest().getContextPath();
   }

   /**
      Set the source database version
 
      @param sourceDbVersion Source database version
   */
   public void setSourceDbVersion(String sourceDbVersion)
   {
      m_dataSource.setSourceDbVersion(sourceDbVersion);
   }

   /**
      Return source database version
 
      @return source database version
   */
   public String getSourceDbVersion()
   {
      return  m_dataSource.getSourceDbVersion();
   }

   /**
      Set destination database version
 
      @param destinationDbVersion Destination database version
   */
   public void setDestinationDbVersion(String destinationDbVersion)
   {
      m_dataSource.setDestinationDbVersion(destinationDbVersion);
   }

   /**
      Return destination database version
 
      @return destination database version
   */
   public String getDestinationDbVersion()
   {
      return  m_dataSource.getDestinationDbVersion();
   }

   /**
      Set whether source database is RAC
 
      @param sourceDbRac Whether source database is RAC
   */
   public void setSourceDbRac(boolean sourceDbRac)
   {
      m_dataSource.setSourceDbRac(sourceDbRac);
   }

   /**
      Return whether source database is RAC
 
      @return whether source database is RAC
   */
   public boolean isSourceDbRac()
   {
      return  m_dataSource.isSourceDbRac();
   }

   /**
      Set whether destination database is RAC
 
      @param destinationDbRac Whether destination database is RAC
   */
   public void setDestinationDbRac(boolean destinationDbRac)
   {
      m_dataSource.setDestinationDbRac(destinationDbRac);
   }

   /**
      Return whether destination database is RAC
 
      @return whether destination database is RAC
   */
   public boolean isDestinationDbRac()
   {
      return  m_dataSource.isDestinationDbRac();
   }

   /**
      Populate the data source.
   */
   public void populate()
   {
      // The order matters: statuses must be loaded from execution records before enableOperations
      // reads them to decide the GOTO state of each row.
      m_dataSource.populate();

      // Populate the current status and start time for all dynamic data
      populateExecutionDetails();

      // Enable the operations
      enableOperations();
   }

   /**
      Set whether to enable all operations

      @param enableAll Whether to enable all operations
   */
   public void setEnableAll(boolean enableAll)
   {
      m_enableAll = enableAll;
   }

   /**
      Return whether to enable all operations

      @return  whether to enable all operations
   */
   public boolean isEnableAll()
   {
      return m_enableAll;
   }
   
   /**
      Return whether "Reset All" shall be disabled.
      If no operation has been executed, then it is true.
      
      @return whether "Reset All" shall be disabled
   */
   public boolean isResetAllDisabled()
   {
      // Go through all operations
      int rowCount = m_dataSource.getRowCount();
      for(int i = 0; i < rowCount; i++)
      {
         // If an operation has been executed, then it shall not be disabled.
         String operation = (String)m_dataSource.getDataAt(i, TestDbOperationDataSource.COLUMN_INDEX_OPERATION);
         // Rows without an operation key have no execution record and cannot count as executed.
         if(operation == null || operation.length() < 1)
         {
            continue;
         }
         
         // Any status other than "not started" means the operation has been executed.
         String status = (String)m_dataSource.getDataAt(i, TestDbOperationDataSource.COLUMN_INDEX_STATUS);
         if(!"NOT_STARTED".equals(status))
         {
            return false;
         }
      }
      
      return true;
   }

   /**
      Return whether "Enable All" shall be disabled.
      
      @return whether "Enable All" shall be disabled
   */
   public boolean isEnableAllDisabled()
   {
      // Once every operation is enabled, the "Enable All" action has nothing more to do.
      if(isEnableAll())
      {
         return true;
      }
      
      // Go through all operations
      int rowCount = m_dataSource.getRowCount();
      for(int i = 0; i < rowCount; i++)
      {
         // If an operation has its GOTO disabled,
         // then "Enable All" can be enabled.
         String operation = (String)m_dataSource.getDataAt(i, TestDbOperationDataSource.COLUMN_INDEX_OPERATION);
         if(operation == null || operation.length() < 1)
         {
            continue;
         }
         
         Object enabled =  m_dataSource.getDataAt(i, TestDbOperationDataSource.COLUMN_INDEX_GOTO);
         // Only an explicit FALSE counts; a null GOTO cell does not make "Enable All" available.
         if((enabled instanceof Boolean) && (!((Boolean)enabled).booleanValue()))
         { 
            return false;
         }
      }
      return true;
   }

   /**
      Populate current status and start time
   */
   private void populateExecutionDetails()
   {
      int rowCount = m_dataSource.getRowCount();
      for(int i = 0; i < rowCount; i++)
      {
         String operation = (String)m_dataSource.getDataAt(i, TestDbOperationDataSource.COLUMN_INDEX_OPERATION);
         if(operation == null || operation.length() < 1)
         {
            continue;
         }
         
         // Details are read as a pair: index 0 is the status and index 1 is the start time. A null
         // entry leaves the existing cell as it was, for example "MANUAL".
         Object[] details = getTestDbBean().getOperationExecutionDetails(getPageInfo(), operation);
         if(details != null)
         {
            // Status
            if(details[0] != null)
            {
               m_dataSource.setDataAt(i, TestDbOperationDataSource.COLUMN_INDEX_STATUS, details[0]);
            }
            // Start time
            if(details[1] != null)
            {
               m_dataSource.setDataAt(i, TestDbOperationDataSource.COLUMN_INDEX_START_TIME, details[1]);
            }
         }
         // Operation hasn't been executed if there is no corresponding record.
         else
         {
            m_dataSource.setDataAt(i, TestDbOperationDataSource.COLUMN_INDEX_STATUS, "NOT_STARTED");
         }
      }
   }

   /**
      Calculate the status for each operation.
   */
   private void enableOperations()
   {
      int rowCount = m_dataSource.getRowCount();
      // Flag to indicate whether all previous operations have been done successfully.
      // Initial value is true so that the first operation can be enabled.
      boolean completed = true;
      for(int i = 0; i < rowCount; i++)
      {
         Object task = m_dataSource.getDataAt(i, TestDbOperationDataSource.COLUMN_INDEX_TASK);
         if(!(task instanceof Integer))
         {
            continue;
         }

         String operation = (String)m_dataSource.getDataAt(i, TestDbOperationDataSource.COLUMN_INDEX_OPERATION);
         // Steps without an operation key are skipped and do not affect the completed chain. Their
         // GOTO stays null, so they show no icon.
         if(operation == null)
         {
            continue;
         }
         // Enable all operations
         if(isEnableAll())
         {
            m_dataSource.setDataAt(i, TestDbOperationDataSource.COLUMN_INDEX_GOTO, Boolean.TRUE);
         }
         else // Calculate based on status of previous operations
         {
            String status = (String)m_dataSource.getDataAt(i, TestDbOperationDataSource.COLUMN_INDEX_STATUS);
            
            // Whether GOTO is enabled for this operation.
            boolean enabled = false;
            // If previous operations have been done successfully, then enable this one unless it is completed.
            if(completed)
            {
               // While every earlier step is completed, the first step that is not completed is
               // the next one to run and is enabled. For example, with statuses COMPLETED, FAILED,
               // NOT_STARTED, only the second step is enabled.
               completed = "COMPLETED".equals(status);
               enabled = !completed;
            }
            else
            {
               // After a step that is not completed, later steps are enabled only if they already
               // have a status other than not started or completed, so that their runs can still
               // be reached.
               boolean stepCompleted = "COMPLETED".equals(status);
               // Enable it only if it has started but not completed
               enabled = !stepCompleted && !"NOT_STARTED".equals(status);
            }
            m_dataSource.setDataAt(i, TestDbOperationDataSource.COLUMN_INDEX_GOTO, enabled);
         }
      }
   }

   /**
      Return the GOTO TASK image at <code>enabled</code>

      @param enabled True to return enabled image
                     False to return disabled image
   */
   private String getGotoTaskImage(boolean enabled)
   {
      String image = enabled ? "/images/database/workload/launchform_enabled.gif" : "/images/database/workload/launchform_disabled.gif";
      // The context path is put in front of image paths only when it is known and not empty;
      // otherwise the path is relative to the root.
      return getContextPath() == null || getContextPath().length() < 1 ? image : getContextPath() + image;
   }
   
   /**
      Return the task status image at <code>status</code>

      @param status Status
   */
   private String getStatusImage(String status)
   {
      String image = null;
      
      if("NOT_STARTED".equals(status))
      {
         image = "/images/database/schema/notstartedind_status.gif";
      }
      else if("SCHEDULED".equals(status))
      {
         image = "/images/database/schr/scheduled.gif";
      }
      else if("IN PROGRESS".equals(status))
      {
         // The status value "IN PROGRESS" is written with a space, while its message key below is
         // "IN_PROGRESS".
         image = "/images/database/schr/running.gif";
      }
      else if("COMPLETED".equals(status))
      {
         image = "/images/database/schr/ok.gif";
      }
      else if("INTERRUPTED".equals(status))
      {
         image = "/images/database/schr/stopped.gif";
      }
      else if("CANCELLED".equals(status))
      {
         image = "/images/database/workload/cancelled_status.gif";
      }
      else if("FAILED".equals(status))
      {
         image = "/images/database/schr/failed.gif";
      }
      else // Unknown
      {
         // Any other status, including "MANUAL", gets the unknown icon.
         image = "/images/database/workload/unknown.gif";
      }
      
      return getContextPath() == null || getContextPath().length() < 1 ? image : getContextPath() + image;
   }
   
   /**
      Return the short description at <code>status</code> and <code>url</code>

      @param url URL
      @param status Status
   */
   private String getStatusShortDesc(String url, String status)
   {
      if(url == null)
      {
         return null;
      }
      
      ResourceBundle bundle = m_dataSource.getResourceBundle(WorkloadMsg.class.getName());
      
      // The URL is matched by its ending, so this works with or without a context path in front.
      if(url.endsWith("/images/database/workload/unknown.gif"))
      {
         // The unknown icon serves two cases: steps that have no tracked status show "MANUAL", and
         // every other unmatched status shows "UNKNOWN".
         return "MANUAL".equals(status) ? bundle.getString("MANUAL") : bundle.getString("UNKNOWN");
      }
      else if(url.endsWith("/images/database/schema/notstartedind_status.gif"))
      {
         return bundle.getString("NOT_STARTED");
      }
      else if(url.endsWith("/images/database/schr/scheduled.gif"))
      {
         return bundle.getString("SCHEDULED");
      }
      else if(url.endsWith("/images/database/schr/running.gif"))
      {
         return bundle.getString("IN_PROGRESS");
      }
      else if(url.endsWith("/images/database/schr/ok.gif"))
      {
         return bundle.getString("COMPLETED");
      }
      else if(url.endsWith("/images/database/schr/stopped.gif"))
      {
         return bundle.getString("INTERRUPTED");
      }
      else if(url.endsWith("/images/database/workload/cancelled_status.gif"))
      {
         return bundle.getString("CANCELLED");
      }
      else if(url.endsWith("/images/database/schr/failed.gif"))
      {
         return bundle.getString("FAILED");
      }
      
      return null;
   }
 
   /**
      Return the operation execution status url for <code>operation</code>

      @param operation Operation
   */
   private String getOperationExecutionStatusUrl(String operation)
   {
      CapturedWorkloadBean capturedWorkloadBean = getTestDbBean().getCapturedWorkloadBean();
      
      String destination = null;
      
      // Only clone, deployment, creation and conversion have a status page; any other key yields
      // null and so no link.
      if("clone".equals(operation))
      {
         String instanceGuid = capturedWorkloadBean.getAttribute("TEST_DB_CLONE_PACKAGE_INSTANCE");
         destination = getDeploymentStatusUrl(instanceGuid);
      }
      else if("deployment".equals(operation))
      {
         String instanceGuid = capturedWorkloadBean.getAttribute("TEST_DB_UPGRADE_PACKAGE_INSTANCE");
         destination = getDeploymentStatusUrl(instanceGuid);
      }
      else if("creation".equals(operation))
      {
         String executionId = capturedWorkloadBean.getAttribute("TEST_DB_CREATION_JOB_ID");
         destination = getTestDbBean().getJobSummaryDest(executionId);
      }
      else if("conversion".equals(operation))
      {
         String executionId = capturedWorkloadBean.getAttribute("RAC_CONVERSION_JOB_ID");
         destination = getTestDbBean().getJobSummaryDest(executionId);
      }
   
      return destination;
   }
   
   /**
      Return the deployment procedure status url at <code>instanceGuid</code>

      @param instanceGuid Guid to refer to deployment procedure instance
   */
   private String getDeploymentStatusUrl(String instanceGuid)
   {
      // A missing instance GUID gives no link instead of a procedure status URL with an empty
      // parameter.
      if(instanceGuid == null || instanceGuid.length() < 1)
      {
         return null;
      }
                  
      Map properties = new HashMap();
      properties.put("instanceGUID", instanceGuid);
      
      return URLUtil.getURL("/console/paf/procedureStatus", properties);
   }
}

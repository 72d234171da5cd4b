package oracle.sysman.emo.util.workload;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.workload.TestDbMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
   This class is the data source object for creating TestDb.
**/
public class TestDbOperationDataSource extends AbstractTwoDDataSource
{
   private final static Logger s_logger = Logger.getLogger("db.util.workload");
   
   /** Number of columns */
   public static final int COLUMN_SIZE = 9;

   /** Task number column index */
   public static final int COLUMN_INDEX_TASK = 0;

   /**
      NAME column index
   */
   public static final int COLUMN_INDEX_NAME = 1;

   /**
      DESCRIPTION column index. 
      DESCRIPTION is the brief description on the setup operation.
   */
   public static final int COLUMN_INDEX_DESCRIPTION = 2;

   /**
      START TIME column index
   */
   public static final int COLUMN_INDEX_START_TIME = 3;

   /** STATUS column index */
   public static final int COLUMN_INDEX_STATUS = 4;

   /** GOTO column index */
   public static final int COLUMN_INDEX_GOTO = 5;

   /** Operation name. 
    *  This column is used as the operation type of the GOTO action.
    *  This value is used as the key to get the execution record.
    */
   public static final int COLUMN_INDEX_OPERATION = 6;
   
   /** Resource bundle for name */
   public static final int COLUMN_INDEX_NAME_RESOURCE = 7;
   
   /** Resource bundle for description */
   public static final int COLUMN_INDEX_DESCRIPTION_RESOURCE = 8;
   
   /** Header of columns */
   private final static String s_columnNames[][] =
   {
      {
         "TASK", WorkloadMsg.class.getName()
      },
      {
         "TASK_NAME", WorkloadMsg.class.getName()
      },
      {
         "DESCRIPTION", WorkloadMsg.class.getName()
      },
      {
         "START_TIME", WorkloadMsg.class.getName()
      },
      {
         "STATUS", WorkloadMsg.class.getName()
      },
      {
         "GO_TO_TASK", WorkloadMsg.class.getName()
      },
      null, null, null
   };

   /** column types */
   private static final int s_columnTypes[] =
   {
      1, 0, 0, 0, 108, 108, 0, 0, 0
   };

   /** numbers */
   private static final String[] s_numberMsgId = 
   {
      null, "NUMBER_1", "NUMBER_2", "NUMBER_3", "NUMBER_4", "NUMBER_5", "NUMBER_6", "NUMBER_7", "NUMBER_8", "NUMBER_9", "NUMBER_10"
   };
   
   /** Clone operation */
   private final static Operation OPERATION_CLONE = new Operation("TEXT_CLONE_OPERATION", "INFO_CLONE_OPERATION", "clone", TestDbMsg.class.getName(), TestDbMsg.class.getName());

   /** Creation operation */
   private final static Operation OPERATION_CREATION = new Operation("TEXT_CREATION_OPERATION", "INFO_CREATION_OPERATION", "creation", TestDbMsg.class.getName(), TestDbMsg.class.getName());

   /** SI to RAC conversion operation */
   private final static Operation OPERATION_CONVERSION = new Operation("TEXT_CONVERSION_OPERATION", "INFO_CONVERSION_OPERATION", "conversion", TestDbMsg.class.getName(), TestDbMsg.class.getName());

   /** Upgrade CRS */
   private final static Operation OPERATION_CRS_UPGRADE = new Operation("TEXT_CRS_UPGRADE_OPERATION", "INFO_CRS_UPGRADE_OPERATION", null, TestDbMsg.class.getName(), TestDbMsg.class.getName());

   /** Deploy database software image to new test database home */
   private final static Operation OPERATION_DEPLOYMENT = new Operation("TEXT_DEPLOYMENT_OPERATION", "INFO_DEPLOYMENT_OPERATION", "deployment", TestDbMsg.class.getName(), TestDbMsg.class.getName());

   /** Deploy database software only RAC home */
   private final static Operation OPERATION_RAC_DEPLOYMENT = new Operation("TEXT_RAC_DEPLOYMENT_OPERATION", "INFO_RAC_DEPLOYMENT_OPERATION", null, TestDbMsg.class.getName(), TestDbMsg.class.getName());

   /** Deploy database crs image to a new test database crs home */
   private final static Operation OPERATION_CRS_RAC_DEPLOYMENT = new Operation("TEXT_CRS_RAC_DEPLOYMENT_OPERATION", "INFO_CRS_RAC_DEPLOYMENT_OPERATION", "deployment", TestDbMsg.class.getName(), TestDbMsg.class.getName());

   /** Upgrade test db to the destination version */
   private final static Operation OPERATION_UPGRADE = new Operation("TEXT_UPGRADE_OPERATION", "INFO_UPGRADE_OPERATION", null, TestDbMsg.class.getName(), TestDbMsg.class.getName());
   
   /** Column data */
   private List m_dataSource = new ArrayList();
   
   /** Source database version */
   private String m_sourceDbVersion = null;
   
   /** Destination database version */
   private String m_destinationDbVersion = null;
   
   /** Source database is RAC? */
   private boolean m_sourceDbRac = false;
   
   /** Destination database is RAC? */
   private boolean m_destinationDbRac = false;
   
   /** Task number */
   private int m_taskNumber = 0;
   
   /**
      Return number of columns.

      @return number of columns
   */
   public int getColumnCount()
   {
      // The column count is fixed at nine; every row built by addOperation has exactly this many
      // cells, and the two trailing type and name tables are sized to match.
      return COLUMN_SIZE;
   }

   /**
      Return type of column at <code>columnIndex</code>

      @param columnIndex column index

      @return type of column
   */
   public int getColumnType(int
      columnIndex)
   {
      // Only indexes 0 to 8 have a local type; anything outside that range is left to the base
      // class.
      if((columnIndex >= 0) && (columnIndex < s_columnTypes.length))
      {
         return s_columnTypes[columnIndex];
      }
      else
      {
         return super.getColumnType(columnIndex);
      }
   }

   /**
      Return names of columns.

      @return names of column
   */
   public String[] getColumnNames()
   {
      // Columns 6 to 8 have no header entry, so they get an empty name instead of a bundle lookup;
      // the UI data source hides them anyway.
      String[] columnNames = new String[s_columnNames.length];

      for(int i = 0; i < columnNames.length; i++)
      {
         if(s_columnNames[i] == null)
         {
            columnNames[i] = "";
         }
         else
         {
            // Each header entry is a pair of message key and bundle class name, resolved in the
            // current locale on every call.
            ResourceBundle resourceBundle = getResourceBundle(s_columnNames[i][1]);
            columnNames[i] = resourceBundle.getString(s_columnNames[i][0]);
         }
      }

      return columnNames;
   }

   /**
      Return sorting status of column at <code>columnIndex</code>.

      @param columnIndex column index

      @return sorting status of column
   */
   public int getColumnSortingStatus(int
      columnIndex)
   {
      // No column is sortable; the rows keep the order in which populate added the operations.
      return 0;
   }

   /**
      Return number of rows.

      @return number of rows
   */
   public int getRowCount()
   {
      return m_dataSource.size();
   }

   /**
      Return data at <code>rowIndex</code> and <code>columnIndex</code>
      
      @param rowIndex Row index
      @param columnIndex Column index
      
      @return Data at <code>rowIndex</code> and <code>columnIndex</code>
   */
   public Object getDataAt(int rowIndex, int columnIndex)
   {
      // An out-of-range row or column yields null instead of throwing, so callers can probe cells
      // freely.
      if(rowIndex < 0 || rowIndex >= m_dataSource.size())
      {
         return null;
      }      
      else
      {
         Object[] row = (Object[])m_dataSource.get(rowIndex);
         if(columnIndex < 0 || columnIndex >= row.length)
         {
            return null;
         }
         else
         {
            return row[columnIndex];
         }
      }
   }

   /**
      Set data at <code>rowIndex</code> and <code>columnIndex</code>
      
      @param rowIndex Row index
      @param columnIndex Column index
      @param obj Data object
   */
   public void setDataAt(int rowIndex, int columnIndex, Object obj)
   {
      // Writes outside the table, or into a missing row, are silently ignored.
      if(rowIndex < 0 || rowIndex >= m_dataSource.size())
      {
         return;
      }      
      else
      {
         Object[] row = (Object[])m_dataSource.get(rowIndex);
         if(row == null)
         {
            return;
         }         
         if(columnIndex < 0 || columnIndex >= row.length)
         {
            return;
         }
         else
         {
            row[columnIndex] = obj;
         }
      }          
   }
   
   /**
      Return ResourceBundle object for <code>bundleName</code>

      @param bundleName Name of resource bundle
      
      @return ResourceBundle at <code>bundleName</code>
   */
   public ResourceBundle getResourceBundle(String bundleName)
   {
      return ResourceBundle.getBundle(bundleName, getLocale());
   }
   
   /**
      Return task number at <code>taskNumber</code>

      @param taskNumber Task number

      @return task number at <code>taskNumber</code>
   */
   public String getTaskNumber(int taskNumber)
   {
      // Only task numbers 1 to 10 have a localized label, since index 0 of the message table is
      // null; a setup with more than ten operations would show null for the extra numbers.
      if (taskNumber < 1 || taskNumber >= s_numberMsgId.length)
      {
         return null;
      }

      String msgId = s_numberMsgId[taskNumber];
      if (msgId != null)
      {
         ResourceBundle bundle = getResourceBundle(WorkloadMsg.class.getName());
         return bundle.getString(msgId);
      }

      return null;
   }
   
   /**
      Set the source database version

      @param sourceDbVersion Source database version
   */
   public void setSourceDbVersion(String sourceDbVersion)
   {
      m_sourceDbVersion = sourceDbVersion;
   }

   /**
      Return source database version

      @return source database version
   */
   public String getSourceDbVersion()
   {
      return m_sourceDbVersion;
   }

   /**
      Set destination database version

      @param destinationDbVersion Destination database version
   */
   public void setDestinationDbVersion(String destinationDbVersion)
   {
      m_destinationDbVersion = destinationDbVersion;
   }

   /**
      Return destination database version

      @return destination database version
   */
   public String getDestinationDbVersion()
   {
      return m_destinationDbVersion;
   }

   /**
      Set whether source database is RAC

      @param sourceDbRac Whether source database is RAC
   */
   public void setSourceDbRac(boolean sourceDbRac)
   {
      m_sourceDbRac = sourceDbRac;
   }

   /**
      Return whether source database is RAC

      @return whether source database is RAC
   */
   public boolean isSourceDbRac()
   {
      return m_sourceDbRac;
   }

   /**
      Set whether destination database is RAC

      @param destinationDbRac Whether destination database is RAC
   */
   public void setDestinationDbRac(boolean destinationDbRac)
   {
      m_destinationDbRac = destinationDbRac;
   }

   /**
      Return whether destination database is RAC

      @return whether destination database is RAC
   */
   public boolean isDestinationDbRac()
   {
      return m_destinationDbRac;
   }

   /**
      Populate the data source.
   */
   public void populate()
   {
      // Rows are always cleared first, so an unknown setup type leaves an empty table rather than
      // stale rows from an earlier call.
      m_dataSource.clear();
      
      // Operations depend on the setup type, see getSetupType()
      int setupType = getSetupType();
      if(setupType < 0)
      {
         return;
      }
      
      // Numbering restarts at 1 for each populate, so the first added operation is task 1.
      m_taskNumber = 0;
      
      // If a non-RAC source is converted to RAC, then deploy the CRS software first. 
      if(setupType == 2 || setupType == 5)
      {
         // Setup types 2 and 5 are the non-RAC to RAC cases, so CRS deployment is added ahead of
         // clone and creation and becomes task 1.
         addOperation(OPERATION_CRS_RAC_DEPLOYMENT);
      }
      
      // Clone and create the test database in every setup.
      addOperation(OPERATION_CLONE);
      addOperation(OPERATION_CREATION);
      
      // The order of addOperation calls sets both the task numbers and the order in which the UI
      // data source enables each step. For example, type 1 gives clone as 1, creation as 2,
      // deployment as 3 and upgrade as 4.
      switch(setupType)
      {
         // Same version and no RAC involved: only clone and creation are needed.
         case 0:
            break;
         case 1:
            addOperation(OPERATION_DEPLOYMENT);
            addOperation(OPERATION_UPGRADE);
            break;
         case 2:
            addOperation(OPERATION_UPGRADE);
            addOperation(OPERATION_CONVERSION);
            break;
         case 3:
            addOperation(OPERATION_CONVERSION);
            break;
         // Type 4 adds the most steps, for six rows in all: clone, creation, conversion, CRS
         // upgrade, RAC deployment and upgrade.
         case 4:
            addOperation(OPERATION_CONVERSION);
            addOperation(OPERATION_CRS_UPGRADE);
            addOperation(OPERATION_RAC_DEPLOYMENT);
            addOperation(OPERATION_UPGRADE);
            break;
         case 5:
            addOperation(OPERATION_CONVERSION);
            break;
         // Types without a case here get only clone and creation, and getSetupType never returns
         // such a value.
         default:
            break;
      }
   }
   
   /**
      Return setup type
      
      @return setup type
              0: source and destination are the same, non-RAC
              1: source is non-RAC and destination is non-RAC with different version
              2: source is non-RAC and destination is RAC with different version
              3: source is RAC and destination is the same
              4. source is RAC and destination is RAC with different version
              5: source is non-RAC and destination is RAC with the same version
              -1: unknown
   */
   public int getSetupType()
   {
      String destinationVersion = getDestinationDbVersion();
      // A null or empty version on either side makes the setup type unknown, and populate then
      // leaves the table empty.
      if(getSourceDbVersion() == null || destinationVersion == null || getSourceDbVersion().length() < 1 || destinationVersion.length() < 1)
      {
         return  -1;
      }

      // Source is RAC while destination is SI: not supported.
      if(isSourceDbRac() && !isDestinationDbRac())
      {
         return -1;
      }

      int versionDiff = -1;
      // Destination version may have "+" at last
      boolean plusVersion = false;
      if(destinationVersion.endsWith("+"))
      {
         plusVersion = true;
         destinationVersion = destinationVersion.substring(0, destinationVersion.length() - 1);
      }
      // A version that is not made up of numbers raises NumberFormatException; this is logged and
      // reported as an unknown setup.
      try
      {
         // Compare two versions at 4th level
         versionDiff = VersionUtil.compareVersions(getSourceDbVersion(), destinationVersion, 4);
      }
      catch(NumberFormatException nfe)
      {
         s_logger.severe("Failed to compare versions", nfe);
         return -1;
      }

      // Source newer than destination: not supported
      if(versionDiff > 0)
      {
         return -1;
      }
      
      // RAC source with non-RAC destination was already rejected above, so the only remaining
      // mixed case is a non-RAC source going to RAC.
      boolean racConversion = (!isSourceDbRac() && isDestinationDbRac());
      // Two versions are the same at 4th level
      if(versionDiff == 0)
      {
         // Destination version has "+" at last,
         // that is, there is a patch set,
         // and we need to upgrade that.
         if(plusVersion)
         {
            // source version is RAC and destination is RAC with different version.
            if(isSourceDbRac())
            {
               return 4;
            }
            // source version is non-RAC and destination is RAC with different version.
            else if(racConversion)
            {
               return 2;
            }
            // source version is non-RAC and destination is non-RAC with different version.
            else
            {
               return 1;
            }
         }
         // The same version
         else
         {
            // source version is non-RAC and destination is RAC with the same version.
            if(racConversion)
            {
               return 5;
            }
            // source version is RAC and destination is the same
            else if(isSourceDbRac())
            {
               return 3;
            }
            // source version is non-RAC and destination is the same
            else
            {
               return 0;
            }
         }
      }
      // Upgrade is needed.
      else
      {
         // source version is RAC and destination is RAC with different version.
         if(isSourceDbRac())
         {
            return 4;
         }
         // source version is non-RAC and destination is RAC with different version.
         else if(racConversion)
         {
            return 2;
         }
         // source version is non-RAC and destination is non-RAC with different version.
         else
         {
            return 1;
         }
      }
   }
   
   /**
      Add operation
      
      @param operation Operation
   */
   private void addOperation(Operation operation)
   {
      // Start time and GOTO are skipped on purpose and stay null until the UI data source fills
      // them from execution records.
      Object[] row = new Object[COLUMN_SIZE]; 
     
      int i = 0;
      // Number
      row[i++] = new Integer(++m_taskNumber);
      // Name
      row[i++] = operation.m_name;
      // Description
      row[i++] = operation.m_description;
      // Start time
      i++;
      // Status - Cannot get status for operations
      row[i++] = "MANUAL";
      // Goto
      i++;
      // Operation
      row[i++] = operation.m_operation;
      // name resource
      row[i++] = operation.m_name_resource; 
      // Description resource
      row[i++] = operation.m_description_resource;
               
      m_dataSource.add(row);
   }
   
   /**
      This inner class is an operation used in creation wizard.
   */
   private static class Operation
   {
      /**
         Constructor of Operation

         @param name Name of operation
         @param description Description of operation
         @param operation Operation
         @param name_resource Name resource
         @param description_resource Description resource
      */
      Operation(String name, String description, String operation, String name_resource, String description_resource)
      {
         // Name and description are message keys, not display text; they are looked up in the
         // matching resource bundle when shown.
         m_name = name;
         m_description = description;
         m_operation = operation;
         m_name_resource = name_resource;
         m_description_resource = description_resource;
      }
      
      /** Name */
      String m_name;
      
      /** Description */
      String m_description;
      
      /** Operation */
      String m_operation;
      
      /** Name resource */
      String m_name_resource;
      
      /** Description resource */
      String m_description_resource;       
   }
}

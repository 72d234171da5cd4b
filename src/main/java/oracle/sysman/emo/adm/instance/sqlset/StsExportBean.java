package oracle.sysman.emo.adm.instance.sqlset;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This bean is used to export STS
 */

public class StsExportBean extends StsImExportBean
{
  private String m_stsName = null;

  private String m_stsOwner = null;
  
  private String m_stsId = null;

  private String m_exportFileName = null;
  
  private String m_stagingSchema = null;

  private static final String JOB_NAME_PREFIX   = "EXPORT_STS_";
  private static final String SYS = "SYS";
  private static final String SYSTEM = "SYSTEM";
  private static final String STAGING_TABLE_NAME_SUFFIX = "_STGTAB";
  private static final String DATA_PUMP_OPERATION_TYPE = "EXPORT";

  private static final int STS_NAME_LENGTH_LIMIT = 23;

  /**
   * Initializes the bean.
   */

  @Override
  protected void init(EMConnection conn) throws Exception
  {
    super.init(conn);

    String eFilePrefix = "EXPDAT_" + (m_stsName == null ? "STS" : m_stsName);
    setExportFileName(eFilePrefix + ".DMP");
    setLogFileName(eFilePrefix + ".LOG");
    setStagingSchema(getLoggedInUserName());
    getScheduleBean().setJobName(eFilePrefix);
  }

  /**
   * Gets the STS name
   *
   * @return STS name
   */

  public String getStsName()
  {
    return m_stsName;
  }

  /**
   * Sets the STS name
   *
   * @param name STS name
   */

  public void setStsName(String name)
  {
    m_stsName = name;
  }

  /**
   * Gets the STS owner
   *
   * @return STS owner
   */

  public String getStsOwner()
  {
    return m_stsOwner;
  }

  /**
   * Sets the STS owner
   *
   * @param owner STS owner
   */

  public void setStsOwner(String owner)
  {
    m_stsOwner = owner;
  }
  
  /**
   * Gets the STS id
   *
   * @return STS id
   */
  public String getstsId()
  {
    return m_stsId;
  }
  
  /**
   * Sets the STS id
   *
   * @param stsId STS id
   */
  public void setStsId(String stsId)
  {
    m_stsId = stsId;
  }  

  /**
   * Gets the header of the export page
   *
   * @return export page header
   */

  @Override
  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),
            getLocale());
    return rb.getString("EXPORT_STS");
  }

  /**
   * Gets the export file name
   *
   * @return the export file name
   */

  public String getExportFileName()
  {
    return m_exportFileName;
  }

  /**
   * Sets the export file name
   *
   * @param name the export file name
   */

  public void setExportFileName(String name)
  {
    m_exportFileName = name;
  }

  /**
   * Gets the STS staging table name
   *
   * @return the STS staging table name
   */

  protected String getStsStagingTableName()
  {
    String stagingName = getStsName();

    if(stagingName.length() > STS_NAME_LENGTH_LIMIT) {
      stagingName = stagingName.substring(0, STS_NAME_LENGTH_LIMIT);
    }

    stagingName = stagingName.replaceAll("[^\\p{L}\\p{N}]", "_");
    return stagingName.toUpperCase() + STAGING_TABLE_NAME_SUFFIX;
  }

  /**
   * Gets the schema of the STS staging table
   *
   * @return the schema of the STS staging table
   */

  protected String getStsStagingTableSchema()
  {
      if(m_stagingSchema == null || m_stagingSchema.length() <= 0) {
          return getLoggedInUserName();
      }
      return m_stagingSchema;
  }
  
  /**
   * set the staging schema
   */
  public void setStagingSchema(String schema)
  {
      if(schema.equalsIgnoreCase(SYS)) {
          m_stagingSchema = SYSTEM; 
      }
      else {
          m_stagingSchema = schema; 
      }
  }
  
  /**
   * get staging schema
   */
  public String getStagingSchema()
  {
      return m_stagingSchema;
  }

  /**
   * Generates the command to create STS STAGING TABLE
   *
   * @return the command to create STS STAGING TABLE
   */

  protected StringBuffer getCreateStsStagingTable(String owner, String table, String tablespace)
  {
    String args[] = new String[3];
    args[0] = escapeArg(table);
    args[1] = escapeArg(owner);
    args[2] = escapeArg(tablespace);
    boolean stringTypes[] =  {true, true, true}; 

    return replaceBindingVariables("dbms_sqltune.create_stgtab_sqlset(table_name => ?, schema_name=> ?, tablespace_name => ?); ", args, stringTypes);

  }

  /**
   * Generates the command to pack STS
   *
   * @return the command to pack STS
   */

  protected StringBuffer getPackStsCommand()
  {
    String args[] = new String[4];
    args[0] = escapeArg(getStsName());
    args[1] = escapeArg(getStsOwner());
    args[2] = escapeArg(getStsStagingTableName());
    args[3] = escapeArg(getStsStagingTableSchema());

    boolean stringTypes[] = {true, true, true, true}; 

    return replaceBindingVariables("dbms_sqltune.pack_stgtab_sqlset(sqlset_name => ?, "
        + "sqlset_owner => ?, staging_table_name => ?, staging_schema_owner => ?); ", args, stringTypes);
  }

  private String escapeArg(String value)
  {
    return (value == null) ? null : escapeSingleQuote(value);
  }

  /**
   * gets the datapump operation type
   *
   * @return the datapump operation type
   */
  protected String getDataPumpOperationType()
  {
    return DATA_PUMP_OPERATION_TYPE;
  }
  
  /**
   * Gets the job action to be scheduled
   *
   * @return the job action to be scheduled
   */

  @Override
  protected String getScheduleJobAction()
  {
      StringBuffer jobAction = new StringBuffer("declare h1"
              + " NUMBER; job_state VARCHAR2(30); sts ku$_Status; status ku$_Status; "
              + "stgTabName varchar2(200); stgTabOwner varchar2(200); dirObjExist NUMBER; begin ");
  
      jobAction.append(getCreateStsStagingTable(getStsStagingTableSchema(),
              getStsStagingTableName(), getTablespace())); 
      
      jobAction.append(getPackStsCommand());

      jobAction.append(getOpenDataPumpCommand(getDataPumpOperationType(), "TABLE"));
      jobAction.append(getSetParallelCommand());
      if(getLogFileName() != null && getLogFileName().length() > 0) {
          jobAction.append(getAddFileCommand(getDataPumpHandle(), getLogFileName(), getDirectoryObject(), "3"));      
      }

      jobAction.append(getSetParameterCommand(getDataPumpHandle(), "KEEP_MASTER", 0));
      String sfilter = "IN(''" + escapeArg(escapeArg(getStsStagingTableSchema())) + "'')";
      jobAction.append(getMatadataFilterCommand(getDataPumpHandle(), "SCHEMA_EXPR", sfilter));
      String tfilter = "IN(''" + escapeArg(escapeArg(getStsStagingTableName())) + "'')";      
      jobAction.append(getMatadataFilterCommand(getDataPumpHandle(), "NAME_EXPR", tfilter));
      
      jobAction.append(getAddFileCommand(getDataPumpHandle(), getExportFileName(), getDirectoryObject(), "1"));
      jobAction.append(getSetParameterCommand(getDataPumpHandle(), "INCLUDE_METADATA", 1));
      jobAction.append(getSetParameterCommand(getDataPumpHandle(), "DATA_ACCESS_METHOD", "AUTOMATIC"));
      jobAction.append(getSetParameterCommand(getDataPumpHandle(), "ESTIMATE", "BLOCKS"));
      jobAction.append(getStartDataPumpCommand(getDataPumpHandle(), "0", "0")); 
      jobAction.append("job_state := 'UNDEFINED'; while (job_state != 'COMPLETED') and (job_state != 'STOPPED') loop ");
      jobAction.append("DBMS_DATAPUMP.get_status(h1, "
              + "DBMS_DATAPUMP.ku$_status_job_error + DBMS_DATAPUMP.ku$_status_job_status + DBMS_DATAPUMP.ku$_status_wip,-1,job_state,sts); "
              + "dbms_lock.sleep(1); end loop; ");      
      
      jobAction.append(getDetachDatapumpHandle(getDataPumpHandle()));
      jobAction.append(getDropStsStagingTable(getStsStagingTableSchema(), getStsStagingTableName()));    
      jobAction.append("end;");

      return jobAction.toString();
  }

  @Override
  protected String getJobNamePrefix()
  {
    if (getStsName() == null || getStsName().length() == 0) {
      return JOB_NAME_PREFIX;
    }
    else {
      return JOB_NAME_PREFIX + getStsName() + "_";
    }
  }

}

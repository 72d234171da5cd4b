package oracle.sysman.db.dbreplay.pojo;

/**
 * The properties kept for a captured workload of database replay: where and how it was captured or imported from, its capture schedule and filters, and the jobs that work on it.
 * <p>
 * Each property is an attribute of the workload (DbReplayWorkloadVORow) rows, named in camel case after the property
 * (e.g. CAPTURE_ID is the attribute CaptureId); large properties (XML documents) are CLOBs.
 */
public enum DbreplayWorkloadProperty
{
  CAPTURE_ID("CaptureId", false),
  TARGET_CAPTURE_NAME("TargetCaptureName", false),
  DBID("Dbid", false),
  DB_NAME("DbName", false),
  DB_VERSION("DbVersion", false),
  PARALLEL("Parallel", false),
  DIRECTORY_OBJECT_NAME("DirectoryObjectName", false),
  TARGET_CAPTURE_STATUS("TargetCaptureStatus", false),
  CAPTURE_START_TIME("CaptureStartTime", false),
  START_SCN("StartScn", false),
  DEFAULT_ACTION("DefaultAction", false),
  FILTERS_USED("FiltersUsed", false),
  AWR_BEGIN_SNAP("AwrBeginSnap", false),
  CAPTURE_DIR_PATH("CaptureDirPath", false),
  CAPTURE_DIR_PATH_SHARED("CaptureDirPathShared", false),
  SQLSET_OWNER("SqlsetOwner", false),
  SQLSET_NAME("SqlsetName", false),
  USER_MANAGED_STORAGE_HOST_DIR("UserManagedStorageHostDir", false),
  CAPTURE_DB_TIME_ZONE("CaptureDbTimeZone", false),
  CAPTURE_ASH_TIME_ZONE("CaptureAshTimeZone", false),
  ENABLE_STS_CAPTURE("EnableStsCapture", false),
  FILTER_MODE("FilterMode", false),
  CAPTURE_FILTERS("CaptureFilters", true),
  CAPTURE_SCHEDULE_TIME_ZONE("CaptureScheduleTimeZone", false),
  CAPTURE_SCHEDULE_START_TIME("CaptureScheduleStartTime", false),
  CAPTURE_SCHEDULE_END_TIME("CaptureScheduleEndTime", false),
  CAPTURE_SCHEDULE_START_TYPE("CaptureScheduleStartType", false),
  CAPTURE_SCHEDULE_STOP_TYPE("CaptureScheduleStopType", false),
  EXPORT_AWR_SCHEDULE_TIME_ZONE("ExportAwrScheduleTimeZone", false),
  EXPORT_AWR_SCHEDULE_START_TYPE("ExportAwrScheduleStartType", false),
  IMPORT_SOURCE("ImportSource", false),
  IMPORT_DATABASE_VERSION("ImportDatabaseVersion", false),
  CAPTURE_TARGET_NAME("CaptureTargetName", false),
  CAPTURE_TARGET_TYPE("CaptureTargetType", false),
  CAPTURE_HOST_NAME("CaptureHostName", false),
  CAPTURE_DB_CRED_REF_GUID("CaptureDbCredRefGuid", false),
  CAPTURE_HOST_CRED_REF_GUID("CaptureHostCredRefGuid", false),
  USER_MANAGED_STORAGE_HOST_NAME("UserManagedStorageHostName", false),
  USER_MANAGED_STORAGE("UserManagedStorage", false),
  IMPORT_WORKLOAD_LOCATION("ImportWorkloadLocation", false),
  IMPORT_LOCATION_CONSOLIDATED("ImportLocationConsolidated", false),
  IMPORT_REPLAY_TASK_NAME("ImportReplayTaskName", false),
  IMPORT_JOB_ID("ImportJobId", false),
  IMPORT_JOB_EXEC_ID("ImportJobExecId", false),
  IMPORT_JOB_NAME("ImportJobName", false);

  private final String m_attributeName;
  private final boolean m_clob;

  private DbreplayWorkloadProperty(String attributeName, boolean clob)
  {
    m_attributeName = attributeName;
    m_clob = clob;
  }

  /** The name of the property as it is stored. */
  public String getPropertyName()
  {
    return name();
  }

  /** The view row attribute holding the property. */
  public String getAttributeName()
  {
    return m_attributeName;
  }

  /** Whether the property is a large text (a CLOB attribute). */
  public boolean isClob()
  {
    return m_clob;
  }

  /** The property of a stored property name, or null. */
  public static DbreplayWorkloadProperty fromPropertyName(String name)
  {
    for (DbreplayWorkloadProperty p : values())
    {
      if (p.name().equals(name))
      {
        return p;
      }
    }
    return null;
  }
}

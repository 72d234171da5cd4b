package oracle.sysman.db.dbreplay.pojo;

/**
 * The properties kept for a replay (trial) of database replay: the replay database and host with the credentials used (as credential reference GUIDs), the replay options, the connection mapping, replay client configuration and schedule documents, and the jobs that work on it.
 * <p>
 * Each property is an attribute of the trial (DbReplayTrialVORow) rows, named in camel case after the property
 * (e.g. CONNECTION_MAPPING is the attribute ConnectionMapping); large properties (XML documents) are CLOBs.
 */
public enum DbreplayTrialProperty
{
  CONNECTION_MAPPING("ConnectionMapping", true),
  CONNECT_TIME_SCALE("ConnectTimeScale", false),
  DB_NAME("DbName", false),
  DB_VERSION("DbVersion", false),
  ENABLE_STS_CAPTURE("EnableStsCapture", false),
  EXT_STORAGE_HOST_CRED_REF_GUID("ExtStorageHostCredRefGuid", false),
  EXT_STORAGE_HOST_DIR("ExtStorageHostDir", false),
  EXT_STORAGE_HOST_NAME("ExtStorageHostName", false),
  IMPORT_DATABASE_VERSION("ImportDatabaseVersion", false),
  IMPORT_JOB_EXEC_ID("ImportJobExecId", false),
  IMPORT_JOB_ID("ImportJobId", false),
  IMPORT_JOB_NAME("ImportJobName", false),
  IMPORT_LOCATION_CONSOLIDATED("ImportLocationConsolidated", false),
  IMPORT_REPLAY_TASK_NAME("ImportReplayTaskName", false),
  IMPORT_SOURCE("ImportSource", false),
  IMPORT_WORKLOAD_LOCATION("ImportWorkloadLocation", false),
  REPLAY_CLIENT_CONFIG("ReplayClientConfig", true),
  REPLAY_DB_CRED_REF_GUID("ReplayDbCredRefGuid", false),
  REPLAY_DIR_PATH("ReplayDirPath", false),
  REPLAY_HOST_CRED_REF_GUID("ReplayHostCredRefGuid", false),
  REPLAY_HOST_NAME("ReplayHostName", false),
  REPLAY_HOST_TMP_STORAGE_DIR("ReplayHostTmpStorageDir", false),
  REPLAY_JOB_EXEC_ID("ReplayJobExecId", false),
  REPLAY_JOB_ID("ReplayJobId", false),
  REPLAY_JOB_NAME("ReplayJobName", false),
  REPLAY_SCHEDULE("ReplaySchedule", true),
  REPLAY_TARGET_NAME("ReplayTargetName", false),
  REPLAY_TARGET_TYPE("ReplayTargetType", false),
  SYNCHRONIZATION("Synchronization", false),
  THINK_TIME_AUTO_CORRECT("ThinkTimeAutoCorrect", false),
  THINK_TIME_SCALE("ThinkTimeScale", false);

  private final String m_attributeName;
  private final boolean m_clob;

  private DbreplayTrialProperty(String attributeName, boolean clob)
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
  public static DbreplayTrialProperty fromPropertyName(String name)
  {
    for (DbreplayTrialProperty p : values())
    {
      if (p.name().equals(name))
      {
        return p;
      }
    }
    return null;
  }
}

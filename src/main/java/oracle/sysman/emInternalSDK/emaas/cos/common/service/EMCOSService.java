/*
 * Lists the orchestration services with the names each one uses for registration and
 * configuration. Each constant gives a display name and a short file-part name, and the
 * constructor derives the config name and properties file names from them. The application name
 * takes a default unless a third argument supplies it. All constants report the same version
 * constant.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.service;

public enum EMCOSService
  implements ServiceRegistrationDetails
{

   FACADE("CosFacadeService", "facade-rest")
  ,JOINER("CosJoinerService", "joiner")
  ,WORKFLOW_EXECUTION("CosWorkflowExecutionService", "workflow-execution")
  ,REST_STEP_EXECUTOR("CosRestStepExecutorService", "rest-step-executor")
  ,EPHEMJOB_EXECUTOR("CosEphemJobExecutorService", "ephemjob-executor", "emcos-rest-step-executor-service")
  ,DATA_UPDATES("CosDataUpdatesService", "data-updates")
  ,SUMMARIZE_DATA("CosSummarizeDataService", "summarize-data")
  ,STATUS_UPDATE_RECEIVER("CosStatusUpdateReceiverService", "status-update-receiver")
  ,SCHEDULER("CosSchedulerService", "scheduler")
  ,RESULT_UPLOAD("CosResultUploadService", "result-upload")
  
  ,LIBRARY( "CosFacade2Service", "facade2")
  
  ,UI("CosUIService", "ui", "emcos-orchestration-service-bundle-2")
  
  ,SYNC_REST_EXECUTOR("CosSyncRestExecutorService", "sync-rest", "emcos-rest-step-executor-service")
  ,BUFF_DP_WRITER("BufferedDataPipelineWriterImpl", "buffered-dp-writer")
  ,NOT_SET("NOT_SET", "not-set");

  /**
   * Version of all component CosServives.
   */
  public static final String COS_VERSION = "1.0";
  private final String serviceName;
  private final String applicationName;
  private final String configName;
  private final String propertiesFilename;
  private final String runtimeRegistryClientPropertiesFilename;

  private EMCOSService(String name, String filePartName)
  {
    this(name, filePartName, "emcos-orchestration-service");
  }

  /**
   * For example, JOINER with file part joiner gets config name joiner-service, properties file
   * joiner-service.properties and registry client file
   * emcos-orchestration-service-registry-client.properties.
   */
  private EMCOSService(String name, String filePartName, String applicationName)
  {
    this.serviceName = name;
    this.configName = filePartName + "-service";
    this.applicationName = applicationName;
    this.propertiesFilename = filePartName + "-service.properties";
    this.runtimeRegistryClientPropertiesFilename = applicationName + "-registry-client.properties";
  }

  @Override
  public String getName()
  {
    return this.serviceName;
  }

  /**
   * Not declared in ServiceRegistrationDetails, so only callers that hold the enum type can reach
   * it.
   */
  public String getConfigName()
  {
    return this.configName;
  }

  @Override
  public String getVersion()
  {
    return COS_VERSION;
  }

  @Override
  public String getApplicationName()
  {
    return this.applicationName;
  }

  @Override
  public String getPropertiesFilename()
  {
    return this.propertiesFilename;
  }

  @Override
  public String getRuntimeRegistryClientPropertiesFilename()
  {
    return this.runtimeRegistryClientPropertiesFilename;
  }

}

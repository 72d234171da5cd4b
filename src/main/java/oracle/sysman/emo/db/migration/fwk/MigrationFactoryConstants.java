/*
 * Resolves a migration request's action name to an ACTION constant and, for each action, to the
 * classes that serve it. getAction matches the name case-insensitively; the resolved constant then
 * creates its factory, config data loader or report executor by loading a class from a fully
 * qualified name and calling its public no-argument constructor, so each call returns a fresh
 * instance and nothing is cached. Load failures are logged and returned as null rather than
 * thrown. validateAction runs pre-execution checks, which only CLEANUP_ACTIVITY has, and
 * getActivityNamePrefix supplies display names for activities.
 */
package oracle.sysman.emo.db.migration.fwk;

import java.lang.reflect.Constructor;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.ActivityOpsRequestPayload;
import oracle.sysman.emo.db.migration.clouddb.MigrationActivityGetExecutor;
import oracle.sysman.emo.util.common.CommonUtil;
import oracle.sysman.emo.util.common.configdata.ValidatorUtil;
import oracle.sysman.emo.util.common.configdata.api.JsonPayloadDataLoader;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;

import org.apache.commons.lang.WordUtils;

/**
 * Defines all actions supported by cloud migration framework.
 */
public final class MigrationFactoryConstants
{
  /**
   * Only static access is intended; getAction is the entry point and the enum carries all
   * per-action behaviour.
   */
  private MigrationFactoryConstants()
  {}

/**
 * Shared by the nested enum's loader methods to record reflective loading failures.
 */
private static final Logger s_log = Logger.getLogger(MigrationFactoryConstants.class);
  
  /**
   * Constant names double as the accepted request values, matched ignoring case, and feed the
   * default activity name in getActivityNamePrefix.
   */
  public enum ACTION
  {
    MIGRATE,
    VALIDATE,
    VALIDATE_PREREQS,
    UPLOAD_PREREQS,
    LIST_ACTIVITIES,
    VALIDATION_RESULTS,
    ANALYZE_ACTIVITY,
    SPA_REPORT,
    METADATA_CLEANUP,
    ANALYZE_SCHEMA,
    SCHEMA_ADVISOR_REPORT,
    OCI_UPLOAD_SPEED_TEST,
    OCI_UPLOAD_SPEED_TEST_REPORT,
    OCI_UPLOAD_OBJECT,
    CLEANUP_ACTIVITY;

    /**
     * Class names resolved at runtime by loadFactory; each class must be on the classpath, expose
     * a public no-argument constructor and extend AbstractMigrationFactory, or the lookup yields
     * null.
     */
    private static final String DATAPUMP_MIGRATE_FACTORY          = "oracle.sysman.emo.db.migration.clouddb.CloudMigrateDataLoaderFactory";
    private static final String DATAPUMP_ACTIVITY_OPS_FACTORY     = "oracle.sysman.emo.db.migration.clouddb.MigrationActivityOpsFactory";
    private static final String PREREQS_FACTORY                   = "oracle.sysman.emo.db.migration.prereq.PrereqsFactory";
    private static final String ANALYZE_FACTORY                   = "oracle.sysman.db.migration.model.analyze.AnalyzeGetFactory";
    private static final String SPA_REPORT_FACTORY                = "oracle.sysman.db.migration.model.analyze.SpaReporFactory";
    private static final String METADATA_CLEANUP_FACTORY          = "oracle.sysman.db.migration.model.metadata.CleanupFactory";
    private static final String LIST_ACTIVITIES_FACTORY           = "oracle.sysman.emo.db.migration.clouddb.activity.MigrationListActivitiesFactory";
    private static final String VALIDATION_RESULTS_FACTORY        = "oracle.sysman.db.migration.model.activity.MigrationListActivityFactory";
    private static final String SCHEMA_ADVISOR_FACTORY            = "oracle.sysman.db.migration.model.schemaadvisor.SchemaAdvisorDataLoaderFactory";
    private static final String MIGRATION_ACTIVITY_GET_FACTORY    = "oracle.sysman.emo.db.migration.clouddb.MigrationActivityGetFactory";
    private static final String OCI_UPLOAD_SPEED_TEST_FACTORY     = "oracle.sysman.db.migration.model.oci.OCISpeedTestDataLoaderFactory";

    /**
     * Loader classes used by getDataLoader; each must implement or extend JsonPayloadDataLoader.
     */
    private static final String MIGRATE_DATA_LOADER         		  = "oracle.sysman.emo.db.migration.clouddb.MigrateConfigDataLoader";
    private static final String VALIDATE_DATA_LOADER        		  = "oracle.sysman.emo.db.migration.clouddb.ValidateConfigDataLoader";
    private static final String FILE_TRANSFER_DATA_LOADER   		  = "oracle.sysman.emo.db.migration.clouddb.OCIFileUploadConfigDataLoader";
    private static final String ROLLBACK_DATA_LOADER              = "oracle.sysman.emo.db.migration.clouddb.RollbackConfigDataLoader";
    /**
     * Validator class names run by rollbackValidations in array order, so their results are
     * appended in this order too.
     */
    private static final String[] ROLLBACK_VALIDATORS;
    static
    {
      ROLLBACK_VALIDATORS = new String[]{"oracle.sysman.emo.db.migration.clouddb.validators.CleanupActivityStatusValidator",
                                         "oracle.sysman.emo.db.migration.clouddb.validators.CleanupActivityCredentialValidator"};
    }
    private static final String SCHEMA_ADVISOR_DATA_LOADER        = "oracle.sysman.db.migration.model.schemaadvisor.SchemaAdvisorConfigDataloader"; 
    private static final String OCI_SPEED_TEST_DATA_LOADER        = "oracle.sysman.db.migration.model.oci.OCISpeedTestDataLoader";

    
    /**
     * Executors used by getExecutor for the two report actions; each must extend or implement
     * MigrationActivityGetExecutor.
     */
    private static final String SCHEMA_ADVISOR_GET_REPORT_EXECUTOR   = "oracle.sysman.db.migration.model.schemaadvisor.SchemaAnalyzerGetActivityExecutor";
    private static final String OCI_SPEED_TEST_REPORT_EXECUTOR        = "oracle.sysman.db.migration.model.oci.OCISpeedTestGetActivityExecutor";

    
    // the activity name Prefixes are predefined, in case they deviate from the action name.
    private static final String MIGRATE_ACTIVITY_NAME_PREFIX        = "Database Migration";
    private static final String VALIDATE_ACTIVITY_NAME_PREFIX       = "Validate Database Migration";
    private static final String ANALYZE_SCHEMA_ACTIVITY_NAME_PREFIX = "Schema Advisor";
    private static final String CLEANUP_ACTIVITY_NAME_PREFIX        = "Cleanup Database Migration";
    private static final String SPEED_TEST_ACTIVITY_NAME_PREFIX     = "OCI Upload Speed Test";
    private static final String OCI_UPLOAD_OBJECT_ACTIVITY_NAME_PREFIX = "OCI Object Upload";
    // get the appropriate factory based on action name
    @SuppressWarnings("rawtypes")
    public AbstractMigrationFactory getMigrationFactory()
    {
      // All 15 constants have a case, and several share one factory: MIGRATE, VALIDATE and
      // OCI_UPLOAD_OBJECT all use the data-loader factory, and the two report actions share the
      // activity-get factory.
      switch(this)
      {
        case MIGRATE:
          // fallthrough validate case
        case VALIDATE:
          // fallthrough oci upload object case
        case OCI_UPLOAD_OBJECT:
          return loadFactory(DATAPUMP_MIGRATE_FACTORY);
          
        case CLEANUP_ACTIVITY:
          return loadFactory(DATAPUMP_ACTIVITY_OPS_FACTORY);
          
        case VALIDATE_PREREQS:
          // fallthrough case
        case UPLOAD_PREREQS:
          return loadFactory(PREREQS_FACTORY);

        case ANALYZE_ACTIVITY:
          return loadFactory(ANALYZE_FACTORY);
          
        case SPA_REPORT:
          return loadFactory(SPA_REPORT_FACTORY);
          
        case METADATA_CLEANUP:
          return loadFactory(METADATA_CLEANUP_FACTORY);

        case ANALYZE_SCHEMA:
          return loadFactory(SCHEMA_ADVISOR_FACTORY);
          
        case LIST_ACTIVITIES:
          return loadFactory(LIST_ACTIVITIES_FACTORY);
          
          
        case VALIDATION_RESULTS:
          return loadFactory(VALIDATION_RESULTS_FACTORY);
          
        case SCHEMA_ADVISOR_REPORT:
          // fall through
        case OCI_UPLOAD_SPEED_TEST_REPORT:          
          return loadFactory(MIGRATION_ACTIVITY_GET_FACTORY);
          
        case OCI_UPLOAD_SPEED_TEST:
          return loadFactory(OCI_UPLOAD_SPEED_TEST_FACTORY);

        default:
          // A new ACTION constant needs a case here, because MigrationFactoryProducer.submit calls
          // submit on the returned factory without checking it.
          return null;
      }
    }
    
    @SuppressWarnings("rawtypes")
    public AbstractMigrationFactory loadFactory(String className)
    {
     AbstractMigrationFactory factory = null;
     try
     {
       // Initialises the class when it is first loaded; an Error thrown from its static
       // initialisation is not an Exception and escapes the catch below.
       Class<?>         clazz         = Class.forName(className);
       Constructor<?> constructor    = clazz.getConstructor();
       Object         instance       = constructor.newInstance();
       // A class that loads but does not extend AbstractMigrationFactory fails here with
       // ClassCastException, which is caught and logged like a missing class.
       factory       = (AbstractMigrationFactory)instance;
       
     }
     catch (Exception e)
     {
       // The exception is swallowed, so callers see only a null return; the log entry carries the
       // class name and stack trace.
       s_log.severe("Error while loading migration factory class ("+className+"): " + e.getMessage(), e);
     }

     return factory;
    }

    /**
     * Only six actions have a data loader; list, validation-result, prerequisite, analysis,
     * cleanup-metadata and report actions get null, so callers must handle that.
     */
    public JsonPayloadDataLoader getDataLoader()
    {
      switch(this)
      {
        case MIGRATE:
          return getJsonPayloadDataLoader(MIGRATE_DATA_LOADER);
        case VALIDATE:
          return getJsonPayloadDataLoader(VALIDATE_DATA_LOADER);
        case OCI_UPLOAD_OBJECT:
          return getJsonPayloadDataLoader(FILE_TRANSFER_DATA_LOADER);
        case CLEANUP_ACTIVITY:
          return getJsonPayloadDataLoader(ROLLBACK_DATA_LOADER);
        case ANALYZE_SCHEMA:
          return getJsonPayloadDataLoader(SCHEMA_ADVISOR_DATA_LOADER);
        case OCI_UPLOAD_SPEED_TEST:
          return getJsonPayloadDataLoader(OCI_SPEED_TEST_DATA_LOADER);
        default:
          return null;
      }
    }
    
    /**
     * Uses the same reflective pattern as loadFactory but casts to JsonPayloadDataLoader and is
     * private to the enum.
     */
    private JsonPayloadDataLoader getJsonPayloadDataLoader(String className)
    {
      JsonPayloadDataLoader loader = null;
      try
      {
        Class<?>         clazz         = Class.forName(className);
        Constructor<?>   constructor   = clazz.getConstructor();
        Object           instance      = constructor.newInstance();
        loader       = (JsonPayloadDataLoader)instance;
      }
      catch (Exception e)
      {
        s_log.severe("Error while loading config data loader class ("+className+"): " + e.getMessage(), e);
      }
      return loader;
    }
    
    // run any necessary validations before action is executed.
    public ValidationResult validateAction(ActivityOpsRequestPayload payload) throws Exception
    {
      // Stays null for every action except CLEANUP_ACTIVITY;
      // AbstractMigrationFactory.isErrorStatus treats null as not an error, so those actions pass
      // validation.
      ValidationResult vResult = null;
      
      ValidationContext context = new ValidationContext();
      switch (this)
      {
        case CLEANUP_ACTIVITY:
          // The validators read the execution being cleaned up from this context key, so the
          // payload must carry its execution id.
          context.put("PARENT_EXECUTION_GUID", payload.getExecutionId());
          vResult = rollbackValidations(context);
          break;
                    
        default:
          break;
      }
      
      return vResult;
    }
    
    // Run all rollback related validations.
    private ValidationResult rollbackValidations(ValidationContext context) throws Exception
    {
      // Collects the result lists of all validators into one result instead of stopping at the
      // first failure.
      ValidationResult vResult = new ValidationResult();
      
      for (String validatorName : ROLLBACK_VALIDATORS)
      {
        // A validator that throws propagates out of validateAction and skips the remaining
        // validators.
        ValidationResult  result = (ValidationResult)ValidatorUtil.getValidator(validatorName).validate(context);
        vResult.addResultToList(result.getResultsList());
      }
      
      return vResult;
    }
    
    
    // This method will load and return the result executor
    // for corresponding action
    public MigrationActivityGetExecutor getExecutor()
    {
      // Only the two report actions have an executor; every other action returns null.
      switch (this)
      {
        case SCHEMA_ADVISOR_REPORT:
          return loadExecutor(SCHEMA_ADVISOR_GET_REPORT_EXECUTOR);

        case OCI_UPLOAD_SPEED_TEST_REPORT:
          return loadExecutor(OCI_SPEED_TEST_REPORT_EXECUTOR);
        
        default:
          return null;
      }
    }
    
    /**
     * Same reflective loading as loadFactory; failures are logged and return null.
     */
    private MigrationActivityGetExecutor loadExecutor(String className)
    {
      MigrationActivityGetExecutor executor = null;
      try
      {
        Class<?>         clazz         = Class.forName(className);
        Constructor<?>   constructor   = clazz.getConstructor();
        Object           instance      = constructor.newInstance();
        executor       = (MigrationActivityGetExecutor)instance;
      }
      catch (Exception e)
      {
        s_log.severe("Error while loading executor class ("+className+"): " + e.getMessage(), e);
      }
      return executor;
    }
    
    // Return the activity name prefix for this action
    public String getActivityNamePrefix()
    {
      // Explicit prefixes cover six actions whose display name differs from the constant name; the
      // rest fall to the derived default.
      switch (this)
      {
        case MIGRATE:
          return MIGRATE_ACTIVITY_NAME_PREFIX;
        
        case VALIDATE:
          return VALIDATE_ACTIVITY_NAME_PREFIX;
        
        case OCI_UPLOAD_OBJECT:
          return OCI_UPLOAD_OBJECT_ACTIVITY_NAME_PREFIX;
        
        case CLEANUP_ACTIVITY:
          return CLEANUP_ACTIVITY_NAME_PREFIX;
        case ANALYZE_SCHEMA:
          return ANALYZE_SCHEMA_ACTIVITY_NAME_PREFIX;
          
        case OCI_UPLOAD_SPEED_TEST:
          return SPEED_TEST_ACTIVITY_NAME_PREFIX;
          
        default:
          // Capitalises each underscore-separated word, then turns underscores into spaces; for
          // example LIST_ACTIVITIES becomes "List_Activities" and then "List Activities", and
          // SPA_REPORT becomes "Spa Report".
          return WordUtils.capitalizeFully(this.toString(),new char[] {'_'}).replaceAll("_", " ");
          
      }
    }
  }
  

  /**
   * Converts the enum constant string to an ACTION object for the action.
   * 
   * @param actionName name of the action
   * 
   * @return instance of ACTION for the name action
   * 
   * @throws IllegalArgumentException if no action matches actionName
   */
  public static ACTION getAction(String actionName) throws IllegalArgumentException 
  {
    // Linear scan over all constants; a null actionName never matches, because equalsIgnoreCase
    // returns false for null, so it ends in the exception below.
    for (ACTION action : ACTION.values()) 
    {
      if (action.toString().equalsIgnoreCase(actionName)) 
      {
        return action;
      }
    }
    // The message includes the rejected name and every valid ACTION, so a caller can report the
    // accepted values directly.
    throw new IllegalArgumentException("Invalid 'action' specified: "
        + actionName + ". Valid Values: " + CommonUtil.arrayToStringCSV(ACTION.values()));
  }

}

package oracle.sysman.emo.db.migration.clouddb;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.fwk.AbstractMigrationFactory;
import oracle.sysman.emo.db.migration.fwk.MigrationFactoryConstants;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.ValidatorUtil;
import oracle.sysman.emo.util.common.configdata.api.JsonPayloadDataLoader;
import oracle.sysman.emo.util.common.configdata.api.Validator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Handles the cloud migration requests (MIGRATE, VALIDATE and OCI_UPLOAD_OBJECT): it checks the
 * request, turns it into the variables of the action's deployment procedure, submits the procedure
 * and answers with the submission, recording migration and validation activities in the migration
 * metadata.
 */
public class CloudMigrateDataLoaderFactory extends AbstractMigrationFactory<String, MigrationResponsePayload>
{
  private static final Logger s_log = Logger.getLogger(CloudMigrateDataLoaderFactory.class);

  /** Migration methods. */
  public enum MIGRATION_TYPE
  {
    DATAPUMP
  }

  /** Where the dump files are staged on the way to the cloud. */
  public enum STORAGE_TYPE
  {
    OBJECTSTORE
  }

  /** Validators run on every request before the action's own, in this order. */
  private static final String[] COMMON_VALIDATORS = {
    "oracle.sysman.emo.db.migration.clouddb.validators.InputPayloadValidator",
    "oracle.sysman.db.migration.model.validators.EMUserPrivilegesValidator",
    "oracle.sysman.db.migration.model.spa.validators.SpaInputPayloadValidator" };

  @Override
  @SuppressWarnings("unchecked")
  public MigrationResponsePayload submit(final String input) throws Exception
  {
    final ObjectMapper oMapper = new ObjectMapper();
    final JsonRequest request = oMapper.readValue(input, JsonRequest.class);
    final CloudMigrateInfo payload = oMapper.readValue(input, CloudMigrateInfo.class);
    final MigrationFactoryConstants.ACTION action = MigrationFactoryConstants.getAction(request.getRequestAction());
    final JsonPayloadDataLoader<CloudMigrateInfo> loader = action.getDataLoader();
    if (loader == null)
    {
      throw new IllegalArgumentException("No data loader for action " + action);
    }

    final CloudMigrateResponse response = new CloudMigrateResponse();
    final ValidationResult validations = validate(payload, loader);
    if (isErrorStatus(validations))
    {
      response.setStatus(ValidationResult.Status.FAILURE_FATAL.toString());
      response.setStatusCode(javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
      response.setMessage("Input validations failed.");
      response.setValidations(validations);
      return response;
    }

    final Map<String, Object> params = loader.convert(payload);
    final Connection conn = EMExecutionContext.getExecutionContext().getConnection();
    final ProcedureConfiguration procConfig =
      ConfigDataUtil.getProcedureConfigurationForProcedure(conn, loader.getDynamicDPName());
    final ConfigData cfgData = procConfig.getConfigData();
    loader.loadData(params, cfgData);

    // A caller-supplied activity name is used as is; the default prefix gets a date suffix.
    String activityName = action.getActivityNamePrefix();
    boolean suffixDate = true;
    if (!ConfigDataUtil.isNullOrEmpty(payload.getActivityName()))
    {
      activityName = payload.getActivityName();
      suffixDate = false;
    }
    final ProcedureExecution exec =
      ConfigDataUtil.submitDpAndGetExecId(conn, procConfig, loader.getDynamicDPName(), activityName, suffixDate);

    response.setStatus(ValidationResult.Status.SUCCESS.toString());
    response.setMessage("Successfully submitted " + action.getActivityNamePrefix() + " procedure.");
    response.setStatusCode(javax.ws.rs.core.Response.Status.OK.getStatusCode());
    response.setSubmissionId(exec.getSubmissionGUID());
    response.setExecutionId(exec.getGUID());
    response.setSubmissionName(exec.getName());
    response.setSubmissionBy(exec.getCreatedBy());
    response.setValidations(validations);

    if (action == MigrationFactoryConstants.ACTION.MIGRATE || action == MigrationFactoryConstants.ACTION.VALIDATE)
    {
      try
      {
        MetadataUtil.insertMigrationMetadata(response, payload);
      }
      catch (Exception e)
      {
        s_log.severe("Submitted " + exec.getName() + " but could not record it in the migration metadata: "
                     + e.getMessage(), e);
        response.setMessage(response.getMessage() + " " + e.getMessage());
      }
    }
    return response;
  }

  /**
   * Runs the common validators, then those of the data loader, into one result.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  private ValidationResult validate(CloudMigrateInfo payload, JsonPayloadDataLoader<CloudMigrateInfo> loader)
    throws Exception
  {
    ValidationContext context = new ValidationContext();
    context.put("payload", payload);
    ValidationResult vResult = new ValidationResult();
    for (String name : COMMON_VALIDATORS)
    {
      Validator validator = ValidatorUtil.getValidator(name);
      addResults(vResult, (ValidationResult) validator.validate(context));
      if (isErrorStatus(vResult))
      {
        return vResult;
      }
    }
    List<Validator> loaderValidators = loader.getValidators(payload);
    if (loaderValidators != null)
    {
      for (Validator validator : loaderValidators)
      {
        addResults(vResult, (ValidationResult) validator.validate(context));
      }
    }
    return vResult;
  }

  private static void addResults(ValidationResult into, ValidationResult from)
  {
    if (from == null)
    {
      return;
    }
    into.addResultToList(from.getResultsList());
    if (from.getStatus() == ValidationResult.Status.FAILURE_FATAL)
    {
      into.setStatus(ValidationResult.Status.FAILURE_FATAL);
    }
  }

  /**
   * The action keys of the request; the rest of it is read as a CloudMigrateInfo.
   */
  @org.codehaus.jackson.annotate.JsonIgnoreProperties(ignoreUnknown = true)
  public static class JsonRequest
  {
    private String action;
    private String upperAction;

    public void setAction(String action)
    {
      this.action = action;
    }

    @org.codehaus.jackson.annotate.JsonProperty("ACTION")
    public void setUpperAction(String upperAction)
    {
      this.upperAction = upperAction;
    }

    String getRequestAction()
    {
      return action != null ? action : upperAction;
    }
  }
}

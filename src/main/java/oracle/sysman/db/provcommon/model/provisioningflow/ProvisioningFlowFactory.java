package oracle.sysman.db.provcommon.model.provisioningflow;

import java.util.List;
import java.util.Locale;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowList;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provcommon.model.provisioningflow.impl.ProvisioningFlowListImpl;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;

/**
 * Provisioning Flow related factory methods
 */
public class ProvisioningFlowFactory
{

  /**
   * static instance.
   */
  private static ProvisioningFlowFactory instance = null;

  /**
   * returns instance of ProvisioningFlowFactory class.
   *
   * @return the shared factory instance
   */
  public static ProvisioningFlowFactory instance()
  {
    // The factory is created on the first call and then reused, so every caller gets the same
    // factory object.
    if (instance == null)
    {
      instance = new ProvisioningFlowFactory();
    }
    return instance;
  }

  /**
   * Gets Provisioning flow list for flows listed in metadataFlowList. Uses
   * ProcedureConfiguration object to get the list of state objects to be added
   * in the provisioning flow.
   *
   * @param metadataFlowList ProvisioningFlowMetadata list
   * @param configuration ProcedureConfiguration
   * @param locale locale for localizing calendars and messages.
   * @param accessControl access control for the flow.
   *
   * @return ProvisioningFlowList - list of flows created.
   * @throws InvalidProvisioningFlowException
   * @throws InvalidProvisioningStateException
   */
  public ProvisioningFlowList getProvisioningFlows(
      List<ProvisioningFlowMetadata> metadataFlowList,
      ProcedureConfiguration configuration, Locale locale,
      ProvisioningFlowAccessControl accessControl)
          throws InvalidProvisioningFlowException,
          InvalidProvisioningStateException
  {
    // A new ProvisioningFlowListImpl is built on every call and nothing is cached in the factory,
    // so two calls with the same metadata return independent lists. Any exception thrown while
    // building it reaches the caller unchanged.
    return new ProvisioningFlowListImpl(
        metadataFlowList, configuration, locale, accessControl);
  }

  /**
   * Gets Provisioning flow list for flows listed in metadataFlowList. Uses
   * ProcedureExecution object to get the list of state objects to be added in
   * the provisioning flow.
   *
   * @param metadataFlowList ProvisioningFlowMetadata list
   * @param execution ProcedureExecution
   * @param locale locale for localizing calendars and messages.
   * @param accessControl access control for the flow.
   *
   * @return ProvisioningFlowList - list of flows created.
   * @throws InvalidProvisioningFlowException
   * @throws InvalidProvisioningStateException
   */
  public ProvisioningFlowList getProvisioningFlows(
      List<ProvisioningFlowMetadata> metadataFlowList,
      ProcedureExecution execution, Locale locale,
      ProvisioningFlowAccessControl accessControl)
          throws InvalidProvisioningFlowException,
          InvalidProvisioningStateException
  {
    // This is the same as the configuration overload, except the states come from a
    // ProcedureExecution. Java picks the overload from the static type of the second argument, so
    // passing a bare null literal there does not compile.
    return new ProvisioningFlowListImpl(
        metadataFlowList, execution, locale, accessControl);
  }
}

package oracle.sysman.db.provisioning.model.profilebuilder;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.model.provisioningflow.ProvisioningFlowFactory;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowList;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileBuilderComponent;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileContentInputParam;
import oracle.sysman.db.provisioning.model.profilebuilder.impl.ProfileBuilderComponentImpl;
import oracle.sysman.db.provisioning.model.profilebuilder.impl.ProfileContentInputParamImpl;
import oracle.sysman.db.provisioning.model.profilebuilder.impl.ProfileFlowMetadataImpl;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;

/**
 * Hands out the pieces of the profile builder: the profile flow, the content input parameter and
 * the software library component helper. It is reached only through instance().
 */
public class ProfileBuilderFactory
{
  private static ProfileBuilderFactory m_instance = null;

  private ProfileBuilderFactory()
  {
  }

  /**
   * Creates the single instance lazily; the null check is repeated inside the lock so that two
   * threads arriving together still create only one factory.
   */
  public static ProfileBuilderFactory instance()
  {
    if (m_instance == null)
    {
      synchronized (ProfileBuilderFactory.class)
      {
        if (m_instance == null)
        {
          m_instance = new ProfileBuilderFactory();
        }
      }
    }
    return m_instance;
  }

  /**
   * Builds the profile flow (reference target, content options, profile, review) from a fresh
   * ProfileFlowMetadataImpl, wrapped as a one-element list.
   */
  public ProvisioningFlowList getProfileFlow(ProcedureConfiguration procConfig, Locale locale,
                                             ProvisioningFlowAccessControl accessControl)
    throws InvalidProvisioningFlowException, InvalidProvisioningStateException
  {
    ProvisioningFlowMetadata profFlowMetadata = new ProfileFlowMetadataImpl();
    return ProvisioningFlowFactory.instance().getProvisioningFlows(
             Arrays.asList(new ProvisioningFlowMetadata[] { profFlowMetadata }),
             procConfig, locale, accessControl);
  }

  /**
   * Wraps the input map and the procedure's configuration data; both are kept by reference.
   */
  public ProfileContentInputParam getProfileContentInputParam(Map<String, Object> inputMap,
                                                              ConfigData configData,
                                                              boolean reset)
  {
    return new ProfileContentInputParamImpl(inputMap, configData, reset);
  }

  /**
   * A new component helper each call; it keeps no state besides its storage type map.
   */
  public ProfileBuilderComponent getProfileBuilderComponent()
  {
    return new ProfileBuilderComponentImpl();
  }
}

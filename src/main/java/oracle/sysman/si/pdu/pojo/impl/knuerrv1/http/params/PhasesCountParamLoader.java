/*
 * Counts the phases of one module, identified by the module number in the context, from the same
 * phase value page that the module counter reads. Each module owns three consecutive lines. Phases
 * are counted within that block until a line is empty or holds -1, and zero phases is a
 * non-recoverable error. Module numbers above four are rejected before the page is fetched,
 * because the page layout holds only four modules.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.params;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.params.ModulePhaseNumber;
import oracle.sysman.si.pdu.pojo.fwk.params.PduParamLoader;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.KnuerrV1HttpCommunicator;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.KnuerrV1HttpCommunicatorFactory;

public class PhasesCountParamLoader implements
                                    PduParamLoader<Integer, KnuerrV1HttpCommunicator, KnuerrV1HttpCommunicatorFactory> {

  public static final PhasesCountParamLoader INSTANCE = new PhasesCountParamLoader();

  @Override
  public Integer getParamValue(KnuerrV1HttpCommunicator communicator, ModulePhaseNumber context) throws FetchletException
  {
    if(context.getModuleNumber().intValue() > 4)
    {
      throw PduTargetUtils
          .createFetchletExc("TOO_MANY_MODULES", communicator.getRequestEnv(),
                             PduTargetUtils.getLogPduIdentifier(communicator.getRequestEnv()),
                             4, context.getModuleNumber());
    }

    final String[] resultLines = ModulesCountParamLoader.getPhaseValues(communicator, "CANNOT_FIND_COUNT_OF_PHASES");
    int phasesCount = 0;
    for(int i = ((context.getModuleNumber().intValue() - 1) * 3); (i < (((context.getModuleNumber().intValue() - 1) * 3) + 3)) &&
                                                       (resultLines[i] != null) && !resultLines[i].isEmpty(); i++)
    {
      if(resultLines[i].contains("-1"))
      {
        break;
      }
      ++phasesCount;
    }

    if(phasesCount == 0)
    {
      throw PduTargetUtils.createFetchletExcNonRecoverable("ZERO_MODULES_PHASES", communicator.getRequestEnv(),
                                                           PduTargetUtils.getLogPduIdentifier(communicator
                                                                                                  .getRequestEnv()),
                                                           communicator.getRequestEnv().getProperty("dispatch.url"));
    }
    return phasesCount;
  }

  @Override
  public Class<KnuerrV1HttpCommunicatorFactory> getCommunicatorFactoryClass()
  {
    return KnuerrV1HttpCommunicatorFactory.class;
  }

  @Override
  public boolean isPossibleToLoad(KnuerrV1HttpCommunicatorFactory communicatorFactory, PduDriver driver)
  {
    // Reachability is checked against the module counter's page, because that is the page this
    // loader parses.
    return communicatorFactory.canPageBeAccessed(ModulesCountParamLoader.ON_PAGE, driver);
  }
}

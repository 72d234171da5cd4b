/*
 * Counts the PDU's power modules from the phase value page and provides the fetch-and-split step
 * that the phase counter reuses. The page is split into non-empty lines, and at least twelve are
 * required: up to four modules with three lines each. Modules are counted by stepping through the
 * first line of each three-line slot until a slot is empty or holds -1. A count of zero is raised
 * as a non-recoverable error.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.params;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.http.PduPageId;
import oracle.sysman.si.pdu.pojo.fwk.params.ModulePhaseNumber;
import oracle.sysman.si.pdu.pojo.fwk.params.PduParamLoader;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.KnuerrV1HttpCommunicator;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.KnuerrV1HttpCommunicatorFactory;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.KnuerrV1PageIds;

public class ModulesCountParamLoader implements
                                     PduParamLoader<Integer, KnuerrV1HttpCommunicator, KnuerrV1HttpCommunicatorFactory> {

  /**
   * Shared instance; the loader has no fields, so one instance serves every caller.
   */
  public static final ModulesCountParamLoader INSTANCE = new ModulesCountParamLoader();

  /**
   * Page listing the phase values of all modules, one value per line and three lines per module. A value containing
   * "-1" marks a missing phase.
   */
  static final PduPageId ON_PAGE = KnuerrV1PageIds.PAGE_PHASE_VALUE;

  @Override
  public Integer getParamValue(KnuerrV1HttpCommunicator communicator, ModulePhaseNumber context)
      throws FetchletException
  {
    String[] resultLines = getPhaseValues(communicator, "CANNOT_FIND_COUNT_OF_MODULES");
    int modulesCount = 0;
    for(int i = 0; (i < 12) && (resultLines[i] != null) && !resultLines[i].isEmpty(); i += 3)
    {
      if(resultLines[i].contains("-1"))
      {
        break;
      }
      ++modulesCount;
    }

    if(modulesCount == 0)
    {
      throw PduTargetUtils.createFetchletExcNonRecoverable("ZERO_MODULES_PHASES", communicator.getRequestEnv(),
                                                           PduTargetUtils.getLogPduIdentifier(communicator
                                                                                                  .getRequestEnv()),
                                                           communicator.getRequestEnv().getProperty("dispatch.url"));
    }
    return modulesCount;
  }

  static String[] getPhaseValues(KnuerrV1HttpCommunicator communicator, String errorIfNotFound)
      throws FetchletException
  {
    String phaseValues = communicator.getPageContent(ON_PAGE);
    String[] resultLines = null;
    if(phaseValues != null)
    {
      // Splitting on runs of CR and LF means blank lines between values produce no empty entries,
      // so indexes count only lines that hold text.
      resultLines = phaseValues.split("[\\r\\n]+");
    }

    // Ensures the callers' fixed index range 0..11 is in bounds. A missing page is reported the
    // same way as a short one, using the error key the caller supplies.
    if((resultLines == null) || (resultLines.length < 12))
    {
      throw PduTargetUtils.createFetchletExc(errorIfNotFound, communicator.getRequestEnv(), ON_PAGE.getPageAddress(),
                                 PduTargetUtils.getLogPduIdentifier(communicator.getRequestEnv()),
                                 communicator.getRequestEnv().getProperty("dispatch.url"));
    }
    return resultLines;
  }

  @Override
  public Class<KnuerrV1HttpCommunicatorFactory> getCommunicatorFactoryClass()
  {
    return KnuerrV1HttpCommunicatorFactory.class;
  }

  @Override
  public boolean isPossibleToLoad(KnuerrV1HttpCommunicatorFactory communicatorFactory, PduDriver driver)
  {
    return communicatorFactory.canPageBeAccessed(ON_PAGE, driver);
  }
}

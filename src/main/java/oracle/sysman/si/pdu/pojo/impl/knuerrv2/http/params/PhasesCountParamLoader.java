/*
 * Reads the phase count of one module from the same modules-config JavaScript array that holds the
 * module count. Element 0 is the module count, and each module's phase count sits four slots
 * apart, starting at index 4. getParamValue reads the public array for the context's module, while
 * getNumberOfPhasesFromProtected reads the non-public array for a given module number. A zero
 * module count, a zero phase count, or a missing array ends in a FetchletException.
 * isPossibleToLoad checks only that the public array's page can be reached.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.params;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.params.ModulePhaseNumber;
import oracle.sysman.si.pdu.pojo.fwk.params.PduParamLoader;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.KnuerrV2HttpCommunicator;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.KnuerrV2HttpCommunicatorFactory;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.KnuerrV2JsArrayIds;

public class PhasesCountParamLoader implements
    PduParamLoader<Integer, KnuerrV2HttpCommunicator, KnuerrV2HttpCommunicatorFactory> {

  private static final KnuerrV2JsArrayIds IN_ARRAY = KnuerrV2JsArrayIds.PDU_MODULES_CONFIG;

  @Override
  public Integer getParamValue(final KnuerrV2HttpCommunicator communicator,
      final ModulePhaseNumber context) throws FetchletException {
    // This passes PDU_MODULES_CONFIG directly, which is the same constant as IN_ARRAY, so the
    // array read and the page checked agree.
    return getNumberOfPhasesIn(KnuerrV2JsArrayIds.PDU_MODULES_CONFIG, context.getModuleNumber(),
        communicator);
  }

  public static int getNumberOfPhasesFromProtected(final int moduleNumber,
      final KnuerrV2HttpCommunicator communicator)
      throws FetchletException {
    return getNumberOfPhasesIn(KnuerrV2JsArrayIds.PDU_MODULES_CONFIG_NON_PUBLIC,
        moduleNumber, communicator);
  }

  private static int getNumberOfPhasesIn(final KnuerrV2JsArrayIds inArray, final int moduleNumber,
      final KnuerrV2HttpCommunicator communicator)
      throws FetchletException {
    String[] result = communicator.getJsArray(inArray);
    if (result != null && result.length != 0) {
      // The module count is validated first, and zero raises the same ZERO_MODULES_PHASES error
      // used for zero phases.
      int modulesCount = Integer.parseInt(result[0]);
      if (modulesCount == 0) {
        throw PduTargetUtils.createFetchletExcNonRecoverable("ZERO_MODULES_PHASES",
            communicator.getRequestEnv(),
            PduTargetUtils.getLogPduIdentifier(communicator.getRequestEnv()),
            communicator.getRequestEnv().getProperty("dispatch.url"));
      }
      // The index is 4 + moduleNumber * 4. For moduleNumber 0 this reads index 4, and for
      // moduleNumber 2 it reads 3 + 1 + 8 = 12. If the array is too short, an
      // ArrayIndexOutOfBoundsException is thrown. If the element is not numeric, a
      // NumberFormatException is thrown.
      int phasesCount = Integer.parseInt(result[3 + 1 + moduleNumber * 4]);
      if (phasesCount == 0) {
        throw PduTargetUtils.createFetchletExcNonRecoverable("ZERO_MODULES_PHASES",
            communicator.getRequestEnv(),
            PduTargetUtils.getLogPduIdentifier(communicator.getRequestEnv()),
            communicator.getRequestEnv().getProperty("dispatch.url"));
      }
      return phasesCount;
    }
    // Unlike the modules error, the arguments for a null or empty array also carry the requested
    // module number, placed before dispatch.url.
    throw PduTargetUtils.createFetchletExc("CANNOT_FIND_COUNT_OF_PHASES",
        communicator.getRequestEnv(), inArray.getOnPage().getPageAddress(),
        PduTargetUtils.getLogPduIdentifier(communicator.getRequestEnv()), moduleNumber,
        communicator.getRequestEnv().getProperty("dispatch.url"));
  }

  @Override
  public Class<KnuerrV2HttpCommunicatorFactory> getCommunicatorFactoryClass() {
    return KnuerrV2HttpCommunicatorFactory.class;
  }

  @Override
  public boolean isPossibleToLoad(final KnuerrV2HttpCommunicatorFactory communicatorFactory,
        final PduDriver driver) {
    return communicatorFactory.canPageBeAccessed(IN_ARRAY.getOnPage(), driver);
  }

}

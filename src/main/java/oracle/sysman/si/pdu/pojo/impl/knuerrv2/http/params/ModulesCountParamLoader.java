/*
 * Reads a PDU's module count from a JavaScript array that the HTTP communicator fetches from a
 * device page, taking the first element as the count. getParamValue reads the public
 * modules-config array, and getNumberOfModulesFromProtected reads the non-public one. Both go
 * through getNumberOfModulesIn, which turns a zero count or a missing array into a
 * FetchletException. isPossibleToLoad checks only that the page holding the public array can be
 * reached.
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

public class ModulesCountParamLoader implements
    PduParamLoader<Integer, KnuerrV2HttpCommunicator, KnuerrV2HttpCommunicatorFactory> {

  /**
   * The same constant picks the array read by getParamValue and the page checked by
   * isPossibleToLoad, so changing it moves both together.
   */
  private static final KnuerrV2JsArrayIds IN_ARRAY = KnuerrV2JsArrayIds.PDU_MODULES_CONFIG;

  @Override
  public Integer getParamValue(final KnuerrV2HttpCommunicator communicator,
      final ModulePhaseNumber context) throws FetchletException {
    // The module/phase context is ignored because one count covers the whole device.
    return getNumberOfModulesIn(IN_ARRAY, communicator);
  }

  public static int getNumberOfModulesFromProtected(final KnuerrV2HttpCommunicator communicator)
      throws FetchletException {
    return getNumberOfModulesIn(KnuerrV2JsArrayIds.PDU_MODULES_CONFIG_NON_PUBLIC, communicator);
  }

  private static int getNumberOfModulesIn(final KnuerrV2JsArrayIds inArray,
      final KnuerrV2HttpCommunicator communicator) throws FetchletException {
    String[] result = communicator.getJsArray(inArray);
    if (result != null && result.length != 0) {
      // A non-numeric first element makes parseInt throw NumberFormatException, which is unchecked
      // and is not wrapped into a FetchletException here.
      int modulesCount = Integer.parseInt(result[0]);
      // A count of zero is built with createFetchletExcNonRecoverable, while a missing array falls
      // through to the plain createFetchletExc below.
      if (modulesCount == 0) {
        throw PduTargetUtils.createFetchletExcNonRecoverable("ZERO_MODULES_PHASES",
            communicator.getRequestEnv(),
            PduTargetUtils.getLogPduIdentifier(communicator.getRequestEnv()),
            communicator.getRequestEnv().getProperty("dispatch.url"));
      }
      return modulesCount;
    }
    // Reached when the array is null or has no elements. The message arguments are the array's
    // page address, the PDU identifier and the request's dispatch.url property.
    throw PduTargetUtils.createFetchletExc("CANNOT_FIND_COUNT_OF_MODULES",
        communicator.getRequestEnv(), inArray.getOnPage().getPageAddress(),
        PduTargetUtils.getLogPduIdentifier(communicator.getRequestEnv()),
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

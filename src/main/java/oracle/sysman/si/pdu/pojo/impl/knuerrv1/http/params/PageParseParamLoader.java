/*
 * Generic loader that pulls one string value out of a page of the PDU's web interface. It fetches
 * the configured page, finds a match of a case-insensitive regular expression, and returns the
 * last space-separated token of that match. The static helper is also used by the MAC address
 * loader.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.params;

import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.utils.StringUtils;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.http.PduPageId;
import oracle.sysman.si.pdu.pojo.fwk.params.ModulePhaseNumber;
import oracle.sysman.si.pdu.pojo.fwk.params.PduParamLoader;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.KnuerrV1HttpCommunicator;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.KnuerrV1HttpCommunicatorFactory;

/**
 * Simple param loader based on page parse based on regex pattern.
 */
public class PageParseParamLoader implements
                                  PduParamLoader<String, KnuerrV1HttpCommunicator, KnuerrV1HttpCommunicatorFactory> {

  private static final String DEFAULT_DELIMITER = " ";

  private final PduPageId onPage;

  private final Pattern paramPattern;

  public PageParseParamLoader(PduPageId onPage, String paramPattern)
  {
    this.onPage = onPage;
    // The pattern is compiled once for each loader, and CASE_INSENSITIVE applies to every pattern
    // passed in.
    this.paramPattern = Pattern.compile(paramPattern, Pattern.CASE_INSENSITIVE);
  }

  static String searchForPatternAndParseValue(String string, Pattern pattern)
  {
    String result = StringUtils.searchStringForPattern(string, pattern);
    if(result != null)
    {
      // Example: the match "Serial Number: 12345" splits into three tokens and yields "12345".
      // String.split drops trailing empty strings, so a match ending in spaces still yields its
      // last word. A match made only of spaces gives an empty array, and the method returns null.
      String[] split = result.split(DEFAULT_DELIMITER);
      String value = null;
      if(split.length > 0)
      {
        value = split[split.length - 1];
      }
      return value;
    }
    return null;
  }

  @Override
  public String getParamValue(KnuerrV1HttpCommunicator communicator, ModulePhaseNumber context) throws FetchletException
  {
    return searchForPatternAndParseValue(communicator.getPageContent(onPage), paramPattern);
  }

  @Override
  public boolean isPossibleToLoad(KnuerrV1HttpCommunicatorFactory communicatorFactory, PduDriver driver)
  {
    return communicatorFactory.canPageBeAccessed(onPage, driver);
  }

  @Override
  public Class<KnuerrV1HttpCommunicatorFactory> getCommunicatorFactoryClass()
  {
    return KnuerrV1HttpCommunicatorFactory.class;
  }
}

package oracle.sysman.db.rsc.net.common;

import java.util.ListResourceBundle;

/**
 * Texts shared by the Oracle Net pages: protocol addresses, Oracle homes and configuration
 * locations.
 */
public class CommonMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    {"ADDR_PAGE_HDR_CREATE", "Addr Page Header Create"},
    {"ADDR_PAGE_HDR_EDIT", "Addr Page Header Edit: {0}"},
    {"IPC", "IPC"},
    {"IPC_DETAIL", "IPC Detail"},
    {"NAMED_PIPES", "Named Pipes"},
    {"NAMED_PIPES_DETAIL", "Named Pipes Detail"},
    {"NO_PARAM_VALUE", "No parameter value: {0}."},
    {"PROTOCOL", "Protocol"},
    {"SDP", "SDP"},
    {"SDP_DETAIL", "SDP Detail"},
    {"TCP", "TCP"},
    {"TCPS", "TCPS"},
    {"TCPS_DETAIL", "TCPS Detail"},
    {"TCP_DETAIL", "TCP Detail"},
  };
}

/*
 * Holds the localized texts for a save-to-file progress page. The constructor resolves them all
 * once, in the given locale, from the service and net message bundles. The getters return these
 * cached strings, except getTitle, which formats a new title from the header on each call.
 */
package oracle.sysman.emo.net.config.srvc;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emSDK.eml.SDKUIMsg;

public class SaveToFileBean
{
  private String m_progressingDesc;
  private String m_progressDesc;
  private String m_progressDetail;
  private String m_header;
  private Locale m_locale;

  public SaveToFileBean(Locale locale)
  {
    m_locale = locale;
    ResourceBundle rb = ResourceBundle.getBundle(
                          ServiceMsg.class.getName(),
                          locale);
    ResourceBundle netRb = ResourceBundle.getBundle(
      NetMsg.class.getName(),
      locale);

    m_progressDesc = rb.getString("SAVE_TO_FILE_PROCESS_DESC");
    m_progressingDesc = rb.getString("SAVE_TO_FILE_PROCESSING_DESC");
    // The PROCESSING_HDR pattern gets the save-to-file process name as its {0} argument.
    MessageFormat msgFmt = new MessageFormat(netRb.getString(
            "PROCESSING_HDR"));
    String[] args = new String[1];
    args[0] = rb.getString("SAVE_TO_FILE_PROCESS_NAME");
    m_header = msgFmt.format(args);
    m_progressDetail = rb.getString("SAVE_TO_FILE_PROCESS_DETAIL");
  }
  public String getHeader()
  {
    return m_header;
  }

  /**
   * The title nests the process name two formats deep, because the already formatted header
   * becomes {0} of the TITLE pattern.
   */
  public String getTitle()
  {
    String[] args = new String[1];
    args[0] = getHeader();
    // TITLE and the header inserted as {0} both use the constructor's locale.
    return MessageFormat.format(
      ResourceBundle.getBundle(SDKUIMsg.class.getName(), m_locale).getString("TITLE"), args);
  }

  public String getProgressDescription()
  {
    return m_progressDesc;
  }
  public String getProgressDetail()
  {
    return m_progressDetail;
  }
  public String getProgressingDescription()
  {
    return m_progressingDesc;
  }

}

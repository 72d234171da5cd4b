/*
 * Unchecked exception whose message comes from the SPIAMsg bundle under the key
 * CONFIGURATION_MISSING. getMessage always uses the US locale, while getLocalizedMessage lets the
 * caller choose the language.
 */
package oracle.sysman.emo.perf.bean.spia.oneclick;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SPIAMsg;

public class ConfigurationNotFoundException extends RuntimeException
{

  private static final long serialVersionUID = 1L;

  @Override
  public String getMessage()
  {
    return getLocalizedMessage(Locale.US);
  }

  public String getLocalizedMessage(Locale locale)
  {
    ResourceBundle bundle =
      ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);
    return bundle.getString("CONFIGURATION_MISSING");
  }
}

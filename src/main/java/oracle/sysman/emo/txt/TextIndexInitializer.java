package oracle.sysman.emo.txt;

import java.util.Locale;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * EMO object initializer for Text Indexes.
 */
public class TextIndexInitializer extends EMObjectInitializer
{
  /**
   * Default logger.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /**
   * Sets the locale.
   *
   * @param locale
   */
  public TextIndexInitializer(
    Locale locale
  )
  {
    setLocale(locale);
  }

  /**
   * Initializes the EMO object.
   *
   * @throws AdminObjectException if the initialize operation fails.
   */
  @Override
  public void initialize(
    Attributes    attributes,
    EMConnection  emConnection
  )
    throws AdminObjectException
  {
    // Performs no initialization; the attributes and connection are ignored and nothing is thrown.
    System.out.println("####### TextIndexInitializer.initialize");
  }
}

/*
 * Builds checked validation exceptions whose message is the first entry of the string array stored
 * under a key in the bundle named by WLMValidator.WLMValidatorConst.MESSAGE_BUNDLE, optionally
 * filled in by MessageFormat and chained to a cause.
 */
package oracle.wlm.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Validation exception for WLM schema validation. Logging is done within
 * validation method, and that logging will include both resource bundle
 * message ID and message detail.
 *
 */
public class WLMValidationException
    extends Exception
{
  /**
   * A missing bundle or key raises MissingResourceException from the lookup instead of building
   * this exception.
   */
  public WLMValidationException(String mkey)
  {
    super(ResourceBundle.getBundle(WLMValidator.WLMValidatorConst.MESSAGE_BUNDLE.value()).
          getStringArray(mkey)[0]);
  }

  /**
   * Placeholders are filled by position; pattern "bad {0} in {1}" with args {"x","y"} gives "bad x
   * in y".
   */
  public WLMValidationException(String mkey , Object[] args)
  {
    super(MessageFormat.format(ResourceBundle.getBundle(WLMValidator.WLMValidatorConst.MESSAGE_BUNDLE.value()).
          getStringArray(mkey)[0] , args));
  }

  /**
   * The single argument fills only {0}.
   */
  public WLMValidationException(String mkey , Object arg)
  {
    super(MessageFormat.format(ResourceBundle.getBundle(WLMValidator.WLMValidatorConst.MESSAGE_BUNDLE.value()).
          getStringArray(mkey)[0] , arg));
  }

  public WLMValidationException(String mkey , Exception causeBy)
  {
    super(ResourceBundle.getBundle(WLMValidator.WLMValidatorConst.MESSAGE_BUNDLE.value()).
          getStringArray(mkey)[0] , causeBy);
  }

  /**
   * With no key, the message is taken from causeBy's toString().
   */
  public WLMValidationException(Exception causeBy)
  {
    super(causeBy);
  }
  
  public WLMValidationException(String mkey , Object arg, Exception causeBy)
  {
    super(MessageFormat.format(ResourceBundle.getBundle(WLMValidator.WLMValidatorConst.MESSAGE_BUNDLE.value()).
          getStringArray(mkey)[0] , arg) ,causeBy);
  }

  public WLMValidationException(String mkey , Object[] args, Exception causeBy)
  {
    super(MessageFormat.format(ResourceBundle.getBundle(WLMValidator.WLMValidatorConst.MESSAGE_BUNDLE.value()).
          getStringArray(mkey)[0] , args) ,causeBy);
  }
}

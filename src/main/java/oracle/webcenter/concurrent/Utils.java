/*
 * Looks up message patterns in ConcurrentResourceBundle, loaded once at class initialization, and
 * fills them with arguments.
 */
package oracle.webcenter.concurrent;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.webcenter.concurrent.resource.ConcurrentResourceBundle;

final class Utils {

  private Utils() {
    super();
    }
  
  /**
   * Missing keys throw MissingResourceException; args fill placeholders {0}, {1} in order.
   */
  static String formatMessage(String key, String ... args) {
    MessageFormat formatter = new MessageFormat(RESOURCE_BUNDLE.getString(key));
    return formatter.format(args);
    }
  
  private static final String BUNDLE_NAME = ConcurrentResourceBundle.class.getName();
  private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

}

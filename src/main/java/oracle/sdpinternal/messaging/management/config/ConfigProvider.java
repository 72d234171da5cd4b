/*
 * Contract for storing and returning the current Config; implementations are Serializable.
 */
package oracle.sdpinternal.messaging.management.config;

import java.io.Serializable;

public interface ConfigProvider extends Serializable {
  void setConfigObject(Config configObject);
  Config getConfig();
}

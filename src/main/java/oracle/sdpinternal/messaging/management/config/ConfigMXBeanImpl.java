/*
 * Exposes the two Config flags as JMX attributes by casting the base class's config object and
 * delegating each get and set to it. The constructor passes a Messages class name to
 * PMConfigMBeanSupport. After a reload the current object is pushed into the shared provider, so
 * code reading ConfigProviderFactory sees it.
 */
package oracle.sdpinternal.messaging.management.config;

import oracle.as.jmx.framework.util.PMConfigMBeanSupport;

public class ConfigMXBeanImpl extends PMConfigMBeanSupport<Config> implements ConfigMXBean {


  public ConfigMXBeanImpl() {
    super("oracle.sdpinternal.messaging.management.config.Messages");
  }
  // After the config object is reloaded, update the config provider to maintain
  // the latest config object
  public void configObjectReloaded() {
    ConfigProviderFactory.getProvider().setConfigObject((Config)getConfigObject());
  }

  public Boolean getUserNameCaseSensitive() {
    return((Config)getConfigObject()).getUserNameCaseSensitive();
  }

  public void setUserNameCaseSensitive(Boolean b) {
    ((Config)getConfigObject()).setUserNameCaseSensitive(b);
  }

  public Boolean getStringTermCaseMatch() {
    return((Config)getConfigObject()).getStringTermCaseMatch();
  }

  public void setStringTermCaseMatch(Boolean b) {
    ((Config)getConfigObject()).setStringTermCaseMatch(b);
  }
}

/*
 * Declares a JMX MXBean interface whose getter and setter pairs expose two read-write Boolean
 * attributes, with descriptions looked up in the Messages resource bundle.
 */
package oracle.sdpinternal.messaging.management.config;

import oracle.as.jmx.framework.annotations.Description;

/**
 * The resourceKey must exist in the Messages bundle named here, or the MBean shows no description.
 */
@Description(resourceKey =
             "oracle.sdp.messaging.Config.description",
             resourceBundleBaseName =
             "oracle.sdpinternal.messaging.management.config.Messages")
public interface ConfigMXBean {

  @Description(resourceKey = "oracle.sdp.messaging.Config.userNameCaseSensitive",
               resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages")
  public Boolean getUserNameCaseSensitive();

  /**
   * Pairs with getUserNameCaseSensitive, so JMX exposes UserNameCaseSensitive as a writable
   * attribute.
   */
  public void setUserNameCaseSensitive(Boolean b);

  @Description(resourceKey = "oracle.sdp.messaging.Config.stringTermCaseMatch",
               resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages")
  public Boolean getStringTermCaseMatch();

  /**
   * Pairs with getStringTermCaseMatch, so JMX exposes StringTermCaseMatch as a writable attribute.
   */
  public void setStringTermCaseMatch(Boolean b);
}

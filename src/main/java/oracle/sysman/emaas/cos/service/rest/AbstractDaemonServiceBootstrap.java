/*
 * Specializes the multi-daemon bootstrap for exactly one daemon, whose name is passed as the only
 * varargs element. Before the partition-manager properties are filtered to the emaas.emcos prefix,
 * a per-daemon stateful flag is added to them.
 */
package oracle.sysman.emaas.cos.service.rest;

import java.util.Properties;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.FilteredPropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.ServiceRegistrationDetails;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.PartitionManager;

/**
 * Service bootstrap running a single daemon
 */
public abstract class AbstractDaemonServiceBootstrap extends AbstractMultiDaemonServiceBootstrap {

  protected AbstractDaemonServiceBootstrap(ServiceRegistrationDetails service, String daemonName) {
    // Dependency tracking defaults to enabled.
    this(service, daemonName, true);
  }

  protected AbstractDaemonServiceBootstrap(ServiceRegistrationDetails service, String daemonName, boolean depTrackingEnabled) {
    super(service, depTrackingEnabled, daemonName);
  }

  public final String getDaemonName() {
    // The constructor passes exactly one name, so index 0 is the only element.
    return this.daemonNames[0];
  }

  protected boolean isStateful() {
    // Subclasses override this to mark the daemon stateful; the value becomes the
    // emaas.emcos.<daemon>.stateful property.
    return false;
  }

  @Override
  protected PropertiesSource getPartitionManagersPropertiesSource() {
    final String daemonName = getDaemonName();
    final Properties p = new Properties();
    // The properties are copied into a new object, so adding the stateful key leaves the shared
    // ctxProperties unchanged.
    p.putAll(getCtxProperties());
    // the daemon's stateful flag is set on top of the context properties
    p.put(new StringBuilder(EMAAS_EMCOS).append(".").append(daemonName).append(".").append("stateful").toString(),
        String.valueOf(isStateful()));

    final PropertiesSource ctxProps = PropertiesSource.from(p);
    return new FilteredPropertiesSource(EMAAS_EMCOS, ctxProps);
  }

  protected final PartitionManager getPartitionManager() {
    return getPartitionManager(getDaemonName());
  }

}

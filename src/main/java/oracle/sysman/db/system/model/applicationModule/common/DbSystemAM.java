/*
 * Exported module interface, implemented by both the server module and its remote client proxy.
 */
package oracle.sysman.db.system.model.applicationModule.common;

import oracle.jbo.ApplicationModule;
import oracle.sysman.db.system.model.utils.region.highavail.ActivityOutcome;

public interface DbSystemAM extends ApplicationModule {
    public ActivityOutcome intializeHighAvailibilityRegion(String targetName, String targetType);
}

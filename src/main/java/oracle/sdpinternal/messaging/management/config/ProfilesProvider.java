/*
 * Gives access to the current Profiles, lets it be replaced, and tells whether a given Profiles
 * matches the current one.
 */
package oracle.sdpinternal.messaging.management.config;

import java.io.Serializable;

public interface ProfilesProvider extends Serializable {

    public Profiles getProfiles();

    public void setConfigObject(Profiles profiles);

    public boolean isCurrent(Profiles profiles);
}

/*
 * Returns the shared ProfilesProviderImpl instance, typed as the ProfilesProvider interface.
 */
package oracle.sdpinternal.messaging.management.config;

public class ProfilesProviderFactory {

    public static ProfilesProvider getProvider() {
        return ProfilesProviderImpl.getInstance();
    }
}

/*
 * Implements the management interface by forwarding each call to the Profiles object returned by
 * getConfigObject() from the base class. configObjectReloaded then hands that same object to the
 * provider singleton.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.List;

import oracle.as.jmx.framework.util.PMConfigMBeanSupport;

public class ProfilesMXBeanImpl extends PMConfigMBeanSupport<Profiles>
                                implements ProfilesMXBean {

    public ProfilesMXBeanImpl() {
        // Passes the same Messages bundle base name that the interface annotations use.
        super("oracle.sdpinternal.messaging.management.config.Messages");
    }

    public String getDefaultProfile() {
        return getConfigObject().getDefaultProfile();
    }

    public void setDefaultProfile(String defaultProfile) {
        getConfigObject().setDefaultProfile(defaultProfile);
    }

    public List<Profile> getProfiles() {
        return getConfigObject().getProfiles();
    }

    public Profile getProfile(String id) {
        return getConfigObject().getProfile(id);
    }

    public void clearProfiles() {
        getConfigObject().clearProfiles();
    }

    public void deleteProfile(String id) {
        getConfigObject().deleteProfile(id);
    }

    @Override
    public void saveProfile(
        String id,
        String name,
        String description,
        String localeSource,
        Boolean isIdmChannel,
        Boolean isUserChannel,
        Boolean isMessagingFilter,
        Boolean isVoiceCallFilter,
        List<String> businessTermNames)
    {
        getConfigObject().saveProfile(id, name, description, localeSource, isIdmChannel, isUserChannel, isMessagingFilter, isVoiceCallFilter, businessTermNames);
    }

    public void configObjectReloaded()
    {
        // Stores the current config object in the shared provider, so code that reads through
        // ProfilesProviderFactory sees the same Profiles instance.
        ProfilesProviderFactory.getProvider().setConfigObject(getConfigObject());
    }
}

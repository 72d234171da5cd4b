/*
 * Defines the management interface for the profile configuration. Through it a client can read or
 * set the default profile id, list the profiles, look one up by id, and clear, delete or upsert
 * profiles. The annotations supply localized descriptions by key from the Messages bundle and mark
 * the operations as advanced. Each mutating method is also marked as taking effect only after an
 * application restart. The operations mirror the Profiles methods of the same names.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.List;

import oracle.as.jmx.framework.annotations.ConfigUptakePolicy;
import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.Impact;
import oracle.as.jmx.framework.annotations.Name;
import oracle.as.jmx.framework.annotations.RequireRestart;
import oracle.as.jmx.framework.annotations.Visibility;
import oracle.as.jmx.framework.annotations.VisibilityLevel;

/**
 * Describes the interface as a whole, using a key looked up in the Messages bundle named here.
 */
@Description(resourceKey="oracle.sdp.messaging.Profiles.description",
             resourceBundleBaseName="oracle.sdpinternal.messaging.management.config.Messages")
public interface ProfilesMXBean {

    /**
     * The getter carries the description and advanced visibility.
     */
    @Description(resourceKey = "oracle.sdp.messaging.Profiles.defaultProfile",
                 resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages")
    @Visibility(VisibilityLevel.Advanced)
    public String getDefaultProfile();

    /**
     * The setter carries only the restart marker; it has no description key of its own.
     */
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    public void setDefaultProfile(String defaultProfile);

    /**
     * Returns the full profile list.
     */
    @Description(resourceKey = "oracle.sdp.messaging.Profiles.getProfiles",
                 resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages")
    @Visibility(VisibilityLevel.Advanced)
    public List<Profile> getProfiles();

    @Description(resourceKey = "oracle.sdp.messaging.Profiles.getProfile",
                 resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages")
    @Visibility(VisibilityLevel.Advanced)
    public Profile getProfile(@Name("id")
                              @Description(resourceKey = "oracle.sdp.messaging.Profiles.Profile.id",
                                           resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages")
                              String id);

    /**
     * Removes every profile but leaves the default profile id as it is. The change is marked as
     * taking effect after an application restart.
     */
    @Description(resourceKey = "oracle.sdp.messaging.Profiles.clearProfiles",
                 resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages")
    @Impact(1)
    @Visibility(VisibilityLevel.Advanced)
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    public void clearProfiles();

    /**
     * Removes the profile with the given id; an id that matches nothing changes nothing.
     */
    @Description(resourceKey = "oracle.sdp.messaging.Profiles.deleteProfile",
                 resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages")
    @Impact(1)
    @Visibility(VisibilityLevel.Advanced)
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    public void deleteProfile(@Name("id")
                              @Description(resourceKey = "oracle.sdp.messaging.Profiles.Profile.id",
                                           resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages")
                              String id);

    /**
     * Creates the profile if the id is new; otherwise it overwrites every field and replaces its
     * terms. Clients see the description parameter as "desc" and the term list as "terms".
     * Parameter order matches Profiles.saveProfile.
     */
    @Description(resourceKey = "oracle.sdp.messaging.Profiles.saveProfile",
                 resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages")
    @Impact(1)
    @Visibility(VisibilityLevel.Advanced)
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    public void saveProfile(
        @Name("id")
        @Description(resourceKey = "oracle.sdp.messaging.Profiles.Profile.id",
                     resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages")
        String id,

        @Name("name")
        @Description(resourceKey = "oracle.sdp.messaging.Profiles.Profile.name",
                     resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages")
        String name,

        @Name("desc")
        @Description(resourceKey = "oracle.sdp.messaging.Profiles.Profile.desc",
                     resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages")
        String description,

        @Name("localeSource")
        @Description(resourceKey = "oracle.sdp.messaging.Profiles.Profile.localeSource",
                     resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages")
        String localeSource,

        @Name("idmChannel")
        @Description(resourceKey = "oracle.sdp.messaging.Profiles.Profile.idmChannel",
                     resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages")
        Boolean isIdmChannel,

        @Name("userChannel")
        @Description(resourceKey = "oracle.sdp.messaging.Profiles.Profile.userChannel",
                     resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages")
        Boolean isUserChannel,

        @Name("messagingFilter")
        @Description(resourceKey = "oracle.sdp.messaging.Profiles.Profile.messagingFilter",
                     resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages")
        Boolean isMessagingFilter,

        @Name("voicecallFilter")
        @Description(resourceKey = "oracle.sdp.messaging.Profiles.Profile.voicecallFilter",
                     resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages")
        Boolean isVoiceCallFilter,

        @Name("terms")
        @Description(resourceKey = "oracle.sdp.messaging.Profiles.Profile.terms",
                     resourceBundleBaseName = "oracle.sdpinternal.messaging.management.config.Messages")
        List<String> businessTermNames);
}

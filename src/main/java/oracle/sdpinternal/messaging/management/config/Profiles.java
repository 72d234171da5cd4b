/*
 * Holds every application profile together with the id of the default profile, and serves as the
 * root element of the XML configuration. Profiles are found by id with a linear search.
 * saveProfile updates a matching profile in place or appends a new one. Compound changes lock the
 * synchronized profile list so each check-then-act runs as one step. The whole set converts to and
 * from JMX composite data, with each Profile's composite nested in an array item.
 */
package oracle.sdpinternal.messaging.management.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Declaring the root element lets JAXB marshal a Profiles object as a document on its own. FIELD
 * access binds the two private fields at the end of the class.
 */
@XmlRootElement(name="Profiles", namespace="http://www.oracle.com/sdp/messaging/config/site")
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Profiles implements Serializable {

    private static final long serialVersionUID = 6702000380473112309L;

    private static final String TYPE_NAME = "Profiles";
    private static final String TYPE_LABEL = "Application Profiles";

    private static final String ITEM_NAME_DEFAULT_PROFILE = "defaultProfile";
    private static final String ITEM_NAME_PROFILES = "profiles";

    /**
     * Order must match ITEM_DESCRIPTION_LABELS and the itemTypes in toCompositeType.
     */
    private static final String[] ITEM_NAMES =
    {
        ITEM_NAME_DEFAULT_PROFILE,
        ITEM_NAME_PROFILES
    };

    private static final String[] ITEM_DESCRIPTION_LABELS =
    {
        "Default Profile ID",
        "Application Profile Configurations"
    };

    /**
     * Returns the live synchronized list, not a copy. Changes through it alter this object, and
     * callers that iterate it must synchronize on it.
     */
    public List<Profile> getProfiles() {
        return this.profiles;
    }

    public void setDefaultProfile(String defaultProfile) {
        this.defaultProfile = defaultProfile;
    }

    public String getDefaultProfile() {
        return this.defaultProfile;
    }

    /**
     * Returns the first profile whose id equals the argument. It returns null for a null id, and a
     * profile stored with a null id never matches.
     */
    public Profile getProfile(String id) {

        if (id == null) {
            return null;
        }

        synchronized(this.profiles) {
            for (Profile profile : this.profiles) {
                if (id.equals(profile.getId())) {
                    return profile;
                }
            }
        }
        return null;
    }

    /**
     * Upsert keyed by id, held under the list lock so two concurrent saves of the same id cannot
     * both append. When updating, businessTermNames must be non-null because setBusinessTerms
     * iterates it. When creating, null is allowed and gives no terms.
     */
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

        synchronized(this.profiles) {
            Profile profile = getProfile(id);
            if (profile != null) {
                profile.setName(name);
                profile.setDescription(description);
                profile.setLocaleSource(localeSource);
                profile.setIdmChannel(isIdmChannel);
                profile.setUserChannel(isUserChannel);
                profile.setMessagingFilter(isMessagingFilter);
                profile.setVoicecallFilter(isVoiceCallFilter);
                profile.setBusinessTerms(businessTermNames);
            }
            else {
                profile = new Profile(
                    id,
                    name,
                    description,
                    localeSource,
                    isIdmChannel,
                    isUserChannel,
                    isMessagingFilter,
                    isVoiceCallFilter,
                    businessTermNames);
                this.profiles.add(profile);
            }
        }
    }

    /**
     * Removes the first profile with this id. An unknown or null id leaves the list unchanged.
     */
    public void deleteProfile(String id) {
        synchronized(this.profiles) {
            Profile profile = getProfile(id);
            if (profile != null) {
                this.profiles.remove(profile);
            }
        }
    }

    /**
     * Only the list is emptied; defaultProfile keeps its value.
     */
    public void clearProfiles() {
        synchronized(this.profiles) {
            this.profiles.clear();
        }
    }

    /**
     * Order-dependent: the same profiles in a different order give a different hash. Iterates
     * while holding the list lock.
     */
    @Override
    public int hashCode() {

        final int prime = 31;
        int result = 1;

        synchronized(this.profiles) {
            for (Profile profile : this.profiles) {
                // Each profile's hash folds in by position. For profiles p then q, the result is
                // 31*(31*1 + hash(p)) + hash(q), and an empty list hashes to 1.
                result = prime * result + profile.hashCode();
            }
        }

        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Equality compares the profiles in order, each by Profile.equals.
        Profiles other = (Profiles)obj;
        // defaultProfile takes no part in equality or in the hash, so two sets that differ only in
        // their default compare equal.
        return this.profiles.equals(other.profiles);
    }

    public static CompositeType toCompositeType() {

        CompositeType compType = null;
        try {

            // Array type holding the composite type of each Profile
            ArrayType profilesType = new ArrayType(1, Profile.toCompositeType());

            // Create core composite data type for Profiles
            OpenType[] itemTypes =
            {
                SimpleType.STRING,
                profilesType
            };

            // Pairs ITEM_NAMES, labels and itemTypes by position: the default id is a string, and
            // profiles is an array of Profile composites.
            compType = new CompositeType(TYPE_NAME, TYPE_LABEL, ITEM_NAMES, ITEM_DESCRIPTION_LABELS, itemTypes);

        }
        catch (OpenDataException e) {
            // Intentionally empty
        }
        catch (Exception e) {
            // Intentionally empty
        }
        return compType;
    }

    /**
     * Takes a snapshot of the list under its lock. The snapshot is then converted without holding
     * the lock, so profiles added during the export are not included.
     */
    public CompositeData toCompositeData(CompositeType compType) {

        Profile[] profiles = null;
        if (getProfiles() != null) {
            List<Profile> sourceList = null;
            synchronized(getProfiles()) {
                sourceList = new ArrayList<Profile>(getProfiles());
            }
            profiles = new Profile[sourceList.size()];
            for (int index = 0; index < profiles.length; index++) {
                profiles[index] = sourceList.get(index);
            }
        }

        CompositeData[] profileData = null;
        if (profiles != null) {
            profileData = new CompositeData[profiles.length];
            for (int index = 0; index < profileData.length; index++) {
                // Each profile is exported through its own getters, so unset fields appear with
                // their defaults.
                profileData[index] = profiles[index].toCompositeData(Profile.toCompositeType());
            }
        }

        Object[] itemValues =
        {
            getDefaultProfile(),
            profileData
        };

        CompositeData compData = null;
        try {
            // The two values follow ITEM_NAMES order. A value that does not fit its item type
            // raises OpenDataException, which is rethrown unchecked.
            compData = new CompositeDataSupport(toCompositeType(), ITEM_NAMES, itemValues);
        }
        catch (OpenDataException e) {
            throw new RuntimeException(e);
        }
        return compData;
    }

    /**
     * Returns null for null input. Otherwise it keeps the default id as given and appends each
     * nested profile in array order. A missing profiles array gives an empty set.
     */
    public static Profiles from(CompositeData compData) {

        if (compData == null) {
            return null;
        }

        Profiles profiles = new Profiles();
        profiles.setDefaultProfile((String)compData.get(ITEM_NAME_DEFAULT_PROFILE));

        CompositeData[] profileData = (CompositeData[])compData.get(ITEM_NAME_PROFILES);
        if (profileData != null) {
            Profile profile;
            for (int index = 0; index < profileData.length; index++) {
                profile = Profile.from(profileData[index]);
                profiles.profiles.add(profile);
            }
        }
        return profiles;
    }

    /**
     * The XML must carry this attribute, but nothing in this class checks that it names an
     * existing profile.
     */
    @XmlAttribute(name="defaultProfile", required=true)
    private String defaultProfile;

    /**
     * This synchronized list is also the monitor that getProfile, saveProfile, deleteProfile,
     * clearProfiles, hashCode and toCompositeData lock.
     */
    @XmlElement(name="Profile", namespace="http://www.oracle.com/sdp/messaging/config/site")
    private List<Profile> profiles = Collections.synchronizedList(new ArrayList<Profile>());
}

/*
 * Holds one application profile: an id, name, description, locale source, four on/off flags and an
 * ordered list of business terms. The class is bound to XML through JAXB, and it converts to and
 * from JMX open data through toCompositeType, toCompositeData and from(). Getters fill in defaults
 * for unset fields, and toCompositeData reads through them. The public term methods take and
 * return plain names, and each name is wrapped in a BusinessTerm inside the list. Term-list
 * operations synchronize on the list object itself, so a lookup followed by a change runs as one
 * step.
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
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, JAXB reads and writes the private fields directly, so the getter defaults
 * never reach the XML. Fields left null are simply omitted when marshalled.
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Profile implements Serializable {

    /**
     * Serialized Profile instances must carry this same value to be deserialized, so change it
     * only on purpose.
     */
    private static final long serialVersionUID = 8075095165179652197L;

    /**
     * These are the open type's name and label. They are the same for every Profile composite.
     */
    private static final String TYPE_NAME = "Profile";
    private static final String TYPE_LABEL = "Application Profile";

    private static final String ITEM_NAME_ID = "id";
    private static final String ITEM_NAME_NAME = "name";
    private static final String ITEM_NAME_DESCRIPTION = "description";
    private static final String ITEM_NAME_LOCALE_SOURCE = "localeSource";
    private static final String ITEM_NAME_IDM_CHANNEL = "idmChannel";
    private static final String ITEM_NAME_USER_CHANNEL = "userChannel";
    private static final String ITEM_NAME_MESSAGING_FILTER = "messagingFilter";
    private static final String ITEM_NAME_VOICECALL_FILTER = "voicecallFilter";
    private static final String ITEM_NAME_BUSINESS_TERMS = "businessTerms";

    /**
     * The open type pairs names, labels and types by position. This array must therefore stay in
     * step with ITEM_DESCRIPTION_LABELS, the itemTypes in toCompositeType and the itemValues in
     * toCompositeData. For example, index 4 is "idmChannel", "IDM Channel Available",
     * SimpleType.BOOLEAN and getIdmChannel().
     */
    private static final String[] ITEM_NAMES =
    {
        ITEM_NAME_ID,
        ITEM_NAME_NAME,
        ITEM_NAME_DESCRIPTION,
        ITEM_NAME_LOCALE_SOURCE,
        ITEM_NAME_IDM_CHANNEL,
        ITEM_NAME_USER_CHANNEL,
        ITEM_NAME_MESSAGING_FILTER,
        ITEM_NAME_VOICECALL_FILTER,
        ITEM_NAME_BUSINESS_TERMS
    };

    /**
     * Each label describes the item name at the same index in ITEM_NAMES.
     */
    private static final String[] ITEM_DESCRIPTION_LABELS =
    {
        "Profile ID",
        "Profile Name",
        "Profile Description",
        "Locale Source",
        "IDM Channel Available",
        "User Channel Available",
        "Messaging Filter Available",
        "Voice Call Filter Available",
        "Available Business Terms"
    };

    /**
     * JAXB uses this constructor when unmarshalling. It leaves every field null, so the getters
     * report defaults, and the term list starts as the empty synchronized list from the field
     * initializer.
     */
    public Profile() { }

    /**
     * A null businessTermNames gives a profile with no terms; from() passes null when the
     * composite data carries no term array.
     */
    public Profile(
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

        // Each name becomes its own BusinessTerm in the given order. Repeated names are kept,
        // unlike addBusinessTerm, which skips a name already present.
        ArrayList<BusinessTerm> termList = new ArrayList<BusinessTerm>();
        if (businessTermNames != null) {
            for (String name2 : businessTermNames) {
                termList.add(new BusinessTerm(name2));
            }
        }

        // Flags are stored as passed, including null. The flag getters later report a null flag as
        // TRUE.
        this.id = id;
        this.name = name;
        this.description = description;
        this.localeSource = localeSource;
        this.idmChannel = isIdmChannel;
        this.userChannel = isUserChannel;
        this.messagingFilter = isMessagingFilter;
        this.voicecallFilter = isVoiceCallFilter;
        this.businessTerms = termList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null name reads as an empty string, so callers and the exported composite never see null
     * here. getId, by contrast, returns the raw value.
     */
    public String getName() {
        return (this.name == null) ? "" : this.name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return (this.description == null) ? "" : this.description;
    }

    public void setLocaleSource(String localeSource) {
        this.localeSource = localeSource;
    }

    /**
     * An unset locale source reads as "browser".
     */
    public String getLocaleSource() {
        return (this.localeSource == null) ? "browser" : this.localeSource;
    }

    public void setIdmChannel(Boolean idmChannel) {
        this.idmChannel = idmChannel;
    }

    /**
     * Any flag left null reads as TRUE, so an unset flag behaves as enabled. The same rule applies
     * to the other three flag getters.
     */
    public Boolean getIdmChannel() {
        return (this.idmChannel == null) ? Boolean.TRUE : this.idmChannel;
    }

    public void setUserChannel(Boolean userChannel) {
        this.userChannel = userChannel;
    }

    public Boolean getUserChannel() {
        return (this.userChannel == null) ? Boolean.TRUE : this.userChannel;
    }

    public void setMessagingFilter(Boolean messagingFilter) {
        this.messagingFilter = messagingFilter;
    }

    public Boolean getMessagingFilter() {
        return (this.messagingFilter == null) ? Boolean.TRUE : this.messagingFilter;
    }

    public void setVoicecallFilter(Boolean voicecallFilter) {
        this.voicecallFilter = voicecallFilter;
    }

    public Boolean getVoicecallFilter() {
        return (this.voicecallFilter == null) ? Boolean.TRUE : this.voicecallFilter;
    }

    /**
     * Replaces the whole term list with terms built from the names, in order. businessTermNames
     * must be non-null, since it is iterated directly.
     */
    public void setBusinessTerms(List<String> businessTermNames) {

        List<BusinessTerm> termList = new ArrayList<BusinessTerm>();
        for (String name : businessTermNames) {
            termList.add(new BusinessTerm(name));
        }
        synchronized(this.businessTerms) {
            this.businessTerms = termList;
        }
    }

    /**
     * Builds a fresh list of names, so changes to the returned list do not touch the profile. The
     * lock is held while copying so a concurrent add or delete cannot change the list
     * mid-iteration.
     */
    public List<String> getBusinessTerms() {

        List<String> businessTermNames = new ArrayList<String>();
        synchronized(this.businessTerms) {
            for (BusinessTerm term : this.businessTerms) {
                businessTermNames.add(term.getTerm());
            }
        }
        return businessTermNames;
    }

    /**
     * The lookup and the add run under one lock, so two callers adding the same name cannot both
     * pass the check. The helpers lock the same list again, which is allowed because Java monitors
     * are reentrant.
     */
    public void addBusinessTerm(String businessTermName) {
        synchronized(this.businessTerms) {
            BusinessTerm term = findBusinessTerm(businessTermName);
            if (term == null) {        // don't add if already added
                addBusinessTerm(new BusinessTerm(businessTermName));
            }
        }
    }

    /**
     * Removes only the first term whose name matches. A name added twice through the constructor
     * or setBusinessTerms keeps one copy. An unknown name is a no-op.
     */
    public void deleteBusinessTerm(String businessTermName) {
        synchronized(this.businessTerms) {
            BusinessTerm term = findBusinessTerm(businessTermName);
            if (term != null) {
                this.businessTerms.remove(term);
            }
        }
    }

    /**
     * Empties the existing list in place rather than replacing it.
     */
    public void clearBusinessTerms() {
        synchronized(this.businessTerms) {
            this.businessTerms.clear();
        }
    }

    /**
     * This overload is private and takes a ready BusinessTerm. Public callers go through the
     * name-based overload, which checks for duplicates first.
     */
    private void addBusinessTerm(BusinessTerm term) {
        if (term == null) {
            return;
        }
        synchronized(this.businessTerms) {
            this.businessTerms.add(term);
        }
    }

    /**
     * Linear scan using exact, case-sensitive String.equals on each term's name. It returns the
     * first match, or null for a null or unknown name.
     */
    private BusinessTerm findBusinessTerm(String businessTerm) {
        if (businessTerm == null) {
            return null;
        }
        synchronized(this.businessTerms) {
            for (BusinessTerm term : this.businessTerms) {
                if (businessTerm.equals(term.getTerm())) {
                    return term;
                }
            }
        }
        return null;
    }

    /**
     * The hash uses only id, name, localeSource and description, read from the raw fields.
     * Profiles that are equal under equals share these values and so share a hash. For example,
     * two profiles that differ only in idmChannel collide but are unequal.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;

        result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
        result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
        result = prime * result + ((this.localeSource == null) ? 0 : this.localeSource.hashCode());
        result = prime * result + ((this.description == null) ? 0 : this.description.hashCode());

        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        // equals compares raw fields, not getter results. A profile with a null name is therefore
        // not equal to one whose name is "", although getName returns "" for both. Terms compare
        // as ordered name lists, so ["a","b"] differs from ["b","a"].
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Profile other = (Profile)obj;
        // Equality compares all stored fields and the business term names.
        return same(this.id, other.id)
            && same(this.name, other.name)
            && same(this.description, other.description)
            && same(this.localeSource, other.localeSource)
            && same(this.idmChannel, other.idmChannel)
            && same(this.userChannel, other.userChannel)
            && same(this.messagingFilter, other.messagingFilter)
            && same(this.voicecallFilter, other.voicecallFilter)
            && getBusinessTerms().equals(other.getBusinessTerms());
    }

    /**
     * Null-safe equality: two nulls match, and null never matches a non-null value.
     */
    private static boolean same(Object a, Object b) {
        return (a == null) ? (b == null) : a.equals(b);
    }

    /**
     * Builds a new CompositeType on every call, with the nine items defined by the static arrays.
     * The business term item nests BusinessTerm's own composite type.
     */
    public static CompositeType toCompositeType() {

        CompositeType compType = null;
        try {

            // A one-dimensional array of BusinessTerm composites. This matches the CompositeData[]
            // that toCompositeData stores and that from() casts back.
            ArrayType businessTermsType = new ArrayType(1, BusinessTerm.toCompositeType());

            OpenType[] itemTypes =
            {
                SimpleType.STRING,
                SimpleType.STRING,
                SimpleType.STRING,
                SimpleType.STRING,
                SimpleType.BOOLEAN,
                SimpleType.BOOLEAN,
                SimpleType.BOOLEAN,
                SimpleType.BOOLEAN,
                businessTermsType
            };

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
     * Copies the term list under its lock and converts each term after releasing it, so the
     * per-term conversion does not hold the lock. Values come from the getters, so defaults are
     * exported. For example, a null localeSource goes out as "browser" and a null flag as TRUE.
     */
    public CompositeData toCompositeData(CompositeType compType) {

        CompositeData[] businessTerms = null;
        // When the term list is null, the terms item is set to null rather than to an empty array.
        if (this.businessTerms != null) {
            List<BusinessTerm> sourceList = null;
            synchronized(this.businessTerms) {
                sourceList = new ArrayList<BusinessTerm>(this.businessTerms);
            }
            businessTerms = new CompositeData[sourceList.size()];
            for (int index = 0; index < businessTerms.length; index++) {
                businessTerms[index] = sourceList.get(index).toCompositeData(BusinessTerm.toCompositeType());
            }
        }

        // These values must follow ITEM_NAMES order, and each must match the open type at the same
        // index.
        Object[] itemValues =
        {
            getId(),
            getName(),
            getDescription(),
            getLocaleSource(),
            getIdmChannel(),
            getUserChannel(),
            getMessagingFilter(),
            getVoicecallFilter(),
            businessTerms
        };

        CompositeData compData = null;
        try {
            // CompositeDataSupport checks every value against its item type. Any mismatch raises
            // OpenDataException, which is rethrown unchecked.
            compData = new CompositeDataSupport(toCompositeType(), ITEM_NAMES, itemValues);
        }
        catch (OpenDataException e) {
            throw new RuntimeException(e);
        }
        return compData;
    }

    /**
     * Rebuilds a Profile through the full constructor and returns null for null input. Because
     * toCompositeData exports defaults, a round trip makes them explicit. A profile with a null
     * flag comes back with TRUE stored, so it is no longer equal to the original.
     */
    public static Profile from(CompositeData compData) {

        if (compData == null) {
            return null;
        }

        List<String> businessTermNames = null;
        // Every name in ITEM_NAMES must exist in the composite. CompositeData.get throws
        // InvalidKeyException for a key the type does not define.
        CompositeData[] businessTerms = (CompositeData[])compData.get(ITEM_NAME_BUSINESS_TERMS);
        // A missing term array leaves businessTermNames null, which the constructor turns into an
        // empty term list.
        if (businessTerms != null) {
            businessTermNames = new ArrayList<String>();
            for (int index = 0; index < businessTerms.length; index++) {
                // Only each term's name is kept; the constructor wraps it in a new BusinessTerm.
                businessTermNames.add(BusinessTerm.from(businessTerms[index]).getTerm());
            }
        }
        return new Profile(
            (String)compData.get(ITEM_NAME_ID),
            (String)compData.get(ITEM_NAME_NAME),
            (String)compData.get(ITEM_NAME_DESCRIPTION),
            (String)compData.get(ITEM_NAME_LOCALE_SOURCE),
            (Boolean)compData.get(ITEM_NAME_IDM_CHANNEL),
            (Boolean)compData.get(ITEM_NAME_USER_CHANNEL),
            (Boolean)compData.get(ITEM_NAME_MESSAGING_FILTER),
            (Boolean)compData.get(ITEM_NAME_VOICECALL_FILTER),
            businessTermNames);
    }

    /**
     * id is a required attribute in XML. Profiles also uses it as the lookup key in getProfile,
     * saveProfile and deleteProfile.
     */
    @XmlAttribute(name="id", required=true)
    private String id;

    @XmlAttribute(name="name")
    private String name;

    @XmlAttribute(name="description")
    private String description;

    @XmlAttribute(name="localeSource")
    private String localeSource;

    @XmlAttribute(name="idmChannel")
    private Boolean idmChannel;

    @XmlAttribute(name="userChannel")
    private Boolean userChannel;

    @XmlAttribute(name="messagingFilter")
    private Boolean messagingFilter;

    @XmlAttribute(name="voicecallFilter")
    private Boolean voicecallFilter;

    /**
     * Each term is written as a repeated BusinessTerm child element in the site config namespace.
     * The synchronized list set here is also the monitor that every term method locks.
     */
    @XmlElement(name="BusinessTerm", namespace="http://www.oracle.com/sdp/messaging/config/site")
    private List<BusinessTerm> businessTerms = Collections.synchronizedList(new ArrayList<BusinessTerm>());
}

package oracle.sysman.emaas.cos.internal.model.library.impl;

import java.util.Date;
import java.util.Map;

import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.library.LibraryResourceMessage;
import oracle.sysman.emaas.cos.internal.model.library.resourcetype.ResourceType;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Lets deserialization skip JSON properties that have no matching field or setter here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
/*
    This note is valid for all properties of every POJO i.e. all properties should be final, only setter and getter,
    no mutator, property should have annotations
    1.  if your property has a setter then it should have a getter.
    2.  Every setter must be accompanied by a getter with 1-1 correspondence (the return type of the getter must match the input parameter type of the setter).
    3.  If you want to describe the JSON property name for a Java property, then at-least one of 1 and 2 must be present.
    4.  One or both of 1 and 2 must be present if you are trying to instruct it how to describe JSON property for public fields.
*/
public class LibraryResourceMessageImpl extends BaseMessageImpl implements LibraryResourceMessage {
    /**
     * All fields are final and set only by the constructor; there are no setters.
     */
    private final String          resourceName;
    private final String          resourceVersion;
    private final String          resourceDescription;
    private final ResourceType    resourceType;
    private final String          uploadedResourcePayload;
    private final String          meId;
    private final String          callingService;
    /**
     * The map reference is kept and returned as passed, so changes by the caller show through
     * getResourceCongfigs.
     */
    private final Map<String, String> resourceConfigs;
    private final boolean isUpdate;
    private final boolean isMgmtEntity;

    /**
     * userId, creationTimeUTC, tenantId and retryCount go to BaseMessageImpl; everything else is
     * kept here.
     */
    public LibraryResourceMessageImpl(final ResourceType resourceType, final String resourceName, final String resourceVersion, final String resourceDescription,
                                      final String uploadedResourcePayload,
                                      final String meId, final String userId, final Date creationTimeUTC, final String tenantId, final String callingService,
                                      final int retryCount, final Map<String, String> resourceConfigs, final boolean isUpdate, final boolean isMgmtEntity) {
        // The super call must come first in a Java constructor, so the base fields are set before
        // these.
        super(userId, creationTimeUTC, tenantId, retryCount);
        this.resourceType = resourceType;
        this.resourceName = resourceName;
        this.resourceVersion = resourceVersion;
        this.resourceDescription = resourceDescription;
        this.uploadedResourcePayload = uploadedResourcePayload;
        this.callingService = callingService;
        this.meId = meId;
        this.resourceConfigs = resourceConfigs;
        this.isUpdate = isUpdate;
        this.isMgmtEntity = isMgmtEntity;
    }

    @Override
    public String getMeId() {
        return this.meId;
    }

    @Override
    public String getResourceName() {
        return this.resourceName;
    }

    @Override
    public String getResourceVersion() {
        return this.resourceVersion;
    }

    @Override
    public String getResourceDescription() {
        return this.resourceDescription;
    }

    @Override
    public ResourceType getResourceType() {
        return this.resourceType;
    }

    @Override
    public String getCallerService() {
        return this.callingService;
    }

    @Override
    public Map<String, String> getResourceCongfigs() {
        return this.resourceConfigs;
    }

    @Override
    public String getUploadedResourcePayload() {
        return this.uploadedResourcePayload;
    }

	@Override
	public boolean isUpdate() {
		return this.isUpdate;
	}

	@Override
	public boolean isMgmtEntity() {
		return this.isMgmtEntity;
	}
}

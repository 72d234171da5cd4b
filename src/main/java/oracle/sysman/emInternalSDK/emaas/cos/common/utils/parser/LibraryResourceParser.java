/*
 * Builds a LibraryResourceMessage from values passed to the constructor rather than from JSON.
 * getParseErrors reports no errors, so parse goes straight to localParseLogic. That method adds a
 * generated id, the current UTC time, the caller service name from RequestContext and a fixed 0.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.UUIDGenerator;
import oracle.sysman.emaas.cos.internal.model.library.LibraryResourceMessage;
import oracle.sysman.emaas.cos.internal.model.library.impl.LibraryResourceMessageImpl;
import oracle.sysman.emaas.cos.internal.model.library.resourcetype.ResourceType;

public class LibraryResourceParser
        extends AbstractParser<LibraryResourceMessage>
{

    private final ResourceType resourceType;

    private final String resourceName;

    private final String resourceVersion;

    private final String resourceDescription;

    private final String uploadedResourcePayload;

    private final Map<String, String> resourceConfigs;

    private final String publicTenantId;

    private final String userName;

    private final boolean isUpdate;

    private final boolean isMgmtEntity;


    public LibraryResourceParser(ResourceType resourceType, String name, String version, String description, String uploadedResourcePayload,
            Map<String, String> resourceConfigs, String publicTenantId, String userName,
            boolean isUpdate, boolean isMgmtEntity)
    {
        this.resourceType = resourceType;
        this.resourceName = name;
        this.resourceVersion = version;
        this.resourceDescription = description;
        this.uploadedResourcePayload = uploadedResourcePayload;
        this.resourceConfigs = resourceConfigs;
        this.publicTenantId = publicTenantId;
        this.userName = userName;
        this.isUpdate = isUpdate;
        this.isMgmtEntity = isMgmtEntity;
    }


    @Override
    protected LibraryResourceMessage localParseLogic()
            throws Exception
    {
        // The timestamp comes from DateUtils.getCurrentTimeUTC at build time, while getMeId may
        // use the request time, so the two values can differ.
        return new LibraryResourceMessageImpl(resourceType, resourceName, resourceVersion, resourceDescription, uploadedResourcePayload, getMeId(),
                userName, DateUtils.getCurrentTimeUTC(), publicTenantId, RequestContext.getCallerServiceName(), 0, resourceConfigs, isUpdate, isMgmtEntity
        );
    }


    @Override
    public List<String> getParseErrors()
    {
        // A new empty list is made on each call and nothing is added to it.
        List<String> parseErrors = new ArrayList<String>();

        return parseErrors;
    }


    /**
     * Derives the id from the resource name, a time and the resource type through UUIDGenerator.
     * It prefers the request time from RequestContext and uses the current UTC time when none is
     * set. A ServiceException thrown here passes out through parse.
     */
    private String getMeId()
            throws ServiceException
    {
        return UUIDGenerator
                .generateUUID(resourceName, RequestContext.getRequestTime() == null ? DateUtils.getCurrentTimeUTC() : RequestContext.getRequestTime(),
                        resourceType);
    }
}

/*
 * Declares read-only accessors for a library resource message built on BaseMessage: identifiers,
 * resource type, version, uploaded payload, caller service, a string-keyed configuration map and
 * two flags.
 */
package oracle.sysman.emaas.cos.internal.model.library;

import java.util.Map;

import oracle.sysman.emaas.cos.internal.model.BaseMessage;
import oracle.sysman.emaas.cos.internal.model.library.resourcetype.ResourceType;

public interface LibraryResourceMessage extends BaseMessage {
    String getMeId();

    String getResourceName();

    String getResourceDescription();

    ResourceType getResourceType();

    String getResourceVersion();

    String getUploadedResourcePayload();

    String getCallerService();

    Map<String, String> getResourceCongfigs();

    boolean isUpdate();
    boolean isMgmtEntity();
}

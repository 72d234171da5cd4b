// Stand-in for the management platform SDK class oracle.sysman.emInternalSDK.platform.data.notification.model.Message (the platform is not available here).
package oracle.sysman.emInternalSDK.platform.data.notification.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A notification of the platform's data pipeline: the objects (stored data) it tells about. */
public class Message
{
    /** How the entries of an object are combined with what is already stored. */
    public enum MergeMethod { NONE, APPEND, REPLACE }

    /** What the sender attached to one stored object. */
    public static class AttachedData
    {
        private String m_tenantId;
        private String m_metadata;
        private String m_requestGuid;
        private String m_requestTime;
        private String m_contentType;

        public AttachedData() {}

        public AttachedData(String metadata, String requestGuid, String requestTime, String tenantId, String contentType)
        {
            m_metadata = metadata;
            m_requestGuid = requestGuid;
            m_requestTime = requestTime;
            m_tenantId = tenantId;
            m_contentType = contentType;
        }

        public String getContentType() { return m_contentType; }
        public void setContentType(String v) { m_contentType = v; }

        public String getTenantId() { return m_tenantId; }
        public void setTenantId(String v) { m_tenantId = v; }
        public String getMetadata() { return m_metadata; }
        public void setMetadata(String v) { m_metadata = v; }
        public String getRequestGuid() { return m_requestGuid; }
        public void setRequestGuid(String v) { m_requestGuid = v; }
        public String getRequestTime() { return m_requestTime; }
        public void setRequestTime(String v) { m_requestTime = v; }
    }

    /** One stored object: its path and the data attached to its entries, by path. */
    public static class ObjectInfo
    {
        private String m_objectPath;
        private String m_version;
        private MergeMethod m_mergeMethod = MergeMethod.NONE;
        private final Map<String, AttachedData> m_attached = new LinkedHashMap<>();

        public ObjectInfo() {}

        public ObjectInfo(String objectPath, String version, Map<String, AttachedData> attached, MergeMethod mergeMethod)
        {
            m_objectPath = objectPath;
            m_version = version;
            if (attached != null)
                m_attached.putAll(attached);
            m_mergeMethod = mergeMethod;
        }

        public String getVersion() { return m_version; }
        public MergeMethod getMergeMethod() { return m_mergeMethod; }

        public String getObjectPath() { return m_objectPath; }
        public void setObjectPath(String v) { m_objectPath = v; }
        public Map<String, AttachedData> getAttachedData() { return m_attached; }
    }

    private final List<ObjectInfo> m_objects = new ArrayList<>();

    public List<ObjectInfo> getObjects()
    {
        return m_objects;
    }
}

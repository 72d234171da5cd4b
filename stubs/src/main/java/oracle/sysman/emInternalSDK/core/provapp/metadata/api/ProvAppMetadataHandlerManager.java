// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager (the server is not available here).
package oracle.sysman.emInternalSDK.core.provapp.metadata.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;

/**
 * Reads the metadata that provisioning applications register in the repository (PROVAPP_METADATA_PROPERTIES): per
 * application type, subtype (none: the application's own) and version, its properties and those of its tags (a row
 * with a TAG_NAME); a property whose rows have a VALUE_INDEX is a list of their values in that order.
 */
public class ProvAppMetadataHandlerManager
{
    private final Connection m_conn;

    public ProvAppMetadataHandlerManager(Connection conn)
    {
        m_conn = conn;
    }

    /** The application's metadata, every version of it; an application the repository holds none of is refused. */
    public ProvAppMetadataDetails getApplicationMetadata(String appType, String subType)
        throws ProvAppMetadataNotFoundException, java.sql.SQLException
    {
        ProvAppMetadataDetails details = new ProvAppMetadataDetails(appType, subType);
        Map<String, ProvAppVersionProperties> versions = new LinkedHashMap<>();
        Map<List<String>, Object> values = new LinkedHashMap<>();
        Map<List<String>, List<String>> lists = new LinkedHashMap<>();
        Map<List<String>, String> ids = new LinkedHashMap<>();
        try (PreparedStatement ps = m_conn.prepareStatement(
                 "SELECT VERSION, TAG_NAME, PROPERTY_ID, PROPERTY_NAME, VALUE_INDEX, PROPERTY_VALUE FROM PROVAPP_METADATA_PROPERTIES "
                 + "WHERE APPLICATION_TYPE = ? AND " + (subType == null ? "APPLICATION_SUBTYPE IS NULL" : "APPLICATION_SUBTYPE = ?")
                 + " ORDER BY VERSION, TAG_NAME, PROPERTY_NAME, VALUE_INDEX"))
        {
            ps.setString(1, appType);
            if (subType != null)
                ps.setString(2, subType);
            try (ResultSet rs = ps.executeQuery())
            {
                while (rs.next())
                {
                    List<String> key = java.util.Arrays.asList(rs.getString(1), rs.getString(2), rs.getString(4));
                    versions.computeIfAbsent(rs.getString(1), ProvAppVersionProperties::new);
                    ids.put(key, rs.getString(3) == null ? rs.getString(4) : rs.getString(3));
                    if (rs.getObject(5) == null)
                        values.put(key, rs.getString(6));
                    else
                        lists.computeIfAbsent(key, k -> new ArrayList<>()).add(rs.getString(6));
                }
            }
        }
        if (versions.isEmpty())
            throw new ProvAppMetadataNotFoundException("No metadata of the provisioning application " + appType
                                                       + (subType == null ? "" : "/" + subType) + " is registered in the repository");
        values.putAll(lists);
        Map<List<String>, ProvAppTag> tags = new LinkedHashMap<>();
        for (Map.Entry<List<String>, Object> e : values.entrySet())
        {
            String version = e.getKey().get(0);
            String tagName = e.getKey().get(1);
            ProvAppMetadataProperty property = new ProvAppMetadataProperty(ids.get(e.getKey()), e.getKey().get(2), e.getValue());
            if (tagName == null)
                versions.get(version).addProperty(property);
            else
                tags.computeIfAbsent(java.util.Arrays.asList(version, tagName), k ->
                {
                    ProvAppTag tag = new ProvAppTag(tagName);
                    versions.get(version).addTag(tag);
                    return tag;
                }).addProperty(property);
        }
        for (ProvAppVersionProperties version : versions.values())
            details.addVersion(version);
        return details;
    }
}

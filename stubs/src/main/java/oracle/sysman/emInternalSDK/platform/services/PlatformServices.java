// Stand-in for the cloud platform's services that the console's cloud code calls over HTTP (the platform is not available
// here), published by the start beside the web app (/platform): the service registry, the role check of the security
// authorization service, the entities of the target model, the ODS query, the credential store and a database's
// REST-enabled SQL endpoint (ORDS). They answer from the repository: roles and privileges from MGMT_PRIV_GRANTS (a role
// is granted with no GUID, a privilege on an entity with its GUID or on all with none), entities from MGMT_TARGETS and
// MGMT_TARGET_PROPERTIES (an entity's meId is its TARGET_GUID in hex), credentials from MGMT_NAMED_CREDENTIALS and
// MGMT_CREDENTIAL_ATTRIBUTES (its type and its columns). A statement posted to a database's ORDS address (the target's
// omc_ords_url property) runs, with its binds, on the target database's replacement (the repository database, as a session
// of the user of the request's credential).
package oracle.sysman.emInternalSDK.platform.services;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

@Path("/")
@Produces(MediaType.APPLICATION_JSON)
public class PlatformServices {
    private static final ObjectMapper JSON = new ObjectMapper();
    /** The services, their endpoint under the platform's address, and the link a client reads it from (or none). */
    private static final String[][] SERVICES = {
        {"SecurityAuthorization", "authz", null},
        {"TargetModelManagement", "targetmodel", null},
        {"ODSQuery", "ods", null},
        {"CredentialStore", "credstore/credentials", "internal/credStore.getCredentialInternal"}};

    @Context
    private UriInfo uri;

    /** The registry's instances of a service (all services without a name), all of them up and serving any tenant. */
    @GET
    @Path("registry/instances")
    public String instances(@QueryParam("serviceName") String serviceName) throws Exception {
        List<Object> items = new ArrayList<>();
        for (String[] s : SERVICES) {
            if (serviceName != null && !serviceName.equals(s[0])) {
                continue;
            }
            String href = uri.getBaseUri() + s[1];
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("serviceName", s[0]);
            i.put("version", "1.0");
            i.put("uuid", s[0]);
            i.put("status", "UP");
            i.put("characteristics", Map.of("_tenantAgnostic", "true"));
            i.put("canonicalEndpoints", List.of(href));
            i.put("links", s[2] == null ? List.of() : List.of(Map.of("rel", s[2], "href", href)));
            items.add(i);
        }
        return JSON.writeValueAsString(Map.of("items", items));
    }

    /** Whether the user has the role. */
    @GET
    @Path("authz/api/v1/role/grants/checkRole")
    @Produces(MediaType.TEXT_PLAIN)
    public String checkRole(@QueryParam("userName") String user, @QueryParam("roleName") String role) throws SQLException {
        return String.valueOf(exists("SELECT 1 FROM MGMT_PRIV_GRANTS WHERE GRANTEE = ? AND PRIV_NAME = ? AND GUID IS NULL", user, role));
    }

    /** The entity; asked as a user (X-REMOTE-USER), only when the user holds the operation's privilege on it, else 404. */
    @GET
    @Path("targetmodel/data/mes/{meId}")
    public Response entity(@PathParam("meId") String meId, @HeaderParam("X-REMOTE-USER") String user,
                           @HeaderParam("OPERATION_PRIVILEGE") String privilege) throws Exception {
        if (user != null && !exists("SELECT 1 FROM MGMT_PRIV_GRANTS WHERE GRANTEE = ? AND PRIV_NAME = ? AND (GUID = ? OR GUID IS NULL)",
                                    user, privilege, meId.toUpperCase())) {
            return Response.status(Response.Status.NOT_FOUND).build();
        }
        Map<String, Object> me = new LinkedHashMap<>();
        Map<String, Object> properties = new LinkedHashMap<>();
        try (Connection c = EMSecurityContext.getConnection();
             PreparedStatement ps = c.prepareStatement("SELECT t.TARGET_NAME, t.TARGET_TYPE, p.PROPERTY_NAME, p.PROPERTY_VALUE FROM MGMT_TARGETS t "
                 + "LEFT JOIN MGMT_TARGET_PROPERTIES p ON p.TARGET_GUID = t.TARGET_GUID WHERE t.TARGET_GUID = HEXTORAW(?)")) {
            ps.setString(1, meId);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    me.put("entityId", meId);
                    me.put("entityName", rs.getString(1));
                    me.put("entityType", rs.getString(2));
                    if (rs.getString(3) != null) {
                        properties.put(rs.getString(3), Map.of("value", rs.getString(4) == null ? "" : rs.getString(4)));
                    }
                }
            }
        }
        if (me.isEmpty()) {
            return Response.status(Response.Status.NOT_FOUND).build();
        }
        me.put("properties", properties);
        return Response.ok(JSON.writeValueAsString(me)).build();
    }

    /**
     * An ODS query: each simple query of it (a union's branches) that selects a property of an entity type
     * ({@code type:Property}) for an entity named by its meId gives a row: the property of that entity, when it is of
     * that type.
     */
    @POST
    @Path("ods/query")
    public String query(String descriptor) throws Exception {
        List<Object> rows = new ArrayList<>();
        for (JsonNode q : JSON.readTree(descriptor).findParents("query")) {
            JsonNode column = q.path("select").path(0).path("item");
            String alias = column.path("table").asText(), type = null;
            for (JsonNode from : q.path("from")) {
                if (from.path("alias").asText().equals(alias) && from.path("name").asText().endsWith(":Property")) {
                    type = from.path("name").asText().replaceFirst(":Property$", "");
                }
            }
            for (JsonNode cond : q.path("where").findParents("operator")) {
                if (type != null && "EQ".equals(cond.path("operator").asText()) && alias.equals(cond.path("lhs").path("table").asText())
                    && "meId".equals(cond.path("lhs").path("name").asText()) && "str".equals(cond.path("rhs").path("expr").asText())) {
                    try (Connection c = EMSecurityContext.getConnection();
                         PreparedStatement ps = c.prepareStatement("SELECT p.PROPERTY_VALUE FROM MGMT_TARGETS t JOIN MGMT_TARGET_PROPERTIES p "
                             + "ON p.TARGET_GUID = t.TARGET_GUID WHERE t.TARGET_GUID = HEXTORAW(?) AND t.TARGET_TYPE = ? AND p.PROPERTY_NAME = ?")) {
                        ps.setString(1, cond.path("rhs").path("value").asText());
                        ps.setString(2, type);
                        ps.setString(3, column.path("name").asText());
                        try (ResultSet rs = ps.executeQuery()) {
                            while (rs.next()) {
                                rows.add(List.of(rs.getString(1)));
                            }
                        }
                    }
                }
            }
        }
        return JSON.writeValueAsString(Map.of("rows", rows, "hasMore", false));
    }

    /** The named credential (for the entity's target, or for none), its type and its columns; 404 when there is none. */
    @GET
    @Path("credstore/credentials")
    public Response credential(@QueryParam("name") String name, @QueryParam("entityId") String meId) throws Exception {
        try (Connection c = EMSecurityContext.getConnection();
             PreparedStatement ps = c.prepareStatement("SELECT n.CRED_TYPE_NAME, a.ATTR_NAME, a.ATTR_VALUE FROM MGMT_NAMED_CREDENTIALS n "
                 + "LEFT JOIN MGMT_CREDENTIAL_ATTRIBUTES a ON a.CRED_GUID = n.CRED_GUID WHERE n.CRED_NAME = ? AND (n.TARGET_NAME IS NULL "
                 + "OR n.TARGET_NAME = (SELECT TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_GUID = HEXTORAW(?)))")) {
            ps.setString(1, name);
            ps.setString(2, meId == null ? "" : meId);
            Map<String, Object> cred = new LinkedHashMap<>();
            Map<String, String> columns = new LinkedHashMap<>();
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    cred.put("name", name);
                    cred.put("credtype", rs.getString(1));
                    if (rs.getString(2) != null) {
                        columns.put(rs.getString(2), rs.getString(3));
                    }
                }
            }
            if (cred.isEmpty()) {
                return Response.status(Response.Status.NOT_FOUND).build();
            }
            cred.put("columnValues", columns);
            return Response.ok(JSON.writeValueAsString(cred)).build();
        }
    }

    /**
     * The REST-enabled SQL endpoint of the database whose ORDS address this is: runs the request's statements (a script,
     * one statement a line ending in ';') with its binds as the user of the Basic credential, and answers as ORDS does:
     * for each statement its result set (metadata, rows from the offset up to the limit) or its update count or error.
     */
    @POST
    @Path("ords/{mapping}/_/sql")
    public Response sql(@HeaderParam("Authorization") String authorization, String body) throws Exception {
        String ords = uri.getBaseUri() + "ords";
        String[] target = null;
        try (Connection c = EMSecurityContext.getConnection();
             PreparedStatement ps = c.prepareStatement("SELECT h.PROPERTY_VALUE, p.PROPERTY_VALUE, n.PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES o "
                 + "JOIN MGMT_TARGET_PROPERTIES h ON h.TARGET_GUID = o.TARGET_GUID AND h.PROPERTY_NAME = 'MachineName' "
                 + "JOIN MGMT_TARGET_PROPERTIES p ON p.TARGET_GUID = o.TARGET_GUID AND p.PROPERTY_NAME = 'Port' "
                 + "JOIN MGMT_TARGET_PROPERTIES n ON n.TARGET_GUID = o.TARGET_GUID AND n.PROPERTY_NAME IN ('SID', 'ServiceName') "
                 + "WHERE o.PROPERTY_NAME = 'omc_ords_url' AND (o.PROPERTY_VALUE = ? OR o.PROPERTY_VALUE = ?)")) {
            ps.setString(1, ords);
            ps.setString(2, ords + "/");
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    target = new String[] {rs.getString(1), rs.getString(2), rs.getString(3)};
                }
            }
        }
        if (target == null) {
            return Response.status(Response.Status.NOT_FOUND).entity("No database has the ORDS address " + ords).build();
        }
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return Response.status(Response.Status.UNAUTHORIZED).build();
        }
        String[] login = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        JsonNode request = JSON.readTree(body);
        List<Object> items = new ArrayList<>();
        try (Connection db = ConnectionFactory.getSharedFactory().createConnection(target[0] + ":" + target[1] + "/" + target[2],
                                                                                 login[0], login.length > 1 ? login[1] : "", null)) {
            int id = 0;
            for (String text : request.path("statementText").getTextValue().split("(?m);\\s*$")) {
                if (!text.isBlank()) {
                    items.add(run(db, ++id, text.trim(), request));
                }
            }
        } catch (SQLException e) {
            return Response.status(Response.Status.UNAUTHORIZED).entity(e.getMessage()).build();
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("env", Map.of("defaultTimeZone", "UTC"));
        answer.put("items", items);
        return Response.ok(JSON.writeValueAsString(answer)).build();
    }

    private static Map<String, Object> run(Connection db, int id, String text, JsonNode request) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("statementId", id);
        item.put("statementText", text);
        // the named binds (:name) become the driver's places, each given the value the request binds to its name
        List<JsonNode> values = new ArrayList<>();
        StringBuffer sql = new StringBuffer();
        Matcher m = Pattern.compile("'[^']*'|:(\\w+)").matcher(text);
        while (m.find()) {
            if (m.group(1) != null) {
                JsonNode value = null;
                for (JsonNode b : request.path("binds")) {
                    if (m.group(1).equalsIgnoreCase(b.path("name").getTextValue())) {
                        value = b.path("value");
                    }
                }
                values.add(value);
            }
            m.appendReplacement(sql, m.group(1) != null ? "?" : Matcher.quoteReplacement(m.group()));
        }
        m.appendTail(sql);
        try (PreparedStatement ps = db.prepareStatement(sql.toString())) {
            for (int i = 0; i < values.size(); i++) {
                ps.setObject(i + 1, values.get(i) == null || values.get(i).isNull() ? null
                                    : values.get(i).isNumber() ? values.get(i).getNumberValue() : values.get(i).asText());
            }
            if (!ps.execute()) {
                item.put("statementType", "dml");
                item.put("result", ps.getUpdateCount());
                return item;
            }
            item.put("statementType", "query");
            try (ResultSet rs = ps.getResultSet()) {
                ResultSetMetaData md = rs.getMetaData();
                List<Object> metadata = new ArrayList<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    Map<String, Object> column = new LinkedHashMap<>();
                    column.put("columnName", md.getColumnLabel(i));
                    column.put("jsonColumnName", md.getColumnLabel(i).toLowerCase());
                    column.put("columnTypeName", md.getColumnTypeName(i));
                    column.put("precision", md.getPrecision(i));
                    column.put("scale", md.getScale(i));
                    column.put("isNullable", md.isNullable(i));
                    metadata.add(column);
                }
                int offset = request.path("offset").getIntValue(), limit = request.path("limit").asInt(500);
                List<Object> rows = new ArrayList<>();
                boolean more = false;
                for (int n = 0; rs.next(); n++) {
                    if (n < offset) {
                        continue;
                    }
                    if (rows.size() == limit) {
                        more = true;
                        break;
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int i = 1; i <= md.getColumnCount(); i++) {
                        row.put(md.getColumnLabel(i).toLowerCase(), rs.getObject(i));
                    }
                    rows.add(row);
                }
                Map<String, Object> set = new LinkedHashMap<>();
                set.put("metadata", metadata);
                set.put("items", rows);
                set.put("hasMore", more);
                set.put("limit", limit);
                set.put("offset", offset);
                set.put("count", rows.size());
                item.put("resultSet", set);
            }
        } catch (SQLException e) {
            item.put("errorCode", e.getErrorCode());
            item.put("errorDetails", e.getMessage());
        }
        return item;
    }

    private static boolean exists(String sql, String... args) throws SQLException {
        try (Connection c = EMSecurityContext.getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setString(i + 1, args[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next();
            }
        }
    }
}

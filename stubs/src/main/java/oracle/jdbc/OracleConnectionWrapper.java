// Stand-in helper for the vendor JDBC extensions (oracle.jdbc): wraps any java.sql.Connection so that it, its statements
// and result sets are the oracle.jdbc interfaces; :name binds are rewritten to ? and bound by position; a TIMESTAMP WITH
// TIME ZONE value is an oracle.sql.TIMESTAMPTZ and a RAW value read as text its hexadecimal form. Oracle's words that
// the database underneath lacks are read as Oracle reads them (SELECT UNIQUE, SESSIONTIMEZONE); its USERENV context
// answers for the session (the functions repos.sql declares through CREATE ALIAS).
package oracle.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sql.Datum;

public final class OracleConnectionWrapper implements InvocationHandler {
    private final Object target;
    private final Object owner;
    private final Map<String, List<Integer>> binds;
    private int rowPrefetch = 10;
    private java.util.TimeZone timeZone;

    private OracleConnectionWrapper(Object target, Object owner, Map<String, List<Integer>> binds) {
        this.target = target;
        this.owner = owner;
        this.binds = binds;
    }

    /** Returns the connection as an OracleConnection (itself when it already is one). */
    public static OracleConnection wrap(Connection conn) {
        if (conn == null || conn instanceof OracleConnection) {
            return (OracleConnection) conn;
        }
        return (OracleConnection) make(OracleConnection.class, conn, null, null);
    }

    /** Returns the result set as an OracleResultSet (itself when it already is one). */
    public static OracleResultSet wrap(ResultSet rs) {
        if (rs == null || rs instanceof OracleResultSet) {
            return (OracleResultSet) rs;
        }
        return (OracleResultSet) make(OracleResultSet.class, rs, null, null);
    }

    /** Returns the object the wrapper hands on to, or the object itself when it is not a wrapper. */
    public static Object unwrapTarget(Object o) throws SQLException {
        if (o != null && Proxy.isProxyClass(o.getClass()) && Proxy.getInvocationHandler(o) instanceof OracleConnectionWrapper) {
            return ((OracleConnectionWrapper) Proxy.getInvocationHandler(o)).target;
        }
        if (o instanceof Datum) {
            return ((Datum) o).toJdbc();
        }
        return o;
    }

    private static Object make(Class<?> iface, Object target, Object owner, Map<String, List<Integer>> binds) {
        return Proxy.newProxyInstance(OracleConnectionWrapper.class.getClassLoader(), new Class<?>[] {iface},
                new OracleConnectionWrapper(target, owner, binds));
    }

    @Override
    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
        String name = m.getName();
        int n = args == null ? 0 : args.length;
        if (m.getDeclaringClass() == Object.class) {
            switch (name) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return getClass().getSimpleName() + "[" + target + "]";
            }
        }
        if (m.isDefault()) {
            return InvocationHandler.invokeDefault(proxy, m, args);
        }
        switch (name) {
            case "unwrap":
                if (((Class<?>) args[0]).isInstance(proxy)) {
                    return proxy;
                }
                break;
            case "isWrapperFor":
                if (((Class<?>) args[0]).isInstance(proxy)) {
                    return true;
                }
                break;
            case "getConnection":
            case "getStatement":
                if (owner != null) {
                    return owner;
                }
                break;
            case "setDefaultRowPrefetch":
                rowPrefetch = (Integer) args[0];
                return null;
            case "getDefaultRowPrefetch":
                return rowPrefetch;
            case "setDefaultTimeZone":
                timeZone = (java.util.TimeZone) args[0];
                return null;
            case "getDefaultTimeZone":
                return timeZone != null ? timeZone : java.util.TimeZone.getDefault();
            case "_getPC":
                return target;
            default:
                break;
        }
        if (name.endsWith("AtName") && n > 0 && args[0] instanceof String) {
            return bindByName(proxy, m, name.substring(0, name.length() - "AtName".length()), args);
        }
        Object[] real = args == null ? null : args.clone();
        for (int i = 0; i < n; i++) {
            real[i] = unwrapTarget(real[i]);
        }
        if (n > 0 && real[0] instanceof String && (target instanceof Connection ? SQL_ON_CONNECTION.contains(name)
                : target instanceof Statement && SQL_ON_STATEMENT.contains(name))) {
            real[0] = oracleSql((String) real[0]);
        }
        Map<String, List<Integer>> newBinds = null;
        if ((name.equals("prepareStatement") || name.equals("prepareCall")) && n > 0 && real[0] instanceof String) {
            newBinds = new LinkedHashMap<>();
            real[0] = parseBinds((String) real[0], newBinds);
        }
        Method tm;
        try {
            tm = m.getDeclaringClass().getName().startsWith("java.") ? m
                    : target.getClass().getMethod(name, m.getParameterTypes());
        } catch (NoSuchMethodException e) {
            throw new SQLFeatureNotSupportedException(name + " is not supported by " + target.getClass().getName());
        }
        // as the vendor's driver does, a RAW value read as text is its hexadecimal form
        if (name.equals("getString") && n == 1 && target instanceof ResultSet && isBinary((ResultSet) target, real[0])) {
            byte[] bytes = ((ResultSet) target).getBytes(real[0] instanceof String ? ((ResultSet) target).findColumn((String) real[0]) : (Integer) real[0]);
            return bytes == null ? null : java.util.HexFormat.of().withUpperCase().formatHex(bytes);
        }
        // as the vendor's database does, text bound to a RAW parameter is taken as its hexadecimal form
        if (name.equals("setString") && n == 2 && target instanceof PreparedStatement && real[1] instanceof String
                && ((String) real[1]).matches("([0-9A-Fa-f]{2})+") && isBinary((PreparedStatement) target, (Integer) real[0])) {
            ((PreparedStatement) target).setBytes((Integer) real[0], java.util.HexFormat.of().parseHex((String) real[1]));
            return null;
        }
        Object result;
        try {
            result = tm.invoke(target, real);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // as the vendor's driver does, a TIMESTAMP WITH TIME ZONE value comes as an oracle.sql.TIMESTAMPTZ
        if (result instanceof java.time.OffsetDateTime && name.equals("getObject") && n == 1) {
            return new oracle.sql.TIMESTAMPTZ((java.time.OffsetDateTime) result);
        }
        if (name.equals("getColumnClassName") && java.time.OffsetDateTime.class.getName().equals(result)) {
            return oracle.sql.TIMESTAMPTZ.class.getName();
        }
        return wrapResult(proxy, m.getReturnType(), result, newBinds);
    }

    private static boolean isBinary(ResultSet rs, Object column) throws SQLException {
        int type = rs.getMetaData().getColumnType(column instanceof String ? rs.findColumn((String) column) : (Integer) column);
        return type == java.sql.Types.BINARY || type == java.sql.Types.VARBINARY || type == java.sql.Types.LONGVARBINARY;
    }

    private static boolean isBinary(PreparedStatement ps, int parameter) {
        try {
            int type = ps.getParameterMetaData().getParameterType(parameter);
            return type == java.sql.Types.BINARY || type == java.sql.Types.VARBINARY || type == java.sql.Types.LONGVARBINARY;
        } catch (SQLException e) {
            return false;
        }
    }

    private Object wrapResult(Object proxy, Class<?> type, Object result, Map<String, List<Integer>> newBinds) {
        if (result == null || (Proxy.isProxyClass(result.getClass()) && Proxy.getInvocationHandler(result) instanceof OracleConnectionWrapper)) {
            return result;
        }
        if (result == target) {
            return proxy;
        }
        Object conn = proxy instanceof Connection ? proxy : owner;
        if (result instanceof CallableStatement && type.isAssignableFrom(OracleCallableStatement.class)) {
            return make(OracleCallableStatement.class, result, conn, newBinds);
        }
        if (result instanceof PreparedStatement && type.isAssignableFrom(OraclePreparedStatement.class)) {
            return make(OraclePreparedStatement.class, result, conn, newBinds);
        }
        if (result instanceof Statement && type.isAssignableFrom(OracleStatement.class)) {
            return make(OracleStatement.class, result, conn, null);
        }
        if (result instanceof ResultSet && type.isAssignableFrom(OracleResultSet.class)) {
            return make(OracleResultSet.class, result, proxy instanceof Statement ? proxy : null, null);
        }
        if (result instanceof Connection && type.isAssignableFrom(OracleConnection.class)) {
            return wrap((Connection) result);
        }
        if (result instanceof java.sql.ResultSetMetaData && type == java.sql.ResultSetMetaData.class) {
            return make(java.sql.ResultSetMetaData.class, result, null, null);
        }
        return result;
    }

    private Object bindByName(Object proxy, Method m, String positional, Object[] args) throws Throwable {
        List<Integer> positions = binds == null ? null : binds.get(((String) args[0]).toUpperCase());
        if (positions == null) {
            throw new SQLException("no bind named :" + args[0]);
        }
        Class<?>[] types = m.getParameterTypes().clone();
        types[0] = int.class;
        Method pm;
        try {
            pm = proxy.getClass().getMethod(positional, types);
        } catch (NoSuchMethodException e) {
            throw new SQLFeatureNotSupportedException(m.getName() + " is not supported");
        }
        Object[] real = args.clone();
        for (int pos : positions) {
            real[0] = pos;
            try {
                pm.invoke(proxy, real);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        return null;
    }

    private static final java.util.Set<String> SQL_ON_CONNECTION = java.util.Set.of("prepareStatement", "prepareCall", "nativeSQL");
    private static final java.util.Set<String> SQL_ON_STATEMENT = java.util.Set.of("execute", "executeQuery", "executeUpdate",
            "executeLargeUpdate", "addBatch");

    /**
     * The statement as the database underneath reads Oracle's words: outside literals and comments, {@code SELECT UNIQUE}
     * is {@code SELECT DISTINCT} and the bare {@code SESSIONTIMEZONE} the function {@code SESSIONTIMEZONE()}.
     */
    static String oracleSql(String sql) {
        StringBuilder out = new StringBuilder(sql.length());
        String previous = "";
        int len = sql.length();
        for (int i = 0; i < len; i++) {
            char c = sql.charAt(i);
            int end = i;
            if (c == '\'' || c == '"') {
                end = sql.indexOf(c, i + 1);
                previous = "";
            } else if (c == '-' && i + 1 < len && sql.charAt(i + 1) == '-') {
                end = sql.indexOf('\n', i);
            } else if (c == '/' && i + 1 < len && sql.charAt(i + 1) == '*') {
                end = sql.indexOf("*/", i + 2);
                end = end < 0 ? -1 : end + 1;
            } else if (Character.isLetter(c)) {
                int j = i + 1;
                while (j < len && (Character.isLetterOrDigit(sql.charAt(j)) || "_$#".indexOf(sql.charAt(j)) >= 0)) {
                    j++;
                }
                String word = sql.substring(i, j);
                int next = j;
                while (next < len && Character.isWhitespace(sql.charAt(next))) {
                    next++;
                }
                boolean qualified = i > 0 && sql.charAt(i - 1) == '.';
                if (word.equalsIgnoreCase("UNIQUE") && previous.equalsIgnoreCase("SELECT")) {
                    out.append("DISTINCT");
                } else if (word.equalsIgnoreCase("SESSIONTIMEZONE") && !qualified && (next == len || sql.charAt(next) != '(')) {
                    out.append("SESSIONTIMEZONE()");
                } else {
                    out.append(word);
                }
                previous = qualified ? "" : word;
                i = j - 1;
                continue;
            } else if (!Character.isWhitespace(c)) {
                previous = "";
            }
            end = end < 0 ? len - 1 : end;
            out.append(sql, i, end + 1);
            i = end;
        }
        return out.toString();
    }

    /**
     * SYS_CONTEXT(namespace, parameter) for the session that asks (repos.sql declares it): of the USERENV namespace, the
     * session's user and schema, and what the database's own views hold of its instance and container: the session's
     * container is the first of V$CONTAINERS (a PDB's session sees only its own, the root's sees CDB$ROOT first), a
     * non-CDB's is the database itself (id 0). Another namespace answers what the session's contexts hold (SESSION_CONTEXT).
     */
    public static String sysContext(Connection session, String namespace, String parameter) throws SQLException {
        String p = parameter == null ? "" : parameter.toUpperCase(java.util.Locale.ROOT);
        if (!"USERENV".equalsIgnoreCase(namespace)) {
            try (PreparedStatement ps = session.prepareStatement("SELECT VALUE FROM SESSION_CONTEXT WHERE NAMESPACE = ? AND ATTRIBUTE = ?")) {
                ps.setString(1, namespace == null ? null : namespace.toUpperCase(java.util.Locale.ROOT));
                ps.setString(2, p);
                try (ResultSet rs = ps.executeQuery()) {
                    return rs.next() ? rs.getString(1) : null;
                }
            }
        }
        switch (p) {
            case "SESSION_USER":
            case "CURRENT_USER":
                return first(session, "SELECT CURRENT_USER FROM DUAL");
            case "CURRENT_SCHEMA":
                return first(session, "SELECT CURRENT_SCHEMA FROM DUAL");
            case "DB_NAME":
                return first(session, "SELECT NAME FROM V$DATABASE");
            case "CDB_NAME":
                return first(session, "SELECT NAME FROM V$DATABASE WHERE CDB = 'YES'");
            case "CON_ID":
                return first(session, "SELECT COALESCE((SELECT MIN(CON_ID) FROM V$CONTAINERS), 0) FROM DUAL");
            case "CON_NAME":
                return first(session, "SELECT COALESCE((SELECT NAME FROM V$CONTAINERS WHERE CON_ID = (SELECT MIN(CON_ID) FROM V$CONTAINERS)),"
                        + " (SELECT NAME FROM V$DATABASE)) FROM DUAL");
            case "INSTANCE_NAME":
                return first(session, "SELECT INSTANCE_NAME FROM V$INSTANCE");
            case "INSTANCE":
                return first(session, "SELECT INSTANCE_NUMBER FROM V$INSTANCE");
            default:
                throw new SQLException("ORA-02003: invalid USERENV parameter", "42000", 2003);
        }
    }

    /** SESSIONTIMEZONE (repos.sql declares it, this driver reads the bare word as its call): the session's time zone. */
    public static String sessionTimeZone(Connection session) throws SQLException {
        return first(session, "SELECT SETTING_VALUE FROM INFORMATION_SCHEMA.SETTINGS WHERE SETTING_NAME = 'TIME ZONE'");
    }

    private static String first(Connection session, String sql) throws SQLException {
        try (Statement st = session.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** Replaces :name and :1 binds outside literals and comments by ?, noting the positions of each name. */
    static String parseBinds(String sql, Map<String, List<Integer>> binds) {
        StringBuilder out = new StringBuilder(sql.length());
        int pos = 0;
        int len = sql.length();
        for (int i = 0; i < len; i++) {
            char c = sql.charAt(i);
            if (c == '\'' || c == '"') {
                int end = sql.indexOf(c, i + 1);
                end = end < 0 ? len - 1 : end;
                out.append(sql, i, end + 1);
                i = end;
            } else if (c == '-' && i + 1 < len && sql.charAt(i + 1) == '-') {
                int end = sql.indexOf('\n', i);
                end = end < 0 ? len - 1 : end;
                out.append(sql, i, end + 1);
                i = end;
            } else if (c == '/' && i + 1 < len && sql.charAt(i + 1) == '*') {
                int end = sql.indexOf("*/", i + 2);
                end = end < 0 ? len - 1 : end + 1;
                out.append(sql, i, end + 1);
                i = end;
            } else if (c == '?') {
                pos++;
                out.append(c);
            } else if (c == ':' && i + 1 < len && (Character.isLetterOrDigit(sql.charAt(i + 1)) || sql.charAt(i + 1) == '_')
                    && (i == 0 || !Character.isLetterOrDigit(sql.charAt(i - 1)))) {
                int j = i + 1;
                while (j < len && (Character.isLetterOrDigit(sql.charAt(j)) || "_$#".indexOf(sql.charAt(j)) >= 0)) {
                    j++;
                }
                pos++;
                binds.computeIfAbsent(sql.substring(i + 1, j).toUpperCase(), k -> new ArrayList<>()).add(pos);
                out.append('?');
                i = j - 1;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}

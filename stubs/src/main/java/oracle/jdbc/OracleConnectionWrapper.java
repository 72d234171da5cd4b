// Stand-in helper for the vendor JDBC extensions (oracle.jdbc): wraps any java.sql.Connection so that it, its statements
// and result sets are the oracle.jdbc interfaces; :name binds are rewritten to ? and bound by position; a TIMESTAMP WITH
// TIME ZONE value is an oracle.sql.TIMESTAMPTZ, an integer a BigDecimal (a NUMBER), a NUMBER read as text its plain digits and a RAW value read as text its
// hexadecimal form. Oracle's words that the database underneath lacks are read as Oracle reads them (SELECT UNIQUE,
// SESSIONTIMEZONE, DBTIMEZONE, a global temporary table's ON COMMIT rows; through a parse of the statement, a select
// list's bare SESSIONTIMEZONE or DBTIMEZONE labelled by its word, (+) outer joins, DATE arithmetic, CAST of a
// TIMESTAMP WITH TIME ZONE and its TIMEZONE_REGION, HEXTORAW of a RAW, BITAND of NUMBERs, CONNECT BY hierarchical
// queries, a table's alias that is an H2 keyword and the binds of an INSERT's select list; a PL/SQL block that is one
// procedure call as H2's CALL of it); H2's "already exists" is Oracle's ORA-00955; its USERENV context answers for the
// session, LENGTHB counts bytes, TO_NUMBER reads a number, SYS_EXTRACT_UTC gives a zoned time's time at UTC and
// DBMS_PRIVILEGE_CAPTURE.DROP_CAPTURE drops a stopped privilege capture (what repos.sql declares through CREATE ALIAS).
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
import java.sql.Types;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.jsqlparser.expression.Alias;
import net.sf.jsqlparser.expression.CastExpression;
import net.sf.jsqlparser.expression.ConnectByPriorOperator;
import net.sf.jsqlparser.expression.ConnectByRootOperator;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.ExpressionVisitorAdapter;
import net.sf.jsqlparser.expression.ExtractExpression;
import net.sf.jsqlparser.expression.Function;
import net.sf.jsqlparser.expression.JdbcNamedParameter;
import net.sf.jsqlparser.expression.OracleHierarchicalExpression;
import net.sf.jsqlparser.expression.TimeKeyExpression;
import net.sf.jsqlparser.expression.operators.arithmetic.Addition;
import net.sf.jsqlparser.expression.operators.arithmetic.Subtraction;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.expression.operators.relational.OldOracleJoinBinaryExpression;
import net.sf.jsqlparser.expression.operators.relational.ParenthesedExpressionList;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.select.AllColumns;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.ParenthesedSelect;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectItem;
import net.sf.jsqlparser.statement.select.SetOperationList;
import net.sf.jsqlparser.util.deparser.ExpressionDeParser;
import net.sf.jsqlparser.util.deparser.SelectDeParser;
import net.sf.jsqlparser.util.deparser.StatementDeParser;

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
        Map<String, List<Integer>> newBinds = null;
        if (n > 0 && real[0] instanceof String && (target instanceof Connection ? SQL_ON_CONNECTION.contains(name)
                : target instanceof Statement && SQL_ON_STATEMENT.contains(name))) {
            List<Integer> moved = new ArrayList<>();
            List<Integer> raw = new ArrayList<>();
            String sql = oracleSql((String) real[0]);
            real[0] = Syntax.rewrite(sql, target instanceof Connection ? (Connection) target : ((Statement) target).getConnection(), moved, raw);
            if (name.equals("prepareStatement") || name.equals("prepareCall")) {
                // names keep the positions of the statement as given; a bind the rewriting moved is set where it now stands
                newBinds = new LinkedHashMap<>();
                parseBinds(sql, newBinds);
                real[0] = parseBinds((String) real[0], new LinkedHashMap<>());
                if (!moved.isEmpty()) {
                    newBinds.put("", moved);
                }
                newBinds.put(RAW, raw);
            }
        }
        if (binds != null && binds.containsKey("") && name.startsWith("set") && n > 1 && real[0] instanceof Integer
                && (Integer) real[0] >= 1 && (Integer) real[0] <= binds.get("").size()) {
            real[0] = binds.get("").get((Integer) real[0] - 1);
            if ((Integer) real[0] < 0) {
                // the statement reads this bind as the session variable @OJBn
                try (PreparedStatement set = ((Statement) target).getConnection().prepareStatement("SET @OJB" + -(Integer) real[0] + " = ?")) {
                    real[0] = 1;
                    PreparedStatement.class.getMethod(name, m.getParameterTypes()).invoke(set, real);
                    set.execute();
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                return null;
            }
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
                && ((String) real[1]).matches("([0-9A-Fa-f]{2})+") && (isBinary((PreparedStatement) target, (Integer) real[0])
                || binds != null && binds.getOrDefault(RAW, List.of()).contains(real[0]))) {
            ((PreparedStatement) target).setBytes((Integer) real[0], java.util.HexFormat.of().parseHex((String) real[1]));
            return null;
        }
        Object result;
        try {
            result = tm.invoke(target, real);
        } catch (InvocationTargetException e) {
            // as the vendor's database reports it, a name that an object of the schema already has is ORA-00955
            if (e.getCause() instanceof SQLException && ALREADY_EXISTS.contains(((SQLException) e.getCause()).getErrorCode())) {
                throw new SQLException("ORA-00955: name is already used by an existing object", "42000", 955, e.getCause());
            }
            throw e.getCause();
        }
        // as the vendor's driver does, a TIMESTAMP WITH TIME ZONE value comes as an oracle.sql.TIMESTAMPTZ
        if (result instanceof java.time.OffsetDateTime && name.equals("getObject") && n == 1) {
            return new oracle.sql.TIMESTAMPTZ((java.time.OffsetDateTime) result);
        }
        if (name.equals("getColumnClassName") && java.time.OffsetDateTime.class.getName().equals(result)) {
            return oracle.sql.TIMESTAMPTZ.class.getName();
        }
        // as the vendor's driver does, a NUMBER comes as a BigDecimal, also one the database underneath types as an integer
        if (target instanceof ResultSet && name.equals("getObject") && n == 1
                && (result instanceof Long || result instanceof Integer || result instanceof Short || result instanceof Byte)) {
            return java.math.BigDecimal.valueOf(((Number) result).longValue());
        }
        if (name.equals("getColumnClassName") && INTEGERS.contains(result)) {
            return java.math.BigDecimal.class.getName();
        }
        // as the vendor's driver does, a NUMBER reads as its plain digits (the database underneath keeps an unsized one as 1E+2)
        if (target instanceof ResultSet && n == 1 && name.equals("getString") && result instanceof String
                && ((String) result).matches("-?\\d+(\\.\\d+)?E[+-]?\\d+") && isNumber((ResultSet) target, real[0])) {
            return new java.math.BigDecimal((String) result).toPlainString();
        }
        if (target instanceof ResultSet && n == 1 && result instanceof java.math.BigDecimal && ((java.math.BigDecimal) result).scale() < 0) {
            return ((java.math.BigDecimal) result).setScale(0);
        }
        return wrapResult(proxy, m.getReturnType(), result, newBinds);
    }

    private static boolean isBinary(ResultSet rs, Object column) throws SQLException {
        int type = rs.getMetaData().getColumnType(column instanceof String ? rs.findColumn((String) column) : (Integer) column);
        return type == java.sql.Types.BINARY || type == java.sql.Types.VARBINARY || type == java.sql.Types.LONGVARBINARY;
    }

    private static boolean isNumber(ResultSet rs, Object column) throws SQLException {
        return "DECFLOAT".equals(rs.getMetaData().getColumnTypeName(column instanceof String ? rs.findColumn((String) column) : (Integer) column));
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

    /** The key, no bind's name, under which a statement's binds hold the places of those the rewriting CAST to a RAW. */
    private static final String RAW = "(RAW)";
    private static final java.util.Set<String> SQL_ON_CONNECTION = java.util.Set.of("prepareStatement", "prepareCall", "nativeSQL");
    private static final java.util.Set<String> SQL_ON_STATEMENT = java.util.Set.of("execute", "executeQuery", "executeUpdate",
            "executeLargeUpdate", "addBatch");
    private static final java.util.Set<Object> INTEGERS = java.util.Set.of(Long.class.getName(), Integer.class.getName(), Short.class.getName(), Byte.class.getName());
    /** H2's error codes for a table, index, sequence or view whose name is taken. */
    private static final java.util.Set<Integer> ALREADY_EXISTS = java.util.Set.of(42101, 42111, 90035, 90038);
    private static final Pattern GLOBAL_TEMPORARY = Pattern.compile("(?i)GLOBAL\\s+TEMPORARY\\s+TABLE\\b");
    private static final Pattern ON_COMMIT = Pattern.compile("(?i)ON\\s+COMMIT\\s+(PRESERVE|DELETE)\\s+ROWS\\b");
    /** A PL/SQL block that is one call of a procedure (of a package) and its arguments (no statement, no further one). */
    private static final Pattern PLSQL_CALL = Pattern.compile("(?is)\\s*BEGIN\\s+(?!(?:NULL|COMMIT|ROLLBACK)\\s*;)([A-Z][\\w$#]*(?:\\.[A-Z][\\w$#]*)?)\\s*(?:\\(([^;]*)\\))?\\s*;\\s*END\\s*;\\s*");
    private static final Pattern NAMED_ARGUMENT = Pattern.compile("(^|,)\\s*[A-Za-z][\\w$#]*\\s*=>");

    /**
     * The statement as the database underneath reads Oracle's words: outside literals and comments, {@code SELECT UNIQUE}
     * is {@code SELECT DISTINCT}, the bare {@code SESSIONTIMEZONE} and {@code DBTIMEZONE} the functions of those names, and
     * a global temporary table with {@code ON COMMIT PRESERVE ROWS} or {@code DELETE ROWS} H2's local temporary table
     * (whose rows, as Oracle's, are the session's own; H2's global one shares them), which keeps its rows through commits
     * unless it says {@code ON COMMIT DELETE ROWS}. A PL/SQL block that is one procedure call, {@code BEGIN name(args); END;},
     * is H2's {@code CALL "name"(args)} (named arguments {@code x=>v} given in their order): a package's procedure is the
     * function named {@code "PACKAGE.PROCEDURE"} as the code spells it (no schema of the package's name, which would list
     * as one of the target's schemas).
     */
    static String oracleSql(String sql) {
        Matcher call = PLSQL_CALL.matcher(sql);
        if (call.matches()) {
            sql = "CALL \"" + call.group(1) + "\"(" + (call.group(2) == null ? "" : NAMED_ARGUMENT.matcher(call.group(2)).replaceAll("$1")) + ")";
        }
        StringBuilder out = new StringBuilder(sql.length());
        String previous = "";
        boolean temporary = false;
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
                Matcher onCommit = word.equalsIgnoreCase("ON") && temporary ? ON_COMMIT.matcher(sql).region(i, len) : null;
                if (word.equalsIgnoreCase("UNIQUE") && previous.equalsIgnoreCase("SELECT")) {
                    out.append("DISTINCT");
                } else if (word.equalsIgnoreCase("GLOBAL") && previous.equalsIgnoreCase("CREATE") && GLOBAL_TEMPORARY.matcher(sql).region(i, len).lookingAt()
                        && ON_COMMIT.matcher(sql).region(j, len).find()) {
                    out.append("LOCAL");
                    temporary = true;
                } else if (onCommit != null && onCommit.lookingAt() && onCommit.group(1).equalsIgnoreCase("PRESERVE")) {
                    j = onCommit.end();
                } else if ((word.equalsIgnoreCase("SESSIONTIMEZONE") || word.equalsIgnoreCase("DBTIMEZONE")) && !qualified
                        && (next == len || sql.charAt(next) != '(')) {
                    out.append(word.toUpperCase(java.util.Locale.ROOT)).append("()");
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

    /** DBTIMEZONE (repos.sql declares it, this driver reads the bare word as its call): the zone H2 itself runs in. */
    public static String dbTimeZone() {
        return java.util.TimeZone.getDefault().getID();
    }

    /** LENGTHB (repos.sql declares it): a value's length in bytes in the database character set, AL32UTF8. */
    public static Integer lengthb(String value) {
        return value == null ? null : value.getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
    }

    /** TO_NUMBER(text) (repos.sql declares it): the number the text is, blanks around it aside; other text is ORA-01722. */
    public static java.math.BigDecimal toNumber(String text) throws SQLException {
        try {
            return text == null || text.isBlank() ? null : new java.math.BigDecimal(text.strip());
        } catch (NumberFormatException e) {
            throw new SQLException("ORA-01722: invalid number", "42000", 1722, e);
        }
    }

    /** SYS_EXTRACT_UTC (repos.sql declares it): the time at UTC of a TIMESTAMP WITH TIME ZONE, as a TIMESTAMP. */
    public static java.time.LocalDateTime sysExtractUtc(java.time.OffsetDateTime value) {
        return value == null ? null : value.atZoneSameInstant(java.time.ZoneOffset.UTC).toLocalDateTime();
    }

    /**
     * DBMS_PRIVILEGE_CAPTURE.DROP_CAPTURE(name) (repos.sql declares it, this driver reads the block that calls it as its
     * CALL): removes the database's privilege capture of that name from SYS.PRIV_CAPTURE$ with its runs and the privileges
     * they found used and unused; a capture there is none of, or one still enabled (running), is refused.
     */
    public static void dropCapture(Connection session, String name) throws SQLException {
        try (PreparedStatement ps = session.prepareStatement("SELECT ENABLED FROM SYS.PRIV_CAPTURE$ WHERE NAME = ?")) {
            ps.setString(1, name);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    throw new SQLException("privilege capture " + name + " does not exist", "42000");
                }
                if (rs.getInt(1) == 1) {
                    throw new SQLException("privilege capture " + name + " is enabled; disable it before dropping it", "42000");
                }
            }
        }
        for (String rows : new String[] {"CAPTURE_RUN_LOG$ WHERE CAPTURE = (SELECT ID# FROM SYS.PRIV_CAPTURE$ WHERE NAME = ?)",
                "DBA_USED_PRIVS WHERE CAPTURE = ?", "DBA_UNUSED_PRIVS WHERE CAPTURE = ?", "DBA_USED_SYSPRIVS WHERE CAPTURE = ?",
                "DBA_UNUSED_SYSPRIVS WHERE CAPTURE = ?", "DBA_USED_OBJPRIVS WHERE CAPTURE = ?", "DBA_UNUSED_OBJPRIVS WHERE CAPTURE = ?",
                "PRIV_CAPTURE$ WHERE NAME = ?"}) {
            try (PreparedStatement ps = session.prepareStatement("DELETE FROM SYS." + rows)) {
                ps.setString(1, name);
                ps.executeUpdate();
            }
        }
    }

    /**
     * DVSYS.DBMS_MACUTL.USER_HAS_ROLE_VARCHAR(role, user) (repos.sql declares it as DVSYS's "DBMS_MACUTL.USER_HAS_ROLE_VARCHAR",
     * this driver reads the call as it): 'Y' where the user (a quoted name as written, another in upper case) is granted
     * the role in DBA_ROLE_PRIVS, directly or through the roles granted to it, else 'N'.
     */
    public static String userHasRoleVarchar(Connection session, String role, String user) throws SQLException {
        try (PreparedStatement ps = session.prepareStatement("WITH RECURSIVE G(R) AS (SELECT GRANTED_ROLE FROM PUBLIC.DBA_ROLE_PRIVS WHERE GRANTEE = ?"
                + " UNION SELECT p.GRANTED_ROLE FROM PUBLIC.DBA_ROLE_PRIVS p JOIN G ON p.GRANTEE = G.R) SELECT COUNT(*) FROM G WHERE R = ?")) {
            ps.setString(1, user != null && user.length() > 1 && user.startsWith("\"") && user.endsWith("\"") ? user.substring(1, user.length() - 1)
                    : user == null ? null : user.toUpperCase(java.util.Locale.ROOT));
            ps.setString(2, role);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() && rs.getInt(1) > 0 ? "Y" : "N";
            }
        }
    }

    /**
     * GC_USER.GRANT_PRIV(grantee, privilege, guid) of the management server (repos.sql declares it as "gc_user.grant_priv"):
     * grants the user the privilege on the object of that GUID, a row of MGMT_PRIV_GRANTS.
     */
    public static void grantPriv(Connection session, String grantee, String priv, String guid) throws SQLException {
        try (PreparedStatement ps = session.prepareStatement("INSERT INTO MGMT_PRIV_GRANTS (GRANTEE, PRIV_NAME, GUID) VALUES (?, ?, ?)")) {
            ps.setString(1, grantee);
            ps.setString(2, priv);
            ps.setString(3, guid);
            ps.executeUpdate();
        }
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

    /**
     * What Oracle means by a statement where H2 reads it otherwise and only a parse of the statement tells it: a query
     * block's {@code (+)} conditions make their table an outer join (LEFT OUTER JOIN … ON those conditions, after the
     * tables they join it to), DATE - DATE is a number of days, CAST of a TIMESTAMP WITH TIME ZONE to TIMESTAMP keeps
     * its local time and its EXTRACT(TIMEZONE_REGION) is UNKNOWN (H2's zones are offsets), HEXTORAW of a RAW is the
     * RAW, BITAND takes its NUMBERs as integers, a hierarchical query block (START WITH … CONNECT BY) is a recursive
     * query and a table's alias that H2 takes for a keyword is quoted; a bind that stands alone in the select list of
     * an INSERT's query or of its UNION branch, which H2 can't type, is CAST to the type of the column it fills. Column
     * types are those of the session's tables. A statement that needs none of these, or that the parser can't read, is
     * handed on as it is.
     */
    private static final class Syntax {
        private static final String MARK = "__OJ";
        /** What LEVEL and CONNECT_BY_ISLEAF are among a hierarchical query block's columns. */
        private static final int LEVEL = -1;
        private static final int LEAF = -2;
        private static final Pattern OUTER = Pattern.compile("\\(\\s*\\+\\s*\\)");
        private static final Pattern BIND = Pattern.compile(":OJB(\\d+)");
        private static final java.util.concurrent.atomic.AtomicInteger VARIABLES = new java.util.concurrent.atomic.AtomicInteger();
        /** Functions whose value is a DATE, a TIMESTAMP WITH TIME ZONE, or what their first argument is. */
        private static final java.util.Set<String> DATES = java.util.Set.of("TO_DATE", "ADD_MONTHS", "LAST_DAY", "NEXT_DAY");
        private static final java.util.Set<String> ZONED = java.util.Set.of("FROM_TZ", "TO_TIMESTAMP_TZ");
        private static final java.util.Set<String> AS_FIRST = java.util.Set.of("TRUNC", "ROUND", "NVL", "COALESCE", "GREATEST", "LEAST", "MAX", "MIN");
        /** H2's keywords that Oracle takes as names and the parser as a table's alias. */
        private static final java.util.Set<String> KEYWORDS = java.util.Set.of("ARRAY", "DAY", "END", "HOUR", "INTERVAL", "KEY", "MINUTE",
                "MONTH", "PRIMARY", "SECOND", "VALUE", "YEAR");
        private static final Pattern KEYWORD_ALIAS = Pattern.compile("(?:\\bFROM|\\bJOIN|,)\\s+[\\w$#.\"]+\\s+(?:" + String.join("|", KEYWORDS) + ")\\b");
        private static final Pattern HIERARCHY = Pattern.compile("\\bCONNECT\\s+BY\\b");
        /** A function of a package of a schema as it is called, schema.package.function(. */
        private static final Pattern THREE_PART = Pattern.compile("\\b[A-Z][\\w$#]*\\.[A-Z][\\w$#]*\\.[A-Z][\\w$#]*\\s*\\(");
        private static final Pattern UNREAD = Pattern.compile("\\b(SYS_CONNECT_BY_PATH|CONNECT_BY_ISCYCLE)\\b");
        private final Connection session;
        private final Deque<PlainSelect> scopes = new ArrayDeque<>();
        private final Map<String, Map<String, Character>> tables = new HashMap<>();
        private final Map<FromItem, Map<String, Character>> views = new IdentityHashMap<>();
        private final StringBuilder out = new StringBuilder();
        private boolean changed;
        /** The binds (their numbers as marked) that the statement CASTs to a RAW. */
        private final List<Integer> raws = new ArrayList<>();
        private int walks;
        private Walk walk;

        /** A hierarchical query block as it is printed: its rows' CTE, its walk's CTE, its columns and the part being printed. */
        private static final class Walk {
            final String base;
            final String tree;
            final Expression connect;
            final Map<Column, Integer> columns = new IdentityHashMap<>();
            /** A for the START WITH condition, C for the CONNECT BY condition, F for the query over the walk. */
            char part;
            boolean prior;

            Walk(String base, String tree, Expression connect) {
                this.base = base;
                this.tree = tree;
                this.connect = connect;
            }
        }

        private final ExpressionDeParser expr = new ExpressionDeParser() {
            @Override
            public <S> StringBuilder visit(Column col, S c) {
                Table t = col.getTable();
                if (t != null && t.getName() != null && t.getSchemaName() == null && KEYWORDS.contains(t.getName().toUpperCase(Locale.ROOT))) {
                    t.setName('"' + t.getName().toUpperCase(Locale.ROOT) + '"');
                    changed = true;
                }
                Integer n = walk == null ? null : walk.columns.get(col);
                if (n == null) {
                    return super.visit(col, c);
                }
                if (n == LEVEL) {
                    return out.append(walk.part == 'A' ? "1" : walk.part == 'C' ? "(" + walk.tree + ".L_ + 1)" : walk.tree + ".L_");
                }
                if (n == LEAF) {
                    // a leaf is a row that no row of the walk's rows has as its PRIOR row
                    Walk w = walk;
                    out.append("CASE WHEN EXISTS (SELECT 1 FROM ").append(w.base).append(" WHERE ");
                    w.part = 'C';
                    w.connect.accept(this, c);
                    w.part = 'F';
                    return out.append(") THEN 0 ELSE 1 END");
                }
                return out.append(walk.part == 'F' || walk.prior ? walk.tree : walk.base).append(".C").append(n);
            }

            @Override
            public <S> StringBuilder deparse(OldOracleJoinBinaryExpression e, String op, S c) {
                if (walk == null || e.getOraclePriorPosition() == OldOracleJoinBinaryExpression.NO_ORACLE_PRIOR) {
                    return super.deparse(e, op, c);
                }
                walk.prior = e.getOraclePriorPosition() == OldOracleJoinBinaryExpression.ORACLE_PRIOR_START;
                e.getLeftExpression().accept(this, c);
                walk.prior = !walk.prior;
                out.append(op);
                e.getRightExpression().accept(this, c);
                walk.prior = false;
                return out;
            }

            @Override
            public <S> StringBuilder visit(ConnectByPriorOperator e, S c) {
                if (walk == null) {
                    return super.visit(e, c);
                }
                walk.prior = true;
                e.getColumn().accept(this, c);
                walk.prior = false;
                return out;
            }

            @Override
            public <S> StringBuilder visit(ConnectByRootOperator e, S c) {
                Integer n = walk == null || walk.part != 'F' ? null : walk.columns.get(e.getColumn());
                return n == null ? super.visit(e, c) : out.append(walk.tree).append(".R").append(n);
            }

            @Override
            public <S> StringBuilder visit(Subtraction e, S c) {
                if (kind(e.getLeftExpression()) != 'D' || kind(e.getRightExpression()) != 'D') {
                    return super.visit(e, c);
                }
                changed = true;
                out.append("(DATEDIFF('SECOND', ");
                e.getRightExpression().accept(this, c);
                out.append(", ");
                e.getLeftExpression().accept(this, c);
                return out.append(") / 86400.0)");
            }

            @Override
            public <S> StringBuilder visit(CastExpression e, S c) {
                if (!"TIMESTAMP".equalsIgnoreCase(e.getColDataType().getDataType()) || kind(e.getLeftExpression()) != 'Z') {
                    return super.visit(e, c);
                }
                changed = true;
                out.append("CAST(FORMATDATETIME(");
                e.getLeftExpression().accept(this, c);
                return out.append(", 'yyyy-MM-dd HH:mm:ss.SSSSSSSSS') AS ").append(e.getColDataType()).append(')');
            }

            @Override
            public <S> StringBuilder visit(ExtractExpression e, S c) {
                if (!"TIMEZONE_REGION".equalsIgnoreCase(e.getName()) || kind(e.getExpression()) != 'Z') {
                    return super.visit(e, c);
                }
                // H2's zones are offsets, whose region Oracle names UNKNOWN
                changed = true;
                out.append("NVL2(");
                e.getExpression().accept(this, c);
                return out.append(", 'UNKNOWN', NULL)");
            }

            @Override
            public <S> StringBuilder visit(Function f, S c) {
                List<String> name = f.getMultipartName();
                if (name.size() == 3) {
                    // schema.package.function(…) is the schema's function "PACKAGE.FUNCTION" (Oracle's unquoted names in upper case)
                    java.util.function.UnaryOperator<String> id = p -> p.startsWith("\"") ? p.substring(1, p.length() - 1) : p.toUpperCase(Locale.ROOT);
                    f.setName(List.of(name.get(0), '"' + id.apply(name.get(1)) + '.' + id.apply(name.get(2)) + '"'));
                    changed = true;
                }
                if ("BITAND".equalsIgnoreCase(f.getName()) && f.getParameters() != null && f.getParameters().size() == 2) {
                    // Oracle's BITAND takes NUMBERs, H2's only integers
                    changed = true;
                    out.append("BITAND(CAST(");
                    f.getParameters().get(0).accept(this, c);
                    out.append(" AS BIGINT), CAST(");
                    f.getParameters().get(1).accept(this, c);
                    return out.append(" AS BIGINT))");
                }
                if (!"HEXTORAW".equalsIgnoreCase(f.getName()) || f.getParameters() == null || f.getParameters().size() != 1
                        || kind(f.getParameters().get(0)) != 'B') {
                    return super.visit(f, c);
                }
                changed = true;
                return f.getParameters().get(0).accept(this, c);
            }
        };

        private final SelectDeParser select = new SelectDeParser(expr, out) {
            @Override
            public <S> StringBuilder visit(PlainSelect s, S c) {
                scopes.push(s);
                try {
                    for (FromItem it : items(s)) {
                        String alias = it.getAlias() == null ? "" : it.getAlias().getName().toUpperCase(Locale.ROOT);
                        if (KEYWORDS.contains(alias)) {
                            it.setAlias(new Alias('"' + alias + '"', it.getAlias().isUseAs()));
                            changed = true;
                        }
                    }
                    for (SelectItem<?> item : s.getSelectItems()) {
                        // as Oracle labels it, the bare SESSIONTIMEZONE or DBTIMEZONE of a select list is named by its word
                        Function f = item.getExpression() instanceof Function ? (Function) item.getExpression() : null;
                        if (item.getAlias() == null && f != null && (f.getParameters() == null || f.getParameters().isEmpty())
                                && (f.getName().equalsIgnoreCase("SESSIONTIMEZONE") || f.getName().equalsIgnoreCase("DBTIMEZONE"))) {
                            item.setAlias(new Alias(f.getName().toUpperCase(Locale.ROOT), false));
                            changed = true;
                        }
                    }
                    join(s);
                    for (FromItem it : items(s)) {
                        if (it.getAlias() != null && it instanceof ParenthesedSelect && ((ParenthesedSelect) it).getSelect() instanceof PlainSelect
                                && ((PlainSelect) ((ParenthesedSelect) it).getSelect()).getOracleHierarchical() != null) {
                            unindexed(s.getWhere(), it.getAlias().getName());
                            if (s.getJoins() != null) {
                                s.getJoins().forEach(j -> j.getOnExpressions().forEach(e -> unindexed(e, it.getAlias().getName())));
                            }
                        }
                    }
                    return s.getOracleHierarchical() == null ? super.visit(s, c) : walk(s, c);
                } finally {
                    scopes.pop();
                }
            }

            /**
             * A hierarchical query block as the recursive query it is: its rows (its tables, joined by the conditions of
             * its WHERE that join them) as one CTE, the walk over them as another (the START WITH rows at level 1, then
             * the rows that the CONNECT BY condition joins to a row of the walk, PRIOR naming that row), and the block's
             * own SELECT over the walk, with the rest of its WHERE. LEVEL, CONNECT_BY_ROOT and CONNECT_BY_ISLEAF are
             * read from the walk.
             */
            private <S> StringBuilder walk(PlainSelect s, S c) {
                OracleHierarchicalExpression h = s.getOracleHierarchical();
                if (walk != null || h.isNoCycle() || s.isOracleSiblings() || s.getWithItemsList() != null
                        || UNREAD.matcher(s.toString().toUpperCase(Locale.ROOT)).find()) {
                    throw new IllegalArgumentException("CONNECT BY of a form not read: " + h);
                }
                Walk w = new Walk("OJS" + ++walks, "OJH" + walks, h.getConnectExpression());
                List<Expression> joins = new ArrayList<>();
                List<Expression> where = new ArrayList<>();
                if (s.getWhere() != null) {
                    List<Expression> all = new ArrayList<>();
                    conjuncts(s.getWhere(), all);
                    for (Expression e : all) {
                        java.util.Set<FromItem> tables = java.util.Collections.newSetFromMap(new IdentityHashMap<>());
                        if (items(s).size() > 1) {
                            columns(e).forEach(col -> tables.add(owner(col, s)));
                            tables.remove(null);
                        }
                        (tables.size() > 1 ? joins : where).add(e);
                    }
                }
                // each column the block names (not those of its subqueries, nor in its ORDER BY a name of its SELECT) once
                java.util.Set<String> aliases = new java.util.HashSet<>();
                List<Expression> named = new ArrayList<>(where);
                for (SelectItem<?> item : s.getSelectItems()) {
                    if (item.getExpression() instanceof AllColumns) {
                        throw new IllegalArgumentException("* in a hierarchical query");
                    }
                    named.add(item.getExpression());
                    if (item.getAlias() != null) {
                        aliases.add(item.getAlias().getName().replace("\"", "").toUpperCase(Locale.ROOT));
                    }
                }
                java.util.stream.Stream.of(h.getStartExpression(), h.getConnectExpression(), s.getHaving()).filter(e -> e != null).forEach(named::add);
                if (s.getGroupBy() != null) {
                    s.getGroupBy().getGroupByExpressionList().forEach(e -> named.add((Expression) e));
                }
                Map<String, Integer> keys = new LinkedHashMap<>();
                List<SelectItem<?>> base = new ArrayList<>();
                List<Column> all = new ArrayList<>();
                named.forEach(e -> all.addAll(columns(e)));
                if (s.getOrderByElements() != null) {
                    s.getOrderByElements().forEach(o -> columns(o.getExpression()).stream()
                            .filter(col -> col.getTable() != null || !aliases.contains(col.getColumnName().replace("\"", "").toUpperCase(Locale.ROOT)))
                            .forEach(all::add));
                }
                for (Column col : all) {
                    String name = col.getColumnName().replace("\"", "").toUpperCase(Locale.ROOT);
                    String key = (col.getTable() == null || col.getTable().getName() == null ? "" : col.getTable().getFullyQualifiedName().toUpperCase(Locale.ROOT)) + "." + name;
                    Integer n = key.equals(".LEVEL") ? Integer.valueOf(LEVEL) : key.equals(".CONNECT_BY_ISLEAF") ? Integer.valueOf(LEAF) : keys.get(key);
                    if (n == null) {
                        keys.put(key, n = keys.size() + 1);
                        base.add(new SelectItem<>(col, new Alias("C" + n)));
                    }
                    w.columns.put(col, n);
                }
                if (base.isEmpty()) {
                    base.add(new SelectItem<>(new net.sf.jsqlparser.expression.LongValue(1), new Alias("C0")));
                }
                // the walk's row: the row's columns, its level and its root's columns
                String cols = base.stream().map(i -> w.base + "." + i.getAlias().getName()).collect(java.util.stream.Collectors.joining(", "));
                String tail = out.length() > 16 ? out.substring(out.length() - 16) : out.toString();
                boolean branch = tail.toUpperCase(Locale.ROOT).matches("(?s).*\\b(UNION|ALL|INTERSECT|MINUS|EXCEPT)\\s*");
                out.append(branch ? "SELECT * FROM (" : "").append("WITH RECURSIVE ").append(w.base).append(" AS (");
                PlainSelect rows = new PlainSelect().withSelectItems(base).withFromItem(s.getFromItem()).withJoins(s.getJoins());
                rows.setWhere(joins.isEmpty() ? null : and(joins));
                visit(rows, c);
                out.append("), ").append(w.tree).append('(').append(cols.replace(w.base + ".", "")).append(", L_, ").append(cols.replace(w.base + ".C", "R"))
                        .append(") AS (SELECT ").append(cols).append(", 1, ").append(cols).append(" FROM ").append(w.base);
                walk = w;
                try {
                    if (h.getStartExpression() != null) {
                        w.part = 'A';
                        out.append(" WHERE ");
                        h.getStartExpression().accept(expr, c);
                    }
                    out.append(" UNION ALL SELECT ").append(cols).append(", ").append(w.tree).append(".L_ + 1, ").append(cols.replace(w.base + ".C", w.tree + ".R"))
                            .append(" FROM ").append(w.tree).append(", ").append(w.base).append(" WHERE ");
                    w.part = 'C';
                    h.getConnectExpression().accept(expr, c);
                    out.append(") ");
                    for (SelectItem<?> item : s.getSelectItems()) {
                        if (item.getAlias() == null && item.getExpression() instanceof Column) {
                            item.setAlias(new Alias(((Column) item.getExpression()).getColumnName()));
                        }
                    }
                    s.setOracleHierarchical(null);
                    s.setFromItem(new Table(w.tree));
                    s.setJoins(null);
                    s.setWhere(where.isEmpty() ? null : and(where));
                    w.part = 'F';
                    super.visit(s, c);
                } finally {
                    walk = null;
                }
                changed = true;
                return branch ? out.append(')') : out;
            }
        };

        private Syntax(Connection session) {
            this.session = session;
            expr.setSelectVisitor(select);
            expr.setBuilder(out);
        }

        /**
         * The statement as H2 reads it; moved gets, when binds changed places, the new place of each given bind, and raw
         * the places of the binds CAST to a RAW.
         */
        static String rewrite(String sql, Connection session, List<Integer> moved, List<Integer> raw) {
            List<String> binds = new ArrayList<>();
            String marked = mark(sql, binds);
            if (marked == null) {
                return sql;
            }
            Syntax syntax = new Syntax(session);
            try {
                net.sf.jsqlparser.statement.Statement statement = CCJSqlParserUtil.newParser(marked).withAllowComplexParsing(false).Statement();
                syntax.typeBinds(statement);
                statement.accept(new StatementDeParser(syntax.expr, syntax.select, syntax.out), null);
            } catch (Exception | StackOverflowError e) {
                return sql;
            }
            if (!syntax.changed || syntax.out.indexOf(MARK) >= 0) {
                return sql;
            }
            StringBuilder result = new StringBuilder();
            Integer[] to = new Integer[binds.size()];
            Matcher m = BIND.matcher(syntax.out);
            int last = 0;
            int at = 0;
            while (m.find()) {
                int k = Integer.parseInt(m.group(1));
                if (syntax.walks > 0) {
                    // H2 loses the parameters of a recursive query, and of a query beside one: each bind is a session variable
                    if (to[k - 1] == null) {
                        to[k - 1] = -VARIABLES.incrementAndGet();
                        at++;
                    }
                    result.append(syntax.out, last, m.start()).append("@OJB").append(-to[k - 1]);
                } else if (at == to.length || to[k - 1] != null) {
                    return sql;
                } else {
                    to[k - 1] = ++at;
                    result.append(syntax.out, last, m.start()).append(binds.get(k - 1));
                }
                last = m.end();
            }
            if (at != to.length) {
                return sql;
            }
            for (int i = 0; i < to.length; i++) {
                if (to[i] != i + 1) {
                    moved.addAll(Arrays.asList(to));
                    break;
                }
            }
            syntax.raws.forEach(k -> raw.add(to[k - 1]));
            return result.append(syntax.out, last, syntax.out.length()).toString();
        }

        /**
         * The statement for the parser, or null when it has nothing to rewrite: outside literals and comments, each
         * bind is :OJBn (its text kept in binds) and a column's (+) the mark at the end of its name.
         */
        private static String mark(String sql, List<String> binds) {
            String upper = sql.toUpperCase(Locale.ROOT);
            boolean wanted = upper.contains("HEXTORAW") || upper.contains("TIMEZONE()") || upper.contains("CAST") || upper.contains("TIMEZONE_REGION") || upper.contains("BITAND") || THREE_PART.matcher(upper).find() || HIERARCHY.matcher(upper).find() || KEYWORD_ALIAS.matcher(upper).find()
                    || upper.stripLeading().startsWith("INSERT") && upper.contains("SELECT") && upper.indexOf('?') >= 0;
            boolean dates = upper.contains("DATE") || upper.contains("TIME");
            StringBuilder in = new StringBuilder(sql.length() + 16);
            int len = sql.length();
            for (int i = 0; i < len; i++) {
                char c = sql.charAt(i);
                int end = -2;
                if (c == '\'' || c == '"') {
                    end = sql.indexOf(c, i + 1);
                } else if (c == '-' && i + 1 < len && sql.charAt(i + 1) == '-') {
                    end = sql.indexOf('\n', i);
                } else if (c == '/' && i + 1 < len && sql.charAt(i + 1) == '*') {
                    end = sql.indexOf("*/", i + 2);
                    end = end < 0 ? -1 : end + 1;
                }
                Matcher outer = c == '(' ? OUTER.matcher(sql).region(i, len) : null;
                if (end != -2) {
                    end = end < 0 ? len - 1 : end;
                    in.append(sql, i, end + 1);
                    i = end;
                } else if (outer != null && outer.lookingAt()) {
                    while (in.length() > 0 && Character.isWhitespace(in.charAt(in.length() - 1))) {
                        in.setLength(in.length() - 1);
                    }
                    if (in.length() == 0 || !(Character.isLetterOrDigit(in.charAt(in.length() - 1)) || "_$#".indexOf(in.charAt(in.length() - 1)) >= 0)) {
                        return null;
                    }
                    in.append(MARK);
                    wanted = true;
                    i = outer.end() - 1;
                } else if (c == '?' || c == ':' && i + 1 < len && (Character.isLetterOrDigit(sql.charAt(i + 1)) || sql.charAt(i + 1) == '_')
                        && (i == 0 || !Character.isLetterOrDigit(sql.charAt(i - 1)))) {
                    int j = i + 1;
                    while (c == ':' && j < len && (Character.isLetterOrDigit(sql.charAt(j)) || "_$#".indexOf(sql.charAt(j)) >= 0)) {
                        j++;
                    }
                    binds.add(sql.substring(i, j));
                    in.append(":OJB").append(binds.size());
                    i = j - 1;
                } else {
                    wanted |= c == '-' && dates;
                    in.append(c);
                }
            }
            return wanted ? in.toString() : null;
        }

        /** CASTs each bind that stands alone in the select list of an INSERT's query (or of a UNION branch of it) to the type of the column it fills. */
        private void typeBinds(net.sf.jsqlparser.statement.Statement statement) {
            if (!(statement instanceof net.sf.jsqlparser.statement.insert.Insert)) {
                return;
            }
            net.sf.jsqlparser.statement.insert.Insert insert = (net.sf.jsqlparser.statement.insert.Insert) statement;
            List<String> types = null;
            for (Select branch : insert.getSelect() instanceof SetOperationList ? ((SetOperationList) insert.getSelect()).getSelects() : List.of(insert.getSelect())) {
                List<SelectItem<?>> items = branch instanceof PlainSelect ? ((PlainSelect) branch).getSelectItems() : List.of();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getExpression() instanceof JdbcNamedParameter) {
                        types = types == null ? types(insert) : types;
                        if (i < types.size()) {
                            if (types.get(i).matches("BINARY( VARYING)?\\(\\d+\\)")) {
                                raws.add(Integer.valueOf(((JdbcNamedParameter) items.get(i).getExpression()).getName().substring(3)));
                            }
                            CastExpression cast = new CastExpression("CAST", items.get(i).getExpression(), null);
                            cast.setColDataType(new net.sf.jsqlparser.statement.create.table.ColDataType(types.get(i)));
                            ((SelectItem<Expression>) items.get(i)).setExpression(cast);
                            changed = true;
                        }
                    }
                }
            }
        }

        /** The H2 types of the columns an INSERT fills, in their order (none when the session can't read the table). */
        private List<String> types(net.sf.jsqlparser.statement.insert.Insert insert) {
            List<String> types = new ArrayList<>();
            String columns = insert.getColumns() == null ? "*" : insert.getColumns().stream().map(Column::getColumnName)
                    .collect(java.util.stream.Collectors.joining(", "));
            try (PreparedStatement ps = session.prepareStatement("SELECT " + columns + " FROM " + insert.getTable().getFullyQualifiedName() + " WHERE 1 = 0")) {
                java.sql.ResultSetMetaData md = ps.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    String t = md.getColumnTypeName(i);
                    types.add(t.equals("NUMERIC") || t.equals("DECIMAL") ? t + "(" + md.getPrecision(i) + ", " + md.getScale(i) + ")"
                            : t.matches("DECFLOAT|CHARACTER( VARYING)?|VARCHAR_IGNORECASE|BINARY( VARYING)?") ? t + "(" + md.getPrecision(i) + ")"
                            : t.matches("TIME(STAMP)?( WITH TIME ZONE)?") ? t.replaceFirst("^TIME(STAMP)?", "$0(" + md.getScale(i) + ")") : t);
                }
            } catch (SQLException | RuntimeException e) {
                types.clear();
            }
            return types;
        }

        /** Makes the query block's (+) conditions the ON conditions of its outer joins. */
        private void join(PlainSelect s) {
            if (s.getWhere() == null) {
                return;
            }
            List<Expression> all = new ArrayList<>();
            conjuncts(s.getWhere(), all);
            Map<FromItem, List<Expression>> on = new IdentityHashMap<>();
            Map<FromItem, List<FromItem>> after = new IdentityHashMap<>();
            List<Expression> where = new ArrayList<>();
            for (Expression e : all) {
                FromItem outer = null;
                List<FromItem> refs = new ArrayList<>();
                for (Column c : columns(e)) {
                    boolean marked = c.getColumnName().endsWith(MARK);
                    if (marked) {
                        c.setColumnName(c.getColumnName().substring(0, c.getColumnName().length() - MARK.length()));
                    }
                    FromItem it = owner(c, s);
                    if (!marked) {
                        refs.add(it);
                    } else if (it == null || outer != null && outer != it) {
                        throw new IllegalArgumentException("(+) on no one table of the query block: " + e);
                    } else {
                        outer = it;
                    }
                }
                if (outer == null) {
                    where.add(e);
                } else {
                    on.computeIfAbsent(outer, k -> new ArrayList<>()).add(e);
                    after.computeIfAbsent(outer, k -> new ArrayList<>()).addAll(refs);
                }
            }
            if (on.isEmpty()) {
                return;
            }
            if (s.getJoins() != null && s.getJoins().stream().anyMatch(j -> !j.isSimple())) {
                throw new IllegalArgumentException("(+) beside joins of another form");
            }
            List<FromItem> items = items(s);
            List<FromItem> order = new ArrayList<>();
            while (order.size() < items.size()) {
                // the tables in their order, an outer-joined one after the tables its conditions name
                FromItem next = items.stream().filter(it -> !order.contains(it) && (!on.containsKey(it) || !order.isEmpty()
                        && after.get(it).stream().allMatch(r -> r == null || r == it || order.contains(r)))).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("(+) conditions that join tables in a circle"));
                order.add(next);
            }
            if (!order.equals(items) && s.getSelectItems().stream().anyMatch(i -> i.getExpression() instanceof AllColumns)) {
                throw new IllegalArgumentException("tables in another order under SELECT *");
            }
            s.setFromItem(order.get(0));
            List<Join> joins = new ArrayList<>();
            for (FromItem it : order.subList(1, order.size())) {
                Join j = new Join().setFromItem(it);
                if (on.containsKey(it)) {
                    j.setLeft(true);
                    j.setOuter(true);
                    j.setOnExpressions(List.of(and(on.get(it))));
                } else {
                    j.setCross(true);
                }
                joins.add(j);
            }
            s.setJoins(joins);
            s.setWhere(where.isEmpty() ? null : and(where));
            changed = true;
        }

        /**
         * Has a comparison read the columns of a hierarchical query block of the FROM (named alias) through COALESCE: H2
         * never ends a recursive query that a condition on its columns looks up row by row.
         */
        private static void unindexed(Expression e, String alias) {
            if (e == null) {
                return;
            }
            java.util.function.UnaryOperator<Expression> read = x -> x instanceof Column && ((Column) x).getTable() != null
                    && alias.replace("\"", "").equalsIgnoreCase(String.valueOf(((Column) x).getTable().getName()).replace("\"", ""))
                    ? new Function("COALESCE", x, x) : x;
            e.accept(new ExpressionVisitorAdapter<Void>() {
                @Override
                protected <S> Void visitBinaryExpression(net.sf.jsqlparser.expression.BinaryExpression b, S x) {
                    b.setLeftExpression(read.apply(b.getLeftExpression()));
                    b.setRightExpression(read.apply(b.getRightExpression()));
                    return super.visitBinaryExpression(b, x);
                }

                @Override
                public <S> Void visit(ParenthesedSelect q, S x) {
                    return null;
                }
            }, null);
        }

        private static void conjuncts(Expression e, List<Expression> all) {
            if (e instanceof AndExpression) {
                conjuncts(((AndExpression) e).getLeftExpression(), all);
                conjuncts(((AndExpression) e).getRightExpression(), all);
            } else if (e instanceof ParenthesedExpressionList && ((ParenthesedExpressionList<?>) e).size() == 1
                    && ((ParenthesedExpressionList<?>) e).get(0) instanceof AndExpression) {
                // (a AND b) is two conditions; another parenthesised condition (a OR b) is one, kept with its parentheses
                conjuncts(((ParenthesedExpressionList<?>) e).get(0), all);
            } else {
                all.add(e);
            }
        }

        private static Expression and(List<Expression> all) {
            Expression e = all.get(0);
            for (Expression next : all.subList(1, all.size())) {
                e = new AndExpression(e, next);
            }
            return e;
        }

        /** The columns an expression names, not those of the queries inside it. */
        private static List<Column> columns(Expression e) {
            List<Column> columns = new ArrayList<>();
            e.accept(new ExpressionVisitorAdapter<Void>() {
                @Override
                public <S> Void visit(Column c, S x) {
                    columns.add(c);
                    return null;
                }

                @Override
                public <S> Void visit(ParenthesedSelect q, S x) {
                    return null;
                }
            }, null);
            return columns;
        }

        private static List<FromItem> items(PlainSelect s) {
            List<FromItem> items = new ArrayList<>();
            if (s.getFromItem() != null) {
                items.add(s.getFromItem());
            }
            if (s.getJoins() != null) {
                s.getJoins().forEach(j -> items.add(j.getFromItem()));
            }
            return items;
        }

        /** The table of the query block that a column is of: the one its qualifier names, or the one that has it. */
        private FromItem owner(Column c, PlainSelect s) {
            String qualifier = c.getTable() == null ? null : c.getTable().getName();
            for (FromItem it : items(s)) {
                String name = it.getAlias() != null ? it.getAlias().getName() : it instanceof Table ? ((Table) it).getName() : null;
                if (qualifier != null ? qualifier.replace("\"", "").equalsIgnoreCase(name == null ? null : name.replace("\"", ""))
                        : columns(it).containsKey(c.getColumnName().replace("\"", "").toUpperCase(Locale.ROOT))) {
                    return it;
                }
            }
            return null;
        }

        /** A table's columns with their kind: D a DATE, Z a TIMESTAMP WITH TIME ZONE, B a RAW, blank another. */
        private Map<String, Character> columns(FromItem it) {
            if (it instanceof Table) {
                return tables.computeIfAbsent(((Table) it).getFullyQualifiedName().toUpperCase(Locale.ROOT), this::describe);
            }
            Map<String, Character> columns = views.get(it);
            if (columns != null) {
                return columns;
            }
            columns = new HashMap<>();
            views.put(it, columns);
            if (it instanceof ParenthesedSelect && ((ParenthesedSelect) it).getSelect() instanceof PlainSelect) {
                PlainSelect s = (PlainSelect) ((ParenthesedSelect) it).getSelect();
                scopes.push(s);
                try {
                    for (SelectItem<?> item : s.getSelectItems()) {
                        Expression e = item.getExpression();
                        String name = item.getAlias() != null ? item.getAlias().getName() : e instanceof Column ? ((Column) e).getColumnName() : null;
                        if (name != null) {
                            columns.put(name.replace("\"", "").toUpperCase(Locale.ROOT), kind(e));
                        }
                    }
                } finally {
                    scopes.pop();
                }
            }
            return columns;
        }

        private Map<String, Character> describe(String table) {
            Map<String, Character> columns = new HashMap<>();
            try (PreparedStatement ps = session.prepareStatement("SELECT * FROM " + table + " WHERE 1 = 0")) {
                java.sql.ResultSetMetaData md = ps.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    int t = md.getColumnType(i);
                    columns.put(md.getColumnLabel(i).toUpperCase(Locale.ROOT), t == Types.DATE || t == Types.TIMESTAMP && md.getScale(i) == 0 ? 'D'
                            : t == Types.TIMESTAMP_WITH_TIMEZONE ? 'Z' : t == Types.BINARY || t == Types.VARBINARY || t == Types.LONGVARBINARY ? 'B' : ' ');
                }
            } catch (SQLException | RuntimeException e) {
                // a table the session can't read: its columns are unknown
            }
            return columns;
        }

        /** What an expression is: D a DATE, Z a TIMESTAMP WITH TIME ZONE, B a RAW, 0 another or unknown. */
        private char kind(Expression e) {
            if (e instanceof ParenthesedExpressionList) {
                return ((ParenthesedExpressionList<?>) e).size() == 1 ? kind(((ParenthesedExpressionList<?>) e).get(0)) : 0;
            }
            if (e instanceof TimeKeyExpression) {
                String name = ((TimeKeyExpression) e).getStringValue().toUpperCase(Locale.ROOT);
                return name.contains("DATE") ? 'D' : name.equals("CURRENT_TIMESTAMP") ? 'Z' : 0;
            }
            if (e instanceof CastExpression) {
                String type = ((CastExpression) e).getColDataType().getDataType().toUpperCase(Locale.ROOT);
                return type.equals("DATE") ? 'D' : type.endsWith("WITH TIME ZONE") ? 'Z' : 0;
            }
            if (e instanceof Addition) {
                return kind(((Addition) e).getLeftExpression()) == 'D' || kind(((Addition) e).getRightExpression()) == 'D' ? 'D' : 0;
            }
            if (e instanceof Subtraction) {
                return kind(((Subtraction) e).getLeftExpression()) == 'D' && kind(((Subtraction) e).getRightExpression()) != 'D' ? 'D' : 0;
            }
            if (e instanceof Function) {
                String name = ((Function) e).getName().toUpperCase(Locale.ROOT);
                List<?> args = ((Function) e).getParameters() == null ? List.of() : ((Function) e).getParameters();
                return DATES.contains(name) ? 'D' : ZONED.contains(name) ? 'Z'
                        : AS_FIRST.contains(name) && !args.isEmpty() ? kind((Expression) args.get(0)) : 0;
            }
            if (e instanceof Column) {
                Column c = (Column) e;
                String name = c.getColumnName().replace("\"", "").toUpperCase(Locale.ROOT);
                if (c.getTable() == null && (name.equals("SYSDATE") || name.equals("SYSTIMESTAMP"))) {
                    return name.equals("SYSDATE") ? 'D' : 'Z';
                }
                for (PlainSelect s : scopes) {
                    FromItem it = owner(c, s);
                    if (it != null) {
                        Character k = columns(it).get(name);
                        return k == null ? 0 : k;
                    }
                }
            }
            return 0;
        }
    }
}

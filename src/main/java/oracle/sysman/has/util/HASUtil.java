/*
 * Static helpers for resource-management screens. They turn delimited strings into lists and back,
 * and fill resource template objects from attribute name/value strings by reflection: plain and
 * user-defined attributes, start/stop dependency lists and PerX values. They also read cluster,
 * host and target-property data from the repository over JDBC. The only shared state is the static
 * logger and the cache settings; target properties go through the servlet's CacheManager service.
 * A typical version-gated path is getCRSVersion, then isCRSVersionGtorEq121, then
 * getKnownInternalAttributes, then getCRSInternalAttributeList.
 */
package oracle.sysman.has.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.has.Attribute;
import oracle.sysman.has.Dependency;
import oracle.sysman.has.IntAttribute;
import oracle.sysman.has.PerX;
import oracle.sysman.has.ResourceTemplate;
import oracle.sysman.has.StringAttribute;
import oracle.sysman.has.resources.Resource;

import org.apache.log4j.Category;

/**
 * Util functions which can be used anywhere in the .java code
 */
public class HASUtil
{
    /**
     * One log4j Category keyed by this class's name, shared by debug, error and the database
     * helpers for all of their logging.
     */
    private static Category crsLogger = Category.getInstance(HASUtil.class.getName());

    /**
     * Checks whether the given type is one of the built-in resource types.
     * 
     * @param resType
     * @return
     */
    public static boolean isInternalResource(String resType)
    {
        // Case-sensitive exact match against a fixed set of type names; null or any other spelling
        // gives false.
        return ("application".equals(resType) || "cluster_resource".equals(resType)
                || "local_resource".equals(resType) || "resource".equals(resType)
                || "ora.cluster_resource.type".equals(resType) || "ora.cluster_vip.type".equals(resType)
                || "ora.cluster_vip_net1.type".equals(resType) || "ora.database.type".equals(resType)
                || "ora.eons.type".equals(resType) || "ora.gsd.type".equals(resType)
                || "ora.listener.type".equals(resType) || "ora.local_resource.type".equals(resType)
                || "ora.network.type".equals(resType) || "ora.ons.type".equals(resType)
                || "ora.scan_listener.type".equals(resType) || "ora.scan_vip.type".equals(resType));
    }

    public static boolean isUnsupportedXMLVersion(String xmlVersion)
    {
        // Only the exact string "1.0" counts as supported, so null, "1.1" and "1.0 " with a
        // trailing space all return true.
        return !"1.0".equals(xmlVersion);
    }

    public static void debug(String s)
    {
        // The level check stays inside the helper so callers don't have to make it, but the
        // message string is already built before the call.
        if (crsLogger.isDebugEnabled())
            crsLogger.debug(s);
    }

    public static void error(String s)
    {
        crsLogger.error(s);
    }

    /**
     * Builds the list of internal attributes from the known ones for the version and the comma separated names.
     * 
     * @param crsAttrNames
     * @param version
     * @return the list, or null if it is empty
     */
    public static ArrayList<String> getCRSInternalAttributeList(String crsAttrNames, String version)
    {
        // Result order is the version's known names first, then the caller's names; duplicates are
        // not removed, so "INSTANCE_COUNT" passed with a 12.1 version appears twice.
        ArrayList<String> crsInternalAttributeList = new ArrayList<String>();

        List<String> convertList;
        // The cast holds because getKnownInternalAttributes builds an ArrayList; it returns null
        // below 12.1, which the null check skips.
        ArrayList<String> knownList = (ArrayList<String>) getKnownInternalAttributes(version);
        if (knownList != null)
        {
            crsInternalAttributeList.addAll(knownList);
        }

        // Sanity check... if the attributes are null
        if (HASUtil.isProperString(crsAttrNames))
        {
            // If only one attribute is passed
            if (crsAttrNames.indexOf(",") == -1)
            {
                // A single name is only trimmed, so " A " becomes "A".
                crsInternalAttributeList.add(crsAttrNames.trim());
            }
            else
            // If multiple attributes are passed
            {
                // StringTokenizer drops empty tokens but not blank ones, so "A, ,B" yields "A", ""
                // and "B" after trimming.
                convertList = HASUtil.convertStringToList(crsAttrNames, ",");
                for (String s : convertList)
                {
                    crsInternalAttributeList.add(s.trim());
                }
            }
        }
        // Callers get null rather than an empty list, for example when the names are blank and the
        // version is 11.2.
        if (crsInternalAttributeList.isEmpty())
            return null;

        return crsInternalAttributeList;
    }

    public static String getRepDBCluster(EMConnection repConn)
    {
        // Builds an anonymous PL/SQL block. It takes this instance's host from v$instance, then
        // finds the cluster whose host member name starts with that host name, and passes the
        // result out through the single bind parameter.
        StringBuffer buf = new StringBuffer();
        buf.append("declare  \n");
        buf.append("\tcrsName varchar2(256) := ''; \n");
        buf.append("\thostName varchar2(256); \n");
        buf.append("begin  \n");
        buf.append("\tselect host_name into hostName from v$instance; \n");
        buf
                .append("\tselect composite_target_name into crsName from mgmt$rac_memberships where member_target_name like hostName||'%' and member_target_type='host' and composite_target_type='cluster'; \n");
        buf.append("\t? := crsName; \n");
        buf.append("end; \n");
        String crs = "";
        CallableStatement cstmt = null;
        try
        {
            cstmt = repConn.prepareCall(buf.toString());
            cstmt.clearParameters();
            // The block's only placeholder is the out value, so index 1 is registered as VARCHAR
            // before execution.
            cstmt.registerOutParameter(1, Types.VARCHAR);
            cstmt.execute();
            crs = cstmt.getString(1);
        }
        catch (SQLException e)
        {
            if (crsLogger.isDebugEnabled())
                crsLogger.debug("HASUtil.getRepDBCluster(): Exception occurred while getting the repository DB's cluster\n" + e.getMessage());
            e.printStackTrace();
            // A SELECT INTO that matches no row or several rows raises an error in the block; it
            // surfaces here as SQLException and the method returns null.
            return null;
        }
        finally
        {
            JDBCUtil.close(cstmt);
            // The connection passed in is closed here along with the statement, so the caller must
            // not use repConn again after this call.
            JDBCUtil.close(repConn);
        }
        return crs;
    }

    /**
     * 
     * @param repConn
     * @param clusterName
     * @return
     */
    public static Vector<String> getClusterHosts(EMConnection repConn, String clusterName)
    { // MGMT$RAC_MEMBERSHIPS Table
        // Lists the host members of the named cluster target, one string per row, in the order the
        // database returns them.
        String query = " select MEMBER_TARGET_NAME from mgmt$rac_memberships where COMPOSITE_TARGET_NAME=? and COMPOSITE_TARGET_TYPE='cluster' and MEMBER_TARGET_TYPE='host'";
        Vector<String> vHosts = new Vector<String>();
        ResultSet rs = null;
        PreparedStatement ps = null;

        try
        {
            ps = repConn.prepareStatement(query);
            ps.setString(1, clusterName);
            rs = ps.executeQuery();
            while (rs.next())
            {
                vHosts.add(rs.getString("MEMBER_TARGET_NAME"));
            }
        }
        catch (SQLException e)
        {
            if (crsLogger.isDebugEnabled())
                crsLogger.debug("HASUtil.getClusterHosts(): Exception occurred while getting the repository DB hosts\n" + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
            JDBCUtil.close(repConn);
            // The vector is returned from the finally block, so a SQLException never reaches the
            // caller: it gets the hosts read so far, possibly none, and repConn is always closed.
            return vHosts;
        }
    }

    public static String getMasterAgentHostName(EMConnection repConn, String clusterName)
    { // mgmt_targets
        // Both parameters are bound: the cluster name and the fixed target type "cluster".
        String query = "  select  host_name from mgmt_targets where target_name=? and target_type=?";
        String hostName = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        try
        {
            ps = repConn.prepareStatement(query);
            ps.setString(1, clusterName);
            ps.setString(2, "cluster");
            rs = ps.executeQuery();
            // If several rows match, the last one read wins; with no rows the result stays null.
            while (rs.next())
            {
                hostName = rs.getString(1);
            }
        }
        catch (SQLException e)
        {
            if (crsLogger.isDebugEnabled())
                crsLogger.debug("HASUtil.getMasterAgentHostName(): Exception occurred while getting the repository DB hosts\n" + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
            JDBCUtil.close(repConn);
            return hostName;
        }
    }

    public static Vector getRepDBHosts(EMConnection repConn)
    {
        // gv$instance has one row per running instance of the repository database, so this
        // collects one host name per instance.
        String query = "select host_name from gv$instance";
        Vector vHosts = new Vector();
        Statement stmt = null;
        ResultSet rs = null;

        try
        {
            stmt = repConn.createStatement();
            rs = stmt.executeQuery(query);
            while (rs.next())
            {
                vHosts.add(rs.getString("host_name"));
            }
        }
        catch (SQLException e)
        {
            if (crsLogger.isDebugEnabled())
                crsLogger.debug("HASUtil.getRepDBHosts(): Exception occurred while getting the repository DB hosts\n" + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            // As in the other lookups, the caller's connection is closed and whatever was read is
            // returned, even after an error.
            JDBCUtil.close(repConn);
            return vHosts;
        }
    }

    /**
     * 
     * @param vector
     * @return String of elements delimited by commas
     */
    public static String getCommaSeparatedStringFromVector(Vector vector)
    {
        // Null or an empty vector gives "".
        return constructStringFromVector(vector, ",");
    }

    /**
     * constructStringFromVector() Construct a string from vector using del delimiter
     * 
     * @param vector
     * @param del
     * @return String from Vector
     */
    public static String constructStringFromVector(Vector vector, String del)
    {
        if (vector == null)
        {
            return "";
        }

        int size = vector.size();
        if (size == 0)
        {
            return "";
        }

        // A delimiter is appended after every element, and the trailing one is cut off at the end:
        // [a, b] with "," builds "a,b," and returns "a,b".
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < size; i++)
        {
            buf.append(vector.elementAt(i));
            buf.append(del);
        }
        // Subtracting del.length() handles multi-character delimiters: [a, b] with " | " gives "a
        // | b".
        return buf.substring(0, buf.length() - del.length()).toString();
    }

    /**
     * constructVectorFromString() Constructs a vector with elements delimited using the delimitter specified
     * 
     * @param baseString
     * @param delimitter
     * @return Vector of String
     */
    public static Vector constructVectorFromString(String baseString, String delimitter)
    {
        Vector v = new Vector();
        // Null, blank or "null" text, or a null or empty delimiter, gives an empty vector instead
        // of an exception.
        if (isProperString(baseString) && delimitter != null && !"".equals(delimitter))
        {
            // Each character of delimitter is a separate delimiter and empty tokens are skipped,
            // so "a,,b" with "," gives [a, b].
            StringTokenizer st = new StringTokenizer(baseString, delimitter);
            while (st.hasMoreTokens())
            {
                v.add(st.nextToken());
            }
        }
        return v;
    }

    /**
     * isProperString() Checks whether the string is valid
     * 
     * @param value
     * @return Status
     */
    public static boolean isProperString(String value)
    {
        // The literal text "null", with surrounding spaces or not, counts as not proper, the same
        // as null or whitespace-only input.
        return ((value != null) && (value.trim().length() != 0) && (!value.trim().equals("null")));
    }

    public static boolean isProperInt(String value)
    {
        try
        {
            // Integer.parseInt throws NumberFormatException for null, for blanks and for
            // surrounding spaces, so " 5" returns false.
            Integer.parseInt(value);
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }

    /**
     * compareNumbers()
     * 
     * @param arg0
     * @param arg1
     * @return 0:Error or equal; ascending: 1:arg0>arg1, -1:arg0<arg1; otherwise the reverse
     */
    public static int compareNumbers(String arg0, String arg1, boolean ascending)
    {
        int n1, n2;
        try
        {
            n1 = Integer.parseInt(arg0);
            n2 = Integer.parseInt(arg1);

            int returnValue = 0;
            // Ascending: "3" against "5" gives -1. Descending: the same pair gives 1. Equal
            // values, or any unparsable argument, give 0.
            if (ascending == true)
            {
                returnValue = n1 == n2 ? 0 : (n1 > n2 ? 1 : -1);
            }
            else
            {
                returnValue = n1 == n2 ? 0 : (n2 > n1 ? 1 : -1);
            }
            return returnValue;
        }
        catch (NumberFormatException nfe)
        {
            return 0;
        }
    }

    /**
     * convertListToString()
     * 
     * @param list
     * @param delimeter
     * @return String of elements delimited by delimeter
     */
    public static String convertListToString(List<String> list, String delimeter)
    {
        if (list == null)
        {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        int count = 0;
        for (String s : list)
        {
            // The delimiter goes before each element except the first, so an empty list gives ""
            // and null elements appear as "null".
            if (count != 0)
            {
                sb.append(delimeter);
            }
            sb.append(s);
            count++;
        }
        return sb.toString();
    }

    /**
     * convertPerXListToString()
     * 
     * @param list
     * @param delimeter
     * @return String of PerX elements delimited by delimeter
     */
    public static String convertPerXListToString(List<PerX> list, String delimeter)
    {
        if (list == null)
        {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        int count = 0;
        for (PerX s : list)
        {
            if (count != 0)
            {
                sb.append(delimeter);
            }
            sb.append(s);
            count++;
        }
        return sb.toString();
    }

    public static void handleUserDefinedAttrs(Object crsEntity, String name, String value, String editable, String modifiable, String type)
    {
        // Same as the full overload with no names to skip.
        handleUserDefinedAttrs(crsEntity, name, value, editable, modifiable, type, null);
    }

    /**
     * a utility method to handle user defined attributes
     * 
     * @param crsEntity
     * @param name
     * @param value
     * @param editable
     * @param modifiable
     * @param type
     * @param avoidableAttrNames
     */
    public static void handleUserDefinedAttrs(Object crsEntity, String name, String value, String editable, String modifiable, String type,
            List avoidableAttrNames)
    {
        // check if name should be avoided
        if (avoidableAttrNames != null && avoidableAttrNames.contains(name))
            return;

        // crsEntity must not be null. The entity class must expose a public
        // addUserDefinedIntAttr(IntAttribute) or addUserDefinedStrAttr(StringAttribute) method,
        // because getMethod matches public methods by exact parameter class.
        Class entityClass = crsEntity.getClass();
        Method method = null;

        try
        {
            // The type comparison ignores case; any type other than integer or string is ignored
            // and nothing is added.
            if ("integer".equalsIgnoreCase(type))
            {
                IntAttribute ia = new IntAttribute();
                // "_NULL" is turned into an empty value before it is stored.
                if (value != null && value.equals("_NULL"))
                {
                    value = "";
                }
                ia.setValue(name, value, editable, modifiable);
                method = entityClass.getMethod("addUserDefinedIntAttr", new Class[] { IntAttribute.class });
                // Reflection failures are printed and not rethrown, so the caller cannot tell
                // whether the attribute was added.
                method.invoke(crsEntity, new Object[] { ia });

            }
            else if ("string".equalsIgnoreCase(type))
            {
                StringAttribute sa = new StringAttribute();
                if (value != null && value.equals("_NULL"))
                {
                    value = "";
                }
                sa.setValue(name, value, editable, modifiable);
                method = entityClass.getMethod("addUserDefinedStrAttr", new Class[] { StringAttribute.class });
                method.invoke(crsEntity, new Object[] { sa });
            }

        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the internal attributes known for the version, or null below 12.1.
     * 
     * @param crsVersion
     * @return
     */
    public static List<String> getKnownInternalAttributes(String crsVersion)
    {
        // A new list is built on each call, so callers such as getCRSInternalAttributeList can add
        // to it without changing later results.
        ArrayList<String> resourceTypeInternalAttr = new ArrayList<String>(Arrays.asList(new String[] { "INSTANCE_COUNT", "TARGET_SERVER" }));

        // Null, or a version below 12.1, gives null rather than an empty list.
        if (isCRSVersionGtorEq121(crsVersion))
            return resourceTypeInternalAttr;
        else
            return null;
    }

    /**
     * handleCustomField() - handles custom attributes
     * 
     * @param crsEntity
     * @param propName
     * @param propValue
     * @param propEditable
     * @param propMandatory
     */
    public static void handleCustomField(Object crsEntity, String propName, String propValue, String propEditable, String propMandatory)
    {
        handleCustomField(crsEntity, propName, propValue, propEditable, propMandatory, null);
    }

    /**
     * handleCustomField() - handles custom attributes
     * 
     * @param crsEntity
     * @param propName
     * @param propValue
     * @param propEditable
     * @param propMandatory
     * @param originalPropName
     */
    public static void handleCustomField(Object crsEntity, String propName, String propValue, String propEditable, String propMandatory,
            String originalPropName)
    {
        // Dependency, acl and type names are handled directly and require crsEntity to be a
        // ResourceTemplate, or the cast throws ClassCastException; every other name goes through
        // reflection below.
        if (propName.equals("startDependencies") || propName.equals("stopDependencies"))
        {
            // The dependency list is parsed first; mandatory and editable are then set on the
            // object that getStartDependency or getStopDependency returns.
            populateDependency((ResourceTemplate) crsEntity, propName, propValue);

            if (propName.equals("startDependencies"))
            {
                ((ResourceTemplate) crsEntity).getStartDependency().setMandatory(propMandatory);
                ((ResourceTemplate) crsEntity).getStartDependency().setEditable(propEditable);
            }
            else if (propName.equals("stopDependencies"))
            {
                ((ResourceTemplate) crsEntity).getStopDependency().setMandatory(propMandatory);
                ((ResourceTemplate) crsEntity).getStopDependency().setEditable(propEditable);
            }
            return;
        }
        else if (propName.equals("acl"))
        {
            ((ResourceTemplate) crsEntity).setAcl(propValue);
            return;
        }
        else if (propName.equals("type"))
        {
            ((ResourceTemplate) crsEntity).setType(propValue);
            return;
        }

        Class entityClass = crsEntity.getClass();
        Field field = null;
        Method method = null;
        Object obj = null;
        StringTokenizer st = null;
        try
        {
            // set values in the base attribute of the RT
            field = entityClass.getField(propName);
            // propName must match a public field of the entity class exactly, for example
            // "acl"-style names as they stand, not a converted CRS name.
            Class fieldType = field.getType();
            // Status fields take the converted enum directly; an unknown status text leaves the
            // field unchanged.
            if (fieldType == Resource.Status.class)
            {
                Resource.Status status = Resource.convertStringToStatus(propValue);
                // If status is not valid, dont set anything
                if (status == null)
                {
                    return;
                }
                field.set(crsEntity, status);
            }
            else
            {
                // Every other field type must have a public setValue(String, String, String,
                // String), called as name, value, editable, mandatory.
                method = fieldType.getMethod("setValue", new Class[] { String.class, String.class, String.class, String.class });
                obj = field.get(crsEntity);
                if (obj == null)
                {
                    // An empty field gets a new instance from the type's public no-arg
                    // constructor, and it is assigned back below so that later calls reuse it.
                    obj = field.getType().newInstance();
                }
                // A proper originalPropName takes priority as the name stored inside the attribute
                // object, while propName is still used to find the field.
                if (HASUtil.isProperString(originalPropName))
                {
                    method.invoke(obj, new Object[] { originalPropName, propValue, propEditable, propMandatory });
                }
                else
                {
                    method.invoke(obj, new Object[] { propName, propValue, propEditable, propMandatory });
                }
                field.set(crsEntity, obj);
            }
        }
        catch (NoSuchFieldException e)
        {
            // All reflection failures are logged at debug level only, so an unknown property name
            // is dropped without any other sign.
            HASUtil.debug("HASUtil:handleCustomField:" + "NoSuchFieldException caught : PropName - " + propName + " : PropValue -  "
                    + propValue);
        }
        catch (NoSuchMethodException e)
        {
            HASUtil.debug("HASUtil:handleCustomField:" + "NoSuchMethodException  caught : PropName - " + propName + " : PropValue -  "
                    + propValue);
        }
        catch (InstantiationException e)
        {
            HASUtil.debug("HASUtil:handleCustomField:" + "InstantiationException caught : PropName - " + propName + " : PropValue -  "
                    + propValue);
        }
        catch (IllegalAccessException e)
        {
            HASUtil.debug("HASUtil:handleCustomField:" + "IllegalAccessException caught : PropName - " + propName + " : PropValue -  "
                    + propValue);
        }
        catch (InvocationTargetException e)
        {
            HASUtil.debug("HASUtil:handleCustomField:" + "InvocationTargetException caught : PropName - " + propName + " : PropValue -  "
                    + propValue);
        }
    }

    /**
     * populateDependency() - populates dependency ArrayList from the value string.
     * 
     * @param rt
     * @param propName
     * @param value
     */
    public static void populateDependency(ResourceTemplate rt, String propName, String value)
    {
        // Format expected: one or more name(item,item,...) groups. Each item is a resource or
        // "type:x", optionally preceded by one or two colon-separated modes.
        ArrayList<Dependency> dpList = new ArrayList<Dependency>();

        // Null or blank input returns without touching rt, so the existing dependencies stay.
        // Non-blank text without parentheses, such as "res1", stores an empty list and clears
        // them.
        if (value != null && (!"".equals(value.trim()) || value.indexOf('(') != -1 || value.indexOf(')') != -1))
        {
            // Each pass consumes text up to the first ')'. For "hard(m1:m2:r1,type:t1)
            // pullup(res2)" the first pass reads "hard(...)", the second " pullup(res2)", and text
            // after the last ')' is dropped.
            while (value.indexOf('(') != -1 && value.indexOf(')') != -1)
            {
                // First Extract the first proper dependency
                String propValue = value.substring(0, value.indexOf(")") + 1);
                // The leading space of the remainder is removed by the trim below.
                value = value.substring(value.indexOf(")") + 1);

                // In the properValue String, we expect the following format
                // subdependency_name(proper_value)
                propValue = propValue.trim();
                // The text before '(' names the dependency group, for example "hard" or "pullup"
                // in the example above.
                String subDep = propValue.substring(0, propValue.indexOf('('));
                String tmp = propValue.substring(propValue.indexOf('(') + 1, propValue.indexOf(')'));
                // Items are split on commas and each becomes one Dependency, so "m1:m2:r1,type:t1"
                // gives two.
                String pieces[] = tmp.split(",");

                for (String piece : pieces)
                {
                    String[] modes = piece.split(":");
                    String mod1 = null;
                    String mod2 = null;
                    String res = null;
                    String[] dpModes = null;

                    // Three parts: "m1:m2:r1" gives modes [m1, m2] and resource "r1", while
                    // "m1:type:t1" gives modes [m1] and resource "type:t1".
                    if (modes.length == 3)
                    {
                        if (modes[1].equals("type"))
                        {
                            res = modes[1] + ":" + modes[2];
                            dpModes = new String[1];
                            dpModes[0] = modes[0];
                        }
                        else
                        {
                            dpModes = new String[2];
                            dpModes[0] = modes[0];
                            dpModes[1] = modes[1];
                            res = modes[2];
                        }
                    }
                    else if (modes.length == 2)
                    {
                        // Two parts: "type:t1" gives no modes and resource "type:t1", while
                        // "m1:r1" gives modes [m1] and resource "r1".
                        if (modes[0].equals("type"))
                        {
                            res = modes[0] + ":" + modes[1];
                            dpModes = null;
                        }
                        else
                        {
                            dpModes = new String[1];
                            dpModes[0] = modes[0];
                            res = modes[1];
                        }
                    }
                    else if (modes.length == 1)
                    {
                        // Case of just a resource name
                        res = modes[0];
                        dpModes = null;
                    }

                    // An item with four or more colon parts leaves both mode and resource null and
                    // is still added.
                    Dependency dp = new Dependency(subDep, dpModes, res);
                    dpList.add(dp);
                }
            }

            // set start / stop dep. in the Resource Template object
            if ("startDependencies".equals(propName))
            {
                // A propName other than the two dependency names builds the list and then discards
                // it.
                rt.setStartDependencies(dpList);
            }
            else if ("stopDependencies".equals(propName))
            {
                rt.setStopDependencies(dpList);
            }
        }
        else
            return;
    }

    /**
     * handlePerX() - handles PerX attributes
     * 
     * @param crsEntity
     * @param javaFieldName
     * @param perxAttr
     * @param perxValue
     */
    public static void handlePerX(Object crsEntity, String javaFieldName, String perxAttr, String perxValue)
    {
        String property = null;
        // Only the part before the first '@' names the public field; "field@x" looks up "field".
        String[] tmp = javaFieldName.split("@");

        property = tmp[0];

        Class crsClass = crsEntity.getClass();
        Method method = null;
        Field field = null;
        Object obj = null;
        try
        {
            field = crsClass.getField(property);
            Class fieldType = field.getType();
            obj = field.get(crsEntity);
            // A missing attribute object is created and stored on the entity before the value is
            // added, so later PerX values for the same field go into the same object.
            if (obj == null)
            {
                obj = field.getType().newInstance();
                field.set(crsEntity, obj);
            }
            method = fieldType.getMethod("addPerXValue", new Class[] { String.class });
            // The value is passed as one "attr=value" string, for example "x" and "1" give "x=1".
            method.invoke(obj, new Object[] { perxAttr + "=" + perxValue });
        }
        catch (NoSuchFieldException e)
        {
            // With no such field, the name comes from perxAttr before its '@'. It is searched in
            // the user-defined int attributes first, then the string ones, which requires
            // crsEntity to be a ResourceTemplate.
            tmp = perxAttr.split("@");
            property = tmp[0];

            Attribute attr = ((ResourceTemplate) crsEntity).getUserDefinedIntAttributeByName(property);

            // If not found in the int attributes name, check the string attributes collection
            if (attr == null)
            {
                attr = ((ResourceTemplate) crsEntity).getUserDefinedStringAttributeByName(property);
            }
            if (attr == null)
                e.printStackTrace();
            else
                attr.addPerXValue(perxAttr + "=" + perxValue);
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * convertCRSNameToJavaNameField() : basically to remove _ and make the java naming convention
     * 
     * @param crsName
     * @return
     */
    public static String convertCRSNameToJavaNameField(String crsName)
    {
        StringBuffer javaName = new StringBuffer();

        // Splits on underscores, lower-cases everything, then capitalizes each part after the
        // first: "START_TIMEOUT" becomes "startTimeout". Trailing underscores are dropped by
        // split.
        String[] parts = crsName.split("_");
        javaName.append(parts[0].toLowerCase());
        for (int i = 1; i < parts.length; i++)
            javaName.append(capitalizeFirstLetter(parts[i].toLowerCase()));

        return javaName.toString();
    }

    /**
     * a helper methods to capitalize the first letter
     * 
     * @param name
     * @return
     */
    public static String capitalizeFirstLetter(String name)
    {
        // An empty name throws StringIndexOutOfBoundsException and null throws
        // NullPointerException, so a doubled underscore in convertCRSNameToJavaNameField throws.
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }

    /**
     * 
     * @param v
     * @param delimeter
     * @return String of elements delimited by delimeter
     */
    public static String getDelimeterSeparatedStringFromCollection(Collection v, String delimeter)
    {
        if (v == null)
        {
            return "";
        }

        int size = v.size();
        if (size == 0)
        {
            return "";
        }

        StringBuffer buf = new StringBuffer();
        for (Object obj : v)
        {
            buf.append(obj).append(delimeter);
        }
        // String.valueOf keeps the cut equal to what append wrote, even for a null delimiter,
        // which is written as "null".
        return buf.substring(0, buf.length() - String.valueOf(delimeter).length()).toString();
    }

    /**
     * 
     * @param v
     * @return String of elements delimited by commas
     */
    public static String getCommaSeparatedStringFromCollection(Collection v)
    {
        return getDelimeterSeparatedStringFromCollection(v, ",");
    }

    /**
     * convertStringToList()
     * 
     * @param baseString
     * @param delimeter
     * @return
     */
    public static List<String> convertStringToList(String baseString, String delimeter)
    {
        List<String> list = new ArrayList<String>();

        // Null input gives an empty, modifiable list; every character of delimeter separates
        // tokens and empty tokens are skipped.
        if (baseString == null)
            return list;

        StringTokenizer st = new StringTokenizer(baseString, delimeter);
        while (st.hasMoreTokens())
        {
            list.add(st.nextToken());
        }
        return list;
    }

    /**
     * safeStringEquals() : null safe equals; with ignoreEmptyString, null and blank strings are treated as equal
     * 
     * @param s1
     * @param s2
     * @param ignoreEmptyString
     * @return
     */
    public static boolean safeStringEquals(String s1, String s2, boolean ignoreEmptyString)
    {
        if (ignoreEmptyString)
        {
            // With ignoreEmptyString, null and whitespace-only strings are equal to each other:
            // (null, "  ", true) is true, but (null, "  ", false) is false.
            if ((s1 == null || "".equals(s1.trim())) && (s2 == null || "".equals(s2.trim())))
            {
                return true;
            }
            if (s1 == null && s2 == null)
            {
                return true;
            }
        }
        if (s1 == null || s2 == null)
        {
            return false;
        }
        // Otherwise the comparison is exact and case-sensitive, so " a" and "a" differ.
        return s1.equals(s2);
    }

    /**
     * safeStringContains() : the check is save s1 contains s2
     * 
     * @param s1
     * @param s2
     * @param ignoreEmptyString
     * @return
     */
    public static boolean safeStringContains(String s1, String s2, boolean ignoreEmptyString)
    {
        if (ignoreEmptyString)
        {
            // Same null and blank rule as safeStringEquals, so two blanks count as containing each
            // other.
            if ((s1 == null || "".equals(s1.trim())) && (s2 == null || "".equals(s2.trim())))
            {
                return true;
            }
            if (s1 == null && s2 == null)
            {
                return true;
            }
        }
        if (s1 == null || s2 == null)
        {
            return false;
        }
        // String.contains treats an empty s2 as contained, so ("abc", "", false) is true.
        return s1.contains(s2);
    }

    public static boolean safeStringEquals(String s1, String s2)
    {
        return safeStringEquals(s1, s2, false);
    }

    public static EMConnection getPrivateRepConnection(PageInfo pageInfo)
    {
        // Passes straight through to the cluster helper.
        return ClusterUtil.getPrivateRepConnection(pageInfo);
    }

    /**
     * 
     * @param request
     * @param targetTypeName
     * @param targetName
     * @param propertyName
     * @return the target property value, cached after the first lookup, or null if not found
     */
    public static String getTargetProperty(HttpServletRequest request, String targetTypeName, String targetName, String propertyName)
    {
        // The CacheManager and ConnectionService are looked up as services registered on the
        // servlet context of the request's session, which is created if needed.
        ServletContext servletContext = request.getSession(true).getServletContext();
        CacheManager cacheManager = (CacheManager) ServiceUtil.getService(servletContext, CacheManager.class.getName());

        // Look up in the cache
        String key = targetName + targetTypeName + propertyName;
        // A cached non-null value returns immediately without a database call.
        String propVal = (String) cacheManager.getCachedObject(key);
        if (propVal != null)
        {
            return propVal;
        }

        // Otherwise make a DB call
        PreparedStatement stmt = null;
        ResultSet result = null;
        EMConnection con = null;

        try
        {
            ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());
            if (connSrv != null)
                con = (EMConnection) connSrv.getConnection(request);
            // A missing service or connection is turned into a SQLException so that it takes the
            // same logged path as query failures and yields null.
            if (con == null)
                throw new SQLException();

            stmt = con.prepareCall(GET_TARGET_PROPERTY_SQL);

            stmt.setString(1, targetName);
            stmt.setString(2, targetTypeName);
            stmt.setString(3, propertyName);

            // The query returns property_name and value; column 2 is read, and if several rows
            // match the last one wins.
            for (result = stmt.executeQuery(); result != null && result.next();)
            {
                propVal = result.getString(2);
                continue;
            }
        }
        catch (Exception e)
        {
            HASUtil.error(e.toString());
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }

        // Only found values are cached, so a missing property queries the database again on every
        // call. NVL turns a null property into a single space, which is non-null and is cached.
        if (!(propVal == null))
            cacheManager.setCachedObject(key, propVal, CACHE_EXPIRATION_TIME);

        return propVal;
    }

    /**
     * Read once at class load from the rtctrlcacheexptime system property with a default of 60000
     * and passed to setCachedObject; a non-numeric value makes class initialization fail.
     */
    public static final int CACHE_EXPIRATION_TIME = Integer.valueOf(System.getProperty("rtctrlcacheexptime", "60000")).intValue();

    /**
     * Bind order is target name, target type, property name; only INSTANCE and DYNAMICINSTANCE
     * properties are searched.
     */
    public static final String GET_TARGET_PROPERTY_SQL = "SELECT property_name,  NVL(property_value, ' ') FROM mgmt_target_properties p, mgmt_targets t  WHERE p.target_guid = t.target_guid AND  t.target_name=? AND t.target_type=?   AND property_type IN ('INSTANCE', 'DYNAMICINSTANCE')  AND property_name = ?";

    public static HashMap<String, HASConstants.NodeRole> getClusterNodesRoleMap(Connection con, String clsTgtName) throws Exception
    {
        HashMap<String, HASConstants.NodeRole> nodeRoleMap = new HashMap<String, HASConstants.NodeRole>();
        OracleCallableStatement stmt = null;
        ResultSet rs = null;
        try
        {
            // Calls the stored procedure with the cluster target name and a cursor out parameter;
            // errors are not caught here but go to the caller, and con is not closed.
            stmt = (OracleCallableStatement) con.prepareCall("begin emd_rac.get_cluster_nodes_and_role(?,?); end;");
            stmt.clearParameters();
            stmt.setString(1, clsTgtName);
            stmt.registerOutParameter(2, OracleTypes.CURSOR);
            // Asks the driver to fetch up to 100 cursor rows per round trip.
            stmt.setFetchSize(100);
            stmt.execute();
            rs = stmt.getCursor(2);
            while ((rs != null) && (rs.next()))
            {
                // Maps node name to the role parsed from column 2; a node listed twice keeps its
                // last role.
                nodeRoleMap.put(rs.getString(1), HASConstants.NodeRole.getNodeRole(rs.getString(2)));
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return nodeRoleMap;
    }

    public static boolean isCRSVersionGtorEq121(String crsVersion)
    {
        // compareVersion results other than -1 count as at least 12.1; a null version is false.
        if (crsVersion != null && VersionUtil.compareVersion(crsVersion, "12.1") != -1)
            return true;
        else
            return false;
    }

    public static String getCRSVersion(String targetName, HttpServletRequest request)
    {
        if (!isProperString(targetName))
            return null;

        // Goes through getTargetProperty, so the cluster's CRSVersion property is cached after the
        // first lookup.
        String crsVersion = getTargetProperty(request, "cluster", targetName, "CRSVersion");
        // A blank value, the text "null" or the single-space placeholder from NVL all give null.
        if (isProperString(crsVersion))
            return crsVersion;
        else
            return null;
    }
}

/*
 * Renders the attributes of one platform MBean as text. getMBeanString resolves a name or pattern
 * on the platform MBean server and, only when exactly one MBean matches, reads each attribute and
 * passes it to write. write dispatches on the value's type: arrays and maps recurse with indexed
 * names, composite data becomes pretty-printed JSON followed by a comma, and any other non-null
 * value adds only its attribute name on its own line. Every helper appends to the single
 * StringBuffer created per call, and the result is wrapped in square brackets.
 */
package oracle.sysman.emaas.cos.mq.kafka.tools;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

public class KafkaMetricsMbeanUtils {
    /**
     * Log output is filed under the KafkaMetricsLoaderFactory logger category, not this class's.
     */
    private static final Logger LOGGER = LogManager.getLogger(KafkaMetricsLoaderFactory.class);

    public static String getMBeanString(String targetObject) {
        StringBuffer buffer = new StringBuffer();
        try {
            ObjectName objectName = new ObjectName(targetObject);
            MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
            Set<ObjectName> myMBean = mbs.queryNames(objectName, null);
            // Zero or several matches write nothing, giving "[]"; if an exception is thrown, it is
            // logged and whatever the buffer holds so far is still wrapped and returned.
            if (myMBean.size() == 1) {
                ObjectName resolvedName = myMBean.iterator().next();
                MBeanInfo mbeanInfo = mbs.getMBeanInfo(resolvedName);
                MBeanAttributeInfo[] mbeanAttributeInfos = mbeanInfo.getAttributes();
                for (MBeanAttributeInfo attribInfo : mbeanAttributeInfos) {
                    Object target = null;
                    try {
                        // Reads through the concrete name returned by the query, which matched
                        // exactly one MBean.
                        target = mbs.getAttribute(resolvedName, attribInfo.getName());
                    }
                    catch (Exception x) {
                        // A failed read stores the exception as the value; since it is no array,
                        // composite or map, only the attribute name is written, and the remaining
                        // attributes are still read.
                        target = x;
                    }
                    writeAttribute(buffer, attribInfo, target);
                }
            }

        }
        catch (Exception ex) {
            LOGGER.error("Error getting mbean as string.", ex);
        }
        return "[" + buffer.toString() + "]";
    }

    private static StringBuffer writeAttribute(StringBuffer buffer, MBeanAttributeInfo info, Object value) {
        return write(buffer, info.getName(), value);
    }

    private static StringBuffer write(StringBuffer buffer, String name, Object data) {
        if (data == null) {
            return buffer;
        }
        if (data.getClass().isArray()) {
            return writeArray(buffer, name, data);
        }
        if (data instanceof CompositeData) {
            return writeCompositeData(buffer, name, (CompositeData) data).append(',');
        }
        if (data instanceof Map) {
            return writeMap(buffer, name, (Map<Object, Object>)data);
        }
        // Only the name and a newline are appended; the value itself is not written.
        return writeSimple(buffer, name);
    }

    private static StringBuffer writeArray(StringBuffer buffer, String name, Object array) {
        if (array == null) {
            return buffer;
        }
        for (int i = 0, length = Array.getLength(array); i < length; i++) {
            Object data = Array.get(array, i);
            // Elements get indexed names, e.g. an attribute Usage of length 2 yields Usage[0] and
            // Usage[1].
            write(buffer, name + "[" + i + "]", data);
        }
        // Drops one trailing comma so a final composite element, which write follows with a comma,
        // ends without one; the check looks at the end of the whole buffer.
        if (buffer.length() > 0 && buffer.charAt(buffer.length() - 1) == ',') {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer;
    }

    private static StringBuffer writeCompositeData(StringBuffer buffer, String name, CompositeData data) {
        if (data == null) {
            return buffer;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        for (String key : data.getCompositeType().keySet()) {
            // Keys carry the attribute name as prefix, e.g. HeapMemoryUsage.used; HashMap order
            // means the JSON field order is not fixed.
            map.put(name + "." + key, data.get(key));
        }
        return buffer.append(buildJSONString(map));
    }

    private static StringBuffer writeMap(StringBuffer buffer, String name, Map<Object, Object> data) {
        if (data == null) {
            return writeSimple(buffer, name);
        }

        writeSimple(buffer, name);

        for (Map.Entry<Object, Object> e : data.entrySet()) {
            write(buffer, name + "[" + e.getKey() + "]", e.getValue());
        }
        return buffer;

    }

    private static StringBuffer writeSimple(StringBuffer buffer, String name) {
        if (name != null) {
            buffer.append(name + "\n");
        }
        return buffer;
    }

    private static String buildJSONString(Map<String, Object> map) {
        String result = null;
        ObjectMapper objMap = new ObjectMapper();
        try {
            // Serializes the map, parses it back as a generic tree and pretty-prints that, giving
            // indented multi-line JSON.
            Object json = objMap.readValue(objMap.writeValueAsString(map), Object.class);

            result = objMap.writerWithDefaultPrettyPrinter().writeValueAsString(json);
        }
        catch (Exception e) {
            LOGGER.error("Error in building JSONString", e);
        }
        // Null on failure, which StringBuffer.append writes as the text null.
        return result;
    }
}

package oracle.sysman.emInternalSDK.si.core.utils.common.pojo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.CapabilityDelta;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.MetricCollection;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Builds the capabilities of a target implementation from its metric collection methods.
 * <p>
 * Every public method of the implementation that is declared, in the implementation or in one of the
 * target interfaces it implements, with {@link MetricCollection} belongs to the metric collection the
 * annotation names. One capability row is reported per collection:
 * <ul>
 * <li>the collection is disabled (disable flag 1) when every method of it is marked
 * {@link NotSupported} in the implementation, and enabled (0) otherwise;</li>
 * <li>its priority is the base priority of the implementation plus the largest {@link CapabilityDelta}
 * of its supported methods (0 when none has one).</li>
 * </ul>
 * The identifier of a capability is the CRC-32 checksum of the collection name, so the same collection
 * has the same identifier on every target. Rows come sorted by collection name.
 */
public final class CapabilitiesHelper
{
    private CapabilitiesHelper()
    {
    }

    /**
     * Builds the capability rows of a target implementation.
     *
     * @param capabilityClass the class of the rows; it must have a public constructor taking the
     *        capability identifier (Long), the collection name (String), the priority (Number) and
     *        the disable flag (Number)
     * @param target the target implementation whose methods are examined
     * @param priority the base priority of the implementation
     * @param requestEnv the request environment (not needed to build the rows)
     * @return one row per metric collection of the target, sorted by collection name
     * @throws FetchletException if a row cannot be built
     */
    public static <T> List<T> generateMetricCapabilities(Class<T> capabilityClass, Object target, int priority,
                                                         Properties requestEnv) throws FetchletException
    {
        // collection name -> {supported (0/1), largest delta of the supported methods}
        Map<String, int[]> collections = new TreeMap<String, int[]>();
        for (Method method : target.getClass().getMethods())
        {
            if (method.isBridge() || method.isSynthetic() || Modifier.isStatic(method.getModifiers()))
            {
                continue;
            }
            MetricCollection collection = findMetricCollection(target.getClass(), method);
            if (collection == null)
            {
                continue;
            }
            int[] state = collections.get(collection.name());
            if (state == null)
            {
                state = new int[] { 0, 0 };
                collections.put(collection.name(), state);
            }
            if (!method.isAnnotationPresent(NotSupported.class))
            {
                CapabilityDelta delta = method.getAnnotation(CapabilityDelta.class);
                int d = (delta == null ? 0 : delta.delta());
                state[1] = (state[0] == 0 ? d : Math.max(state[1], d));
                state[0] = 1;
            }
        }

        List<T> rows = new ArrayList<T>(collections.size());
        try
        {
            Constructor<T> constructor =
                capabilityClass.getConstructor(Long.class, String.class, Number.class, Number.class);
            for (Map.Entry<String, int[]> entry : collections.entrySet())
            {
                boolean supported = entry.getValue()[0] == 1;
                rows.add(constructor.newInstance(Long.valueOf(capabilityId(entry.getKey())), entry.getKey(),
                                                 Integer.valueOf(priority + (supported ? entry.getValue()[1] : 0)),
                                                 Integer.valueOf(supported ? 0 : 1)));
            }
        }
        catch (ReflectiveOperationException e)
        {
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                        "Cannot build the capabilities of " + target.getClass().getName() + " as "
                                        + capabilityClass.getName(), e);
        }
        return rows;
    }

    /**
     * @return the identifier of the capability of a metric collection: the CRC-32 checksum of its name
     */
    static long capabilityId(String collectionName)
    {
        CRC32 crc = new CRC32();
        crc.update(collectionName.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return crc.getValue();
    }

    /**
     * Finds the MetricCollection annotation of a method: on the method itself or on a method with the
     * same signature in a superclass or an implemented interface.
     */
    private static MetricCollection findMetricCollection(Class<?> type, Method method)
    {
        MetricCollection found = method.getAnnotation(MetricCollection.class);
        if (found != null)
        {
            return found;
        }
        return findInHierarchy(type, method, new HashSet<Class<?>>());
    }

    private static MetricCollection findInHierarchy(Class<?> type, Method method, Set<Class<?>> seen)
    {
        if (type == null || !seen.add(type))
        {
            return null;
        }
        try
        {
            MetricCollection found =
                type.getDeclaredMethod(method.getName(), method.getParameterTypes()).getAnnotation(MetricCollection.class);
            if (found != null)
            {
                return found;
            }
        }
        catch (NoSuchMethodException e)
        {
            // not declared here; look further up
        }
        for (Class<?> iface : type.getInterfaces())
        {
            MetricCollection found = findInHierarchy(iface, method, seen);
            if (found != null)
            {
                return found;
            }
        }
        return findInHierarchy(type.getSuperclass(), method, seen);
    }
}

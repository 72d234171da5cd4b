/*
 * Builds a URL query string of name=value pairs joined by '&', either from every field of a
 * QueryCriteria object, read by reflection, or from one named list of values. Both paths feed
 * handleField, which formats each value by its type and appends it with a trailing '&'. Reflection
 * failures are not thrown but added to the exceptions list, which is kept on the instance and
 * grows across calls until read through getExceptions.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.reflection.PropertyDescriptorFetcher;
import oracle.sysman.emInternalSDK.emaas.cos.common.reflection.ReflectiveFieldValueReader;
import oracle.sysman.emSDK.emaas.ocs.service.QueryCriteria;
import oracle.sysman.emSDK.emaas.ocs.service.TimeRange;

public class RestClientQueryBuilder
{
    /**
     * SimpleDateFormat is not thread-safe, and this static instance is shared by all builders, so
     * every use synchronizes on it.
     */
    private static SimpleDateFormat DATE_FORMAT = (SimpleDateFormat) DateUtils.getSimpleDateFormatUsing("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    // captures all exceptions thrown during the reflection process.
    List<Exception> exceptions = new ArrayList<Exception>();

    public RestClientQueryBuilder()
    {

    }

    public String build(QueryCriteria qBody)
    {
        // The runtime class is passed, so fields declared in subclasses of QueryCriteria are
        // included as well as those of its ancestors.
        return createQueryUsingQueryCriteria(qBody, qBody.getClass());
    }

    public String build(String queryField, Class fieldType, List<?> value)
    {
        return createQueryUsingQueryCriteria(queryField, fieldType, value);
    }

    /**
     * The string is returned as handleField wrote it, so it ends in '&' whenever a pair was
     * written.
     */
    private String createQueryUsingQueryCriteria(String queryField, Class fieldType, List<?> value)
    {
        StringBuilder sb = new StringBuilder();

        handleField(queryField, fieldType, value, sb);

        return sb.toString();
    }

    public List<Exception> getExceptions()
    {
        return exceptions;
    }

    private String createQueryUsingQueryCriteria(QueryCriteria qBody, Class fClass)
    {
        StringBuilder sb = new StringBuilder();

        // Ancestors are handled first, so their pairs come before this class's pairs: for B
        // extends A, A's fields give "a=1" and the result starts "a=1&". Object has no declared
        // fields and returns "", so no '&' is added, and its null superclass ends the recursion.
        Class sClass = fClass.getSuperclass();
        if (sClass != null) {
            String superQuery = createQueryUsingQueryCriteria(qBody, sClass);
            if (superQuery.length() > 0) {
                sb.append(superQuery);
                sb.append("&");
            }
        }
        for (Field fField : fClass.getDeclaredFields())
            try {

                // The descriptor fetcher is built for the class that declares the field, not for
                // the runtime class of qBody.
                ReflectiveFieldValueReader reader = new ReflectiveFieldValueReader(new PropertyDescriptorFetcher(fClass));
                Object fieldValue = reader.readValue(fField, qBody);

                handleField(fField.getName(), fField.getType(), fieldValue, sb);

            }
            catch (IllegalArgumentException | IllegalAccessException | SecurityException e) {
                // do nothing, just collect the exception
                exceptions.add(e);
            }

        // Each written pair ends in '&', so one trailing '&' is cut: "x=1&y=2&" becomes "x=1&y=2".
        if (sb.length() > 0) {
            if ('&' == sb.charAt(sb.length() - 1))
                return sb.substring(0, sb.length() - 1);
        }

        return sb.toString();
    }

    protected void handleField(String fieldName, Class type, Object value, StringBuilder sb)
    {

        // Null types and values write nothing, and fields whose names start with $jacocoData are
        // left out.
        if (type == null || value == null || fieldName.startsWith("$jacocoData"))
            return;

        // Enum values are written by name(), so a constant RUNNING gives "state=RUNNING".
        if (type.isEnum())
            value = ((Enum) value).name();

        else if (type.isAssignableFrom(TimeRange.class)) {

            // With a before time the value is "(after,before)", with an empty after part when
            // after is null, giving "(,before)"; without one, only the formatted after time is
            // written.
            final TimeRange timeRange = (TimeRange) value;
            synchronized (DATE_FORMAT) {
                if (timeRange.getBeforeTime() != null) {
                    final String afterTime =
                                    timeRange.getAfterTime() == null ? "" : DATE_FORMAT.format(timeRange.getAfterTime());
                    value = "(" + afterTime + "," + DATE_FORMAT.format(timeRange.getBeforeTime()) + ")";
                }
                else
                    value = DATE_FORMAT.format(timeRange.getAfterTime());
            }
        }

        else if (type.isAssignableFrom(Long.class))
            value = value.toString();

        else if (isPrimitive(type))
            value = value.toString();

        else if (type.isAssignableFrom(Date.class))
            value = DateUtils.convert((Date) value, "yyyyMMddHHmmss");

        else if (type.isAssignableFrom(ArrayList.class)) {
            // Each element is written under the same field name using its runtime class, giving
            // repeated keys such as "id=1&id=2&".
            List l = (List) value;
            for (int i = 0; i < l.size(); i++) {
                handleField(fieldName, l.get(i).getClass(), l.get(i), sb);
            }
            return;
        }

        // Types not matched above are appended through their toString.
        sb.append(fieldName).append("=").append(value).append("&");
    }

    private boolean isPrimitive(Class<?> type)
    {
        // Primitives, String, any Number subclass and Character are all written through toString.
        return (type.isPrimitive() || String.class.isAssignableFrom(type) || Number.class.isAssignableFrom(type)
                || Character.class.isAssignableFrom(type));
    }
}

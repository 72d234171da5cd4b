/*
 * Orders Resource objects by one named property for sorting, reading that property through a
 * getter found by reflection on a template resource. The constructor resolves the getter once and
 * records whether the field is the date sort column. compare then reads both values as strings,
 * places nulls according to direction, and compares date fields as parsed UTC times and all other
 * fields as plain strings. Failures inside compare surface as RuntimeException, since a Comparator
 * cannot throw checked exceptions.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.library;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emSDK.emaas.ocs.service.QueryCriteria;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.DateUtil;
import oracle.sysman.emaas.cos.internal.model.library.resourcetype.ResourceType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.persistence.jpa.jpql.Assert;

/**
 * Resource Comparator used for Java built-in sort
 */
public class ResourceComparator implements Comparator<Resource> {
    private final String sortField;
    private final QueryCriteria.Direction direction;
    /**
     * True only when sortField is the ResourceType default sort column; such values must match the
     * timestamp pattern used in compare.
     */
    private final boolean isDateSortField;
    private final Method sortFieldGetMethod;
    /**
     * Holds the latest error text and is rewritten by the constructor or by compare on each
     * failure.
     */
    private String errorMessage;

    private static final Logger LOGGER = LogManager.getLogger(ResourceComparator.class);
    private static final List<String> DATE_SORT_FIELDS = Arrays.asList(ResourceType.DEFAULT_SORT_COLUMN);


    /**
     * An empty sortField fails in charAt with StringIndexOutOfBoundsException, which is not turned
     * into a ServiceException.
     */
    ResourceComparator(String sortField, QueryCriteria.Direction direction, Resource resourceTemplate) throws ServiceException {
        Assert.isNotNull(sortField, "OrderBy field cannot be null");
        this.sortField = sortField;
        this.direction = direction;
        try {
            // The getter is found on the template's runtime class and later invoked on every
            // compared resource, so those must be instances of that class; otherwise invoke throws
            // IllegalArgumentException.
            sortFieldGetMethod = getSortFieldMethod(resourceTemplate);
        } catch (NoSuchMethodException ex) {
            errorMessage = String.format("Internal Error: Cannot find the right method for field %s Resource", sortField);
            LOGGER.error(errorMessage, ex);
            throw new ServiceException(errorMessage);
        }
        isDateSortField = DATE_SORT_FIELDS.contains(sortField);
    }

    @Override
    public int compare(Resource resource1, Resource resource2) {
        String resourceValue1 = null;
        String resourceValue2 = null;
        try {
            resourceValue1 = (String) sortFieldGetMethod.invoke(resource1);
            resourceValue2 = (String) sortFieldGetMethod.invoke(resource2);
            if (resourceValue1 == null || resourceValue2 == null) {
                // A non-null value counts as greater: a null against a value gives -1 and two
                // nulls give 0, so nulls come first for ASC and last for DESC.
                int nullOrder = Boolean.compare(resourceValue1 != null, resourceValue2 != null);
                // Any direction other than DESC or ASC keeps null pairs equal, matching the switch
                // default.
                return direction == QueryCriteria.Direction.DESC ? -nullOrder : direction == QueryCriteria.Direction.ASC ? nullOrder : 0;
            }
            switch (direction) {
                case DESC:
                    // DESC swaps the operands instead of negating the result, so the later or
                    // larger value sorts first.
                    return isDateSortField ?
                            DateUtil.parseDateToUTC(resourceValue2, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").compareTo(DateUtil.parseDateToUTC(resourceValue1, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")) :
                            resourceValue2.compareTo(resourceValue1);
                case ASC:
                    return isDateSortField ?
                            DateUtil.parseDateToUTC(resourceValue1, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").compareTo(DateUtil.parseDateToUTC(resourceValue2, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")) :
                            resourceValue1.compareTo(resourceValue2);
                default:
                    return 0;
            }
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | ParseException | NullPointerException ex) {
            errorMessage = String.format("Internal Error: Cannot compare sort field %s for Resource %s and %s, resource value %s and %s ",
                    sortField, resource1, resource2, resourceValue1, resourceValue2);
            LOGGER.error(errorMessage, ex);
            throw new RuntimeException(errorMessage, ex);
        }
    }

    private Method getSortFieldMethod(Resource resourceTemplate) throws NoSuchMethodException {
        // Builds the bean getter name, so a sortField of name resolves getName; only public
        // methods taking no parameters are found.
        return resourceTemplate.getClass().getMethod("get" + Character.toUpperCase(sortField.charAt(0)) + sortField.substring(1));
    }
}

/*
 * Static helpers for the target model that keep no state of their own. List helpers compare string
 * lists and render the result as comma-separated text. Query-parameter validators either return an
 * error message or throw IllegalArgumentException. One helper builds a JPA criteria CASE
 * expression for agent-based availability, another serializes an entity type to JSON, and another
 * builds a composite string key. checkOrderByQueryParams relies on getExceptionListOfStringsAsCSV.
 * Both list helpers join their output with buildCSVOfStringsFromList, and both parameter
 * validators check names through enumContains.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Join;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntityType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.PropertyType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.MeAgentPing;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.EntityCategoryRef;

import org.codehaus.jackson.map.ObjectMapper;

/*
 * Util class for TM
 *
 */
public class TMUtil {
    /**
     * createStringKey puts this between the non-null parts it joins, so ("a", "b") gives "a_-_b".
     */
    public static final String KEY_FIELD_SEPARATOR = "_-_";

    /**
     * Returns the values of list1 that also occur in list2, in list1's order, as comma-separated
     * text.
     */
    public static String getCommonListOfStringsAsCSV(List<String> list1, List<String> list2) {
        String csvString = "";

        // Both lists must pass the ObjectUtils.isEmpty check; otherwise "" is returned, which is
        // the same result as having no shared values.
        if((!ObjectUtils.isEmpty(list1)) && (!ObjectUtils.isEmpty(list2))) {
            // Copying first keeps retainAll from changing the caller's list1.
            List<String> commonList = new ArrayList<>(list1);

            // retainAll keeps list1's duplicates and order, so [a, b, a] with [a] becomes [a, a],
            // giving "a,a".
            commonList.retainAll(list2);

            csvString = buildCSVOfStringsFromList(commonList);
        }

        return csvString;
    }

    /**
     * Returns list1 minus every value found in list2, as comma-separated text in list1's order.
     */
    public static String getExceptionListOfStringsAsCSV(List<String> list1, List<String> list2) {
        String csvString = "";

        // ArrayList.removeAll throws NullPointerException on a null argument, so a null list2
        // means nothing is removed: [a, b] with null gives "a,b".
        if(list2 == null) {
            list2 = new ArrayList<>();
        }

        if(!ObjectUtils.isEmpty(list1)) {
            List<String> exceptionList = new ArrayList<>(list1);

            // Every copy of each list2 value is removed, with values compared by case-sensitive
            // equals: [a, b, a, c] minus [a] gives "b,c".
            exceptionList.removeAll(list2);

            csvString = buildCSVOfStringsFromList(exceptionList);
        }

        return csvString;
    }

    /**
     * Joins the elements in list order with bare commas, with no spaces, quoting or escaping, so
     * an element that contains a comma is written as is; an empty list yields "".
     */
    public static String buildCSVOfStringsFromList(List<String> listOfStrings) {
        StringBuilder csvString = new StringBuilder();

        if(!ObjectUtils.isEmpty(listOfStrings)) {
            for(String s : listOfStrings) {
                if(csvString.length() != 0) {
                    csvString.append(",");
                }
                csvString.append(s);
            }
        }

        return csvString.toString();
    }

    /**
     * Changes sb in place and replaces every match it finds while walking from the end of the
     * builder toward its start.
     */
    public static void sbReplaceString(StringBuilder sb, String toBeReplacedString, String replaceWithString) {
        int index = sb.length();

        // search backwards from the last replacement so replaced text is not scanned again
        while((index = sb.lastIndexOf(toBeReplacedString, index)) != -1){
            sb.replace(index, index + toBeReplacedString.length(), replaceWithString);
            // Stepping back by the pattern length (at least one char) makes the next match end
            // before this one, so inserted text is never matched again; with "aaa" and "aa"
            // -> "b", the match at 1 is replaced first, giving "ab".
            index -= Math.max(toBeReplacedString.length(), 1);
        }
    }

    /**
     * Returns null when orderBy is blank or valid. Otherwise it stops at the first bad tuple and
     * returns a message describing it, so callers must test the result for null rather than catch
     * an exception.
     */
    public static String checkOrderByQueryParams(String orderBy, List<String> allowedFieldNamesList, boolean directionOptional) {
        // constants and local vars
        final int     SORT_TUPLE_FIELDNAME_ELEMENT             = 0;
        // Index of the direction within a split tuple; the counts below drive the switch on how
        // many parts a tuple has.
        final int     SORT_TUPLE_ORDER_INDICATOR_ELEMENT       = 1;
        final int     SORT_TUPLE_NO_ELEMENTS                   = 0;
        final int     SORT_TUPLE_FIELDNAME_ONLY                = 1;
        final int     SORT_TUPLE_FIELDNAME_AND_DIRECTION       = 2;
        final String  SORT_TUPLE_ORDER_INDICATOR_DEFAULT       = "asc";
        List<String>  fieldNameList                            = new ArrayList<>();

        if(!ObjectUtils.isEmpty(orderBy)) {

            // Splits on commas with any spaces around them, so " name:desc , id " becomes
            // ["name:desc", "id"]; split drops trailing empty strings, so "name," yields only
            // ["name"].
            String[]  sortTuples = orderBy.trim().split("[ ]*,[ ]*");

            for(String sortTuple : sortTuples) {
                // This is wrapped in an ArrayList because Arrays.asList is fixed-size and the add
                // of the default direction would throw. "name : desc" gives [name, desc], while
                // "name:" gives [name] because the trailing empty part is dropped.
                List<String> sortTupleElementsList = new ArrayList<>(Arrays.asList(sortTuple.trim().split("[ ]*:[ ]*")));
                int          sortTupleElementCount = sortTupleElementsList.size();

                switch (sortTupleElementCount) {
                    case SORT_TUPLE_FIELDNAME_AND_DIRECTION:
                        // this is the normal case
                        break;

                    // After the default is appended the list holds two parts, so reading the
                    // direction at index 1 below is in range.
                    case SORT_TUPLE_FIELDNAME_ONLY:
                        if(!directionOptional) {
                            // fail
                            return "Improperly formatted 'orderBy' parameter.  " +
                                    "Expected 'direction' element of 'asc' or 'desc' was not found and " +
                                    "'directionOptional' = false.  query param: " + sortTuple;
                        }
                        else {
                            // default an asc direction
                            sortTupleElementsList.add(SORT_TUPLE_ORDER_INDICATOR_DEFAULT);
                        }
                        break;

                        // not a valid number of elements
                    default:
                        // Reached for three or more parts, as with "a:asc:x".
                        String errorMessage = "Improperly formatted 'orderBy' parameter.  Expected 'fieldname' " +
                                "or 'fieldname:asc' or fieldname:desc'.  query param: " + sortTuple;
                        return errorMessage;

                }  // switch

                // fieldname
                String sortTupleFieldname = sortTupleElementsList.get(SORT_TUPLE_FIELDNAME_ELEMENT);

                // ":desc" splits into ["", "desc"] because a leading empty part is kept, so an
                // empty field name arrives here with a valid direction.
                if(ObjectUtils.isEmpty(sortTupleFieldname)) {
                    return "Improperly formatted 'orderBy' parameter.  " +
                            "Expected 'fieldname' element was not found.  " + "query param: " + sortTuple;
                }

                fieldNameList.add(sortTupleFieldname);

                // direction
                String sortTupleDirection = sortTupleElementsList.get(SORT_TUPLE_ORDER_INDICATOR_ELEMENT);

                // The direction is compared in lower case, so "DESC" and "Asc" are both accepted.
                if((!sortTupleDirection.toLowerCase().equals("asc")) && (!sortTupleDirection.toLowerCase().equals("desc"))) {
                    return "Improperly formatted 'orderBy' parameter.  " +
                            "Invalid 'direction' element was found.  " +
                            "Expected 'asc'  or 'desc'.  Received: " + sortTupleDirection +
                            "  Complete 'orderBy' " + "query param: " + sortTuple;
                }

            }
            // A null or empty allowed list accepts any field name.
            if((!ObjectUtils.isEmpty(allowedFieldNamesList))) {
                String exceptionList = null;

                // Field names are matched case-sensitively; fields [name, id] with allowed [name]
                // give the exception text "id".
                exceptionList = TMUtil.getExceptionListOfStringsAsCSV(fieldNameList, allowedFieldNamesList);

                if(!ObjectUtils.isEmpty(exceptionList)) {
                    return "One or more 'fieldname' elements were found that " +
                            "are not in the list of allowed fieldnames.  " +
                            "Exception field name(s): " + exceptionList + "." +
                            "  Allowed field name(s): " + allowedFieldNamesList;
                }
            }
        } // orderBy not blank

        return null;
    }

    /**
     * Combines the availability join's "availability" attribute with the agent-ping join's
     * "status" attribute into one CASE expression. The null tests cover rows where a join matched
     * nothing, and when a ping status exists and is not DOWN, the raw availability value is
     * returned unchanged.
     */
    public static Expression constructAgentBasedExpr(CriteriaBuilder criteriaBuilder, Join availabilityTable, Join agentPingTable) {
        // This literal is the fallback used only inside the inner CASE, for when the availability
        // value is null.
        Expression<ManageableEntity.AvailabilityStatus> notApplicableExpression = criteriaBuilder.literal(ManageableEntity.AvailabilityStatus.NOT_APPLICABLE);

        // CASE (WHEN MeAvailability Status exists -> MeAvailability Status is used WHEN MeAvailability not exist -> 'N/A')

        Expression availSelectCaseExpression = criteriaBuilder.selectCase().
                when(availabilityTable.get("availability").isNotNull(), availabilityTable.get("availability")).
                otherwise(notApplicableExpression);

        // CASE (WHEN MeAgentPing not exists -> availSelectCaseExpression WHEN agentPing status is DOWN = > UNREACHABLE OTHERWISE -> AvailStatus)
        return criteriaBuilder.selectCase().
                when(agentPingTable.get("status").isNull(), availSelectCaseExpression).
                when(agentPingTable.get("status").in(MeAgentPing.AgentPingStatus.DOWN), criteriaBuilder.literal(ManageableEntity.AvailabilityStatus.UNREACHABLE)).
                otherwise(availabilityTable.get("availability"));
    }

    /**
     * Fills a new ManageableEntityType from the arguments and serializes it with the Jackson 1
     * ObjectMapper. Other arguments are passed to their setters as given, even when null; the two
     * exceptions are shown below. Serialization failures propagate as IOException.
     */
    public static String generateEntityTypeJson(String entityType, String addOnPackage, String category, ManageableEntityType.ManageableEntityClass entityClass,
                                                 String entityTypeDisplayName, boolean isGreenfield, boolean hasMember, String licensePackage,
                                                 ManageableEntityType.LicenseCategory licenseCategory, String parentEntityType, String selfLink, Long tenantId, List<PropertyType> propertyTypeList) throws IOException {

        ManageableEntityType meType = new ManageableEntityType();
        meType.setAddOnPackage(addOnPackage);

        // A null category becomes "TEST_CATEGORY".
        if (category != null) {
            meType.setCategory(category);
        } else {
            meType.setCategory("TEST_CATEGORY");
        }

        meType.setEntityClass(entityClass);
        meType.setEntityType(entityType);

        // A null display name falls back to entityType itself.
        if (entityTypeDisplayName != null) {
            meType.setEntityTypeDisplayName(entityTypeDisplayName);
        } else {
            meType.setEntityTypeDisplayName(entityType);
        }

        meType.setGreenfield(isGreenfield);
        meType.setHasMember(hasMember);
        meType.setLicensePackage(licensePackage);
        meType.setLicenseType(licenseCategory);
        meType.setParentEntityType(parentEntityType);
        meType.setSelfLink(selfLink);
        meType.setTenantId(tenantId);
        meType.setPropertyTypeList(propertyTypeList);

        // A mapper is created per call, so the method shares no state between callers.
        ObjectMapper mapper = new ObjectMapper();
        return mapper.writeValueAsString(meType);
    }

    /**
     * Scans the enum's constants for an exact, case-sensitive name match; a null value never
     * matches, because equals(null) is false.
     */
    public static <T extends Enum<T>> boolean enumContains(Class<T> enumerator, String value) {
        for (T c : enumerator.getEnumConstants()) {
            if (c.name().equals(value)) {
                return true;
            }
        }
        return false;
    }

    // For Availability Status API
    public static void validateAvailStatusParams(String availabilityStatus, Boolean useAgentBasedAvailability) {
        // The availabilityStatus parameter cannot be set if we don't use AgentBasedAvailability. So throw error under this condition
        if (availabilityStatus != null && useAgentBasedAvailability != null && !useAgentBasedAvailability) {
            // This check fires only when the flag is explicitly FALSE; a null flag skips both
            // pairing checks, leaving only the membership check below.
            throw new IllegalArgumentException("A value was passed for the 'availabilityStatus' query param, but the query param  'useAgentBasedAvailability' is set to 'FALSE'. " +
                    " This is not valid " +
                    " Set 'useAgentBasedAvailability' to 'TRUE' and try again. " +
                    " ");
        }
        // if useAgentBasedAvailability is true, then availabilityStatus must not be null
        if (useAgentBasedAvailability != null && useAgentBasedAvailability && (availabilityStatus == null)) {
            // Invalid value
            throw new IllegalArgumentException("A value of 'TRUE' was passed for the 'useAgentBasedAvailability' query param, but the query param 'availabilityStatus' is 'NULL'. " +
                    " This is not valid. " +
                    " Set 'availabilityStatus' to a member of the ManageableEntity.AvailabilityStatus Enum and try again. " +
                    " ");
        }
        // check that we at least pass a ManageableEntity.AvailabilityStatus Enum name or "ALL"
        if (availabilityStatus != null) {
            // "ALL" is accepted in any case, but constant names must match exactly, so "all"
            // passes while a lower-case constant name is rejected.
            boolean isAllStatuses = availabilityStatus.equalsIgnoreCase("ALL");
            boolean isInEnum = enumContains(ManageableEntity.AvailabilityStatus.class, availabilityStatus);

            // If not one of the valid enum statuses (case-sensitive) or "ALL"
            if ((!isAllStatuses) && (!isInEnum)) {
                throw new IllegalArgumentException("Query parameter 'availabilityStatus' contains a value that is not a member of the ManageableEntity.AvailabilityStatus or \"ALL\" Enum." +
                        " Invalid value: " + availabilityStatus);
            }
        }
    }

    // For Manageable Entity Counts API
    public static void validateEntityCountsParams(String entityCountType, Boolean includeOnlyLicensed) {

        // The entityCountType parameter cannot be set if we don't use license. So throw error under this condition
        if (entityCountType != null && includeOnlyLicensed != null && !includeOnlyLicensed) {
            // Same pairing rule as the availability check: a null includeOnlyLicensed skips both
            // pairing checks, so only the membership test applies.
            throw new IllegalArgumentException("A value was passed for the 'entityCountType' query param, but the query param  'includeOnlyLicensed' is set to 'FALSE'. " +
                    " This is not valid " +
                    " Set 'includeOnlyLicensed' to 'TRUE' and try again. " +
                    " ");
        }
        // if includeOnlyLicensed is true, then entityCountType must not be null
        if (includeOnlyLicensed != null && includeOnlyLicensed && (entityCountType == null)) {
            // Invalid value
            throw new IllegalArgumentException("A value of 'TRUE' was passed for the 'includeOnlyLicensed' query param, but the query param 'entityCountType' is 'NULL'. " +
                    " This is not valid. " +
                    " Set 'entityCountType' to a member of the EntityCategoryRef.EntityTypeCount Enum and try again. " +
                    " ");
        }

        // check that we at least pass an EntityCategoryRef.EntityCountType Enum name
        if (entityCountType != null) {
            // Case-sensitive as well, and unlike the availability check there is no "ALL"
            // alternative.
            boolean isInEnum = enumContains(EntityCategoryRef.EntityCountType.class, entityCountType);
            // If not one of the valid enum values (case-sensitive)
            if (!isInEnum) {
                throw new IllegalArgumentException("Query parameter 'entityCountType' contains a value that is not a member of the EntityCategoryRef.EntityTypeCount Enum." +
                        " Invalid value: " + entityCountType);
            }
        }
    }

    /**
     * i counts the parts already appended, so the separator goes only between non-null values:
     * ("a", null, "b") gives "a_-_b", and no arguments or all-null arguments give "".
     */
    public static String createStringKey(final String... args) {
        StringBuilder sb = new StringBuilder();

        int i = 0;
        for (final String arg : args) {
            if (arg != null) {
                if (i == 0) {
                    sb.append(arg);
                } else {
                    sb.append(KEY_FIELD_SEPARATOR).append(arg);
                }
                i++;
            }
        }
        return sb.toString();
    }

}

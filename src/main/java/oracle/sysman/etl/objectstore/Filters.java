package oracle.sysman.etl.objectstore;

import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import oracle.sysman.etl.objectstore.logger.Logger;
import oracle.sysman.etl.objectstore.logger.LoggerFactory;

public class Filters {
    private static final Logger LOGGER = LoggerFactory.getLogger(Filters.class);
    public static final String TARGET_GUID_COLUMN = "TARGET_GUID";
    /**
     * utility method for adding filter for target guid
     * 
     * @param guids  set of target guids (can be null)
     * @param columnFilter  initial column filter (can be null)
     * @return new map (putall, not reference) with targetguid column inserted for (if not null) guids
     */
    public static Map<String, Set<String>> addTargetGuidFilter(
            Set<String> guids,
            Map<String, Set<String>> columnFilter) {
        // Always returns a new map, so the caller's filter is never changed; the sets inside it
        // are shared, except the guid set, which is rebuilt.
        Map<String, Set<String>> mergedColumnFilter = new HashMap<>();

        if (columnFilter != null) {
            mergedColumnFilter.putAll(columnFilter);
        }        
        
        if(guids==null || guids.isEmpty()) {
            return mergedColumnFilter;
        }
        Set<String> targetGuids = new HashSet<>();
        targetGuids.addAll(guids);

        if(mergedColumnFilter.containsKey(TARGET_GUID_COLUMN)) {
            // Guids already filtered on are unioned with the new ones, widening rather than
            // narrowing the guid filter.
            targetGuids.addAll(mergedColumnFilter.get(TARGET_GUID_COLUMN));
        }
        mergedColumnFilter.put(TARGET_GUID_COLUMN, targetGuids);
        return mergedColumnFilter;
    }

    public static boolean filter(List<String> row, Map<Integer, Set<String>> indexFilter) {
        if(indexFilter == null || indexFilter.isEmpty()) {
            return true;
        }
        
        // Every column filter must match; an empty or null filter accepts every row.
        return indexFilter
                .entrySet()
                .stream()
                .allMatch(f -> filter(row, f));
    }

    static boolean filter(List<String> row, Map.Entry<Integer, Set<String>> indexFilter) {

        int index = indexFilter.getKey();
        // A filter on a column past the end of the row rejects the row.
        if (index > row.size() - 1) {
            return false;
        }
        Set<String> filterValues = indexFilter.getValue();
        String colVal = row.get(index);
        // A null or empty value set matches any column value.
        return filterValues == null || filterValues.isEmpty() ? true : filterValues.contains(colVal);
    }

    public static List<ObjectName> getParentsOrg(List<ObjectName> objectNames) {
        return objectNames.stream()
                .map(o -> new ObjectName(o.getNamespace(), o.getBucket(), o.getPath().getParent()))
                .distinct()
                .collect(Collectors.toList());
    }
    public static List<ObjectName> getParents(List<ObjectName> objectNames) {
        List<ObjectName> parents =  objectNames;
        // Keeps stepping up one directory level until at most 10 distinct parents remain; if the
        // count never drops to 10, for example when more than 10 distinct roots exist, the loop
        // stops once no name can step up any further.
        int count=10000;
        while(count > 10) {
            LOGGER.debug(Format.formatArgs("getParents", "count", count));
            List<ObjectName> next = parents.stream()
                    .map(o -> o.getPath().getParent() == null ? o
                            : new ObjectName(o.getNamespace(), o.getBucket(), o.getPath().getParent()))
                    .distinct()
                    .collect(Collectors.toList());
            if (next.equals(parents)) {
                break;
            }
            parents = next;
                    count = parents.size();
        }
        return parents;
    }
   
    public static boolean isMetadata(ObjectName object) {
        return object.getFileName().toString().contains(EMObjectStoreUtils.METADATA_FILENAME);
    }

    public static boolean isData(ObjectName object) {
        // Anything ending in "gz" counts as data, including names that merely end in those
        // letters.
        return object.getFileName().toString().endsWith("gz");
    }

    /**
     * filter objects to only up to limit if the granularity is
     * less than one day
     * 
     * @param matching objects to filter
     * @param limit max objects to allow
     * @param granularity of object
     * @return list of object names (possibly limited)
     */
    public static List<ObjectName> filterFinestGranularity(List<ObjectName> matching, int limit, ChronoField granularity) {
        LOGGER.debug(Format.formatArgs("filterFinestGranularity", "limit", limit, "granularity", granularity));
        // Only hourly and minute-of-day results are capped; MINUTE_OF_HOUR is not capped here.
        if ((granularity != ChronoField.HOUR_OF_DAY) && (granularity != ChronoField.MINUTE_OF_DAY)) {
            return matching;
        }
        // A non-positive limit still keeps one object rather than none.
        if (limit <= 0) {
            limit = 1;
        }
        return matching.stream().limit(limit).collect(Collectors.toList());
    }

    /**
     * selects the object names lying under each of the given prefixes, in
     * descending order per prefix. stops once limit prefixes have matched
     * (a limit of zero or less means no limit). if either list is empty the
     * object names are returned unchanged.
     * 
     * @param objectNames object names to filter
     * @param prefixes   list of prefixes to match
     * @param limit max number of matching prefixes
     * @return object names under the list of prefixes
     * @throws EMObjectStoreInvalidArgumentException
     */
    public static List<ObjectName> filterObjectNames(List<ObjectName> objectNames, List<ObjectName> prefixes, int limit)
            throws EMObjectStoreInvalidArgumentException {

        EMObjectStoreUtils.requireNonNull(objectNames, "objectNames cannot be null");
        EMObjectStoreUtils.requireNonNull(prefixes, "prefixes cannot be null");
        LOGGER.trace(Format.formatArgs("filterObjectNames", "objectNames", objectNames, "prefixes", prefixes, "limit", limit));
        if (prefixes.isEmpty()) {
            return objectNames;
        }
        if (objectNames.isEmpty()) {
            return objectNames;
        }
        List<ObjectName> matching = new ArrayList<ObjectName>();
        int numCollections =0;
        
        for (ObjectName f : prefixes) {
            // Sorted then reversed, so within each prefix the greatest names come first, which for
            // time-stamped names means newest first.
            List<ObjectName> matchingCollection = objectNames.stream()
                    .filter(o -> o.getPath().startsWith(f.getPath()))
                    .sorted()
                    .collect(Collectors.toList());

            if (!matchingCollection.isEmpty()) {

                Collections.reverse(matchingCollection);
                // Objects under overlapping prefixes are added once per matching prefix, so
                // duplicates are possible.
                matching.addAll(matchingCollection);
                numCollections++;
            }
            if( limit > 0 && numCollections == limit) {
                break;
            }
        }
        LOGGER.trace(Format.formatArgs("filterObjectNames", "matching objects", matching));

        return matching;
    }


    /**
     * converts map to column index
     * 
     * @param columnFilter
     * @param columnNames
     * @return map of column index to filter values e.g: [2:"10"] says to filter on the column at index 2 with value of "10"
     */
    public static Map<Integer, Set<String>> columnIndexFilter(Map<String, Set<String>> columnFilter, List<String> columnNames) {
        Map<Integer, Set<String>> columnIndexFilter = new HashMap<>();
        if (columnFilter == null || columnFilter.isEmpty()) {
            return columnIndexFilter;
        }
        for (Map.Entry<String, Set<String>> entry : columnFilter.entrySet()) {
            Set<String> value = entry.getValue();

            // Filter columns not present in columnNames are silently dropped.
            int colIndex = columnNames.indexOf(entry.getKey());
            if (colIndex != -1) {
                columnIndexFilter.put(colIndex, value);
            }
        }
        return columnIndexFilter;
    }
}

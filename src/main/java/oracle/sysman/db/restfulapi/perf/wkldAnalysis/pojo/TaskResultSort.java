/*
 * Defines the fields by which task results can be sorted, and parses the sortBy query parameter
 * into an ordered list of sort keys. That list renders an ORDER BY clause and, through
 * TaskResultPage.Cursor, the paging filter. Each field maps to one column for one-time tasks and
 * one for auto tasks, and the isOneTime flag chooses between them. A parsed list always ends with
 * id descending; the no-argument SortBy gives timeUpdated descending, then id descending.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

public class TaskResultSort extends PerfBaseSort {
    private static final LoggerWrapper s_log = LoggerWrapper
        .getInstance(TaskResultSort.class);

    /**
     * This field defines the name,column and data type of each sort field supported by the
     * "sortBy" query parameter in this API (data type 1 = string, 2 = int, 3 = time)
     */
    public enum SortField {
        /**
         * Only timeUpdated has different columns for one-time and auto tasks; name and id use one
         * column for both through the three-argument constructor.
         */
        TIME_UPDATED("timeUpdated", "t.last_modified",
            "e.execution_last_modified", 3), NAME("name",
                "t.task_name", 1), ID("id", "t.task_id",
                        2);

        private final String fieldName;

        private final String sortColumnOneTime;

        private final String sortColumnAuto;

        /**
         * TaskResultPage.Cursor chooses how to validate and bind a cursor value from this code, so
         * every field needs one of the three codes.
         */
        private final int fieldType;

        SortField(String fieldName, String sortColumnOneTime,
                String sortColumnAuto, int fieldType) {
            this.fieldName = fieldName;
            this.sortColumnOneTime = sortColumnOneTime;
            this.sortColumnAuto = sortColumnAuto;
            this.fieldType = fieldType;

        }

        SortField(String fieldName, String sortColumn, int fieldType) {
            this.fieldName = fieldName;
            this.sortColumnOneTime = sortColumn;
            this.sortColumnAuto = sortColumn;
            this.fieldType = fieldType;

        }

        public String getFieldName() {
            return this.fieldName;
        }

        public String getSortColumnOneTime() {
            return this.sortColumnOneTime;
        }

        public String getSortColumnAuto() {
            return this.sortColumnAuto;
        }

        public int getFieldType() {
            return this.fieldType;
        }

        /**
         * Matches the request name without regard to case, so NAME and name both give NAME. An
         * unknown name throws the InvalidParameter error with that name instead of returning null.
         */
        public static SortField fromInternalValue(String v)
                throws IllegalArgumentException {
            for (SortField s : values()) {
                if (s.fieldName.equalsIgnoreCase(v)) {
                    return s;
                }
            }
            throw new IllegalArgumentException("InvalidParameter",
                PerfUtils.getMessageForKey("INVALID_SORT_BY_FIELD",v));
        }
    }

    /**
     * This class contains sortField and sort direction
     */
    public static class Sort {

        private SortField field;

        /**
         * Descending unless the two-argument constructor sets a direction.
         */
        private SortDirection direction = SortDirection.DESCENDING;

        public Sort(SortField field) {
            this.field = field;
        }

        public Sort(SortField field, SortDirection direction) {
            this.field = field;
            this.direction = direction;
        }

        public SortField getField() {
            return this.field;
        }

        public boolean isAscending() {
            return this.direction == SortDirection.ASCENDING;
        }
    }

    /**
     * This is the core class to parse the sortBy query parameter provided in this REST API
     */
    public static class SortBy {
        private static final String COMMA = ",";

        private static final String COLON = ":";

        private List<Sort> sortList;

        public SortBy() {
            this.sortList = new ArrayList<Sort>();
            // initially create default sortBy with timeUpdated as the most significant sort key
            // and id as the least significant sort key
            Sort order = new Sort(SortField.TIME_UPDATED,
                SortDirection.DESCENDING);
            sortList.add(order);
            order = new Sort(SortField.ID, SortDirection.DESCENDING);
            sortList.add(order);

        }

        /*
         * This method extracts sortBy clause from the sortBy query parameter and add List<Sort>.
         * Each comma separated token is "field" or "field:direction"; the direction defaults to
         * ascending. The id sort key (descending) is always appended as the least significant key.
         */

        public SortBy(String sortByClause) throws IllegalArgumentException {
            this.sortList = new ArrayList<Sort>();

            // A blank sortBy that is present is an error, not a request for the defaults; only the
            // no-argument constructor gives the defaults.
            if (StringUtils.isBlank(sortByClause)) {
                s_log.error(MessageFormat.format(
                    "Invalid parameter or property: {0},{1}",
                    "sortBy", sortByClause));
                throw new IllegalArgumentException(
                    "InvalidParameter",
                    PerfUtils.getMessageForKey(
                        "INVALID_OPTIONAL_PARAM",
                        "sortBy"));

            }
            try {

                // StringTokenizer skips empty tokens, so a,,b or a trailing comma adds no key.
                StringTokenizer token = new StringTokenizer(sortByClause,
                    SortBy.COMMA);
                while (token.hasMoreTokens()) {
                    String sortByToken = token.nextToken();
                    String fieldName = sortByToken;
                    SortDirection sortDirection = SortDirection.ASCENDING;
                    // Everything after the first colon is passed whole to
                    // SortDirection.fromInternalValue as the direction.
                    int i = sortByToken.indexOf(SortBy.COLON);
                    // check whether sort direction is specified or not
                    if (i >= 0) {
                        fieldName = sortByToken.substring(0, i);
                        String direction = sortByToken
                            .substring(i + SortBy.COLON.length());
                        sortDirection = SortDirection
                            .fromInternalValue(direction);
                    }
                    SortField field = SortField.fromInternalValue(fieldName);// validate the field
                    Sort order = new Sort(field, sortDirection);
                    sortList.add(order);
                }
                // add default sort key which is id
                Sort order = new Sort(SortField.ID, SortDirection.DESCENDING);
                // The id key is added even when the caller already sorted by id, so id can appear
                // twice in ORDER BY and in the cursor.
                sortList.add(order);
                return;
            } catch (IllegalArgumentException e) {
                // Errors in a field or direction are logged with the whole clause and rethrown
                // unchanged; other exceptions pass through without this log.
                s_log.error(MessageFormat.format(
                    "Invalid sortBy {0}", sortByClause));
                throw e;
            }
        }

        public List<Sort> getSortList() {
            return this.sortList;
        }

        /**
         * Joins each key's column and direction value with commas, most significant first, and
         * ends with a space for the caller's next clause. With the defaults and isOneTime true
         * this is ORDER BY t.last_modified, then t.task_id, each followed by the descending value.
         * Pass the same flag to Cursor.getFilter so that ORDER BY and the filter compare the same
         * columns.
         */
        public String getOrderByClause(boolean isOneTime) {
            StringBuilder orderByClause = new StringBuilder(200);
            int counter = 0;
            orderByClause.append("ORDER BY ");
            for (Sort sort : sortList) {
                if (counter++ > 0) {
                    orderByClause.append(SortBy.COMMA);
                }
                orderByClause
                    .append(isOneTime ? sort.getField()
                        .getSortColumnOneTime() : sort.getField()
                        .getSortColumnAuto())
                    .append(" ")
                    .append(sort.isAscending() ? SortDirection.ASCENDING
                        .getValue() : SortDirection.DESCENDING.getValue());
            }
            orderByClause.append(" ");
            return orderByClause.toString();
        }
    }
}

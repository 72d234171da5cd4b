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

/**
 * Holds the sort keys for task execution listings; SortBy turns the sortBy query parameter into an
 * ORDER BY clause with id descending as the last key.
 */
public class TaskExecutionSort extends PerfBaseSort {
    private static final LoggerWrapper s_log = LoggerWrapper
        .getInstance(TaskExecutionSort.class);

    /**
     * This field defines the name,column and data type of each sort field supported by the
     * "sortBy" query parameter in this API (data type 1 = string, 2 = int, 3 = time)
     */
    public enum SortField {
        /**
         * Field names are matched case-insensitively against the sortBy text, and the column
         * strings are pasted directly into the ORDER BY clause. For example, "timeStarted" sorts
         * by the last start date, falling back to the next run date when the job has not started.
         */
        TIME_STARTED("timeStarted", "NVL(j.last_start_date, j.next_run_date)",
            3), NAME("name", "t.task_name", 1), ID(
                "id", "t.task_id", 2);

        private final String fieldName;

        private final String sortColumn;

        private final int fieldType;

        SortField(String fieldName, String sortColumn, int fieldType) {
            this.fieldName = fieldName;
            this.sortColumn = sortColumn;
            this.fieldType = fieldType;

        }

        public String getFieldName() {
            return this.fieldName;
        }

        public String getSortColumn() {
            return this.sortColumn;
        }

        public int getFieldType() {
            return this.fieldType;
        }

        /**
         * Returns the field whose name equals v, ignoring case, and throws InvalidParameter when
         * none matches, so only the three listed columns can reach the SQL.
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
         * Descending is the default when the one-argument constructor is used.
         */
        private SortDirection direction = SortDirection.DESCENDING;;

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

        // default constructor for TaskExecutionSort.SortBy
        public SortBy() {
            // The default order is timeStarted descending, then id descending, so rows with equal
            // start times still come out in a fixed order.
            this.sortList = new ArrayList<Sort>();
            // initially create default sortBy with timeStarted as the most significant sort key
            // and id as the least significant sort key
            Sort order = new Sort(SortField.TIME_STARTED,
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

            // A blank or null sortBy is rejected rather than falling back to the default order;
            // callers that want the default use the no-argument constructor.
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
                // StringTokenizer skips empty tokens, so "name,,id" yields two keys and a lone ","
                // yields none, which leaves only the appended id key.
                StringTokenizer token = new StringTokenizer(sortByClause, SortBy.COMMA);
                while (token.hasMoreTokens()) {
                    String sortByToken = token.nextToken();
                    String fieldName = sortByToken;
                    SortDirection sortDirection = SortDirection.ASCENDING;
                    // Only the first colon splits a token. For example, "name:asc:x" passes
                    // "asc:x" as the direction, and that value has to be accepted by
                    // SortDirection.fromInternalValue.
                    int i = sortByToken.indexOf(SortBy.COLON);
                    // check whether sort direction is specified or not
                    if (i >= 0) {
                        fieldName = sortByToken.substring(0, i);
                        String direction = sortByToken
                            .substring(i + SortBy.COLON.length());
                        sortDirection = SortDirection.fromInternalValue(direction);
                    }
                    SortField field = SortField.fromInternalValue(fieldName);// validate the field
                    Sort order = new Sort(field, sortDirection);
                    sortList.add(order);
                }
                // add default sort key which is id
                Sort order = new Sort(SortField.ID, SortDirection.DESCENDING);
                sortList.add(order);
                return;
            } catch (IllegalArgumentException e) {
                s_log.error(MessageFormat.format(
                    "Invalid sortBy {0}", sortByClause));
                throw e;
            }
        }

        public List<Sort> getSortList() {
            return this.sortList;
        }

        /**
         * Produces, for the default order, "ORDER BY NVL(j.last_start_date, j.next_run_date)
         * <desc>,t.task_id <desc> " with a trailing space so more SQL can follow.
         */
        public String getOrderByClause() {
            StringBuilder orderByClause = new StringBuilder(200);
            int counter = 0;
            orderByClause.append("ORDER BY ");
            for (Sort sort : sortList) {
                if (counter++ > 0) {
                    orderByClause.append(SortBy.COMMA);
                }
                orderByClause.append(sort.getField().getSortColumn())
                    .append(" ")
                    .append(sort.isAscending() ? SortDirection.ASCENDING
                        .getValue() : SortDirection.DESCENDING
                        .getValue());
            }
            orderByClause.append(" ");
            return orderByClause.toString();
        }
    }
}

/*
 * Turns the last row of a page of task results into a page token, and turns a token back into a
 * SQL filter for the next page. A token is Base64 over comma-joined keys of the form
 * field:direction:value, one key per sort key of a TaskResultSort.SortBy. Cursor(SortBy, task)
 * reads the values from a result summary and getNextPage encodes them; Cursor(String) decodes and
 * checks a token from the request. getFilter and bindValues must be used on the same cursor,
 * because the filter's placeholders are filled in exactly the order in which bindValues walks the
 * keys.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class TaskResultPage {
    private static final LoggerWrapper s_log = LoggerWrapper
        .getInstance(TaskResultPage.class);

    /**
     * One encoder and one decoder serve every Cursor; tokens use the basic Base64 alphabet with no
     * line breaks, which the decoder reads back.
     */
    private static final Base64.Encoder encoder = Base64.getEncoder();
    
    private static final Base64.Decoder decoder = Base64.getDecoder();

    /**
     * This class contains sort and fieldValue required for pagination and filtering
     */

    public static class CursorKey {
        /**
         * The sort key whose column and direction this value is compared against.
         */
        private TaskResultSort.Sort sort;

        /**
         * The key's value from the last row, kept as text: epoch milliseconds for time fields,
         * decimal digits for int fields and the raw name for string fields.
         */
        private String fieldValue;

        public CursorKey(TaskResultSort.Sort sort, String fieldValue) {
            this.sort = sort;
            this.fieldValue = fieldValue;
        }

        public TaskResultSort.Sort getSort() {
            return this.sort;
        }

        public String getFieldValue() {
            return this.fieldValue;
        }
    }

    /**
     * This is the core class for Pagination and Filtering of Workload Analysis task results
     */
    public static class Cursor {
        private static final String COMMA = ",";

        private static final String COLON = ":";

        /**
         * Keys in sort order, most significant first; an empty list means no page was given and no
         * filter applies.
         */
        private List<CursorKey> cursorKeyList;

        public Cursor(String page) throws IllegalArgumentException {
            this.cursorKeyList = new ArrayList<CursorKey>();
            // No page parameter means the first page, so the cursor stays empty and getFilter adds
            // nothing.
            if (page == null) {
                return;
            }
            try {
                // Decoding uses the platform default charset, matching getBytes() in getNextPage.
                // A segment that is not a key continues the previous value, which contained a comma.
                String cursor = new String(decoder.decode(page));
                List<String> keyTokens = new ArrayList<String>();
                // The limit of -1 keeps trailing empty segments, so a name that ends in a comma
                // survives the rejoin. An empty decoded string yields no keys rather than one
                // empty segment.
                for (String segment : cursor.isEmpty() ? new String[0] : cursor.split(Cursor.COMMA, -1)) {
                    // The first segment is always taken as a key, so a token that starts badly
                    // fails during parsing below. For a name a,b the segments are the name key
                    // ending in a, then b; b has fewer than two colons, so it is appended back as
                    // a,b.
                    if (keyTokens.isEmpty() || isCursorKey(segment)) {
                        keyTokens.add(segment);
                    } else {
                        int last = keyTokens.size() - 1;
                        keyTokens.set(last, keyTokens.get(last) + Cursor.COMMA + segment);
                    }
                }
                for (String keyToken : keyTokens) {
                    String cursorKeyToken = keyToken;
                    // Only the first two colons split a key, so the value after them may contain
                    // colons. A key with fewer than two colons makes indexOf return -1 and
                    // substring throw, which the catch below reports as a bad page.
                    int i = cursorKeyToken.indexOf(Cursor.COLON);
                    String fieldName = cursorKeyToken.substring(0, i);
                    i += Cursor.COLON.length();
                    cursorKeyToken = cursorKeyToken.substring(i);
                    i = cursorKeyToken.indexOf(Cursor.COLON);
                    String direction = cursorKeyToken.substring(0, i);
                    i += Cursor.COLON.length();
                    String fieldValue = cursorKeyToken.substring(i);
                    TaskResultSort.Sort sort = new TaskResultSort.Sort(TaskResultSort.SortField.fromInternalValue(fieldName),
                        PerfBaseSort.SortDirection.fromInternalValue(direction));
                    int fieldType = sort.getField().getFieldType();
                    // These parses only check that the value will bind later: type 2 must fit an
                    // int and type 3 must be epoch milliseconds in a long. String values are not
                    // checked.
                    if (fieldType == 2) {
                        Integer.parseInt(fieldValue);
                    } else if (fieldType == 3) {
                        Long.parseLong(fieldValue);
                    }
                    CursorKey cursorKey = new CursorKey(sort, fieldValue);
                    cursorKeyList.add(cursorKey);
                }
                return;
            } catch (Exception e) {
                s_log.error(MessageFormat.format(
                    "WkldAnalysis: Invalid page parameter: {0}", page));
                throw new IllegalArgumentException(
                    "InvalidParameter", PerfUtils
                        .getMessageForKey("INVALID_PAGE_PARAM"));
            }
        }

        /**
         * Builds the cursor for the next page from the last task of the current one, with one key
         * per sort key of sortBy, in the same order and direction.
         */
        public Cursor(TaskResultSort.SortBy sortBy, WorkloadAnalysisTaskResultSummary task) throws IllegalArgumentException {
            this.cursorKeyList = new ArrayList<CursorKey>();
            List<TaskResultSort.Sort> sortList = sortBy.getSortList();
            for (TaskResultSort.Sort sort : sortList) {
                TaskResultSort.SortField sortField = sort.getField();

                String fieldValue = null;
                // Time is stored as epoch milliseconds so that Cursor(String) and bindValues can
                // read it back with Long.parseLong.
                if (TaskResultSort.SortField.TIME_UPDATED.equals(sortField)) {
                    fieldValue = String.valueOf(task.getTimeUpdated()
                        .getTime());
                } else if (TaskResultSort.SortField.NAME.equals(sortField)) {
                    fieldValue = task.getName();
                } else if (TaskResultSort.SortField.ID.equals(sortField)) {
                    fieldValue = String.valueOf(task.getId());
                } else {
                    // A field without a branch here is logged and left out, and the cursor then
                    // has fewer keys than sortBy.
                    s_log.error(MessageFormat.format(
                        "WkldAnalysis: Invalid sort field:{0}",
                        sortField.getFieldName()));
                    continue;
                }
                CursorKey cursorKey = new CursorKey(sort, fieldValue);
                cursorKeyList.add(cursorKey);
            }
        }

        /**
         * This function create next page
         * 
         */
        public String getNextPage() {
            // Each key becomes field:direction:value, using the direction's value string, which is
            // the form isCursorKey and the parser expect. Values are not escaped, because the
            // parser rejoins values that were split at commas.
            StringBuilder cursor = new StringBuilder(200);
            int counter = 0;
            for (CursorKey cursorKey : cursorKeyList) {
                if (counter++ > 0) {
                    cursor.append(Cursor.COMMA);
                }
                TaskResultSort.Sort sort = cursorKey.getSort();
                cursor.append(sort.getField().getFieldName())
                    .append(Cursor.COLON)
                    .append(sort.isAscending() ? PerfBaseSort.SortDirection.ASCENDING
                        .getValue() : PerfBaseSort.SortDirection.DESCENDING.getValue())
                    .append(Cursor.COLON).append(cursorKey.getFieldValue());
            }
            return encoder.encodeToString(cursor.toString().getBytes());
        }

        /**
         * This method returns string for filter
         * 
         * @param isOneTime whether the one time task columns are used
         * @return the filter clause, or an empty string when there is no cursor
         */
        public String getFilter(boolean isOneTime) {
            // With no cursor the filter is empty and bindValues binds nothing, so the two stay in
            // step.
            if (cursorKeyList.isEmpty()) {
                return "";
            }
            // Works on a copy because each pass drops the least significant key, and cursorKeyList
            // must stay whole for bindValues and getNextPage.
            List<CursorKey> tmpList = new ArrayList<CursorKey>(cursorKeyList);
            StringBuilder filter = new StringBuilder(500);
            // The clause starts with AND so that it can follow the caller's own WHERE conditions.
            filter.append("AND (");
            int iterations = tmpList.size();
            // For keys a, b and c, all descending, this yields AND ((a = ? AND b = ? AND c < ?) OR
            // (a = ? AND b < ?) OR (a < ?)), which selects the rows that come strictly after the
            // cursor row in the sort order.
            for (int i = 0; i < iterations; ++i) {
                if (i > 0) {
                    filter.append(" OR ");
                }
                filter.append(getFilter(isOneTime, tmpList));
                tmpList.remove(tmpList.size() - 1);
            }
            filter.append(") ");
            return filter.toString();
        }

        /**
         * Binds values for the filter to the prepared statement
         * 
         * @param stmt
         * @param index
         * @throws SQLException
         */
        public int bindValues(PreparedStatement stmt, int index)
                throws SQLException {
            // Returns the next free parameter index so that the caller can bind further values
            // after the filter's values.
            if (cursorKeyList.isEmpty()) {
                return index;
            }
            List<CursorKey> tmpList = new ArrayList<CursorKey>(cursorKeyList);
            int tmpIndex = index;
            int iterations = tmpList.size();
            // Binds the keys once per group, in the same shrinking order that getFilter uses. For
            // keys a, b and c that is a, b, c, a, b, a: six values starting at index.
            for (int i = 0; i < iterations; ++i) {
                tmpIndex = bindValues(stmt, tmpIndex, tmpList);
                tmpList.remove(tmpList.size() - 1);
            }

            return tmpIndex;
        }

        /**
         * Get Filter clause
         * 
         * @param isOneTime whether the one time task columns are used
         * @return the filter clause for the given cursor keys
         */

        private static String getFilter(boolean isOneTime,
                List<CursorKey> list) {
            StringBuilder filter = new StringBuilder(500);
            int counter = 0;
            filter.append("(");
            for (CursorKey cursorKey : list) {
                if (counter++ > 0) {
                    filter.append(" AND ");
                }
                TaskResultSort.Sort sort = cursorKey.getSort();
                // counter has already been incremented at this point, so it is below the list size
                // for every key but the last. Those keys get =, and the last key gets > when
                // ascending or < when descending. isOneTime picks each field's one-time column
                // over its auto column.
                filter.append(isOneTime ? sort.getField().getSortColumnOneTime()
                    : sort.getField().getSortColumnAuto())
                    .append(" ")
                    .append(
                        (counter < list.size()) ? "="
                            : (sort.isAscending() ? ">" : "<")).append(" ?");
            }
            filter.append(")");
            return filter.toString();
        }

        /**
         * Tells a real key from a piece of a name value that was split off at a comma. A real key
         * needs two colons, a known field name before the first colon and a known direction
         * between the two. fromInternalValue throws on an unknown name, and that counts as false.
         */
        private static boolean isCursorKey(String segment) {
            int first = segment.indexOf(COLON);
            int second = first < 0 ? -1 : segment.indexOf(COLON, first + 1);
            if (second < 0) {
                return false;
            }
            try {
                return TaskResultSort.SortField.fromInternalValue(segment.substring(0, first)) != null
                    && PerfBaseSort.SortDirection.fromInternalValue(segment.substring(first + 1, second)) != null;
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * This method binds values for the filter
         * 
         * @param stmt
         * @param index
         * @param list
         * @throws SQLException
         */
        private static int bindValues(PreparedStatement stmt, int index,
                List<CursorKey> list) throws SQLException {
            // Binds every key in list, in order, by its field type: 1 as a string, 2 as an int and
            // 3 as a Timestamp built from epoch milliseconds.
            for (CursorKey cursorKey : list) {
                TaskResultSort.SortField field = cursorKey.getSort().getField();
                int fieldType = field.getFieldType();
                String fieldValue = cursorKey.getFieldValue();

                if (fieldType == 1) {
                    stmt.setString(index++, fieldValue);
                } else if (fieldType == 2) {
                    stmt.setInt(index++, Integer.parseInt(fieldValue));
                } else if (fieldType == 3) {
                    Timestamp ts = new Timestamp(Long.parseLong(fieldValue));
                    stmt.setTimestamp(index++, ts);
                } else {
                    s_log.error(MessageFormat.format(
                        "WkldAnalysis: Invalid fieldType:{0}, fieldName:{1}",
                        String.valueOf(fieldType), field.getFieldName()));
                }
            }
            // index now points one past the last value bound.
            return index;
        }
    }

}

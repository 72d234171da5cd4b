/*
 * Implements cursor paging for workload analysis task executions, using the same scheme as
 * ResultPage but keyed by TaskExecutionSort fields. A Cursor is built from the last task of a page
 * and the active SortBy, encoded by getNextPage into an opaque token, and rebuilt from that token
 * on the next request. getFilter then supplies an SQL predicate with ? placeholders. bindValues
 * must be called afterwards with the statement and the index of the first placeholder, so that
 * values fill the placeholders in the same order.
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

/**
 * Class used to page Task Execution records.
 * <p>
 * Cursor paging is used.
 * Class maintains list of CursorKey entries.
 * CursorKey entry contains value of sort field and information of sort.
 * Assumes that results (job tasks) will be sorted in a consistent manner, 
 * so they can be resumed.
 *  
 * @see TaskExecutionSort
 */
public class TaskExecutionPage
{
    
    // The LoggerWrapper logger instance
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance (TaskExecutionPage.class);
    
    /**
     * Used at two levels: on each key value, and again on the whole joined token.
     */
    private static final Base64.Encoder encoder = Base64.getEncoder();
    private static final Base64.Decoder decoder = Base64.getDecoder();
    
    // Cursor key.
    public static class CursorKey
    {
        private TaskExecutionSort.Sort sort;
        private String fieldValue;
        
        public CursorKey(TaskExecutionSort.Sort sort, String fieldValue)
        {
            this.sort = sort;
            this.fieldValue = fieldValue;
        }
        
        public TaskExecutionSort.Sort getSort()
        {
            return sort;
        }
        
        public String getFieldValue()
        {
            return fieldValue;
        }
        
    }
    
    // Cursor.
    public static class Cursor
    {
        // Comma and colon
        private static final String COMMA = ",";
        private static final String COLON = ":";

        /**
         * Kept in sort order; getFilter and bindValues rely on this order to pair predicates with
         * values.
         */
        private List<CursorKey> cursorKeyList;
        
        // Create Cursor from page parameter
        public Cursor(String page)
            throws IllegalArgumentException
        {
            cursorKeyList = new ArrayList<CursorKey>();
            // A null token means the first page: the cursor stays empty and adds no filter.
            if (page == null) {
                return;
            }
            try {
                // The token format is fieldName:direction:value joined by commas, with each value
                // Base64 encoded so that commas and colons in it do not split it.
                String cursor = new String (decoder.decode(page));
                StringTokenizer token = new StringTokenizer(cursor, COMMA);
                while (token.hasMoreTokens()) {
                    String cursorKeyToken = token.nextToken();
                    int i = cursorKeyToken.indexOf(COLON);
                    String fieldName = cursorKeyToken.substring(0, i);
                    cursorKeyToken = cursorKeyToken.substring(i+1);
                    i = cursorKeyToken.indexOf(COLON);
                    String direction = cursorKeyToken.substring(0, i);
                    // Each value is decoded on its own after the second colon; a value that is not
                    // valid Base64 throws and is reported as an invalid page.
                    String fieldValue = new String (decoder.decode(cursorKeyToken.substring(i+1)));
                    TaskExecutionSort.Sort sort = 
                      new TaskExecutionSort.Sort(TaskExecutionSort.SortField.
                        fromInternalValue(fieldName), 
                        PerfBaseSort.SortDirection.fromInternalValue(direction));
                    int fieldType = sort.getField().getFieldType();
                    // Numeric types are parsed only as a check; the result is discarded and the
                    // value is parsed again when bound.
                    if (fieldType == 2) {
                        Integer.parseInt(fieldValue);
                    } else if (fieldType == 3) {
                        Long.parseLong(fieldValue);
                    }
                    CursorKey cursorKey = new CursorKey(sort, fieldValue);
                    cursorKeyList.add(cursorKey);
                }
            } catch (Exception e) {
                // Every failure is mapped to the same invalid-page error.
                s_log.error(MessageFormat.format("WkldAnalysis: Invalid page parameter: {0}",
                  page));
                throw new IllegalArgumentException("InvalidParameter", 
                  PerfUtils.getMessageForKey("INVALID_PAGE_PARAM"));
            }
        }
        
        // create Cursor from sortBy parameter, and task execution record
        public Cursor(TaskExecutionSort.SortBy sortBy, WorkloadAnalysisTaskExecutionSummary task)
            throws IllegalArgumentException
        {
            cursorKeyList = new ArrayList<CursorKey>();
            // Values are read from the given task in sort order, so it should be the last task of
            // the current page.
            List<TaskExecutionSort.Sort> sortList = sortBy.getSortList();
            for (TaskExecutionSort.Sort sort : sortList) {
                TaskExecutionSort.SortField sortField = sort.getField();
                String fieldValue = null;
                if (TaskExecutionSort.SortField.TIME_STARTED.equals(sortField)) {
                    // The start time is stored as epoch milliseconds, which a type 3 field binds
                    // back as a Timestamp.
                    fieldValue = String.valueOf(task.getJob().getTimeStartedForNextPageToken().getTime());
                } else if (TaskExecutionSort.SortField.NAME.equals(sortField)) {
                    // The name is stored unchanged; getNextPage encodes it, so commas and colons
                    // in it are safe.
                    fieldValue = task.getName();
                } else if (TaskExecutionSort.SortField.ID.equals(sortField)) {
                    fieldValue = String.valueOf(task.getId());
                } else {
                   // A sort field with no mapping here is logged and skipped, leaving fewer cursor
                   // keys than sort entries.
                   s_log.error(MessageFormat.format("WkldAnalysis: Invalid sort field:{0}",
                      sortField.getFieldName()));
                   continue;
                }
                CursorKey cursorKey = new CursorKey(sort, fieldValue);
                cursorKeyList.add(cursorKey);
            }
        }
        
        public String getNextPage()
        {
           // Example: a key whose value is a,b is written as its field name, its direction value
           // and the Base64 of a,b; the joined keys are then encoded again. A null value is
           // written as the text null.
           StringBuilder cursor = new StringBuilder(200);
           int counter = 0;
           for (CursorKey cursorKey : cursorKeyList) {
               if (counter++ > 0) {
                  cursor.append(COMMA);
               }
               TaskExecutionSort.Sort sort = cursorKey.getSort();
               cursor.append(sort.getField().getFieldName()).append(COLON).
                 append(sort.isAscending() ? PerfBaseSort.SortDirection.ASCENDING.getValue() :
                 PerfBaseSort.SortDirection.DESCENDING.getValue()).
                 append(COLON).append(encoder.encodeToString(
                   String.valueOf(cursorKey.getFieldValue()).getBytes()));            
           }
           return encoder.encodeToString(cursor.toString().getBytes());
        }
        
        public String getFilter()
        {
            // An empty cursor yields no text, so callers can append it unconditionally.
            if (cursorKeyList.isEmpty()) {
                return "";
            }

            // A copy is used because the loop removes elements.
            List<CursorKey> tmpList = new ArrayList<CursorKey> (cursorKeyList);
            StringBuilder filter = new StringBuilder(500);
            filter.append("AND (");
            
            int iterations = tmpList.size();
            for (int i = 0; i < iterations; i++) {
                if (i > 0) {
                    filter.append(" OR ");
                }
                // get filter for tmpList, and then remove last list element
                filter.append(getFilter(tmpList));
                tmpList.remove(tmpList.size()-1);
            }
            filter.append(") ");
            return filter.toString();
        }
    
        public int bindValues(PreparedStatement stmt, int index) 
            throws SQLException
        {
            // Nothing is bound for an empty cursor, matching the empty filter.
            if (cursorKeyList.isEmpty()) {
                return index;
            }

            List<CursorKey> tmpList = new ArrayList<CursorKey> (cursorKeyList);
            int tmpIndex = index;
            int iterations = tmpList.size();
            for (int i = 0; i < iterations; i++) {
                tmpIndex = bindValues(stmt, tmpIndex, tmpList);
                tmpList.remove(tmpList.size()-1);
            }
            return tmpIndex;
        }
        
        /**
         * Every key except the last is compared with =, and the last with > or < depending on its
         * direction. The counter is incremented first, so it reaches list.size() only on the last
         * key.
         */
        private static String getFilter(List<CursorKey> list)
        {
            StringBuilder filter = new StringBuilder(500);
            int counter = 0;
            filter.append("(");
            for (CursorKey cursorKey : list) {
                if (counter++ > 0) {
                    filter.append(" AND ");
                }
                TaskExecutionSort.Sort sort = cursorKey.getSort();
                filter.append(sort.getField().getSortColumn()).append(" ").
                    append(counter < list.size() ? "=" : 
                        (sort.isAscending() ? ">" : "<")).append(" ?");
            }
            filter.append(")"); 
            
            return filter.toString();
        }    
        
        /**
         * Binds one value per key of the prefix in list order and returns the next free index.
         */
        private static int bindValues (PreparedStatement stmt, int index, 
                List<CursorKey> list) 
            throws SQLException
        {
            for (CursorKey cursorKey : list) {
                TaskExecutionSort.SortField field = 
                  cursorKey.getSort().getField();
                int fieldType = field.getFieldType(); 
                String fieldValue = cursorKey.getFieldValue();
                
                // bind value based on field type: 1 string, 2 integer, 3 timestamp in millis
                if (fieldType == 1) {
                    stmt.setString (index++, fieldValue);
                } else if (fieldType == 2) {
                    stmt.setInt (index++, Integer.parseInt(fieldValue));
                } else if (fieldType == 3) {
                    Timestamp ts = new Timestamp(Long.parseLong(fieldValue));
                    stmt.setTimestamp(index++, ts);
                } else {
                    // For an unknown type the error is logged and nothing is bound; the index
                    // stays where it was.
                    s_log.error(MessageFormat.format("WkldAnalysis: Invalid fieldType:{0}, fieldName:{1}", String.valueOf(fieldType), field.getFieldName())); 
                }
            }
            return index;
        }
        
     }
}

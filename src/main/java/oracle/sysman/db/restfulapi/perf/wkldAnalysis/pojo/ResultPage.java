/*
 * Implements cursor (keyset) paging for workload analysis results. A Cursor is built in one of two
 * ways: from the last record of a page plus the active ResultSort.SortBy, or from a token the
 * client sends back; getNextPage turns the cursor into an opaque Base64 token. For the next query,
 * getFilter supplies an SQL predicate with ? placeholders. bindValues must then be called with the
 * statement and the index of the first of those placeholders, so that values are bound in the same
 * order as the placeholders. A null token gives an empty cursor, meaning the first page, and then
 * neither method adds anything.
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
 * Class used to page Workload Analysis results.
 * <p>
 * Cursor paging is used.
 * Class maintains list of CursorKey entries.
 * CursorKey entry contains value of sort field and information of sort.
 * Assumes that result pages will be sorted in a consistent manner, so they can be resumed.
 *  
 * @see ResultSort
 */
public class ResultPage
{
    
    // The LoggerWrapper logger instance
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance (ResultPage.class);
    
    /**
     * Shared Base64 codec: tokens produced by getNextPage are decoded by the String constructor,
     * so both sides use the same standard alphabet.
     */
    private static final Base64.Encoder encoder = Base64.getEncoder();
    private static final Base64.Decoder decoder = Base64.getDecoder();
    
    // Cursor key.
    public static class CursorKey
    {
        /**
         * Pairs one sort key with the value that key had in the last row of the previous page; the
         * value is kept as text and converted only when it is bound.
         */
        private ResultSort.Sort sort;
        private String fieldValue;
        
        public CursorKey(ResultSort.Sort sort, String fieldValue)
        {
            this.sort = sort;
            this.fieldValue = fieldValue;
        }
        
        public ResultSort.Sort getSort()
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
         * Kept in sort order; position matters, because getFilter and bindValues treat earlier
         * keys as equality prefixes and only the last key of each term as a range.
         */
        private List<CursorKey> cursorKeyList;
        
        // Create Cursor from page parameter
        public Cursor(String page)
            throws IllegalArgumentException
        {
            cursorKeyList = new ArrayList<CursorKey>();
            // A null token means there is no previous page, so the cursor stays empty and the
            // filter adds no predicate.
            if (page == null) {
                return;
            }
            try {
                // The decoded text is split on commas into keys, and each key is cut into name,
                // direction and value at its first two colons, so any further colons stay in the
                // value. A key with fewer than two colons makes substring throw, which the catch
                // below turns into the invalid-page error.
                String cursor = new String (decoder.decode(page));
                StringTokenizer token = new StringTokenizer(cursor, COMMA);
                while (token.hasMoreTokens()) {
                    String cursorKeyToken = token.nextToken();
                    int i = cursorKeyToken.indexOf(COLON);
                    String fieldName = cursorKeyToken.substring(0, i);
                    cursorKeyToken = cursorKeyToken.substring(i+1);
                    i = cursorKeyToken.indexOf(COLON);
                    String direction = cursorKeyToken.substring(0, i);
                    String fieldValue = cursorKeyToken.substring(i+1);
                    ResultSort.Sort sort = new ResultSort.Sort(ResultSort.SortField.fromInternalValue(fieldName), 
                        PerfBaseSort.SortDirection.fromInternalValue(direction));
                    int fieldType = sort.getField().getFieldType();
                    // Numeric values are parsed here only to reject a bad token early; the parsed
                    // result is discarded and the value is parsed again in bindValues.
                    if (fieldType == 2) {
                        Integer.parseInt(fieldValue);
                    } else if (fieldType == 3) {
                        Long.parseLong(fieldValue);
                    }
                    CursorKey cursorKey = new CursorKey(sort, fieldValue);
                    cursorKeyList.add(cursorKey);
                }
            } catch (Exception e) {
                // Every failure (bad Base64, unknown field or direction, non-numeric value) is
                // reported as the same invalid-page error.
                s_log.error(MessageFormat.format("WkldAnalysis: Invalid page parameter: {0}",
                  page));
                throw new IllegalArgumentException("InvalidParameter", 
                  PerfUtils.getMessageForKey("INVALID_PAGE_PARAM"));
            }
        }
        
        // create Cursor from sortBy parameter, and result record
        public Cursor(ResultSort.SortBy sortBy, ResultSummary result)
            throws IllegalArgumentException
        {
            cursorKeyList = new ArrayList<CursorKey>();
            // Values are read from the given record in sort order, so the record should be the
            // last row of the current page for the next page to resume right after it.
            List<ResultSort.Sort> sortList = sortBy.getSortList();
            for (ResultSort.Sort sort : sortList) {
                ResultSort.SortField sortField = sort.getField();
                String fieldValue = null;
                if (ResultSort.SortField.CHANGED_TRIAL_ID.equals(sortField)) {
                    fieldValue = String.valueOf(result.getChangedTrial().getId());
                } else if (ResultSort.SortField.REFERENCE_TRIAL_ID.equals(sortField)) {
                    fieldValue = String.valueOf(result.getReferenceTrial().getId());
                } else {
                   // A sort field with no mapping here is logged and left out, so the cursor then
                   // has fewer keys than the ORDER BY clause.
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
           // Example: keys changedTrialId=42 and referenceTrialId=7, both descending, give
           // changedTrialId:<descending value>:42,referenceTrialId:<descending value>:7, and that
           // whole string is then Base64 encoded.
           StringBuilder cursor = new StringBuilder(200);
           int counter = 0;
           for (CursorKey cursorKey : cursorKeyList) {
               if (counter++ > 0) {
                  cursor.append(COMMA);
               }
               ResultSort.Sort sort = cursorKey.getSort();
               cursor.append(sort.getField().getFieldName()).append(COLON).
                 append(sort.isAscending() ? PerfBaseSort.SortDirection.ASCENDING.getValue() :
                 PerfBaseSort.SortDirection.DESCENDING.getValue()).
                 append(COLON).append(cursorKey.getFieldValue());            
           }
           return encoder.encodeToString(cursor.toString().getBytes());
        }
        
        public String getFilter()
        {
            // An empty cursor returns empty text, so callers can append the result
            // unconditionally.
            if (cursorKeyList.isEmpty()) {
                return "";
            }

            // Works on a copy so that removing elements leaves the cursor's own key list intact.
            List<CursorKey> tmpList = new ArrayList<CursorKey> (cursorKeyList);
            StringBuilder filter = new StringBuilder(500);
            filter.append("AND (");
            
            // Each pass emits one term for the current prefix of keys, then drops the last key.
            // With keys A and B both descending the result is AND ((A = ? AND B < ?) OR (A < ?)),
            // which matches rows that come after the last row in that order.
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
    
        /**
         * Walks the same shrinking prefixes in the same order as getFilter, so each value lands on
         * its placeholder. With two keys starting at index 5, it binds A, B, A to 5, 6, 7 and
         * returns 8, the next free index.
         */
        public int bindValues(PreparedStatement stmt, int index) 
            throws SQLException
        {
            // An empty cursor binds nothing and returns the index unchanged, matching the empty
            // filter.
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
         * Builds one term: every key except the last must equal its value, and the last must be
         * greater (ascending) or less (descending). The counter is incremented before the
         * comparison, so it equals list.size() only at the last key.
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
                ResultSort.Sort sort = cursorKey.getSort();
                filter.append(sort.getField().getSortColumn()).append(" ").
                    append(counter < list.size() ? "=" : 
                        (sort.isAscending() ? ">" : "<")).append(" ?");
            }
            filter.append(")"); 
            
            return filter.toString();
        }    
        
        /**
         * Binds one value for each key of the given prefix, in list order, and returns the index
         * after the last value bound.
         */
        private static int bindValues (PreparedStatement stmt, int index, 
                List<CursorKey> list) 
            throws SQLException
        {
            for (CursorKey cursorKey : list) {
                ResultSort.SortField field = cursorKey.getSort().getField();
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
                    s_log.error(MessageFormat.format("WkldAnalysis: Invalid fieldType:{0}, fieldName:{1}", String.valueOf(fieldType), field.getFieldName())); 
                }
            }
            return index;
        }
        
     }
}

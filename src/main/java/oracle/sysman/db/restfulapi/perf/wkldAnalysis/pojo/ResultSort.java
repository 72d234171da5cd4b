/*
 * Describes how workload analysis results are ordered. Each SortField maps a client-facing field
 * name to an aliased SQL column and a value type, a Sort pairs a field with a direction, and
 * SortBy holds the ordered list of sorts. SortBy renders the ORDER BY clause, and ResultPage's
 * cursor reads the same list, columns and types to build and bind its resume filter. Paging
 * therefore resumes correctly only when both use the same SortBy.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Class to capture sort information for Workload Analysis result pages.
 * <p>
 * SortBy contains list of Sort entries.
 * Sort entry contains sortField and sortDirection.
 * SortField is used to generate SQL select filter predicates
 * and for cursor paging.
 *  
 * @see ResultPage
 */
public class ResultSort extends PerfBaseSort
{
    // The LoggerWrapper logger instance
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance (ResultSort.class);

    /**
     * fieldName is the name used in page tokens, sortColumn is the column written into SQL, and
     * fieldType selects the binding in ResultPage (2 binds as an integer).
     */
    public static enum SortField
    {
        CHANGED_TRIAL_ID("changedTrialId",    "p2e.execution_id", 2),
        REFERENCE_TRIAL_ID("referenceTrialId",     "p1e.execution_id", 2);

        private final String fieldName;
        private final String sortColumn;
        private final int fieldType;

        SortField(String fieldName, String sortColumn, int fieldType)
        {
            this.fieldName  = fieldName;
            this.sortColumn = sortColumn;
            this.fieldType = fieldType;
        }

        public String getFieldName()
        {
            return this.fieldName;
        }

        public String getSortColumn()
        {
            return this.sortColumn;
        }

        public int getFieldType()
        {
            return this.fieldType;
        }

        /**
         * Matches the token name case-insensitively, so changedtrialid also resolves to
         * CHANGED_TRIAL_ID. Any other name, null included, throws the invalid sort field error.
         */
        public static SortField fromInternalValue(String v)
            throws IllegalArgumentException
        {
            for (SortField s : SortField.values()) {
                if ( s.fieldName.equalsIgnoreCase(v) ) {
                    return s;
                }
            }
            throw new IllegalArgumentException("InvalidParameter",
                PerfUtils.getMessageForKey("INVALID_SORT_BY_FIELD",v));
        }
    }

    public static class Sort
    {
        private SortField field;
        private SortDirection direction;

        /**
         * A field given without a direction sorts descending.
         */
        public Sort(SortField field)
        {
            this.direction = SortDirection.DESCENDING;
            this.field = field;
        }
        
        public Sort(SortField field, SortDirection direction)
        {
            this.direction = direction;
            this.field = field;
        }
        
        public SortField getField()
        {
            return field;
        }
        
        public boolean isAscending()
        {
            // Any direction other than ASCENDING, null included, is treated as descending.
            return direction == SortDirection.ASCENDING;
        }
        
    }

    // Sort results by list of trial ids.
    public static class SortBy
    {
        // Comma separator
        private static final String COMMA = ",";
        private List<Sort> sortList;

        // Set default sort field and direction.
        public SortBy()
        {
            sortList = new ArrayList<Sort>(); 
            // Default sort is descending changed trial id, then
            // descending reference trial id 
            Sort order = new Sort(SortField.CHANGED_TRIAL_ID, SortDirection.DESCENDING);
            sortList.add(order);
            order = new Sort(SortField.REFERENCE_TRIAL_ID, SortDirection.DESCENDING);
            sortList.add(order);
        }
        
        public List<Sort> getSortList()
        {
            // Returns the live list rather than a copy, so changes made through it affect both the
            // ORDER BY clause and any cursor built from this SortBy.
            return sortList;
        }
        
        public String getOrderByClause()
        {
           // With the default list this yields ORDER BY p2e.execution_id <descending
           // value>,p1e.execution_id <descending value>, plus a trailing space so further SQL can
           // follow.
           StringBuilder orderByClause = new StringBuilder(200);
           int counter = 0;
           orderByClause.append("ORDER BY "); 
           for (Sort sort : sortList) {
               if (counter++ > 0) {
                  orderByClause.append(COMMA);
               }             
               orderByClause.append(sort.getField().getSortColumn()).append(" ").
                 append(sort.isAscending() ? SortDirection.ASCENDING.getValue() :
                 SortDirection.DESCENDING.getValue());
           }
           orderByClause.append(" ");
           return orderByClause.toString();
        }
        
    }
    
}

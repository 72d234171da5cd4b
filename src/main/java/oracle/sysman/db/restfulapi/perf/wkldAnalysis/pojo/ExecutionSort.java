/*
 * Describes how execution rows are ordered. SortField maps an external field name to its SQL
 * column and value type, and Sort pairs a field with a direction. SortBy holds the ordered sort
 * list and renders it as an ORDER BY clause. ExecutionPage's filter and page token use the same
 * Sort objects, so column names and directions here must agree with both.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * POJO for details about the sort order of query result set.
 */
public class ExecutionSort extends PerfBaseSort
{

	private final static LoggerWrapper s_log = LoggerWrapper.getInstance(ExecutionSort.class);

	  public enum SortField
	  {
		/**
		 * The only sortable field: clients call it logId, SQL uses r.log_id, and values bind as
		 * integers. NUMERIC_FIELD is qualified with SortField because it is declared after LOG_ID,
		 * and a simple name there would be an illegal forward reference.
		 */
		LOG_ID("logId", "r.log_id", SortField.NUMERIC_FIELD);

	    public static final int STRING_FIELD = 1;
	    public static final int NUMERIC_FIELD = 2;
	    public static final int DATETIME_FIELD = 3;

	    private final String fieldName;
	    private final String sortColumn;
	    private final int fieldType;

	    SortField(String fieldName, String sortColumn, int fieldType)
	    {
	      this.fieldName = fieldName;
	      this.sortColumn = sortColumn;
	      this.fieldType = fieldType;
	    }

	    public String getFieldName()
	    {
	      return fieldName;
	    }

	    public String getSortColumn()
	    {
	      return sortColumn;
	    }

	    public int getFieldType()
	    {
	      return fieldType;
	    }

	    /**
	     * Matches case-insensitively, so LOGID and logid both give LOG_ID; an unknown or null name
	     * throws.
	     */
	    public static SortField fromInternalValue(String v) throws IllegalArgumentException
	    {
	      for (SortField s : SortField.values())
	      {
	        if (s.fieldName.equalsIgnoreCase(v))
	        {
	          return s;
	        }
	      }
	      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_SORT_BY_FIELD", v));
	    }
	  }

	  /**
	   * POJO to represents (field, direction) tuple
	   * e.g. (db time, descending)
	   */
	  static public class Sort
	  {
	    private SortField field;
	    /**
	     * Descending unless the two-argument constructor sets another direction.
	     */
	    private SortDirection direction = SortDirection.DESCENDING;

	    public Sort(SortField field)
	    {
	      this.field = field;
	    }

	    public Sort(SortField field, SortDirection direction)
	    {
	      this.field = field;
	      this.direction = direction;
	    }

	    public SortField getField()
	    {
	      return field;
	    }

	    public boolean isAscending()
	    {
	      return direction == SortDirection.ASCENDING;
	    }
	  }

	  /**
	   * POJO to construct sort clause using given sort keys
	   */
	  static public class SortBy
	  {
	    private static final String COMMA = ",";
	    private List<Sort> sortList = new ArrayList<Sort>();

	    /**
	     * The list starts as LOG_ID descending; it can only change through the live list that
	     * getSortList returns.
	     */
	    public SortBy()
	    {
	      ExecutionSort.Sort order = new ExecutionSort.Sort(ExecutionSort.SortField.LOG_ID, SortDirection.DESCENDING);
	      sortList.add(order);
	    }

	    public List<Sort> getSortList()
	    {
	      return sortList;
	    }

	    /**
	     * Joins keys with commas and ends with a space so the caller can append more SQL. With the
	     * default list it yields ORDER BY r.log_id followed by the descending direction's value.
	     */
	    public String getOrderByClause()
	    {
	      StringBuilder orderByClause = new StringBuilder(200);
	      int counter = 0;
	      orderByClause.append("ORDER BY ");
	      for (Sort sort : sortList)
	      {
	        if (counter++ > 0)
	        {
	          orderByClause.append(COMMA);
	        }
	        orderByClause.append(sort.getField().getSortColumn())
	                     .append(" ")
	                     .append(sort.isAscending() ? SortDirection.ASCENDING.getValue() : SortDirection.DESCENDING.getValue());
	      }
	      orderByClause.append(" ");
	      return orderByClause.toString();
	    }
	  }

}

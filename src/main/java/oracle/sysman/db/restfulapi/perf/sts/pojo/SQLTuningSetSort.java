/*
 * Parses and holds the sort order for SQL tuning set listings. SortField maps each accepted
 * request name to a column and a value type, and Sort pairs a field with a direction. SortBy turns
 * a comma-separated field[:direction] clause, or nothing, into an ordered list ending in an id
 * key, and renders it as an ORDER BY clause. The same list drives the keyset cursor in
 * SQLTuningSetPage, which reads columns and types from SortField.
 */
package oracle.sysman.db.restfulapi.perf.sts.pojo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

public class SQLTuningSetSort extends PerfBaseSort
{
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SQLTuningSetSort.class);
	
	// fieldType: 1 = string, 2 = integer, 3 = timestamp
	public enum SortField
	{
		TIME_UPDATED("timeUpdated", "s.last_modified", 3),
		NAME("name", "s.name", 1),
		ID("id", "s.id", 2);
		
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
		 * Matches the request name ignoring case, so "TimeUpdated" selects TIME_UPDATED. No match,
		 * null included, throws the invalid sort field error.
		 */
		public static SortField fromInternalValue(String v) throws IllegalArgumentException
		{
			for (SortField s : values())
			{
				if (s.fieldName.equalsIgnoreCase(v))
				{
					return s;
				}
			}
	        
			throw new IllegalArgumentException("InvalidParameter", 
	  	        	PerfUtils.getMessageForKey("INVALID_SORT_BY_FIELD", v));
		}
	}
	
	public static class Sort
	{
		private SortField 		field;
		/**
		 * Kept when the one-argument constructor is used.
		 */
		private SortDirection 	direction = SortDirection.DESCENDING;
		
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
			return (direction == SortDirection.ASCENDING);
		}

	}
	
	public static class SortBy 
	{
	    private static final String COMMA = ",";
	    private static final String COLON = ":";
	    
		private List<Sort> sortList = new ArrayList<Sort>();
		
		/**
		 * Default order when no sortBy is given: latest update first, then highest id.
		 */
		public SortBy()
		{
			Sort order = new Sort(SortField.TIME_UPDATED, SortDirection.DESCENDING);
			sortList.add(order);
			order = new Sort(SortField.ID, SortDirection.DESCENDING);
			sortList.add(order);
		}
		
		/**
		 * Parses a clause such as "name:desc,timeUpdated" into Sort entries in the given order,
		 * and rejects a blank clause.
		 */
		public SortBy(String sortByClause) throws IllegalArgumentException
		{
			if (StringUtils.isBlank(sortByClause))
			{
				s_log.error(MessageFormat.format("Invalid parameter or property: {0},{1}", "sortBy", sortByClause));
		        
				throw new IllegalArgumentException("InvalidParameter", 
	  	        	      PerfUtils.getMessageForKey("INVALID_OPTIONAL_PARAM", "sortBy"));
			}
			
			try
			{
				StringTokenizer token = new StringTokenizer(sortByClause, COMMA);
				
				// StringTokenizer skips empty tokens, so "name,,id" yields two keys.
				while (token.hasMoreTokens())
				{
					String sortByToken = token.nextToken();
					
					String fieldName = sortByToken;
					// A field given without a colon sorts ascending.
					SortDirection sortDirection = SortDirection.ASCENDING;
					
					int i = sortByToken.indexOf(COLON);
					if (i >= 0)
					{
						fieldName = sortByToken.substring(0, i);
						i++;
						String direction = sortByToken.substring(i);
						sortDirection = SortDirection.fromInternalValue(direction);
					}
					
					SortField field = SortField.fromInternalValue(fieldName);
					Sort order = new Sort(field, sortDirection);
					
					sortList.add(order);
				}
				
				// An id key is appended last even if the clause already names id. So "name"
				// becomes name ascending then id descending, and the cursor filter ends on id.
				Sort order = new Sort(SortField.ID, SortDirection.DESCENDING);
				sortList.add(order);
			}
			catch (IllegalArgumentException e)
			{
				// Only the project's IllegalArgumentException is caught; it is logged with the
				// whole clause and rethrown unchanged.
				s_log.error(MessageFormat.format("Invalid sortBy {0}", sortByClause));
				
				throw e;
			}
		}
		
		/**
		 * Returns the live list, not a copy; Cursor reads it to pick values from the last row.
		 */
		public List<Sort> getSortList()
		{
			return sortList;
		}
		
		/**
		 * Columns are joined by commas with no space, and the clause ends with a space so more
		 * text can follow it directly.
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
				  .append(sort.isAscending() ? SortDirection.ASCENDING.getValue() : 
					  SortDirection.DESCENDING.getValue());
			}
			
			orderByClause.append(" ");
			
			return orderByClause.toString();
		}
	}
}

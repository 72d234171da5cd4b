/*
 * Parses and holds the sort order for SPA task listings and renders it as an ORDER BY clause.
 * SortField ties each public field name to its SQL column and to a type code that TaskPage uses to
 * check and bind cursor values. Sort pairs a field with a direction, and SortBy is an ordered list
 * of Sort built either from defaults or from a client clause. The same SortBy list drives both the
 * ORDER BY text here and the keyset cursor keys in TaskPage, so both follow the same order.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

public class TaskSort extends PerfBaseSort
{
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(TaskSort.class);
	
	/**
	 * Type codes: 1 text, 2 integer, 3 timestamp carried as epoch milliseconds.
	 */
	public enum SortField
	{
		TIME_UPDATED( "timeUpdated", "t.last_modified", 3 ),
		NAME( "name", "t.task_name", 1 ),
		ID( "id", "t.task_id", 2 );
		
		private final String fieldName;
		private final String sortColumn;
		private final int fieldType;
		
		private SortField( String fieldName, String sortColumn, int fieldType )
		{
			this.fieldName = fieldName;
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
		 * Matches the public field name ignoring case, so TimeUpdated finds TIME_UPDATED. An
		 * unknown or null name throws an invalid sort-by error.
		 */
		public static SortField fromInternalValue( String v ) throws IllegalArgumentException
		{
			for( SortField s : SortField.values() )
			{
				if( s.fieldName.equalsIgnoreCase( v ) )
				{
					return s;
				}
			}
			throw new IllegalArgumentException( "InvalidParameter", PerfUtils.getMessageForKey( "INVALID_SORT_BY_FIELD", v ) );
		}
	}
	
	public static class Sort
	{
		private SortField field;
		/**
		 * Applies when the one-argument constructor gives no direction.
		 */
		private SortDirection direction = SortDirection.DESCENDING;
		
		public Sort( SortField field )
		{
			this.field = field;
		}
		
		public Sort( SortField field, SortDirection direction )
		{
			this.field = field;
			this.direction = direction;
		}
		
		public SortField getField()
		{
			return this.field;
		}
		
		public boolean isAscending()
		{
			return direction == SortDirection.ASCENDING;
		}
	}
	
	public static class SortBy
	{
		private static final String COMMA = ",";
		private static final String COLON = ":";
		private List<Sort> sortList = new ArrayList<Sort>();
		/**
		 * Default order: most recently updated first, with ties broken by id descending.
		 */
		public SortBy()
		{
			Sort order = new Sort ( SortField.TIME_UPDATED, SortDirection.DESCENDING );
			sortList.add( order );
			order = new Sort ( SortField.ID, SortDirection.DESCENDING );
			sortList.add( order );
		}
		
		/**
		 * Parses entries such as name:<direction>,timeUpdated, where an entry with no colon sorts
		 * ascending. A null or blank clause is rejected rather than falling back to the default
		 * order.
		 */
		public SortBy( String sortByClause ) throws IllegalArgumentException
		{
			if( StringUtils.isBlank( sortByClause ) )
			{
				s_log.error( MessageFormat.format( "Invalid parameter or property: {0},{1}", "sortBy", sortByClause ) );
				throw new IllegalArgumentException( "InvalidParameter", PerfUtils.getMessageForKey( "INVALID_OPTIONAL_PARAM", "sortBy" ) );
			}
			try
			{
				StringTokenizer token = new StringTokenizer( sortByClause, COMMA );
				while( token.hasMoreTokens() )
				{
					String sortByToken = token.nextToken();
					String fieldName = sortByToken;
					SortDirection sortDirection = SortDirection.ASCENDING;
					int i = sortByToken.indexOf( COLON );
					if( i>=0 )
					{
						fieldName = sortByToken.substring( 0, i++ );
						String direction = sortByToken.substring( i );
						sortDirection = SortDirection.fromInternalValue( direction );
					}
					SortField field = SortField.fromInternalValue( fieldName );
					Sort order = new Sort( field, sortDirection );
					sortList.add( order );
				}
				// id descending is appended last even if the client already listed id, so rows
				// that tie on every client field still have a fixed order.
				Sort order = new Sort( SortField.ID, SortDirection.DESCENDING );
				sortList.add( order );
			}
			catch ( IllegalArgumentException e )
			{
				s_log.error( MessageFormat.format( "Invalid sortBy {0}", sortByClause ) );
				throw e;
			}
		}
		
		public List<Sort> getSortList()
		{
			return this.sortList;
		}
		
		/**
		 * Columns are joined by commas with no space, each followed by its direction value. The
		 * trailing space lets callers append more SQL.
		 */
		public String getOrderByClause()
		{
			StringBuilder orderByClause = new StringBuilder( 200 );
			int counter = 0;
			orderByClause.append( "ORDER BY " );
			for( Sort sort : sortList )
			{
				if( counter++ > 0 )
				{
					orderByClause.append( COMMA );
				}
				orderByClause.append( sort.getField().getSortColumn() )
							.append( " " )
							.append( sort.isAscending() ? SortDirection.ASCENDING.getValue() : SortDirection.DESCENDING.getValue() );
			}
			orderByClause.append( " " );
			return orderByClause.toString();
		}
	}
}

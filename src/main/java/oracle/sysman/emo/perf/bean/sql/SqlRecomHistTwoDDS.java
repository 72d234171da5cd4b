/*
 * Serves a nine-column table of tuning results, one row per StatementResults in the list it was
 * given. The constructor keeps the list and calls initSorting, which marks every column unsorted
 * and then sorts by completion time, newest first. Each later sort reorders that same list with
 * one reused RowComparator and records a status code per column, which getColumnSortingStatus
 * reports. getDataAt reads rows by their current position, so a row index means the order left by
 * the latest sort. Column labels come from the DBMsg resource bundle in the locale returned by
 * getLocale.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.perf.bean.sqlt.StatementResults;

/**
 * Two-dimensional source over a list of StatementResults. The list is sorted in place, so the
 * caller's list is reordered.
 */
public class SqlRecomHistTwoDDS extends AbstractTwoDDataSource {
    
    /**
     * The list is held by reference, not copied. It may be null, and then the row count is 0 and
     * every cell is null.
     */
    private ArrayList m_tunedSqlList;
    private String      m_columnNames[]    =  null;
    /**
     * Column positions. Names, types, cell values and comparator branches all switch on these
     * values, so they must match the order in which getColumnNames fills its array.
     */
    protected static final int  PLAN_HASH_VALUE_COLUMN = 0;
    protected static final int  TASK_OWNER_COLUMN  = 2;
    protected static final int  TASK_NAME_COLUMN   = 1;
    protected static final int  TASK_SCOPE_COLUMN  = 3;
    protected static final int  TASK_COMPLETION_COLUMN = 4;
    protected static final int  OBJECT_ID_COLUMN = 5;
    protected static final int  TASK_ID_COLUMN = 6;
    protected static final int TASK_PDB_COLUMN = 7;
    protected static final int STATEMENT_PDB_COLUMN = 8;

    /**
     * Created on the first sort, which normally happens inside the constructor through
     * initSorting.
     */
    protected RowComparator m_rowComparator;
    /**
     * Holds one status code per column, indexed by column position. It is allocated in
     * initSorting.
     */
    protected int[] m_sortingStatus;

    public SqlRecomHistTwoDDS(ArrayList tunedSqlList)
    {
       m_tunedSqlList = tunedSqlList;
       // Rows start out sorted by completion time, newest first.
       initSorting();
    }
    
    // TwoDDataSource Interface Members (public)
    
    public int getColumnCount() {
        // The count comes from the names array, so it stays 9 no matter what locale is used.
        return getColumnNames().length;
    }
    
   public int
   getColumnType
     ( int     columnIndex
     )
   {
       // Plan hash value, object ID and task ID give 1, completion gives 2, and every other index
       // gives 0, including indexes outside 0 to 8.
       switch ( columnIndex )
       {        
           case PLAN_HASH_VALUE_COLUMN :
           case OBJECT_ID_COLUMN:
           case TASK_ID_COLUMN:
                                             return 1;
           
           case TASK_NAME_COLUMN:
           case TASK_OWNER_COLUMN:
           case TASK_SCOPE_COLUMN :
           case TASK_PDB_COLUMN:
                                             return 0;
           case TASK_COMPLETION_COLUMN:
                                             return 2;
           case STATEMENT_PDB_COLUMN:
                                             return 0;
           default :
                                             return 0;
        
       }
   }
        
    
    public String[] getColumnNames() {
        // The labels are built once, in the locale current at the first call. A later locale
        // change does not rebuild them.
        if ( m_columnNames == null )
        {
            m_columnNames = new String[TABLE_COLUMN_NUMBER];

            ResourceBundle rb =
              ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

            int i = 0;
            m_columnNames[i++] = rb.getString("PLAN_HASH_VALUE");
            m_columnNames[i++] = rb.getString("ADVISOR_TASK_NAME");
            m_columnNames[i++] = rb.getString("TASK_OWNER");
            m_columnNames[i++] = rb.getString("TASK_SCOPE");
            m_columnNames[i++] = rb.getString("TASK_COMPLETION");
            // These two labels are literal strings, not taken from the bundle. They are placed at
            // indexes 5 and 6, matching OBJECT_ID_COLUMN (5) and TASK_ID_COLUMN (6).
            m_columnNames[i++] = "Object ID";
            m_columnNames[i++] = "Task ID";
            m_columnNames[i++] = rb.getString("TASK_PLUGGABLE_DATABASE");
            m_columnNames[i++] = rb.getString("SQL_PLUGGABLE_DATABASE");
        }
        return m_columnNames;
    }
    
    public int getRowCount() {
        int count = 0;
        if(m_tunedSqlList != null)
          count = m_tunedSqlList.size();
        return  count;
    }
    
    public StatementResults getStatementResultsAt( int rowIndex )
    {
        StatementResults res = null;
        // An empty or null list gives null for any index; otherwise an index out of range throws.
        if(m_tunedSqlList != null && m_tunedSqlList.size() > 0 )
          res = (StatementResults)m_tunedSqlList.get( rowIndex );
          
        return res;
    }
    
    public Object getDataAt(int rowIndex, int columnIndex){
        
        // For a non-empty list, a row index out of range is not caught and throws from get.
        if(m_tunedSqlList == null || m_tunedSqlList.size() == 0 )
           return null;
    
        
        StatementResults r = (StatementResults)m_tunedSqlList.get( rowIndex );

        switch( columnIndex )
        {
           case PLAN_HASH_VALUE_COLUMN :
                                         return r.getPlanHashValue();
           case TASK_NAME_COLUMN :
                                          // Any exception from getTaskName is swallowed, and the
                                          // cell then shows null.
                                          String taskName = null;
                                          try 
                                          {
                                              taskName = r.getTaskName();
                                          } 
                                          catch(Exception e) 
                                          {
                                          }
                                          return taskName;
           case OBJECT_ID_COLUMN :
                                         return new Integer(r.getObjectId());
           case TASK_ID_COLUMN:
                                       return new Integer(r.getTaskId());
           case TASK_OWNER_COLUMN :
                                         return r.getTaskOwner();
           case TASK_SCOPE_COLUMN :
                                         // The scope cell is always the empty string, whatever the
                                         // row holds.
                                         return "";
           case TASK_COMPLETION_COLUMN:
                                         Timestamp endTime = r.getExecutionEndTimestamp();
                                         // A null end time gives an empty cell. Otherwise the time
                                         // is formatted with medium date and medium time styles in
                                         // the current locale.
                                         String endTimeStr = "";
                                         if(endTime !=null)
                                           endTimeStr = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale()).format(endTime);
                                        
                                         
                                         
                                         return endTimeStr;
           case TASK_PDB_COLUMN:
                                         return r.getPdbName();
           case STATEMENT_PDB_COLUMN:
                                         return r.getStatementPdbName();
           default :
                                         return null;
                      
        }

    }
    
    public int
    getColumnSortingStatus
      ( int     columnIndex
      )
    {
        // There is no range check, so an index outside 0 to 8 throws
        // ArrayIndexOutOfBoundsException.
        return  m_sortingStatus[columnIndex];
    }

    public void
    sort
      ( int       columnIndex,
        boolean   ascending
      )
    {
        // With fewer than two rows the list is left alone and the sorting status is not changed.
        if(m_tunedSqlList == null || m_tunedSqlList.size() < 2)
          return;
        
        // Collections.sort is stable, so rows that compare equal keep their previous order. For
        // example, sorting by scope leaves the order unchanged, but the scope column is still
        // marked as sorted.
        Collections.sort( m_tunedSqlList, getRowComparator(columnIndex,ascending) );

        // 1 = not sorted, 2 = ascending, 3 = descending
        for ( int i = 0 ; i < m_sortingStatus.length ; i++ )
        {
            m_sortingStatus[i] = 1;
        }
        // Only the sorted column is marked; every other column is reset to 1.
        m_sortingStatus[columnIndex] = ascending ? 2
                : 3;
            
    }

 
   /**
    * One comparator is reused and its fields are overwritten on each call. Sorts that run at the
    * same time would interfere with each other.
    */
   protected RowComparator
   getRowComparator
     ( int     columnIndex,
       boolean ascending
     )
   {
       // The fields are written directly here. This has the same effect as calling
       // setRowComparator.
       if ( m_rowComparator == null )
       {
           m_rowComparator = new RowComparator(columnIndex,ascending);
       }
       else
       {
           m_rowComparator.m_columnIndex = columnIndex;
           m_rowComparator.m_ascending = ascending;
       }
       return m_rowComparator;
   }
   

   protected void
   initSorting()
   {
       // The array must exist before sort runs, because sort writes into it. With three rows, the
       // status after construction is 1 for every column except completion, which is 3.
       m_sortingStatus = new int[TABLE_COLUMN_NUMBER];
       for ( int i = 0 ; i < TABLE_COLUMN_NUMBER ; i++ )
       {
           m_sortingStatus[i] = 1;
       }
       // If the list has fewer than two rows, sort returns early and every column stays at 1.
       sort(TASK_COMPLETION_COLUMN, false);
   }
   
   private class RowComparator implements Comparator
   {
   
   
       private int m_columnIndex;
   
       private boolean m_ascending;
   
       public RowComparator
         ( int columnIndex,
           boolean ascending
         )
       {
           super();
           this.m_columnIndex = columnIndex;
           this.m_ascending = ascending;
       }
   
   
   
       public void setRowComparator
         ( int columnIndex,
           boolean ascending
         )
       {
           m_columnIndex = columnIndex;
           m_ascending = ascending;
       }
   
   
       public int compare(Object o1, Object o2)
       {
           // Null rows sort after non-null rows in both directions.
           if ( o1 == null && o2 == null ) return 0;
           if ( o1 == null && o2 != null ) return 1;
           if ( o1 != null && o2 == null ) return -1;
   
           int res = 0;
           StatementResults obj1 = null;
           StatementResults obj2 = null;
           

           // These casts assume every non-null element is a StatementResults. Any other type
           // throws ClassCastException.
           obj1 = (StatementResults)o1;
           obj2 = (StatementResults)o2;
           

           if(m_columnIndex == PLAN_HASH_VALUE_COLUMN )
           {
              String phv1Str = obj1.getPlanHashValue();
              String phv2Str = obj2.getPlanHashValue();

              // The plan hash value is parsed as a long; a non-numeric or null value throws
              // NumberFormatException out of the sort.
              long d1 = Long.valueOf(phv1Str).longValue();
              long d2 = Long.valueOf(phv2Str).longValue();

              // The values are compared as numbers, not text. For example, "5" sorts before "12"
              // in ascending order, while a string comparison would put "12" first. Descending
              // order swaps the operands.
              if ( m_ascending )
                  res = (d1 > d2 ? 1 : (d1 < d2 ? -1 : 0));
              else
                  res = (d2 > d1 ? 1 : (d2 < d1 ? -1 : 0));
           }
           else if ( m_columnIndex == TASK_OWNER_COLUMN ||
                     m_columnIndex == TASK_NAME_COLUMN ||
                     m_columnIndex == TASK_PDB_COLUMN ||
                     m_columnIndex == STATEMENT_PDB_COLUMN) 
           {
               String s1 = null;
               String s2 = null;
               
               if(m_columnIndex == TASK_OWNER_COLUMN)
               {
                 s1 = obj1.getTaskOwner();
                 s2 = obj2.getTaskOwner();
               }
               else if (m_columnIndex == TASK_NAME_COLUMN)
               {
                 // If getTaskName throws, the values fetched so far are kept. A throw on the first
                 // row leaves both null, so the result is 0. A throw on the second row leaves only
                 // s2 null, so the result is -1.
                 try 
                 {
                     s1 = obj1.getTaskName();
                     s2 = obj2.getTaskName();
                 } 
                 catch(Exception e) 
                 {
                 }
               }
               else if(m_columnIndex == TASK_PDB_COLUMN)
               {
                 s1 = obj1.getPdbName();
                 s2 = obj2.getPdbName();                 
               }
               else if(m_columnIndex == STATEMENT_PDB_COLUMN)
               {
                 s1 = obj1.getStatementPdbName();
                 s2 = obj2.getStatementPdbName();                                  
               }
               // A null value sorts after every non-null value.
               if(s1 != null && s2 != null)
               {
                 // String.compareTo is case-sensitive and orders by character code, so "Zed" comes
                 // before "abc" in ascending order.
                 if ( m_ascending )
                     res = s1.compareTo(s2);
                 else
                     res = s2.compareTo(s1);
               }
               else if ( s1 != s2 )
                 res = ( s1 == null ) ? 1 : -1;
           }
           else if(m_columnIndex == TASK_COMPLETION_COLUMN)
           {
             Timestamp t1 = obj1.getExecutionEndTimestamp();
             Timestamp t2 = obj2.getExecutionEndTimestamp();

             // As with strings, a row with no end time goes after rows that have one, in both
             // directions.
             if(t1 != null && t2 != null)
             {
               if ( m_ascending )
                   res = t1.compareTo(t2);
               else
                   res = t2.compareTo(t1);
             }
             else if ( t1 != t2 )
               res = ( t1 == null ) ? 1 : -1;
           }
           
           // Scope, object ID and task ID match none of the branches above, so any two rows
           // compare equal on those columns.
           return res;
       }
   
       /**
        * hashCode is not overridden, so equal comparators may hash differently.
        */
       public boolean equals(Object obj)
       {
           // Two comparators are equal when they sort the same column in the same direction.
           if ( !(obj instanceof RowComparator) ) return false;
           RowComparator c = (RowComparator)obj;
           return ( c.m_columnIndex == this.m_columnIndex &&
                    c.m_ascending == this.m_ascending
                  );
       }
   }
   /**
    * This must equal the number of names filled in getColumnNames and the length of
    * m_sortingStatus.
    */
   private static final int TABLE_COLUMN_NUMBER = 9;
    
}

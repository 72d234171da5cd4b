/*
 * Holds baseline rows as a table source, each row an Object[6] of id, name, begin snapshot id,
 * begin capture time, end snapshot id and end capture time. It supplies localized headers, formats
 * the two capture-time columns for the locale, and sorts rows by one column. removeBaseline moves
 * a row into a side list, and restoreBaselines moves all such rows back and re-sorts by id.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class BaselinesDataSource extends AbstractTwoDDataSource {
	
	/**
	 * One type code per column, returned by getColumnType; its length is the column count, so it
	 * must stay as long as columnNames and sortingStatus.
	 */
	private int    []  columnTypes = {
			100, 0, 1,
			0, 1, 0
	};
	
	/**
	 * Sort indicator per column; sort sets the sorted column to 2 for ascending or 3 for
	 * descending and every other column to 1.
	 */
	private int    []  sortingStatus = {
			1, 1, 1,
			1, 1, 1
	};
	
	/**
	 * Resource keys for the headers, also fixing column order, which matches the BaselinesSQLList
	 * column constants minus one.
	 */
	private String []  columnNames = {
			"BASELINE_ID", 
			"NAME",
			"BEGIN_SNAP_ID", 
			"BEGIN_SNAP_CAPTURE_TIME",
			"END_SNAP_ID", 
			"END_SNAP_CAPTURE_TIME"
	};
    
    
	/**
	 * Row list, each entry an Object[6]; getRowCount treats null as empty.
	 */
	private ArrayList m_objects;
	/**
	 * Rows taken out by removeBaseline, kept in removal order until restoreBaselines puts them
	 * back.
	 */
	private ArrayList m_removedList = new ArrayList();
		
    // Constructors       
    public BaselinesDataSource(ArrayList objs) {         
    	// The caller's list is kept as is, so the sort below reorders that same list.
    	m_objects = objs;    		
        // Sort by baseline id
        if (objs != null)
        	sort(0, true);  
    } 
        
    // sets the private objects ArrayList        
    public void setObjects( java.util.ArrayList objs ) {
        // Neither re-sorts nor resets sortingStatus.
        m_objects = objs;
    }
      
    public int getColumnCount() {
        return columnTypes.length;
    }

    public int getColumnType( int columnIndex ) {
        return columnTypes[columnIndex];
    }

	public String [] getColumnNames() {      
	      // The bundle is looked up on every call with the locale from getLocale.
	      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
	      String [] newcol;
		  newcol = new String[columnNames.length];
	      for ( int i = 0; i < columnNames.length; i++ ) {
			  // An empty key gives an empty header without a bundle lookup.
			  if (columnNames[i].equals("")) {
				newcol[i] = "";
			  }
			  else {
				newcol[i] = rb.getString( columnNames[i] );
			  }
		  } 
		  
	      return newcol;
   	}
    

    public int getColumnSortingStatus( int columnIndex ) {
        return sortingStatus[columnIndex];
    }

    public int getRowCount() {
    	return ( m_objects == null ? 0 : m_objects.size() );
    }

    public Object getDataAt( int rowIndex, int columnIndex ) {
		Object date;
		
		// Columns 3 and 5 hold Timestamps, rendered in medium date and time style; all other cells
		// are returned unformatted.
		if ((columnIndex == 3) || (columnIndex == 5)) {			
			DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
			date = formatter.format( (Timestamp) getObjectAt(rowIndex)[columnIndex]);    		
			return date;
		}
	
	    return getObjectAt(rowIndex)[columnIndex];
    }
      
    
    public Object [] getObjectAt( int row )  {		
        return (Object [])m_objects.get( row );
    } 
    
    public boolean isReadOnly(int rowIndex,  int columnIndex ) {
        return true;
    }
    
    public void removeBaseline(int baseID) {
        // iterate through data to find the appropriate baseline,
		// and remove from the m_objects array
    	for (int i = 0; i < m_objects.size(); i++) {
    		// Matches on the int value of the baseline id; the break stops after the first match,
    		// so only one row moves even when ids repeat.
    		if ( BaselinesDataSource.getBaselineID( getObjectAt(i) ).intValue() == baseID ) {
    			m_removedList.add( m_objects.get(i) );
    			m_objects.remove( i );
				break;
    		}
    	}		
    }
        
	public void restoreBaselines() {
		// iterate through removed baselines and restore
		while ( !m_removedList.isEmpty() ) {
			// Restored rows are appended in removal order; the sort below puts them back in place.
			m_objects.add( m_removedList.get(0) );
			m_removedList.remove( 0 );
		}
		// Sorting by id ascending restores the constructor's order and marks column 0 as
		// ascending.
		sort(0, true);  
	}
	
    /**
     * Orders rows by one column: 0, 2 and 4 as Integer, 3 and 5 as Timestamp, anything else as
     * String. Descending swaps the operands, so for ids 3 and 7 ascending gives a negative result
     * and descending a positive one.
     */
    class RowComparator implements Comparator {
          private int columnIndex;
          private boolean ascending;
          public RowComparator( int columnIndex, boolean ascending ) {
               this.columnIndex = columnIndex;
               this.ascending = ascending;
          }
          /**
           * Two comparators are equal when both column and direction match.
           */
          public boolean equals(Object obj) {
              if ( !(obj instanceof RowComparator) ) return false;
              RowComparator c = (RowComparator) obj;
              return (c.columnIndex == columnIndex) && (c.ascending == ascending);
          }
          public int compare(Object o1, Object o2) {
             Object[] col1 = (Object[]) o1;
             Object[] col2 = (Object[]) o2;
             Object s1 = "";
             Object s2 = "";
             if (columnIndex ==0) {
                        s1 = (Integer) col1[0];
                        s2 = (Integer) col2[0];
             }
             else  if (columnIndex ==1) {
                        s1 = (String) col1[1];
                        s2 = (String) col2[1];
             }
             else  if (columnIndex ==2) {
                        s1 = (Integer) col1[2];
                        s2 = (Integer) col2[2];
             }
             else  if (columnIndex ==3) {
                        s1 = (Timestamp) col1[3];
                        s2 = (Timestamp) col2[3];
             } 
             else  if (columnIndex ==4) {
                        s1 = (Integer) col1[4];
                        s2 = (Integer) col2[4];
             } 
             else  if (columnIndex ==5) {
                        s1 = (Timestamp) col1[5];
                        s2 = (Timestamp) col2[5];
             } 
             else {
                        s1 = col1[columnIndex];
                        s2 = col2[columnIndex];
             }
				//Columns 0, 2 and 4 are Integer fields, 3 and 5 are Timestamp fields, the rest are Strings.
				if(columnIndex == 0 || columnIndex ==2 || columnIndex ==4){
					if(ascending) {
						return ((Integer)s1).compareTo((Integer)s2);
					} else {
						return ((Integer)s2).compareTo((Integer)s1);
					}
				} else if(columnIndex ==3 || columnIndex == 5) {
					if(ascending) {
						return ((Timestamp)s1).compareTo((Timestamp)s2);
					} else {
						return ((Timestamp)s2).compareTo((Timestamp)s1);
					}
				} else {
				 if(ascending) {
						 return ((String)s1).compareTo((String)s2);
					   } else {
						 return ((String)s2).compareTo((String)s1);
					  }
				}//else
		 }
    }

    public void sort( int columnIndex, boolean ascending ) {
        // Collections.sort is stable, so rows with equal keys keep their previous relative order.
        Collections.sort( m_objects, new RowComparator(columnIndex, ascending) );
        for ( int i = 0; i < sortingStatus.length; i++ ) {
            sortingStatus[i] = 1;
        }
        // For example, sort(3, false) leaves sortingStatus as {1, 1, 1, 3, 1, 1}.
        sortingStatus[columnIndex] = ascending? 2 : 3;
    }

    /**
     * These accessors read the fixed row positions; removeBaseline uses getBaselineID.
     */
    public static Integer getBaselineID ( Object [] row ) {
    	return (Integer) row[0];
    }
    public static String getBaselineName ( Object [] row ) {
    	return (String) row[1];
    }
    public static Integer getBeginSnapID ( Object [] row ) {
    	return (Integer) row[2];
    }
    public static Integer getEndSnapID ( Object [] row ) {
    	return (Integer) row[4];
    }
    public static Timestamp getBeginCaptureTime ( Object [] row ) {
    	return (Timestamp) row[3];
    }
    public static Timestamp getEndCaptureTime ( Object [] row ) {
    	return (Timestamp) row[5];
    }
}

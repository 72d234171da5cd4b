/*
 * Turns a workspace's savepoints into an eight-column table model for a UIX page. populate resets
 * the model and copies each Savepoint into a row, using the *_INDEX constants as column numbers
 * and colTypes as their types. selectValue answers the page's header and sort-status keys for the
 * current row m_rowIndex, turning the stored position back into an Integer and the date into a
 * locale string. sort runs the base class sort and then reorders the savepoint list itself with
 * SavepointComparator, which compares Savepoint fields rather than table cells.
 */
package oracle.sysman.emo.adm.workspacemgr;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.workspacemgr.WorkspaceObjectMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class SavepointsUIXDataSource extends AbstractUIXDataSource
{
	private ResourceBundle workspaceRB = null;

    // Column data types: 0 string, 1 float (position), 2 date (time created)
    static private int colTypes[] = {0, 0, 0, 0, 1, 2, 0, 0 };

	/**
	 * Each constant is both the cell column used by putDataAt and getDataAt and the key
	 * SavepointComparator switches on, so the two must stay in step with colTypes.
	 */
	private final int NAME_INDEX = 0 ;
	private final int DESCRIPTION_INDEX = 1 ;
	private final int TYPE_INDEX = 2 ;
	private final int OWNER_INDEX = 3 ;
	private final int POSITION_INDEX = 4 ;
	private final int TIMECREATED_INDEX = 5 ;
    private final int ROLLBACKTO_INDEX = 6;
    private final int DELETE_INDEX = 7;


    public SavepointsUIXDataSource( PageInfo pageInfo, int mode )
    {
        super( colTypes );
        locale 	= NLSUtil.getClientLocale(pageInfo.getServletRequest());
        workspaceRB  = NLSUtil.getBundle(WorkspaceObjectMsg.class.getName(),pageInfo.getServletRequest());

        // Mode 1 shows a short block of rows
        if (mode== 1)
        {
	       setBlockSize(5);
        }
        else
        {
		    // Any mode other than 1 gets blocks of 25 rows.
		    setBlockSize(25);
        }
	}



    public void populate( WorkspaceObject workspaceObject )
    {
	    reset();
        SavepointList savepoints = workspaceObject.getSavepoints( );
        populateSavepointList( savepoints );
    }

    private void populateSavepointList(SavepointList savepoints)
    {
        if (logger.isDebugEnabled())
		{
			logger.debug("[SavePointListUI].populateWorkspacesList IN");
		}

        // myDatalist becomes the SavepointList's own list, not a copy, so a later sort reorders
        // the list held by the SavepointList.
        myDatalist = savepoints.getMylist();

        for (int index = 0 ; index < myDatalist.size() ; index ++ )
        {
            Savepoint savepoint = (Savepoint) myDatalist.get(index);

            // Rows are added one per savepoint in list order, and the list index is used as the
            // row index for every putDataAt in this pass.
            addARow();
            putDataAt( index, NAME_INDEX, savepoint.getSavepointName());

            putDataAt( index, DESCRIPTION_INDEX, savepoint.getDescription());
			putDataAt( index, OWNER_INDEX, savepoint.getOwner());
            // The TYPE cell holds localized text, while SavepointComparator sorts that column by
            // the raw implicit value.
            putDataAt( index, TYPE_INDEX, getImplicitText( savepoint.getImplicit()));
            // Stored as a Float to match type 1 in colTypes; selectValue converts it back to an
            // Integer for display.
            putDataAt( index, POSITION_INDEX, new Float( savepoint.getPosition()));
            putDataAt( index, ROLLBACKTO_INDEX, savepoint.getCanRollBackTo() );
            putDataAt( index, DELETE_INDEX, savepoint.getRemovable() );

			// Requires a non-null createTime on every savepoint; a Savepoint built by
			// mapFromResultSet always has one.
			Date date = savepoint.getCreateTime().getTime();
            putDataAt( index, TIMECREATED_INDEX, date);
		}

        if (logger.isDebugEnabled())
		{
			logger.debug("populateSavepointList RETURN");
		}
    }

    public Object selectValue( RenderingContext context, Object select )
	{
		Object retObj =  null;

		if ( select.equals("NAME_HEADER") )
		{
			retObj = getDataAt (m_rowIndex , NAME_INDEX)  ;
		}
		else if ( select.equals("DESCRIPTION_HEADER") )
		{
			retObj = getDataAt( m_rowIndex, DESCRIPTION_INDEX);
		}
		else if ( select.equals("TYPE_HEADER") )
		{
			retObj = getDataAt( m_rowIndex, TYPE_INDEX);
		}
		else if ( select.equals("OWNER_HEADER") )
		{
			retObj = getDataAt( m_rowIndex, OWNER_INDEX);
		}
		else if ( select.equals("POSITION_HEADER") )
		{
		    Float position = (Float)getDataAt( m_rowIndex,  POSITION_INDEX);
			// Drops the fraction of the stored Float, so a stored 3.0 is shown as the Integer 3.
			retObj = new Integer(position.intValue());
		}
		else if ( select.equals("TIME_CREATED_HEADER") )
		{
			Date d = (Date)getDataAt (m_rowIndex, TIMECREATED_INDEX)  ;
			// The stored Date is formatted for the locale returned by getLocale, set from the
			// client request in the constructor.
			retObj = WorkspaceUtils.getDateString(d, getLocale() );
		}else if ( select.equals("ROLLBACKTO_HDR") )
		{
			retObj = getDataAt (m_rowIndex, ROLLBACKTO_INDEX) ;
		}else if ( select.equals("REMOVABLE_HDR") )
		{
			retObj = (getDataAt (m_rowIndex, DELETE_INDEX)) ;
		}

// Sorting status of each column

		else if (select.equals("uiNameSort"))
		{
			// Sort-status keys return at once, and the value does not depend on the current row.
			return( getColumnSortingStatusString(NAME_INDEX) );

		}
		else if (select.equals("uiTypeSort"))
		{
			return ( getColumnSortingStatusString(TYPE_INDEX));
        }
		else if (select.equals("uiTimeCreatedSort"))
		{
			return ( getColumnSortingStatusString(TIMECREATED_INDEX) );
        }

		else if (select.equals("uiDescriptionSort"))
		{
			return ( getColumnSortingStatusString(DESCRIPTION_INDEX) );

        }
        else if (select.equals("uiPositionSort"))
        {
            return(getColumnSortingStatusString(POSITION_INDEX));
        }
        else if (select.equals("uiOwnerSort"))
        {
            return(getColumnSortingStatusString(OWNER_INDEX));
        }
        else if (select.equals("uiRollbackToSort"))
        {
            return(getColumnSortingStatusString(ROLLBACKTO_INDEX));
        }
        else if (select.equals("uiRemovableSort"))
        {
            return(getColumnSortingStatusString(DELETE_INDEX));
        }
        else
		{
			// Any key not handled above is passed to the base class.
			retObj = super.selectValue( context, select );
		}
		return retObj;
	}


// Return the header of the table.
	public String getHeader()
	{
		return(workspaceRB.getString("SAVEPOINTS_HEADER"));
	}


    private String getImplicitText(String curImplicit)
    {
        // Only "YES" in any letter case gets the implicit text; null and every other value get the
        // explicit text.
        if (null!=curImplicit && "YES".equalsIgnoreCase(curImplicit))
        {
            return workspaceRB.getString("SAVEPOINT_IMPLICIT_TEXT");
        }
        return workspaceRB.getString("SAVEPOINT_EXPLICIT_TEXT");
    }

    public void sort( int columnIndex, boolean ascending )
	{

		super.sort( columnIndex, ascending );

		// Collections.sort is stable, so savepoints that compare equal keep their order from
		// before the sort.
		Collections.sort( myDatalist, new SavepointComparator( columnIndex, ascending ) );
	}


    private class SavepointComparator implements Comparator
	{
		private int m_columnIndex = 0;
		private boolean m_bAscending = true;

		public SavepointComparator( int columnIndex, boolean ascending )
		{
			m_columnIndex = columnIndex;
			m_bAscending = ascending;
		}

		/**
		 * Each branch reads the field that backs one column; a column index matching no branch
		 * makes compare return -1.
		 */
		public int compare( Object o1, Object o2 )
		{

        Savepoint row1 = (Savepoint) o1;

        Savepoint row2 = (Savepoint) o2;

		String s1 ="";

		String s2 ="";

        if (m_columnIndex==NAME_INDEX)
        {
            s1=row1.getSavepointName();
            s2=row2.getSavepointName();
            return compareString(s1,s2);
        }
		else if (m_columnIndex==DESCRIPTION_INDEX)
		{
			s1 = row1.getDescription();
			s2 = row2.getDescription();
			return compareString(s1, s2);
		}
		else if (m_columnIndex==TYPE_INDEX)
		{
			s1 = row1.getImplicit();
			s2 = row2.getImplicit();
			return compareString(s1, s2);
		}else if (m_columnIndex==OWNER_INDEX)
		{
			s1 = row1.getOwner();
			s2 = row2.getOwner();
			return compareString(s1, s2);
		}else if (m_columnIndex==POSITION_INDEX)
		{
            // Positions are boxed so that compareInteger can apply the same ascending and
            // descending swap as compareString.
            Integer int1 = new Integer(row1.getPosition());
            Integer int2 = new Integer(row2.getPosition());
			return compareInteger(int1, int2);

		}else if (m_columnIndex==TIMECREATED_INDEX)
		{
			Calendar cal1 = row1.getCreateTime();
			Calendar cal2 = row2.getCreateTime();
			return compareCalendar(cal1, cal2);
		}
		else if (m_columnIndex==DELETE_INDEX)
        {
            s1 = row1.getRemovable();
            s2 = row2.getRemovable();
            return compareString(s1, s2);
        }
        else if (m_columnIndex==ROLLBACKTO_INDEX)
        {
            s1 = row1.getCanRollBackTo();
            s2 = row2.getCanRollBackTo();
            return compareString(s1, s2);
        }

    return -1;
}



	private int compareString( String s1, String s2 )
	{
	    int retValue = 0;

		// Descending order just swaps the arguments. String.compareTo is case-sensitive and
		// lexicographic, so ascending puts "B" before "a"; the value it is called on must be
		// non-null.
		if ( m_bAscending )
		{
				retValue = s1.compareTo( s2 );

		}else
		{
			retValue = s2.compareTo( s1 );
		}

	   return retValue;
    }

    private int compareInteger( Integer s1, Integer s2 )
    {
         int retValue = 0;

         if ( m_bAscending )
         {
            retValue = s1.compareTo( s2 );
         }
         else
         {
            retValue = s2.compareTo( s1 );
         }
         return retValue;
    }



    private int compareCalendar( Calendar s1, Calendar s2 )
    {
        // Calendar.equals also compares settings such as time zone, so two calendars at the same
        // instant with different settings go on to the after test.
        if (s1.equals(s2))
        {
            return 0;
        }
        else
        {

           if ( m_bAscending )
           {
                // Ascending returns 1 when the first calendar is later, so earlier savepoints come
                // first; descending reverses this.
                return (s1.after(s2))? 1: -1;
           }
           else
           {
               return (s2.after(s1))? 1: -1;
           }
       }
    }
} // inner class Comparator
// Do noting yet
	public void setRowColumnData( int rowIndex, String columnId, String data )
	throws IllegalAccessException
	{
		// Cell editing is refused: every call throws IllegalAccessException, so callers must treat
		// this table as read-only.
		throw new IllegalAccessException("Not Implemented");
	}
}

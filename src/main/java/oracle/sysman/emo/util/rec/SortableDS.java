package oracle.sysman.emo.util.rec;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Vector;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * A <i>SortableDS</i> is a <i>SimpleTableUIDataSource</i> that maintains
 * a current sorting index and direction for a particular column in the
 * table-based data structure. The index is also a column index. It offers
 * a sorting method that the UI can invoke upon clicking on a column title.
 */
abstract class SortableDS extends SimpleTableUIDataSource
{
      /**
       * Per-column status: 1 unsorted, 2 ascending, 3 descending. Both arrays stay null until
       * initSort runs, and initSort needs the column count and types to be available first.
       */
      protected int sortingStatus[] = null;
      protected BaseComparator [] columnComparator = null;

      protected int sortedColumnIndex   = -1;
      protected boolean sortedColumnAscending = true;

      protected DateFormat dfInput     = null;
      protected DateFormat dfOutput    = null;

      public SortableDS()
      {
      }

      /**
      *  Set the input Date format.
      */
      public void setInputDateFormat(DateFormat df)
      {
            dfInput = df;
      }

      public void setOutputDateFormat(DateFormat df)
      {
            dfOutput = df;
      }

      /**
       * Falls back to the default locale's date-time format on first use and caches it, so a later
       * setter call replaces the cached value.
       */
      public DateFormat getInputDateFormat()
      {
            if(dfInput == null)
            {
                  dfInput = DateFormat.getDateTimeInstance();
            }
            return  dfInput;
      }

      public DateFormat getOutputDateFormat()
      {
            if(dfOutput == null)
            {
                  dfOutput = DateFormat.getDateTimeInstance();
            }
            return  dfOutput;
      }

      /**
       * Must return the live row vector, because sort reorders it in place; a copy would leave the
       * table unchanged.
       */
      abstract protected Vector getRowsRef();

      /*
       * Initialization of comparators.
       */
      protected void initSort()
      {
            sortingStatus = new int[getColumnCount()];
            for (int i = 0; i < sortingStatus.length; i++)
            {
                  // not sorted
                  sortingStatus[i] = 1;
            }

            // create one comparator for each values type
            columnComparator = new BaseComparator[getColumnCount()];
            int columnIndex = 0;
            for (columnIndex = 0; columnIndex < columnComparator.length;
                        columnIndex++)
            {
                  // 1: numerical column
                  if (getColumnType(columnIndex)
                              == 1)
                  {
                        columnComparator[columnIndex] =
                                    new NumericComparator(columnIndex);
                  }
                  // 2: date column
                  else if (getColumnType(columnIndex)
                              == 2)
                  {
                        // Date columns are compared through the output format, so dates must
                        // already be in that format when sorted; a format set after initSort is
                        // not seen by the existing comparator.
                        columnComparator[columnIndex] =
                                    new DateComparator(columnIndex, getOutputDateFormat());
                  }
                  else
                  {
                        columnComparator[columnIndex] =
                                    new StringComparator(columnIndex);
                  }
            }
      }

      public int getColumnSortingStatus(int columnIndex)
      {
            return sortingStatus[columnIndex];
      }

      /*
       * Sort using current configuration
       *
       * @param columnIndex Index of the column to sort, according to the column
       *                    numbering returned by getColumnNames().
       * @param ascending True to use an ascending list order, false for a
       *                  descending one.
       */
      public void sort(int columnIndex, boolean ascending)
      {
            // Sorting the same column again only reverses the rows, which is cheaper than a full
            // sort. This depends on sortedColumnIndex and sortedColumnAscending reflecting the
            // current order.
            if (columnIndex == sortedColumnIndex)
            {
                  // same column, invert the old direction
                  if (sortedColumnAscending == ascending)
                  {
                        return;
                  }
                  Collections.reverse(getRowsRef());
            }
            else
            {
                  //comparator is different for each type of value
                  //column datatypes are fixed. They never change.
                  //Inititalize costly Comparators at startup
                  columnComparator[columnIndex].setAscending(ascending);
                  // Collections.sort is stable, so rows with equal keys keep their relative order.
                  Collections.sort(getRowsRef(), columnComparator[columnIndex]);
            }

            // update sorting direction: 1 none, 2 ascending, 3 descending
            for (int i=0; i<sortingStatus.length; i++)
            {
                  sortingStatus[i] = 1;
            }
            sortingStatus[columnIndex] = (ascending)
                        ? 2
                        : 3;
      }



}

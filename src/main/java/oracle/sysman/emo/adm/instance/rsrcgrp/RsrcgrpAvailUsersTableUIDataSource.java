package oracle.sysman.emo.adm.instance.rsrcgrp;

import java.util.Vector;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Tracks selection by user name rather than row index, so the selection survives re-sorting.
 */
public class RsrcgrpAvailUsersTableUIDataSource extends
      SimpleTableUIDataSource
{

   // user names of the selected rows
   private Vector m_selectedRows = new Vector();

   public RsrcgrpAvailUsersTableUIDataSource(RsrcgrpAvailUsersTableDataSource ds)
   {
      super(ds);
      // Shows rows from the first row.
      indexOfFirstVisibleRow = 0;
   }

   public Object getDataAt(int rowIndex, int columnIndex)
   {

      return super.getDataAt(rowIndex, columnIndex);

   }

  // The name for the form value.
   public String getFormValueName(int columnIndex)
   {

      return "AvailUserTable";
   }

   /**
    * records the user names of the rows that were selected.
    * @param selectedRows Vector containing the indices of the selected rows
    */
   public void setSelectedRows(Vector selectedRows)
   {

      // Must run before a sort: row indices are turned into user names using the current row
      // order.
      int numRows = super.getRowCount();

      m_selectedRows = new Vector();

      for (int row = 0; row < numRows; row++)
      {
         String index = Integer.toString(row);
         // Selected indices arrive as decimal strings, so the lookup compares strings, for example
         // "3", not Integer 3.
         if (selectedRows.contains(index))
         {
            String userName = (String) getDataAt(row, RsrcgrpAvailUsersTableDataSource.USER_COL);
            m_selectedRows.addElement(userName);
         }
      }
   }

   /**
    * collect the rows that were previously marked as
    * selected. Usually used after a sort is complete.
    */
   public Vector getSelectedRows()
   {
      Vector selectedRows = new Vector();
      int numRows = getRowCount();

      int numSelected = m_selectedRows.size();
      int numFound = 0;

      // Stops scanning once every remembered name has been found. Duplicate user names would map
      // to the first matching row only.
      for (int row = 0; numFound < numSelected && row < numRows; row++)
      {

         String userName = (String) getDataAt(row,
                  RsrcgrpAvailUsersTableDataSource.USER_COL);

         if (m_selectedRows.contains(userName))
         {
            selectedRows.addElement(Integer.toString(row));
            numFound++;
         }
      }

      return selectedRows;
   }

} //RsrcgrpAvailUsersTableUIDataSource

package oracle.sysman.db.util;

import java.util.ArrayList;
import java.util.Collections;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;

/**
 * @illustrates : This class provides piecemeal functionality ,sorting and headers support for table
 *                design which uses a List to hold its rows.
 * Note : All indexes are 0 based.
 *
 */
public class GenDataObjectList implements DataObjectList {
   //Constants
   public static final int DEFAULT_BLOCK_SIZE=25;

   //Private
   private ArrayList list;
   /**
    * A 0-based offset of the first row on the current page; getStart reports it 1-based.
    */
   private int startIdx; // Start of the current display data.
   private int blockSize; // Current blocksize.
   private boolean pieceMeal=true; // Indicates whether the list provides piecemeal functionality.
   /**
    * setShowAll keeps this opposite to pieceMeal. The constructor and setPieceMeal only clear it
    * when piecemeal is on.
    */
   private boolean m_bShowAll = false;

   private ColumnInfo[]  columnInfo=null; // Contains for every column, DataComparator & Label.
   private int sortedColumnIndex=-1; // Index of the current sorted column.
   private boolean ascending=true; // Indicates whether the current sort has been done in ascending or descending.

   /**
    * Default constructor.
    */
   public GenDataObjectList() {
      this(true);
   }

   /**
    * Used for instantiating list with a non-default pieceMeal value.
    * @param pieceMeal
    */
   public GenDataObjectList(boolean pieceMeal) {
      this(pieceMeal, DEFAULT_BLOCK_SIZE);
   }

   public GenDataObjectList(boolean pieceMeal, int blockSize) {
     this.startIdx=0;
     this.pieceMeal=pieceMeal;
     this.blockSize = blockSize;

     this.list=new ArrayList();

     if ( this.pieceMeal ) {
         m_bShowAll = false;
     }
   }

   /**
    * Used for setting pieceMeal to a non-default value.
    * @param pieceMeal
    */
   public void setPieceMeal(boolean pieceMeal) {
      this.pieceMeal=pieceMeal;

      if ( this.pieceMeal ) {
         m_bShowAll = false;
      }
   }

   public void setShowAll(boolean bShowAll)
   {
       this.startIdx=0;
       this.m_bShowAll = bShowAll;
       this.pieceMeal = !bShowAll;
   }

   public boolean getShowAll()
   {
       return this.m_bShowAll;
   }

   /**
    * Used to explicitly indicate sort state when columns are re-arranged.
    * @param columnIndex
    * @param ascending
    */
   public void setSortState(int columnIndex, boolean ascending) {
      this.sortedColumnIndex=columnIndex;
      this.ascending=ascending;
   }

   /**
    * Sorts the list by the column indicated by columnIndex.
    *
    * @param columnIndex
    */
   public void sort(int columnIndex) {
      // Out-of-range indexes, or a missing column info, are ignored. The direction comes from that
      // column's ColumnInfo.
      if ( columnInfo==null || columnIndex<0 || columnIndex>=columnInfo.length )
         return;

      sort(columnIndex, columnInfo[columnIndex].ascending);
   }

   public void sort(int columnIndex, boolean ascending)
   {
       if ( columnIndex<0 ) {
           return;
       }

       // The list is already sorted on this column, so a reverse flips the direction without a
       // comparator.
       if ( columnIndex == sortedColumnIndex ) {
         if ( this.ascending==ascending ) {
           return; // Nothing to do.
         } else {
           // Reverse the list.
           Collections.reverse(list);
           setSortState(columnIndex, ascending);
         }
       } else {
         if ( columnInfo==null || columnInfo[columnIndex].comparator==null )
           return; // Non sortable column.

         // Descending is an ascending sort followed by a reverse, so equal rows end up in reverse
         // order.
         Collections.sort(list, columnInfo[columnIndex].comparator);
         if ( !ascending ) {
           Collections.reverse(list);
         }
         setSortState(columnIndex, ascending);
       }
   }

   /**
    * Sets the sort info.
    * @param columnInfo
    */
   public void setColumnInfo(ColumnInfo[] columnInfo) {
      this.columnInfo=columnInfo;
   }

   /**
    * Returns the columnInfo in a format used when working with headers and columns in the TableDataView.
    */
   public DataObjectList getColumnData() {
      if ( columnInfo==null )
         return null; // Nothing to return !

      DictionaryData coldata;
      GenDataObjectList list;
      String[] dataKeys;
      ArrayMap oneCol;
      int i;
      String sortState;

      coldata = new DictionaryData();
      // Not piecemeal, so every header is returned, not just one page.
      list = new GenDataObjectList(false);

      dataKeys = new String[2];
      dataKeys[0] = UIConstants.TEXT_ATTR.getAttributeName();
      dataKeys[1] = UIConstants.SORTABLE_ATTR.getAttributeName();

      for ( i=0; i<columnInfo.length; i++ ) {
          oneCol = new ArrayMap(dataKeys.length, dataKeys.length);
          oneCol.put(dataKeys[0], columnInfo[i].label);
          sortState = "no";

          if( columnInfo[i].comparator != null ) {
            sortState = "yes";
            if ( i==sortedColumnIndex ) {
                // The sort state is "no" for unsortable, "yes" for sortable, and the direction for
                // the current sort column.
                sortState = ascending ? "ascending" : "descending";
            }
          }

          oneCol.put(dataKeys[1], sortState);

          coldata = new DictionaryData(oneCol);
          list.addItem(coldata);
      }

      return list;
   }


   @Override
   public int getLength() {
      int len;

      if ( !pieceMeal ) {
         return list.size();
      }

      // Rows left from startIdx, capped at the block size. With 60 rows, start 50 and block 25,
      // the result is 10.
      len = list.size()-startIdx;
      if ( len > blockSize )
         len=blockSize;

      return len;
   }

   public int getMax() {
      return list.size();
   }

   public int getBlockSize() {
     int listSize = list.size();
     // Neither piecemeal nor show-all means one page holding the whole list.
     if ((pieceMeal == false) && (m_bShowAll == false)) {
       return listSize;
     }
      return blockSize;
   }

   public void setBlockSize(int size) {
      // A size below zero or above the row count falls back to 25. With 10 rows, a request for 30
      // gives 25.
      if ( size<0 || size>getMax() )
        size=DEFAULT_BLOCK_SIZE;
      blockSize=size;
   }

   @Override
   public DataObject getItem(int index) {
      DataObject data;

      // The index is relative to the current page; the "Actual" variants use absolute indexes.
      data = (DataObject)list.get(startIdx + index);

      return data;
   }

   public DataObject getActualItem(int index) {
      return (DataObject)list.get(index);
   }

   public void addItem(DataObject obj) {
      list.add(obj);
   }

   public void removeActualItem(int index) {
      list.remove(index);
   }

   public void removeItem(int index) {
      list.remove(startIdx + index);
   }

   public void insertActualItem(DataObject obj, int index) {
      list.add(index,obj);
   }

   public void insertItem(DataObject obj, int index) {
      list.add(startIdx + index,obj);
   }

   /**
    * Uses an absolute index, unlike getItem.
    */
   public void setItem(DataObject obj, int index) {
      list.set(index, obj);
   }

   public int getStart() {
      return startIdx + 1;
   }

   /**
    * Takes a 0-based offset, while getStart returns it 1-based.
    */
   public void setStart(int startIdx) {
      this.startIdx=startIdx;
   }
}

/*
 * Backs a sortable, paged UI table listing space usage for the internal tables of a text index.
 * The constructor fixes seven columns, ten rows per page and a string comparator for each column.
 * populateTableData appends one row per TextIndexSizeDetails, and selectValue then serves, by key,
 * the cells of the row currently being rendered.
 */
package oracle.sysman.emo.txt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class TextIIndexSizeDataSource extends UIXDataSource{

  private Locale m_locale  = null;
  public static final int BLOCK_SIZE = 10;
  public static final int MAX_ROW_COUNT = 2000;

  private static final int NUM_COLS = 7;
  // column type 0 sorts as string, 1 sorts as long
  private static int[] m_colTypes = {0,
                                              0,
                                              0,
                                              0,
                                              0,
                                              0,
                                              0};

  public TextIIndexSizeDataSource(Locale locale){
   super(NUM_COLS);
   setLocale(locale);
   this.m_locale = locale;

   //statically set page size
    setBlockSize(BLOCK_SIZE);
   //set sortable columns
   for(int i = 0; i < NUM_COLS; i++){
      setColumnSortingStatus(i, 1);
      if(m_colTypes[i] == 1)
          setComparator(i, new UIXDataSourceComparatorLong(i));
      else
          setComparator(i, new UIXDataSourceComparatorString(i));
   }
   // Overrides the status 1 that the loop gave column 0, so this call must come after the loop.
   setColumnSortingStatus(0, 2);

  }

  public void populateTableData(ArrayList sizeDataList){

   Iterator itr = sizeDataList.iterator();
    //adding New Rows
    int rowIdx = -1;
    // rowIdx is incremented before use and addRows(1) precedes each setDataAt, so the first detail
    // is written to row 0 and the next to row 1.
    while(itr.hasNext()){
       TextIndexSizeDetails sizeData = (TextIndexSizeDetails) itr.next();
       //Setting in Datasource
        rowIdx++;
        addRows(1);
        setDataAt(rowIdx, 0, sizeData.getInternalIndexTableName());
        setDataAt(rowIdx, 1, sizeData.getIndexTableSpaceName());
        setDataAt(rowIdx, 2, sizeData.getIndexBlocksAllocated());
        setDataAt(rowIdx, 3, sizeData.getIndexBlocksUsed());
        setDataAt(rowIdx, 4, sizeData.getIndexBytesAllocated());
        setDataAt(rowIdx, 5, sizeData.getIndexBytesUsed());
        setDataAt(rowIdx, 6, sizeData.getInternalIndexName());
   }
  }

  @Override
  public Object selectValue(RenderingContext context, Object select){
   Object retObj = null;
   // Keys map to columns as tName 0, tsName 1, bAlloc 2, bUsed 3, byteAlloc 4, byteUsed 5 and
   // iName 6, each read at m_rowIndex; any other key goes to the superclass.
   if (select.equals("tName"))
   {
    retObj = getDataAt(m_rowIndex, 0);
   }
   else
   if (select.equals("tsName"))
   {
    retObj = getDataAt(m_rowIndex, 1);
   }
   else
   if (select.equals("bAlloc"))
   {
    retObj = getDataAt(m_rowIndex, 2);
   }
   else
   if (select.equals("bUsed"))
   {
    retObj = getDataAt(m_rowIndex, 3);
   }
   else
   if (select.equals("byteAlloc"))
   {
    retObj = getDataAt(m_rowIndex, 4);
   }
   else
   if (select.equals("byteUsed"))
   {
    retObj = getDataAt(m_rowIndex, 5);
   }
   else
   if (select.equals("iName"))
   {
    retObj = getDataAt(m_rowIndex, 6);
   }
   else
   retObj = super.selectValue(context, select);
   return retObj;
  }


}

/*
 * Adapts a two-dimensional data source for a rendered table that starts at its first row. When the
 * source is a ColumnsTwoDS, alignment, links, images and tooltips come from it, and otherwise from
 * the superclass. Form value names and hidden columns are read from the source's column ids, and
 * the first three columns get an inline style that limits their width.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import oracle.cabo.style.CSSStyle;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

/**
 * This is Masking definition UI implementation code.
 */
public class ColumnsTableUI extends SimpleTableUIDataSource
{
  /**
   * Construct ColumnsTableUI from the 2D data source
   */
  public ColumnsTableUI(TwoDDataSource dataSrc)
  {
    super( dataSrc );
    setIndexOfFirstVisibleRow( 0 );
  }
  
  /**
   * {@inheritDoc}
   */
  public int getColumnAlignment( int columnIndex )
  {
    return ( twoDDataSource instanceof ColumnsTwoDS )
      ? ((ColumnsTwoDS)twoDDataSource).getColumnAlignment( columnIndex )
      : super.getColumnAlignment( columnIndex );
  }
  
  /**
   * @see TwoDDataSource#getUrlAt(int,int)
   */
  public String getUrlAt( int rowIndex, int columnIndex )
  {
    return twoDDataSource instanceof  ColumnsTwoDS
           ?  ((ColumnsTwoDS)twoDDataSource).getUrlAt( rowIndex, columnIndex )
           :  super.getUrlAt( rowIndex, columnIndex  );
  }

  /**
   * @see TwoDDataSource#getImageAt(int,int)
   */
  public String getImageAt( int rowIndex, int columnIndex )
  {
    return twoDDataSource instanceof  ColumnsTwoDS
           ?  ((ColumnsTwoDS)twoDDataSource).getImageAt( rowIndex, columnIndex )
           :  super.getImageAt( rowIndex, columnIndex  );
  }

  /**
   * @see TwoDDataSource#getShortDescAt(int,int)
   */
  public String getShortDescAt( int rowIndex, int columnIndex )
  {
    return twoDDataSource instanceof  ColumnsTwoDS
           ?  ((ColumnsTwoDS)twoDDataSource).getShortDescAt(rowIndex, columnIndex )
           :  super.getShortDescAt( rowIndex, columnIndex  );
  }

  /**
   * @see TwoDDataSource#getFormValueName(int)
   */
  public String getFormValueName( int columnIndex )
  {
    // This method and isColumnHidden read the column ids from the source as a ColumnsTwoDS; an
    // index outside the id array yields no form name.
    String[] columnIds = (( ColumnsTwoDS )twoDDataSource).getColumnIds();
    return ( columnIds !=  null && columnIndex >= 0 && columnIndex < columnIds.length )
           ?  columnIds[ columnIndex ]
           :  null;
  }

  /**
   * @see TwoDDataSource#isColumnHidden(int)
   */
  public boolean isColumnHidden( int columnIndex )
  {
    String[] columnIds = (( ColumnsTwoDS )twoDDataSource).getColumnIds();
    // Only the rule_guid column is hidden; a null id array, or an index outside it, counts as
    // hidden.
    return ( columnIds !=  null && columnIndex >= 0 && columnIndex < columnIds.length )
           ?  "rule_guid".equals( columnIds[ columnIndex ] )
           :  true;
  }
  //This method is to change the display of table columns in Overview tab
  public Object getInlineStyleAt(int rowIndex, int columnIndex) {
	 
	  CSSStyle cssStyleObj= new CSSStyle();
	  // Columns 0, 1 and 2 are capped at 307 pixels and may break inside words, so long names
	  // wrap; every other cell returns null and keeps the default style.
	  if(columnIndex < 3)
	  {
		  cssStyleObj.setProperty("max-width", "307px");
		  cssStyleObj.setProperty("word-break", "break-all");
		  cssStyleObj.setProperty("display", "block");
		  return cssStyleObj;
	  }
	  
	  return null;
  }
}

/*
 * Table renderer that forwards column alignment, cell links and cell tooltips to the data source
 * when it is a RelatedColumnsTwoDS, and falls back to the superclass otherwise. It also supplies
 * column ids as form value names, shows every column, and gives each cell a width-capped, wrapping
 * inline style.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import oracle.cabo.style.CSSStyle;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

/**
 * This class is needed to override the getUrlAt method
 */
public class RelatedColumnsTableUI extends SimpleTableUIDataSource
{
  public RelatedColumnsTableUI(TwoDDataSource dataSrc) 
  {
      super(dataSrc); 
      // Rendering begins at the first row of the data source.
      setIndexOfFirstVisibleRow(0);
  }


    public int getColumnAlignment(int columnIndex)
    {
      return (twoDDataSource instanceof RelatedColumnsTwoDS) 
        ? ((RelatedColumnsTwoDS)twoDDataSource).getColumnAlignment(columnIndex)
        : super.getColumnAlignment(columnIndex);

    }

    public  String getUrlAt(int rowIndex, int columnIndex)
    {
      return (twoDDataSource instanceof RelatedColumnsTwoDS) 
          ? ((RelatedColumnsTwoDS)twoDDataSource).getUrlAt(rowIndex,columnIndex)
          : super.getUrlAt(rowIndex, columnIndex);

    }

    public String getShortDescAt(int rowIndex, int columnIndex)
    {
      return (twoDDataSource instanceof RelatedColumnsTwoDS) 
          ? ((RelatedColumnsTwoDS)twoDDataSource).getShortDescAt(rowIndex,columnIndex)
          : super.getShortDescAt(rowIndex, columnIndex);
    }
    public String getFormValueName(int columnIndex) 
    {
      // Casts without a type check, so this method requires a RelatedColumnsTwoDS data source;
      // out-of-range indexes or a missing id array return null.
      RelatedColumnsTwoDS definition = (RelatedColumnsTwoDS)twoDDataSource; 
      String[] ids = definition.getColumnIds();
      if(ids!=null&&columnIndex>=0&&columnIndex<ids.length)
      {
        return ids[columnIndex];
      }
      else return null;
    }

    /**
     * isColumnHidden method
     * @param columnIndex
     * @return always false, no column is hidden
     */
    public boolean isColumnHidden(int columnIndex) 
    {
      return false;
    }
	
    public Object getInlineStyleAt(int rowIndex, int columnIndex)
    {
      // A new style is built for each cell: width is capped at 307px, break-all lets long unbroken
      // names wrap, and display block lets the width cap take effect.
      CSSStyle style = new CSSStyle();
        style.setProperty("max-width", "307px");
        style.setProperty("word-break", "break-all");
        style.setProperty("display", "block");
      return style;
    }
    

}

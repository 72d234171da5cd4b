package oracle.sysman.emo.perf.bean.spia;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * IconTableUIDataSource provides icons for the data of
 * IconTwoDDataSource
 */
public class IconTableUIDataSource extends SimpleTableUIDataSource
{
  static final Log4jLogger s_log = Log4jLogger.getLogger(
      "em.db.perf.spia");
  
  public IconTableUIDataSource(IconTwoDDataSource twoDDataSource)
  {
    super(twoDDataSource);
  }
  
  /**
   * return the icon gif to be displayed in this cell
   *
   * @param rowIndex 0 based index of row of cell in question
   * @param columnIndex 0 based index of column of cell in question
   *
   * @return the relative path as a String of the gif to display in this cell
   */
  public String getImageAt(int rowIndex, int columnIndex)
  {
    // Only the first column has an icon, chosen from the status key in that cell.
    if (columnIndex==0) {
      String value = (String)getDataAt(rowIndex, columnIndex);
      return SPIAUtil.getImage(value, 
          ((IconTwoDDataSource)getTwoDDataSource()).getParent().getContextPath());
    }
    return null;
  }
}

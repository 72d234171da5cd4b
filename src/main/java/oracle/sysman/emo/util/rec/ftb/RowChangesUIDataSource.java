package oracle.sysman.emo.util.rec.ftb;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

import org.apache.log4j.Category;

/**
 * Table data source that folds every two rows of the underlying data source into one displayed
 * row, so displayed row n shows underlying rows 2n and 2n+1.
 */
public class RowChangesUIDataSource extends SimpleTableUIDataSource
{
  private static final Category m_logger = Category.getInstance("em.util.rec");


  public RowChangesUIDataSource(TwoDDataSource twoDDataSource)
  {
    super(twoDDataSource);
  }

  /****************************************************************************************
   * Method overridden from SimpleTableUIDataSource. Each displayed row is made
   * of two rows of the underlying data source (rowNum * 2 and rowNum * 2 + 1).
   *
   * Note :-The values in the columns to be displayed are rendered using
   * read-only input beans, stacked one above the other.
   * @param rowNum  index of the displayed row to get
   * @param colNum 0-index value of the column to get
   ****************************************************************************************/
  public Object getDataAt(final int rowNum, final int colNum)
  {
    // the first column only shows the value of the first underlying row
    if (colNum == 0)
    {
      // Column 0 is a plain value, not a stack of inputs; displayed row 3 shows underlying row 6
      // here.
      return super.getDataAt(rowNum * 2, colNum);
    }

    // Create a StackLayout component --
    StackLayoutBean stackBean = new StackLayoutBean();
    // The spacer puts a 5 pixel vertical gap between the two stacked values.
    stackBean.setSeparator(new SpacerBean(0, 5));

    RowLayoutBean rowBean = new RowLayoutBean();
    CellFormatBean cellBean = new CellFormatBean();
    // Wrapping is disabled so each value stays on one line in its cell.
    cellBean.setWrappingDisabled(true);
    TextInputBean text1 = new TextInputBean();
    text1.setAttributeValue(UIConstants.READ_ONLY_ATTR, new Boolean(true));
    // Displayed row 3 reads underlying row 6 here and row 7 below; the underlying source must hold
    // an even number of rows, or the last displayed row reads past the end.
    text1.setText((String) super.getDataAt(rowNum * 2, colNum));
    cellBean.addIndexedChild(text1);
    rowBean.addIndexedChild(cellBean);

    stackBean.addIndexedChild(rowBean);

    // Add another row, holding the value of the second underlying row.
    rowBean = new RowLayoutBean();
    cellBean = new CellFormatBean();
    cellBean.setWrappingDisabled(true);
    TextInputBean text2 = new TextInputBean();
    text2.setAttributeValue(UIConstants.READ_ONLY_ATTR, new Boolean(true));
    // The cast expects every non-first column of the underlying source to hold String values.
    text2.setText((String) super.getDataAt(rowNum * 2 + 1, colNum));
    cellBean.addIndexedChild(text2);
    rowBean.addIndexedChild(cellBean);
    stackBean.addIndexedChild(rowBean);

    return stackBean;
  }

}

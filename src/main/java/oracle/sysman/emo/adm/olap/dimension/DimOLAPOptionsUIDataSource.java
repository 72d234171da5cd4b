/*
 * Wraps a DimOLAPOptionsDataSource for table display, starting at row zero and passing
 * column-hidden queries on to the wrapped source, which hides no column.
 */
package oracle.sysman.emo.adm.olap.dimension;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class DimOLAPOptionsUIDataSource extends SimpleTableUIDataSource
{
  DimOLAPOptionsUIDataSource(DimOLAPOptionsDataSource olapOptDS) {
      super(olapOptDS);
      setIndexOfFirstVisibleRow(0);
  }

  public boolean isColumnHidden(int columnIndex) {
       DimOLAPOptionsDataSource olapOpts = (DimOLAPOptionsDataSource)twoDDataSource;
       return olapOpts.isColumnHidden(columnIndex);
   }
}

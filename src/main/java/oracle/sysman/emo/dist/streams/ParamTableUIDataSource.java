package oracle.sysman.emo.dist.streams;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * The TwoDUIDataSource used for the parameter table
 */
public class ParamTableUIDataSource extends SimpleTableUIDataSource
{





  /**
   * Constructor for the ParamTableUIDataSource object
   *
   * @param ds
   */
  public ParamTableUIDataSource(ParamTableDataSource ds)
  {
          super(ds);
          // Showing starts at the first row.
          indexOfFirstVisibleRow = 0;
  }

  /**
   * Gets the dataAt attribute of the TableUIDataSource object
   *
   * @param rowIndex Description of the Parameter
   * @param columnIndex Description of the Parameter
   * @return The dataAt value
   */
  public Object getDataAt( int rowIndex, int columnIndex )
  {
       return super.getDataAt( rowIndex, columnIndex );
  }

  /**
   * Gets the formValueName attribute of the TableUIDataSource object
   *
   * @param columnIndex Description of the Parameter
   * @return The formValueName value
   */
  public String getFormValueName( int columnIndex )
  {

    // Columns 0 and 1 get an empty form name, 2 and 3 their own index, any other index
    // "ParamTable".
    switch ( columnIndex )
    {
      case 0:
              return "";
      case 1:
              return "";
      case 2:
              return "2";
      case 3:
              return "3";
      default:
              return "ParamTable";
    }
  }

}

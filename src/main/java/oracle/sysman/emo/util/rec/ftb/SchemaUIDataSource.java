package oracle.sysman.emo.util.rec.ftb;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class SchemaUIDataSource extends SimpleTableUIDataSource
{

  public SchemaUIDataSource(SchemaDataSource schemaDataSource)
  {
    super(schemaDataSource);
    // set index of first row visible to be zero
    indexOfFirstVisibleRow = 0;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // the value column shows the plain schema name
    if (columnIndex == 1)
    {
      // Shows the unquoted name; column 1 of the underlying source holds the quoted form.
      columnIndex = 0;
    }
    return super.getDataAt(rowIndex, columnIndex);
  }


  /**
   * Method used for setting the HTML value name of the form element generated
   * in the Table for selection.
   *
   * @param columnNum the column number of the table being rendered.
   * @return the name of the radio button group.
   */
  public String getFormValueName(int columnNum) {
    // Every column uses the same form element name.
    return "Schema";
  }

}

/*
 * Table data source over a SchemaObjectDataSource that starts display at row 0 and gives every
 * column the same form value name; cell reads go straight to the parent class.
 */
package oracle.sysman.emo.adm.schema;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class SchemaObjectUIDataSource extends SimpleTableUIDataSource
{
   public SchemaObjectUIDataSource(SchemaObjectDataSource destSchemaAndObjectDataSource)
   {
      super(destSchemaAndObjectDataSource);
      indexOfFirstVisibleRow = 0;
   }

   public Object getDataAt(int rowIndex, int columnIndex)
   {
      return super.getDataAt(rowIndex, columnIndex);
   }

   /**
    * The column index is ignored, so every column submits under "Object".
    */
   public String getFormValueName(int columnIndex)
	{
		return "Object";
	}
}

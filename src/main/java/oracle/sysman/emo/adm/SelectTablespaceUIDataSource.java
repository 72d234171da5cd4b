package oracle.sysman.emo.adm;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

// This is a SimpleTableUIDataSource (MVC) for the SelectTablespaceDataSource
public class SelectTablespaceUIDataSource
   extends SimpleTableUIDataSource
{
   public SelectTablespaceUIDataSource(SelectTablespaceDataSource dataSource)
   {
      super(dataSource);
      indexOfFirstVisibleRow = 0;
   }

   public Object getDataAt(int rowIndex, int columnIndex)
   {
      // Column zero and one represent the same underlying data.
      if(columnIndex == 1)
         columnIndex = 0;

      return super.getDataAt(rowIndex, columnIndex);
   }

   public String getFormValueName(int columnIndex)
   {
      return "Tablespace";
   }
}

package oracle.sysman.emo.adm;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

// This is a SimpleTableUIDataSource (MVC) for the SelectValueDataSource
public class SelectValueUIDataSource
   extends SimpleTableUIDataSource
{
   public SelectValueUIDataSource(SelectValueDataSource dataSource)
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
      return "Value";
   }
}

package oracle.sysman.emo.util.data;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * The TableUIDataSource used for the table that maps the source
 * schemas to the destination schemas.
 *
 */
public class UserMappingTableUI
   extends SimpleTableUIDataSource
{
   /**
    * TableUIDataSource for the table that maps the source
    * schemas to the destination schemas.
    *
    * @param filesDS the TwoDDataSource for the table to be displayed by this UI
    */
   public UserMappingTableUI(UserMappingTableDS filesDS)
   {
      // Only the data source is passed up; all behaviour apart from the overrides below is
      // inherited.
      super(filesDS);
   }

   /**
    * @see TableUIDataSource#getColumnType(int)
    */
   public int getColumnType(int columnIndex)
   {
	   return super.getColumnType(columnIndex);
   }

   /**
    * @see TableUIDataSource#isColumnHidden(int)
    */
   public boolean isColumnHidden(int columnIndex)
   {
      // Both the source and the destination columns are always shown.
      return false;
   }
}

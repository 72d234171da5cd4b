/*
 * Exposes a list of file rows to the OSMObjectsDataSource base with 13 named columns. columnTypes
 * marks only the logical and physical size columns as numeric; sort status and comparators are
 * then set up in the constructor.
 */
package oracle.sysman.emo.adm.osm;

import java.util.List;
import java.util.Locale;

public class MemberFilesDataSource extends OSMObjectsDataSource
{
  static String[] columnIDs ={
    "NAME","PROPERTIES","LOGICAL_SIZE","PHYSICAL_SIZE","PRIMARY_EXTENT_ZONE","MIRROR_EXTENT_ZONE","OWNER", "GROUP", "OTHER", "DIRECTORY","SYSTEM","ALIAS", "ALIAS" };
  // 0 = string column, 1 = numeric column (the two size columns)
  int [] columnTypes  = { 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  
  public MemberFilesDataSource (List list, Locale locale)
  {
    super(list,columnIDs, locale);

    initializeColumnSortStatus();

    setColumnComparators();
  }

  public int getColumnType ( int columnIndex)
  {
    // An index outside 0 to 12 throws ArrayIndexOutOfBoundsException.
    return columnTypes [ columnIndex ];
  }
}

/*
 * Acts as an empty partitions table with no rows or columns in which every cell is read only.
 * Writes and the merge and edit operations do nothing, and new or copied partitions come back as
 * fresh default attribute objects.
 */
package oracle.sysman.emo.adm.schema.partitions;

import java.util.Locale;

/**
 * DataDummyPartitionsDataSource
 * Placeholder partitions data source without rows or columns;
 * every cell is read only.
 */
public class DataDummyPartitionsDataSource extends DataPartitionsDataSource
{
  public DataDummyPartitionsDataSource(DataPartitions partitions, String helpId,
                                       Locale locale)
  {
    // The parent receives null in place of the given partitions argument.
    super(null, helpId, locale);
  }

  public void setDataAt(int row, int column, Object value)
  {
  }

  public Object getDataAt(int row, int column)
  {
    // Any coordinates yield an empty string, even though the row count is zero.
    return "";
  }

  public int getRowCount()
  {
    return 0;
  }

  //always read only 
  public boolean isReadOnly(int row, int column)
  {
    return true;
  }

  public int getColumnCount()
  {
    return 0;
  }

  public byte getObjectType()
  {
    return -1;
  }

  public void mergePMOP()
  {
  }

  public void editValsPMOP()
  {
  }

  protected int getPartTablespaceColIndex()
  {
    return 0;
  }

  protected int getPartOverflowTablespaceColIndex()
  {
    return 0;
  }

  protected OneDataPartitionAttributes getOneNewPart()
  {
    return new OneDataPartitionAttributes();
  }

  protected OneDataPartitionAttributes getOneCopyPart(
    OneDataPartitionAttributes currPart)
  {
    // The currPart argument is not read, so the result holds none of its values.
    return new OneDataPartitionAttributes();
  }
}

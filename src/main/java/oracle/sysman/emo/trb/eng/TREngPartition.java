/*
 * Holds the attributes of one partition: its storage, the storage of each LOB column, its
 * subpartitions and its overflow storage, with each list created on first add. writeAttributes
 * writes them in a fixed order: the partition STORAGE block, a BEGIN/END LOB_COLUMN block for each
 * LOB column, a BEGIN/END SUBPARTITION block for each subpartition, and then an OVERFLOW_STORAGE
 * block when overflow storage is set. Nested content sits one indent level deeper than its BEGIN
 * and END lines.
 */
package oracle.sysman.emo.trb.eng;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Models a partition, with subpartitions, LOB columns and overflow storage.
 **/

public class TREngPartition extends TREngSubobject
{
  /**
   * Null until the first LOB column is added; hasLOBColumns treats null and empty alike.
   */
  private Vector m_lobCols = null;
  /**
   * Subpartitions in insertion order, which is also the order in which they are written;
   * initSubpartitions resets this to null.
   */
  private Vector m_subParts = null;
  private boolean m_reorganizeOverflow = false;
  private TREngStorage m_overflowStorage = null;
  
  public TREngPartition(String pName)
  {
    super(pName);
  }

  public String getPartitionName() { return m_soName; }
  
  public boolean hasLOBColumns() { return m_lobCols != null && m_lobCols.size() > 0; }

  public void addLOBColumn(TREngLOBColumn lc)
  {
    if (m_lobCols == null)
      m_lobCols = new Vector();
    m_lobCols.addElement(lc);
  }

  /**
   * Linear search with a case-sensitive name match. Returns the first match, or null when nothing
   * matches or there are no LOB columns.
   */
  public TREngLOBColumn getLOBColumn(String colName)
  {
    TREngLOBColumn lc = null;
    if (m_lobCols != null) {
      for (Enumeration lcEnum = m_lobCols.elements(); lcEnum.hasMoreElements(); ) {
        TREngLOBColumn lc1 = (TREngLOBColumn)lcEnum.nextElement();
        if (lc1.getColumnName().equals(colName)) {
          lc = lc1;
          break;
        }
      }
    }
    return lc;
  }

  public Vector getLOBColumns() { return m_lobCols; }
  
  public boolean hasSubpartitions() { return m_subParts != null && m_subParts.size() > 0; }
  
  public void addSubpartition(TREngSubpartition sp)
  {
    if (m_subParts == null)
      m_subParts = new Vector();
    m_subParts.addElement(sp);
  }

  public Vector getSubpartitions() { return m_subParts; }
  
  /**
   * Discards every subpartition, so hasSubpartitions returns false and getSubpartitions returns
   * null until the next add.
   */
  public void initSubpartitions() { m_subParts = null; }
  
  public TREngSubpartition getSubpartition(String spName)
  {
    TREngSubpartition sp = null;
    if (m_subParts != null) {
      for (Enumeration spEnum = m_subParts.elements(); spEnum.hasMoreElements(); ) {
        TREngSubpartition sp1 = (TREngSubpartition)spEnum.nextElement();
        if (sp1.getSubpartitionName().equals(spName)) {
          sp = sp1;
          break;
        }
      }
    }
    return sp;
  }

  public void setReorganizeOverflow(boolean ro) { m_reorganizeOverflow = ro; }
  
  public boolean getReorganizeOverflow() { return m_reorganizeOverflow; }

  public void setOverflowStorage(TREngStorage os) { m_overflowStorage = os; }
  
  public TREngStorage getOverflowStorage() { return m_overflowStorage; }

  /**
   * Called with the indent level of the enclosing block. Each helper raises only its own copy of
   * the level, so all four sections start at the same depth.
   */
  void writeAttributes(OutputStreamWriter osWriter, int indentLevel) throws IOException
  {
    TREngObjectReorg.writeStorageBlock(osWriter, "STORAGE",
                                       getStorage(), indentLevel);
    writeLobColumnBlocks(osWriter, indentLevel);
    writeSubpartitionBlocks(osWriter, indentLevel);
    writeOverflowStorageBlock(osWriter, indentLevel);
  }

  private void writeLobColumnBlocks(OutputStreamWriter osWriter, int indentLevel)
    throws IOException
  {
    if (hasLOBColumns()) {
      for (Enumeration lobEnum = m_lobCols.elements(); lobEnum.hasMoreElements(); ) {
        TREngLOBColumn lc = (TREngLOBColumn)lobEnum.nextElement();
        // For a LOB column C at level n, this writes BEGIN LOB_COLUMN with C quotated at n, C's
        // STORAGE block at n+1 and the matching END line at n.
        TREngTurboReorg.writeLine(osWriter, "BEGIN LOB_COLUMN " +
                                  TREngTurboReorg.quotate(lc.getColumnName()), indentLevel);
        indentLevel++;
        TREngObjectReorg.writeStorageBlock(osWriter, "STORAGE",
                                           lc.getStorage(), indentLevel);
        indentLevel--;
        TREngTurboReorg.writeLine(osWriter, "END LOB_COLUMN " +
                                  TREngTurboReorg.quotate(lc.getColumnName()), indentLevel);
      }
    }
  }

  private void writeSubpartitionBlocks(OutputStreamWriter osWriter, int indentLevel)
    throws IOException
  {
    if (hasSubpartitions()) {
      for (Enumeration spEnum = m_subParts.elements(); spEnum.hasMoreElements(); ) {
        TREngSubpartition sp = (TREngSubpartition)spEnum.nextElement();
        TREngTurboReorg.writeLine(osWriter, "BEGIN SUBPARTITION " +
                                  TREngTurboReorg.quotate(sp.getSubpartitionName()), indentLevel);
        indentLevel++;
        TREngObjectReorg.writeStorageBlock(osWriter, "STORAGE",
                                           sp.getStorage(), indentLevel);
        indentLevel--;
        TREngTurboReorg.writeLine(osWriter, "END SUBPARTITION " +
                                  TREngTurboReorg.quotate(sp.getSubpartitionName()), indentLevel);
      }
    }
  }

  private void writeOverflowStorageBlock(OutputStreamWriter osWriter, int indentLevel)
    throws IOException
  {
    if (m_overflowStorage != null) {
      TREngTurboReorg.writeLine(osWriter, "BEGIN OVERFLOW_STORAGE", indentLevel);
      indentLevel++;
      // Unlike the other sections, the overflow storage writes its own attributes rather than
      // going through writeStorageBlock.
      m_overflowStorage.writeAttributes(osWriter, indentLevel);
      indentLevel--;
      TREngTurboReorg.writeLine(osWriter, "END OVERFLOW_STORAGE", indentLevel);
    }
  }
}

package oracle.sysman.emo.adm.schema.partitions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.emo.adm.IMCBean;
import oracle.sysman.emo.adm.schema.table.Table;

import org.junit.jupiter.api.Test;

/** The partition grids of a table, built in memory (no database). */
class DataPartitionsDataSourceTest
{
  private static DataPartitions table(int type, OneDataPartitionAttributes... parts)
  {
    DataPartitions partitions = new DataPartitions(new Table());
    partitions.setPartitionType(type);
    for (OneDataPartitionAttributes part : parts)
      partitions.addPartition(part);
    return partitions;
  }

  private static <T extends OneDataPartitionAttributes> T named(T part, String name)
  {
    part.setPartitionName(name);
    return part;
  }

  @Test
  void anEditWithASearchFilterChangesThePartitionShownInThatRow()
  {
    DataPartitions parts = table(DataPartitions.HASH, named(new OneDataPartitionAttributes(), "A"),
                                 named(new OneDataPartitionAttributes(), "XB"), named(new OneDataPartitionAttributes(), "XC"));
    DataHPartitionsDataSource ds = new DataHPartitionsDataSource(parts, "p", Locale.ENGLISH);
    ds.getDataPartitionsUI();
    ds.buildSearchReference("X");
    ds.setDataAt(0, 2, "USERS");
    assertEquals("USERS", parts.getPartitionAt(1).getTablespace());
    assertNull(parts.getPartitionAt(2).getTablespace());
  }

  @Test
  void aRangeRowWithASearchFilterShowsItsOwnPartition()
  {
    DataPartitions parts = table(DataPartitions.RANGE, named(new OneDataRPartitionAttributes(), "A"),
                                 named(new OneDataRPartitionAttributes(), "XB"), named(new OneDataRPartitionAttributes(), "XC"));
    DataRPartitionsDataSource ds = new DataRPartitionsDataSource(parts, "p", Locale.ENGLISH);
    ds.getDataPartitionsUI();
    ds.buildSearchReference("X");
    assertEquals("XB", ds.getDataAt(0, 1));
  }

  @Test
  void maxvalueBeforeTheLastGlobalRangePartitionIsAnError()
  {
    OneDataRPartitionAttributes p1 = named(new OneDataRPartitionAttributes(), "P1");
    OneDataRPartitionAttributes p2 = named(new OneDataRPartitionAttributes(), "P2");
    p1.getValues().add("10");
    p2.getValues().add("MAXVALUE");
    DataPartitions parts = table(DataPartitions.GLOBAL_RANGE, p1, p2, named(new OneDataRPartitionAttributes(), "P3"));
    parts.addPartitionCol(new OnePartitionColAttributes("ID", "NUMBER"));
    Hashtable errors = new Hashtable();
    new DataRPartitionsDataSource(parts, "p", Locale.ENGLISH).validateHighValues(errors);
    assertEquals(1, errors.size());
  }

  @Test
  void resettingInMemoryChangesResetsEveryPartitionOnce()
  {
    DataPartitions parts = table(DataPartitions.RANGE, named(new OneDataRPartitionAttributes(), "P1"),
                                 named(new OneDataRPartitionAttributes(), "P2"));
    DataRPartitionsDataSource ds = new DataRPartitionsDataSource(parts, "p", Locale.ENGLISH);
    for (int i = 0; i < 2; i++)
    {
      OneDataPartitionAttributes part = parts.getPartitionAt(i);
      part.getSegment(true).setOriginalImcBean(new IMCBean(null));
      parts.addPMOP(new OnePMOP(i, OnePMOP.MODIFY_IMC, part));
      part.incrPendingPMOPs();
    }
    ds.setCurrPartition(0);
    ds.resetImcData();
    assertEquals(0, parts.getPMOPList().size());
    assertFalse(parts.getPartitionAt(1).getPendingPMOPs());
  }

  @Test
  void aPartitionSelectedByNameStaysSelectedOnItsPage()
  {
    DataPartitions parts = table(DataPartitions.RANGE);
    for (int i = 1; i <= 12; i++)
      parts.addPartition(named(new OneDataRPartitionAttributes(), "P" + i));
    DataRPartitionsDataSource ds = new DataRPartitionsDataSource(parts, "p", Locale.ENGLISH);
    ds.getDataPartitionsUI();
    ds.setSelectedIndexILM("P12");
    ds.setSelectedIndex(ds.getSelectedIndex());
    assertEquals("P12", ds.getPartitionName());
  }

  @Test
  void aSubpartitionSelectedByNameStaysSelectedOnItsPage()
  {
    OneDataRPartitionAttributes p1 = named(new OneDataRPartitionAttributes(), "P1");
    for (int i = 1; i <= 25; i++)
      p1.addSubpartition(named(new OneDataPartitionAttributes(), "S" + i));
    DataRHPartitionsDataSource ds = new DataRHPartitionsDataSource(table(DataPartitions.RANGE_HASH, p1), "p", Locale.ENGLISH);
    ds.setCurrPartition(0);
    ds.setSubpartitionType(false);
    ds.getDataSubpartitionsUI();
    ds.setSelectedIndex2ILM("S24");
    ds.setSelectedIndex2(ds.getSelectedIndex2());
    assertEquals("S24", ds.m_currSub.getPartitionName());
  }

  @Test
  void subpartitionsLoadedOfflineShowAnEmptyValuesCell() throws Exception
  {
    OneDataRPartitionAttributes p1 = named(new OneDataRPartitionAttributes(), "P1");
    p1.addSubpartition(named(new OneDataLPartitionAttributes(), "S1"));
    DataPartSPartDataSource ds = new DataPartSPartDataSource(table(DataPartitions.RANGE_LIST, p1), "p", Locale.ENGLISH);
    ds.initializeOffLine();
    assertEquals("S1", ds.getDataAt(0, 2));
    assertNull(ds.getDataAt(0, 3));
  }

  @Test
  void aListOfMoreThan127ValuesIsAddedWhole()
  {
    OneDataLPartitionAttributes part = new OneDataLPartitionAttributes();
    part.addValues(String.join(",", java.util.Collections.nCopies(200, "'A'")));
    assertEquals(200, part.getValues().size());
  }
}

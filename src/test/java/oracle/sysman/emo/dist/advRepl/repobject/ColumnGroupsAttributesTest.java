package oracle.sysman.emo.dist.advRepl.repobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The changes found between the column groups of a replicated table as read and as edited. */
class ColumnGroupsAttributesTest
{
  private static OneColumnGroupAttributes group(String name, String column)
  {
    OneColumnGroupAttributes g = new OneColumnGroupAttributes();
    g.setGroupName(name);
    Map columns = new HashMap();
    columns.put(column, "NUMBER");
    g.setColumns(columns);
    return g;
  }

  @Test
  void deletingTheFirstGroupLeavesTheNextOneUnmodified()
  {
    ColumnGroupsAttributes orig = new ColumnGroupsAttributes();
    orig.addColumnGroup(group("G1", "A"));
    orig.addColumnGroup(group("G2", "B"));
    ColumnGroupsAttributes curr = (ColumnGroupsAttributes) orig.clone();
    curr.removeColumnGroup(0);
    curr.equals(orig);
    assertEquals(1, curr.getDeletedGroups().size());
    assertTrue(curr.getModifiedColGrps().isEmpty());
  }
}

package oracle.sysman.emo.adm.storage.tablespace.tblviewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import oracle.viz.iview.types.TopologyDesc;

import org.junit.jupiter.api.Test;

class TSViewerTest
{
  @Test
  void anExtentAddedInAFormerGapGetsItsSlots()
  {
    TSDataSource ds = new TSDataSource();
    ds.createNode("EMP", 1, new int[] {0}, new int[] {2});
    ds.createNode("DEPT", 1, new int[] {5}, new int[] {2});
    ds.getNodes();
    ds.createNode("BONUS", 1, new int[] {3}, new int[] {2});

    StringBuilder layout = new StringBuilder();
    for (ExtentEntry e : ((TSNodeContainer) ds.getNodes()).getExtents())
      layout.append(e.node.getAttribute(TSDataSource.SEGMENT_KEY)).append(' ').append(e.index).append('+').append(e.size).append(';');
    assertEquals("EMP 0+2;freeSpaceNode 2+1;BONUS 3+2;DEPT 5+2;", layout.toString());
  }

  @Test
  void aViewNarrowerThanTwoBoxesStillLaysOut()
  {
    TSDataSource ds = new TSDataSource();
    ds.createNode("EMP", 1, new int[] {0}, new int[] {3});
    TopologyDesc topD = new TopologyDesc();
    topD.setImageSize(15, 100);

    int nodes = assertTimeoutPreemptively(Duration.ofSeconds(5),
        () -> ((TSLayoutNodeContainer) new TSLayout(topD).layoutNodes(ds.getNodes())).getLayoutNodes().length);
    assertEquals(3, nodes);
  }
}

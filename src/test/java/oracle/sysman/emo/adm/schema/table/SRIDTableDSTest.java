package oracle.sysman.emo.adm.schema.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** The spatial reference search's result table, sorted by the user's column. */
class SRIDTableDSTest
{
  @Test
  void theFirstSortOnTheSridColumnOrdersTheRowsBySrid()
  {
    List<SpatialReferenceData> rows = new ArrayList<>(List.of(new SpatialReferenceData(8307, "WGS 84"),
                                                              new SpatialReferenceData(4326, "WGS 84 geodetic")));
    new SRIDTableDS(rows, Locale.US).sort(SRIDTableDS.DIM_SRID_INDEX, true);
    assertEquals(4326, rows.get(0).m_SRID);
  }
}

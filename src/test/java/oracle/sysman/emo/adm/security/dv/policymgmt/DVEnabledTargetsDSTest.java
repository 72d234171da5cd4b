package oracle.sysman.emo.adm.security.dv.policymgmt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.jupiter.api.Test;

class DVEnabledTargetsDSTest
{
  @Test
  void allTypesFilteredByNameListEachMatchingTargetOnce()
  {
    DVEnabledTargetsDS targets = new DVEnabledTargetsDS(null, "sales", "oracle_database", Locale.US);
    targets.dvEnabledTargetsList.put("host", new ArrayList(List.of("prod01.example.com", "test01.example.com")));
    targets.dvEnabledTargetsList.put("oracle_database", new ArrayList(List.of("prod_hr", "test_hr")));
    targets.populate("%", "prod%");
    assertEquals(2, targets.getRowCount());
    assertEquals(Set.of("prod01.example.com", "prod_hr"), Set.of(targets.getDataAt(0, 0), targets.getDataAt(1, 0)));
  }
}

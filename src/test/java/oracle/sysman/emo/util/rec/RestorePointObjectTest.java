package oracle.sysman.emo.util.rec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/** The restore points page of a database. */
class RestorePointObjectTest
{
  @Test
  void withoutATargetConnectionThePageListsNoRestorePoints()
  {
    assertEquals(new ArrayList<>(), new RestorePointObject().getRestorePoints());
  }
}

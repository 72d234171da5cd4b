package oracle.sysman.db.provisioning.model.beans.clone;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

class ClonedDatabaseDetailsBeanTest
{
  @Test
  void aBeanWithNoCreatedTextSortsByTheCurrentTime()
  {
    assertNotNull(new ClonedDatabaseDetailsBean().getCreatedDate());
  }
}

package oracle.sysman.emo.adm.storage.tmptbsgrp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class TmptbsgrpSQLGeneratorTest
{
  @Test
  void aTablespaceStoredInLowerCaseIsQuoted()
  {
    TmptbsGroup group = new TmptbsGroup();
    group.setName("TEMP_GRP");
    TmptbsObject temp = new TmptbsObject();
    temp.name = "temp_small";
    ((TmptbsgrpAttributes) group.getOriginalAttributes()).tbslist.addObject(temp);

    assertEquals(List.of("ALTER TABLESPACE \"temp_small\"  TABLESPACE GROUP ''"),
                 TmptbsgrpSQLGenerator.getInstance().getEditSQLs(group));
  }
}

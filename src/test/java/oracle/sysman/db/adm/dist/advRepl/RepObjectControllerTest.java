package oracle.sysman.db.adm.dist.advRepl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RepObjectControllerTest
{
  private static final String P = "&otype=REP_OBJ_TYPE&grpName=G1&isMasterDef=YES&repStatus=QUIESCED&target=sales&type=oracle_database"
                                   + "&pageName=/database/dist/advRepl/repObject/";

  /** A priority group method added without a priority group chosen stays on its page with the error. */
  @Test
  void aPriorityGroupMethodWithNoGroupChosenIsRefused() throws Exception
  {
    assertEquals("/database/dist/advRepl/repObject/addResolutionMethod\nResource Priorgrp\tBlank priorgrp.\n",
                 MasterGroupControllerTest.page(RepObjectController.class, "?event=edit&repObjectsList:selected=0" + P + "repObjectList",
                                                "?event=addResMethod" + P + "colGroupResMethodsTab",
                                                "?event=applyResMethod" + P + "addResolutionMethod"
                                                + "&updateMethods=Resource%20Priorgrp&paramColumnList=NAME", "errors"));
  }
}

package oracle.sysman.db.config.model.dbclone.model;

import static org.junit.jupiter.api.Assertions.assertNull;

import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;

import org.junit.jupiter.api.Test;

class EnableTestmasterModelTest
{
  @Test
  void aSelectorClosedWithoutASelectionLeavesNoProvisioningContext() throws Exception
  {
    EnableTestmasterModel model = new EnableTestmasterModel("sales", "oracle_database");

    model.populateFromComp(new EntitySelParam(EntitySelParam.Mode.DEFAULT, null));

    assertNull(ProvisioningRequest.getContext());
  }
}

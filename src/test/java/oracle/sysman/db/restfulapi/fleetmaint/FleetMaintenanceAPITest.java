package oracle.sysman.db.restfulapi.fleetmaint;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.fleetmaint.types.EmergencyDeployOperationData;
import oracle.sysman.db.restfulapi.fleetmaint.types.PdbaasOperationData;
import oracle.sysman.db.restfulapi.fleetmaint.types.UpdateOperationData;

import org.junit.jupiter.api.Test;

/** The fleet operations refuse an incomplete request before they prepare anything. */
class FleetMaintenanceAPITest
{
  private static String refusal(Response response)
  {
    return response.getStatus() + " " + response.getEntity();
  }

  @Test
  void eachOperationNamesTheFirstFieldItLacks()
  {
    UpdateOperationData update = new UpdateOperationData();
    update.setTargetName("sales");
    update.setName("  ");
    assertEquals("400 Operation name cannot be null or empty", refusal(new FleetMaintenanceAPI().performUpdateFleeOperation(update)));

    EmergencyDeployOperationData emergency = new EmergencyDeployOperationData();
    emergency.setTargetName("sales");
    emergency.setName("PSU_JAN");
    emergency.setTargetType("oracle_database");
    assertEquals("400 Patch List cannot be null or empty", refusal(new FleetMaintenanceAPI().performEmergencyDeployFleeOperation(emergency)));

    PdbaasOperationData pdb = new PdbaasOperationData();
    pdb.setTargetName("sales_pdb1");
    pdb.setName("MOVE_PDB1");
    pdb.setTargetType("oracle_pdb");
    assertEquals("400 Destination CDB cannot be null or empty", refusal(new FleetMaintenanceAPI().performAttachCDBFleetOperation(pdb)));
  }

  @Test
  void theRollingFlagIsTrueOrFalse()
  {
    UpdateOperationData update = new UpdateOperationData();
    update.setTargetName("sales");
    update.setName("UPDATE_SALES");
    update.setTargetType("oracle_database");
    update.setNormalCredString("NC_ORACLE:SYSMAN");
    update.setPrivCredString("NC_ROOT:SYSMAN");
    update.setRolling("sometimes");
    assertEquals("400 \n Invalid value for rolling flag", refusal(new FleetMaintenanceAPI().performUpdateFleeOperation(update)));
  }
}

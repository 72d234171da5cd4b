package oracle.sysman.db.receivelet.pdbaqmetricsdb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.sql.CHAR;
import oracle.sql.NUMBER;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

import org.junit.jupiter.api.Test;

class PDBEventAlertPayloadTest
{
  @Test
  void theEventDocumentIsReadAmongTheAlertsOtherAttributes() throws Exception
  {
    STRUCT alert = new STRUCT(new StructDescriptor(PDBEventAlertPayload._SQL_NAME, null), null, new Object[] {
      new NUMBER(5), null, new CHAR("orcl1", null),
      new CHAR("{\"con_name\":\"SALES_PDB1\",\"event_type\":\"CREATE\",\"event_time\":\"2024-03-01 12:00:00\"}", null) });
    PDBEventAlertPayload payload = new PDBEventAlertPayload(alert);
    assertEquals("SALES_PDB1 CREATE", payload.getM_conName() + " " + payload.getM_eventType());
  }
}

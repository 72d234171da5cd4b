/*
 * Parses one fixed DDRM document with ADMHandler behind a SAX ParseManager and checks the bean
 * tree it yields. The full handler keeps table types, sensitive columns, relations and key maps at
 * both model and application level. It links each key to the head of its relation chain. A handler
 * built with flag 1 keeps only the applications with their names and schemas. In the document, HR
 * has two tables, one sensitive column and two relations chained through EMP.DEPT_ID, one of them
 * pointing into PAY.
 */
package oracle.sysman.db.appdatamodels.pojo.xmlhandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.DBTableKeyBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ReferentialRelationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveInfoBean;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * What the ADM import and validation take from a parsed ADM (DDRM) document: ADMUtils.importADM
 * inserts the keys by their hash codes and follows the effective parents of the relations;
 * ValidateADM reads the applications only (handler flags 1).
 */
public class ADMHandlerTest
{
  /**
   * The second relation has no TYPE, and its foreign key names application PAY, so the chain runs
   * across applications; PAY itself has no tables.
   */
  private static final String ADM =
    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
    "<DDRM META_VER=\"1.0\" PROD_VER=\"13.2.2.0.0\">\n" +
    "  <NAME>HR model</NAME><APP_SUITE_NAME>GENERIC</APP_SUITE_NAME><SOURCE>FILE</SOURCE>\n" +
    "  <SENSITIVE_TYPE IS_SYS_DEFINED=\"N\"><NAME>SSN</NAME><COL_NAME_PATTERN>SSN.*</COL_NAME_PATTERN></SENSITIVE_TYPE>\n" +
    "  <APPLICATION>\n" +
    "    <NAME>Human Resources</NAME><SHORT_NAME>HR</SHORT_NAME><SCHEMA_NAME>HR</SCHEMA_NAME>\n" +
    "    <TABLE_INFO><NAME>EMP</NAME><TYPE>Transaction Data</TYPE></TABLE_INFO>\n" +
    "    <TABLE_INFO><NAME>DEPT</NAME><TYPE>Reference Data</TYPE></TABLE_INFO>\n" +
    "    <OBJECT_INFO><NAME>EMP_EV</NAME><BASE_TABLE_NAME>EMP</BASE_TABLE_NAME></OBJECT_INFO>\n" +
    "    <SENSITIVE_INFO><TABLE_NAME>EMP</TABLE_NAME><COLUMN>SSN</COLUMN><TYPE>SSN</TYPE></SENSITIVE_INFO>\n" +
    "    <REF_RELATION><TYPE>1</TYPE>\n" +
    "      <PRIMARY_KEY><TABLE_NAME>DEPT</TABLE_NAME><COLUMN>DEPT_ID</COLUMN></PRIMARY_KEY>\n" +
    "      <FOREIGN_KEY><TABLE_NAME>EMP</TABLE_NAME><COLUMN>DEPT_ID</COLUMN></FOREIGN_KEY>\n" +
    "    </REF_RELATION>\n" +
    "    <REF_RELATION>\n" +
    "      <PRIMARY_KEY><TABLE_NAME>EMP</TABLE_NAME><COLUMN>DEPT_ID</COLUMN></PRIMARY_KEY>\n" +
    "      <FOREIGN_KEY><SHORT_NAME>PAY</SHORT_NAME><TABLE_NAME>PAYROLL</TABLE_NAME><COLUMN>EMP_DEPT</COLUMN></FOREIGN_KEY>\n" +
    "    </REF_RELATION>\n" +
    "  </APPLICATION>\n" +
    "  <APPLICATION><NAME>Payroll</NAME><SHORT_NAME>PAY</SHORT_NAME><SCHEMA_NAME>PAY</SCHEMA_NAME></APPLICATION>\n" +
    "</DDRM>\n";

  private static ADMHandler parse(String xml, ADMHandler handler) throws Exception
  {
    // Set before the parse, so HR, which has no SOURCE element of its own, reports
    // DATA_DICTIONARY.
    handler.setSource("DATA_DICTIONARY");
    ParseManager parseMgr = new ParseManager();
    parseMgr.setElementHandler("DDRM", handler);
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setNamespaceAware(true);
    XMLReader reader = factory.newSAXParser().getXMLReader();
    reader.setContentHandler(parseMgr);
    reader.parse(new InputSource(new StringReader(xml)));
    return handler;
  }

  @Test
  public void keysRelationsAndSensitiveColumnsAreReadAsTheImportInsertsThem() throws Exception
  {
    // A fresh handler for each parse; parse() returns it so its bean and warnings can be read.
    ADMHandler handler = parse(ADM, new ADMHandler());
    ADMBean adm = handler.getADMBean();
    // The document must parse without warnings; if it does not, the message shows the list.
    assertTrue(handler.getWarnings().isEmpty(), handler.getWarnings().toString());
    assertEquals(2, adm.getTableTypes().size());

    // parts without SOURCE take the parser's source; a sensitive column belongs to its application
    ApplicationBean hr = adm.getApplication("HR");
    assertEquals("DATA_DICTIONARY", hr.getSourceOfData());
    SensitiveInfoBean ssn = hr.getSensitiveInfo().get(0);
    assertEquals("HR", ssn.getShortName());
    assertEquals(SensitiveInfoBean.STATUS_SENSITIVE, ssn.getStatus());
    // The hash code is taken over short name, table and column joined by commas.
    assertEquals(ADMUtils.getHashCode("HR,EMP,SSN"), ssn.getHashCode());

    ReferentialRelationBean deptEmp = hr.getReferentialRelationship().get(0);
    assertEquals(DBTableKeyBean.TYPE_PRIMARY_KEY, deptEmp.getPKey().getType());
    assertEquals(DBTableKeyBean.TYPE_FOREIGN_KEY, deptEmp.getFKey().getType());
    // Primary keys hash the same way, so DEPT(DEPT_ID) in HR gives HR,DEPT,DEPT_ID.
    assertEquals(ADMUtils.getHashCode("HR,DEPT,DEPT_ID"), deptEmp.getPKey().getHashCode());
    // three distinct column groups: DEPT(DEPT_ID), EMP(DEPT_ID), PAY's PAYROLL(EMP_DEPT)
    assertEquals(3, adm.getDBKeyMap().size());

    // PAYROLL.EMP_DEPT -> EMP.DEPT_ID -> DEPT.DEPT_ID: the top of the chain is the effective parent
    ReferentialRelationBean empPay = hr.getReferentialRelationship().get(1);
    // Looks up the foreign key's hash in HR's key map, whose entries are lists of keys with that
    // hash, and takes the first.
    DBTableKeyBean payKey = hr.getDBKeyMap().get(empPay.getFKey().getHashCode()).get(0);
    // The effective parent skips the intermediate EMP.DEPT_ID key. It is the very DEPT key object,
    // not an equal copy.
    assertSame(deptEmp.getPKey(), payKey.getEffectiveParent());
    // The chain's head has no effective parent of its own.
    assertNull(deptEmp.getPKey().getEffectiveParent());
    assertEquals(1, deptEmp.getPKey().getChildren().size());
  }

  @Test
  public void validationReadsTheApplicationsOnly() throws Exception
  {
    // Both applications are kept with their schemas, which is what a schema check reads. The
    // per-application lists come back empty rather than null.
    ADMBean adm = parse(ADM, new ADMHandler(1)).getADMBean();
    assertEquals(2, adm.getAppList().size());
    ApplicationBean hr = adm.getApplication("HR");
    assertEquals("HR", hr.getSchemaName());
    assertTrue(hr.getTableInfo().isEmpty());
    assertTrue(hr.getSensitiveInfo().isEmpty());
    assertTrue(hr.getReferentialRelationship().isEmpty());
  }
}

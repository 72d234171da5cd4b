package oracle.sysman.db.adm.xdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import oracle.sysman.db.adm.schm.TableControllerTest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The XML DB resource pages (sample: example/adm-pages.sql). */
class XDBResourceControllerTest
{
  @Test
  void aFileResourceKeepsTheLinesOfItsFile(@TempDir Path dir) throws Exception
  {
    Path file = Files.writeString(dir.resolve("po.xml"), "<po>\n<item id=\"1\"/>\n</po>\n");
    assertEquals("/database/xdb/res/securityPage\n<po>\n<item id=\"1\"/>\n</po>\n",
                 TableControllerTest.page("page", XDBResourceController.class.getName(),
                                          "?target=sales&type=oracle_database&otype=XDBRESOURCE&event=subTabResSecurity"
                                          + "&pageName=/database/xdb/res/createGeneral&resType=RESFILE&resSource=FILESOURCE"
                                          + "&schemaName=SCOTT&resName=po.xml&resLocation=/public&resFilePath=" + file,
                                          "objectBean.resContents"));
  }

  @Test
  void aFileResourceReadsNoFileOutsideTheUploadFolder() throws Exception
  {
    Path file = Path.of("pom.xml").toAbsolutePath();
    String page = TableControllerTest.page("page", XDBResourceController.class.getName(),
                                           "?target=sales&type=oracle_database&otype=XDBRESOURCE&event=subTabResSecurity"
                                           + "&pageName=/database/xdb/res/createGeneral&resType=RESFILE&resSource=FILESOURCE"
                                           + "&schemaName=SCOTT&resName=pom.xml&resLocation=/public&resFilePath=" + file,
                                           "objectBean.resContents", "errors");
    assertTrue(page.startsWith("/database/xdb/res/createGeneral\n")
               && page.contains("XML DB Resource Pathtofile\tThe resource file is not valid.\n"), page);
  }

  @Test
  void aURLResourceReadsNoFileOfTheServer(@TempDir Path dir) throws Exception
  {
    Path file = Files.writeString(dir.resolve("po.xml"), "<po>\n<item id=\"1\"/>\n</po>\n");
    String page = TableControllerTest.page("page", XDBResourceController.class.getName(),
                                           "?target=sales&type=oracle_database&otype=XDBRESOURCE&event=subTabResSecurity"
                                           + "&pageName=/database/xdb/res/createGeneral&resType=RESFILE&resSource=URLSOURCE"
                                           + "&schemaName=SCOTT&resName=po.xml&resLocation=/public&resURL=" + file.toUri(),
                                           "objectBean.resContents", "errors");
    assertTrue(page.startsWith("/database/xdb/res/createGeneral\n")
               && page.contains("XML DB Resource URL\tThe resource URL is not valid.\n"), page);
  }
}

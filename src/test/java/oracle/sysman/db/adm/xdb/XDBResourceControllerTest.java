package oracle.sysman.db.adm.xdb;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
}

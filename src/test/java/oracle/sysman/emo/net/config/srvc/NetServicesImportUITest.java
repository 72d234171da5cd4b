package oracle.sysman.emo.net.config.srvc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/** The table of net services to import into the directory. */
class NetServicesImportUITest
{
  @Test
  void twoServicesWithTheSameDirectoryNameAreReportedAsDuplicates() throws Exception
  {
    NetServicesImportUI table = new NetServicesImportUI(Locale.US);
    table.populate(Locale.US);
    table.addNetService("sales.example.com", "sales");
    table.addNetService("sales.example.org", "sales");
    MockHttpServletRequest request = new MockHttpServletRequest();
    request.setParameter("import:length", "2");
    Hashtable errors = new Hashtable();

    table.validate(request, "import", errors, Locale.US);

    assertEquals("Duplicate Directory Server Name", errors.get("DUPLICATE_NAMES_KEY"));
  }
}

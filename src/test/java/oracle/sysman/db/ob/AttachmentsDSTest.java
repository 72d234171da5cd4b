package oracle.sysman.db.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ResourceBundle;

import console.host.PageRequest;

import oracle.sysman.db.rsc.ob.OBMsg;

import org.junit.jupiter.api.Test;

/** The attachments table of a device page: rows the user selects are removed in one request. */
class AttachmentsDSTest
{
  @Test
  void removesExactlyTheSelectedRows() throws Exception
  {
    AttachmentsDS ds = new AttachmentsDS(null, ResourceBundle.getBundle(OBMsg.class.getName()), null);
    ds.populate(null, "osbadmin", null, null, null, null);
    for (String file : new String[] { "/dev/a", "/dev/b", "/dev/c" })
      ds.addElements(null, "h1", file, null, null, null, null, null);

    ds.removeSelectedElements(PageRequest.page(PageRequest.request(PageRequest.parse("att:selected:0=0&att:selected:1=1"))), "att");

    assertEquals("h1:/dev/c", ds.buildAttachmentsList(null));
  }
}

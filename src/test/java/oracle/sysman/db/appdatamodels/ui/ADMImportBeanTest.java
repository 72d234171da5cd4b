package oracle.sysman.db.appdatamodels.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.faces.component.UIInput;
import javax.faces.event.ValueChangeEvent;

import org.apache.myfaces.trinidad.model.UploadedFile;

import org.junit.jupiter.api.Test;

/** The import dialog's file input: a chosen file opens its stream, clearing the input lets it go. */
class ADMImportBeanTest
{
  @Test
  void clearingTheFileInputClosesTheEarlierFilesStream()
  {
    boolean[] closed = { false };
    InputStream stream = new ByteArrayInputStream("<adm/>".getBytes())
    {
      @Override
      public void close()
      {
        closed[0] = true;
      }
    };
    UploadedFile file = new UploadedFile()
    {
      public String getFilename() { return "model.xml"; }
      public String getContentType() { return "text/xml"; }
      public long getLength() { return 6; }
      public Object getOpaqueData() { return null; }
      public InputStream getInputStream() { return stream; }
      public void dispose() { }
    };
    ADMImportBean bean = new ADMImportBean();
    UIInput input = new UIInput();
    bean.importFileSelected(new ValueChangeEvent(input, null, file));
    bean.importFileSelected(new ValueChangeEvent(input, file, null));
    assertTrue(closed[0]);
  }
}

package oracle.sysman.db.sqlWorksheet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import javax.faces.component.UIInput;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.db.adm.inst.SqlWorksheetController;

import org.apache.myfaces.trinidad.model.UploadedFile;

import org.junit.jupiter.api.Test;

/** A script uploaded from the browser is copied to the worksheet's temporary file line for line. */
class LoadFromFileBeanTest
{
  @Test
  void anUploadedScriptLongerThanOneBufferKeepsEveryLine() throws Exception
  {
    // 300 lines of 32 characters; an upload stream tells nothing of the bytes still to come
    String script = String.join("", Collections.nCopies(300, "select * from dual where 1 = 1;\n"));
    InputStream stream = new FilterInputStream(new ByteArrayInputStream(script.getBytes()))
    {
      @Override
      public int available() { return 0; }
    };
    UploadedFile file = new UploadedFile()
    {
      public String getFilename() { return "script.sql"; }
      public String getContentType() { return "text/plain"; }
      public long getLength() { return script.length(); }
      public Object getOpaqueData() { return null; }
      public InputStream getInputStream() { return stream; }
      public void dispose() { }
    };
    LoadFromFileBean bean = new LoadFromFileBean();
    bean.setEMUserName("SYSMAN");
    bean.setTargetName("sales");
    bean.onBrowserFileChanged(new ValueChangeEvent(new UIInput(), null, file));
    Path saved = Path.of(SqlWorksheetController.getTemporaryFileName("SYSMAN", "sales", bean.getSavedBrowserFileId()));
    try
    {
      assertEquals(script.substring(0, script.length() - 1), Files.readString(saved));
    }
    finally
    {
      Files.deleteIfExists(saved);
    }
  }
}

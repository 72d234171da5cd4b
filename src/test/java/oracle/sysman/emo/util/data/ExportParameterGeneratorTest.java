package oracle.sysman.emo.util.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.impexp.ExportMsg;

import org.junit.jupiter.api.Test;

/** The command line of an export before 10g, built from the wizard's attributes. */
class ExportParameterGeneratorTest
{
  private static String command(String files, String logFile) throws Exception
  {
    ExportBean bean = new ExportBean();
    bean.setDbVersion("9.2.0.8.0");
    ExportAttributes attributes = new ExportAttributes(false);
    attributes.file = files;
    attributes.fileSize = 100;
    attributes.logFileName = logFile;
    attributes.exportType = "DATABASE";
    Hashtable params = new Hashtable();
    params.put("EXP_LOGFILE", "");
    String command = ExportParameterGenerator.generateCommand(bean, attributes, params,
                                                              ResourceBundle.getBundle(ExportMsg.class.getName()), false);
    // the files and the log, up to the export mode
    return command.substring(0, command.indexOf(" FULL=y"));
  }

  @Test
  void dumpFileNamesAreTrimmedAndQuotedAlike() throws Exception
  {
    assertEquals("FILE=/u01/exp.dmp FILESIZE=100M LOG=exp.log", command(" /u01/exp.dmp ", "exp.log"));
    assertEquals("FILE='\"/u01/my dir/a.dmp\"',/u01/b.dmp FILESIZE=100M LOG=exp.log",
                 command("/u01/my dir/a.dmp, /u01/b.dmp", "exp.log"));
  }

  @Test
  void noLogFileNameGivesNoLogParameter() throws Exception
  {
    assertEquals("FILE=/u01/exp.dmp FILESIZE=100M", command("/u01/exp.dmp", null));
  }
}

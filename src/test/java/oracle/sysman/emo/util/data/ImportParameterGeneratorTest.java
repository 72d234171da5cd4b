package oracle.sysman.emo.util.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.impexp.ImportMsg;

import org.junit.jupiter.api.Test;

/** The command line of an import before 10g, built from the wizard's attributes. */
class ImportParameterGeneratorTest
{
  private static String command(String files, String logFile) throws Exception
  {
    ImportBean bean = new ImportBean();
    bean.setDbVersion("9.2.0.8.0");
    ImportAttributes attributes = new ImportAttributes(false);
    attributes.file = files;
    attributes.logFileName = logFile;
    attributes.importType = "FULL";
    Hashtable params = new Hashtable();
    params.put("IMP_LOGFILE", "");
    String command = ImportParameterGenerator.generateCommand(bean, attributes, params,
                                                              ResourceBundle.getBundle(ImportMsg.class.getName()), false);
    // the files and the log, up to the import mode
    return command.substring(0, command.indexOf(" FULL=y"));
  }

  @Test
  void dumpFileNamesAreTrimmed() throws Exception
  {
    assertEquals("FILE=/u01/exp.dmp LOG=imp.log", command(" /u01/exp.dmp ", " imp.log"));
    assertEquals("FILE=/u01/a.dmp,/u01/b.dmp LOG=imp.log", command("/u01/a.dmp, /u01/b.dmp", "imp.log"));
  }

  @Test
  void noLogFileNameGivesNoLogParameter() throws Exception
  {
    assertEquals("FILE=/u01/exp.dmp", command("/u01/exp.dmp", null));
  }
}

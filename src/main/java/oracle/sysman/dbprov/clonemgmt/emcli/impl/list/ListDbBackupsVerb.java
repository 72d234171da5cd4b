/*
 * Lists the RMAN backup and image profiles of one database target as a table for the
 * listDatabaseBackups verb. validateInputs checks the target name and type through the CLI
 * validator. fetchRowDetails resolves the target to its GUID, loads that target's backup profiles
 * and turns each one into a delimited row whose cells follow the header order from
 * initTableHeaders. The other methods supply the table title, the empty-result message, the usage
 * text and the print_properties reply.
 */
package oracle.sysman.dbprov.clonemgmt.emcli.impl.list;

import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.dbprov.clonemgmt.emcli.api.DBCloneMgmtListBaseVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.validator.DBCloneMgmtEMCLIValidator;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.dbclone.bean.DbBackupSummaryBean;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;

public class ListDbBackupsVerb extends DBCloneMgmtListBaseVerb
{

  @Override
  protected List<String> initTableHeaders()
  {
    // Five columns. Their order must match the order in which fetchRowDetails appends cells to
    // each row.
    List<String> headersList = new ArrayList<String>();
    headersList.add(m_rb.getString("PROFILE_NAME"));
    headersList.add(m_rb.getString("BACKUP_NAME"));
    headersList.add(m_rb.getString("BACKUP_TYPE"));
    headersList.add(m_rb.getString("PROFILE_PATH"));
    headersList.add(m_rb.getString("BACKUP_CREATED"));
    return headersList;
  }

  @Override
  protected List<String> fetchRowDetails() throws Exception
  {
    List<String> rowsList = new ArrayList<String>();
    // The profile lookup takes a target GUID, not a name, so the name and type pair is first
    // resolved to one.
    String targetGuid = DLMCommonUtil.fetchTargetGUID(m_reposConn, m_inputsBean.getTargetName(), m_inputsBean.getTargetType());
    List<DbBackupSummaryBean> beanList = DbCloneMgmtUtil.fetchRmanProfiles(m_reposConn, targetGuid);
    StringBuilder builder = null;
    // A null or empty result returns an empty row list rather than failing.
    if (beanList != null && !beanList.isEmpty())
    {
      for (DbBackupSummaryBean iterBean : beanList)
      {
        builder = new StringBuilder();
        // Cells are joined with "#####" in header order. The profile name is appended as is, every
        // other value goes through getCellValue, and the row ends with a trailing delimiter.
        builder.append(iterBean.getProfileName()).append("#####").append(getCellValue(iterBean.getBackupName())).append(
            "#####").append(getCellValue(iterBean.getBackupType())).append("#####").append(
            getCellValue(iterBean.getProfileLoc())).append("#####").append(getCellValue(iterBean.getBackupDate())).append(
            "#####");
        rowsList.add(builder.toString());
      }
    }
    return rowsList;
  }

  @Override
  protected String getTableTitle()
  {
    // The localized title followed by a colon.
    return m_rb.getString("DATABASE_BACKUPS") + ":";
  }

  @Override
  protected void printMessageForNoData(PrintStream out, PrintStream err)
  {
    // The empty-result message goes to out, not err, followed by a blank line.
    out.println(m_rb.getString("NO_DATABASE_BACKUPS"));
    out.print("\n");
  }

  @Override
  public List<String> validateInputs() throws Exception
  {
    List<String> errMessageList = new ArrayList<String>();
    // A new validator is built on each call from the repository connection, resource bundle and
    // locale. Its messages for the target pair are copied into the returned list, so an empty list
    // means it reported nothing.
    DBCloneMgmtEMCLIValidator cliValidator = new DBCloneMgmtEMCLIValidator(m_reposConn, m_rb, m_locale);
    errMessageList.addAll(cliValidator.validateTarget(m_inputsBean.getTargetName(), m_inputsBean.getTargetType()));
    return errMessageList;
  }

  @Override
  public void printInputProperties(PrintStream out) throws Exception
  {
    // This verb reads no property input, so print_properties only prints the localized
    // not-applicable message with the verb name as argument 0.
    MessageFormat msgFmt = new MessageFormat(m_rb.getString("PRINT_PROPERTIES_NOT_APPLICABLE"), m_locale);
    Object[] arg = { "listDatabaseBackups" };
    out.println(msgFmt.format(arg));
    out.print("\n");
  }

  @Override
  public void describeVerbUsage(PrintStream out)
  {
    // Static usage text. Only the heading and labels come from the resource bundle; the syntax and
    // the example are fixed English.
    out.print("\n");
    out.println(m_rb.getString("LIST_DB_BACKUPS_TITLE"));
    out.println(m_rb.getString("VERB_USAGE") + ":");
    out.println("\temcli db_clone_management");
    out.println("\t\t -listDatabaseBackups");
    out.println("\t\t\t-target_name=\"database target name\"");
    out.println("\t\t\t-target_type=\"database target type - <oracle_database | rac_database>\"");
    out.print("\n");

    out.println(m_rb.getString("VERB_EXAMPLE") + ":");
    out.println("\tList available RMAN backups and image profiles of the database \"MYDB\"");
    out.println("\t\temcli db_clone_management" + " -listDatabaseBackups" + " -target_name=\"MYDB\" -target_type=\"oracle_database\"");
    out.print("\n");
  }

}

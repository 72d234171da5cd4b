/*
 * Lists the snapshot profiles of one database target as a table for the listDatabaseSnapshots
 * verb. It follows the same path as the backup listing: validateInputs checks the target, and
 * fetchRowDetails resolves the target's GUID, loads its snapshot profiles as backup summary beans
 * and writes one delimited row each. Unlike the backup listing, the rows have no type column. The
 * other methods give the title, the empty message, the usage and the print_properties reply.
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

public class ListDbSnapshotsVerb extends DBCloneMgmtListBaseVerb
{

  @Override
  protected List<String> initTableHeaders()
  {
    // Four columns, matching the four cells per row in fetchRowDetails. The backup-created header
    // is reused for the snapshot date.
    List<String> headersList = new ArrayList<String>();
    headersList.add(m_rb.getString("PROFILE_NAME"));
    headersList.add(m_rb.getString("SNAPSHOT_NAME"));
    headersList.add(m_rb.getString("PROFILE_PATH"));
    headersList.add(m_rb.getString("BACKUP_CREATED"));
    return headersList;
  }

  @Override
  protected List<String> fetchRowDetails() throws Exception
  {
    List<String> rowsList = new ArrayList<String>();
    // Snapshot profiles are fetched by target GUID, so the validated name and type pair is
    // resolved first.
    String targetGuid = DLMCommonUtil.fetchTargetGUID(m_reposConn, m_inputsBean.getTargetName(), m_inputsBean.getTargetType());
    List<DbBackupSummaryBean> beanList = DbCloneMgmtUtil.fetchDbSnapshotProfiles(m_reposConn, targetGuid);
    StringBuilder builder = null;
    // A null or empty result yields an empty row list.
    if (beanList != null && !beanList.isEmpty())
    {
      for (DbBackupSummaryBean iterBean : beanList)
      {
        builder = new StringBuilder();
        // The cells are profile name, snapshot name, location and date, joined with "#####" and
        // ending with a trailing delimiter. Only the profile name skips getCellValue.
        builder.append(iterBean.getProfileName()).append("#####").append(getCellValue(iterBean.getBackupName())).append(
            "#####").append(getCellValue(iterBean.getProfileLoc())).append("#####").append(
            getCellValue(iterBean.getBackupDate())).append("#####");
        rowsList.add(builder.toString());
      }
    }
    return rowsList;
  }

  @Override
  protected String getTableTitle()
  {
    return m_rb.getString("DATABASE_SNAPSHOTS") + ":";
  }

  @Override
  protected void printMessageForNoData(PrintStream out, PrintStream err)
  {
    // The empty-result message goes to out, followed by a blank line.
    out.println(m_rb.getString("NO_DATABASE_SNAPSHOTS"));
    out.print("\n");
  }

  @Override
  public List<String> validateInputs() throws Exception
  {
    List<String> errMessageList = new ArrayList<String>();
    // Any validator messages for the target pair are returned; an empty list means none were
    // reported.
    DBCloneMgmtEMCLIValidator cliValidator = new DBCloneMgmtEMCLIValidator(m_reposConn, m_rb, m_locale);
    errMessageList.addAll(cliValidator.validateTarget(m_inputsBean.getTargetName(), m_inputsBean.getTargetType()));
    return errMessageList;
  }

  @Override
  public void printInputProperties(PrintStream out) throws Exception
  {

    // The verb reads no property input, so only the not-applicable message is printed, with the
    // verb name as argument 0.
    MessageFormat msgFmt = new MessageFormat(m_rb.getString("PRINT_PROPERTIES_NOT_APPLICABLE"), m_locale);
    Object[] arg = { "listDatabaseSnapshots" };
    out.println(msgFmt.format(arg));
    out.print("\n");
  }

  @Override
  public void describeVerbUsage(PrintStream out)
  {
    // Static usage text with a fixed English example.
    out.print("\n");
    out.println(m_rb.getString("LIST_DB_SNAPSHOTS_TITLE"));
    out.println(m_rb.getString("VERB_USAGE") + ":");
    out.println("\temcli db_clone_management");
    out.println("\t\t -listDatabaseSnapshots");
    out.println("\t\t\t-target_name=\"database target name\"");
    out.println("\t\t\t-target_type=\"database target type - <oracle_database | rac_database>\"");
    out.print("\n");

    out.println(m_rb.getString("VERB_EXAMPLE") + ":");
    out.println("\tList available Snapshot profiles created from the database \"MYSRC\"");
    out.println("\t\temcli db_clone_management" + " -listDatabaseSnapshots" + " -target_name=\"MYSRC\" -target_type=\"oracle_database\"");
    out.print("\n");

  }

}

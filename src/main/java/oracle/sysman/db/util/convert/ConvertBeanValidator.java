/*
 * Validates the input of each page in a sequence of pages that place a database's files on ASM
 * disk groups, and records what it finds in caller-supplied Hashtables of errors, warnings and
 * infos, keyed by a field label or by "titleText" and "mainText". validate picks a branch from the
 * page name held by the bean, runs cheap field checks first and remote checks after them (agent
 * version, ASM connection, RAC instance pairing, disk group mount state and free space, unique
 * spfile and broker file names), then fills in a generic title and main text. Most helpers record
 * their own specific message, so callers add a fallback only when errors is still empty. Helpers
 * pass results back through fields: the disk group status strings, the semicolon lists of the
 * "voilating" fields, srcOptionStatus, and the MainTextUsed flags that keep a specific main text
 * in place. The static helpers can be called with any ConvertBean and reuse the same ASM queries
 * and numeric string arithmetic.
 */
package oracle.sysman.db.util.convert;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.LovController;
import oracle.sysman.db.rsc.convert.ConvertMsg;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.convert.ConvertUtil;
import oracle.sysman.emo.util.convert.ConvertVerify;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class ConvertBeanValidator implements ConvertUIConstants
{

    /**
     * One log4j category is shared by every instance; several remote failures are logged here as
     * well as being put into errors.
     */
    private static final Category m_logger = Category.getInstance("em.jobs.convert");

    /**
     * Supplies every input value, resource bundle and connection that the checks read, and
     * receives the results the checks write back, such as the recovery area size, the unique
     * spfile name and the broker file names.
     */
    private ConvertBean m_bean;
    /**
     * Locale for messages looked up directly through ResourceBundle; validate refreshes it from
     * the bean on each call, so a locale changed on the bean after construction is still used.
     */
    private Locale m_locale;

    private EMConnection sourceConn;
    /**
     * Eight "OK"/"NOK" slots, created afresh by isMigrationPageValidated once its remote call
     * returns without an error message; validate reads them in index order and reports only the
     * first "NOK" slot.
     */
    private String[] srcOptionStatus;
    private String[] destOptionStatus;
    private String[] filesStatus;
    /**
     * Becomes "NOK" when isDiskgroupMounted finds that a disk group does not exist; no code here
     * sets it back to "OK", so the value holds for the rest of this validator's life and gives
     * DISKGROUP_INVALID_NAME priority in the location error setters.
     */
    private String m_diskgroupName = "OK";
    /**
     * Set by isDiskgroupMounted to "OK" for a mounted group and to "NOK" for a missing or
     * dismounted one; the location error setters read it only after the name check has passed.
     */
    private String m_diskgroupState = "OK";
    /**
     * Set to "NOK" by isAnyInvalidCharacterInFileName when a name holds a space, '<' or '>'.
     */
    private String m_invalidCharStatus = "OK";

    /**
     * When true, the last step of validate leaves the errors mainText alone, because a branch has
     * already put a specific main text there.
     */
    private boolean m_errorMainTextUsed = false;
    private boolean m_warningMainTextUsed = false;
    private boolean m_infoMainTextUsed = false;

    /**
     * The four "voilating" strings are semicolon-separated lists that isAnyDiskGroupInvalid
     * appends to and that validate formats into DISKGROUP_NAME_INVALID or
     * DISKGROUP_SIZE_TOO_SMALL; they start empty and are only appended to.
     */
    private String m_voilatingDiskGroup = "";
    private String m_voilatingSize = "";
    private String m_voilatingRequiredSize = "";
    private String m_voilatingFileName = "";

    /**
     * With a null bean both fields stay null; a non-null bean also gives the initial locale, which
     * validate refreshes later.
     */
    public ConvertBeanValidator(ConvertBean bean)
    {
        if (bean != null)
        {
            m_bean = bean;
            m_locale = m_bean.getBeanLocale();
        }
    }

    /**
     * Entry point for page checks; errors, warnings and infos map a label, or
     * "titleText"/"mainText", to message text, while messageTypes maps a label to "error" or
     * "info". An empty or null page name returns at once and leaves every table untouched.
     */
    public void validate(Hashtable errors, Hashtable warnings, Hashtable infos, Hashtable messageTypes)
    {

        String page = m_bean.getPageName();
        String srcHost = m_bean.getHostNameConvert();

        if (page == null || page.length() == 0)
        {
            return;
        }

        Locale locale = m_bean.getBeanLocale();
        m_locale = locale;

        /*
         * Resetting the message type to error.
         */
        m_bean.setMesgType("error");

        // Branches are chosen by substring match on the page name, so a page name that contains
        // the path in a longer URL still matches, and the first matching branch in this chain is
        // the only one that runs.
        if (page.indexOf("database/convert/convert_StartingPage") >= 0)
        {
            /*
             * Checking the version of the agent
             */
            if (!isAgentVersionCompatible(srcHost, errors))
            {
                // isAgentVersionCompatible records its own entry for a remote or connection
                // failure; only a plain version mismatch (or a missing version) reaches this
                // fallback, which is marked as a specific main text.
                if (errors.isEmpty())
                {
                    errors.put("mainText", m_bean.getConvertBundle().getString("AGENT_VERSION"));
                    m_errorMainTextUsed = true;
                }
            }

            else if (m_bean.getIsASMTargetExist())
            {
                // The early return on a failed ASM connection also skips the generic title and
                // main text added at the end of validate, so errors then holds only the ASM entry.
                if (!isASMConnectionValidated(errors))
                {
                    if (errors.isEmpty())
                    {
                        errors.put(m_bean.getConvertBundle().getString("ASM_INSTANCE_NAME_PROMPT"),
                                m_bean.getConvertBundle().getString("ASM_CONNECTION_ERR"));
                    }
                    return;
                }

                // The connection is looked up with a throwaway Hashtable, so any error from that
                // lookup is dropped; a failed lookup or version query leaves the flag false and is
                // treated like an ASM older than 11.2.
                boolean isAsmVersionGreaterThanOrEqualto112 = false;
                try
                {
                    isAsmVersionGreaterThanOrEqualto112 = ((EMConnection) m_bean
                            .getASMConnection(new Hashtable()))
                            .isVersionEqualOrHigher("11.2");
                }
                catch (Exception e)
                {
                    if (m_logger.isDebugEnabled())
                    {
                        m_logger.error("Error while validating ASM version: ", e);
                    }
                }

                if (VersionUtil.compareVersions(m_bean.getDbVersion(), "11.2") >= 0
                        && !isAsmVersionGreaterThanOrEqualto112)
                {

                    errors.put(m_bean.getConvertBundle().getString("ASM_INSTANCE_NAME_PROMPT"),
                            m_bean.getConvertBundle().getString("ASM_VERSION_NOT_COMPATIBLE"));
                    messageTypes.put(m_bean.getConvertBundle().getString("ASM_INSTANCE_NAME_PROMPT"), "error");
                }
                else
                {
                    /*
                     * Validating RAC state.
                     */
                    if (!isRACValidated(errors))
                    {
                        // isRACValidated records its own message for query or connection failures,
                        // so ASM_CONN_ERR_RAC is added only when it returned false without one.
                        if (errors.isEmpty())
                        {
                            errors.put(m_bean.getConvertBundle().getString("ASM_INSTANCE_NAME_PROMPT"),
                                    m_bean.getConvertBundle().getString("ASM_CONN_ERR_RAC"));
                        }
                    }

                }

            }
            else if (m_bean.getIsASMTgtNotEstInstEst())
            {
                /*
                 * Populate GI_HOME field.
                 */
                m_bean.initGIHome();
            }

        }

        else if (page.indexOf("database/convert/addAsmTarget") >= 0)
        {

            /* Set/Test asm information */
            if (m_bean.getAsmInstance() == null || m_bean.getAsmInstance().length() == 0)
            {
                // Fields are checked in screen order and only the first empty one is reported; the
                // connection test and RAC check run only when the target name, Oracle home, SYS
                // password, port and SID are all filled.
                errors.put(m_bean.getConvertBundle().getString("ASM_TARGET_NAME"), m_bean.getConvertBundle()
                        .getString("ASM_TARGET_NAME_ERR"));
                messageTypes.put(m_bean.getConvertBundle().getString("ASM_TARGET_NAME"), "error");
            }
            else if (m_bean.getAsmOracleHome() == null || m_bean.getAsmOracleHome().length() == 0)
            {
                errors.put(m_bean.getConvertBundle().getString("ORACLE_HOME_PROMPT"), m_bean.getConvertBundle()
                        .getString("ASM_ORACLE_HOME_ERR"));
                messageTypes.put(m_bean.getConvertBundle().getString("ORACLE_HOME_PROMPT"), "error");
            }
            else if (m_bean.getSysPassword() == null || m_bean.getSysPassword().length() == 0)
            {
                errors.put(m_bean.getConvertBundle().getString("SYS_PASSWORD_PROMPT"), m_bean.getConvertBundle()
                        .getString("ASM_PASSWORD_ERR"));
                messageTypes.put(m_bean.getConvertBundle().getString("SYS_PASSWORD_PROMPT"), "error");
            }
            else if (m_bean.getAsmPort() == null || m_bean.getAsmPort().length() == 0)
            {
                errors.put(m_bean.getConvertBundle().getString("PORT"), m_bean.getConvertBundle().getString(
                        "ASM_PORT_ERR"));
                messageTypes.put(m_bean.getConvertBundle().getString("PORT"), "error");
            }
            else if (m_bean.getAsmSID() == null || m_bean.getAsmSID().length() == 0)
            {
                errors.put(m_bean.getConvertBundle().getString("SID"),
                        m_bean.getConvertBundle().getString("ASM_SID_ERR"));
                messageTypes.put(m_bean.getConvertBundle().getString("SID"), "error");
            }
            else if (!isASMConnectionValidatedWhenAddingTarget(errors))
            {
                // isASMConnectionValidatedWhenAddingTarget puts its own entry for a missing
                // connection or a version problem, so this generic connection error is rarely the
                // one shown.
                if (errors.isEmpty())
                {
                    errors.put(m_bean.getConvertBundle().getString("ASM_INSTANCE_NAME_PROMPT"),
                            m_bean.getConvertBundle().getString("ASM_CONNECTION_ERR"));

                }
            }
            else if (!isRACValidated(errors))
            {
                if (errors.isEmpty())
                {
                    errors.put(m_bean.getConvertBundle().getString("ASM_INSTANCE_NAME_PROMPT"), m_bean
                            .getConvertBundle().getString("ASM_CONN_ERR_RAC"));
                }
            }
        }

        else if (page.indexOf("database/convert/convert_SourceOptions") >= 0)
        {

            /*
             * Checking e-mail address specified for sending notifications.
             */
            if (m_bean.getToEmailIds() != null && m_bean.getToEmailIds().length() > 0)
            {
                // The email check stands apart from the chain below, so an address error can sit
                // alongside one of the later errors; it sets titleText and mainText itself, and
                // messageTypes also gets a fixed "TO_EMAIL_IDS_ERR" key mapping to the label text.
                if (!validateEmailAddresses(m_bean.getToEmailIds()))
                {
                    errors.put("titleText", m_bean.getConvertBundle().getString("EMAIL_ID_ERR_TITLE"));
                    errors.put("mainText", m_bean.getConvertBundle().getString("EMAIL_ID_ERR_MESSAGE"));
                    messageTypes.put(m_bean.getConvertBundle().getString("TO_EMAIL_IDS_ERR"), "error");
                    messageTypes.put("TO_EMAIL_IDS_ERR", m_bean.getConvertBundle().getString("TO_EMAIL_IDS_ERR"));
                }
            }

            /*
             * If 'Point to a Different Location' is checked pfile location can not be empty.
             */
            if (m_bean.getPfileUsed() && m_bean.getPfile().length() == 0)
            {
                // From here down, the checks are exclusive: only the first condition that holds is
                // handled, and the migration option and remote checks in the final else run only
                // when none of the state checks above it apply.
                errors.put(m_bean.getConvertBundle().getString("INIT_ORA_PATH"), m_bean.getConvertBundle()
                        .getString("INIT_FILE_ERR"));
                messageTypes.put(m_bean.getConvertBundle().getString("INIT_ORA_PATH"), "error");
            }
            else if (m_bean.isPhysicalStandby() && !m_bean.isDatabaseOpen())
            {
                // A physical standby must be open for the later checks; the message goes in as the
                // main text, so no field label is highlighted.
                if (errors.isEmpty())
                {
                    errors.put("mainText", m_bean.getConvertBundle().getString("DATABASE_NOT_OPEN_STANDBY"));
                    m_errorMainTextUsed = true;
                }
            }
            else if (m_bean.isFSFOEnabled())
            {
                if (errors.isEmpty())
                {
                    errors.put("mainText", m_bean.getConvertBundle().getString("FSFO_ERROR"));
                    m_errorMainTextUsed = true;
                }
            }
            else if (m_bean.hasLogicalStandby())
            {
                // A logical standby yields only a warning, but it still ends the chain, so the
                // option and remote checks below are not run on that pass.
                warnings.put("mainText", m_bean.getConvertBundle().getString("LOGICAL_STANDBY_WARNING"));
                m_warningMainTextUsed = true;
            }
            else if (isLargepoolSizeTooSmall(errors))
            {
                // isLargepoolSizeTooSmall returns true after an SQL failure with its own entry
                // recorded, and also when no pool size could be read; only the second case gets
                // this message.
                if (errors.isEmpty())
                {
                    // Errors, if any, would be set inside isLargepoolSizeTooSmall(errors);
                    Object[] args = new Object[2];
                    // Both placeholders of LARGE_POOL_SIZE_TOO_SMALL receive the fixed value "1".
                    args[0] = "1";
                    args[1] = "1";

                    errors.put("mainText", MessageFormat.format(m_bean.getConvertBundle().getString(
                            "LARGE_POOL_SIZE_TOO_SMALL"), args));

                    m_errorMainTextUsed = true;

                }
            }
            else
            {

                /*
                 * Validating whether the user selected at least one option from the top two available options of the same page.
                 */

                if (!m_bean.getConvertDatabaseFiles() && !m_bean.getConvertRecoveryAreaFiles())
                {
                    // At least one of the two conversion options must be chosen before any remote
                    // check is spent on this page.
                    errors.put(m_bean.getConvertBundle().getString("SOURCE_OPTIONS_HEADER_1"), m_bean
                            .getConvertBundle().getString("NO_MIGRATION_OPTION_ERR"));
                }
                else if (isMigrationPageValidated(srcHost, m_bean.getSrcHostCredsRef(), errors))
                {

                }
                else
                {
                    // isMigrationPageValidated puts an entry for connection and remote failures; a
                    // false result with errors still empty means a status slot is "NOK", and the
                    // first such slot chooses the message.
                    if (errors.isEmpty())
                    {
                        if (srcOptionStatus[0].equals("NOK"))
                        {
                            // The message names whichever initialization file is in use: the pfile
                            // path when the user pointed to a different location, otherwise the
                            // spfile.
                            String spOrPfile = m_bean.getSpfile();
                            if (m_bean.getPfileUsed())
                            {
                                spOrPfile = m_bean.getPfile();

                            }

                            Object[] args = new Object[1];
                            args[0] = spOrPfile;
                            errors.put(m_bean.getConvertBundle().getString("INIT_ORA_PATH"), MessageFormat
                                    .format(m_bean.getConvertBundle().getString("INIT_FILE_NOT_EXIST"), args));

                            messageTypes.put(m_bean.getConvertBundle().getString("INIT_ORA_PATH"), "error");
                        }
                        else if (srcOptionStatus[1].equals("NOK"))
                        {
                            String spOrPfile = m_bean.getSpfile();
                            if (m_bean.getPfileUsed())
                            {
                                spOrPfile = m_bean.getPfile();

                            }

                            Object[] args = new Object[1];
                            args[0] = spOrPfile;
                            errors.put(m_bean.getConvertBundle().getString("INIT_ORA_PATH"), MessageFormat
                                    .format(m_bean.getConvertBundle().getString("INIT_FILE_PERMISSION_ERR"),
                                            args));

                            messageTypes.put(m_bean.getConvertBundle().getString("INIT_ORA_PATH"), "error");
                        }
                        else if (srcOptionStatus[2].equals("NOK"))
                        {
                            Object[] args = new Object[1];
                            args[0] = m_bean.getWorkingDirLoc();
                            errors.put(m_bean.getConvertBundle().getString("WORKING_DIR_LOCATION"),
                                    MessageFormat.format(m_bean.getConvertBundle().getString(
                                            "WORK_LOCATION_NOT_EXIST"), args));

                            messageTypes
                                    .put(m_bean.getConvertBundle().getString("WORKING_DIR_LOCATION"), "error");
                        }
                        else if (srcOptionStatus[3].equals("NOK"))
                        {
                            Object[] args = new Object[1];
                            args[0] = m_bean.getWorkingDirLoc();
                            errors.put(m_bean.getConvertBundle().getString("WORKING_DIR_LOCATION"),
                                    MessageFormat.format(m_bean.getConvertBundle().getString(
                                            "WORK_LOCATION_PERMISSION_ERR"), args));
                            messageTypes
                                    .put(m_bean.getConvertBundle().getString("WORKING_DIR_LOCATION"), "error");
                        }
                        else if (srcOptionStatus[4].equals("NOK"))
                        {
                            Object[] args = new Object[1];
                            args[0] = m_bean.getUniqueSrcSubDir();
                            errors.put(m_bean.getConvertBundle().getString("WORKING_DIR_LOCATION"),
                                    MessageFormat.format(m_bean.getConvertBundle().getString(
                                            "WORK_LOCATION_UNIQUE_SUBDIR"), args));
                            messageTypes
                                    .put(m_bean.getConvertBundle().getString("WORKING_DIR_LOCATION"), "error");
                        }
                        else if (srcOptionStatus[5].equals("NOK"))
                        {
                            Object[] args = new Object[2];
                            // The required redo log size is fetched only to fill the message; that
                            // lookup may itself add an entry to errors.
                            args[0] = getRedoLogsSize(errors);
                            args[1] = m_bean.getWorkingDirLoc();
                            errors.put(m_bean.getConvertBundle().getString("WORKING_DIR_LOCATION"),
                                    MessageFormat.format(m_bean.getConvertBundle().getString(
                                            "WORK_LOCATION_SPACE_NOT_ENOUGH"), args));
                            messageTypes
                                    .put(m_bean.getConvertBundle().getString("WORKING_DIR_LOCATION"), "error");
                        }
                        else if (srcOptionStatus[6].equals("NOK"))
                        {
                            // Slot 6 is reported as an info, not an error, with its own "info"
                            // message type.
                            Object[] args = new Object[1];
                            args[0] = m_bean.getUniqueSrcSubDirLeaf();
                            infos.put(m_bean.getConvertBundle().getString("WORKING_DIR_LOCATION"),
                                    MessageFormat.format(m_bean.getConvertBundle().getString(
                                            "WORK_LOCATION_SUB_DIR_INVALID"), args));
                            messageTypes.put(m_bean.getConvertBundle().getString("WORKING_DIR_LOCATION"),
                                    "info");
                        }

                        else if (srcOptionStatus[7].equals("NOK"))
                        {
                            Object[] args = new Object[1];
                            args[0] = m_bean.getWorkingDirLoc();
                            // Slot 7 becomes the warning's main text, and the flag keeps the
                            // generic warning text from replacing it.
                            warnings.put("mainText", MessageFormat.format(m_bean.getConvertBundle().getString(
                                    "WORKING_DIR_LOCATION_NOT_EXIST_WARN"), args));
                            m_warningMainTextUsed = true;

                        }
                    }
                }
            }

            /*
             * Validating 'Degree of Parallelization' if set by the user.
             */
            if (m_bean.getParallelizationDegree() != null
                    && !m_bean.getParallelizationDegree().equals(""))
            {
                // The degree must parse as an int of at least 1; "4" passes, while "0", "-2",
                // "2.5" and "abc" all record INVALID_PARALLELIZATION_DEGREE, the last two through
                // NumberFormatException.
                int i = -1;
                try
                {
                    i = Integer.parseInt(m_bean.getParallelizationDegree());
                    if (i < 1)
                    {
                        // invalid number
                        errors.put(m_bean.getConvertBundle().getString("DEGREE_OF_PARALLELISM"), m_bean
                                .getConvertBundle().getString("INVALID_PARALLELIZATION_DEGREE"));
                        messageTypes.put(m_bean.getConvertBundle().getString("DEGREE_OF_PARALLELISM"),
                                "error");
                    }
                }
                catch (NumberFormatException e)
                {
                    // invalid number
                    errors.put(m_bean.getConvertBundle().getString("DEGREE_OF_PARALLELISM"), m_bean
                            .getConvertBundle().getString("INVALID_PARALLELIZATION_DEGREE"));
                    messageTypes.put(m_bean.getConvertBundle().getString("DEGREE_OF_PARALLELISM"),
                            "error");
                }
            }
            else
            {
                // A null or empty degree is treated as invalid too, so the field is effectively
                // required on this page.
                errors.put(m_bean.getConvertBundle().getString("DEGREE_OF_PARALLELISM"), m_bean
                        .getConvertBundle().getString("INVALID_PARALLELIZATION_DEGREE"));
                messageTypes.put(m_bean.getConvertBundle().getString("DEGREE_OF_PARALLELISM"), "error");
            }
        }

        else if (page.indexOf("database/convert/convert_DestOptions") >= 0)
        {
            // The highlight flags are cleared on each pass so a field the user has corrected stops
            // showing as wrong; the chain below sets at most one of them again.
            m_bean.setShowDatabaseFileLocError(false);
            m_bean.setShowRecoveryFileLocError(false);
            m_bean.setShowRecoveryFileSizeError(false);

            // Checks run from cheapest to most expensive: empty disk group names, then the
            // recovery area size format, then the remote mount and space checks, then spfile name
            // uniqueness, then the recovery area sizing warnings.
            if (m_bean.getConvertDatabaseFiles()
                    && (m_bean.getDiskGroupForDF() == null || m_bean.getDiskGroupForDF().length() == 0))
            {
                m_bean.setShowDatabaseFileLocError(true);
                errors.put(m_bean.getConvertBundle().getString("DATABASE_FILE_LOC"),
                        m_bean.getConvertBundle().getString("DF_DISKGROUP_ERR"));
            }
            else if (m_bean.getConvertRecoveryAreaFiles()
                    && (m_bean.getDiskGroupForRF() == null || m_bean.getDiskGroupForRF().length() == 0))
            {
                m_bean.setShowRecoveryFileLocError(true);
                errors.put(m_bean.getConvertBundle().getString("RECOVERY_AREA_FILE_LOC"),
                        m_bean.getConvertBundle().getString("RF_DISKGROUP_ERR"));
            }
            else if (m_bean.getConvertRecoveryAreaFiles()
                    && (m_bean.getRecoveryAreaSize() == null || m_bean.getRecoveryAreaSize().length() == 0
                            || m_bean.getRecoveryAreaSize().startsWith("-")
                            || m_bean.getRecoveryAreaSize().indexOf(".") >= 0
                            || largerThanMaxBigInteger(m_bean.getRecoveryAreaSize(), errors, m_locale)))
            {
                // The size must be non-empty, must not start with '-', must contain no '.', and
                // must stay below 2^44: "1.5" and "-10" are rejected here, and "1e20", which has
                // no dot, is caught by largerThanMaxBigInteger.
                m_bean.setShowRecoveryFileSizeError(true);
                if (errors.isEmpty())
                {
                    errors.put(m_bean.getConvertBundle().getString("RECOVERY_AREA_SIZE"), m_bean
                            .getConvertBundle().getString("RECOVERY_AREA_SIZE_ERR"));
                }
            }

            else if (isAnyDiskGroupOnDestinationPageInvalid(errors))
            {
                // With errors still empty, the "voilating" lists filled by isAnyDiskGroupInvalid
                // choose the message: only names without sizes means unknown disk groups, while
                // names with sizes and required sizes give DISKGROUP_SIZE_TOO_SMALL with group,
                // required size, available size and files as arguments.
                if (errors.isEmpty())
                {
                    /*
                     * Method isAnyDiskGroupInvalid(dgNamesSizesFiles, errors) has set
                     * m_voilatingDiskGroup, m_voilatingSize,
                     * m_voilatingRequiredSize, m_voilatingFileName.
                     */
                    if (!m_voilatingDiskGroup.equals("") && m_voilatingSize.equals(""))
                    {
                        Object[] args = new Object[1];
                        args[0] = m_voilatingDiskGroup;

                        errors.put("mainText", MessageFormat.format(m_bean.getConvertBundle().getString(
                                "DISKGROUP_NAME_INVALID"), args));

                        m_errorMainTextUsed = true;
                    }
                    else if (!m_voilatingDiskGroup.equals("") && !m_voilatingSize.equals("")
                            && !m_voilatingRequiredSize.equals(""))
                    {
                        Object[] args = new Object[4];
                        args[0] = m_voilatingDiskGroup;
                        args[1] = m_voilatingRequiredSize;
                        args[2] = m_voilatingSize;
                        args[3] = m_voilatingFileName;

                        errors.put("mainText", MessageFormat.format(m_bean.getConvertBundle().getString(
                                "DISKGROUP_SIZE_TOO_SMALL"), args));

                        m_errorMainTextUsed = true;
                    }
                }

            }
            else if (m_bean.getConvertRecoveryAreaFiles()
                    && !isDiskgroupSizeEnough(m_bean.getDiskGroupForRF(), m_bean.getRecoverySpace(), "RF",
                            errors))
            {
                // Compares the recovery disk group's free space with the recovery space; an
                // earlier mount check that marked a name as missing gives DISKGROUP_INVALID_NAME
                // priority over the space message.
                m_bean.setShowRecoveryFileLocError(true);
                if (!m_diskgroupName.equals("OK"))
                {
                    errors.put(m_bean.getConvertBundle().getString("RECOVERY_AREA_FILE_LOC"), m_bean
                            .getConvertBundle().getString("DISKGROUP_INVALID_NAME"));
                }
                else
                {
                    errors.put(m_bean.getConvertBundle().getString("RECOVERY_AREA_FILE_LOC"), m_bean
                            .getConvertBundle().getString("DISKGROUP_NOT_ENOUGH_SPACE_ERR"));
                }
            }
            else if (m_bean.getConvertDatabaseFiles() && m_bean.getConvertSpfile()
                    && !isSpfileNameUnique(m_bean.getUniqueSpfileNamePattern(), errors))
            {
                // isSpfileNameUnique returns false only from its catch blocks, after recording the
                // exception, so its own entry normally explains the failure.
                if (errors.isEmpty())
                {
                    errors.put(m_bean.getConvertSpfileLabel(), m_bean.getConvertBundle().getString(
                            "CONVERT_SPFILE_ERROR"));
                }
            }
            else if (m_bean.getConvertRecoveryAreaFiles()
                    && (!isDiskgroupSizeEnough(m_bean.getDiskGroupForRF(), m_bean.getRecoveryAreaSize(),
                            "RF", errors)
                            || !isDiskgroupSizeEnough(m_bean.getDiskGroupForRF(), stringAddition(
                                    m_bean.getDatabaseSpace(), m_bean.getDatabaseSpace(), errors), "RF", errors) || !firstStringNumberLarger(
                            m_bean.getRecoveryAreaSize(), stringAddition(m_bean.getDatabaseSpace(),
                                    m_bean.getDatabaseSpace(), errors), errors)))
            {
                // Three recovery area rules apply: the entered size must fit in the group, twice
                // the database space must fit in the group, and the entered size must exceed twice
                // the database space; with database space "100" and an entered size of "150", 150
                // > 200 is false and the last rule fails.
                if (!m_diskgroupName.equals("OK"))
                {
                    m_bean.setShowRecoveryFileLocError(true);
                    errors.put(m_bean.getConvertBundle().getString("RECOVERY_AREA_FILE_LOC"), m_bean
                            .getConvertBundle().getString("DISKGROUP_INVALID_NAME"));
                }
                // Outside the ASM test case, each failing rule adds one line to a combined warning
                // and a passing rule adds an empty string; each rule is evaluated again here, so
                // the disk group queries run a second time.
                if (!m_bean.getAsmTest())
                {

                    Object[] args = new Object[1];
                    args[0] = m_bean.getDiskGroupForRF();

                    String warnMesg1 = "";
                    String warnMesg2 = "";
                    String warnMesg3 = "";
                    if (!firstStringNumberLarger(
                            m_bean.getRecoveryAreaSize(),
                            stringAddition(m_bean.getDatabaseSpace(), m_bean.getDatabaseSpace(), errors),
                            errors))
                    {
                        warnMesg1 = MessageFormat.format(m_bean.getConvertBundle().getString(
                                "RECOVERY_AREA_SIZE_WARN_3"), args)
                                + "  \n";
                    }

                    if (!isDiskgroupSizeEnough(m_bean.getDiskGroupForRF(), m_bean.getRecoveryAreaSize(), "RF",
                            errors))
                    {
                        warnMesg2 = MessageFormat.format(m_bean.getConvertBundle().getString(
                                "RECOVERY_AREA_SIZE_WARN_2"), args)
                                + "  \n";
                    }

                    if (!isDiskgroupSizeEnough(m_bean.getDiskGroupForRF(), stringAddition(m_bean
                            .getDatabaseSpace(), m_bean.getDatabaseSpace(), errors), "RF", errors))
                    {
                        warnMesg3 = MessageFormat.format(m_bean.getConvertBundle().getString(
                                "RECOVERY_AREA_SIZE_WARN_1"), args)
                                + "  \n";
                    }

                    // RECOVERY_AREA_SIZE_WARN_ALL takes the three partial lines in the order: size
                    // against twice the database space, size against the group, then twice the
                    // database space against the group.
                    Object[] argsAll = new Object[3];
                    argsAll[0] = warnMesg1;
                    argsAll[1] = warnMesg2;
                    argsAll[2] = warnMesg3;

                    String warnMesg = MessageFormat.format(m_bean.getConvertBundle().getString(
                            "RECOVERY_AREA_SIZE_WARN_ALL"), argsAll);

                    warnings.put("mainText", warnMesg);
                    m_warningMainTextUsed = true;

                }
            }

            // Broker file names are resolved only for database file conversion and only when every
            // earlier check passed, because each lookup queries ASM; slot 0 uses the pattern built
            // with true and slot 1 the pattern built with false.
            if (m_bean.getConvertDatabaseFiles() && errors.isEmpty())
            {
                String[] migratedBrkrFiles = new String[2];

                migratedBrkrFiles[0] = getDGBrokerNameUnique(m_bean.getUniqueDGBrokerfileNamePattern(true),
                        errors);
                if (migratedBrkrFiles[0] == null && errors.isEmpty())
                {
                    errors.put(m_bean.getConvertBundle().getString("ERR_TITLE_TEXT"), m_bean
                            .getConvertBundle().getString("CONVERT_DG_BROKER_FILE_ERROR"));
                }
                migratedBrkrFiles[1] = getDGBrokerNameUnique(m_bean.getUniqueDGBrokerfileNamePattern(false),
                        errors);
                if (migratedBrkrFiles[1] == null && errors.isEmpty())
                {
                    errors.put(m_bean.getConvertBundle().getString("ERR_TITLE_TEXT"), m_bean
                            .getConvertBundle().getString("CONVERT_DG_BROKER_FILE_ERROR"));
                }
                // The pair is stored even when a slot is null, so a later reader of the broker
                // file names must allow for null entries.
                m_bean.setMigratedBrokerFiles(migratedBrkrFiles);
            }

        }

        else if (page.indexOf("database/convert/convert_MultiplexLocations") >= 0)
        {
            // mainText starts with DEST_FILE_ERR, and the helpers append offending names and a
            // closing message to it; the result is used only when no more specific text applies.
            StringBuffer mainText = new StringBuffer(m_bean.getConvertBundle().getString("DEST_FILE_ERR"));

            boolean invalid = isAnyDiskGroupOnMultiplexPageInvalid(errors, mainText);

            // Messages are chosen in this order: unknown disk group names, then disk groups that
            // are too small, then the text built up from duplicate or dismounted locations.
            if (errors.isEmpty() && invalid)
            {
                // method isAnyDiskGroupInvalid(dgNamesSizesFiles, errors) has set
                // m_voilatingDiskGroup, m_voilatingSize,
                // m_voilatingRequiredSize, m_voilatingFileName.
                if (!m_voilatingDiskGroup.equals("") && m_voilatingSize.equals(""))
                {
                    Object[] args = new Object[1];
                    args[0] = m_voilatingDiskGroup;

                    errors.put("mainText", MessageFormat.format(m_bean.getConvertBundle().getString(
                            "DISKGROUP_NAME_INVALID"), args));

                    m_errorMainTextUsed = true;
                }
                else if (!m_voilatingDiskGroup.equals("") && !m_voilatingSize.equals("")
                        && !m_voilatingRequiredSize.equals(""))
                {
                    Object[] args = new Object[4];
                    args[0] = m_voilatingDiskGroup;
                    args[1] = m_voilatingRequiredSize;
                    args[2] = m_voilatingSize;
                    args[3] = m_voilatingFileName;

                    errors.put("mainText", MessageFormat.format(m_bean.getConvertBundle().getString(
                            "DISKGROUP_SIZE_TOO_SMALL"), args));

                    m_errorMainTextUsed = true;
                }
                else
                {

                    errors.put("mainText", mainText.toString());
                    m_errorMainTextUsed = true;
                }
            }
        }

        else if (page.indexOf("database/convert/convert_AdvDestOptions") >= 0)
        {

            // Same message selection as the multiplex page, but the list is built from the
            // selected tablespaces' data file locations, and empty names are reported as a
            // separate error.
            StringBuffer mainText = new StringBuffer(m_bean.getConvertBundle().getString("DEST_FILE_ERR"));

            boolean invalid = isAnyDiskGroupOnCustomizationPageInvalid(errors, mainText);

            if (errors.isEmpty() && invalid)
            {
                // method isAnyDiskGroupInvalid(dgNamesSizesFiles, errors) has set
                // m_voilatingDiskGroup, m_voilatingSize,
                // m_voilatingRequiredSize, m_voilatingFileName.
                if (!m_voilatingDiskGroup.equals("") && m_voilatingSize.equals(""))
                {
                    Object[] args = new Object[1];
                    args[0] = m_voilatingDiskGroup;

                    errors.put("mainText", MessageFormat.format(m_bean.getConvertBundle().getString(
                            "DISKGROUP_NAME_INVALID"), args));

                    m_errorMainTextUsed = true;
                }
                else if (!m_voilatingDiskGroup.equals("") && !m_voilatingSize.equals("")
                        && !m_voilatingRequiredSize.equals(""))
                {
                    Object[] args = new Object[4];
                    args[0] = m_voilatingDiskGroup;
                    args[1] = m_voilatingRequiredSize;
                    args[2] = m_voilatingSize;
                    args[3] = m_voilatingFileName;

                    errors.put("mainText", MessageFormat.format(m_bean.getConvertBundle().getString(
                            "DISKGROUP_SIZE_TOO_SMALL"), args));

                    m_errorMainTextUsed = true;
                }
                else
                {

                    errors.put("mainText", mainText.toString());
                    m_errorMainTextUsed = true;
                }
            }
        }

        else if (page.indexOf("database/convert/convert_Schedule") >= 0)
        {

            // The job name is required first and must then be unique in the repository;
            // isJobNameUnique records GENERAL_ERROR on an SQL failure, so JOB_NAME_EXIST appears
            // only for a real duplicate.
            if (m_bean.getJobName() == null || m_bean.getJobName().length() == 0)
            {
                errors.put(m_bean.getConvertBundle().getString("JOB_NAME_PROMPT"), m_bean.getConvertBundle()
                        .getString("JOB_NAME_EMPTY"));
                messageTypes.put(m_bean.getConvertBundle().getString("JOB_NAME_PROMPT"), "error");
            }
            else if (!isJobNameUnique(m_bean.getJobName(), errors))
            {
                if (errors.isEmpty())
                {
                    errors.put(m_bean.getConvertBundle().getString("JOB_NAME_PROMPT"), m_bean
                            .getConvertBundle().getString("JOB_NAME_EXIST"));
                    messageTypes.put(m_bean.getConvertBundle().getString("JOB_NAME_PROMPT"), "error");
                }
            }
        }

        /*
         * At this point, all validation should have been done.
         * Adding generic error/warning/info message if not already addeded.
         */

        if (errors != null && !errors.isEmpty())
        {
            // A title set by a branch (the email check) is kept; otherwise the generic error title
            // is added.
            String titleText = (String) errors.get("titleText");
            String mainText = (String) errors.get("mainText");

            if (titleText == null || titleText.equals(""))
            {
                errors.put("titleText", m_bean.getConvertBundle().getString("ERR_TITLE_TEXT"));
            }

            // The generic main text is added only when no branch marked its main text as specific
            // and the entry is missing or empty.
            if (!m_errorMainTextUsed && (mainText == null || mainText.equals("")))
            {
                errors.put("mainText", m_bean.getConvertBundle().getString("ERR_MAIN_TEXT"));
            }

        }

        if (warnings != null && !warnings.isEmpty())
        {

            // Unlike errors, the warning title is always overwritten; the generic warning text
            // joins WARNING_MAIN_TEXT and WANT_TO_CONTINUE.
            warnings.put("titleText", m_bean.getConvertBundle().getString("GENERAL_WARNING"));
            if (!m_warningMainTextUsed)
            {
                warnings.put("mainText", m_bean.getConvertBundle().getString("WARNING_MAIN_TEXT")
                        + m_bean.getConvertBundle().getString("WANT_TO_CONTINUE"));
            }
        }

        if (infos != null && !infos.isEmpty())
        {

            infos.put("titleText", m_bean.getConvertBundle().getString("INFO_TITLE_TEXT"));
            if (!m_infoMainTextUsed)
            {
                infos.put("mainText", m_bean.getConvertBundle().getString("INFO_MAIN_TEXT"));
            }
        }

    }

    /**
     * Checks host credentials only on the starting and add-ASM-target pages; any other page name,
     * or an empty one, leaves errors unchanged apart from the message type reset.
     */
    public void validateHostCreds(Hashtable errors, Hashtable messageTypes)
    {
        String page = m_bean.getPageName();
        if (page == null || page.length() == 0)
        {
            return;
        }

        /*
         * Resetting the message type to error.
         */
        m_bean.setMesgType("error");

        if (page.indexOf("database/convert/convert_StartingPage") >= 0
                || page.indexOf("database/convert/addAsmTarget") >= 0)
        {
            try
            {
                if (m_logger.isDebugEnabled())
                {
                    m_logger.debug("Getting source host credentials reference.");
                }
                // A credentials bean, when present, takes precedence over the reference already
                // stored, and the chosen reference is saved back only after the host check
                // succeeds.
                EMCredentialReference hostCredsRef = m_bean.getSrcHostCredsRef();

                if (m_bean.getSrcHostCreds() != null)
                {
                    hostCredsRef = m_bean.getSrcHostCreds().getCredentialReference();
                }

                if (m_logger.isDebugEnabled())
                {
                    m_logger.debug("Validating source host credentials.");
                }

                if (isHostCredentialsValidated(m_bean.getHostName(), hostCredsRef, errors))
                {
                    m_bean.setSrcHostCredsRef(hostCredsRef);
                }
            }
            catch (EMCredentialException e)
            {
                // A credential lookup failure is recorded under HOST_CREDS_ERROR with the
                // exception text and the "error" message type.
                m_logger.error("Failed to validate source host credentials.", e);
                errors.put(m_bean.getConvertBundle().getString("HOST_CREDS_ERROR"), e.getMessage());
                messageTypes.put(m_bean.getConvertBundle().getString("HOST_CREDS_ERROR"), "error");
            }
        }

        /*
         * At this point, all validation should have been performed.
         * Adding generic error message.
         */
        if (errors != null && !errors.isEmpty())
        {
            // Both the generic title and the generic main text always replace whatever the checks
            // put under those keys.
            errors.put("titleText", m_bean.getConvertBundle().getString("ERR_TITLE_TEXT"));
            errors.put("mainText", m_bean.getConvertBundle().getString("ERR_MAIN_TEXT"));
        }
    }

    public boolean validateEmailAddresses(String emailIds)
    {

        boolean emailValidityFlag = false;

        /*
         * ",": For more than one email ids, they should be seperated by comma.
         */
        final String COMMA_SYMBOL = ",";

        /*
         * "^", "$": These are placed in order to restrict the pattern matching to the starting and ending character of the string being matched.
         * "[_A-Za-z0-9-]":
         * Email id can have character from A-Z case insensitive, 0-9 and '-' and '_'.
         * "+": Character before this can occur one or more times.
         * "@": Every email id should have a '@'.
         * "(\\.[_A-Za-z0-9-]+)*": Optional dot-separated parts, allowed both before and after the '@'.
         */
        final String validEmailFormat = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+"
                + "(\\.[A-Za-z0-9-]+)*$";

        /*
         * Compiling regular expression 'validEmailFormat'.
         */
        Pattern validEmailPattern = Pattern.compile(validEmailFormat);

        /*
         * Splitting the string to get each token out of it.
         */
        StringTokenizer emailIdTokens = new StringTokenizer(emailIds, COMMA_SYMBOL);

        /*
         * Validating each and every email id in the loop below.
         */
        while (emailIdTokens.hasMoreTokens())
        {
            String emailIdToken = emailIdTokens.nextToken();

            /*
             * Initializing Matcher object, against which validation will be done.
             * Another email id will be validated in the next iteration.
             */
            Matcher emailPatternMatcher = validEmailPattern.matcher(emailIdToken.trim());

            /*
             * If match found, set the flag to true.
             */
            emailValidityFlag = emailPatternMatcher.matches();

            /*
             * If no match found, the email ids are invalid, so the loop is exited.
             */
            if (!emailValidityFlag)
            {
                // Stopping at the first bad token leaves the flag false, so one bad address
                // rejects the whole list.
                break;
            }

            emailIdToken = null;
            emailPatternMatcher = null;

        }

        return emailValidityFlag;

    }

    /**
     * Delegates to the bean, which may record a lookup failure in errors; callers check errors
     * right after.
     */
    private String getRedoLogsSize(Hashtable errors)
    {
        return m_bean.getRedoLogsSize(errors);
    }

    private String getControlFilesSize(Hashtable errors)
    {
        return m_bean.getControlFilesSize(errors);
    }

    /**
     * Joins column 1 of every log file table row with ';' and no trailing separator, so rows "f1"
     * and "f2" give "f1;f2"; with no table or no data source the result is "".
     */
    private String getLogfilesName(Hashtable errors)
    {
        String filesName = "";
        ConvertUIDataSource ui = null;
        ConvertDataSource source = null;
        String name = null;
        String delimiter = null;

        if (m_bean != null)
        {
            if ((ui = m_bean.getLogfileListTableConvert()) != null)
            {
                source = (ConvertDataSource) ui.getTwoDDataSource();
                if (source != null)
                {
                    for (int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 1);
                        delimiter = i > 0 ? ";" : "";
                        filesName += delimiter + name;
                    }
                }
            }
        }
        else
        {
            // A null bean records INTERNAL_ERR as the main text and still returns "".
            errors
                    .put("mainText", ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale)
                            .getString("INTERNAL_ERR"));
        }

        return filesName;
    }

    /**
     * Same as getLogfilesName but reads column 0 of the recovery file review table.
     */
    private String getRecoveryfilesName(Hashtable errors)
    {
        String filesName = "";
        ConvertUIDataSource ui = null;
        ConvertDataSource source = null;
        String name = null;
        String delimiter = null;

        if (m_bean != null)
        {
            if ((ui = m_bean.getReviewRecoveryfileListTable()) != null)
            {
                source = (ConvertDataSource) ui.getTwoDDataSource();
                if (source != null)
                {
                    for (int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 0);
                        delimiter = i > 0 ? ";" : "";
                        filesName += delimiter + name;
                    }
                }
            }
        }
        else
        {
            errors
                    .put("mainText", ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale)
                            .getString("INTERNAL_ERR"));
        }

        return filesName;
    }

    /**
     * Builds one [location, total size, file names] row for each non-empty location 1 to 5, and
     * every row carries the same size and file list; with a null bean the result is null and
     * INTERNAL_ERR is recorded.
     */
    private ArrayList getMultiplexDiskGroupSpec(Hashtable errors)
    {
        ArrayList tempList = null;
        ConvertUIDataSource ui = null;
        ConvertDataSource source = null;
        String name = null;
        String size = null;
        String delimiter = null;

        if (m_bean != null)
        {
            String filesName = "";
            long filesSize = 0;
            String filesSizeString = "0";

            if ((ui = m_bean.getLogfileListTableConvert()) != null)
            {
                source = (ConvertDataSource) ui.getTwoDDataSource();
                if (source != null)
                {
                    for (int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 1);
                        delimiter = i > 0 ? ";" : "";
                        filesName += delimiter + name;

                        size = (String) source.getDataAt(i, 2);
                        // The long total is updated by a compound assignment, which truncates
                        // after each step: logs "50" and "50.7" plus one control file give
                        // 0+50=50, (long)(50+50.7)=100, then 100+10=110, so the size is "110".
                        filesSize += Double.parseDouble(size);
                    }
                }
            }

            if ((ui = m_bean.getControlfileListTableConvert()) != null)
            {
                source = (ConvertDataSource) ui.getTwoDDataSource();
                if (source != null)
                {
                    for (int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 0);
                        // Control file names always get a leading ';', so with no log file rows
                        // the name list begins with ';'.
                        delimiter = ";";
                        filesName += delimiter + name;

                        // Each control file counts as a fixed size of 10 rather than a value read
                        // from its table row.
                        size = "10";
                        filesSize += Double.parseDouble(size);
                    }
                }
            }

            filesSizeString = String.valueOf(filesSize);

            tempList = new ArrayList();

            String[] row = null;
            if (m_bean.getLocation_1() != null && !m_bean.getLocation_1().equals(""))
            {
                row = new String[3];
                row[0] = m_bean.getLocation_1();
                row[1] = filesSizeString;
                row[2] = filesName;
                tempList.add(row);
            }
            if (m_bean.getLocation_2() != null && !m_bean.getLocation_2().equals(""))
            {
                row = new String[3];
                row[0] = m_bean.getLocation_2();
                row[1] = filesSizeString;
                row[2] = filesName;
                tempList.add(row);
            }
            if (m_bean.getLocation_3() != null && !m_bean.getLocation_3().equals(""))
            {
                row = new String[3];
                row[0] = m_bean.getLocation_3();
                row[1] = filesSizeString;
                row[2] = filesName;
                tempList.add(row);
            }
            if (m_bean.getLocation_4() != null && !m_bean.getLocation_4().equals(""))
            {
                row = new String[3];
                row[0] = m_bean.getLocation_4();
                row[1] = filesSizeString;
                row[2] = filesName;
                tempList.add(row);
            }
            if (m_bean.getLocation_5() != null && !m_bean.getLocation_5().equals(""))
            {
                row = new String[3];
                row[0] = m_bean.getLocation_5();
                row[1] = filesSizeString;
                row[2] = filesName;
                tempList.add(row);
            }

        }
        else
        {
            errors
                    .put("mainText", ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale)
                            .getString("INTERNAL_ERR"));
        }

        return tempList;
    }

    /**
     * Returns [location, size, tablespace name] rows for the selected tablespaces only; the
     * location column comes from getDatafileNameIndex, so it shifts between container and
     * non-container databases.
     */
    private ArrayList getDatafileDiskGroupSpec(Hashtable errors)
    {
        ArrayList tempList = null;
        ConvertUIDataSource ui = null;
        ConvertDataSource source = null;
        if (m_bean != null)
        {
            if ((ui = m_bean.getDatafileListTableConvert()) != null)
            {
                tempList = new ArrayList();
                String[] row = null;

                source = (ConvertDataSource) ui.getTwoDDataSource();
                if (source != null)
                {
                    for (int i = 0; i < source.getRowCount(); i++)
                    {
                        String tbspNm = (String) ui.getDataAt(i, 0);
                        String tbspDfDg = (String) ui.getDataAt(i, getDatafileNameIndex());
                        // Selection is tested through the UI source using the tablespace name from
                        // its column 0, while the row values are read from the underlying data
                        // source at the same index.
                        if (ui.isSelected(tbspNm))
                        {
                            row = new String[3];
                            row[0] = (String) source.getDataAt(i, getDatafileNameIndex());
                            row[1] = (String) source.getDataAt(i, 1);
                            row[2] = (String) source.getDataAt(i, 0);
                            tempList.add(row);
                        }
                        tbspNm = null;
                    }
                    /*
                     * tempList.size() is 0 only if no tablespaces are selected
                     */
                    if (tempList.size() == 0 && m_bean.getConvertContext())
                    {
                        errors.put("mainText", ResourceBundle.getBundle(ConvertMsg.class.getName(),
                                m_locale).getString("SELECT_TABLESPACE"));
                    }
                }
            }
            else
            {
                // A missing datafile table records INTERNAL_ERR and returns null, so callers must
                // check errors before using the list.
                errors.put("mainText", ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale)
                        .getString("INTERNAL_ERR"));
            }

        }
        else
        {
            errors
                    .put("mainText", ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale)
                            .getString("INTERNAL_ERR"));
        }

        return tempList;
    }

    /**
     * Each repeated occurrence of a name is appended as "name;\n": for [A, B, A, A] "A" is
     * appended twice; the closing DEST_FILE_DUPLICATE text is added once, only if a duplicate was
     * found.
     */
    private boolean isAnyDuplicateFile(String[] fileNames, StringBuffer mainText)
    {
        Hashtable nameHash = new Hashtable();
        boolean duplicate = false;

        for (int i = 0; i < fileNames.length; i++)
        {
            if (nameHash.containsKey(fileNames[i]))
            {
                mainText.append(fileNames[i]).append(";\n");
                duplicate = true;
            }
            nameHash.put(fileNames[i], "");

        }

        if (duplicate)
        {
            mainText.append(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "DEST_FILE_DUPLICATE"));

        }

        return duplicate;
    }

    /**
     * Only "" and a single space count as empty, and a name of two spaces passes; the scan stops
     * at the first empty name and puts DEST_FILE_LOCATION_EMPTY as the main text.
     */
    private boolean isAnyEmptyFileName(String[] fileNames, Hashtable errors)
    {
        boolean empty = false;

        for (int i = 0; i < fileNames.length; i++)
        {
            if (fileNames[i].equals("") || fileNames[i].equals(" "))
            {
                empty = true;
                break;
            }
        }

        if (empty)
        {
            errors.put("mainText", ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "DEST_FILE_LOCATION_EMPTY"));

        }

        return empty;
    }

    /**
     * A space, '<' or '>' anywhere in a name marks it, so "DATA 1" is listed; every offending name
     * is appended before the closing DEST_FILE_INVALID_CHAR text.
     */
    private boolean isAnyInvalidCharacterInFileName(String[] fileNames, StringBuffer mainText)
    {
        boolean invalid = false;
        String space = " ";
        String invalidChar_1 = "<";
        String invalidChar_2 = ">";

        for (int i = 0; i < fileNames.length; i++)
        {
            if (fileNames[i].indexOf(space) != -1 || fileNames[i].indexOf(invalidChar_1) != -1
                    || fileNames[i].indexOf(invalidChar_2) != -1)
            {
                mainText.append(fileNames[i]).append(";\n");
                invalid = true;
            }
        }

        if (invalid)
        {
            m_invalidCharStatus = "NOK";
            mainText.append(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "DEST_FILE_INVALID_CHAR"));

        }

        return invalid;
    }

    /**
     * The first successful call opens the ASM connection through the bean using the credentials
     * bean's reference; once the bean is marked connected, later calls reopen it from the stored
     * instance name. On success, the default disk groups for the pick lists are set and the
     * connection is handed to LovController for this page.
     */
    private boolean isASMConnectionValidated(Hashtable errors)
    {
        EMConnection conn = null;
        EMCredentialReference asmCredsRef = null;

        if (!m_bean.getIsAsmConnected())
        {
            try
            {
                if (m_bean.getAsmCredsBean() != null)
                {
                    asmCredsRef = m_bean.getAsmCredsBean().getCredentialReference();
                    m_bean.setAsmCredsRef(asmCredsRef);
                }
            }
            catch (EMCredentialException e)
            {
                m_logger.error("ConvertBeanValidator.isASMConnectionValidated(): Exception "
                        + e.getMessage());
                // A credential failure is recorded under the ASM instance prompt with the
                // exception text, before any connection attempt.
                errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                        "ASM_INSTANCE_NAME_PROMPT"), e.getMessage());
                return false;
            }
            conn = (EMConnection) m_bean.getASMConnection(errors, m_locale);
        }
        else
        // we are re-using the asm connection info
        {
            try
            {
                conn = (EMConnection) ConvertUIUtil.getASMConnection(m_bean.getPageInfo(), m_bean
                        .getAsmInstance(), "osm_instance", null, null, null, false, errors);

            }
            catch (SQLException e)
            {
                if (m_logger.isDebugEnabled())
                {
                    m_logger.error("Error while getting ASM connection: " + e.getMessage());
                }
            }
        }
        // A generic message built from the bean's last ASM connection exception is recorded only
        // when nothing more specific was put.
        if (conn == null)
        {
            // A generic error message is only alloted if another error
            // message is not available.
            if (errors.isEmpty())
            {
                errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                        "ASM_INSTANCE_NAME_PROMPT"), m_bean.getAsmConnectionExceptionMesg(m_bean
                        .getAsmInstance()));
            }
            return false;
        }

        m_bean.setDefaultDiskGroupsForLovs(errors); //to set the default value for DG

        LovController.setSpecialEMConnection(m_bean.getPageInfo(), conn);

        // The connected state is set only when no error was recorded, but the method still returns
        // true if setDefaultDiskGroupsForLovs put an error.
        if (errors.isEmpty())
        {
            m_bean.setAsmConnected(true);
        }

        return true;
    }

    /**
     * Opens ASM without a repository target, then applies the 11.2 rule: a database at 11.2 or
     * later needs ASM at 11.2 or later, and if the ASM version cannot be read for such a database,
     * GENERAL_ERROR with the exception text is recorded.
     */
    private boolean isASMConnectionValidatedWhenAddingTarget(Hashtable errors)
    {
        EMConnection conn = (EMConnection) m_bean.getASMConnectionWithoutRepTarget(errors);

        if (conn == null)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "ASM_INSTANCE_NAME_PROMPT"), m_bean.getAsmConnectionExceptionMesg(m_bean.getAsmInstance()));

            return false;
        }

        boolean isAsmVersionGreaterThanOrEqualto112 = false;
        try
        {
            isAsmVersionGreaterThanOrEqualto112 = conn.isVersionEqualOrHigher("11.2");
        }
        catch (Exception e)
        {
            m_logger.error("Error while validating ASM version: ", e);
            // For a database older than 11.2, a failed version query is only logged, and the flag
            // stays false without effect.
            if (VersionUtil.compareVersions(m_bean.getDbVersion(), "11.2") >= 0)
            {
                errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                        "GENERAL_ERROR"), e.toString());
                return false;
            }
        }

        if (VersionUtil.compareVersions(m_bean.getDbVersion(), "11.2") >= 0
                && !isAsmVersionGreaterThanOrEqualto112)
        {
            String mainText = (String) errors.get("mainText");
            // The incompatibility is placed in the main text rather than under a field label.
            errors.put("mainText", m_bean.getConvertBundle().getString("ASM_VERSION_NOT_COMPATIBLE"));
            return false;
        }

        m_bean.setDefaultDiskGroupsForLovs(errors); //to set the default value for DG

        LovController.setSpecialEMConnection(m_bean.getPageInfo(), conn);

        if (errors.isEmpty())
        {
            m_bean.setAsmConnected(true);
        }

        return true;
    }

    /**
     * Skipped, returning true, unless the database is converted in this session; otherwise a
     * remote check with the given host credentials and the source database credentials decides
     * whether the OS user is in the DBA group and owns the Oracle executables.
     */
    private boolean isHostCredentialsValidated(String target, EMCredentialReference hostCredsRef,
            Hashtable errors)
    {

        /*
         * Proceed only if DB has to be migrated in this session.
         */
        if (!m_bean.getConvertContext())
        { return true; }

        ArrayList params = new ArrayList();
        Connection s_repConn = null;
        Hashtable connErrors = new Hashtable();

        s_repConn = ConvertBean.getConnection(m_bean.getPageInfo(), connErrors, m_locale);

        if (!connErrors.isEmpty())
        {
            // Repository connection errors are copied as a single entry keyed by their titleText.
            errors.put((String) connErrors.get("titleText"), (String) connErrors.get("mainText"));
            return false;
        }

        try
        {
            params = ConvertVerify.isOSAuthenticated(s_repConn, target, "host", hostCredsRef, m_bean
                    .getOracleHome(), m_bean.getOracleSid(), ConfigUtil.getDBUsername(m_bean
                    .getSrcDBCredsRef()), ConfigUtil.getDBPassword(m_bean.getSrcDBCredsRef()), m_locale,
                    m_bean.getPageInfo());

        }
        catch (Exception e)
        {
            // Any exception from the remote call, not only credential errors, is recorded under
            // GENERAL_ERROR.
            m_logger.error("ConvertBeanValidator.isHostCredentialsValidated(): Exception " + e.getMessage());

            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "GENERAL_ERROR"), e.getMessage());
            return false;
        }

        // The reply list holds exit value, severity and error text in its first three slots; a
        // non-empty error text is reported under REMOTE_OP_ERROR before either membership flag is
        // looked at.
        String exitVal = (String) params.get(0);
        String severity = (String) params.get(1);
        String errMsg = (String) params.get(2);

        if (errMsg.length() != 0)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "REMOTE_OP_ERROR"), errMsg);

            if (m_logger.isEnabledFor(Priority.ERROR))
            {
                m_logger.error("ConvertBeanValidator.isHostCredentialsValidated(): " + "Error: " + errMsg);
            }
            return false;
        }

        // Both flags default to "NOK", so a reply without the extra slots reports
        // SYSDBA_MEMBER_ERR.
        String dbaMember = "NOK";
        String oraExeOwner = "NOK";

        if (params.size() >= 4)
        {
            dbaMember = (String) params.get(3);
            oraExeOwner = (String) params.get(4);
            if (m_logger.isDebugEnabled())
            {
                m_logger.debug("ConvertBeanValidator.isHostCredentialsValidated(): " + "dbaMember is "
                        + dbaMember);
                m_logger.debug("ConvertBeanValidator.isHostCredentialsValidated(): " + "oraExeOwner is "
                        + oraExeOwner);
            }
        }

        // Group membership is checked before executable ownership, so only the first of the two
        // failures is reported.
        if (dbaMember == null || !(dbaMember.equals("OK")))
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "GENERAL_ERROR"), ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale)
                    .getString("SYSDBA_MEMBER_ERR"));
            return false;
        }

        if (oraExeOwner == null || !(oraExeOwner.equals("OK")))
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "GENERAL_ERROR"), ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale)
                    .getString("SOURCE_HOST_CREDENTIAL_ERR"));
            return false;
        }

        return true;
    }

    /**
     * Verifies remotely that the spfile or pfile exists on the source host, fills srcOptionStatus,
     * and on success sets the default recovery area size once; connection and remote errors are
     * recorded and return false before srcOptionStatus is created.
     */
    private boolean isMigrationPageValidated(String target, EMCredentialReference hostCredsRef, Hashtable errors)
    {

        ArrayList params = new ArrayList();
        Connection s_repConn = null;
        Hashtable connErrors = new Hashtable();

        s_repConn = ConvertBean.getConnection(m_bean.getPageInfo(), connErrors, m_locale);

        if (!connErrors.isEmpty())
        {

            errors.put((String) connErrors.get("titleText"), (String) connErrors.get("mainText"));

            return false;
        }

        // Same choice as in validate: the pfile path when the user pointed elsewhere, otherwise
        // the spfile.
        String spOrPfile = m_bean.getSpfile();
        if (m_bean.getPfileUsed())
        {
            spOrPfile = m_bean.getPfile();

        }

        params = ConvertVerify.verifyMigrationPage(s_repConn, target, "host", hostCredsRef, spOrPfile,
                m_locale);

        String exitVal = (String) params.get(0);
        String severity = (String) params.get(1);
        String errMsg = (String) params.get(2);

        if (errMsg.length() != 0)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "REMOTE_OP_ERROR"), errMsg);

            if (m_logger.isEnabledFor(Priority.ERROR))
            {
                m_logger.error("ConvertBeanValidator.isMigrationPageValidated(): " + "Error: " + errMsg);
            }
            return false;
        }

        srcOptionStatus = new String[8];
        srcOptionStatus[0] = "OK";
        srcOptionStatus[1] = "OK";
        srcOptionStatus[2] = "OK";
        srcOptionStatus[3] = "OK";
        srcOptionStatus[4] = "OK";
        srcOptionStatus[5] = "OK";
        srcOptionStatus[6] = "OK";
        srcOptionStatus[7] = "OK";

        String initFileExsit = "NOK";
        String initDirPermission = "NOK";

        if (params.size() >= 4)
        {
            initFileExsit = (String) params.get(3);
            // A name beginning with '+' is treated as existing whatever the remote reply says, so
            // an ASM-held spfile passes this check.
            if (spOrPfile != null && spOrPfile.startsWith("+"))
            {
                initFileExsit = "OK";
            }

            if (m_logger.isDebugEnabled())
            {
                m_logger.debug("ConvertBeanValidator.isMigrationPageValidated(): " + "initFileExsit is "
                        + initFileExsit);
            }
        }

        // A missing fourth reply slot leaves the status "NOK", which is reported as
        // INIT_FILE_NOT_EXIST through slot 0.
        if (initFileExsit == null || !(initFileExsit.equals("OK")))
        {
            srcOptionStatus[0] = "NOK";
            return false;
        }

        setDefaultRecoveryAreaSize(errors);

        return true;
    }

    /**
     * Queries the repository over a fresh connection; an SQL failure records GENERAL_ERROR and
     * returns false.
     */
    private boolean isJobNameUnique(String jobName, Hashtable errors)
    {
        boolean unique = false;

        try
        {
            unique = DBJobObject.isJobNameUnique(m_bean.getFreshRepConnection(), jobName);
        }
        catch (SQLException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "GENERAL_ERROR"), e.getMessage());
        }

        return unique;
    }

    /**
     * Returns false without adding an entry of its own when no ASM connection is available, and
     * after recording a keyed error for an SQL, number format or argument failure; the type
     * argument is not passed on.
     */
    private boolean isDiskgroupSizeEnough(String diskgroup, String requiredSize, String type, Hashtable errors)
    {
        boolean enough = false;

        try
        {
            OracleConnection asmConnection = m_bean.getASMConnection(errors);
            if (asmConnection != null)
            {
                enough = ConvertUtil.isDiskgroupSizeEnough(diskgroup, requiredSize, asmConnection);
            }
        }
        catch (SQLException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "SQL_EXCEPTION_ERR"), e.getMessage());
        }
        catch (NumberFormatException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "GENERAL_ERROR"), e.getMessage());
        }
        catch (InvalidArgumentException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "INVALID_ARGUMENT_EXCEPTION_ERR"), e.getMessage());
        }

        return enough;
    }

    private void setDefaultRecoveryAreaSize(Hashtable errors)
    {
        // The default is computed only once per bean, so a size the user has typed is not replaced
        // on later passes; after a parse failure the flag stays unset and the default is tried
        // again next time.
        if (m_bean.getDefaultRecoveryAreaSizeSet())
        {
            return;
        }
        try
        {
            String recAreaSize = m_bean.getOriginalRecoveryAreaSize(errors);
            double d_recAreaSize_temp = Double.parseDouble(recAreaSize);
            // The cast to long happens before both integer divisions: 2147483648 gives 2147483648
            // / 1024 / 1024 = 2048, and any value below 1048576 gives "0".
            long l_recAreaSize_temp = (long) d_recAreaSize_temp / 1024 / 1024;
            recAreaSize = String.valueOf(l_recAreaSize_temp);
            if (recAreaSize.equals("0"))
            {
                // database_size + database_size + extra_space_is_10M
                recAreaSize = stringAddition(m_bean.getDatabaseSpace(), m_bean.getDatabaseSpace(), errors);
                recAreaSize = stringAddition(recAreaSize, "10", errors);
            }
            m_bean.setRecoveryAreaSize(recAreaSize);
            m_bean.setDefaultRecoveryAreaSizeSet(true);
        }
        catch (NumberFormatException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "GENERAL_ERROR"), e.getMessage());
        }

    }

    /**
     * Looks up the spfile name within the disk group chosen for data files, under the alias named
     * after this bean's database.
     */
    private boolean isSpfileNameUnique(String spfile, Hashtable errors)
    {
        return isSpfileNameUnique(m_bean, m_bean.getDbName(), spfile, errors);
    }

    /**
     * The inner query finds the alias named dbName in the data file disk group, limited by the
     * parent-index condition in the query, and the outer query looks for spfile beneath it. While
     * a match exists, "_1" is appended and the query repeated, so "spfile.ora" can become
     * "spfile.ora_1", then "spfile.ora_1_1". The free name is stored on the bean and true is
     * returned; false comes only after recording an SQL or argument error.
     */
    public static boolean isSpfileNameUnique(ConvertBean bean, String dbName, String spfile, Hashtable errors)
    {
        ArrayList tempList = null;
        String[] row = null;
        String[] bindVars = new String[3];

        String query = "\nSELECT reference_index \nFROM v$asm_alias \nWHERE name =? and parent_index= \n"
                + "(SELECT reference_index FROM v$asm_alias a, v$asm_diskgroup d \n"
                + "WHERE a.group_number = d.group_number and d.name = ? and a.name = ? \n"
                + "and a.parent_index = 16777216 * d.group_number)  \n";

        try
        {
            bindVars[0] = spfile;
            bindVars[1] = bean.getDiskGroupForDF();
            bindVars[2] = dbName;

            tempList = ConvertUtil.executeQuery(bean.getASMConnection(errors), query, bindVars);
            // The query result is treated as holding three entries ahead of the data rows, so a
            // size above 3 means a matching alias already exists.
            while (tempList.size() > 3)
            {
                /*
                 * A spfile whose name appears here already exists.
                 * Modify it.
                 */
                bindVars[0] = bindVars[0] + '_' + '1';

                tempList = ConvertUtil.executeQuery(bean.getASMConnection(errors), query, bindVars);
            }
            bean.setUniqueSpfileName(bindVars[0]);

            return true;

        }
        catch (SQLException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), bean.getBeanLocale()).getString(
                    "SQL_EXCEPTION_ERR"), e.getMessage());
        }
        catch (InvalidArgumentException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), bean.getBeanLocale()).getString(
                    "INVALID_ARGUMENT_EXCEPTION_ERR"), e.getMessage());
        }

        return false;
    }

    /*
     * check if the dgbroker file exists.
     */
    private String getDGBrokerNameUnique(String brokerFile, Hashtable errors)
    {
        return getDGBrokerNameUnique(m_bean, m_bean.getDbName(), brokerFile, errors);
    }

    /**
     * Same search as isSpfileNameUnique, but for a broker file name: it returns the first free
     * name, with "_1" appended once per existing match, and returns null after recording an SQL or
     * argument error.
     */
    public static String getDGBrokerNameUnique(ConvertBean bean, String dbName, String brokerFile,
            Hashtable errors)
    {
        ArrayList tempList = null;
        String[] row = null;
        String[] bindVars = new String[3];

        String query = "\nSELECT reference_index \nFROM v$asm_alias \nWHERE name =? and parent_index= \n"
                + "(SELECT reference_index FROM v$asm_alias a, v$asm_diskgroup d \n"
                + "WHERE a.group_number = d.group_number and d.name = ? and a.name = ? \n"
                + "and a.parent_index = 16777216 * d.group_number)  \n";

        try
        {
            bindVars[0] = brokerFile;
            bindVars[1] = bean.getDiskGroupForDF();
            bindVars[2] = dbName;

            tempList = ConvertUtil.executeQuery(bean.getASMConnection(errors), query, bindVars);
            while (tempList.size() > 3)
            {
                /*
                 * A broker file whose name appears here already exists.
                 * Modify it.
                 */
                bindVars[0] = bindVars[0] + '_' + '1';
                tempList = ConvertUtil.executeQuery(bean.getASMConnection(errors), query, bindVars);
            }
            return bindVars[0];
        }
        catch (SQLException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), bean.getBeanLocale()).getString(
                    "SQL_EXCEPTION_ERR"), e.getMessage());
        }
        catch (InvalidArgumentException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), bean.getBeanLocale()).getString(
                    "INVALID_ARGUMENT_EXCEPTION_ERR"), e.getMessage());
        }
        return null;
    }

    /**
     * Checks run in order: duplicate locations, then dismounted disk groups, then missing or too
     * small groups; the first two add text to mainText, the last fills the "voilating" fields. An
     * error while building the rows also counts as invalid.
     */
    private boolean isAnyDiskGroupOnMultiplexPageInvalid(Hashtable errors, StringBuffer mainText)
    {
        ArrayList multiplexList = getMultiplexDiskGroupSpec(errors);
        if (!errors.isEmpty())
        {
            return true;
        }

        if (isAnyDuplicateFile(getColumnArrayByIndex(multiplexList, 0), mainText))
        {
            return true;
        }
        else if (isAnyDiskgroupDismounted(getColumnArrayByIndex(multiplexList, 0), mainText, errors))
        {

            return true;
        }
        else if (isAnyDiskGroupInvalid(multiplexList, errors))
        {
            return true;
        }

        return false;

    }

    /**
     * Empty names and dismounted groups are checked per data file row; the rows are then merged
     * per disk group, so a group is compared against the sum of all files placed on it.
     */
    private boolean isAnyDiskGroupOnCustomizationPageInvalid(Hashtable errors, StringBuffer mainText)
    {

        ArrayList datafileList = getDatafileDiskGroupSpec(errors);
        if (!errors.isEmpty())
        {
            return true;
        }

        if (isAnyEmptyFileName(getColumnArrayByIndex(datafileList, 0), errors))
        {
            return true;
        }
        else if (isAnyDiskgroupDismounted(getColumnArrayByIndex(datafileList, 0), mainText, errors))
        {

            return true;
        }

        datafileList = getGroupedDiskGroups(datafileList, errors);
        if (!errors.isEmpty())
        {
            return true;
        }

        if (isAnyDiskGroupInvalid(datafileList, errors))
        {
            return true;
        }

        return false;
    }

    /**
     * Both chosen disk groups must be mounted first, then the space check depends on the options:
     * recovery space alone when data files are not moved, whole database space (plus recovery
     * space when both share a group) when not multiplexed and not customized, and per-group totals
     * built from individual rows when customized. Multiplexed without customization gets only the
     * mount checks.
     */
    private boolean isAnyDiskGroupOnDestinationPageInvalid(Hashtable errors)
    {
        boolean isMigrateDatabaseFiles = m_bean.getConvertDatabaseFiles();
        boolean isMigrateRecoveryFilesOptionChecked = m_bean.getConvertRecoveryAreaFiles();
        boolean isMigrateRecoveryFiles = m_bean.getIsMigrateRecoveryFilesForReview();
        boolean isSetupRecoveryAreaOnly = (isMigrateRecoveryFilesOptionChecked && !isMigrateRecoveryFiles);
        // Any non-empty multiplex location string marks the database as multiplexed.
        boolean isMultiplexed = !(m_bean.getMultiplexLocs().equals(""));
        boolean isCustomized = m_bean.getIsDatafilesCustomized();
        boolean isDatabaseFilesLocSameAsRecoveryLoc = (m_bean.getDiskGroupForDF().equals(
                m_bean.getDiskGroupForRF()));

        if (isMigrateDatabaseFiles)
        {
            // A false result sets the location error whose message follows the name and state
            // fields that isDiskgroupMounted has just updated.
            if (!isDiskgroupMounted(m_bean.getDiskGroupForDF(), errors))
            {
                setDatabaseFilesLocationError(errors);
                return true;
            }
            if (!errors.isEmpty())
            {
                return true;
            }
        }

        if (isMigrateRecoveryFilesOptionChecked)
        {
            if (!isDiskgroupMounted(m_bean.getDiskGroupForRF(), errors))
            {
                setRecoveryFilesLocationError(errors);
                return true;
            }
            if (!errors.isEmpty())
            {
                return true;
            }
        }

        if (!isMigrateDatabaseFiles)
        {
            if (!isDiskgroupSizeEnough(m_bean.getDiskGroupForRF(), m_bean.getRecoverySpace(), "DF", errors))
            {
                setRecoveryFilesLocationError(errors);
                return true;
            }
            if (!errors.isEmpty())
            {

                return true;
            }
        }
        else
        {

            if (!isMultiplexed && !isCustomized)
            {

                if (!isDiskgroupSizeEnough(m_bean.getDiskGroupForDF(), m_bean.getDatabaseSpace(), "DF", errors))
                {
                    setDatabaseFilesLocationError(errors);
                    return true;
                }
                if (!errors.isEmpty())
                {
                    return true;
                }

                if (isMigrateRecoveryFilesOptionChecked && !isDatabaseFilesLocSameAsRecoveryLoc)
                {

                    if (!isDiskgroupSizeEnough(m_bean.getDiskGroupForRF(), m_bean.getRecoverySpace(), "DF",
                            errors))
                    {
                        setRecoveryFilesLocationError(errors);
                        return true;
                    }
                    if (!errors.isEmpty())
                    {
                        return true;
                    }
                }
                else if (isMigrateRecoveryFilesOptionChecked && isDatabaseFilesLocSameAsRecoveryLoc)
                {

                    // When data and recovery files share one group, that group must hold their
                    // sum: database space "400" and recovery space "300" need "700".
                    String totalSize = stringAddition(m_bean.getDatabaseSpace(), m_bean.getRecoverySpace(),
                            errors);
                    if (!errors.isEmpty())
                    {
                        return true;
                    }

                    if (!isDiskgroupSizeEnough(m_bean.getDiskGroupForDF(), totalSize, "DF", errors))
                    {
                        setDatabaseFilesLocationError(errors);
                        return true;
                    }
                    if (!errors.isEmpty())
                    {
                        return true;
                    }
                }
            }

            if (!isMultiplexed && isCustomized)
            {
                String redoLogsSize = getRedoLogsSize(errors);
                if (!errors.isEmpty())
                {
                    return true;
                }
                String controlFilesSize = getControlFilesSize(errors);
                if (!errors.isEmpty())
                {
                    return true;
                }
                // In the customized case the data file group row carries redo log plus control
                // file size, and each selected data file adds its own row from
                // getDatafileDiskGroupSpec.
                String totalDatabaseLocSize = stringAddition(redoLogsSize, controlFilesSize, errors);
                ArrayList datafileList = getDatafileDiskGroupSpec(errors);
                if (!errors.isEmpty())
                {
                    return true;
                }

                String[] row = new String[3];
                row[0] = m_bean.getDiskGroupForDF();
                row[1] = totalDatabaseLocSize;
                row[2] = getLogfilesName(errors);
                if (!errors.isEmpty())
                {
                    return true;
                }

                datafileList.add(row);

                String totalRecoveryLocSize = m_bean.getRecoverySpace();
                if (isMigrateRecoveryFilesOptionChecked)
                {
                    // A recovery space of "0" adds no row for the recovery group.
                    if (!totalRecoveryLocSize.equals("0"))
                    {
                        row = new String[3];
                        row[0] = m_bean.getDiskGroupForRF();
                        row[1] = totalRecoveryLocSize;
                        // The files listed for the recovery group depend on what moves there:
                        // recovery files alone when it is the data file group, log file names too
                        // when it is a separate group, and log files alone when no recovery files
                        // move to a separate group.
                        if (isMigrateRecoveryFiles && !isDatabaseFilesLocSameAsRecoveryLoc)
                        {
                            row[2] = getLogfilesName(errors) + "; " + getRecoveryfilesName(errors);
                        }
                        else if (isMigrateRecoveryFiles && isDatabaseFilesLocSameAsRecoveryLoc)
                        {
                            row[2] = getRecoveryfilesName(errors);
                        }
                        else if (!isMigrateRecoveryFiles && !isDatabaseFilesLocSameAsRecoveryLoc)
                        {
                            row[2] = getLogfilesName(errors);
                        }
                        else if (!isMigrateRecoveryFiles && isDatabaseFilesLocSameAsRecoveryLoc)
                        {
                            row[2] = "";
                        }
                        if (!errors.isEmpty())
                        {
                            return true;
                        }
                        datafileList.add(row);
                    }
                }

                datafileList = getGroupedDiskGroups(datafileList, errors);
                if (!errors.isEmpty())
                {
                    return true;
                }

                if (isAnyDiskGroupInvalid(datafileList, errors))
                {
                    return true;
                }

                if (!errors.isEmpty())
                {
                    return true;
                }
            }

            if (isMultiplexed && isCustomized)
            {
                ArrayList datafileList = getDatafileDiskGroupSpec(errors);
                if (!errors.isEmpty())
                {
                    return true;
                }

                ArrayList multiplexList = getMultiplexDiskGroupSpec(errors);
                if (!errors.isEmpty())
                {
                    return true;
                }

                // The data file rows and multiplex rows are placed in one list, sharing the same
                // row arrays, so a group used by both is summed once grouped.
                datafileList = combineArrayLists(datafileList, multiplexList);

                String totalRecoveryLocSize = m_bean.getRecoverySpace();
                if (isMigrateRecoveryFilesOptionChecked)
                {
                    if (!totalRecoveryLocSize.equals("0"))
                    {
                        String[] row = new String[3];
                        row[0] = m_bean.getDiskGroupForRF();
                        row[1] = totalRecoveryLocSize;
                        if (isMigrateRecoveryFiles)
                        {
                            row[2] = getRecoveryfilesName(errors);
                        }
                        else
                        {
                            row[2] = "";
                        }
                        if (!errors.isEmpty())
                        {
                            return true;
                        }
                        datafileList.add(row);
                    }
                }

                datafileList = getGroupedDiskGroups(datafileList, errors);
                if (!errors.isEmpty())
                {
                    return true;
                }

                if (isAnyDiskGroupInvalid(datafileList, errors))
                {
                    return true;
                }

                if (!errors.isEmpty())
                {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Chooses the data file location message by priority: a missing disk group name, then a
     * dismounted group, and otherwise not enough space.
     */
    private void setDatabaseFilesLocationError(Hashtable errors)
    {
        m_bean.setShowDatabaseFileLocError(true);
        if (!m_diskgroupName.equals("OK"))
        {
            errors.put(m_bean.getConvertBundle().getString("DATABASE_FILE_LOC"), m_bean.getConvertBundle()
                    .getString("DISKGROUP_INVALID_NAME"));
        }
        else if (!m_diskgroupState.equals("OK"))
        {
            errors.put(m_bean.getConvertBundle().getString("DATABASE_FILE_LOC"), m_bean.getConvertBundle()
                    .getString("DISKGROUP_DISMOUNTED_ERROR"));
        }
        else
        {
            errors.put(m_bean.getConvertBundle().getString("DATABASE_FILE_LOC"), m_bean.getConvertBundle()
                    .getString("DISKGROUP_NOT_ENOUGH_SPACE_ERR"));
        }
    }

    /**
     * Same priority as setDatabaseFilesLocationError, applied to the recovery area location.
     */
    private void setRecoveryFilesLocationError(Hashtable errors)
    {
        m_bean.setShowRecoveryFileLocError(true);
        if (!m_diskgroupName.equals("OK"))
        {
            errors.put(m_bean.getConvertBundle().getString("RECOVERY_AREA_FILE_LOC"), m_bean
                    .getConvertBundle().getString("DISKGROUP_INVALID_NAME"));
        }
        else if (!m_diskgroupState.equals("OK"))
        {
            errors.put(m_bean.getConvertBundle().getString("RECOVERY_AREA_FILE_LOC"), m_bean
                    .getConvertBundle().getString("DISKGROUP_DISMOUNTED_ERROR"));
        }
        else
        {
            errors.put(m_bean.getConvertBundle().getString("RECOVERY_AREA_FILE_LOC"), m_bean
                    .getConvertBundle().getString("DISKGROUP_NOT_ENOUGH_SPACE_ERR"));
        }
    }

    /**
     * Adds two numeric strings as doubles and truncates the sum to a whole number: "1.9" + "2.9" =
     * 4.8 gives "4". A non-numeric argument records GENERAL_ERROR and returns "0", and a null
     * argument makes Double.parseDouble throw NullPointerException.
     */
    public static String addString(String one, String two, Hashtable errors, Locale locale)
    {
        String result = "0";
        double d_result = 0.0;
        try
        {
            double d_one = Double.parseDouble(one);
            double d_two = Double.parseDouble(two);
            d_result = d_one + d_two;
            result = String.valueOf((long) d_result);
        }
        catch (NumberFormatException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), locale).getString("GENERAL_ERROR"),
                    e.getMessage());
        }
        return result;
    }

    private String stringAddition(String one, String two, Hashtable errors)
    {
        return addString(one, two, errors, m_locale);
    }

    /**
     * A strict comparison: "100" against "100" is false. A parse failure records GENERAL_ERROR and
     * also returns false, so callers cannot tell a failure from "not larger" without checking
     * errors.
     */
    public static boolean firstStringNumberLarger(String one, String two, Hashtable errors, Locale locale)
    {
        try
        {
            double d_one = Double.parseDouble(one);
            double d_two = Double.parseDouble(two);
            if (d_one > d_two)
            {
                return true;
            }
            return false;
        }
        catch (NumberFormatException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), locale).getString("GENERAL_ERROR"),
                    e.getMessage());
        }
        return false;
    }

    private boolean firstStringNumberLarger(String one, String two, Hashtable errors)
    {
        return firstStringNumberLarger(one, two, errors, m_locale);
    }

    /**
     * Collects one column from a list of String[] rows into an array of the same length, in list
     * order.
     */
    private String[] getColumnArrayByIndex(ArrayList arrayList, int index)
    {
        String[] row = null;
        String[] temp = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++)
        {
            row = (String[]) arrayList.get(i);
            temp[i] = row[index];
        }
        return temp;
    }

    /**
     * Returns a new list holding the rows of the first list followed by those of the second; the
     * row arrays are the same objects, not copies.
     */
    private ArrayList combineArrayLists(ArrayList arrayList1, ArrayList arrayList2)
    {
        String[] row = null;
        ArrayList temp = new ArrayList();
        for (int i = 0; i < arrayList1.size(); i++)
        {
            row = (String[]) arrayList1.get(i);
            temp.add(row);
        }
        for (int i = 0; i < arrayList2.size(); i++)
        {
            row = (String[]) arrayList2.get(i);
            temp.add(row);
        }
        return temp;
    }

    /**
     * Merges rows by disk group name: [DATA,100,f1], [DATA,50.5,f2], [RECO,30,f3] give DATA "150"
     * with files "f1;f2" and RECO "30". A group seen once keeps its size string unchanged, so
     * "50.5" alone stays "50.5".
     */
    private ArrayList getGroupedDiskGroups(ArrayList dgNamesSizesFiles, Hashtable errors)
    {

        Hashtable dgHash = new Hashtable();
        Hashtable fileHash = new Hashtable();
        ArrayList temp = new ArrayList();

        String name;
        String size;
        String file;
        String[] row = null;

        try
        {
            // getting diskgroups names and summary sizes
            for (int i = 0; i < dgNamesSizesFiles.size(); i++)
            {
                row = (String[]) dgNamesSizesFiles.get(i);
                name = row[0];
                size = row[1];

                if (!dgHash.containsKey(name))
                {
                    dgHash.put(name, size);
                }
                else
                {
                    String sizes = (String) dgHash.get(name);
                    double d_size = Double.parseDouble(sizes);
                    d_size += Double.parseDouble(size);
                    long l_size = (long) d_size;
                    dgHash.put(name, String.valueOf(l_size));
                }
            }

            // getting diskgroups names and their files
            for (int i = 0; i < dgNamesSizesFiles.size(); i++)
            {
                row = (String[]) dgNamesSizesFiles.get(i);
                name = row[0];
                file = row[2];

                if (!fileHash.containsKey(name))
                {
                    fileHash.put(name, file);
                }
                else
                {
                    String files = (String) fileHash.get(name);
                    files += ";" + file;
                    fileHash.put(name, files);
                }
            }

            // The output order follows the Hashtable's iteration order, not input order; after a
            // parse failure the method returns an empty list, since rows are built only after both
            // loops finish.
            Set entrySet = dgHash.entrySet();
            Object[] entries = entrySet.toArray();
            for (int i = 0; i < entries.length; i++)
            {
                row = new String[3];
                row[0] = (String) ((Map.Entry) entries[i]).getKey();
                row[1] = (String) ((Map.Entry) entries[i]).getValue();
                row[2] = (String) fileHash.get(row[0]);
                temp.add(row);
            }
        }
        catch (NumberFormatException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),
                    e.getMessage());
        }
        return temp;
    }

    /**
     * Compares each row's required size with the available size of its disk group: a name absent
     * from the ASM lookup is added to m_voilatingDiskGroup only, and a group with DATA available
     * 100 but 150 required adds "DATA", "100", "150" and its files to the four lists. Rows with an
     * empty available size are skipped.
     */
    private boolean isAnyDiskGroupInvalid(ArrayList dgNamesSizesFiles, Hashtable errors)
    {
        boolean invalid = false;
        String name;
        String requiredSize;
        String file;
        int nameCount = 0;
        int sizeCount = 0;
        String delimiter = "";
        String semiColon = ";";

        String[] row = null;

        try
        {
            Hashtable diskGroupHash = getDiskGroupNamesSizes(errors);
            // The lookup has already reported its error
            if (diskGroupHash == null)
            {
                return invalid;
            }

            for (int i = 0; i < dgNamesSizesFiles.size(); i++)
            {
                row = (String[]) dgNamesSizesFiles.get(i);
                name = row[0];
                requiredSize = row[1];
                file = row[2];

                if (diskGroupHash.containsKey(name))
                {
                    String size = (String) diskGroupHash.get(name);
                    if (size != null && !size.equals(""))
                    {
                        double d_size = Double.parseDouble(size);
                        double d_requiredSize = Double.parseDouble(requiredSize);
                        if (d_size < d_requiredSize)
                        {
                            delimiter = sizeCount > 0 ? semiColon : "";
                            m_voilatingDiskGroup += delimiter + name;
                            m_voilatingSize += delimiter + size;
                            m_voilatingRequiredSize += delimiter + requiredSize;
                            m_voilatingFileName += delimiter + file;
                            sizeCount++;
                            invalid = true;
                        }
                    }
                }
                else
                {
                    delimiter = nameCount > 0 ? semiColon : "";
                    m_voilatingDiskGroup += delimiter + name;
                    nameCount++;
                    invalid = true;
                }
            }

        }
        catch (NumberFormatException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),
                    e.getMessage());
        }

        return invalid;
    }

    /**
     * Reads each disk group's FREE_MB divided by 3, 2 or 1 for type HIGH, NORMAL or EXTERN; any
     * other type yields null, which is stored as "0". No rows records NO_CONFIGURED_DISKGROUP and
     * returns null, and an SQL or argument error also returns null.
     */
    private Hashtable getDiskGroupNamesSizes(Hashtable errors)
    {
        ArrayList tempList = null;
        String[] row = null;
        Hashtable diskGroupHash = null;

        String query = "\nSELECT NAME, decode(TYPE, 'HIGH', FREE_MB/3, 'NORMAL', FREE_MB/2, 'EXTERN', FREE_MB) \n"
                + "FROM V$ASM_DISKGROUP ORDER BY 1 \n";

        try
        {
            tempList = ConvertUtil.executeQuery(m_bean.getASMConnection(errors), query, null);

            if (tempList.size() <= 3)
            {
                errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                        "GENERAL_ERROR"), ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale)
                        .getString("NO_CONFIGURED_DISKGROUP"));

                return null;
            }
            else
            {
                diskGroupHash = new Hashtable();
                String name;
                String size;
                // Data rows start at index 3 of the query result, matching the size check above.
                for (int j = 3; j < tempList.size(); j++)
                {
                    row = (String[]) tempList.get(j);

                    if (row != null && row.length > 1)
                    {
                        name = row[0];
                        size = row[1];
                        if (size == null)
                        {
                            size = "0";
                        }
                        diskGroupHash.put(name, size);
                    }

                }

            }

        }
        catch (SQLException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "SQL_EXCEPTION_ERR"), e.getMessage());
        }
        catch (InvalidArgumentException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "INVALID_ARGUMENT_EXCEPTION_ERR"), e.getMessage());
        }

        return diskGroupHash;
    }

    /**
     * Pairs each other database instance with an ASM instance on the same host, opening a
     * connection to every such ASM instance, and stores the pairs as lists like "db1:::db2:::" and
     * "asm1:::asm2:::" that start with the current SIDs. The catch blocks record the exception and
     * fall through to return true, and isRACValidated then returns false because errors is no
     * longer empty.
     */
    private boolean isRacASMConnectionValidated(Hashtable errors)
    {

        ArrayList dbInstanceList;
        ArrayList asmInstanceList;

        try
        {
            String[] bindVars = new String[1];
            bindVars[0] = m_bean.getOracleSid();
            /*
             * Getting the list of instances associated with the database
             * other than the current one.
             */
            String dbQuery = "\nSELECT host_name, instance_name \n" + "FROM gv$instance \n"
                    + "WHERE instance_name <> ? \n" + "ORDER BY host_name \n";

            dbInstanceList = ConvertUtil.executeQuery(m_bean.getBeanEMConnection(), dbQuery, bindVars);

            /*
             * Getting the list of instances associated with ASM.
             */
            bindVars[0] = m_bean.getAsmSID();
            String asmQuery = "\nSELECT host_name, instance_name \n" + "FROM gv$instance \n"
                    + "WHERE instance_name <> ? \n" + "ORDER BY host_name \n";
            asmInstanceList = ConvertUtil
                    .executeQuery(m_bean.getASMConnection(errors), asmQuery, bindVars);
            /*
             * ASM number of instances should be greater than or equal to
             * the number of database instances.
             */
            if (dbInstanceList.size() > asmInstanceList.size())
            {
                errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                        "GENERAL_ERROR"), ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale)
                        .getString("HOST_ASM_NUMBER_NOT_MATCH"));
                return false;
            }
            else
            {

                /*
                 * Checking whether each host has corresponding ASM available.
                 */
                String[] dbRow = null;
                String[] asmRow = null;
                String dbHost;
                String dbInstance;
                String asmHost;
                String asmInstance;
                String dbInstances = m_bean.getOracleSid() + ":::";
                String asmInstances = m_bean.getAsmSID() + ":::";
                boolean found = false;

                for (int i = 3; i < dbInstanceList.size(); i++)
                {
                    dbRow = (String[]) dbInstanceList.get(i);

                    found = false;
                    for (int j = 3; j < asmInstanceList.size(); j++)
                    {
                        asmRow = (String[]) asmInstanceList.get(j);

                        if (dbRow != null && dbRow.length > 1 && asmRow != null && asmRow.length > 1)
                        {
                            dbHost = dbRow[0];
                            dbInstance = dbRow[1];
                            asmHost = asmRow[0];
                            asmInstance = asmRow[1];

                            // The first ASM instance found on the same host is used, and the inner
                            // loop stops there, so several database instances on one host may be
                            // paired with the same ASM instance.
                            if (dbHost.equals(asmHost))
                            {
                                found = true;

                                EMConnection conn = (EMConnection) m_bean.getASMConnectionWithHostSid(
                                        asmHost, asmInstance, errors);

                                if (conn == null)
                                {
                                    errors.put(ResourceBundle
                                            .getBundle(ConvertMsg.class.getName(), m_locale).getString(
                                                    "GENERAL_ERROR"), ResourceBundle.getBundle(
                                            ConvertMsg.class.getName(), m_locale).getString(
                                            "ASM_CONN_ERR_RAC"));

                                    return false;
                                }

                                if (dbInstance != null && !dbInstance.equals("") && asmInstance != null
                                        && !asmInstance.equals(""))
                                {
                                    dbInstances += dbInstance + ":::";
                                    asmInstances += asmInstance + ":::";
                                }

                                break;
                            }
                        }
                    }
                    // A database host with no ASM instance records HOST_ASM_NAME_NOT_MATCH and
                    // returns before any pairs are stored on the bean.
                    if (!found)
                    {
                        errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                                "GENERAL_ERROR"), ResourceBundle.getBundle(ConvertMsg.class.getName(),
                                m_locale).getString("HOST_ASM_NAME_NOT_MATCH"));
                        return false;
                    }
                }
                // set dbInstances and asmInstances in bean
                m_bean.setDbInstances(dbInstances);
                m_bean.setAsmInstances(asmInstances);
            }

            if (errors.isEmpty())
            {
                m_bean.setAsmConnected(true);
            }
        }
        catch (SQLException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "SQL_EXCEPTION_ERR"), e.getMessage());
        }
        catch (InvalidArgumentException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "INVALID_ARGUMENT_EXCEPTION_ERR"), e.getMessage());
        }

        return true;
    }

    /*
     * This method validates for RAC after gathering all relevant data required in validation.
     */
    private boolean isRACValidated(Hashtable errors)
    {
        /*
         * Proceed only if DB has to be migrated in this session.
         */
        if (!m_bean.getConvertContext())
        { return true; }

        boolean israc = m_bean.isRAC(errors);
        if (!errors.isEmpty())
        { return false; }
        else
        {
            if (!israc)
            { return true; }
            if (!isRacASMConnectionValidated(errors) || !errors.isEmpty())
            {
                return false;
            }
            else
            {
                return true;
            }
        }

    }

    /**
     * Reads the current large pool size of the source database and returns false only when a value
     * was read and is at least 1024000, as "2097152" is; "524288", no row, or no connection
     * returns true. An SQL failure records its error and returns true, while a non-numeric value
     * records GENERAL_ERROR and returns false.
     */
    private boolean isLargepoolSizeTooSmall(Hashtable errors)
    {

        String[] row = null;
        String poolSize = null;

        try
        {

            EMConnection sourceConn = (EMConnection) m_bean.getBeanEMConnection();
            if (sourceConn != null)
            {
                ArrayList tempList = ConvertUtil
                        .executeQuery(
                                sourceConn,
                                "\nSELECT current_size \nFROM V$SGA_DYNAMIC_COMPONENTS \nWHERE component = 'large pool' \n",
                                null);
                if (tempList.size() > 3)
                {
                    row = (String[]) tempList.get(3);
                }
            }
        }
        catch (SQLException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "SQL_EXCEPTION_ERR"), e.getMessage());

            return true;
        }

        if (row != null && row.length != 0)
        {
            poolSize = row[0];
        }

        if (poolSize != null && !firstStringNumberLarger("1024000", poolSize, errors))
        {
            return false;
        }

        return true;
    }

    /**
     * The first result flag is read as "the group exists" and the second as "it is mounted": both
     * true gives true and state "OK", only the first gives state "NOK", and neither marks both
     * name and state "NOK". With no ASM connection the method returns false and leaves both fields
     * unchanged.
     */
    private boolean isDiskgroupMounted(String diskgroup, Hashtable errors)
    {
        boolean mounted = false;

        boolean[] results = null;

        try
        {
            OracleConnection asmConnection = m_bean.getASMConnection(errors);
            if (asmConnection != null)
            {
                results = ConvertUtil.isDiskgroupMounted(diskgroup, asmConnection);
            }
            if (results != null)
            {
                if (results[0] && results[1])
                {
                    mounted = true;
                    m_diskgroupState = "OK";
                }
                else if (results[0])
                {
                    m_diskgroupState = "NOK";
                }
                else
                {
                    m_diskgroupName = "NOK";
                    m_diskgroupState = "NOK";
                }
            }

        }
        catch (SQLException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "SQL_EXCEPTION_ERR"), e.getMessage());
        }
        catch (InvalidArgumentException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "INVALID_ARGUMENT_EXCEPTION_ERR"), e.getMessage());
        }

        return mounted;
    }

    /**
     * Every name is queried, even a repeated one, and each unmounted group is appended as
     * "name;\n"; any recorded error ends the scan at once with true, without the closing
     * DEST_FILE_DISMOUNTED text.
     */
    private boolean isAnyDiskgroupDismounted(String[] dgNames, StringBuffer mainText, Hashtable errors)
    {
        boolean dismounted = false;

        for (int i = 0; i < dgNames.length; i++)
        {
            if (!isDiskgroupMounted(dgNames[i], errors))
            {
                mainText.append(dgNames[i]).append(";\n");

                dismounted = true;
            }

            if (!errors.isEmpty())
            {
                return true;
            }
        }

        if (dismounted)
        {
            mainText.append(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "DEST_FILE_DISMOUNTED"));
        }

        return dismounted;
    }

    private boolean isAgentVersionCompatible(String target, Hashtable errors)
    {

        /*
         * Proceed only if DB has to be migrated in this session.
         */
        if (!m_bean.getConvertContext())
        { return true; }

        /*
         * Proceed to version check only if agent is installed in Enterprise
         * mode and not in ASM test case.
         */
        if (!m_bean.isEnterpriseMode() || m_bean.getAsmTest())
        { return true; }

        ArrayList params = new ArrayList();
        Connection s_repConn = null;
        Hashtable connErrors = new Hashtable();

        s_repConn = ConvertBean.getConnection(m_bean.getPageInfo(), connErrors, m_locale);

        if (!connErrors.isEmpty())
        {
            errors.put((String) connErrors.get("titleText"), (String) connErrors.get("mainText"));
            return false;
        }

        params = ConvertVerify.getAgentVersion(s_repConn, target, "host", m_locale);

        String exitVal = (String) params.get(0);
        String severity = (String) params.get(1);
        String errMsg = (String) params.get(2);
        if (errMsg.length() != 0)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), m_locale).getString(
                    "REMOTE_OP_ERROR"), errMsg);

            if (m_logger.isEnabledFor(Priority.ERROR))
            {
                m_logger.error("ConvertBeanValidator.isAgentVersionCompatible(): " + "Error: " + errMsg);
            }
            return false;
        }

        // A missing version returns false without recording anything, which leads validate to add
        // the AGENT_VERSION message.
        String version = (String) params.get(3);

        if (version != null)
        {
            /*
             * Check if the agent version is "10.2" and higher
             */
            return (VersionUtil.compareVersions(version, "10.2") >= 0);
        }
        else return false;

    }

    /**
     * A non-numeric value records GENERAL_ERROR and returns false, so validate's range check does
     * not reject it by this test alone.
     */
    public static boolean largerThanMaxBigInteger(String value, Hashtable errors, Locale locale)
    {
        try
        {
            return isGreaterThanMaxBigInt(value);
        }
        catch (NumberFormatException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), locale).getString("GENERAL_ERROR"),
                    e.getMessage());
            return false;
        }
    }

    /**
     * The limit is inclusive at 2^44 = 17592186044416: that value and anything larger return true.
     * Any form Double.parseDouble accepts, such as "1e3", is compared by value, and a non-numeric
     * value throws NumberFormatException.
     */
    public static boolean isGreaterThanMaxBigInt(String value)
    {
        double d_value = Double.parseDouble(value);
        if (d_value >= Math.pow(2.0, 44))
        {
            return true;
        }
        return false;
    }

    /**
     * Builds the label that isDiskgroupValid uses as its error key, inserting the PDBS_LOW text
     * for a container database and TABLESPACES_LOW otherwise into POPULATE_PROMPT_ASM_CONVERT.
     */
    public static String getPopulatePromptAsmLabel(Locale locale, boolean isCDB)
    {
        String[] args = null;
        if (isCDB)
        {
            args = new String[] { ResourceBundle.getBundle(ConvertMsg.class.getName(), locale).getString(
                    "PDBS_LOW") };
        }
        else
        {
            args = new String[] { ResourceBundle.getBundle(ConvertMsg.class.getName(), locale).getString(
                    "TABLESPACES_LOW") };
        }
        return MessageFormat.format(ResourceBundle.getBundle(ConvertMsg.class.getName(), locale).getString(
                "POPULATE_PROMPT_ASM_CONVERT"), args);

    }

    /**
     * Checks the override data file disk group: an empty name or a name with no row gives
     * DISKGROUP_INVALID_NAME, and any state other than exactly "MOUNTED" gives
     * DISKGROUP_DISMOUNTED_ERROR. Both are keyed by the prompt label, while SQL and argument
     * errors use their own keys.
     */
    public static boolean isDiskgroupValid(ConvertBean bean, Hashtable errors)
    {
        String diskgroup = bean.getOverrideDfDiskGroup();
        Locale locale = bean.getBeanLocale();
        boolean isCDB = bean.isContainerDB();
        boolean valid = false;

        String[] row = null;
        if (diskgroup.equals(""))
        {
            errors.put(getPopulatePromptAsmLabel(locale, isCDB), ResourceBundle.getBundle(
                    ConvertMsg.class.getName(), locale).getString("DISKGROUP_INVALID_NAME"));
            return valid;
        }
        try
        {
            String[] bindVars = new String[1];
            bindVars[0] = diskgroup;
            ArrayList tempList = ConvertUtil.executeQuery(bean.getASMConnection(errors),
                    "\nSELECT STATE \nFROM V$ASM_DISKGROUP \nWHERE NAME = ? \n", bindVars);

            if (tempList.size() <= 3)
            {
                errors.put(getPopulatePromptAsmLabel(locale, isCDB), ResourceBundle.getBundle(
                        ConvertMsg.class.getName(), locale).getString("DISKGROUP_INVALID_NAME"));
                return valid;
            }
            else
            {
                row = (String[]) tempList.get(3);
            }

            if (row != null && row.length != 0)
            {
                String state = row[0];
                if (state != null && state.equals("MOUNTED"))
                {
                    valid = true;
                }
            }
            if (!valid)
            {
                errors.put(getPopulatePromptAsmLabel(locale, isCDB), ResourceBundle.getBundle(
                        ConvertMsg.class.getName(), locale).getString("DISKGROUP_DISMOUNTED_ERROR"));

            }

        }
        catch (SQLException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), locale).getString(
                    "SQL_EXCEPTION_ERR"), e.getMessage());
        }
        catch (InvalidArgumentException e)
        {
            errors.put(ResourceBundle.getBundle(ConvertMsg.class.getName(), locale).getString(
                    "INVALID_ARGUMENT_EXCEPTION_ERR"), e.getMessage());
        }
        return valid;
    }

    // The column holding the datafile location differs between
    // container and non-container databases.
    public int getDatafileNameIndex()
    {
        // getDatafileDiskGroupSpec uses this index for both the UI source and the data source, so
        // both must use the same column layout.
        if (m_bean.isContainerDB())
        {
            return 2;
        }
        else
        {
            return 4;
        }
    }
}

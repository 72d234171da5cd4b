/*
 * Provides the zh_TW message bundle for the emcli commands verify_adm, list_adms,
 * associate_target_to_adm, import_adm and export_adm, plus their shared status, error and prompt
 * texts. Each row of the static contents array pairs an ASCII key with its localized text. Usage
 * keys (*_USAGE) hold multi-line help built by concatenating literals that each end in "\n".
 * Summary keys (*_SUMMARY) start with two tabs and "  -- ", so they line up when listed beside
 * command names. The remaining keys are single-line messages. The standard ResourceBundle
 * machinery reads the array through getContents and serves lookups by key.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by its _zh_TW suffix when the requested locale is
 * Traditional Chinese for Taiwan. Any key missing here is resolved through whatever parent bundle
 * getBundle chains in. No constructor is declared, so the implicit public no-argument constructor
 * is what getBundle invokes reflectively; adding only constructors with parameters would stop the
 * bundle from loading. The contents field is static and final, but final fixes only the array
 * reference, not its rows. Keys are matched case-sensitively, so a caller asking for
 * "verify_adm_usage" instead of "VERIFY_ADM_USAGE" would not find this text.
 */
public class ADMClientSideMsg_zh_TW extends ListResourceBundle
{

  
  // The default contents of this ListResourceBundle.
    static final Object[][] contents = {

        {
            "ADM_HELP_GROUP",
            "ADM \u52D5\u8A5E"
        },
        
        {
            "VERIFY_ADM_USAGE",
            "  emcli verify_adm\n"
            +"     -adm_name=<\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u540D\u7A31>\n"
            +
            "     -target_name=<\u76EE\u6A19\u540D\u7A31>\n"
            +
            "     -target_type=<\u76EE\u6A19\u985E\u578B>\n"
            +
            "     [-job_name=<\u5DE5\u4F5C\u540D\u7A31>]\n"
            +
            "     [-db_cred_name=<\u8CC7\u6599\u5EAB\u5177\u540D\u8B49\u660E\u8CC7\u6599>]\n"
            +
            "     [-db_pref_creds_name=<\u8CC7\u6599\u5EAB\u504F\u597D\u7684\u8B49\u660E\u8CC7\u6599>]\n"
            +
            "     [-job_description=<\u5DE5\u4F5C\u63CF\u8FF0>]\n"
            +
            "     \n"
            +
            "  \u63CF\u8FF0:\n"
            +
            "   \u9001\u51FA\u6307\u5B9A\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u300D\u548C\u76EE\u6A19\u7684\u300C\u9A57\u8B49\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u300D\u5DE5\u4F5C.\n"
            +
            "     \n"
            +
            "  \u9078\u9805:\n"
            +
            "   -adm_name\n"
            +
            "     \u5C07\u9001\u51FA\u5DE5\u4F5C\u4EE5\u9032\u884C\u9A57\u8B49\u7684\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u300D\u540D\u7A31.\n"
            +
            "   -target_name\n"
            +
            "     \u5C07\u9001\u51FA\u9A57\u8B49 ADM \u5DE5\u4F5C\u7684\u76EE\u6A19\u540D\u7A31. \u9019\u53EF\u4EE5\u662F ADM \u7684\u4F86\u6E90\u8CC7\u6599\u5EAB\u6216\u4EFB\u4F55\u95DC\u806F\u7684\u8CC7\u6599\u5EAB.\n"
            +
            "   -target_type\n"
            +
            "     \u5C07\u91DD\u5C0D\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u300D\u9001\u51FA\u9A57\u8B49 ADM \u5DE5\u4F5C\u7684\u76EE\u6A19\u985E\u578B.\n"
            +
            "   -job_name\n"
            +
            "     \u8981\u9001\u51FA\u7684\u5DE5\u4F5C\u540D\u7A31.\n"
            +
            "   -db_cred_name\n"
            +
            "     \u5132\u5B58\u5728 Enterprise Manager \u5132\u5B58\u5340\u57DF\u4E2D\u7684\u6307\u5B9A\u8CC7\u6599\u5EAB\u8B49\u660E\u8CC7\u6599\u540D\u7A31.\n"
            +
            "   -db_pref_creds_name\n"
            +
            "     \u5132\u5B58\u5728 Enterprise Manager \u5132\u5B58\u5340\u57DF\u4E2D\u7684\u504F\u597D\u8CC7\u6599\u5EAB\u8B49\u660E\u8CC7\u6599\u540D\u7A31.\n"
            +
            "     \u6B64\u53C3\u6578\u7684\u6709\u6548\u503C\u5305\u62EC:\n"
            +
            "       1. DBCredsNormal: \u8CC7\u6599\u5EAB\u76EE\u6A19\u7684\u9810\u8A2D\u4E00\u822C\u8B49\u660E\u8CC7\u6599\u96C6.\n"
            +
            "       2. DBCredsSYSDBA: \u8CC7\u6599\u5EAB\u76EE\u6A19\u7684 SYSDBA \u8B49\u660E\u8CC7\u6599\u96C6.\n"
            +
            "     \u4F7F\u7528\u8005\u5FC5\u9808\u63D0\u4F9B db_pref_creds_name \u6216 db_cred_name \u7684\u503C, \u624D\u80FD\u6210\u529F\u9001\u51FA\u5DE5\u4F5C.\n"
            +
            "   -job_description\n"
            +
            "     \u8981\u9001\u51FA\u7684\u5DE5\u4F5C\u63CF\u8FF0.\n"
            +
            "     \n"
            +
            "   \n"
            +
            "  \u8F38\u51FA:\n"
            +
            "    \u6210\u529F/\u932F\u8AA4\u8A0A\u606F.\n"
            +
            "   \n"
            +
            "  \u7BC4\u4F8B:\n"
            +
            "    emcli verify_adm\n"
            +
            "       -adm_name=Sample_ADM\n"
            +
            "       -target_name=test_database\n"
            +
            "       -target_type=oracle_pdb\n"
            +
            "       -job_name=\"verify adm\"\n"
            +
            "       -db_cred_name=NC_testdb\n"
            +
            "       -job_description=\"verify adm job on test_database\"\n"
            +
            "    \n"
            +
            "    emcli verify_adm\n"
            +
            "       -adm_name=Sample_ADM\n"
            +
            "       -target_name=test_database\n"
            +
            "       -target_type=oracle_database\n"
            +
            "       -job_name=\"verify adm\"\n"
            +
            "       -db_pref_creds_name=DBCredsNormal\n"
            +
            "       -job_description=\"verify adm job on test_database\"\n"
            +
            "    \n"
            +
            "    emcli verify_adm\n"
            +
            "       -adm_name=Sample_ADM\n"
            +
            "       -target_name=test_database\n"
            +
            "       -target_type=oracle_pdb\n"
            +
            "       -job_name=\"verify adm\"\n"
            +
            "       -db_cred_name=NC_testdb\n"
            +
            "    \n"
            +
            "   \u5C07\u540D\u7A31\u70BA 'verify adm' \u7684\u5DE5\u4F5C\u9001\u51FA\u81F3\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B Sample_ADM \u7684\u76EE\u6A19 test_database \u4E0A."
        }, 
        {
            "VERIFY_ADM_SUMMARY",
            "\t\t  -- \u9001\u51FA\u6307\u5B9A\u76EE\u6A19\u7684\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u9A57\u8B49\u5DE5\u4F5C."
        },

        {
            "LIST_ADM_USAGE",
            "  emcli list_adms\n"
            +"     \n"
            +"  \u63CF\u8FF0:\n"
            +"   \u5217\u51FA\u73FE\u6709\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u8A2D\u8A08\u300D\u7684\u540D\u7A31\u3001\u4F86\u6E90\u76EE\u6A19\u540D\u7A31\u548C\u61C9\u7528\u7A0B\u5F0F\u6574\u5408\u8EDF\u9AD4.\n"
            +"     \n"
            +"  \u8F38\u51FA:\n"
            +"    \u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u8A2D\u8A08\u300D\u6E05\u55AE.\n"
            +"   \n"
            +"   \u7BC4\u4F8B:\n"
            +"    emcli list_adms\n"
            +"    \n"
            +"   \u5217\u51FA\u6240\u6709\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B."
        }, 
        {
            "LIST_ADM_SUMMARY",
            "\t\t  -- \u5217\u51FA\u73FE\u6709\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u8A2D\u8A08\u300D\u7684\u540D\u7A31\u3001\u76EE\u6A19\u540D\u7A31\u548C\u61C9\u7528\u7A0B\u5F0F\u6574\u5408\u8EDF\u9AD4"
        },

        {
            "ASSOCS_DB_USAGE",
            "    emcli associate_target_to_adm\n"
            +"     -adm_name=<\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u540D\u7A31>\n"
            +"     -target_name=<\u76EE\u6A19\u540D\u7A31>\n"
            +"     -target_type=<\u76EE\u6A19\u985E\u578B>\n"
            +"     \n"
            +"  \u63CF\u8FF0:\n"
            +"   \u5EFA\u7ACB\u76EE\u6A19\u8207\u73FE\u6709\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u300D\u7684\u95DC\u806F.\n"
            +"     \n"
            +"  \u9078\u9805:\n"
            +"   -adm_name\n"
            +"     \u5C07\u8207\u76EE\u6A19\u95DC\u806F\u7684\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u300D\u540D\u7A31.\n"
            +"   -target_name\n"
            +"     \u5C07\u8207\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u300D\u95DC\u806F\u7684\u76EE\u6A19\u540D\u7A31.\n"
            +"   -target_type\n"
            +"     \u5C07\u8207\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u300D\u95DC\u806F\u7684\u76EE\u6A19\u985E\u578B.\n"
            +"     \n"
            +"   \n"
            +"  \u8F38\u51FA:\n"
            +"    \u6210\u529F/\u932F\u8AA4\u8A0A\u606f.\n"
            +"   \n"
            +"  \u7BC4\u4F8B:\n"
            +"    emcli associate_target_to_adm\n"
            +"       -adm_name=Sample_ADM\n"
            +"       -target_name=test_database\n"
            +"       -target_type=oracle_pdb\n"
            +"    \n"
            +"   \u5EFA\u7ACB\u76EE\u6A19 test_database \u8207\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B Sample_ADM \u7684\u95DC\u806F."
        }, 
        {
            "ASSOCS_DB_SUMMARY",
            "\t\t  -- \u5EFA\u7ACB\u76EE\u6A19\u8207\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u7684\u95DC\u806F."
        }, 
        {
            "ADM_IMPORT_USAGE",
            "  emcli import_adm\n"
            +"     -file=<\u6A94\u6848\u540D\u7A31>\n"
            +"     -adm_name=<\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u540D\u7A31>\n"
            +"     -target_name=<\u76EE\u6A19\u540D\u7A31>\n"
            +"     -target_type=<\u76EE\u6A19\u985E\u578B>\n"
            +"     [-desc=<\u63CF\u8FF0>]\n"
            +"     \n"
            +"  \u63CF\u8FF0:\n"
            +"   \u5F9E\u6307\u5B9A\u7684 XML \u6A94\u6848\u532F\u5165\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u300D.\n"
            +"     \n"
            +"  \u9078\u9805:\n"
            +"   -file\n"
            +"     \u542B\u6709 XML \u6A94\u6848\u7D55\u5C0D\u8DEF\u5F91\u7684\u6A94\u6848\u540D\u7A31.\n"
            +"   -adm_name\n"
            +"     \u5C07\u532F\u5165\u7684\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u300D\u6A21\u578B\u540D\u7A31.\n"
            +"   -target_name\n"
            +"     \u5C07\u5EFA\u7ACB\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u300D\u7684\u76EE\u6A19.\n"
            +"   -target_type\n"
            +"     \u5C07\u5EFA\u7ACB\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u300D\u4E4B\u76EE\u6A19\u7684\u76EE\u6A19\u985E\u578B.\n"
            +"   -desc\n"
            +"     \u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u63CF\u8FF0.\n"
            +"     \n"
            +"   \n"
            +"  \u8F38\u51FA:\n"
            +"    \u6210\u529F/\u932F\u8AA4\u8A0A\u606f.\n"
            +"   \n"
            +"  \u7BC4\u4F8B:\n"
            +"    emcli import_adm\n"
            +"       -file=/home/user/sample_adm_import.xml\n"
            +"       -adm_name=Sample_ADM\n"
            +"       -target_name=test_database\n"
            +"       -target_type=oracle_pdb\n"
            +"       -desc=\"Application Data Model for EBS.\"\n"
            +"    \n"
            +"   \u5C07 sample_adm_import.xml \u6A94\u6848\u4E2D\u7684\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u300D\u532F\u5165\u70BA Sample_ADM."
        }, 
        {
            "ADM_IMPORT_SUMMARY",
            "\t\t  -- \u5F9E\u6307\u5B9A\u7684 .xml \u6A94\u6848\u532F\u5165\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u300D."
        }, 
        {
            "ADM_EXPORT_USAGE",
            "    emcli export_adm\n"
            +"     -adm_name=<\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u540D\u7A31>\n"
            +"     [-directory=<\u76EE\u9304\u8DEF\u5F91>]\n"
            +"     [-file_name=<\u6A94\u6848\u540D\u7A31>]\n"
            +"     \n"
            +"  \u63CF\u8FF0:\n"
            +"   \u5C07\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u300D\u532F\u51FA\u81F3\u542B\u6709\u6307\u5B9A\u6A94\u6848\u540D\u7A31\u7684\u6307\u5B9A\u76EE\u9304.\n"
            +"     \n"
            +"  \u9078\u9805:\n"
            +"   -adm_name\n"
            +"     \u5C07\u532F\u51FA\u7684\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u300D\u540D\u7A31.\n"
            +"   -directory\n"
            +"     \u5C07\u532F\u51FA\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u300D\u7684\u76EE\u6A19\u76EE\u9304.\n"
            +"     \u5982\u679C\u672A\u6307\u5B9A\u76EE\u9304, \u5247\u6A94\u6848\u6703\u5132\u5B58\u81F3\u76EE\u524D\u7684\u76EE\u9304.\n"
            +"   -file_name\n"
            +"     \u5C07\u532F\u51FA\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u300D\u7684\u76EE\u6A19\u6A94\u6848\u540D\u7A31.\n"
            +"     \u5982\u679C\u672A\u6307\u5B9A\u6A94\u6848\u540D\u7A31, \u5247\u9810\u8A2D\u6A94\u6848\u540D\u7A31\u6703\u8207\u6307\u5B9A\u7684\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u540D\u7A31\u76F8\u540C.\n"
            +"     \u5982\u679C\u6A94\u6848\u540D\u7A31\u6C92\u6709\u526F\u6A94\u540D, \u5247\u9810\u8A2D\u526F\u6A94\u540D\u70BA '.xml'.\n"
            +"     \n"
            +"   \n"
            +"  \u8F38\u51FA:\n"
            +"    \u6210\u529F/\u932F\u8AA4\u8A0A\u606f.\n"
            +"   \n"
            +"  \u7BC4\u4F8B:\n"
            +"    emcli export_adm\n"
            +"       -directory=/home/user\n"
            +"       -adm_name=Sample_ADM\n"
            +"       -file_name=sample_adm\n"
            +"    \n"
            +"    emcli export_adm\n"
            +"       -directory=/home/user\n"
            +"       -adm_name=Sample_ADM\n"
            +"       -file_name=sample_adm.xml\n"
            +"    \n"
            +"    emcli export_adm\n"
            +"      -adm_name=Sample_ADM\n"
            +"    \n"
            +"   \u5C07\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B Sample_ADM \u532F\u51FA\u81F3 sample_adm.xml \u6A94\u6848."
        }, 
        {
            "ADM_EXPORT_SUMMARY",
            "\t\t  -- \u5C07\u300C\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599\u6A21\u578B\u300D\u532F\u51FA\u81F3\u6307\u5B9A\u7684 .xml \u6A94\u6848."
        },
        {
            "FILE_READ_ERROR",
            "\u932F\u8AA4: \u7121\u6CD5\u8B80\u53D6\u6A94\u6848."
        }, 
        {
            "FILE_WRITE_ERROR",
            "\u932F\u8AA4: \u7121\u6CD5\u5BEB\u5165\u6A94\u6848\u4E2D."
        },
         {
            "ABSOLUTE_FILE_ERROR",
            "\u8A9E\u6CD5\u932F\u8AA4: \u6A94\u6848\u8DEF\u5F91\u61C9\u8A72\u70BA\u7D55\u5C0D\u8DEF\u5F91."
        },
        {
            "EXPORT_SUCCESS",
            "\u5DF2\u9806\u5229\u532F\u51FA ADM"
        },
        {
            "IMPORT_SUCCESS",
            "\u5DF2\u9806\u5229\u532F\u5165 ADM"
        },
        {
            "FILE_NOT_FOUND",
            "\u8A9E\u6CD5\u932F\u8AA4: \u6307\u5B9A\u7684\u4F4D\u7F6E\u6C92\u6709\u6B64\u6A94\u6848."
        },
        {
            "INVALID_PATH",
            "\u8A9E\u6CD5\u932F\u8AA4: \u7121\u6548\u7684\u6A94\u6848\u8DEF\u5F91."
        },
          {
            "INVALID_DIRECTORY",
            "\u8A9E\u6CD5\u932F\u8AA4: \u76EE\u9304\u4E0D\u5B58\u5728."
        },
        {
            "INVALID_XML_FILE",
            "\u8A9E\u6CD5\u932F\u8AA4: \u7121\u6548\u7684\u6A94\u6848. \u53EA\u5141\u8A31\u526F\u6A94\u540D\u70BA .xml \u7684\u6A94\u6848\u540D\u7A31."
        },
        {
            "ENCRYPTION_PASSWORD",
            "\u8F38\u5165\u52A0\u5BC6\u5BC6\u78BC "
        },
        {
            "CONFIRM_ENCRYPTION_PASSWORD",
            "\u78BA\u8A8D\u52A0\u5BC6\u5BC6\u78BC "
        },
        {
            "ADM_EXPORT_FAILED_CHECK_PARAMETERS",
            "\u8A9E\u6CD5\u932F\u8AA4: ADM \u532F\u51FA\u5931\u6557. \u8ACB\u6AA2\u67E5\u53C3\u6578."
        },
        {
            "ADM_EXPORT_FAILED",
            "\u932F\u8AA4: ADM \u532F\u51FA\u5931\u6557."
        },
        {
            "TARGET_NAME_AND_TYPE_DOES_NOT_EXIST",
            "\u8CC7\u6599\u5EAB\u76EE\u6A19\u7121\u6548. \u9019\u53EF\u80FD\u662F\u7531\u4E0B\u5217\u5176\u4E2D\u4E00\u500B\u539F\u56E0\u9020\u6210: \u76EE\u6A19\u4E0D\u662F Enterprise Manager \u6240\u76E3\u7763\u7684\u6709\u6548\u76EE\u6A19; \u60A8\u6C92\u6709\u76EE\u6A19\u7684\u6AA2\u8996\u6B0A\u9650; \u6216\u8CC7\u6599\u5EAB\u672A\u7372\u6388\u6B0A\u4F7F\u7528\u9019\u9805\u529F\u80FD. \u8ACB\u6307\u5B9A\u6709\u6548\u7684\u8CC7\u6599\u5EAB\u76EE\u6A19\u540D\u7A31."
        },
        {
            "ADM_EXPORT_FAILED_ADM_NAME_ERROR",
            "\u8A9E\u6CD5\u932F\u8AA4: ADM \u540D\u7A31\u4E0D\u5B58\u5728."
        }
    };

  
  /**
   * Returns the static array itself rather than a copy, so every instance of this class hands out
   * the same rows. ListResourceBundle calls this on the first key lookup and copies each row into
   * its own map, and later lookups use that map. Edits to the array after that first lookup are
   * therefore not seen by that instance. Every row must be a two-element {String key, value} pair,
   * because a null key or value makes that first load throw NullPointerException. If a key were
   * listed twice, the later row would replace the earlier one in the map.
   */
  @Override public Object[][] getContents()
  {
    // getString casts the looked-up value to String, so every value in this array must be a
    // String; the usage entries are, since their "+" chains are folded into single constants. For
    // example, getString("ADM_EXPORT_SUMMARY") returns the entry beginning "\t\t  -- ", and
    // getString("IMPORT_SUCCESS") returns the one-line text ending in "ADM". A key absent from
    // both this bundle and its parents makes getString throw MissingResourceException.
    return contents;
  }
  
  
}

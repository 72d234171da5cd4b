package oracle.sysman.si.exadata.jobs.cmd;

/**
 * Custom message class (English)
 */
public class ExadataAdminMsg_en
    extends ExadataAdminMsg
{
}

package oracle.sysman.emo.adm.storage.controlfile;

/**
 * The PL/SQL blocks with which DBControlfileInitializer reads the control files of a database.
 * Each block opens its cursors into the OUT parameters, in this order:
 * <ol>
 * <li>the control file images: name, status</li>
 * <li>the control file information (one row): DBID, type, creation time, sequence number,
 *     change number and the time of the last control file backup</li>
 * <li>the record sections: type, record size, records total, records used</li>
 * <li>from 9.0 on (CONTROLFILE_INFO_90 only): the control file autobackup setting, ON or OFF</li>
 * </ol>
 */
public class ControlfileSQLList
{
	private static final String IMAGES =
		"OPEN ? FOR SELECT name, status FROM v$controlfile ORDER BY name; ";

	private static final String INFO =
		"OPEN ? FOR SELECT dbid, controlfile_type, controlfile_created, controlfile_sequence#, " +
		"controlfile_change#, controlfile_time FROM v$database; ";

	private static final String RECORD_SECTIONS =
		"OPEN ? FOR SELECT type, record_size, records_total, records_used " +
		"FROM v$controlfile_record_section ORDER BY type; ";

	private static final String AUTOBACKUP =
		"OPEN ? FOR SELECT value FROM v$rman_configuration " +
		"WHERE name = 'CONTROLFILE AUTOBACKUP'; ";

	/** Before 9.0: images, information and record sections. */
	public static final String CONTROLFILE_INFO =
		"BEGIN " + IMAGES + INFO + RECORD_SECTIONS + "END;";

	/** From 9.0 on: images, information, record sections and the autobackup setting. */
	public static final String CONTROLFILE_INFO_90 =
		"BEGIN " + IMAGES + INFO + RECORD_SECTIONS + AUTOBACKUP + "END;";

	private ControlfileSQLList()
	{
	}
}

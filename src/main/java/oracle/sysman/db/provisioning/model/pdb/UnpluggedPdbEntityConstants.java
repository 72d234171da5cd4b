package oracle.sysman.db.provisioning.model.pdb;

/**
 * String codes that describe the source and dump location of an unplugged pluggable database.
 */
public class UnpluggedPdbEntityConstants {
	/*
	 * PDB Source type
	 */
	public static final String  PDB_SOURCE_TYPE_DUMP = "DUMP";

	/*
	 *  PDB dump file location type
	 */
	public static final String  PDB_DUMP_LOCATION_TYPE_SWLIB= "SW_LIB";
	
	/*
	 * Pluggable database dump type
	 */

	public static final String PDB_DUMP_TYPE_METADATA_XML = "MDXML";
	/**
	 * The dump type codes MDXML, RMAN and TAR are the values compared against elsewhere, so
	 * changing them breaks the matching.
	 */
	public static final String PDB_DUMP_TYPE_RMAN = "RMAN";
	public static final String PDB_DUMP_TYPE_TAR = "TAR";


	/*
	 *  PDB dump file location type
	 */
	public static final String  PDB_DUMP_LOCATION_TYPE_FS= "File System";

}

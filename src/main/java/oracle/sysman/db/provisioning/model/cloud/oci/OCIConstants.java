/*
 * Holds string constants naming validation checks and their outcomes. Where one check can fail in
 * more than one way, its failure keys carry a numeric suffix. Every constant's value is identical
 * to its own field name, so a string read back from job data or logs matches the field directly.
 * The class is final and has only a private constructor, so it is never instantiated or
 * subclassed.
 */
package oracle.sysman.db.provisioning.model.cloud.oci;

public final class OCIConstants
{
	/**
	 * Failure keys are numbered per check: dump file validation has three (_1 to _3), namespace,
	 * bucket, stage directory and backup component have two each, and mandatory parameters and
	 * file transfer have one.
	 */
	public static final String	OCI_NAMESPACE_VALIDATION_FAILED_1			= "OCI_NAMESPACE_VALIDATION_FAILED_1";
	public static final String	OCI_NAMESPACE_VALIDATION_FAILED_2			= "OCI_NAMESPACE_VALIDATION_FAILED_2";
	public static final String	OCI_BUCKET_VALIDATION_FAILED_1				= "OCI_BUCKET_VALIDATION_FAILED_1";
	public static final String	OCI_BUCKET_VALIDATION_FAILED_2				= "OCI_BUCKET_VALIDATION_FAILED_2";
	public static final String	DUMP_FILE_VALIDATION_FAILED_1				= "DUMP_FILE_VALIDATION_FAILED_1";
	public static final String	DUMP_FILE_VALIDATION_FAILED_2				= "DUMP_FILE_VALIDATION_FAILED_2";
	public static final String	DUMP_FILE_VALIDATION_FAILED_3				= "DUMP_FILE_VALIDATION_FAILED_3";
	public static final String	STAGE_DIRECTORY_VALIDATION_FAILED_1			= "STAGE_DIRECTORY_VALIDATION_FAILED_1";
	public static final String	STAGE_DIRECTORY_VALIDATION_FAILED_2			= "STAGE_DIRECTORY_VALIDATION_FAILED_2";
	public static final String	MANDATORY_PARAMETERS_VALIDATION_FAILED_1	= "MANDATORY_PARAMETERS_VALIDATION_FAILED_1";
	public static final String	FILE_TRANSFER_VALIDATION_FAILED_1			= "FILE_TRANSFER_VALIDATION_FAILED_1";
	public static final String	BACKUP_COMPONENT_VALIDATION_FAILED_1		= "BACKUP_COMPONENT_VALIDATION_FAILED_1";
	public static final String	BACKUP_COMPONENT_VALIDATION_FAILED_2		= "BACKUP_COMPONENT_VALIDATION_FAILED_2";

	/**
	 * This group mixes _SUCCESS keys with bare check names such as STAGE_DIRECTORY_VALIDATION and
	 * FILE_TRANSFER_VALIDATION, which carry no _SUCCESS suffix.
	 */
	public static final String	OCI_CREDENTIAL_VALIDATION_SUCCESS			= "OCI_CREDENTIAL_VALIDATION_SUCCESS";
	public static final String	OCI_NAMESPACE_VALIDATION_SUCCESS			= "OCI_NAMESPACE_VALIDATION_SUCCESS";
	public static final String	OCI_BUCKET_VALIDATION_SUCCESS				= "OCI_BUCKET_VALIDATION_SUCCESS";
	public static final String	DUMP_FILE_VALIDATION_SUCCESS				= "DUMP_FILE_VALIDATION_SUCCESS";
	public static final String	STAGE_DIRECTORY_VALIDATION					= "STAGE_DIRECTORY_VALIDATION";
	public static final String	MANDATORY_PARAMETERS_VALIDATION				= "MANDATORY_PARAMETERS_VALIDATION";
	public static final String	FILE_TRANSFER_VALIDATION					= "FILE_TRANSFER_VALIDATION";
	public static final String	BACKUP_COMPONENT_VALIDATION					= "BACKUP_COMPONENT_VALIDATION";

	public static final String	OCI_NAMESPACE_VALIDATION					= "OCI_NAMESPACE_VALIDATION";
	public static final String	OCI_CREDENTIAL_VALIDATION					= "OCI_CREDENTIAL_VALIDATION";
	public static final String	OCI_BUCKET_VALIDATION						= "OCI_BUCKET_VALIDATION";
	public static final String	OCI_BUCKET_ACCESS_VALIDATION				= "OCI_BUCKET_ACCESS_VALIDATION";
	public static final String	DUMP_FILE_VALIDATION						= "DUMP_FILE_VALIDATION";

	/**
	 * The upload host credential check keeps its name, success key and failure key together, and
	 * its failure key has no numeric suffix.
	 */
	public static final String	UPLOAD_HOST_CREDENTIAL_VALIDATION						= "UPLOAD_HOST_CREDENTIAL_VALIDATION";
	public static final String	UPLOAD_HOST_CREDENTIAL_VALIDATION_SUCCESS				= "UPLOAD_HOST_CREDENTIAL_VALIDATION_SUCCESS";
	public static final String	UPLOAD_HOST_CREDENTIAL_VALIDATION_FAILED				= "UPLOAD_HOST_CREDENTIAL_VALIDATION_FAILED";

	/**
	 * A private constructor means members are reached only statically.
	 */
	private OCIConstants()
	{
	}
}

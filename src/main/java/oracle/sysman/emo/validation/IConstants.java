package oracle.sysman.emo.validation;

/**
 * Keys under which targets and credentials are stored in a ValidationContext; the validators read
 * them back with these exact strings.
 */
public interface IConstants {
    /**
     * Interface constant which defines key for Target Name to be used in Validation Context.
     */
    String TARGET_NAME = "TargetName";

    /**
     * Interface constant which defines key for Target Type to be used in Validation Context.
     */
    String TARGET_TYPE = "TargetType";

    /**
     * Interface constant which defines key for Target Host's Credential Reference to be used in Validation Context.
     */
    String HOST_CRED_REF = "HostCredentialsReference";
    /**
     * Interface constant which defines key for Database Credential Reference to be used in Validation Context.
     */
    String DB_CRED_REF = "DatabaseCredentialsReference";
}

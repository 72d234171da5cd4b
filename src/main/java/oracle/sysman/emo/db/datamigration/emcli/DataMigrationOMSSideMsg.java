/*
 * Holds the English text of the data transfer verb's messages as a list resource bundle, keyed by
 * the strings declared in DataMigrationOMSSideMsgID. The verb looks them up with
 * ResourceBundle.getBundle under the command's locale.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

/**
 * Messages of the data transfer verb.
 */
public class DataMigrationOMSSideMsg extends ListResourceBundle {

    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * SUBMITTED is used as a MessageFormat pattern, with {0} the request instance name and {1} the
     * submission output. MANDATORY_PROPERTY_MISSING starts with a space because the verb prepends
     * the property name, e.g. "DEST_HOST is a mandatory property."
     */
    static final Object[][] contents = {
            { "SUBMITTING", "Submitting data transfer procedure..." },
            {
                    "SUBMITTED",
                    "Data transfer deployment procedure has been submitted successfully with the instance name : \"{0}\""
                            + "and execution_guid=\"{1}\"" },
            { "INPUT_FILE_NOT_PRESENT",
                    "Input file with properties is mandatory submit a data migration job." },
            { "ERROR_IN_SUBMISSION",
                    "Error occurred while submitting data migration job." },
            { "MANDATORY_PROPERTY_MISSING", " is a mandatory property." },
            { "SWLIB_NOT_SET_UP", "  The Software Library is not setup. "
                    + "Data transfer require Software Library to be configured." },
            {
                    "DEST_HOST_CRED_NOT_SSH",
                    "Destination Host credentials should be SSH Key Credentials, "
                            + "if the host is on Oracle Cloud." }, };

}

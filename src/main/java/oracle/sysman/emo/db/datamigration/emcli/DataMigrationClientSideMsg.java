/*
 * Holds the English help group title, summary and usage text of the data_transfer verb as a
 * ListResourceBundle. Its keys are the strings that DataMigrationClientSideInventory passes in its
 * NLSKey objects.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

public class DataMigrationClientSideMsg extends ListResourceBundle
{
    @Override
    public Object[][] getContents() {
        // Returns the shared array itself; the field has no access modifier, so classes in this
        // package can also reach it directly.
        return contents;
    }

    /**
     * The usage text lists the six mandatory input file properties as NAME = meaning lines,
     * indents with tabs and has no placeholders. Unlike the database service summaries, this
     * summary starts with "--" and has no leading tabs.
     */
    static final Object[][] contents = {
        { "DATAMIGRATION_HELP_GROUP", "Data Refresh Clone Database Job Verbs" },
        { "DATAMIGRATION_SUMMARY", "-- Transfer data from source host to destination host" },
        { "DATAMIGRATION_USAGE", "emcli data_transfer\n"
                + "\t-inputFile=\"File containing properties required for transferring data.\"\n"
                + "\tDescription:\n"
                + "\t\tTransfers data from source to target\n"
                + "\tOptions:\n"
                + "\t\t-inputFile\n"
                + "\t\t\tLocation of file containing properties required for transferring data.\n"
                + "\t\t\tThe mandatory properties required for this job are: \n"
                + "\t\t\t\tSOURCE_LOCATION = Location of the data at the source host.\n"
                + "\t\t\t\tSRC_HOST = Source host containing the data.\n"
                + "\t\t\t\tSRC_HOST_CREDS = Credentials for the host on which the data is located. If source host is on Oracle Cloud, this should be Host SSH Credentials.\n"
                + "\t\t\t\tDEST_HOST = Destination host where the data should be copied to.\n"
                + "\t\t\t\tDEST_HOST_CREDS = Credentials for the host where the data will be copied to. If destination host is on Oracle Cloud, this should be Host SSH Credentials.\n"
                + "\t\t\t\tDEST_LOCATION = Location on destination host where the data should be copied.\n\n"
                + "\t Examples:\n"
                + "\t\t emcli data_transfer -input_file=data:/u01/files/data_transfer.props" },
    };
}

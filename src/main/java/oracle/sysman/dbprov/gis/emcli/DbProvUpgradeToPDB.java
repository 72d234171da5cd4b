/*
 * Checks that a migration input property set holds the values a migration type needs, with the
 * type fixed at construction. validateInputsForMigration compares the type case-insensitively. For
 * DBCLONE it requires five properties through validateMandatoryInputFileParameter, which prints a
 * message to mOutPrintStream and then throws on the first one that is null or empty. For onlinetts
 * it calls validateInputsForTTS and discards the result, and any other type checks nothing.
 */
package oracle.sysman.dbprov.gis.emcli;

import java.io.PrintStream;

public class DbProvUpgradeToPDB {
    
    PrintStream mOutPrintStream = null;
    /**
     * With this default value of dblink, validateInputsForMigration matches neither branch and
     * returns without checking anything.
     */
    String migrationType = "dblink";

    public DbProvUpgradeToPDB() {
    }
    
    public DbProvUpgradeToPDB(PrintStream pOutputPrintStream, String pMigrationType) {
        mOutPrintStream = pOutputPrintStream;
        migrationType = pMigrationType;
    }
    
    public void validateInputsForMigration(PropertyIgnoreCase props) throws Exception {
         if (migrationType.equalsIgnoreCase("DBCLONE")) {
            validateInputsForDBClone(props);
        } else if (migrationType.equalsIgnoreCase("onlinetts")) {
            validateInputsForTTS(props);
        }
    }

    public boolean validateInputsForDBClone(PropertyIgnoreCase props) throws Exception {
        
        // The checks run in this order, so when several properties are absent only the first one
        // in this sequence is reported. Reaching the return means all five are present and
        // non-empty.
        String localTempDir = this.validateMandatoryInputFileParameter("SRC_WORK_DIR",props);
        String destPDBName = this.validateMandatoryInputFileParameter("DEST_PDB_NAME",props);
        String destCDBCredName = this.validateMandatoryInputFileParameter("DEST_CDB_CRED",props);
        String destHostCredName = this.validateMandatoryInputFileParameter("DEST_HOST_CRED",props);
        String databaseCredName = this.validateMandatoryInputFileParameter("database_credential",props);
        
        return true;
    }
    
    public boolean validateInputsForTTS(PropertyIgnoreCase props) {
        return false;
    }
    
    /*
     * @param pPropertyName : Property parameter name.
     * @param pPropertyList : PropertyIgnoreCase list.
     * @return Property value
     * @throws Exception if the property is missing or empty
     */
     private String validateMandatoryInputFileParameter(String pPropertyName, PropertyIgnoreCase pPropertyList) throws Exception
    {
        String propertyValue = pPropertyList.getProperty (pPropertyName);
        // Null and the empty string both count as missing, but a value made only of spaces passes.
        if (propertyValue == null || propertyValue.isEmpty())
        {
            mOutPrintStream.println("Mandatory property: "+pPropertyName+" is missing from the input file.");
            throw new Exception("Mandatory property: "+pPropertyName+" is missing from the input file.");
        }
        return propertyValue;

    }


}

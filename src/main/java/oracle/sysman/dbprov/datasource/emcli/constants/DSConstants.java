/*
 * Holds the fixed strings for the data_source_management command-line verb and turns the
 * DS_MANAGER_VERBS table into argument definitions. Each row of that table starts with a verb line
 * (name, colon, padded description), followed by zero or more '#'-separated argument specs.
 * getArgDefinitions parses every row into a list of EMCLIVerbArgumentDefinition objects keyed by
 * that whole verb line. It builds a new map on each call and reads only static constants.
 */
package oracle.sysman.dbprov.datasource.emcli.constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.dbprov.datasource.emcli.verbs.EMCLIVerbArgumentDefinition;

public class DSConstants {
    
    // Argument defintions
    public static final String DATA_SOURCE_MANAGEMENT_VERB_NAME="data_source_management";
    public static final String MANDATORY_ARG="=s";
    public static final String OPTIONAL_ARG=":s";
    public static final String BOOLEAN_ARG="!";
    public static final String ARG_SEP=",";
    
    // Formatting constants
    public static final String TAB_LEVEL1="    ";
    /**
     * Indent strings grow by four spaces per level: 4, 8 and 12 spaces.
     */
    public static final String TAB_LEVEL2="        ";
    public static final String TAB_LEVEL3="            ";
    public static final String NEW_LINE="\n";
    
    
    //Data Source Attributes displayed by the commands
    
    public static final String DATA_SOURCE_NAME = "Data Source Name";
    public static final String DATA_SOURCE_DESC = "Data Source Description";
    public static final String DATA_SOURCE_RELEASE = "Release";
    public static final String DATA_SOURCE_OWNER = "Owner";
    public static final String SOURCE_DB_NAME = "Parent Database";
    
    //Arguments of the commands

    public static final String PARENT_DB_NAME = "parent_db_name";

    /**
     * The parent_db_name and parent_db_type values are also the argument names that open the
     * create verb's specs in DS_MANAGER_VERBS.
     */
    public static final String PARENT_DB_TYPE = "parent_db_type";
    public static final String SCHEDULE = "schedule";
    // Verb Definition
    public static final String [][] DS_MANAGER_VERBS = {{
        "create:                     Creates a new data source",
        PARENT_DB_NAME + "#TRUE# # # #" + "STRING#" + "Name of the image",
        PARENT_DB_TYPE + "#FALSE# # # #" + "STRING#" + "Description of the image",
        "data#FALSE# # # #" + "STRING#" + "Path of the input file",
        SCHEDULE + "#FALSE# # # #" + "STRING#" + "schedule for the refresh job",
      },
        {"add:                     Adds a new data source",
        "data#FALSE# # # #" + "STRING#" + "Path of the input file",
         SCHEDULE + "#FALSE# # # #" + "STRING#" + "schedule for the refresh job"
      },
        {"delete:                     Deletes a data source",
        "name#TRUE# # # #" + "STRING#" + "Name of the datasource to be deleted",
      },
         {"describe:                     Describe data source",
            "name#TRUE# # # #" + "STRING#" + "Name of the data source",
         },
         {"list:                     list all data source",
         },
    };
    
    /**
     * A row holding only its verb line, such as list, maps to an empty list. The whole first
     * string is the key, so its description and spacing are part of the key and lookups need that
     * exact text.
     */
    public static HashMap<String, List<EMCLIVerbArgumentDefinition>> getArgDefinitions() {
    	
        HashMap<String, List<EMCLIVerbArgumentDefinition>> allGIManagerVerbs = null;
         allGIManagerVerbs = new HashMap<String, List<EMCLIVerbArgumentDefinition>>();
            List<EMCLIVerbArgumentDefinition> argList = null;
            for (String[] verbDefinition : DS_MANAGER_VERBS) {
            	 String verbNameandDesc = null;
               
                 // A new list for each row, so no two verbs share an argument list.
                 argList = new ArrayList<EMCLIVerbArgumentDefinition>(); 
                 boolean flagVerbName = true;
                 for(String data:verbDefinition)
                 {
                	 // The first string of each row is always the verb line; once the flag turns
                	 // false, every later string is parsed as an argument spec.
                	 if(flagVerbName)
                	 {
                	 verbNameandDesc = data;
                	 flagVerbName = false;
                	 continue;
                	 }
                	 
                	 // Example: 'name#TRUE# # # #STRING#Name of the data source' splits into 7
                	 // parts: name, TRUE, three single spaces, STRING and the description. A spec
                	 // with fewer than 7 parts would throw ArrayIndexOutOfBoundsException.
                	 String[] parts = data.split("#");
                	 
                	 // Java evaluates arguments left to right, so i steps through 0 to 4 for the
                	 // first five fields and ++i jumps from 5 to 6. Boolean.valueOf ignores case,
                	 // so 'TRUE' gives true and 'FALSE' gives false.
                	 int i=0;
                	 // the type field is skipped; the description is passed last
                	 argList.add(new EMCLIVerbArgumentDefinition(parts[i++], Boolean.valueOf(parts[i++]).booleanValue(),parts[i++],parts[i++],parts[i++],parts[++i]));
                 }

            
          
            // put replaces any earlier row with the same verb line; the five verb lines here all
            // differ.
            allGIManagerVerbs.put(verbNameandDesc, argList);
            }
        return allGIManagerVerbs;
    }
}

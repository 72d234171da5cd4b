package oracle.sysman.db.restfulapi.metric;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;

public class Utils {
    /* Builds an SQL IN-list of quoted string literals from the array; unreadable entries are skipped. */
    public static String convertJSONArrayToSQL(JSONArray jArray) {
        // Each entry is prefixed with ", " and quotes are doubled, so ["a","o'b"] gives "( 'a',
        // 'o''b' ) ", where substring(1) removes only the comma.
        String data="";
        for(int i = 0; i < jArray.length(); i++){
            try{
                data +=  ", '" +jArray.getString(i).replace("'", "''") + "'";
            }
            catch(JSONException e){
            }
        }
        // An empty array gives " () ", which is not a valid SQL IN list.
        if(jArray.length()==0){
            return " () ";
        }
        return "( "+data.substring(1)+" ) ";
    }
}

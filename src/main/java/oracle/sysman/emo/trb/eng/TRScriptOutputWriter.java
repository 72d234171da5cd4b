/*
 * Declares the operations for saving generated script lines and reading script data back: a call
 * to start a save, a per-line save that takes sequence and step numbers, object schema and name,
 * flags and text, and getters for result sets and for pre- and post-script text.
 */
package oracle.sysman.emo.trb.eng;

import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;

public interface TRScriptOutputWriter {

  // cleanup
  void cleanup();
  
  
   TRDBResultSet getScriptSummaryResultSet() throws TRDBAccessException;
  
   TRDBResultSet getResultSetForPLSQLGen() throws TRDBAccessException;

   void startSaveScript() throws TRDBAccessException;
   void saveLine(int seqno, int scriptStepNo, String objSchema,
                        String objName, String returnFlag, int flags, String line,
                        String actionString) throws TRDBAccessException;
   String getPreScript() throws TRDBAccessException;
   String getPostScript() throws TRDBAccessException;
}

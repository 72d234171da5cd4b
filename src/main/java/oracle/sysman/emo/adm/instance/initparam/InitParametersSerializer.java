/*
 * Writes the database's initialization parameters out as "name = value" lines, either to a text
 * file or into a returned string. InitParameters supplies a current and an original attribute set
 * whose lists are read index by index. saveToFile requires a non-empty current list and then calls
 * saveToFileHelper. That helper asks the database once for the names of modified parameters and
 * filters each parameter through isWritableToFile. It then sends event, dispatchers and
 * control_files values to their own formatters and quotes or brackets the other values inline.
 * Every formatter writes to the shared BufferedWriter when saveAsString is false, and otherwise
 * appends lines ended by newLine to the string it returns.
 */
package oracle.sysman.emo.adm.instance.initparam;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class InitParametersSerializer
{
    /**
     * Holds the one instance handed out by getInstance, created on the first call; the private
     * constructor keeps other classes from making their own.
     */
    private static InitParametersSerializer s_instance     = null;
    
    public static InitParametersSerializer getInstance()
    {
        if(s_instance == null)
        {
            s_instance = new InitParametersSerializer();
        }
        return s_instance;
    }
    
    private InitParametersSerializer()
    {
    }

    /**
     * An empty or missing current list is rejected before any file is opened. Otherwise only
     * parameters that pass isWritableToFile are written, and empty values are not quoted. The
     * empty newLine argument has no effect because in file mode the line separator comes from
     * BufferedWriter.newLine.
     */
    public void saveToFile(String fileName, InitParameters initParams) 
        throws AdminObjectException
        {
        InitParametersAttributes current = 
            (InitParametersAttributes)initParams.getCurrentAttributes();
        InitParametersAttributesList paramList = 
                                      current.allParameterList;
        if(paramList == null || paramList.size() == 0)
             throw new AdminObjectException("Cannot save current " + 
               "parameters to file. Database currently shutdown");


        saveToFileHelper(fileName, initParams, false, false, "");
        }

    /**
     * Reads the parameter at index from both the current and the original list, so both lists must
     * hold the same parameters in the same order. ifile is never written, and log_archive_dest and
     * log_archive_duplex_dest are skipped when their suppress flags are set on the current
     * attributes.
     */
    protected boolean isWritableToFile(int index, 
                                       InitParametersAttributes current,
                                       InitParametersAttributes original,
                                       EMConnection con,
                                       Hashtable m_modifiedParamsTable)
    {
        OneInitParameterAttribute curParam =
                (OneInitParameterAttribute)(current.allParameterList.elementAt(index));

        String name = curParam.name;
        if(name.equals("ifile"))
            return false;
        else if(name.equals("log_archive_dest") &&
           current.m_bSupressLogArchiveDest)
        {
          return false;
        }
        else if(name.equals("log_archive_duplex_dest") &&
           current.m_bSupressLogArchiveDuplexDest)
        {
          return false;
        }


        // A parameter counts as dirty when its current value differs from the original value at
        // the same index, for example a current value of 200 against an original 150.
        boolean dirty = false;
        OneInitParameterAttribute oriParam =
                (OneInitParameterAttribute)(original.allParameterList.elementAt(index));
        if(curParam.value.equals(oriParam.value))
            dirty = false;
        else
            dirty = true;
        // a parameter reported as modified by the database is treated as dirty too
        if(!dirty && m_modifiedParamsTable != null)
        {
          if(m_modifiedParamsTable.get(name) != null)
          {
            dirty = true;
          }
        }
        // Shared-server counts follow their own rule. A changed value is always written and an
        // unchanged default value never is. An unchanged non-default value is written only when
        // the matching dispatchers parameter exists and is not at its default. For example,
        // shared_servers unchanged at a non-default 5 with dispatchers at its default returns
        // false.
        if(name.equals("mts_servers") ||
           name.equals("shared_servers"))
        {
            if(dirty)   //if a this parameter changes. write it to file
                return true;
            else        //if this parameter has not changed, 
            {
                if(curParam.isDefault)      //DO NOT write it to file if it has default value
                    return false;
                else                        //write it to file if it has non-default value and
                {                           // mts_dispatchers(dispatchers) also has a
                                            // non-default value
                    OneInitParameterAttribute temp = new OneInitParameterAttribute();
                    // The dispatcher parameter's name depends on the database version:
                    // "mts_dispatchers" below 9.0.0 and "dispatchers" from 9.0.0 on.
                    boolean bOracle9i = con.isCompatibleVersionEqualOrHigher(
                        "9.0.0");

                    if(!bOracle9i)
                        temp.name = "mts_dispatchers";
                    else
                        temp.name = "dispatchers";

                    // The lookup uses a temporary attribute that carries only the name. A negative
                    // index means the dispatcher parameter is absent, and then the shared-server
                    // count is not written.
                    int ind = current.allParameterList.findParameter(temp);
                    if(ind >= 0)
                    {
                        OneInitParameterAttribute mtsParam =
                            (OneInitParameterAttribute)(current.allParameterList.elementAt(ind));
                        if(mtsParam.isDefault)
                            dirty = false;
                        else
                            dirty = true;

                        return dirty;
                    }
                    else
                        return false;
                }
            }
        }

        /** 
            Do not write a parameter to a file if all of the following conditions are met.
            (1) It has default value. 
            (2) The user did not make a change to that parameter. That is, the changed
                mark is false.
        */
        return (!curParam.isDefault || dirty);
    }
    
    // Check if this is a derived parameter. A derived parameter does not
    // have its own value. Its value is determined by another bona fide
    // parameter.
    // A non-derived parameter is a bona fide parameter.
    protected boolean isDerivedParameter(OneInitParameterAttribute param)
    {
        // Check if this is a derived parameter.
        for(int i = 0; i < InitParametersCategory.derived_params.length; i++)
        {
            // Only the first column of each row in derived_params is compared, and String.equals
            // makes the match case sensitive.
            String name = InitParametersCategory.derived_params[i][0];
            if(param.name.equals(name))
            {
                return true;
            }
        }
        return false;
    }
    
    
    protected String saveToFileHelper(String fileName, 
                                      InitParameters initParams, 
                                      boolean writeAllParams,
                                      boolean saveAsString,
                                      String newLine)
        throws AdminObjectException
        {
            // Keeps the older signature working; callers of this overload never get empty values
            // written as ''.
            return saveToFileHelper(fileName,initParams, writeAllParams,saveAsString,newLine,false);
        }
                                      
                                      
    protected String saveToFileHelper(String fileName, 
                                      InitParameters initParams, 
                                      boolean writeAllParams,
                                      boolean saveAsString,
                                      String newLine,
                                      boolean quoteEmptyStrings)
        throws AdminObjectException
    {
    // Collects output only in string mode; in file mode every formatter returns "", so the method
    // returns an empty string.
    String     retStr        = "";
        BufferedWriter bufFileWriter = null;
        InitParametersAttributes current =
            (InitParametersAttributes)initParams.getCurrentAttributes();
        InitParametersAttributes original =
            (InitParametersAttributes)initParams.getOriginalAttributes();
        InitParametersAttributesList paramList =
            current.allParameterList;
        try
        {
            EMConnection con = initParams.getEMConnection();
            // The file is opened and truncated only in file mode. In string mode the writer stays
            // null and fileName is ignored, which works because no formatter touches the writer
            // when saveAsString is true.
            if(!saveAsString)
                bufFileWriter = new BufferedWriter(new FileWriter(fileName));

            //Get Modified Parameters.
            Hashtable modifiedParameters = populateModifiedParameters(con);
            // writeAllParams bypasses the filter completely, so default and unchanged parameters
            // are written too; the modified-name table is still queried once per call.
            for(int index = 0; index < paramList.size(); ++ index)
            {
                //Do not write out those parameters who have default value and
                //have not been modified by DBA.
                if(writeAllParams ||
                    isWritableToFile(index,current, original,con,modifiedParameters))
                {
                    OneInitParameterAttribute param =
                            (OneInitParameterAttribute)(paramList.elementAt(index));
                    String paramValue = param.value;
                    String name = param.name;

                    // The name checks come before the isQuoted test, so event, dispatchers and
                    // control_files always use their own splitting and quoting, whatever their
                    // isQuoted flag says.
                    if(name.equals("event"))
                        retStr += saveEventParamToFile(paramValue, bufFileWriter, saveAsString, newLine);
                    else if(name.equals("mts_dispatchers") ||
                       name.equals("dispatchers"))
                        retStr += saveMTSParamToFile(paramValue, bufFileWriter, saveAsString, newLine, name, con);
                    else if(name.equals("control_files"))
                        retStr += saveControlFilesParamToFile(paramValue, bufFileWriter, saveAsString, newLine);
                    else if (param.isQuoted)
                    {
                        String     strWrite      = null;

                        // A quoted parameter gets single quotes only when its value contains
                        // neither quote character and is not the word null in any case. For
                        // example, orcl becomes name = 'orcl', while 'orcl' and NULL are written
                        // as they stand.
                        if ((paramValue.indexOf("'") == -1) &&
                           (paramValue.indexOf("\"") == -1))
                        {
                            if (paramValue.equalsIgnoreCase("null"))
                            {
                                //do not put quotes around a literal NULL
                                strWrite = name + " = " + paramValue;
                            }
                            else
                            {
                                strWrite = name + " = '" + paramValue + "'";
                            }
                        }
                        else
                            strWrite = name + " = " + paramValue; //already has ' or " symbols

                        if (!saveAsString)
                        {
                            bufFileWriter.write(strWrite);
                            bufFileWriter.newLine();
                        }
                        else
                        {
                            retStr += strWrite;
                            retStr += newLine;
                        }
                    }
                    else if (paramValue.indexOf(",") != -1) // show parenthesis around all params which have comma in value.
                    {
                        // Any other value containing a comma is wrapped in parentheses, so a,b is
                        // written as name = (a,b).
                        String strWrite = name + " = (" + paramValue + ")";

                        if (!saveAsString)
                        {
                            bufFileWriter.write(strWrite);
                            bufFileWriter.newLine();
                        }
                        else
                        {
                            retStr += strWrite;
                            retStr += newLine;
                        }
                    }
                    else
                    {
                        String strWrite = null;
                        // With quoteEmptyStrings set, a null or empty value is written as name =
                        // '' rather than leaving nothing after the equals sign.
                        if(quoteEmptyStrings && (paramValue == null || paramValue.equals("")))
                            strWrite = name + " = ''";
                        else
                            strWrite = name + " = " + paramValue;

                        if (!saveAsString)
                        {
                            bufFileWriter.write(strWrite);
                            bufFileWriter.newLine();
                        }
                        else
                        {
                            retStr += strWrite;
                            retStr += newLine;
                        }
                    }
                }
            }

            if(!saveAsString)
            {
                // Flushes and closes on success. The finally block then calls close again, which
                // has no effect on a closed BufferedWriter.
                bufFileWriter.flush();
                bufFileWriter.close();
            }
         }
        catch(Exception e)
        {
            // Any failure, from the SQL layer, the writer or a runtime error in a formatter, is
            // reported as this single AdminObjectException; the original exception is not
            // attached.
            throw new AdminObjectException("Error ocurred when writing to file");
        }
        finally
        {
            try
            {
               // Runs after both success and failure so the file handle is released; errors raised
               // while closing are ignored so they cannot hide the exception already being thrown.
               if (bufFileWriter != null)
               {
                 bufFileWriter.close();
               }
            }
            catch (Exception e){}
        }

        return retStr;
    }

    /**
     * From 8.1.5 on, the whole dispatcher value is written as one line. For older versions, each
     * comma-separated part becomes its own line. In both cases single quotes are added unless the
     * text already contains a single quote. For example, on an older database a,b yields
     * mts_dispatchers = 'a' and then mts_dispatchers = 'b'.
     */
    String saveMTSParamToFile(String strParamValue,
                              BufferedWriter bufFileWriter,
                              boolean saveAsString,
                              String newLine,
                              String mtsDispatcherName,
                              EMConnection con)
                     throws IOException
    {
        String     retStr        = "";
        String     strRetVal     = "";

        try
        {
          // A failed version check falls through to the per-part format rather than failing the
          // save; a write error is passed on.
          if(con.isCompatibleVersionEqualOrHigher("8.1.5"))
          {
            // see if this value already has quotes
            if (strParamValue.indexOf("'") == -1)
              strRetVal = mtsDispatcherName + " = '" + strParamValue.trim() + "'";
            else
              strRetVal = mtsDispatcherName + " = " + strParamValue.trim();


            if (!saveAsString)
            {
                bufFileWriter.write(strRetVal);
                bufFileWriter.newLine();
            }
            else
            {
                retStr += strRetVal;
                retStr += newLine;
            }

            return retStr;
          }
        }
        catch(IOException e)
        {
            throw e;
        }
        // do nothing, carry on with the rest of the code
        catch(Exception e){}

        // Only reached for versions below 8.1.5 or when the version check failed. An empty value
        // never enters the loop and writes nothing.
        String pstrParamValues = strParamValue;
        String strWrite        = "";

        /* parse <param> and <param> .. List */
        while(!pstrParamValues.equals(""))
        {
            int        nFirstCommaPos = -1;
            nFirstCommaPos = pstrParamValues.indexOf(',');
            if(nFirstCommaPos > -1)
            {
                // The part before the first comma is emitted and the rest is kept for the next
                // pass. With a trailing comma, as in a, the remainder is empty and the loop ends
                // without writing an empty line.
                strRetVal = pstrParamValues.substring(0, nFirstCommaPos);

                pstrParamValues =
                        pstrParamValues.substring(nFirstCommaPos + 1);

                // see if this value already has quotes
                if (strRetVal.indexOf("'") == -1)
                  strRetVal = mtsDispatcherName + " = '" + strRetVal.trim() + "'";
                else
                  strRetVal = mtsDispatcherName + " = " + strRetVal.trim();


                if (!saveAsString)
                {
                    bufFileWriter.write(strRetVal);
                    bufFileWriter.newLine();
                }
                else
                {
                    retStr += strRetVal;
                    retStr += newLine;
                }
            }
            else
            {
                // This is last param so no more commas found.
                if (pstrParamValues.indexOf("'") == -1)
                   strRetVal = mtsDispatcherName + " = '" + pstrParamValues.trim() + "'";
                else
                   strRetVal = mtsDispatcherName + " = " + pstrParamValues.trim();

                if(!saveAsString)
                {
                   bufFileWriter.write(strRetVal);
                   bufFileWriter.newLine();
                }
                else
                {
                   retStr += strRetVal;
                   retStr += newLine;
                }
                break;
            }
        }

        return retStr;
    }

    /**
     * Produces one control_files line. Each file name is wrapped in double quotes unless it
     * already contains either quote character. Several files are joined with ", " and enclosed in
     * parentheses: a.ctl,b.ctl becomes control_files = ("a.ctl", "b.ctl"), while a single a.ctl
     * becomes control_files = "a.ctl".
     */
    String saveControlFilesParamToFile(String strParamValue,
                                       BufferedWriter bufFileWriter,
                                       boolean saveAsString,
                                       String newLine)
                            throws IOException
    {
        String    retStr        = "";
        String    strRetVal     = "";
        String    pstrParamValues = strParamValue;
        // Becomes true after the first comma-separated name; it controls both the ", " separator
        // before later names and the outer parentheses.
        boolean   bMultipleFiles  = false;
        String    valueStr = "";

        /* parse <param> and <param> .. List */
        while(!pstrParamValues.equals(""))
        {
            int       nFirstCommaPos = -1;
            nFirstCommaPos = pstrParamValues.indexOf(',');
            if(nFirstCommaPos > -1) // multiple files are present
            {
                strRetVal = pstrParamValues.substring(0, nFirstCommaPos);

                pstrParamValues =
                          pstrParamValues.substring(nFirstCommaPos + 1);

               if(bMultipleFiles)
                valueStr += ", ";

               if ((strRetVal.indexOf("\"") == -1) &&
                   (strRetVal.indexOf("'") == -1 ))
               valueStr += ("\"" + strRetVal.trim() + "\"");
               else
               valueStr += strRetVal.trim();

               bMultipleFiles = true;
            }
            else
            {
                // last file, no more commas found
                if (bMultipleFiles)
                valueStr += ", ";

                if ((pstrParamValues.indexOf("\"") == -1) &&
                   (pstrParamValues.indexOf("'") == -1))
                valueStr += ("\"" + pstrParamValues.trim() + "\"");
                else
                valueStr += (pstrParamValues.trim());

                break;
            }
        }
        if(bMultipleFiles)
           valueStr = "(" + valueStr + ")";

          // An empty value skips the loop and yields control_files = with nothing after it.
          strRetVal = "control_files = " + valueStr;

        if (!saveAsString)
        {
            bufFileWriter.write(strRetVal);
            bufFileWriter.newLine();
        }
        else
        {
            retStr += strRetVal;
            retStr += newLine;
        }

        return retStr;
    }

    /**
     * Writes one event line per event, splitting on commas except where the text after a comma
     * starts with a trace qualifier. For example, "10046 trace name context forever, level 12"
     * stays a single line, event = '10046 trace name context forever, level 12'. By contrast,
     * "A,B", where B does not start with a qualifier, gives event = 'A' and then event = 'B'.
     */
    String saveEventParamToFile(String strParamValue,
                              BufferedWriter bufFileWriter,
                              boolean saveAsString,
                              String newLine)
                     throws IOException
    {
        String     retStr        = "";

        String pstrParamValues = strParamValue;
        String strWrite        = "";

        /* parse <param> and <param> .. List */
        while(!pstrParamValues.equals(""))
        {
            String     strRetVal     = "";
            int        nFirstCommaPos = -1;
            nFirstCommaPos = pstrParamValues.indexOf(',');
            // Accumulates text up to each comma. If the following text starts with a qualifier,
            // the comma is put back and scanning continues. If no further comma exists, the rest
            // of the value is appended and the value is consumed. Otherwise the loop stops and the
            // collected text becomes one event.
            while(nFirstCommaPos > -1)
            {
                strRetVal += pstrParamValues.substring(0, nFirstCommaPos);

                pstrParamValues =
                    pstrParamValues.substring(nFirstCommaPos + 1);

                if (isTraceQualifierToken(pstrParamValues))
                {
                    // add back to string
                    nFirstCommaPos = pstrParamValues.indexOf(',');
                    strRetVal += ",";
                    if (nFirstCommaPos == -1)
                    {
                      strRetVal += pstrParamValues;
                      pstrParamValues = "";
                    }
                }
                else
                {
                  break;
                }
            }
            // it is for sure last param(don't look for comma).
            if(strRetVal.equals(""))
            {
                // An empty strRetVal means the loop found no comma, so the whole remaining text is
                // one event. It is single-quoted only when it contains neither quote character,
                // and clearing the remainder ends the outer loop.
                if ((pstrParamValues.indexOf("'") == -1) &&
                  (pstrParamValues.indexOf("\"") == -1))
                strRetVal = "event = '" + pstrParamValues.trim() + "'";
                else
                strRetVal = "event = " + pstrParamValues.trim();

                pstrParamValues = "";
            }
            else
            {
                if ((strRetVal.indexOf("'") == -1) &&
                  (strRetVal.indexOf("\"") == -1))
                strRetVal = "event = '" + strRetVal.trim() + "'";
                else
                strRetVal = "event = " + strRetVal.trim();
            }

            // Each event, whether collected by the inner loop or taken as the last piece, produces
            // exactly one output line.
            if (!saveAsString)
            {
            bufFileWriter.write(strRetVal);
            bufFileWriter.newLine();
        }
        else
        {
            retStr += strRetVal;
            retStr += newLine;
        }
        }

        return retStr;
    }
    /**
     * Trims and lowercases the text, then tests it by prefix, so " LEVEL 12" matches, and so would
     * any word that merely starts with one of these strings, such as "levels".
     */
    boolean isTraceQualifierToken(String token)
    {
        token = token.trim();
        token = token.toLowerCase();
        if (token.startsWith("off") ||
            token.startsWith("after") ||
            token.startsWith("forever")  ||
            token.startsWith("lifetime")  ||
            token.startsWith("level")  ||
            token.startsWith("type"))
        {
            return true;
        }
        else
        {
          return false;
        }
    }


     /**
      * Runs the query named GetModifiedInitParameters and keeps the first column of every row as a
      * key. Only the presence of a key matters: isWritableToFile checks get(name) != null, and the
      * match is exact and case sensitive. If the query fails, the names read so far are returned,
      * possibly none, so dirtiness then rests on the value comparison alone.
      */
     private Hashtable populateModifiedParameters(EMConnection con)
     {
       Hashtable m_modifiedParamsTable = new Hashtable();
        PreparedStatement stmt = null;
        ResultSet result       = null;
        // Hashtable does not accept null values, so one shared placeholder object is stored
        // against every name.
        Object dummy          = new Object();
        try
        {
          stmt = con.prepareStatement(InitParamSqlList.getSQLItem(
                                        "GetModifiedInitParameters"));

          result = stmt.executeQuery();

          while(result.next())
          {
            String name = result.getString(1);
            m_modifiedParamsTable.put(name, dummy);
          }

        }
        catch (SQLException e)
        {
          // in case this fails here, we dont barf, since we
          // are trying to preserve the values, so take them
          // all by default
        }
        finally
        {
          //close stmt and result
         JDBCUtil.close(stmt, result);
        }
        // Statement and result set are closed by the finally block before the table is returned,
        // whether or not the query succeeded.
        return m_modifiedParamsTable;
      }
}

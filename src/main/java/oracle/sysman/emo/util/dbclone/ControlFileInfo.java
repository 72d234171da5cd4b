/*
 * Holds six control-file settings as strings: the maximum log files, log members, data files,
 * instances and archived logs, plus a character set. It joins them into one string. The
 * constructor replaces the built-in defaults only when given at least six values.
 * getControlFileInfo packs the six in fixed order through DBCloneUtil.convertStringArrayToString
 * and returns null when any value is null or the conversion yields null.
 */
package oracle.sysman.emo.util.dbclone;

import org.apache.log4j.Category;

public class ControlFileInfo
{

    /**
     * Shared logger for the dbclone job category, used for both error and debug messages.
     */
    private static final Category m_logger = Category.getInstance("em.jobs.dbclone");

    /**
     * These defaults are kept when the constructor receives a null or too-short array.
     */
    private String m_maxLogfiles = "10";
    private String m_maxLogmembers = "5";
    private String m_maxDatafiles = "100";
    private String m_maxInstances = "2";
    private String m_maxArchlogs = "500";
    private String m_characterSet = "WE8DEC";

    /**
     *  Takes in an array with maximum logfiles, logmembers, 
     *  datafiles, instances, archived logs and the character set as strings.
     *  <p>
     *  @param infoArray A String array
     */
    public ControlFileInfo(String[] infoArray)
    {
        // Elements past the sixth are ignored, and elements are copied as given, so a null element
        // makes getControlFileInfo return null.
        if( (infoArray!=null) && (infoArray.length >= 6))
        {
            m_maxLogfiles = infoArray[0];
            m_maxLogmembers = infoArray[1];
            m_maxDatafiles = infoArray[2];
            m_maxInstances = infoArray[3];
            m_maxArchlogs = infoArray[4];
            m_characterSet = infoArray[5];
        }
        else
        {
            // On bad input the defaults stay in place and only an error is logged.
            m_logger.error("DatabaseFileAttributes.setControlfileInfo(): "+
                           "Invalid control file info!");
        }
    }

    /**
     *  Returns the control file info string
     *  <p>
     *  @return info A String
     */
    String getControlFileInfo()
    {
        String returnString;

        if( (m_maxLogfiles == null) || (m_maxLogmembers == null) || (m_maxDatafiles == null) ||
            (m_maxInstances == null) || (m_maxArchlogs == null) || (m_characterSet == null))
        {
            m_logger.error("DatabaseFileAttributes.getControlFileInfo(): "+
                           "Invalid control file info!");
            return null;
        }
        // This order must match the constructor's array order: log files, log members, data files,
        // instances, archived logs, character set.
        String[] info = new String[6];
        int index = 0;
        info[index++] = m_maxLogfiles;
        info[index++] = m_maxLogmembers;
        info[index++] = m_maxDatafiles;
        info[index++] = m_maxInstances;
        info[index++] = m_maxArchlogs;
        info[index++] = m_characterSet;

        returnString = DBCloneUtil.convertStringArrayToString(info);
        if(returnString == null)
        {
            m_logger.error("DatabaseFileAttributes.getControlFileInfo(): "+
                                        "null control file info!");
            return null;
        }

        // The check avoids building the debug message when debug logging is off.
        if(m_logger.isDebugEnabled())
            m_logger.debug("DatabaseFileAttributes.getTempFileSizes(): "+
                                        "Control file info: "+returnString);
        
        return returnString;
    }
 
}

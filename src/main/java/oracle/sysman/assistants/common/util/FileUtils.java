package oracle.sysman.assistants.common.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;

/**
* This class contains generic File operations methods.
* 
*/
public class FileUtils {
  /**
   * Comma String.
   */
  private static final String COMMA = ",";
  
  
   /**
    * This method returns a String value that includes the last 10 lines of
    * the file that is opened in read-mode.
    *
    * @param   aFileName  name of a file that should be opened.
    *
    * @return  String that includes the last 10 lines of the file
    */
    public static String tail(String aFileName)
    {
      // By default the last 10 lines are returned.
      return tail(aFileName, 10);
    }
    
    /**
     * This method returns a String value that includes the last N lines of
     * the file that is opened in read-mode.
     *
     * @param   aFileName  name of a file that should be opened.
     * @param  n  number of lines to get from the end of the file
     *
     * @return  String that includes the last N lines of the file
     */
     public static String tail(String aFileName, int n)
     {
       RandomAccessFile raf;

       try
       {
         raf = new RandomAccessFile(new File(aFileName), "r");
       }

       catch (FileNotFoundException e)
       {
         Trace.out(e.getMessage());
         // A missing file gives null rather than an exception.
         return null;
       }

       return tail(raf, n);
     }

    /**
     * This method reads the last N lines from a given randomly open file aFile, accessed in read-mode.
     * The file is closed afterwards.
     *
     * @param  aFile random access file object
     * @param  numOfLines number of lines to get from the end of the file
     * @return String that includes the last 'numOfLines' lines of the file,
     *            or null to indicate failure
     */
    public static String tail(RandomAccessFile aFile, int numOfLines)
    {
      int lines = 0;
      int BUFFERSIZE = 1024;
      long endPos;
      long lastPos;
      long pos;
      byte[] buffer = new byte[BUFFERSIZE];
      StringBuffer sb = new StringBuffer();
      RandomAccessFile raf = aFile;

      // number of lines in the file, assuming the last line is always have \n
      // if the last line does not have \n, then it has been added to line number
      try
      {
        endPos = raf.length();
        lastPos = endPos; // end of the part not yet scanned
        if (endPos > 0) // File is not empty.
        {
          // check if last char is \n
          byte[] oneByte = new byte[1];

          raf.seek(endPos - 1); // go to last byte
          raf.read(oneByte);

          // A file that does not end with a newline gets an extra line counted, since its final
          // partial line has no \n to be found.
          if ((char)oneByte[0] != '\n') //last byte is not \n, so last line is added to $lines
          {
            lines++;
          }
        }

        // read backward
        while (true)
        {
          // advance back all the remaining characters in the last interval or chunk, if any
          pos = (lastPos - BUFFERSIZE > 0) ? lastPos - BUFFERSIZE : 0;

          raf.seek(pos);

          // adjust buffer size when remainder is smaller than default buffer size
          if (lastPos - pos < BUFFERSIZE)
          {
            int remainer = (int)(lastPos - pos);
            buffer = new byte[remainer];
          }

          raf.readFully(buffer);

          // search beginning at the last character
          for (int i = buffer.length - 1; i >= 0; i--)
          {
            if ((char)buffer[i] == '\n') // is a \n?
            {
              // Finding the newline number numOfLines+1 marks the end of the line just before the
              // wanted ones. The start position is set one byte past that newline.
              if (++lines > numOfLines) // if found last x lines, break
              {
                pos += i + 1; // save position of beginning of line
                break;
              }
            }
          }

          lastPos = pos;

          // enough lines found or beginning of file reached
          if (lines > numOfLines || pos == 0)
          {
            break;
          }
        } // end inner loop

        // read towards the end, starting at beginning of first line
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        for (pos = lastPos; pos < endPos; pos += buffer.length)
        {
          raf.seek(pos);

          // adjust buffer size when remainder is smaller than default buffer size
          if (endPos - pos < BUFFERSIZE)
          {
            int remainer = (int)(endPos - pos);
            buffer = new byte[remainer];
          }

          raf.readFully(buffer);
          // The bytes are collected and decoded with the platform default charset all at once.
          bos.write(buffer);
        }
        sb.append(new String(bos.toByteArray()));
      } // end try main
      catch (FileNotFoundException e)
      {
        sb = null;
      }
      catch (IOException e)
      {
        Trace.out(e);
        sb = null;
      }
      finally
      {
        try
        {
          if (raf != null)
          {
            raf.close();
          }
        }
        catch (IOException e)
        {
          Trace.out(e);
        }
      } // end finally

      // this is only helpful, if the null is expected and return type is String
      if (sb == null)
      {
        return null;
      }
      else
      {
        return sb.toString();
      }
    } // end tail()
    
    /**
   * Generate a comma separated String out of a list.
   * 
   * @param list
   * @return A Comma separated String, or null for a null or empty list
   */
  public static String commaSeparateList(List<String> list) {
    // A null or empty list gives null rather than an empty string.
    if (list != null && ! list.isEmpty()) {
      StringBuffer sb = new StringBuffer();
      for (int i=0; i<list.size(); i++) {
        sb.append(list.get(i));
        // No comma is added after the last element. For instance, [a,b] gives "a,b".
        if (i != list.size()-1) {
          sb.append(COMMA);
        }
      }
      return sb.toString();
    }
    return null;
  }
}

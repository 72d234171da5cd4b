/*
 * Turns one string array of copy-record query columns into a CopyRow, formatting time values and
 * resolving the keep setting, so that the row can then be read through getColumnDataAt and the
 * getters. The constructor fills the row in one pass. Datafile rows also get a BackupSetRecord
 * carrying tablespace and change numbers, and archived-log rows have tag and keep replaced by a
 * resource text.
 */
package oracle.sysman.emo.util.rec;

import java.text.DateFormat;
import java.util.ResourceBundle;

class CopyRowWrapper extends RowWrapper
{

  
  /**
   * Positions in the input array. Indexes 0 to 10 are read for every row, so data needs at least
   * 11 entries, and 15 when the row is a datafile.
   */
  public static final int SQL_COL_PKEY             = 0;
  public static final int SQL_COL_FILE_TYPE        = 1;
  public static final int SQL_COL_FNAME            = 2;
  public static final int SQL_COL_BYTES            = 3;
  public static final int SQL_COL_TAG              = 4;
  public static final int SQL_COL_COMPLETION_TIME  = 5;
  public static final int SQL_COL_STATUS           = 6;
  public static final int SQL_COL_KEEP             = 7;
  public static final int SQL_COL_KEEP_UNTIL       = 8;
  public static final int SQL_COL_DF_FILE_NUM      = 9;
  public static final int SQL_COL_DF_COMPRESSED    = 10;
  public static final int SQL_COL_DF_TABLESPACE      = 11;
  public static final int SQL_COL_DF_CREATION_CHANGE   = 12;
  public static final int SQL_COL_DF_CHECKPOINT_CHANGE = 13;
  public static final int SQL_COL_DF_CKP_MOD_TIME      = 14;
  
  
  private CopyRow row = new CopyRow();

  
  public CopyRowWrapper(String[] data, ResourceBundle bd, DateFormat dfmInput, DateFormat dfmOutput)
  {
    // The formats are set first because the timestampToTime calls below rely on them.
    setInputDateFormat (dfmInput);
    setOutputDateFormat(dfmOutput);
   
    
    row.pkey     = data[SQL_COL_PKEY];
    row.contents = data[SQL_COL_FILE_TYPE];
    row.fname    = data[SQL_COL_FNAME];
    row.size     = data[SQL_COL_BYTES];
    row.tag      = data[SQL_COL_TAG];
    row.completion_time = data[SQL_COL_COMPLETION_TIME];

    // If conversion throws, completion_time keeps the raw value taken from data.
    try
    {
      row.completion_time = timestampToTime(row.completion_time);
    }
    catch(Exception e)
    {
      // keep the unformatted value
    }
    
    row.status   = data[SQL_COL_STATUS];
   
    row.keep     = data[SQL_COL_KEEP];
    String keepuntil = data[SQL_COL_KEEP_UNTIL];
    
    // Only a keep of "YES", in any case, is rewritten: a null keep-until gives the FOREVER
    // resource text, otherwise the formatted keep-until. Any other keep value passes through
    // unchanged.
    if("YES".equalsIgnoreCase(row.keep))
    {
      if(keepuntil==null){
        row.keep = bd.getString("FOREVER");
      }
      else{
        row.keep = keepuntil;

        try
        {
         row.keep = timestampToTime(row.keep);
        }
        catch(Exception e)
        {
          // keep the unformatted value
        }
      }
    }
    
    
   
  
    row.df_file_num = data[SQL_COL_DF_FILE_NUM];
    row.compressed  = data[SQL_COL_DF_COMPRESSED];
    // DF Rec
    if("DATAFILE".equals(row.contents))
    {
      BackupSetRecord df = new BackupSetRecord();
      
      df.file_type  = row.contents;
      df.fname      = row.fname;
      df.df_file_num= row.df_file_num;  
      df.size       = row.size;  
        
      df.tablespace = data[SQL_COL_DF_TABLESPACE];
      df.creation_scn   = data[SQL_COL_DF_CREATION_CHANGE];
      df.checkpoint_scn = data[SQL_COL_DF_CHECKPOINT_CHANGE];

      df.ckp_mod_time   = data[SQL_COL_DF_CKP_MOD_TIME];

      try
      {
       df.ckp_mod_time = timestampToTime(df.ckp_mod_time);
      }
      catch(Exception e)
      {
        // keep the unformatted value
      }

      
      row.df_rec = df;
    }
    else if("ARCHIVED LOG".equals(row.contents))
    {
      // Overrides both the tag and the keep value worked out above.
      row.tag  = bd.getString("N_A");
      row.keep = bd.getString("N_A");
    }
    
    
    
  }

  @Override
  public String getColumnDataAt(int colIndex)
  {
    // Display order differs from input order. For example, display index 1 returns fname although
    // input index 1 is the file type. Indexes outside 0 to 7 return an empty string.
    switch(colIndex)
    {
      // pkey
      case 0:  return row.pkey; 
      // Filename
      case 1:  return row.fname; 
      // Contents
      case 2:  return row.contents;
      // Tag
      case 3:  return row.tag;
      // Completion Time
      case 4:  return row.completion_time;
      // Status
      case 5:  return row.status;
      // KEEP
      case 6:  return row.keep;
      // compression
      case 7:  return row.compressed;
    }
    return "";
  }
  
  
  @Override
  public String getContents()
  {
   return row.contents; 
  }

  @Override
  public String getStatus()
  {
   return row.status; 
  }
  
  public CopyRow getRow()
  {
    return row;
  }
}

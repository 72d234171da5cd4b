/*
 * Turns the query rows for one backup set into a BackupSetRow and serves its summary columns to a
 * table. The constructor reads set-level values (key, completion time, status, keep, piece count,
 * device type) from the first row only. It then sorts every row by its file type column: PIECE
 * rows become BackupSetPiece entries in bs_pieces. All other rows become BackupSetRecord entries
 * in bs_records and add their type to a comma-separated contents string. Columns that do not apply
 * to a file type get the localized N/A text, and getColumnDataAt and the getters read only the
 * built row.
 */
package oracle.sysman.emo.util.rec;

import java.text.DateFormat;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Wrap row data from DB for backupset sections 
 */
class BackupSetRowWrapper  extends RowWrapper
{
    // Indexes of the query result columns
    public static final int SQL_COL_BS_KEY = 0;
    public static final int SQL_COL_TAG = 1;
    public static final int SQL_COL_BS_COMPLETION_TIME = 2;
    /**
     * Device type of an individual piece; the set-level device type shown in the summary comes
     * from SQL_COL_BS_DEVICE_TYPE instead.
     */
    public static final int SQL_COL_DEVICE_TYPE = 3;
    public static final int SQL_COL_BS_STATUS = 4;
    public static final int SQL_COL_KEEP = 5;
    public static final int SQL_COL_KEEP_UNTIL  = 6;
    public static final int SQL_COL_BS_PIECES = 7;
    public static final int SQL_COL_PKEY = 8;
    public static final int SQL_COL_FILE_TYPE = 9;
    public static final int SQL_COL_DF_FILE_NUM = 10;
    public static final int SQL_COL_FNAME = 11;
    public static final int SQL_COL_BYTES  = 12;
    public static final int SQL_COL_STATUS = 13;
    public static final int SQL_COL_DF_TABLESPACE = 14;
    public static final int SQL_COL_DF_TABLESPACEDF_CREATION_CHANGE = 15;
    public static final int SQL_COL_DF_CHECKPOINT_CHANGE = 16;
    public static final int SQL_COL_DF_CKP_MOD_TIME = 17;
    public static final int SQL_COL_COMPRESSED = 18;
    public static final int SQL_COL_BS_DEVICE_TYPE = 19;
    public static final int SQL_COL_MEDIA = 20;
    /**
     * Read only for record rows when showPDB is set, so those rows need 22 entries; piece rows
     * read up to SQL_COL_MEDIA.
     */
    public static final int SQL_COL_PDB_NAME = 21;
   
    /**
     * Filled entirely by the constructor; getRow returns this same instance.
     */
    private BackupSetRow row = new BackupSetRow();
    /**
     * dataGrp holds String[] rows indexed by the SQL_COL_ constants, and bd must contain the N_A
     * key; showPDB only decides whether record rows copy the container name.
     */
    public BackupSetRowWrapper( Vector dataGrp, ResourceBundle bd, DateFormat dfInput, DateFormat dfOutput ,boolean showPDB)
    {
      super();
      // The formats are set first, ahead of every timestampToTime call below.
      setInputDateFormat( dfInput );
      setOutputDateFormat( dfOutput );
      String tag, keepuntil, file_type;
      String pdb_name;
      // Placeholder for columns that do not apply to a file type, and for empty container names or
      // media.
      String na = bd.getString( "N_A");
      String data[];
      // Stays true until the first PIECE row is seen, whether that is row 0 or a later row, so the
      // set tag comes from the first piece.
      boolean isFirstPiece = true;
      // With an empty vector neither this block nor the loop runs, and row keeps the values a new
      // BackupSetRow starts with.
      if (dataGrp.size() > 0)
      {
         data = (String[]) dataGrp.elementAt(0);
         // backup piece
         boolean isPiece = "PIECE".equalsIgnoreCase(data[SQL_COL_FILE_TYPE]);
         tag = data[SQL_COL_TAG];
         row.bs_key = data[SQL_COL_BS_KEY];
         // Set-level values come from this first row only; the loop never touches them.
         row.pieces = data[SQL_COL_BS_PIECES];
         row.device_type = data[SQL_COL_BS_DEVICE_TYPE];
         if( isPiece)
         {
            // get the first one assume it is a tag
            if( isFirstPiece)
            {
               isFirstPiece = false;
               row.tag = tag;
            }
            else
            {
               // let it be one tag
               if( row.tag != null && !row.tag.equals( "") && !row.tag.equals( tag))
               {
                  row.tag = "";
               }
            }
         }
         // display date/time in yyyy-mm-dd hh:mi:ss format
         row.completion_time = data[SQL_COL_BS_COMPLETION_TIME];
         try
         {
            // completion_time already holds the raw value, so if the conversion throws, the
            // unconverted string is shown.
            row.completion_time = timestampToTime( row.completion_time);
         }
         catch( Exception t){}
         row.status = data[SQL_COL_BS_STATUS];
         
         row.keep = data[SQL_COL_KEEP];
         keepuntil = data[SQL_COL_KEEP_UNTIL];
         // Only a YES (any case) replaces keep: with no until value it becomes Forever, otherwise
         // the converted keep-until time.
         if( "YES".equalsIgnoreCase( row.keep))
         {
            if( keepuntil == null) row.keep = "Forever";
            else
            {
               row.keep = keepuntil;
               // display date/time in yyyy-mm-dd hh:mi:ss format
               try
               {
                  row.keep = timestampToTime( row.keep);
               }
               catch( Exception t){}
            }
         }
         if( !isPiece)
         {
            // if not piece, get the file type
            file_type = data[SQL_COL_FILE_TYPE];
            // Each type is listed once, appended only if its text does not already occur, so
            // DATAFILE, SPFILE, DATAFILE gives "DATAFILE, SPFILE".
            if( row.contents == null || row.contents.equals( ""))
            {
               row.contents = file_type;
            }
            else if( row.contents.indexOf( file_type) < 0)
            {
               row.contents += ", " + file_type;
            }
            // get the details of backupset record
            BackupSetRecord r = new BackupSetRecord();
            r.pkey = data[SQL_COL_PKEY]; // no show
            r.file_type = file_type;
            r.fname = data[SQL_COL_FNAME];
            r.df_file_num = data[SQL_COL_DF_FILE_NUM];
            r.size = data[SQL_COL_BYTES];
            r.tablespace = data[SQL_COL_DF_TABLESPACE];
            r.creation_scn = data[SQL_COL_DF_TABLESPACEDF_CREATION_CHANGE];
            r.checkpoint_scn = data[SQL_COL_DF_CHECKPOINT_CHANGE];
            r.ckp_mod_time = data[SQL_COL_DF_CKP_MOD_TIME];
            // Without showPDB the container name stays null for datafiles;
            // BackupSetRecordRowWrapper then has no container column to read it.
            if (showPDB){
                pdb_name = data[SQL_COL_PDB_NAME];
                r.pdb_name = pdb_name;
                if (pdb_name == null || pdb_name.equals(""))
                {
                    // no pdb name, display na
                    r.pdb_name = na;
                }
            }
            // Only DATAFILE rows keep number, name, container and tablespace; SPFILE also loses
            // both SCNs, ARCHIVED LOG loses the SCNs and checkpoint time, other types keep those
            // three.
            if( !("DATAFILE".equals(r.file_type)))
            {
               r.df_file_num = na;
               r.fname = na;
               r.pdb_name = na;
               r.tablespace = na;
               
               // invalid columns 
               if( "SPFILE".equals( r.file_type))
               {
                  r.creation_scn = na;
                  r.checkpoint_scn = na;
               }
               else if( "ARCHIVED LOG".equals( r.file_type))
               {
                  r.creation_scn = na;
                  r.checkpoint_scn = na;
                  r.ckp_mod_time = na;
               }
            }
            // Runs after the N/A substitution, so for an ARCHIVED LOG the N/A text is passed in;
            // if the conversion throws, the prior value stays.
            try
            {
              r.ckp_mod_time = timestampToTime( r.ckp_mod_time);
            }
            catch( Exception t){}
            // add to vector
            row.bs_records.addElement( r);
         }
         else
         {
            // get the details of backupset piece
            BackupSetPiece r = new BackupSetPiece();
            r.pkey = data[SQL_COL_PKEY];
            r.fname = data[SQL_COL_FNAME];
            // Each piece keeps its own tag even after the set tag is blanked.
            r.tag = tag;
            r.device_type = data[SQL_COL_DEVICE_TYPE];
            r.status = data[SQL_COL_STATUS];
            r.compressed = data[SQL_COL_COMPRESSED];
            r.size = data[SQL_COL_BYTES];
            r.media = data[SQL_COL_MEDIA];
            if (r.media == null || r.media.equals(""))
            {
               r.media = na;
            }
            // add to vector
            row.bs_pieces.addElement( r);
         }
      }
      // Rows after the first get the same piece and record handling but leave the set-level fields
      // alone.
      for( int j=1; j <dataGrp.size(); j++)
      {
         data = (String[]) dataGrp.elementAt(j);
                  
         // backup piece
         if( "PIECE".equalsIgnoreCase(data[SQL_COL_FILE_TYPE]))
         {
            tag = data[SQL_COL_TAG];
            // get the first one assume it is a tag
            if( isFirstPiece)
            {
               isFirstPiece = false;
               row.tag = tag;
            }
            else
            {
               // let it be one tag
               if( row.tag != null && !row.tag.equals( "") && !row.tag.equals( tag))
               {
                  row.tag = "";
               }
            }
            // get the details of backupset piece
            BackupSetPiece p = new BackupSetPiece();
            p.pkey = data[SQL_COL_PKEY];
            p.fname = data[SQL_COL_FNAME];
            p.tag = tag;
            p.device_type = data[SQL_COL_DEVICE_TYPE];
            p.status = data[SQL_COL_STATUS];
            p.compressed = data[SQL_COL_COMPRESSED];
            p.size = data[SQL_COL_BYTES];
            p.media = data[SQL_COL_MEDIA];
            if (p.media == null || p.media.equals(""))
            {
               p.media = na;
            }
            // add to vector
            row.bs_pieces.addElement( p);
            // Piece rows skip the record handling below.
            continue;
         }
         // if not piece, get the file type
         file_type = data[SQL_COL_FILE_TYPE];
         // Same once-per-type rule as for the first row.
         if( row.contents == null || row.contents.equals( ""))
         {
            row.contents = file_type;
         }
         else if( row.contents.indexOf( file_type) < 0)
         {
            row.contents += ", " + file_type;
         }
         // get the details of backupset record
         BackupSetRecord r = new BackupSetRecord();
         r.pkey = data[SQL_COL_PKEY]; // no show
         r.file_type = data[SQL_COL_FILE_TYPE];
         r.fname = data[SQL_COL_FNAME];
         r.df_file_num = data[SQL_COL_DF_FILE_NUM];
         r.size = data[SQL_COL_BYTES];
         r.tablespace = data[SQL_COL_DF_TABLESPACE];
         r.creation_scn = data[SQL_COL_DF_TABLESPACEDF_CREATION_CHANGE];
         r.checkpoint_scn = data[SQL_COL_DF_CHECKPOINT_CHANGE];
         r.ckp_mod_time = data[SQL_COL_DF_CKP_MOD_TIME];
         if (showPDB){
             pdb_name = data[SQL_COL_PDB_NAME];
             r.pdb_name = pdb_name;
             if (pdb_name == null || pdb_name.equals(""))
             {
                 // no pdb name, display na
                 r.pdb_name = na;
             }
         }
         // Same per-type N/A rules as for the first row.
         if( !("DATAFILE".equals(r.file_type)))
         {
             r.df_file_num = na;
             r.fname = na;
             r.pdb_name = na;
             r.tablespace = na;
            // invalid columns 
            if( "SPFILE".equals( r.file_type))
            {
               r.creation_scn = na;
               r.checkpoint_scn = na;
            }
            else if( "ARCHIVED LOG".equals( r.file_type))
            {
               r.creation_scn = na;
               r.checkpoint_scn = na;
               r.ckp_mod_time = na;
            }
         }
         try{
           r.ckp_mod_time = timestampToTime( r.ckp_mod_time);
         }
         catch( Exception t){}
         // add to vector
         row.bs_records.addElement( r);
      }
    }
    /**
    * Return the String for the specified Column
    * @param colIndex - the column
    * @return the dataColumn for this RowWrapper
    */
   public String getColumnDataAt( int colIndex )
   {
      // Summary columns 0 to 7: key, tag, completion time, contents, device type, status, keep,
      // piece count.
      switch    (colIndex) 
      {
        case 0  : return row.bs_key;
        case 1  : return row.tag;
        case 2  : return row.completion_time;
        case 3  : return row.contents;
        case 4  : return row.device_type;
        case 5  : return row.status;
        case 6  : return row.keep;
        case 7  : return row.pieces;
      }
      // Any other index yields an empty string, so the cell shows blank.
      return "";
   }
   /**
    * Comma-separated file types gathered from the record rows.
    */
   public String getContents() { return row.contents; }
   public String getStatus() { return row.status; }
   /**
    * Gives access to the bs_records and bs_pieces lists built by the constructor.
    */
   public BackupSetRow getRow() { return row; }
}

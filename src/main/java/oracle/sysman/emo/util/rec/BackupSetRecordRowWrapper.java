package oracle.sysman.emo.util.rec;

/**
 * Wrap row data from DB for backupset record sections 
 */
class BackupSetRecordRowWrapper  extends RowWrapper
{
   private boolean m_showPDB = false; // adds the pdb name column
   private BackupSetRecord row = null;
   public BackupSetRecordRowWrapper( BackupSetRecord r, boolean showPDB )
   {
      row = r;
      m_showPDB = showPDB;
   }
   /**
    * Return the String for the specified Column
    * @param colIndex - the column
    * @return the dataColumn for this RowWrapper
    */
   public String getColumnDataAt( int colIndex )
   {
     // With the container column, pdb_name sits at index 2 and every later column moves right by
     // one, so headers must switch along with m_showPDB.
     if (m_showPDB)
     {
         switch    (colIndex) 
         {
            case 0  : return row.file_type;
            case 1  : return row.df_file_num;
            case 2  : return row.pdb_name;
            case 3  : return row.fname;
            case 4  : return row.size;
            case 5  : return row.tablespace;
            case 6  : return row.creation_scn;
            case 7  : return row.checkpoint_scn;
            case 8  : return row.ckp_mod_time;
        }
     }  else
     {
        switch    (colIndex) 
         {
            case 0  : return row.file_type;
            case 1  : return row.df_file_num;
            case 2  : return row.fname;
            case 3  : return row.size;
            case 4  : return row.tablespace;
            case 5  : return row.creation_scn;
            case 6  : return row.checkpoint_scn;
            case 7  : return row.ckp_mod_time;
        }    
     }
      // Indexes past the last column of the active layout give null.
      return null;
   }
}

package oracle.sysman.emo.util.rec;

/**
 * Wrap row data from DB for backupset piece sections 
 */
class BackupSetPieceRowWrapper  extends RowWrapper
{
   private BackupSetPiece row = null;
   
   public BackupSetPieceRowWrapper( BackupSetPiece r )
   {
      row = r;
   }
   /**
    * Return the String for the specified Column
    * @param colIndex - the column
    * @return the dataColumn for this RowWrapper
    */
   public String getColumnDataAt( int colIndex )
   {
      // Column 5 is size and column 6 is compressed, the reverse of the field order, so the
      // table's column headers must follow this order.
      switch    (colIndex) 
      {
        case 0  : return row.pkey;
        case 1  : return row.fname;
        case 2  : return row.tag;
        case 3  : return row.device_type;
        case 4  : return row.status;
        case 5  : return row.size;
        case 6  : return row.compressed;
        case 7  : return row.media;
      }
      // Any index outside 0..7 gives null.
      return null;
   }
}

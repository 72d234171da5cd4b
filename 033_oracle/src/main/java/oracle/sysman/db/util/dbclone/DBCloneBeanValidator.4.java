package oracle.sysman.db.util.dbclone;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.util.convert.ConvertBeanValidator;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Validates the clone settings held in m_bean. The status fields start as "OK". The checks below
 * set them to "NOK" and never set them back.
 */
public class DBCloneBeanValidator implements DBCloneConstants
{

  private DBCloneBean    m_bean;

  private Locale         m_locale;
  private String         destOptionStatus[];
  private String         duplicateStatus            = "OK";
  private String         emptyStatus                = "OK";
  private String         invalidCharStatus          = "OK";
  private String         datafileRecoverStatus      = "OK";

  private boolean        isDestWorkingDirNew        = false;

  /**
    *This method checks the destination files entered by the user: recover
    *status, archived log locations, the recovery area, and empty, duplicate
    *and invalid file names
    */
    private boolean _isAnyFileInvalid(String target,
                                      EMCredentialReference ecr,
                                      StringBuffer mainText,
                                      StringBuffer warnText,
                                      Hashtable errors,
                                      Hashtable warnings,
                                      Hashtable messageTypes,
                                      boolean checkChangedOnly)
    {
        DBCloneUIDataSource ui = null;

        DBCloneDataSource source = null;

        boolean exist = false;

        // With no bean, only INTERNAL_ERR is recorded under the "mainText" key, and the method
        // returns false.
        if(m_bean != null)
        {
            // Get CTRL/REDO/TEMP/USER/EXTERNAL files from user input
            Vector names = new Vector();
            // names and sizes are parallel lists: entry i of sizes belongs to entry i of names, so
            // every add to one needs a matching add to the other.
            Vector sizes = new Vector();
            Vector datafileNames = new Vector();
            Vector datafileStatus = new Vector();
            Vector archivedLogDestNames = new Vector();
            Vector archivedLogDestValues = new Vector();
            Vector<String> externalFileNames = new Vector<String>();
            Vector<String> externalFileSizes = new Vector<String>();
            String name;
            String size;
            String status;

            // DATAFILE not supported when use OMF/ASM
            if(!m_bean.getConvertASMFlag() && !m_bean.getUseOMFFlag() && (ui = m_bean.getDatafileListTable()) != null)
            {
                source = (DBCloneDataSource) ui.getTwoDDataSource();

                if(source != null)
                {
                    for(int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 4);
                        names.add(name);
                        size = (String) source.getDataAt(i, 3);
                        sizes.add(size);
                    }
                }
            }
     
            // CONTROLFILE not supported when use OMF/ASM
            if(!m_bean.getConvertASMFlag() && !m_bean.getUseOMFFlag() && (ui = m_bean.getControlfileListTable()) != null)
            {
                source = (DBCloneDataSource) ui.getTwoDDataSource();

                if(source != null)
                {
                    for(int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 1);
                        names.add(name);
                        // Control file rows have no size column, so each one is given this fixed
                        // size string.
                        size = new String("10240");
                        sizes.add(size);
                    }
                }
            }
     
            // Redo logfiles not supported when use OMF/ASM
            if(!m_bean.getConvertASMFlag() && !m_bean.getUseOMFFlag() && (ui = m_bean.getLogfileListTable()) != null)
            {
                source = (DBCloneDataSource) ui.getTwoDDataSource();

                if(source != null)
                {
                    for(int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 3);
                        // A redo row whose new name equals the OMF marker string is left out of
                        // both names and sizes. This keeps the two lists aligned and keeps the
                        // marker out of the empty and duplicate checks.
                        if (m_bean.getUseOmfString() != null && name.equals(m_bean.getUseOmfString()))
                          continue;

                        names.add(name);
                        size = (String) source.getDataAt(i, 2);
                        sizes.add(size);
                    }
                }
            }
            
            // Temp not supported when use OMF/ASM
            if(!m_bean.getConvertASMFlag()&& !m_bean.getUseOMFFlag() && (ui = m_bean.getTempfileListTable()) != null)
            {
                source = (DBCloneDataSource) ui.getTwoDDataSource();

                if(source != null)
                {
                    for(int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 4);
                        names.add(name);
                        size = (String) source.getDataAt(i, 3);
                        sizes.add(size);
                    }
                }
            }

            // External Files
            if((!m_bean.getConvertASMFlag() &&!m_bean.getUseOMFFlag()) && !m_bean.getUseRawDeviceFlag() && (source = m_bean.getCombinedExternalFileListTable()) != null && (!m_bean.getIsSameHost() || (m_bean.useExistingBackup() && m_bean.getClonePurpose().equals("NORMAL"))))
            {
                for(int i = 0; i < source.getRowCount(); i++)
                {
                    name = (String) source.getDataAt(i, 3);
                    externalFileNames.add(name);
                    size = (String) source.getDataAt(i, 2);
                    externalFileSizes.add(size);
                }
            }

            // Check if Datafiles are in recover status
            if((ui = m_bean.getDatafileListTable()) != null)
            {
                source = (DBCloneDataSource) ui.getTwoDDataSource();

                if(source != null)
                {
                    for(int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 4);
                        datafileNames.add(name);
                        status = (String) source.getDataAt(i, 2);
                        datafileStatus.add(status);
                    }
                }
            }

            if(datafileNames != null && !datafileNames.isEmpty() && datafileStatus != null && !datafileStatus.isEmpty())
            {
                String[] datafiles = new String[datafileNames.size()];
                datafileNames.copyInto(datafiles);
                String[] fStatus = new String[datafileStatus.size()];
                datafileStatus.copyInto(fStatus);

                if(isAnyRecoverFile(datafiles, fStatus, mainText))
                {
                    return true;
                }
            }

            // Get Archived Logs Dest:Locations, not when use OMF/ASM
            if (!m_bean.isConvertASM() && !m_bean.getUseOMFFlag())
            {
                boolean isDestinationSet = false;
                String dbRecoveryFileDest = null, dbRecoveryFileDestSize = null;
                if((ui = m_bean.getArchivedLogsTable()) != null)
                {
                    source = (DBCloneDataSource) ui.getTwoDDataSource();

                    if(source != null)
                    {
                        for(int i = 0; i < source.getRowCount(); i++)
                        {
                            // Column 0 holds the parameter name and column 2 its value. The rows
                            // for db_recovery_file_dest and db_recovery_file_dest_size are picked
                            // out by case-insensitive name.
                            name = (String) source.getDataAt(i, 0);

                            archivedLogDestNames.add(name);
                            status = (String) source.getDataAt(i, 2);
                            archivedLogDestValues.add(status);
                            if (name != null && name.equalsIgnoreCase("db_recovery_file_dest"))
                            {
                                dbRecoveryFileDest = status;
                                isDestinationSet = true;
                            }
                            if (name != null && name.equalsIgnoreCase("db_recovery_file_dest_size"))
                            {
                                dbRecoveryFileDestSize = status;
                            }
                        }
                    }
                }
                if(archivedLogDestNames != null && !archivedLogDestNames.isEmpty() && archivedLogDestValues != null && !archivedLogDestValues.isEmpty())
                {
                    String[] archivedLogDests = new String[archivedLogDestNames.size()];
                    archivedLogDestNames.copyInto(archivedLogDests);
                    String[] fStatus = new String[archivedLogDestValues.size()];
                    archivedLogDestValues.copyInto(fStatus);

                    // The empty check runs on the values, not the parameter names, so a blank
                    // destination value stops validation here. That check also clears mainText.
                    if(isAnyEmptyFileName(fStatus, mainText))
                    {
                        return true;
                    }
                    // The recovery area is validated only if a db_recovery_file_dest row exists,
                    // m_allDir is "CONVERT_OFA_DIR", and either only changed entries are checked
                    // or the bean flag requests it.
                    if ((checkChangedOnly || m_bean.m_isDBRecoveryLocsValidationRequired)
                        && isDestinationSet && (m_bean.m_allDir.equals("CONVERT_OFA_DIR")))
                    {
                        // A blank location records an error but does not return. Later puts under
                        // the same RECOVERY_AREA_LOC key replace this message, because Hashtable
                        // keeps one value per key.
                        if (dbRecoveryFileDest == null || dbRecoveryFileDest.length() == 0)
                        {
                            errors.put(
                            m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"),
                            m_bean.getValidationBundle().getString("RECOVERY_AREA_BLANK"));
                            messageTypes.put(
                            m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"),
                            "error");
                        }
                        if (!DBCloneBean.isASMFile(dbRecoveryFileDest))
                        {
                            if (!DBCloneUtil.isPathValid(dbRecoveryFileDest, m_bean.isNT()))
                            {
                                errors.put(
                                m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"),
                                m_bean.getValidationBundle().getString("DIR_PATH_INVALID"));
                                messageTypes.put(
                                m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"),
                                "error");
                            }
                            // Check if the dir string has a reserved string
                            else if (DBCloneUtil.isReservedStringInPath(dbRecoveryFileDest))
                            {
                                errors.put(
                                m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"),
                                m_bean.getValidationBundle().getString("RESERVED_STRING_USED"));
                                messageTypes.put(
                                m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"),
                                "error");
                            }
                            else
                            {
                                // The size must be non-empty, carry no minus sign or decimal
                                // point, and pass the BigInteger limit check. For example, "-5"
                                // and "2.5" are rejected.
                                if (
                                dbRecoveryFileDestSize == null ||
                                dbRecoveryFileDestSize.length() == 0 ||
                                dbRecoveryFileDestSize.startsWith("-") ||
                                dbRecoveryFileDestSize.indexOf(".") >= 0 ||
                                ConvertBeanValidator.largerThanMaxBigInteger(dbRecoveryFileDestSize, errors, m_locale))
                                {
                                    errors.put(
                                    m_bean.getValidationBundle().getString("RECOVERY_AREA_SIZE"),
                                    m_bean.getConvertBundle().getString("RECOVERY_AREA_SIZE_ERR"));
                                    messageTypes.put(
                                    m_bean.getValidationBundle().getString("RECOVERY_AREA_SIZE"),
                                    "error");
                                }
                                else
                                {
                                boolean needLocWarn = false;
                                boolean needSizeWarn = false;
                                ResourceBundle rb2 = m_bean.getValidationBundle();
                                Hashtable credErrors = new Hashtable();

                                // Only when this check fails and leaves errors empty is one
                                // generic message picked from destOptionStatus. The slots are
                                // tried in order (0 initialization, 1 ROOH, 2 write permission, 3
                                // space), and only the first slot that is not "OK" is reported.
                                if (!isDestOptionLocationValidated(
                                    m_bean.getDestHostName(),
                                    getHostCredRef(m_bean, credErrors, false),
                                    dbRecoveryFileDest,
                                    null,
                                    "0",
                                    errors))
                                {
                                    if (errors.isEmpty())
                                    {
                                        // Initialization failure, generic message.
                                        if (!destOptionStatus[0].equals("OK"))
                                        {
                                            errors.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                       rb2.getString("BS_LOCATION_INVALID"));
                                            messageTypes.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                             "error");
                                        }
                                        else if (!destOptionStatus[1].equals("OK"))
                                        {
                                            // ROOH issue: error or warning.
                                            if (m_bean.treatROOHIssuesAsErrors())
                                            {
                                                errors.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                           rb2.getString("DEST_FILE_ROOH"));
                                                messageTypes.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                                 "error");
                                            }
                                            else
                                            {
                                                warnings.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                             rb2.getString("DEST_FILE_ROOH") +
                                                             rb2.getString("WANT_TO_CONTINUE"));
                                                messageTypes.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                                 "warning");
                                            }
                                        }
                                        else if (!destOptionStatus[2].equals("OK"))
                                        {
                                            // Write permission message.
                                            errors.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                       rb2.getString("NO_WRITE_PERMISSION"));
                                            messageTypes.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                             "error");
                                        }
                                        else if (!destOptionStatus[3].equals("OK"))
                                        {
                                            // Insufficient space error message.
                                            errors.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                       rb2.getString("INSUFFICIENT_SPACE_ERR"));
                                            messageTypes.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                             "error");
                                        }
                                    }
                                    // If ROOH is treated as error return true here.
                                    if (m_bean.treatROOHIssuesAsErrors())
                                    {
                                        return true;
                                    }
                                }

                                // Warn if the recovery area location does not exist yet.
                                if (isDestWorkingDirNew)
                                {
                                    needLocWarn = true;
                                    isDestWorkingDirNew = false;
                                }

                                // Warn if the recovery area size is not larger than twice
                                // the destination temporary disk space
                                String sharedFSSize = ConvertBeanValidator.addString(
                                m_bean.getDestTmpDiskSpace(), m_bean.getDestTmpDiskSpace(), errors, m_locale);
                                if (!ConvertBeanValidator.firstStringNumberLarger(
                                    dbRecoveryFileDestSize, sharedFSSize, errors, m_locale))
                                {
                                    // Any entry in errors at this point, whether from parsing the
                                    // numbers or from earlier, ends validation.
                                    if (!errors.isEmpty())
                                    {
                                        return true;
                                    }
                                    needSizeWarn = true; 
                                }

                                // Set warnings for location and size.
                                if (needLocWarn)
                                {
                                    warnings.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                 m_bean.getLocationNotExistWarn(dbRecoveryFileDest));
                                }
                                if (needSizeWarn)
                                {
                                    warnings.put(rb2.getString("RECOVERY_AREA_SIZE"),
                                                 rb2.getString("RECOVERY_AREA_SIZE_WARN"));
                                }
                                }
                            }
                        }
                    }
                }
            }

            // All later checks, external files included, run only when at least one datafile,
            // control, redo or temp name was collected.
            if(names != null && !names.isEmpty())
            {
                String[] fileNames = new String[names.size()];
                names.copyInto(fileNames);
                String[] fileSizes = new String[sizes.size()];
                sizes.copyInto(fileSizes);

                String[] examinedFileNames = fileNames;

                // First check if any file name is empty
                if(isAnyEmptyFileName(fileNames, mainText))
                {
                    return true;
                }

                // Second check if any file name is duplicate
                if(isAnyDuplicateFile(fileNames, mainText))
                {
                    return true;
                }

                // Third check for RAWDEVICES
                if(m_bean.getUseRawDeviceFlag() && checkChangedOnly)
                {
                    if(! _allFilesExist(target, ecr, fileNames, mainText, errors))
                    {
                        return true;
                    }

                    if(! _areRawDevices(target, ecr, fileNames, mainText, errors))
                    {
                        return true;
                    }

                }

                // Fourth check the files themselves
                else if(! m_bean.getUseRawDeviceFlag())
                {
                    // Only the changed file names are examined
                    if(checkChangedOnly)
                    {
                        // Check file name
                        if(isAnyEmptyFileName(fileNames, mainText) || isAnyInvalidCharacterInFileName(fileNames, mainText))
                        {
                            return true;
                        }

                        // Only names absent from the old list are examined, but the full list and
                        // sizes are still passed on. setFilenamesCustomized is only ever set to
                        // true here, never back to false.
                        String[] oldNames = m_bean.getOldDatabaseFileNames();
                        String[] changedNames = getChangedFileNames(oldNames, fileNames);

                        if(changedNames.length > 0)
                        {
                            m_bean.setFilenamesCustomized(true);
                        }

                        examinedFileNames = changedNames;
                    }

                    // The second-to-last argument is always false here. The last one marks
                    // external files.
                    exist = _filesInvalid(target, ecr, examinedFileNames, fileNames, fileSizes, mainText, warnText, errors, checkChangedOnly, false, false);
                    // The last param is false, because it's not for external files
                    
                    // Check external files
                    if(externalFileNames.size() > 0)
                    {
                        // When external files exist, exist takes the result of this call in place
                        // of the one above.
                        exist = _filesInvalid(target, ecr, externalFileNames.toArray(new String[externalFileNames.size()]), externalFileNames.toArray(new String[externalFileNames.size()]), externalFileSizes.toArray(new String[externalFileSizes.size()]), mainText, warnText, errors, checkChangedOnly, false, true);
                    }

                }
            }
        }
        else
        {
            errors.put("mainText", ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("INTERNAL_ERR"));
        }

        return exist;
    }


    /**
     * Check if there is duplicate value in the array
     */
    private boolean isAnyDuplicateFile(String[] fileNames, StringBuffer mainText)
    {
        Hashtable nameHash = new Hashtable();

        boolean duplicate = false;

        for(int i = 0; i < fileNames.length; i++)
        {
            if(nameHash.containsKey(fileNames[i]))
            {
                mainText.append(fileNames[i]).append(";\n");
                duplicate = true;
            }

            nameHash.put(fileNames[i], "");
        }

        if(duplicate)
        {
            duplicateStatus = "NOK";

            // Under OMF the entries are locations, not file names, so a different message is used.
            if(m_bean.getUseOMFFlag())
            {
                mainText.append(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("LOCATIONS_DUPLICATE"));
            }
            else
            {
                mainText.append(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("DEST_FILE_DUPLICATE"));
            }
        }

        return duplicate;
    }

    /**
     * Check if any file name is left empty
     */
    private boolean isAnyEmptyFileName(String[] fileNames, StringBuffer mainText)
    {
        boolean empty = false;

        for(int i = 0; i < fileNames.length; i++)
        {
            if(fileNames[i].equals("") || fileNames[i].equals(" "))
            {
                empty = true;
            }
        }

        if(empty)
        {
            emptyStatus = "NOK";

            // On an empty name, mainText is cleared, so names listed by earlier checks are dropped
            // and only this message remains.
            mainText.delete(0, mainText.length());

            mainText.append(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("DEST_FILE_LOCATION_EMPTY"));
        }

        return empty;
    }

    /**
     * Check if datafile is in recover status
     */
    private boolean isAnyRecoverFile(String[] fileNames, String[] fileStatus, StringBuffer mainText)
    {
        boolean recover = false;

        for(int i = 0; i < fileStatus.length; i++)
        {
            if(fileStatus[i].equalsIgnoreCase("RECOVER"))
            {
                mainText.append(fileNames[i]).append(";\n");
                recover = true;
            }
        }

        if(recover)
        {
            datafileRecoverStatus = "NOK";
            mainText.append(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("DATAFILE_IN_RECOVER_STATUS"));
        }

        return recover;
    }

    /**
     * Check if file name include invalid character such as space
     */
    private boolean isAnyInvalidCharacterInFileName(String[] fileNames, StringBuffer mainText)
    {
        boolean invalid = false;

        String space = " ";
        String invalidChar_1 = "<";
        String invalidChar_2 = ">";

        for(int i = 0; i < fileNames.length; i++)
        {
            if(fileNames[i].indexOf(space) != -1 || fileNames[i].indexOf(invalidChar_1) != -1 || fileNames[i].indexOf(invalidChar_2) != -1)
            {
                mainText.append(fileNames[i]).append(";\n");
                invalid = true;
            }
        }

        if(invalid)
        {
            invalidCharStatus = "NOK";
            mainText.append(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("DEST_FILE_INVALID_CHAR"));
        }

        return invalid;
    }

    /**
     *  Get the new file names that are not among the old ones
     */
    private String[] getChangedFileNames(String[] oldNames, String[] newNames)
    {
        Vector names = new Vector();
        boolean found = false;

        for(int i = 0; i < newNames.length; i++)
        {
            found = false;

            for(int j = 0; j < oldNames.length; j++)
            {
                if(newNames[i].equals(oldNames[j]))
                {
                    found = true;
                    break;
                }
            }

            if( false == found )
            {
                names.add(newNames[i]);
            }
        }

        String[] fileNames;
        if(names != null && !names.isEmpty())
        {
            fileNames = new String[names.size()];
            names.copyInto(fileNames);
        }
        else
        {
            fileNames = new String[0];
        }

        return fileNames;
    }

    /**
     * Check whether any new file name is one of the original(old) file
     * names on the same host
     */
    private boolean _isAnyFileOverWriteSourceFile(StringBuffer mainText, Hashtable errors)
    {
        DBCloneUIDataSource ui = null;

        DBCloneDataSource source = null;

        boolean exist = false;

        if(m_bean != null)
        {
            // Each table contributes one source name and one new name per row, collected
            // regardless of the OMF, ASM or raw device flags.
            if(! m_bean.getIsSameHost())
            {
                return exist;
            }

            Vector origNames = new Vector();
            Vector newNames = new Vector();

            String name;

            if((ui = m_bean.getDatafileListTable()) != null)
            {
                source = (DBCloneDataSource) ui.getTwoDDataSource();

                if(source != null)
                {
                    for(int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 0);
                        origNames.add(name);
                        name = (String) source.getDataAt(i, 4);
                        newNames.add(name);
                    }
                }
            }
     
            if((ui = m_bean.getControlfileListTable()) != null)
            {
                source = (DBCloneDataSource) ui.getTwoDDataSource();

                if(source != null)
                {
                    for(int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 0);
                        origNames.add(name);
                        name = (String) source.getDataAt(i, 1);
                        newNames.add(name);
                    }
                }
            }
     
            if((ui = m_bean.getLogfileListTable()) != null)
            {
                source = (DBCloneDataSource) ui.getTwoDDataSource();

                if(source != null)
                {
                    for(int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 1);
                        // Unlike the redo loop in _isAnyFileInvalid, this tests the source name in
                        // column 1 against the OMF marker, and a match skips the whole row.
                        if (m_bean.getUseOmfString() != null && name.equals(m_bean.getUseOmfString()))
                          continue;
                        origNames.add(name);
                        name = (String) source.getDataAt(i, 3);
                        newNames.add(name);
                    }
                }
            }

            if((ui = m_bean.getTempfileListTable()) != null)
            {
                source = (DBCloneDataSource) ui.getTwoDDataSource();

                if(source != null)
                {
                    for(int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 0);
                        origNames.add(name);
                        name = (String) source.getDataAt(i, 4);
                        newNames.add(name);
                    }
                }
            }

            if(origNames != null && !origNames.isEmpty() && newNames != null && !newNames.isEmpty())
            {
                String[] origFileNames = new String[origNames.size()];
                origNames.copyInto(origFileNames);
                String[] newFileNames = new String[newNames.size()];
                newNames.copyInto(newFileNames);

                // Every source name is compared with every new name across all tables. A file kept
                // at its own name is flagged, and a match is listed once per matching pair, with
                // no closing message appended.
                for(int i = 0; i < origFileNames.length; i++)
                {
                    for(int j = 0; j < newFileNames.length; j++)
                    {
                        if(origFileNames[i].equals(newFileNames[j]))
                        {
                            mainText.append(newFileNames[j]).append(";\n");
                            exist = true;
                        }
                    }
                }
            }
        }
        else
        {
            errors.put("mainText", ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("INTERNAL_ERR"));
        }

        return exist;
    }

}

/*
 * Builds, from one DBCloneAttributes object, the init.ora parameters a database clone needs: a
 * list of names to comment out and parallel name/value arrays of parameters to rewrite. The
 * constructor fills all three arrays from the clone settings and release checks. The filter and
 * modify methods either replace these arrays or append to them. The getters flatten them to
 * strings through DBCloneUtil.convertStringArrayToString, and when OMF or ASM is in use they
 * append extra ":::"-separated entries. Entry i of the names array always pairs with entry i of
 * the values array, so every step that changes one must change the other the same way.
 */
package oracle.sysman.emo.util.dbclone;

import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.emo.util.DBVerify;

public class InitParamAttributes 
{
  // These parameters are commented out in the init.ora file
  // of the clone.
  public static String[] FILTERED_TEMP_INSTANCE_INIT_PARAMETERS = 
                                        {"cluster_database",
                                         "cluster_database_instances",
                                         "control_files",
                                         "db_create_online_log_dest",
                                         "db_create_online_log_dest_1",
                                         "db_create_online_log_dest_2",
                                         "db_create_online_log_dest_3",
                                         "db_create_online_log_dest_4",
                                         "db_create_online_log_dest_5",
                                         "db_create_file_dest",
                                         "db_domain",
                                         "db_file_name_convert",
                                         "db_flash_cache_file",
                                         "db_flash_cache_size",
                                         "db_unique_name",
                                         "db_recovery_file_dest",
                                         "db_recovery_file_dest_size",
                                         "diagnostic_dest",
                                         "dispatchers",
                                         "event",
                                         "fal_client",
                                         "fal_server",
                                         "ifile",
                                         "instance_name",
                                         "instance_number",
                                         "local_listener",
                                         "lock_name_space",
                                         "log_archive_dest",
                                         "log_archive_duplex_dest",
                                         "log_archive_config",
                                         "log_archive_dest_1",
                                         "log_archive_dest_2",
                                         "log_archive_dest_3",
                                         "log_archive_dest_4",
                                         "log_archive_dest_5",
                                         "log_archive_dest_6",
                                         "log_archive_dest_7",
                                         "log_archive_dest_8",
                                         "log_archive_dest_9",
                                         "log_archive_dest_10",
                                         "log_archive_dest_state_1",
                                         "log_archive_dest_state_2",
                                         "log_archive_dest_state_3",
                                         "log_archive_dest_state_4",
                                         "log_archive_dest_state_5",
                                         "log_archive_dest_state_6",
                                         "log_archive_dest_state_7",
                                         "log_archive_dest_state_8",
                                         "log_archive_dest_state_9",
                                         "log_archive_dest_state_10",
                                         "log_archive_min_succeed_dest",
                                         "log_archive_max_processes",
                                         "log_archive_trace",
                                         "log_file_name_convert",
                                         "mts_dispatchers",
                                         "oracle_trace_collection_path",
                                         "oracle_trace_facility_path",
                                         "plsql_native_library_dir",
                                         "remote_listener",
                                         "service_names",
                                         "shared_servers",
                                         "max_shared_servers",
                                         "shared_server_sessions",
                                         "spfile",
                                         "standby_archive_dest",
                                         "_trace_events",
                                         "thread",
                                         "dg_broker_config_file1",
                                         "dg_broker_config_file2",
                                         "_asmsid",
                                         "cluster_interconnects",
                                         "_cloud_name",
                                         "_dbpool_name",
                                         "_gsm_region_list",
                                         "_db_num_gsm",
                                         "_gsm",
                                         "_region_name",
                                         "_gsm_config_vers",
                                         "_gsm_cpu_thresh",
                                         "_gsm_drv_interval",
                                         "_gsm_max_instances_per_db",
                                         "_gsm_max_num_regions",
                                         "_gsm_srlat_thresh",
                                         "_gsm_thresh_respct",
                                         "_gsm_thresh_zone",
                                         "_gwm_spare1",
                                         "_gwm_spare2",
                                         "_gwm_spare3"
                                        };

  // Some init.ora parameters need to be commented 
  // regardless of migration, cloning or standby creation
  public static String[] FILTERED_INIT_PARAMETERS = 
                                        {"audit_file_dest",
                                         "background_dump_dest",
                                         "core_dump_dest",
                                         "db_name",
                                         "user_dump_dest",
  				         "listener_networks",
  		                         "connection_brokers",
    					 "wallet_root",
                                         "tde_configuration"
                                        };

  /**
   * Order matters: the constructor fills values by index to match this list, renames index 7
   * directly, and for 11g or higher removes indices 4 to 6, the three dump directories. Reordering
   * this list would misalign names and values.
   */
  private static String[] MODIFIED_INIT_PARAMETERS = 
                                        {"control_files",
                                         "db_name",
                                         "instance_name",
                                         "service_names",
                                         "background_dump_dest",
                                         "core_dump_dest",
                                         "user_dump_dest",
                                         "lock_name_space"
                                        };

  /**
   * Names to comment out. It is null after the no-argument constructor, so filterInitParameters
   * must run before filterMoreInitParameters, which reads its length.
   */
  protected String[] m_filteredInitParameters      = null;
  /**
   * Kept index-aligned with m_modifiedInitParamValues; both are null until the constructor or
   * modifyInitParameters sets them.
   */
  protected String[] m_modifiedInitParamNames      = null;
  protected String[] m_modifiedInitParamValues     = null;
  /**
   * Every constructor step and the OMF checks in the getters dereference this, so it must be
   * non-null wherever those are used.
   */
  protected DBCloneAttributes m_cloneAttr          = null;

  /**
   * Leaves every field null. The getters that read m_cloneAttr cannot be used on such an instance,
   * and the arrays must be supplied through filterInitParameters and modifyInitParameters.
   */
  public InitParamAttributes()
  {
  }

  public InitParamAttributes(DBCloneAttributes cloneAttr)
  {
    m_cloneAttr        = cloneAttr;

    // The result holds the common filtered names first, then the temporary-instance names, with no
    // removal of duplicates.
    m_filteredInitParameters =
                               addFilteredInitParams(FILTERED_INIT_PARAMETERS, 
                                                     FILTERED_TEMP_INSTANCE_INIT_PARAMETERS );
    // Eight slots, one per MODIFIED_INIT_PARAMETERS entry, in the same order.
    String[] tempModifiedValues = new String[8];

    // need to convert control file location to the new location before writing init.ora
    String cltFileString = "(";
    // Wraps the restored control file in parentheses and quotes; for a restored name ctl1 the
    // value becomes ("ctl1").
    cltFileString += "\"" + m_cloneAttr.getRestoredControlFileName() + "\")";
    tempModifiedValues[0]  = cltFileString;

    // db_name takes the destination name for an RMAN duplicate and keeps the source database name
    // otherwise.
    if (m_cloneAttr.getUseRMANDuplicate())
    {
      tempModifiedValues[1]  = m_cloneAttr.getDestDbName();
    }
    else
    {
      tempModifiedValues[1]  = m_cloneAttr.getSrcDatabaseName();
    }

    tempModifiedValues[2] = m_cloneAttr.getDestSid();

    tempModifiedValues[3] = m_cloneAttr.getDestGlobalName();

    // Requires at least three entries, placed in slots 4 to 6 to line up with
    // background_dump_dest, core_dump_dest and user_dump_dest.
    String dumpDirs[] = m_cloneAttr.getAdminDumpDirs();
    tempModifiedValues[4] = dumpDirs[0];
    tempModifiedValues[5] = dumpDirs[1];
    tempModifiedValues[6] = dumpDirs[2];

    // The parameter name for this slot is chosen after the domain step by the release check that
    // follows.
    tempModifiedValues[7] = m_cloneAttr.getDestDbName();  // lock_name_space or db_unique_name

    // if destination db__domain is NULL
    if(m_cloneAttr.getDestDbDomain() == null)
    {
      // Cloning keeps the rename of index 7 below from changing the shared static array.
      m_modifiedInitParamNames = (String[]) MODIFIED_INIT_PARAMETERS.clone();
      m_modifiedInitParamValues = tempModifiedValues;
    }
    // if the destination db_domain in NOT-NULL
    else
    {
      // With a domain both arrays grow to nine entries, with db_domain and its value at index 8,
      // after the renamed slot 7.
      m_modifiedInitParamNames = new String[MODIFIED_INIT_PARAMETERS.length+1];
      m_modifiedInitParamValues = new String[MODIFIED_INIT_PARAMETERS.length+1];

      // copy the init param names
      for(int i=0; i<MODIFIED_INIT_PARAMETERS.length; i++)
      {
        m_modifiedInitParamNames[i] = MODIFIED_INIT_PARAMETERS[i];
      }
      // add the db_domain parameter name
      m_modifiedInitParamNames[MODIFIED_INIT_PARAMETERS.length] = "db_domain";

      // copy the init param values
      for(int i=0; i<tempModifiedValues.length; i++)
      {
        m_modifiedInitParamValues[i] = tempModifiedValues[i];
      }
      // add the db_domain parameter value
      m_modifiedInitParamValues[tempModifiedValues.length] = m_cloneAttr.getDestDbDomain();
    }

    // Index 7 is overwritten by position, so the name of the destination-name value depends only
    // on the 10g check.
    if (m_cloneAttr.is10gOrHigher())
    {
      m_modifiedInitParamNames[7]  = "db_unique_name";
    }
    else
    {
      m_modifiedInitParamNames[7]  = "lock_name_space";
    }

    // drop the three dump directory parameters and add diagnostic_dest when known
    if (m_cloneAttr.is11gOrHigher())
    {
      // Keeps indices 0 to 3, skips 4 to 6 and shifts the rest down by three. With no domain, 8
      // entries become 5 (control_files, db_name, instance_name, service_names, slot 7). A
      // non-null Oracle base adds diagnostic_dest as a sixth entry. With a domain, 9 entries
      // become 6 or 7.
      int origLength = m_modifiedInitParamNames.length;
      int newLength  = origLength - 3;
      if (m_cloneAttr.getOracleBase() != null)
      {
        newLength++;
      }
      String tempNames[] = new String[newLength];
      String tempValues[] = new String[newLength];
      for (int i = 0; i < 4; i++)
      {
        tempNames[i] = m_modifiedInitParamNames[i];
        tempValues[i] = m_modifiedInitParamValues[i];
      }
      for (int i = 7; i < origLength; i++)
      {
        tempNames[i-3] = m_modifiedInitParamNames[i];
        tempValues[i-3] = m_modifiedInitParamValues[i];
      }
      if (m_cloneAttr.getOracleBase() != null)
      {
        tempNames[newLength-1] = "diagnostic_dest";
        tempValues[newLength-1] = m_cloneAttr.getOracleBase();
      }
      m_modifiedInitParamNames = new String[newLength];
      m_modifiedInitParamValues = new String[newLength];
      for (int i = 0; i < newLength; i++)
      {
        m_modifiedInitParamNames[i] = tempNames[i];
        m_modifiedInitParamValues[i] = tempValues[i];
      }
    }
  }

  /**
   * Concatenates the two arrays in order, keeping duplicates. Both arguments must be non-null
   * because their lengths are read.
   */
  public static String[] addFilteredInitParams(String[] first, String[] second )
  {
    String[] result = new String[first.length+second.length];
    int startLength = first.length;
    for (int i = 0; i < startLength; i++)
    {
      result[i] = first[i];
    }
    for (int j = 0; j < second.length; j++)
    {
      result[j+startLength] = second[j];
    }
    return result;
  }

  /**
   * Stores the caller's array itself, so later changes the caller makes to that array show through
   * here.
   */
  void filterInitParameters(String[] paramNames)
  {
    m_filteredInitParameters = paramNames;
  }

  /**
   * Appends after the current names, keeping duplicates. Replaces the field with a new array of
   * the combined length.
   */
  protected void filterMoreInitParameters(String[] paramNames)
  {
    int length_now = m_filteredInitParameters.length + paramNames.length;
    String[] tempFilteredParams = m_filteredInitParameters;
    m_filteredInitParameters = new String[length_now];

    for(int i=0; i<tempFilteredParams.length; i++)
    {
      this.m_filteredInitParameters[i] = tempFilteredParams[i];
    }

    for(int i=0; i<paramNames.length; i++)
    {
      this.m_filteredInitParameters[tempFilteredParams.length + i] = paramNames[i];
    }
  }

  /**
   * Both arrays are stored as given and must have equal length to keep names and values paired.
   */
  protected void modifyInitParameters(String[] paramNames,
                                    String[] paramValues)
  {
    m_modifiedInitParamNames = paramNames;
    m_modifiedInitParamValues = paramValues;
  }
  
  /**
   * paramValues must be at least as long as paramNames. The write offset uses the old values
   * length, which equals the old names length only while the arrays stay aligned.
   */
  protected void modifyMoreInitParameters(String[] paramNames,
                                         String[] paramValues)
  {
    int length_now = m_modifiedInitParamNames.length + paramNames.length;
    String[] tempModifiedParams = m_modifiedInitParamNames;
    String[] tempModifiedValues = m_modifiedInitParamValues;

    m_modifiedInitParamNames = new String[length_now];
    m_modifiedInitParamValues = new String[length_now];

    for(int i=0; i<tempModifiedParams.length; i++)
    {
      this.m_modifiedInitParamNames[i] = tempModifiedParams[i];
      this.m_modifiedInitParamValues[i] = tempModifiedValues[i];
    }

    for(int i=0; i<paramNames.length; i++)
    {
      this.m_modifiedInitParamNames[tempModifiedValues.length + i] = paramNames[i];
      this.m_modifiedInitParamValues[tempModifiedValues.length + i] = paramValues[i];
    }
  }

  /**
   * Returns the filtered names followed by each modified name not already among them, in modified
   * order. With only the constructor's entries nothing is added, since control_files, db_name,
   * db_unique_name, db_domain, diagnostic_dest and the rest already appear in the filtered lists.
   * Additions come from names supplied through the modify methods.
   */
  String getFilteredInitParameters()
  {
    if(m_filteredInitParameters != null &&
       m_modifiedInitParamNames != null &&
       m_modifiedInitParamNames.length != 0)
    {
      Vector paramToAdd = new Vector();
      boolean found = false;

      // loop through the modified parameter set
      for(int i=0; i<m_modifiedInitParamNames.length; i++)
      {
        // find the current modified name in the filtered parameter list
        for(int j=0; j<m_filteredInitParameters.length; j++)
        {
          // The match is exact and case-sensitive. found stays true for the rest of the inner loop
          // and is reset below, so each modified name starts unmatched.
          if(m_modifiedInitParamNames[i].equals(m_filteredInitParameters[j]))
          {
            found = true;
           }
        }
        
        // this parameter was not in the filtered list
        if(!found)
        {
          // A name repeated in the modified list is added once for each repeat.
          paramToAdd.add(m_modifiedInitParamNames[i]);
        }
        else
        {
          found = false;
        }
      }
      
      int filterLength = m_filteredInitParameters.length;
      int addSize = paramToAdd.size();
      String[] newFilterInitParameters = new String[filterLength+addSize];

      for(int i=0; i<filterLength; i++)
      {
        newFilterInitParameters[i] = m_filteredInitParameters[i];
      }

      for(int i=0; i<addSize; i++)
      {
        newFilterInitParameters[filterLength+i] = (String)paramToAdd.elementAt(i);
      }

      return DBCloneUtil.convertStringArrayToString(newFilterInitParameters);
    }

    // Used when either list is null or there are no modified names. The filtered list is passed
    // unchanged, even if it is null.
    return DBCloneUtil.convertStringArrayToString(m_filteredInitParameters);
  }

  /**
   * getUseOmf and getUseAsm must return non-null strings. Either flag set to Y selects the OMF
   * form, which appends the extra OMF names.
   */
  public String getModifiedInitParametersNames()
  {
    // get the init.ora content but append the OMF names
    if (m_cloneAttr.getUseOmf().equals("Y")  ||  m_cloneAttr.getUseAsm().equals("Y"))
    {
      return getModifiedInitParametersNamesOmf();
    }
    // non-OMF names
    else
    {
      return DBCloneUtil.convertStringArrayToString(m_modifiedInitParamNames);
    }
  }
  
  /**
   * Takes the same branch as getModifiedInitParametersNames, so the names string and the values
   * string stay paired.
   */
  String getModifiedInitParametersValues()
  {
    // get the init.ora's values and append the OMF values
    if(m_cloneAttr.getUseOmf().equals("Y")  || m_cloneAttr.getUseAsm().equals("Y"))
    {
      return getModifiedInitParametersValuesOmf();
    }
    // Non-OMF values
    else
    {
      return DBCloneUtil.convertStringArrayToString(m_modifiedInitParamValues);
    }
  }

  /**
   * Appends names in exactly the order the values method appends values: db_create_file_dest, then
   * the recovery area pair, then one online log destination per multiplex location, then
   * log_archive_dest. Changing the order or the conditions here without doing the same in the
   * values method would pair names with the wrong values.
   */
  private String getModifiedInitParametersNamesOmf()
  {
    // modify the init.ora content by appending the OMF names
    // at the end of the modified init names string.
    String modifiedInitNames = DBCloneUtil.convertStringArrayToString(m_modifiedInitParamNames);
    modifiedInitNames = modifiedInitNames + "db_create_file_dest" + ":::";

    if(m_cloneAttr.getUseOMFRecArea())
    {
      modifiedInitNames = modifiedInitNames + "db_recovery_file_dest" + ":::";
      modifiedInitNames = modifiedInitNames + "db_recovery_file_dest_size" + ":::";
    }

    // If the tokenizer yields two locations, this appends db_create_online_log_dest_1::: and
    // db_create_online_log_dest_2:::.
    modifiedInitNames = modifiedInitNames + getMultiplexLocsInitNames(m_cloneAttr.getMultiplexLocs());

    if(m_cloneAttr.getClonePurpose().equals("NORMAL") &&
       m_cloneAttr.getLogArchiveDest() != null)
    {
      modifiedInitNames = modifiedInitNames + "log_archive_dest" + ":::";
    }     

    return modifiedInitNames;
  }

  private String getModifiedInitParametersValuesOmf()
  {
    // Create DB_CREATE_FILE_DEST
    String modifiedInitValues = DBCloneUtil.convertStringArrayToString(m_modifiedInitParamValues) + m_cloneAttr.getDatabaseArea() + ":::";

    if(m_cloneAttr.getUseOMFRecArea())
    {
      String unit = "";

      // the recovery area size gets a megabyte unit only for a normal clone
      if(m_cloneAttr.getClonePurpose().equals("NORMAL"))
      {
        unit = "M";
      }

      modifiedInitValues = modifiedInitValues + m_cloneAttr.getRecoveryArea()
                                              + ":::" + m_cloneAttr.getRecoveryAreaSize() + unit + ":::";
    }

    // The raw locations string is appended as is, while the names side counts its tokens. Pairing
    // relies on this string splitting into the same number of entries.
    modifiedInitValues = modifiedInitValues + m_cloneAttr.getMultiplexLocs();

    if(m_cloneAttr.getClonePurpose().equals("NORMAL") &&
       m_cloneAttr.getLogArchiveDest() != null)
    {
      modifiedInitValues = modifiedInitValues + m_cloneAttr.getLogArchiveDest() + ":::";
    } 

    return modifiedInitValues;
  }

  // Create one db_create_online_log_dest_n name for each
  // location in the multiplexed locations string
  private static String getMultiplexLocsInitNames(String multiplexLocs)
  {
    // Only the number of tokens is used, and the suffixes are numbered from 1.
    ArrayList list = DBVerify.getTokens(multiplexLocs, ":::");
    String initNames = new String("");

    for (int i = 1; i <= list.size(); i++)
    {
      initNames = initNames + "db_create_online_log_dest_" + i;
      initNames = initNames + ":::";
    }
    return initNames;
  }

  /**
   * Unlike getModifiedInitParametersNames, this returns the arrays with no OMF or ASM names
   * appended.
   */
  String getUserModifiedInitParametersNames()
  {
    return DBCloneUtil.convertStringArrayToString(m_modifiedInitParamNames);
  }

  /**
   * Returns the values with no OMF or ASM additions, matching getUserModifiedInitParametersNames.
   */
  String getUserModifiedInitParametersValues()
  {
    return DBCloneUtil.convertStringArrayToString(m_modifiedInitParamValues);
  }

  /**
   * Returns null when OMF or ASM is in use. Otherwise it joins the control file names with ":::"
   * and no trailing delimiter, so ["c1","c2"] gives "c1:::c2". The array must hold at least one
   * name, because the last element is read by index.
   */
  String getControlFileStringForNonOMFCase()
  {
    if(!m_cloneAttr.getUseOmf().equals("Y")  && !m_cloneAttr.getUseAsm().equals("Y"))
    {
      String cltFileString = "";
      DatabaseFileAttributes dbFileAttr = m_cloneAttr.getDatabaseFileAttr();
      // Use ::: as delimiter
      String[] ctlFileArray = dbFileAttr.getControlFileNamesArray();
      for(int i=0; i<ctlFileArray.length-1; i++)
      {
         cltFileString = cltFileString + ctlFileArray[i] + ":::";
      }
      // Last without DELIMITER
      cltFileString = cltFileString + ctlFileArray[ctlFileArray.length-1];
      return cltFileString;
    }
    return null;
  }

}

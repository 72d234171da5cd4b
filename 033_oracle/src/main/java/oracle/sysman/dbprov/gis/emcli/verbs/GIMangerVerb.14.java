package oracle.sysman.dbprov.gis.emcli.verbs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import oracle.sysman.dbprov.gis.emcli.GIOMSSideMsg;
import oracle.sysman.dbprov.gis.emcli.GIVerbsUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.util.logging.Logger;

public class GIMangerVerb extends GIAbstractVerb implements OptionConstants, Verb
{
    private static final Logger s_log              = Logger.getLogger( GIMangerVerb.class );
    /**
     * Instance variable for reading properties file
     */
    private Properties          propertyList       = null;
    private Connection          conn               = null;

    /**
     * Validates the import input and copies it into the IMPORT_GOLD_IMAGE procedure variables. It
     * returns false after printing a message for user-correctable problems, and throws when the
     * data argument is missing or empty, the input cannot be read, or the image id cannot be
     * resolved. Each call replaces propertyList, so later mandatory-parameter lookups read only
     * this input.
     */
    private boolean validateAndSetImageProfileDataForImport(List<EMCLIVerbArgumentDefinition> args,
                                                            ProcedureConfiguration configuration) throws Exception
    {
        String inputFile = getArgValue( args, "data" );
        if( ( inputFile != null ) && ( inputFile.length() != 0 ) )
        {
            this.propertyList = new Properties();

            Connection conn = null;
            try
            {
                conn = EMExecutionContext.getExecutionContext().getConnection();
                // The value of the "data" argument is the properties text itself, not a file path.
                // Backslashes are doubled before loading because Properties.load treats a single
                // backslash as an escape, so a Windows path such as C:\stage\gi would otherwise
                // load as "C:stagegi".
                InputStream is = new ByteArrayInputStream( inputFile.replace( "\\", "\\\\" )
                    .getBytes( "UTF-8" ) );

                propertyList.load( is );

                //start parsing input file
                String goldImageBundleName = getMandatoryInputFileParameter( "GOLD_IMAGE_BUNDLE_NAME" );

                String goldImageBundleLocation = getMandatoryInputFileParameter( "GOLD_IMAGE_BUNDLE_LOCATION" );
                String imageSwlibLocation = getMandatoryInputFileParameter( "IMAGE_SWLIB_LOC" );

                String workingDir = getMandatoryInputFileParameter( "WORKING_DIRECTORY" );

                String storageType = getMandatoryInputFileParameter( "STORAGE_TYPE_FOR_SWLIB" );

                String storageName = getMandatoryInputFileParameter( "STORAGE_NAME_FOR_SWLIB" );

                String imageNotes = propertyList.getProperty( "IMAGE_NOTES" );

                String hostName = getMandatoryInputFileParameter( "HOST_NAME" );
                String hostCred = validateAndGetCredentials( "HOST_CREDENTIAL" );

                //validate target (host name) and credentials
                if( !validateTargetAndCredentials( hostName, "host", hostCred, false ) )
                {
                    mErrorPrintStream
                        .println( "Invalid credentials for the given host.Please check and submit again." );
                    return false;
                }
                String[] destHostDetails = GIVerbsUtil.getTargetGuidAndHostName( conn, hostName,
                    "host" );

                // A null array skips this check; only a returned array whose first element (the
                // target GUID) is null is reported as a non-target host.
                if( destHostDetails != null && destHostDetails[0] == null )
                {
                    mErrorPrintStream
                        .println( "The given host is not EM target host. Please push agent on this host and try again." );
                    return false;
                }

                EMExecutionContext.getExecutionContext().getEMUser();

                // Details of software library storage name and type which is going to be used to create gold image.
                checkifValidStorageLocation( storageType, storageName );
                GIManager manager = new GIManager( EMExecutionContext.getExecutionContext().getConnection() );

                String versionName = propertyList.getProperty( "VERSION_NAME" );

                String imageName = propertyList.getProperty( "IMAGE_NAME" );
                String imageDescription = propertyList.getProperty( "IMAGE_DESCRIPTION" );
                String imageID = propertyList.getProperty( "IMAGE_ID" );

                // When IMAGE_ID is given, the stored name and description of that image override
                // any IMAGE_NAME or IMAGE_DESCRIPTION in the input, so the new version attaches to
                // an existing image.
                if( isNullOrEmpty( imageID ) == false )
                {
                    imageID = imageID.trim();
                    try
                    {
                        GIObject giObj = manager.getImage( imageID );
                        imageName = giObj.getmName();
                        imageDescription = giObj.getmDescription();
                    }
                    catch( SQLException e )
                    {
                        // SQLException is rethrown unchanged so the outer handler reports a
                        // database failure. Any other failure from the lookup is reported as an
                        // unknown image id, and its cause is dropped.
                        throw e;
                    }
                    catch( Exception e )
                    {
                        throw new Exception( "Invalid image id '" + imageID + "' specified." );
                    }

                    if( isNullOrEmpty( versionName ) == false )
                    {
                        //verify length
                        int totallength = imageName.length() + versionName.length();
                        // The combined length is capped at 60 characters. For example, a
                        // 35-character image name plus a 26-character version name totals 61 and
                        // is rejected, while 35 plus 25 passes.
                        if( totallength > 60 )
                        {
                            mErrorPrintStream
                                .println( "The total length of image and version name cannot be greater than 60 characters.Please change accordingly" );
                            return false;
                        }
                    }
                }
                else
                {
                    // Without an id, a new image is created, so a name is required and must not
                    // match any existing image, compared ignoring case.
                    if( isNullOrEmpty( imageName ) )
                    {
                        mErrorPrintStream
                            .println( "Both Image name and Image ID are not given. Please provide Image ID or Image name. " );
                        return false;
                    }
                    // searchImage may match more than the exact name, so each result is compared
                    // on its full name before the import is refused.
                    List< GIObject > simages = manager.searchImage( imageName, null, null, null, 0,
                        null );
                    if( simages != null )
                    {
                        for( GIObject img : simages )
                        {
                            if( imageName.equalsIgnoreCase( img.getmName() ) )
                            {
                                mErrorPrintStream
                                    .println( "A gold image with the name[" + imageName
                                        + "] already exists.Please use another name or use deleteImage to delete the existing image." );
                                return false;
                            }
                        }
                    }

                    if( isNullOrEmpty( versionName ) == false )
                    {
                        //verify length
                        int totallength = imageName.length() + versionName.length();
                        if( totallength > 60 )
                        {
                            mErrorPrintStream
                                .println( "The total length of image name[" + imageName
                                    + "] and version name[" + versionName
                                    + "] cannot be greater than 60 characters.Please change accordingly." );
                            return false;
                        }
                    }

                }

                ConfigData data = configuration.getConfigData();
                // Only the resolved values are written. IMAGE_NAME, IMAGE_DESCRIPTION and
                // PROFILE_NAME are set only when a name exists, and the profile name is derived as
                // "<image name> - Profile".
                if( !isNullOrEmpty( imageID ) )
                {
                    setStringValueToDPVariable( data, "IMAGE_ID", imageID,
                        false );
                }

                if( !isNullOrEmpty( imageName ) )
                {
                    setStringValueToDPVariable( data, "IMAGE_NAME", imageName,
                        false );
                    setStringValueToDPVariable( data, "IMAGE_DESCRIPTION",
                        imageDescription, false );

                    setStringValueToDPVariable( data, "PROFILE_NAME",
                        imageName + " - Profile", false );
                }

                if( !isNullOrEmpty( versionName ) )
                {
                    setStringValueToDPVariable( data, "VERSION_NAME",
                        versionName, false );
                }

                // The data content variables are cleared explicitly so the procedure does not
                // carry content settings from its defaults.
                setStringValueToDPVariable( data, "DATA_CONTENT", "", false );
                setStringValueToDPVariable( data, "DATA_CONTENT_MODE", "",
                    false );
                setStringValueToDPVariable( data, "CREATE_DATA_OPTION", "",
                    false );

                setStringValueToDPVariable( data, "PROFILE_DESC", imageDescription,
                    false );

                setStringValueToDPVariable( data, "PROFILE_LOCATION",
                    imageSwlibLocation, false );

                setStringValueToDPVariable( data, "PROFILE_VENDOR", "Oracle",
                    false );
                // The last argument appears to mark the value as locked. Notes, storage details
                // and the host credential are set that way, while most other variables are left
                // editable.
                setStringValueToDPVariable( data, "PROFILE_NOTES", imageNotes,
                    true );
                setStringValueToDPVariable( data, "STORAGE_TYPE_FOR_SOFTWARE", storageType,
                    true );
                setStringValueToDPVariable( data, "STORAGE_NAME_FOR_SOFTWARE", storageName,
                    true );
                setStringValueToDPVariable( data, "WORKING_DIRECTORY",
                    workingDir, false );
                setStringValueToDPVariable( data, "GOLD_IMAGE_BUNDLE_LOCATION",
                    goldImageBundleLocation, false );
                setStringValueToDPVariable( data, "GOLD_IMAGE_BUNDLE_NAME",
                    goldImageBundleName, false );
                setStringValueToDPVariable( data, "HOST_NAME", hostName,
                    false );
                setStringValueToDPVariable( data, "HOST_CRED", hostCred,
                    true );
                return true;
            }
            catch( IOException e )
            {
                throw new Exception(
                    "Error in importing image profile. Invalid input file. Check OMS logs for more details.", e );
            }
            catch( SQLException e )
            {
                throw new Exception( "Unable to import the gold image.\n" + e.getMessage(), e );
            }
            catch( LockedVariableException e )
            {
                throw new Exception( "Unable to import the gold image.\n" + e.getMessage(), e );
            }
        }
        throw new Exception( "Error in importing softwareimage. Input file is missing from the command line." );

    }

    /**
     * Builds a fresh configuration from the latest out-of-box IMPORT_GOLD_IMAGE procedure, so
     * every import starts from its default variable values.
     */
    private ProcedureConfiguration getImportGoldImageProcedureConfiguration() throws PAFException, SQLException
    {
        ProcedureConfiguration profileConfiguration = null;
        ProcedureManagerFactory factory = ProcedureManagerFactory.instance( EMExecutionContext
            .getExecutionContext().getConnection() );
        ProcedureMetadataManager metadataMgr = factory.getMetadataManager();
        Procedure profileProcedure = metadataMgr
            .getLatestOOBProcByName( "IMPORT_GOLD_IMAGE" );
        profileConfiguration = factory.getConfigurationManager().createProcedureConfiguration(
            profileProcedure );
        return profileConfiguration;
    }

    /**
     * Submits the export procedure and prints how to track it. With getInputVariableList=true it
     * only prints the variable list and submits nothing. Failures are printed and logged, and the
     * method returns false instead of throwing.
     */
    private boolean exportSoftwareImage(List<EMCLIVerbArgumentDefinition> args)
    {
        System.out.println( "Export Gold Image" );

        boolean getVariableList = Boolean.valueOf( getArgValue( args, "getInputVariableList" ) );
        if( getVariableList )
        {
            ResourceBundle rb = ResourceBundle.getBundle( GIOMSSideMsg.class.getName(),
                EMExecutionContext.getExecutionContext().getLocale() );
            this.mOutPrintStream.println( rb.getString( "CREATE_IMG_PROFILE_VARIABLE_LIST" ) );
            return true;
        }

        try
        {
            ProcedureConfiguration configuration = getExportGoldImageProcedureConfiguration();
            if( !validateAndSetImageProfileDataForExport( args, configuration ) )
            {
                return false;
            }
            ProcedureManagerFactory factory = ProcedureManagerFactory.instance( EMExecutionContext
                .getExecutionContext().getConnection() );
            String guid = factory.getManager().submitProcedure( configuration,
                getDefaultInstanceName( "ExportSoftwareImage" ) );
            ProcedureExecutionManager pem = factory.getExecutionManager();
            List< ProcedureExecutionInfo > procInfoList = pem.getExecutionInfosBySubmissionID( guid );
            // Only the first execution of the submission is reported; an empty list would throw
            // here and be handled by the generic catch.
            ProcedureExecutionInfo execInfo = procInfoList.get( 0 );
            String execGUID = execInfo.getGUID();
            mOutPrintStream
                .println( "Export Gold Image operation has been submitted successfully with the instance name : '"
                    + execInfo.getName() + "' and execution_guid='" + execGUID + "'" );

            mOutPrintStream.println( "You can track the status of operation using the following:" );
            mOutPrintStream.println( "EMCLI:" );
            mOutPrintStream.println( "emcli get_instance_status -exec=" + execGUID );
            String emHostName = System.getenv( "EM_HOST" );
            String emPort = System.getenv( "EM_PORT" );
            // When EM_HOST or EM_PORT are not set in the environment, visible placeholders are
            // printed so the user can fill in the tracking URL by hand.
            if( emHostName == null || emHostName.isEmpty() )
            {
                emHostName = "<EM Host>";
            }
            if( emPort == null || emPort.isEmpty() )
            {
                emPort = "<EM Port>";
            }
            mOutPrintStream.println( "Browser:\n  https://" + emHostName + ":" + emPort
                + "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID + "\n" );
            return true;
        }
        catch( PAFException e )
        {
            this.mErrorPrintStream.println( "Unable to fetch the profile deployment procedure.\n"
                + e.getMessage() );
            s_log.severe( "Unable to fetch the profile deployment procedure.\n" + e.getMessage(), e );
            return false;
        }
        catch( SQLException e )
        {
            this.mErrorPrintStream.println( "Unable to get the connection.\n" + e.getMessage() );
            s_log.severe( "Unable to get the connection.\n" + e.getMessage(), e );
            return false;
        }
        catch( Exception e )
        {

            this.mErrorPrintStream.println( e.getMessage() );
            s_log.severe( e.getMessage() );
            if( e.getCause() != null )
            {
                s_log.severe( e.getMessage(), e.getCause() );
            }
            return false;
        }
    }

    /**
     * Mirrors the export flow for import: an optional variable-list mode, then validation,
     * submission, and printed tracking details. Failures are reported through the error stream and
     * a false return.
     */
    private boolean importSoftwareImage(List<EMCLIVerbArgumentDefinition> args)
    {
        System.out.println( "Import Gold Image" );

        boolean getVariableList = Boolean.valueOf( getArgValue( args, "getInputVariableList" ) );
        if( getVariableList )
        {
            ResourceBundle rb = ResourceBundle.getBundle( GIOMSSideMsg.class.getName(),
                EMExecutionContext.getExecutionContext().getLocale() );
            this.mOutPrintStream.println( rb.getString( "CREATE_IMG_PROFILE_VARIABLE_LIST" ) );
            return true;
        }

        try
        {
            ProcedureConfiguration configuration = getImportGoldImageProcedureConfiguration();
            if( !validateAndSetImageProfileDataForImport( args, configuration ) )
            {
                return false;
            }

            ProcedureManagerFactory factory = ProcedureManagerFactory.instance( EMExecutionContext
                .getExecutionContext().getConnection() );
            String guid = factory.getManager().submitProcedure( configuration,
                getDefaultInstanceName( "ImportSoftwareImage" ) );
            ProcedureExecutionManager pem = factory.getExecutionManager();
            List< ProcedureExecutionInfo > procInfoList = pem.getExecutionInfosBySubmissionID( guid );
            ProcedureExecutionInfo execInfo = procInfoList.get( 0 );
            String execGUID = execInfo.getGUID();
            mOutPrintStream
                .println( "Import Gold Image operation has been submitted successfully with the instance name : '"
                    + execInfo.getName() + "' and execution_guid='" + execGUID + "'" );

            mOutPrintStream.println( "You can track the status of operation using the following:" );
            mOutPrintStream.println( "EMCLI:" );
            mOutPrintStream.println( "emcli get_instance_status -exec=" + execGUID );
            String emHostName = System.getenv( "EM_HOST" );
            String emPort = System.getenv( "EM_PORT" );
            if( emHostName == null || emHostName.isEmpty() )
            {
                emHostName = "<EM Host>";
            }
            if( emPort == null || emPort.isEmpty() )
            {
                emPort = "<EM Port>";
            }
            mOutPrintStream.println( "Browser:\n  https://" + emHostName + ":" + emPort
                + "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID + "\n" );

            return true;
        }
        catch( PAFException e )
        {
            this.mErrorPrintStream.println( "Unable to fetch the profile deployment procedure.\n"
                + e.getMessage() );
            s_log.severe( "Unable to fetch the profile deployment procedure.\n" + e.getMessage(), e );
            return false;
        }
        catch( SQLException e )
        {
            this.mErrorPrintStream.println( "Unable to get the connection.\n" + e.getMessage() );
            s_log.severe( "Unable to get the connection.\n" + e.getMessage(), e );
            return false;
        }
        catch( Exception e )
        {
            this.mErrorPrintStream.println( e.getMessage() );
            s_log.severe( e.getMessage() );
            if( e.getCause() != null )
            {
                s_log.severe( e.getMessage(), e.getCause() );
            }
            return false;
        }
    }

    /**
     * Validates the export input and fills the export procedure variables. The image is resolved
     * by IMAGE_ID, or by exact name when no id is given. The version is resolved by VERSION_ID,
     * else the CURRENT version, else the first one listed.
     */
    private boolean validateAndSetImageProfileDataForExport(List<EMCLIVerbArgumentDefinition> args,
                                                            ProcedureConfiguration configuration) throws Exception
    {
        String inputFile = getArgValue( args, "data" );
        if( ( inputFile != null ) && inputFile.length() != 0 )
        {
            this.propertyList = new Properties();
            Connection conn = null;

            try
            {
                // The "data" argument holds the properties text, not a path. Backslashes are
                // doubled because Properties.load consumes single backslashes as escapes; without
                // this, a value like D:\work\bundle loses its separators.
                InputStream is = new ByteArrayInputStream( inputFile.replace( "\\", "\\\\" )
                    .getBytes( "UTF-8" ) );

                propertyList.load( is );
                String imageName = null, imageDescription = null, versionName = null, workingDir = null, stagingDir = null, goldImageBundleName = null;

                conn = EMExecutionContext.getExecutionContext().getConnection();
                String destHostName = getMandatoryInputFileParameter( "DEST_HOST_NAME" );
                String destHostCred = validateAndGetCredentials( "DEST_HOST_CRED" );
                String[] destHostDetails = GIVerbsUtil.getTargetGuidAndHostName( conn, destHostName,
                    "host" );

                // The destination must be a known host target before its credentials are checked.
                if( destHostDetails != null && destHostDetails[0] == null )
                {
                    mErrorPrintStream
                        .println( "The given destination host is not EM target host. Please push agent on this host and try again." );
                    return false;
                }
                if( !validateTargetAndCredentials( destHostName, "host", destHostCred, false ) )
                {
                    this.mErrorPrintStream
                        .println( "Invalid credentials for the given destination host.Please check and submit again." );
                    return false;
                }
                EMCredentialReference m_hostCredRef = null;
                try
                {

                    m_hostCredRef = getCredentialReference( destHostCred, destHostName,
                        "host", "HostCredsNormal" );
                }
                catch( EMCredentialException e )
                {
                    // A credential lookup failure is only printed, and validation continues.
                    this.mErrorPrintStream.println( "Exception occured while fetching credentials. " );
                }

                //get image details
                String imageID = propertyList.getProperty( "IMAGE_ID" );
                GIManager giManager = new GIManager( EMExecutionContext.getExecutionContext()
                    .getConnection() );
                // Unlike import, a present but blank IMAGE_ID is not treated as absent here; it is
                // trimmed and looked up, and the lookup failure reports an invalid id.
                if( imageID != null )
                {
                    imageID = imageID.trim();
                    try
                    {
                        GIObject giObj = giManager.getImage( imageID );
                        imageName = giObj.getmName();
                        imageDescription = giObj.getmDescription();
                    }
                    catch( SQLException e )
                    {
                        throw e;
                    }
                    catch( Exception e )
                    {
                        throw new Exception( "Invalid image id '" + imageID + "' specified." );
                    }
                }
                else
                {
                    imageName = getMandatoryInputFileParameter( "IMAGE_NAME" );
                    List< GIObject > simages = giManager.searchImage( imageName, null, null, null, 0,
                        null );
                    if( simages != null )
                    {
                        for( GIObject img : simages )
                        {
                            // If several images match ignoring case, the last match in the list
                            // wins.
                            if( imageName.equalsIgnoreCase( img.getmName() ) )
                            {
                                imageID = img.getmId();
                                imageDescription = img.getmDescription();
                            }
                        }
                    }
                }

                if( isNullOrEmpty( imageID ) )
                {
                    mErrorPrintStream.println( "Could not find Gold Image ID. Please provide Image ID / Name." );
                    return false;
                }

                //get Version details
                String versionID = propertyList.getProperty( "VERSION_ID" );
                String versionURN = null;
                if( !isNullOrEmpty( imageID ) )
                {
                    List< GIVersionObject > giVersionObjs = giManager.getVersions( imageID, null );
                    boolean isVersionExist = false;
                    if( giVersionObjs != null && giVersionObjs.size() > 0 )
                    {

                        for( GIVersionObject giVersionObj : giVersionObjs )
                        {
                            if( !isNullOrEmpty( versionID )
                                && versionID.equals( giVersionObj.getmVersionId() ) )
                            {
                                versionID = giVersionObj.getmVersionId();
                                versionURN = giVersionObj.getmExternalId();
                                versionName = giVersionObj.getmName();
                                isVersionExist = true;
                                break;
                            }
                        }
                    }

                    // A VERSION_ID that matches none of this image's versions is rejected rather
                    // than silently replaced by a default version.
                    if( !isNullOrEmpty( versionID ) && !isVersionExist )
                    {
                        mErrorPrintStream.println( "The given version ID is not part of this Image ID "
                            + imageID );
                        return false;
                    }

                    if( isNullOrEmpty( versionURN ) )
                    {
                        // Only reached with no explicit version. If several versions are CURRENT,
                        // the last one wins; a null version list would throw here.
                        for( GIVersionObject giVersionObj : giVersionObjs )
                        {
                            if( GIVersionObject.CURRENT.equals( giVersionObj.getmStatus() ) )
                            {
                                versionID = giVersionObj.getmVersionId();
                                versionURN = giVersionObj.getmExternalId();
                                versionName = giVersionObj.getmName();
                            }
                        }
                    }
                    //If current not found, take the first version id available.
                    if( isNullOrEmpty( versionURN ) && ( giVersionObjs != null )
                        && ( giVersionObjs.size() > 0 ) )
                    {
                        versionID = giVersionObjs.get( 0 ).getmVersionId();
                        versionURN = giVersionObjs.get( 0 ).getmExternalId();
                        versionName = giVersionObjs.get( 0 ).getmName();
                    }
                }

                if( isNullOrEmpty( versionURN ) || isNullOrEmpty( versionID ) )
                {
                    mErrorPrintStream
                        .println( "Could not find Gold Image version ID / URN. Please provide Image version ID." );
                    return false;
                }

                workingDir = propertyList.getProperty( "WORKING_DIRECTORY" );
                stagingDir = getMandatoryInputFileParameter( "GOLD_IMAGE_BUNDLE_LOCATION" );
                goldImageBundleName = propertyList.getProperty( "GOLD_IMAGE_BUNDLE_NAME" );

                //validate gold image bundle name 
                String validBundle = validateBundleLocation( destHostName, destHostCred, stagingDir,
                    goldImageBundleName );

                // The bundle check signals a name clash only through the "fileexist" result; any
                // other result lets the export proceed.
                if( validBundle != null && "fileexist".equalsIgnoreCase( validBundle ) )
                {
                    mErrorPrintStream
                        .println( "Gold image bundle with the same name already exists in the given bundle location.Please provide different bundle name." );
                    return false;
                }

                ConfigData data = configuration.getConfigData();
                setStringValueToDPVariable( data, "IMAGE_ID", imageID,
                    false );
                setStringValueToDPVariable( data, "IMAGE_NAME",
                    imageName, false );
                setStringValueToDPVariable( data,
                    "IMAGE_DESCRIPTION", imageDescription, false );
                setStringValueToDPVariable( data,
                    "VERSION_NAME", versionName, false );
                setStringValueToDPVariable( data,
                    "VERSION_ID", versionID, false );
                setStringValueToDPVariable( data, "DEST_HOST_NAME",
                    destHostName, false );

                // The destination credential is set locked, as are the version URN and other
                // sensitive or fixed values. The optional directories and bundle name are written
                // only when present, so procedure defaults apply otherwise.
                setStringValueToDPVariable( data, "DEST_HOST_CRED",
                    destHostCred, true );

                if( !isNullOrEmpty( workingDir ) )
                {
                    setStringValueToDPVariable( data, "WORKING_DIRECTORY",
                        workingDir, false );
                }
                if( !isNullOrEmpty( stagingDir ) )
                {
                    setStringValueToDPVariable( data,
                        "STAGING_DIRECTORY", stagingDir,
                        false );
                }
                if( !isNullOrEmpty( goldImageBundleName ) )
                    setStringValueToDPVariable( data,
                        "GOLD_IMAGE_BUNDLE_NAME",
                        goldImageBundleName, false );
                if( !isNullOrEmpty( versionURN ) )
                {
                    setStringValueToDPVariable( data, "VERSION_URN",
                        versionURN, true );
                }

                return true;
            }
            catch( IOException e )
            {
                throw new Exception(
                    "Error in creating image profile. Invalid input file. Check OMS logs for more details.", e );
            }
            catch( SQLException e )
            {
                throw new Exception( "Unable to create the gold image.\n" + e.getMessage(), e );
            }
            catch( LockedVariableException e )
            {
                throw new Exception( "Unable to create the gold image.\n" + e.getMessage(), e );
            }
        }
        // Reached only when the data argument is null or empty; every other path returns or throws
        // inside the block.
        throw new Exception(
            "Error in exporting image profile. Input file is missing from the command line." );
    }
}

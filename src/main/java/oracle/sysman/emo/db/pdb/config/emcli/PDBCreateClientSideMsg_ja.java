/*
 * Supplies the Japanese help text for a command that creates pluggable databases, as a
 * ListResourceBundle whose `_ja` suffix lets standard ResourceBundle lookup pick it for a Japanese
 * locale. Callers ask for one of three string keys: a help group label, a one-line summary, and
 * the full usage text. getContents hands the static table to the base class, which indexes it on
 * first use. A key spelled differently from the one the caller asks for is not found here, and the
 * lookup falls through to any parent bundle.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * 
 * The primary location where all pdb create verb messages are stored
 */
public class PDBCreateClientSideMsg_ja   extends ListResourceBundle {
	/**
	 * Each row is a {key, value} pair, and the usage value is one long constant expression. It has
	 * a synopsis where bracketed options are optional, then a description, per-option details and
	 * sample command lines. Line breaks come from char literals like '\n', and indentation comes
	 * from tab runs. Those chars join as text only because the left operand is already a String.
	 * Two char literals added at the start of an expression would sum as integers instead. The key
	 * text must stay exactly as the caller spells it.
	 */
	static final Object[][] contents = 
	{

	{"PDBCREATE_HELP_GROUP", "プラガブル・データベース・ジョブの作成"},
	{"PDBCREATE_SUMMARY", 
	" -- プラガブル・データベースの作成"},
	{"PDBCREATE_USAGE", 
	"emcli create_pluggable_database" + '\n' + "\t\t" +
	"-cdbTargetName" +  "=\"" + "新規PDBを作成するためのCDBターゲット名を指定します" + "\"" + '\n' + "\t\t" +
	"-cdbTargetType" + "=\"" + "CDBターゲット・タイプ(oracle_database、rac_database)を指定します" + "\"" + '\n' + "\t" + "-cdbHostCreds" +
    "=\"" + "CDBターゲットが配置されているホスト資格証明を指定します(所有者:名前)" + "\"" + '\n' + "\t" + "[-cdbTargetCreds" + "=\"" +
	"新規PDBを作成するコンテナ・データベースの資格証明を指定します。(所有者:名前)" + "\"]" + '\n' + "\t\t" + "-pdbName"  +
	"=\"" + "新規PDBの名前を指定します" + "\"" + '\n' + "\t\t" + "[-numOfPdbs" + "=\"" + "作成するPDBの数を指定します" + "\"]" + '\n' + "\t" + "-sourceType" +
    "=\"" + "作成するPDBのタイプ(DEFAULT、UNPLUGGED_PDB、CLONE、PROFILE)" + "\"" + '\n' + "\t\t" + "[-sourceFromSWLIB" +
    "=\"" + "-sourceTypeがUNPLUGGED_PDBの場合、ダンプの場所がSWLIBであるかどうかを指定します。" + "\"]" + '\n' + "\t\t" +
    "[-pdbTemplateInSWLIB" + "=\"" + "-sourceFromSWLIBの場合、SWLIB内のPDBテンプレート・コンポーネントのURNを指定します。" +
    "\"]" + '\n' + "\t" + "[-sourcePDBTempStagingLocation" + "=\"" + "ステージング一時ファイルの完全修飾場所を指定します。指定されていない場合、Windowsではデフォルトで\"C:\\Temp\"になり、それ以外の場合は\"/tmp\"になります。" +
	"\"]" + '\n' + "\t\t" + "[-unpluggedPDBType" + "=\"" + "-sourceTypeがUNPLUGGED_PDBの場合、PDBダンプ・タイプ(ARCHIVE, RMAN, XML)を指定します。" +
	"\"]" + '\n' + "\t\t" + "[-sourcePDBArchiveLocation" + "=\"" +
	"-unpluggedPDBTypeがARCHIVEの場合、これは、完全修飾されたアーカイブの場所です" +
	"\"]" + '\n' + "\t\t" +
	"[-sourcePDBMetadataFile" + "=\"" +
	"-unpluggedPDBTypeがRMANまたはXMLの場合、これは、ソースPDBメタデータ・ファイルの完全修飾されたパスです" +
	"\"]" + '\n' + "\t" + "[-sourcePDBDataBackup" + "=\"" +
	"-unpluggedPDBTypeがRMANの場合、これは、ソースPDBデータファイルの完全修飾されたパスです" +
	"\"]" + '\n' + "\t" + "[-moveDatafiles" + "=\"" +
	"-unpluggedPDBTypeがXMLの場合、ソースPDBデータファイルは宛先に移動されます" +
	"\"]" + '\n' + "\t" + "[-excludeStandbys" + "=\"" +
	"-unpluggedPDBTypeがXMLで、'moveDatafiles'を指定した場合、スタンバイCDBから新規PDBが除外されます" +
	"\"]" + '\n' + "\t\t" + "[-sourcePDBName" + "=\"" +
	"-sourceTypeがCLONEの場合、有効なEMターゲットである既存のPDBの名前を指定します" +
	"\"]" + '\n' + "\t" + "[-sourceCDBCreds" + "=\"" +
	"-sourceTypeが'CLONE'の場合、-sourcePDBNameが存在するコンテナ・データベースの資格証明を指定します。(所有者:名前)" +
	"\"]" + '\n' + "\t" + "[-pdbAdminCreds" + "=\"" +
	"管理ロールを持つPDB資格証明の名前。(所有者:名前)" +
	"\"]" + '\n' + "\t\t" +
	"[-useOMF" + "=\"" +
	"データファイルをOMFの場所に格納できることを指定します" +
	"\"]" + '\n' + "\t\t" +
	"[-sameAsSource" + "=\"" +
	"新規PDBのデータファイルをソースCDBのデータファイルと同じ場所に格納できることを指定します" +
	"\"]" + '\n' + "\t\t" + "[-newPDBFileLocation" + "=\"" +
	"作成されたPDBのデータファイルの記憶域の場所を指定します。" +
	"\"]" + '\n' + "\t\t" + "[-createAsClone" + "=\"" +
	"-sourceTypeがUNPLUGGED_PDBの場合、および" +
	"createAsCloneが指定されている場合、PDBはクローンとして作成されます。" +
	"\"]" + '\n' + "\t\t" + "[-lockAllUsers" + "=\"" +
	"-sourceTypeがUNPLUGGED_PDBの場合、および" +
	"lockAllUsersが指定されている場合、新規PDBのすべてのPDBユーザーはロックされます。" +
	"\"]" + '\n' + "\t" + "[-noUserTablespace" + "=\"" +
	"新規DEFAULT PDBがUSERS表領域を使用して作成されないことを指定します。" +
	"\"]" + '\n' + "\t" + "[-useSnapClone" + "=\"" +
	"-sourceTypeが'CLONE'の場合、スナップ・クローンがクローニングに使用される必要があるかどうかを指定します。" +
	"\"]" + '\n' + "\t" + "[-sourceCDBHostCreds" + "=\"" +
	"-sourceTypeが'CLONE'の場合、および-useSnapCloneが指定されている場合、これはソース・コンテナ・データベースのホスト資格証明です。(所有者:名前)" +
	"\"]" + '\n' + "\t" + "[-mountPointPrefix" + "=\"" +
	"-sourceTypeが'CLONE'の場合、および-useSnapCloneが指定されている場合、これはクローン・ボリュームのマウント・ポイント接頭辞です" +
	"\"]" + '\n' + "\t" + "[-writableSpace" + "=\"" +
	"-sourceTypeが'CLONE'の場合、および-useSnapCloneが指定されている場合、これはクローン・ボリュームの書込み可能領域(GB単位)です" +
	"\"]" + '\n' + "\t" + "[-saveProfile" + "=\"" +
	"-sourceTypeが'CLONE'の場合、および-useSnapCloneが指定されている場合、-saveProfileによって作成済スナップショットをプロファイルとして保存できます" +
	"\"]" + '\n' + "\t" + "[-profileName" + "=\"" +
	"-saveProfileが指定されている場合、-profileNameが必要です" +
	"\"]" + '\n' + "\t" + "[-profileLocation" + "=\"" +
	"-saveProfileが指定されている場合、-profileLocationが必要です" +
	"\"]" + '\n' + "\t" + "[-profileURN" + "=\"" +
	"-sourceTypeが'PROFILE'の場合、-profileURNが必要です" +
	"\"]" + '\n' + "\t" + "[-privHostCreds" + "=\"" +
	"-sourceTypeが'CLONE'の場合、および-useSnapCloneが指定されている場合、これは指定した場所でボリュームをマウントするための特権ホスト資格証明です。(所有者:名前)" +
	"\"]" + '\n' + "\t" + "[-srcWalletPwd" + "=\"" +
	"-sourceTypeがUNPLUGGED_PDBの場合、および" +
	"ソース・コンテナ・データベースがTDE対応の場合、ウォレット・パスワードを指定します" +
	"\"]" + '\n' + "\t" + "[-srcWalletLocation" + "=\"" +
	"-sourceTypeがUNPLUGGED_PDBの場合、および" +
	"ソース・コンテナ・データベースがTDE対応の場合、ウォレットの場所を指定します" +
	"\"]" + '\n' + "\t" + "[-walletPwd" + "=\"" +
	"接続先コンテナ・データベースがTDE対応の場合、ウォレット・パスワードを指定します" +
	"\"]" + '\n' + "\t" + "[-srcDbLink" + "=\"" +
	"-sourceTypeが'CLONE'の場合、これはデータベース・リンクです" +
	"\"]" 
	+ '\n' + '\n' + '\n' +
	"\t" + "説明:"
	+ '\n' + "\t\t\t\t"+
	"プラガブル・データベースを作成します。"
	+ '\n' + "\t" + "オプション:" + '\n' +
	"\t\t" + "-cdbTargetName" + '\n' +
	// Description
	"\t\t\t\t\t\t" + "プラガブル・データベースが作成されるターゲット・コンテナ・データベース。Enterprise Managerで有効なターゲットである必要があります。"+ '\n' +
	"\t\t" + "-cdbTargetType" + '\n' + 
	// Description
	"\t\t\t\t\t\t" + "ターゲット・コンテナ・データベースのタイプ。"+ '\n' +
	"\t\t" + "-cdbHostCreds" + '\n' +
	// Description
	"\t\t\t" + "ターゲット・コンテナ・データベースが配置されているホストの資格証明。これは、Enterprise Managerに保存される資格証明の名前です。現在のユーザー以外が所有する資格証明を指定するには、(所有者:名前)の形式を使用します。" +'\n' +
	"\t\t" + "-cdbTargetCreds" + '\n' +
	// Description
	"\t\t\t\t\t\t" + "新規PDBが作成されるコンテナ・データベースの資格証明。これは、Enterprise Managerに格納される資格証明の名前です。"+ '\n' +
	"\t\t" + "-pdbName" + '\n' +
	// Description
	"\t\t\t\t\t\t" + "作成するプラガブル・データベース名。これは、複数のプラガブル・データベースを作成する場合の接頭辞として機能し、末尾に順序番号を付けてPDB名(<pdbName>#)が生成されます"+ '\n' +
	"\t\t" + "-numOfPdbs" + '\n' +
	// Description
	"\t\t\t\t\t\t" + "作成するプラガブル・データベースの合計数。指定したコンテナ・データベースでは、最大252の新規プラガブル・データベースが許可されています。指定しない場合、これはデフォルトで1になります。 "+ '\n' +
	"\t\t" + "-sourceType" + '\n' +
	// Description
	"\t\t\t\t\t\t" + "作成するプラガブル・データベースのタイプ。"+ '\n' +
	"\t\t\t" + "有効な値:" + '\n' +
	// Definition of DEFAULT 
	"\t\t\t\t\t\t\t\t" +  "- DEFAULT: これは、シード・プラガブル・データベースからプラガブル・データベースを作成します" + '\n' +
	// Definition of UNPLUGGED_PDB 
	"\t\t\t\t\t\t\t\t" + "- UNPLUGGED_PDB: これは、アーカイブなどの切断されたデータベースの既存のダンプ、RMANファイル・セットまたはXMLから、プラガブル・データベースを作成します" + '\n' +
	// Definition of CLONE
	"\t\t\t\t\t\t\t\t" + "- CLONE: これは、既存のプラガブル・データベースからプラガブル・データベースを作成します" + '\n' +
	 "\t\t\t\t- PROFILE: これは、既存のPDBプロファイルからプラガブル・データベースを作成します" + '\n' +
		 "\t\t" + "-sourceFromSWLIB" + '\n' +
	"\t\t\t\t\t\t" + "-sourceTypeをUNPLUGGED_PDBに指定し、ダンプがソフトウェア・ライブラリで使用可能な場合、このフラグを設定する必要があります。"+ '\n' +
	"\t\t" + "-pdbTemplateInSWLIB" + '\n' +
	"\t\t\t\t\t\t" + "-sourceFromSWLIBの場合、SWLIB内のPDBテンプレートの有効なURNを指定します。"+ '\n' +
	"\t\t" + "-sourcePDBTempStagingLocation"+'\n' +
	"\t\t\t" + "ステージング一時ファイルの完全修飾場所を指定します。指定されていない場合、Windowsではデフォルトで\"C:\\Temp\"になり、それ以外の場合は\"/tmp\"になります。ファイルは操作後に削除されます" + '\n' +
	"\t\t" + "-unpluggedPDBType"+'\n' +
	"\t\t\t\t\t\t" + "-sourceTypeをUNPLUGGED_PDBに指定し、ダンプがファイル・システムからである場合、これは、使用するダンプのタイプを指定します。" + '\n' + 
	"\t\t\t" + "有効な値:" + '\n' +
	// Definition of ARCHIVE
	"\t\t\t\t\t\t\t\t" + "- ARCHIVE: これは、既存のPDBアーカイブからプラガブル・データベースを作成します" + '\n' +
	// Definition of RMAN
	"\t\t\t\t\t\t\t\t" +"- RMAN: これは、既存のPDB RMANファイル・セットからプラガブル・データベースを作成します" + '\n' + 
	// Definition of XML
	"\t\t\t\t\t\t\t\t" + "- XML: これは、メタデータ・ファイルからプラガブル・データベースを作成します" + '\n' +
	"\t\t" + "-sourcePDBArchiveLocation"+'\n' +
	"\t\t\t\t\t\t" + "-unpluggedPDBTypeをARCHIVEに指定した場合、これは、PDBアーカイブの完全修飾された場所です。" + '\n' +
	"\t\t" + "-sourcePDBMetadataFile"+'\n' +
	"\t\t\t\t\t\t" + "-unpluggedPDBTypeをRMANまたはXMLに指定した場合、これは、メタデータ・ファイルの完全修飾された場所です。" + '\n' +
	"\t\t" + "-sourcePDBDataBackup"+'\n' +
	"\t\t\t\t\t\t" + "-unpluggedPDBTypeをRMANに指定した場合、これは、データファイル・バックアップの完全修飾された場所です。" + '\n' +
	"\t\t" + "-moveDatafiles"+'\n' +
	"\t\t\t" + "-unpluggedPDBTypeをXMLに指定した場合、ソースPDBデータファイルは宛先に移動されることを示します。" + '\n' +
	"\t\t" + "-excludeStandbys"+'\n' +
	"\t\t\t" + "-unpluggedPDBTypeをXMLに指定し、'moveDatafiles'を指定した場合、すべてのスタンバイCDBから新規PDBが除外されます。" + '\n' +
	"\t\t" + "-sourcePDBName"+'\n' +
	"\t\t\t" + "-sourceTypeをクローンに指定した場合、これは、新規プラガブル・データベースのクローンの作成元であるプラガブル・データベースの名前を指定します。Enterprise Managerで有効なターゲットである必要があります。" + '\n' +
	"\t\t" + "-sourceCDBCreds"+'\n' +
	"\t\t\t" + "-sourceTypeをクローンに指定した場合、-sourcePDBNameが存在するコンテナ・データベースの資格証明を指定します。これは、Enterprise Managerに格納される資格証明の名前です。" + '\n' +
	"\t\t" + "-useOMF"+'\n' +
	"\t\t\t\t\t\t" + "新規プラガブル・データベースのデータファイルの宛先はOMFの場所になります。これは、ソースCDBがOMFである場合のみ有効です。"+ '\n' +
	"\t\t" + "-sameAsSource"+'\n' +
	"\t\t\t\t\t\t" + "新規プラガブル・データベースのデータファイルの宛先はCDBと同じになります。複数のPDBを作成する場合、このオプションは無効です。"+ '\n' +
	"\t\t" + "-newPDBFileLocation"+'\n' +
	"\t\t\t\t\t\t" + "新規プラガブル・データベースのデータファイルの宛先。"+ '\n' +
	"\t\t" + "-pdbAdminCreds"+'\n' +
	"\t\t\t\t\t\t" + "新規プラガブル・データベースの管理資格証明。これは必須パラメータで、新規プラガブル・データベースのソースがデフォルトである場合、他のオプションに対してこれは任意です。"+ '\n' +
	"\t\t" + "-createAsClone"+'\n' +
	"\t\t\t\t\t\t" + "-sourcePDBTypeをUNPLUGGED_PDBに指定した場合、および複数のプラガブル・データベースの作成時にデフォルトで使用される場合、このフラグは、新規プラガブル・データベースをクローンとして作成するかどうかを指定します。"+ '\n' +
	"\t\t" + "-lockAllUsers"+'\n' +
	"\t\t\t\t\t\t" + "このフラグは、-sourcePDBTypeがUNPLUGGED_PDBの場合に、すべてのユーザーがロックされるかどうかを指定します。"+ '\n' +
	"\t\t" + "-noUserTablespace"+'\n' +
	"\t\t\t" + "このフラグは、新規DEFAULT PDBをUSER表領域なしで作成するかどうかを指定します。これは、-sourceTypeがDEFAULTの場合のみ適用されます。"+ '\n' +
	"\t\t" + "-useSnapClone"+'\n' +
	"\t\t\t" + "このフラグは、スナップ・クローンがPDBのクローニングに使用できるかどうかを指定します。これは-sourceTypeがCLONEの場合にのみ適用されます。"+ '\n' +
	"\t\t" + "-sourceCDBHostCreds"+'\n' +
	"\t\t\t" + "これはソース・コンテナ・データベースのストレージ情報を取得するためのホスト資格証明です。これは-sourceTypeがCLONEの場合、および-useSnapCloneが指定されている場合にのみ適用されます。"+ '\n' +
	"\t\t" + "-mountPointPrefix"+'\n' +
	"\t\t\t" + "これはクローン・ボリュームのマウント・ポイント接頭辞です。これは-sourceTypeがCLONEの場合、および-useSnapCloneが指定されている場合にのみ適用されます。"+ '\n' +
	"\t\t" + "-writableSpace"+'\n' +
	"\t\t\t" + "これはクローン・ボリュームの書込み可能領域(GB単位)です。これは-sourceTypeがCLONEの場合、および-useSnapCloneが指定されている場合にのみ適用されます。"+ '\n' +
	"\t\t" + "-saveProfile"+'\n' +
	"\t\t\t" + "これにより、ソースPDBに作成されたスナップショットをプロファイルとして保存できます。これは、-sourceTypeがCLONEで、-useSnapCloneが指定されている場合にのみ適用されます。"+ '\n' +
	"\t\t" + "-profileName"+'\n' +
	"\t\t\t" + "これにより、作成するプロファイルの名前を指定します。これは、-saveProfileが指定されている場合にのみ適用されます。"+ '\n' +
	"\t\t" + "-profileLocation"+'\n' +
	"\t\t\t" + "これにより、作成したプロファイルを保存するソフトウェア・ライブラリの場所を指定します。これは、-saveProfileが指定されている場合にのみ適用されます。"+ '\n' +
	"\t\t" + "-profileURN"+'\n' +
	"\t\t\t" + "これにより、PDBの作成元のプロファイルのURNを指定します。これは、-sourceTypeがPROFILEの場合にのみ適用されます。"+ '\n' +
	"\t\t" + "-privHostCreds"+'\n' +
	"\t\t\t" + "これは指定した場所でボリュームをマウントするための特権ホスト資格証明です。これは-sourceTypeがCLONEの場合、および-useSnapCloneが指定されている場合にのみ適用されます。"+ '\n' +
	"\t\t" + "-srcWalletPwd"+'\n' +
	"\t\t\t" + "ソース・コンテナ・データベースの透過的データ暗号化(TDE)ウォレット・パスワード。これは-sourceTypeがUNPLUGGED_PDBで、データベースがTDEで構成されている場合にのみ適用されます。"+ '\n' +
	"\t\t" + "-srcWalletLocation"+'\n' +
	"\t\t\t" + "これは、ソース・コンテナ・データベースのPDBのエクスポートされたウォレット・キーの場所です。これは-sourceTypeがUNPLUGGED_PDBで、データベースがTDEで構成されている場合にのみ適用されます。"+ '\n' +
	"\t\t" + "-walletPwd"+'\n' +
	"\t\t\t" + "コンテナ・データベースの透過的データ暗号化(TDE)ウォレット・パスワード。これはデータベースがTDEで構成されている場合にのみ適用されます。"+ '\n' +
	"\t\t" + "-srcDbLink"+'\n' +
	"\t\t\t" + "データベース・リンクの名前。これは、-sourceTypeがCLONEで、別のコンテナ・データベースにクローニングする場合にのみ適用されます。"+ '\n' + '\n' +

	"\t "+"例:" +'\n'+
	"\t\t\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -sourceType=UNPLUGGED_PDB -unpluggedPDBType=ARCHIVE  -sourcePDBArchiveLocation=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.tar.gz" + '\n' +
	"\t\t\t-cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP -newPDBFileLocation=/u01/app/oradata/pdb -pdbAdminCreds=pdb_creds -lockAllUsers -srcWalletPwd=welcome12 -srcWalletLocation=/u01/walletlocation/ewallet_PDB_timestamp.p12 -walletPwd=welcome56" + '\n' +
	"\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=1 -sourceType=CLONE -cdbHostCreds=SYSMAN:HOST_CREDS -cdbTargetCreds=SYSMAN:DBSNMP -sourcePDBName=source_pdb -sourceCDBCreds=CDB_SYS_CREDS -useSnapClone " + '\n' +
	"\t\t\t-srcCDBHostCreds=SYS -mountPointPrefix=/mount/point/prefix -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=HOST_SUDO -saveProfile -profileName=PROFILENAME -profileLocation=MyProfiles" + '\n' +
	"\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=1 -sourceType=PROFILE -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP" + '\n' +
	"\t\t\t-mountPointPrefix=/mount/point/prefix -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=HOST_SUDO -profileURN=oracle:defaultService:em:provisioning:1:PROFILE:URN:RANDOM:0.1" + '\n' +
	"\t\t\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=2 -sourceType=UNPLUGGED_PDB -unpluggedPDBType=RMAN  -sourcePDBMetadataFile=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.xml" + '\n' +
	"\t\t\t-sourcePDBDataBackup=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.dfb -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP -newPDBFileLocation=/u01/app/oradata/pdb -pdbAdminCreds=pdb_creds -createAsClone" + '\n' +
	"\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_SYS_CREDS -pdbName=pdb -sourceType=CLONE -sourcePDBName=source_pdb -sourceCDBCreds=CDB_SYS_CREDS -useSnapClone -srcCDBHostCreds=HOST_CREDS" + '\n' +
	"\t\t\t-mountPointPrefix=/oracle -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=ROOT_CREDS"+'\n'
	}
	};
	
  /**
   * ListResourceBundle calls this the first time any key is requested and copies the pairs into
   * its own lookup map. Rows added to the array after that first lookup are not seen by that
   * bundle instance.
   */
  @Override
  public Object[][] getContents() {
    // This returns the same static array on every call; the rows are never rebuilt per call.
    return contents;
  }
}

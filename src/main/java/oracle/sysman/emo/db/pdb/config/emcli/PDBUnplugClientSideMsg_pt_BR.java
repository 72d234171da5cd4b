/*
 * Supplies the Brazilian Portuguese text for the emcli unplug_pluggable_database verb: a
 * help-group label, a one-line summary and the full usage screen. ResourceBundle.getBundle picks
 * this class for the pt_BR locale by its name suffix. ListResourceBundle then reads the rows
 * through getContents and answers getString calls by key. The only state is the static contents
 * table, which every instance shares and which is fixed once the class loads. Newlines and tabs
 * embedded in the usage value set the printed layout. Its examples pair each template type with
 * its options: ARCHIVE with -pdbArchiveLocation, RMAN with -pdbDatabackup and -pdbMetadataFile,
 * and XML with -pdbMetadataFile alone.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * No constructor is declared, so ResourceBundle.getBundle creates the instance through the
 * implicit public no-argument constructor. The class must stay public with that constructor, and
 * the _pt_BR suffix must stay in its name. If either changes, the lookup skips this class and
 * Portuguese users get the text of a less specific bundle.
 */
public class PDBUnplugClientSideMsg_pt_BR extends ListResourceBundle {

    /**
     * Each row is a key/value pair; the keys must match those the base bundle and callers look up,
     * so renaming one here silently falls back to the parent text. The usage text is built from
     * concatenated literals, so "C:\\Temp" yields C:\Temp and "/tmp" yields /tmp in the printed
     * help.
     */
    static final Object[][] contents = {{"PDBUNPLUG_HELP_GROUP", "Desplugar Verbos do Job do Banco de Dados plugável"},
            {"PDBUNPLUG_SUMMARY", " -- Desplugar um banco de dados plugável"},
            {"PDBUNPLUG_USAGE", "emcli unplug_pluggable_database\n\t"
                    + "-cdbTargetName=\"Especificar o nome do alvo do CDB do qual o PDB precisa ser desplugado\"\n\t"
                    + "-cdbTargetType=\"Especifique o tipo de alvo do CDB-oracle_database, rac_database\"\n\t"
                    + "-cdbHostCreds=\"Especifique as credenciais de host nas quais o alvo do CDB está localizado. (proprietário:nome)\"\n\t"
                    + "-cdbTargetCreds=\"Especifique as credenciais do banco de dados de container no qual o PDB será desplugado. (proprietário:nome)\"\n\t"
                    + "-pdbName=\"Especificar o nome do PDB que precisa ser desplugado\"\n\t"
                    + "-walletPassword=\"Se o banco de dados contêiner estiver habilitado para TDE, especifique a senha da wallet\"\n\t"
                    + "[-unplugPDBToSWLIB=\"Especifica que o PDB desplugado deverá ser submetido a upload na Biblioteca de Software (SWLIB) \"]\n\t\t"
                    + "[-pdbTemplateNameInSWLIB=\"Se -unplugPDBToSWLIB, especifique o nome a ser usado para o componente Modelo do PDB na SWLIB. \"]\n\t\t"
                    + "[-tempStagingLocation= \"Especifique um diretório de trabalho temporário para copiar os arquivos de teste. Se não for especificado, será definido por padrão como \""
                    + "C:\\Temp" + "\" no caso do Windows, e como \""
                    + "/tmp"
                    + "\", caso contrário.\"]\n\t"
                    + "-unplugPDBTemplateType=\"Especifique o tipo de modelo do PDB-  ARCHIVE, RMAN, XML.\"\n\t\t"
                    + "[-pdbArchiveLocation=\"Se -unplugPDBTemplateType=ARCHIVE, essa será a localização totalmente qualificada do arquivo compactado totalmente qualificado com nome de arquivo\"]\n\t\t"
                    + "[-pdbMetadataFile=\"Se -unplugPDBTemplateType=RMAN ou XML, este será o caminho totalmente qualificado do arquivo de metadados do PDB\"]\n\t\t"
                    + "[-pdbDatabackup=\"Se -unplugPDBTemplateType=RMAN, este será o caminho totalmente qualificado do backup do arquivo de dados do PDB\"]\n\t\t"
                    + "[-walletLocation=\"Especifique um diretório para copiar a wallet do PDB Não plugado\"]\n\n\n"
                    + "\tDescrição:\n\t\tDespluga um banco de dados plugável.\n\t"
                    + "Opções:\n\t\t"
                    + "-cdbTargetName\n\t\t\t"
                    + "Banco de dados container alvo cujo banco de dados plugável deverá ser desplugado. Tem que ser um alvo válido no Enterprise Manager.\n\t\t"
                    + "-cdbTargetType\n\t\t\t"
                    + "Tipo de banco de dados container alvo.\n\t\t"
                    + "-cdbHostCreds\n\t\t\t"
                    + "Credenciais do host no qual o banco de dados de container do alvo está localizado. Esse é o nome das credenciais salvas no Enterprise Manager. Para especificar uma credencial de propriedade de um usuário diferente do atual, use o formato (proprietário:nome).\n\t\t"
                    + "-cdbTargetCreds\n\t\t\t"
                    + "Credenciais do banco de dados container no qual o novo PDB será desplugado. Este é o nome das credenciais armazenadas no Enterprise Manager.\n\t\t"
                    + "-pdbName\n\t\t\t"
                    + "Nome do banco de dados Plugável que tem que ser desplugado.\n\t\t"
                    + "-walletPassword\n\t\t\t"
                    + "Senha da wallet do TDE (Transparent Data Encryption) do banco de dados contêiner. Isso só será aplicável se o banco de dados estiver configurado com TDE.\n\t\t"
                    + "-unplugPDBToSWLIB\n\t\t\t"
                    + "Especifica que o PDB desplugado deverá ser submetido a upload no SWILIB. Se não especificado, o PDB não plugado será armazenado no Sistema de Arquivos\n\t\t"
                    + "-pdbTemplateNameInSWLIB\n\t\t\t"
                    + "Nome de exibição do Modelo de PDB desplugado no SWLIB. \"-unplugPDBToSWLIB\" requer que este parâmetro seja definido.\n\t\t"
                    + "-tempStagingLocation\n\t\t\t"
                    + "Especifique um diretório de trabalho temporário para copiar os arquivos de teste. Se não for especificado, será definido por padrão como \""
                    + "C:\\Temp" + "\" no caso do Windows, e como \""
                    + "/tmp"
                    + "\", caso contrário. \n\t\t"
                    + "-unplugPDBTemplateType\n\t\t\t"
                    + "Especifica o tipo de modelo de PDB para desplugar o PDB.\n\t\t\t"
                    + "Valores válidos:\n\t\t\t\t"
                    + "- ARCHIVE: isso desplugará o PDB como arquivo compactado e não poderá ser usado se o PDB estiver em ASM\n\t\t\t\t"
                    + "- RMAN: isso desplugará o PDB para o arquivo de metadados e o arquivo de backup RMAN\n\t\t\t\t"
                    + "- XML: isso desplugará o PDB para o arquivo de metadados\n\t\t"
                    + "-pdbArchiveLocation\n\t\t\t"
                    + "Se o -unplugPDBTemplateType for especificado como ARCHIVE, essa será a localização totalmente qualificada com nome em que o arquivo compactado será criado.\n\t\t"
                    + "-pdbMetadataFile\n\t\t\t"
                    + "Se o -unplugPDBTemplateType for especificado como RMAN ou XML, essa será a localização totalmente qualificada com nome em que o arquivo de metadados será criado.\n\t\t"
                    + "-pdbDatabackup\n\t\t\t"
                    + "Se o -unplugPDBTemplateType for especificado como RMAN, essa será a localização totalmente qualificada com nome em que o backup do arquivo de dados RMAN será criado.\n\t\t"
                    + "-walletLocation\n\t\t\t"
                    + "Localização da wallet do TDE (Transparent Data Encryption) para copiar a wallet do PDB não plugado. Só se aplicará se o banco de dados estiver configurado com TDE.\n\n\t "
                    + "Exemplos:\n\t\t"
                    + "emcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=SYSMAN:HOST_CREDS -cdbTargetCreds=SYSMAN:CDB_CREDS -pdbName=db_pdb\n\t\t\t"
                    + "-unplugPDBTemplateType=ARCHIVE -pdbArchiveLocation=/u01/app/unplugged/db_pdb.tar.gz\n\t\t"
                    + "emcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_CREDS -pdbName=db_pdb -walletPassword=welcome -walletLocation=/u01/app/walletLocation\n\t\t\t"
                    + "-unplugPDBTemplateType=RMAN -pdbDatabackup=/u01/app/unplugged/db_pdb.dfb -pdbMetadataFile=/u01/app/unplugged/db_pdb.xml\n\t\t"
                    + "emcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_CREDS -pdbName=db_pdb\n\t\t\t"
                    + "-unplugPDBTemplateType=XML -pdbMetadataFile=/u01/app/unplugged/db_pdb.xml\n\n"},};

    /**
     * ListResourceBundle calls this when it builds its key table. Each row must be a two-element
     * array whose first element is a String key and whose second is a non-null value. A row that
     * breaks this makes the bundle fail on its first lookup rather than at class load. Only three
     * keys are defined here. A request for any other key gets null from this bundle, so getString
     * goes on to the parent chain and throws MissingResourceException if no bundle in the chain
     * has the key.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static table itself, so every instance and every call sees the same three
        // rows. Values come back exactly as written. For example, getString("PDBUNPLUG_SUMMARY")
        // yields the summary with its leading space and two dashes, and callers must not trim or
        // pad it if they rely on that spacing.
        return contents;
    }
}

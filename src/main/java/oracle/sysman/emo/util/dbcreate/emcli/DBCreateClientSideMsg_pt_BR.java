/*
 * Supplies Brazilian Portuguese text for the command-line create_database verb: a help-group
 * label, a one-line summary and a long multi-line usage page, each stored under a fixed string
 * key. The pairs live in one static two-column array, and getContents hands that array to
 * ListResourceBundle, which reads it to build its key lookup when it first needs it. Because the
 * class name ends in _pt_BR, ResourceBundle.getBundle picks this class for that locale when given
 * the base name without the suffix. A key not found here is looked up in the parent bundle, if one
 * is set.
 */
package oracle.sysman.emo.util.dbcreate.emcli;

import java.util.ListResourceBundle;

/**
 * Holds no state of its own beyond the shared contents array. Lookup, caching and locale fallback
 * all come from ListResourceBundle, so this class only has to supply the key/value rows and a
 * public no-argument constructor that getBundle can call.
 */
public class DBCreateClientSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * Each row is a key followed by its value. ListResourceBundle casts the first column to String
   * and throws a NullPointerException when building its lookup if any key or value is null, so
   * every row needs both. The usage value is one compile-time constant joined from many literals,
   * and the leading empty string adds nothing to it. Each piece ends in \n so the page prints as
   * separate lines, and the lone "\n" piece leaves a blank line before the customVars block.
   * Leading tab characters set the indent, from one tab for the syntax lines up to four for listed
   * valid values.
   */
  final static Object[][] contents =
  {
    /**                              
     *                              
     * PLEASE BE INFORMED THAT THIS MESSAGE BUNDLE ONLY CONTAINS EM CLI VERBS
     *                              
     */           

    { "DBCREATE_HELP_GROUP", "Criar Verbos do Job do Banco de Dados"},

    { "DBCREATE_SUMMARY", "-- Criar um banco de dados"},
    { "DBCREATE_USAGE", "" +
"emcli create_database\n" +
"	[-dbType=\\\"Tipo de banco de dados- SINGLE_INSTANCE, RAC, RACONE \\\"]\n" +
"	[-hostTargets=\\\"Lista separada por vírgulas de alvos de hosts em que um banco de dados de instância única precisa ser criado \\\"]\n" +
"	[-cluster=\"Nome do alvo do cluster para banco de dados RAC. Obrigatório para tipo de banco de dados RAC\"]\n" +
"	-oracleHome=\\\"Localização do Oracle Home para criar banco de dados\\\"\n" +
"	-gdbName=\\\"Nome do banco de dados global\\\"\n" +
"	-templateName=\\\"Caminho totalmente qualificado do modelo. Se o modelo estiver na biblioteca de software, especifique seu nome para exibição\\\"\n" +
"	-hostCreds=\"Credencial com nome para o usuário do SO. (proprietário:nome)\"\n" +
"	-sysCreds=\"Credencial com nome para o usuário do SYS. (proprietário:nome)\"\n" +
"	-systemCreds=\"Credencial com nome para o usuário SYSTEM. (proprietário:nome)\"\n" +
"	-dbsnmpCreds=\"Credencial com nome para o usuário DBSNMP. (proprietário:nome)\"\n" +
"	[-sid=\\\"Identificador do sistema de banco de dados\\\"]\n" +
"	[-racConfigType=\\\"Tipo de configuração RAC; o valor pode ser ADMIN_MANAGED ou POLICY_MANAGED \\\"]\n" +
"	[-nodeList=\\\"Nomes dos nós separados por vírgula para banco de dados RAC Gerenciado por Admin\\\"]\n" +
"	[-serverPoolList=\\\"Lista separada por vírgulas de pools de servidores do banco de dados RAC Gerenciado por Política\\\"]\n" +
"	[-newServerPool=\\\"Nome e cardinalidade do novo pool de servidores. (nome:cardinalidade)\\\"]\n" +
"	[-racOneServiceName=\\\"Nome do serviço do banco de dados do RAC One Node\\\"]\n" +
"	[-templateInSwlib=\\\"TRUE, se o modelo estiver armazenado na biblioteca de software\\\"]\n" +
"	[-templateStageLocation=\"Diretório temporário no agente. Será, pro padrão, C:\\Temp para Windows e /tmp não no Windows \"]\n" +
"	[-storageType=\\\"FS para sistema de arquivos ou ASM, o padrão é FS \\\"]\n" +
"	[-dataFileLocation=\\\"Localização dos arquivos de dados \\\"]\n" +
"	[-recoveryAreaLocation=\\\"Localização da Área de Recuperação Rápida \\\"]\n" +
"	[-enableArchiving]\n" +
"	[-useOMF]\n" +
"	[-listeners=\\\"Lista separada por vírgulas de listeners (nome) para registrar o banco de dados criado\\\"]\n" +
"	[-newListener=\\\"Novo listener e porta. (nome:porta)\\\"]\n" +
"\n" + 
"	[-customVars=\"Variáveis Personalizadas no modelo com novos valores (name=value,name=value)\"]\n" +
"	[-separator=\"Especificar delimitador usado entre o par da variável name-value personalizada. O valor padrão é ','\"]\n" +
"	[-subseparator=\"Especificar separador entre nome e valor em cada par de variável personalizada. O valor padrão é '='\"]\n" +
"	[-initParams=\"Parâmetros de Inicialização a serem usados na criação do banco de dados (name=value,name=value)\"]\n" +
"	[-isCDB=\"O Flag indica a criação de um Banco de Dados Consolidado. O padrão é Não-CDB\"]\n" +
"	[-createDefaultPDB=\"O Flag indica a criação de Bancos de Dados Plugáveis padrão. Este flag só poderá ser especificado se \"-isCDB \" for especificado\"]\n" +
"	[-pdbName=\"Especifique um prefixo de nome para o novo PDB\"]\n" +
"	[-numOfPdbs=\\\"Especifique o número de PDBs a serem criados\\\"]\n" +
"	[-pdbAdminCreds=\"Credenciais com nome a serem usadas para o Adminstrador do PDB\"]\n" +
"	[-memoryMgmtType=\"Tipo de gerenciamento de memória - O valor pode ser ASMM, AMM e MANUAL\"]\n" +
"	[-memoryMgmtTotalMemory=\"Total de Memória em MB. Válido quando memoryMgmtType=AMM\"]\n" +
"	[-memoryMgmtTotalSga=\"Total de Memória Sga em MB. Válido quando memoryMgmtType=ASMM\"]\n" +
"	[-memoryMgmtTotalPga=\"Memória Pga em MB. Válido quando memoryMgmtType=ASMM\"]\n" +
"	Descrição:\n" +
"		Crie um banco de dados.\n" +
"	Opções:\n" +
"		-dbType\n" +
"			Tipo de banco de dados que precisa ser criado.\n" +
"			Valores válidos:\n" +
"				- SINGLE_INSTANCE: para criação de um banco de dados em um host específico ou em uma lista de hosts.\n" +
"				- RAC: para criação de um banco de dados de cluster em vários nós.\n" +
"				- RACONE: para criação de um banco de dados Rac One Node.\n" +
"				OBSERVAÇÃO: \"RAC\" e \"RACONE\" demandam a presença da opção -cluster.\n" +
"		-hostTargets\n" +
"			Esta é uma opção obrigatória para o banco de dados \"SINGLE_INSTANCE\". Ela pega uma lista de alvos de hosts separados por vírgulas para os quais o banco de dados precisa ser criado.\n" +
"		-cluster\n" +
"			Alvo do cluster no qual o cluster precisará ser criado. O nome do alvo deverá ser válido e ter pelo menos um nó anexado ao alvo.\n" +
"			Esta é uma opção obrigatória para o banco de dados \"RAC\" e \"RACONE\".\n" +
"		-oracleHome\n" +
"			Oracle home dos alvos dos hosts ou do alvo do cluster. O Oracle home deverá estar presente em todos os alvos.\n" +
"		-gdbName\n" +
"			Nome de banco de dados global do banco de dados.\n" +
"		-templateName\n" +
"			Caminho totalmente qualificado do modelo se o modelo estiver localizado no oracle home. Além disso, o nome para exibição, se o modelo estiver presente na biblioteca de software.\n" +
"		-hostCreds\n" +
"			Credenciais de host com nome do usuário que possui a instalação do Oracle Home. Para especificar uma credencial de propriedade de um usuário diferente do atual, use o formato (proprietário:nome).\n" +
"		-sysCreds\n" +
"			Credenciais nomeadas do banco de dados a ser usado para criar o usuário sys.\n" +
"		-systemCreds\n" +
"			Credenciais nomeadas do banco de dados a ser usado para criar o usuário system.\n" +
"		-dbsnmpCreds\n" +
"			Credenciais nomeadas do banco de dados a ser usado para criar o usuário dbsnmp.\n" +
"		-sid\n" +
"			Identificador do sistema de banco de dados. Pode ter, no máximo, 12 caracteres para SINGLE_INSTANCE; caso contrário, 8. Deverá ser alfanumérico, com o primeiro caractere sendo uma letra do alfabeto.\n" +
"		-racConfigType\n" +
"			Tipo de configuração do RAC.\n" +
"			Valores válidos:\n" +
"				- POLICY_MANAGED\n" +
"				- ADMIN_MANAGED\n" +
"				OBSERVAÇÃO: o padrão será ADMIN_MANAGED, se não for fornecido.\n" +
"		-nodeList\n" +
"			Lista de nomes de nós válidos para bancos de dados RAC ADMIN_MANAGED. Se não fornecido, todos os nós do alvo do cluster fornecido serão usados.\n" +
"		-serverPoolList\n" +
"			Lista separada por vírgulas de nomes do pool de servidores para bancos de dados RAC POLICY_MANAGED.\n" +
"		-newServerPool\n" +
"			nome e cardinalidade do novo pool de servidores (nome:cardinalidade) para bancos de dados RAC POLICY_MANAGED.\n" +
"			OBSERVAÇÃO: apenas uma das opções pode ser usada. -serverPoolList ou -newServerPool. Para newServerPool, a cardinalidade é obrigatória e deverá ser um inteiro positivo maior que 0.\n" +
"		-racOneServiceName\n" +
"			Nome do serviço do banco de dados RAC One Node.\n" +
"		-templateInSwlib\n" +
"			Informa se o modelo é da biblioteca de software.\n" +
"		-templateStageLocation\n" +
"			Caminho totalmente qualificado em que o modelo deverá ser preparado no alvo do host. Será, por padrão, \"C:\\Temp\" no caso do Windows e \"/tmp\" não no Windows. \n" +
"		-storageType\n" +
"			Tipo de armazenamento preferido do banco de dados.\n" +
"			Valores válidos:\n" +
"				- FS do Sistema de Arquivos\n" +
"				- ASM do Gerenciamento de Armazenamento Automático\n" +
"				Observação: o padrão será FS se não for fornecido.\n" +
"		-dataFileLocation\n" +
"			Localização dos arquivos de dados.\n" +
"		-recoveryAreaLocation\n" +
"			Localização da área de recuperação rápida.\n" +
"		-enableArchiving\n" +
"			Indica se o arquivamento do banco de dados é necessário.\n" +
"			Valores válidos:\n" +
"				-TRUE se o arquivamento for necessário\n" +
"				-FALSE caso contrário.\n" +
"				OBSERVAÇÃO: o padrão será FALSE se não for fornecido.\n" +
"		-useOMF\n" +
"			Indica se o Oracle Managed Files deverá ser usado.\n" +
"			Valores válidos:\n" +
"				-TRUE se o Oracle Managed Files for ser usado.\n" +
"				-FALSE caso contrário.\n" +
"				OBSERVAÇÃO: o padrão será FALSE se não for fornecido.\n" +
"		-listeners\n" +
"			Lista separada por vírgulas de listeners (nome:porta) para registrar o banco de dados criado. Apenas para o tipo de banco de dados SINGLE_INSTANCE, será ignorado para o banco de dados RAC.\n" +
"		-newListener\n" +
"			Novo listener (nome:porta) criará um novo listener e registrará o banco de dados. Somente para o tipo de banco de dados SINGLE_INSTANCE; será ignorado para o banco de dados RAC.\n" +
"		-customVars\n" +
"			Não foi possível fornecer Variáveis Personalizadas do modelo com novos valores fornecendo nome separado por vírgulas =value pairs(name=value,name=value...). O nome da variável fornecida deve estar presente no modelo.\n" +
"		-separator\n" +
"			Especifica um delimitador de string a ser usado entre os pares de nome-valor para o valor das opções -customVars e -initParams.\n" +
"\n" +
"			O delimitador separador padrão é ','. Esta opção só precisa ser especificada uma vez para cada opção que requeira um separador.\n" +
"			OBSERVAÇÃO: a opção -separator deve ser especificada para todas as opções que requeiram essa opção ou para nenhuma.\n" +
"		-subseparator\n" +
"			Especifica um delimitador de string a ser usado entre nome e o valor em cada par de nome-valor do valor das opções -customVars e -initParams.\n" +
"			O delimitador subseparador é '='. Esta opção precisa ser especificada uma vez para cada opção que requer um subseparador.\n" +
"			OBSERVAÇÃO: a opção -subseparator deve ser especificada para todas as opções que requerem essa opção ou para nenhuma.\n" +
"		-initParams\n" +
"			É possível fornecer parâmetros de inicialização especificando pares nome=valor separados por vírgula (name=value,name=value). Se não forem fornecidos, os valores padrão serão usados.\n" +
"		-isCDB\n" +
"			O Flag indica a criação de um Banco de Dados Consolidado. O padrão é Não-CDB\n" +
"		-createDefaultPDB\n" +
"			O Flag indica a criação de Bancos de Dados Plugáveis padrão. Este flag só poderá ser especificado se \"-isCDB \" for especificado\"\n" +
"		-pdbname\n" +
"			Especifique um prefixo de nome do novo PDB. Este prefixo será usado para gerar nomes do PDB. Esta opção pode ser usada e será obrigatória se \"-createDefaultPDB\" for especificado.\n" +
"			Por exemplo , se -pdbname=pdb_prov , os PDBs serão criados com os nomes pdb_prov1,pdb_prov2..., dependendo do número de PDBs criados.\n" +
"		numOfPdbs\n" +
"			Especifique o número de PDBs a ser criado. O padrão é 1. Esta opção só poderá ser usada se \"-createDefaultPDB\" for especificado.\n" +
"		-pdbAdminCreds\n" +
"			Nomeia credenciais a serem usadas para o Adminstrador do PDB. Elas devem existir no EM como credenciais com nome e devem ser de propriedade do usuário emcli que efetuou log-on. Essa opção poderá ser usada e será obrigatória se \"-createDefaultPDB\" for especificado.\n" +
"		-memoryMgmtType\n" +
"			Tipo de gerenciamento de memória - O valor pode ser ASMM, AMM e MANUAL\n" +
"		-memoryMgmtTotalMemory\n" +
"			Total de Memória em MB. Válido quando memoryMgmtType=AMM\n" +
"		-memoryMgmtTotalSga\n" +
"			Total de Memória Sga em MB. Válido quando memoryMgmtType=ASMM\n" +
"		-memoryMgmtTotalPga\n" +
"			Total de Memória Pga em MB. Válido quando memoryMgmtType=ASMM\n" +
"\n" +
"	 Exemplos:\n" +
"		 emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
"			-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
"			-dbType=SINGLE_INSTANCE -hostTargets=host1 -customVars=name=value,name1=value1 -separator=customVars=\",\" -subseparator=customVars=\"=\"\n" +
"			-memoryMgmtType=ASMM -memoryMgmtTotalSga=950 -memoryMgmtTotalPga=235\n" +
"			-initParams=name1=value1,name2=value2 -separator=initParams=\",\" -subseparator=initParams=\"=\"\n" +
"		 emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
"			-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
"			-dbType=SINGLE_INSTANCE -hostTargets=host1 -newListener=NEWLSNR:1527\n" +
"		 emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=testRACCli -hostCreds=SYSMAN:cluster_named -sysCreds=SYSMAN:sys -systemCreds=SYSMAN:system -dbsnmpCreds=SYSMAN:dbsnmp\n" +
"			-templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc -dbType=RAC -cluster=cluster1\n" +
"			-dataFileLocation=/u01/share/oradata -recoveryAreaLocation=/u01/share/fra\n" +
"		 emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=cluster_named\n" +
"			-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
"			-dbType=RAC -cluster=cluster1 -racConfigType=POLICY_MANAGED -newServerPool=sp1:2\n" +
"		 emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
"			-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
"			-dbType=SINGLE_INSTANCE -hostTargets=host -isCDB\n" +
"			-createDefaultPDB -pdbname=pdb_prov -numOfPdbs=2 -pdbAdminCreds=PDBADMINCREDS"},
};

  /**
   * The default constructor which initializes the resource bundle.
   */
  public DBCreateClientSideMsg_pt_BR()
  {
    // ResourceBundle.getBundle creates the bundle by reflection through this public no-argument
    // constructor, so it has to stay public and parameterless. Nothing is read from the array
    // here; the rows are pulled in later through getContents, when the superclass first needs its
    // lookup table.
    super();
  }

  /**
   * This method returns the message contents of this resource bundle.
   */

  @Override
  public Object[][] getContents()
  {
    // Returns the static array itself rather than a copy, so every instance shares the same rows,
    // and a write into the array by any caller changes what bundles built from it afterwards will
    // see. For a key absent from these rows, handleGetObject returns null and the lookup continues
    // in the parent bundle, if one is set. Asking for DBCREATE_SUMMARY returns the value exactly
    // as stored, with its leading dashes and no trailing newline.
    return contents;
  }
}

/*
 * Supplies the Brazilian Portuguese text for the database discovery command-line verbs as a
 * ListResourceBundle, so ResourceBundle lookups for the pt_BR locale resolve to these strings. The
 * static two-column table pairs each message key with its translated text, and getContents hands
 * that table to the ListResourceBundle base class. Keys stay untranslated so that callers use the
 * same identifiers in every locale. Several values, such as the promotion and failure messages,
 * contain a {0} placeholder that the bundle returns as written, leaving the caller to substitute
 * the target location. The long help entries embed newlines and tabs so that the usage text prints
 * with its block layout intact.
 */
package oracle.sysman.db.discovery;

import java.util.ListResourceBundle;

/**
 * 
 * <p>Title:        OMS Side Messages bundle</p>
 * <p>Description:  Has all the verb related messages. All the messages
 *                  on OMS side go into this file.</p>
 */
public class DBDiscoveryOMSSideMsg_pt_BR extends ListResourceBundle {


    /**
     * The actual content in the form of key and message String pairs.
     */
    static final Object[][] contents = {

        { "SUCCESSFUL_PROMOTION_MSG",
          "Os seguintes alvos foram adicionados com sucesso no {0}:" },

        { "DB_DISCOVERY_EXAMPLE",
          "emcli discover_db -input_file=db_discovery_file:/emcli/test" +
          ".txt <-debug> <-promote> <-add_missing_cluster> <-check>" },

        { "DB_DISCOVERY_FILE_KEY_OPTION",
          "Este arquivo contém as preferências que precisam ser usadas " +
          "para adicionar um banco de dados.\n" +
         "\nO arquivo deve ser organizado em blocos, com cada bloco específico de um " +
          "determinado host/cluster.\nCada bloco de entrada terá nome do host/cluster, " +
          "credenciais do banco de dados e tipo de alvo em cada linha.\nComo opção, cada " +
          "bloco de entrada também pode ter dicas de descoberta, " +
         "como timeout de descoberta, status do banco de dados etc.\n" +
           "Os blocos de entrada são separados por uma linha vazia.\n\n" +
          "As credenciais do banco de dados são fornecidas como os pares " +
          "nome do banco de dados, credenciais (nome de usuário, senha, atribuição).\n" +
           "Se o usuário quiser especificar credenciais de banco de dados comum para " +
           "todos os bancos de dados em um determinado host, um '*' poderá ser informado, " +
           "em vez do nome do banco de dados.\n" +
          "\no tipo de alvo pode ser fornecido como:\n" +
           "	a) 'rac_database' no caso de um banco de dados rac ou\n" +
            "	b) 'oracle_database' no caso de um banco de dados de Instância Única.\n\n" +
            "As credenciais do ASM podem ser especificadas da seguinte forma:\n" +
            "asm_creds=Nome do Usuário,Senha,Atribuição\n\n" +
            "É possível também adicionar alvos a grupos. 'group_names' deve ser informado para isso\n" +
            "Os nomes dos grupos são separados por vírgulas. Eles podem ser informados da " +
            "seguinte forma:\ngroup_names=Nome do Grupo 1,Nome do Grupo 2,Nome do Grupo " +
            "3:\n\n" +
            "Os nomes dos alvos que foram adicionadas/promovidas podem ser " +
            "adicionadas com prefixo/sufixo como segue:\ndb_name_prefix=Padrão de prefixo\n" +
            "db_name_suffix=Padrão de sufixo\n" +
           "\nAs propriedades do alvo (globais/adicionadas pelo usuário) podem ser " +
           "salvas fornecendo a entrada da seguinte forma:\nglobal_" +
           "props=Nome da Propriedade 1: Valor da Propriedade 1," +
           " Nome da Propriedade 2: Valor da Propriedade 2\n" +
           "user_added_props=Nome da Propriedade 1: Valor da Propriedade" +
           " 1, Nome da Propriedade 2: Valor da Propriedade 2\n" +
           "\n**Estrutura do arquivo de Entrada quando o nome do host é informado:\n" +
           "	<host_name=Nome da Máquina Host>\n	<db_creds=dbName:Nome do Usuário," +
           "Senha,Atribuição>\n	<target_type=db_target_type -optional>\n" +
           "	<discovery_hints - optional>\n" +
            "   <asm_creds=Nome do Usuário,Senha,Atribuição -optional\n"  +
            "   <group_names=Nome do Grupo 1,Nome do Grupo 2,Nome" +
            " do Grupo 3 -optional\n"  +
            "   <db_name_prefix=Padrão de prefixo -optional>\n"  +
          "   <db_name_suffix=Padrão de sufixo -optional>\n"  +
           "	<global_props=Nome da Propriedade 1: Valor da Propriedade 1 -optional>\n" +
           "	<user_added_props=Nome da Propriedade 1: Valor da Propriedade 1" +
                      " -optional>\n" +
           "	\n	Por exemplo, o conteúdo do arquivo pode ser (2 blocos de entrada no " +
           "arquivo):\n	-----------------\n	host_name=host1.example\n	db_creds=db1:" +
           "user1,password,role1\n	db_creds=db2:user2,password,role1\n	" +
           "target_type=oracle_database\n" +
           "   asm_creds=user3,password,role2\n" +
          "   group_names=group1,group2\n\n" +
           "	host_name=host2.example\n	db_creds=*:user1,password,role1" +
           "\n	target_type=rac_database\n	db_status=up\n" +
            "	db_name_prefix=prefix_\n   db_name_suffix=_suffix\n"  +
           "   global_props=Comment:Test,Contact:4444,Cost Center:CC\n	  \n" +
           "**Estrutura do arquivo de Entrada quando o nome do cluster é informado:\n" +
           "	<cluster_name=Nome do Cluster>\n" +
           "	<db_creds=dbName:Nome do Usuário,Senha,Atribuição>\n" +
           "	<target_type=db_target_type -optional>\n" +
           "	<discovery_hints - optional>\n" +
           "   <asm_creds=Nome do Usuário,Senha,Atribuição -optional\n"  +
           "   <group_names=Nome do Grupo 1,Nome do Grupo 2,Nome do Grupo 3 -optional\n"  +
           "   <db_name_prefix=Padrão de prefixo -optional>\n"  +
           "   <db_name_suffix=Padrão de sufixo -optional>\n"  +
           "	<global_props=Nome da Propriedade 1: Valor da Propriedade 1 -optional>\n" +
           "	<user_added_props=Nome da Propriedade 1: Valor da Propriedade 1" +
                          " -optional>\n" +
           "	\n	Por exemplo, o conteúdo do arquivo pode ser (2 blocos de entrada no " +
           "arquivo):\n	-----------------\n	cluster_name=cluster1\n" +
           "	db_creds=db1:user1,password,role1\n" +
           "	db_creds=db2:user2,password,role2\n" +
           "	target_type=oracle_database\n   asm_creds=user3,password,role2\n" +
           "   group_names=group1,group2\n\n" +
           "	cluster_name=cluster2\n" +
           "	db_creds=*:user1,password,role1\n" +
           "	target_type=rac_database\n" +
           "	db_status=up\n" +
           "   db_name_prefix=prefix_\n" +
           "   db_name_suffix=_suffix\n" +
           "	global_props=Comment:Test,Contact:4444,Cost Center:CC\n" },

          { "DEBUG_OPTION",
            "Executa o verbo no modo detalhado para fins de depuração." },

          { "PROMOTE_OPTION",
            "Promove os alvos do NYM." },

          { "ADD_CLUSTER_OPTION", "Adicionará o cluster " +
            "quando o host mencionado for válido e o cluster correspondente " +
            "não tiver sido adicionado." },

          { "DISCOVER_CHECK_OPTION",
            "Executa a descoberta e mostra os resultados." +
            " Não adiciona os alvos." },

          { "NO_PROMOTE_MSG",
            "Nenhum alvo foi adicionado em {0}" },

          { "DISCOVERY_FAILURE_MESSAGE", "Falha na " +
            "descoberta. Verifique o uso do verbo e o formato " +
            "do arquivo de entrada." },

          { "DB_DISCOVERY_VERB_DESCR", "Descobre e adiciona ou" +
           " promove Bancos de Dados de Instância Única, RAC e Plugável, com" +
           " seus alvos associados,\n" +
            " de acordo com as preferências informadas no arquivo de entrada. \n" },

          { "RQRD_PARAMS_FAIL_MSG", "O conteúdo do arquivo " +
            "está vazio ou os parâmetros necessários não foram informados. " +
            "Forneça o conteúdo do arquivo:\n" + "{0}" +
            "\n\n" + "Verifique a ajuda do verbo para descobrir seu uso." },

           { "CLS_FOR_RACDB", "Fornece o nome do cluster " +
             "para adicionar um banco de dados RAC" },

          { "PROMOTED_TARGETS_MSG", "Os seguintes alvos foram" +
            " promovidos com sucesso no {0}:" },

          { "CONN_FAILURE_MSG", "A conexão não pôde ser" +
            " estabelecida para os seguintes alvos no {0}, mas eles continuam" +
            " sendo adicionados:" },

          { "WRONG_CREDS_MSG", "Não foi possível adicionar" +
            " os seguintes alvos no {0} devido a credenciais erradas. Especifique" +
            " as credenciais corretas e tente novamente:" },

          { "VERB_USAGE_ERROR", "Erro de uso." + ".\n" +
          "  emcli discover_db" + "\n" +
          "        " +
          "-input_file=db_discovery_file:" + "\"" + "<caminho totalmente " +
            "qualificado do arquivo db_discovery_file.txt>" + "\"" + "\n" +
          "        " + "[-debug] [-promote] [-add_missing_cluster] " +
            "[-check]" + "\n\n" +
            "Execute 'emcli help discover_db' para ver mais exemplos." + "\n " },

          { "INPUT_FILE_ERROR", "Ocorreu um erro no " +
            "processamento do conteúdo do arquivo. \n" + "O formato esperado " +
    "do arquivo de entrada é este: \n" + " host_name=<host_name> \n" +" db_creds=<db_name>:<user_name>,<password>,<role>" + " \n" + "target_type=<target_type> \n" + "<discovery_hints>" + " \n" + "  OU " + " \n" +
    "cluster_name=<cluster_name>" + " \n" + " db_creds=<db_name>:<user_name>,<password>,<role>" + " \n" + "target_type=<target_type> \n" + "<discovery_hints>" +
              " \n\n" + " -> O tipo de alvo é um parâmetro opcional. \n" +
    "-> <db_name> em db_creds é um parâmetro opcional. \n" +
            "-> Dicas de descoberta é um parâmetro opcional e pode ser fornecido" +
              " como: discovery_timeout=<time>. \n" },

            { "VERB_PROGRESS_MSG", "Aguarde enquanto os alvos " +
              "estão sendo descobertos e adicionados/promovidos..." },

          { "CLOUD_DB_DISCOVERY_EXAMPLE",
	      "    emcli add_cloud_db_target -credentials=" +
	      "\"UserName:dbsnmp;password:dbsnmp;Role:Normal\"" +
	      " \n -host=\"host.example\" -target_name=\"myatp\" -target_type=" +
	      "\"oracle_cloud_atp\"  \n -zip_file_location=\"/emcli/mywallet.zip\"" +
	      " -service_name=\"tp\"" },

      { "CLOUD_DB_DISCOVERY_VERB_DESCR", "Descobre e promove os bancos de dados Autônomos na Nuvem para o EM" },

    };


    /**
     * The method to return the actual content in the form of a
     * two-dimensional array.
     *
     * @return - Object[][] - The two dimensional array of <key, value> pairs.
     **/
    @Override
    protected Object[][] getContents() {
        // Returns the static table itself rather than a copy. ListResourceBundle calls this on the
        // first lookup and loads the pairs into its own map, so later lookups do not scan the
        // array and row order does not affect which key is found. Each key must be a non-null
        // String and each value non-null, or that loading throws. A key missing here is passed to
        // the parent bundle through ResourceBundle's usual fallback, and MissingResourceException
        // is raised if no bundle in the chain has it.
        return contents;
    }
}

/*
 * Supplies Brazilian Portuguese help text for two command-line verbs, discover_db and
 * add_cloud_db_target, as a ListResourceBundle. The class name ends in _pt_BR, so
 * ResourceBundle.getBundle can choose it when the requested locale is Portuguese (Brazil). The
 * static contents table is the only state. getContents hands that table to the ListResourceBundle
 * base class, which builds a key lookup from it the first time any key is requested. Each verb has
 * three keys: a help-group label, a one-line summary and a full usage page. Callers read the text
 * with getString on the bundle, and a key missing here falls back to a parent bundle when one is
 * set.
 */
package oracle.sysman.db.discovery;

import java.util.ListResourceBundle;

/**
 * Display help topics on the following:
 * 1. Descobrir Oracle DB
 * 2. Descobrir Oracle Cloud DB
 */
public class DBDiscoveryClientSideMsg_pt_BR extends ListResourceBundle
{
  static final Object[][] contents =
  { 
    {"DB_DISCOVER_PUSH_HELP_GROUP", "Descobrir e Submeter Verbos do Agente"},
    {"DB_DISCOVER_PUSH_SUMMARY", "\t  -- Descobrir Oracle DB"},
      {"DB_DISCOVER_PUSH_USAGE", "  Sintaxe\n" +
          "         Modo Padr\u00e3o\n" +
          "          emcli discover_db\n" +
          "                -db_discovery_file=\"db_discovery_file\"\n" +
          "                [-debug]\n" +
          "                [-promote]\n" +
           "                [-add_missing_cluster]\n" +
           "                [-check]\n" +
          "\n" +
          "         Modo Interativo ou de Script\n" +
          "          discover_db(\n" +
          "                db_discovery_file=\"db_discovery_file\"\n" +
          "                [,debug=True/False]\n" +
          "                [,promote=True/False]\n" +
          "                [,add_missing_cluster=True/False]\n" +
          "                [,check=True/False]\n" +
          "                )\n" +
          "\n" +
          "  Descri\u00e7\u00e3o\n" +
          "    Usado para descobrir e adicionar ou promover Bancos de Dados de Inst\u00e2ncia \u00danica, RAC e Plug\u00e1vel, com seus alvos associados,\n" + 
          "     de acordo com as prefer\u00eancias informadas no arquivo de entrada.\n" + 
          "\n" +
          "  Op\u00e7\u00f5es\n" +
          "    -db_discovery_file\n" +
          "        Este arquivo cont\u00e9m as prefer\u00eancias usando o banco de dados que ser\u00e1 adicionado.\n" + 
          "\n" +
          "        O arquivo deve ser organizado em blocos, com cada bloco espec\u00edfico de um determinado host/cluster.\n" + 
          "        Cada bloco de entrada ter\u00e1 o nome do host/cluster, as credenciais do banco de dados e o tipo de alvo em cada linha.\n" + 
          "        Como op\u00e7\u00e3o, cada bloco de entrada tamb\u00e9m pode ter dicas de descoberta, como timeout de descoberta, status do banco de dados etc.\n" + 
          "        Os blocos de entrada s\u00e3o separados por uma linha vazia.\n" + 
          "\n" +
          "        As credenciais do banco de dados s\u00e3o fornecidas como os pares nome do banco de dados, credenciais (nome de usu\u00e1rio, senha, atribui\u00e7\u00e3o).\n" + 
          "        Se o usu\u00e1rio quiser especificar credenciais de banco de dados comum para todos os bancos de dados em um determinado host,\n" + 
          "        um '*' poder\u00e1 ser fornecido, em vez do nome do banco de dados.\n" + 
          "\n" +
          "        o tipo de alvo pode ser fornecido como:\n" + 
          "                a) 'rac_database' no caso de um banco de dados rac ou\n" + 
          "                b) 'oracle_database' no caso de um banco de dados de Inst\u00e2ncia \u00danica.\n" + 
          "\n" +
          "         As credenciais do ASM podem ser fornecidas desta forma:\n" + 
          "         asm_creds=Username,Password,Role\n" + 
          "\n" +
          "         \u00c9 poss\u00edvel tamb\u00e9m adicionar alvos a grupos. 'group_names' deve ser especificado para isso\n" + 
          "         Os nomes de grupos s\u00e3o separados por v\u00edrgulas. Eles podem ser informados desta forma:\n" + 
          "         group_names=Nome do Grupo 1, Nome do Grupo 2, Nome do Grupo 3\n" + 
          "\n" +
          "         Os nomes de alvos que s\u00e3o adicionados/promovidos podem ser adicionados com prefixo/sufixo da seguinte forma:\n" + 
          "\t      db_name_prefix=Padr\u00e3o de prefixo\n" + 
          "\t      db_name_suffix=Padr\u00e3o de sufixo\n" + 
          "\n" +
          "         As propriedades do alvo (globais/adicionadas pelo usu\u00e1rio) podem ser salvas fornecendo a entrada da seguinte forma:\n" + 
          "\t      global_props=Nome da Propriedade 1: Valor da Propriedade 1, Nome da Propriedade 2: Valor da Propriedade 2\n" + 
          "\t      user_added_props=Nome da Propriedade 1: Valor da Propriedade 1, Nome da Propriedade 2: Valor da Propriedade 2\n" + 
          "\n" +
          "        **Estrutura do arquivo de Entrada quando o nome do host \u00e9 informado:\n" + 
          "                <host_name=Nome da M\u00e1quina Host>\n" + 
          "                <db_creds=Nome do Alvo: Nome do Usu\u00e1rio, Senha, Atribui\u00e7\u00e3o>\n" + 
          "                <target_type=Tipo de alvo -optional>\n" + 
          "                <discovery_hints - optional>\n" + 
          "                <asm_creds=Nome do Usu\u00e1rio, Senha, Atribui\u00e7\u00e3o -optional>\n" + 
          "                <group_names=Nome do Grupo 1, Nome do Grupo 2, Nome do Grupo 3 -optional>\n" + 
          "\t\t      <db_name_prefix=Padr\u00e3o de prefixo -optional>\n" +
          "\t\t      <db_name_suffix=Padr\u00e3o de sufixo -optional>\n" +    
          "\t\t      <global_props=Nome da Propriedade 1: Valor da Propriedade 1 -optional>\n" +    
          "\t\t      <user_added_props=Nome da Propriedade 1: Valor da Propriedade 1 -optional>\n" +    
          "\n" +
          "                Por exemplo, o conte\u00fado do arquivo pode ser (2 blocos de entrada no arquivo):\n" + 
          "                -----------------\n" + 
          "                host_name=host1.example \n" + 
          "                db_creds=db1:user1,password,role1\n" + 
          "                db_creds=db2:user2,password,role1\n" + 
          "                target_type=oracle_database\n" + 
          "                asm_creds=user3,password,role2\n" + 
          "                group_names=group1,group2\n" + 
          "\n" +
          "                host_name=host2.example\n" + 
          "                db_creds=*:user1,password,role1\n" + 
          "                target_type=rac_database\n" + 
          "                db_status=up\n" + 
          "                db_name_prefix=prefix_\n" + 
          "                db_name_suffix=_suffix\n" +     
          "\t\t      global_props=Comment:Test,Contact:4444,Cost Center:CC\n" +   
          "                  \n" + 
          "        **Estrutura do arquivo de Entrada quando o nome do cluster \u00e9 informado:\n" + 
          "                <cluster_name=Nome do Cluster>\n" + 
          "                <db_creds=Nome do Alvo: Nome do Usu\u00e1rio, Senha, Atribui\u00e7\u00e3o>\n" + 
          "                <target_type=Tipo de alvo -optional>\n" + 
          "                <discovery_hints - optional>\n" + 
          "                <asm_creds=Nome do Usu\u00e1rio, Senha, Atribui\u00e7\u00e3o -optional>\n" + 
          "                <group_names=Nome do Grupo 1, Nome do Grupo 2, Nome do Grupo 3 -optional>\n" +
          "                <db_name_prefix=Padr\u00e3o de prefixo -optional>\n" +
          "                <db_name_suffix=Padr\u00e3o de sufixo -optional>\n" +          
          "\t\t      <global_props=Nome da Propriedade 1: Valor da Propriedade 1 -optional>\n" +    
          "\t\t      <user_added_props=Nome da Propriedade 1: Valor da Propriedade 1 -optional>\n" +    
          "\n" +
          "                Por exemplo, o conte\u00fado do arquivo pode ser (2 blocos de entrada no arquivo):\n" + 
          "                -----------------\n" + 
          "                cluster_name=cluster1\n" + 
          "                db_creds=db1:user1,password,role1\n" + 
          "                db_creds=db2:user2,password,role2\n" + 
          "                target_type=oracle_database\n" + 
          "                asm_creds=user2,password,role2\n" + 
          "                group_names=group1,group2\n" + 
          "\n" +
          "                cluster_name=cluster2\n" + 
          "                db_creds=*:user1,password,role1\n" + 
          "                target_type=rac_database\n" + 
          "                db_status=up\n" + 
          "                db_name_prefix=prefix_\n" + 
          "                db_name_suffix=_suffix\n" +    
          "\t\t      global_props=Comment:Test,Contact:4444,Cost Center:CC\n" +      
          "    -debug\n" +
          "        A op\u00e7\u00e3o a ser informada se a depura\u00e7\u00e3o estiva ativada/desativada\n" +
          "    -promote\n" +
          "        A op\u00e7\u00e3o pode ser usada para promover alvos obtidos da descoberta autom\u00e1tica.\n" + 
          "    -add_missing_cluster\n" +
          "        Adiciona o cluster no caso de o host mencionado ser v\u00e1lido e o cluster correspondente n\u00e3o ter sido adicionado.\n" + 
          "    -check\n" +
          "        Executa a descoberta e mostra os resultados, mas n\u00e3o adiciona os alvos.\n" + 
          "\n" +
          "  C\u00f3digos de Sa\u00edda\n" +
          "      0  Quando bem-sucedido\n" +
          "         Um valor diferente de zero significa que o processamento do verbo n\u00e3o foi bem-sucedido.\n" +
          "\n" +
          "  Exemplos\n" +
          "    emcli discover_db -input_file=db_discovery_file:/emcli/test.txt <-debug> <-promote>\n" +
          "\n" +
          "   Desde\n" +
          "        Vers\u00e3o 12.1.0.4.0.0.\n"},
      {"CLOUD_DB_DISCOVER_PUSH_HELP_GROUP", "Descobrir e Submeter Verbos do Agente"},
  {"CLOUD_DB_DISCOVER_PUSH_SUMMARY", "\t  -- Descobrir Oracle Cloud DB"},
      {"CLOUD_DB_DISCOVER_PUSH_USAGE", "  Sintaxe\n" +
          "          emcli add_cloud_db_target\n" +
          "                -name=\"target_name\"\n" +
          "                -type=\"target_type\"\n" +
          "                -host=\"agent_host\"\n" +
          "                -zip_file_location=\"cred_file_zip_location\"\n" +
          "                -credentials=\"UserName:<db_username>;password:<db_password>;Role:<db_user_role>\"\n" +
          "                -wallet_password=\"wallet_password\"\n" +
          "                [-service_name=\"tns_service_name\"]\n" +
          "                [-is_dedicated=\"is_dedicated\"]\n" +
          "\n" +
          "  Descri\u00e7\u00e3o\n" +
          "    Usado para adicionar um alvo do banco de dados Aut\u00f4nomo ao EM quando o usu\u00e1rio fornecer um arquivo zip de credenciais v\u00e1lido.\n" + 
          "\n" +
          "  C\u00f3digos de Sa\u00edda\n" +
          "      0  Em opera\u00e7\u00e3o bem-sucedida\n" +
          "         Um valor diferente de zero significa que o processamento do verbo n\u00e3o foi bem-sucedido.\n" +
          "\n" +
          "  Exemplos\n" +
          "    emcli add_cloud_db_target -credentials=\"UserName:adbsnmp;password:dbsnmp;Role:Normal\" \n" +
          " -host=\"host.example\" -target_name=\"myatp\" -target_type=\"oracle_cloud_atp\"  \n" +
          " -zip_file_location=\"/emcli/mywallet.zip\" -wallet_password=\"password\" -service_name=\"tp\"  \n" +
         "\n" +
          "    emcli add_cloud_db_target -credentials=\"UserName:adbsnmp;password:dbsnmp;Role:Normal\" \n" +
          " -host=\"host.example\" -target_name=\"my_adw\" -target_type=\"oracle_cloud_adw\"  \n" +
          " -zip_file_location=\"/emcli/mywallet_adw.zip\" -wallet_password=\"password\" -service_name=\"tp\" -is_dedicated=\"true\""}

  };



  /**
   * Required override through which the ListResourceBundle base class gets the rows it indexes. It
   * is protected, so besides the base class, only code in this package or in subclasses can call
   * it. The base class turns the returned array into a lookup map once, on first key access, and
   * later getString calls read that map instead of the array. Each key should appear only once,
   * because only one of two duplicate rows would stay visible. For example,
   * getString("CLOUD_DB_DISCOVER_PUSH_SUMMARY") returns the tab-prefixed line "-- Descobrir Oracle
   * Cloud DB".
   */
  protected Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every instance of this bundle
    // hands out the same rows. Marking the field final fixes only the reference, and the rows can
    // still be changed. A change made through this array before the first lookup alters the text
    // for every instance. Once the lookup map is built, later changes to the array are no longer
    // seen. After building, getKeys reports these six keys plus any keys from a parent bundle.
    return contents;
  }

}

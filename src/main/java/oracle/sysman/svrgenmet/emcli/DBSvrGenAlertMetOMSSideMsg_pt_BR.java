/*
 * Supplies the Brazilian Portuguese texts for the emcli validate_server_generated_alerts verb:
 * labels, error and warning messages, the full help text and output row patterns, each stored
 * under a fixed key in one static two-column array. ResourceBundle.getBundle creates the class
 * through its no-argument constructor, reads the array through getContents, and links the base
 * bundle as parent so keys absent here still resolve. Non-ASCII letters are written as Unicode
 * escapes, which the Java compiler turns into characters, so the source stays plain ASCII while
 * texts such as Nome da Métrica appear accented at runtime. Numbered braces mark arguments that
 * callers supply, and a translation may reorder them, as RAC_INSTANCES_READING_ERROR puts {1}
 * before {0}.
 */
package oracle.sysman.svrgenmet.emcli;

import java.util.ListResourceBundle;

/**
 * Brazilian Portuguese message bundle; ResourceBundle picks it for the pt_BR locale and falls back
 * to the base bundle for any key not listed here.
 */
public class DBSvrGenAlertMetOMSSideMsg_pt_BR extends ListResourceBundle{

    /**
     * Keys must match the ones looked up in code exactly, spelling included, so entries such as
     * WARING_THRESHOLD, GET_GROUP_MEMEBER_ERROR, THREHOLD_PUSH_WARNING and INVALD_TARGET cannot be
     * renamed here alone without breaking the lookup.
     */
    private static final Object[][] contents = 
    {
     {"TARGET_INFO", "target[name={0}, type={1}]"},
     {"METRIC_INFO", "metric[name={0}, column={1}, key={2}]"},
     {"METRIC_NAME", "Nome da M\u00e9trica"},
     {"WARNING_OPERATOR", "Operador de Advert\u00eancia"},
     {"WARING_THRESHOLD", "Limite de Advert\u00eancia"},
     {"CRITICAL_OPERATOR", "Operador Cr\u00edtico"},
     {"CRITICAL_THRESHOLD", "Limite Cr\u00edtico"},
     {"COLUMN_LABEL", "Label de Coluna"},
     {"TARGET_METRIC", "M\u00e9trica do alvo"},
     {"INSTANCE_NAME", "Nome da Inst\u00e2ncia"},
     {"OBSERVATION_PERIOD", "Per\u00edodo de Observa\u00e7\u00e3o"},
     {"CONSECUTIVE_OCCURANCES", "Ocorr\u00eancias Consecutivas"},
     {"OBJECT_TYPE", "Tipo de Objeto"},
     {"REPOSITORY_METRIC", "M\u00e9trica do reposit\u00f3rio"},
     {"METRIC_LABEL", "Label de M\u00e9trica"},
     {"TARGET_CONNECTION_FAILURE", "N\u00e3o \u00e9 poss\u00edvel se conectar ao banco de dados de destino"},
     {"TABLESPACE_MANUAL_REMOVAL_REQUEST", "Esse tablespace est\u00e1 fora de sincronia, tente remover manualmente"},
     {"STATUS", "status"},
     {"TARGET_NAME", "Alvo"},
     {"TARGET_TYPE", "Tipo"},
     {"INSTANCE_NAME", "Nome da Inst\u00e2ncia"},
     {"REPOSITORY_METRIC_LIST", "Lista de M\u00e9tricas do Reposit\u00f3rio"},
     {"TARGET_METRIC_LIST", "Lista de M\u00e9tricas dos Alvos"},
     {"MISMATCH_LIST", "Lista de Incompatibilidades"},
     {"EMPTY_LIST", "Lista Vazia"},
     {"ELEMENT", "elemento"},
     {"EMPTY_MAP", "Mapa Vazio"},
     {"VALUE", "VALUE"},
     {"REMOVE_FROM_MAP_FAILED_REPO", "N\u00e3o \u00e9 poss\u00edvel remover Key={0} do reposit\u00f3rio"},
     {"FIX_FAILURE", "N\u00e3o foi poss\u00edvel corrigir"},
     {"TO_FIX_THRESHOLD", "corrigir o Limite"},
     {"RECORD_NUMBER", "Registrar"},
     {"DATABASE_NAME", "Nome do Banco de Dados"},
     {"DATABASE_TYPE", "Tipo de Banco de Dados"},
     {"METRIC_GROUP", "Grupo de M\u00e9tricas"},
     {"OBJECT_NAME", "Nome do Objeto"},
     {"CRITICAL_THRESHOLD_TARGET", "Limite Cr\u00edtico no Banco de Dados"},
     {"CRITICAL_THRESHOLD_REPOS", "Limite Cr\u00edtico no Reposit\u00f3rio"},
     {"WARNING_THRESHOLD_TARGET", "Limite de Advert\u00eancia no Banco de Dados"},
     {"WARNING_THRESHOLD_REPOS", "Limite de Advert\u00eancia no Reposit\u00f3rio"},
     {
       "COMMAND_USAGE",
       " emcli validate_server_generated_alerts\n     [-group=\"group_name\" [-fix] [-verbose]]\n     [-targets=\"<target_name1:target_type1;target_name2:target_type2>\" [-fix] [-verbose]]\n     [-help]\n\n  Vers\u00e3o: 1\n\n  Descri\u00e7\u00e3o:\n     Este verbo pode ser usado para comparar e sincronizar limites de m\u00e9tricas de alertas gerados pelo servidor de banco de dados\n     entre o Enterprise Manager e o(s) banco(s) de dados de destino. O verbo\n     pode ser executado especificando um ou mais alvos espec\u00edficos do banco de dados ou um\n     Grupo do Enterprise Manager. Se um Grupo for especificado, as opera\u00e7\u00f5es de compara\u00e7\u00e3o e sincroniza\u00e7\u00e3o\n     ser\u00e3o executadas para todos os alvos de banco de dados no grupo, bem como para todos os respectivos subgrupos.\n     O verbo gera uma linha para cada limite de m\u00e9trica de alerta gerado pelo servidor que est\u00e1\n     fora de sincronia. Cada linha conter\u00e1 detalhes, como nome da m\u00e9trica, nome do objeto e limites cr\u00edticos e\n     de advert\u00eancia no EM e no banco de dados de destino. Cada um dos valores\n     ser\u00e1 separado por uma v\u00edrgula. Use a op\u00e7\u00e3o -verbose para obter um relat\u00f3rio detalhado dos limites\n      fora de sincronia.\n     O verbo pode ser usado para sincronizar limites entre o EM e o banco de dados de destino especificando a op\u00e7\u00e3o\n     -fix. A sincroniza\u00e7\u00e3o usa o EM como base confi\u00e1vel. Os limites de m\u00e9tricas de Alertas Gerados pelo\n     Servidor no EM ser\u00e3o deslocados para o(s) banco de dados de destino durante a opera\u00e7\u00e3o de\n     sincroniza\u00e7\u00e3o.\n\n  Op\u00e7\u00f5es:\n     -fix: Sincroniza limites de m\u00e9tricas de alertas gerados pelo servidor entre o Enterprise Manager e o(s) alvo(s) de banco especificado(s).\n     -group: Nome do Grupo do Enterprise Manager.\n     -help:  Mostra a mensagem de ajuda.\n     -targets: Par(es) Nome do Alvo, Tipo do Alvo. Esta op\u00e7\u00e3o \u00e9 mutuamente exclusiva com a op\u00e7\u00e3o -group.\n     -verbose: Fornece um relat\u00f3rio detalhado de limites fora de sincronia.\n\n  Observa\u00e7\u00f5es:\n     - Pode ser que o verbo n\u00e3o consiga deslocar algumas m\u00e9tricas para o banco de dados de destino por causa de Objeto(s) inexistente(s). Por exemplo, um tablespace inexistente\n     - O formato de sa\u00edda padr\u00e3o do comando \u00e9 formado por valores separados por v\u00edrgulas (CSV)\n\n  Exemplos:\n     emcli validate_server_generated_alerts -group=\"ProdGroup\"\n        Compara limites de todos os alvos v\u00e1lidos no grupo 'ProdGroup'\n\n     emcli validate_server_generated_alerts -group=\"ProdGroup\" -fix\n        Compara e corrige limites de todos os alvos v\u00e1lidos no grupo 'ProdGroup'\n\n     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\"\n        Compara limites entre o Enterprise Manager e o 'ProdDb' (inclusive inst\u00e2ncias do RAC) e 'TestDb', individualmente\n\n     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\" -fix\n        Compara e corrige limites entre o Enterprise Manager e bancos de dados de destino 'ProdDb' e 'TestDb', individualmente\n\n     emcli validate_server_generated_alerts -help\n        Mostra esta mensagem"
     },
     {"TOO_MANY_ARGUMENTS_ERROR", "Erro: sintaxe de comando inv\u00e1lida, forne\u00e7a alista target_names e o tipo de alvo ou um nome de grupo"},
     {"MISSING_TARGETTYPE", "Erro: forne\u00e7a target_type"},
     {"MISSING_TARGETNAME", "Erro: forne\u00e7a target_names"},
     {"MISSING_TARGETGROUP", "Erro: forne\u00e7a o grupo"},
     {"MISSING_TARGETTYPE_AND_TARGET_NAME", "Erro: forne\u00e7a target_names e target_type"},
     {"METRICS_LABEL_MAP_ERROR", "Erro: n\u00e3o \u00e9 poss\u00edvel construir o Mapa dos Labels de M\u00e9tricas\nMotivo: n\u00e3o \u00e9 poss\u00edvel se conectar com o Reposit\u00f3rio do Enterprise Manager\nRecomenda\u00e7\u00e3o: verifique a conectividade com o reposit\u00f3rio"},
     {"UNEXPECTED_ERROR", "Ocorreu uma exce\u00e7\u00e3o inesperada ao tentar executar emcli validate_server_generated_alerts."},
     {"NO_TARGETS_WERE_FOUND_ERROR", "Nenhum alvo foi localizado"},
     {"RAC_INSTANCES_READING_ERROR", "Erro: falha ao ler as inst\u00e2ncias {1} do RAC {0}\n"},
     {"NO_THRESHOLD", "NENHUM"},
     {"GET_GROUP_MEMEBER_ERROR", "Falha ao obter membros de banco de dados do grupo [name={0}]"},
     {
       "CANNOT_VERIFIY_TARGETS_EXISTANCE",
       "Erro: n\u00e3o \u00e9 poss\u00edvel verificar a exist\u00eancia do alvo\n alvo [nome={0}, tipo={1}]"
     },
     {
       "TARGET_DOESNT_EXIST",
       "Erro: o alvo [nome={0}, tipo={1}] n\u00e3o existe\nMotivo: o alvo n\u00e3o foi localizado nos Alvos de Monitoramento do Enterprise Manager\nRecomenda\u00e7\u00e3o: verifique a exist\u00eancia do alvo no Enterprise Manager e certifique-se de que tenha os privil\u00e9gios certos"
     },
     {"COMMA_SEPARATED_FORMAT_TITLE", "Nome do Banco de Dados, Tipo do Banco de Dados, Grupo de M\u00e9tricas, Nome da M\u00e9trica, Limite Cr\u00edtico no Banco de Dados, Limite Cr\u00edtico no EM, Limite de Advert\u00eancia no Banco de Dados, Limite de Advert\u00eancia no EM"},
     {"FAILED_CONNECT_FETCH_METRICS", "Erro: falha ao se conectar com o alvo [nome={0}, tipo={1}] e ao extrair as m\u00e9tricas"},
     {"TARGET_PROCESSING_FAILED", "Erro: falha ao se conectar e ao extrair as m\u00e9tricas do alvo [nome={0}, tipo={1}]"},
     {"GROUP_TYPE", "Falha ao se conectar ao banco de dados de destino e ao extrair m\u00e9tricas"},
     {"RAC_DATABASE_TYPE", "rac_database"},
     {"SI_DATABASE_TYPE", "oracle_database"},
     {"RAC_DATABASE_NAME", "Nome do Banco de Dados RAC"},
     {"COMPARSION_UNEXPECTED_ERROR", "Ocorreu uma exce\u00e7\u00e3o inesperada ao comparar limites"},
     {"REMOVE_THRESHOLD_ERROR", "N\u00e3o \u00e9 poss\u00edvel remover a m\u00e9trica"},
     {"SET_REMOVE_METRIC_ERROR", "Advert\u00eancia: n\u00e3o \u00e9 poss\u00edvel definir a M\u00e9trica como Alvo ou remov\u00ea-la do Enterprise Manager"},
     {"TARGET_FIX_STATEMENT_ERROR", "Erro: n\u00e3o \u00e9 poss\u00edvel executar as instru\u00e7\u00f5es no alvo. Verifique a conectividade e os privil\u00e9gios do alvo"},
     {"PROCESSING_FOR", "Processando para target[name={0}, type={1}]"},
     {"NONE", "Nenhum"},
     {"REPOS_READ_THRESHOLDS_FAILURE", "N\u00e3o \u00e9 poss\u00edvel obter os Limites do reposit\u00f3rio. Verifique a conex\u00e3o e os privil\u00e9gios do reposit\u00f3rio"},
     {"UNEXPECTED_REPOS_READ_THRESHOLDS_FAILURE", "Ocorreu uma exce\u00e7\u00e3o inesperada ao obter os limites de m\u00e9tricas do reposit\u00f3rio"},
     {"TARGET_READ_THRESHOLDS_FAILURE", "N\u00e3o \u00e9 poss\u00edvel obter os Limites do alvo. Verifique a conex\u00e3o e os privil\u00e9gios do reposit\u00f3rio"},
     {"UNEXPECTED_TARGET_READ_THRESHOLDS_FAILURE", "Ocorreu uma exce\u00e7\u00e3o inesperada ao obter os limites de m\u00e9tricas do alvo"},
     {"REPOS_CONNECTION_FAILURE", "Falha ao estabelecer conex\u00e3o ao reposit\u00f3rio"},
     {"FIXING_THRESHOLDS_FAILURE", "N\u00e3o foi poss\u00edvel corrigir os Limites"},
     {"GET_INSTANCE_NAME_FAILURE", "N\u00e3o \u00e9 poss\u00edvel obter o nome da inst\u00e2ncia do banco de dados {0}"},
     {"GET_INSTANCE_NAME_EXCEPTION", "Ocorreu uma exce\u00e7\u00e3o ao tentar obter o nome da inst\u00e2ncia {0} do banco de dados"},
     {"GET_INSTANCE_NAME_FAILURE_RAC", "N\u00e3o \u00e9 poss\u00edvel obter os nomes das inst\u00e2ncias do banco de dados"},
     {"UNEXPECTED_FAILURE_READ_RAC_INSTANCES", "Ocorreu uma exce\u00e7\u00e3o inesperada ao obter inst\u00e2ncias do RAC"},
     {"SUCCESSFULLY_FIXED_THRESHOLDS", "Limite corrigido com sucesso"},
     {"INSTANCE_CONNECTION_FAILURE", "N\u00e3o \u00e9 poss\u00edvel obter conex\u00e3o com a inst\u00e2ncia RAC"},
     {"UNEXPECTED_EXCEPTION_FIX_RAC_THRESHOLDS", "Ocorreu uma exce\u00e7\u00e3o inesperada ao tentar corrigir Limites RAC"},
     {"GET_RAC_INSTANCES_FAILURE", "N\u00e3o \u00e9 poss\u00edvel ler as inst\u00e2ncias do reposit\u00f3rio"},
     {"UNEXPECTED_EXCEPTION_GET_RAC_INSTANCES", "Ocorreu uma Exce\u00e7\u00e3o Inesperada ao tentar ler as inst\u00e2ncias do reposit\u00f3rio "},
     {"PROCESS_THRESHOLDS_FAILURE", "Falha ao processar os limites"},
     {"TARGET_IS_IN_SYNC", "Esse alvo [nome={0}, tipo={1}] est\u00e1 em sincronia"},
     {"RAC_INSTANCE_IS_IN_SYNC", "Esse alvo [nome={0}, tipo={1}, inst\u00e2ncia ={2}] est\u00e1 em sincronia"},
     {"RAC_DATABASE_IS_IN_SYNC", "Esse alvo [nome={0}, tipo={1}] est\u00e1 em sincronia; inst\u00e2ncia(s) Rac pode(m) ou n\u00e3o estar em sincronia"},
     {"SUCCESSFULLY_FIXED_DIFFERENCES", "Limites incompat\u00edveis corrigidos com sucesso"},
     {
       "UNAUTHORIZED_ACCESS",
       "Erro: n\u00e3o \u00e9 poss\u00edvel acessar o alvo com as credenciais atuais do alvo [nome={0}, tipo={1}]\nMotivo: o usu\u00e1rio {2} n\u00e3o tem privil\u00e9gios suficientes para acessar o alvo\nRecomenda\u00e7\u00e3o: verifique seus privil\u00e9gios de acesso\n"
     },
     {"USER", "usu\u00e1rio"},
     {"TABLESPACE", "tablespace"},
     {"INVALD_TARGET", "Alvo inv\u00e1lido [targetName={0}, targetType={1}]"},
     {"UNEXISTING_TARGET", "o alvo n\u00e3o existe [targetName={0}, targetType={1}]"},
     {"UNEXISTING_GROUP", "O grupo n\u00e3o existe [groupName={0}]"},
     {"DO_NOT_CHECK", "DO_NOT_CHECK"},
     {"TABLESPACE_DEFAULT", "Padr\u00e3o"},
     {
       "INVALID_TARGET_MESSAGE",
       "Erro:   alvo inv\u00e1lido [name={0}, type={1}]\nMotivo:   o alvo especificado n\u00e3o existe\nRecomenda\u00e7\u00e3o:   verifique a grafia do nome do alvo e o tipo do alvo. Os tipos de alvo v\u00e1lidos s\u00e3o oracle_database, rac_database"
     },
     {
        "MISSING_OBJECT_WARNING_MESSAGE",
        "Advert\u00eancia: falha ao ativar os limites para\nM\u00e9trica [nome={0}, coluna={1}{2}]\nalvo [nome={3}, tipo={4}]\nMotivo:  o objeto n\u00e3o existe no alvo do banco de dados\nRecomenda\u00e7\u00f5es:\n- Pode ser ignorado desde que n\u00e3o tenha impacto na gera\u00e7\u00e3o dos alertas atuais.   OU\n- Corrija as defini\u00e7\u00f5es de m\u00e9tricas do Enterprise Manager para remover o objeto das defini\u00e7\u00f5es de m\u00e9tricas dos alvos OU\n- Adicione o objeto ao banco de dados e execute novamente o CLI emcli (validate_server_generated_alerts -target=\"{3}:{4}\" -fix) \n- Al\u00e9m disso, se o objeto tiver de ser adicionado ao banco de dados no futuro,  execute novamente o CLI emcli (validate_server_generated_alerts -target=\"{3}:{4}\" -fix) com a op\u00e7\u00e3o de corre\u00e7\u00e3o depois que o objeto for adicionado."
      },
      {
        "MISSING_TARGET_TYPE",
        "Erro: tipo de alvo inexistente\nMotivo: nenhum tipo de alvo v\u00e1lido foi encontrado para o alvo [name={0}]\nRecomenda\u00e7\u00e3o: verifique os tipos de alvos v\u00e1lidos na ajuda do comando\n"
      },
      {
        "INVALID_TARGET_TYPE",
        "Erro: combina\u00e7\u00e3o inv\u00e1lida de nome e tipo de alvo, verifique perto de ({0})\nRecomenda\u00e7\u00e3o: verifique os nomes e os tipos de seu(s) alvo(s)\n"
      },
      {
        "INVALID_INSTANCE_FOR_RAC_DB",
        "A inst\u00e2ncia {0} n\u00e3o foi processada, pois o alvo correspondente [nome={1}, tipo={2}] n\u00e3o foi descoberto no EM."
      },
      {
        "STATEMENT_TIMEOUT",
        "Erro: Time-out de SQL para o alvo [nome={0}, tipo={1}]. Verifique a conectividade/capacidade de resposta do seu alvo"
      },
      {
       "THREHOLD_PUSH_WARNING",
       "\nAdvert\u00eancia: alguns limites de m\u00e9tricas n\u00e3o ser\u00e3o ativados para o alvo e continuar\u00e3o sendo exibidos na sa\u00edda validate_server_generated_alerts\nMotivo:  o objeto n\u00e3o existe no alvo do banco de dados\nRecomenda\u00e7\u00f5es:\n- Pode ser ignorado, desde que n\u00e3o haja impacto na gera\u00e7\u00e3o de alertas atual.   OU\n- Corrija as defini\u00e7\u00f5es de m\u00e9tricas do Enterprise Manager para remover o objeto das defini\u00e7\u00f5es de m\u00e9tricas dos alvos OU\n- Adicione o objeto ao banco de dados e execute novamente CLI validate_server_generated_alerts -fix com a op\u00e7\u00e3o de corre\u00e7\u00e3o. Al\u00e9m disso, se o objeto for ser adicionado ao banco de dados no futuro, execute novamente CLI validate_server_generated_alerts -fix com a op\u00e7\u00e3o de corre\u00e7\u00e3o, depois que o objeto tiver sido adicionado."
      },
      {
       "READ_WRITE_MODE_ERROR", 
       "Erro: n\u00e3o \u00e9 poss\u00edvel ativar os limites no banco de dados [nome={0}, tipo={1}, modo={2}]\nMotivo: o banco de dados n\u00e3o est\u00e1 no modo aberto para opera\u00e7\u00f5es de leitura e de grava\u00e7\u00e3o\nRecomenda\u00e7\u00e3o: certifique-se de que o banco de dados esteja operando no modo de Leitura e Grava\u00e7\u00e3o\n"
      },
      {
        "TABULAR_FORMAT_WITH_KEY",
        "[Registro={0}]\nNome do Banco de Dados={1}\nTipo de Banco de Dados={2}\nGrupo de M\u00e9tricas={3}\nNome da M\u00e9trica={4}\nNome do Objeto={5}\nLimite Cr\u00edtico no BD={6}\nLimite Cr\u00edtico no Repos={7}\nLimite de Advert\u00eancia no BD={8}\nLimite de Advert\u00eancia no Repos={9}\n"
      },
      {
        "TABULAR_FORMAT_WITHOUT_KEY",
        "[Registro={0}]\nNome do Banco de Dados={1}\nTipo de Banco de Dados={2}\nGrupo de M\u00e9tricas={3}\nNome da M\u00e9trica={4}\nNome do Objeto={5}\nLimite Cr\u00edtico no BD={6}\nLimite Cr\u00edtico no Repos={7}\nLimite de Advert\u00eancia no BD={8}\nLimite de Advert\u00eancia no Repos={9}\n"
      },
      { "CSV_FORMAT", "{0},{1},{2},{3},{4},{5},{6},{7},{8}"},
     

    };

    /**
     * Public no-argument constructor, which ResourceBundle needs in order to create the bundle by
     * reflection.
     */
    public DBSvrGenAlertMetOMSSideMsg_pt_BR() {
        // Runs the no-argument ListResourceBundle constructor and does nothing more. The fallback
        // to the base bundle is not set up here: ResourceBundle.getBundle sets the parent after it
        // creates this instance, so this constructor needs no reference to the base class.
        super();
    }

    /**
     * Returns the shared static array itself, not a copy; ListResourceBundle reads it once to
     * build its lookup table, and no code may change it afterwards.
     */
    @Override
    public Object[][] getContents() {
        // Every row holds exactly two items, the key and then the text. ResourceBundle.getString
        // casts the value it finds to String, so each value must stay a String or that call throws
        // ClassCastException. Rows that take arguments fix how many a caller passes:
        // TABULAR_FORMAT_WITH_KEY and TABULAR_FORMAT_WITHOUT_KEY both use slots {0} to {9}, with
        // the record number first. MISSING_OBJECT_WARNING_MESSAGE repeats {3} and {4} inside the
        // suggested command, so one target name and type fill both places. RAC_DATABASE_TYPE,
        // SI_DATABASE_TYPE and DO_NOT_CHECK keep untranslated identifiers as their text.
        return contents;
    }

}

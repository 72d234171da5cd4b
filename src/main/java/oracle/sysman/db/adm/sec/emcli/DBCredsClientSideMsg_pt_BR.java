/*
 * Supplies Brazilian Portuguese help text for four command-line verbs that work on database
 * credentials and accounts: updating a user's password, listing account details, listing profile
 * resource limits, and changing an account's lock or expiry status. The class is a
 * ListResourceBundle, so the standard ResourceBundle lookup finds it by class name, as a base name
 * plus the pt_BR locale suffix. On the first key request it calls getContents and builds its key
 * table from the single static array. All four verbs get a one-line summary and a multi-line usage
 * text. Three also get a help-group title, and two more keys hold titles for the credentials and
 * account-management verb families.
 */
package oracle.sysman.db.adm.sec.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle resolves a locale by building this exact class name and creating it
 * reflectively, so the class must stay public, keep its implicit no-argument constructor and keep
 * the _pt_BR suffix. If the name no longer matches, lookups for this locale quietly fall through
 * to another candidate bundle in the lookup chain instead of failing.
 */
public class DBCredsClientSideMsg_pt_BR extends ListResourceBundle {

    private static final Object[][] contents = {
          {
                "DBCREDS_HELP_GROUP",
                "Verbos de Credenciais - Oracle Database"
        },
          {
                "DBACCNT_MGMT_HELP_GROUP",
                "Verbos de Gerenciamento de Contas - Oracle Database"
        },
        {
                "UPDATE_DB_PASSWORD_SUMMARY", 
                "\t\t  -- Atualiza a altera\u00e7\u00e3o de senha alvo no Sub-sistema de Credenciais do EM e a atualiza\u00e7\u00e3o no banco de dados alvo"
                 
            },
        {
                "UPDATE_DB_PASSWORD_USAGE",
                    "  emcli update_db_password\n" +
                            "        -target_name=\"tname\"\n" + 
                            "        -user_name=\"user_name\"\n" + 
                            "        [-target_type=\"ttype\"]\n" + 
                            "        [-role=SYSDBA]\n" + 
                            "        [-unlock=\"yes/no\" default \"yes\" ]\n" + 
                            "        [-connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"DBNamedCreds:unamedcreds\" ou \"DBCredsOwner:ucredsowner;DBNamedCreds:unamedcreds\"] \n" +
                            "        [-change_all_references=\"yes/no\" default \"yes\"]\n" +
                            "        [-copy_password_file=\"yes/no\" default \"no\" ]\n" +
                            "        [-host_creds= \"(HostName:hname;HostUserName:huname;HostPassword:hpassword\" ou \"HostName:hname;HostNamedCreds=hnamedcreds\" ou \"HostName:hname;HostCredsOwner:hcredsowner;HostNamedCreds=hnamedcreds\")+]\n" +
                            "        [-change_at_target=\"yes/no\" default \"yes\" ]\n" + 
                            "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" + 
                           "        [-validate_only=\"yes/no\" default \"no\"]\n" +
                          "  [ ] indica que o par\u00E2metro \u00E9 opcional. \n" +
                    "\n" +
                    "  Descri\u00E7\u00E3o:\n" +
                    "    Atualiza a nova senha do banco de dados de destino no subsistema de Credencial do EM e propaga as credenciais de coleta/monitoramento nos Management Agents. \n" +
                    "\n" +
                    "  Op\u00E7\u00F5es:\n" +
                    "    -target_name\n" +
                    "        Nome do alvo. \n" +
                    "    -user_name\n" +
                    "        Nome do usu\u00E1rio do banco de dados. O user_name faz distin\u00E7\u00E3o entre mai\u00FAsculas e min\u00FAsculas. \n" +
                    "    -target_type\n" +
                    "        Tipo de alvo. Os valores poss\u00EDveis para o tipo de alvo nesse verbo s\u00E3o:\n" +
                    "            - oracle_database\n" +
                    "            - rac_database\n" +
                    "        O valor padr\u00E3o para esse argumento \u00E9 oracle_database\n" +
               "    -change_all_references\n" +
                    "        Indica se a senha deve ser alterada em todas as refer\u00EAncias de nome de usu\u00E1rio no Enterprise Manager.\n" +
                    "        Valores poss\u00EDveis: \n" +
                    "          yes - atualizar todas as refer\u00EAncias no EM para essa senha. \n" +
                    "          no - atualizar a senha do usu\u00E1rio atual com log-in efetuado\n" +
                    "        O valor padr\u00E3o dessa op\u00E7\u00E3o \u00E9 YES. \n" +
                    "    -change_at_target\n" +
                    "        Indica se a senha deve ser alterada no banco de dados de destino e no Enterprise Manager. \n" +
                    "        Valores poss\u00EDveis: \n" +
                    "          yes - Altere a senha no banco de dados de destino. \n" +
                    "          no - Atualize a senha somente no Enterprise Manager. \n" +
                    "        O valor padr\u00E3o dessa op\u00E7\u00E3o \u00E9 YES. \n" +
                    "    -role\n" +
                    "       Atribui\u00E7\u00E3o do usu\u00E1rio do banco de dados. \n" +
                    "    -unlock\n" +
                    "       Indica se o usu\u00E1rio deve ser desbloqueado. Poss\u00EDveis valores: \n" +
                    "          yes - desbloquear o usu\u00E1rio. \n" +
                    "           no - n\u00E3o tentar desbloquear o usu\u00E1rio. \n" +
                    "         O valor padr\u00E3o dessa op\u00E7\u00E3o \u00E9 YES e essa op\u00E7\u00E3o s\u00F3 \u00E9 usada quando a op\u00E7\u00E3o connect_as \u00E9 fornecida. \n" +
                    "    -connect_as\n" +
                    "        Conecte-se ao banco de dados de destino como. Essa op\u00E7\u00E3o permite que o usu\u00E1rio altere a senha de outro usu\u00E1rio sem precisar efetuar log-in como esse usu\u00E1rio. Deve ser especificada em qualquer um dos seguintes formatos:\n" +
                    "           -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
                    "           -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
                    "        Se isso n\u00E3o for especificado, a senha ser\u00E1 alterada por conta pr\u00F3pria. \n" +
                    "    -copy_password_file\n" +
                    "        Indica se o arquivo de senha deve ser copiado entre as inst\u00E2ncias do RAC ou entre os bancos de dados secund\u00E1rios nos ambientes do Data Guard, caso ele seja necess\u00E1rio. host_creds dever\u00E1 ser especificado quando esta op\u00E7\u00E3o for sim. \n" +
                    "        Valores poss\u00EDveis: \n" +
                    "             yes - copie o arquivo de senha. \n" +
                    "              no - n\u00E3o tente copiar o arquivo de senha. \n" +
                    "          O valor padr\u00E3o dessa op\u00E7\u00E3o \u00E9 NO. \n" +
                    "     -host_creds \n" +
                    "         Informa\u00E7\u00F5es de credenciais do host que seriam usadas na c\u00F3pia do arquivo de senha. \n" +
                    "         As credenciais de diversos hosts podem ser especificadas no formato: \"(HostName:hname;HostUserName:huname;HostPassword:hpassword\" ou \"HostNamedCreds=hnamedcreds\")+ \n" +
                    "    -input_file\n" +
                    "        Use essa op\u00E7\u00E3o para ocultar senhas. Especifique o caminho para o arquivo que cont\u00E9m as senhas antigas e novas. Cada caminho deve ser acompanhado por uma tag que \u00E9 mencionada nas op\u00E7\u00F5es de senha. \n" +
                    "    -validate_only\n" +
                    "        Indique se as op\u00E7\u00F5es mencionadas devem ser apenas validadas, sem executar as a\u00E7\u00F5es. \n" +
                    "            sim - Valide as op\u00E7\u00F5es mencionadas. N\u00E3o execute qualquer a\u00E7\u00E3o. Exiba qualquer erro de valida\u00E7\u00E3o na console. \n" +
                    "             no - execute as a\u00E7\u00F5es de acordo com as op\u00E7\u00F5es mencionadas. \n" +
                    "            O valor padr\u00E3o dessa op\u00E7\u00E3o \u00E9 NO. \n" +
                "\n" +
                    "  OBSERVA\u00C7\u00C3O: em caso de execu\u00E7\u00E3o, voc\u00EA ser\u00E1 avisado \n" +
                    "        informe os seguinte valores no modo n\u00E3o-eco:\n" +
                    "        -old_password \n"+
                    "        -new_password \n"+
                    "        -retype_new_password\n"+
                    "        Esta op\u00E7\u00E3o oculta a senha a ser exibida na linha de comandos \n" +
                    "\n" +
                    " Exemplos \n" +
                    "    Consulte os seguintes exemplos:\n" +
                    "  Exemplo 1:\n" +
                    "     O exemplo a seguir atualiza a senha do usu\u00E1rio Admin1 do alvo myDB em todas as refer\u00EAncias da credencial do EM, mas n\u00E3o no alvo. \n" +
                    "    emcli update_db_password\n" +
                    "          -target_name=myDB\n" +
                    "          -user_name=Admin1\n" +
                    "\n" +
                    "  Exemplo 2:\n" +
                    "      O exemplo a seguir altera a senha do usu\u00E1rio Admin1 do alvo myDB por conta pr\u00F3pria no alvo e atualiza todas as refer\u00EAncias da credencial do EM \n" +
                    "    emcli update_db_password\n" +
                    "          -target_name=myDB\n" +
                    "          -user_name=Admin1\n" +
                    "          -change_at_target=yes\n" +
                    "\n" +
                    "  Exemplo 3:\n" +
                    "     O exemplo a seguir altera a senha do sistema do banco de dados de destino por conta pr\u00F3pria no destino, copia o arquivo de senha nas inst\u00E2ncias e atualiza todas as refer\u00EAncias da credencial do EM\n" +
                    "    emcli update_db_password\n" +
                    "          -user_name=sys\n" +
                    "          -target_name=database\n" +
                    "          -role=sysdba\n" +
                    "          -change_at_target=yes\n" +
                    "          -copy_password_file=yes\n" +
                    "          -host_creds=\"HostName:abc.example.com;HostUserName:huname;HostPassword:hpassword\"\n" +
                    "\n" +
                    "  Exemplo 4:\n" +
                    "     O exemplo a seguir altera a senha do usu\u00E1rio Admin1 do alvo myDB usando as credenciais SYS_myDB com nome no alvo e atualiza todas as refer\u00EAncias da credencial do EM\n" +
                    "     emcli update_db_password\n" +
                    "          -target_name=myDB\n" +
                    "          -user_name=Admin1\n" +
                    "          -change_at_target=yes\n" +
                    "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n" +
                    "\n" 
        },
        {
                "SHOW_DBACCOUNT_HELP_GROUP", 
                "Mostrar Verbos de Conta do Banco de Dados - Oracle Database"
        },
        {
                "SHOW_DB_ACCOUNT_SUMMARY",
                "\t\t  -- Mostra os detalhes da conta do banco de dados, como nome do usu\u00e1rio, perfil, status da conta, tipo de autentica\u00e7\u00e3o e data de expira\u00e7\u00e3o para um crit\u00e9rio de pesquisa em quest\u00e3o"
        },
        {
            "SHOW_DB_ACCOUNT_USAGE",
                "  emcli get_db_account\n" +
                        "        -target_name=\"tname\"\n" +                                                                                            
                        "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
                        "        [-user_name=\"user_name\"]\n" +
                        "        [-target_type=\"ttype\"]\n" +
                        "        [-profile=profile default \"\"]\n" +
                        "        [-account_status=account_status default \"\" ]\n" +
                        "        [-authentication_type=auth_type default \"\"]\n" +
                        "        [-expire_in_hours=hours default 0] \n" +
                        "        [-limit_rows=limit_rows default 25 ]\n" +
                        "        [-noheader]\n" +
                        "        [-script | -format=\n" +
                        "                           [name:<pretty|script|csv>];\n" +
                        "                           [column_separator:\"column_sep_string\"];\n" +
                        "                           [row_separator:\"row_sep_string\"];\n" +
                        "        ]\n" +
                        "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
                        "        [-validate_only=\"yes/no\" default \"no\"]\n" +
                         "  [ ] indica que o par\u00E2metro \u00E9 opcional. \n" +
                    "\n" +
                    "  Descri\u00E7\u00E3o:\n" +
                    "    Mostra os detalhes da conta do banco de dados, como nome do usu\u00E1rio, perfil, status da conta, tipo de autentica\u00E7\u00E3o e data de expira\u00E7\u00E3o para um crit\u00E9rio de pesquisa em quest\u00E3o \n" +
                    "\n" +
                    "  Op\u00E7\u00F5es:\n" +
                    "    -target_name\n" +
                    "        Nome do alvo. \n" +
                    "    -user_name\n" +
                    "        Nomes de usu\u00E1rios a serem pesquisados. Voc\u00EA pode incluir v\u00E1rios nomes de usu\u00E1rios separados por ponto-e-v\u00EDrgula (;). O valor padr\u00E3o desta op\u00E7\u00E3o \u00E9 uma string vazia com todos os usu\u00E1rios mostrados no resultado. O user_name faz distin\u00E7\u00E3o entre mai\u00FAsculas e min\u00FAsculas. \n" +
                    "    -target_type\n" +
                    "        Tipo de alvo. Os valores poss\u00EDveis para o tipo de alvo nesse verbo s\u00E3o:\n" +
                    "            - oracle_database\n" +
                    "            - rac_database\n" +
                    "        O valor padr\u00E3o para esse argumento \u00E9 oracle_database\n" +
                    "    -profile\n" +
                    "        O perfil da conta do banco de dados que voc\u00EA deseja pesquisar. O valor padr\u00E3o desta op\u00E7\u00E3o \u00E9 uma string vazia. Os usu\u00E1rios com qualquer perfil ser\u00E3o mostrados no resultado. \n" +
                    "    -account_status\n" +
                    "        O status da conta que voc\u00EA deseja pesquisar. O valor padr\u00E3o desta op\u00E7\u00E3o \u00E9 uma string vazia. Os usu\u00E1rios de qualquer status da conta ser\u00E3o mostrados no resultado. \n" +
                    "    -authentication_type\n" +
                    "        O tipo de autentica\u00E7\u00E3o que voc\u00EA deseja pesquisar. O valor padr\u00E3o desta op\u00E7\u00E3o \u00E9 uma string vazia. Os usu\u00E1rios de qualquer status da conta ser\u00E3o mostrados no resultado. \n" +
                    "   -expire_in_hours \n" +
                    "        Especifique essa op\u00E7\u00E3o para obter todos os usu\u00E1rios que v\u00E3o expirar nas horas especificadas \n" +
                    "    -limit_rows\n" +
                    "       O n\u00FAmero m\u00E1ximo de linhas a serem mostradas no resultado. O valor padr\u00E3o desta op\u00E7\u00E3o \u00E9 25. \n" +
                    "    -script\n" +
                    "        Esta op\u00E7\u00E3o \u00E9 equivalente a -format=\"name:script\". \n" +
                    "    -format\n" +
                    "        Especifica\u00E7\u00E3o do formato (o padr\u00E3o \u00E9 -format=\"name:pretty\"). \n" +
                    "        -format=\"name:pretty\" imprime a tabela de sa\u00EDda em um formato leg\u00EDvel, mas n\u00E3o destinado a parsing pelos scripts. \n" +
                    "        -format=\"name:script\" define o separador de colunas padr\u00E3o como guia e o separador de linhas padr\u00E3o como nova linha. As strings de separa\u00E7\u00E3o de coluna e linha podem ser especificadas para alterar esses padr\u00F5es. \n" +
                    "        -format=\"name:csv\" define o separador de coluna para uma v\u00EDrgula e o separador de linha para uma nova linha. \n" +
                    "    -noheader\n" +
                    "        Exibe a sa\u00EDda tabular sem cabe\u00E7alhos de colunas. \n" +
                    "    -connect_as\n" +
                    "        Especifica como estabelecer conex\u00E3o ao banco de dados de destino. Deve ser especificado em um dos dois seguintes formatos:\n" +
                    "        --\"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
                    "        -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
                    "    -input_file\n" +
                    "        Use essa op\u00E7\u00E3o para ocultar senhas. Especifique o caminho para o arquivo que cont\u00E9m connect_as. Cada caminho deve ser acompanhado por uma tag que \u00E9 mencionada nas op\u00E7\u00F5es de senha. \n" +
                    "    -validate_only\n" +
                    "        Indique se as op\u00E7\u00F5es mencionadas devem ser validadas, sem executar as a\u00E7\u00F5es. \n" +
                    "            sim - Valide as op\u00E7\u00F5es mencionadas. N\u00E3o execute qualquer a\u00E7\u00E3o. Exiba qualquer erro de valida\u00E7\u00E3o na console. \n" +
                    "             no - execute as a\u00E7\u00F5es de acordo com as op\u00E7\u00F5es mencionadas. \n" +
                    "            O valor padr\u00E3o dessa op\u00E7\u00E3o \u00E9 NO. \n" +
                    "\n" +
                    " Sa\u00EDda \n" +
                    "  Colunas de sa\u00EDda: Tipo de Autoriza\u00E7\u00E3o de Status da Conta do Perfil de Nome do Usu\u00E1rio \n" +
                    "\n" +
                    " Exemplos \n" +
                    " Consulte os seguintes exemplos: \n" + 
                    "  Exemplo 1:\n" +
                    "    Use o seguinte exemplo para obter detalhes do Usu\u00E1rio Admin1 no byDB do banco de dados usando as credenciais com nome SYS_myDB. \n" +
                    "    emcli get_db_account\n" +
                    "          -target_name=myDB\n" +
                    "          -user_name=Admin1\n" +
                    "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n" +
                    "\n" +
                    "  Exemplo 2:\n" +
                    "     Use o seguinte exemplo para obter detalhes de todas as contas com os crit\u00E9rios de pesquisa especificados usando o usu\u00E1rio sysdba. \n" +
                    "    emcli get_db_account\n" +
                    "          -target_name=myDB\n" +
                    "          -user_name=Admin1\n" +
                    "          -profile=DEFAULT\n" +
                    "          -account_status=OPEN\n" +
                    "          -authentication_type=PASSWORD\n" +
                    "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n" +
                    "\n" +
                    "  Exemplo 3:\n" +
                    "      Use o seguinte exemplo para obter detalhes de perfis de 100 contas no myDB do alvo usando as credenciais TEST_myDB_Creds de TEST_EM_USER do usu\u00E1rio do EM. \n" +
                    "    emcli get_db_account\n" +
                    "          -target_name=myDB\n" +
                    "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n" +
                    "          -limit_rows=100\n" +
                    "\n" 
            },
            {
                "SHOW_DBPROFILE_HELP_GROUP",
                "Verbos Mostrar Perfil do Banco de Dados - Oracle Database"
            },
             {
                "SHOW_DB_PROFILE_SUMMARY",
                "\t\t  -- Mostra detalhes do perfil do banco de dados como perfil, nome do recurso, tipo de recurso e limite para um determinado crit\u00e9rio de pesquisa"
            },
            {
                 "SHOW_DB_PROFILE_USAGE",
                    "  emcli get_db_profile\n" +
                    "        -target_name=\"tname\"\n" +
                    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
                    "        [-target_type=\"ttype\"]\n" +
                    "        [-profile=profile default \"\"]\n" +
                    "        [-resource=resource default \"\" ]\n" +
                    "        [-limit_rows=limit_rows default 25] \n" +
                    "        [-noheader]\n" +
                    "        [-script | -format=\n" +
                    "                           [name:<pretty|script|csv>];\n" +
                    "                           [column_separator:\"column_sep_string\"];\n" +
                    "                           [row_separator:\"row_sep_string\"];\n" +
                    "        ]\n" +
                    "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
                    "        [-validate_only=\"yes/no\" default \"no\"]\n" +
                     "   [ ] indica que o par\u00E2metro \u00E9 opcional. \n" +
                    "\n" +
                   "  Descri\u00E7\u00E3o:\n" +
                    "    Mostra detalhes do perfil do banco de dados como perfil, nome do recurso, tipo de recurso e limite para um determinado crit\u00E9rio de pesquisa \n" +
                    "\n" +
                    "  Op\u00E7\u00F5es:\n" +
                    "    -target_name\n" +
                    "        Nome do alvo. \n" +
                    "    -profile\n" +
                    "        Perfis a serem pesquisados. Voc\u00EA pode incluir v\u00E1rios perfis separados por ponto-e-v\u00EDrgula (;). O valor padr\u00E3o desta op\u00E7\u00E3o \u00E9 uma string vazia com todos os perfis mostrados no resultado. O perfil faz distin\u00E7\u00E3o entre mai\u00FAsculas e min\u00FAsculas. \n" +
                    "    -target_type\n" +
                    "        Tipo de alvo. Os valores poss\u00EDveis para o tipo de alvo nesse verbo s\u00E3o:\n" +
                    "            - oracle_database\n" +
                    "            - rac_database\n" +
                    "        O valor padr\u00E3o para esse argumento \u00E9 oracle_database\n" +
                    "    -resource\n" +
                    "        Nome do recurso do perfil do banco de dados que voc\u00EA deseja pesquisar. O valor padr\u00E3o desta op\u00E7\u00E3o \u00E9 uma string vazia e os perfis com o nome do recurso correspondente s\u00E3o mostrados no resultado. \n" +
                    "    -limit_rows\n" +
                    "       O n\u00FAmero m\u00E1ximo de linhas a serem mostradas no resultado. O valor padr\u00E3o desta op\u00E7\u00E3o \u00E9 25. \n" +
                    "    -script\n" +
                    "        Esta op\u00E7\u00E3o \u00E9 equivalente a -format=\"name:script\". \n" +
                    "    -format\n" +
                    "        Especifica\u00E7\u00E3o do formato (o padr\u00E3o \u00E9 -format=\"name:pretty\"). \n" +
                    "        -format=\"name:pretty\" imprime a tabela de sa\u00EDda em um formato leg\u00EDvel, mas n\u00E3o destinado a parsing pelos scripts. \n" +
                    "        -format=\"name:script\" define o separador de colunas padr\u00E3o como guia e o separador de linhas padr\u00E3o como nova linha. As strings de separa\u00E7\u00E3o de coluna e linha podem ser especificadas para alterar esses padr\u00F5es. \n" +
                    "        -format=\"name:csv\" define o separador de coluna para uma v\u00EDrgula e o separador de linha para uma nova linha. \n" +
                    "    -noheader\n" +
                    "        Exibe a sa\u00EDda tabular sem cabe\u00E7alhos de colunas. \n" +
                    "    -connect_as\n" +
                    "        Estabelece conex\u00E3o com o banco de dados de destino. Deve ser especificado em qualquer um dos seguintes formatos:\n" +
                    "            -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" \n" +
                    "          -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
                    "    -input_file\n" +
                    "        Use essa op\u00E7\u00E3o para ocultar senhas. Especifique o caminho para o arquivo que cont\u00E9m connect_as. Cada caminho deve ser acompanhado por uma tag que \u00E9 mencionada nas op\u00E7\u00F5es. \n" +
                    "    -validate_only\n" +
                    "        Indique se as op\u00E7\u00F5es mencionadas devem ser validadas, sem executar as a\u00E7\u00F5es. \n" +
                    "            sim - Valide as op\u00E7\u00F5es mencionadas. N\u00E3o execute qualquer a\u00E7\u00E3o. Exiba qualquer erro de valida\u00E7\u00E3o na console. \n" +
                    "             no - execute as a\u00E7\u00F5es de acordo com as op\u00E7\u00F5es mencionadas. \n" +
                    "            O valor padr\u00E3o dessa op\u00E7\u00E3o \u00E9 NO. \n" +
                    "\n" +
                    " Sa\u00EDda \n" +
                    "  Colunas de sa\u00EDda: Limite do Tipo de Recurso do Nome do Recurso de Perfil \n" +
                    "\n" +
                    " Exemplos \n" +
                    "   Consulte os seguintes exemplos:\n" +
                    "  Exemplo 1:\n" +
                    "    Use o seguinte exemplo para obter detalhes de todos os recursos do DEFAULT do perfil usando as credenciais com nome SYS_myDB. \n" +
                    "    emcli get_db_profile\n" +
                    "          -target_name=myDB\n" +
                    "          -profile=DEFAULT\n" +
                    "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n" +
                    "\n" +
                    "  Exemplo 2:\n" +
                    "     Use o seguinte exemplo para obter detalhes do recurso do DEFAULT do perfil usando as credenciais sysdba. \n" +
                    "    emcli get_db_profile\n" +
                    "          -target_name=myDB\n" +
                    "          -profile=DEFAULT\n" +
                    "          -resource=CONNECT_TIME\n" +
                    "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n" +
                    "\n" +
                    "  Exemplo 3:\n" +
                    "     Use o seguinte exemplo para obter detalhes de perfis de 100 recursos no myDB do alvo usando as credenciais com nome TEST_myDB_Creds de TEST_EM_USER. \n" +
                    "    emcli get_db_profile\n" +
                    "          -target_name=myDB\n" +
                    "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n" +
                    "          -limit_rows=100\n" +
                    "\n" 

            },
            {
                "UPDATE_DBACCNT_HELP_GROUP", 
                "Verbos Atualizar Status da Conta do Banco de Dados - Oracle Database"
            },
             {
                 "UPDATE_DBACCNT_SUMMARY",
                "\t\t  -- Atualiza o status da conta do banco de dados para qualquer um destes: LOCKED, OPEN, EXPIRED e LOCKED & EXPIRED"
            },
            {
                 "UPDATE_DBACCNT_USAGE",
                    "  emcli update_db_account_status\n" +
                    "        -target_name=\"tname\"\n" +
                    "        -user_name=\"user_name\"\n" + 
                    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
                    "        -action=action\n" +
                    "        [-target_type=\"ttype\"]\n" + 
                    "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" + 
                    "        [-validate_only=\"yes/no\" default \"no\"]\n" +
                    "    [ ] indica que o par\u00E2metro \u00E9 opcional. \n" +
                    "  \n" +
                    "  Descri\u00E7\u00E3o:\n" +
                    "    Atualiza o status da conta do banco de dados para qualquer um destes: LOCKED, OPEN, EXPIRED e LOCKED & EXPIRED \n" +
                    "\n" +
                    "  Op\u00E7\u00F5es:\n" +
                    "    -target_name\n" +
                    "        Nome do destino.\n" +
                    "    -user_name\n" +
                    "        Nome do usu\u00E1rio do banco de dados. O user_name distingue mai\u00FAsculas de min\u00FAsculas. \n" +
                    "    -action\n" +
                    "        A\u00E7\u00E3o a ser executada. Poss\u00EDveis valores para esta op\u00E7\u00E3o:\n" +
                    "        LOCK - bloqueia a conta.\n" +
                    "        UNLOCK- desbloqueia a conta.\n" +
                    "        EXPIRE - expira a conta.\n" +
                    "        LOCK_AND_EXPIRE - bloqueia e tamb\u00E9m expira a conta.\n" +
                    "        UNLOCK_AND_EXPIRE - desbloqueia e tamb\u00E9m expira a conta.\n" +
                    "    -target_type\n" +
                    "        Tipo de destino. Os poss\u00EDveis valores do tipo de destino nesse verbo s\u00E3o:\n" +
                    "            - oracle_database\n" +
                    "            - rac_database\n" +
                    "        O valor padr\u00E3o desse argumento \u00E9 oracle_database\n" +
                    "    -connect_as\n" +
                    "        Conecte-se ao banco de dados de destino como. Especifique no formato:\n" +
                    "          -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
                    "          -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
                    "    -input_file\n" +
                    "        Use essa op\u00E7\u00E3o se voc\u00EA quiser ocultar senhas. Especifique o caminho para o arquivo que cont\u00E9m as senhas antiga e nova. Cada caminho deve ser acompanhado por uma tag mencionada nas op\u00E7\u00F5es de senha.\n" +
                    "    -validate_only\n" +
                    "        Indique se as op\u00E7\u00F5es mencionadas devem ser validadas somente, sem executar as a\u00E7\u00F5es.\n" +
                    "            sim - Valide as op\u00E7\u00F5es mencionadas. N\u00E3o execute qualquer a\u00E7\u00E3o. Por qualquer erro de valida\u00E7\u00E3o na console.\n" +
                    "            n\u00E3o - execute as a\u00E7\u00F5es conforme as op\u00E7\u00F5es mencionadas.\n" +
                    "            O valor padr\u00E3o dessa op\u00E7\u00E3o \u00E9 NO.\n" +
                    "\n" +
                    "  Exemplos \n"+
                    "     A seguir h\u00E1 tr\u00EAs exemplos do verbo update_db_account_status_verb. \n" +
                    "  Exemplo 1:\n" +
                    "     O exemplo a seguir bloqueia a conta Admin1 no banco de dados do alvo myDB usando a credencial com nome SYS_myDB. \n" +
                    "    emcli update_db_account_status\n" +
                    "          -target_name=myDB\n" +
                    "          -user_name=Admin1\n" +
                    "          -action=LOCK\n" +
                    "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n" +
                    "\n" +
                    "  Exemplo 2:\n" +
                    "      O exemplo a seguir desbloqueia a conta Admin1 no banco de dados de destino myDB usando SYSDBA. \n" +
                    "    emcli update_db_account_status\n" +
                    "          -target_name=myDB\n" +
                    "          -user_name=Admin1\n" +
                    "          -action=UNLOCK\n" +
                    "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n" +
                    "\n" +
                    "  Exemplo 3:\n" +
                    "       O exemplo a seguir desbloqueia a conta Admin1 no banco de dados myDB de destino usando a credencial com nome TEST_myDB_Creds do usu\u00E1rio do EM TEST_EM_USER. \n" +
                    "    emcli update_db_account_status\n" +
                    "          -target_name=myDB\n" +
                    "          -user_name=Admin1\n" +
                    "          -action=UNLOCK\n" +
                    "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n" +
                    "\n" 
            }
         
    };

 
    /**
     * The library calls this when a key is first requested and caches the map it builds, so later
     * getString calls such as getString("UPDATE_DBACCNT_SUMMARY") do not come back here. A key
     * absent from this array is looked up in the parent bundle chain. If no bundle has it,
     * MissingResourceException is thrown.
     */
    @Override
    public Object[][] getContents() {
        // Hands back the same static array on every call, with no per-call work or filtering.
        return contents;
    }
}

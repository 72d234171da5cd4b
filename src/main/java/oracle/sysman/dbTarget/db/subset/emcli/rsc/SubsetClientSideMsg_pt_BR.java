/*
 * Supplies Brazilian Portuguese text for a set of data-subset command-line verbs as a
 * key-to-message table that the standard resource bundle machinery reads. The one static
 * two-column array holds each key with its translated message: short error and prompt strings, a
 * help group title, one-line summaries and multi-line usage pages for importing a dump, importing,
 * exporting and listing subset definitions, and generating a subset. The inherited lookup calls
 * getContents once, on the first key request, and builds its own map from the rows, so the array
 * is the only data source and no other state is kept. Keys missing here fall through to any parent
 * bundle in the chain.
 */
package oracle.sysman.dbTarget.db.subset.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by the _pt_BR suffix on the base name when the
 * requested locale is Brazilian Portuguese, and creates it through the public no-argument
 * constructor, so that constructor must stay. All lookup behaviour (getString, getObject,
 * handleGetObject, keySet) is inherited from ListResourceBundle; the only thing the class supplies
 * is the content table.
 */
public class SubsetClientSideMsg_pt_BR extends ListResourceBundle
{
  
  /**
   * Each row must have exactly two elements: a String key first and its message second.
   * ListResourceBundle casts the first element to String and throws NullPointerException when
   * loading if a key or value is null, which makes every lookup in this bundle fail, not just that
   * row's. Keys must match the caller's key exactly and are case-sensitive. If a key appears
   * twice, the later row replaces the earlier one in the lookup map. Long messages are joined with
   * + from adjacent literals, so each still compiles to a single constant string. The \n and \t
   * escapes become real line breaks and tabs in the returned text. The doubled backslashes in the
   * custom directory example each give a single backslash.
   */
  static final Object[][] contents = {
                                      {"SUBSET_HELP_GROUP" , "Verbos do Subconjunto de Dados" },
                                      {"FILE_READ_ERROR" , "Erro: Caminho de diretório inválido." },
                                      {"ABSOLUTE_FILE_ERROR", "Erro: o caminho do arquivo deve ser absoluto."},
                                      {"EXPORT_SUCCESS" , "Definição de subconjunto exportada com sucesso"},
                                      {"FILE_NOT_FOUND" , "Erro: o arquivo não existe no local especificado."},
                                      {"INVALID_PATH" , "Erro: caminho de arquivo inválido"},
                                      {"INVALID_XML_FILE" , "Erro: arquivo inválido. Somente nomes de arquivo com a extensão .xml são permitidos."},
                                      {"ENCRYPTION_PASSWORD", "Informe a senha de criptografia: " },
                                      {"CONFIRM_ENCRYPTION_PASSWORD", "Confirmar senha de criptografia "},
                                      {"SEED_PASSWORD", "Informe a senha de semente "},
                                      {"EMPTY_FILE_CONTENT", "Erro: O arquivo não pode ficar vazio."},
                                      {"ERROR", "Erro"},
                                      {"SUBSET_EXPORT_DUMP_USAGE", "SUBSET_EXPORT_DUMP_USAGE"},
                                      {"SUBSET_EXPORT_DUMP_SUMMARY" , "SUBSET_EXPORT_DUMP_SUMMARY"},
                                      {"SUBSET_INPLACE_DELETE_USAGE", "SUBSET_INPLACE_DELETE_USAGE"},
                                      {"SUBSET_INPLACE_DELETE_SUMMARY", "SUBSET_INPLACE_DELETE_SUMMARY"},
                                      {"SUBSET_IMPORT_DUMP_SUMMARY" , "\t\t\t\t--Importa o arquivo de dump para o banco de dados de destino especificado."},
                                      {"SUBSET_IMPORT_DUMP_USAGE" , "emcli import_subset_dump\n"+
                                       "    -target_name=<Banco de Dados de Destino>\n"+
                                       "    -target_type=<Tipo de Banco de Dados de Destino>\n"+
                                       "    [-db_cred_name=<Nome da Credencial do Banco de Dados>]\n"+
                                       "    [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA> ]\n"+
                                       "    [-host_cred_name=<Nome da Credencial do Host>]\n"+
                                       "    [-subset_directory=<Nome do Objeto de Diretório do Banco de Dados> ]\n"+
                                       "    [-custom_directory_path=<Caminho de Diretório Personalizado>]\n"+
                                       "    [-use_external_directory]\n"+
                                       "    [-external_directory=<Nome do Objeto de Diretório Externo>]\n"+
                                       "    [-export_file_name=<Nome do Arquivo de Dump Exportado>]\n"+
                                       "    [-max_imp_threads=< Número Máximo de Threads de Importação>]\n"+
                                       "    [-encrypted_dump_file]\n"+
                                       "    [-encryption_password=<Senha de Criptografia>]\n"+
                                       "    [-import_type=<ALL | DATA_T_L| DATA_A_L> ]\n"+                                  
                                       "    [-tablespace_map=<Mapa de Tablespace>]\n"+
                                       "    [-schema_remap_option=<DROP | RETAIN>]\n"+
                                       "    [-schema_map=<Mapa de Esquema>]\n"+
                                       "    [-log_file_name=<Nome do arquivo de log>]\n"+
                                       "    [-job_name=<Nome do Job>]\n"+
                                       "    [-job_description=<Descrição do Job>]\n"+
                                       "    [-oid_transform]\n\n\n"+
                                       "Descrição:\n"+
                                       " Importa o arquivo de dump para o banco de dados de destino especificado.\n\n"+                                                                           
                                       "Opções:"+
                                       "\n    -target_name\n"+
                                       "                Nome do banco de dados de destino existente.\n"+  
                                       "    -target_type\n"+
                                       "                Tipo de alvo. Os valores possíveis para o tipo de alvo são 'oracle_database', 'rac_database' e 'oracle_pdb'.\n"+
                                       "    -db_cred_name\n"+
                                       "                Nome das credenciais existentes armazenadas no repositório do Enterprise Manager para conectar o banco de dados de destino selecionado.\n"+
                                       "    -db_pref_cred_name\n"+
                                       "                Nome das credenciais preferenciais armazenadas no repositório do Enterprise Manager.\n"+
                                       "                Os valores válidos desse parâmetro são:\n"+
                                       "                        1. DBCredsNormal: Conjunto de credenciais normal padrão para um alvo oracle_database.\n"+
                                       "                        2. DBCredsSYSDBA: Conjunto de credenciais SYSDBA para um alvo oracle_database.\n"+
                                       "                O usuário deve fornecer o valor para db_pref_cred_name ou db_cred_name.\n"+
                                       "    -host_cred_name\n"+
                                       "                Nome das credenciais de host existentes armazenadas no repositório do Enterprise Manager para acessar o host alvo.\n"+
                                       "                Se o valor não for especificado, o conjunto de credenciais preferenciais do host para esse alvo será usado para acessar o host alvo.\n"+  
                                       "    -subset_directory\n"+
                                       "                Diretório do Banco de Dados onde o arquivo de dump é armazenado.\n"+
                                       "                Por exemplo: DATA_PUMP_DIR\n"+  
                                       "    -custom_directory_path\n"+
                                       "                Local do diretório especificado pelo usuário no host alvo onde o arquivo de dump está presente.\n"+
                                       "                Por exemplo: /scratch/user/subset_dir\n"+
                                       "                O usuário deve fornecer o valor para subset_directory ou custom_directory_path.\n"+  
                                       "    -use_external_directory\n"+
                                       "                Flag para permitir o uso de diretório Externo (sistema de arquivo clusterizado/compartilhado ou ASM) para processo de importação mais rápido.\n"+
                                       "                Se esse parâmetro for definido, o usuário deverá informar o valor para external_directory\n"+ 
                                       "    -external_directory\n"+
                                       "                Objeto de local do diretório externo (sistema de arquivo clusterizado/compartilhado ou ASM) para acesso mais rápido do host\n"+
                                       "                Por exemplo: DATA_PUMP_DIR\n"+
                                       "    -export_file_name\n"+
                                       "                Nome do arquivo de dump a ser importado. Se não for especificado, o valor padrão será EXPDAT%U.DMP.\n"+
                                       "    -max_imp_threads\n"+
                                       "                Número Máximo de Threads de Importação. Se não for especificado, o valor padrão será 1.\n"+
                                       "    -encrypted_dump_file\n"+
                                       "                Esse parâmetro deverá ser definido se uma senha de criptografia tiver sido especificada durante a operação de exportação.\n"+
                                       "                Se esse flag estiver definido, o usuário deverá informar o valor da senha de criptografia.\n"+
                                       "    -encryption_password\n"+
                                       "                Senha para decriptografar dados criptografados durante a operação de importação.\n"+
                                       "                A senha especificada deve ser a mesma informada durante a operação de exportação.\n"+
                                       "                Se o flag encrypted_dump_file for definido e o valor desse parâmetro não for especificado, o usuário será solicitado a informar a senha de criptografia.\n"+
                                       "                Para uma operação segura, é recomendável que as senhas não sejam armazenadas nos scripts, mas especificadas depois de solicitadas.\n"+
                                       "    -import_type\n"+
                                       "                Esse parâmetro é usado para conduzir uma operação de importação.\n"+
                                       "                Os valores válidos desse parâmetro são\n"+
                                       "                        1. ALL: Importar metadados e dados.\n"+
                                       "                        2. DATA_T_L: Os dados da tabela pré-existente serão removidos e substituídos pelos dados da origem da importação.\n"+
                                       "                        3. DATA_A_L: Os dados contidos na tabela a ser importada serão acrescentados ao final da tabela pré-existente.\n"+
                                       "                O valor padrão desse parâmetro é ALL.\n"+
                                       "    -tablespace_map\n"+
                                       "                Este parâmetro é exigido para remapear dados de um tablespace para outro.\n"+
                                       "                Por exemplo:\n"+
                                       "                        -tablespace_map=\"source_tbsp1:target_tbsp1;source_tbsp2:target_tbsp2\"\n"+
                                       "    -schema_remap_option\n"+
                                       "                Este parâmetro decide se as tabelas originais no esquema de destino serão eliminadas ou mantidas.\n"+
                                       "    -schema_map\n"+
                                       "                Este parâmetro é exigido para remapear dados de um esquema para outro\n"+
                                       "                Por exemplo\n"+
                                       "                        -schema_map=\"source_schema1:target_schema1;source_schema2:target_schema2\"\n"+
                                       "    -log_file_name\n"+
                                       "                Nome do arquivo de log. Se não for especificado, o valor padrão será IMPORT.LOG\n"+
                                       "    -oid_transform\n"+
                                       "                Por padrão, o OID exportado é importado durante a criação da tabela ou do tipo.\n"+
                                       "                Defina esse flag para criar um novo OID.\n"+
                                       "                Isso é útil quando alguns objetos já existem no banco de dados e uma cópia clonada é necessária. "+
                                       "Entretanto, a escolha dessa opção causará interrupção nas colunas REF que apontam para a tabela.\n"+  
                                       "    -job_name\n"+
                                       "                Importe o nome do job da operação de dump do subconjunto.\n"+
                                       "    -job_description\n"+
                                       "                Descrição do job.\n"+                       
                                       "\n\nSaída:\n"+ 
                                       "        Mensagem de Sucesso/Erro com o nome do job, se aplicável.\n"+                           
                                       "\n"+ 
                                       "Exemplos:\n"+ 
                                       "\temcli import_subset_dump "+ 
                                       "-db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred "+
                                       "-subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All\n"+
                                       "\t\tImporta dump(E.dmp) localizado no diretório DATA_PUMP_DIR para o alvo sample_database.\n"+
                                       "\t\t\n"+
                                       "\temcli import_subset_dump "+ 
                                       "-export_file_name=E.dmp -db_pref_cred_name=DBCredsNormal "+
                                       "-subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All\n"+
                                       "\t\tImporta dump(E.dmp) localizado no diretório DATA_PUMP_DIR para o alvo sample_database usando credenciais preferenciais de bd e host.\n"+
                                       "\t\t\t\n"+
                                       "\t\t\n"+
                                       "    emcli import_subset_dump "+ 
                                       "-db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred "+
                                       "-subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All -oid_transform\n"+
                                       "\t\tImporta dump(E.dmp) localizado no diretório de arquivo DATA_PUMP_DIR "+
                                       "para o alvo sample_database com a transformação de oid ativada.\n"+
                                       "\t\t\n"+
                                       "    emcli import_subset_dump "+ 
                                       "-db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred "+
                                       "-subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All "+
                                       "-encrypted_dump_file\n"+
                                       "\t\tImporta dados criptografados dump(E.dmp) localizados no diretório DATA_PUMP_DIR para o alvo sample_database. "+
                                       "Aqui o usuário será solicitado a informar o valor para encryption_password.\t\n"+
                                       "\t\t\n"+
                                       "    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp "+
                                       "-host_cred_name=host_cred "+
                                       "-subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All "+
                                       "-schema_map=\"HR:HR_COPY;OE:OE_COPY\"\n"+
                                       "\t\tImporta dump(E.dmp) localizado no diretório de arquivo DATA_PUMP_DIR para "+
                                       "o alvo sample_database com mapeamento de esquema.\n"+
                                       "\t\t\n"+
                                       "    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp "+
                                       "-host_cred_name=host_cred -custom_directory_path=\\scratch\\user\\custom_dir "+
                                       "-target_type=oracle_database -target_name=sample_database -import_type=All "+
                                       "-schema_map=\"HR:HR_COPY;OE:OE_COPY\"\n"+
                                       "\t\tImporta dump(E.dmp) localizado no diretório personalizado (\\scratch\\user\\custom_dir) "+
                                       "para o alvo sample_database com mapeamento de esquema.\n"+
                                       "\t\t\t\n"+
                                       "\t\t\t\n"+
                                       "\t\t\n"
                                      },
                                      {"SUBSET_IMPORT_MODEL_SUMMARY" , "\t\t\t--Importe uma definição de subconjunto do arquivo XML especificado."},
                                      {"SUBSET_IMPORT_MODEL_USAGE" , "emcli import_subset_definition\n"+
                                       "   -adm_name=<Nome do Modelo de Dados do Aplicativo>\n"+
                                       "   -subset_name=<Nome da definição do Subconjunto>\n"+
                                       "   -target_name=<Nome do Banco de Dados de Destino>\n"+
                                       "   -target_type=<Tipo de Destino>\n"+
                                       "   [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA>]\n"+
                                       "   [-db_cred_name=<Nome da Credencial do Banco de Dados>]\n"+
                                       "   -file=<Arquivo de Importação>\n"+
                                       "   [-description=<Descrição>]\n"+
                                       "   [-job_name=<Nome do Job>]\n"+
                                       "   [-job_description=<Descrição do Job>]\n\n"+
                                       "Descrição:\n" + 
                                       " Importe uma definição de subconjunto do arquivo XML especificado.\n\n"+
                                       "Opções:\n"+
                                       "        -adm_name\n"+ 
                                       "                Nome do ADM (Modelo de Dados do Aplicativo).\n"+
                                       "        -subset_name\n"+ 
                                       "                Nome da definição do subconjunto importado.\n"+
                                       "        -target_name\n"+ 
                                       "                Nome do banco de dados de destino.\n"+
                                       "        -target_type\n"+
                                       "                Tipo de alvo. Os valores possíveis para o tipo de alvo são 'oracle_database', 'rac_database' e 'oracle_pdb'.\n"+
                                       "        -db_cred_name\n"+
                                       "                Nome das credenciais existentes armazenadas no repositório do Enterprise Manager para conectar o banco de dados de destino selecionado.\n"+
                                       "        -db_pref_cred_name\n"+
                                       "                Nome das credenciais preferenciais armazenadas no repositório do Enterprise Manager.\n"+
                                       "                Os valores válidos para esse parâmetro são:\n"+
                                       "                        1. DBCredsNormal: Conjunto de credenciais normal padrão para um destino oracle_database.\n"+
                                       "                        2. DBCredsSYSDBA: Conjunto de credenciais SYSDBA para um destino oracle_database.\n"+
                                       "                O usuário deve informar o valor para db_pref_cred_name ou db_cred_name.\n"+
                                       "        -file\n"+
                                       "                Nome do arquivo totalmente qualificado no formato XML.\n"+
                                       "        -description\n"+
                                       "                Descrição da definição importada do subconjunto\n"+
                                       "        -job_name\n"+
                                       "                Nome do job da operação de importação da definição do subconjunto.\n"+
                                       "        -job_description\n"+
                                       "                Descrição do job.\n"+
                                       "\nSaída:\n    Mensagem de Sucesso/Erro com o nome do job, se aplicável.\n"+
                                       "\nExemplos:\n"+
                                       "   emcli import_subset_definition -adm_name=adm -file=/scratch/samples/HR_subset.xml "+
                                       "-subset_name=HR_Subset -db_cred=cred -target_name=sample_database "+
                                       "-target_type=oracle_database\n"+
                                       "      Importe a definição de subconjunto do arquivo XML no caminho /scratch/samples/HR_subset.xml\n"+
                                       "      \n"+
                                       "    emcli import_subset_definition -adm_name=adm -file=/scratch/samples/HR_subset.xml "+
                                       "-subset_name=HR_Subset -db_cred_name=DBCredsNormal "+
                                       " -target_name=sample_database "+
                                       "-target_type=oracle_database\n"+
                                       "      Importe a definição de subconjunto do arquivo XML no caminho /scratch/samples/HR_subset.xml usando credenciais preferenciais normais do bd.  "
                                      },
                                      {"SUBSET_EXPORT_MODEL_SUMMARY" , "\t\t\t--Exporta a definição de subconjunto especificada como arquivo XML no caminho de diretório especificado."},
                                      {"SUBSET_EXPORT_MODEL_USAGE" , "emcli export_subset_definition\n"+
                                       "   -subset_name=<Nome da definição do subconjunto>\n"+
                                       "   [-file_name=<Nome do arquivo>]\n"+
                                       "   [-directory=<Caminho do diretório>]\n\n\n"+
                                       "Descrição:\n"+
                                       " Exporta a definição de subconjunto especificada como arquivo XML no local do diretório especificado.\n\n"+
                                       "Opções:\n"+
                                       "   -subset_name\n"+
                                       "        Nome da definição de subconjunto a ser exportada.\n"+      
                                       "   -file_name\n"+
                                       "        Nome do arquivo para salvar o arquivo exportado.\n"+      
                                       "        O file_name não é especificado e será salvo com o nome da definição do subconjunto. \n"+
                                       "        Se for especificado sem uma extensão, '.xml' será usado como extensão padrão. \n"+
                                       "   -directory\n"+
                                       "        Local do diretório para salvar o arquivo exportado.\n"+
                                       "        Se o diretório não for especificado, o arquivo será salvo no diretório atual. \n"+
                                       "\nSaída:\n    Mensagem de sucesso ou erro da exportação\n"+
                                       "\nExemplos:\n"+
                                       "   emcli export_subset_definition -subset_name=HR_Subset\n"+
                                       "      Exporta a definição de subconjunto que tem o nome HR_Subset como XML no diretório atual.\n"+
                                       "   emcli export_subset_definition -directory=/scratch/subset -subset_name=HR_Subset "+
                                       "-file_name=HR_Subset_Export\n"+
                                       "      Exporta a definição de subconjunto que tem o nome HR_Subset como XML com o nome HR_Subset_Export "+
                                       "no caminho de diretório /scratch/subset."
                                      },
                                      {"LIST_SUBSET_DEFINITIONS_SUMMARY", "\t\t\t--Obter a lista de definição de subconjunto, adm e nome do alvo"},
                                      {"LIST_SUBSET_DEFINITIONS_USAGE" , "emcli list_subset_definitions\n"+
                                       "   [-subset_name=<Filtro de nome de definição de subconjunto>]\n"+
                                       "   [-adm_name=<Filtro de modelo de dados de aplicativo>]\n"+
                                       "   [-target_name=<Filtro de nome de alvo>]\n"+
                                       "   [-string_match]\n"+
                                       "   [-script | -format=[name:<pretty|script|csv>];\n"+
                                       "                      [column_separator:\"column_sep_string\"];\n"+
                                       "                      [row_separator:\"row_sep_string\"];\n"+
                                       "   ]\n"+
                                       "   [-noheader]\n\n"+
                                       "Descrição:\n"+
                                       "  Obtenha a lista de definição de subconjunto, adm e nome do alvo.\n\n"+
                                       "Opções:\n"+
                                       "  -subset_name\n"+
                                       "    Filtro para nome de definição de Subconjunto. Pode ser um valor completo ou uma correspondência de padrão (%).\n"+
                                       "  -adm_name\n"+
                                       "    Filtro para nome do ADM (Modelo de Dados do Aplicativo). Pode ser um valor completo ou uma correspondência de padrão (%).\n"+
                                       "  -target_name\n"+
                                       "    Filtro para nome do alvo do Banco de Dados. Pode ser um valor completo ou uma correspondência de padrão (%).\n"+
                                       "  -string_match\n"+
                                       "    Usa correspondência de string exata para nome da definição de subconjunto, nome do alvo e nome do adm.\n"+
                                       "  -script\n"+
                                       "    Essa opção é equivalente a -format='name: script'\n"+
                                       "  -format\n"+
                                       "    Especificação de formato (o padrão é -format=\"name: pretty\").\n"+
                                       "    -format=\"name:pretty\" imprime a tabela de saída em um formato legível não destinado a parse pelos scripts.\n"+
                                       "    -format=\"name:script\" define o separador de colunas padrão como tabulação e o separador de linhas padrão como nova linha.\n"+
                                       "    -format=\"name:csv\" define o separador de colunas como vírgula e o separador de linhas como nova linha.\n"+
                                       "  -noheader\n"+
                                       "    Os cabeçalhos das colunas não seriam impressos se essa opção fosse especificada.\n"+
                                       "\nColunas de Saída:\n"+
                                       "    Definição de Subconjunto, Nome do Adm, Nome do Alvo\n"+
                                       "\nExemplos:\n"+
                                       "   emcli list_subset_definitions\n"+
                                       "      Lista todas as definições de subconjunto.\n\n"+
                                       "   emcli list_subset_definitions -subset_name=hr_subset -string_match\n"+
                                       "      Lista a definição de subconjunto chamada hr_subset\n\n"+
                                       "   emcli list_subset_definitions  -subset_name=credit_card%\n"+
                                       "      Lista todas as definições de subconjunto cujos nomes começam com credit_card\n\n"+
                                       "   emcli list_subset_definitions -adm_name=EBS_GL -string_match\n"+
                                       "      Lista todas as definições de subconjunto baseadas no Modelo de Dados do Aplicativo EBS_GL\n\n"+
                                       "   emcli list_subset_definitions -target_name=testdb -string_match\n"+
                                       "      Lista todas as definições de subconjunto criadas em um banco de dados chamado testdb\n\n"+
                                       "   emcli list_subset_definitions -target_name=test%\n"+
                                       "      Lista todas as definições de subconjunto criadas nos bancos de dados cujos nomes começam com test\n\n"+
                                       "   emcli list_subset_definitions -subset_name=credit% -target_name=test%\n"+
                                       "      Lista todas as definições de subconjunto cujos nomes começam com credit e criadas nos bancos de dados cujos "+
                                       "nomes começam com test\n\n"+
                                       "   emcli list_subset_definitions -noheader\n"+
                                       "      Lista todas as definições de subconjunto sem os cabeçalhos das colunas.\n"
                                      },
                                      {"GENERATE_SUBSET_SUMMARY","\t\t\t\t--Gere o subconjunto usando a definição de subconjunto especificada e o banco de dados de destino."},
                                      {"GENERATE_SUBSET_USAGE", "emcli generate_subset\n"+
                                       "  -subset_name=<Nome da Definição de Subconjunto>\n"+
                                       "  -target_name=<Nome do Alvo>\n"+
                                       "  -target_type=<Tipo de Alvo>\n"+
                                       "  [-in_place_delete]\n"+
                                       "  [-full_database_export]\n"+
                                       "  [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA>]\n"+
                                       "  [-db_cred_name=<Nome da Credencial do Banco de Dados>]\n"+
                                       "  [-host_cred_name=<Nome da Credencial do Host>]\n"+
                                       "  [-rule_parameters=<Parâmetros de Regra>]\n"+
                                       "  [-subset_directory=<Nome do Objeto de Diretório do Banco de Dados>]\n"+
                                       "  [-custom_directory_path=<Caminho de Diretório Personalizado> ]\n"+
                                       "  [-use_external_directory]\n"+
                                       "  [-external_directory=<Nome do Objeto de Diretório Externo>]\n"+
                                       "  [-export_file_name=<Nome do Arquivo de Exportação>]\n"+
                                       "  [-max_file_size=< Tamanho Máximo do Arquivo (MB)>]\n"+
                                       "  [-max_threads=< Número Máximo de Threads>]\n"+
                                       "  [-compress_dump_file=<Dump de Compactação>]\n"+
                                       "  [-encrypt_dump_file]\n"+
                                       "  [-encryption_password=<Senha de Criptografia>\n"+
                                       "  [-confirm_encryption_password=<Confirmação da Senha de Criptografia>]\n"+
                                       "  [-seed_flag]\n"+
                                       "  [-seed_password=<Senha de Semente>]\n"+
                                       "  [-log_file_name=<Nome do Arquivo de Log>]\n"+
                                       "  [-job_name=<Nome do Job>]\n"+
                                       "  [-job_description=<Descrição do Job>]\n"+
                                       "  [-is_non_prod_env]\n\n"+
                                       "Descrição:\n"+
                                       "  Gerar o subconjunto usando a definição de subconjunto especificada e o banco de dados de destino\n\n"+
                                       "Opções:\n"+
                                       "        -subset_name\n"+
                                       "                Nome da definição do subconjunto existente para gerar o subconjunto.\n"+
                                       "        -target_name\n"+
                                       "                 Nome do Alvo do Banco de Dados.\n"+
                                       "        -target_type\n"+
                                       "                Tipo de alvo. Os valores possíveis para o tipo de alvo são 'oracle_database', 'rac_database' e 'oracle_pdb'.\n"+
                                       "        -in_place_delete\n"+ 
                                       "                Esse flag decide a operação de geração de subconjunto. A operação padrão está exportando dados no arquivo de dump.\n"+ 
                                       "                Defina esse flag para excluir dados do alvo especificado.\n"+  
                                       "        -full_database_export\n"+  
                                       "                Este flag decide o conteúdo do arquivo de dump de subconjunto. A operação padrão é exportar os dados de subconjunto das tabelas na definição de subconjunto.\n"+ 
                                       "                Defina esse flag para exportar o banco de dados completo com dados de subconjunto.\n"+ 
                                       "        -db_cred_name\n"+
                                       "                Nome das credenciais existentes armazenadas no repositório do Enterprise Manager para conectar o banco de dados de destino selecionado.\n"+
                                       "        -db_pref_cred_name\n"+
                                       "                Nome das credenciais preferenciais armazenadas no repositório do Enterprise Manager.\n"+
                                       "                Os valores válidos desse parâmetro são:\n"+
                                       "                        1. DBCredsNormal: Conjunto de credenciais normal padrão para um alvo oracle_database.\n"+
                                       "                        2. DBCredsSYSDBA: Conjunto de credenciais SYSDBA para um alvo oracle_database.\n"+
                                       "                O usuário deve fornecer o valor para db_pref_cred_name ou db_cred_name.\n"+
                                       "        -host_cred_name\n"+
                                       "                Nome das credenciais de host existentes armazenadas no repositório do Enterprise Manager para acessar o host alvo.\n"+
                                       "                Se o valor não for especificado, o conjunto de credenciais preferenciais do host para esse alvo será usado para acessar o host alvo.\n"+
                                       "        -rule_parameters\n"+
                                       "                Mapeamento de valores para nomes de parâmetro de regra.\n"+ 
                                       "                O valor desse parâmetro deverá ser especificado se qualquer parâmetro de regra tiver valores ausentes. "+
                                       "Entretanto, os valores especificados também podem ser substituídos usando essa opção.\n"+
                                       "                Por exemplo\n"+
                                       "                        -rule_parameters=\"department_id_param:80;order_id_param:2400\"\n"+
                                       "        -subset_directory\n"+
                                       "                Nome do objeto de local do diretório para salvar arquivos de dump e log.\n" +
                                       "                Por exemplo: DATA_PUMP_DIR\n"+
                                       "        -custom_directory_path\n"+
                                       "                Local do diretório especificado pelo usuário no host alvo para salvar arquivos de dump e log.\n"+
                                       "                Por exemplo: /scratch/user/subset_dir\n"+
                                       "                O usuário deve fornecer o valor para subset_directory ou custom_directory_path.\n"+
                                       "        -use_external_directory\n"+
                                       "                Flag para permitir o uso de diretório Externo (sistema de arquivo clusterizado/compartilhado ou ASM)"+
                                       " para dump de exportação mais rápido.\n"+
                                       "                Se esse parâmetro for definido, o usuário deverá informar o valor para external_directory\n"+
                                       "        -external_directory\n"+
                                       "                Diretório externo (sistema de arquivos em cluster/compartilhado ou ASM) para o dump de exportação mais rápido\n"+
                                       "                Por exemplo: DATA_PUMP_DIR\n"+ 
                                       "        -export_file_name\n"+
                                       "                Nome do arquivo para salvar o arquivo de dump. Se não for especificado, o valor padrão será EXPDAT%U.DMP.\n"+
                                       "                O usuário pode usar curingas em um conjunto de arquivos de dump usando '%U' no nome do arquivo\n"+
                                       "        -max_file_size\n"+
                                       "                Tamanho máximo do arquivo em MB. Se não for especificado, o valor padrão será 100.\n"+
                                       "        -max_threads\n"+
                                       "                Número máximo de threads criados para operação de exportação. Se não for especificado, o valor padrão será 1.\n"+
                                       "        -compress_dump_file\n"+
                                       "                Flag para ativar a compactação de dados durante a operação de exportação.\n"+
                                       "        -encrypt_dump_file\n"+
                                       "                Flag para ativar a criptografia de dados durante a operação de exportação.\n"+
                                       "        -encryption_password\n"+
                                       "                Chave de senha para criptografar dados durante a operação de exportação.\n"+
                                       "                Se o flag encrypt_dump_file for definido e o valor desse parâmetro não for especificado, o usuário será solicitado a informar a senha de criptografia.\n"+
                                       "                Para uma operação segura, é recomendável que as senhas não sejam armazenadas nos scripts, mas especificadas depois de solicitadas.\n"+
                                       "        -confirm_encryption_password\n"+
                                       "                Confirmação de encryption_password.\n"+
                                       "                O valor desse parâmetro deve ser igual ao do encryption_password.\n"+
                                       "                Se o flag encrypt_dump_file for definido e o valor desse parâmetro não for especificado, o usuário será solicitado a confirmar a senha de criptografia.\n"+
                                       "                Para uma operação segura, é recomendável que as senhas não sejam armazenadas nos scripts, mas especificadas depois de solicitadas.\n"+
                                       "        -seed_flag\n"+
                                       "                Esse flag indica que a definição de subconjunto contém uma ou mais definições de mascaramento e qualquer uma dessas definições contém formato de substituição ou criptografia.\n"+
                                       "        -seed_password\n"+
                                       "                A string semente a ser usada se a definição de subconjunto contiver uma ou mais definições de mascaramento e qualquer uma dessas definições contiver formato de substituição ou criptografia.\n"+
                                       "                Se seed_flag for definido e o valor desse parâmetro não for especificado, o usuário será solicitado a informar a senha de semente.\n"+
                                       "                A semente pode ser qualquer string de texto.\n"+
                                       "                Para uma operação segura, é recomendável que as senhas não sejam armazenadas nos scripts, mas especificadas depois de solicitadas.\n"+
                                       "        -log_file_name\n"+
                                       "                O nome do arquivo de log de salvamento. O valor padrão é EXPDAT.LOG\n"+
                                       "        -is_non_prod_env\n"+
                                       "                Confirmação de que o banco de dados especificado não é de produção. Esse parâmetro é obrigatório para a opção de exclusão no local.\n"+
                                       "        -job_name\n"+
                                       "                Gere o nome do job do subconjunto.\n"+
                                       "        -job_description\n"+
                                       "                Descrição do job.\n"+
                                       "\nSaída:\n     Mensagem de Sucesso/Erro com o nome do job, se aplicável.\n"+
                                       "\n"+
                                       "Exemplos:\n"+ 
                                       "\temcli generate_subset -subset_name=hr_subset -target_name=sample_database  "+
                                       "-target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred -host_cred_name=host_cred  "+
                                       "-subset_directory=DATA_PUMP_DIR\n"+
                                       "        Exemplo de exportação de dados para arquivo de dump.\n"+
                                       "        \n"+
                                       "\temcli generate_subset -subset_name=hr_subset -target_name=sample_database  "+
                                       "-target_type=oracle_database -export_file_name=EXPDAT.DMP "+
                                       "-db_pref_cred_name=DBCredsNormal "+
                                       "-subset_directory=DATA_PUMP_DIR\n"+
                                       "        Exemplo de exportação de dados para arquivo de dump usando credenciais preferenciais de bd e host. "+
                                       "Para usar credenciais preferenciais de host, não há necessidade de especificar qualquer parâmetro.\n"+
                                       "        \n"+ 
                                       "    emcli generate_subset -subset_name=hr_subset -target_name=sample_database "+
                                       "-custom_directory_path=/scratch/user/custom_location "+
                                       "-target_type=oracle_database -export_file_name=EXPDAT.DMP -db_pref_cred_name=DBCredsNormal \n"+
                                       "        Exemplo de exportação de dados para arquivo de dump no local especificado pelo usuário.  \n"+ 
                                       "    \n"+                                  
                                       "    emcli generate_subset -subset_name=hr_subset -target_name=sample_database  "+
                                       "-target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred "+
                                       "-host_cred_name=host_cred  "+
                                       "-subset_directory=DATA_PUMP_DIR "+
                                       "-rule_parameters=\"department_id:80;order_id:2400\"\n"+
                                       "        Exemplo de exportação de dados para arquivo de dump usando parâmetros de regra.               \n"+
                                       "            \n"+
                                       "\temcli generate_subset -subset_name=hr_subset -target_name=sample_database "+
                                       "-encryption_password  "+
                                       "-target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred "+
                                       "-host_cred_name=host_cred  "+
                                       "-subset_directory=DATA_PUMP_DIR\n"+
                                       "        Exemplo de exportação de dados para arquivo de dump com a criptografia ativada. Aqui o usuário será "+
                                       "solicitado a informar os valores de encryption_password e "+
                                       "confirm_encryption_password.  \n"+ 
                                       "\n"+
                                       "\temcli generate_subset -subset_name=hr_subset -target_name=sample_database "+
                                       "-target_type=oracle_database -db_cred_name=db_cred -host_cred_name=host_cred "+
                                       "-subset_directory=DATA_PUMP_DIR -in_place_delete -is_non_prod_env\n"+
                                       "        Exemplo de exclusão de dados do banco de dados de destino especificado. Para excluir dados do banco de "+
                                       "dados de destino, basta definir os flags in_place_delete e is_non_prod_env como no exemplo.\n"+ 
                                       
                                       "\n"
                                      }
                                     };
  //Fim da matriz de conteúdo

  public SubsetClientSideMsg_pt_BR(){
  }

  
  /**
   * ListResourceBundle calls this lazily on the first key lookup and copies the rows into its own
   * map, so later calls on the same instance do not reread the array. The method returns the
   * shared static array itself, not a copy. Any change made to it through this reference before
   * that first lookup would show up in every instance created afterwards.
   */
  public Object[][] getContents(){
    // Every instance returns the same array reference, so any instance that loads it sees the same
    // rows as the others.
    return contents;
  }
  
}

package br.com.talrezo.safra.integracaosafra.util;

/**
 * Result and error codes shared by the integration: zero and positive values report a transaction
 * outcome, negative values report errors.
 */
public class ReturnCodes {


    //region CONTANTES DE MAPEAMENTO -------------------------------------------------------------

    /* RESULTADOS DE TRANSAÇÕES */
    public static final int RESULT_OK                                  =0;      //Transação concluída sem erros
    /**
     * Success values are 0, 1 and 3; there is no constant for 2 here.
     */
    public static final int RESULT_APROVADA                            =1;      //Transação aprovada
    public static final int RESULT_ESTORNADA                           =3;      //Transação estornada

    // ERROS DE INTERAÇÂO DISPOSITIVOS
    private static final int POS_MAXERR                                =-200;
    /**
     * This one sits outside the -200 group, so a range check on -200 to -210 will not catch it.
     */
    public static final int HW_HWERR                                   =-82;
    public static final int POS_HWERR                                  =-205;
    public static final int POS_PRERR                                  =-206;
    public static final int POS_PRERRVOLT                              =-207;
    public static final int POS_NOPAPER                                =-208;
    /**
     * Declared in the device group but uses -400; it does not follow the -2xx numbering of its
     * neighbours.
     */
    public static final int BSFERR_TIMEOUT_TELA_CARTAO                 =-400;
    public static final int POS_TIMEOUT                                =-209;
    public static final int POS_CANCEL                                 =-210;

    // Erros Safrapay
    private static final int BSFERR_MAX                                =-2000; //Principal codigo de erro.
    public static final int BSFERR_4DIGITOS                            =-2001; //Somente 4 digitos em modo Ecommerce
    public static final int BSFERR_CARTAO_INVALIDO                     =-2002; //Cartao invalido
    public static final int BSFERR_PAN_INVALIDO                        =-2003; //PAN invalido
    public static final int BSFERR_MODO_INV_PRE                        =-2004; //Operação invalida pelo tipo de cartão. erro de entraga credito ou débito.
    public static final int BSFERR_USE_CHIP                            =-2005; //Insira o Chip
    public static final int BSFERR_SENHA_INVALIDA                      =-2006; //Senha inválida
    public static final int BSFERR_ERRO_LEITURA                        =-2007; //Erro na leitura
    public static final int BSFERR_SEM_REIMPRESSAO                     =-2008; //Sem reimpressão disponível
    public static final int BSFERR_CARTAO_BLOQUEADO                    =-2009; //Cartão bloqueado
    /**
     * TERMNAOHAB (-2010) and TERMBLOQ (-2011) are separate codes; callers that handle a blocked
     * terminal may need to check both.
     */
    public static final int BSFERR_TERMNAOHAB                          =-2010; //Terminal bloqueado. A duração do bloqueio será indeterminada ou determinada, dependendo das ações que foram tomadas co
    public static final int BSFERR_TERMBLOQ                            =-2011; //TERMINAL temporariamente bloqueado Operação cancelada pelo host após três ou mais tentativas de desbloqueio consecutivas vi
    public static final int BSFERR_TERMCANC                            =-2012; //TERMINAL cancelado Operação cancelada pelo host
    public static final int BSFERR_SEM_PRODUTO                         =-2013; //SEM PRODUTO O produto não está cadastrado para essa bandeira
    public static final int BSFERR_SENHA_SEQUENCIAL                    =-2014; //Senha inválida. Senha sequencia. Dígitos da senha são números sequenciais.
    public static final int BSFERR_SENHA_NUM_REPETIDOS                 =-2015; //Senha inválida. Números repetidos. Dígitos da senha são todos iguais.
    public static final int BSFERR_SENHA_NAO_CONFERE                   =-2016; //Falha na autenticação. A senha digitada inicialmente não confere com a senha de confirmação.
    public static final int BSFERR_RELAT_INDISP                        =-2017; //Relatorio Indisponivel
    public static final int BSFERR_PROIBIDO_DIGITADA                   =-2018; //PROIBIDO para
    public static final int BSFERR_ERRO_PEDIDO_BOB                     =-2019; //Erro pedido backoffice
    public static final int BSFERR_EXCEDE_PARCELAS                     =-2020; //Excede parcelas máximas permitidas para esse cartao
    public static final int BSFERR_ERRO_ESTATISTICA                    =-2021; //Erro na estatistica
    public static final int BSFERR_CNPJ_CPFINV                         =-2022; //CNPJ CPF Invalido
    public static final int BSFERR_CNPJ_CPF_NAO_CONF                   =-2023; //CNPJ CPF Nao Confere
    public static final int BSFERR_CEP_NAO_CONF                        =-2024; //CEP Nao Confere
    public static final int BSFERR_CARTAO_VENCIDO                      =-2025; //Cartão vencido
    public static final int BSFERR_CANCEL_NAO_PERM                     =-2026; //Cancelamento não permitido
    public static final int BSFERR_CANCEL_NAO_AUT                      =-2027; //CANCELAMENTO NÃO AUTORIZADO
    public static final int BSFERR_BAIXA_OS_NAO_AUT                    =-2028; //BAIXA OS NAO AUTORIZADA
    public static final int BSFERR_NAO_INICIALIZADO                    =-2029; //TERMINAL NÃO INICIALIZADO. Execute o INICIA
    public static final int BSFERR_NAO_CONFIGURADO                     =-2030; //TABELA DE PARAMETROS AINDA NÃO CONFIGURADA.
    public static final int BSFERR_ERRO_PINPAD                         =-2031; //Falha de comunicação com o PINPAD
    public static final int BSFERR_SEM_TELECARGA                       =-2032; //Nao ha telecarga pendente
    public static final int BSFERR_TELECARGA_ARQUIVO                   =-2033; //Falha ou cancelamento do download do programa
    public static final int BSFERR_TELECARGA_INSTALA                   =-2034; //ERRO INSTALANDO DOWNLOAD DE PROGRAMA
    public static final int BSFERR_ERRO_INTERNO                        =-2035; //ERRO INTERNO
    public static final int BSFERR_ERRO_PARAM                          =-2036; //ERRO DE PARAMETROS
    public static final int BSFERR_SEM_RESPOSTA                        =-2037; //Sem resposta do servidor
    public static final int BSFERR_ERRO_COM                            =-2038; //ERRO DE COMUNICAÇÃO COM O HOST
    public static final int BSFERR_MSG_INVALIDA                        =-2039; //MENSAGEM INVÁLIDA
    public static final int BSFERR_SEM_TOM_DISC                        =-2040; //SEM TOM DE DISCAGEM
    public static final int BSFERR_LINHA_OCUPADA                       =-2041; //LINHA DE TELECOMUNICACAO OCUPADA OU NÃO ATENDE
    public static final int BSFERR_QUEDA_LINHA                         =-2042; //LINHA DE TELECOMUNICACAO CAIU DURANTE A OPERACAO
    public static final int BSFERR_NAO_ATENDE                          =-2043; //não atende sem resposta
    public static final int BSFERR_FALHA_PPP                           =-2044; //FALHA Gerais
    public static final int BSFERR_ERRO_SOCKET                         =-2045; //Anomalia nos sockets TCP/IP
    public static final int BSFERR_SIM_BLOQUEADO                       =-2046; //CARTÃO SIM BLOQUEADO
    public static final int BSFERR_SEM_SIM                             =-2047; //Cartão SIM ausente
    public static final int BSFERR_ERRO_SIM                            =-2048; //Erro no cartão SIM: não é possível usar este cartão SIM
    public static final int BSFERR_ERRO_ATACH                          =-2049; //Erro para anexar a operadora IP
    public static final int BSFERR_ERRO_DADOS                          =-2050; //Erro de parâmetros internos da operadora IP
    public static final int BSFERR_ERRO_GSM                            =-2051; //Erro de comunicação GSM/GPRS
    public static final int BSFERR_MESMA_VERSAO                        =-2052; //Mesma versão
    public static final int BSFERR_SEM_ETHERNET                        =-2053; //Não existe conexão Ethernet
    public static final int BSFERR_SEM_WIFI                            =-2054; //Não existe chip de Wifi
    public static final int BSFERR_CONFIG_CELULAR                      =-2055; //ERRO CONFIGURAÇÃO CELULAR
    public static final int BSFERR_CONFIG_WIFI                         =-2056; //ERRO CONFIGURAÇÃO WIFI
    public static final int BSFERR_RDS7_SRV_UNK                        =-2057; //Servidor : erro indefinido
    public static final int BSFERR_RDS7_SRV_TAGN                       =-2058; //Servidor : faltam as tags identificadoras obrigatórias
    public static final int BSFERR_RDS7_SRV_TAGE                       =-2059; //Servidor : tags identificadoras obrigatórias não estão corretas
    public static final int BSFERR_RDS7_SRV_ACQ                        =-2060; //Servidor : acquirer não encontrado
    public static final int BSFERR_RDS7_SRV_VER                        =-2061; //Servidor : aplicação não encontrada / versão não encontrada
    public static final int BSFERR_RDS7_SRV_MOD                        =-2062; //Servidor : modelo de aplicação inválido
    public static final int BSFERR_RDS7_SRV_TRM                        =-2063; //Servidor : INDISP. falta a tag terminal.
    public static final int BSFERR_RDS7_SRV_NEW                        =-2064; //Servidor :  erro de download
    public static final int BSFERR_ERRO_GENERICO                       =-2065; //Servidor : erro genérico
    public static final int BSFERR_APLIC_NAO_PERM                      =-2066; //Aplicativo não autorizado pelo terminal
    public static final int BSFERR_ERRO_BIBLIOTECA_EMV                 =-2067; //ERRO BIBLIOTECA EMV
    public static final int BSFERR_SEM_TRNS_CANCEL                     =-2068; //NÃO EXISTE TRANSACÃO A SER CANCELADA OU TROCADA O CARTÃO
    public static final int BSFERR_PROBLEMA_ARQ                        =-2069; //PROBLEMA ARQUIVO
    public static final int BSFERR_HABILITA_FALLBACK                   =-2070; //Solicite fallback para a loja
    public static final int BSFERR_INSIRA_O_CARTAO                     =-2071; //Insira o cartão
    public static final int BSFERR_CONTACTLESS                         =-2072; //Erro de aproximacao
    public static final int BSFERR_NEGADA_CARTAO                       =-2073; //Transação negada pelo cartão.
    public static final int BSFERR_NEGADA_HOST                         =-2074; //Transação negada pelo host.
    public static final int BSFERR_JA_CANC                             =-2075; //Essa transação já foi CANCELADA
    public static final int BSFERR_OPER_NAO_PERMITIDA                  =-2076; //Operação nao permitida pelo host
    public static final int BSFERR_TERM_HABILITADO                     =-2077; //TERMINAL ATUALMENTE HABILITADO PARA UTILIZAÇÃO
    public static final int BSFERR_VALOR_INVALIDO                      =-2078; //VALOR INVÁLIDO
    public static final int BSFERR_SEM_CHAVE                           =-2079; //Não tem chave
    public static final int BSFERR_RETIRE_O_CARTAO                     =-2080; //RETIRE O CARTÃO
    public static final int BSFERR_DATA_INVALIDA                       =-2081; //DATA / HORA INVÁLIDA
    /**
     * The name suggests no message should be shown for this code, and its comment reads as a stop
     * signal rather than an error text.
     */
    public static final int BSFERR_NAO_MOSTRA_MSG                      =-2082; //Para função.
    public static final int BSFERR_FC_INATIVA                          =-2083; //Função Carteira Inativa
    /**
     * Has no description, unlike the codes around it.
     */
    public static final int BSFERR_ERRO_MEMORIA                        =-2084;
    public static final int BSFERR_SENHA_NCADASTR                      =-2085; //SENHA NAO CADASTRADA
    public static final int BSFERR_CLESS_ODCVM                         =-2086; //Operador Decide sobre CVM.
    public static final int BSFERR_ATALHO_INVALIDO                     =-2087; //Não habilitada no Host
    public static final int BSFERR_INIC_PENDENTE                       =-2088; //INICIALIZ. PENDENTE
    public static final int BSFERR_SEM_RELAT                           =-2089; //SEM RELATORIOS
    public static final int BSFERR_CERTIF_SSL                          =-2090; //Erro ao criar certificados SSL
    public static final int BSFERR_DESFAZ_PENDENTE                     =-2091; //DESFAZIMENTO PENDENTE NECESSARIO
    public static final int BSFERR_REDE_WIFI                           =-2092; //REDE WIFI
    public static final int BSFERR_SEM_INTERNET                        =-2093; //SEM CONEXAO COM A INTERNET
    public static final int BSFERR_KIT_JA_IMPRESSO                     =-2094; //KIT JA IMPRESSO
    public static final int BSFERR_CTLS_MULT_CARTOES                   =-2095; //Contactless Multiplos Cartoes.
    public static final int BSFERR_RDS7_SRV_BUSY                       =-2096; //SERVIDOR TOMADO
    public static final int BSFERR_TERMNAOATIVO                        =-2097; //TERMINAL NAO ATIVO
    public static final int BSFERR_ON_RECEIVE_DESFAZ                   =-2098; //ON-RECEIVE-DESFAZ
    /**
     * The retry variants (-2123, -2124) are numbered apart from the base codes -2072 and -2007, so
     * retry handling cannot be derived from the base value.
     */
    public static final int BSFERR_CONTACTLESS_RETRY                   =-2123; //TENTE NOVAMENTE
    public static final int BSFERR_ERRO_LEITURA_RETRY                  =-2124; //ERRO DE LEITURA TENTE NOVAMENTE

    // ERROS PRE-PAGO SAFRAPAY
    public static final int BSFERR_ERRO_ANTENA                         =-2112;
    public static final int BSFERR_DEMO_FUNC_INDISP                    =-2113;
    public static final int BSFERR_NOK_ARV                             =-2114;
    public static final int BSFERR_NOK_ATIVACAO                        =-2115;
    public static final int BSFERR_CARTAO_DIFERENTE                    =-2116;
    public static final int BSFERR_NUMCEL_DIFERENTE                    =-2117;
    public static final int BSFERR_VLR_EXCEDE_ORIG                     =-2118;
    public static final int BSFERR_INV_HOSTNAME                        =-2119;
    public static final int BSFERR_TEMPO_EXCEDIDO                      =-2120;
    public static final int BSFERR_PRE_CONFIGURADO                     =-2121;
    public static final int BSFERR_DECISAO_NAO_SENHA                   =-2122;
    public static final int BSFERR_EXCEDE_PARCELAS_TERM                =-2125;
    public static final int BSFERR_SEM_CHAVE_DADOS                     =-2126;
    public static final int BSFERR_SEM_BATERIA_INSTALL                 =-2127;
    public static final int BSFERR_CELULAR_PPP_RETRY                   =-2128;
    /**
     * Grouped with pre-paid errors but numbered in the -22xx range, next to the command and refund
     * codes.
     */
    public static final int BSFERR_CHAVE_CRIPTO                        =-2215;

    //BSFERR DE PRE-PAGO COMANDOS
    public static final int BSFERR_NOK_RECARGA                         =-2200;
    public static final int BSFERR_LINKID_INVALIDO                     =-2203;
    public static final int BSFERR_LINK_STATUS_INDISP                  =-2204;
    public static final int BSFERR_ESTAB_SEM_PIX                       =-2216;

    /**
     * Declared after -2203 to -2216 although its value is lower; the order of declaration does not
     * follow the numbers.
     */
    public static final int BSFERR_VERSAOJAATUALIZADA                  =-2202;
    public static final int BSFERR_QRCODE_INVALIDO                     =-2201;

    //BSFERR DE DEVOLUÇÃO
    public static final int BSFERR_DEVOL_NAO_PERM                      =-2210;
    public static final int BSFERR_CARTAO_CANC_DIFERENTE               =-2211;
    public static final int BSFERR_ESTAB_SEM_VOUCHER                   =-2212;
    public static final int BSFERR_FAQ_INDISPONIVEL                    =-2213;
    public static final int BSFERR_DATA_AUSENTE                        =-2214;
    public static final int BSFERR_SEM_TRNS_DEVOL                      =-2209;
    public static final int BSFERR_TRX_UTILIZE_CANCELAM                =-2208;
    public static final int BSFERR_PIX_UTILIZE_DEVOLUCAO               =-2207;
    public static final int BSFERR_PIX_IMPOSSIVEL_DESFAZ               =-2206;
    public static final int BSFERR_PIX_EM_PROCESSAMENTO                =-2205;

    //BSFERR DE SAFRAPAY+
    public static final int BSFERR_IMPRESSORA_GENERICO =-2299;
    public static final int BSFERR_DECISAO_RECUSADO    =-2298;
    public static final int BSFERR_TROCA_INTERFACE_MAG =-2297;
    public static final int BSFERR_TROCA_INTERFACE_ICC =-2296;

    /**
     * -2300 reports that the payment app is busy, as opposed to a failed request.
     */
    public static final int BSFERR_SAFRAPAY_OCUPADO                    =-2300;
    public static final int BSFERR_SEM_SUPORTE_KEYBOARD                =-2301;
    /**
     * Used when a lookup by transaction id finds nothing.
     */
    public static final int BSFERR_TRANSACAO_NAO_ENCONTRADA            =-2302;

    /**
     * The server code -2230 is declared before the POS codes -2217 to -2229, which fill the gap
     * without a break.
     */
    public static final int BSFERR_RDS7_SRV_POS                        =-2230;
    public static final int BSFERR_RDS7_POS_ERR_COPY                   =-2219;
    public static final int BSFERR_RDS7_POS_ERR_RECEP                  =-2217;
    public static final int BSFERR_RDS7_POS_ERR_UNZIP                  =-2218;
    public static final int BSFERR_RDS7_POS_ERR_INVMSG                 =-2220;
    public static final int BSFERR_RDS7_POS_ERR_PARAM                  =-2221;
    public static final int BSFERR_RDS7_POS_ERR_TIMEOUT                =-2222;
    public static final int BSFERR_RDS7_POS_ERR_STOP                   =-2223;
    public static final int BSFERR_RDS7_POS_ERR_MEMORY                 =-2224;
    public static final int BSFERR_RDS7_POS_ERR_FILE                   =-2225;
    public static final int BSFERR_RDS7_POS_ERR_BADSIGN                =-2226;
    public static final int BSFERR_RDS7_POS_ERR_INSTERR                =-2227;
    public static final int BSFERR_RDS7_POS_ERR_MISSFILE               =-2228;
    public static final int BSFERR_RDS7_POS_ERR_DATAFAIL               =-2229;
    /**
     * The largest error magnitude in the class; values between -2302 and -2350 are unused here.
     */
    public static final int BSFERR_FUNCAO_INDISPONIVEL_NO_TERMINAL     =-2350;


    //endregion
}

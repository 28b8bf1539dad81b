// Stand-in for a type of the CliSiTef Android library (br.com.jaldazo.sitef.android.IPPCompLib),
// which no registry serves: the pin-pad library calls that PinPadDriverApos makes, as PPCompLib
// implements them. Each returns the pin-pad return code (0 done, 1 still processing, 2 notify).
package br.com.jaldazo.sitef.android;

interface IPPCompLib {

    int PP_Open();

    int PP_Close(String operMsg);

    int PP_Abort();

    int PP_GetInfo(String infotype, StringBuffer output);

    int PP_Display(String text);

    int PP_DisplayEx(String text);

    int PP_StartGetKey();

    int PP_GetKey();

    int PP_StartGetPIN(String label);

    int PP_GetPIN(StringBuffer pin, StringBuffer notify);

    int PP_StartCheckEvent(String events);

    int PP_CheckEvent(StringBuffer events);

    int PP_StartRemoveCard(String text);

    int PP_RemoveCard(StringBuffer notify);

    int PP_StartGetCard(String cardlabel);

    int PP_GetCard(StringBuffer output, StringBuffer notify);

    int PP_ResumeGetCard();

    int PP_StartGoOnChip(String cardlabel, String msg, String acctstr);

    int PP_GoOnChip(StringBuffer output, StringBuffer notify);

    int PP_FinishChip(String resp, String label, StringBuffer output);

    int PP_ChangeParameter(String id);

    int PP_EncryptBuffer(String wbuffer, StringBuffer output);

    int PP_DefineWKPAN(String pan, StringBuffer wk);

    int PP_TableLoadInit(String maxrec);

    int PP_TableLoadRec(String wrecord);

    int PP_TableLoadEnd();

    int PP_GetTimeStamp(String samaddr, StringBuffer output);

    int PP_GetDUKPT(String dukpt, StringBuffer output);

    int PP_StartGenericCmd(String command);

    int PP_GenericCmd(StringBuffer answer, StringBuffer notify);

    int PP_StartChipDirect(String command);

    int PP_ChipDirect(StringBuffer answer);
}

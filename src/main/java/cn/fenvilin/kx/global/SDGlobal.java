/*
 * Holds process-wide mutable statics that any class can read or overwrite: the app credentials the
 * presenters put into requests and use for encryption, plus fields for a name, card number,
 * agreement flag and two dates.
 */
package cn.fenvilin.kx.global;

public class SDGlobal {
    public static String ID = "id";
    public static String ID_CARD_VALID_END = "00000000";
    public static String APP_KEY = "YOUR_APP_KEY";                           //AppKey
    /**
     * The presenters also use this value as the DES key when encrypting phone, code, name and card
     * number fields.
     */
    public static String APP_SECRET_KEY = "YOUR_APP_SECRET_KEY";             //AppSecretkey
    public static String ORGANIZE_ID = "YOUR_ORGANIZE_ID";                   //应用机构 ID
    public static String APP_ID     = "YOUR_APP_ID";                         //应用机构下的业务 ID

    /**
     * Both start empty and are plain public statics, so they keep whatever was last written for
     * the life of the process.
     */
    public static String uname = "";                                         //身份验证姓名
    public static String ucard = "";                                         //身份验证号码

    public static boolean term = false;                                      //同意协议
    public static String sdate = "";                                         //签发日期
    public static String edate = "";                                         //有效日期
}

/*
 * Collects the account module's constants in one place: Handler message codes, server stat codes,
 * keys for request parameters, JSON responses, Bundles and intents, and server URLs built from one
 * domain string. In the login path, LoginCenter posts VIVO_LOGIN or SET_PASSWORD as a message
 * code. LoginHandler then picks the matching URL and passes HTTP_RECONNECT_TIME.
 * TempLoginResponder compares TAG_STAT with SERVER_STAT_SUCCESS and reports MSG_TEMP_LOGIN_SUCCESS
 * or MSG_LOGIN_FAILED. Every field except TEST_FLAG is a compile-time constant, so the compiler
 * copies its value into each class that uses it, and changing one means rebuilding those classes.
 */
package com.vivo.account.base;

import com.vivo.account.base.net.HttpResponed;

/**
 * Because the class is abstract and implements HttpResponed, a subclass sees these constants
 * without the Contants prefix, but a concrete subclass must implement HttpResponed's methods; the
 * shown classes use the qualified names instead.
 */
public abstract class Contants implements HttpResponed {
    /** 调试专用的总开关，仅用于发版时，强制不打印 */
    public static boolean TEST_FLAG = false;

    /**
     * TEST_FLAG is static but not final, so unlike the rest it is read at run time, and a change
     * made by any code applies everywhere; when it is true, TempLoginResponder logs the temporary
     * account's openid under this tag.
     */
    public static final String TEST_TAG = "TestLogTAG";

    /**VIVO登陆*/
    public static final int VIVO_LOGIN  = 0;
    /**直接设置登陆*/
    public static final int SET_PASSWORD = 1;
    /**从PCS登陆*/
    public static final int VIVO_PCS_LOGIN = 2;
    /**自动登录*/
    public static final int VIVO_AUTO_LOGIN = 3;
    /**
     * Shares the value 1 with SET_PASSWORD, which LoginCenter posts for a temporary login, so a
     * switch cannot list both as cases and a received 1 cannot be told apart.
     */
    public static final int PCS_LOGIN = 1;
    
    /**
     * The account types are 1 and 2 with no type 0, so an int left at its default of 0 matches
     * neither.
     */
    public static final int ACCOUNT_TYPE_VIVO = 1;
    public static final int ACCOUNT_TYPE_BBS = 2;
    
    public static final String PREFERENCES_VIVO_BASE_ACCOUNT ="VivoBaseAccount";
    public static final String KEY_ACTIVITY_RESULT_DATA = "key_activity_result_data";
    
    public static final String PCS_TOKEN = "pcstoken";
    public static final String ACCESS_TOKEN = "access_token";
    /**
     * Same string as Android's AccountManager.KEY_ACCOUNT_NAME.
     */
    public static final String KEY_ACCOUNT_NAME = "authAccount";
    /**
     * KEY_ACCOUNT_PASSWORD and KEY_PASSWORD hold the same string, so either one reads a value
     * stored under the other.
     */
    public static final String KEY_ACCOUNT_PASSWORD = "password";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_ACCOUNT_TYPE = "utype";
    public static final String KEY_NORMAL_USER = "user";
    public static final String KEY_REGISTRATION_RESULT = "RegistrationResult";
    public static final String KEY_UPDATE_USERNAME  = "key_update_username";
    public static final String KEY_LOGIN_RESULT = "LoginResult";
    /** 是否试用模式 */
    public static final String KEY_ISVISITOR = "visitor";
    public static final String KEY_TEMP_UUID = "tempUuid";
    public static final String KEY_NEED_CHANGE_PWD = "key_need_change_pwd";    
    public static final String KEY_SHOW_TEMPLOGIN = "showTempLogin";
    public static final String KEY_SWITCH_ACCOUNT = "switchAccount";
    
    // 绑定邮箱
    public static final String KEY_EMAIL = "key_email";
    // 绑定手机号码
    public static final String KEY_PHONE_NUM = "key_phone_num";
    // edit username
    public static final String KEY_USERNAME = "key_username"; 
    //挑战接口响应码
    public static final String TAG_STAT = "stat";
    
    /**
     * Password check results run from 1 to 8; success is 7, not 0, and
     * CONFIRM_PASSWORD_EMPTY_WRONG (8) comes after it, so only an equality test against
     * PASSWORD_SUCCESS separates success from the errors.
     */
    public static final int PASSWORD_EMPTY_WRONG = 1;
    public static final int PASSWORD_FORMAT_LESS_WRONG = 2;
    public static final int PASSWORD_FORMAT_MORE_WRONG = 3;
    public static final int PASSWORD_UNFINISHED = 4;
    public static final int PASSWORD_FORMAT_CHARACTER_WRONG = 5;
    public static final int PASSWORD_CONFIRM_WRONG = 6;
    public static final int PASSWORD_SUCCESS = 7;
    public static final int CONFIRM_PASSWORD_EMPTY_WRONG = 8;
    
    // 密码安全级别
    public static final int PASSWORD_SECURITY_LEVEL_LOW = 0;
    /**
     * Levels rise with the number, from LOW 0 to HIGH 2, so they can be compared with < and >.
     */
    public static final int PASSWORD_SECURITY_LEVEL_MID = 1;
    public static final int PASSWORD_SECURITY_LEVEL_HIGH = 2;
    
    // account num has existed
    public static final int MSG_ACCOUNT_NUM_EXIST = 46;
    
    /**
     * Login results: success is 0, the generic error is -1, and no constant uses 3, so a result of
     * 3 matches none of them.
     */
    public static final int ACCOUNT_LOGIN_SUCCESS = 0;
    public static final int ACCOUNT_LOGIN_EMPTY_ERROR = 1;
    public static final int ACCOUNT_LOGIN_DEFAULT_ERROR = -1;
    public static final int ACCOUNT_LOGIN_NO_NETWORK_ERROR = 2;
    public static final int ACCOUNT_RELOGIN = 4;
    
    public static final String USER_NAME = "userName";
    public static final String PASS_WORD = "passWord";
    
    /**
     * This is passed as the reconnect count to every HttpConnect.connect call of the module.
     */
    public static final int HTTP_RECONNECT_TIME = 1;
    
    //request code
    public static final int REQUEST_CODE_SET_NEWTWORK = 100;
    public static final int REQUEST_CODE_SOLVE_CONF = 1000;
    
    /**
     * Each MSG_ code below is MSG_BASE plus an offset, so with MSG_BASE at 0, MSG_LOGIN_FAILED is
     * 3 and MSG_TEMP_LOGIN_SUCCESS is 50; shifting MSG_BASE shifts them all but not the literal
     * MSG_ACCOUNT_NUM_EXIST (46).
     */
    public static final int MSG_BASE = 0;
    public static final int MSG_LOGIN = MSG_BASE + 1;
    public static final int MSG_LOGIN_SUCCESS = MSG_BASE + 2;
    /**
     * TempLoginResponder sends this code both when the server's stat is not 200 and when the
     * connection or JSON parsing fails; the two cases differ only in the text in msg.obj.
     */
    public static final int MSG_LOGIN_FAILED = MSG_BASE + 3;
    public static final int MSG_GET_PCSTOKEN_SUCCESS = MSG_BASE + 4;
    public static final int MSG_GET_PCSTOKEN_FAILED = MSG_BASE + 5;
    public static final int MSG_GET_PCSTOKEN_CANCELED = MSG_BASE + 6;
    public static final int MSG_REGISTE_ACCOUNT = MSG_BASE + 7;
    public static final int MSG_UPDATE_ACCOUNT = MSG_BASE + 8;
    public static final int MSG_REGISTE_ACCOUNT_SUCCESS = MSG_BASE + 9;
    public static final int MSG_REGISTE_ACCOUNT_FAILED = MSG_BASE + 10;
    public static final int MSG_UPDATE_ACCOUNT_SUCCESS = MSG_BASE + 11;
    public static final int MSG_UPDATE_ACCOUNT_FAILED = MSG_BASE + 12;
    public static final int MSG_NETWORK_CONNECT_FAILED = MSG_BASE + 13;
    public static final int MSG_SAVE_PCSTOKEN_SUCCESS = MSG_BASE + 14;
    public static final int MSG_SAVE_PCSTOKEN_FAIL = MSG_BASE + 15;
    public static final int MSG_REGISTE_USERNAME_ILLEGAL = MSG_BASE + 16;
    public static final int MSG_REGISTE_CIMMIT_INFO_SUCCESS = MSG_BASE + 17;
    public static final int MSG_REGISTE_CIMMIT_INFO_FAILED = MSG_BASE + 18;
    public static final int MSG_CIMMIT_VERIFY_CODE = MSG_BASE + 19;
    public static final int MSG_GET_VERIFY_CODE = MSG_BASE + 20;
    public static final int MSG_GET_VERIFY_CODE_SUCCESS = MSG_BASE + 21;
    public static final int MSG_GET_VERIFY_CODE_FAILED = MSG_BASE + 22;
    public static final int MSG_BIND_EMAIL = MSG_BASE + 23;
    public static final int MSG_BIND_EMAIL_SUCCESS = MSG_BASE + 24;
    public static final int MSG_BIND_EMAIL_FAILED = MSG_BASE + 25;
    public static final int MSG_UPLOAD_AVATAR = MSG_BASE + 26;
    public static final int MSG_COMMIT_SUCCESS = MSG_BASE + 27;
    public static final int MSG_COMMIT_FAILED = MSG_BASE + 28;
    public static final int MSG_BIND_PHONE = MSG_BASE + 29;
    public static final int MSG_BIND_PHONE_SUCCESS = MSG_BASE + 30;
    public static final int MSG_BIND_PHONE_FAILED = MSG_BASE + 31;
    public static final int MSG_COMMIT_VERIFY_CODE_SUCCESS = MSG_BASE + 32;
    public static final int MSG_COMMIT_VERIFY_CODE_FAILED = MSG_BASE + 33;
    public static final int MSG_GET_ACCOUNT_INFO_SUCCESS = MSG_BASE + 34;
    public static final int MSG_GET_ACCOUNT_INFO_FAILED = MSG_BASE + 35;
    public static final int MSG_GET_QUESTION_SUCCESS = MSG_BASE + 36;
    public static final int MSG_GET_QUESTION_FAILED = MSG_BASE + 37;
    public static final int MSG_VERIFY_PASSWORD = MSG_BASE + 38;
    public static final int MSG_VERIFY_PASSWORD_SUCCESS = MSG_BASE + 39;
    
    public static final int MSG_VERIFY_PASSWORD_FAILED = MSG_BASE + 40;
    public static final int MSG_NO_UUID_ERROR = MSG_BASE + 41;
    public static final int MSG_ACCOUNT_CONF = MSG_BASE + 42;
    public static final int MSG_MERGE_SUCCESS = MSG_BASE + 43;
    public static final int MSG_VERFIFY_EMAIL_SUCCESS = MSG_BASE + 44;
    public static final int MSG_MERGE_BIND_EMAIL_SUCCESS = MSG_BASE + 45;
    /**
     * Offset 46 is skipped here, and MSG_ACCOUNT_NUM_EXIST holds the literal 46, so while MSG_BASE
     * is 0 every message code stays distinct.
     */
    public static final int MSG_COMMIT_FAILED_NOT_SHOW = MSG_BASE + 47;
    public static final int MSG_REQUEST_ERROR = MSG_BASE + 48;
    public static final int MSG_CHECK_PWDCONFLICT_SUCCESS = MSG_BASE + 49;
    /**
     * The only code in the login path sent with a Bundle: TempLoginResponder attaches the
     * temporary account, password and uuid through setData.
     */
    public static final int MSG_TEMP_LOGIN_SUCCESS = MSG_BASE + 50;
    
    public static final int DLG_LOADING = 0;
    public static final int DLG_CHECK_EMAIL = 1;
    public static final int DLG_NO_NETWORK = 100;
    
    // 服务器返回的状态码
    public static final int SERVER_STAT_SUCCESS = 200;
    /**
     * Server stat codes sit in the 5xx range beside the 200 success code; TempLoginResponder
     * compares stat only with SERVER_STAT_SUCCESS and treats any other value as a failure.
     */
    public static final int SERVER_REGISTER_FAILED = 511;
    /**
     * SERVER_ACCOUNT_NUM_EXIST and SERVER_USERNAME_EXIST are both 512, so a switch cannot list
     * both as cases, and one branch covers both meanings.
     */
    public static final int SERVER_ACCOUNT_NUM_EXIST = 512;
    public static final int SERVER_USERNAME_EXIST = 512;
    public static final int SERVER_EMAIL_EXIST = 513;
    public static final int SERVER_USERNAME_ILLEGAL = 514;
    public static final int SERVER_VERIFY_PASSWORD_FAILED = 522;
    public static final int SERVER_EMAIL_NOEXIST = 551;
    public static final int SERVER_SENDEMAIL_FAILED = 552;
    public static final int SERVER_SENT_VERIFY_CODE_FAILED = 554;
    
    public static final String VALID_PCS_TOKEN_VALUE = "valid_pcs_token_value";
    public static final String INVALID_PCS_TOKEN_VALUE = "invalid_pcs_token_value";
    public static final String VERIFY_PCS_TOKEN_KEY = "verify_pcs_token_key";
    public static final String PCS_LOGINED = "pcs_logined";
    public static final String KEY_MERGED_TYPE = "mtype";
    public static final String KEY_CONF_USER1 = "cuser1";
    public static final String KEY_CONF_USER2 = "cuser2";
    public static final String KEY_CONF_USER = "cuser";
    
    /**账号合并需要用于绑定账号合并的accountId*/
    public static final String KEY_ACCOUNT_ID = "accountId";
    /**账号合并需要用于绑定账号合并的accountName*/
    public static final String KEY_ACCOUNTNUM = "accountNum";
    
    /**账号合并需要用于绑定账号合并的authtoken*/
    public static final String KEY_ACCOUNT_AUTHTOKEN = "authtoken";
    
    /**新建账户相关URL*/
    public static final String DOMAIN_NAME = "/v2";
    /**
     * Every URL below is this domain plus a path; for example, ACCOUNT_LOGIN_URL is the domain,
     * then DOMAIN_NAME "/v2", then "/login", so changing the domain here moves all of them at once
     * after callers are rebuilt.
     */
    public static final String USRSYS_DOMAIN = "https://usrsys.example";
    public static final String ACCOUNT_NAME_REGISTE_URL = USRSYS_DOMAIN + DOMAIN_NAME + "/register/nameReg";
    public static final String ACCOUNT_EMAIL_REGISTE_URL = USRSYS_DOMAIN + DOMAIN_NAME + "/register/emailReg";
    public static final String ACCOUNT_REGISTE_GET_VERIFY_CODE_URL = USRSYS_DOMAIN + DOMAIN_NAME + "/register/getValidateCode";
    public static final String ACCOUNT_REGISTE_COMMIT_VERIFY_CODE_URL = USRSYS_DOMAIN + DOMAIN_NAME + "/register/register";
    /** 临时账号接口 */
    public static final String ACCOUNT_REGISTE_TEMP_URL = USRSYS_DOMAIN + DOMAIN_NAME + "/register/temReg";
    
    /**重置密码经过验证后提交的地址*/
    public static final String ACCOUNT_RESETPASSWORD_URL = USRSYS_DOMAIN + DOMAIN_NAME + "/main/resetPwd";
    /**通过备份邮箱找回密码*/
    public static final String ACCOUNT_FINDPASSWORD_BY_EMAIL_URL = USRSYS_DOMAIN + DOMAIN_NAME + "/main/findPwdByEmail";
    /**通过安规问题找回密码*/
    public static final String ACCOUNT_FINDPASSWORD_BY_QUESTION_URL = USRSYS_DOMAIN + DOMAIN_NAME + "/main/findPwdByQue";
    public static final String ACCOUNT_FINDPASSWORD_COMMIT_ACCOUNT_NUM_URL = USRSYS_DOMAIN + DOMAIN_NAME + "/main/isExistUser";
    /**
     * ACCOUNT_FINDPASSWORD_URL, ACCOUNT_REGISTE_PROTOCOL_URL and PCS_TOKEN_SAVE_URL join the
     * domain directly, without the "/v2" segment the other paths carry.
     */
    public static final String ACCOUNT_FINDPASSWORD_URL = USRSYS_DOMAIN + "/found/byemail";
    /**查询注册协议 */
    public static final String ACCOUNT_REGISTE_PROTOCOL_URL = USRSYS_DOMAIN + "/pro/regpro";
    
    /**
     * CHANGE_PASSWORD is 0 and CHANGE_CONF_PASSWORD is 2; no constant here uses 1.
     */
    public static final int CHANGE_PASSWORD = 0;
    public static final int CHANGE_CONF_PASSWORD = 2;

    //the params of request
    public static final String PARAM_KEY_REQUEST_SOURCE = "cs";
    public static final String PARAM_KEY_ALGORITHM_VERSION_LOGIN = "sVer";
    public static final String VERSION_CODE_VAL = "2";
    public static final String VERSION_CODE_KEY = "verCode";
    public static final String PARAM_KEY_USERNAME = "name";
    /**
     * PARAM_KEY_SERVICE_TYPE and PARAM_KEY_FROM are the same key "from", so putting both into one
     * HashMap of parameters keeps only the value put last.
     */
    public static final String PARAM_KEY_SERVICE_TYPE = "from";
    // 邮箱
    public static final String PARAM_KEY_EMAIL = "email";
    public static final String PARAM_KEY_FROM = "from";
    public static final String PARAM_KEY_MIEI = "imei";
    public static final String PARAM_KEY_MODEL_NUMBER = "model";
    public static final String PARAM_KEY_VERIFY_DODE = "code";
    public static final String PARAM_KEY_REGISTER_TIME = "registerTime";
    public static final String PARAM_KEY_LOGIN_TIME = "loginTime";
    /**
     * PARAM_KEY_ACCOUNT_NUM and TAG_ACCOUNT_NUM are both "account"; TempLoginResponder uses this
     * one as the Bundle key for the temporary account name.
     */
    public static final String PARAM_KEY_ACCOUNT_NUM = "account";
    public static final String PARAM_KEY_NEW_PASSWORD = "newPwd";
    public static final String PARAM_KEY_OLD_PASSWORD = "oldPwd";
    public static final String PARAM_KEY_NEW_ACCOUNT = "newAcc";
    /**
     * TempLoginResponder reads the temporary password from the response under this key and stores
     * it in the Bundle under the same key.
     */
    public static final String PARAM_KEY_PASSWORD = "pwd";
    public static final String PARAM_KEY_INFO = "info";
    public static final String PARAM_KEY_PUBLIC_KEY = "cpk";
    public static final String PARAM_KEY_DEVICE_IP = "cip";

    public static final String TYPE = "type";
    public static final String TOKEN = "token";
    /**
     * Same string "cs" as PARAM_KEY_REQUEST_SOURCE.
     */
    public static final String TOKEN_CS = "cs";
    public static final String TOKEN_SRC = "src";

    public static final String KEY_ACCOUNT_EMAIL = "accountEmail";
    public static final String TAG_ACCOUNT_NAME_TYPE = "accountNameType";
    
    public static final String PCS_TOKEN_SAVE_URL = USRSYS_DOMAIN + "/token/save";
    
    //HTTP response tag
    public static final String TAG_NUM = "num";
    public static final String TAG_ACCOUNT_NUM = "account";
    public static final String TAG_ANSWER = "answer";
    public static final String TAG_QUESTIONS = "questions";
    public static final String TAG_QUESTION = "question";
    public static final String TAG_SYSTEM_QUESTION = "sysquestion";
    /**
     * On a failed stat, TempLoginResponder passes on the server's text from this field; if the
     * field is absent, getString throws and the reply falls back to the network-error string.
     */
    public static final String TAG_MESSAGE = "msg";
    public static final String TAG_HAS_EMAIL = "hasEmail";
    public static final String TAG_HAS_PWDPRO = "hasPwdPro";
    public static final String TAG_MERGEABLE = "mergeable";
    public static final String TAG_LOCALE = "locale";
    public static final String TAG_NEW_PASSWORD = "newpwd";
    public static final String TAG_UPEMAIL = "upemail";
    public static final String TAG_UPPWD = "uppwd";
    public static final String TAG_VISITOR = "visitor";
    /**
     * The uuid of a temporary account is read from the response under this key and passed on in
     * the Bundle under it; a reply without it makes the whole success count as a network error.
     */
    public static final String TAG_UUID = "uuid";
    public static final String TAG_VIVO_TOKEN = "vivoToken";
    public static final String TAG_FILE = "file";
    public static final String TAG_ACCOUNT_ID = "id";
    /**
     * Same string as KEY_ACCOUNT_AUTHTOKEN; TempLoginResponder copies the value under this key
     * into the JSON it sends as msg.obj.
     */
    public static final String TAG_ACCOUNT_AUTHTOKEN = "authtoken";
    public static final String TAG_MERGED_ID = "mid";
    public static final String TAG_MERGED_PWD = "mpwd";
    public static final String TAG_PHONE_NUM = "phonenum";
    public static final String TAG_EMAIL = "email";
    /**
     * openid, authtoken and name are the three fields copied into msg.obj after a temporary login.
     */
    public static final String TAG_OPEN_ID = "openid";
    public static final String TAG_GATE_WAY = "gateway";
    /**
     * TempLoginResponder reads this one field twice, once for the JSON in msg.obj and once as the
     * account name in the Bundle, so both carry the same value.
     */
    public static final String TAG_NAME = "name";
    public static final String TAG_NEED_NOTIFY = "needNotify";
    public static final String TAG_NOTIFY_MSG = "notify_msg";
    // 标识手机登陆还是网页登录，其值为0时为手机登陆，为1时为网页登录
    public static final String FROM_PC = "1";
    public static final String FROM_PHONE = "0";
    /**
     * Declared long, so expressions that use it are computed in long arithmetic.
     */
    public static final long VALID_TIME = 2592000;  // token valid time(month)
    public static final String TAG_TOKEN_UPTIME = "tokenUpTime";
    public static final String TAG_AVATAR_URL = "avatarURL";
    
    /**
     * messaging for creating account
     */
    public static final String ACCOUNT_TYPE = "BBKOnLineService";
    
    // 登陆界面 X 新建账户界面 / 合并账户界面
    public static final int LOGIN_ASSIST_USE_NAME = 604;
    /**
     * The assist codes 604 to 606 sit inside the 600 to 610 block of merge codes below; all eleven
     * values from 600 to 610 are distinct, so one switch can hold them all.
     */
    public static final  int LOGIN_ASSIST_USE_EMAIL = 605;
    public static final int LOGIN_ASSIST_USER_FROM = 606;
    
    // 新建账户 X 已有账户（展开新建账户时，下策之策一定为账户合并）
    /** 仅用户名合并 */
    public static final int MERGE_ONLY = 600;
    /** 合并 或 修改用户名 */
    public static final int MODIFY_NAME_OR_MERGE = 601;
    /** 合并 或 绑定邮箱 */
    public static final int MODIFY_EMAIL_OR_MERGE = 602;
    /** 合并 或（修改用户名 且 绑定邮箱） */
    public static final int MODIFY_NAME_EMAIL_OR_MERGE = 603;
    /** 合并 或 验证邮箱 */
    public static final int MERGED_VERFIFY_EMAIL = 610;
    /** 修改用户名 但 不能合并 */
    public static final int UPDATE_NAME_BUT_CANNOT_MERGE = 607;
    /** 绑定邮箱 但 不能合并 */
    public static final int UPDATE_EMAIL_BUT_CANNOT_MERGE = 608;
    /** 修改用户名绑定邮箱 但 不能合并 */
    public static final int UPDATE_NAME_EMAIL_BUT_CANNOT_MERGE = 609;
    
    public static final int CONFIRM_INFO_TYPE_NAME = 1;
    public static final int CONFIRM_INFO_TYPE_EMAIL = 2;
    public static final String KEY_CONFIRM_INFO_TYPE = "key_confirm_info_type";
    
    // 冲突类型
    /** 手机认证*/
    public static final int TYPE_LOGIN_CONF_NAME = 1;
    /** 手机邮箱*/
    public static final int TYPE_LOGIN_CONF_EMAIL = 2;
    /** 手机用户名 手机邮箱*/
    public static final int TYPE_LOGIN_CONF_NAME_AND_EMAIL = 3;
    /** 分别来自一个账号的 手机用户名 手机邮箱 或 试用*/
    public static final int TYPE_LOGIN_CONF_NAME_OR_EMAIL = 4;
    /** 手机邮箱 冲突*/
    public static final int TYPE_FIND_CONF_EMAIL = 5;
    /** 手机用户名 冲突*/
    public static final int TYPE_FIND_CONF_NAME = 6;
    
    /** conflict */
    public static final String KEY_CONF_TYPE = "key_conf_type";
    public static final String KEY_CONF_INFO = "key_conf_info";
    public static final String KEY_CONF_INFOLIST = "key_conf_infolist";
    public static final String KEY_FROM_FIND_PASSWD = "key_from_find_passwd";
    
    public static final int ID_PHONE_NUM = 0;
    public static final int ID_EMAIL = 1;
    public static final int ID_USERNAME = 2;
    
	//常规用户，此用户存储于accountmanager
    public static final String AUTHTOKEN_TYPE_FOR_ONLINE_SERVICE = "BBKOnLineServiceAuthToken";
    public static final String AUTHTOKEN_TYPE_FOR_PCS_ACCOUNT = "PcsAuthToken";
    /** 账户合并 **/
    public static final String ACCOUNT_LOGIN_URL = USRSYS_DOMAIN + DOMAIN_NAME + "/login";
    public static final String ACCOUNT_REGISTE_CHECK_EXIST = USRSYS_DOMAIN + DOMAIN_NAME + "/register/userExist";
    
    /** 账户中心 **/
    public static final String ACTION_UPDATE_VERIFY_CODE = "android.intent.action.UPDATE_VERIFY_CODE";
    public static final String CHECK_PWDCONFLICT_PASSWORDKEY = "p";
    
    /* header constant data*/
    public static final String CONTENT_TYPE = "text/html; charset=UTF-8";
    
    public static final String KEY_MAINOPENID = "mainopenid";
    
 // ---以下为登录中心内联数据
    // HTTP基本信息
    public static final String LOGIN_TYPE = "loginType";
}

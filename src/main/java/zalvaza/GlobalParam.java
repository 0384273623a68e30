package zalvaza;

/**
 * 全局参数. The no_* flags are set by the game (a "remove ads" purchase, say); the ad unit ids are
 * placeholders that the app's owner replaces with the ids of the AppLovin dashboard.
 */
public class GlobalParam {

    public static final String LOG = "zalvaza";               //日志标签

    public static boolean no_ad = false;                     //免除所有广告
    public static boolean no_chaping = false;                //免除插屏
    public static boolean no_banner = false;                 //免除banner
    public static boolean no_video = false;                  //免除视频

    public static String bannerAdId = "YOUR_BANNER_AD_UNIT_ID";
    public static String interstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String RewardedVideoAdId = "YOUR_REWARDED_AD_UNIT_ID";

    public static int chaping_time = 30;                     //插屏间隔时间(秒)
    public static int chaping_game_start = 3;                //第N次事件首次弹插屏
    public static int chaping_game = 2;                      //之后每N次事件弹插屏
}

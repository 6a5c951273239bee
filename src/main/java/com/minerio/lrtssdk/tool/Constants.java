package com.minerio.lrtssdk.tool;

/**
 * Code tables shared across the SDK. Values repeat between groups: RING_TYPE_CRBT, MOBILE_CRBT and
 * ORDER_OPEN_CRBT_SUCCESS are all 1. Compare a value only within its own group. The path constants
 * are fixed once, when this class is first loaded, from FileUtil.getSdcardPath(). appPath ends in
 * "/" and ringCachePath adds "/cache", so a root of "/sdcard" gives "/sdcard/lrtsring//cache".
 * PAGE_SIZE and the RING_LIST_TYPE_ and _SINGLE codes are strings, not ints.
 */
public class Constants {
	
	// 横幅歌单
	public static final int BANNER_SONGLIST 			= 1;
	// 猜你喜欢歌单
	public static final int GUESSYOULIKE_SONGLIST 		= 2;
	// 最新歌单
	public static final int NEWLY_SONGLIST				= 3;
	// 最热歌单
	public static final int HOTTEST_SONGLIST			= 4;
	// 更多最新歌单
	public static final int MORE_NEWLY_SONGLIST			= 5;
	// 更多最热歌单
	public static final int MORE_HOTTEST_SONGLIST		= 6;
	// 榜单歌单
	public static final int RANKING_SONGLIST			= 7;
	// 分类歌单
	public static final int CLASSIFY_SONGLIST			= 11;	
	// 默认歌单
	public static final int DEFAULT_SONGLIST			= 0;
	
	
	/**
	 * 个人中心 标签铃声 彩铃
	 */
	public static final int RING_LIST_TAB_PHONE 		= 0;
	/**
	 * 个人中心 标签短信
	 */
	public static final int RING_LIST_TAB_SMS 			= 1;
	/**
	 * 个人中心 标签闹钟
	 */
	public static final int RING_LIST_TAB_ALARM 		= 2;
	
	/**
	 * 首页铃声 列表类型 铃声
	 */
	public static final int RING_LIST_RING 				= 0;
	/**
	 * 首页铃声 列表类型 彩铃
	 */
	public static final int RING_LIST_CRBT 				= 1;
	/**
	 * 首页铃声 列表类型 DIY
	 */
	public static final int RING_LIST_DIY 				= 2;
	
	/**
	 * 铃声列表类型 随机
	 */
	public static final String RING_LIST_TYPE_RANDOM 	= "0";
	/**
	 * 铃声列表类型 彩铃
	 */
	public static final String RING_LIST_TYPE_CRBT 		= "1";
	/**
	 * 铃声列表类型 DIY
	 */
	public static final String RING_LIST_TYPE_DIY 		= "2";
	/**
	 * 铃声列表类型 最新
	 */
	public static final String RING_LIST_TYPE_UP_TO_DATE = "3";
	/**
	 * 铃声列表类型 最热
	 */
	public static final String RING_LIST_TYPE_HOTTEST 	= "4";
	/**
	 * 铃声列表类型 精选
	 */
	public static final String RING_LIST_TYPE_CHOICE 	= "5";
	/**
	 * 铃声列表类型 榜单
	 */
	public static final String RING_LIST_TYPE_RANKING 	= "6";
	
	/**
	 * 用户等级 VIP
	 */
	public static final int USER_LEVER_VIP 				= 1;
	/**
	 * 铃声类型 音乐彩铃
	 */
	public static final int RING_TYPE_CRBT 				= 1;
	/**
	 * 铃声类型 DIY彩铃
	 */
	public static final int RING_TYPE_DIY 				= 2;
	/**
	 * 铃声类型 普通铃声
	 */
	public static final int RING_TYPE_NORMAL 			= 0;
	/**
	 * 铃声类型 其他
	 */
	public static final int RING_TYPE_OTHERS 			= 3;
	/**
	 * 彩铃等级 热门彩铃
	 */
	public static final int RING_LEVEL_CRBT_HOT 		= 20;
	/**
	 * 彩铃等级 影视彩铃
	 */
	public static final int RING_LEVEL_CRBT_MOVIES 		= 21;
	/**
	 * 彩铃等级 网络彩铃
	 */
	public static final int RING_LEVEL_CRBT_NET 		= 22;
	/**
	 * 彩铃等级 铃声热门榜
	 */
	public static final int RING_LEVEL_RING_HOT    		= 1;
	/**
	 * 彩铃等级 默认
	 */
	public static final int RING_LEVEL_DEFAULT 			= 0;
	/**
	 * 彩铃等级 草莓
	 */
	public static final int RING_LEVEL_STRAWBERRY 		= 4;
	/**
	 * 彩铃等级 铃声最爱榜
	 */
	public static final int RING_LEVEL_RING_LIKE 		= 3;
	/**
	 * 设置偏好文件名
	 */
	public static final String PREFERENCE_SETTING 		= "com.minerio.ring.setting";
	/**
	 * 用户偏好文件名
	 */
	public static final String PREFERENCE_USER 			= "com.minerio.ring.user";
	
	
	
	/**
	 * 联通彩铃
	 */
	public static final int UNICOM_CRBT 				= 2;
	/**
	 * 电信彩铃
	 */
	public static final int TELECOM_CRBT 				= 3;
	/**
	 * 移动彩铃
	 */
	public static final int MOBILE_CRBT 				= 1;
	/**
	 * 登录授权
	 */
	public static final String HOST_URL 				= "http://api.ringsdk.example:8209/requestApi/v144/wrdy/appsdkAuth";
	        
	
	/**
	 * 登录 手机号
	 */
	public static final String LOGIN_TYPE_MOBILE 		= "1";
	/**
	 * 登录 普通
	 */
	public static final String LOGIN_TYPE_COMMON 		= "0";
	/**
	 * 登录 微信
	 */
	public static final String LOGIN_TYPE_WECHAT 		= "2";
	/**
	 * 登录 QQ
	 */
	public static final String LOGIN_TYPE_QQ 			= "3";
	/**
	 * 登录 微博
	 */
	public static final String LOGIN_TYPE_WEIBO 		= "4";

	/**
	 * Result when no order operation applies. It is negative so it stays clear of the other ORDER_
	 * codes, which run from 1 to 11 plus 111 and 222.
	 */
	public static final int ORDER_NOT_BUSINESS 			= -99;
	
	/**
	 * 业务 开通彩铃成功
	 */
	public static final int ORDER_OPEN_CRBT_SUCCESS 	= 1;
	/**
	 * 业务 开通彩铃失败
	 */
	public static final int ORDER_OPEN_CRBT_FAIL 		= 2;
	
	/**
	 * 业务 电信开通彩铃成功
	 */
	public static final int ORDER_OPEN_TELECOM_CRBT_SUCCESS 	= 111;
	/**
	 * 业务 电信开通彩铃失败
	 */
	public static final int ORDER_OPEN_TELECOM_CRBT_FAIL 		= 222;
	
	
	/**
	 * 业务 设置彩铃
	 */
	public static final int ORDER_SETTING_CRBT 			= 7;
	/**
	 * 业务 设置彩铃成功
	 */
	public static final int ORDER_SETTING_CRBT_SUCCESS 	= 10;
	/**
	 * 业务 设置彩铃失败
	 */
	public static final int ORDER_SETTING_CRBT_FAIL 	= 11;
	
	
	/**
	 * 业务 开通包月成功
	 */
	public static final int ORDER_OPEN_VIP_SUCCESS 		= 3;
	/**
	 * 业务 开通包月失败
	 */
	public static final int ORDER_OPEN_VIP_FAIL 		= 4;
	/**
	 * 业务 退订包月成功
	 */
	public static final int ORDER_UNSUB_VIP_SUCCESS 	= 5;
	/**
	 * 业务 退订包月失败
	 */
	public static final int ORDER_UNSUB_VIP_FAIL 		= 6;
	/**
	 * 业务 用户是VIP
	 */
	public static final int ORDER_USER_VIP 				= 8;
	/**
	 * 业务 用户不是VIP
	 */
	public static final int ORDER_USER_NOT_VIP 			= 9;
	
	/**
	 * 应用更新
	 */
	public static final String HOST_URL181 				= "http://r.ringsdk.example:8207/apps/app/update";
	
	/**
	 * 铃声app版本更新文件名
	 */
	public static final String ringUpdateName 			= "appupdate.apk";
	
	
	/**
	 * 分页Item
	 */
	public static final String PAGE_SIZE 				= "20";
	/**
	 * SD卡根路径
	 */
	public static final String rootPath 				= FileUtil.getSdcardPath();
	/**
	 * 应用路径
	 */
	public static final String appPath 					= Constants.rootPath + "/lrtsring/";
	/**
	 * 缓存目录
	 */
	public static final String ringCachePath 			= Constants.appPath + "/cache";
	/**
	 * 铃声 应用更新路径
	 */
	public static final String ringUpdatePath 			= Constants.appPath + "/update/";
	/**
	 * 试听最近热门歌曲
	 */
	public static final String HOTTEST_SINGLE 			= "4";
	/**
	 * 试听榜单歌曲
	 */
	public static final String BILLBOARD_SINGLE 		= "8";
	/**
	 * 试听最新歌曲
	 */
	public static final String NEWLY_SINGLE 			= "3";
	/**
	 * 试听猜你喜欢歌曲
	 */
	public static final String GUESSYOULIKE_SINGLE 		= "5";
	/**
	 * 试听更多最新歌曲
	 */
	public static final String MORE_NEWLY_SINGLE 		= "6";
	/**
	 * 试听更多最热歌曲
	 */
	public static final String MORE_HOTTEST_SINGLE 		= "7";
	/**
	 * 倒计时
	 */
	public static final int COUNT_DOWN_TOTAL_TIME 		= 120;
}

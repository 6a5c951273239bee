/*
 * Static helpers read the app's version code and name from PackageManager, report whether an
 * active connection exists and whether it is Wi-Fi, and validate a phone number with a
 * verification code. Validation shows a Toast for the first check that fails, and runs the cheap
 * length checks before checkPhone's regex.
 */
package com.minerio.lrtssdk.tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BasicTool {
	
	// 获取版本号
	public static int GetVersionCode(Context context){
		// Default returned when the package lookup throws; the catch only touches the exception,
		// so callers get 1 rather than an error.
		int versionCode = 1;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (Exception ex) {
			ex.fillInStackTrace();
		}
		return versionCode;
	}
	
	// 获取版本名
	public static String GetVersionName(Context context){
		// Same fallback as GetVersionCode: "1.0.0" is returned when the lookup fails.
		String versionName = "1.0.0";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception ex) {
			ex.fillInStackTrace();
		}
		return versionName;
	}
	
	/**
     * 检查网络状态
     * 
     * @return 有可用连接时为true
     */
    public static boolean checkNetWorkStatus(Context context) {
    	boolean netStatus = false;
    	ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	// getActiveNetworkInfo returns null when no network is active, hence the null test before
    	// isConnected.
    	NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    	if (info != null && info.isConnected()) {
    		netStatus = true;
    	}
    	return netStatus;
    }
    
    /**
     * 检查网络Wifi状态
     * 
     * @return 通过Wifi连接时为true
     */
    public static boolean checkNetWorkByWiFi(Context context)
    {
    	boolean netStatus = false;
    	ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    	if (info != null && info.isConnected()) {
    		// A connected mobile-data network still yields false; only TYPE_WIFI counts.
    		if (info.getType() == ConnectivityManager.TYPE_WIFI)
    		{
    			netStatus = true;
    		}
    	}
    	return netStatus;
    }
    
	/**
	 * 检查输入的手机号和验证码，不通过时弹出提示
	 * 
	 * @param phone
	 * @param code
	 * @return 检查通过时为true
	 */
	public boolean checkInput(Context context,String phone,String code) {
		boolean result = false;
		// Checks run in order and stop at the first failure, each with its own Toast; phone and
		// code must be non-null or isEmpty throws. An empty phone does not return early but leaves
		// result false.
		if(phone.isEmpty()){
			Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();;
		}else{
			// Only too-short numbers are caught here; a longer or non-numeric entry passes on to
			// checkPhone, whose regex rejects it.
			if(phone.length() < 11){
				Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();;
				return false;
			}else{
				if(code.isEmpty()){
					Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();;
					return false;
				}else{
					if(code.length() < 6){
						Toast.makeText(context, "验证码不能少于6位", Toast.LENGTH_SHORT).show();;
						return false;
					}else{
						// 检查手机号码格式是否正确
						if(checkPhone(phone))
							result = true;
						else
							Toast.makeText(context, "手机号码格式不对", Toast.LENGTH_SHORT).show();;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 手机号码判断 - 以13、15、17、18、147开头的11位号码
	 * 
	 * @param phone
	 * @return 格式正确时为true
	 */
	public static boolean checkPhone(String phone){
		// Three-digit prefix plus exactly eight digits, anchored at both ends, so 11 digits in
		// all: "13812345678" matches via 13[0-9], while "15412345678" fails because the 15 group
		// excludes 4.
		String regExp = "^((13[0-9])|(15[0-35-9])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$"; 
		Pattern p = Pattern.compile(regExp); 
		Matcher m = p.matcher(phone);
		return m.matches();
	}
	
}

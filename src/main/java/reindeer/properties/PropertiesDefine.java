/*
 * Looks up error message formats by numeric code in two resource bundles: a fixed base bundle, and
 * a customer bundle whose name setCustomerErrorCode can change. getErrorCodeMessage calls init
 * whenever the inited flag is false, then checks the base bundle first and the customer bundle
 * second. A code defined in both therefore resolves to the base text, and a code found in neither
 * yields null.
 */
package reindeer.properties;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import reindeer.exception.ReinDeerCommonException;

/**
 * Reindeer错误码获取类 该类从默认配置文件Reindeer_Base_ErrorCode和自定义配置文件中获得相应错误码定义<br>
 * 错误码定义格式为 错误码=描述信息<br>
 * 在描述信息中可有格式化输出<br>
 */
public class PropertiesDefine {
	/**
	 * Reindeer基础配置文件
	 */
	private static ResourceBundle BaseErrorCodeDefine = null;
	/**
	 * 自定义配置文件.默认为Reindeer_Customer_ErrorCode
	 */
	private static ResourceBundle CustomerErrorCodeDefine = null;
	private static String customerBundle = "Reindeer_Customer_ErrorCode";
	/**
	 * 是否已经初始化
	 */
	private static boolean inited = false;

	/**
	 * 初始化资源
	 * 
	 * @throws ReinDeerCommonException
	 */
	public static void init() throws ReinDeerCommonException {
		if (inited) {
			return;
		}
		// ResourceBundle.getBundle reports a missing bundle with MissingResourceException, a
		// RuntimeException. A missing base bundle ends init here, before the customer bundle is
		// tried.
		try {
			BaseErrorCodeDefine = ResourceBundle.getBundle("Reindeer_Base_ErrorCode");
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new ReinDeerCommonException("Can't find Reindeer_Base_ErrorCode,all base error Code will be empty!");
		}
		try {
			CustomerErrorCodeDefine = ResourceBundle.getBundle(customerBundle);
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new ReinDeerCommonException("Can't find Reindeer_Customer_ErrorCode,all customer error Code may be empty!");
		}
	}

	public static void setCustomerErrorCode(String bundle) {
		customerBundle = bundle;
	}

	/**
	 * 通过错误码获得错误描述
	 * 
	 * @param ErrorCode
	 *            错误码
	 * @return 错误描述
	 */
	public static String getErrorCodeMessage(int ErrorCode) {
		if (!inited) {
			// A failed load is printed and swallowed, so the lookup goes on with whichever bundles
			// are non-null.
			try {
				init();
			} catch (ReinDeerCommonException e) {
				e.printStackTrace();
			}
		}
		/**
		 * 优先从基础配置中获得错误描述
		 */
		if (BaseErrorCodeDefine != null && containKey(BaseErrorCodeDefine, String.valueOf(ErrorCode))) {
			return BaseErrorCodeDefine.getString(String.valueOf(ErrorCode));
		}
		/**
		 * 否则从自定义配置中获得错误描述
		 */
		else if (CustomerErrorCodeDefine != null && containKey(CustomerErrorCodeDefine, String.valueOf(ErrorCode))) {
			return CustomerErrorCodeDefine.getString(String.valueOf(ErrorCode));
		}
		return null;
	}

	/**
	 * 从配置文件中寻找key所表示的值是否存在
	 * 
	 * @param resource
	 *            配置文件
	 * @param key
	 *            寻找值
	 * @return 是否存在
	 */
	private static boolean containKey(ResourceBundle resource, String key) {
		// getObject throws MissingResourceException for an absent key; catching it turns the probe
		// into a boolean.
		try {
			resource.getObject(key);
			return true;
		} catch (MissingResourceException e) { // 找不到该资源时抛出的异常
			return false;
		}
	}
}

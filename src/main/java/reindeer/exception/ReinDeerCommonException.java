/*
 * Carries either a numeric error code with optional format arguments or, through the deprecated
 * constructor, a literal message. getMessage resolves a code through
 * PropertiesDefine.getErrorCodeMessage and fills it with String.format and the stored arguments. A
 * code with no defined text yields a fixed "undefined" message naming the code. A literal message
 * is returned unchanged.
 */
package reindeer.exception;

import com.huateng.ebank.framework.exceptions.CommonException;

import reindeer.properties.PropertiesDefine;

/**
 * Reindeer总异常类<br>
 * 该异常类中含有错误码和错误信息<br>
 * 错误信息起源于错误码在错误码配置文件中的映射<br>
 * 在字符串信息中可有格式化输出<br>
 */
public class ReinDeerCommonException extends CommonException {

	private static final long serialVersionUID = 8685131367379255212L;
	/**
	 * 错误码
	 */
	private int errorCode = 0;
	/**
	 * 错误信息的格式化参数
	 */
	private Object[] args;
	/**
	 * 错误信息 不推荐使用，仅为保持兼容性使用
	 */
	private String errorMessage;

	/**
	 * 错误码构造器
	 * 
	 * @param errorCode
	 */
	public ReinDeerCommonException(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * 参数错误码构造器
	 * 
	 * @param errorCode
	 * @param args
	 */
	public ReinDeerCommonException(int errorCode, Object... args) {
		this.errorCode = errorCode;
		this.args = args;
	}

	/**
	 * 错误信息构造器 慎用
	 * 
	 * @param errorMessage
	 */
	@Deprecated
	public ReinDeerCommonException(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * 获取错误码
	 * 
	 * @return
	 */
	public int getErrorCode() {
		// Instances built from a literal message carry no code, and asking one for its code throws
		// NullPointerException.
		if (errorMessage != null) {
			throw new NullPointerException();
		}
		return errorCode;
	}

	/**
	 * 获取错误信息
	 */
	@Override
	public String getMessage() {
		if (errorMessage == null) {
			String format = PropertiesDefine.getErrorCodeMessage(errorCode);
			if (format == null) {
				return new StringBuilder("Description of error code[").append(errorCode).append(
						"] undefined").toString();
			} else {
				return String.format(format, args);
			}
		} else {
			return errorMessage;
		}
	}

}

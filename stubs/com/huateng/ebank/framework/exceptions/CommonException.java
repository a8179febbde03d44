/*
 * Stand-in for the outside framework's CommonException, which no registry serves: a plain checked
 * exception, only what ReinDeerCommonException needs.
 */
package com.huateng.ebank.framework.exceptions;

public class CommonException extends Exception {

	private static final long serialVersionUID = 1L;

	public CommonException() {
	}
}

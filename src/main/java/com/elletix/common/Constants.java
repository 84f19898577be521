/*
 * Shared string constants: separator and space characters, the platform line separator, paths
 * under the user's home directory, and the UTF-8 charset name used to decode fetched pages.
 */
package com.elletix.common;

import java.io.File;

/**
 * 定数を保持するクラス
 */
public class Constants {
	// インスタンス生成禁止
	private Constants() {}

	public static final String STRING_ATMARK			= "@";
	public static final String STRING_COLON				= ":";
	public static final String STRING_SPACE				= " ";
	public static final String STRING_ZENKAKU_SPACE	= "　";

	public static final String SYSTEM_LINESP			= System.getProperty("line.separator");

	public static final String PATH_USER_HOME			= System.getProperty("user.home");
	public static final String PATH_MY_DOCUMENTS		= PATH_USER_HOME + File.separator + "My Documents";

	public static final String CHARSET_UTF8				= "UTF-8";
}

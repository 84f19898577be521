package com.elletix.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 共通の処理を保持するクラス
 */
public class CommonUtils {
	// インスタンス生成禁止
	private CommonUtils() {}

	/**
	 * ひらがな、またはカタカナを含むか判定する
	 *
	 * @param text 判定する文字列
	 * @return boolean true:ひらがな/カタカナを含む
	 */
	public static boolean containsKana(String text) {
		// Each UTF-16 char is tested on its own. An empty string gives false. Half-width katakana
		// sit in another Unicode block, so they do not count.
		for (char c : text.toCharArray()) {
			Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
			if (Character.UnicodeBlock.HIRAGANA.equals(block) || Character.UnicodeBlock.KATAKANA.equals(block)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * ファイルの内容をUTF-8で読み込む
	 *
	 * @param path ファイルのパス
	 * @return String ファイルの内容
	 * @throws IOException ファイルが存在しない、または読み込めない場合
	 */
	public static String readFile(String path) throws IOException {
		return new String(Files.readAllBytes(Paths.get(path)), Constants.CHARSET_UTF8);
	}
}

/*
 * Tests CommonUtils with JUnit. It checks kana detection on kana, kanji-only and ASCII-only text,
 * and it checks UTF-8 file reading through a temporary file, including the IOException for a
 * missing path.
 */
package com.elletix.common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Assert;
import org.junit.Test;

/**
 * CommonUtilsクラスのテスト
 */
public class CommonUtilsTest {

	@Test
	public void testContainsKana() {
		Assert.assertTrue(CommonUtils.containsKana("ぐっじょ"));
		Assert.assertTrue(CommonUtils.containsKana("@japan コンニチハ"));
		// 漢字のみ、英語のみはかなを含まない
		Assert.assertFalse(CommonUtils.containsKana("日本語"));
		Assert.assertFalse(CommonUtils.containsKana("good job"));
	}

	@Test
	public void testReadFile() throws Exception {
		File file = File.createTempFile("commonutils", ".txt");
		file.deleteOnExit();
		// Japanese text plus the system line separator makes the equality fail if the charset or
		// line endings change on the way.
		Files.write(file.toPath(), ("こんにちは" + Constants.SYSTEM_LINESP + "hello").getBytes(Constants.CHARSET_UTF8));
		Assert.assertEquals("こんにちは" + Constants.SYSTEM_LINESP + "hello", CommonUtils.readFile(file.getPath()));

		// 存在しないファイルは例外
		try {
			// Reaching fail means no IOException was thrown for a path expected not to exist.
			CommonUtils.readFile(file.getPath() + ".none");
			Assert.fail();
		} catch (IOException e) {
		}
	}
}

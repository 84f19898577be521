/*
 * Tests for PageReader. Every test except testParse downloads live pages, so results depend on
 * network access and on what the remote timelines currently hold.
 */
package com.elletix.tadotter;

import com.elletix.common.CommonUtils;
import com.elletix.common.Constants;
import com.elletix.tadotter.model.Twitter;
import com.elletix.tadotter.model.TwitterList;

import java.io.StringReader;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * PageReaderクラスのテスト
 */
public class PageReaderTest {

	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
	}

	@AfterClass
	public static void tearDownAfterClass() throws Exception {
	}

	@Before
	public void setUp() throws Exception {
	}

	@After
	public void tearDown() throws Exception {
	}

	@Test
	public void testGetPublicTimeline() {
		TwitterList list = PageReader.getPublicTimeline();
		// Expects a full page of twenty entries, each with a message.
		Assert.assertEquals(list.size(), 20);
		for (Twitter t : list) {
			Assert.assertNotNull(t.getMessage());
		}
	}

	@Test
	public void testGetUserTimeline() {
		String userName = "sampleuser01";
		TwitterList list = PageReader.getUserTimeline(userName);
		Assert.assertEquals(20, list.size());
		for (Twitter t : list) {
			Assert.assertNotNull(t.getMessage());
		}
		Assert.assertEquals(userName, list.getUserName());
		Assert.assertFalse(list.isProtectedUserTimeline());
	}

	@Test
	public void testGetUserTimeline_NotFound() {
		// No page exists for this name. getPageSource swallows the not-found error, so the list is
		// empty but still carries the requested name and no protected flag.
		String userName = "ありえないゆーざーめい";
		TwitterList list = PageReader.getUserTimeline(userName);
		Assert.assertEquals(0, list.size());
		Assert.assertEquals(userName, list.getUserName());
		Assert.assertFalse(list.isProtectedUserTimeline());
	}

	@Test
	public void testGetUserTimeline_Protected() {
		String userName = "protecteduser01";
		TwitterList list = PageReader.getUserTimeline(userName);
		// A protected timeline yields no entries; the protected-box div is what sets the flag.
		Assert.assertEquals(0, list.size());
		Assert.assertEquals(userName, list.getUserName());
		Assert.assertTrue(list.isProtectedUserTimeline());
	}

	@Test
	public void testParse() throws Exception {
		// ファイルから読み取る
		TwitterList list = null;
		StringReader reader = null;
		try {
			// Reads a saved copy of the public timeline from the My Documents folder under the
			// user's home directory, so this test needs that file but no network.
			String source = CommonUtils.readFile(Constants.PATH_MY_DOCUMENTS + "/tw_public_timeline.html");
			reader = new StringReader(source);
			list = PageReader.parse(reader);
		} catch (Exception e) {
			throw e;
		} finally {
			// PageReader.parse already closes the reader, and closing a StringReader a second time
			// is harmless.
			if (reader != null) {
				reader.close();
			}
			reader = null;
		}

		Assert.assertEquals(20, list.size());
		for (Twitter t : list) {
			Assert.assertNotNull(t.getMessage());
		}
	}

	@Test
	public void testGetPageSource() throws Exception {
		String url = PageReader.URL_TW_PUBLIC_TIMELINE;
		String source = PageReader.getPageSource(url);
		Assert.assertNotNull(source);
	}
}

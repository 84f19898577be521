/*
 * Tests for Service that reach live pages through PageReader. Because Service is a singleton, each
 * test starts by clearing its shared list, and settings such as isJPNOnly carry over between
 * tests.
 */
package com.elletix.tadotter;

import com.elletix.tadotter.model.Twitter;
import com.elletix.tadotter.model.TwitterList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Serviceクラスのテスト
 */
public class ServiceTest {

	Service service;

	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
	}

	@AfterClass
	public static void tearDownAfterClass() throws Exception {
	}

	@Before
	public void setUp() throws Exception {
		service = Service.getInstance();
		// track appends without clearing, so without this reset one test's entries would count
		// toward the next test's sizes.
		service.getTwitterList().clear();
	}

	@After
	public void tearDown() throws Exception {
		service = null;
	}

	@Test
	public void testTrackFromRoot() {
		service.setJPNOnly(true);
		service.trackFromRoot();
		Assert.assertTrue(service.getTwitterList().size() >= 0);
		Assert.assertTrue(service.getTwitterList().size() <= service.getMaxSize());
	}

	@Test
	public void testTrack_Protected() {
		service.setJPNOnly(true);
		service.track("protecteduser01");
		TwitterList list = service.getTwitterList();
		// A protected starting user yields only the placeholder entry.
		Assert.assertEquals(1, list.size());
	}

	@Test
	public void testTrack_NoReply() {
		service.setJPNOnly(true);
		service.track("noreplyuser01");
		TwitterList list = service.getTwitterList();
		// A user with no usable reply yields only the explanatory entry.
		Assert.assertEquals(1, list.size());
	}

	@Test
	public void testTrack() {
		service.setJPNOnly(true);
		service.track("replyuser01");
		TwitterList list = service.getTwitterList();
		Assert.assertTrue(list.size() > 0);
		Assert.assertTrue(list.size() <= service.getMaxSize());
	}

	@Test
	public void testGetRoot() {
		Twitter t;

		// 日本語以外含む
		service.setJPNOnly(false);
		// getRoot polls until it finds an entry, so this test can block for as long as no suitable
		// entry appears.
		t = service.getRoot();
		Assert.assertNotNull(t);
		Assert.assertNotNull("root名がnullです", t.getUserName());

		// 日本語のみ
		service.setJPNOnly(true);
		t = service.getRoot();
		Assert.assertNotNull(t);
		Assert.assertNotNull("root名がnullです", t.getUserName());
	}
}

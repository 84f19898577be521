/*
 * JUnit 4 tests of TwitterList's lookup and numbering methods. Before each test, setUp gives it a
 * new empty list, which tearDown drops afterwards. Each test adds Twitter entries with only a
 * message set, then checks which entry the lookup returns as more entries are added.
 */
package com.elletix.tadotter.model;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TwitterListTest {

    private TwitterList list;
    /**
     * An empty exclusion list, so getReplyTo never skips an entry because of its reply target.
     */
    private List<String> EMPTY_LIST = new ArrayList<String>();

    /**
     * @throws java.lang.Exception
     */
    @BeforeClass
    public static void setUpBeforeClass() throws Exception {
    }

    /**
     * @throws java.lang.Exception
     */
    @AfterClass
    public static void tearDownAfterClass() throws Exception {
    }

    /**
     * @throws java.lang.Exception
     */
    @Before
    public void setUp() throws Exception {
        list = new TwitterList();
    }

    /**
     * @throws java.lang.Exception
     */
    @After
    public void tearDown() throws Exception {
        list = null;
    }

    /**
     * {@link com.elletix.tadotter.model.TwitterList#resetSeq()} のためのテスト・メソッド。
     */
    @Test
    public void testResetSeq() {
        list.add(new Twitter());
        list.add(new Twitter());
        list.resetSeq();
        Assert.assertEquals(0, list.get(0).getSeq());
        Assert.assertEquals(1, list.get(1).getSeq());
    }

    /**
     * {@link com.elletix.tadotter.model.TwitterList#getEntry(boolean)} のためのテスト・メソッド。
     */
    @Test
    public void testGetEntry() {
        Twitter us = new Twitter();
        us.setMessage("good job");
        list.add(us);
        //一つも日本語がない場合はnull
        Assert.assertNull(list.getEntry(true));
        Twitter jp = new Twitter();
        jp.setMessage("ぐっじょ");
        list.add(jp);
        // Unrestricted, getEntry returns the first added entry even though a kana entry comes
        // after it.
        Assert.assertEquals(list.getEntry(false), us);
        Assert.assertEquals(list.getEntry(true), jp);
    }

    /**
     * {@link com.elletix.tadotter.model.TwitterList#getReplyTo(boolean, List)} のためのテスト・メソッド。
     */
    @Test
    public void testGetReplyTo() {
        Twitter t = new Twitter();
        t.setMessage("good job");
        list.add(t);
        //リプライがない
        Assert.assertNull(list.getReplyTo(true, EMPTY_LIST));
        t = new Twitter();
        t.setMessage("@usa hello");
        list.add(t);
        //リプライこれは英語なのでNULL
        Assert.assertNull(list.getReplyTo(true, EMPTY_LIST));
        //日本語限定でなければreplyが返る
        Assert.assertNotNull(list.getReplyTo(false, EMPTY_LIST));

        t = new Twitter();
        t.setMessage("@japan こんにちは");
        list.add(t);
        //日本語限定の場合はjapan
        Assert.assertTrue(list.getReplyTo(true, EMPTY_LIST).getMessage().startsWith("@japan"));
        //限定せずだとusaが返る
        Assert.assertTrue(list.getReplyTo(false, EMPTY_LIST).getMessage().startsWith("@usa"));
    }
}

/*
 * JUnit 4 tests of Twitter.getUserNameToReply: each case sets a message and checks the extracted
 * reply target name or null. The lifecycle methods are empty, and each test builds its own
 * Twitter.
 */
package com.elletix.tadotter.model;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TwitterTest {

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
    }

    /**
     * @throws java.lang.Exception
     */
    @After
    public void tearDown() throws Exception {
    }

    /**
     * {@link com.elletix.tadotter.model.Twitter#getUserNameToReply()} のためのテスト・メソッド。
     */
    @Test
    public void testGetUserNameToReply() {
        Twitter t = new Twitter();
        // A new Twitter with no message, and a message without an at-mark, both give null.
        Assert.assertNull(t.getUserNameToReply());
        t.setMessage("hello");
        Assert.assertNull(t.getUserNameToReply());
        t.setMessage("@brad hello");
        Assert.assertEquals(t.getUserNameToReply(), "brad");
        // A character before the at-mark does not stop the name from being found.
        t.setMessage(".@brad hello");
        Assert.assertEquals(t.getUserNameToReply(), "brad");
        // The name ends at a full-width space, at hiragana, and it is still found after a leading
        // full-width space with a full-width at-mark.
        t.setMessage("@brad　hello"); //半角スペース以外で区切られている場合
        Assert.assertEquals(t.getUserNameToReply(), "brad");
        t.setMessage("@bradおつかれ"); //ユーザー名のすぐ後にひらがな
        Assert.assertEquals(t.getUserNameToReply(), "brad");
        t.setMessage("　＠bradおつかれ"); //全角スペースと全角＠
        Assert.assertEquals(t.getUserNameToReply(), "brad");
        // With several addressees, only the first name is returned.
        t.setMessage("@brad @Sam @Bob hello"); //複数宛先の場合は先頭のユーザー名
        Assert.assertEquals(t.getUserNameToReply(), "brad");
        // An at-mark followed only by hiragana yields no name.
        t.setMessage("@おつかれ");
        Assert.assertNull(t.getUserNameToReply());
    }
}

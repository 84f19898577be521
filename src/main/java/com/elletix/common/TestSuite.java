package com.elletix.common;

import com.elletix.tadotter.PageReaderTest;
import com.elletix.tadotter.ServiceTest;
import com.elletix.tadotter.model.TwitterListTest;
import com.elletix.tadotter.model.TwitterTest;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;
import org.junit.runners.Suite.SuiteClasses;

/**
 * 自作クラスのテストの一括実行。
 */
@RunWith(value = Suite.class)
@SuiteClasses(value = {
			CommonUtilsTest.class,
			PageReaderTest.class,
			ServiceTest.class,
			TwitterListTest.class,
			TwitterTest.class,
		}
)
public class TestSuite {
}

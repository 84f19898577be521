/*
 * Downloads timeline HTML pages and turns them into TwitterList entries. getPublicTimeline and
 * getUserTimeline each fetch a page with getPageSource and then hand the text to parse. parse runs
 * the Swing HTML parser with the private callback, which collects entries as tags open and close.
 * Any failure in either step is rethrown as an Error, so these two methods return a non-null list
 * or fail unchecked.
 */
package com.elletix.tadotter;

import com.elletix.common.Constants;
import com.elletix.tadotter.model.Twitter;
import com.elletix.tadotter.model.TwitterList;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Logger;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * Twitterページを取得し、HTMLを解析するクラス。
 */
public class PageReader {
	private static Logger logger = Logger.getLogger(PageReader.class.getName());

	public static final String URL_TW_PUBLIC_TIMELINE = "http://twitter.com/public_timeline";
	/**
	 * The %s is filled with the user name exactly as given, with no URL encoding, so a non-ASCII
	 * name goes into the path unchanged.
	 */
	private static final String URL_TW_USER_TIMELINE 	= "http://twitter.com/%s";

	/**
	 * Each class value is compared by exact equality against the whole class attribute, so an
	 * element that carries several classes does not match.
	 */
	private static final String CLASS_ENTRY_CONTENT 	= "entry-content";
	private static final String CLASS_SCREEN_NAME 		= "screen-name";
	private static final String CLASS_PROTECTED_BOX	= "protected-box";

	public static TwitterList getPublicTimeline() {
		TwitterList list = null;
		try {
			String source = getPageSource(URL_TW_PUBLIC_TIMELINE);
			list = PageReader.parse(new StringReader(source));
		} catch (Exception e) {
			e.printStackTrace();
			throw new Error(e);
		}
		return list;
	}

	public static TwitterList getUserTimeline(String userName) {
		if (userName == null) {
			throw new IllegalArgumentException("userName is null");
		}

		TwitterList list = null;
		try {
			String source = getPageSource(getUserTimelineUrl(userName));
			list = PageReader.parse(new StringReader(source));
		} catch (Exception e) {
			e.printStackTrace();
			throw new Error(e);
		}
		// Overwrites the names read from screen-name links, so every entry reports the requested
		// user.
		for (Twitter t : list) {
			t.setUserName(userName);
		}
		list.setUserName(userName);
		return list;
	}

	public static String getUserTimelineUrl(String userName) {
		return String.format(URL_TW_USER_TIMELINE, userName);
	}

	/**
	 * Always closes the given reader, so callers must not reuse it. A close failure is ignored,
	 * while an IOException from parsing is printed and rethrown.
	 */
	public static TwitterList parse(Reader reader) throws IOException {
		TwitterList list = null;
		Reader in = null;
		try {
			in = new BufferedReader(reader);
			TwParserCallback pcb = new TwParserCallback();
			ParserDelegator pd = new ParserDelegator();
			// The true flag makes the parser ignore charset declarations in the page, since the
			// text is already decoded.
			pd.parse(in, pcb, true);
			list = pcb.result;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {}
		}
		return list;
	}

	/**
	 * パース用のコールバッククラス。 解析結果は、resultに取得される。
	 */
	private static class TwParserCallback extends HTMLEditorKit.ParserCallback {
		boolean isEC = false;
		boolean isSN = false;

		TwitterList result;
		StringBuilder sbEC;
		StringBuilder sbSN;
		/**
		 * Holds the entry opened by the last screen-name link while it still waits for its
		 * message; it is null once a message has been attached.
		 */
		Twitter twitter = null;

		public TwParserCallback() {
			this.result = new TwitterList();
		}

		@Override
		public void handleStartTag(HTML.Tag tag, MutableAttributeSet attr, int pos) {
			// ユーザ名
			if (tag.equals(HTML.Tag.A)) {
				String cls = (String) attr.getAttribute(HTML.Attribute.CLASS);
				if (CLASS_SCREEN_NAME.equals(cls)) {
					isSN = true;
					sbSN = new StringBuilder();
				}
			}

			// つぶやき
			if (tag.equals(HTML.Tag.SPAN)) {
				String cls = (String) attr.getAttribute(HTML.Attribute.CLASS);
				if (CLASS_ENTRY_CONTENT.equals(cls)) {
					isEC = true;
					sbEC = new StringBuilder();
				}
			}
			
			// 非公開ユーザの場合
			if (tag.equals(HTML.Tag.DIV)) {
				String cls = (String) attr.getAttribute(HTML.Attribute.CLASS);
				if (CLASS_PROTECTED_BOX.equals(cls)) {
					logger.fine("非公開のユーザタイムラインを検知しました。");
					result.setProtectedUserTimeline(true);
				}
			}
		}

		@Override
		public void handleEndTag(HTML.Tag tag, int pos) {
			// ユーザ名
			if (tag.equals(HTML.Tag.A)) {
				// A closing link creates an entry only when it ends a screen-name link. For
				// example, link text foo followed by span text hi yields one entry with name foo
				// and message hi.
				if (isSN) {
					twitter = new Twitter();
					result.add(twitter);

					twitter.setUserName(sbSN.toString());

					isSN = false;
					sbSN = null;
				}
			}

			// つぶやき
			if (tag.equals(HTML.Tag.SPAN)) {
				if (isEC) {
					// A message with no preceding screen name gets its own entry with only the
					// message set.
					if (twitter == null) {
						twitter = new Twitter();
						result.add(twitter);
					}

					twitter.setMessage(sbEC.toString());

					isEC = false;
					sbEC = null;
					// Clearing the current entry means the next span starts a fresh entry unless
					// another screen-name link comes first.
					twitter = null;
				}
			}
		}

		@Override
		public void handleText(char[] data, int pos) {
			if (isSN) {
				sbSN.append(data);
			}
			if (isEC) {
				sbEC.append(data);
			}
		}
	}

	public static String getPageSource(final String url) throws Exception {
		BufferedReader in = null;
		StringBuilder sb = new StringBuilder();
		try {
			URL urlObj = new URL(url);
			URLConnection con = urlObj.openConnection();
			con.setDoOutput(false);
			in = new BufferedReader(new InputStreamReader(con.getInputStream(), Constants.CHARSET_UTF8));

			while (true) {
				String line = in.readLine();
				if (line == null) {
					break;
				}
				sb.append(line);
				sb.append(Constants.SYSTEM_LINESP);
			}
		} catch (FileNotFoundException e) {
			logger.warning("存在しないURL = " + url);
			logger.warning(e.toString());
		} catch (Exception e) {
			logger.severe("読み込めないURL = " + url);
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
					in = null;
				}
			} catch (IOException e) {}		// 握りつぶし
		}

		return sb.toString();
	}
}

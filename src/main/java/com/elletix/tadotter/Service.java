/*
 * Follows a chain of replies from user to user and collects one entry per step in a single shared
 * TwitterList. trackFromRoot clears that list, polls for a starting entry through getRoot, then
 * calls track with that entry's user. The instance is a process-wide singleton, so the list and
 * the isJPNOnly and maxSize settings persist between calls.
 */
package com.elletix.tadotter;

import com.elletix.tadotter.model.Twitter;
import com.elletix.tadotter.model.TwitterList;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Controller的な位置づけ。 ルートの取得/やり取りのトラッキングがメイン。
 */
public class Service {
	private static Logger logger = Logger.getLogger(Service.class.getName());
	private static Service instance = new Service();

	private TwitterList list;

	private boolean isJPNOnly 	= false;
	private int maxSize			= 10;

	private Service() {
		list = new TwitterList();
	}

	public static Service getInstance() {
		return instance;
	}

	public void trackFromRoot() {
		// 初期化
		list.clear();

		// Rootを検出
		Twitter root = getRoot();
		logger.fine("root = " + root.getUserName());

		// トラック開始
		track(root.getUserName());
	}

	public void track(String rootUserName) {
		logger.fine("START");
		if (rootUserName == null) {
			throw new IllegalArgumentException("rootUserName is null");
		}

		// トラックを開始する現ユーザ判定
		String userName = rootUserName;
		List<String> exclusion = new ArrayList<String>();
		// track does not clear the list, so it appends to earlier results. Each pass adds exactly
		// one entry and may stop. For example, starting empty with maxSize 10, a chain A to B to a
		// protected C ends with three entries: two replies and one placeholder.
		while (list.size() < maxSize) {

			// userNameを除外
			exclusion.add(userName);

			// このユーザより取得
			TwitterList userTimeLine = PageReader.getUserTimeline(userName);

			// 非公開設定にしてある場合
			if (userTimeLine.isProtectedUserTimeline()) {
				logger.fine(userTimeLine.getUserName() + " は、つぶやきを非公開にしているので終了します。");
				Twitter prot = new Twitter();
				prot.setUserName(userName);
				prot.setMessage("このユーザーはつぶやきを非公開にしています。");
				list.add(prot);
				break;
			}

			// リプライ先を取得
			Twitter t = userTimeLine.getReplyTo(isJPNOnly, exclusion);
			if (t == null) {
				logger.fine(userName + " が誰にもReplyしていないか、既出のReply先ばかりなので終了します。");
				Twitter shy = new Twitter();
				shy.setUserName(userName);
				shy.setMessage("誰にもReplyしていないか、Reply先が既出です。");
				list.add(shy);
				break;
			}

			logger.fine("Add to list :" + t.toString());
			list.add(t);

			userName = t.getUserNameToReply();

			if (userName == null){
				break;
			}
		}
		// resetSeq runs on every exit path, including the protected and no-reply breaks.
		list.resetSeq();
		logger.fine("END  list.size() = " + list.size());
	}

	/**
	 * 該当するものが見つかるまで、待機しながらパブリックタイムラインを取得し直す
	 */
	public Twitter getRoot() {
		Twitter twitter = null;
		while (true) {
			// This local list shadows the field, so polling leaves the tracked list untouched.
			TwitterList list = PageReader.getPublicTimeline();
			twitter = list.getEntry(isJPNOnly);
			if (twitter != null) {
				break;
			}
			try {
				logger.fine("waiting.....");
				// Waits ten seconds between polls. An interrupt skips the wait and polls again, so
				// the loop ends only when an entry is found.
				Thread.sleep(10000);
			} catch (InterruptedException ie) {
				continue;
			}
		}
		return twitter;
	}

	public TwitterList getTwitterList() {
		return list;
	}

	public boolean isJPNOnly() {
		return isJPNOnly;
	}

	public void setJPNOnly(boolean isJPNOnly) {
		this.isJPNOnly = isJPNOnly;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}
}

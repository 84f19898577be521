/*
 * TwitterList is an ArrayList of Twitter entries that also holds a protected-timeline flag and a
 * user name. Its lookups scan the entries in list order and return the first match, or null when
 * nothing matches. getEntry picks the first entry, or the first one whose message contains kana.
 * getReplyTo picks the first message that starts with the at-mark and is addressed to someone
 * other than its poster, skipping reply targets named in an exclusion list. resetSeq numbers the
 * entries by their position.
 */
package com.elletix.tadotter.model;

import com.elletix.common.CommonUtils;
import com.elletix.common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class TwitterList extends ArrayList<Twitter> {
    private static Logger logger = Logger.getLogger(TwitterList.class.getName());
    private boolean isProtectedUserTimeline = false;
    private String userName;

    /**
     * 最初のツイートを取得
     *
     * @param isJPNOnly true:日本語のツイートのみを取得
     * @return Twitter 取得できない場合はnull
     */
    public Twitter getEntry(boolean isJPNOnly) {
        // With isJPNOnly false, the loop returns on its first pass, so the result is element 0; an
        // empty list skips the loop and yields null.
        for (Twitter tw : this) {
            if (!isJPNOnly) {
                return this.get(0);
            } else if (CommonUtils.containsKana(tw.getMessage())) {
                return tw;
            }
        }
        return null;
    }

    /**
     * 文頭にユーザー名が付いたツイートを取得<br>
     *
     * @param isJPNOnly true:日本語のツイートのみを取得
     * @param exclusion 除外するユーザー名のリスト
     * @return Twitter 取得できない場合はnull
     */
    public Twitter getReplyTo(boolean isJPNOnly, List<String> exclusion) {
        logger.fine("日本語限定 = " + isJPNOnly);
        for (Twitter tw : this) {
            // 発言者自身の名前で始まるものは対象外
            if (tw.getMessage().startsWith(Constants.STRING_ATMARK) && !tw.getMessage().startsWith(Constants.STRING_ATMARK + tw.getUserName())) {
                // A reply whose target name is in the exclusion list is only logged and skipped,
                // and scanning continues with the next entry.
                if (exclusion.contains(tw.getUserNameToReply())) {
                    logger.fine("既出なので除外したReply " + tw.getUserName() + " -> " + tw.getUserNameToReply());
                } else {
                    if (!isJPNOnly) {
                        return tw;
                    } else if (CommonUtils.containsKana(tw.getMessage())) {
                        return tw;
                    }
                }
            }
        }
        return null;
    }

    /**
     * シーケンス番号を振り直す
     */
    public void resetSeq() {
        // Numbers start at 0 and follow iteration order, so a list of two entries ends up with seq
        // 0 and 1.
        int seq = 0;
        for (Twitter tw : this) {
            tw.setSeq(seq);
            ++seq;
        }
    }

    public boolean isProtectedUserTimeline() {
        return isProtectedUserTimeline;
    }

    public void setProtectedUserTimeline(boolean isProtectedUserTimeline) {
        this.isProtectedUserTimeline = isProtectedUserTimeline;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
}

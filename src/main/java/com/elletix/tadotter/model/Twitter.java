/*
 * Holds one tweet's sequence number, author and text, and derives a reply target from the text.
 * The reply pattern must match at the very start, after any leading space characters or dots, so
 * "...＠x_1 hi" gives "x_1" and "hi ＠abc" gives null.
 */
package com.elletix.tadotter.model;

import com.elletix.common.Constants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ひとつのつぶやき。発言者のユーザー名、本文、一覧の中のシーケンス番号を保持する。
 */
public class Twitter {
    /**
     * 文頭の半角/全角スペースと"."に続く、半角または全角のアットマークと、その直後の英数字・"_"からなるユーザー名
     */
    private static final Pattern PATTERN_REPLY = Pattern.compile("[" + Constants.STRING_SPACE
            + Constants.STRING_ZENKAKU_SPACE + ".]*[" + Constants.STRING_ATMARK + "＠]([A-Za-z0-9_]+)");

    private int seq;
    private String userName;
    private String message;

    /**
     * リプライ先のユーザー名を取得
     *
     * @return String 本文がないか、文頭がアットマークとユーザー名でない場合はnull
     */
    public String getUserNameToReply() {
        if (message == null) {
            return null;
        }
        Matcher m = PATTERN_REPLY.matcher(message);
        // lookingAt anchors only the start, and group 1 stops at the first character that is not a
        // letter, digit or underscore, so "＠abc-def" gives "abc".
        return m.lookingAt() ? m.group(1) : null;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

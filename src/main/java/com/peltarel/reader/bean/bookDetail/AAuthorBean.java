/*
 * Serializable writer profile used by the writer page and by the follow, unfollow and
 * followed-writers replies. It holds identity, intro, book and follower counts, the current user's
 * follow flag and the writer's books as HomeBook entries. All state sits in plain fields with
 * getters and setters, and nothing is computed.
 */
package com.peltarel.reader.bean.bookDetail;

import com.peltarel.reader.bean.homeData.HomeBook;

import java.io.Serializable;
import java.util.List;

/**
 * Writer profile (GET /writer, POST /follow, /unfollow, /followed_writers).
 */
public class AAuthorBean implements Serializable {
    private static final long serialVersionUID = 8128987347052470110L;

    private String uid;
    private String nickname;
    private String avatar;
    private String intro;
    /**
     * bookCount and followerCount are stored as reported and are never derived from bookList, so
     * they can differ from its size.
     */
    private int bookCount;
    private int followerCount;
    private boolean hasFollow;  // 当前用户是否已关注
    /**
     * bookList stays null until set, and the getter returns the same list instance, so changes
     * made to it show in this bean.
     */
    private List<HomeBook> bookList;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public boolean getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public List<HomeBook> getBookList() {
        return bookList;
    }

    public void setBookList(List<HomeBook> bookList) {
        this.bookList = bookList;
    }
}

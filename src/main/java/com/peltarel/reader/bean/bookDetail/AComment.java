/*
 * Serializable book comment: author name and avatar, text, time, score and like state, held in
 * plain fields with accessors and no range checks.
 */
package com.peltarel.reader.bean.bookDetail;

import java.io.Serializable;

/**
 * Book comment (GET /comment/book_comment_list, /book).
 */
public class AComment implements Serializable {
    private static final long serialVersionUID = -1301896463926388613L;

    private long commentId;
    private String userName;
    private String avatar;
    private String content;
    private long commentTimestamp;  // 毫秒
    private int bookScore;  // 2..10, 星数 x 2
    /**
     * likeCount and iLike are independent fields, and neither setter changes the other.
     */
    private int likeCount;
    private boolean iLike;  // 当前用户是否已点赞

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCommentTimestamp() {
        return commentTimestamp;
    }

    public void setCommentTimestamp(long commentTimestamp) {
        this.commentTimestamp = commentTimestamp;
    }

    /**
     * Returns the raw score; halving it gives the star count, for example 8 is 4 stars and 7 is
     * 3.5 stars.
     */
    public int getBookScore() {
        return bookScore;
    }

    public void setBookScore(int bookScore) {
        this.bookScore = bookScore;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Toggling a like means calling both setLikeCount and setILike, since this setter leaves iLike
     * unchanged.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * The accessors for iLike are named getILike and setILike, following the field name with a
     * capital I.
     */
    public boolean getILike() {
        return iLike;
    }

    public void setILike(boolean iLike) {
        this.iLike = iLike;
    }
}

/*
 * Holds one user's up and down votes on one comment as two independent flags, and nothing here
 * stops both from being true. The no-argument constructor leaves the ids null and both flags
 * false. The vote setters are named updateVotedUp and updateVotedDown instead of set.
 */
package com.android.green.model;

/**
 * Entity of COMMENT_OPERATE: the votes one user (userId, column BOOK_ID) cast on one comment
 * (commentId, column UID).
 */
public class Shelf {

    private Long id;
    private String userId;
    private String commentId;
    private boolean votedUp;
    private boolean votedDown;

    public Shelf() {
    }

    public Shelf(Long id, String userId, String commentId, boolean votedUp, boolean votedDown) {
        this.id = id;
        this.userId = userId;
        this.commentId = commentId;
        this.votedUp = votedUp;
        this.votedDown = votedDown;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public boolean getVotedUp() {
        return votedUp;
    }

    /**
     * Changes only the up flag; clearing the down flag on an up vote is left to the caller.
     */
    public void updateVotedUp(boolean votedUp) {
        this.votedUp = votedUp;
    }

    public boolean getVotedDown() {
        return votedDown;
    }

    public void updateVotedDown(boolean votedDown) {
        this.votedDown = votedDown;
    }
}

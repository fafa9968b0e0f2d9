/*
 * Base for game participants: keeps a running score, a licit score and a fixed UserType that
 * GameManager uses to tell the two sides apart.
 */
package com.cynetor.model.user;

import com.cynetor.utils.Constants.UserType;

public abstract class AbsPlayer {
    
    private int mScore;
    private int mLicitScore;
    
    private UserType mType;
    
    public AbsPlayer(UserType type) {
        mType = type;
    }

    /**
     * Adds to the licit score, whereas setLicitScore overwrites it.
     */
    public void addLicitScore(int licitScore) {
        mLicitScore += licitScore;
    }
    
    public void addScore(int score) {
        mScore += score;
    }
    
    public int getLicitScore() {
        return mLicitScore;
    }
    
    public int getScore() {
        return mScore;
    }
    
    public UserType getType() {
        return mType;
    }
    
    public void setLicitScore(int licitScore) {
        mLicitScore = licitScore;
    }
    
    public void setScore(int score) {
        mScore = score;
    }
    
    @Override
    public String toString() {
        return mType.toString() + ", score: " + mScore;
    }
}

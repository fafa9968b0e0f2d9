/*
 * Human participant, typed UserType.PLAYER, with captured cards kept separately.
 */
package com.cynetor.model.user;

import com.cynetor.utils.Constants.UserType;

public class Player extends AbsPlayer {
    
    public Player() {
        super(UserType.PLAYER);
    }
}

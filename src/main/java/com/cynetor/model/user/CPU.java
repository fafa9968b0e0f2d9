/*
 * Computer opponent, typed UserType.CPU so GameManager routes its cards.
 */
package com.cynetor.model.user;

import com.cynetor.utils.Constants.UserType;

public class CPU extends AbsPlayer {
    
    public CPU() {
        super(UserType.CPU);
    }
}

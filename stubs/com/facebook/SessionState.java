// Stand-in for the Facebook SDK 3 session states that the game reads.
package com.facebook;

public enum SessionState {
    OPENED, CLOSED_LOGIN_FAILED
}

// Stand-in for the Facebook SDK 3 Session (a sign-in service that can't be reached here):
// opening a session opens a local one and reports it opened.
package com.facebook;

import android.app.Activity;

public class Session {
    private static Session activeSession;
    private SessionState state = SessionState.OPENED;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public boolean isClosed() {
        return state != SessionState.OPENED;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        activeSession = new Session();
        callback.call(activeSession, activeSession.state, null);
        return activeSession;
    }
}

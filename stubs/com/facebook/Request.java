// Stand-in for the Facebook SDK 3 Request: the /me request answers with a local user while the
// session is open, and with none otherwise.
package com.facebook;

import com.facebook.model.GraphUser;

public class Request {
    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public static void executeMeRequestAsync(Session session, GraphUserCallback callback) {
        GraphUser user = session != null && !session.isClosed() ? new GraphUser() : null;
        callback.onCompleted(user, new Response());
    }
}

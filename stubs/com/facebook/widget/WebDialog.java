// Stand-in for the Facebook SDK 3 WebDialog: a plain dialog that shows the post it was given
// (name, caption, description, link) as text; closing it reports FacebookOperationCanceledException.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog extends Dialog {

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private WebDialog(Context context, Bundle params, final OnCompleteListener listener) {
        super(context);
        TextView post = new TextView(context);
        post.setText(params.getString("name") + "\n" + params.getString("caption") + "\n"
                + params.getString("description") + "\n" + params.getString("link"));
        setContentView(post);
        setOnDismissListener(dialog -> listener.onComplete(null, new FacebookOperationCanceledException()));
    }

    public static class Builder {
        private final Context context;
        private final Bundle params;
        private OnCompleteListener listener;

        /**
         * Session and action are ignored here, unlike the Facebook SDK builder, which opens the
         * web dialog for that action.
         */
        public Builder(Context context, Session session, String action, Bundle params) {
            this.context = context;
            this.params = params;
        }

        public Builder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(context, params, listener);
        }
    }
}

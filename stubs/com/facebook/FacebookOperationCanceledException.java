// Stand-in for the Facebook SDK 3 exception that reports a dialog closed by the user.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
}

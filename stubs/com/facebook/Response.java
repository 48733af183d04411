// Stand-in for the Facebook SDK 3 Response handed to request callbacks.
package com.facebook;

public class Response {
}

// Stand-in for the Facebook SDK 3 GraphUser: the local user of the stand-in session.
package com.facebook.model;

public class GraphUser {
}

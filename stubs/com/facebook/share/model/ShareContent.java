// Stand-in for the Facebook SDK (base of what can be shared).
package com.facebook.share.model;

public abstract class ShareContent {
}

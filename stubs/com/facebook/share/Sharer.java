// Stand-in for the Facebook SDK (share result). Facebook's sharing service is not rebuilt here.
package com.facebook.share;

public interface Sharer {

    final class Result {
        private final String mPostId;

        public Result(String postId) {
            mPostId = postId;
        }
    }
}

/* Stand-in for the Umeng share SDK (com.umeng.socialize), not the vendor's code: a piece of music to share. */
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {

    public UMusic(String url) {
        super(url);
    }
}

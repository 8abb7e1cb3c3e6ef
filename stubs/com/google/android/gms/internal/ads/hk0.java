// Stand-in for the Mobile Ads SDK's internal consent sink that l11 feeds: it keeps the last flag and timestamp it was given.
package com.google.android.gms.internal.ads;

class hk0 {

    int flag;
    long timestamp;
    int calls;

    void b(int flag, long timestamp) {
        this.flag = flag;
        this.timestamp = timestamp;
        this.calls++;
    }
}

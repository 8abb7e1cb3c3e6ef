// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener: callers pass null and the stand-in grants
// no reward, so it has no methods.
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
}

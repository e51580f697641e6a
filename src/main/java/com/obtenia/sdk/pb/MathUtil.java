/*
 * Computes (v*s+o)*i in int arithmetic; for example v=2, s=3, o=1, i=4 gives (6+1)*4 = 28.
 */
package com.obtenia.sdk.pb;

public final class MathUtil {
    public static int scaleOffset(int v,int s,int o,int i){
        return (v*s+o)*i;
    }
}

// Stand-in for the X library's AsyncResult: what a finished XTask hands to its callback.
package com.luki.x.task;

import com.luki.x.util.NetStatusUtils;

public class AsyncResult<T> {
    /** The parsed body; null on a network, HTTP or parse failure. */
    public T t;
    /** The network seen when the request started; NONE when offline (no request was sent). */
    public NetStatusUtils.NetType netType;
}

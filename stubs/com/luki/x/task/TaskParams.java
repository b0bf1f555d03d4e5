// Stand-in for the X library's TaskParams: an immutable description of one HTTP request.
package com.luki.x.task;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TaskParams<T> {

    public enum Method {
        GET, POST
    }

    public final String url;
    public final Method method;
    /** Query string for GET, form fields for POST. */
    public final Map<String, String> params;
    /** Non-empty: the POST is sent as multipart/form-data; java.io.File items become file parts. */
    public final List<Object> dataList;
    public final Type type;
    public final boolean parse;
    public final boolean parallel;
    public final long cacheTime;
    public final boolean loadCache;
    public final TaskCallBack<AsyncResult<T>> listener;
    private final List<String> exceptKeys;

    private TaskParams(Builder<T> b) {
        url = b.url;
        method = b.method;
        params = b.params;
        dataList = b.dataList;
        type = b.type;
        parse = b.parse;
        parallel = b.parallel;
        cacheTime = b.cacheTime;
        loadCache = b.loadCache;
        listener = b.listener;
        exceptKeys = b.exceptKeys;
    }

    /** Method, URL and the params sorted by name, leaving out the keys excepted in the builder. */
    public String generateKey() {
        Map<String, String> sorted = new TreeMap<String, String>(params);
        sorted.keySet().removeAll(exceptKeys);
        return method + " " + url + " " + sorted;
    }

    public static class Builder<T> {
        private final String url;
        private Method method = Method.POST;
        private Map<String, String> params = new HashMap<String, String>();
        private List<Object> dataList = Collections.emptyList();
        private Type type;
        private boolean parse = true;
        private boolean parallel;
        private long cacheTime;
        private boolean loadCache = true;
        private TaskCallBack<AsyncResult<T>> listener;
        private List<String> exceptKeys = Collections.emptyList();

        public Builder(String url) {
            this.url = url;
        }

        public TaskParams<T> build() {
            return new TaskParams<T>(this);
        }

        /** Kept for the builder's contract; this stand-in caches nothing. */
        public Builder<T> cacheTime(long cacheTime) {
            this.cacheTime = cacheTime;
            return this;
        }

        public Builder<T> listener(TaskCallBack<AsyncResult<T>> listener) {
            this.listener = listener;
            return this;
        }

        /** The Gson type the body is parsed into. */
        public Builder<T> type(Type type) {
            this.type = type;
            return this;
        }

        /** false: the raw body string is delivered as the result. */
        public Builder<T> parse(boolean isParse) {
            this.parse = isParse;
            return this;
        }

        public Builder<T> params(Map<String, String> params) {
            this.params = params == null ? new HashMap<String, String>() : params;
            return this;
        }

        public Builder<T> method(Method method) {
            this.method = method;
            return this;
        }

        /** true: runs on the shared pool; false: on one serial worker. */
        public Builder<T> parallel(boolean isParallel) {
            this.parallel = isParallel;
            return this;
        }

        public Builder<T> disAllowLoadCache() {
            this.loadCache = false;
            return this;
        }

        public Builder<T> exceptKeysForGenerateKey(String... keys) {
            this.exceptKeys = Arrays.asList(keys);
            return this;
        }

        public Builder<T> setDataList(List<Object> dataList) {
            this.dataList = dataList == null ? Collections.emptyList() : new ArrayList<Object>(dataList);
            return this;
        }
    }
}

// Stand-in for the X library's TaskParams: an immutable description of one HTTP request.
package com.luki.x.task;

import java.lang.reflect.Type;
import java.util.ArrayList;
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
    /** Files; non-empty: the POST is sent as multipart/form-data, one file part each. */
    public final List<Object> dataList;
    /** The Gson type the body is parsed into. */
    public final Type type;
    public final TaskCallBack<AsyncResult<T>> listener;

    private TaskParams(Builder<T> b) {
        url = b.url;
        method = b.method;
        params = b.params;
        dataList = b.dataList;
        type = b.type;
        listener = b.listener;
    }

    /** Method, URL and the params sorted by name. */
    public String generateKey() {
        return method + " " + url + " " + new TreeMap<String, String>(params);
    }

    public static class Builder<T> {
        private final String url;
        private Method method = Method.POST;
        private Map<String, String> params = new HashMap<String, String>();
        private List<Object> dataList = Collections.emptyList();
        private Type type;
        private TaskCallBack<AsyncResult<T>> listener;

        public Builder(String url) {
            this.url = url;
        }

        public TaskParams<T> build() {
            return new TaskParams<T>(this);
        }

        /** This stand-in caches nothing: cacheTime and disAllowLoadCache change nothing. */
        public Builder<T> cacheTime(long cacheTime) {
            return this;
        }

        public Builder<T> listener(TaskCallBack<AsyncResult<T>> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> type(Type type) {
            this.type = type;
            return this;
        }

        /** Kept for Async.Builder's override; the body is always parsed into type. */
        public Builder<T> parse(boolean isParse) {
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

        /** Kept for Async.Builder's override; every task runs on the shared pool. */
        public Builder<T> parallel(boolean isParallel) {
            return this;
        }

        public Builder<T> disAllowLoadCache() {
            return this;
        }

        /** Kept for Async.Builder's override; generateKey uses every param. */
        public Builder<T> exceptKeysForGenerateKey(String... keys) {
            return this;
        }

        public Builder<T> setDataList(List<Object> dataList) {
            this.dataList = dataList == null ? Collections.emptyList() : new ArrayList<Object>(dataList);
            return this;
        }
    }
}

/*
 * Reply envelope for each Async request, with the payload in result. TaskBack judges success by
 * code and result, not by the success field.
 */
package cn.branolix.wallet.net.task;

import java.io.Serializable;

public class ExecResult<T> implements Serializable {

    private static final long serialVersionUID = -8895005939818095491L;

    public boolean success;
    public String errorMsg;
    public String errorType;
    public int code;
    public T result;

    @Override
    public String toString() {
        return "ExecResult [success=" + success + ", errorMsg=" + errorMsg + ", errorType=" + errorType + ", code=" + code
                + ", result=" + result + "]";
    }

}

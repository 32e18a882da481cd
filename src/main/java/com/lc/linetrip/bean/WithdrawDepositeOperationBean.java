package com.lc.linetrip.bean;

/**
 * Reply of user withdraw operation: 200 means the withdrawal was accepted.
 */
public class WithdrawDepositeOperationBean {
    private int code;

    public int getCode() {
        return code;
    }
}

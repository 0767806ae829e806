/* Stand-in for iFlytek MSC: the success code passed to InitListener. */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}

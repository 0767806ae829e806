/* Stand-in for iFlytek MSC: told once a recognizer, synthesizer or evaluator is ready. */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}

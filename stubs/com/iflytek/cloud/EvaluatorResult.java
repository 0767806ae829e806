/* Stand-in for iFlytek MSC: one evaluation result, as the ISE XML text the evaluator answers. */
package com.iflytek.cloud;

public class EvaluatorResult {
    private final String resultString;

    public EvaluatorResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}

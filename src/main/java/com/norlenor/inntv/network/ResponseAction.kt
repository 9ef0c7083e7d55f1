/*
 * Matches a status code from a fragment against the private ResponseCode table, which pairs each
 * known server code with a short meaning.
 */
package com.norlenor.inntv.network

import androidx.fragment.app.Fragment

class ResponseAction {
    companion object {
        fun action(fragment: Fragment, code: Int) {
            when (code) {
                ResponseCode.LOGINI_INVALID.code -> {

                }
                ResponseCode.SEND_VERIFICATION_CODE.code -> {

                }
            }
        }

        fun startActivity(fragment: Fragment, fragmentStr: String) {
        }
    }

    /**
     * action compares only code; meaning is a label that nothing here reads.
     */
    private enum class ResponseCode constructor(var code: Int, var meaning: String) {
        LOGINI_INVALID(5001, "登录失效"),
        SEND_VERIFICATION_CODE(6005, "发送验证码失败")
    }
}

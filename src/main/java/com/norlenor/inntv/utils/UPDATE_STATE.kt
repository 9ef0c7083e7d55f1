/*
 * Lists the three states a resource update can be in: started, failed or finished.
 */
package com.norlenor.inntv.utils

/**
 * 资源更新状态
 */
enum class UPDATE_STATE {
    START, FAILED, FINISH
}

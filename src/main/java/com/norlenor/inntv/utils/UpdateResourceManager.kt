/*
 * Keeps one process-wide resource update state in a singleton object.
 */
package com.norlenor.inntv.utils

/**
 * 资源更新管理器
 */
object UpdateResourceManager {

    /**
     * Public and mutable, it starts as FINISH.
     */
    var state: UPDATE_STATE = UPDATE_STATE.FINISH

}

/*
 * View model for the welcome screen, typed to its empty WelcomeView viewport.
 */
package com.norlenor.inntv.ui

/**
 * 欢迎活动视图模型
 */
class ActivityWelcomeVm : IviewModel<ActivityWelcomeVm.WelcomeView>() {
    interface WelcomeView : Viewport
}

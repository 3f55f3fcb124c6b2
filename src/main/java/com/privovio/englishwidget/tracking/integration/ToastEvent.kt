package com.privovio.englishwidget.tracking.integration

/**
 * 吐司列表
 */
class ToastEvent {

    /**
     * 點選吐司列表
     */
    class Toast(override val eventName: String = "Toast") : UserBehavior

    /**
     * 點選吐司
     */
    class ToastSnack(override val eventName: String = "ToastSnack") : UserBehavior

    /**
     * 點選餐廳
     */
    class ToastRestaurant(override val eventName: String = "ToastRestaurant") : UserBehavior

    /**
     * 點選米其林
     */
    class ToastMichelin(override val eventName: String = "ToastMichelin") : UserBehavior

    /**
     * 點選時尚手冊
     */
    class ToastHandbook(override val eventName: String = "ToastHandbook") : UserBehavior

    /**
     * 點選學習
     */
    class ToastLearn(override val eventName: String = "ToastLearn") : UserBehavior

    /**
     * 點選複習
     */
    class ToastReview(override val eventName: String = "ToastReview") : UserBehavior

    /**
     * 點選測驗
     */
    class ToastTestStart(override val eventName: String = "ToastTestStart") : UserBehavior
}

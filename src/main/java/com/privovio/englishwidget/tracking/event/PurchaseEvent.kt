/*
 * Defines VIP purchase and membership-page analytics events. Plan and source choices are nested
 * singleton objects that each pass one fixed string to setParameters once, while the no-permission
 * events carry only their names and so record no parameters.
 */
package com.privovio.englishwidget.tracking.event

import androidx.compose.runtime.Stable

@Stable
class PurchaseEvent {

    //region【 accountwidget modify 】

    /**
     * __accountwidget__續約優惠modify： 類別
     */
    @Stable
    open class VipAlreadyClick(param: String) : TrackEvent() {
        override val name = "vip_already_click"

        init {
            // The plan string goes under the key plan, for example Season sends plan=season.
            setParameters("plan" to param)
        }

        @Stable
        object Month : VipAlreadyClick("month")

        @Stable
        object Season : VipAlreadyClick("season")

        @Stable
        object Year : VipAlreadyClick("year")
    }
    //endregion

    //region【 accountwidget VIPpage】會員權益

    /**
     * __accountwidget__續約優惠modify：【進入頁面】 有權限則直接進入，無則轉換鍵
     */
    @Stable
    open class VipNoPermissionClick : TrackEvent() {
        /**
         * Sent with no parameters; the close and contact events below follow the same shape.
         */
        override val name = "vip_no_permission_click"
    }

    /**
     * __accountwidget__續約優惠modify：【close】X
     */
    @Stable
    open class VipNoPermissionClickClose : TrackEvent() {
        override val name = "vip_no_permission_click_close"
    }

    /**
     * __accountwidget__續約優惠modify：【contact】 聯繫客服
     */
    @Stable
    open class VipNoPermissionClickContact : TrackEvent() {
        override val name = "vip_no_permission_click_contact"
    }
    //endregion

    //region【 accountwidget 專屬資訊頁 button】

    /**
     * __accountwidget__專屬資訊頁：【button】 有權限則直接進入有權限/無權限
     */
    @Stable
    open class VipInformationClick(param: String) : TrackEvent() {
        override val name = "vip_information_click"

        init {
            // The from value is vip or noVip depending on which nested object the caller uses, and
            // noVip keeps its mixed case when sent.
            setParameters("from" to param)
        }

        @Stable
        object Vip : VipInformationClick("vip")

        @Stable
        object NoVip : VipInformationClick("noVip")
    }
    //endregion
}

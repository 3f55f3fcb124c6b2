/*
 * Gives each delegate status a fixed integer code and maps codes back to status objects. Each
 * status is a singleton subclass of the sealed class, so a when over DelegateStatus can be
 * exhaustive, and code is the only data it carries. The companion's all list and valueOf provide
 * the reverse lookup.
 */
package unnamed

sealed class DelegateStatus(val code:Int){
    object None: DelegateStatus(0)
    object OrderSend: DelegateStatus(1)
    object OrderOK: DelegateStatus(2)
    object DealDone: DelegateStatus(3)
    object PartOfOK: DelegateStatus(4)
    object PartOfHandCancel: DelegateStatus(5)
    object InventoryNotEnough: DelegateStatus(6)
    object CashNotEnough: DelegateStatus(7)
    object CutOK: DelegateStatus(8)
    object DeleteOk: DelegateStatus(9)
    object DeleteError: DelegateStatus(10)
    object CutError: DelegateStatus(11)
    object OrderPriceOver: DelegateStatus(12)
    object StockCantShortSelling: DelegateStatus(13)
    object StockCantMargin: DelegateStatus(14)
    object UnderProcessing: DelegateStatus(15)
    object StockCeaseTrading: DelegateStatus(16)
    object OverBorrowLimit: DelegateStatus(17)
    object NewOrder: DelegateStatus(20)
    object NewOrderCancelAll: DelegateStatus(21)
    object NewOrderCancel: DelegateStatus(22)
    object OrderEnd: DelegateStatus(50)
    object DecNone: DelegateStatus(151)
    object DelNone: DelegateStatus(152)
    object DecLess: DelegateStatus(157)
    object MultiOrd: DelegateStatus(160)
    object DelNoAct: DelegateStatus(161)
    object PreOrderError: DelegateStatus(254)
    object SystemError: DelegateStatus(255)
    companion object{
        /**
         * The getter builds a new list on every read, and valueOf finds a new status object only
         * if that object is also added here.
         */
        val all: List<DelegateStatus>
            get() = listOf(None,OrderSend,OrderOK,DealDone,PartOfOK,PartOfHandCancel,InventoryNotEnough,CashNotEnough,CutOK,DeleteOk,DeleteError,CutError,OrderPriceOver,StockCantShortSelling,StockCantMargin,UnderProcessing,StockCeaseTrading,OverBorrowLimit,NewOrder,NewOrderCancelAll,NewOrderCancel,OrderEnd,DecNone,DelNone,DecLess,MultiOrd,DelNoAct,PreOrderError,SystemError)
        /**
         * Scans all for the first matching code and returns null for codes no object uses, such as
         * 18 or 100; valueOf(20) returns NewOrder.
         */
        fun valueOf(code:Int):DelegateStatus?{
            return all.find { it.code == code }
        }
    }
}

/*
 * Holds totals and remaining counts for three clue packages and derives whether any were bought
 * and whether stock has fallen below 30%.
 */
package com.melrilio.autotradercloud.purchase_manage.bean

/**
 * Description : 线索包消耗数据
 */

data class CluePackageConsumeBean(
        val totalcount:Int/*早鸟包总数量*/,
        val remaincount: Int/*早鸟包总剩余数量数量*/,
        val gx_totalcount: Int/*个性包总数*/,
        val gx_remaincount: Int/*个性包剩余数量*/,
        val dx_totalcount: Int/*短信包总数*/,
        val dx_remaincount: Int/*短信包剩余数量*/){

    /*是否购买了个性包或短信包*/
    fun isBuyCluePackage() :Boolean{
        return gx_totalcount >0 || dx_totalcount > 0
    }

    /*个性包/短信包，线索包剩余数量数量是否小于30%(有一个包就算小于)*/
    fun isRemainCountLessThirtyPercent():Boolean{
        // Float division gives a ratio, for example 2 of 10 gives 0.2, which is below 0.3, so the
        // result is true; a zero total yields NaN or Infinity, so that package never counts as
        // low.
        return gx_remaincount/gx_totalcount.toFloat()<0.3f || dx_remaincount/dx_totalcount.toFloat()<0.3f
    }

    /*是否购买了早鸟线索包*/
    fun isEarlyCluePackage() :Boolean{
        return totalcount >0
    }

    /*早鸟包，线索包剩余数量数量是否小于30%*/
    fun isEarlyRemainCountLessThirtyPercent():Boolean{
        // The early-bird ratio is computed the same way, and a totalcount of 0 makes the result
        // false.
        return remaincount/totalcount.toFloat()<0.3f
    }

}

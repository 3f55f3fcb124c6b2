/*
 * Returns the OptionLevel entries whose type matches, kept in enum declaration order.
 */
package com.privovio.englishwidget.model.listening

/**
 * get option list
 */
fun getOptionList(type: OptionType): List<OptionLevel> = OptionLevel.values().filter {
    it.type == type
}

/*
 * Gson-mapped request body carrying one integer under the JSON key "Point".
 */
package com.privovio.englishwidget.model.point

import com.google.gson.annotations.SerializedName

data class AddUserPoint(@SerializedName("Point") val point: Int)

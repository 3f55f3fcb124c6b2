/*
 * Declares a marker Toast subtype that has no members of its own.
 */
package com.privovio.englishwidget.model.quiz

import com.privovio.englishwidget.model.Toast

class NoGroupToast : Toast

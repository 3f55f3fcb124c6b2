/*
 * A named ArrayList of wrong-word groups, giving a concrete type for a top-level array.
 */
package com.privovio.englishwidget.repository.response

class ResponseWrongWordItems : ArrayList<ResponseWrongWordItem>()

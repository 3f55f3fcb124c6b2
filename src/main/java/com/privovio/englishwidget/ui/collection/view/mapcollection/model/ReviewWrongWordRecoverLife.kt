/*
 * A marker base that adds nothing to RecoverLife, so subclasses must implement recover.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.model

abstract class ReviewWrongWordRecoverLife : RecoverLife

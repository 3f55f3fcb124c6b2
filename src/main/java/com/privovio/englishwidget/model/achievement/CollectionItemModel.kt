/*
 * Models a collection and its items as parcelable data, each holding a CollectionProgress whose
 * value drives the lock, in-progress and complete checks inherited from Progress. The reviewExam
 * strings are turned into QuizResultModel.QuizKind values by getReviewStatus. The three stage
 * flags then check that list for choice quizzes, spelling or listening. notComplete looks only at
 * the items' own progress, not at the collection's.
 */
package com.privovio.englishwidget.model.achievement

import android.os.Parcelable
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.model.word.Word
import kotlinx.parcelize.Parcelize

@Parcelize
data class CollectionItemModel(
  val id: Int,
  val stageTag: String,
  val name: String,
  val baseImageUrl: String,
  val progressImageUrl: String,
  val unitImageUrl: String,
  val pokedexImageUrl: String,
  val items: List<Item>,
  val progress: CollectionProgress = CollectionProgress.Lock,
  val reviewExam: List<@JvmSuppressWildcards String>,
  val versionType: CollectionVersionType,
  val isMultiTest: Boolean = false,
):Progress(), Parcelable {

  // 至少一個 item 已完成，但並非全部 item 都已完成
  fun notComplete(): Boolean {
    // Counts items whose own progress is Complete; the collection's progress field plays no part
    // here.
    val completeCount = items.filter {
      it.isComplete()
    }.size
    // The range excludes both zero and the full count, so with 4 items a count of 1 to 3 gives
    // true while 0 or 4 gives false; an empty list always gives false.
    return completeCount in 1 until items.size
  }

  /**
   * 是否能開啟第一關
   */
  val isFirstChefEnable: Boolean
    get() {
      // Recomputed on every read; unrecognised strings become null entries that match no kind.
      val reviewStatusList = reviewExam.map { getReviewStatus(it) }
      // Either choice direction alone is enough to enable the first stage.
      return reviewStatusList.contains(QuizResultModel.QuizKind.EnToChChoice) || reviewStatusList.contains(QuizResultModel.QuizKind.ChToEnChoice)
    }

  /**
   * 是否能開啟第二關
   */
  val isSecondChefEnable: Boolean
    get() {
      val reviewStatusList = reviewExam.map { getReviewStatus(it) }
      return reviewStatusList.contains(QuizResultModel.QuizKind.Spelling)
    }

  /**
   * 是否能開啟第三關
   */
  val isThirdChefEnable: Boolean
    get() {
      val reviewStatusList = reviewExam.map { getReviewStatus(it) }
      return reviewStatusList.contains(QuizResultModel.QuizKind.Listener)
    }

  override fun isLock(): Boolean = progress == CollectionProgress.Lock
  override fun isProgress(): Boolean = progress == CollectionProgress.OnProgressOrUnlock
  override fun isComplete(): Boolean = progress == CollectionProgress.Complete

  /**
   * Exact string comparison against each kind's id, so any other string, including a case variant,
   * maps to null.
   */
  private fun getReviewStatus(item: String): QuizResultModel.QuizKind? {
    return when (item) {
      QuizResultModel.QuizKind.EnToChChoice.id -> QuizResultModel.QuizKind.EnToChChoice
      QuizResultModel.QuizKind.ChToEnChoice.id -> QuizResultModel.QuizKind.ChToEnChoice
      QuizResultModel.QuizKind.Spelling.id -> QuizResultModel.QuizKind.Spelling
      QuizResultModel.QuizKind.Listener.id -> QuizResultModel.QuizKind.Listener
      else -> null
    }
  }

  /**
   * 稱號裡面的每個 item (字)
   */
  @Parcelize
  data class Item(
    val id: Int,
    val name: String,
    val stageTag: String,
    val imageUrl: String,
    val progress: CollectionProgress = CollectionProgress.Lock,
    val animImageURL: String = "",
    val lastStageImageURL: String = "",
    val word: List<Word> = listOf()
  ): Progress(), Parcelable {

    override fun isLock(): Boolean = progress == CollectionProgress.Lock
    override fun isProgress(): Boolean = progress == CollectionProgress.OnProgressOrUnlock
    override fun isComplete(): Boolean = progress == CollectionProgress.Complete
  }
}

/*
 * Holds the words for one quiz, the number of answer choices per question, how many words the
 * source had, and where the quiz was started from, and moves all of it through an Android Parcel
 * by hand. The sealed From class tells the quiz sources apart, and each subtype carries a string
 * tag built from its own data unless one is passed in. QuizModel.writeToParcel writes its fields
 * in a fixed order and hands the From value to writeParcelable, which records its class so
 * createFromParcel can find the matching CREATOR. Every reader must take values back in exactly
 * the order its writer put them in.
 */
package com.privovio.englishwidget.model.quiz

import android.os.Parcel
import android.os.Parcelable
import com.privovio.englishwidget.model.Constant
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.word.Word
import kotlinx.parcelize.parcelableCreator

/**
 * words is a MutableList, so the question set can be changed in place after the model is built;
 * choiceCount defaults to Constant.NUMBER_OF_CHOICE and sourceWordCount defaults to 0.
 */
data class QuizModel(
    val words: MutableList<Word>,
    val choiceCount: Int = Constant.NUMBER_OF_CHOICE,
    val from: From,
    val sourceWordCount: Int = 0,
) : Parcelable {
    sealed class From(open val tag: String) : Parcelable {

        data class CollectionReview(
            val collectionItemModel: CollectionItemModel,
            override val tag: String = String.format("ToastV2Review_%d", collectionItemModel.id)
        ) : From(tag) {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * The collection item is written first and the tag after it, and createFromParcel
             * reads them in the same order, so swapping these lines would misread the stream.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                collectionItemModel.writeToParcel(parcel, flags)
                parcel.writeString(tag)
            }

            companion object CREATOR : Parcelable.Creator<CollectionReview> {
                override fun createFromParcel(parcel: Parcel): CollectionReview {
                    return CollectionReview(
                        parcelableCreator<CollectionItemModel>().createFromParcel(parcel),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<CollectionReview?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class Collection(
            val collectionItemModel: CollectionItemModel,
            val stageId: Int,
            override val tag: String = String.format("ToastV2_%d_%d", collectionItemModel.id, stageId)
        ) : From(tag) {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                collectionItemModel.writeToParcel(parcel, flags)
                parcel.writeInt(stageId)
                parcel.writeString(tag)
            }

            companion object CREATOR : Parcelable.Creator<Collection> {
                override fun createFromParcel(parcel: Parcel): Collection {
                    return Collection(
                        parcelableCreator<CollectionItemModel>().createFromParcel(parcel),
                        parcel.readInt(),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Collection?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class WrongReview(
            val wrongWordMap: Map<Int, Int>,
            override val tag: String = "WordReview",
        ) : From(tag) {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The entry count goes first so the reader knows how many key and value Int pairs
                // follow; with {3 to 1, 8 to 2} the stream is 2, 3, 1, 8, 2, and then the tag.
                parcel.writeInt(wrongWordMap.size)
                wrongWordMap.forEach { (k, v) ->
                    parcel.writeInt(k)
                    parcel.writeInt(v)
                }
                parcel.writeString(tag)
            }

            companion object CREATOR : Parcelable.Creator<WrongReview> {
                override fun createFromParcel(parcel: Parcel): WrongReview {
                    val count = parcel.readInt()
                    val map = List(count) {
                        // Pair arguments are evaluated left to right, so the first Int read is the
                        // key and the second is the value, matching the write order; the written
                        // keys came from a Map, so they are distinct and toMap drops nothing.
                        val mapItem = Pair(parcel.readInt(), parcel.readInt())
                        mapItem
                    }.toMap()
                    return WrongReview(
                        wrongWordMap = map,
                        tag = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<WrongReview?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class MyBook(
            override val tag: String = "my_note"
        ): From(tag) {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(tag)
            }

            companion object CREATOR : Parcelable.Creator<MyBook> {
                override fun createFromParcel(parcel: Parcel): MyBook {
                    return MyBook(
                        tag = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<MyBook?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class WordBook(
            override val tag: String
        ): From(tag) {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(tag)
            }

            companion object CREATOR : Parcelable.Creator<WordBook> {
                override fun createFromParcel(parcel: Parcel): WordBook {
                    return WordBook(
                        tag = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<WordBook?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The word count comes before the words so that createFromParcel knows how many Word
        // records to read back.
        parcel.writeInt(words.count())
        words.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(choiceCount)
        // writeParcelable records the concrete From subclass before its fields, which lets
        // readParcelable choose the right nested CREATOR without a separate type marker.
        parcel.writeParcelable(from, flags)
        parcel.writeInt(sourceWordCount)
    }

    companion object CREATOR : Parcelable.Creator<QuizModel> {
        override fun createFromParcel(parcel: Parcel): QuizModel {
            val wordCount = parcel.readInt()
            // Word.CREATOR must consume exactly what each Word.writeToParcel produced, so that the
            // parcel is left positioned at choiceCount.
            val words = List(wordCount) { Word.CREATOR.createFromParcel(parcel) }
            // The QuizModel class loader resolves the From subclass, and the !! relies on
            // writeToParcel having written a non-null from.
            return QuizModel(
                words = words.toMutableList(),
                choiceCount = parcel.readInt(),
                from = parcel.readParcelable(QuizModel::class.java.classLoader)!!,
                sourceWordCount = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<QuizModel?> {
            return arrayOfNulls(size)
        }
    }
}

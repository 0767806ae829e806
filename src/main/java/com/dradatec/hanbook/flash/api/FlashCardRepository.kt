/*
 * Wraps the flash-card, bookshelf, word-list, collection and speaking calls of FlashCardApi so
 * that each one returns a cold Flow of HanResponse. Every method follows the same path when
 * collected. It makes the suspend API call, passes the raw result to HanRepositoryInterceptor's
 * filter, and emits Success with the payload only when the filter returns null, state is positive
 * and res is present. Any other outcome, including a thrown exception, is emitted as Failure, so
 * collectors get errors as values. One shared instance is exposed through the companion, and every
 * call goes through its single service proxy and Gson logger.
 */
package com.dradatec.hanbook.flash.api

import android.util.Log

import com.google.gson.Gson
import com.dradatec.hanbook.core.base.model.Page
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.flash.ui.model.BookDetailEntity
import com.dradatec.hanbook.flash.ui.model.BookShelfEntity
import com.dradatec.hanbook.flash.ui.model.CardEntity
import com.dradatec.hanbook.flash.ui.model.MyBookEntity
import com.dradatec.hanbook.flash.ui.model.PageFlash
import com.dradatec.hanbook.flash.ui.model.SpeakingCardEntity
import com.dradatec.hanbook.flash.ui.model.SpeakingGuideEntity
import com.dradatec.hanbook.flash.ui.model.WordEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FlashCardRepository {


  /**
   * The service proxy is built once when the repository is created, against AppConfig.URL. Because
   * the repository is used as a singleton, all requests share this proxy.
   */
  internal val flashCardApi = NetworkFactory.createService(AppConfig.URL, FlashCardApi::class.java)
  /**
   * Used only to turn each raw result into JSON for the debug log line; it plays no part in
   * choosing Success or Failure.
   */
  internal val gson = Gson()

  suspend fun getFlashData(
    ubid: String,
    uwid: String,
    random: Int,
    skip: Int,
    psize: Int
  ): Flow<HanResponse<PageFlash<CardEntity>>> {
    // The flow builder is cold, so calling getFlashData does no network work. The request runs
    // again each time the returned flow is collected.
    return flow {
      try {
        val result = flashCardApi.getFlashData(ubid, uwid, random, skip, psize)
        // A non-null value from the filter means the response must be reported as that error. In
        // that case the state and res checks below are skipped entirely.
        val e = HanRepositoryInterceptor.instance.filter(result)
        if (e == null) {
          Log.d(TAG, "getFlashData ===>${gson.toJson(result)}")
          // Both conditions must hold for Success. For example, state 1 with a non-null res emits
          // Success(res), while state 0, a negative state, or a null res emits a Failure wrapping
          // IllegalArgumentException.
          if (result.state > 0 && result.res != null) {
            emit(Success(result.res!!))
          } else {
            emit(Failure(IllegalArgumentException("the remote service callback data failure")))
          }
        } else {
          emit(Failure(e))
        }
      } catch (e: Exception) {
        emit(Failure(e))
      }
    }
  }

  suspend fun getBookShelfData(
    skip: Int,
    psize: Int
  ): Flow<HanResponse<Page<BookShelfEntity>>> {
    return flow {
      try {
        val result = flashCardApi.getBookShelfData(skip, psize)
        val e = HanRepositoryInterceptor.instance.filter(result)
        if (e == null) {
          Log.d(TAG, "getBookShelfData ===>${gson.toJson(result)}")
          if (result.state > 0 && result.res != null) {
            emit(Success(result.res!!))
          } else {
            emit(Failure(IllegalArgumentException("the remote service callback data failure")))
          }
        } else {
          emit(Failure(e))
        }
      } catch (e: Exception) {
        // This is the only method that also prints the stack trace before emitting the Failure.
        e.printStackTrace()
        emit(Failure(e))
      }
    }
  }

  suspend fun getBookWordsDetail(
    bid: String,
    skip: Int,
    psize: Int
  ): Flow<HanResponse<PageFlash<BookDetailEntity>>> {
    return flow {
      try {
        val result = flashCardApi.getBookWordsDetail(bid, skip, psize)
        val e = HanRepositoryInterceptor.instance.filter(result)
        if (e == null) {
          Log.d(TAG, "getBookWordsDetail ===>${gson.toJson(result)}")
          if (result.state > 0 && result.res != null) {
            emit(Success(result.res!!))
          } else {
            emit(Failure(IllegalArgumentException("the remote service callback data failure")))
          }
        } else {
          emit(Failure(e))
        }
      } catch (e: Exception) {
        emit(Failure(e))
      }
    }
  }

  /**
   * The state argument is a String sent to the API as given. It is separate from result.state,
   * which is the numeric status checked below.
   */
  suspend fun getBookWordList(
    ubid: String,
    uwid: String,
    state: String,
    psize: Int
  ): Flow<HanResponse<PageFlash<WordEntity>>> {
    return flow {
      try {
        val result = flashCardApi.getBookWordList(ubid, uwid, state, psize)
        val e = HanRepositoryInterceptor.instance.filter(result)
        if (e == null) {
          Log.d(TAG, "getBookWordList ===>${gson.toJson(result)}")
          if (result.state > 0 && result.res != null) {
            emit(Success(result.res!!))
          } else {
            emit(Failure(IllegalArgumentException("the remote service callback data failure")))
          }
        } else {
          emit(Failure(e))
        }
      } catch (e: Exception) {
        emit(Failure(e))
      }
    }
  }

  suspend fun getCollectList(
    uwid: String,
    skip: Int,
    psize: Int
  ): Flow<HanResponse<Page<WordEntity>>> {
    return flow {
      try {
        val result = flashCardApi.getCollectList(uwid, skip, psize)
        val e = HanRepositoryInterceptor.instance.filter(result)
        if (e == null) {
          Log.d(TAG, "getBookWordList ===>${gson.toJson(result)}")
          if (result.state > 0 && result.res != null) {
            emit(Success(result.res!!))
          } else {
            emit(Failure(IllegalArgumentException("the remote service callback data failure")))
          }
        } else {
          emit(Failure(e))
        }
      } catch (e: Exception) {
        emit(Failure(e))
      }
    }
  }

  suspend fun getMyBookList(
    skip: Int,
    psize: Int
  ): Flow<HanResponse<Page<MyBookEntity>>> {
    return flow {
      try {
        val result = flashCardApi.getMyBookList(skip, psize)
        val e = HanRepositoryInterceptor.instance.filter(result)
        if (e == null) {
          Log.d(TAG, "getMyBookList ===>${gson.toJson(result)}")
          if (result.state > 0 && result.res != null) {
            emit(Success(result.res!!))
          } else {
            emit(Failure(IllegalArgumentException("the remote service callback data failure")))
          }
        } else {
          emit(Failure(e))
        }
      } catch (e: Exception) {
        emit(Failure(e))
      }
    }
  }

  /**
   * Because aid defaults to an empty string, callers may pass only skip and psize by name.
   */
  suspend fun getSpeakingCardsData(
    aid: String = "",
    skip: Int,
    psize: Int
  ): Flow<HanResponse<SpeakingCardEntity>> {
    return flow {
      try {
        val result = flashCardApi.getSpeakingCardsData(aid, skip, psize)
        val e = HanRepositoryInterceptor.instance.filter(result)
        if (e == null) {
          Log.d(TAG, "getSpeakingCardsData ===>${gson.toJson(result)}")
          if (result.state > 0 && result.res != null) {
            emit(Success(result.res!!))
          } else {
            emit(Failure(IllegalArgumentException("the remote service callback data failure")))
          }
        } else {
          emit(Failure(e))
        }
      } catch (e: Exception) {
        emit(Failure(e))
      }
    }
  }

  /**
   * Uses an expression body instead of return, but the flow behaves the same as in the other
   * methods: one request per collection, filtered and wrapped the same way.
   */
  suspend fun getSpeakingTopicData(
    bid: String
  ): Flow<HanResponse<SpeakingGuideEntity>> =
    flow {
      try {
        val result = flashCardApi.getSpeakingTopicData(bid)
        val e = HanRepositoryInterceptor.instance.filter(result)
        if (e == null) {
          Log.d(TAG, "getSpeakingCardsData ===>${gson.toJson(result)}")
          if (result.state > 0 && result.res != null) {
            emit(Success(result.res!!))
          } else {
            emit(Failure(IllegalArgumentException("the remote service callback data failure")))
          }
        } else {
          emit(Failure(e))
        }
      } catch (e: Exception) {
        emit(Failure(e))
      }
    }

  /**
   * The companion property reads the holder once, when the companion is initialized, so every
   * access to instance returns the same repository.
   */
  companion object {
    @JvmStatic
    val instance: FlashCardRepository = SingletonHolder.holder
  }

  /**
   * JVM class initialization runs this object's initializer once, creating the shared
   * FlashCardRepository the first time instance is read.
   */
  private object SingletonHolder {
    val holder = FlashCardRepository()
  }

  /**
   * TAG is the class's simple name and labels every Log.d call above. It is declared as a member,
   * so each repository object holds its own copy.
   */
  internal val TAG = FlashCardRepository::class.simpleName
}

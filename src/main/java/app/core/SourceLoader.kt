/*
 * Loads one page of a news source's profile into NewsSourceViewModel's _sourceState. The state
 * first becomes a loading state that wraps the previous result; then the repository is called. A
 * successful response becomes a list made of an optional profile card followed by article cards. A
 * refresh replaces the list and a load-more appends to it, and nextPage and maxId are updated to
 * match. A failure, or missing data on a refresh, becomes an ErrorState, and the outcome is
 * written to _sourceState in one assignment at the end.
 */
package app.core

import android.content.Context
import com.renrafen.lib.config.GlobalConfig
import com.weather.forecast.news.R
import com.weather.forecast.news.data.news.model.SourceProfileResponse
import com.weather.forecast.news.ui.news.source.NewsSourceViewModel
import network.LocationResult
import timber.log.Timber

object SourceLoader {
    internal suspend fun NewsSourceViewModel.loadSourceData(
        isLoadMore: Boolean,
        page: Int,
        lastMaxId: String?
    ) {
        val previousResult = _sourceState.value
        _sourceState.value = MappedDataState(previousResult, isLoadMore)
        val response = newsRepository.fetchSourceProfile(sourceId, page, lastMaxId)
        Timber.d("拿到数据" + JsonUtils.toJson(response))
        val result = when (response) {
            is LocationResult.Success -> {
                val data = response.data.data
                // Null data is an error only on a refresh. On load-more it yields an empty page,
                // so the list stays as it was, hasMore becomes false and nextPage still increases.
                if (isLoadMore || data != null) {
                    val newsData = data?.profile?.let {
                        // Contact line: email and phone side by side, address on its own line
                        val globalContext: Context = GlobalConfig.getInstance().globalContext
                        val builder = StringBuilder()
                        // With an email "a@b", phone "123" and address "X", the result is "Email:
                        // a@b    Tel: 123", then a newline, then "Address: X". The labels come
                        // from string resources.
                        if (!it.email.isNullOrEmpty()) {
                            builder.append(globalContext.getString(R.string.email))
                            builder.append(": ")
                            builder.append(it.email)
                        }
                        if (!it.phoneNumber.isNullOrEmpty()) {
                            if (builder.isNotEmpty()) {
                                builder.append("    ")
                            }
                            builder.append(globalContext.getString(R.string.tel))
                            builder.append(": ")
                            builder.append(it.phoneNumber)
                        }
                        if (!it.address.isNullOrEmpty()) {
                            if (builder.isNotEmpty()) {
                                // The newline is added only after earlier text, so an address-only
                                // contact has no leading blank line.
                                builder.append("\n")
                            }
                            builder.append(globalContext.getString(R.string.address))
                            builder.append(": ")
                            builder.append(it.address)
                        }
                        // This is an empty string when the email, phone and address are all null
                        // or empty.
                        val detail = builder.toString()
                        SourceInfoCardUiState(
                            sid = it.id,
                            title = it.title,
                            iconUrl = it.iconUrl,
                            website = it.website,
                            about = it.about,
                            contact = detail
                        )
                    }

                    // Relative times are formatted once here at load time. Each card gets the view
                    // model's openNewsArticle and toggleLike as its handlers.
                    val list = data?.content?.map { articleResult ->
                        NewsCardUiState(
                            articleResult,
                            ::openNewsArticle,
                            ::toggleLike,
                            false,
                            false,
                            articleResult.publishTime,
                            TimeUtils.formatRelativeTime(articleResult.publishTime),
                            false,
                            false
                        )
                    }
                    // The profile card, when present, always comes before this page's articles.
                    val resultList: MutableList<SourceInfoCard> = mutableListOf()
                    newsData?.let { resultList.add(it) }
                    list?.let { resultList.addAll(it) }

                    val previousList = _sourceState.value.data
                    when {
                        // New items go after previousList. hasMore is false when the page adds
                        // nothing.
                        isLoadMore -> {
                            // On load-more, maxId is left unchanged, so the lastMaxId a caller
                            // passes stays the one from the last refresh.
                            nextPage++
                            TransformableData(
                                previousList + resultList,
                                resultList.isNotEmpty()
                            )
                        }

                        else -> {
                            // A refresh resets paging to 1 and takes the new maxId, which is null
                            // if the response has no data.
                            nextPage = 1
                            maxId = data?.maxId
                            TransformableData(
                                resultList,
                                resultList.isNotEmpty()
                            )
                        }
                    }
                } else {
                    ErrorState(_sourceState.value, isLoadMore, Exception("No Data"))
                }
            }

            is LocationResult.Failure -> {
                // The repository's throwable is kept with the current state and the load-more
                // flag.
                ErrorState(_sourceState.value, isLoadMore, response.throwable)
            }
        }

        // This is the only write after the loading state, so observers see a loading state
        // followed by exactly one result.
        this._sourceState.value = result
    }
}

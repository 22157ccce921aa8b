package app.core

import android.content.Context
import com.renrafen.lib.config.GlobalConfig
import com.weather.forecast.news.R
import com.weather.forecast.news.data.news.model.SourceProfileResponse
import com.weather.forecast.news.ui.news.source.NewsSourceViewModel
import kotlinx.coroutines.withContext

object SourceLoader {
    internal suspend fun NewsSourceViewModel.loadSourceData(
        isLoadMore: Boolean,
        page: Int,
        lastMaxId: String?
    ) {
        val previousResult = _sourceState.value
        // Loading keeps the previous result, so existing items can stay shown during the request.
        _sourceState.value = DataResult.Loading(previousResult, isLoadMore)
        val language = repository.getLanguage()
        val dataSource = repository.dataSource
        val response = withContext(dataSource.dispatcher) {
            dataSource.fetchProfile(sourceId, page, language, lastMaxId)
        }
        AdHelper.logger.log("拿到数据" + JsonUtils.toJson2(response))
        val result = when (response) {
            is AsyncResult.Success -> {
                val data = response.data as SourceProfileResponse.Data?
                if (isLoadMore || data != null) {
                    val newsData = data?.profile?.let {
                        // Contact line: email and phone side by side, address on its own line
                        val globalContext: Context = GlobalConfig.getInstance().globalContext
                        val builder = StringBuilder()
                        if (!it.email.isNullOrEmpty()) {
                            builder.append(globalContext.getString(R.string.email))
                            builder.append(": ")
                            builder.append(it.email)
                        }
                        if (!it.phoneNumber.isNullOrEmpty()) {
                            // Separators are added only after earlier text, so the detail never
                            // starts with spaces or a newline. With email and address set: "<email
                            // label>: a@b\n<address label>: x".
                            if (builder.isNotEmpty()) {
                                builder.append("    ")
                            }
                            builder.append(globalContext.getString(R.string.tel))
                            builder.append(": ")
                            builder.append(it.phoneNumber)
                        }
                        if (!it.address.isNullOrEmpty()) {
                            if (builder.isNotEmpty()) {
                                builder.append("\n")
                            }
                            builder.append(globalContext.getString(R.string.address))
                            builder.append(": ")
                            builder.append(it.address)
                        }
                        val detail = builder.toString()
                        SourceInfoCardUiState(
                            sourceId = it.id,
                            rightUrl = it.title,
                            iconUrl = it.iconUrl,
                            rightTip = it.website,
                            about = it.about,
                            detail = detail
                        )
                    }

                    val list = data?.content?.map { articleResult ->
                        NewsItemUiState(
                            articleResult,
                            { clickedItem ->
                                emitEvent(
                                    SourceUiEvent.NavigateToDetail(
                                        clickedItem.url.orEmpty()
                                    )
                                )
                            },
                            { likedItem -> toggleLike(likedItem) },
                            false,
                            false,
                            articleResult.publishTime,
                            TimeFormatUtils.formatPublishTime(articleResult.publishTime),
                            false,
                            false
                        )
                    }
                    val resultList: MutableList<Any> = mutableListOf()
                    // When there is a profile card it comes first, followed by the articles.
                    newsData?.let { resultList.add(it) }
                    list?.let { resultList.addAll(it) }

                    // This reads the Loading state set above, not a fresh server value.
                    val previousList = _sourceState.value.currentList
                    when {
                        // New items are placed before previousList. hasMore is false when the page
                        // adds nothing.
                        isLoadMore -> {
                            nextPage++
                            DataResult.Success(
                                resultList + previousList,
                                resultList.isNotEmpty()
                            )
                        }

                        else -> {
                            // A refresh resets nextPage to 1 and takes maxId from this response.
                            // Load more leaves maxId unchanged.
                            nextPage = 1
                            maxId = data?.maxId
                            DataResult.Success(
                                resultList,
                                resultList.isNotEmpty()
                            )
                        }
                    }
                } else {
                    // The error wraps the current state, so items loaded earlier are still
                    // available.
                    DataResult.Error(_sourceState.value, isLoadMore, Exception("No Data"))
                }
            }

            is AsyncResult.Failure -> {
                DataResult.Error(_sourceState.value, isLoadMore, response.throwable)
            }
        }

        this._sourceState.value = result
    }
}

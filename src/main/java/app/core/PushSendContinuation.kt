/*
 * Continuation for a suspended CompositeHelper.buildNewsNotification call, with fields for
 * service, context, article and config. Resuming stores the result, sets label's sign bit and
 * calls buildNewsNotification again with nulls and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.content.Context
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.push.base.PushConfig
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PushSendContinuation(
    val owner: CompositeHelper,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField
    var label: Int = 0

    var result: Any? = null

    var service: CompositeHelper? = null

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`
        this.label = this.label or Int.MIN_VALUE
        return owner.buildNewsNotification(null, null, null, this)
    }

     var context: Context? = null

     var article: NewsArticle? = null

    var config: PushConfig? = null
}

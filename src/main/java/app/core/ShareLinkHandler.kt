/*
 * Shares link content in one of five ways picked by mode, each starting from an app call created
 * by the owning ShareDialogProxy. Modes 0, 2 and 3 validate the content and look up a platform
 * feature for its class. They return null when there is no feature; otherwise they register a
 * ShareLinkCallback and return the app call. Mode 1 and the default branch build a Bundle and pass
 * it with the action "feed" or "share". Modes 1, 2 and the default log the share with a
 * ShareDialog mode first.
 */
package app.core

import android.os.Bundle
import com.facebook.internal.H
import com.facebook.internal.O
import com.facebook.internal.a_2
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

class ShareLinkHandler(
    owner: ShareDialogProxy,
    flag: Boolean,
    otherFlag: Boolean,
) {
    var mode: Int = 0
    var `$owner`: ShareDialogProxy? = null
    val defaultMode: Any = com.facebook.internal.l.d

    /**
     * Only this constructor sets mode and owner, and share needs a non-null owner because it
     * dereferences it with !!.
     */
    constructor(`$owner`: ShareDialogProxy, mode: Int) : this(`$owner`, false, false) {
        this.mode = mode
        this.`$owner` = `$owner`
    }

    fun share(
        content: ShareLinkContent,
    ): a_2? {
        val owner = `$owner`
        return when (mode) {
            0 -> {
                ShareLinkUtils.validate(content, ShareLinkUtils.defaultValidator)
                val appCall = owner!!.createAppCall()
                when (val feature = OneDimensionalCodeWriter.featureForContent(content.javaClass)) {
                    null -> null
                    else -> {
                        // Each feature-based mode passes its own index to ShareLinkCallback: 0
                        // here, 1 for mode 2 and 2 for mode 3.
                        H.h(appCall, ShareLinkCallback(appCall, content, 0), feature)
                        appCall
                    }
                }
            }

            1 -> {
                ShareDialogProxy.logShare(owner!!, owner.activity, content, ShareDialog.Mode.FEED)
                owner.createAppCall().also {
                    // In this branch and the default one, validation runs inside also, after the
                    // share has been logged and the app call created.
                    ShareLinkUtils.validate(content, ShareLinkUtils.webValidator)
                    val params = Bundle()
                    O.H("link", params, content.n?.toString())
                    O.H("quote", params, content.z)

                    // Each optional part is passed on as null when it is absent, and not skipped.
                    O.H("hashtag", params, content.y?.n)

                    H.j(it, "feed", params)
                }
            }

            2 -> {
                ShareDialogProxy.logShare(owner!!, owner.activity, content, ShareDialog.Mode.NATIVE)
                ShareLinkUtils.validate(content, ShareLinkUtils.defaultValidator)
                val appCall = owner.createAppCall()
                when (val feature = OneDimensionalCodeWriter.featureForContent(content.javaClass)) {
                    null -> null
                    else -> {
                        H.h(appCall, ShareLinkCallback(appCall, content, 1), feature)
                        appCall
                    }
                }
            }

            3 -> {
                ShareLinkUtils.validate(content, ShareLinkUtils.apiValidator)
                val appCall = owner!!.createAppCall()
                when (val feature = OneDimensionalCodeWriter.featureForContent(content.javaClass)) {
                    null -> null
                    else -> {
                        H.h(appCall, ShareLinkCallback(appCall, content, 2), feature)
                        appCall
                    }
                }
            }

            else -> {
                ShareDialogProxy.logShare(owner!!, owner.activity, content, ShareDialog.Mode.WEB)
                owner.createAppCall().also {
                    ShareLinkUtils.validate(content, ShareLinkUtils.webValidator)
                    val params = Bundle()
                    O.H("hashtag", params, content.y?.n)
                    // Unlike the feed branch, href takes content.n itself through O.I, not its
                    // string form.
                    O.I(params, "href", content.n)
                    O.H("quote", params, content.z)
                    H.j(it, "share", params)
                }
            }
        }
    }
}

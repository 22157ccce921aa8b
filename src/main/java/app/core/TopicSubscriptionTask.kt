/*
 * One class implements three callback interfaces around a single string value. As a
 * SuccessContinuation, then casts its input to TopicSyncer, queues a TopicAction for value and
 * asks the syncer to sync if needed.
 */
package app.core

import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import com.facebook.FacebookException
import com.facebook.internal.r
import com.google.android.gms.tasks.SuccessContinuation
import com.google.firebase.messaging.FirebaseMessaging

/**
 * One class serves several callback roles; kind picks the behaviour in then.
 */
class TopicSubscriptionTask(val value: String, val kind: Int) :
  SuccessContinuation<Any, Any>, Interpolator, r {
  override fun b(b: Boolean) = FacebookException.a(value, b)

  override fun getInterpolation(f: Float) = Transition.d(value, f)

  /**
   * Kind 3 queues an "S" action, and every other kind queues a "U" action.
   */
  override fun then(topic: Any?) = when (kind) {
    3 -> {
      FirebaseMessaging.l
      (topic as TopicSyncer).addOperation(TopicAction("S", value)).apply { topic.syncIfNeeded() }
    }
    else -> {
      FirebaseMessaging.l
      (topic as TopicSyncer).addOperation(TopicAction("U", value)).apply { topic.syncIfNeeded() }
    }
  }
}

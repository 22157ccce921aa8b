package app.core

import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import com.facebook.FacebookException
import com.facebook.internal.r
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

/**
 * One class serves several callback roles; kind picks the behaviour in onComplete and then.
 */
class TopicSubscriptionTask(val value: String, val kind: Int) :
  OnCompleteListener<Any>, SuccessContinuation<Any, Any>, Interpolator, r {
  override fun b(b: Boolean) = FacebookException.a(value, b)

  override fun getInterpolation(f: Float) = Transition.d(value, f)

  override fun onComplete(task: Task<Any>) {
    when (kind) {
      // Kinds 0 and 1 log subscribe and unsubscribe results with the topic.
      0 -> {
        task.isSuccessful
        AnalyticsProvider.get().track(
          "subscribe_topic",
          "result" to task.isSuccessful.toString(),
          "topic" to value
        )
      }

      1 -> {
        task.isSuccessful
        AnalyticsProvider.get().track(
          "unsubscribe_topic",
          "result" to task.isSuccessful.toString(),
          "topic" to value
        )
      }

      else -> {
        // Every other kind logs each comma-separated topic; an empty value still logs one empty
        // entry, then fcmTopicLanguage is cleared.
        value.split(",").forEach {
          logTopic(it)
        }
        AnalyticsProvider.fcm().fcmTopicLanguage = ""
      }
    }
  }

  /**
   * Kind 3 queues an "S" action, any other kind a "U" action, and sync follows in both cases.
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

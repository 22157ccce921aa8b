package app.core

import com.weather.forecast.news.data.news.model.NewsComment

// 按点赞数与回复数之和降序排列评论
val commentHotnessComparator: (NewsComment, NewsComment) -> Int = { comment, other ->
    (other.likeCount + other.replyCount).compareTo(comment.likeCount + comment.replyCount)
}

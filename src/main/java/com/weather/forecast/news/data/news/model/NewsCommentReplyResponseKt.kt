/*
 * Copies the same seven fields from either Comments or Reply into NewsCommentReply, so both kinds
 * end up as one common type. JvmName keeps the Java-facing class name from getting a doubled Kt
 * suffix.
 */
@file:JvmName("NewsCommentReplyResponseKt")

package com.weather.forecast.news.data.news.model

fun Comments.toNewsCommentReply(): NewsCommentReply = NewsCommentReply(
    id = id,
    uid = uid,
    photoUrl = photoUrl,
    displayName = displayName,
    commentContent = commentContent,
    createTime = createTime,
    likeCount = likeCount
)

fun Reply.toNewsCommentReply(): NewsCommentReply = NewsCommentReply(
    id = id,
    uid = uid,
    photoUrl = photoUrl,
    displayName = displayName,
    commentContent = commentContent,
    createTime = createTime,
    likeCount = likeCount
)

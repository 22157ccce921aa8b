/*
 * Replaces stored news with a fresh list. Articles are mapped to entities, then the rows that the
 * delete statement matches with 0 bound are removed inside a transaction, and finally the new
 * entities are inserted. A null list returns null and leaves the database untouched.
 */
package app.core

import com.weather.forecast.news.data.db.AppDatabase_Impl
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.data.news.model.toNewsEntity
import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource

suspend fun saveNewsArticles(
    articles: List<NewsArticle>?,
    delimiter: String,
    context: NewsRemoteDataSource
): Unit? {
    // Mapping runs before the delete, so a null list exits early without clearing anything.
    val pendingUpdateDao = articles?.map { it.toNewsEntity(0, delimiter) } ?: return null

    // Clear the stored entries before inserting the new ones.
    val dao = context.database.newsDao()
    val db = dao.db as AppDatabase_Impl
    db.assertNotSuspendingTransaction()
    val sharedStatement = dao.deleteStatement
    val statement = sharedStatement.acquire()
    statement.bindLong(1, 0)
    try {
        db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    } finally {
        // The shared statement is released even when the delete or the transaction throws, so the
        // next caller can acquire it.
        sharedStatement.release(statement)
    }

    val insertDao = context.database.newsDao()
    insertDao.insertAll(pendingUpdateDao)
    return Unit
}

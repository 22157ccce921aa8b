package app.core

import com.weather.forecast.news.data.db.AppDatabase_Impl
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.data.news.model.toNewsEntity
import androidx.room.CoroutinesRoom

suspend fun saveNewsArticles(
    articles: List<NewsArticle>?,
    delimiter: String,
    context: NewsCommentRepository
): Unit? {
    // A null list returns null and leaves stored rows alone; an empty list still clears them.
    val pendingUpdateDao = articles?.map { it.toNewsEntity(0, delimiter) } ?: return null

    // Clear the stored entries before inserting the new ones.
    val dao = context.database.getPendingUpdateDao()
    val db = dao.database as AppDatabase_Impl
    db.assertNotSuspendingTransaction()
    val sharedStatement = dao.deleteStatement as DeleteStatement
    val statement = sharedStatement.acquire()
    // Binds 0 as the first delete argument, the same 0 passed to toNewsEntity above.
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
        // The statement goes back to the shared pool even if the transaction throws.
        sharedStatement.release(statement)
    }

    val insertDao = context.database.getPendingUpdateDao()
    // The insert runs in its own transaction, so the delete and the insert do not commit together.
    CoroutinesRoom.execute(insertDao.database as AppDatabase_Impl, true, DaoCallable(1, insertDao, pendingUpdateDao))
    return Unit
}

package app.core

class TransformableData(data: List<*>, @JvmField val isAppend: Boolean) : DataState(data) {
    /**
     * The function receives the whole list, not single items, and isAppend is carried over.
     */
    override fun map(transformFunc: Function1<Any?, Any?>): DataState {
        return TransformableData(transformFunc.invoke(data) as List<*>, isAppend)
    }
}

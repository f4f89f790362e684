package app.data

import kotlinx.coroutines.CoroutineScope

/** The block that loads [source] in the context it is run in (callers run it on the IO dispatcher). */
class FetchTask(private val source: Repository) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = source.load()
}

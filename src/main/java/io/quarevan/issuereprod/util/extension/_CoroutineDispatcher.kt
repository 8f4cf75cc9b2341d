package io.quarevan.issuereprod.util.extension

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Created on first access and shared by every later caller.
 */
val Dispatchers.MI_VIEWMODEL: CoroutineDispatcher by lazy {
    // Each task gets a virtual thread, and at most four run at once.
    Executors.newVirtualThreadPerTaskExecutor().asCoroutineDispatcher().limitedParallelism(4)
}

val Dispatchers.MI_FRONTEND: CoroutineDispatcher by lazy {
    Executors.newVirtualThreadPerTaskExecutor().asCoroutineDispatcher().limitedParallelism(2)
}

val Dispatchers.MI_SINGLE_THREAD: CoroutineDispatcher by lazy {
    // One platform thread, so tasks run one at a time in submission order.
    Executors.newSingleThreadExecutor().asCoroutineDispatcher()
}

/**
 * Limits to 1000 concurrent IO operations using virtual threads.
 */
val Dispatchers.MI_REST_IO: CoroutineDispatcher by lazy {
    Executors.newVirtualThreadPerTaskExecutor().asCoroutineDispatcher().limitedParallelism(1_000)
}

val Dispatchers.MI_IO_LOGGING: CoroutineDispatcher by lazy {
    Executors.newVirtualThreadPerTaskExecutor().asCoroutineDispatcher().limitedParallelism(4)
}

/**
 * Limits to 5 concurrent IO operations using a work-stealing pool.
 */
val Dispatchers.MI_IO: CoroutineDispatcher by lazy {
    Executors.newWorkStealingPool(5).asCoroutineDispatcher()
}

/**
 * Limits to 500 concurrent IO operations using virtual threads.
 */
val Dispatchers.MI_IO_DOWNLOAD: CoroutineDispatcher by lazy {
    Executors.newVirtualThreadPerTaskExecutor().asCoroutineDispatcher().limitedParallelism(500)
}

/**
 * Creates unlimited cached thread pool that creates new threads when needed without limits and
 * reuses previously created threads when they are available again.
 */
val Dispatchers.MI_IO_LIMITLESS: CoroutineDispatcher by lazy {
    // No upper bound, so each blocked task can hold its own platform thread.
    Executors.newCachedThreadPool().asCoroutineDispatcher()
}

val Dispatchers.MI_CPU_INTENSIVE: CoroutineDispatcher by lazy {
    // coerceAtLeast sets a floor of eight threads: a four-core machine gets eight, a sixteen-core
    // machine gets sixteen.
    Dispatchers.getDispatcherWithLimitedThreads(Runtime.getRuntime().availableProcessors().coerceAtLeast(8))
}

val Dispatchers.MI_CPU_INTENSIVE_LIMITLESS: CoroutineDispatcher by lazy {
    Executors.newCachedThreadPool().asCoroutineDispatcher()
}

/**
 * Limits to 10 concurrent operations using virtual threads.
 */
val Dispatchers.MI_IO_CPU_INTENSIVE_BALANCED: CoroutineDispatcher by lazy {
    Executors.newVirtualThreadPerTaskExecutor().asCoroutineDispatcher().limitedParallelism(10)
}

/**
 * [Executors.newFixedThreadPool]
 *
 * @param threadsMax number of threads in the pool
 */
fun Dispatchers.getDispatcherWithLimitedThreads(threadsMax: Int): CoroutineDispatcher =
    Executors.newFixedThreadPool(threadsMax).asCoroutineDispatcher()

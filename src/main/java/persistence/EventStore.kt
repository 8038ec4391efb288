/*
 * Collects event and data pairs in a list and runs tasks while holding the store's lock;
 * ScheduleCallback takes an optional scheduling error.
 */
package persistence

import events.*

class EventStore {
    val events = mutableListOf<Pair<Event, EventData>>()

    fun runCriticalSection(task: Runnable) = synchronized(this) { task.run() }
}

fun interface ScheduleCallback {
    fun onSchedule(error: Exception?)
}
